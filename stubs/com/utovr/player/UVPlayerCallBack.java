// Stand-in for the VR player SDK's host callback, written from the app's calls; not the real SDK.
// The activity that creates a UVMediaPlayer implements it.
package com.utovr.player;

public interface UVPlayerCallBack {

    /** The player is ready for initPlayer / listeners / setSource. */
    void createEnv();

    /** Called periodically while playing, with the current position in ms. */
    void updateProgress(long position);
}
