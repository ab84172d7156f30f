/*
 * A click calls SuggestActivity.submitForm.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;

class SuggestSubmitClickListener implements View.OnClickListener {
    final SuggestActivity activity;
    SuggestSubmitClickListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitForm();
    }
}
