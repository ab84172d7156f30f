// Stand-in for the location SDK's client, written from the app's calls; not the real SDK.
//
// No positioning is done. Once started, the client delivers a fix to every registered listener on
// the main thread: the first right after start(), then every scan span until stop().
// The fix comes from the system property "liaoshen.location" = "lat,lng"; without it the fix is
// 41.8057,123.4315 (Shenyang).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    private final Runnable deliverTask = new Runnable() {
        @Override
        public void run() {
            String[] fix = System.getProperty("liaoshen.location", "41.8057,123.4315").split(",");
            BDLocation location = new BDLocation();
            location.latitude = Double.parseDouble(fix[0].trim());
            location.longitude = Double.parseDouble(fix[1].trim());
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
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
}
