/*
 * Shows a subject's news with NewsListBackAdapter's rows and the given context.
 */
package com.caltemex.liaoshen.adapter;

import android.content.Context;
import android.widget.AbsListView;

import java.util.List;

/**
 * The news of one subject (special topic); rows as the news list.
 */
public class SubjectAdapter extends NewsListBackAdapter {

    public SubjectAdapter(Context context, AbsListView view, List data) {
        super(context, view, data);
    }
}
