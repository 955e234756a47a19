/*
 * Stand-in for the map SDK's MapStatus: the point the map is centred on.
 * Read through BaiduMap.getMapStatus().
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    /** Centre of the map; null until something moves the map. */
    public final LatLng target;

    MapStatus(LatLng target) {
        this.target = target;
    }
}
