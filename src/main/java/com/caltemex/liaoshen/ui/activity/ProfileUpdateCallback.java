/*
 * Handles the reply to a profile update. The loading bar is hidden on both the success and error
 * paths. On code zero it copies the nickname field into the login user, saves it, and posts
 * ProfileFinishTask to close the screen after resultDelayMs. A nonzero code only toasts the server
 * message and leaves the screen open.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;
import android.view.View;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.bean.LoginUser;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

class ProfileUpdateCallback extends ActivityHttpCallback<NetBean> {

	final ProfileActivity profileActivity;

	ProfileUpdateCallback(ProfileActivity profileActivity, Activity activity,
			Class clazz) {
		super(activity, clazz);
		this.profileActivity = profileActivity;
	}

	@Override
	public void onSuccess(NetBean bean) {
		profileActivity.loadingBar.setVisibility(View.GONE);
		if (bean.getCode() != 0) {
			org.kymjs.kjframe.ui.ViewInject.toast(bean.getMsg());
		} else {
			org.kymjs.kjframe.ui.ViewInject.toast("修改会员信息成功");
			LoginUser loginUser = AppContext.getInstance().getLoginUser();
			loginUser.setNick_name(profileActivity.nicknameInput.getText()
					.toString());
			AppContext.getInstance().saveLoginUser(loginUser);
			// Closing is deferred by resultDelayMs rather than done here.
			profileActivity.mainHandler.postDelayed(new ProfileFinishTask(this),
					ProfileActivity.resultDelayMs);
		}
	}

	@Override
	public void onError(int errorNo, String strMsg) {
		super.onError(errorNo, strMsg);
		// A transport error shows a fixed retry toast instead of strMsg.
		org.kymjs.kjframe.ui.ViewInject.toast("网络不给力，请重试");
		profileActivity.loadingBar.setVisibility(View.GONE);
	}
}
