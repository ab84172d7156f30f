/*
 * Passes the comment dialog's editor action and its EditText to the activity's submitComment, then
 * returns true so the action counts as handled.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.EditText;

import com.caltemex.liaoshen.ui.dialog.CommentDialog;

class CommentSubmitListener implements CommentDialog.EditorActionListener {
    final NewsActivity activity;

    CommentSubmitListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(EditText v) {
        this.activity.submitComment(v);
        return true;
    }
}
