package com.caltemex.liaoshen.ui.activity;

class StartBackCountdownTask implements Runnable {
    final  StartActivityBack activity;
    StartBackCountdownTask(StartActivityBack activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //移除runnable任务
        activity.countdownMillis -= 1000;
        // Drops any pending jumpRunnable so startSplash is not reached twice.
        activity.mainHandler.removeCallbacks(activity.jumpRunnable);
        activity.startSplash();
    }
}
