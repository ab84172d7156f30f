/*
 * Wraps NewsActivity_back_170316.favoriteNews as a Runnable, so it can be posted or run later
 * against the stored activity.
 */
package com.caltemex.liaoshen.ui.activity;

/**
 * Runs favoriteNews on the activity when executed.
 */
class BackFavoriteAddTask implements Runnable {
    final NewsActivity_back_170316 activity;

    BackFavoriteAddTask(NewsActivity_back_170316 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.favoriteNews();
    }
}
