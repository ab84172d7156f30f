/*
 * Turns sign-in replies into label text and toasts. It reads the activity and label through the
 * owner's weak references and does nothing once the label, or for sign results either one, is
 * gone.
 */
package com.caltemex.liaoshen.utils;

import android.widget.TextView;

import com.caltemex.liaoshen.bean.SignBean;
import com.caltemex.liaoshen.callback.SignCallback;
import com.caltemex.liaoshen.ui.activity.BaseActivity;
import com.caltemex.liaoshen.widget.ScoreToast;

class SignViewCallback implements SignCallback {
    final SignInHelper owner;
    SignViewCallback(SignInHelper signInHelper){
        this.owner = signInHelper;
    }
    @Override
    public void showSignStatus(SignBean info) {
        TextView signView = owner.signView.get();
        if (info.getCode() == 0 && signView != null) {
            // Status 0 shows the sign-in prompt; any other status shows the signed label.
            if (info.getStatus() == 0) {
                signView.setText("点击签到");
            } else {
                signView.setText("已签到");
            }
        }
    }

    @Override
    public void onSignResult(SignBean info) {
        if (owner.activityRef != null) {
            BaseActivity activity = owner.activityRef.get();
            TextView signView = owner.signView.get();
            if (activity == null || signView == null) return;
            // Codes 0 and 1088 both mark the label as signed: 0 shows the score toast and 1088
            // shows the server message. SignHttpCallback forwards only these two codes, so results
            // from it never reach the final else.
            if (info.getCode() == 0 || info.getCode() == 1088) {
                if (info.getCode() == 0) {
                    ScoreToast.show("签到成功", info.getScore());
                } else {
                    org.kymjs.kjframe.ui.ViewInject.toast(activity, info.getMsg());
                }
                signView.setText("已签到");
            } else
                org.kymjs.kjframe.ui.ViewInject.toast(activity, info.getMsg());
        }
    }

}
