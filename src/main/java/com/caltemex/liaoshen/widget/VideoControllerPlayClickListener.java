package com.caltemex.liaoshen.widget;

import android.view.View;

/**
 * Play/pause: pauses while playing, starts otherwise, then shows the other state.
 */
class VideoControllerPlayClickListener implements View.OnClickListener {
    final VideoControllerView controller;

    VideoControllerPlayClickListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.touched();
        if (controller.playing) {
            controller.listener.pausePlayback();
        } else {
            controller.listener.startPlayback();
        }
        controller.playing = !controller.playing;
        controller.showPlaying();
    }
}
