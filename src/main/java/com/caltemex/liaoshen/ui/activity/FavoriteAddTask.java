/*
 * Wraps NewsActivity.addFavorite as a Runnable, so it can be posted or run later against the
 * stored activity.
 */
package com.caltemex.liaoshen.ui.activity;

/**
 * Runs addFavorite on the activity when executed.
 */
class FavoriteAddTask implements Runnable {
    final NewsActivity activity;

    FavoriteAddTask(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.addFavorite();
    }
}
