/*
 * Sends a result to a page function by loading a javascript: URL built as name.callback(id,
 * keepAlive, args). The script is loaded straight into the weakly held WebView on the calling
 * thread, and it is logged first. After one call the instance stops firing unless
 * setKeepAlive(true) was set, so repeated results need keep-alive turned on before the first
 * invoke.
 */
package com.caltemex.liaoshen.webview;

import android.util.Log;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class JsCallbacks {
    private static final String CALLBACK_FORMAT = "javascript:%s.callback(%d, %d %s);";
    private WeakReference<WebView> viewRef;
    private String functionName;
    private int callbackId;
    private boolean callable = true;
    private int keepAlive;
    public JsCallbacks(WebView view, String functionName, int callbackId) {
        this.viewRef = new WeakReference<WebView>(view);
        this.functionName = functionName;
        this.callbackId = callbackId;
    }
    public void invoke(Object... args) {
        if (this.viewRef.get() == null || !callable)
            return;
        StringBuilder builder = new StringBuilder();
        for (Object object : args) {
            builder.append(",");
            boolean isstring = (object instanceof String);
            if (isstring)
                builder.append("\"");
            // Strings are wrapped in quotes after escape, while numbers, booleans, null and other
            // objects go in through String.valueOf. For example, args 7 and null give ,7,null.
            builder.append(isstring ? escape(String.valueOf(object)) : String.valueOf(object));
            if (isstring)
                builder.append("\"");
        }
        String stringargs = builder.toString();
        String script = String.format(CALLBACK_FORMAT, this.functionName, this.callbackId, this.keepAlive, stringargs);
        Log.d("JsCallBack", script);
        this.viewRef.get().loadUrl(script);
        callable = keepAlive > 0;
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
