package com.caltemex.liaoshen.ui.activity;

import org.kymjs.kjframe.http.p;

class StartBackTimerCallback extends p {
    final StartActivityBack activity;

    StartBackTimerCallback(StartActivityBack activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        // When a() fires, schedules w to finish after a fixed 3000 ms.
        activity.mainHandler.postDelayed(new StartBackFinishTask(this), 3000);
    }
}
