// Stand-in for the location SDK's fix, written from the app's calls; not the real SDK.
package com.baidu.location;

public class BDLocation {

    double latitude;
    double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
