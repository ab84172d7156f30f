/*
 * Sends results from Java to a page function by loading a javascript: URL of the form
 * name.callback(id, keepAlive, args) into the WebView, posted onto the view's own thread. The view
 * is held weakly, and each instance fires once unless setKeepAlive(true) was called first.
 */
package com.caltemex.liaoshen.webview;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 用于java向js发送消息的类
 */
public class JsCallback {

	WeakReference<WebView> viewRef;
	private String functionName;
	private int callbackId;
	private boolean callable = true;
	private int keepAlive;

	public JsCallback(WebView view, String functionName, int callbackId) {
		this.viewRef = new WeakReference<WebView>(view);
		this.functionName = functionName;
		this.callbackId = callbackId;
	}

	private static final String CALLBACK_FORMAT = "javascript:%s.callback(%d, %d %s);";


	/**
	 * Example: name "X", id 3, keepAlive 0 and args "a", 5 build javascript:X.callback(3, 0
	 * ,"a",5); strings are quoted and escaped, while other values use String.valueOf.
	 */
	public void invoke(Object... args) {
		if (this.viewRef.get() != null && callable) {
			StringBuilder builder = new StringBuilder();
			for (Object object : args) {
				builder.append(",");
				boolean isstring = (object instanceof String);
				if (isstring)
					builder.append("\"");
				builder.append(isstring ? escape(String.valueOf(object)) : String.valueOf(object));
				if (isstring)
					builder.append("\"");
			}
			String stringargs = builder.toString();
			final String script = String.format(CALLBACK_FORMAT, this.functionName, this.callbackId, this.keepAlive,
					stringargs);
			viewRef.get().post(new Runnable(){
				@Override
				public void run() {
					try {
						// The reference is read again when the runnable runs, and any exception
						// from loadUrl is ignored.
						viewRef.get().loadUrl(script);
					} catch (Exception ignore) {

					}
				}
			});
			callable = keepAlive > 0;
		}
	}

	// 转义字符串中的引号、反斜杠和换行，避免破坏JS语句
	private static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}

	public void setKeepAlive(boolean alive) {
		keepAlive = alive ? 1 : 0;
	}


	public static class JsCallbackException extends Exception {
		public JsCallbackException(String msg) {
			super(msg);
		}
	}
}
