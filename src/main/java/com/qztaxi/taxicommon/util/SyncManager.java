/*
 * Singleton whose sync only asks SocketManager to check the push connection.
 */
package com.qztaxi.taxicommon.util;

import com.qztaxi.taxicommon.service.SocketManager;

/**
 * 收到推送通知后的同步：确保推送通道仍然连着（断开时重连），
 * 之后的消息由推送通道送到首页。首页的列表在 HomeAty 创建时加载一次，之后随推送变化；
 * 订单状态在 onResume 时查询。
 */
public class SyncManager {

    private static SyncManager instance;

    private SyncManager() {
    }

    public static synchronized SyncManager getInstance() {
        if (instance == null) instance = new SyncManager();
        return instance;
    }

    public void sync() {
        // Restarts or wakes the push worker when needed, and does nothing while no Handler is
        // registered.
        SocketManager.getInstance().checkConnection();
    }
}
