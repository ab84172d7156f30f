/*
 * Logs each touch on its view and returns true, so every event counts as handled and is not passed
 * on to the view's own handling.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class MainRightTouchListener implements View.OnTouchListener {
    final MainRightFragment fragment;

    MainRightTouchListener(MainRightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        org.kymjs.kjframe.utils.KJLoger.debug("right fragment click");
        return true;
    }
}
