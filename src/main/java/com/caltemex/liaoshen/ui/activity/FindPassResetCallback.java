/*
 * Handles the reply to a password-reset request on FindPassActivity. Every outcome hides
 * loadingBar. A nonzero code shows the server message and leaves the screen open; a network error
 * shows a retry toast.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;
import android.view.View;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.bean.User;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

import org.kymjs.kjframe.ui.ViewInject;

class FindPassResetCallback extends ActivityHttpCallback<User> {
    final FindPassActivity activity;
    FindPassResetCallback(FindPassActivity activity, Activity context, Class<User> clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(User t) {
        activity.loadingBar.setVisibility(View.GONE);
        if (t.getCode() != 0) {
            ViewInject.toast(t.getMsg());
        } else {
            // Success saves the returned user as logged in, then FindPassFinishTask finishes aty 500
            // ms later.
            AppContext.getInstance().saveLoginUser(t.getInfo());
            ViewInject.toast("设置新密码成功");
            // The task holds this callback and reaches the activity through its activity field;
            // mainHandler must be non-null here.
            activity.mainHandler.postDelayed(new FindPassFinishTask(this), 500);
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        activity.loadingBar.setVisibility(View.GONE);
        ViewInject.toast("网络不给力，请重试");
    }
}
