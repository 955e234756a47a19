/*
 * Remembers the current home Activity through a weak reference, so holding it never keeps a
 * destroyed screen in memory; bind(null) forgets it.
 */
package com.qztaxi.taxicommon.manager.app;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记住当前的首页画面（弱引用，画面结束后自动失效）
 */
public class HomeActionListener {

    private static HomeActionListener instance;

    private WeakReference<Activity> home;

    private HomeActionListener() {
    }

    public static synchronized HomeActionListener getInstance() {
        if (instance == null) instance = new HomeActionListener();
        return instance;
    }

    public void bind(Activity activity) {
        home = activity == null ? null : new WeakReference<>(activity);
    }

    /** 仍在运行的首页画面，没有时为 null */
    public Activity getActivity() {
        Activity a = home == null ? null : home.get();
        // A finishing Activity counts as gone, so callers never start work on a screen that is
        // closing.
        return a == null || a.isFinishing() ? null : a;
    }
}
