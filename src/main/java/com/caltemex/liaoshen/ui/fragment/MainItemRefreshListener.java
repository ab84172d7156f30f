/*
 * Connects the pull-to-refresh list to MainItemFragmentBack. Pull-down resets to page 1, clears
 * loading and the items, and reloads. Pull-up loads only while loading is false, which the HTTP
 * callback sets once no more data remains.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.widget.ListView;

import com.caltemex.liaoshen.widget.listview.PullToRefreshBase;

class MainItemRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MainItemFragmentBack fragment;

    MainItemRefreshListener(MainItemFragmentBack fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.loading = false;
        fragment.newsList.clear();
        fragment.adapter.notifyDataSetInvalidated();
        fragment.loadNews();
    }

    @Override
    public void onPullUpLoad(PullToRefreshBase<ListView> refreshView) {
        if (!fragment.loading) fragment.loadNews();
    }
}
