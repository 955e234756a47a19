/*
 * Stand-in for the map SDK's DrivingRouteLine: one driving route found by RoutePlanSearch, here a
 * straight line from the start to the end with its length in metres (getDistance()).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public final class DrivingRouteLine {

    private final LatLng start;
    private final LatLng end;
    private final int distance;

    DrivingRouteLine(LatLng start, LatLng end, int distance) {
        this.start = start;
        this.end = end;
        this.distance = distance;
    }

    public LatLng getStartLocation() {
        return start;
    }

    public LatLng getEndLocation() {
        return end;
    }

    /** Length of the route in metres. */
    public int getDistance() {
        return distance;
    }
}
