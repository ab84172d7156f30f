package com.caltemex.liaoshen.ui.activity;

/**
 * 加载消息后通知界面刷新
 */
class MyActivityRefreshTask implements Runnable {
    final MyActivity activity;

    MyActivityRefreshTask(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadNotices();
        // WHAT_NOTICES_LOADED is sent only after loadNotices has returned.
        this.activity.handler.sendEmptyMessage(MyActivity.WHAT_NOTICES_LOADED);
    }
}
