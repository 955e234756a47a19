/*
 * Shows a JPush message as a status-bar notification that reopens HomeAty with the push extras
 * when tapped. showNotification creates a time-based id, builds the notification with it, then
 * posts it through NotificationManager; any exception along the way is logged and swallowed so the
 * caller is never interrupted.
 */
package xg.taxi.driver.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.qianxx.base.util.LogUtil;

import xg.taxi.driver.R;
import xg.taxi.driver.module.home.HomeAty;

/**
 * 显示推送消息到通知栏的工具类。
 */
public class NotifyUtils {

    public static void showNotification(Context ctx, Bundle bundle) {
        try {
            // The same id serves as both the notification id and the PendingIntent request code.
            int notifyId = generateNotifyId();
            Notification notification = buildNotification(ctx, bundle, notifyId);
            postNotification(ctx, notification, notifyId);
        } catch (Exception e) {
            LogUtil.error("");
        }
    }

    private static Notification buildNotification(Context ctx, Bundle bundle, int notifyId) {
        Intent intent = new Intent(ctx, HomeAty.class);
        // 需要在打开的intent传递一些数据
        intent.putExtras(bundle);
        // A distinct request code per notification keeps separate PendingIntents, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        long when = System.currentTimeMillis();
        // The channel id "push" must match the channel created in postNotification.
        Notification notification = new NotificationCompat.Builder(ctx, "push")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(when)
                .setTicker(message)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .build();
        // Assigning rather than OR-ing leaves auto-cancel as the only flag, so a tap dismisses the
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    private static int generateNotifyId() {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // Keeps the last eight digits of the millisecond clock, e.g. 1234567890123 becomes
        // 67890123; the value is at most 99,999,999, so it fits an int and repeats every
        // 100,000,000 ms.
        String id = timeStamp.substring(timeStamp.length() - 8, timeStamp.length());
        LogUtil.debug("NotifyUtils --- getNotifyId()： id=" + id);
        return Integer.valueOf(id);
    }

    private static void postNotification(Context ctx, Notification notification, int notifyId) {
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0 起没有渠道的通知不显示
            // Created before every notify so the channel exists on Android 8.0 and later.
            notificationManager.createNotificationChannel(new NotificationChannel("push", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(notifyId, notification);
    }
}
