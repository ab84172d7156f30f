/*
 * Passes the outcome of a login request to one JavaScript callback. A nonzero server code sends
 * the raw User back, and code 0 first saves the login app-wide and then sends a WebUser built from
 * it. A transport failure runs the base handling and then sends an error NetBean.
 */
package com.caltemex.liaoshen.webview;

import android.app.Activity;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.User;
import com.caltemex.liaoshen.bean.WebUser;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

final class LoginCallback extends ActivityHttpCallback<User> {

	final JsCallback callback;

	LoginCallback(Activity acvt, Class<User> clazz, JsCallback callback) {
		super(acvt, clazz);
		this.callback = callback;
	}

	@Override
	public void onSuccess(User result) {
		if (result.getCode() != 0) {
			callback.invoke(result);
		} else {
			// The login is stored before the page is answered, so app state is already updated
			// when the callback runs.
			AppContext.getInstance().saveLoginUser(result.getInfo());
			WebUser webuser = new WebUser(result.getInfo());
			callback.invoke(webuser);
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		super.onFailure(errorNo, strMsg);
		NetBean err = new NetBean();
		// Every transport failure reaches the page as code -101 with a fixed message; errorNo and
		// strMsg are not forwarded.
		err.setCode(-101);
		err.setMsg("网络不给力，请重试");
		callback.invoke(err);
	}

}
