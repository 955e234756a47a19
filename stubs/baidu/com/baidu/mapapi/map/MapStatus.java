/*
 * Stand-in for the map SDK's MapStatus: the point the map is centred on and its zoom level.
 * Read through BaiduMap.getMapStatus().
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    static final float DEFAULT_ZOOM = 15f;

    /** Centre of the map; null until something moves the map. */
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
