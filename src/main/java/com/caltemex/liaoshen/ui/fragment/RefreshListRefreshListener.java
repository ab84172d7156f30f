package com.caltemex.liaoshen.ui.fragment;

import android.widget.ListView;

import com.caltemex.liaoshen.widget.listview.PullToRefreshBase;

/**
 * Connects pull gestures to RefreshListFragment. Pull-down resets page, finished, the items and
 * the load state before requesting page 1. Pull-up requests the next page only until the HTTP
 * callback marks the list finished.
 */
class RefreshListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RefreshListFragment fragment;

    RefreshListRefreshListener(RefreshListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.finished = false;
        fragment.items.clear();
        fragment.refreshList.resetLoadState();
        // Relies on an adapter already created by an earlier response; invalidating it drops the
        // cleared rows from the list.
        fragment.adapter.notifyDataSetInvalidated();
        fragment.requestPage();
    }

    @Override
    public void onPullUpLoad(PullToRefreshBase<ListView> refreshView) {
        if (!fragment.finished) fragment.requestPage();
    }
}
