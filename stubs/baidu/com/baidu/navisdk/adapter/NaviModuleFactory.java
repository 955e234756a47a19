/*
 * Stand-in for the navigation SDK's NaviModuleFactory, written from the app's call
 * NaviModuleFactory.getNaviModuleManager().getNaviCommonModule(0, activity, 5, listener).
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;

public final class NaviModuleFactory {

    /** Module type the app asks for: route guidance. */
    private static final int ROUTE_GUIDE_MODULE = 0;

    private static final NaviModuleManager MANAGER = new NaviModuleManager();

    private NaviModuleFactory() {
    }

    public static NaviModuleManager getNaviModuleManager() {
        return MANAGER;
    }

    /** Makes navigation modules; only the route guidance module exists here. */
    public static final class NaviModuleManager {

        private NaviModuleManager() {
        }

        /**
         * Returns the route guidance module for moduleType 0, else null. The callback type is
         * not used.
         */
        public BaiduNaviCommonModule getNaviCommonModule(int moduleType, Activity activity,
                int callbackType, BNRouteGuideManager.OnNavigationListener listener) {
            if (moduleType != ROUTE_GUIDE_MODULE) {
                return null;
            }
            return new BaiduNaviCommonModule(activity, listener);
        }
    }
}
