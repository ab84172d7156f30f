/*
 * A FrameLayout that takes over the activity's content and moves it with a ViewDragHelper.
 * attachToActivity swaps it into the decor view, and touch events pass through the helper, which
 * captures the content only for left-edge drags. Every position change is stored in contentLeft so
 * that layout passes keep the offset, and reaching the full width finishes the activity. Releases
 * and scrollToFinishActivity settle frame by frame through computeScroll.
 */
package com.caltemex.liaoshen.widget.swipeback;

import android.app.Activity;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and lets a drag from the left edge move it to the right; released
 * past a third of the width (or flung right) it slides out and the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {

    private final Activity activity;
    private final ViewDragHelper dragHelper;
    private View contentView;
    private int contentLeft;
    private boolean enableGesture = true;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Left-edge tracking is what makes the helper call onEdgeDragStarted.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * Moves the decor view's content into this layout and puts this layout in its place; this
     * runs from onPostCreate, before any layout, touch or scrollToFinishActivity.
     */
    void attachToActivity(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The helper made the window transparent, so the theme's window background is put on the
        // content to keep it opaque; a resource id of 0 means the theme has none.
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // A view may have only one parent, so it must leave the decor before being added here.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Slides the content out to the right; the activity finishes when it is gone. */
    public void scrollToFinishActivity() {
        dragHelper.smoothSlideViewTo(contentView, getWidth(), 0);
        // The invalidate starts the computeScroll loop that advances the slide; the activity
        // finishes in onViewPositionChanged once left reaches the width.
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass during a drag would put the content back at 0; laying it out again at
        // contentLeft keeps the offset.
        if (contentLeft != 0) {
            contentView.layout(contentLeft, contentView.getTop(), contentLeft + contentView.getWidth(),
                    contentView.getBottom());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            // continueSettling moves the view one step and returns true while the settle is
            // unfinished, so another frame is requested.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only drags that start at the left edge move the content (onEdgeDragStarted).
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            dragHelper.captureChildView(contentView, pointerId);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            SwipeBackUtils.convertToTranslucent(activity);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the width: on a 1080-pixel layout, left -20 becomes
            // 0 and 1200 becomes 1080.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // The width check stops a zero-width layout from finishing at left 0, and isFinishing
            // stops repeated finish calls while the view sits at the edge; no exit animation plays
            // because the content is already off screen.
            if (left >= getWidth() && getWidth() > 0 && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            // Flung right, or dropped past a third without a leftward fling, the content goes out;
            // otherwise it returns. With width 1080: left 400 and xvel 0 give 1080, left 400 and
            // xvel -50 give 0, and left 100 with xvel 200 gives 1080.
            int finalLeft = (xvel > 0 || contentLeft > width / 3) && xvel >= 0 ? width : 0;
            dragHelper.settleCapturedViewAt(finalLeft, 0);
            invalidate();
        }
    }
}
