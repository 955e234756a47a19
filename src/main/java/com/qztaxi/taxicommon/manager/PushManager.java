/*
 * Starts the push client with the application context and keeps, in a static field, the id of the
 * driver who is bound to receive pushes. isBound reports whether a driver is set, and unbind
 * clears it when the user logs out. bind ignores null or empty ids, so any earlier binding stays
 * in place.
 */
package com.qztaxi.taxicommon.manager;

import android.content.Context;

import com.qianxx.base.BaseApplication;
import com.qianxx.base.util.LogUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送通知客户端的初始化与司机绑定。
 * 服务器按登录时上报的 registrationId 推送；bind 记录当前接收推送的司机。
 */
public class PushManager {

    private static PushManager instance;
    private static String boundDriverId;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) instance = new PushManager();
        return instance;
    }

    /** 初始化推送客户端 */
    public void init() {
        Context ctx = BaseApplication.getContext();
        // Skips initialisation when no application context is available yet.
        if (ctx != null) JPushInterface.init(ctx);
    }

    public static boolean isBound() {
        return boundDriverId != null;
    }

    public static void bind(Context context, String driverId) {
        if (driverId == null || driverId.length() == 0) return;
        boundDriverId = driverId;
        LogUtil.debug("PushManager --- 绑定司机 " + driverId);
    }

    /** 退出登录时解除绑定 */
    public static void unbind() {
        boundDriverId = null;
    }
}
