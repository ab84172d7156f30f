/*
 * Prepares one activity for swipe-back in two steps that must run in order. onActivityCreate
 * clears the window and decor backgrounds and creates the layout, and onPostCreate moves the
 * existing content into it. Before onActivityCreate the layout is null, so findViewById and
 * onPostCreate would fail.
 */
package com.caltemex.liaoshen.widget.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Sets an activity up for swipe-back: its window becomes transparent and its content is moved
 * into a SwipeBackLayout that follows a drag from the left edge.
 */
public class SwipeBackHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    /** Called from onCreate. */
    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both backgrounds cleared, whatever lies under the window can show once the content
        // slides; attachToActivity gives the theme's background to the content itself.
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    /** Called from onPostCreate, when the content view exists. */
    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        return swipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
