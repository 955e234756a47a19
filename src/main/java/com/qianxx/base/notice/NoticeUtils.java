/*
 * Shows one long, top-centred Toast at a time; each show cancels the previous one, and an empty
 * message or null context is ignored.
 */
package com.qianxx.base.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 页面顶部的提示条（置顶显示的 Toast）；新的提示替换旧的。
 */
public class NoticeUtils {
    private static Toast current;

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        dismiss(context);
        // Built on the application context so the toast does not hold on to the caller's activity.
        Toast t = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        current = t;
        t.show();
    }

    public static void showRes(Context context, int resId) {
        // Resolves the string resource, then applies the same rules as show.
        if (context != null) show(context, context.getString(resId));
    }

    public static void dismiss(Context context) {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
