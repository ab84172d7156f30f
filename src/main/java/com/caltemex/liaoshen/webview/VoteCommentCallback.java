/*
 * Adds nothing to VoteCallback; both callbacks and all response handling are inherited unchanged.
 */
package com.caltemex.liaoshen.webview;

/**
 * Answer of a submitted vote (vote/comment), passed to the page as VoteCallback passes the vote.
 */
class VoteCommentCallback extends VoteCallback {

    VoteCommentCallback(JsCallback successCallback, JsCallback errorCallback) {
        super(successCallback, errorCallback);
    }
}
