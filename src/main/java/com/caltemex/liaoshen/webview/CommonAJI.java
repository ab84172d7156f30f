/*
 * General handlers that the app's web pages call into. Each receives the WebView first and answers
 * either by return value or through a JsCallback. They cover echo tests, device and app facts,
 * toasts and alerts, window control, sharing, image preview and the login state. Login posts
 * through the activity's HttpHelper with a LoginCallback, while logout, user info and user id read
 * AppContext directly. Several handlers cast the WebView's context to a specific activity type, so
 * they only work inside that host.
 */
package com.caltemex.liaoshen.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.HttpHelper;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.User;
import com.caltemex.liaoshen.bean.WebUser;
import com.caltemex.liaoshen.ui.activity.BrowserActivity;
import com.caltemex.liaoshen.ui.activity.ImagePreviewActivity;
import com.caltemex.liaoshen.ui.activity.MemberActivity;
import com.caltemex.liaoshen.ui.activity.MyActivity;
import com.caltemex.liaoshen.ui.activity.SwipeBackActivity;
import com.caltemex.liaoshen.wxapi.ShareHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 通用JS接口定义
 */
public class CommonAJI extends BaseAJI {
	/**
	 * Returns null when there is no view, the activity is finishing, or it has no HttpHelper;
	 * callers then send nothing.
	 */
	private static HttpHelper getHttpHelper(WebView view) {
		if (view == null) return null;
		MyActivity context = (MyActivity) view.getContext();
		if (context == null || context.isFinishing()) return null;

		//检查activity是否可用
		return context.hasHttpHelper() ? context.getHttpHelper() : null;
	}
	/**
	 * 测试Long类型
	 */

	public static long passLongType(WebView view, long value) {
		return value;

	}

	/**
	 * 测试Json2Java，返回第一个键值对
	 */

