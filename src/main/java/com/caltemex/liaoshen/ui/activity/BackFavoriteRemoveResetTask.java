/*
 * Clears the activity's isRequesting flag when run. BackFavoriteRemoveCallback posts it to the
 * main handler 1500 ms after a remove request starts.
 */
package com.caltemex.liaoshen.ui.activity;

class BackFavoriteRemoveResetTask implements Runnable {
    final BackFavoriteRemoveCallback parent;

    BackFavoriteRemoveResetTask(BackFavoriteRemoveCallback backFavoriteRemoveCallback) {
        this.parent = backFavoriteRemoveCallback;
    }

    @Override
    public void run() {
        this.parent.activity.isRequesting = false;
    }
}
