/*
 * Keeps detached pager views in one list per view type and hands any one of them back as a
 * reusable page view.
 */
package com.caltemex.liaoshen.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Page views removed from a RecyclingPagerAdapter's pager, kept per view type to be handed back
 * as convertView for any position of that type.
 */
class ViewCache {

    /**
     * Indexed by view type number; null until setViewTypeCount has run.
     */
    private List<View>[] scrapViews;

    @SuppressWarnings("unchecked")
    void setViewTypeCount(int viewTypeCount) {
        scrapViews = new List[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new ArrayList<View>();
        }
    }

    /** The data changed; kept views serve any position already, so nothing is to be done. */
    void scrapActiveViews() {
    }

    /** A kept view of the type, or null. */
    View getScrapView(int position, int viewType) {
        List<View> views = scrapViews[viewType];
        // Removing from the end shifts nothing. position is not consulted, so any kept view of the
        // type can come back.
        return views.isEmpty() ? null : views.remove(views.size() - 1);
    }

    void addScrapView(View view, int position, int viewType) {
        scrapViews[viewType].add(view);
    }
}
