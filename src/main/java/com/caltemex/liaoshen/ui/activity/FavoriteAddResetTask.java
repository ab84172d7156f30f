package com.caltemex.liaoshen.ui.activity;

/**
 * Clears requesting. FavoriteAddCallback posts it 1500 ms after a request starts.
 */
class FavoriteAddResetTask implements Runnable {
    final FavoriteAddCallback parent;

    FavoriteAddResetTask(FavoriteAddCallback favoriteAddCallback) {
        this.parent = favoriteAddCallback;
    }

    @Override
    public void run() {
        this.parent.activity.requesting = false;
    }
}
