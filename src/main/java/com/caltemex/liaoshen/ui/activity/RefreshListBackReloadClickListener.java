/*
 * Retry handler for RefreshListActivityBack's empty layout: it shows the loading state, resets
 * paging to page 1, clears the loading flag and the items, then loads again.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.view.View;

class RefreshListBackReloadClickListener implements View.OnClickListener {

	final RefreshListActivityBack backActivity;

	RefreshListBackReloadClickListener(RefreshListActivityBack refreshWrapActivity) {
		this.backActivity = refreshWrapActivity;
	}

	@Override
	public void onClick(View view) {
		backActivity.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		backActivity.currentPage = 1;
		backActivity.loading = false;
		backActivity.items.clear();
		backActivity.loadData();
	}
}
