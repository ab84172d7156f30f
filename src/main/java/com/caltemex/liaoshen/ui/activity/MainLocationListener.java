/*
 * Location callback that stores only the first fix in the activity, because later fixes find
 * location already set. It still calls reportAccessOpen on every delivery.
 */
package com.caltemex.liaoshen.ui.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class MainLocationListener implements BDLocationListener {

    final MainActivity activity;

    MainLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if(activity.location == null) {
            activity.location = location;
        }
        activity.reportAccessOpen();
    }
}
