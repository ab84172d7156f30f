/*
 * Base for the app's screens. onCreate hides the title bar, locks portrait, starts analytics and
 * push, and exits the activity stack if the package name is not the expected one. It provides
 * navigation helpers that send news, subjects and URLs to native screens or the browser, and it
 * routes login-gated screens through LoginActivity with callback details. It owns one progress
 * dialog and a main-thread handler, and both are cleaned up in onDestroy.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.utils.DialogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseActivity extends MyActivity {

    protected PushAgent pushAgent;

    /**
     * Bound to the main looper, so anything posted runs on the UI thread; pending work is dropped
     * in onDestroy.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * At most one dialog exists; showProgressMessage reuses it and dismissProgress nulls it so the
	 * next show builds a new one.
	 */
	private ProgressDialog progressDialog;

    /**
     * Set in onCreate; all dialog methods do nothing while it is false.
     */
    private boolean isActive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, which is why this
        // precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isActive = true;
		super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Removes saved support-fragment state so fragments are created fresh instead of being
            // restored after process death.
            savedInstanceState.remove("android:support:fragments");
        }
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        pushAgent = PushAgent.getInstance(AppContext.getInstance());
        pushAgent.onAppStart(); // 友盟推送

        if (!"com.caltemex.liaoshen".equals(getApplication().getPackageName())) {
            // Any copy running under a different package name tears down the whole activity stack
            // right after creation.
            org.kymjs.kjframe.ui.KJActivityStack.create().appExit((Context) activity);
        }
	}

    public void openComment(Context context, int id, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", id);
        bundle.putInt("news_type", type);
        // The context must be a MyActivity, or the cast throws ClassCastException.
        launchActivity((MyActivity) context, CommentActivity.class, bundle);
    }

    public void openRedPacket(Activity activity, int redPacketId, String shareTitle, String shareUrl, String shareImage, int newsId, int newsType) {
        Bundle bundle = new Bundle();
        bundle.putInt("redPacketId", redPacketId);
        bundle.putString("redPacketShareTitle", shareTitle);
        bundle.putString("redPacketShareUrl", shareUrl);
        bundle.putString("redPacketShareImage", shareImage);
        bundle.putInt("redPacketNewsId", newsId);
        bundle.putInt("redPacketNewsType", newsType);
        // The red packet screen is login-gated; without a login the bundle travels through
        // LoginActivity.
        startActivityChecked(activity, RedPacketActivity.class, bundle);
    }

    public void openContentByType(Context context, int newsId, int newsType, int subjectId, int outUrlMask, String url) {
        // 判断是本地文件还是远程页面
        if (outUrlMask == 1 && !org.kymjs.kjframe.utils.StringUtils.isEmpty(url)) {
            ((BaseActivity) context).openUrl(null, url);
        } else if (newsType == 2 && subjectId > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("subject_id", subjectId);
            launchActivity((MyActivity) context, SubjectActivity.class, bundle);
        } else {
            openNews(context, newsId, 1, outUrlMask, url);
        }
    }

    public void openNews(Context context, int newsId, int newsType, int outUrlMask, String url) {
        // 判断是本地文件还是远程页面
        if (outUrlMask == 1 && !org.kymjs.kjframe.utils.StringUtils.isEmpty(url)) {
            ((BaseActivity) context).openUrl(null, url);
        } else {
            // 类型只取1或2，其余按1处理
            int type = newsType == 2 || newsType == 1 ? newsType
                    : 1;

            Bundle bundle = new Bundle();
            bundle.putInt("news_id", newsId);
            bundle.putInt("news_type", type);
            launchActivity((MyActivity) context, NewsActivity.class, bundle);
        }
    }

    public void openUrl(String title, String url) {
        // The patterns are compiled on every call. A URL such as …/news/123.html matches the text
        // pattern, while …/news/123-2.html fails it because of the hyphen and matches the photo
        // pattern.
        Pattern textPattern = Pattern.compile("http://m\\.newsportal\\.example/news/(\\d+)\\.html", Pattern.CASE_INSENSITIVE);
        Pattern photoPattern = Pattern.compile("http://m\\.newsportal\\.example/news/(\\d+)\\-2\\.html", Pattern.CASE_INSENSITIVE);
        Matcher textMatcher = textPattern.matcher(url);
        Matcher photoMatcher = photoPattern.matcher(url);
        if (textMatcher.find()) {
            // The group holds only digits, but a number beyond int range makes Integer.valueOf
            // throw NumberFormatException.
            int newsId = Integer.valueOf(textMatcher.group(1)).intValue();
            // Mask 0 and a null URL keep openNews from routing back into openUrl.
            openNews(activity, newsId, 1, 0, null);
        } else if (photoMatcher.find()) {
            int newsId = Integer.valueOf(photoMatcher.group(1)).intValue();
            openNews(activity, newsId, 2, 0, null);
        } else {
            Intent intent = new Intent(activity, BrowserActivity.class);
            // The title may be null; BrowserActivity then falls back to the app name.
            intent.putExtra(BrowserActivity.EXTRA_BROWSER_TITLE, title);
            intent.putExtra(BrowserActivity.EXTRA_BROWSER_URL, url);
            startIntent(activity, intent);
        }
    }

    public void openActiveDetail(int activeId) {
        // The detail screen opens without a login check.
        Intent intent = new Intent(activity, ActiveDetailActivity.class);
        intent.putExtra(ActiveDetailActivity.EXTRA_ACTIVE_ID, activeId);
        startIntent(activity, intent);
    }

    protected void startActivityChecked(Activity activity, Class<?> clazz) {
        startActivityChecked(activity, clazz, null);
    }

    /**
     * With a login, the screen opens directly. Otherwise LoginActivity receives callback type
     * ACTIVITY, the target's canonical class name, and the original extras nested under "bundle".
     */
    protected void startActivityChecked(Activity activity, Class<?> clazz, Bundle bundle) {
        if (AppContext.getInstance().isLoggedIn()) {
            if (bundle != null) {
                launchActivity(activity, clazz, bundle);
            } else {
                launchActivity(activity, clazz);
            }
        } else {
            Bundle loginBundle = new Bundle();
            loginBundle.putString(LoginActivity.EXTRA_CALLBACK_TYPE, "ACTIVITY");
            loginBundle.putString(LoginActivity.EXTRA_CALLBACK_NAME, clazz.getCanonicalName());
            if (bundle != null) {
                loginBundle.putBundle("bundle", bundle);
            }
            launchActivity(activity, LoginActivity.class, loginBundle);
        }
    }

    /**
     * The activity argument only builds the Intent; the result returns to this activity, and
     * requestCode is also put in the extras as EXTRA_CALLBACK_CODE.
     */
    public void startLoginForResult(Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(LoginActivity.EXTRA_CALLBACK_TYPE, "FUNCTION");
        bundle.putInt(LoginActivity.EXTRA_CALLBACK_CODE, requestCode);
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void startMemberForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MemberActivity.class);
        startActivityForResult(intent, requestCode);
    }

	public void dismissProgress() {
        if (isActive && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 显示加载对话框
	 * 
	 */
	public ProgressDialog showLoadingDialog() {
		return showProgressById(R.string.data_loading);
	}

	/**
	 * 显示加载对话框指定对话框
	 * 
	 */
	public ProgressDialog showProgressById(int messageId) {
		return showProgressMessage(getString(messageId));
	}

	/**
	 * 显示加载对话框指定对话框
	 * 
	 */
	public ProgressDialog showProgressMessage(String message) {
        // A dialog that already exists gets the new message before it is shown again; null is
        // returned while inactive or if creation failed.
        if (isActive) {
            if (progressDialog == null) {
    			progressDialog = DialogUtils.createProgressDialog(this, message);
            }
            if (progressDialog != null) {
                progressDialog.setMessage(message);
                progressDialog.show();
            }
            return progressDialog;
        } else {
            return null;
        }
	}

	public void updateProgressMessage(String message) {
        if (isActive && progressDialog != null) {
            progressDialog.setMessage(message);
        }
	}

    /* getters */

    public Handler getMainHandler() {
        return mainHandler;
    }

    /* life cycle */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        if (mainHandler != null) {
            // A null token removes every pending callback and message, so delayed posts cannot run
            // against a destroyed screen.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
}
