package com.caltemex.liaoshen.wxapi;

import android.content.Context;

import com.caltemex.liaoshen.bean.JSONBean;
import com.caltemex.liaoshen.utils.SignInHelper;
import com.caltemex.liaoshen.webview.JsCallback;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Outcome of one share. A page share answers the page's callback; a share of an article is
 * reported for points once done (SignInHelper skips ids of 0 and guests).
 */
class ShareActionListener implements PlatformActionListener {
    final Context context;
    final int newsId;
    final int newsType;
    final JsCallback callback;

    ShareActionListener(Context context, int newsId, int newsType, JsCallback callback) {
        this.context = context;
        this.newsId = newsId;
        this.newsType = newsType;
        this.callback = callback;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        if (callback != null) {
            callback.invoke(new JSONBean(0, "分享成功", platform.getName()));
        } else {
            org.kymjs.kjframe.ui.k.b(context, "分享成功");
            SignInHelper.reportShare(context, newsId, newsType);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        org.kymjs.kjframe.c.f.a("share failed: " + error);
        if (callback != null) {
            callback.invoke(new JSONBean(-1, "分享失败", platform.getName()));
        } else {
            org.kymjs.kjframe.ui.k.b(context, "分享失败");
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (callback != null) {
            callback.invoke(new JSONBean(-2, "分享已取消", platform.getName()));
        } else {
            org.kymjs.kjframe.ui.k.b(context, "分享已取消");
        }
    }
}
