/*
 * When its HTTP request completes, posts a LocationStopTask to the activity's main handler to run
 * 3000 ms later and stop location updates.
 */
package com.caltemex.liaoshen.ui.activity;

class LocationTimeoutCallback extends org.kymjs.kjframe.http.HttpCallBack {

    final MainActivity activity;

    LocationTimeoutCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.mainHandler.postDelayed(new LocationStopTask(this), 3000);
    }
}
