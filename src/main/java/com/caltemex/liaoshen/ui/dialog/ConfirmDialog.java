/*
 * Wraps the platform AlertDialog so a caller passes the texts and one listener object instead of
 * separate button handlers.
 */
package com.caltemex.liaoshen.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Two-button confirm dialog. OK calls onConfirm, the cancel button or back calls onCancel.
 */
public class ConfirmDialog extends AlertDialog {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context, String title, String message, String okText, String cancelText,
            ConfirmDialogListener listener) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, okText, new ConfirmDialogOkClickListener(listener));
        ConfirmDialogCancelListener cancelListener = new ConfirmDialogCancelListener(listener);
        setButton(BUTTON_NEGATIVE, cancelText, cancelListener);
        // The same object handles the cancel button and a cancel such as the back key, so
        // declining always ends in onCancel.
        setOnCancelListener(cancelListener);
    }
}
