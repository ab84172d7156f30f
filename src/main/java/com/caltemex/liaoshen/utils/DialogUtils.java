/*
 * Static factories that return dialogs built with the platform AlertDialog.Builder or
 * ProgressDialog, without showing them; nothing here keeps state. The alert and confirm dialogs
 * use the app name as their title.
 */
package com.caltemex.liaoshen.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.caltemex.liaoshen.R;

/**
 * Builds the app's standard dialogs. The callers show them.
 */
public class DialogUtils {

    /**
     * A message with one OK button; it can't be cancelled, so the listener always runs.
     */
    public static AlertDialog createAlertDialog(Activity activity, String message,
            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
    }

    /**
     * An indeterminate progress dialog with the message.
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Indeterminate, so no progress value is ever set.
        dialog.setIndeterminate(true);
        // An outside tap doesn't close it, but back still cancels it because the dialog stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * A list of items; the listener gets the index of the chosen item as which.
     */
    public static AlertDialog createSelectDialog(Context context, String title, String[] items,
            DialogInterface.OnClickListener listener) {
        // Picking an item also dismisses the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, listener)
                .create();
    }

    /**
     * A message with OK (calls the listener) and cancel (just closes).
     */
    public static AlertDialog showConfirmDialog(Activity activity, String message,
            DialogInterface.OnClickListener listener) {
        // Despite the name, this only builds the dialog; the caller still calls show.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
