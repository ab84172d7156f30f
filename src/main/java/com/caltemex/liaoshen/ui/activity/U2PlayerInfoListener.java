/*
 * When the player reports that a load has completed, hides the buffer image if bufferVisible says
 * it is shown, then notifies the toolbar controller.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.utils.PlayerUtils;
import com.utovr.player.UVInfoListener;

class U2PlayerInfoListener implements UVInfoListener {
    final U2PlayerActivity activity;
    U2PlayerInfoListener(U2PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadCompleted() {
        if (activity.bufferVisible) {
            activity.bufferVisible = false;
            PlayerUtils.setBufferVisible(activity.bufferImage, false);
        }
        // The toolbar is notified only when toolbarController exists.
        if (activity.toolbarController != null) {
            activity.toolbarController.onLoadCompleted();
        }
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {

    }
}
