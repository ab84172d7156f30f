/*
 * Routes a tap on the button to CommentDialog.send, the same path the keyboard's send key takes.
 */
package com.caltemex.liaoshen.ui.dialog;

import android.view.View;

/**
 * The send button.
 */
class CommentDialogSendClickListener implements View.OnClickListener {
    final CommentDialog dialog;

    CommentDialogSendClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.send();
    }
}
