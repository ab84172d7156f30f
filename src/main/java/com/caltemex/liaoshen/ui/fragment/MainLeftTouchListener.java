/*
 * Returns true for every touch on its view, so each event counts as handled and is not passed on
 * to the view's own handling.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class MainLeftTouchListener implements View.OnTouchListener {
    final MainLeftFragment fragment;

    MainLeftTouchListener(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
