/*
 * Stand-in for the map SDK's Overlay: one thing on a BaiduMap. remove() takes it off its map.
 */
package com.baidu.mapapi.map;

public class Overlay {

    /** The map holding this overlay, or null once removed. */
    BaiduMap map;

    Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
