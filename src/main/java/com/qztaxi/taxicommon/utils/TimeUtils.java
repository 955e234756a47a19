package com.qztaxi.taxicommon.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /** style 0: "MM-dd HH:mm"，1: "yyyy-MM-dd HH:mm"，2: "HH:mm" */
    private static final String[] PATTERNS = {"MM-dd HH:mm", "yyyy-MM-dd HH:mm", "HH:mm"};

    public static String format(long time, int style) {
        // Any style outside 0 to 2 falls back to "MM-dd HH:mm".
        String pattern = style >= 0 && style < PATTERNS.length ? PATTERNS[style] : PATTERNS[0];
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** 时长，例如 "2小时05分"、"12分30秒"、"8秒" */
    public static String formatDuration(long ms) {
        // Negative durations show "0秒", and partial seconds are dropped.
        long s = Math.max(0, ms / 1000);
        long h = s / 3600, m = s % 3600 / 60, sec = s % 60;
        // For example, 7,500,000 ms is 7500 s, so h=2 and m=5, giving "2小时05分"; seconds are not
        // shown once hours are.
        if (h > 0) return String.format(Locale.CHINA, "%d小时%02d分", h, m);
        if (m > 0) return String.format(Locale.CHINA, "%d分%02d秒", m, sec);
        return sec + "秒";
    }
}
