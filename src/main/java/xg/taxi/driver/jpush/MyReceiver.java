/*
 * Receives JPush custom-message broadcasts, pops up the new-order screen or shows a status-bar
 * notification depending on whether the app is visible, and triggers a data sync plus an alert.
 * The static inForeground flag is set from outside and decides the branch taken, while
 * isAppForeground asks ActivityManager about the app's own process.
 */
package xg.taxi.driver.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.qianxx.base.util.AlertUtil;
import com.qianxx.base.util.LogUtil;
import com.qianxx.base.util.PushUtil;
import com.qztaxi.taxicommon.data.bean.JPushMsgBean;
import com.qztaxi.taxicommon.util.SyncManager;

import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.module.popup.NotiAty;

/**
 * 极光推送的广播接收器。
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Written by other classes; while true, a new-order push is consumed silently instead of
     * producing a notification.
     */
    public static boolean inForeground = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        // When pushes are turned off, every broadcast is dropped before the extras are read.
        if (!PushUtil.isEnabled()) {
            return;
        }

        LogUtil.error("");
        Bundle bundle = intent.getExtras();

        // Only custom-message broadcasts are handled; other JPush actions fall through without any
        // effect.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtil.error("");

            if (inForeground) {
                if (null != bundle) {
                    JPushMsgBean msg = JPushMsgUtils.parseMessage(bundle);
                    // A new order here returns before notifyAndSync, so there is no notification,
                    // sync or alert; every other message continues to it.
                    if (null != msg && msg.isNewOrder() && inForeground) {
                        // 前台收到新订单时不再显示通知
                        return;
                    }
                }
            } else {
                LogUtil.error("");
                // The process may be visible even though the flag is false; in that case a new
                // order opens NotiAty, but only while HomeAty is listening.
                if (isAppForeground(context)) {
                    LogUtil.error("");
                    JPushMsgBean msg = JPushMsgUtils.parseMessage(bundle);

                    if (null != msg) {
                        // 新订单且正在听单时弹出订单提示
                        if (msg.isNewOrder() && !inForeground && HomeAty.isListening) {
                            NotiAty.start(context, bundle);
                        }
                    }
                }
            }

            // Reached for every handled message that was not a foreground new order, including
            // those that opened NotiAty.
            notifyAndSync(bundle, context);
        }
    }

    /**
     * Posts the notification first, then asks SyncManager to refresh data, then plays the alert.
     */
    private void notifyAndSync(Bundle bundle, Context context) {
        NotifyUtils.showNotification(context, bundle);
        SyncManager.getInstance().sync();
        AlertUtil.alert(context);
    }

    /**
     * 本应用进程不处于后台（或未找到该进程）时返回true。
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Only the entry whose process name equals the package name is checked; only
        // IMPORTANCE_BACKGROUND counts as not foreground.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    LogUtil.debug("" + appProcess.processName);
                    return false;
                } else {
                    LogUtil.debug("" + appProcess.processName);
                    return true;
                }
            }
        }
        // No matching process is treated as foreground.
        return true;
    }
}
