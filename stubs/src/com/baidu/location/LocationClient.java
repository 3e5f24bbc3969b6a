// Stand-in for the Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location), which is not served on Maven Central.
// Results come from the platform LocationManager's last known locations (under Robolectric, set
// them with ShadowLocationManager). Coordinates are passed on as the platform gives them.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds the device location and hands it to the registered listeners on the main thread: once
 * when started, then every scan span while started.
 */
public class LocationClient {

    private static final int MIN_SCAN_SPAN_MS = 1000;

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (option.getScanSpan() >= MIN_SCAN_SPAN_MS) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a result now; only while started. */
    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(deliver);
            handler.post(deliver);
        }
    }

    /** The newest last known fix of the providers the option's mode allows. */
    private BDLocation readLocation() {
        List<String> providers = new ArrayList<>();
        LocationClientOption.LocationMode mode = option.getLocationMode();
        if (mode == LocationClientOption.LocationMode.Device_Sensors
                || (mode == LocationClientOption.LocationMode.Hight_Accuracy && option.isOpenGps())) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != LocationClientOption.LocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : providers) {
            Location last;
            try {
                last = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                // no location permission, or the device lacks this provider
                last = null;
            }
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        BDLocation result = new BDLocation();
        result.setCoorType(option.getCoorType());
        if (best == null) {
            result.setLocType(BDLocation.TypeCriteriaException);
        } else {
            result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            result.setLatitude(best.getLatitude());
            result.setLongitude(best.getLongitude());
        }
        return result;
    }
}
