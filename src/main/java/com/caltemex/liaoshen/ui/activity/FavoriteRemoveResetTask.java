package com.caltemex.liaoshen.ui.activity;

/**
 * Clears requesting. FavoriteRemoveCallback posts it 1500 ms after a request starts.
 */
class FavoriteRemoveResetTask implements Runnable {
    final FavoriteRemoveCallback parent;

    FavoriteRemoveResetTask(FavoriteRemoveCallback favoriteRemoveCallback) {
        this.parent = favoriteRemoveCallback;
    }

    @Override
    public void run() {
        this.parent.activity.requesting = false;
    }
}
