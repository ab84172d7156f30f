package com.caltemex.liaoshen.ui.activity;

import org.kymjs.kjframe.http.p;

class SplashTimerCallback extends p {

    final StartActivity activity;

    SplashTimerCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        // When a() fires, schedules w to finish after delayMillis × 3.
        activity.mainHandler.postDelayed(new SplashFinishTask(this), StartActivity.delayMillis * 3);
    }

}
