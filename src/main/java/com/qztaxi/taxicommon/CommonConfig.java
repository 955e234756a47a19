/*
 * Static accessors for app-wide settings. The driver or passenger role is read from AppConfig on
 * every call, getDriverFlag gives its string form for request parameters, and the service phone
 * number is fixed.
 */
package com.qztaxi.taxicommon;

import com.qianxx.base.utils.AppConfig;

/**
 * 出租车公共库的应用设置：是否司机端、客服电话。
 * （与 com.qianxx.base.utils.AppConfig 的登录页/首页设置是两回事）
 */
public class CommonConfig {

    /** 客服电话 */
    private static final String SERVICE_PHONE = "4000000000";

    /** 是否司机端：每次读取 AppConfig 的设置（应用在 TaxiCommon.init 之后才设置它） */
    public static boolean isDriver() {
        return AppConfig.isDriverApp();
    }

    /** 作为参数 isDriver 发送的值："1" 司机端，"0" 乘客端 */
    public static String getDriverFlag() {
        return isDriver() ? "1" : "0";
    }

    public static String getServicePhone() {
        return SERVICE_PHONE;
    }
}
