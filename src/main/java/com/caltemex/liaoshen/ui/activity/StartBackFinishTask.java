package com.caltemex.liaoshen.ui.activity;

import org.kymjs.kjframe.utils.KJLoger;

class StartBackFinishTask implements Runnable {
    final StartBackTimerCallback timerCallback;
    StartBackFinishTask(StartBackTimerCallback timerCallback) {
        this.timerCallback = timerCallback;
    }
    @Override
    public void run() {
        KJLoger.debug("关闭" + StartActivityBack.class.getName());
        // The delayed run may outlive aty, so finish it only when it is non-null and not already
        // finishing.
        if (timerCallback.activity.aty != null && !timerCallback.activity.aty.isFinishing()) {
            timerCallback.activity.aty.finish();
        }
    }
}
