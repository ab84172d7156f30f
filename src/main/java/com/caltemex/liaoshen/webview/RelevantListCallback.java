package com.caltemex.liaoshen.webview;

import android.app.Activity;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.NewsRelevantList;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

/**
 * Answer of a page's related news (relevant/get_news_relevants), passed to the page. The first constructor callback gets errors
 * and the second gets successes; code 0 is a success.
 */
class RelevantListCallback extends ActivityHttpCallback<NewsRelevantList> {
    final JsCallback errorCallback;
    final JsCallback successCallback;

    RelevantListCallback(Activity acvt, Class<NewsRelevantList> clazz, JsCallback errorCallback, JsCallback successCallback) {
        super(acvt, clazz);
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    public void onSuccess(NewsRelevantList bean) {
        if (bean.getCode() != 0) {
            errorCallback.invoke(bean);
        } else {
            successCallback.invoke(bean);
        }
    }

    @Override
    public void onEmpty(String message) {
        super.onEmpty(message);
        errorCallback.invoke(new NetBean(-1001, "数据为空"));
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        errorCallback.invoke(new NetBean(errorNo, "网络无法连接，请重试"));
    }
}
