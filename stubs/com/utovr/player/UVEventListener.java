// Stand-in for the VR player SDK's event listener, written from the app's calls; not the real SDK.
// States: UVMediaPlayer.STATE_BUFFERING (3), STATE_READY (4), STATE_ENDED (5).
package com.utovr.player;

public interface UVEventListener {

    void onStateChanged(int playbackState);

    void onVideoSizeChanged(int width, int height);

    void onError(Exception e, int type);
}
