package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.AppContext;

/**
 * Delayed task posted after a retried avatar upload succeeds: it copies the nickname field into
 * the in-memory login user, then dismisses progress.
 */
class AvatarRetryNickTask implements Runnable {

	final AvatarUploadRetryCallback callback;

	AvatarRetryNickTask(AvatarUploadRetryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		AppContext.getInstance().getLoginUser()
				.setNick_name(callback.profileActivity.nicknameInput.getText().toString());
		callback.profileActivity.dismissProgress();
	}
}
