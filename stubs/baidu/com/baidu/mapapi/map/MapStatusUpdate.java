/*
 * Stand-in for the map SDK's MapStatusUpdate: a change of the map's centre. Made by
 * MapStatusUpdateFactory, applied by BaiduMap.setMapStatus.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target);
    }
}
