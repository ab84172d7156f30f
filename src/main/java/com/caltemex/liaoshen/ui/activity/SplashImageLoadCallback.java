package com.caltemex.liaoshen.ui.activity;

import android.graphics.Bitmap;

class SplashImageLoadCallback extends org.kymjs.kjframe.a.a {

	final SplashActivity splashActivity;

	SplashImageLoadCallback(SplashActivity activity) {
		this.splashActivity = activity;
	}

	@Override
	public void a(Bitmap t) {
		splashActivity.preloadBitmap = t;
	}

	/**
	 * Shows the ad only when adLoading is already false. Otherwise SplashAdCallback shows it.
	 */
	@Override
	public void b() {
		super.b();
		synchronized (splashActivity.adLoading) {
			if (!splashActivity.adLoading) {
				splashActivity.showAd();
			}
		}
	}
}
