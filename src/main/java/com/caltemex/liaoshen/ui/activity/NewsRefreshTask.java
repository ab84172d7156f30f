package com.caltemex.liaoshen.ui.activity;

/**
 * Runs removeFavorite on the activity when executed.
 */
class NewsRefreshTask implements Runnable {
    final NewsActivity activity;

    NewsRefreshTask(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.removeFavorite();
    }
}
