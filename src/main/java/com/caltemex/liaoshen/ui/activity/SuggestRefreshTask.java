/*
 * A Runnable that calls SuggestActivity.sendReport when run, for posting to a handler.
 */
package com.caltemex.liaoshen.ui.activity;

class SuggestRefreshTask implements Runnable {
    final SuggestActivity activity;
    SuggestRefreshTask(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendReport();
    }
}
