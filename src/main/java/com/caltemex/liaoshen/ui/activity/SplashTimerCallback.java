/*
 * An HTTP callback whose only override is onComplete, which schedules SplashFinishTask on the
 * activity's mainHandler.
 */
package com.caltemex.liaoshen.ui.activity;

import org.kymjs.kjframe.http.HttpCallBack;

class SplashTimerCallback extends HttpCallBack {

    final StartActivity activity;

    SplashTimerCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // When onComplete() runs, schedules aty to finish after delayMillis × 3.
        activity.mainHandler.postDelayed(new SplashFinishTask(this), StartActivity.delayMillis * 3);
    }

}
