/*
 * Delayed task posted after a successful profile update; it finishes the profile activity.
 */
package com.caltemex.liaoshen.ui.activity;

class ProfileFinishTask implements Runnable {

	final ProfileUpdateCallback callback;

	ProfileFinishTask(ProfileUpdateCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.profileActivity.activity.finish();
	}
}
