/*
 * Stand-in for the navigation SDK's BaiduNaviCommonModule, written from the app's calls
 * (BaiduNavigateAty): the route guidance module made by NaviModuleFactory. It hands every call to
 * BNRouteGuideManager, so the two share one guidance state.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

public class BaiduNaviCommonModule {

    private final Activity activity;
    private final BNRouteGuideManager.OnNavigationListener listener;
    private View view;

    BaiduNaviCommonModule(Activity activity, BNRouteGuideManager.OnNavigationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onCreate() {
        view = BNRouteGuideManager.getInstance().onCreate(activity, listener);
    }

    /** The guidance view; null before onCreate(). */
    public View getView() {
        return view;
    }

    /**
     * Ends in an empty BNRouteGuideManager method, as do onPause, onStop and
     * onConfigurationChanged, where the SDK's module drives its guidance map.
     */
    public void onResume() {
        BNRouteGuideManager.getInstance().onResume();
    }

    public void onPause() {
        BNRouteGuideManager.getInstance().onPause();
    }

    public void onStop() {
        BNRouteGuideManager.getInstance().onStop();
    }

    public void onDestroy() {
        BNRouteGuideManager.getInstance().onDestroy();
        view = null;
    }

    public void onBackPressed(boolean confirm) {
        BNRouteGuideManager.getInstance().onBackPressed(confirm);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
    }
}
