/*
 * Forwards the comment dialog's send action to CommentActivity.sendComment with the dialog's
 * EditText, then returns true.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.EditText;

import com.caltemex.liaoshen.ui.dialog.CommentDialog;

class CommentInputListener implements CommentDialog.EditorActionListener {
    final CommentActivity activity;
    CommentInputListener(CommentActivity activity) {
        this.activity = activity;

    }
    @Override
    public boolean onSend(EditText editText) {
        activity.sendComment(editText);
        return true;
    }
}
