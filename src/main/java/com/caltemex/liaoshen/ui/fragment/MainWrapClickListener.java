package com.caltemex.liaoshen.ui.fragment;

import android.view.View;

class MainWrapClickListener implements View.OnClickListener {
    final MainWrapFragment fragment;

    MainWrapClickListener(MainWrapFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Switches emptyLayout to error type 2 before the menu request starts.
     */
    @Override
    public void onClick(View view) {
        fragment.emptyLayout.setErrorType(2);
        fragment.fetchMenus();
    }
}
