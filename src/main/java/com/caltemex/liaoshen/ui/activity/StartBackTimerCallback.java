package com.caltemex.liaoshen.ui.activity;

import org.kymjs.kjframe.http.HttpCallBack;

class StartBackTimerCallback extends HttpCallBack {
    final StartActivityBack activity;

    StartBackTimerCallback(StartActivityBack activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // When onComplete() runs, schedules aty to finish after a fixed 3000 ms.
        activity.mainHandler.postDelayed(new StartBackFinishTask(this), 3000);
    }
}
