/*
 * Receives the update-check answer and passes it to its StartupChecker.
 */
package com.caltemex.liaoshen;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * The answer of the update check; an unreadable one is only logged.
 */
class UpgradeCallback extends HttpCallBack {
    final StartupChecker checker;

    UpgradeCallback(StartupChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onSuccess(String t) {
        try {
            // Any failure in handleAnswer ends here, such as a body that is not JSON or an answer
            // with no info object.
            checker.handleAnswer(t);
        } catch (Exception e) {
            org.kymjs.kjframe.utils.KJLoger.debug("upgrade answer unreadable: " + t);
        }
    }
}
