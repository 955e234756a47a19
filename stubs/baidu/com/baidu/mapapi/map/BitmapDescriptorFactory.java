/*
 * Stand-in for the map SDK's BitmapDescriptorFactory, written from the app's calls
 * (fromResource(int), fromBitmap(Bitmap)). The resource is kept by id, not decoded.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, bitmap);
    }
}
