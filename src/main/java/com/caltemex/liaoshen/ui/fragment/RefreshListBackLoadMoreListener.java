package com.caltemex.liaoshen.ui.fragment;

import com.caltemex.liaoshen.widget.listview.OnLoadMoreListener;

/**
 * Forwards each load-more event straight to RefreshListFragmentBack.requestPage, without checking
 * finished first.
 */
class RefreshListBackLoadMoreListener implements OnLoadMoreListener {
    final RefreshListFragmentBack back;

    RefreshListBackLoadMoreListener(RefreshListFragmentBack back) {
        this.back = back;
    }

    @Override
    public void onLoadMore() {
        back.requestPage();
    }
}
