/*
 * Handles the reply to a verification-code request. A failure, by nonzero code or by network
 * error, clears codeSending and shows a message. Success starts the countdown that
 * FindPassCountdownTask runs.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

import org.kymjs.kjframe.ui.ViewInject;

class FindPassSendCodeCallback extends ActivityHttpCallback<NetBean> {
    final FindPassActivity activity;

    FindPassSendCodeCallback(FindPassActivity activity, Activity context, Class<NetBean> clazz) {
        super(context, clazz);
        this.activity = activity;

    }
    @Override
    public void onSuccess(NetBean t) {
        if (t.getCode() != 0) {
            activity.codeSending = false;
            ViewInject.toast(t.getMsg());
        } else {
            ViewInject.toast("发送验证码成功");
            // countdownValue is in milliseconds: 60 * 1000 gives a 60-second wait, and the first
            // tick runs one second later.
            activity.countdownValue = 60 * 1000;
            activity.mainHandler.postDelayed(activity.countdownTask, 1000);
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        activity.codeSending = false;
        ViewInject.toast(strMsg);
    }
}
