/*
 * Stand-in for the map SDK's BaiduMap, written from the app's calls: it keeps the overlays added
 * (addOverlay / Overlay.remove / clear) and the map status (the point the map is centred on).
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    /**
     * What the app hands to setOnMarkerClickListener. No marker is ever tapped here, so it has no
     * methods and is not kept.
     */
    public interface OnMarkerClickListener {
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(null);

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
