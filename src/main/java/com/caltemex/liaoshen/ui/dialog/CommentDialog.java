/*
 * Builds its whole view in code. It is one row in which the field takes the spare width and the
 * button keeps its own size, in a full-width window pinned to the bottom edge. Both send paths end
 * in send(). send asks the listener and dismisses only on true, so a rejected or failed post
 * leaves the dialog and its text in place.
 */
package com.caltemex.liaoshen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Comment input at the bottom of the screen: a text field and a send button. Send (or the
 * keyboard's send key) hands the field to the listener, which checks the text and posts it; the
 * dialog closes when the listener reports the action handled. The text stays in the field until
 * the caller clears it after a successful post.
 */
public class CommentDialog extends Dialog {

    /**
     * Send callback. The callers spell it two ways; onEditorAction is the one called, and by
     * default passes on to onSend.
     */
    public interface EditorActionListener {
        /**
         * An implementer may override either method. If it overrides neither, every send returns
         * false and the dialog never closes by itself.
         */
        default boolean onEditorAction(EditText editText) {
            return onSend(editText);
        }

        default boolean onSend(EditText editText) {
            return false;
        }
    }

    private final EditorActionListener listener;
    private final EditText input;

    public CommentDialog(Context context, EditorActionListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 8 dp in pixels, truncated: at density 2.75 this is 22 px.
        int pad = (int) (8 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        input = new EditText(context);
        input.setHint("写评论...");
        // The field grows to four lines, then scrolls.
        input.setMaxLines(4);
        // Shows a send key on the keyboard. CommentDialogEditorListener acts only on that action.
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setOnEditorActionListener(new CommentDialogEditorListener(this));
        // Width 0 with weight 1 gives the field all the width the button leaves.
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new CommentDialogSendClickListener(this));
        root.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the keyboard up while the dialog shows, and resizes the window so the row sits
        // above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    void send() {
        // The listener gets the EditText itself, so it reads, checks and later clears the text.
        // Returning true closes the dialog.
        if (listener.onEditorAction(input)) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after super.show, once the window exists, so typing goes to the
        // field.
        input.requestFocus();
    }
}
