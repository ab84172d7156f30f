/*
 * Load-more hook that forwards each trigger straight to RefreshListActivityBack.loadData.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.listview.OnLoadMoreListener;

class RefreshListBackLoadMoreListener implements OnLoadMoreListener {

	final RefreshListActivityBack backActivity;

	RefreshListBackLoadMoreListener(RefreshListActivityBack refreshWrapActivity) {
		this.backActivity = refreshWrapActivity;
	}

	@Override
	public void onLoadMore() {
		backActivity.loadData();
	}
}
