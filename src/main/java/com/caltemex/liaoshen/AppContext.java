/*
 * Sets up the app process: onCreate publishes the object as a static singleton, then
 * initComponents loads saved settings, restores the logged-in user, registers push handling and
 * installs the email crash handler. Settings and the user are stored as JSON strings in
 * preferences. The in-memory fields mirror the stored data only through the load, save and logout
 * methods. Login state is decided by userId alone. The push registration callback writes into
 * appProperties, so loadAppProperties must run before initPush.
 */
package com.caltemex.liaoshen;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.caltemex.liaoshen.bean.LoginUser;
import com.caltemex.liaoshen.crash.CrashReportManager;
import com.caltemex.liaoshen.crash.report.email.CrashHandler;
import com.caltemex.liaoshen.utils.JsonUtils;
import com.umeng.message.PushAgent;

import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.PreferenceHelper;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.http.HttpConfig;

public class AppContext extends Application {

    /**
     * Assigned in onCreate before initComponents. The load and save methods pass getInstance() as
     * their Context, so they need this set first.
     */
    private static AppContext instance;

    /**
     * 当前用户id
     */
    private String userId = null;

    /**
     * 登录用户
     */
    private LoginUser loginUser = null;

    private AppProperties appProperties = null;

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int flagC = 0;
    public static int flagD = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so no HTTP request runs with the library's default
        // cache path.
        HttpConfig.CACHEPATH = AppConstants.HTTP_CACHE_DIR;
        KJLoger.openDebugLog(AppConstants.IS_DEBUG);
        instance = this;

        initComponents();
    }

    /**
     * Builds the app's crash handler with the mail settings it uses to send reports, then
     * registers it through CrashReportManager.
     */
    private void configureErrorReport() {
        CrashHandler defaultHandler = new AppCrashHandler(this, this);
        defaultHandler.setReceiver("crash-report@mail.example");
        defaultHandler.setSender("crash-report@mail.example");
        // The mail password is a setting of the machine, not part of the app.
        defaultHandler.setPassword(System.getProperty("liaoshen.smtp.password", ""));
        defaultHandler.setSmtpHost("smtp.163.com");
        defaultHandler.setPort("465");

        CrashReportManager.getInstance().setCrashHandler(defaultHandler).init(this);
    }

    /**
     * 获取全局单例对象
     */
    public static AppContext getInstance() {
        return instance;
    }

    /**
     * 初始化App中的组件：配置、登录用户、推送、异常捕获
     */
    public void initComponents() {
        // Order matters here: loadAppProperties runs before initPush because the push registration
        // callback reads and saves appProperties.
        initHooks();
        loadAppProperties();
        loadLoginUser();
        initPush();
        configureErrorReport();
    }

    private void initHooks() {
    }

    public AppProperties getAppProperties() {
        return appProperties;
    }

    public void loadAppProperties() {
        // Reads the "properties" key of the "app_properties" preference file, the same place
        // saveAppProperties writes to.
        String data = PreferenceHelper.readString(getInstance(), "app_properties", "properties");
        // Falls back to a default AppProperties, also for text that doesn't parse, so
        // getAppProperties returns non-null once this has run.
        if (!StringUtils.isEmpty(data)) {
            appProperties = (AppProperties) JsonUtils.fromJson(AppProperties.class, data);
        }
        if (appProperties == null) {
            appProperties = new AppProperties();
        }
    }

    /**
     * Replaces the in-memory object and persists it as JSON. Callers such as the push registration
     * callback pass back the same object they got from getAppProperties.
     */
    public void saveAppProperties(AppProperties appProperties) {
        this.appProperties = appProperties;
        PreferenceHelper.write(getInstance(), "app_properties", "properties", JsonUtils.toJson(appProperties));
    }

    public void loadLoginUser() {
        // The user is restored only when stored text exists and parses. Otherwise loginUser and
        // userId keep their current values, which are null at startup.
        String data = PreferenceHelper.readString(getInstance(), "user_file", "user_string");
        if (!StringUtils.isEmpty(data)) {
            loginUser = (LoginUser) JsonUtils.fromJson(LoginUser.class, data);
            if (null != loginUser) {
                this.userId = loginUser.getUser_id();
            }
        }
    }

    public boolean isLoggedIn() {
        return null != getLoginUserId();
    }

    public LoginUser getLoginUser() {
        return loginUser;
    }

    public String getLoginUserId() {
        return userId;
    }

    /**
     * A null argument is ignored and the previous user remains. Otherwise the JSON is written
     * first, then both in-memory fields are updated together.
     */
    public void saveLoginUser(LoginUser loginUser) {
        if (null != loginUser) {
            PreferenceHelper.write(getInstance(), "user_file", "user_string", JsonUtils.toJson(loginUser));

            this.loginUser = loginUser;
            this.userId = loginUser.getUser_id();
        }
    }

    // 注销
    public void logout() {
        // Clears the whole "user_file" preference file, not only the "user_string" key. When no
        // user is logged in, nothing is cleared.
        if (isLoggedIn()) {
            PreferenceHelper.clean(getInstance(), "user_file");

            this.userId = null;
            this.loginUser = null;
        }
    }

    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        String versionName = null;
        // Returns null if the package lookup throws.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }

        return versionName;
    }

    public String getUniqueDeviceId() {
        // On API 23 and above, this always returns ANDROID_ID. Below that, it tries
        // TelephonyManager.getDeviceId and falls back to ANDROID_ID when the result is null or
        // empty.
        if (Build.VERSION.SDK_INT >= 23) {
            KJLoger.debug("获取本机 android_id");
            return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        String deviceId = null;
        KJLoger.debug("获取本机 imei");
        final TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }

    private PushAgent pushAgent;

    /**
     * The message handler and the click handler are both attached before register is called. The
     * register callback stores the returned device token into appProperties.
     */
    private void initPush() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(false);

        PushMessageHandler messageHandler = new PushMessageHandler(this);
        pushAgent.setMessageHandler(messageHandler);

        PushClickHandler clickHandler = new PushClickHandler(this);
        pushAgent.setNotificationClickHandler(clickHandler);

        pushAgent.setPushIntentServiceClass(null);

        pushAgent.register(new PushRegisterCallback(this));
    }

}
