/*
 * Retry handler for BrowserActivity's error view: it clears both load flags, switches the empty
 * layout to its loading state and loads the stored url again.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.view.View;

class BrowserReloadClickListener implements View.OnClickListener {

	final BrowserActivity browserActivity;

	BrowserReloadClickListener(BrowserActivity browserActivity) {
		this.browserActivity = browserActivity;
	}

	@Override
	public void onClick(View view) {
		browserActivity.loadFailed = false;
		browserActivity.pageLoaded = false;
		browserActivity.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		browserActivity.webView.loadUrl(browserActivity.url);
	}
}
