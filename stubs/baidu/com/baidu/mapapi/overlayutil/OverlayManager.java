/*
 * Stand-in for the map SDK's overlay helper OverlayManager, written from the app's use (the field
 * type of its route overlays, used as the map's marker click listener): a group of overlays that
 * a subclass describes in getOverlayOptions(), put on the map together by addToMap().
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /** What this group puts on the map. */
    public abstract List<OverlayOptions> getOverlayOptions();

    /** Puts the group on the map, replacing what an earlier call put there. */
    public final void addToMap() {
        if (baiduMap == null) {
            return;
        }
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            overlays.add(baiduMap.addOverlay(option));
        }
    }

    /** Centres the map between the group's markers (the zoom is left as it is). */
    public void zoomToSpan() {
        if (baiduMap == null) {
            return;
        }
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        boolean any = false;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
                LatLng p = ((Marker) overlay).getPosition();
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
                any = true;
            }
        }
        if (any) {
            LatLng centre = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(centre));
        }
    }
}
