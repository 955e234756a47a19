package com.qianxx.base.utils;

import android.app.Activity;

/**
 * 两秒内连按两次返回键退出：任务退到后台，程序（如听单）继续运行。
 */
public class ExitUtils {
    private static long lastPress;

    public static void exit(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastPress < 2000) {
            lastPress = 0;
            activity.moveTaskToBack(true);
        } else {
            lastPress = now;
            ToastUtil.getInstance().show("再按一次退出程序");
        }
    }
}
