/*
 * Started on a new thread from MyActivity.onCreate. The two steps stay in order because the post
 * happens only after initDataFromThread returns.
 */
package com.caltemex.liaoshen.ui.activity;

/**
 * Runs the activity's initDataFromThread() on a worker thread, then threadDataInited() on the main thread.
 */
class MyActivityDataTask implements Runnable {
    final MyActivity activity;

    MyActivityDataTask(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initDataFromThread();
        // If initDataFromThread throws, nothing is posted and threadDataInited never runs.
        activity.handler.post(new MyActivityDataReadyTask(activity));
    }
}
