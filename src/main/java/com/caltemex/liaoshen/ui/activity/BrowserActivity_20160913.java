/*
 * Shows a URL in an LswbWebView using plain page and chrome clients, with no script bridge. Intent
 * extras give the URL and title, with the portal home page and app name as fallbacks. The page
 * client's callbacks set the loadFailed and pageLoaded flags, and these flags decide whether the
 * empty layout shows loading, is hidden or shows an error. Back navigates the web history until a
 * load fails.
 */
package com.caltemex.liaoshen.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.webview.LswbWebView;
import com.caltemex.liaoshen.widget.EmptyLayout;

public class BrowserActivity_20160913 extends SimpleBackActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.browser_webview)
    protected LswbWebView webView;

    @org.kymjs.kjframe.ui.BindView(id = R.id.browser_empty_layout)
    EmptyLayout emptyLayout;

    public static final String EXTRA_BROWSER_URL = "browser_url";
    public static final String EXTRA_BROWSER_TITLE = "browser_title";

    /**
     * Starts as the portal home page, is replaced from the intent, and then follows each http(s)
     * page loaded.
     */
    String url = "http://m.newsportal.example/";
    private String title = null;
    /**
     * True from an error until the next navigation starts; it keeps the error layout showing and
     * turns off web back navigation.
     */
    boolean loadFailed = false;
    /**
     * Becomes true after the first load that finishes without error and is never reset; it
     * controls the SSL error branch.
     */
    boolean pageLoaded = false;

    /**
     * 从值传递栈中读取传递值
     */
    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        Intent intent = getIntent();
        // Without an intent, the defaults stay, and title remains null because its fallback is set
        // only inside this branch.
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_BROWSER_URL);
            title = intent.getStringExtra(EXTRA_BROWSER_TITLE);
            if (org.kymjs.kjframe.utils.StringUtils.isEmpty(url)) {
                url = "http://m.newsportal.example/";
            }
            if (org.kymjs.kjframe.utils.StringUtils.isEmpty(title)) {
                title = getString(R.string.app_name);
            }
        }
    }

    /**
     * 初始化视图并加载URL
     */
    @Override
    public void initViews() {
        super.initViews();
        // A tap on the empty or error layout is handed to BrowserRetryClickListener together with
        // this activity.
        emptyLayout.setOnLayoutClickListener(new BrowserRetryClickListener(this));
        LswbWebView.configureSettings(webView, new LegacyWebViewClient(), new LegacyChromeClient());
        // Loading starts only after both clients are attached, so the first callbacks are
        // observed.
        webView.loadUrl(url);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_browser);
    }

    /**
     * 显示页面标题
     */
    @Override
    protected void applyTitle(TextView tvTitle) {
        tvTitle.setText(title);
    }

    protected void onLoadingStarted(WebView webView, String url) {
        org.kymjs.kjframe.utils.KJLoger.debug("loading!url:" + url);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Starting a new navigation clears any earlier failure.
        loadFailed = false;
    }

    protected void onLoadingFinished(WebView webView, String url) {
        org.kymjs.kjframe.utils.KJLoger.debug("finished!url:" + url);
        // Addresses that are not http(s), such as about: pages, are not stored.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            this.url = url;
        }
        if (!pageLoaded && !loadFailed) {
            pageLoaded = true;
        }
        // A page that errored still reports finished, but the error layout is kept.
        if (!loadFailed) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    protected void onLoadError(WebView webView, int errorCode, String description, String failingUrl) {
        org.kymjs.kjframe.utils.KJLoger.debug("error! url:" + failingUrl + " errCode:" + errorCode + " errDescr=" + description);
        loadFailed = true;
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @SuppressWarnings("unused")
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setDisplayZoomControls(false);
        }
        webView.setWebViewClient(new LegacyWebViewClient());
        webView.setWebChromeClient(new LegacyChromeClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LswbWebView.resume(webView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LswbWebView.pause(webView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LswbWebView.release(webView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a failed load, Back is passed to the activity instead of going back in web
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK && !loadFailed && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class LegacyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            onLoadingStarted(view, url);
            // The address is recorded before loading; super's result lets the WebView load it
            // itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                BrowserActivity_20160913.this.url = url;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onLoadingFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            onLoadError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base implementation cancels the request. Before any page has loaded, the error
            // layout is also shown and the load is marked failed; afterwards the current page
            // stays shown.
            super.onReceivedSslError(view, handler, error);
            if (!pageLoaded) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                loadFailed = true;
            } else {
                handler.cancel();
            }
        }
    }

    private class LegacyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            org.kymjs.kjframe.utils.KJLoger.debug("progress Changed!url:" + url + " progress:" + newProgress);
            // Above 60 percent progress, the loading layout hides early, unless this load has
            // failed.
            if (newProgress > 60 && !loadFailed) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }
    }
}