	public static String passJson2Java(WebView view, JSONObject jsonObject) {

		String pair = null;
		// Only one key is read, because the loop returns on its first pass: for {"a":1} the result
		// is "a: 1", taken from whichever key the iterator yields first. An empty object returns
		// null, as does a first value that fails to read.
		for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
			try {
				String key = iterator.next();
				pair = key + ": " +  jsonObject.getString(key);

			} catch (JSONException e) {

			}

			return pair;
		}
		return null;

	}

	/**
	 * 测试原样返回JSON参数
	 */

	public static JSONObject retBackPassJson(WebView view, JSONObject jsonObject) {

		return jsonObject;

	}



	/**
	 * 测试重载方法 参数一
	 */

	public static int overloadMethod(WebView view, int value) {

		return value;

	}



	/**
	 * 测试重载方法 参数二
	 */

	public static String overloadMethod(WebView view, String value) {

		return value;

	}



	/**
	 * 获取网络类型 wifi 或者 wwan
	 */
	public static String getNetworkType(WebView view) {

		ConnectivityManager connectivityManager = (ConnectivityManager) view.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 获取网络连接管理的对象

		NetworkInfo info = connectivityManager.getActiveNetworkInfo();

		// Only a connected active network counts. WIFI maps to "wifi" and MOBILE to "wwan"; every
		// other type, or no network at all, gives "fail".
		if (info != null && info.isConnected()) {

			if (info.getTypeName().equalsIgnoreCase("WIFI")) {

				return "wifi";

			}

			else if (info.getTypeName().equalsIgnoreCase("MOBILE")) {

				return "wwan";

			}

		}

		return "fail";

	}

	/**
	 * 设置是否可以侧滑返回 swipe 是否可以侧滑
	 */
	public static void setWindowSwipBack(WebView view, boolean swipe) {
		SwipeBackActivity context = (SwipeBackActivity) view.getContext();
		context.setSwipeBackEnable(swipe);

	}

	/**
	 * 设置是否显示titlebar showFlag 是否需要显示顶部导航栏
	 */
	public static void setWindowTitleBar(WebView view, boolean showFlag) {
		// 显示/隐藏titlebar
		org.kymjs.kjframe.utils.KJLoger.debug("titlebar show flag:" + showFlag);
		Context context = view.getContext();
		// The WebView's layout params must be MarginLayoutParams. Showing sets the top margin to
		// the title bar height, truncated to whole pixels, and hiding sets it to 0.
		if (showFlag) {// 显示

			// 获取布局参数
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
					.getLayoutParams();

			// 设置顶部外边距为标题栏高度
			layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.titlebar_height);

			// 为布局设置参数
			view.setLayoutParams(layoutParams);

		} else {// 隐藏

			// 获取布局参数
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
					.getLayoutParams();

			// 去掉顶部外边距
			layoutParams.topMargin = 0;

			// 为布局设置参数
			view.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 获取平台
	 */
	public static String getPlatform(WebView view) {
		return "android";

	}

	/**
	 * 获取设备唯一Id
	 */
	public static String getDeviceId(WebView view) {
		return AppContext.getInstance().getUniqueDeviceId();

	}

	/**
	 * 获取版本号信息
	 */
	public static String getVersion(WebView view) {

		return AppContext.getInstance().getVersionName();

	}

	/**
	 * 短提示 msg 提示信息
	 */
	public static void toast(WebView view, String msg) {
		Context context = view.getContext();
		org.kymjs.kjframe.ui.ViewInject.toast(context, msg);
	}

	/**
	 * 长提示 msg 提示信息
	 */
	public static void longToast(WebView view, String msg) {
		Context context = view.getContext();
		org.kymjs.kjframe.ui.ViewInject.longToast(context, msg);
	}

	/**
	 * 测试Js与java交互时间的损耗 millis 发送时的系统时间
	 */

	public static void testLossTime(WebView view, long millis) {
		// Shows elapsed milliseconds: if the page sent 1000 and the clock now reads 1015, the
		// alert shows 15.
		alert(view, String.valueOf(System.currentTimeMillis() - millis));
	}

	/**
	 * 提示框 msg 提示信息
	 */

	public static void alert(WebView view, String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				view.getContext());

		builder.setTitle(R.string.app_name);

		builder.setMessage(msg);

		builder.setPositiveButton(android.R.string.ok, new DismissClickListener());

		// The dialog cannot be cancelled by back or an outside touch, so it closes only through
		// its OK button.
		builder.setCancelable(false);

		builder.create();

		builder.show();

	}

	/**
	 * 提示框 显示数字
	 */

	public static void alert(WebView view, int number) {

		alert(view, String.valueOf(number));

	}

	/**
	 * 提示框 显示布尔值
	 */

	public static void alert(WebView view, boolean value) {

		alert(view, String.valueOf(value));

	}

	/**
	 * 关闭该窗口
	 */
	public static void closeWindow(WebView view) {

		// Unlike the handlers that cast their context, this one does nothing when the context is
		// not an Activity.
		if (view.getContext() instanceof Activity) {

			((Activity) view.getContext()).finish();

		}

	}

	/**
	 * 分享内容
	 */

	public static void share(WebView view, String title, String content,
                             String img_url, String link, String platform, JsCallback callback) {

		Context context = view.getContext();
		ShareHelper.share(context, title, content, img_url, link, platform,
				callback);
	}



	/**
	 * 获取用户Id，未登录时返回空字符串
	 */

	public static String getUserId(WebView view) {

		String userId = AppContext.getInstance().getLoginUserId();

		return org.kymjs.kjframe.utils.StringUtils.isEmpty(userId) ? "" : userId;

	}

	/**
	 * 获取登录用户信息
	 */
	public static void getUserInfo(WebView view, JsCallback callback) {
		// The callback fires exactly once, either with a WebUser built from the login user or with
		// a NetBean of code -1.
		if (AppContext.getInstance().isLoggedIn())//用户已登录
			callback.invoke(new WebUser(AppContext.getInstance().getLoginUser()));
		else//用户尚未登录
			callback.invoke(new NetBean(-1, "用户尚未登录"));
	}


	/**
	 * 登录接口
	 */
	public static void userLogin(WebView view,String userName,String psw, JsCallback callback){
		// When no HttpHelper is available the callback is never invoked, so the page gets no
		// answer.
		HttpHelper http = getHttpHelper(view);
		if (http == null) return;
		MyActivity context = (MyActivity) view.getContext();
		HttpParams params = new HttpParams();
		params.put("user_name", userName);
		params.put("password", psw);
		// Credentials go as user_name and password form parameters. LoginCallback is handed the
		// page's callback and the User class for the reply.
		http.post("https://api.service.example/v2/index.php/user/login", params, new LoginCallback(context, User.class, callback));
	}

	/**
	 * 退出登录
	 */
	public static void userLogout(WebView view, JsCallback callback){
		if(AppContext.getInstance().isLoggedIn()){
			AppContext.getInstance().logout();
			callback.invoke(new NetBean(0, "退出登录成功"));
		}else{
			callback.invoke(new NetBean(-1, "用户尚未登录"));
		}
	}

	/**
	 * 展示单张或多张图片
	 */

	public static void showImagePreview(WebView view, int selectedPos, JSONArray imageList) {
		List<String> dataList = new ArrayList<String>();
		// Entries that cannot be read are logged and skipped before the array reaches
		// ImagePreviewActivity.
		for (int i = 0; i < imageList.length(); i++) {
			try {
				dataList.add(imageList.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		ImagePreviewActivity.show(view.getContext(), selectedPos, dataList.toArray(new String[dataList.size()]));
	}

	/**
	 * Requires a BrowserActivity host. A non-null callback is stored on the activity before it
	 * launches either the member screen, when logged in, or login with request code 6. A null
	 * callback leaves whatever was stored before.
	 */
	public static void _openUserCenter_(WebView view, JsCallback callback){
		BrowserActivity context = (BrowserActivity) view.getContext();
		if(AppContext.getInstance().isLoggedIn()){
			if (callback != null)
				context.setJsCallback(callback);
			context.startMemberForResult(context, MemberActivity.REQUEST_CODE);//直接跳转到用户中心
		} else {
			if (callback != null)
				context.setJsCallback(callback);
			context.startLoginForResult(context, 6);
		}
	}

	public static class BridgeResult{
		public int code;
		public String message;
		public boolean success;
	}

}
