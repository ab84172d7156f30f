/*
 * Sends a red-packet request result back to the page's JavaScript callbacks. A zero code goes to
 * successCallback and a non-zero code goes to errorCallback, each with the whole bean. A transport
 * failure goes to errorCallback with a new NetBean that holds the error number and a fixed retry
 * message.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.RedPacket;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;
import com.caltemex.liaoshen.webview.JsCallback;

class BackRedPacketCallback extends ActivityHttpCallback<RedPacket> {
    final NewsActivity_back_170316 activity;
    final JsCallback successCallback;
    final JsCallback errorCallback;

    BackRedPacketCallback(NewsActivity_back_170316 activity, Activity hostActivity, Class cls, JsCallback errorCallback, JsCallback successCallback) {
        super(hostActivity, cls);
        this.activity = activity;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    public void onSuccess(RedPacket bean) {
        if (bean.getCode() != 0) {
            // Each callback receives the bean as its only argument. The activity field is not read
            // in this method.
            this.errorCallback.invoke(new Object[]{bean});
        } else {
            this.successCallback.invoke(new Object[]{bean});
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        // A NetBean is built here so the page's error callback gets a code and a message in the
        // same shape as a server reply.
        NetBean net = new NetBean();
        net.setCode(errorNo);
        net.setMsg("网络无法连接，请重试");
        this.errorCallback.invoke(new Object[]{net});
    }
}
