/*
 * Restarts MainItemFragment's feed when the empty layout is tapped: after showing the loading
 * state it resets the same paging state as a pull-down (page, lastId, loading, list, load-more
 * footer) and reloads, leaving the adapter untouched.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.view.View;

import com.caltemex.liaoshen.widget.EmptyLayout;

class MainItemRefreshClickListener implements android.view.View.OnClickListener {
    final MainItemFragment fragment;

    MainItemRefreshClickListener(MainItemFragment mainitemfragment) {
        fragment = mainitemfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        fragment.page = 1;
        fragment.lastId = 0;
        fragment.loading = false;
        fragment.newsList.clear();
        fragment.refreshList.resetLoadMore();
        fragment.loadNews();
    }
}
