/*
 * On click, switches the layout to its loading state and then calls the activity's loadNews. A
 * retry after an error therefore shows the loading indicator before the request starts.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.view.View;

class BackRetryClickListener implements View.OnClickListener {
    final NewsActivity_back_170316 activity;

    BackRetryClickListener(NewsActivity_back_170316 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadingLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        this.activity.loadNews();
    }
}
