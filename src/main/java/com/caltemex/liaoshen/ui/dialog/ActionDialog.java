/*
 * A plain platform Dialog with the default look and no content of its own.
 */
package com.caltemex.liaoshen.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog slot kept by the news screens, which only dismiss it when they close; nothing creates it.
 */
public class ActionDialog extends Dialog {

    public ActionDialog(Context context) {
        super(context);
    }
}
