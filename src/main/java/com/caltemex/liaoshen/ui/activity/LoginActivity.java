/*
 * Shows a username and password form, posts both values to the login endpoint, and then routes the
 * user onward according to callback extras read at creation. onCreate stores the callback type,
 * name, code, parameter and an optional bundle in fields. handleLoginCallback later reads those
 * fields to either open the named activity or set RESULT_OK for the caller. Clicks arrive through
 * widgetClick: login goes through checkInput before submitLogin, registration is opened for a
 * result with request code 1, and password recovery is opened directly. A registration that
 * returns RESULT_OK also runs the callback and closes this screen.
 */
package com.caltemex.liaoshen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.User;

import org.kymjs.kjframe.http.HttpParams;

public class LoginActivity extends SimpleBackActivity {

    /**
     * Intent extra keys read in onCreate; they decide what handleLoginCallback does after a login.
     */
    public static String EXTRA_CALLBACK_TYPE = "callbackType";
    public static String EXTRA_CALLBACK_NAME = "callbackName";
    public static String EXTRA_CALLBACK_CODE = "callbackCode";
    public static String EXTRA_CALLBACK_PARAM = "callbackParam";
    public static int DEFAULT_DELAY_MS = 500;

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_THREE = 3;
    public static final int FLAG_FOUR = 4;
    public static final int FLAG_FIVE = 5;
    public static final int FLAG_SIX = 6;
    public static final int FLAG_SEVEN = 7;

    private String callbackType;
    private String callbackName;
    private int callbackCode = 0;
    private String callbackParam;
    /**
     * Read from the literal key "bundle" rather than one of the extra constants; when present it
     * is forwarded to the activity named by callbackName.
     */
    private Bundle callbackBundle;

    private String username;
    private String password;

    @org.kymjs.kjframe.ui.BindView(id = R.id.et_username_login)
    EditText usernameInput;

    @org.kymjs.kjframe.ui.BindView(id = R.id.et_password_login)
    EditText passwordInput;

    @org.kymjs.kjframe.ui.BindView(id = R.id.btn_login, click = true)
    Button loginButton;

    @org.kymjs.kjframe.ui.BindView(id = R.id.btn_register_save, click = true)
    Button registerButton;

    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_login_findpass, click = true)
    TextView findPassText;

    @org.kymjs.kjframe.ui.BindView(id = R.id.pb_small_loading)
    ProgressBar loadingBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        callbackType = extras.getString(EXTRA_CALLBACK_TYPE);
        callbackName = extras.getString(EXTRA_CALLBACK_NAME);
        // getInt yields 0 when the code is absent, and 0 is the value handleLoginCallback treats
        // as no function callback.
        callbackCode = extras.getInt(EXTRA_CALLBACK_CODE);
        callbackParam = extras.getString(EXTRA_CALLBACK_PARAM);
        callbackBundle = extras.getBundle("bundle");

        org.kymjs.kjframe.utils.KJLoger.debug("callbackName:" + callbackName);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("用户登录");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_login: // 登录
                onLoginClick();
                break;
            case R.id.btn_register_save: { // 注册
                Intent intent = new Intent();
                intent.setClass(context, RegisterActivity.class);
                // Request code 1 is the one onActivityResult checks before treating a finished
                // registration as a login.
                startActivityForResult(intent, 1);
            }
            break;
            case R.id.tv_login_findpass: // 找回密码
                startPage(context, FindPassActivity.class);
                break;
        }
    }

    /**
     * The username is checked before the password, so only the first empty field gets the error
     * and focus; returns true only when both fields are non-empty.
     */
    private boolean checkInput() {
        if (usernameInput.length() == 0) {
            usernameInput.setError("请输入邮箱/用户名");
            usernameInput.requestFocus();
            return false;
        } else if (passwordInput.length() == 0) {
            passwordInput.setError("请输入密码");
            passwordInput.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 登录
     */
    private void onLoginClick() {
        if (checkInput()) submitLogin();
    }

    private void submitLogin() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }

        loadingBar.setVisibility(View.VISIBLE);

        username = usernameInput.getText().toString();
        password = passwordInput.getText().toString();

        // The endpoint receives the fields user_name and password; LoginResponseHandler gets this
        // activity and parses the reply as User.
        HttpParams params = new HttpParams();
        params.put("user_name", username);
        params.put("password", password);

        getHttpHelper().post("https://api.app.example/v2/index.php/user/login", params,
                new LoginResponseHandler(this, context, User.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            org.kymjs.kjframe.utils.KJLoger.debug("resultCode:" + resultCode + "requestCode:" + requestCode);
            // Only the registration request leads to the callback and finish; other request codes
            // returning OK are ignored.
            if (requestCode == 1) {
                handleLoginCallback();
                finish();
            }
        }
    }

    /**
     * Package-visible and final, so other classes in this package can trigger this routing. Type
     * ACTIVITY with a non-empty name loads that class by reflection and starts it, passing
     * callbackBundle when present, except that MemberActivity's full name opens nothing. Type
     * FUNCTION with a non-zero code only sets RESULT_OK. Any other combination does nothing.
     */
    final void handleLoginCallback() {
        if ("ACTIVITY".equals(callbackType) && !org.kymjs.kjframe.utils.StringUtils.isEmpty(callbackName)) {
            try {
                if (!callbackName.equals("com.caltemex.liaoshen.ui.activity.MemberActivity")) {
                    if (callbackBundle != null) {
                        startPage(context, Class.forName(callbackName), callbackBundle);
                    } else {
                        startPage(context, Class.forName(callbackName));
                    }
                }
            } catch (ClassNotFoundException e) {
                // A class name that cannot be loaded is printed, and no page opens.
                e.printStackTrace();
            }
        } else if ("FUNCTION".equals(callbackType) && callbackCode != 0) {
            setResult(RESULT_OK);
        }
    }
}
