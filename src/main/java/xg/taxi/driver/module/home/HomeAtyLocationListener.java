/*
 * Passes every location update from LocationHelper straight to HomeAty.uploadPosition, with no
 * filtering or throttling of its own.
 */
package xg.taxi.driver.module.home;

import com.baidu.mapapi.model.LatLng;
import com.qztaxi.taxicommon.manager.LocationHelper;

class HomeAtyLocationListener implements LocationHelper.Listener {
    final HomeAty activity;

    HomeAtyLocationListener(HomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(LatLng latLng) {
        activity.uploadPosition(latLng);
    }
}
