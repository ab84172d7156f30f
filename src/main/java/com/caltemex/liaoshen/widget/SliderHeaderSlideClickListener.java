package com.caltemex.liaoshen.widget;

import android.view.View;

/**
 * A tap on a slide opens the news of the current page.
 */
class SliderHeaderSlideClickListener implements View.OnClickListener {
    final SliderHeaderView header;

    SliderHeaderSlideClickListener(SliderHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        int current = header.pager.getCurrentItem();
        if (current < header.slides.size()) {
            header.openSlide(header.slides.get(current));
        }
    }
}
