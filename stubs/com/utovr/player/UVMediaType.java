// Stand-in for the VR player SDK's source type, written from the app's calls; not the real SDK.
package com.utovr.player;

public enum UVMediaType {
    UVMEDIA_TYPE_MP4
}
