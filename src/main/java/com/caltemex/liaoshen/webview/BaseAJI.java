package com.caltemex.liaoshen.webview;

/**
 * Base of the classes whose public static methods (first parameter the WebView) a page can call
 * through {@link JsBridgeChromeClient}.
 */
public abstract class BaseAJI {
}
