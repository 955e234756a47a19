package com.qianxx.base.utils;

/**
 * 需要登录的请求在未登录（没有 token）时不发送。
 */
public class RequestUtil {

    public static boolean isRequestBlocked() {
        return !UserUtils.isLogin();
    }
}
