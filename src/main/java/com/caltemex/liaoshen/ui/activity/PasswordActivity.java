/*
 * A screen for changing the logged-in user's password, with fields for the old password, the new
 * one and its confirmation. On save it checks the old, new and confirmation fields for emptiness,
 * then checks that the new password matches its confirmation, marking the first failure with an
 * error and focusing it. When all checks pass, it hides the keyboard, shows a small progress bar
 * and posts the user id, old password and new password, and PasswordChangeCallback handles the
 * reply.
 */
package com.caltemex.liaoshen.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NetBean;

import org.kymjs.kjframe.http.HttpParams;

public class PasswordActivity extends SimpleBackActivity {
	public static int DEFAULT_DELAY = 1000;

	@org.kymjs.kjframe.ui.BindView(id = R.id.et_password_old, click = true)
	EditText oldPasswordInput;
	@org.kymjs.kjframe.ui.BindView(id = R.id.et_password_new, click = true)
	EditText newPasswordInput;
	@org.kymjs.kjframe.ui.BindView(id = R.id.et_password_new_two, click = true)
	EditText confirmPasswordInput;
	@org.kymjs.kjframe.ui.BindView(id = R.id.btn_password_save, click = true)
	Button savePasswordButton;
	@org.kymjs.kjframe.ui.BindView(id = R.id.pb_small_loading)
	ProgressBar loadingBar;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_password);
	}

	@Override
	protected void initTitle(TextView textView) {
		textView.setText("修改密码");
	}

	@Override
	public void initData() {
		super.initData();

		new org.kymjs.kjframe.http.HttpConfig();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.btn_password_save:
			onSaveClicked();
			break;
		}
	}

	private void onSaveClicked() {
		if (validateInputs()) {
			submitPasswordChange();
		}
	}

	/**
	 * Returns true only when all three fields are filled and the new password equals the
	 * confirmation. Each field that passes has its error cleared, and checking stops at the first
	 * failure, so fields after it keep their earlier error state.
	 */
	private boolean validateInputs() {
		if (this.oldPasswordInput.length() == 0) {
			this.oldPasswordInput.setError("请输入原密码");
			this.oldPasswordInput.requestFocus();
		} else {
			this.oldPasswordInput.setError(null);
			if (this.newPasswordInput.length() == 0) {
				this.newPasswordInput.setError("请输入新密码");
				this.newPasswordInput.requestFocus();
			} else {
				this.newPasswordInput.setError(null);
				if (this.confirmPasswordInput.length() == 0) {
					this.confirmPasswordInput.setError("请输入密码确认");
					this.confirmPasswordInput.requestFocus();
				} else {
					this.confirmPasswordInput.setError(null);
					if (!this.newPasswordInput.getText().toString()
							.equals(this.confirmPasswordInput.getText().toString())) {
						this.confirmPasswordInput.setError("新密码不一致");
						this.confirmPasswordInput.requestFocus();
					} else {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only the new password is sent; the confirmation was already compared in validateInputs.
	 */
	private void submitPasswordChange() {
		String oldPassword = this.oldPasswordInput.getText().toString();
		String newPassword = this.newPasswordInput.getText().toString();

		HttpParams params = new HttpParams();
		params.put("user_id", AppContext.getInstance().getLoginUserId());
		params.put("password", oldPassword);
		params.put("new_password", newPassword);

		// The keyboard is hidden from the currently focused field before the progress bar appears.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
		}

		this.loadingBar.setVisibility(View.VISIBLE);
		getHttpHelper().post("https://api-ssl.newsapp.example/v2/index.php/user/change_password", params,
				new PasswordChangeCallback(this, activity, NetBean.class));
	}

}
