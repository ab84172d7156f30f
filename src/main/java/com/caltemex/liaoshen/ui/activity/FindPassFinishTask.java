package com.caltemex.liaoshen.ui.activity;

class FindPassFinishTask implements Runnable {
    final  FindPassResetCallback callback;

    FindPassFinishTask(FindPassResetCallback callback) {
        this.callback = callback;;
    }

    /**
     * Runs 500 ms after a successful password reset and calls aty.finish().
     */
    @Override
    public void run() {
        callback.activity.aty.finish();
    }
}
