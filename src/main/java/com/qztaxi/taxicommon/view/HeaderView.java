/*
 * Builds a white title bar at least 48dp high, with a centered single-line title and a 48dp-wide
 * "<" back button at the left. A click on the button goes to a HeaderListener if one is set.
 * Otherwise it finishes the bound fragment's Activity, or else the Activity the view was created
 * in.
 */
package com.qztaxi.taxicommon.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qianxx.base.utils.ScreenUtils;

/**
 * 页面标题栏：标题 + 返回箭头（默认关闭所在页面，设置了 HeaderListener 时改由它处理）
 */
public class HeaderView extends RelativeLayout implements View.OnClickListener {

    public interface HeaderListener {
        void onLeftClick();

        void onRightClick();
    }

    private final TextView tvLeft;
    private final TextView tvTitle;
    /**
     * Set through bindFragment. It takes precedence over the view's own Context when choosing
     * which Activity to finish.
     */
    private Fragment fragment;
    /**
     * When set, it fully replaces the default finish behaviour.
     */
    private HeaderListener listener;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(ScreenUtils.dp2px(48, context));
        tvTitle = Views.text(context, 18, Color.parseColor("#333333"));
        tvTitle.setSingleLine(true);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(tvTitle, lp);
        tvLeft = Views.text(context, 22, Color.parseColor("#333333"));
        tvLeft.setText("<");
        tvLeft.setGravity(Gravity.CENTER);
        // Gives accessibility services a readable label, since the button shows only a "<" glyph.
        tvLeft.setContentDescription("返回");
        tvLeft.setOnClickListener(this);
        LayoutParams lpLeft = new LayoutParams(ScreenUtils.dp2px(48, context), LayoutParams.MATCH_PARENT);
        lpLeft.addRule(ALIGN_PARENT_LEFT);
        lpLeft.addRule(CENTER_VERTICAL);
        addView(tvLeft, lpLeft);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** 返回箭头关闭该 Fragment 所在的页面 */
    public void bindFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void hideGoBack() {
        tvLeft.setVisibility(View.GONE);
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onLeftClick();
            return;
        }
        // A fragment that is no longer attached has no Activity, so nothing is finished.
        Activity host = fragment != null ? fragment.getActivity()
                : getContext() instanceof Activity ? (Activity) getContext() : null;
        if (host != null) host.finish();
    }
}
