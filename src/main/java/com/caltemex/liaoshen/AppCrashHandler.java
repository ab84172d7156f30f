/*
 * Crash handler for the app. When a top activity exists and is not finishing, it shows an alert on
 * that activity, and the dialog's button finishes the activity through CrashDialogListener. In
 * every other case it hands the crash to the base CrashHandler's handling.
 */
package com.caltemex.liaoshen;

import android.app.Activity;
import android.content.Context;

import com.caltemex.liaoshen.crash.report.email.CrashHandler;
import com.caltemex.liaoshen.utils.DialogUtils;

import org.kymjs.kjframe.ui.KJActivityStack;

class AppCrashHandler extends CrashHandler {
    final AppContext appContext;

    AppCrashHandler(AppContext appContext, Context context) {
        super(context);
        this.appContext = appContext;
    }

    @Override
    public void handleException(Thread thread, Throwable throwable) {
        // The activity must exist and must not be finishing, because the alert dialog needs a live
        // activity window to attach to.
        Activity activity = KJActivityStack.create().topActivity();
        if (null != activity && !activity.isFinishing()) {
            DialogUtils.createAlertDialog(activity, "系统发生异常，准备退出！", new CrashDialogListener(this, activity)).show();
        } else {
            super.handleException(thread, throwable);
        }
    }
}
