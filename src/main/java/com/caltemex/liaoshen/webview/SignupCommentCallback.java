package com.caltemex.liaoshen.webview;

import com.caltemex.liaoshen.bean.NetBean;

import org.kymjs.kjframe.http.p;

/**
 * Answer of a submitted sign-up form (signup/comment), passed to the page:
 * NewsAJI.handleSignupResponse picks the callback; a failed request goes to
 * the error callback with its code.
 */
class SignupCommentCallback extends p {
    final JsCallback successCallback;
    final JsCallback errorCallback;

    SignupCommentCallback(JsCallback successCallback, JsCallback errorCallback) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void a(String t) {
        NewsAJI.handleSignupResponse(t, successCallback, errorCallback);
    }

    @Override
    public void a(int errorNo, String strMsg) {
        errorCallback.invoke(new NetBean(errorNo, "网络无法连接，请重试"));
    }
}
