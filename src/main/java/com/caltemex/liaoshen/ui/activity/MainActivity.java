/*
 * Hosts the main screen: a drawer layout with left, right and middle fragments, a title bar whose
 * buttons toggle the drawers, and MainNavListener methods that open the app's other pages.
 * initData decides how location starts, directly before Android 6.0 and otherwise after a runtime
 * permission check. It also creates the fragments that initViews adds, so initData must run first.
 * A one-time access report posts the device, version, device id, an optional user id and any known
 * coordinates to the server. Back-key presses go to BackKeyHandler, and analytics sessions follow
 * onResume and onPause.
 */
package com.caltemex.liaoshen.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tallalix.zxing.activity.CaptureActivity;
import com.caltemex.liaoshen.AppContext;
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

import org.kymjs.kjframe.http.HttpParams;

public class MainActivity extends TitleBarActivity implements MainNavListener {
    public static final int REQUEST_ONE = 1;
    /**
     * Request code for the runtime location permission, matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 17;
    public static final String TAG = MainActivity.class.getSimpleName();

    @org.kymjs.kjframe.ui.BindView(id = R.id.drawer_layout_main)
    private DrawerLayout drawerLayout;

    private MainLeftFragment leftFragment;
    private MainRightFragment rightFragment;
    private MainWrapFragment wrapFragment;

    private BackKeyHandler backKeyHandler;

    /**
     * Latest location fix, package-visible. reportAccessOpen sends coordinates only when it is
     * non-null; otherwise the report goes out without them.
     */
    BDLocation location = null;
    LocationClient locationClient = null;
    private BDLocationListener locationListener = null;

    /**
     * Guard that limits reportAccessOpen to one post per activity instance.
     */
    private boolean accessReported = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Only request code 5 returning RESULT_OK triggers the sign-in action; other
                    // results pass through untouched.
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

        // Runtime permissions exist from Android 6.0 (API 23), so older devices start locating
        // immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else {
            startLocation();
        }

        backKeyHandler = new BackKeyHandler(context);
        wrapFragment = new MainWrapFragment();
        leftFragment = new MainLeftFragment();
        rightFragment = new MainRightFragment();
    }

    @Override
    public void initViews() {
        super.initViews();

        // These fragments are created in initData; adding them assumes that method has already
        // run.
        addFragment(R.id.layout_main_left, leftFragment);
        addFragment(R.id.layout_main_right, rightFragment);
        addFragment(R.id.layout_main_middle, wrapFragment);

        StartupChecker checker = new StartupChecker(context, false);
        checker.check();

        // Drawer events go to MainDrawerListener, which is given this activity.
        drawerLayout.setDrawerListener(new MainDrawerListener(this));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is handled entirely by BackKeyHandler, and its return value decides
            // whether the event is consumed; super never sees this key.
            return backKeyHandler.handleKey(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();

        // Toggles the left drawer; the right one is closed first, so both are never open together.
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

        // When the right drawer is open, closeDrawers shuts every drawer; otherwise the left one
        // is closed before the right opens.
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

        // Reset on each resume, while initTitleBar keeps this text GONE behind the title image.
        titleText.setText(getString(R.string.app_name));

        // Starts the Umeng analytics session that onPause ends.
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    @Override
    public void openMember() {
        // Member, favorites, review, award, hittop, history and suggest pages go through
        // startActivityChecked, while settings, query, scan, active and game use startPage.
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
        // Shopping and chat are web pages: the URL passes through UrlUtils.buildUrl and opens with
        // the given title.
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
        // Closes the drawers only when at least one is open; with both closed, nothing happens.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT) || drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Umeng registration callback kept as a public field and bound to this activity through
     * MainDeviceTokenCallback.
     */
    public IUmengRegisterCallback umengCallback = new MainDeviceTokenCallback(this);

    // Reports the app start to the server only once, with the location if known
    final void reportAccessOpen() {
        // The flag is set before the request is built, so a later call returns early even if this
        // post fails.
        if (accessReported) return;
        else accessReported = true;

        HttpParams params = new HttpParams();
        params.put("device", "android");
        params.put("version", AppContext.getInstance().getVersionName());
        params.put("imei", AppContext.getInstance().getUniqueDeviceId());
        if (AppContext.getInstance().isLoggedIn()) {
            // user_id is sent only for a logged-in user.
            params.put("user_id", AppContext.getInstance().getLoginUserId());
        }

        if (location != null) {
            // Coordinates are sent as strings by concatenation with an empty string, e.g. latitude
            // 39.9 becomes "39.9".
            params.put("lat", "" + location.getLatitude());
            params.put("lng", "" + location.getLongitude());
            org.kymjs.kjframe.utils.KJLoger.debug("纬度:" + location.getLatitude()  + ",经度:" + location.getLongitude());
        } else {
            org.kymjs.kjframe.utils.KJLoger.debug("未获取定位信息");
        }
        // LocationTimeoutCallback receives the reply and is given this activity.
        getHttpHelper().post("https://api.app.example/v2/index.php/access/open", params, new LocationTimeoutCallback(this));
    }

    private void checkLocationPermission() {

        // Android6.0需要动态获取权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            org.kymjs.kjframe.utils.KJLoger.debug("没有权限，请手机开启定位权限");
            // Both coarse and fine location are requested if either is missing; the answer returns
            // to onRequestPermissionsResult with code 17.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        } else {
            startLocation();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION: {
                // Only the first grant result, coarse location, decides. An empty array, as after
                // a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    org.kymjs.kjframe.utils.KJLoger.debug("获取位置权限成功");
                    startLocation();

                } else {
                    org.kymjs.kjframe.utils.KJLoger.debug("获取位置权限失败，请手动开启");
                    // Without permission, the access report is sent at once with no coordinates.
                    reportAccessOpen();
                }
                break;
            }


            default: {
                break;
            }
        }
    }

    private void startLocation() {
        // Each call builds and starts a new LocationClient with a new MainLocationListener bound
        // to this activity.
        locationClient = new LocationClient(context);
        locationListener = new MainLocationListener(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // Uses GPS, bd09ll coordinates, a 1000 ms scan span and the "all" address type.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setAddrType("all");
        locationClient.setLocOption(option);

        locationClient.start();
    }

}
