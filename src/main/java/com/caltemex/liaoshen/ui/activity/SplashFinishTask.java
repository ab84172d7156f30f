package com.caltemex.liaoshen.ui.activity;

class SplashFinishTask implements Runnable {
    final SplashTimerCallback splashCallback;

    SplashFinishTask(SplashTimerCallback splashCallback) {
        this.splashCallback = splashCallback;
    }

    @Override
    public void run() {
        // This runs later, so aty may be null or already finishing; finish only otherwise.
        if (splashCallback.activity.aty != null && !splashCallback.activity.aty.isFinishing()) {
            splashCallback.activity.aty.finish();
        }
    }
}
