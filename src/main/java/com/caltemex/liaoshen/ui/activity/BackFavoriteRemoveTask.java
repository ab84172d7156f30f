/*
 * Wraps NewsActivity_back_170316.unfavoriteNews as a Runnable, so it can be posted or run later
 * against the stored activity.
 */
package com.caltemex.liaoshen.ui.activity;

/**
 * Runs unfavoriteNews on the activity when executed.
 */
class BackFavoriteRemoveTask implements Runnable {
    final NewsActivity_back_170316 activity;

    BackFavoriteRemoveTask(NewsActivity_back_170316 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.unfavoriteNews();
    }
}
