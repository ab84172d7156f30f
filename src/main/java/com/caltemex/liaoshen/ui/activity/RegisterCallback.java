/*
 * Handles the registration reply for RegisterActivity. The loading layout is hidden on every path.
 * On code zero the returned user is saved as the login user, and RegisterFinishTask is posted 500
 * ms later to return RESULT_OK and finish. A nonzero code toasts the server message and a
 * transport error toasts a fixed retry text; both leave the screen open.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;
import android.view.View;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.bean.User;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

class RegisterCallback extends ActivityHttpCallback<User> {

	final RegisterActivity registerActivity;

	RegisterCallback(RegisterActivity registerActivity, Activity activity, Class clazz) {
		super(activity, clazz);
		this.registerActivity = registerActivity;
	}

	@Override
	public void onSuccess(User user) {
		registerActivity.loadingLayout.setVisibility(View.GONE);
		if (user.getCode() != 0) {
			org.kymjs.kjframe.ui.ViewInject.toast(user.getMsg());
		} else {
			AppContext.getInstance().saveLoginUser(user.getInfo());
			org.kymjs.kjframe.ui.ViewInject.toast("注册成功");
			registerActivity.mainHandler.postDelayed(new RegisterFinishTask(this),
					500L);
		}
	}

	@Override
	public void onError(int errorNo, String strMsg) {
		super.onError(errorNo, strMsg);
		org.kymjs.kjframe.ui.ViewInject.toast("网络不给力，请重试");
		registerActivity.loadingLayout.setVisibility(View.GONE);
	}
}
