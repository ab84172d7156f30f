package com.caltemex.liaoshen.webview;

import com.caltemex.liaoshen.bean.NetBean;

import org.kymjs.kjframe.http.p;

/**
 * Answer of a submitted vote (vote/comment), passed to the page:
 * NewsAJI.handleVoteResponse picks the callback; a failed request goes to
 * the error callback with its code.
 */
class VoteCommentCallback extends p {
    final JsCallback successCallback;
    final JsCallback errorCallback;

    VoteCommentCallback(JsCallback successCallback, JsCallback errorCallback) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void a(String t) {
        NewsAJI.handleVoteResponse(t, successCallback, errorCallback);
    }

    @Override
    public void a(int errorNo, String strMsg) {
        errorCallback.invoke(new NetBean(errorNo, "网络无法连接，请重试"));
    }
}
