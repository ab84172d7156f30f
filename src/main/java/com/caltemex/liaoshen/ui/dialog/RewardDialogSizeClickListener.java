/*
 * Each option gets its own listener holding its size, so a click needs no lookup.
 */
package com.caltemex.liaoshen.ui.dialog;

import android.view.View;

/**
 * A font size of the menu: applies it and closes the menu.
 */
class RewardDialogSizeClickListener implements View.OnClickListener {
    final RewardDialog dialog;
    final int size;

    RewardDialogSizeClickListener(RewardDialog dialog, int size) {
        this.dialog = dialog;
        this.size = size;
    }

    @Override
    public void onClick(View v) {
        dialog.applyFontSize(size);
        // Dismissed after the size is applied, so the menu closes once the size is saved and set.
        dialog.dismiss();
    }
}
