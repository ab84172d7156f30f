/*
 * Passes the comment dialog's editor action and its EditText to the activity's submitComment, then
 * returns true to report the action as handled.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.EditText;

import com.caltemex.liaoshen.ui.dialog.CommentDialog;

class BackCommentSubmitListener implements CommentDialog.EditorActionListener {
    final NewsActivity_back_170316 activity;

    BackCommentSubmitListener(NewsActivity_back_170316 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(EditText v) {
        this.activity.submitComment(v);
        return true;
    }
}
