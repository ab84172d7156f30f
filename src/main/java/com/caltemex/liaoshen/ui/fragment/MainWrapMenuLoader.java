/*
 * A Runnable that calls back into the fragment to fetch its menus. It holds only the fragment.
 */
package com.caltemex.liaoshen.ui.fragment;

class MainWrapMenuLoader implements Runnable {
    final MainWrapFragment fragment;

    MainWrapMenuLoader(MainWrapFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Fetches the menus without changing the emptyLayout state.
     */
    @Override
    public void run() {
        fragment.fetchMenus();
    }
}
