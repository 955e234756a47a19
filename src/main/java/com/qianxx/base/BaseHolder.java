/*
 * Wraps an existing view, filling annotated subclass fields and forwarding @Clickable clicks to a
 * listener that can be set later.
 */
package com.qianxx.base;

import android.view.View;

/**
 * 包装一个已有视图：注入 @ViewInject 字段，@Clickable 视图的点击转给 setOnClickListener 设置的监听
 */
public class BaseHolder {
    private View.OnClickListener clickListener;

    public BaseHolder(View view) {
        // Injection runs inside this super constructor, so a subclass field with an initializer is
        // reassigned afterwards and loses its view.
        ViewInjector.inject(this, view, BaseHolder.class, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onClick(v);
            }
        });
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void show(View... views) {
        ViewInjector.setVisibility(View.VISIBLE, views);
    }

    public void hide(View... views) {
        ViewInjector.setVisibility(View.GONE, views);
    }
}
