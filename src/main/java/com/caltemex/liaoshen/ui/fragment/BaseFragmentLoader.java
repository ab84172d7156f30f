/*
 * A Runnable that first has its BaseFragment schedule a refresh, then sends MESSAGE_REFRESH to
 * that fragment's handler, in that order.
 */
package com.caltemex.liaoshen.ui.fragment;

class BaseFragmentLoader implements Runnable {
    final BaseFragment fragment;

    BaseFragmentLoader(BaseFragment basefragment) {
        fragment = basefragment;
    }

    @Override
    public void run() {
        fragment.scheduleRefresh();
        // 通知 handler 后台加载已完成
        fragment.handler.sendEmptyMessage(BaseFragment.MESSAGE_REFRESH);
    }
}
