// Stand-in for the VR player SDK's load info listener, written from the app's calls; not the real SDK.
package com.utovr.player;

public interface UVInfoListener {

    void onLoadStarted();

    void onLoadCompleted();

    void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
}
