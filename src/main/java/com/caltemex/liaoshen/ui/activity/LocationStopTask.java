/*
 * Runnable that stops the owning activity's location client if it is still running, then drops the
 * reference so a later run finds null and does nothing.
 */
package com.caltemex.liaoshen.ui.activity;

class LocationStopTask implements Runnable {
    final LocationTimeoutCallback callback;

    LocationStopTask(LocationTimeoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        org.kymjs.kjframe.utils.KJLoger.debug(MainActivity.class.getName() + "关闭获取定位信息");
        if(callback.activity.locationClient != null && callback.activity.locationClient.isStarted()){
            callback.activity.locationClient.stop();
            callback.activity.locationClient = null;
        }
    }
}
