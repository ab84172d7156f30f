package com.caltemex.liaoshen.widget;

/**
 * Turns to the next slide (the first after the last) and posts itself again while the header runs.
 */
class SliderHeaderSlideTask implements Runnable {
    final SliderHeaderView header;

    SliderHeaderSlideTask(SliderHeaderView header) {
        this.header = header;
    }

    @Override
    public void run() {
        if (header.running && header.slides.size() > 1) {
            header.pager.setCurrentItem((header.pager.getCurrentItem() + 1) % header.slides.size(), true);
            header.postDelayed(this, SliderHeaderView.SLIDE_INTERVAL_MS);
        }
    }
}
