/*
 * ActivityHttpCallback parses the answer into T and calls one of three hooks, and each hook ends
 * in exactly one JsCallback.invoke with a NetBean.
 */
package com.caltemex.liaoshen.webview;

import android.app.Activity;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

/**
 * Answer of a page's comment list (review/get_reviews), or of another list the page asks for, passed to the page.
 * The first constructor callback gets errors and the second gets successes; code 0 is a success.
 */
class ReviewListCallback<T extends NetBean> extends ActivityHttpCallback<T> {
    final JsCallback errorCallback;
    final JsCallback successCallback;

    ReviewListCallback(Activity acvt, Class<T> clazz, JsCallback errorCallback, JsCallback successCallback) {
        super(acvt, clazz);
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    public void onSuccess(T bean) {
        // A bean with a non-zero code is handed to the page unchanged.
        if (bean.getCode() != 0) {
            errorCallback.invoke(bean);
        } else {
            successCallback.invoke(bean);
        }
    }

    @Override
    public void onEmpty(String message) {
        super.onEmpty(message);
        // Runs after the base handling; the page gets code -1001 and a fixed text.
        errorCallback.invoke(new NetBean(-1001, "数据为空"));
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        // The page keeps the network error number but gets a fixed text; strMsg goes only to the
        // base class.
        errorCallback.invoke(new NetBean(errorNo, "网络无法连接，请重试"));
    }
}
