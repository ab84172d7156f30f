package com.caltemex.liaoshen.widget;

import android.view.View;

/**
 * Scrolls the strip so the selected tab stands in the middle.
 */
class TabStripScrollTask implements Runnable {
    final PagerSlidingTabStrip tabStrip;
    final View tab;

    TabStripScrollTask(PagerSlidingTabStrip tabStrip, View tab) {
        this.tabStrip = tabStrip;
        this.tab = tab;
    }

    @Override
    public void run() {
        tabStrip.smoothScrollTo(tab.getLeft() - (tabStrip.getWidth() - tab.getWidth()) / 2, 0);
    }
}
