package com.qianxx.base.utils;

/**
 * 空值安全的取值：null 或无法解析时为 0 / ""。
 */
public class ValueUtils {

    public static int safeInt(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return o == null ? 0 : (int) Double.parseDouble(o.toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long safeLong(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return o == null ? 0L : (long) Double.parseDouble(o.toString().trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    public static String valueOf(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
