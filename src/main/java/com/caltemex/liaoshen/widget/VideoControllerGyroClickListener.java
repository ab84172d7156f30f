package com.caltemex.liaoshen.widget;

import android.view.View;

/**
 * Turns the gyro on or off.
 */
class VideoControllerGyroClickListener implements View.OnClickListener {
    final VideoControllerView controller;

    VideoControllerGyroClickListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.touched();
        controller.listener.setGyroEnabled(!controller.listener.isGyroEnabled());
        controller.showToggles();
    }
}
