/*
 * Forwards the positive button to onConfirm. which is ignored because this listener is set on that
 * button alone.
 */
package com.caltemex.liaoshen.ui.dialog;

import android.content.DialogInterface;

/**
 * The OK button of ConfirmDialog.
 */
class ConfirmDialogOkClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialog.ConfirmDialogListener listener;

    ConfirmDialogOkClickListener(ConfirmDialog.ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onConfirm();
    }
}
