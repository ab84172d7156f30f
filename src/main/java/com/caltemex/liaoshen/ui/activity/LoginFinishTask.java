/*
 * Delayed step after a successful login: runs the activity's login handling first, then finishes
 * the activity.
 */
package com.caltemex.liaoshen.ui.activity;

class LoginFinishTask implements Runnable {

    final LoginResponseHandler callback;

    LoginFinishTask(LoginResponseHandler callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.handleLoginCallback();
        callback.activity.finish();
    }
}
