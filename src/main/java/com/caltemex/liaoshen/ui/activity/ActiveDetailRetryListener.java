/*
 * On a click, puts the detail activity's empty layout into the NETWORK_LOADING state and then asks
 * the activity to load its content again.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.view.View;

/**
 * 点击后重新加载活动详情
 */
class ActiveDetailRetryListener implements View.OnClickListener {

    final ActiveDetailActivity activity;

    ActiveDetailRetryListener(ActiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        activity.loadContent();
    }
}
