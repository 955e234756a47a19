/*
 * Stand-in for the map SDK's SDKInitializer, written from the app's call
 * (AndroidApplication: initialize(this)). It keeps nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    /**
     * Empty; the SDK starts its map engine here.
     */
    public static void initialize(Context context) {
    }
}
