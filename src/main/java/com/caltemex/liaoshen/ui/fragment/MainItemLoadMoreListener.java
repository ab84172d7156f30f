/*
 * Forwards each automatic load-more event to MainItemFragment.loadNews(); unlike the pull-up path
 * in MainItemPullListener, it does not consult loading.
 */
package com.caltemex.liaoshen.ui.fragment;

import com.caltemex.liaoshen.widget.listview.OnLoadMoreListener;

class MainItemLoadMoreListener implements OnLoadMoreListener {
    final MainItemFragment fragment;

    MainItemLoadMoreListener(MainItemFragment mainitemfragment) {
        fragment = mainitemfragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadNews();
    }
}
