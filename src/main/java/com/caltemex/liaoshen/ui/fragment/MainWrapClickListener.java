package com.caltemex.liaoshen.ui.fragment;

import android.view.View;

import com.caltemex.liaoshen.widget.EmptyLayout;

/**
 * On click, puts MainWrapFragment's empty layout into the loading state and then calls fetchMenus,
 * so the indicator is visible while the menu request runs.
 */
class MainWrapClickListener implements View.OnClickListener {
    final MainWrapFragment fragment;

    MainWrapClickListener(MainWrapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        fragment.fetchMenus();
    }
}
