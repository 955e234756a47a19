/*
 * Shows a two-button alert about a closed order and reports the chosen button to a DialogListener
 * as an action string.
 */
package com.qztaxi.taxicommon.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.qztaxi.taxicommon.DialogListener;

/**
 * 订单已被关闭的提示：联系公司（REPORT，公司电话）或忽略（IGNORE）
 */
public class OrderClosedDialog {

    public static void show(Context context, final DialogListener listener, final String companyPhone) {
        // Back and outside taps do not close it, so the user has to pick one of the two buttons.
        // listener must not be null.
        new AlertDialog.Builder(context)
                .setTitle("订单已关闭")
                .setMessage("该订单已被关闭，如有疑问请联系公司")
                .setCancelable(false)
                .setPositiveButton("联系公司", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogAction("REPORT", companyPhone);
                    }
                })
                .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // IGNORE carries no phone number.
                        listener.onDialogAction("IGNORE", null);
                    }
                })
                .show();
    }
}
