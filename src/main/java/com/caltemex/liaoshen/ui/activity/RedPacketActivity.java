/*
 * Runs a shake-to-open red packet screen. Accelerometer readings become a shake speed, and a fast
 * enough shake, accepted only while isShaking is false, plays a sound, vibrates and shows the
 * packet to select. Tapping the select view and then the open button calls RedPacketLottery.draw,
 * while the again button shows the shake image and calls loadInfo. The lottery reports back
 * through RedPacketViewCallback. View changes in this class call hideAllViews first, so only one
 * step's views are visible at a time.
 */
package com.caltemex.liaoshen.ui.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.utils.ImageCacheHolder;
import com.caltemex.liaoshen.utils.RedPacketLottery;
import com.caltemex.liaoshen.wxapi.ShareHelper;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.BindView;

public class RedPacketActivity extends BaseActivity implements
		SensorEventListener {

	/**
	 * Keys read in initData; getInt returns 0 for a key that is absent.
	 */
	public static final String EXTRA_PACKET_ID = "redPacketId";
	public static final String EXTRA_SHARE_URL = "redPacketShareUrl";
	public static final String EXTRA_SHARE_TITLE = "redPacketShareTitle";
	public static final String EXTRA_SHARE_IMAGE = "redPacketShareImage";
	public static final String EXTRA_NEWS_ID = "redPacketNewsId";
	public static final String EXTRA_NEWS_TYPE = "redPacketNewsType";

	private String shareImage;

	private int newsId;

	private int newsType;

	@BindView(id = R.id.iv_packet_prize)
	ImageView prizeImage;

	@BindView(id = R.id.iv_packet_zero_close_btn, click = true)
	private ImageView zeroCloseButton;

	@BindView(id = R.id.iv_packet_prize_close_btn, click = true)
	private ImageView prizeCloseButton;

	@BindView(id = R.id.iv_packet_again_btn, click = true)
	private ImageView againButton;

	@BindView(id = R.id.iv_packet_share_to_friend_btn, click = true)
	private ImageView shareButton;

	private RedPacketLottery.RedPacketCallback resultListener;

	private Sensor accelerometer;
	/**
	 * The last accepted reading and its time, compared against the next event.
	 */
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastUpdateTime;
	private SoundPool soundPool;
	private Map<Integer, Integer> soundIds;
	private int rewardSoundId;

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Events arriving less than 50 ms after the last accepted one are dropped without updating
		// the stored reading.
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		if (timeInterval < 50L) {
			return;
		}
		lastUpdateTime = currentUpdateTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;

		// Speed is the change in the reading divided by the elapsed milliseconds, times 100. For
		// example, a change of 22.5 over 50 ms gives 45, which triggers. On the first event
		// lastUpdateTime is 0, so the interval is huge and the speed is near zero.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
				/ timeInterval * 100.0;

		// While isShaking is true, further shakes do nothing.
		if (speed >= 45.0 && !isShaking) {
			playRewardSound();
			vibrator.vibrate(300L);
			onShakeDetected();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void onShakeDetected() {
		isShaking = true;
		hideAllViews();
		selectPacketWrap.setVisibility(View.VISIBLE);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_red_packet);
	}

	@Override
	public boolean C() {
		return true;
	}

	@Override
	public void initData() {
		super.initData();

		// The launching intent must carry extras, because getExtras is dereferenced directly.
		Bundle arguments = getIntent().getExtras();
		packetId = arguments.getInt(EXTRA_PACKET_ID);
		shareUrl = arguments.getString(EXTRA_SHARE_URL);
		shareTitle = arguments.getString(EXTRA_SHARE_TITLE);
		shareImage = arguments.getString(EXTRA_SHARE_IMAGE);
		newsId = arguments.getInt(EXTRA_NEWS_ID);
		newsType = arguments.getInt(EXTRA_NEWS_TYPE);
	}

	@Override
	protected void threadDataInited() {

		resultListener = new RedPacketViewCallback(this);
		// Uses packetId, so initData must have read the extras before this runs.
		packetController = new RedPacketLottery(aty, packetId, resultListener);
	}

	@Override
	public void initDataFromThread() {
		super.initDataFromThread();

		imageLoader = ImageCacheHolder.getImageLoader();
		// Either service may be missing; the accelerometer is registered only when both the
		// manager and the sensor exist.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if (sensorManager != null) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (accelerometer != null) {
			sensorManager.registerListener((RedPacketActivity) aty, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
		}
		loadSounds();

		// Starts true, so shakes are ignored for as long as it stays true.
		isShaking = true;
	}

	private void loadSounds() {
		// Plays one stream at a time, and the single reward sound is stored under key 1 for
		// playRewardSound.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		soundIds = new HashMap<Integer, Integer>();
		soundIds.put(1, soundPool.load(aty, R.raw.reward_sound, 1));
	}

	private void playRewardSound() {
		AudioManager audioManager = (AudioManager) aty.getSystemService(Context.AUDIO_SERVICE);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Playback follows the music stream's volume, so 5 of 15 gives about 0.33 on both
		// channels.
		float ratio = currentVolume / maxVolume;
		soundPool.play(soundIds.get(1), ratio, ratio, 1, 0, 1.0F);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Requires loadSounds to have run, since soundPool is created only there.
		soundPool.release();
		// Unregisters only when a sensor was found and registered in initDataFromThread().
		if (accelerometer != null && sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	private void shareToFriend() {
		ShareHelper.shareWebPage(this, shareTitle, shareUrl,
				org.kymjs.kjframe.utils.StringUtils.isEmpty(shareImage) ? "http://static.newsapp.example/img/wx_share.png" : shareImage,
				newsId, newsType);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);

		switch (v.getId()) {
		// The select step hides itself and shows the opening view with its open button.
		case R.id.ll_select_packet_wrap:
			hideAllViews();
			openPacketWrap.setVisibility(View.VISIBLE);
			resultOpenImage.setVisibility(View.VISIBLE);
			break;

		case R.id.iv_result_open:
			packetController.draw();
			break;

		case R.id.iv_packet_prize_close_btn: // 关闭有奖提示
			// Both close buttons end the activity, whichever result was shown.
			finish();
			break;

		case R.id.iv_packet_zero_close_btn: // 关闭0元提示
			finish();
			break;

		case R.id.iv_packet_again_btn: // 再来一次
			hideAllViews();
			// The again button returns to the shake image and asks the lottery to load the packet
			// info again.
			shakePacketImage.setVisibility(View.VISIBLE);
			packetController.loadInfo();
			break;

		case R.id.iv_packet_share_to_friend_btn: // 分享到微信
			shareToFriend();
			break;

		default:
			break;
		}

	}

	/**
	 * hide all packet views
	 */
	final void hideAllViews() {
		shakePacketImage.setVisibility(View.GONE);
		selectPacketWrap.setVisibility(View.GONE);
		openPacketWrap.setVisibility(View.GONE);
		resultOpenImage.setVisibility(View.GONE);
		resultPrizeLayout.setVisibility(View.GONE);
		resultZeroLayout.setVisibility(View.GONE);
		resultNoImage.setVisibility(View.GONE);
		resultButtonWrap.setVisibility(View.GONE);
	}

	@BindView(id = R.id.ll_select_packet_wrap, click = true)
	protected LinearLayout selectPacketWrap;

	@BindView(id = R.id.iv_shake_packet, click = true)
	protected ImageView shakePacketImage;

	@BindView(id = R.id.rl_open_packet_wrap, click = true)
	protected RelativeLayout openPacketWrap;

	@BindView(id = R.id.iv_result_open, click = true)
	protected ImageView resultOpenImage;

	@BindView(id = R.id.rl_result_prize, click = true)
	protected RelativeLayout resultPrizeLayout;

	@BindView(id = R.id.rl_result_zero, click = true)
	protected RelativeLayout resultZeroLayout;

	@BindView(id = R.id.iv_result_no, click = true)
	protected ImageView resultNoImage;

	@BindView(id = R.id.ll_result_btn_wrap)
	protected LinearLayout resultButtonWrap;

	protected RedPacketLottery packetController;

	private int packetId;

	private String shareUrl;

	private String shareTitle;

	KJBitmap imageLoader = null;

	private SensorManager sensorManager = null;

	private Vibrator vibrator = null;

	// flag for already shaken
	boolean isShaking = false;
}
