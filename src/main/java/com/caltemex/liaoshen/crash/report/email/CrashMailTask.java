/*
 * Runs on the crash-report thread that handleException starts and joins. It mails the report under
 * a subject that names the package, and catching Exception keeps a failed send from becoming a
 * second uncaught exception.
 */
package com.caltemex.liaoshen.crash.report.email;

import android.util.Log;

/**
 * Mails the crash report; a failure is only logged.
 */
class CrashMailTask implements Runnable {
    final CrashHandler crashHandler;
    final String report;

    CrashMailTask(CrashHandler crashHandler, String report) {
        this.crashHandler = crashHandler;
        this.report = report;
    }

    @Override
    public void run() {
        try {
            crashHandler.sendMail("Crash report: " + crashHandler.context.getPackageName(), report);
        } catch (Exception e) {
            Log.e(CrashHandler.TAG, "crash report not sent: " + e);
        }
    }
}
