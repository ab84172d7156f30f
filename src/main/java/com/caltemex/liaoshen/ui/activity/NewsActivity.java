/*
 * NewsActivity shows one article or subject, chosen by id and type from the intent, in a web view
 * with a JS bridge, and runs the bottom-bar actions on it: like, favorite, share and comment.
 * initData reads the extras and builds the two like helpers, then initViews configures the web
 * view and calls loadContent, which posts the content request to NewsInfoCallback. Most actions
 * check isContentReady, which needs the news bean to be present with code 0. Favorites are guarded
 * by the requesting flag and sent through delayed tasks on mainHandler. Shake detection listens to
 * the accelerometer and fires the page's callback once per trigger, with sound and vibration.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.News;
import com.caltemex.liaoshen.bean.RedPacket;
import com.caltemex.liaoshen.ui.dialog.ActionDialog;
import com.caltemex.liaoshen.ui.dialog.CommentDialog;
import com.caltemex.liaoshen.ui.dialog.RewardDialog;
import com.caltemex.liaoshen.utils.ArticleLikeHelper;
import com.caltemex.liaoshen.utils.BitFlagUtils;
import com.caltemex.liaoshen.webview.JsBridgeChromeClient;
import com.caltemex.liaoshen.webview.JsCallback;
import com.caltemex.liaoshen.webview.LswbWebView;
import com.caltemex.liaoshen.webview.NewsAJI;
import com.caltemex.liaoshen.webview.NewsWebListener;
import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.wxapi.ShareHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpParams;

/**
 * Acts as its own accelerometer listener, and as the NewsWebListener that exposes the loaded bean
 * and views to the web layer.
 */
public class NewsActivity extends SwipeBackActivity implements SensorEventListener, NewsWebListener {
	public static final String TAG = NewsActivity.class.getSimpleName();
	public static final String NEWS_ID_KEY = "news_id";
	public static final String NEWS_TYPE_KEY = "news_type";
    /**
     * Passed with NewsAJI.class to JsBridgeChromeClient when the web view is configured in
     * initViews.
     */
    public static final String AJI_TYPE = "AJI";
    
	/**
	 * Stays 0 when the intent has no id extra, because Bundle.getInt returns 0 for a missing key.
	 */
	private int newsId = 0;
	/**
	 * Type 2 selects the subject endpoint in loadContent, and type 1 gives the short share URL.
	 * likeArticle reads the type as a 1-based index into LikeType.
	 */
	private int newsType = 1;
	private String newsTitle;
	private String imageUrl;
	
	@org.kymjs.kjframe.ui.BindView(id = R.id.wv_news_webview) LswbWebView webView;
	@org.kymjs.kjframe.ui.BindView(id = R.id.el_news_loading) EmptyLayout loadingLayout;
	@org.kymjs.kjframe.ui.BindView(id = R.id.iv_bottom_bar_back, click = true) private ImageView backView;
	@org.kymjs.kjframe.ui.BindView(id = R.id.iv_bottom_bar_share, click = true) private ImageView shareView;
	@org.kymjs.kjframe.ui.BindView(id = R.id.iv_bottom_bar_review, click = true) ImageView reviewView;
	@org.kymjs.kjframe.ui.BindView(id = R.id.iv_bottom_bar_favor, click = true) ImageView favorView;
	@org.kymjs.kjframe.ui.BindView(id = R.id.iv_bottom_bar_like, click = true) ImageView likeView;
	private ActionDialog optionsDialog;
	/**
	 * Stays null until content arrives; isContentReady treats a null bean, or one with a nonzero
	 * code, as not ready.
	 */
	News.NewsBean news = null;
	
	private ArticleLikeHelper likeHelper = null;
	public ArticleLikeHelper favorHelper = null;
	
	/** 收藏请求是否正在进行 */
	boolean requesting = false;
	
	/** 摇一摇相关 */
	private SensorManager sensorManager;
	// 震动
	private Vibrator vibrator;
	// 传感器是否可用
	private Sensor shakeSensor;
	private RewardDialog menuDialog;
	private CommentDialog reviewDialog;
	/** 摇一摇回调 */
	private JsCallback shakeCallback;
	/** 声音相关 */
	// 加载音频资源
	private SoundPool soundPool;
	/**
	 * Holds a single entry under key 1: the id that SoundPool.load returned for the reward sound.
	 */
	private Map<Integer, Integer> soundIds = new HashMap<>();
	/**
	 * Holds the time of the last processed sensor event; it drives the 50 ms throttle and is the
	 * divisor of the speed formula.
	 */
	private long lastShakeTime;
	/**
	 * Baseline for the deltas; the first reading is compared against 0 on every axis.
	 */
	private float lastX;
	private float lastY;
	private float lastZ;
	
