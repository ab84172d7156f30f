/*
 * Native side of the JavaScript bridge for news pages. Each static method takes the calling
 * WebView and casts its context to the hosting activity, mostly NewsActivity. It then reads
 * activity or app state, drives activity UI, or sends an HTTP request whose callback object is
 * given the page's JsCallbacks. Requests go through getHttpHelper, and when it yields null nothing
 * is sent and no JsCallback runs. Most requests carry the record id, the device id as imei, and
 * user_id only for a logged-in user. handleVoteResponse and handleSignupResponse turn raw response
 * text into an error NetBean or a parsed bean.
 */
package com.caltemex.liaoshen.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.HttpHelper;
import com.caltemex.liaoshen.bean.LoginUser;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.NewsRelevantList;
import com.caltemex.liaoshen.bean.NewsReviewList;
import com.caltemex.liaoshen.bean.Signup;
import com.caltemex.liaoshen.bean.Vote;
import com.caltemex.liaoshen.ui.activity.BaseActivity;
import com.caltemex.liaoshen.ui.activity.ImagePreviewActivity;
import com.caltemex.liaoshen.ui.activity.NewsActivity;
import com.caltemex.liaoshen.ui.activity.U2PlayerActivity;
import com.caltemex.liaoshen.utils.ArticleLikeHelper;
import com.caltemex.liaoshen.utils.JsonUtils;
import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.widget.ScoreToast;
import com.caltemex.liaoshen.wxapi.ShareHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpParams;

public class NewsAJI extends BaseAJI {

	/**
	 * Returns null when there is no view, the activity is finishing, or it has no helper; every
	 * caller treats null as "skip the request".
	 */
	private static HttpHelper getHttpHelper(WebView webView) {
		if (webView == null)
			return null;
		// The cast throws ClassCastException if the view is hosted by any other activity type.
		NewsActivity acvt = (NewsActivity) webView.getContext();
		if (acvt == null || acvt.isFinishing()) {
			return null;
		}
		if (acvt.hasHttpHelper())
			return acvt.getHttpHelper();
		return null;
	}

	public static void close(WebView webView) {
		((NewsActivity) webView.getContext()).finish();
	}

	// bridge interface
	public static void showLoadingMask(WebView webView) {
		((NewsActivity) webView.getContext()).getEmptyLayout()
				.setErrorType(EmptyLayout.NETWORK_LOADING);
	}

	/**
	 * Same as the one-argument form, with custom text on the loading layout.
	 */
	public static void showLoadingMask(WebView webView, String text) {
		((NewsActivity) webView.getContext()).getEmptyLayout().setErrorTypeAndText(
				EmptyLayout.NETWORK_LOADING, text);
	}

	public static void hideLoadingMask(final WebView webView) {
		((NewsActivity) webView.getContext()).getEmptyLayout().setErrorType(
				EmptyLayout.HIDE_LAYOUT);
	}

	public static void showNoDataError(final WebView webView) {
		((NewsActivity) webView.getContext()).getEmptyLayout().setErrorType(
				EmptyLayout.NODATA);
	}

	public static void showToast(final WebView webView, final String msg) {
		org.kymjs.kjframe.ui.ViewInject.toast(webView.getContext(), msg);
	}

	public static void showScoreToast(final WebView view, final String msg,
			final int score) {
		ScoreToast.show(msg, score);
	}

	/**
	 * Both callbacks receive getNetBean(); only isContentReady decides which one is
	 * called.
	 */
	public static void getArticleContent(WebView webView,
			JsCallback successCallback, JsCallback errorCallback) {
		NewsActivity acvt = (NewsActivity) webView.getContext();
		if (acvt.isContentReady()) {
			successCallback.invoke(acvt.getNetBean());
		} else {
			errorCallback.invoke(acvt.getNetBean());
		}
	}

