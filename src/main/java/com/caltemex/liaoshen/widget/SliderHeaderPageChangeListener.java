package com.caltemex.liaoshen.widget;

import android.support.v4.view.ViewPager;

/**
 * Shows the title and dot of the page turned to.
 */
class SliderHeaderPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SliderHeaderView header;

    SliderHeaderPageChangeListener(SliderHeaderView header) {
        this.header = header;
    }

    @Override
    public void onPageSelected(int position) {
        header.showPage(position);
    }
}
