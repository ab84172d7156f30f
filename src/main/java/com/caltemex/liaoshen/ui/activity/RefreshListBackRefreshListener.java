/*
 * Pull-to-refresh handler for RefreshListActivity. Pulling down resets to page 1, clears the
 * loading flag and the items, invalidates the adapter and reloads. Pulling up loads more only
 * while loading is false; the response callback sets that flag once an empty list or the last page
 * arrives.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.ListView;

import com.caltemex.liaoshen.widget.listview.PullToRefreshBase;

class RefreshListBackRefreshListener implements
		com.caltemex.liaoshen.widget.listview.PullToRefreshBase.OnRefreshListener<ListView> {

	final RefreshListActivity backActivity;

	RefreshListBackRefreshListener(RefreshListActivity refreshWrapActivity) {
		this.backActivity = refreshWrapActivity;
	}

	@Override
	public void onPullDown(PullToRefreshBase<ListView> refreshView) {
		backActivity.currentPage = 1;
		backActivity.loading = false;
		backActivity.items.clear();
		backActivity.listAdapter.notifyDataSetInvalidated();
		backActivity.loadData();
	}

	@Override
	public void onPullUp(PullToRefreshBase<ListView> refreshView) {
		if (!backActivity.loading) {
			backActivity.loadData();
		}
	}
}
