/*
 * Clears the activity's isRequesting flag when run. BackFavoriteAddCallback posts it to the main
 * handler 1500 ms after an add request starts.
 */
package com.caltemex.liaoshen.ui.activity;

class BackFavoriteAddResetTask implements Runnable {
    final BackFavoriteAddCallback parent;

    BackFavoriteAddResetTask(BackFavoriteAddCallback backFavoriteAddCallback) {
        this.parent = backFavoriteAddCallback;
    }

    @Override
    public void run() {
        this.parent.activity.isRequesting = false;
    }
}
