package com.qianxx.base.util;

import android.util.Log;

/**
 * 日志输出。
 */
public class LogUtil {
    private static final String TAG = "taxi";

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
