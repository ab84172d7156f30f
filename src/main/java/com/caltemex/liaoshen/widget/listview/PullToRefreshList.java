package com.caltemex.liaoshen.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and a load-more footer. When the list is scrolled to its end,
 * or the footer is tapped, the footer shows "loading" and the load-more listener is called
 * (without one, {@link PullToRefreshBase.OnRefreshListener#onPullUpLoadMore}). The callers end the
 * load with onPullUpRefreshComplete or stopRefresh, or set the footer to "no more", "no data" or
 * "failed".
 * <p>
 * It is the ListView's scroll listener; a list adapter that takes the scroll listener over passes
 * the events on to it (the adapter's {@code a(refreshList)} / {@code setRefreshView(refreshList)}).
 */
public class PullToRefreshList extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    static final int FOOTER_NORMAL = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;
    private static final int FOOTER_NO_DATA = 3;
    static final int FOOTER_ERROR = 4;

    private LinearLayout footerView;
    private TextView footerText;
    private ProgressBar footerProgress;
    int footerState = FOOTER_NORMAL;
    private boolean scrollLoadEnabled = false;
    private OnLoadMoreListener loadMoreListener;

    public PullToRefreshList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshView();
        if (listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    // ---- load more ----

    /**
     * Turns the load-more footer on (every caller passes true) and sets who is called to load
     * more.
     */
    public void setScrollLoadEnabled(boolean enabled, OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (enabled && !scrollLoadEnabled) {
            scrollLoadEnabled = true;
            getRefreshView().addFooterView(getFooterView(), null, false);
            setFooterState(FOOTER_NORMAL);
        }
    }

    public void setOnLoadMoreListener(boolean enabled, OnLoadMoreListener listener) {
        setScrollLoadEnabled(enabled, listener);
    }

    public void setAutoLoadMore(boolean enabled, OnLoadMoreListener listener) {
        setScrollLoadEnabled(enabled, listener);
    }

    private View getFooterView() {
        if (footerView == null) {
            Context context = getContext();
            float density = context.getResources().getDisplayMetrics().density;
            footerView = new LinearLayout(context);
            footerView.setOrientation(LinearLayout.HORIZONTAL);
            footerView.setGravity(Gravity.CENTER);
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (48 * density)));
            footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            footerView.addView(footerProgress);
            footerText = new TextView(context);
            footerText.setPadding((int) (8 * density), 0, 0, 0);
            footerView.addView(footerText);
            footerView.setOnClickListener(new PullToRefreshFooterClickListener(this));
        }
        return footerView;
    }

    private void setFooterState(int state) {
        footerState = state;
        if (footerView == null) {
            return;
        }
        footerProgress.setVisibility(state == FOOTER_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case FOOTER_LOADING:
                footerText.setText("正在加载...");
                break;
            case FOOTER_NO_MORE:
                footerText.setText("已经全部加载完毕");
                break;
            case FOOTER_NO_DATA:
                footerText.setText("暂无数据");
                break;
            case FOOTER_ERROR:
                footerText.setText("加载失败，点击重试");
                break;
            default:
                footerText.setText("点击加载更多");
                break;
        }
    }

    /**
     * Asks for the next page, unless load-more is off, there is no more data, a load or a pull-down
     * refresh is running.
     */
    void startLoadMore() {
        if (!scrollLoadEnabled || !hasMoreData || footerState == FOOTER_LOADING || isPullRefreshing()) {
            return;
        }
        setFooterState(FOOTER_LOADING);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        } else if (refreshListener != null) {
            refreshListener.onPullUpLoadMore(this);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && footerState == FOOTER_NORMAL) {
            ListView listView = getRefreshView();
            int items = listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
            if (items > 0 && listView.getLastVisiblePosition() >= listView.getCount() - 1) {
                startLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** Ends a load at the list end: a loading footer goes back to normal, other states stay. */
    @Override
    public void onPullUpRefreshComplete() {
        if (footerState == FOOTER_LOADING) {
            setFooterState(hasMoreData ? FOOTER_NORMAL : FOOTER_NO_MORE);
        }
    }

    @Override
    public void setHasMoreData(boolean hasMore) {
        super.setHasMoreData(hasMore);
        setFooterState(hasMore ? FOOTER_NORMAL : FOOTER_NO_MORE);
    }

    /** Footer "no data"; load-more stops until reset. */
    public void showNoData() {
        hasMoreData = false;
        setFooterState(FOOTER_NO_DATA);
    }

    public void setEmptyFooter() {
        showNoData();
    }

    /** Footer "load failed, tap to retry". */
    public void showLoadFailed() {
        setFooterState(FOOTER_ERROR);
    }

    public void showLoadError() {
        showLoadFailed();
    }

    public void showFooterError() {
        showLoadFailed();
    }

    /** Re-arms load-more for a list that starts again from its first page. */
    public void resetLoadMore() {
        hasMoreData = true;
        setFooterState(FOOTER_NORMAL);
    }

    public void resetLoadState() {
        resetLoadMore();
    }

    public void doRefresh() {
        resetLoadMore();
    }

    // ---- pull-down header ----

    /** Shows the refreshing header; the caller sends its request itself. */
    public void startRefreshing() {
        showRefreshingHeader();
    }

    public void startRefresh() {
        startRefreshing();
    }

    /** Ends the refresh: hides the refreshing header and ends a load at the list end. */
    public void stopRefresh() {
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }
}
