package com.caltemex.liaoshen.widget.listview;

/**
 * Holder of the load-more callback type. Callers import it as {@code widget.listview.loadmore} and
 * name the callback {@code loadmore.OnLoadMoreListener}.
 */
public final class loadmore {

    private loadmore() {
    }

    /**
     * Called by PullToRefreshList when the list reaches its end or its footer is tapped.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
