/*
 * Receives the share SDK's result for one share and routes it. With a page callback, the result
 * goes back to the page as a JSONBean of code, message and platform name; without one, the user
 * gets a toast. ShareHelper builds one of these per share.
 */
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
        tell(platform, 0, "分享成功");
        // Page shares are built with newsId 0, so points go only through callback-less shares;
        // failures and cancels never report.
        if (callback == null) {
            SignInHelper.reportShare(context, newsId, newsType);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        // The throwable reaches only the debug log; the page or toast sees just the fixed message.
        org.kymjs.kjframe.utils.KJLoger.debug("share failed: " + error);
        tell(platform, -1, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        tell(platform, -2, "分享已取消");
    }

    /** The page's callback gets the outcome with the platform name; without a page, a toast. */
    private void tell(Platform platform, int code, String message) {
        if (callback != null) {
            callback.invoke(new JSONBean(code, message, platform.getName()));
        } else {
            org.kymjs.kjframe.ui.ViewInject.toast(context, message);
        }
    }
}
