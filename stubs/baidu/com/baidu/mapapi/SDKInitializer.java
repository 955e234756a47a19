/*
 * Stand-in for the map SDK's SDKInitializer, written from the app's call
 * (AndroidApplication: initialize(this)). It only keeps the application context.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }
}
