/*
 * Keeps the sheet's link data until the user taps a platform; the click then shares directly with
 * no page callback, so the result is toasted.
 */
package com.caltemex.liaoshen.wxapi;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A platform picked in the share sheet: shares the link there.
 */
class SharePlatformClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String title;
    final String url;
    final String imageUrl;
    final int newsId;
    final int newsType;

    SharePlatformClickListener(Context context, String title, String url, String imageUrl, int newsId, int newsType) {
        this.context = context;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.newsId = newsId;
        this.newsType = newsType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row; PLATFORMS and the sheet labels share one order, so row 2 shares
        // to QQ.
        ShareHelper.shareTo(ShareHelper.PLATFORMS[which], title, title, url, imageUrl,
                new ShareActionListener(context, newsId, newsType, null));
    }
}
