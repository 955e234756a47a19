/*
 * Stand-in for the map SDK's PlanNode: a start or end point of a route search, given by location
 * (PlanNode.withLocation, as the app calls it).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public final class PlanNode {

    private final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }

    public LatLng getLocation() {
        return location;
    }
}
