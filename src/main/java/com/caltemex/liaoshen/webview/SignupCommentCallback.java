/*
 * Adds nothing to SignupCallback; both callbacks and all response handling are inherited
 * unchanged.
 */
package com.caltemex.liaoshen.webview;

/**
 * Answer of a submitted sign-up form (signup/comment), passed to the page as SignupCallback passes the form.
 */
class SignupCommentCallback extends SignupCallback {

    SignupCommentCallback(JsCallback successCallback, JsCallback errorCallback) {
        super(successCallback, errorCallback);
    }
}
