/*
 * Stand-in for the navigation SDK's BNRouteGuideManager, written from the app's calls
 * (BaiduNavigateAty, NavigateHandler, NaviListener). There is no real guidance: onCreate() gives a
 * plain text view naming the destination of the route last planned by BaiduNaviManager; back
 * ends guidance, which the listener hears as onNaviGuideEnd(). A changed end node is shown; custom
 * layer items are accepted and not kept (nothing reads them).
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class BNRouteGuideManager {

    /** Told about guidance events. */
    public interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    /** A custom marker shown over the guidance map. */
    public static class CustomizedLayerItem {
        public CustomizedLayerItem(double longitude, double latitude,
                                   BNRoutePlanNode.CoordinateType coordinateType, Drawable icon,
                                   int align) {
        }
    }

    private static BNRouteGuideManager instance;

    private OnNavigationListener listener;
    private TextView view;
    private boolean guiding;
    private BNRoutePlanNode endNode;

    private BNRouteGuideManager() {
    }

    public static synchronized BNRouteGuideManager getInstance() {
        if (instance == null) {
            instance = new BNRouteGuideManager();
        }
        return instance;
    }

    public View onCreate(Activity activity, OnNavigationListener listener) {
        this.listener = listener;
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getRoute();
        endNode = route.isEmpty() ? null : route.get(route.size() - 1);
        view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        showEndNode();
        guiding = true;
        return view;
    }

    private void showEndNode() {
        if (view == null) {
            return;
        }
        String name = endNode != null && endNode.getName() != null ? endNode.getName() : "";
        view.setText("导航（替代实现，无实际导航）\n终点：" + name);
    }

    /**
     * Empty here, as are onPause, onStop and onConfigurationChanged; in the SDK these pass the
     * activity's lifecycle on to the guidance map view.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        guiding = false;
        listener = null;
        view = null;
    }

    /** Ends guidance; the listener hears onNaviGuideEnd() once. */
    public void onBackPressed(boolean confirm) {
        if (!guiding) {
            return;
        }
        guiding = false;
        if (listener != null) {
            listener.onNaviGuideEnd();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
    }

    public void showCustomizedLayer(boolean show) {
    }

    /**
     * Only the shown name changes and no new route is planned, unlike the SDK, which reroutes
     * guidance to the new end.
     */
    public void resetEndNodeInNavi(BNRoutePlanNode node) {
        if (node != null) {
            endNode = node;
            showEndNode();
        }
    }
}
