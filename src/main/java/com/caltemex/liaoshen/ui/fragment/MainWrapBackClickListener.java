/*
 * On click, switches MainWrapFragmentBack's empty layout to the loading state before fetching the
 * menus again, so the indicator shows while the request runs.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.view.View;

import com.caltemex.liaoshen.widget.EmptyLayout;

class MainWrapBackClickListener implements View.OnClickListener {
    final MainWrapFragmentBack back;

    MainWrapBackClickListener(MainWrapFragmentBack back) {
        this.back = back;
    }

    @Override
    public void onClick(View v) {
        back.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        back.fetchMenus();
    }
}