	public static void getComment(final WebView webView, int offset,
			final JsCallback successCallback, final JsCallback errJsCallback) {
		HttpHelper http = getHttpHelper(webView);
		if (http != null) {
			HttpParams params = new HttpParams();
			if (AppContext.getInstance().isLoggedIn()) {
				params.put("user_id", AppContext.getInstance().getLoginUserId());
			}
			NewsActivity acvt = (NewsActivity) webView.getContext();
			params.put("id", acvt.getNewsId());
			params.put("num", offset);
			params.put("type", acvt.getNewsType());
			params.put("imei", AppContext.getInstance().getUniqueDeviceId());
			// ReviewListCallback parses the reply as NewsReviewList and takes the error JsCallback
			// before the success one, the reverse of this method's parameter order.
			http.get("https://api-ssl.news-portal.example/v2/index.php/review/get_reviews",
					params, new ReviewListCallback(
					acvt, NewsReviewList.class, errJsCallback, successCallback));
		}
	}

	public static void getRelevant(final WebView webView, int offset,
			final JsCallback successCallback, final JsCallback errJsCallback) {
		HttpHelper http = getHttpHelper(webView);
		if (http != null) {
			HttpParams params = new HttpParams();
			if (AppContext.getInstance().isLoggedIn()) {
				params.put("user_id", AppContext.getInstance().getLoginUserId());
			}
			NewsActivity acvt = (NewsActivity) webView.getContext();
			params.put("id", acvt.getNewsId());
			params.put("num", offset);
			// Unlike getComment, no type or imei is sent; the callback again takes the error
			// JsCallback first.
			http.get("https://api-ssl.news-portal.example/v2/index.php/relevant/get_news_relevants",
					params,
					new RelevantListCallback(acvt, NewsRelevantList.class,
							errJsCallback, successCallback));
		}
	}

	public static String getUserID(WebView webView) {
		// An id that isEmpty rejects comes back as "", so the page always gets a string.
		String id = AppContext.getInstance().getLoginUserId();
		if (org.kymjs.kjframe.utils.StringUtils.isEmpty(id))
			return "";
		return id;
	}

	public static String getUserNickName(WebView webView) {
		String name = "";
		// getLoginUser is only read after isLoggedIn returns true; otherwise the name stays "".
		if (AppContext.getInstance().isLoggedIn()) {
			name = AppContext.getInstance().getLoginUser().getNick_name();
		}
		return name;
	}

	public static String getUserPhotoUrl(WebView webView) {
		String url = "";
		// Here the user is null-checked instead of calling isLoggedIn; a missing user or an empty
		// head image gives "".
		LoginUser user = AppContext.getInstance().getLoginUser();
		if (user != null && !org.kymjs.kjframe.utils.StringUtils.isEmpty(user.getHead_img())) {
			url = user.getHead_img();
		}
		return url;
	}

	// 获取设备信息
	public static String getDeviceID(WebView webView) {
		return AppContext.getInstance().getUniqueDeviceId();
	}

	public static String getPlatform(WebView webView) {
		return "android";
	}

	public static void getVote(WebView webView, int id,
			JsCallback successCallback, JsCallback errorCallback) {
		HttpHelper http = getHttpHelper(webView);
		if (http != null) {
			HttpParams params = new HttpParams();
			params.put("id", id);
			params.put("imei", AppContext.getInstance().getUniqueDeviceId());
			if (AppContext.getInstance().isLoggedIn()) {
				params.put("user_id", AppContext.getInstance().getLoginUserId());
			}
			final String path = "https://api-ssl.news-portal.example/v2/index.php/vote";
			// getVote sends a GET; submitVote POSTs to the /comment path. Both vote callbacks take
			// success before error.
			http.get(path, params, new VoteCallback(successCallback,
					errorCallback));
		}
	}

	public static void submitVote(WebView webView, int id, String option,
			JsCallback successCallback, JsCallback errorCallback) {
		// A single option is wrapped in a one-element array; putJoinedParams then sends it as
		// option_id unchanged.
		JSONArray options = new JSONArray();
		options.put(option);
		submitVote(webView, id, options, successCallback, errorCallback);
	}

