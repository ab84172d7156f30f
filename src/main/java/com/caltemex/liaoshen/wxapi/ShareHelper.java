/*
 * Entry points for sharing a link. The sheet variant picks the platform through a dialog whose
 * item index selects from PLATFORMS, and the direct variants name the platform themselves. All of
 * them end in shareTo, which fills the share params and hands one ShareActionListener to the named
 * platform.
 */
package com.caltemex.liaoshen.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.caltemex.liaoshen.webview.JsCallback;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Sharing through the share SDK. An article or subject share first lets the user pick the platform;
 * a finished share of an article (id and type above 0) is reported for points.
 */
public class ShareHelper {

    /** The platforms of the share sheet, in the order shown. */
    static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    /**
     * Index-aligned with PLATFORMS: the sheet shows these labels, and the clicked index picks the
     * platform name.
     */
    private static final String[] PLATFORM_LABELS = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博"};

    /**
     * Shows the share sheet for a link; newsId and newsType name the shared article (0 when it is
     * none).
     */
    public static void share(Context context, String title, String url, String imageUrl, int newsId,
            int newsType) {
        // The cancel button has no listener and only closes the dialog, so no share starts.
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORM_LABELS, new SharePlatformClickListener(context, title, url, imageUrl, newsId, newsType))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Shares straight to the named platform for a page; the page's callback (may be null) gets the
     * outcome: code 0 shared, -1 failed, -2 cancelled, with the platform name as data.
     */
    public static void share(Context context, String title, String content, String imgUrl, String link,
            String platform, JsCallback callback) {
        // Ids of 0 mean no article, so this share earns no points; with a null callback the result
        // is toasted instead.
        shareTo(platform, title, content, link, imgUrl, new ShareActionListener(context, 0, 0, callback));
    }

    /**
     * Shares a web page straight to WeChat friends.
     */
    public static void shareWebPage(Activity activity, String title, String url, String imageUrl, int newsId,
            int newsType) {
        // The title doubles as the share text; a null callback means the result is toasted and a
        // completed share is reported for the article.
        shareTo(Wechat.NAME, title, title, url, imageUrl, new ShareActionListener(activity, newsId, newsType, null));
    }

    static void shareTo(String platformName, String title, String text, String url, String imageUrl,
            ShareActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before share so that the result of this share reaches it.
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
