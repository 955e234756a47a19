/*
 * Stand-in for the map SDK's Marker: the Overlay made from MarkerOptions. It keeps the position
 * the options had when it was added (later changes to the options do not move it).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final LatLng position;

    Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }
}
