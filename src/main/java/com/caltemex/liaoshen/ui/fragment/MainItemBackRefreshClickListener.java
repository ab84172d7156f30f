/*
 * Restarts the MainItemFragmentBack feed when the empty layout is tapped. It shows the loading
 * state, rewinds page to 1, clears loading and the news list, then calls loadNews() for the first
 * page.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.view.View;

import com.caltemex.liaoshen.widget.EmptyLayout;

class MainItemBackRefreshClickListener implements android.view.View.OnClickListener {
    final MainItemFragmentBack fragment;

    MainItemBackRefreshClickListener(MainItemFragmentBack mainitemfragmentback) {
        fragment = mainitemfragmentback;
    }

    @Override
    public void onClick(View view) {
        fragment.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        fragment.page = 1;
        fragment.loading = false;
        fragment.newsList.clear();
        fragment.loadNews();
    }
}
