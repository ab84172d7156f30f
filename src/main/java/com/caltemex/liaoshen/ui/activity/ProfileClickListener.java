/*
 * Ties a view's clicks to ProfileActivity so that each click starts a profile load. The clicked
 * view is not inspected.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;

/**
 * Hands every click to the activity's loadProfile.
 */
class ProfileClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadProfile();
    }
}
