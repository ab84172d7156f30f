package com.caltemex.liaoshen.ui.fragment;

import android.view.View;

class MainWrapBackClickListener implements View.OnClickListener {
    final MainWrapFragmentBack back;

    MainWrapBackClickListener(MainWrapFragmentBack back) {
        this.back = back;
    }

    /**
     * Switches to error type 2, then refetches menus, the same as MainWrapClickListener does.
     */
    @Override
    public void onClick(View v) {
        back.emptyLayout.setErrorType(2);
        back.fetchMenus();
    }
}
