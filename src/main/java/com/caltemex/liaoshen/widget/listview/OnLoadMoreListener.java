package com.caltemex.liaoshen.widget.listview;

/**
 * Called by PullToRefreshList when the list reaches its end or its footer is tapped.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
