/*
 * Both end paths go through startSplash, so the screen moves on when the animation ends or when
 * the countdown fires.
 */
package com.caltemex.liaoshen.ui.activity;

/**
 * 启动界面（程序入口）
 * <p>
 * The start screen of StartActivityBack, with its own end-of-animation and countdown helpers:
 * StartAnimationListener calls jumpToNext and StartCountdownTask calls goNext, both of which go
 * on through startSplash.
 */
public class StartActivity extends StartActivityBack {

	/** Posted by startSplash while it waits for the countdown. */
	Runnable countdownRunnable = new StartCountdownTask(this);

	public StartActivity() {
		// Points the base class's jumpRunnable at this class's countdown task, so whatever the
		// base posts there runs StartCountdownTask.
		jumpRunnable = countdownRunnable;
	}

	@Override
	public void setRootView() {
		super.setRootView();
		// Runs after super.setRootView, which sets up startImage. setAnimationListener replaces
		// any listener the animation had before.
		startImage.getAnimation().setAnimationListener(new StartAnimationListener(this));
	}

	/**
	 * 开屏动画结束，进入下一界面
	 */
	void jumpToNext() {
		startSplash();
	}

	/**
	 * 倒计时到点，进入下一界面
	 */
	void goNext() {
		startSplash();
	}
}
