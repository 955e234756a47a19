/*
 * Stand-in for the map SDK's BaiduMap, written from the app's calls: it keeps the overlays added
 * (addOverlay / Overlay.remove / clear), the marker click listener and the map status (the point
 * the map is centred on and its zoom).
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    /**
     * Told when a marker on the map is tapped; true means the tap was handled.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private MapStatus mapStatus = new MapStatus(null, MapStatus.DEFAULT_ZOOM);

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
        markerClickListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Nothing is drawn, so the animation ends at once.
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
