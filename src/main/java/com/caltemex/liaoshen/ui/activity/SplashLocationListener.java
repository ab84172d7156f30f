/*
 * Keeps the first location reported to StartActivity: lastLocation is set only while it is null,
 * so later fixes are ignored.
 */
package com.caltemex.liaoshen.ui.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class SplashLocationListener implements BDLocationListener {
    final StartActivity activity;

    SplashLocationListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (activity.lastLocation == null) {
            activity.lastLocation = bdLocation;
        }
    }
}
