/*
 * Callback for the splash ad image. On success, while holding the adLoading lock, it stores the
 * bitmap, starts the countdown, shows the ad and clears adLoading. On failure it skips the ad and
 * goes straight to the main screen.
 */
package com.caltemex.liaoshen.ui.activity;

import android.graphics.Bitmap;

class SplashAdCallback extends org.kymjs.kjframe.bitmap.BitmapCallBack {

	final SplashActivity splashActivity;

	SplashAdCallback(SplashActivity activity) {
		this.splashActivity = activity;
	}

	@Override
	public void onSuccess(Bitmap t) {
		super.onSuccess(t);
		synchronized (splashActivity.adLoading) {
			splashActivity.adBitmap = t;
			splashActivity.startCountdown();
			splashActivity.showAd();
			splashActivity.adLoading = false;
		}
	}

	@Override
	public void onFailure(Exception e) {
		super.onFailure(e);
		splashActivity.goToMain();
	}
}
