package com.caltemex.liaoshen.widget;

import android.view.View;

/**
 * A tap on a tab shows its page.
 */
class TabStripClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip tabStrip;

    TabStripClickListener(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onClick(View v) {
        tabStrip.pager.setCurrentItem(tabStrip.tabsContainer.indexOfChild(v));
    }
}
