package com.qianxx.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 登录状态：保存了 token 即为已登录。
 */
public class UserUtils {

    public static boolean isLogin() {
        return !TextUtils.isEmpty(SpUtils.getInstance().getToken());
    }

    public static boolean isLogout() {
        return !isLogin();
    }

    /** 打开登录页（AppConfig 设置的登录类）并关闭当前页。 */
    public static void toLogin(Activity activity) {
        if (activity == null) return;
        startLogin(activity);
        activity.finish();
    }

    /** 已登录返回 true；否则打开登录页并返回 false。 */
    public static boolean checkLogin(Context context) {
        if (isLogin()) return true;
        if (context != null) startLogin(context);
        return false;
    }

    private static void startLogin(Context context) {
        Class cls = AppConfig.getLoginClass();
        if (cls == null) return;
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
