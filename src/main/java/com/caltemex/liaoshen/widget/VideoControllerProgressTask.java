package com.caltemex.liaoshen.widget;

/**
 * Shows the player's times on the control bar; posted to the main thread by updateProgress.
 */
class VideoControllerProgressTask implements Runnable {
    final VideoControllerView controller;

    VideoControllerProgressTask(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showProgress();
    }
}
