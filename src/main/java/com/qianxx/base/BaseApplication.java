/*
 * Keeps the application context in a static field from onCreate onward; getContext returns null
 * before then.
 */
package com.qianxx.base;

import android.app.Application;
import android.content.Context;

/**
 * 全局 Application，保存进程的 Context
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
