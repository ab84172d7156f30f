/*
 * Keeps one process-wide manager that stores a CrashHandler and installs it for every thread when
 * init is called. setCrashHandler must run before init, because init installs whatever handler is
 * stored at that moment.
 */
package com.caltemex.liaoshen.crash;

import android.content.Context;

import com.caltemex.liaoshen.crash.report.email.CrashHandler;

/**
 * Installs the app's crash handler as the handler of uncaught exceptions.
 */
public class CrashReportManager {

    private static final CrashReportManager INSTANCE = new CrashReportManager();

    private CrashHandler crashHandler;

    private CrashReportManager() {
    }

    /**
     * Returns the same instance on every call, so the handler stored by the setter is shared by
     * all callers.
     */
    public static CrashReportManager getInstance() {
        return INSTANCE;
    }

    public CrashReportManager setCrashHandler(CrashHandler handler) {
        this.crashHandler = handler;
        return this;
    }

    /**
     * Makes the handler the default one for every thread.
     */
    public void init(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
