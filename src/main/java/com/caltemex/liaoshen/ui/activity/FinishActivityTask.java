/*
 * Finishes the activity held by its PasswordChangeCallback when run. The callback posts it after a
 * successful password change.
 */
package com.caltemex.liaoshen.ui.activity;

class FinishActivityTask implements Runnable {
    final PasswordChangeCallback parent;

    FinishActivityTask(PasswordChangeCallback passwordChangeCallback) {
        this.parent = passwordChangeCallback;
    }

    @Override
    public void run() {
        this.parent.activity.finish();
    }
}
