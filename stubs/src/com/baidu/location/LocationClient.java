/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which is not served.
 * This machine has no location hardware or Baidu service, so the position comes from settings
 * (system properties): star.location.lat, star.location.lng, star.location.province and
 * star.location.city, with plain defaults. While started, the client reports that position to its
 * listeners on the main thread: once per start, or every scanSpan ms when scanSpan is 1000 or more.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        // the position comes from settings, so the context is not needed
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation currentLocation() {
        double latitude = Double.parseDouble(System.getProperty("star.location.lat", "39.9042"));
        double longitude = Double.parseDouble(System.getProperty("star.location.lng", "116.4074"));
        String province = System.getProperty("star.location.province", "北京市");
        String city = System.getProperty("star.location.city", "北京市");
        int type = option.openGps && option.locationMode == LocationClientOption.LocationMode.Hight_Accuracy
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        return new BDLocation(type, latitude, longitude, province, city);
    }
}
