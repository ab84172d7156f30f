package com.caltemex.liaoshen.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical layout holding a pull-down header and one refreshable view. Pulling the view down
 * while it is at its top shows the header; releasing it past the trigger height starts a refresh
 * and calls {@link OnRefreshListener#onPullDownRefresh}.
 *
 * @param <T> the refreshable view
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Refresh callbacks. The callers spell the two callbacks three ways; each pair is chained with
     * defaults, so an implementer overrides one name of each pair and is still reached.
     */
    public interface OnRefreshListener<V extends View> {

        /** Pull-down released past the trigger height. */
        default void onPullDownRefresh(PullToRefreshBase<V> refreshView) {
            onPullDown(refreshView);
        }

        default void onPullDown(PullToRefreshBase<V> refreshView) {
        }

        /** The end of the list asks for more items and no load-more listener is set. */
        default void onPullUpLoadMore(PullToRefreshBase<V> refreshView) {
            onPullUpLoad(refreshView);
        }

        default void onPullUpLoad(PullToRefreshBase<V> refreshView) {
            onPullUp(refreshView);
        }

        default void onPullUp(PullToRefreshBase<V> refreshView) {
        }
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private final LinearLayout headerView;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    private final int headerTriggerHeight;
    private final int touchSlop;

    T refreshableView;
    OnRefreshListener<T> refreshListener;
    boolean hasMoreData = true;
    private int headerState = STATE_NONE;

    private float downX;
    private float downY;
    private boolean dragging;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        headerTriggerHeight = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = new LinearLayout(context);
        headerView.setOrientation(HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerView.addView(headerProgress);
        headerText = new TextView(context);
        headerText.setPadding((int) (8 * density), 0, 0, 0);
        headerView.addView(headerText);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Builds the view that is pulled. Do not pass attrs on to it, or it takes this layout's id.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view shows its top, so a downward drag means "pull to refresh".
     */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshView() {
        return refreshableView;
    }

    /** Pull-down refresh is always on (every caller passes true). */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    /**
     * Pulling up is not built (every caller passes false); the load at the end of the list is done
     * by the list's load-more footer.
     */
    public void setPullLoadEnabled(boolean enabled) {
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setHasMoreData(boolean hasMore) {
        hasMoreData = hasMore;
    }

    /** Whether the pull-down header is showing a refresh. */
    public boolean isPullRefreshing() {
        return headerState == STATE_REFRESHING;
    }

    /** Hides the refreshing header. */
    public void onPullDownRefreshComplete() {
        headerState = STATE_NONE;
        headerProgress.setVisibility(View.GONE);
        setHeaderHeight(0);
    }

    /** Ends a load at the list end; subclasses reset their footer. */
    public void onPullUpRefreshComplete() {
    }

    /**
     * Shows the refreshing header without calling the listener (the caller sends the request
     * itself).
     */
    protected void showRefreshingHeader() {
        headerState = STATE_REFRESHING;
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText("正在刷新...");
        setHeaderHeight(headerTriggerHeight);
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            headerView.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerState == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (dy > touchSlop && Math.abs(dy) > Math.abs(dx) && isReadyForPullDown()) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) Math.max(0, (ev.getY() - downY) / 2);
                setHeaderHeight(offset);
                if (offset >= headerTriggerHeight) {
                    if (headerState != STATE_RELEASE_TO_REFRESH) {
                        headerState = STATE_RELEASE_TO_REFRESH;
                        headerText.setText("松开刷新");
                    }
                } else if (headerState != STATE_PULLING) {
                    headerState = STATE_PULLING;
                    headerText.setText("下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (headerState == STATE_RELEASE_TO_REFRESH) {
                    showRefreshingHeader();
                    setHasMoreData(true); // the list starts again from its first page
                    if (refreshListener != null) {
                        refreshListener.onPullDownRefresh(this);
                    }
                } else {
                    headerState = STATE_NONE;
                    setHeaderHeight(0);
                }
                return true;
        }
        return true;
    }
}
