/*
 * Receives location updates and, for each new position, recentres the fragment's map and moves its
 * car overlay, skipping either target while it is null.
 */
package xg.taxi.driver.module.order;

import com.baidu.mapapi.model.LatLng;
import com.qztaxi.taxicommon.manager.LocationHelper;
import com.qztaxi.taxicommon.utils.MapUtils;

/**
 * 把定位结果回调分发到视图上
 */

class LocationForwarder implements LocationHelper.Listener {

    final OngoingFragment owner;

    LocationForwarder(OngoingFragment frg) {
        owner = frg;
    }

    @Override
    public void onLocationChanged(LatLng current) {
        if (owner.mapView != null) {
            MapUtils.moveTo(owner.mapView.getMap(), current);
        }
        if (owner.carOverlay != null) {
            owner.carOverlay.updatePosition(current);
        }
    }
}
