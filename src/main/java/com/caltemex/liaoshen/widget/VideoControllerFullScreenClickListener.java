package com.caltemex.liaoshen.widget;

import android.view.View;

/**
 * Full screen: the player locks landscape.
 */
class VideoControllerFullScreenClickListener implements View.OnClickListener {
    final VideoControllerView controller;

    VideoControllerFullScreenClickListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.touched();
        controller.listener.lockLandscape();
    }
}
