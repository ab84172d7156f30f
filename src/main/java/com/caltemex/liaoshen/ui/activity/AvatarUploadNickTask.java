package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.AppContext;

/**
 * Delayed task posted after a successful avatar upload: it writes the current nickname field into
 * the in-memory login user, then dismisses progress.
 */
class AvatarUploadNickTask implements Runnable {

	final AvatarUploadCallback callback;

	AvatarUploadNickTask(AvatarUploadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		AppContext.getInstance().getLoginUser()
				.setNick_name(callback.profileActivity.nicknameInput.getText().toString());
		callback.profileActivity.dismissProgress();
	}
}
