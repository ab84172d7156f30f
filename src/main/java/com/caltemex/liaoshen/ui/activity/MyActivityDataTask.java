package com.caltemex.liaoshen.ui.activity;

/**
 * Runs the activity's A() on a worker thread, then z() on the main thread.
 */
class MyActivityDataTask implements Runnable {
    final MyActivity activity;

    MyActivityDataTask(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.A();
        activity.handler.post(new MyActivityDataReadyTask(activity));
    }
}
