/*
 * Dispatches named JavaScript requests from a WebView to native actions, but only after checkUrl
 * accepts the page currently shown: an allowed web domain or a bundled android_asset page. call
 * handles window actions that take no arguments and give no reply. invoke handles actions with a
 * JSON parameter object and an optional JsCallback; the four account actions return at once, and
 * the rest are matched in one if/else chain. Unknown names do nothing, and when a required JSON
 * key is missing the exception is printed and the action is skipped.
 */
package com.caltemex.liaoshen.webview;

import android.net.Uri;
import android.webkit.WebView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.bean.JSONBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LswbJSBridge extends CommonAJI {

	/**
	 * Accepts only http/https pages on evening-paper.example or news-portal.example (or their
	 * subdomains), or file pages under /android_asset/ whose path has no "..". The URL read is
	 * the current one, after any redirect.
	 */
	public static boolean checkUrl(WebView webView) {
		String url = webView.getUrl();
		boolean validurl = false;
		if (!org.kymjs.kjframe.utils.StringUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url.trim());
			// Null URI parts become empty strings so the checks below never dereference null;
			// scheme and host are lower-cased so mixed-case URLs still match, but the path is
			// compared as written.
			String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
			String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
			String path = uri.getPath() == null ? "" : uri.getPath();
			if (((scheme.equals("http") || scheme.equals("https"))
					&& (isDomain(host, "evening-paper.example") || isDomain(host, "news-portal.example")))
					|| (scheme.equals("file") && host.length() == 0
							&& path.startsWith("/android_asset/")
							&& !path.contains("..")//LswbWebView内嵌host
			)) {
				validurl = true;
			}
		}
		return validurl;
	}

	private static boolean isDomain(String host, String domain) {
		// The leading dot blocks look-alike hosts: for domain a.b, host x.a.b matches but xa.b
		// does not.
		return host.equals(domain) || host.endsWith("." + domain);
	}

	public static void call(final WebView webView, String jsfunc) {
		// The URL is checked on every call, so a page that has navigated to a disallowed address
		// gets no action.
		if (!checkUrl(webView))
			return;
		if (org.kymjs.kjframe.utils.StringUtils.isEmpty(jsfunc))
			return;
		// Names match exactly and case-sensitively; any other string, including a misspelling,
		// does nothing.
		if (jsfunc.equals("closeWindow")) {
			closeWindow(webView);
		} else if (jsfunc.equals("enableSwipBack")) {
			setWindowSwipBack(webView, true);
		} else if (jsfunc.equals("disableSwipBack")) {
			setWindowSwipBack(webView, false);
		} else if (jsfunc.equals("showTitleBar")) {
			setWindowTitleBar(webView, true);
		} else if (jsfunc.equals("hideTitleBar")) {
			setWindowTitleBar(webView, false);
		}
	}

	public static void invoke(WebView webView, String jsfunc, JSONObject params) {
		// Forwards with a null JsCallback; the device-query names call callback.invoke directly,
		// so they need the four-argument form.
		invoke(webView, jsfunc, params, null);
	}

	public static void invoke(final WebView webView, String jsfunc,
			JSONObject params, JsCallback callback) {
		if (!checkUrl(webView))
			return;

		if (org.kymjs.kjframe.utils.StringUtils.isEmpty(jsfunc))
			return;

		if (jsfunc.equals("getUserInfo")) {
			getUserInfo(webView, callback);
			return;
		}

		if (jsfunc.equals("userLogin")) {
			try {
				// getString throws when a key is absent, so a request without username or password
				// prints a trace and never starts a login.
				String username = params.getString("username");
				String password = params.getString("password");
				userLogin(webView, username, password, callback);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return;
		}

		if (jsfunc.equals("userLogout")) {
			userLogout(webView, callback);
			return;
		}

		if (jsfunc.equals("openUserCenter")) {
			openUserCenter(webView, callback);
			return;
		}
		// 获取终端设备信息
		if (jsfunc.equals("getDeviceId")) {
			String deviceId = getDeviceId(webView);
			callback.invoke(new JSONBean(0, null, deviceId));
		} else if (jsfunc.equals("getPlatform")) {
			String platform = getPlatform(webView);
			callback.invoke(new JSONBean(0, null, platform));
		} else if (jsfunc.equals("getVersion")) {
			String version = getVersion(webView);
			callback.invoke(new JSONBean(0, null, version));
		} else if (jsfunc.equals("getNetworkType")) {
			String networkType = getNetworkType(webView);
			callback.invoke(new JSONBean(0, null, networkType));
		}
		// UI
		else if (jsfunc.equals("showImagePreview")) {
			try {
				int curImgId = params.getInt("curImgId");
				JSONArray srcs = params.getJSONArray("srcList");
				showImagePreview(webView, curImgId, srcs);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (jsfunc.equals("toast")) {
			try {
				String time = params.getString("time");
				String msg = params.getString("message");
				// Only the exact value "long" picks the long toast; any other value gives the
				// short one.
				if ("long".equals(time)) {
					longToast(webView, msg);
				} else {
					toast(webView, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (jsfunc.equals("alert")) {
			try {
				String msg = params.getString("message");
				alert(webView, msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (jsfunc.equals("share")) {
			try {
				String title = params.getString("title");
				String img_url = params.getString("imgUrl");
				String link = params.getString("link");
				String desc = params.getString("desc");
				String plat = params.getString("platform");
				// The platform must be one of the five ShareSDK names; an empty value and an
				// unknown value each end with their own toast and no callback.
				if (org.kymjs.kjframe.utils.StringUtils.isEmpty(plat)) {
					toast(webView, "请选择分享平台");
					return;
				}

				boolean checked = false;
				if (plat.equals(Wechat.NAME) || plat.equals(WechatMoments.NAME)
						|| plat.equals(QQ.NAME) || plat.equals(QZone.NAME)
						|| plat.equals(SinaWeibo.NAME)) {
					checked = true;
				}

				if (!checked) {
					toast(webView, "未找到指定的分享平台");
					return;
				}

				share(webView, title, desc, img_url, link, plat, callback);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static String getUserID(WebView webView) {
		// An id that isEmpty rejects comes back as "", so the page always gets a string.
		String id = AppContext.getInstance().getLoginUserId();
		if (org.kymjs.kjframe.utils.StringUtils.isEmpty(id))
			return "";
		return id;
	}

	public static void openUserCenter(WebView webView, JsCallback callback) {
		// Both overloads go through _openUserCenter_; the one-argument form passes a null
		// callback.
		_openUserCenter_(webView, callback);
	}

	public static void openUserCenter(WebView webView) {
		_openUserCenter_(webView, null);
	}

	public static void setFullScreen(WebView webView, int fullscreen) {
	}

	public static void setWebDisplayMode(WebView webview) {
	}
}
