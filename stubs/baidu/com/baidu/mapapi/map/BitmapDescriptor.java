/*
 * Stand-in for the map SDK's BitmapDescriptor: the image of a marker. Nothing is drawn, so it
 * keeps nothing. Made by BitmapDescriptorFactory.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
