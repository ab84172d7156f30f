/*
 * Shows the logged-in user's member level, score and card number, loaded from the member-info
 * endpoint by user id. initViews attaches a click listener to the loading layout and starts the
 * first load. loadMemberInfo switches that layout to its loading state before posting, and
 * MemberInfoCallback receives the reply parsed as MemberBean. Clicks open the profile, score or
 * password pages, and logout goes through a confirmation dialog.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.MemberBean;
import com.caltemex.liaoshen.ui.dialog.ConfirmDialog;
import com.caltemex.liaoshen.widget.EmptyLayout;

import org.kymjs.kjframe.http.HttpParams;

public class MemberActivity extends SimpleBackActivity {

    public static final int REQUEST_CODE = 100;

    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_member_level, click = false)
    TextView levelText;

    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_member_score)
    TextView scoreText;

    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_member_cardno, click = false)
    TextView cardNoText;

    @org.kymjs.kjframe.ui.BindView(id = R.id.tvp_member_logout, click = true)
    private TextView logoutText;

    @org.kymjs.kjframe.ui.BindView(id = R.id.tvp_member_bind, click = true)
    TextView bindText;

    @org.kymjs.kjframe.ui.BindView(id = R.id.tvp_member_info, click = true)
    private TextView infoText;

    @org.kymjs.kjframe.ui.BindView(id = R.id.tvp_member_chgpass, click = true)
    private TextView changePasswordText;

    @org.kymjs.kjframe.ui.BindView(id = R.id.ll_member_score, click = true)
    private LinearLayout scoreLayout;

    @org.kymjs.kjframe.ui.BindView(id = R.id.el_member_loading)
    EmptyLayout loadingLayout;

    private static int TIMEOUT_MS = 1000;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_member);
    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("会员中心");
    }

    @Override
    public void initViews() {
        super.initViews();

        // The listener is given this activity; loadMemberInfo is package-visible and final, so
        // classes in this package can call it.
        loadingLayout.setOnLayoutClickListener(new MemberActivityClickListener(this));
        loadMemberInfo();
    }

    @Override
    public void initData() {
        super.initData();
    }

    final void loadMemberInfo() {
        HttpParams params = new HttpParams();
        params.put("user_id", AppContext.getInstance().getLoginUserId());

        // The loading state is set before the post starts.
        loadingLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getHttpHelper().post("https://api.app.example/v2/index.php/user/get_member_info", params, new MemberInfoCallback(this, context, MemberBean.class));
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // Falls through, so the info row and the bind row both open ProfileActivity.
            case R.id.tvp_member_info: // 个人资料
            case R.id.tvp_member_bind: // 激活会员卡: the card is activated from the member info
                startPage(context, ProfileActivity.class);
                break;
            case R.id.ll_member_score: // 积分
                startPage(context, ScoreActivity.class);
                break;
            case R.id.tvp_member_chgpass: // 修改密码
                startPage(context, PasswordActivity.class);
                break;
            case R.id.tvp_member_logout: // 退出登录
                showLogoutDialog();
                break;
        }
    }


    /**
     * 注销对话框
     */
    private void showLogoutDialog() {
        // Nothing is logged out here; the confirm choice goes to MemberLogoutListener, which is
        // given this activity.
        ConfirmDialog confirmDialog = new ConfirmDialog(context, "提示", "您确定要退出登录吗？", "确定", "取消", new MemberLogoutListener(this));
        confirmDialog.show();
    }

}
