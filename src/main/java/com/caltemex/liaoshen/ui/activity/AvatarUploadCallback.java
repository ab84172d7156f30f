/*
 * Receives the server reply to an avatar upload and drives ProfileActivity's progress display. On
 * success it stores the returned image URL in the saved login user, shows the new image in
 * userHeadImage, and posts AvatarUploadNickTask. On a transport error it shows the error text in
 * the progress message and posts AvatarUploadFinishTask. Both delayed tasks reach the activity
 * back through the profileActivity field.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.bean.LoginUser;
import com.caltemex.liaoshen.bean.UserProtrait;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

/**
 * Handles the avatar upload result. A nonzero code dismisses progress at once. Otherwise progress
 * is dismissed after resultDelayMs.
 */
class AvatarUploadCallback extends ActivityHttpCallback<UserProtrait> {

	final ProfileActivity profileActivity;

	AvatarUploadCallback(ProfileActivity profileActivity, Activity activity, Class clazz) {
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
			// Saving right after setHead_img keeps the stored user in step with the in-memory one
			// before the image is shown.
			AppContext.getInstance().saveLoginUser(loginUser);
			profileActivity.imageLoader.display(profileActivity.userHeadImage, up.getUrl());
			profileActivity.mainHandler.postDelayed(new AvatarUploadNickTask(this),
					ProfileActivity.resultDelayMs);
		}
	}

	@Override
	public void onError(int errorNo, String strMsg) {
		super.onError(errorNo, strMsg);
		profileActivity.updateProgressMessage(strMsg);
		profileActivity.mainHandler.postDelayed(new AvatarUploadFinishTask(this),
				ProfileActivity.resultDelayMs);
	}
}
