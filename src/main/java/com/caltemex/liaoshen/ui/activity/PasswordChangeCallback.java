/*
 * Handles a password-change reply. Every reply first hides the loading bar. A non-zero code shows
 * the server message and keeps the screen open. A zero code shows a success toast and finishes the
 * activity after PasswordActivity.DEFAULT_DELAY. A transport failure shows a fixed retry message
 * and hides the bar.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;
import android.view.View;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

import org.kymjs.kjframe.ui.ViewInject;

class PasswordChangeCallback extends ActivityHttpCallback<NetBean> {
    final PasswordActivity activity;

    PasswordChangeCallback(PasswordActivity activity, Activity hostActivity, Class cls) {
        super(hostActivity, cls);
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetBean bean) {
        // The bar is hidden before the code check, so it disappears for accepted and rejected
        // replies alike.
        this.activity.loadingBar.setVisibility(View.GONE);
        if (bean.getCode() != 0) {
            ViewInject.toast(bean.getMsg());
            return;
        }
        ViewInject.toast("密码修改成功");
        // The finish is delayed through the main handler so the success toast is shown before the
        // screen closes.
        this.activity.mainHandler.postDelayed(new FinishActivityTask(this), PasswordActivity.DEFAULT_DELAY);
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        ViewInject.toast("网络不给力，请重试");
        this.activity.loadingBar.setVisibility(View.GONE);
    }
}
