/*
 * Keeps at most one spinner dialog at a time: show first dismisses the previous one, then builds a
 * titleless dialog holding only a ProgressBar on a transparent window.
 */
package com.qianxx.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 转圈的加载框，可按返回键取消。
 */
public class LoadingDialog {
    private static Dialog current;

    public static void show(Activity activity) {
        dismiss();
        if (activity == null || activity.isFinishing()) return;
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(new ProgressBar(activity));
        if (d.getWindow() != null) d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key cancels it; touches outside do not.
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(false);
        current = d;
        d.show();
    }

    public static void dismiss() {
        Dialog d = current;
        // The reference is cleared first so a repeated call does nothing, and errors from
        // dismissing after the window is gone are swallowed.
        current = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
