/*
 * Refresh listener that forwards each onRefresh call straight to the owning MyActivity's refresh
 * method.
 */
package com.caltemex.liaoshen.ui.activity;

/**
 * 刷新回调
 */
class MyActivityListener implements MyActivity.OnRefreshListener {
    final MyActivity activity;
    MyActivityListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
