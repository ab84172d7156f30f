/*
 * Holds the app's shared constants: API endpoints, cache and file locations, network limits and
 * broadcast action names. AppContext reads some of them at startup, for example the HTTP cache
 * path and the debug-log switch. Every endpoint URL is built by appending a path to BASE_API_URL.
 */
package com.caltemex.liaoshen;

public class AppConstants {
    public static final String LEGACY_API_URL = "http://api.news-app.example/mobile/index.php/";
    /**
     * Ends with a slash, so each endpoint path below is appended without a leading slash.
     */
    public static final String BASE_API_URL = "https://api-ssl.news-app.example/v2/index.php/";

    /**
     * AppContext.onCreate passes this to KJLoger.openDebugLog, so false keeps the library's debug
     * logging switched off.
     */
    public static final boolean IS_DEBUG = false;

    public static final int DEFAULT_TYPE = 1;

    // App所有资源的根目录
    public static final String APP_DIR_NAME = "liaoshen";

    public static final String ACTIVE_TEMPLATE_URL = "http://static.news-app.example/app_template/active.html";

    // app模板url
    public static final String DEFAULT_TEMPLATE_URL = "http://static.news-app.example/app_template/default.html";

    // 菜单数据文件
    public static final String MENU_FILE_NAME = "menu_file";
    public static final String MENU_STRING_KEY = "menu_string";

    // 固定的缓存目录
    public static final String CACHE_DIR = "/cache";

    // 正文缓存窗口URL路径
    public static final String WEBVIEW_CACHE_DIR = "/webviewCache";

    // 图片缓存路径
    public static final String IMAGE_CACHE_DIR = "liaoshen/imageCache";

    //http本地缓存分片(url和数据的缓存)
    public static final String HTTP_CACHE_DIR = "liaoshen/httpCache";

    // 音频文件缓存
    public static final String AUDIO_DIR = "liaoshen/audio";

    public static final int CONNECT_TIMEOUT_SEC = 15;
    public static final int READ_TIMEOUT_SEC = 15;
    public static final int LONG_TIMEOUT_SEC = 45;

    public static final int MAX_RETRY_COUNT = 50;

    public static final String PLATFORM = "android";
    public static final int TYPE_ONE=1;
    public static final int TYPE_TWO=2;

    public static final String THUMB_SUFFIX_360 = "!w360";

    public static final String THUMB_SUFFIX_800 = "!w800";
    /**
     * Each URL below is BASE_API_URL plus a path. All of them are compile-time constants, so the
     * joined string is inlined into the classes that use it. Those classes must be recompiled
     * after BASE_API_URL changes.
     */
    public static final String LOGIN_URL = BASE_API_URL + "user/login";
    public static final String REGISTER_URL = BASE_API_URL + "user/register";
    public static final String RESET_PASSWORD_URL = BASE_API_URL + "user/reset_password";
    public static final String SMS_CODE_URL = BASE_API_URL + "user/get_sms_code";
    public static final String UPLOAD_HEAD_URL = BASE_API_URL + "user/upload_head";
    public static final String SCORE_RECORD_URL = BASE_API_URL + "user/get_member_score_record";
    public static final String FAVORITE_LIST_URL = BASE_API_URL + "user/favorite";
    public static final String NEWS_REVIEW_URL = BASE_API_URL + "user/news_review";
    public static final String HISTORY_URL = BASE_API_URL + "user/history";
    public static final String AWARD_LIST_URL = BASE_API_URL + "user/award_list";
    public static final String USER_REPORT_URL = BASE_API_URL + "user/report";
    public static final String REPORT_SUBMIT_URL = BASE_API_URL + "report/submit";
    public static final String SCAN_CODE_URL = BASE_API_URL + "scan_code";


    // 专题新闻列表url
    public static final String SUBJECT_LIST_URL = BASE_API_URL + "subject/get_list";
    public static final String NEWS_CONTENT_URL = BASE_API_URL + "news/get_content";
    public static final String SUBJECT_CONTENT_URL = BASE_API_URL + "subject/get_content";

    public static final String REVIEWS_URL = BASE_API_URL + "review/get_reviews";
    public static final String RELEVANT_NEWS_URL = BASE_API_URL + "relevant/get_news_relevants";

    public static final String UPGRADE_URL = BASE_API_URL + "upgrade";
    public static final String FAVORITE_ADD_URL = BASE_API_URL + "favorite";
    public static final String MENUS_URL = BASE_API_URL + "menus";
    public static final String START_SCREEN_URL = BASE_API_URL + "advert/start_screen";

    public static final String NEWS_LIST_URL = BASE_API_URL + "news/get_list";
    public static final String ACTIVITY_LIST_URL = BASE_API_URL + "activity/get_list";

    public static final String FAVORITE_REMOVE_URL = BASE_API_URL + "favorite/remove";
    public static final String LIKE_URL = BASE_API_URL + "like";
    public static final String LIKE_ALT_URL = BASE_API_URL + "like";
    public static final String VOTE_URL = BASE_API_URL + "vote";
    public static final String SIGNUP_URL = BASE_API_URL + "signup";
    public static final String SIGNUP_COMMENT_URL = BASE_API_URL + "signup/comment";
    public static final String LUCKDRAW_INFO_URL = BASE_API_URL + "choujiang/get_info";
    public static final String LUCKDRAW_HANDLE_URL = BASE_API_URL + "choujiang/luckdraw_handle";
    public static final String VOTE_COMMENT_URL = BASE_API_URL + "vote/comment";
    public static final String REVIEW_COMMENT_URL = BASE_API_URL + "review/comment";
    public static final String ACCESS_OPEN_URL = BASE_API_URL + "access/open";
    public static final String CONVENIENCE_URL = BASE_API_URL + "convenience";
    public static final String GAME_URL = BASE_API_URL + "game";
    public static final String ACTIVITY_CONTENT_URL = BASE_API_URL + "activity/get_content";

    // 发送推送设备信息
    public static final String PUSH_RECORD_URL = BASE_API_URL + "push/record";
    public static final String MEMBER_INFO_URL = BASE_API_URL + "user/get_member_info";
    public static final String CHANGE_PASSWORD_URL = BASE_API_URL + "user/change_password";
    public static final String MEMBER_CENTER_UPDATE_INFO_URL = BASE_API_URL + "user/get_member_center_update_info";
    public static final String PUT_MEMBER_CENTER_UPDATE_INFO_URL = BASE_API_URL + "user/put_member_center_update_info";

    // 签到状态检查
    public static final String SIGN_STATUS_URL = BASE_API_URL + "integral/sign_status";

    // 签到
    public static final String SIGN_URL = BASE_API_URL + "integral/sign";

    // 分享更新积分
    public static final String INTEGRAL_SHARE_URL = BASE_API_URL + "integral/share";

    /**
     * Both action strings begin with the same package name as AppBuildConfig.APPLICATION_ID, but
     * they are written out literally, so changing the application id does not change them.
     */
    public static final String RECEIVE_NOTICE_ACTION = "com.caltemex.liaoshen.RECEIVE_NOTICE";

    public static final String CLICK_NOTICE_ACTION = "com.caltemex.liaoshen.CLICK_RECEIVE_NOTICE";

    // 手机站URL
    public static final String MOBILE_SITE_URL = "http://m.news-app.example/";
}
