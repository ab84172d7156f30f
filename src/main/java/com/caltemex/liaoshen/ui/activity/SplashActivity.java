/*
 * initData reads the ad from the intent. initWidget then starts the start animation and either
 * leaves at once for the main screen or loads the ad image with a callback. showAd, startCountdown
 * and goToMain are package-private, so the helper objects created here (animation listener, ad
 * callback, countdown task) can reach them. goToMain is the one way out, and it drops any queued
 * countdown tick.
 */
package com.caltemex.liaoshen.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.Splash;
import com.caltemex.liaoshen.utils.ImageCacheHolder;
import com.caltemex.liaoshen.utils.JsonUtils;

/**
 * 开屏广告
 * <p>
 * Shows the start image with the start animation while the ad image of the extra "splash_data"
 * loads. If the ad is not there when the animation ends, or fails to load, the main screen opens.
 * Once shown, the ad counts down "跳过 N"; tapping the ad opens its link, tapping skip goes on.
 */
public class SplashActivity extends BaseActivity {

	/** 广告显示时长 */
	public static final long AD_MILLIS = 3000L;

	/** 开屏广告数据 */
	Splash.SplashBean adBean;

	/** Set to false once the ad image has loaded. */
	Boolean adLoading = Boolean.TRUE;

	Bitmap adBitmap;

	Bitmap preloadBitmap;

	/**
	 * Starts at AD_MILLIS and is shown in whole seconds, so 3000 reads as "跳过 3".
	 */
	long countdownMillis = AD_MILLIS;

	/**
	 * One instance is used for the whole screen, which lets removeCallbacks find it when it is
	 * queued.
	 */
	Runnable countdownRunnable = new SplashCountdownTask(this);

	ImageView adImage;

	TextView skipButton;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_splash);
	}

	@Override
	public void initData() {
		super.initData();
		String data = getIntent().getStringExtra("splash_data");
		if (data != null) {
			// Without the extra, adBean stays null and initWidget leaves for the main screen.
			adBean = (Splash.SplashBean) JsonUtils.fromJson(Splash.SplashBean.class, data);
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		adImage = (ImageView) findViewById(R.id.iv_splash_ad);
		skipButton = (TextView) findViewById(R.id.tv_splash_skip);
		skipButton.setVisibility(View.GONE);
		skipButton.setOnClickListener(this);

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.start_screen_anim);
		anim.setAnimationListener(new SplashAnimationListener(this));
		adImage.startAnimation(anim);

		// A missing ad or an empty image address skips the ad. The animation was started above,
		// but the screen is already leaving.
		if (adBean == null || org.kymjs.kjframe.utils.StringUtils.isEmpty(adBean.getImg())) {
			goToMain();
		} else {
			// The image loads into adImage itself, the same view that runs the start animation.
			ImageCacheHolder.getImageLoader().display(adImage, adBean.getImg(), new SplashAdCallback(this));
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.tv_splash_skip) {
			goToMain();
		}
	}

	/**
	 * 显示广告：图片可点击打开广告链接，显示跳过按钮
	 */
	void showAd() {
		// The ad replaces the waiting animation, whose end must no longer leave the screen.
		Animation waiting = adImage.getAnimation();
		if (waiting != null) {
			waiting.setAnimationListener(null);
		}
		if (adBitmap != null) {
			adImage.setImageBitmap(adBitmap);
		}
		adImage.setOnClickListener(new SplashSkipClickListener(this));
		// Integer division: 3000 ms shows 3, and 2500 ms would show 2.
		skipButton.setText("跳过 " + String.valueOf(countdownMillis / 1000L));
		skipButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 开始倒计时，每秒一次
	 */
	void startCountdown() {
		// Resetting the time and removing any queued post means a repeated call restarts at the
		// full time with only one tick chain. The first tick runs one second later.
		countdownMillis = AD_MILLIS;
		mainHandler.removeCallbacks(countdownRunnable);
		mainHandler.postDelayed(countdownRunnable, 1000);
	}

	/**
	 * 进入主界面
	 */
	void goToMain() {
		// Removed first so a queued tick can't fire after leaving. finish() makes isFinishing
		// true, so a second call, for example a skip tap followed by the countdown end, starts
		// MainActivity only once.
		mainHandler.removeCallbacks(countdownRunnable);
		if (!isFinishing()) {
			startActivityChecked(activity, MainActivity.class);
			activity.finish();
		}
	}
}
