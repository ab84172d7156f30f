/*
 * One tick of the resend-code countdown: it subtracts 1000 ms, and the button shows the remaining
 * seconds until the count reaches zero, when sending is cleared and the button text resets.
 */
package com.caltemex.liaoshen.ui.activity;

class RegisterCountdownTask implements Runnable {

	final RegisterActivity registerActivity;

	RegisterCountdownTask(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public void run() {
		// The decrement comes before the finishing check, so even a tick that returns early lowers
		// the count.
		registerActivity.countdownMillis = registerActivity.countdownMillis - 1000;
		if (registerActivity.mainHandler == null || registerActivity.isFinishing()) {
			return;
		}
		// Pending copies are removed before reposting, which keeps a single tick queued. Starting
		// from 60000, the first run shows 59 seconds.
		registerActivity.mainHandler.removeCallbacks(registerActivity.countdownRunnable);
		if (registerActivity.countdownMillis <= 0) {
			registerActivity.sending = false;
			registerActivity.sendCodeButton.setText("发送验证码");
		} else {
			registerActivity.sendCodeButton.setText("等待"
					+ String.valueOf(registerActivity.countdownMillis / 1000) + "秒");
			registerActivity.mainHandler.postDelayed(registerActivity.countdownRunnable, 1000);
		}
	}
}
