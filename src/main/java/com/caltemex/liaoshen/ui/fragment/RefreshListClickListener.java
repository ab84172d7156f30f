package com.caltemex.liaoshen.ui.fragment;

import android.view.View;

import com.caltemex.liaoshen.widget.EmptyLayout;

/**
 * Restarts RefreshListFragment on click. It shows loading, resets page, finished and the items,
 * and also resets the list's load state so the footer can load more again.
 */
class RefreshListClickListener implements View.OnClickListener {
    final RefreshListFragment fragment;

    RefreshListClickListener(RefreshListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        fragment.page = 1;
        fragment.finished = false;
        fragment.items.clear();
        fragment.refreshList.resetLoadState();
        fragment.requestPage();
    }
}
