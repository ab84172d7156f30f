/*
 * Keeps a preloaded image in preloadBitmap. When loading finishes, it shows the ad only if the ad
 * load has already cleared adLoading.
 */
package com.caltemex.liaoshen.ui.activity;

import android.graphics.Bitmap;

class SplashImageLoadCallback extends org.kymjs.kjframe.bitmap.BitmapCallBack {

	final SplashActivity splashActivity;

	SplashImageLoadCallback(SplashActivity activity) {
		this.splashActivity = activity;
	}

	@Override
	public void onSuccess(Bitmap t) {
		splashActivity.preloadBitmap = t;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		synchronized (splashActivity.adLoading) {
			if (!splashActivity.adLoading) {
				splashActivity.showAd();
			}
		}
	}
}
