package com.caltemex.liaoshen.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Page views removed from a RecyclingPagerAdapter's pager, kept per view type to be handed back
 * as convertView. A view scrapped at a position is preferred for that position again.
 */
class ViewCache {

    private List<View>[] scrapViews;
    private List<Integer>[] scrapPositions;

    @SuppressWarnings("unchecked")
    void setViewTypeCount(int viewTypeCount) {
        scrapViews = new List[viewTypeCount];
        scrapPositions = new List[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new ArrayList<View>();
            scrapPositions[i] = new ArrayList<Integer>();
        }
    }

    /**
     * The data changed, so the positions the kept views were scrapped at mean nothing any more;
     * every kept view may now serve any position of its type.
     */
    void scrapActiveViews() {
        for (List<Integer> positions : scrapPositions) {
            for (int i = 0; i < positions.size(); i++) {
                positions.set(i, -1);
            }
        }
    }

    /** A kept view of the type (the one scrapped at this position if any), or null. */
    View getScrapView(int position, int viewType) {
        if (viewType < 0 || viewType >= scrapViews.length) {
            return null;
        }
        List<View> views = scrapViews[viewType];
        List<Integer> positions = scrapPositions[viewType];
        if (views.isEmpty()) {
            return null;
        }
        int index = positions.indexOf(position);
        if (index < 0) {
            index = views.size() - 1;
        }
        positions.remove(index);
        return views.remove(index);
    }

    void addScrapView(View view, int position, int viewType) {
        if (viewType < 0 || viewType >= scrapViews.length) {
            return;
        }
        scrapViews[viewType].add(view);
        scrapPositions[viewType].add(position);
    }
}
