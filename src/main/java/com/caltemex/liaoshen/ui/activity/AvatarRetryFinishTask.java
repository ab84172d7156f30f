/*
 * Delayed task that dismisses the profile screen's progress display after a retried avatar upload
 * fails.
 */
package com.caltemex.liaoshen.ui.activity;

class AvatarRetryFinishTask implements Runnable {

	final AvatarUploadRetryCallback callback;

	AvatarRetryFinishTask(AvatarUploadRetryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.profileActivity.dismissProgress();
	}
}
