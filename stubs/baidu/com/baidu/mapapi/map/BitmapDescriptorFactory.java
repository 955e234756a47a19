/*
 * Stand-in for the map SDK's BitmapDescriptorFactory, written from the app's calls
 * (fromResource(int), fromBitmap(Bitmap)).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * Ignores the id, whereas the SDK decodes that resource's bitmap.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }
}
