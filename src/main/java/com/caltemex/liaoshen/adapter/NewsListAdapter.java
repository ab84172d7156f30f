/*
 * Gives NewsListBackAdapter's rows a second name; the two-argument constructor passes a null
 * activity, so the list's own context is used.
 */
package com.caltemex.liaoshen.adapter;

import android.app.Activity;
import android.widget.AbsListView;

import java.util.List;

/**
 * The tab news list's adapter (rows as NewsListBackAdapter, which older screens hold it as).
 */
public class NewsListAdapter extends NewsListBackAdapter {

    public NewsListAdapter(AbsListView view, List data) {
        super(null, view, data);
    }

    public NewsListAdapter(Activity activity, AbsListView view, List data) {
        super(activity, view, data);
    }
}
