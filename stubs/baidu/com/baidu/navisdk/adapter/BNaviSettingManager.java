/*
 * Stand-in for the navigation SDK's BNaviSettingManager, written from the app's calls
 * (NaviHelper.setNaviSettings): it keeps each setting it is given.
 */
package com.baidu.navisdk.adapter;

public final class BNaviSettingManager {

    /**
     * Nothing reads these fields, so unlike the SDK no setting changes how guidance looks or
     * speaks.
     */
    private static int dayNightMode;
    private static int showTotalRoadConditionBar;
    private static int voiceMode;
    private static int powerSaveMode;
    private static int realRoadCondition;

    private BNaviSettingManager() {
    }

    public static void setDayNightMode(int mode) {
        dayNightMode = mode;
    }

    public static void setShowTotalRoadConditionBar(int mode) {
        showTotalRoadConditionBar = mode;
    }

    public static void setVoiceMode(int mode) {
        voiceMode = mode;
    }

    public static void setPowerSaveMode(int mode) {
        powerSaveMode = mode;
    }

    public static void setRealRoadCondition(int mode) {
        realRoadCondition = mode;
    }
}
