package com.qianxx.base.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 收到推送时的提醒：短振动。
 */
public class AlertUtil {

    public static void alert(Context context) {
        try {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) v.vibrate(300);
        } catch (Exception e) {
            LogUtil.error("AlertUtil --- " + e);
        }
    }
}
