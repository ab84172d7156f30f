package com.caltemex.liaoshen;

import org.kymjs.kjframe.http.p;

/**
 * The answer of the update check; an unreadable one is only logged.
 */
class UpgradeCallback extends p {
    final StartupChecker checker;

    UpgradeCallback(StartupChecker checker) {
        this.checker = checker;
    }

    @Override
    public void a(String t) {
        try {
            checker.handleAnswer(t);
        } catch (Exception e) {
            org.kymjs.kjframe.c.f.a("upgrade answer unreadable: " + t);
        }
    }
}
