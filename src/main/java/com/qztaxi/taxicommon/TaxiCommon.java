/*
 * Entry point for the shared library. It prepares the sound manager at once, then posts the server
 * config load to the main looper so the load runs after the current main-thread work finishes.
 */
package com.qztaxi.taxicommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qianxx.base.BaseApplication;
import com.qztaxi.taxicommon.manager.SoundManager;
import com.qztaxi.taxicommon.manager.config.ConfigManager;

/**
 * 出租车公共库的入口，在 Application.onCreate 中初始化
 */
public class TaxiCommon {

    public static void init() {
        init(BaseApplication.getContext());
    }

    /** 准备提示音；服务器配置在 Application.onCreate 结束后（应用的设置都已完成）开始加载 */
    public static void init(Context context) {
        // A null context skips sound setup, but the config load is still scheduled.
        if (context != null) SoundManager.getInstance().init(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().load();
            }
        });
    }

    public static boolean isDriver() {
        return CommonConfig.isDriver();
    }
}
