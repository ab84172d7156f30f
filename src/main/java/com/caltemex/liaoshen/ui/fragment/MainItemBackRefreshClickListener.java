package com.caltemex.liaoshen.ui.fragment;

import android.view.View;

class MainItemBackRefreshClickListener implements android.view.View.OnClickListener {
    final MainItemFragmentBack fragment;

    MainItemBackRefreshClickListener(MainItemFragmentBack mainitemfragmentback) {
        fragment = mainitemfragmentback;
    }

    @Override
    public void onClick(View view) {
        // Restarts from page 1 with loading cleared and the list emptied. Unlike MainItemFragment,
        // lastId and load-more are not reset here.
        fragment.emptyLayout.setErrorType(2);
        fragment.page = 1;
        fragment.loading = false;
        fragment.newsList.clear();
        fragment.loadNews();
    }
}
