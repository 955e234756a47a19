/*
 * Stand-in for the map SDK's OnGetRoutePlanResultListener: exactly the three callbacks the app's
 * implementations (OrderInfoFragment, OngoingFragment) override.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);
}
