/*
 * Stand-in for the map SDK's DrivingRoutePlanOption: the from/to nodes of a driving route search
 * (new DrivingRoutePlanOption().from(a).to(b), as the app calls it).
 */
package com.baidu.mapapi.search.route;

public final class DrivingRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
