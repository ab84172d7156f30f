/*
 * A click calls U2PlayerActivity.handleBack.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;

class U2PlayerCloseClickListener implements View.OnClickListener{
    final U2PlayerActivity activity;
    U2PlayerCloseClickListener(U2PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }

}
