/*
 * Adds swipe-to-go-back to title-bar activities through a SwipeBackHelper that is created in
 * onCreate and told of the create and post-create steps. Lookups by id fall back to the helper's
 * views when the normal lookup finds nothing. The swipe callbacks act on the helper's
 * SwipeBackLayout.
 */
package com.caltemex.liaoshen.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.caltemex.liaoshen.widget.swipeback.SwipeBackCallback;
import com.caltemex.liaoshen.widget.swipeback.SwipeBackHelper;
import com.caltemex.liaoshen.widget.swipeback.SwipeBackLayout;
import com.caltemex.liaoshen.widget.swipeback.SwipeBackUtils;

public abstract class SwipeBackActivity extends TitleBarActivity implements SwipeBackCallback {

    private SwipeBackHelper swipeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeHelper = new SwipeBackHelper(this);
        swipeHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // swipeHelper is null until onCreate has created it, so lookups made during super.onCreate
        // use only the normal result.
        if (view == null && swipeHelper != null) {
            return swipeHelper.findViewById(id);
        }
        return view;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinish() {
        // The window is made translucent before the layout scrolls the activity away.
        SwipeBackUtils.convertToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