	JsCallback jsCallback = null;
	public JsCallback getJsCallback() {
		return jsCallback;
	}
	public void setJsCallback(JsCallback callback) {
		jsCallback = callback;
	}
	
	
	/**
	 * Returns the same bean as getNewsBean, so it is null before content has loaded.
	 */
	@Override
	public NetBean getNetBean() {
		return news;
	}

	public ImageView getLikeView() {
		return likeView;
	}

	public ImageView getFavorView() {
		return favorView;
	}

	public EmptyLayout getEmptyLayout() {
		return loadingLayout;
	}
	
	public LswbWebView getWebView() {
		return webView;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 3:
				toggleFavor();
				break;
			case 7:
				likeArticle();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void initData() {
		super.initData();
		
		// newsType is read after the id and falls back to its current value, so the id extra has
		// to be read with no default of its own.
		Bundle bundle = getIntent().getExtras();
		// A missing type extra keeps the field default of 1 (news).
		setNewsId(bundle.getInt(NEWS_ID_KEY));
		setNewsType(bundle.getInt(NEWS_TYPE_KEY, newsType));
		// likeHelper reports through NewsLikeCallback, while favorHelper uses ArticleLikeForwarder
		// and the two-argument constructor.
		likeHelper = new ArticleLikeHelper((BaseActivity)activity, new NewsLikeCallback(this), true);
		favorHelper = new ArticleLikeHelper((BaseActivity)activity, new ArticleLikeForwarder(this));
	}
	
	@Override
	public void initViews() {
		super.initViews();
		// Tapping the loading or error layout runs RetryClickListener with this activity.
		loadingLayout.setOnLayoutClickListener(new RetryClickListener(this));
		// The default font size comes from the app's stored properties, and the content request
		// follows right after the web view is set up.
		LswbWebView.configureSettings(webView, null, new JsBridgeChromeClient(AJI_TYPE, NewsAJI.class))
			.setDefaultFontSize(AppContext.getInstance().getAppProperties().getFontsize());
		loadContent();
	}
	
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
	
	public String getNewsTitle() {
		return newsTitle;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public boolean isContentReady() {
		return (null != news && news.getCode() == 0);
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.iv_bottom_bar_back:
			activity.finish();
			break;
			
		case R.id.iv_bottom_bar_like:
			likeArticle();
			break;

		case R.id.iv_bottom_bar_share:
			// Share and review need loaded content; like and favor do their own readiness check
			// inside the called methods.
			if(isContentReady()) shareNews(); 
			break;

		case R.id.iv_bottom_bar_review:
			if(isContentReady()) {
				if(null == reviewDialog) {
					// The dialog is created on first use and reused on later taps; onDestroy
					// dismisses it.
					reviewDialog = new CommentDialog(activity, new CommentSubmitListener(this));
				}
				reviewDialog.show();
			}
			break;

		case R.id.iv_bottom_bar_favor:
			toggleFavor();
			break;
		default:
			break;
		}
	}

	/**
	 * Empty text only shows a toast. Otherwise it posts id, type and content, adding user_id only
	 * when logged in, and shows the loading layout first. The EditText goes to CommentPostCallback
	 * with the request.
	 */
	void submitComment(EditText editText) {
		if(isContentReady()) {
			String commentText = editText.getText().toString();
			if(org.kymjs.kjframe.utils.StringUtils.isEmpty(commentText)) {
				org.kymjs.kjframe.ui.ViewInject.toast("请输入评论内容!");
			} else {
				HttpParams params = new HttpParams();
				if(AppContext.getInstance().isLoggedIn())
					params.put("user_id", AppContext.getInstance().getLoginUserId());
				params.put("id", newsId);
				params.put("type", newsType);
				params.put("content", commentText);
				loadingLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				getHttpHelper().post("https://api-ssl.newsportal.example/v2/index.php/review/comment", params,
						new CommentPostCallback(this, activity, NetBean.class, editText));
			}
		}
	}

	/**
	 * windowFlags is cast to a byte, so only its low 8 bits count, and bits 0 to 2 are read. Each
	 * else branch restores the default margin or window flag, so passing 0 undoes earlier calls.
	 * Example: 5 (binary 101) sets the bottom margin to 0, sets the top margin to titlebar_height
	 * and turns on fullscreen.
	 */
	public void applyWindowFlags(int windowFlags) {
		// bit 0: hide bottom bar
		if(BitFlagUtils.getBit((byte)windowFlags, 0) == 1) {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
			layoutParams.bottomMargin = 0;
			webView.setLayoutParams(layoutParams);
		} else {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
			layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.bottombar_height);
			webView.setLayoutParams(layoutParams);
		}
		
		// bit 1: hide titlebar
		if(BitFlagUtils.getBit((byte)windowFlags, 1) == 1) {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
			layoutParams.topMargin = 0;
			webView.setLayoutParams(layoutParams);
		} else {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
			layoutParams.topMargin = (int) getResources().getDimension(R.dimen.titlebar_height);
			webView.setLayoutParams(layoutParams);
		}
		
		// bit 2: hide statusbar
		if(BitFlagUtils.getBit((byte)windowFlags, 2) == 1) {
			WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
	        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
	        this.getWindow().setAttributes(attrs);
	        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(attrs);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * @return -1 内容未就绪, -2 请求进行中, 0 需要登录, 1 取消收藏, 2 添加收藏
	 */
	public int toggleFavor() {
		int result = 1;
		// result starts at 1, which the remove path keeps. -1 means content is not ready and -2
		// means a request is pending.
		if(!isContentReady()) result = -1;
		else {
			// A selected favor icon means the article is already favorited, so a tap takes the
			// remove path.
			boolean selected = favorView.isSelected();
				if(requesting) result = -2;
				else {
					if(selected){//remove favorite
						requesting = true;
						// requesting is set and the loading layout shown before the 500 ms delay,
						// so repeated taps in that time return -2.
						loadingLayout.setErrorType(EmptyLayout.NETWORK_LOADING, "正在发送请求...");
						mainHandler.postDelayed(new FavoriteRemoveTask(NewsActivity.this), 500);
					}else{//add to favorite
						if(AppContext.getInstance().isLoggedIn()) {
							requesting = true;
							loadingLayout.setErrorType(EmptyLayout.NETWORK_LOADING, "正在发送请求...");
							mainHandler.postDelayed(new FavoriteAddTask(NewsActivity.this), 500);
							result = 2;
						} else {
							// A logged-out add starts login with request code 3; onActivityResult
							// calls toggleFavor again when it succeeds.
							result = 0;
							startLoginForResult(activity, 3);
						}
					}
				}
			
		}
		return result;
	}
	
	/** 收藏文章(添加到收藏) */
	final void addFavorite() {
		// The add request sends user_id only when logged in, then id and type, and its response
		// goes to FavoriteAddCallback.
		HttpParams params = new HttpParams();
		if(AppContext.getInstance().isLoggedIn())
			params.put("user_id", AppContext.getInstance().getLoginUserId());
		params.put("id", newsId);
		params.put("type", newsType);
		getHttpHelper().post("https://api-ssl.newsportal.example/v2/index.php/favorite", params, new FavoriteAddCallback(NewsActivity.this, activity, NetBean.class));
	}
	
	/** 收藏文章(从收藏中移除) */
	final void removeFavorite() {
		// The remove request sends the same fields as addFavorite, to the remove endpoint, with
		// FavoriteRemoveCallback.
		HttpParams params = new HttpParams();
		if(AppContext.getInstance().isLoggedIn())
			params.put("user_id", AppContext.getInstance().getLoginUserId());
		params.put("id", newsId);
		params.put("type", newsType);
		getHttpHelper().post("https://api-ssl.newsportal.example/v2/index.php/favorite/remove", params, new FavoriteRemoveCallback(NewsActivity.this, activity, NetBean.class));
	}
	
	/**
	 * The current selected state of the icon is passed so the helper can choose between like and
	 * unlike. newsType must lie between 1 and the number of LikeType constants: type 1 maps to
	 * values()[0].
	 */
	public void likeArticle() {
		if(isContentReady())
			likeHelper.setLike(likeView.isSelected(), newsId, ArticleLikeHelper.LikeType.values()[newsType - 1]);
	}

	private void shareNews() {
		org.kymjs.kjframe.utils.KJLoger.debug("share title:" + newsTitle + ",share_url:" + getShareUrl());
		// A fixed default image is shared when imageUrl is null or empty.
		ShareHelper.share(this, newsTitle, 
				getShareUrl(), 
				org.kymjs.kjframe.utils.StringUtils.isEmpty(imageUrl) ? "http://static.newsportal.example/img/wx_share.png" : imageUrl, newsId, newsType);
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

	/**
	 * For example, id 42 with type 1 gives ".../news/42.html", and with type 2 gives
	 * ".../news/42-2.html".
	 */
	public String getShareUrl() {
		return getNewsType() == 1 ? 
				"http://m.newsportal.example/news/" + getNewsId() + ".html" :
					"http://m.newsportal.example/news/" + getNewsId() + "-" + getNewsType() + ".html";
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_news);
	}
	
	@Override
	protected void setupTitleBar(ImageView backButton, ImageView menuButton,
			final TextView titleView) {
		super.setupTitleBar(backButton, menuButton, titleView);
		// The back button shows the logo at 36 dp high with wrap-content width, FIT_XY scaling and
		// adjusted bounds. The title text is hidden.
		backButton.setImageResource(R.drawable.titlebar_liaoshen_logo);
		ViewGroup.LayoutParams layoutParams = backButton.getLayoutParams();
		layoutParams.height = org.kymjs.kjframe.utils.DensityUtils.dip2px(activity, 36f);
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		backButton.setAdjustViewBounds(true);
		backButton.setLayoutParams(layoutParams);
		menuButton.setImageResource(R.drawable.titlebar_news_right_image);
		titleView.setVisibility(TextView.GONE);
	}

	@Override
	protected void onRightClick() {
		// The reward dialog opens only when content is ready; it is created once and reused.
		if(isContentReady()) {
			if(null == menuDialog) {
				menuDialog = new RewardDialog(activity);
			}
			menuDialog.show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The web view is resumed together with the analytics page start; onPause mirrors both
		// calls.
		LswbWebView.resume(webView);
		MobclickAgent.onPageStart(TAG); //统计页面
		MobclickAgent.onResume(activity);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LswbWebView.pause(webView);
		MobclickAgent.onPageEnd(TAG); //统计页面
		MobclickAgent.onPause(activity);
	}
	
	@Override
	protected void onDestroy() {
		// All three dialogs are dismissed and nulled before the web view is released and shake
		// detection is stopped.
		super.onDestroy();
		if(null != optionsDialog) {
			optionsDialog.dismiss();
			optionsDialog = null;
		}
		if(null != menuDialog) {
			menuDialog.dismiss();
			menuDialog = null;
		}
		if(null != reviewDialog) {
			reviewDialog.dismiss();
			reviewDialog = null;
		}
		LswbWebView.release(webView);
		
		stopShakeDetection();
	}
		
	/**
	 * Sends the device id and article id, plus user_id when logged in, to the subject endpoint for
	 * type 2 and to the news endpoint for any other type. NewsInfoCallback parses the response as
	 * News.
	 */
	public void loadContent() {
		HttpParams params = new HttpParams();
		if(AppContext.getInstance().isLoggedIn())
			params.put("user_id", AppContext.getInstance().getLoginUserId());
		params.put("imei", AppContext.getInstance().getUniqueDeviceId());
		params.put("id", getNewsId());
		
		String url = 2 == getNewsType() ? "https://api-ssl.newsportal.example/v2/index.php/subject/get_content" : "https://api-ssl.newsportal.example/v2/index.php/news/get_content";
		
		loadingLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		getHttpHelper().post(url, params, new NewsInfoCallback(this, activity, News.class));
	}
	
	public News.NewsBean getNewsBean() {
		return news;
	}
	
	public void drawRedPacket(int packetId, JsCallback successCallback, JsCallback failCallback) {
		requestRedPacket(packetId, true, successCallback, failCallback);
	}
	
	public void queryRedPacket(int packetId, JsCallback successCallback, JsCallback failCallback) {
		requestRedPacket(packetId, false, successCallback, failCallback);
	}

	/**
	 * When the user is logged out, login starts with request code 4 and neither JS callback runs.
	 * draw true posts to the lucky-draw endpoint and false to the info endpoint; RedPacketCallback
	 * takes the fail callback before the success callback.
	 */
	private void requestRedPacket(int packetId, boolean draw, JsCallback successCallback, JsCallback failCallback) {
		if(!AppContext.getInstance().isLoggedIn()) startLoginForResult(activity, 4);
		else {
			HttpParams params = new HttpParams();
			params.put("id", packetId);
			params.put("user_id", AppContext.getInstance().getLoginUserId());
			String serviceUrl = draw ? "https://api-ssl.newsportal.example/v2/index.php/choujiang/luckdraw_handle" : "https://api-ssl.newsportal.example/v2/index.php/choujiang/get_info";
			getHttpHelper().post(serviceUrl, params, 
					new RedPacketCallback(this, activity, RedPacket.class, failCallback, successCallback));
		}
	}
	
	/**
	 * If there is no sensor manager or accelerometer, nothing is registered and no sound is
	 * loaded. The trigger latch is still cleared at the end.
	 */
	public void startShakeDetection(JsCallback callback) {
	    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);// 感应器管理器
	    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if(null != sensorManager) shakeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if(null != shakeSensor) {
    	    sensorManager.registerListener(NewsActivity.this, 
    	    		shakeSensor, 
    	    		SensorManager.SENSOR_DELAY_GAME);
    	    // The callback is kept alive only when an accelerometer exists. Without one it is never
    	    // called and no sound is loaded.
    	    callback.setKeepAlive(true);
    	    shakeCallback = callback;
    	    
    	    // 开始加载音效资源; a pool of an earlier start is released first
    	    if(null != soundPool) soundPool.release();
    	    // The pool plays at most one stream at a time, on the music stream.
    	    soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
    	    soundIds.put(1, soundPool.load(activity, R.raw.reward_sound, 1));
        } 
        
        shakeTriggered = false;
	}
	
	public void stopShakeDetection() {
		if(null != shakeSensor && null != sensorManager) {
			sensorManager.unregisterListener(this);
		}
		
		if(null != soundPool) soundPool.release();
	}
	
	/**
	 * Scales playback to the current music volume. For example, volume 9 of a maximum of 15 gives
	 * 0.6 on both channels, with priority 1, no loop and normal rate.
	 */
	private void playShakeSound() {
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        float audioMAX = am.getStreamMaxVolume( AudioManager.STREAM_MUSIC );   
        float audioCurrent = am.getStreamVolume( AudioManager.STREAM_MUSIC );   
        float volumnRatio = audioCurrent/audioMAX;  
        soundPool.play(soundIds.get(1), volumnRatio, volumnRatio, 1, 0, 1);
	}
	
	/**
	 * Latch that lets each shake fire only once; onSensorChanged sets it and startShakeDetection
	 * clears it.
	 */
	boolean shakeTriggered = false;
	@Override
	public void onSensorChanged(SensorEvent event) {
	    long currentUpdateTime = System.currentTimeMillis();
	    long timeInterval = currentUpdateTime - lastShakeTime;
	    // Events less than 50 ms after the last processed one are dropped, so timeInterval is at
	    // least 50 in the formula.
	    if (timeInterval < 50) {
	    	return;
	    } 
	    
	    lastShakeTime = currentUpdateTime;
	
	    // 获得x,y,z坐标
	    float x = event.values[0];
	    float y = event.values[1];
	    float z = event.values[2];
	
	    // 获得x,y,z的变化值 
	    float deltaX = x - lastX;
	    float deltaY = y - lastY;
	    float deltaZ = z - lastZ;
	
	    lastX = x;
	    lastY = y;
	    lastZ = z;

	    // 计算加速度速率 
	    double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)/ timeInterval * 100;
	
	    // 达到速度阀值, 播放摇一摇提示音，发出震动，通知JS回调
	    if (mode == STATE_RESUME && speed >= 45 && !shakeTriggered) {
	        shakeTriggered = true;
	        playShakeSound();
	        vibrator.vibrate(300);
	        shakeCallback.invoke();
	        
	        // ResetNewsFlagTask is posted one second after the trigger.
	        mainHandler.postDelayed(new ResetNewsFlagTask(NewsActivity.this), 1000);
	    }
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
