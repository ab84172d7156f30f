package com.caltemex.liaoshen.ui.activity;

/**
 * Clears the activity's shakeTriggered when run. No other state changes.
 */
class ResetNewsFlagTask implements Runnable {
    final NewsActivity activity;

    ResetNewsFlagTask(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.shakeTriggered = false;
    }
}
