package com.caltemex.liaoshen.widget;

import android.widget.SeekBar;

/**
 * While the user drags, the time follows the thumb and progress updates leave the bar alone; the
 * player seeks when the thumb is let go.
 */
class VideoControllerSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoControllerView controller;

    VideoControllerSeekListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            controller.timeView.setText(VideoControllerView.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        controller.seeking = true;
        controller.touched();
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        controller.seeking = false;
        controller.listener.seekTo(bar.getProgress());
    }
}
