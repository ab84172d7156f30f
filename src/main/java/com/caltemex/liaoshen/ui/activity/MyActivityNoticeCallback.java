/*
 * Confirm-dialog listener bound to one notice. Confirming passes that notice to the activity's
 * onNoticeConfirmed, and cancelling passes it to onNoticeCancelled, so each dialog needs its own
 * instance carrying its notice.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.bean.Notice;
import com.caltemex.liaoshen.ui.dialog.ConfirmDialog;

/**
 * 消息确认对话框回调
 */
class MyActivityNoticeCallback implements ConfirmDialog.ConfirmDialogListener {
    final MyActivity activity;
    final Notice notice;
    final MyActivity.NoticeHelper listener;

    MyActivityNoticeCallback(MyActivity.NoticeHelper listener, MyActivity activity, Notice notice) {
        this.listener = listener;
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public void onConfirm() {
        activity.onNoticeConfirmed(notice);
    }

    @Override
    public void onCancel() {
        this.activity.onNoticeCancelled(notice);
    }
}
