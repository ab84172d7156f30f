/*
 * Handles sign-up: one button asks for an SMS code for the typed mobile number, and the other
 * checks the three fields and posts them. Requests go through the inherited HttpHelper, and
 * RegisterSendCodeCallback and RegisterCallback take the answers. sending, countdownMillis and
 * countdownRunnable are package-visible, so those helper classes can share them. The loading bar
 * appears when registering starts.
 */
package com.caltemex.liaoshen.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltemex.liaoshen.AppConstants;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.User;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * 注册：手机号、短信验证码、密码
 */
public class RegisterActivity extends SimpleBackActivity {

	@BindView(id = R.id.et_register_mobile)
	EditText mobileInput;

	@BindView(id = R.id.et_register_code)
	EditText codeInput;

	@BindView(id = R.id.et_register_password)
	EditText passwordInput;

	@BindView(id = R.id.tv_register_sendcode, click = true)
	TextView sendCodeButton;

	@BindView(id = R.id.btn_register_submit, click = true)
	Button submitButton;

	@BindView(id = R.id.pb_small_loading)
	ProgressBar loadingLayout;

	/** Blocks a second SMS request while one is pending or counting down. */
	boolean sending = false;

	int countdownMillis = 0;

	Runnable countdownRunnable = new RegisterCountdownTask(this);

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void initTitle(TextView titleView) {
		titleView.setText("注册");
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);

		switch (v.getId()) {
		case R.id.tv_register_sendcode:
			sendSmsCode();
			break;
		case R.id.btn_register_submit:
			if (checkInput()) {
				register();
			}
			break;
		default:
		}
	}

	private void sendSmsCode() {
		// length counts the field's characters, so only an empty field is rejected; a field of
		// spaces passes.
		if (mobileInput.length() == 0) {
			mobileInput.setError("请输入手机号");
			mobileInput.requestFocus();
		} else {
			mobileInput.setError(null);
			// Set before the request is sent, so further taps do nothing until sending is cleared
			// again.
			if (!sending) {
				sending = true;

				HttpParams params = new HttpParams();
				params.put("mobile", mobileInput.getText().toString());
				// Sent as a GET, with the number as the mobile parameter; aty and NetBean.class go
				// to the callback.
				getHttpHelper().get(AppConstants.SMS_CODE_URL, params,
						new RegisterSendCodeCallback(this, aty, NetBean.class));
			}
		}
	}

	/**
	 * Checks the fields in order; the first empty one gets the error and the focus.
	 */
	private boolean checkInput() {
		// If mobile is filled and code is empty, mobile's error is cleared, code gets 请输入验证码 and
		// the focus, and password is not checked.
		EditText[] inputs = { mobileInput, codeInput, passwordInput };
		String[] errors = { "请输入手机号", "请输入验证码", "请输入密码" };
		for (int i = 0; i < inputs.length; i++) {
			if (inputs[i].length() == 0) {
				inputs[i].setError(errors[i]);
				inputs[i].requestFocus();
				return false;
			}
			inputs[i].setError(null);
		}
		return true;
	}

	/**
	 * Called only after checkInput has passed, so none of the three fields is empty.
	 */
	private void register() {
		HttpParams params = new HttpParams();
		params.put("mobile", mobileInput.getText().toString());
		params.put("code", codeInput.getText().toString());
		params.put("pwd", passwordInput.getText().toString());

		loadingLayout.setVisibility(View.VISIBLE);

		InputMethodManager imManager =
				(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when a view has focus, because that view's window token is
		// needed. The null checks keep a missing input service or missing focus from crashing the
		// call.
		if (imManager != null && imManager.isActive() && aty.getCurrentFocus() != null) {
			imManager.hideSoftInputFromWindow(aty.getCurrentFocus().getWindowToken(), 0);
		}

		// Posted with the keys mobile, code and pwd; the answer is parsed as User.
		getHttpHelper().post(AppConstants.REGISTER_URL, params, new RegisterCallback(this, aty, User.class));
	}
}
