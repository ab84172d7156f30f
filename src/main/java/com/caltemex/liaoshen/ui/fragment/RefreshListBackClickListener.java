/*
 * Restarts RefreshListFragmentBack from the beginning on click. It shows the loading state, resets
 * page to 1, clears finished and the item list, then requests the first page.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.view.View;

import com.caltemex.liaoshen.widget.EmptyLayout;

class RefreshListBackClickListener implements View.OnClickListener {
    final RefreshListFragmentBack back;

    RefreshListBackClickListener(RefreshListFragmentBack back) {
        this.back = back;
    }

    @Override
    public void onClick(View v) {
        back.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        back.page = 1;
        back.finished = false;
        back.items.clear();
        back.requestPage();
    }
}
