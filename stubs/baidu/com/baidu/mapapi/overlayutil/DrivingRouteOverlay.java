/*
 * Stand-in for the map SDK's overlay helper DrivingRouteOverlay, written from the app's
 * subclasses (RouteOverlay in OrderInfoFragment and OngoingFragment): shows a driving route as a
 * start marker and an end marker. Subclasses choose the icons through getStartMarker() and
 * getTerminalMarker(); null leaves the default marker.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {

    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        this.routeLine = line;
    }

    /**
     * Gives only the two end markers; the SDK's overlay also draws the route line and its step
     * nodes.
     */
    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (routeLine == null) {
            return options;
        }
        if (routeLine.getStartLocation() != null) {
            options.add(new MarkerOptions()
                    .position(routeLine.getStartLocation())
                    .icon(getStartMarker())
                    .zIndex(10));
        }
        if (routeLine.getEndLocation() != null) {
            options.add(new MarkerOptions()
                    .position(routeLine.getEndLocation())
                    .icon(getTerminalMarker())
                    .zIndex(10));
        }
        return options;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
