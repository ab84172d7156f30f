/*
 * Delayed task posted when an avatar upload fails on the network; it only dismisses the profile
 * progress display.
 */
package com.caltemex.liaoshen.ui.activity;

class AvatarUploadFinishTask implements Runnable {

	final AvatarUploadCallback callback;

	AvatarUploadFinishTask(AvatarUploadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.profileActivity.dismissProgress();
	}
}
