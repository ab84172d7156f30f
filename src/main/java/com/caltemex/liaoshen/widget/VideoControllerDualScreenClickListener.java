package com.caltemex.liaoshen.widget;

import android.view.View;

/**
 * Turns dual-screen mode on or off.
 */
class VideoControllerDualScreenClickListener implements View.OnClickListener {
    final VideoControllerView controller;

    VideoControllerDualScreenClickListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.touched();
        controller.switchDualScreen(!controller.listener.isDualScreenEnabled());
    }
}
