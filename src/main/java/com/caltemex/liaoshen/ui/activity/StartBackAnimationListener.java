package com.caltemex.liaoshen.ui.activity;

import android.view.animation.Animation;

/**
 * Calls startSplash when the animation ends; start and repeat events do nothing.
 */
class StartBackAnimationListener implements Animation.AnimationListener {
    final  StartActivityBack activity;
    StartBackAnimationListener(StartActivityBack activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.startSplash();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
