/*
 * Wraps NewsActivity.removeFavorite as a Runnable, so it can be posted or run later against the
 * stored activity.
 */
package com.caltemex.liaoshen.ui.activity;

/**
 * Runs removeFavorite on the activity when executed.
 */
class FavoriteRemoveTask implements Runnable {
    final NewsActivity activity;

    FavoriteRemoveTask(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.removeFavorite();
    }
}
