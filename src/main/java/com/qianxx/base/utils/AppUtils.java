package com.qianxx.base.utils;

import android.content.Context;

/**
 * 应用版本。
 */
public class AppUtils {

    /**
     * 版本号（versionCode），版本检查时作为 versionNo 上传，与服务器返回的 versionNo 比较。
     */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
