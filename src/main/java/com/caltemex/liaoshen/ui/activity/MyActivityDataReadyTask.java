/*
 * Posted to the activity's main-thread handler by MyActivityDataTask, so threadDataInited runs on
 * the UI thread after the worker step has finished.
 */
package com.caltemex.liaoshen.ui.activity;

/**
 * Runs the activity's threadDataInited() once initDataFromThread() has returned.
 */
class MyActivityDataReadyTask implements Runnable {
    final MyActivity activity;

    MyActivityDataReadyTask(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.threadDataInited();
    }
}
