/*
 * Stand-in for the map SDK's MapView, written from the app's calls (getMap(), onDestroy(),
 * getContext()): a plain FrameLayout holding one BaiduMap that keeps the overlays added to it.
 * No tiles are drawn.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here; the SDK's MapView releases its map resources.
     */
    public void onDestroy() {
    }
}
