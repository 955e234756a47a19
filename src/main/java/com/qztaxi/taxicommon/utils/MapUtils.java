/*
 * Builds map views and centers them on positions taken from LocationHelper.
 */
package com.qztaxi.taxicommon.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.qztaxi.taxicommon.manager.LocationHelper;

/**
 * 地图：创建地图并放进容器、移动地图中心
 */
public class MapUtils {

    /** 创建地图，铺满 container，中心放在当前位置（已知时） */
    public static MapView createMapView(Context context, ViewGroup container) {
        MapView mapView = new MapView(context);
        // With a null container the map is created but not attached.
        if (container != null) {
            container.addView(mapView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // While no location is known, moveTo does nothing and the map keeps its default center.
        moveTo(mapView.getMap(), LocationHelper.getInstance().getLatLng());
        return mapView;
    }

    /** 同上，并在当前位置放一个车辆图标 */
    public static MapView createMapView(ViewGroup container, int carMarkerRes) {
        // container must not be null here, since its Context builds the map.
        MapView mapView = createMapView(container.getContext(), container);
        LatLng current = LocationHelper.getInstance().getLatLng();
        // Without a known location no car marker is added.
        if (current != null) {
            mapView.getMap().addOverlay(new MarkerOptions().position(current)
                    .icon(BitmapDescriptorFactory.fromResource(carMarkerRes)));
        }
        return mapView;
    }

    public static void moveTo(BaiduMap map, LatLng latLng) {
        // A null map or position makes this a no-op.
        if (map == null || latLng == null) return;
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }
}
