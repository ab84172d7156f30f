/*
 * Contract for activities that close with a left-edge swipe: reach the layout, toggle the gesture,
 * or finish by sliding.
 */
package com.caltemex.liaoshen.widget.swipeback;

/**
 * What an activity that closes with a swipe from the left edge offers.
 */
public interface SwipeBackCallback {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /** Slides the activity out and finishes it. */
    void scrollToFinish();
}
