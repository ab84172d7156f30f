/*
 * Click listener for the crash alert: any button finishes the activity the alert was shown on,
 * through the KJ activity stack.
 */
package com.caltemex.liaoshen;

import android.app.Activity;
import android.content.DialogInterface;

import org.kymjs.kjframe.ui.KJActivityStack;

class CrashDialogListener implements DialogInterface.OnClickListener {
    final AppCrashHandler crashHandler;
    final Activity activity;

    CrashDialogListener(AppCrashHandler crashHandler, Activity activity) {
        this.crashHandler = crashHandler;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        KJActivityStack.create().finishActivity(activity);
    }
}
