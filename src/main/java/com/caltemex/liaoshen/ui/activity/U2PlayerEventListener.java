/*
 * Reacts to the VR player's state changes and errors for U2PlayerActivity. It shares the
 * bufferVisible flag with U2PlayerInfoListener, so the buffer image is hidden only when the flag
 * says it is shown.
 */
package com.caltemex.liaoshen.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.caltemex.liaoshen.utils.PlayerUtils;
import com.utovr.player.UVEventListener;

class U2PlayerEventListener implements UVEventListener {
    final U2PlayerActivity activity;
    U2PlayerEventListener(U2PlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStateChanged(int playbackState) {
        Log.i("utovr", "+++++++ playbackState:" + playbackState);
        switch (playbackState) {
            // State 3 shows the buffer image only when gyro is enabled and the player exists and
            // is playing.
            case 3:
                if (activity.gyroEnabled && activity.player != null && activity.player.isPlaying()) {
                    activity.bufferVisible = true;
                    PlayerUtils.setBufferVisible(activity.bufferImage, true);
                }
                break;
            // State 4 notifies the toolbar that playback ended, and hides the buffer image only if
            // it was shown.
            case 4:
                activity.toolbarController.onPlaybackEnded();
                if (activity.bufferVisible) {
                    activity.bufferVisible = false;
                    PlayerUtils.setBufferVisible(activity.bufferImage, false);
                }
                break;
            // State 5 calls replay; every other state is only logged.
            case 5:
                //重复播放
                activity.player.replay();
                break;
        }
    }


    @Override
    public void onVideoSizeChanged(int width, int height) {

    }


    /**
     * PlayerUtils.getErrorMessage turns the error type into text, which is shown as a short Toast.
     */
    @Override
    public void onError(Exception e, int type) {
        Toast.makeText(activity, PlayerUtils.getErrorMessage(type), Toast.LENGTH_SHORT).show();
    }

}
