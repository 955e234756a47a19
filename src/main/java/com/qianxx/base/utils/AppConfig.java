package com.qianxx.base.utils;

/**
 * 应用级设置：登录页、首页、是否司机端、当前用户名。
 */
public class AppConfig {
    private static Class loginClass;
    private static Class homeClass;
    private static boolean driverApp;
    private static String userName = "";

    public static void setLoginClass(Class cls) {
        loginClass = cls;
    }

    public static Class getLoginClass() {
        return loginClass;
    }

    public static void setHomeClass(Class cls) {
        homeClass = cls;
    }

    public static Class getHomeClass() {
        return homeClass;
    }

    public static void setDriverApp(boolean driver) {
        driverApp = driver;
    }

    public static boolean isDriverApp() {
        return driverApp;
    }

    public static void setUserName(String name) {
        userName = name == null ? "" : name;
    }

    public static String getUserName() {
        return userName;
    }
}
