// Stand-in for the kjframe list adapter base, written from the app's calls; not the real library.
package org.kymjs.kjframe.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter base: each row is inflated from the item layout and bound by
 * {@link #a(a, Object, boolean)}. The data collection is kept by reference ({@link #a_4}).
 */
public abstract class c<T> extends BaseAdapter implements AbsListView.OnScrollListener {

    /** The current data, kept by reference. */
    public Collection<T> a_4;

    private final AbsListView listView;

    private final int itemLayoutId;

    private boolean scrolling;

    private AbsListView.OnScrollListener extraScrollListener;

    public c(AbsListView view, Collection<T> data, int itemLayoutId) {
        this.listView = view;
        this.a_4 = data != null ? data : new ArrayList<T>();
        this.itemLayoutId = itemLayoutId;
    }

    /** Binds one row: holder gives the row's views; isScrolling tells whether the list is moving. */
    public abstract void a(a holder, T item, boolean isScrolling);

    /** Replaces the data (kept by reference) and refreshes the list. */
    public void a(Collection<T> data) {
        a_4 = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /** Same as {@link #a(Collection)}. */
    public void setData(Collection<T> data) {
        a(data);
    }

    /**
     * Links the list's pull-to-refresh view (a scroll listener): the adapter takes the list's
     * scroll events (to know whether it is scrolling) and passes each one on to it.
     */
    public void a(View refreshView) {
        extraScrollListener = (AbsListView.OnScrollListener) refreshView;
        listView.setOnScrollListener(this);
    }

    /** Same as {@link #a(View)}. */
    public void setRefreshView(View refreshView) {
        a(refreshView);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        scrolling = scrollState != SCROLL_STATE_IDLE;
        extraScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        extraScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public int getCount() {
        return a_4.size();
    }

    @Override
    public T getItem(int position) {
        return ((List<T>) a_4).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        a holder = a.obtain(convertView, parent, itemLayoutId);
        a(holder, getItem(position), scrolling);
        return holder.rowView();
    }
}
