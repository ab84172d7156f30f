/*
 * Maps two platform events to the listener's single onCancel.
 */
package com.caltemex.liaoshen.ui.dialog;

import android.content.DialogInterface;

/**
 * The cancel button of ConfirmDialog and the back key both cancel.
 */
class ConfirmDialogCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final ConfirmDialog.ConfirmDialogListener listener;

    ConfirmDialogCancelListener(ConfirmDialog.ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A button click dismisses the dialog without firing a cancel event, so one decline calls
        // onCancel once.
        listener.onCancel();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onCancel();
    }
}
