package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final NewsActivity activity;

    RetryClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Error type 2 is set first, so the layout changes before loadContent runs.
        this.activity.loadingLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        this.activity.loadContent();
    }
}
