package com.qztaxi.taxicommon.util;

import com.qztaxi.taxicommon.manager.PushManager;
import com.qztaxi.taxicommon.service.SocketManager;

/**
 * 退出登录时的本地清理：关闭推送通道，解除推送绑定
 */
public class LogoutHelper {

    /**
     * release keeps the registered Handlers, so a later checkConnection can reconnect after the
     * next login.
     */
    public static void onLogout() {
        SocketManager.getInstance().release();
        PushManager.unbind();
    }
}
