// Stand-in for the location SDK's client, written from the app's calls; not the real SDK.
//
// No positioning is done. Once started, the client delivers a fix to every registered listener on
// the main thread: the first right after start(), then every scan span (when the option's scan
// span is 1000 ms or more; otherwise only once) until stop().
// The fix comes from the system property "liaoshen.location" = "lat,lng"; without it (or when it
// doesn't parse) the fix is 41.8057,123.4315 (Shenyang).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String LOCATION_PROPERTY = "liaoshen.location";

    private static final double DEFAULT_LATITUDE = 41.8057;
    private static final double DEFAULT_LONGITUDE = 123.4315;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    private final Runnable deliverTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            int span = option != null ? option.getScanSpan() : 0;
            if (started && span >= 1000) {
                mainHandler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(deliverTask);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliverTask);
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation currentFix() {
        double latitude = DEFAULT_LATITUDE;
        double longitude = DEFAULT_LONGITUDE;
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting != null) {
            String[] parts = setting.split(",");
            if (parts.length == 2) {
                try {
                    double lat = Double.parseDouble(parts[0].trim());
                    double lng = Double.parseDouble(parts[1].trim());
                    latitude = lat;
                    longitude = lng;
                } catch (NumberFormatException e) {
                    // the default fix stays
                }
            }
        }
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