	// 提交投票/问卷/抽奖结果
	public static void submitVote(WebView webView, int id, JSONArray options,
			JsCallback successCallback, JsCallback errorCallback) {
		HttpHelper http = getHttpHelper(webView);
		if (http != null) {
			HttpParams params = new HttpParams();
			params.put("id", id);
			params.put("imei", AppContext.getInstance().getUniqueDeviceId());
			if (AppContext.getInstance().isLoggedIn()) {
				params.put("user_id", AppContext.getInstance().getLoginUserId());
			}
			final String path = "https://api-ssl.news-portal.example/v2/index.php/vote/comment";

			// Several options are joined with commas into one option_id, e.g. ["3","5"] gives
			// option_id=3,5; an empty array sends no option_id.
			http.post(path, putJoinedParams("option_id", options, params),
					new VoteCommentCallback(successCallback, errorCallback));
		}
	}

	static void handleVoteResponse(String t,
			final JsCallback successCallback, JsCallback errorCallback) {
		// Empty text gives code -1001 without parsing. Otherwise a nonzero server code is copied
		// with its msg into a NetBean for the error callback, and code 0 sends the whole Vote bean
		// to the success callback.
		if (org.kymjs.kjframe.utils.StringUtils.isEmpty(t)) {
			org.kymjs.kjframe.utils.KJLoger.debug("返回空数据");
			NetBean err = new NetBean();
			err.setCode(-1001);
			err.setMsg("数据为空");
			errorCallback.invoke(err);
			return;
		}
		Vote bean = JsonUtils.parse(Vote.class, t);
		if (bean.getCode() != 0) {
			NetBean err = new NetBean();
			err.setCode(bean.getCode());
			err.setMsg(bean.getMsg());
			errorCallback.invoke(err);//后台提示
		} else {
			successCallback.invoke(bean);//前端提示
		}
	}

	/**
	 * Same flow as handleVoteResponse, but it parses Signup and uses its own empty-data message.
	 */
	static void handleSignupResponse(String t,
			final JsCallback successCallback, JsCallback errorCallback) {
		if (org.kymjs.kjframe.utils.StringUtils.isEmpty(t)) {
			org.kymjs.kjframe.utils.KJLoger.debug("返回空数据");
			NetBean err = new NetBean();
			err.setCode(-1001);
			err.setMsg("数据不存在");
			errorCallback.invoke(err);
			return;
		}
		Signup bean = JsonUtils.parse(Signup.class, t);
		if (bean.getCode() != 0) {
			NetBean err = new NetBean();
			err.setCode(bean.getCode());
			err.setMsg(bean.getMsg());
			errorCallback.invoke(err);//后台提示
		} else {
			successCallback.invoke(bean);//前端提示
		}
	}

	public static void getSignup(WebView webView, int id,
			JsCallback successCallback, JsCallback errorCallback) {
		HttpHelper http = getHttpHelper(webView);
		if (http != null) {
			HttpParams params = new HttpParams();
			params.put("id", id);
			params.put("imei", AppContext.getInstance().getUniqueDeviceId());
			if (AppContext.getInstance().isLoggedIn()) {
				params.put("user_id", AppContext.getInstance().getLoginUserId());
			}
			final String path = "https://api-ssl.news-portal.example/v2/index.php/signup";
			http.get(path, params,
					new SignupCallback(successCallback, errorCallback));
		}
	}

