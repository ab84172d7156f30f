/*
 * Handles the send-verification-code reply. Code zero starts a 60-second countdown by setting
 * countdownMillis to 60000 and posting countdownRunnable one second later. A nonzero code or a
 * transport error clears sending and toasts the message.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

class RegisterSendCodeCallback extends ActivityHttpCallback<NetBean> {

	final RegisterActivity registerActivity;

	RegisterSendCodeCallback(RegisterActivity registerActivity, Activity activity, Class clazz) {
		super(activity, clazz);
		this.registerActivity = registerActivity;
	}

	@Override
	public void onSuccess(NetBean bean) {
		if (bean.getCode() != 0) {
			registerActivity.sending = false;
			org.kymjs.kjframe.ui.ViewInject.toast(bean.getMsg());
		} else {
			org.kymjs.kjframe.ui.ViewInject.toast("发送验证码成功");
			registerActivity.countdownMillis = 60000;
			registerActivity.mainHandler.postDelayed(registerActivity.countdownRunnable, 1000);
		}
	}

	@Override
	public void onError(int errorNo, String strMsg) {
		super.onError(errorNo, strMsg);
		registerActivity.sending = false;
		org.kymjs.kjframe.ui.ViewInject.toast(strMsg);
	}
}
