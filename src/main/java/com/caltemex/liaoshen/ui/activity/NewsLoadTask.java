package com.caltemex.liaoshen.ui.activity;

/**
 * Runs addFavorite on the activity when executed.
 */
class NewsLoadTask implements Runnable {
    final NewsActivity activity;

    NewsLoadTask(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.addFavorite();
    }
}
