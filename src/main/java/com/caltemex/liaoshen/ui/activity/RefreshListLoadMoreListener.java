/*
 * Load-more hook that forwards each trigger directly to RefreshListActivity.loadData.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.listview.OnLoadMoreListener;

class RefreshListLoadMoreListener implements OnLoadMoreListener {

	final RefreshListActivity refreshActivity;

	RefreshListLoadMoreListener(RefreshListActivity refreshActivity) {
		this.refreshActivity = refreshActivity;
	}

	@Override
	public void onLoadMore() {
		refreshActivity.loadData();
	}
}
