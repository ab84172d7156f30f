/*
 * Receives the raw response text rather than a parsed bean, and leaves both the parsing and the
 * choice between the two JsCallbacks to NewsAJI.
 */
package com.caltemex.liaoshen.webview;

import com.caltemex.liaoshen.bean.NetBean;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Answer of the sign-up form of a page (signup), passed to the page:
 * NewsAJI.handleSignupResponse picks the callback; a failed request goes to
 * the error callback with its code.
 */
class SignupCallback extends HttpCallBack {
    final JsCallback successCallback;
    final JsCallback errorCallback;

    SignupCallback(JsCallback successCallback, JsCallback errorCallback) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onSuccess(String t) {
        NewsAJI.handleSignupResponse(t, successCallback, errorCallback);
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        // The error number reaches the page with a fixed text; strMsg is not passed on.
        errorCallback.invoke(new NetBean(errorNo, "网络无法连接，请重试"));
    }
}
