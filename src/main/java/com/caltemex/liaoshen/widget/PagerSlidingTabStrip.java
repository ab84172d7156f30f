/*
 * Keeps a horizontal row of tab views inside the scroll view and the index of the current tab.
 * setViewPager registers a page-change listener, and each tab gets a click listener; both helper
 * classes are given this strip. selectTab marks the tab selected, posts a scroll to it and
 * repaints, and onDraw then draws the underline under the current tab. setViewPager must be called
 * before addTab or removeTab, because both read the pager.
 */
package com.caltemex.liaoshen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontally scrolling strip of tab views for a ViewPager. A tap on a tab shows its page; the
 * current page's tab is selected, underlined and scrolled into view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    ViewPager pager;
    private int currentPosition;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the strip's width when the tabs are narrower than the strip.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Needed for onDraw to run, since the underline is drawn there.
        setWillNotDraw(false);
        // Converts 3dp to pixels; for example, a density of 3 gives 9px.
        indicatorHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(0xFFE53935);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Called before any tab is added. */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new TabStripPageChangeListener(this));
        selectTab(pager.getCurrentItem());
    }

    public void addTab(View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new TabStripClickListener(this));
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        selectTab(pager.getCurrentItem());
    }

    public void removeTab(int position, int count) {
        tabsContainer.removeViews(position, count);
        // Indexes shift after a removal, so the pager's current item is looked up again.
        selectTab(pager.getCurrentItem());
    }

    public void removeAllTabs() {
        tabsContainer.removeAllViews();
        // Resets only the strip; the pager keeps its current item.
        currentPosition = 0;
        invalidate();
    }

    void selectTab(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        // A position with no tab, such as one past the last child, selects nothing and skips the
        // scroll.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Posted, so TabStripScrollTask runs later on the UI thread rather than inside this
            // call.
            post(new TabStripScrollTask(this, tab));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            int bottom = getHeight();
            // Tab bounds are in content coordinates, so the bar scrolls with the tabs. For
            // example, left 120, right 240, height 48 and an indicator of 9 give the rectangle
            // from 120,39 to 240,48.
            canvas.drawRect(tab.getLeft(), bottom - indicatorHeight, tab.getRight(), bottom, indicatorPaint);
        }
    }
}
