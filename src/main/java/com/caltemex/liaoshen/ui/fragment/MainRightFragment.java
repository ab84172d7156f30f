/*
 * Right menu fragment that shows the current user and routes menu taps to the host activity via
 * MainNavListener. On every resume it refreshes the header from AppContext. When logged in it
 * shows the nickname and head image, otherwise a login prompt and the default portrait. It
 * reattaches SignInHelper to the sign text only when the login state has changed since the
 * previous resume. widgetClick maps each clickable row and the return button to one host method,
 * and the host is held between onAttach and onDetach.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.ui.activity.BaseActivity;
import com.caltemex.liaoshen.utils.ImageCacheHolder;
import com.caltemex.liaoshen.utils.MainNavListener;
import com.caltemex.liaoshen.utils.SignInHelper;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.KJFragment;

/**
 * Main右侧菜单页面Framgent
 */
@SuppressWarnings("deprecation")
public class MainRightFragment extends KJFragment {

    private static int menuWidthLeft = 80;
    private static int menuWidthRight = 90;
    /**
     * The login state seen at this fragment's previous onResume; a new fragment starts at false.
     */
    private boolean lastLoginState = false;

    @org.kymjs.kjframe.ui.BindView(id = R.id.ll_main_item_user_info, click = true)
    protected LinearLayout userInfoLayout;

    @org.kymjs.kjframe.ui.BindView(id = R.id.iv_main_item_user_head, click = false)
    protected ImageView userHead;

    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_main_item_user_name, click = false)
    protected TextView userName;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_favorite, click = true)
    protected RelativeLayout favoriteItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_review, click = true)
    protected RelativeLayout reviewItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_hittop, click = true)
    protected RelativeLayout hittopItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_award, click = true)
    protected RelativeLayout awardItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_history, click = true)
    protected RelativeLayout historyItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_config, click = true)
    protected RelativeLayout configItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.tvp_menu_item_right_return, click = true)
    protected TextView returnButton;

    @org.kymjs.kjframe.ui.BindView(id = R.id.tv_user_sign, click = true)
    protected TextView signText;

    private MainNavListener host;
    /**
     * A shared loader obtained from ImageCacheHolder and used to display the user's head image.
     */
    private final KJBitmap imageLoader = ImageCacheHolder.getImageLoader();

    AppContext appContext = null;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_right, null);
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        view.setOnTouchListener(new MainRightTouchListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainNavListener) {
            host = (MainNavListener) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // AppContext is looked up on each resume, so a login or logout made on another screen
        // shows when the menu comes back.
        AppContext appContext = AppContext.getInstance();
        if (appContext.isLoggedIn()) {
            userName.setText(appContext.getLoginUser().getNick_name());
            // An empty head image path leaves whatever image the view already shows.
            if (!org.kymjs.kjframe.utils.StringUtils.isEmpty(appContext.getLoginUser().getHead_img())) {
                imageLoader.display(userHead, appContext.getLoginUser().getHead_img());
            }
        } else {
            userName.setText("登录/注册");
            // Logged out: the name row shows the login prompt and the head goes back to the
            // default portrait.
            userHead.setImageResource(R.drawable.default_protrait);
        }

        // Compares against the state recorded at the last resume. A first resume while logged in
        // sees true against false, attaches SignInHelper and records true, and later logged-in
        // resumes skip it. After a logout the next resume sees false against true and attaches
        // again. A first resume while logged out attaches nothing.
        if (appContext.isLoggedIn() != lastLoginState) {
            SignInHelper.attach((BaseActivity)getActivity(), signText);
            lastLoginState = appContext.isLoggedIn();
        }

        lastLoginState = appContext.isLoggedIn();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released on detach so the fragment does not keep holding the activity.
        host = null;
    }

    @Override
    protected void widgetClick(View view) {
        // The base handling runs first. Ids not in the switch, such as the sign text, fall through
        // with no action here.
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.ll_main_item_user_info:
                host.openUserInfo();
                break;

            case R.id.rl_main_item_favorite:
                host.openFavorite();
                break;

            case R.id.rl_main_item_review:
                host.openReview();
                break;

            case R.id.rl_main_item_hittop:
                host.openHittop();
                break;

            case R.id.rl_main_item_award:
                host.openAward();
                break;

            case R.id.rl_main_item_history:
                host.openHistory();
                break;

            case R.id.rl_main_item_config:
                host.openConfig();
                break;

            case R.id.tvp_menu_item_right_return:
                host.closeMenu();
                break;
        }
    }
}
