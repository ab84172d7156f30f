/*
 * Connects the start animation to StartActivity and keeps the activity only to call back into it.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.animation.Animation;

/**
 * Calls jumpToNext when the splash animation ends; start and repeat events do nothing.
 */
class StartAnimationListener implements Animation.AnimationListener {
    final  StartActivity activity;
    StartAnimationListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs when the animation finishes.
        activity.jumpToNext();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
