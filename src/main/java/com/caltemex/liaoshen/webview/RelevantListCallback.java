/*
 * Adds nothing to ReviewListCallback: code 0 goes to the success callback, while other codes,
 * empty answers and failures go to the error callback.
 */
package com.caltemex.liaoshen.webview;

import android.app.Activity;

import com.caltemex.liaoshen.bean.NewsRelevantList;

/**
 * Answer of a page's related news (relevant/get_news_relevants), passed to the page as ReviewListCallback does.
 */
class RelevantListCallback extends ReviewListCallback<NewsRelevantList> {

    RelevantListCallback(Activity acvt, Class<NewsRelevantList> clazz, JsCallback errorCallback, JsCallback successCallback) {
        super(acvt, clazz, errorCallback, successCallback);
    }
}
