package com.qianxx.base.utils;

/**
 * 内容页的配置参数。配置只有标题，参数即标题文本本身（null 为 ""）。
 */
public class ConfigUtils {

    public static String fromTitle(String title) {
        return title == null ? "" : title;
    }
}
