/*
 * Static window helper called when the swipe-back layout captures its content; the private
 * constructor keeps it from being instantiated.
 */
package com.caltemex.liaoshen.widget.swipeback;

import android.app.Activity;

/**
 * Window helpers for swipe-back.
 */
public class SwipeBackUtils {

    private SwipeBackUtils() {
    }

    /**
     * Makes the activity's window translucent, so the activity below shows while this one is
     * swiped away (API 30 and later, which the app runs on).
     */
    public static void convertToTranslucent(Activity activity) {
        activity.setTranslucent(true);
    }
}
