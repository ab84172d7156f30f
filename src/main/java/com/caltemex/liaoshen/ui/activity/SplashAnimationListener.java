/*
 * Animation listener for the splash screen; only the end event does anything, sending the user on
 * through goToMain.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {

	final SplashActivity splashActivity;

	SplashAnimationListener(SplashActivity activity) {
		this.splashActivity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		splashActivity.goToMain();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
