/*
 * Fills ProfileActivity's form from a fetched profile. The loading layout is hidden first. It is
 * then set to NODATA on a nonzero code or a transport error; otherwise the text fields, gender
 * radios and interests grid are filled from the Profile info, and the soft keyboard is hidden.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.caltemex.liaoshen.adapter.InterestAdapter;
import com.caltemex.liaoshen.bean.ProfileBean;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

import java.util.Arrays;

class ProfileLoadCallback extends ActivityHttpCallback<ProfileBean> {

	final ProfileActivity profileActivity;

	ProfileLoadCallback(ProfileActivity profileActivity, Activity activity,
			Class clazz) {
		super(activity, clazz);
		this.profileActivity = profileActivity;
	}

	@Override
	public void onSuccess(ProfileBean bean) {
		profileActivity.loadingLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		if (bean.getCode() != 0) {
			org.kymjs.kjframe.ui.ViewInject.toast(bean.getMsg());
			profileActivity.loadingLayout.setErrorType(EmptyLayout.NODATA);
		} else {
			ProfileBean.Profile profile = bean.getInfo();
			profileActivity.careerInput.setText(profile.getOccupation());
			profileActivity.mobileInput.setText(profile.getMobile());
			// Mobile is shown but disabled, so the user cannot edit it on this form.
			profileActivity.mobileInput.setEnabled(false);
			profileActivity.nicknameInput.setText(profile.getNick_name());
			profileActivity.realnameInput.setText(profile.getName());
			// Only sex value 2 selects female; any other value, such as 0 or 1, checks male.
			if (profile.getSex() == 2) {
				profileActivity.femaleRadio.setChecked(true);
				profileActivity.maleRadio.setChecked(false);
			} else {
				profileActivity.femaleRadio.setChecked(false);
				profileActivity.maleRadio.setChecked(true);
			}

			// The adapter is built once, on the first load; later loads reuse it through refresh
			// instead of replacing the grid's adapter, so adjustGridHeight runs only on that first
			// load.
			if (profileActivity.interestAdapter == null) {
				profileActivity.interestAdapter = new InterestAdapter(
						profileActivity.interestGrid,
						Arrays.asList(profile.getInterests()));
				profileActivity.interestGrid
						.setAdapter(profileActivity.interestAdapter);

				profileActivity.adjustGridHeight();
				profileActivity.interestAdapter.notifyDataSetChanged();
			} else {
				profileActivity.interestAdapter.refresh(Arrays
						.asList(profile.getInterests()));
			}

			// getSystemService can return null, hence the check; the keyboard is hidden only while
			// the input method reports itself active.
			InputMethodManager imm = (InputMethodManager) profileActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(profileActivity.activity
							.getWindow().getDecorView().getWindowToken(), 0);
				}
			}
		}
	}

	@Override
	public void onError(int errorNo, String strMsg) {
		super.onError(errorNo, strMsg);
		org.kymjs.kjframe.utils.KJLoger.debug(errorNo + "," + strMsg);
		profileActivity.loadingLayout.setErrorType(EmptyLayout.NODATA);
	}
}
