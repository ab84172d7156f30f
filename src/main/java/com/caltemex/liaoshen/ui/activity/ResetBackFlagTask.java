/*
 * Clears the activity's shakeTriggered flag when run and changes no other state.
 */
package com.caltemex.liaoshen.ui.activity;

class ResetBackFlagTask implements Runnable {
    final NewsActivity_back_170316 activity;

    ResetBackFlagTask(NewsActivity_back_170316 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.shakeTriggered = false;
    }
}
