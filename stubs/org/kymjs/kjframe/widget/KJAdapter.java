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
 * {@link #convert(AdapterHolder, Object, boolean)}. The data collection is kept by reference
 * ({@link #mDatas}).
 */
public abstract class KJAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {

    /** The current data, kept by reference. */
    public Collection<T> mDatas;

    private final AbsListView listView;

    private final int itemLayoutId;

    private boolean scrolling;

    private AbsListView.OnScrollListener extraScrollListener;

    public KJAdapter(AbsListView view, Collection<T> data, int itemLayoutId) {
        this.listView = view;
        this.mDatas = data != null ? data : new ArrayList<T>();
        this.itemLayoutId = itemLayoutId;
    }

    /** Binds one row: holder gives the row's views; isScrolling tells whether the list is moving. */
    public abstract void convert(AdapterHolder holder, T item, boolean isScrolling);

    /** Replaces the data (kept by reference) and refreshes the list. */
    public void refresh(Collection<T> data) {
        mDatas = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Links the list's pull-to-refresh view (a scroll listener): the adapter takes the list's
     * scroll events (to know whether it is scrolling) and passes each one on to it.
     */
    public void setRefreshView(View refreshView) {
        extraScrollListener = (AbsListView.OnScrollListener) refreshView;
        listView.setOnScrollListener(this);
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
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return ((List<T>) mDatas).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder = AdapterHolder.obtain(convertView, parent, itemLayoutId);
        convert(holder, getItem(position), scrolling);
        return holder.rowView();
    }
}
