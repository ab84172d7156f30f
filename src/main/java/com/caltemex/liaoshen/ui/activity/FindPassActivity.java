/*
 * Password-reset screen. The user asks for an SMS code, then submits the mobile number, the code
 * and a new password. sendSmsCode sends a code request only while codeSending is false, and it
 * sets the flag before sending. Tapping save runs checkInput, and only a fully valid form reaches
 * resetPassword. resetPassword shows the loading bar, hides the keyboard and posts the form; the
 * reply is read as a User. countdownTask wraps this activity in a FindPassCountdownTask.
 */
package com.caltemex.liaoshen.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.User;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * 找回密码
 */
public class FindPassActivity extends SimpleBackActivity {

	public static final int TICK_MS = 500;
	public static final int COUNTDOWN_MS = 1000;
	
	@BindView(id = R.id.etp_findpass_mobile)
	EditText mobileInput;
	
	@BindView(id = R.id.etp_findpass_code)
	EditText codeInput;
	
	@BindView(id = R.id.etp_findpass_password)
	EditText passwordInput;
	
	@BindView(id = R.id.etp_findpass_password2)
	EditText passwordConfirmInput;
	
	@BindView(id = R.id.btn_findpass_sendcode, click = true)
	TextView sendCodeButton;
	
	@BindView(id = R.id.btn_findpass_save, click = true)
	Button saveButton;
	
	@BindView(id = R.id.pb_small_loading)
	ProgressBar loadingBar;
	 
	/**
	 * Set to true when a code request starts; while it is true, further taps on send-code do
	 * nothing.
	 */
	boolean codeSending = false;
	int countdownValue = 0;
	
	Runnable countdownTask = new FindPassCountdownTask(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_findpass);
	}

	@Override
	protected void initTitle(TextView titleView) {
		titleView.setText("找回密码");
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);

		// A tap on any other registered view falls into the empty default branch and does nothing.
		switch(v.getId()){
		case R.id.btn_findpass_sendcode:
			sendSmsCode();
			break;
		case R.id.btn_findpass_save:
			submit();
			break;
		default:
		}
	}

	private void sendSmsCode(){
		// Only a zero length counts as missing, so a number made only of spaces is still sent.
		if(mobileInput.length() == 0){
			mobileInput.setError("请输入手机号");
			mobileInput.requestFocus();
		} else {
			mobileInput.setError(null);
			if(!codeSending){
				org.kymjs.kjframe.utils.KJLoger.debug("开始发送验证码");
				codeSending = true;
				
				HttpParams params = new HttpParams();
				params.put("mobile", mobileInput.getText().toString());
				getHttpHelper().get("https://api.newsapp.example/v2/index.php/user/get_sms_code",
						params, new FindPassSendCodeCallback(this, aty, NetBean.class));
			}
		}
	}
	
	/**
	 * The fields are checked in order: mobile, code, password, confirmation, then whether the two
	 * passwords match. The first failure shows an error, takes the focus and stops the checks.
	 * Each field that passes has its error cleared. Example: mobile filled and code empty leaves
	 * the code field with an error, and the method returns false.
	 */
	private boolean checkInput(){
		boolean result = false;
		
		if(mobileInput.length() == 0){
			mobileInput.setError("请输入手机号");
			mobileInput.requestFocus();
		} else {
			mobileInput.setError(null);
			if(codeInput.length() == 0){
				codeInput.setError("请输入验证码");
				codeInput.requestFocus();
			} else {
				codeInput.setError(null);
				if(passwordInput.length() == 0){
					passwordInput.setError("请输入密码");
					passwordInput.requestFocus();
				} else {
					passwordInput.setError(null);
					if(passwordConfirmInput.length() == 0){
						passwordConfirmInput.setError("请输入密码确认");
						passwordConfirmInput.requestFocus();
					} else {
						passwordConfirmInput.setError(null);
						// A mismatch puts the error on the password field, not on the confirmation
						// field.
						if(!passwordInput.getText().toString().equals(passwordConfirmInput.getText().toString())){
							passwordInput.setError("两次密码不一致");
							passwordInput.requestFocus();
						} else {
							passwordInput.setError(null);
							result = true;
						}
					}
				}
			}
		}
		
		return result;
	}
	
	private void submit(){
		if(checkInput()){
			resetPassword();
		}
	}
	
	private void resetPassword(){
		HttpParams params = new HttpParams();
		
		params.put("mobile", mobileInput.getText().toString());
		params.put("code", codeInput.getText().toString());
		params.put("pwd", passwordInput.getText().toString());
		
		// The loading bar is shown before the request.
		loadingBar.setVisibility(View.VISIBLE);
		
		InputMethodManager imManager = 
				(InputMethodManager) FindPassActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imManager != null && imManager.isActive()){
			// The keyboard is hidden using the window token of the view that has focus.
			imManager.hideSoftInputFromWindow(aty.getCurrentFocus().getWindowToken(), 0);
		}

		// The callback receives User as the response class for the reset reply.
		getHttpHelper().post("https://api.newsapp.example/v2/index.php/user/reset_password",
				params, new FindPassResetCallback(this, aty, User.class));
	}
	
}
