/*
 * One tick of the splash countdown. It subtracts 1000 ms, updates the skip button's seconds when
 * that button is visible, and reposts itself one second later. At zero or below it starts
 * MainActivity and finishes the splash.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;

class SplashCountdownTask implements Runnable {

	final SplashActivity splashActivity;

	SplashCountdownTask(SplashActivity activity) {
		this.splashActivity = activity;
	}

	@Override
	public void run() {
		splashActivity.countdownMillis = (splashActivity.countdownMillis - 1000L);
		if (splashActivity.mainHandler == null || splashActivity.isFinishing()) {
			return;
		}
		// Pending copies are removed before any repost, so only one tick stays queued.
		splashActivity.mainHandler.removeCallbacks(splashActivity.countdownRunnable);
		if (splashActivity.countdownMillis <= 0L) {
			if (!splashActivity.isFinishing()) {
				splashActivity.startActivityChecked(splashActivity.activity,
						MainActivity.class);
				splashActivity.activity.finish();
			}
		} else {
			if (splashActivity.skipButton.getVisibility() == View.VISIBLE) {
				splashActivity.skipButton.setText("跳过 "
						+ String.valueOf(splashActivity.countdownMillis / 1000L));
			}
			splashActivity.mainHandler.postDelayed(splashActivity.countdownRunnable,
					1000);
		}
	}
}
