package com.qianxx.base.utils;

import android.os.Build;

public class SystemUtils {

    /** 系统版本，如 "9"。 */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
