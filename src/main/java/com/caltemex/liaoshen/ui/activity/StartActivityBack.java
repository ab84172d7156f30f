/*
 * Launch screen that shows an animated start image, starts a Baidu location client, and requests
 * the menus and splash data. startSplash then opens SplashActivity when splash data is present.
 * Without splash data, it posts jumpRunnable after delayMillis while countdownMillis is above
 * zero, and opens MainActivity once it is not. Whenever it opens a screen it posts an open notice
 * with device, version and device id. The notice also carries the user id when someone is logged
 * in, and lastLocation when it is set.
 */
package com.caltemex.liaoshen.ui.activity;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.Splash;
import com.caltemex.liaoshen.utils.AppInitializer;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 启动界面
 */
public class StartActivityBack extends BaseActivity {

	public static final String TAG=StartActivityBack.class.getSimpleName();

	ImageView startImage = null;

	/** 开屏画面正常的延迟时间设定 */
	public static int delayMillis = 1000;

	/** 开屏画面数据 */
	Splash.SplashBean splashData = null;

	/** 开屏倒计时 */
	int countdownMillis = 3000;

	/** 最后一次定位信息 */
	BDLocation lastLocation = null;

	private LocationClient locationClient = null; // 声明LocationClient类

	private BDLocationListener locationListener = null; // 声明监听函数

	Runnable jumpRunnable = new StartBackCountdownTask(this);

	@Override
	public void setRootView() {
		startImage = new ImageView(context);
		startImage.setImageResource(R.drawable.start_image);
		startImage.setScaleType(ImageView.ScaleType.CENTER_CROP); // 设置图片缩放方式

		// 开屏动效
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.start_screen_anim);
		anim.setAnimationListener(new StartBackAnimationListener(this));

		startImage.setAnimation(anim); // 设置动画渐淡
		setContentView(startImage); // 显示图片
		AppContext.screenHeight = org.kymjs.kjframe.utils.DensityUtils.getScreenH(context);
		AppContext.screenWidth = org.kymjs.kjframe.utils.DensityUtils.getScreenW(context);
		AppInitializer.init(context);
	}

	/**
	 * 启动开屏画面，有开屏数据时展示开屏画面，没有开屏数据时只做短暂停留
	 */
	final void startSplash() {

		// With no splash data, a countdownMillis of zero or less opens MainActivity at once. A
		// positive value only schedules jumpRunnable after delayMillis (1000 ms by default) and
		// opens nothing yet.
		if (splashData == null) {
			if (countdownMillis <= 0) {
				// 倒计时结束，进入主界面
				openActivity(context, MainActivity.class);
				sendOpenNotice();
			} else {
				mainHandler.postDelayed(jumpRunnable, delayMillis);
			}
		} else {
			Bundle extra = new Bundle();
			// The splash bean is handed over as its toString() text under the splash_data key.
			extra.putString("splash_data", splashData.toString());
			openActivity(context, SplashActivity.class, extra);
			// Passing 0 and 0 turns off the window transition animation for the switch to
			// SplashActivity.
			overridePendingTransition(0, 0);
			sendOpenNotice();
		}
	}

	@Override
	public void initData() {
		super.initData();

		// 声明LocationClient类
		locationClient = new LocationClient(context);

		// 注册监听函数
		locationListener = new StartBackLocationListener(this);
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置返回百度定位
		// Location updates are requested every 1000 ms in bd09ll coordinates, with GPS on and full
		// address data. The client keeps running until onDestroy stops it.
		option.setScanSpan(1000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.start();

		// 更新菜单
		updateMenus();
		// 获取开屏资源
		updateSplash();
	}

	/**
	 * 更新菜单
	 */
	private void updateMenus() {
		getHttpHelper().get("https://api.newsapp.example/v2/index.php/menus", new StartBackMenuResponseHandler(this));
	}

	/**
	 * 更新开屏信息
	 */
	private void updateSplash() {
		getHttpHelper().get("https://api.newsapp.example/v2/index.php/advert/start_screen",
				new StartBackInfoCallback(this, context,
						Splash.class));
	}

	/**
	 * 向后台发送打开启动画面的通知
	 */
	private void sendOpenNotice() {
		HttpParams params = new HttpParams();
		params.put("device", "android");
		params.put("version", AppContext.getInstance().getVersionName());
		params.put("imei", AppContext.getInstance().getUniqueDeviceId());
		// user_id is sent only for a logged-in user, and lat/lng only once lastLocation has been
		// set, so the notice may go out with neither.
		if (AppContext.getInstance().isLoggedIn()) {
			params.put("user_id", AppContext.getInstance().getLoginUserId());
		}
		if (lastLocation != null) {
			params.put("lat", "" + lastLocation.getLatitude());
			params.put("lng", "" + lastLocation.getLongitude());
			org.kymjs.kjframe.utils.KJLoger.debug("纬度:"+lastLocation.getLatitude()+",经度:"+lastLocation.getLongitude());
		}
		getHttpHelper().post("https://api.newsapp.example/v2/index.php/access/open",
				params, new StartBackTimerCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client is stopped only if it is still running, and the field is then dropped.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
	}

}
