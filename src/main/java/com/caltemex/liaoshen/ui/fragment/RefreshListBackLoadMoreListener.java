package com.caltemex.liaoshen.ui.fragment;

import com.caltemex.liaoshen.widget.listview.loadmore;

class RefreshListBackLoadMoreListener implements loadmore.OnLoadMoreListener {
    final RefreshListFragmentBack back;

    RefreshListBackLoadMoreListener(RefreshListFragmentBack back) {
        this.back = back;
    }

    /**
     * Requests the next page without checking back.finished.
     */
    @Override
    public void onLoadMore() {
        back.requestPage();
    }
}
