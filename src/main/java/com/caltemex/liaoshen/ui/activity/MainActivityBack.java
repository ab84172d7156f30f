/*
 * Hosts a main screen built from a drawer layout with left, right and middle fragments, plus a
 * title bar whose left and right buttons toggle the drawers. The MainNavListener methods open
 * other pages. initData creates the back-key handler and the three fragments, and initViews adds
 * those fragments to their containers, so initData must come first. Back-key presses go to
 * BackKeyHandler, and Umeng analytics sessions follow onResume and onPause.
 */
package com.caltemex.liaoshen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.tallalix.zxing.activity.CaptureActivity;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.StartupChecker;
import com.caltemex.liaoshen.ui.fragment.MainLeftFragment;
import com.caltemex.liaoshen.ui.fragment.MainRightFragment;
import com.caltemex.liaoshen.ui.fragment.MainWrapFragment;
import com.caltemex.liaoshen.utils.BackKeyHandler;
import com.caltemex.liaoshen.utils.MainNavListener;
import com.caltemex.liaoshen.utils.SignInHelper;
import com.caltemex.liaoshen.utils.UrlUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;

public class MainActivityBack extends TitleBarActivity implements MainNavListener {
    public static final int REQUEST_ONE = 1;
    public static final String TAG = MainActivityBack.class.getSimpleName();


    @org.kymjs.kjframe.ui.BindView(id = R.id.drawer_layout_main)
    private DrawerLayout drawerLayout;

    private MainLeftFragment leftFragment;
    private MainRightFragment rightFragment;
    private MainWrapFragment wrapFragment;

    private BackKeyHandler backKeyHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Only request code 5 with RESULT_OK runs the sign-in action; other results
                    // are ignored.
                    case 5:
                        SignInHelper.clickSign();
                        break;
                }
                break;
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleText.setVisibility(View.GONE);
        titleImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPanels();
    }


    private void initPanels() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        org.kymjs.kjframe.utils.KJLoger.debug("call main initData method");

        // The handler and fragments created here are used later by onKeyDown and initViews.
        backKeyHandler = new BackKeyHandler(context);
        wrapFragment = new MainWrapFragment();
        leftFragment = new MainLeftFragment();
        rightFragment = new MainRightFragment();
    }

    @Override
    public void initViews() {
        super.initViews();

        // Relies on the fragments from initData; each goes into its own container in
        // activity_main.
        addFragment(R.id.layout_main_left, leftFragment);
        addFragment(R.id.layout_main_right, rightFragment);
        addFragment(R.id.layout_main_middle, wrapFragment);

        StartupChecker checker = new StartupChecker(context, false);
        checker.check();

        // MainActivityDrawerListener receives drawer events and is given this activity.
        drawerLayout.setDrawerListener(new MainActivityDrawerListener(this));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BackKeyHandler alone handles the back key, and its return value decides whether the
            // event is consumed.
            return backKeyHandler.handleKey(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();

        // Toggles the left drawer and closes the right one first, so both are never open together.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();

        // With the right drawer open, closeDrawers shuts both drawers; otherwise the left closes
        // before the right opens.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers();
        } else {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset on each resume, while initTitleBar leaves the text GONE and shows the image.
        titleText.setText(getString(R.string.app_name));

        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    @Override
    public void openMember() {
        // Account-related pages use startActivityChecked, while settings, query, scan, active and
        // game use startPage.
        startActivityChecked(context, MemberActivity.class);
    }

    @Override
    public void openFavorites() {
        startActivityChecked(context, FavortiteActivity.class);
    }

    @Override
    public void openReview() {
        startActivityChecked(context, ReviewActivity.class);
    }

    @Override
    public void openAward() {
        startActivityChecked(context, AwardActivity.class);
    }

    @Override
    public void openHittop() {
        startActivityChecked(context, HittopActivity.class);
    }

    @Override
    public void openHistory() {
        startActivityChecked(context, HistoryActivity.class);
    }

    @Override
    public void openSetting() {
        startPage(context, SettingActivity.class);
    }

    @Override
    public void onReturnClick() {
        handleReturn();
    }

    @Override
    public void openQuery() {
        org.kymjs.kjframe.utils.KJLoger.debug("open query page click");
        startPage(context, FacilitateActivity.class);
    }

    @Override
    public void openShopping() {
        // Web pages go through UrlUtils.buildUrl and open with a title.
        openUrl("购物", UrlUtils.buildUrl("https://api.app.example/v2/index.php/url?id=shopping"));
    }

    @Override
    public void openScan() {
        org.kymjs.kjframe.utils.KJLoger.debug("open scan page click");
        startPage(context, CaptureActivity.class);
    }

    @Override
    public void openActive() {
        org.kymjs.kjframe.utils.KJLoger.debug("open active page click");
        startPage(context, ActiveListActivity.class);
    }

    @Override
    public void openSuggest() {
        org.kymjs.kjframe.utils.KJLoger.debug("open suggest page click");
        startActivityChecked(context, SuggestActivity.class);
    }

    @Override
    public void openGame() {
        startPage(context, GameListActivity.class);
    }

    @Override
    public void openChat() {
        openUrl("扯会儿", UrlUtils.buildUrl("https://api.app.example/v2/index.php/url?id=chat"));
    }

    @Override
    public void handleReturn() {
        org.kymjs.kjframe.utils.KJLoger.debug("click return button");
        // Does nothing when both drawers are already closed.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT) || drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Public Umeng registration callback bound to this activity through
     * MainBackDeviceTokenCallback.
     */
    public IUmengRegisterCallback umengCallback = new MainBackDeviceTokenCallback(this);
}
