/*
 * Adds static helpers around a WebView's lifecycle: configureSettings prepares a view before use,
 * resume and pause pass lifecycle calls through, and release detaches the view, drops session
 * cookies and destroys it. destroy sets a flag, and both loadUrl overrides check it, so a load
 * requested after destruction is only logged and never reaches the destroyed WebView. deleteFile
 * is a separate recursive file-removal helper.
 */
package com.caltemex.liaoshen.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.Map;

public class LswbWebView extends WebView {

	public LswbWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LswbWebView(Context context) {
		this(context, null);
	}

	public static void init() {

	}

	@SuppressWarnings("deprecation")
	public static WebSettings configureSettings(LswbWebView web,
			WebViewClient client, WebChromeClient chromeClient) {
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		// Pages are always fetched from the network, never served from the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		String ua = settings.getUserAgentString();
		// The marker is appended to the existing user agent, so servers can recognise this in-app
		// browser while the stock string stays intact.
		settings.setUserAgentString(ua + "; LSWB_APP_BROWSER");
		// setDisplayZoomControls needs API 11; with built-in zoom on, it hides the on-screen
		// buttons while pinch zoom still works.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {//3.0
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setDisplayZoomControls(false);
		}
		// Null clients are replaced with plain defaults, so the view always has both a
		// WebViewClient and a WebChromeClient set.
		if (client == null) {
			client = new WebViewClient();
		}
		web.setWebViewClient(client);
		if (chromeClient == null) {
			chromeClient = new WebChromeClient();
		}
		web.setWebChromeClient(chromeClient);
		return settings;
	}

	public static void resume(LswbWebView web) {
		if (web != null)
			web.onResume();
	}

	public static void pause(LswbWebView web) {
		if (web != null)
			web.onPause();
	}

	public static void release(LswbWebView web) {
		destroyView(web, true);
	}

	public static void destroyView(LswbWebView web, boolean isRelease) {
		if (web != null) {
			// Detaching first means the layout no longer holds the view that is about to be
			// destroyed.
			ViewGroup vg = (ViewGroup) web.getParent();
			if (vg != null) {
				vg.removeView(web);
			}
			{
				// createInstance must run before getInstance; removeSessionCookie acts on the
				// process-wide CookieManager, not just this view.
				CookieSyncManager.createInstance(web.getContext());
				CookieSyncManager.getInstance().startSync();
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeSessionCookie();
			}
			// destroy has to come last, since the view can no longer be used after it.
			web.stopLoading();
			web.clearHistory();
			web.removeAllViews();
			web.destroy();
		}
	}

	/**
	 * Deletes depth-first, children before the directory itself, because File.delete fails on a
	 * non-empty directory.
	 */
	public static void deleteFile(File file) {
		if (file != null) {
			org.kymjs.kjframe.utils.KJLoger.debug("delete file path=" + file.getAbsolutePath());
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();
				} else if (file.isDirectory()) {
					File files[] = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						deleteFile(files[i]);
					}
				}
				file.delete();
			} else {
				org.kymjs.kjframe.utils.KJLoger.debug("delete file no exists " + file.getAbsolutePath());
			}
		}
	}

	/**
	 * Set by destroy and read by both loadUrl overrides.
	 */
	private boolean destroyed = false;

	@Override
	public void destroy() {
		destroyed = true;
		super.destroy();
	}

	@Override
	public void loadUrl(String url) {
		if (destroyed) {
			org.kymjs.kjframe.utils.KJLoger.debug("webview called destory before loadUrl");
		} else {
			// Calls the superclass two-argument form with null headers.
			super.loadUrl(url, null);
		}
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		if (destroyed) {
			org.kymjs.kjframe.utils.KJLoger.debug("webview called destory before loadUrl");
		} else {
			super.loadUrl(url, additionalHttpHeaders);
		}
	}

}
