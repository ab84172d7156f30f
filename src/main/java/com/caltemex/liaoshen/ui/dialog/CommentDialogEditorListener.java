/*
 * Lets the keyboard's send key send the comment through the same dialog method the button uses.
 */
package com.caltemex.liaoshen.ui.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's send key sends like the send button; other keys are left to the field.
 */
class CommentDialogEditorListener implements TextView.OnEditorActionListener {
    final CommentDialog dialog;

    CommentDialogEditorListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false, so the field handles them its usual way. Returning true on
        // send stops that default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            dialog.send();
            return true;
        }
        return false;
    }
}
