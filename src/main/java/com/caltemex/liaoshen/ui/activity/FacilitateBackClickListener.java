/*
 * A click calls FacilitateActivity.loadFacilities, which loads the facilities list again.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;

class FacilitateBackClickListener implements View.OnClickListener {
    final  FacilitateActivity activity;
    FacilitateBackClickListener(FacilitateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFacilities();
    }
}
