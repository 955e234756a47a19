package com.qianxx.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 转圈的加载框。可按返回键取消；最多显示 AUTO_DISMISS 毫秒（如算路后跳到导航页，没人关闭它时）。
 */
public class LoadingDialog {
    private static final long AUTO_DISMISS = 3000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Dialog current;
    private static final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public static void show(Activity activity) {
        dismiss();
        if (activity == null || activity.isFinishing()) return;
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(new ProgressBar(activity));
        if (d.getWindow() != null) d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(false);
        current = d;
        d.show();
        handler.postDelayed(timeout, AUTO_DISMISS);
    }

    public static void dismiss() {
        handler.removeCallbacks(timeout);
        Dialog d = current;
        current = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
