/*
 * Handles the parsed User response of the login request for LoginActivity, and both callbacks hide
 * the loading bar. A nonzero code shows the server's message. Code 0 stores the user's info as the
 * logged-in user, shows a toast and schedules LoginFinishTask after
 * LoginActivity.DEFAULT_DELAY_MS.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;
import android.view.View;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.bean.User;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

class LoginResponseHandler extends ActivityHttpCallback<User> {

    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity, Activity context, Class<User> userClass) {
        super(context, userClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(User user) {
        activity.loadingBar.setVisibility(View.GONE);
        if (user.getCode() != 0) {
            org.kymjs.kjframe.ui.ViewInject.toast(user.getMsg());
        } else {
            AppContext.getInstance().saveLoginUser(user.getInfo());
            org.kymjs.kjframe.ui.ViewInject.toast("登录成功");
            activity.mainHandler.postDelayed(new LoginFinishTask(this), LoginActivity.DEFAULT_DELAY_MS);

        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        // The base class runs first, then the bar is hidden and the same fixed retry toast appears
        // whatever errorNo is.
        super.onFailure(errorNo, strMsg);
        activity.loadingBar.setVisibility(View.GONE);
        org.kymjs.kjframe.ui.ViewInject.toast("网络不给力，请重试");
    }
}
