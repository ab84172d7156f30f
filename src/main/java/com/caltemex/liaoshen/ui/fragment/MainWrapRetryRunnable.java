package com.caltemex.liaoshen.ui.fragment;

class MainWrapRetryRunnable implements Runnable {
    final MainWrapFragment fragment;

    MainWrapRetryRunnable(MainWrapFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Retries the menu fetch without changing the emptyLayout state.
     */
    @Override
    public void run() {
        fragment.fetchMenus();
    }
}
