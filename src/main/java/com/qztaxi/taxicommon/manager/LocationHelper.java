/*
 * Keeps one shared stream of device location fixes. start registers the system GPS and network
 * providers on the main looper, and each fix is stored as lastFix and pushed as a LatLng to every
 * registered listener. requestLocation starts again if needed and replays the newest cached system
 * fix only when it is newer than lastFix, so listeners never see a fix go back in time. stop
 * unregisters updates but keeps lastFix and the listeners.
 */
package com.qztaxi.taxicommon.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;
import com.qianxx.base.util.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 定位：使用系统的 LocationManager（GPS 和网络），每次定位结果转成 LatLng 通知监听者。
 * 坐标按原样使用，不做坐标系转换。
 */
public class LocationHelper {

    public interface Listener {
        void onLocationChanged(LatLng latLng);
    }

    /**
     * Minimum interval between updates for each provider; the distance threshold passed with it is
     * 0, so movement alone adds no throttling.
     */
    private static final long MIN_TIME = 5000L; // 毫秒
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private static LocationHelper instance;

    /**
     * Copy-on-write, so a listener may add or remove listeners from inside its callback without
     * breaking the loop in onFix.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private LocationManager manager;
    private boolean started;
    /**
     * Newest fix seen, from either provider or from a cached last-known location; getLatLng and
     * isNewer read it.
     */
    private Location lastFix;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationHelper() {
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) instance = new LocationHelper();
        return instance;
    }

    /**
     * 开始持续定位（没有定位权限时什么也不做，之后 requestLocation 会再试）
     */
    public void start(Context ctx) {
        // Kept as the application context so the singleton never holds an Activity; a null ctx
        // keeps the earlier one, which lets requestLocation pass in the stored field.
        if (ctx != null) context = ctx.getApplicationContext();
        // The started flag makes repeated calls harmless, because the same listener is never
        // registered twice.
        if (started || context == null || !hasPermission()) return;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        for (String provider : PROVIDERS) {
            try {
                manager.requestLocationUpdates(provider, MIN_TIME, 0f, systemListener, Looper.getMainLooper());
                // Set when at least one provider registers; if both fail, started stays false and
                // the next start tries again.
                started = true;
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtil.error("LocationHelper --- 无法使用定位: " + provider);
            }
        }
        Location last = lastKnown();
        // Seeds lastFix without notifying listeners, so getLatLng has a value before the first
        // live fix.
        if (last != null && isNewer(last)) lastFix = last;
    }

    public void stop() {
        if (manager != null && started) {
            try {
                manager.removeUpdates(systemListener);
            } catch (Exception e) {
                LogUtil.error("LocationHelper --- stop出现异常！");
            }
        }
        // Reset even when removeUpdates threw, so a later start registers again.
        started = false;
    }

    /**
     * 请求一次位置：确保定位已开始，并把已知的最新位置通知监听者
     */
    public void requestLocation() {
        // Passing the stored context retries a start that failed earlier for lack of permission.
        start(context);
        Location last = lastKnown();
        // Only a strictly newer cached fix is sent to listeners; a fix with an equal timestamp is
        // skipped.
        if (last != null && isNewer(last)) onFix(last);
    }

    /** 最近一次定位结果，没有时为 null */
    public LatLng getLatLng() {
        Location fix = lastFix;
        // Reads the field once into a local, so the null check and the coordinates come from the
        // same fix.
        return fix == null ? null : new LatLng(fix.getLatitude(), fix.getLongitude());
    }

    public void addListener(Listener listener) {
        // Duplicates are ignored, so each listener gets exactly one callback per fix.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void onFix(Location location) {
        if (location == null) return;
        lastFix = location;
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        for (Listener l : listeners) {
            l.onLocationChanged(latLng);
        }
    }

    private boolean isNewer(Location location) {
        // Compares the Location.getTime values, so a fix from either provider wins when it is
        // later.
        return lastFix == null || location.getTime() > lastFix.getTime();
    }

    private Location lastKnown() {
        if (manager == null || !hasPermission()) return null;
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                // Keeps the latest of the providers' cached fixes; a provider that is unavailable
                // or not permitted throws and is skipped.
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException e) {
                // 该定位方式不可用
            }
        }
        return best;
    }

    private boolean hasPermission() {
        // Either fine or coarse permission is enough. context must already be set, which holds
        // here because start sets it first and lastKnown returns early while manager is null.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
