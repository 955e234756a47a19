package com.qianxx.base.utils;

import java.math.BigDecimal;

/**
 * 数字的四舍五入与定位小数格式化。
 */
public class NumberUtil {

    public static float round(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** 例：format(15.5, 1) 为 "15.5"，format(15, 1) 为 "15.0"。 */
    public static String format(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