	/**
	 * Copies each top-level key of joptions as a string value; getString turns numbers and
	 * booleans into text, so {"age":3} becomes age=3. A key whose value cannot be read is skipped
	 * after its trace is printed.
	 */
	private static HttpParams toHttpParams(JSONObject joptions,
			HttpParams params) {
		if (params == null) {
			params = new HttpParams();
		}
		if (joptions != null) {
			Iterator<?> iterator = joptions.keys();
			while (iterator.hasNext()) {
				String key = iterator.next().toString();
				try {
					params.put(key, joptions.getString(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return params;
	}

	/**
	 * One element goes under the key itself; more go under indexed keys, e.g. ["a","b"] gives
	 * key[0]=a and key[1]=b. A null or empty array adds nothing, and unreadable elements are
	 * skipped.
	 */
	private static HttpParams putArrayParams(String key, JSONArray sarr,
			HttpParams params) {
		if (params == null) {
			params = new HttpParams();
		}
		if (sarr == null || sarr.length() == 0) {
			return params;
		}
		if (sarr.length() == 1) {
			try {
				String str = sarr.getString(0);
				params.put(key, str);
			} catch (Exception e) {
			}
		} else {
			for (int i = 0; i < sarr.length(); i++) {
				try {
					String str = sarr.getString(i);
					params.put((key + "[" + i + "]"), str);
				} catch (Exception e) {
				}
			}
		}
		return params;
	}

	/**
	 * Like putArrayParams, but several elements are joined into one comma-separated value under
	 * the plain key.
	 */
	private static HttpParams putJoinedParams(String key, JSONArray sarr,
			HttpParams params) {
		if (params == null) {
			params = new HttpParams();
		}
		if (sarr == null || sarr.length() == 0) {
			return params;
		}
		if (sarr.length() == 1) {
			try {
				String str = sarr.getString(0);
				params.put(key, str);
			} catch (Exception e) {
			}
		} else {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < sarr.length(); i++) {
				try {
					final String s = sarr.getString(i);
					sb.append(s);
					if (i != sarr.length() - 1) {
						sb.append(",");
					}
				} catch (Exception e) {
				} finally {
					// The partial string is put on every pass, even when that element failed to
					// read; after the last pass sb holds the whole list, e.g. ["1","2","3"] ends
					// as "1,2,3".
					params.put(key, sb.toString());
				}
			}
		}
		return params;
	}

	//提交问卷表单
	public static void submitSignup(WebView webView, int id,
			JSONObject jparams, JsCallback successCallback,
			JsCallback errorCallback) {
		HttpHelper http = getHttpHelper(webView);
		if (http != null) {
			HttpParams params = new HttpParams();
			params.put("id", id);
			params.put("imei", AppContext.getInstance().getUniqueDeviceId());
			if (AppContext.getInstance().isLoggedIn()) {
				params.put("user_id", AppContext.getInstance().getLoginUserId());
			}
			final String path = "https://api-ssl.news-portal.example/v2/index.php/signup/comment";
			// Form fields from jparams are added to the same params after id, imei and user_id.
			http.post(path, toHttpParams(jparams, params),
					new SignupCommentCallback(successCallback, errorCallback));
		}
	}

	// 获取惠赠信息
	public static void getLotteryDrawInfo(WebView webView, int id,
			JsCallback successCallback, JsCallback errorCallback) {
		((NewsActivity) webView.getContext()).queryRedPacket(id, successCallback,
				errorCallback);
	}

	// 获取惠赠中奖信息
	public static void getLotteryDrawResult(WebView webView, int id,
			JsCallback successCallback, JsCallback errorCallback) {
		((NewsActivity) webView.getContext()).drawRedPacket(id, successCallback,
				errorCallback);
	}

	public static void setFavorite(WebView webView, boolean isCollect,
			JsCallback successCallback) {
		NewsActivity acvt = (NewsActivity) webView.getContext();
		// The callback receives the value toggleFavor returns.
		final int state = acvt.toggleFavor();
		successCallback.invoke(state);
	}

	public static void setFullScreen(WebView webView, int fullscreen) {
		((NewsActivity) webView.getContext()).applyWindowFlags(fullscreen);
	}

	public static void openNewsWindow(WebView webView, int type, int id,
			int channel, int showType, String channelName) {
		BaseActivity activity = (BaseActivity) webView.getContext();
		// openContentByType takes id before type, the reverse of this method's parameter order.
		activity.openContentByType(activity, id, type, channel, showType,
				channelName);
	}

	public static void openLink(final WebView webView, String link) {
		((BaseActivity) webView.getContext()).openUrl(null, link);
	}

	public static void openComment(WebView webView) {
		NewsActivity acvt = (NewsActivity) webView.getContext();
		acvt.openComment(acvt, acvt.getNewsId(), acvt.getNewsType());
	}

	public static void openImages(final WebView webView, JSONArray sources,
			final int pos) {
		List<String> sourcesList = new ArrayList<String>();
		// Unreadable elements are skipped after printing a trace; pos is passed on as given.
		for (int i = 0; i < sources.length(); i++) {
			try {
				sourcesList.add(sources.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		ImagePreviewActivity.start(webView.getContext(), pos,
				sourcesList.toArray(new String[sourcesList.size()]));
	}

	public static void openShake(WebView webView, final int shakeType) {
		NewsActivity activity = (NewsActivity) webView.getContext();
		// All share data comes from the activity; only shakeType comes from the page.
		activity.openRedPacket(activity, shakeType, activity.getNewsTitle(),
				activity.getShareUrl(), activity.getImageUrl(), activity.getNewsId(),
				activity.getNewsType());
	}

	public static void openShare(WebView webView) {
		NewsActivity activity = (NewsActivity) webView.getContext();
		String url = "";
		String title = activity.getNewsTitle();
		// Type 1 uses <id>.html and any other type appends -<type>, e.g. id 42 with type 3 gives
		// /news/42-3.html. An empty image URL falls back to a fixed share image.
		if (activity.getNewsType() == 1) {
			url = "http://m.news-portal.example/news/" + activity.getNewsId() + ".html";
		} else {
			url = "http://m.news-portal.example/news/" + activity.getNewsId() + "-"
					+ activity.getNewsType() + ".html";
		}
		String imgUrl = org.kymjs.kjframe.utils.StringUtils.isEmpty(activity.getImageUrl())
				? "http://static.news-portal.example/img/wx_share.png"
				: activity.getImageUrl();
		ShareHelper.share(activity, title, url, imgUrl, activity.getNewsId(),
				activity.getNewsType());
	}

	public static void startShakeListen(WebView webView,
			JsCallback successCallback) {
		NewsActivity acvt = (NewsActivity) webView.getContext();
		acvt.startShakeDetection(successCallback);
	}

	public static void stopShakeListen(WebView webView) {
		((NewsActivity) webView.getContext()).stopShakeDetection();
	}

	public static void updateCommentEvent(WebView webView) {

	}

	public static void open3DPlayer(WebView webView, final String video_url) {
		BaseActivity activity = (BaseActivity) webView.getContext();
		Intent intent = new Intent(activity, U2PlayerActivity.class);
		// The player activity must read the URL from the same "video_url" extra key.
		intent.putExtra("video_url", video_url);
		activity.launchActivity(activity, intent);
	}

	/**
	 * Returns without a callback when there is no helper, the activity is finishing, or it has no
	 * favorHelper. The callback is stored on the activity before setLike starts. Type 1 is liked as
	 * NEWS_COMMENT, any other type as SUBJECT_COMMENT.
	 */
	public static void commentLike(WebView webView, int item_id,
			JsCallback callback) {
		HttpHelper httpHelper = getHttpHelper(webView);
		if (httpHelper == null)
			return;
		NewsActivity acvt = (NewsActivity) webView.getContext();
		if (acvt == null || acvt.isFinishing() || acvt.favorHelper == null) {
			return;
		}

		acvt.setJsCallback(callback);
		acvt.favorHelper.setLike(
				false,
				item_id,
				acvt.getNewsType() == 1 ? ArticleLikeHelper.LikeType.NEWS_COMMENT
						: ArticleLikeHelper.LikeType.SUBJECT_COMMENT);
	}
}
