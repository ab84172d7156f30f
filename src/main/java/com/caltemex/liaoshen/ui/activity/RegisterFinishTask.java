/*
 * Delayed task after a successful registration: it sets RESULT_OK, then finishes the activity so
 * the caller receives that result.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;

class RegisterFinishTask implements Runnable {

	final RegisterCallback callback;

	RegisterFinishTask(RegisterCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.registerActivity.activity.setResult(Activity.RESULT_OK);
		callback.registerActivity.activity.finish();
	}
}
