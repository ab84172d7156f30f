package com.caltemex.liaoshen.ui.activity;

import android.graphics.Bitmap;

class SplashAdCallback extends org.kymjs.kjframe.a.a {

	final SplashActivity splashActivity;

	SplashAdCallback(SplashActivity activity) {
		this.splashActivity = activity;
	}

	@Override
	public void a(Bitmap t) {
		super.a(t);
		// The bitmap is stored before the countdown starts and showAd runs. adLoading is cleared
		// last. A load failure goes straight to goToMain.
		synchronized (splashActivity.adLoading) {
			splashActivity.adBitmap = t;
			splashActivity.startCountdown();
			splashActivity.showAd();
			splashActivity.adLoading = false;
		}
	}

	@Override
	public void a(Exception e) {
		super.a(e);
		splashActivity.goToMain();
	}
}
