/*
 * Retry handler for RefreshListActivity's empty layout: it shows loading, resets to page 1, clears
 * the loading flag and the items, calls doRefresh on the list, then loads.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.view.View;

class RefreshListReloadClickListener implements View.OnClickListener {

	final RefreshListActivity refreshActivity;

	RefreshListReloadClickListener(RefreshListActivity refreshActivity) {
		this.refreshActivity = refreshActivity;
	}

	@Override
	public void onClick(View view) {
		refreshActivity.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		refreshActivity.currentPage = 1;
		refreshActivity.loading = false;
		refreshActivity.items.clear();
		refreshActivity.refreshList.doRefresh();
		refreshActivity.loadData();
	}
}
