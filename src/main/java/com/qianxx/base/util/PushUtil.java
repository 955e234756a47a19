package com.qianxx.base.util;

import com.qianxx.base.utils.SpUtils;

/**
 * 推送开关：用户关闭（偏好 "push_enabled" 为 "false"）之前一直开启。
 */
public class PushUtil {

    public static boolean isEnabled() {
        return !"false".equals(SpUtils.getInstance().getString("push_enabled"));
    }
}
