/*
 * Handles pull gestures on MainItemFragment's list. Pull-down clears all paging state (page 1,
 * lastId 0, loading false, empty list, load-more footer reset), invalidates the adapter and
 * reloads. Pull-up loads the next page only while loading is false, which MainItemRequestCallback
 * sets once no pages remain.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.widget.ListView;

import com.caltemex.liaoshen.widget.listview.PullToRefreshBase;

class MainItemPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MainItemFragment fragment;

    MainItemPullListener(MainItemFragment mainitemfragment) {
        fragment = mainitemfragment;
    }

    @Override
    public void onPullDownRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        fragment.page = 1;
        fragment.lastId = 0;
        fragment.loading = false;
        fragment.newsList.clear();
        fragment.refreshList.resetLoadMore();
        fragment.adapter.notifyDataSetInvalidated();
        fragment.loadNews();
    }

    @Override
    public void onPullUpLoadMore(PullToRefreshBase<ListView> pulltorefreshbase) {
        if (!fragment.loading) {
            fragment.loadNews();
        }
    }
}
