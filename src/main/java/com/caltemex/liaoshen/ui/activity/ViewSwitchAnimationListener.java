/*
 * Runs the second stage of swapping two bottom-bar views. When the first animation ends, it hides
 * hideView, shows showView, then slides the bottom bar in from startY to its own position over 120
 * ms. BottomMarginAnimationListener then applies bottomMargin and focus. The fields are fixed at
 * construction and are read by that listener.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class ViewSwitchAnimationListener implements Animation.AnimationListener {
    final NewsActivity_back_170316 activity;
    final int bottomMargin;
    final View hideView;
    final View showView;
    final int startY;

    ViewSwitchAnimationListener(NewsActivity_back_170316 activity, View hideView, View showView, int startY, int bottomMargin) {
        this.activity = activity;
        this.hideView = hideView;
        this.showView = showView;
        this.startY = startY;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.hideView.setVisibility(View.GONE);
        this.showView.setVisibility(View.VISIBLE);
        // The animation moves along the y axis from startY to 0. Example: a startY of 100 moves
        // the bar from 100 px below its layout position back into it. fillAfter keeps the bar at
        // the end position.
        Animation slideIn = new TranslateAnimation(0.0f, 0.0f, (float) this.startY, 0.0f);
        slideIn.setDuration(120);
        slideIn.setFillAfter(true);
        slideIn.setInterpolator(new AccelerateInterpolator());
        // The margin and focus changes wait for this slide-in to end, so the web view is resized
        // only after the bar has settled.
        slideIn.setAnimationListener(new BottomMarginAnimationListener(this));
        this.activity.bottomBar.startAnimation(slideIn);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
