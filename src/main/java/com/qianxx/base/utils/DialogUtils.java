package com.qianxx.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 当前唯一的对话框。新对话框替换旧的；按钮的监听自己决定是否调用 dismiss()。
 */
public class DialogUtils {
    private static Dialog current;

    /** 以给定布局显示对话框，返回其 Window，供调用方查找、填充控件。 */
    public static Window showDialog(Context context, int layout, boolean cancelable) {
        Dialog d = create(context, cancelable);
        d.setContentView(layout);
        open(d, context);
        return d.getWindow();
    }

    /** 标题、内容和左右两个按钮。 */
    public static void show(Context context, String title, String msg, String left, String right,
                            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        LinearLayout root = body(context, title, msg);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, left, leftListener), new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        bar.addView(button(context, right, rightListener), new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(bar);
        Dialog d = create(context, false);
        d.setContentView(root);
        clearBackground(d);
        open(d, context);
    }

    /** 标题、内容和一个“确定”按钮；listener 为 null 时按钮直接关闭对话框。 */
    public static void showNotice(Context context, String title, String msg, View.OnClickListener listener) {
        LinearLayout root = body(context, title, msg);
        root.addView(button(context, "确定", listener), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        Dialog d = create(context, false);
        d.setContentView(root);
        clearBackground(d);
        open(d, context);
    }

    public static void dismiss() {
        Dialog d = current;
        current = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    private static Dialog create(Context context, boolean cancelable) {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(cancelable);
        return d;
    }

    private static void open(Dialog d, Context context) {
        dismiss();
        current = d;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        d.show();
    }

    /** 代码构建的对话框自带圆角白底。 */
    private static void clearBackground(Dialog d) {
        if (d.getWindow() != null) d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static LinearLayout body(Context context, String title, String msg) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackgroundDrawable(bg);
        root.setMinimumWidth(dp(context, 280));
        int p = dp(context, 16);
        if (!TextUtils.isEmpty(title)) {
            TextView t = new TextView(context);
            t.setText(title);
            t.setTextSize(18);
            t.setTextColor(0xFF333333);
            t.setGravity(Gravity.CENTER);
            t.setPadding(p, p, p, 0);
            root.addView(t);
        }
        TextView m = new TextView(context);
        m.setText(msg);
        m.setTextSize(15);
        m.setTextColor(0xFF666666);
        m.setGravity(Gravity.CENTER);
        m.setPadding(p, p, p, p);
        root.addView(m);
        return root;
    }

    private static TextView button(Context context, String text, final View.OnClickListener listener) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextSize(16);
        b.setTextColor(0xFFFF8800);
        b.setGravity(Gravity.CENTER);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                else dismiss();
            }
        });
        return b;
    }

    private static int dp(Context context, float dp) {
        return ScreenUtils.dp2px(dp, context);
    }
}
