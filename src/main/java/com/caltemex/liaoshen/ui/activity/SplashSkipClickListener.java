/*
 * Click handler that stops the countdown, starts MainActivity, opens the ad's URL through openUrl
 * with an empty first argument, and finishes the splash.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;

class SplashSkipClickListener implements View.OnClickListener {

	final SplashActivity splashActivity;

	SplashSkipClickListener(SplashActivity activity) {
		this.splashActivity = activity;
	}

	@Override
	public void onClick(View v) {
		splashActivity.mainHandler.removeCallbacks(splashActivity.countdownRunnable);
		splashActivity.startActivityChecked(splashActivity.activity, MainActivity.class);
		splashActivity.openUrl("", splashActivity.adBean.getUrl());
		splashActivity.activity.finish();
	}
}
