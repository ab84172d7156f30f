/*
 * Handles the reply to the sign-status query. It logs the result as JSON and passes only code 0 to
 * the owner's showSignStatus so the label can be set. Any other code shows the server message as a
 * toast, and a failed request shows a fixed network-error toast.
 */
package com.caltemex.liaoshen.utils;

import android.app.Activity;

import com.caltemex.liaoshen.bean.SignBean;
import com.caltemex.liaoshen.ui.activity.BaseActivity;

class SignStatusHttpCallback extends ActivityHttpCallback<SignBean> {
    final SignInHelper owner;
    final BaseActivity activity;
    SignStatusHttpCallback(SignInHelper signInHelper, Activity activity, Class<SignBean> signBeanClass, BaseActivity baseActivity){
        super(activity, signBeanClass);
        owner = signInHelper;
        this.activity = baseActivity;
    }
    @Override
    public void onSuccess(SignBean result) {
        org.kymjs.kjframe.utils.KJLoger.debug("sign_status:" + JsonUtils.toJson(result));
        if (result.getCode() != 0) {
            org.kymjs.kjframe.ui.ViewInject.toast(activity, result.getMsg());
        } else {
            owner.signCallback.showSignStatus(result);
        }
    }
    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        org.kymjs.kjframe.ui.ViewInject.toast(activity, "网络无法连接,请重试!");
    }
}
