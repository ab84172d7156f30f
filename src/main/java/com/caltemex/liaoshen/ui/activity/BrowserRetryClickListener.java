/*
 * Retries a failed page load: a click clears the activity's loadFailed and pageLoaded flags, puts
 * emptyLayout in the network-loading state, and reloads the stored url in webView.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.view.View;

class BrowserRetryClickListener implements View.OnClickListener {
    final  BrowserActivity_20160913 activity;
    BrowserRetryClickListener(BrowserActivity_20160913 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadFailed = false;
        activity.pageLoaded = false;
        activity.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        activity.webView.loadUrl(activity.url);
    }
}
