package com.caltemex.liaoshen.widget;

import android.support.v4.view.ViewPager;

/**
 * Selects the tab of the page turned to.
 */
class TabStripPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PagerSlidingTabStrip tabStrip;

    TabStripPageChangeListener(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onPageSelected(int position) {
        tabStrip.selectTab(position);
    }
}
