/*
 * Forwards each automatic load-more event from the list straight to
 * MainItemFragmentBack.loadNews(), without checking any paging or loading state first.
 */
package com.caltemex.liaoshen.ui.fragment;

import com.caltemex.liaoshen.widget.listview.OnLoadMoreListener;

class MainItemBackLoadMoreListener implements OnLoadMoreListener {
    final MainItemFragmentBack fragment;

    MainItemBackLoadMoreListener(MainItemFragmentBack mainitemfragmentback) {
        fragment = mainitemfragmentback;
    }

    @Override
    public void onLoadMore() {
        fragment.loadNews();
    }
}
