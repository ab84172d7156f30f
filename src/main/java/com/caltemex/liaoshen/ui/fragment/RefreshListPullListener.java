/*
 * Handles pull gestures for RefreshListFragmentBack. Pull-down restarts at page 1 with an empty
 * list and an invalidated adapter. Pull-up requests the next page only while finished is false.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.widget.ListView;

import com.caltemex.liaoshen.widget.listview.PullToRefreshBase;

class RefreshListPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RefreshListFragmentBack fragment;

    RefreshListPullListener(RefreshListFragmentBack refreshlistfragmentback) {
        fragment = refreshlistfragmentback;
    }

    @Override
    public void onPullDownRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        fragment.page = 1;
        fragment.finished = false;
        fragment.items.clear();
        // Assumes the adapter exists; RefreshListRequestCallback creates it on the first
        // successful reply.
        fragment.adapter.notifyDataSetInvalidated();
        fragment.requestPage();
    }

    @Override
    public void onPullUpLoadMore(PullToRefreshBase<ListView> pulltorefreshbase) {
        if (!fragment.finished) {
            fragment.requestPage();
        }
    }
}
