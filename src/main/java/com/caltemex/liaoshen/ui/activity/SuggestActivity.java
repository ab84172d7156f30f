/*
 * Form for submitting a report. The name, mobile, subject and content fields are bound by view id
 * and cleared on setup, with the mobile prefilled from the logged-in user. They are checked in
 * order when submit is tapped. A valid form shows a loading dialog and posts SuggestRefreshTask
 * after delayMillis. sendReport posts the field values with the user id, and SuggestSubmitCallback
 * handles the reply.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NetBean;

import org.kymjs.kjframe.http.HttpParams;

public class SuggestActivity extends SimpleBackActivity {

    /**
     * Delay in ms before SuggestRefreshTask runs after a valid submit. It is static, so a change
     * affects every instance.
     */
    public static int delayMillis = 1000;

	@org.kymjs.kjframe.ui.BindView(id = R.id.et_suggest_realname)
    private EditText realNameEdit;

    @org.kymjs.kjframe.ui.BindView(id = R.id.et_suggest_mobile)
    private EditText mobileEdit;

    @org.kymjs.kjframe.ui.BindView(id = R.id.et_suggest_subject)
    private EditText subjectEdit;

    @org.kymjs.kjframe.ui.BindView(id = R.id.et_suggest_content)
    protected EditText contentEdit;

    @org.kymjs.kjframe.ui.BindView(id = R.id.btn_suggest_submit)
    private Button submitButton;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_suggest);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initTitleText(TextView titleText) {
        titleText.setText("爆料");
    }

	@Override
	public void initWidget() {
		super.initWidget();
        resetForm();

        submitButton.setOnClickListener(new SuggestSubmitClickListener(this));
    }

    /**
     * Fields are checked in screen order, and checking stops at the first empty one, which gets
     * the error text and focus. Fields already passed have their error cleared. Only four
     * non-empty fields return true. Example: a filled name with an empty mobile puts the error on
     * mobile and leaves subject and content unchecked.
     */
    private boolean validateInput() {
        if(realNameEdit.length() == 0) {
            realNameEdit.setError("请输入姓名");
            realNameEdit.requestFocus();
        }
        else {
            realNameEdit.setError(null);
            if(mobileEdit.length() == 0) {
                mobileEdit.setError("请输入手机号");
                mobileEdit.requestFocus();
            }
            else {
                mobileEdit.setError(null);
                if(subjectEdit.length() == 0) {
                    subjectEdit.setError("请输入主题");
                    subjectEdit.requestFocus();
                }
                else {
                    subjectEdit.setError(null);
                    if (contentEdit.length() == 0) {
                        contentEdit.setError("请输入内容");
                        contentEdit.requestFocus();
                    }
                    else {
                        contentEdit.setError(null);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    final void resetForm() {
        subjectEdit.setText("");
        contentEdit.setText("");
        realNameEdit.setText("");

        // getLoginUser() must return a user here. An empty mobile number leaves the mobile field
        // blank.
        String mobile = AppContext.getInstance().getLoginUser().getMobile();
        if(!org.kymjs.kjframe.utils.StringUtils.isEmpty(mobile)) {
            mobileEdit.setText(mobile);
        }
        else {
            mobileEdit.setText("");
        }
    }

    final void submitForm() {
        if(validateInput()) {
            showLoadingDialog();
            mainHandler.postDelayed(new SuggestRefreshTask(this), delayMillis);
        }
    }

    final void sendReport() {
        HttpParams params = new HttpParams();
        params.put("user_id", AppContext.getInstance().getLoginUserId());
        params.put("title", subjectEdit.getText().toString());
        params.put("user_name", realNameEdit.getText().toString());
        params.put("user_mobile", mobileEdit.getText().toString());
        params.put("content", contentEdit.getText().toString());
        getHttpHelper().post("https://api.newsapp.example/v2/index.php/report/submit", params, new SuggestSubmitCallback(this, context, NetBean.class));
    }
}
