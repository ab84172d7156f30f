/*
 * Single step for StartActivity: it subtracts one second from countdownMillis, removes pending
 * runs of countdownRunnable, and always calls goNext.
 */
package com.caltemex.liaoshen.ui.activity;

class StartCountdownTask implements Runnable {

	final StartActivity startActivity;

	StartCountdownTask(StartActivity startActivity) {
		this.startActivity = startActivity;
	}

	@Override
	public void run() {
		startActivity.countdownMillis -= 1000;
		startActivity.mainHandler.removeCallbacks(startActivity.countdownRunnable);
		startActivity.goNext();
	}
}
