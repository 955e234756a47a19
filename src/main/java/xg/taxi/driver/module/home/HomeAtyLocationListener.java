package xg.taxi.driver.module.home;

import com.baidu.mapapi.model.LatLng;
import com.qztaxi.taxicommon.utils.LocationUtils;

/**
 * Sends every location fix to HomeAty.uploadPosition, with no filtering here.
 */
class HomeAtyLocationListener implements LocationUtils.LocationListener {
    final HomeAty activity;

    HomeAtyLocationListener(HomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(LatLng latLng) {
        activity.uploadPosition(latLng);
    }
}
