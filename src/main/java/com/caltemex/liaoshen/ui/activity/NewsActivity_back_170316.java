/*
 * An Android screen that shows one news item in a web view, chosen by the id and type in its
 * launch intent, with a bottom bar for back, favorite, share and comment, and a title bar whose
 * right image opens a reward dialog. initData reads the id and type, initViews configures the web
 * view with a JavaScript bridge and then calls loadNews, and each POST hands its response to a
 * callback object that receives this activity. Sharing, commenting, favoriting and the reward
 * dialog do nothing until isNewsLoaded is true. Page JavaScript can call the luck-draw methods and
 * start shake detection, which watches the accelerometer and calls back into the page on a shake.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.News;
import com.caltemex.liaoshen.bean.RedPacket;
import com.caltemex.liaoshen.ui.dialog.ActionDialog;
import com.caltemex.liaoshen.ui.dialog.CommentDialog;
import com.caltemex.liaoshen.ui.dialog.RewardDialog;
import com.caltemex.liaoshen.utils.BitFlagUtils;
import com.caltemex.liaoshen.webview.JsBridgeChromeClient;
import com.caltemex.liaoshen.webview.JsCallback;
import com.caltemex.liaoshen.webview.LswbWebView;
import com.caltemex.liaoshen.webview.NewsAJI;
import com.caltemex.liaoshen.webview.NewsWebListener;
import com.caltemex.liaoshen.widget.EditTextPlus;
import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.widget.TextViewPlus;
import com.caltemex.liaoshen.wxapi.ShareHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

public class NewsActivity_back_170316 extends SwipeBackActivity implements
		SensorEventListener, NewsWebListener {
	/**
	 * Also used as the page name for the analytics page start and end calls in onResume and
	 * onPause.
	 */
	public static final String TAG = NewsActivity_back_170316.class
			.getSimpleName();
	/**
	 * Intent extra keys read in initData; a missing key reads as 0.
	 */
	public static final String EXTRA_NEWS_ID = "news_id";
	public static final String EXTRA_NEWS_TYPE = "news_type";
	/**
	 * Interface name that JsBridgeChromeClient registers together with NewsAJI.
	 */
	public static final String JS_INTERFACE_NAME = "AJI";

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	/**
	 * Type 1 gives "<base><id>.html", and any other type appends "-<type>"; for example, id 42 and
	 * type 2 give ".../news/42-2.html". The share button builds the same string.
	 */
	public String getNewsUrl() {
		return this.getNewsType() == 1 ? "http://m.newsapp.example/news/"
				+ this.getNewsId() + ".html" : "http://m.newsapp.example/news/"
				+ this.getNewsId() + "-" + this.getNewsType() + ".html";
	}

	public EmptyLayout getLoadingLayout() {
		return loadingLayout;
	}

	public LswbWebView getWebView() {
		return webView;
	}

	public TextViewPlus getStarButton() {
		return starButton;
	}

	/**
	 * Returns null until a response has been stored in news.
	 */
	@Override
	public NetBean getNetBean() {
		return news;
	}

	/**
	 * Share title and image are filled in through the setters and read only by the share button;
	 * an empty image URL falls back to a default picture.
	 */
	private String shareTitle;
	private String shareImageUrl;

	@org.kymjs.kjframe.ui.BindView(id = R.id.wv_news_webview)
	LswbWebView webView;
	@org.kymjs.kjframe.ui.BindView(id = R.id.el_news_loading)
	EmptyLayout loadingLayout;

	@org.kymjs.kjframe.ui.BindView(id = R.id.tvp_bottom_bar_back, click = true)
	private TextViewPlus backButton;
	@org.kymjs.kjframe.ui.BindView(id = R.id.tvp_bottom_bar_star, click = true)
	TextViewPlus starButton;
	@org.kymjs.kjframe.ui.BindView(id = R.id.tvp_bottom_bar_share, click = true)
	private TextViewPlus shareButton;
	@org.kymjs.kjframe.ui.BindView(id = R.id.tvp_bottom_bar_change_to_keyboard, click = true)
	TextViewPlus keyboardButton;
	@org.kymjs.kjframe.ui.BindView(id = R.id.iv_bottom_bar_change_to_toolbar, click = true)
	private ImageView toolbarToggleIcon;

	@org.kymjs.kjframe.ui.BindView(id = R.id.et_bottom_bar_review_content)
	EditTextPlus commentInput;
	@org.kymjs.kjframe.ui.BindView(id = R.id.tv_botoom_bar_send_review, click = true)
	private TextView sendReviewButton;

	@org.kymjs.kjframe.ui.BindView(id = R.id.ll_bottom_bar_keyboard)
	LinearLayout commentLayout;
	@org.kymjs.kjframe.ui.BindView(id = R.id.ll_bottom_bar_toolbar)
	private LinearLayout toolbarBar;

	@org.kymjs.kjframe.ui.BindView(id = R.id.rl_bottom_bar)
	RelativeLayout bottomBar;
	@org.kymjs.kjframe.ui.BindView(id = R.id.rl_title_bar)
	private RelativeLayout newsTitleBar;

	private CommentDialog commentDialog;

	/**
	 * Both defaults are overwritten in initData, so a missing type extra becomes 0, not 1.
	 */
	private int newsId = 0;
	private int newsType = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Request code 3 is the one starNews passes when it sends the user to log in, so a successful
	 * login runs starNews again and completes the favorite.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 3:
				starNews();
				break;
			}
			break;
		}
	}

	/**
	 * Fixes the logo height at 36 dp, lets the width wrap, shows the news image on the right and
	 * hides the title text.
	 */
	@Override
	protected void setupTitleBar(ImageView leftImage, ImageView rightImage,
			TextView titleText) {
		super.setupTitleBar(leftImage, rightImage, titleText);

		leftImage.setImageResource(R.drawable.titlebar_liaoshen_logo);
		LayoutParams leftImageParams = leftImage.getLayoutParams();
		leftImageParams.height = org.kymjs.kjframe.utils.DensityUtils.dip2px(activity, 36);
		leftImageParams.width = LayoutParams.WRAP_CONTENT;
		leftImage.setScaleType(ScaleType.FIT_XY);
		leftImage.setAdjustViewBounds(true);
		leftImage.setLayoutParams(leftImageParams);

		rightImage.setImageResource(R.drawable.titlebar_news_right_image);
		titleText.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		super.initData();

		// Assumes the launch intent carries extras. For example, with only news_id set, newsType
		// becomes 0, so loadNews uses the news endpoint and getNewsUrl ends in "-0.html".
		Bundle extras = getIntent().getExtras();
		newsId = extras.getInt(EXTRA_NEWS_ID);
		newsType = extras.getInt(EXTRA_NEWS_TYPE);
	}

	@Override
	public void initViews() {
		super.initViews();

		loadingLayout.setOnLayoutClickListener(new BackRetryClickListener(this));

		// The bridge and settings are applied before loadNews starts the request, and the default
		// font size comes from the app's stored font setting.
		LswbWebView
				.configureSettings(
						webView,
						null,
						new JsBridgeChromeClient(JS_INTERFACE_NAME,
								NewsAJI.class))
				.setDefaultFontSize(
						AppContext.getInstance().getAppProperties()
								.getFontsize());

		loadNews();
	}

	/**
	 * Any code other than 0 counts as not loaded, so a failed response blocks the same actions as
	 * no response.
	 */
	public boolean isNewsLoaded() {
		return (this.news != null && this.news.getCode() == 0);
	}

	@Override
	public void widgetClick(View view) {
		super.widgetClick(view);
		switch (view.getId()) {
		case R.id.tvp_bottom_bar_back:
			activity.finish();
			break;
		case R.id.tvp_bottom_bar_star:
			this.starNews();
			break;
		case R.id.tvp_bottom_bar_share:
			if (this.isNewsLoaded()) {
				ShareHelper.share(
						this,
						this.shareTitle,
						this.getNewsType() == 1 ? "http://m.newsapp.example/news/"
								+ this.getNewsId() + ".html"
								: "http://m.newsapp.example/news/"
										+ this.getNewsId() + "-"
										+ this.getNewsType() + ".html",
						StringUtils.isEmpty(this.shareImageUrl) ? "http://static.newsapp.example/img/wx_share.png"
								: this.shareImageUrl, this.getNewsId(),
						this.getNewsType());
			}
			break;
		case R.id.iv_bottom_bar_change_to_toolbar:
			// The toggle icon is not gated by isNewsLoaded; it swaps the comment row for the
			// toolbar through the slide animation.
			this.animateBottomBarSwitch(commentLayout, toolbarBar);
			break;
		case R.id.tvp_bottom_bar_change_to_keyboard:
			if (this.isNewsLoaded()) {
				// The dialog is created once on first use and reused on later taps until onDestroy
				// clears it.
				if (this.commentDialog == null) {
					commentDialog = new CommentDialog(activity,
							new BackCommentSubmitListener(this));
				}
				commentDialog.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Drops the web view's bottom margin first, then slides the bottom bar down by the gap between
	 * its top and the screen bottom over 120 ms. For example, a 1920 px screen and a bar top of
	 * 1776 give a 144 px slide. fillAfter keeps the bar in its end position, and the listener
	 * receives both views, that distance and the saved margin.
	 */
	private void animateBottomBarSwitch(final View fromView, final View toView) {
		MarginLayoutParams bottomMarginParams = (MarginLayoutParams) webView
				.getLayoutParams();
		int oldBottomMargin = bottomMarginParams.bottomMargin;
		bottomMarginParams.bottomMargin = 0;
		webView.setLayoutParams(bottomMarginParams);

		TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
				AppContext.screenHeight - bottomBar.getTop());
		anim.setDuration(120);
		anim.setInterpolator(new AccelerateInterpolator());
		anim.setFillAfter(true);
		anim.setAnimationListener(new ViewSwitchAnimationListener(this,
				fromView, toView,  AppContext.screenHeight
						- bottomBar.getTop(), oldBottomMargin));
		bottomBar.startAnimation(anim);
	}

	/**
	 * An empty text only shows a toast, and nothing is sent. user_id is added only when logged in,
	 * and the loading state is shown before the POST.
	 */
	void submitComment(EditText et) {
		if (this.isNewsLoaded()) {
			String reviewContent = et.getText().toString();
			if (StringUtils.isEmpty(reviewContent)) {
				ViewInject.toast("请输入评论内容!");
			} else {
				HttpParams params = new HttpParams();
				if (AppContext.getInstance().isLoggedIn())
					params.put("user_id", AppContext.getInstance()
							.getLoginUserId());
				params.put("id", this.newsId);
				params.put("type", this.newsType);
				params.put("content", reviewContent);

				this.loadingLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				getHttpHelper().post("https://api-ssl.newsapp.example/v2/index.php/review/comment", params,
						new BackCommentPostCallback(this, activity,
								NetBean.class, et));

			}
		}
	}

	// bit 0: no bottom margin, bit 1: no top margin, bit 2: full screen
	public void applyWindowFlags(int windowFlags) {
		// The flags are cast to byte, so only the low 8 bits count. For example, 5 (binary 101)
		// gives no bottom margin, a title-bar-height top margin and full screen. Each clear bit
		// restores the default margin from dimens.
		if (BitFlagUtils.getBit((byte) windowFlags, 0) == 1) {
			MarginLayoutParams bottomMarginParams = (MarginLayoutParams) webView
					.getLayoutParams();
			bottomMarginParams.bottomMargin = 0;
			webView.setLayoutParams(bottomMarginParams);
		} else {
			MarginLayoutParams bottomMarginParams = (MarginLayoutParams) webView
					.getLayoutParams();
			bottomMarginParams.bottomMargin = (int) getResources()
					.getDimension(R.dimen.bottombar_height);
			webView.setLayoutParams(bottomMarginParams);
		}

		if (BitFlagUtils.getBit((byte) windowFlags, 1) == 1) {
			MarginLayoutParams topMarginParams = (MarginLayoutParams) webView
					.getLayoutParams();
			topMarginParams.topMargin = 0;
			webView.setLayoutParams(topMarginParams);
		} else {
			MarginLayoutParams topMarginParams = (MarginLayoutParams) webView
					.getLayoutParams();
			topMarginParams.topMargin = (int) getResources().getDimension(
					R.dimen.titlebar_height);
			webView.setLayoutParams(topMarginParams);
		}

		// Full screen sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS together, and the other
		// branch clears both.
		if (BitFlagUtils.getBit((byte) windowFlags, 2) == 1) {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * Set by starNews before a favorite request is scheduled; while it is true, further taps
	 * return -2 and schedule nothing.
	 */
	boolean isRequesting = false;

	// Returns -1 when not loaded, -2 when busy, 0 when login is needed,
	// 1 when removing the favorite and 2 when adding it
	public int starNews() {
		if (!this.isNewsLoaded()) {
			return -1;
		}

		// The favorite state is read from the star button's selected state, not from the loaded
		// news.
		boolean starred = starButton.isSelected();

		if (this.isRequesting) {
			return -2;
		}

		// Removing a favorite skips the login check, and only adding one sends the user to log in.
		if (starred) {
			this.isRequesting = true;
			this.loadingLayout.showMessage(EmptyLayout.NETWORK_LOADING, "正在发送请求...");
			// The request runs after a 500 ms delay on the main handler while the loading message
			// stays shown.
			mainHandler.postDelayed(new BackFavoriteRemoveTask(this), 500);
			return 1;
		} else {
			if (!AppContext.getInstance().isLoggedIn()) {
				startLoginForResult(activity, 3);
				return 0;
			} else {
				this.isRequesting = true;
				this.loadingLayout.showMessage(EmptyLayout.NETWORK_LOADING, "正在发送请求...");
				mainHandler.postDelayed(new BackFavoriteAddTask(this), 500);
				return 2;
			}
		}
	}

	/**
	 * Posts the id and type, plus user_id when logged in, to the favorite endpoint; unfavoriteNews
	 * does the same against the remove endpoint.
	 */
	final void favoriteNews() {
		HttpParams params = new HttpParams();
		if (AppContext.getInstance().isLoggedIn())
			params.put("user_id", AppContext.getInstance().getLoginUserId());
		params.put("id", this.newsId);
		params.put("type", this.newsType);
		getHttpHelper().post("https://api-ssl.newsapp.example/v2/index.php/favorite", params,
				new BackFavoriteAddCallback(this, activity, NetBean.class));
	}

	final void unfavoriteNews() {
		HttpParams params = new HttpParams();
		if (AppContext.getInstance().isLoggedIn())
			params.put("user_id", AppContext.getInstance().getLoginUserId());
		params.put("id", this.newsId);
		params.put("type", this.newsType);
		getHttpHelper().post("https://api-ssl.newsapp.example/v2/index.php/favorite/remove", params,
				new BackFavoriteRemoveCallback(this, activity, NetBean.class));
	}

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public int getNewsType() {
		return newsType;
	}

	public void setNewsType(int newsType) {
		this.newsType = newsType;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_news);
	}

	private RewardDialog rewardDialog;

	private ActionDialog actionDialog;

	/**
	 * The reward dialog is created on the first tap after the news has loaded and reused after
	 * that.
	 */
	@Override
	protected void onRightClick() {
		if (this.isNewsLoaded()) {
			if (this.rewardDialog == null) {
				this.rewardDialog = new RewardDialog(activity);
			}
			this.rewardDialog.show();
		}
	}

	/**
	 * Resumes the web view and starts the analytics page; onPause reverses both in the same order.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		LswbWebView.resume(webView);

		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();

		LswbWebView.pause(webView);

		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(activity);
	}

	/**
	 * Dismisses and drops each dialog that was created, releases the web view and stops shake
	 * detection, which does nothing if detection was never started.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (this.actionDialog != null) {
			this.actionDialog.dismiss();
			this.actionDialog = null;
		}

		if (this.rewardDialog != null) {
			this.rewardDialog.dismiss();
			this.rewardDialog = null;
		}

		if (this.commentDialog != null) {
			this.commentDialog.dismiss();
			this.commentDialog = null;
		}

		LswbWebView.release(webView);
		stopShakeDetection();
	}

	public void loadNews() {
		HttpParams params = new HttpParams();
		if (AppContext.getInstance().isLoggedIn())
			params.put("user_id", AppContext.getInstance().getLoginUserId());
		params.put("id", this.getNewsId());

		// Type 2 uses the subject endpoint, and every other type uses the news endpoint.
		String url = 2 == this.getNewsType() ? "https://api-ssl.newsapp.example/v2/index.php/subject/get_content"
				: "https://api-ssl.newsapp.example/v2/index.php/news/get_content";

		loadingLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		getHttpHelper().post(url, params, new BackNewsInfoCallback(this, activity, News.class));
	}

	/**
	 * Null until a response is assigned; isNewsLoaded, getNetBean and getNewsBean read it.
	 */
	News.NewsBean news = null;

	public News.NewsBean getNewsBean() {
		return this.news;
	}

	private int pendingAction = 0;
	private int pendingType = 0;

	/**
	 * luckDraw posts to the draw endpoint, and queryLuckDraw to the info endpoint with the same
	 * parameters.
	 */
	public void luckDraw(int id, JsCallback success, JsCallback error) {
		requestLuckDraw(id, true, success, error);
	}

	public void queryLuckDraw(int id, JsCallback success, JsCallback error) {
		requestLuckDraw(id, false, success, error);
	}

	private void requestLuckDraw(int id, boolean draw, JsCallback success,
			JsCallback error) {
		// When logged out, the method opens login with request code 4 and invokes neither
		// callback; onActivityResult acts only on code 3.
		if (!AppContext.getInstance().isLoggedIn()) {
			startLoginForResult(activity, 4);
		} else {
			HttpParams params = new HttpParams();
			params.put("id", id);

			params.put("user_id", AppContext.getInstance().getLoginUserId());

			String url = draw ? "https://api-ssl.newsapp.example/v2/index.php/choujiang/luckdraw_handle"
					: "https://api-ssl.newsapp.example/v2/index.php/choujiang/get_info";

			// The callback is constructed with the error callback before the success callback.
			getHttpHelper().post(
					url,
					params,
					new BackRedPacketCallback(this, activity,
							RedPacket.class, error, success));
		}
	}

	/**
	 * Cleared by startShakeDetection and set on each detected shake, so only one shake is reported
	 * per reset.
	 */
	boolean shakeTriggered = false;

	private SensorManager sensorManager;
	private Sensor shakeSensor;
	private Vibrator vibrator;
	private SoundPool soundPool;
	private JsCallback shakeCallback;
	/**
	 * Key 1 maps to the sample id that SoundPool returns for the reward sound.
	 */
	private Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

	/**
	 * The callback is kept alive and stored, and the one-stream sound pool is created, only when
	 * an accelerometer exists; without one, no shake is ever reported.
	 */
	public void startShakeDetection(JsCallback callback) {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if (sensorManager != null)
			shakeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (shakeSensor != null) {
			sensorManager.registerListener(this, shakeSensor,
					SensorManager.SENSOR_DELAY_GAME);
			callback.setKeepAlive(true);
			shakeCallback = callback;

			// Initialize sound pool, releasing the one of an earlier start
			if (soundPool != null) {
				soundPool.release();
			}
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
			soundIds.put(1, soundPool.load(activity, R.raw.reward_sound, 1));
		}
		shakeTriggered = false;
	}

	public void stopShakeDetection() {
		// unregisterListener(this) removes this listener from every sensor it was registered on.
		if (shakeSensor != null && sensorManager != null) {
			sensorManager.unregisterListener(this);
		}

		// Release sound pool
		if (soundPool != null) {
			soundPool.release();
		}
	}

	private long lastSensorTime;
	private float lastAccelX;
	private float lastAccelY;
	private float lastAccelZ;

	/**
	 * Scales playback to the music stream's own volume; for example, a current volume of 7 out of
	 * a maximum of 15 plays at about 0.47 on both channels, with priority 1, no loop and normal
	 * rate. Sensor events arrive only after startShakeDetection has created the pool.
	 */
	private void playRewardSound() {
		AudioManager audioMgr = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		float audioCurrentVolume = audioMgr
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float audioMaxVolume = audioMgr
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = audioCurrentVolume / audioMaxVolume;
		soundPool.play(soundIds.get(1), volume, volume, 1, 0, 1f);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Readings closer than 50 ms apart are ignored, and the deltas are taken against the last
		// accepted reading.
		long currentSensorTime = System.currentTimeMillis();
		long elapsedTime = currentSensorTime - lastSensorTime;
		if (elapsedTime >= 50) {
			lastSensorTime = currentSensorTime;
			float accelX = event.values[0];
			float accelY = event.values[1];
			float accelZ = event.values[2];
			float deltaX = accelX - lastAccelX;
			float deltaY = accelY - lastAccelY;
			float deltaZ = accelZ - lastAccelZ;
			lastAccelX = accelX;
			lastAccelY = accelY;
			lastAccelZ = accelZ;
			// The value is the change in acceleration (m/s²) divided by the elapsed milliseconds,
			// times 100. At 50 ms this needs a change of at least 22.5 to reach 45; a change of
			// (3, 4, 0), which is 5, over 100 ms gives only 5. The first reading compares against
			// zero and a time of 0, so its huge elapsed time keeps the value near 0.
			double accelRatio = Math.sqrt((deltaX * deltaX + deltaY * deltaY
					+ deltaZ * deltaZ))
					/ elapsedTime * 100;
			// Fires only while activityState is STATE_RESUME. shakeTriggered blocks repeats until the
			// delayed task runs 1000 ms later.
			if (activityState == STATE_RESUME
					&& accelRatio >= 45 && !shakeTriggered) {
				shakeTriggered = true;

				// Play sound
				playRewardSound();

				// Vibrate
				vibrator.vibrate(300L);

				// Trigger javascript event
				shakeCallback.invoke();

				// Reset shake trigger
				mainHandler.postDelayed(new ResetBackFlagTask(this), 1000);
			}
		}
	}

	/**
	 * Required by SensorEventListener; accuracy changes need no action here.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
