package com.caltemex.liaoshen.ui.fragment;

import com.caltemex.liaoshen.widget.listview.OnLoadMoreListener;

/**
 * Forwards each load-more event directly to RefreshListFragment.requestPage.
 */
class RefreshListLoadMoreListener implements OnLoadMoreListener {
    final RefreshListFragment fragment;

    RefreshListLoadMoreListener(RefreshListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.requestPage();
    }
}
