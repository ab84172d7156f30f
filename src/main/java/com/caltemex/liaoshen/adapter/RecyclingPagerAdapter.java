/*
 * A PagerAdapter that reuses page views. destroyItem gives a removed view to a ViewCache, and
 * instantiateItem asks the cache for a view of the same type before calling the subclass's
 * getView. The subclass returns the page view itself, and isViewFromObject compares by identity.
 */
package com.caltemex.liaoshen.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    /**
     * An item type of NO_VIEW_TYPE skips the cache, so its views are neither stored nor reused.
     */
    static final int NO_VIEW_TYPE = -1;

    private final ViewCache viewCache;

    public RecyclingPagerAdapter() {
        this(new ViewCache());
    }

    RecyclingPagerAdapter(ViewCache viewCache) {
        this.viewCache = viewCache;

        // This calls getViewTypeCount from the constructor, so an override must not depend on
        // subclass fields, which are not set yet.
        this.viewCache.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // The cache is given its views before the base class notifies the pager of the change.
        viewCache.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        if (viewType != NO_VIEW_TYPE) {
            // A null result, or a skipped cache, leaves view null, and getView must then build a
            // new view.
            view = viewCache.getScrapView(position, viewType);
        }
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The type is worked out again from the position, so getItemViewType must give the same
        // answer it gave when the page was created.
        int viewType = getItemViewType(position);
        if (viewType != NO_VIEW_TYPE) {
            viewCache.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

}
