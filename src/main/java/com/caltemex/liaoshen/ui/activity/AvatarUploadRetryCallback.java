/*
 * Handles an avatar upload reply the same way as AvatarUploadCallback, except that the delayed
 * follow-ups are AvatarRetryNickTask and AvatarRetryFinishTask. A nonzero reply code dismisses
 * progress at once and toasts the server message. Code zero saves the returned URL as the user's
 * head image, displays it, and waits resultDelayMs before the nickname task runs. A transport
 * error puts its message in the progress text and waits resultDelayMs before dismissing.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.bean.LoginUser;
import com.caltemex.liaoshen.bean.UserProtrait;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

class AvatarUploadRetryCallback extends ActivityHttpCallback<UserProtrait> {

	final ProfileActivity profileActivity;

	AvatarUploadRetryCallback(ProfileActivity profileActivity, Activity activity,
			Class clazz) {
		super(activity, clazz);
		this.profileActivity = profileActivity;
	}

	@Override
	public void onSuccess(UserProtrait up) {
		if (up.getCode() != 0) {
			profileActivity.dismissProgress();
			org.kymjs.kjframe.ui.ViewInject.toast(up.getMsg());
		} else {
			profileActivity.updateProgressMessage("头像上传成功");
			LoginUser loginUser = AppContext.getInstance().getLoginUser();
			loginUser.setHead_img(up.getUrl());
			AppContext.getInstance().saveLoginUser(loginUser);
			profileActivity.imageLoader.display(profileActivity.userHeadImage, up.getUrl());
			profileActivity.mainHandler.postDelayed(new AvatarRetryNickTask(this),
					ProfileActivity.resultDelayMs);
		}
	}

	@Override
	public void onError(int errorNo, String strMsg) {
		super.onError(errorNo, strMsg);
		profileActivity.updateProgressMessage(strMsg);
		profileActivity.mainHandler.postDelayed(new AvatarRetryFinishTask(this),
				ProfileActivity.resultDelayMs);
	}
}
