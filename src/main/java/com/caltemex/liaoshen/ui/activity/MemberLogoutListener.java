/*
 * Confirm-dialog listener for logging out. Confirming logs the user out through the application
 * context and then finishes the member activity; cancelling does nothing.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.ui.dialog.ConfirmDialog;

/**
 * 退出登录的操作
 */
class MemberLogoutListener implements ConfirmDialog.ConfirmDialogListener {
    final MemberActivity activity;

    MemberLogoutListener(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        AppContext.getInstance().logout();
        activity.context.finish();
    }

    @Override
    public void onCancel() {

    }
}
