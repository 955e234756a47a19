package com.qianxx.base.utils;

import android.app.Activity;

/**
 * 两秒内连按两次返回键退出。
 */
public class ExitUtils {
    private static long lastPress;

    public static void exit(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastPress < 2000) {
            lastPress = 0;
            activity.finish();
        } else {
            lastPress = now;
            ToastUtil.getInstance().show("再按一次退出程序");
        }
    }
}
