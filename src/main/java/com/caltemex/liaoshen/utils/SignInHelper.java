/*
 * Drives the sign-in label of a screen through a single static helper. attach builds a helper for
 * the activity and label, hooks the label's click listener and fetches the current status at once.
 * clickSign then signs in through whichever helper was attached last. Replies come back through
 * SignStatusHttpCallback and SignHttpCallback into SignViewCallback, which updates the label.
 * reportShare is separate and only posts a share report.
 */
package com.caltemex.liaoshen.utils;

import android.content.Context;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.bean.SignBean;
import com.caltemex.liaoshen.callback.SignCallback;
import com.caltemex.liaoshen.ui.activity.BaseActivity;

import java.lang.ref.WeakReference;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 签到逻辑
 */
public class SignInHelper {

    private SignInHelper(BaseActivity activity, TextView view) {
        activityRef = new WeakReference<>(activity);
        signCallback = new SignViewCallback(this);
        signView = new WeakReference<>(view);
        view.setOnClickListener(new SignClickListener(this));
    }

    private static SignInHelper instance;

    /**
     * Each call replaces the static instance, so taps on a label from an earlier attach act on the
     * newest helper.
     */
    public static void attach(BaseActivity activity, TextView view) {
        instance = new SignInHelper(activity, view);
        instance.fetchSignStatus();
    }

    public static void clickSign() {
        if (instance != null)
            instance.doSign();
    }

    // Weak, so the static instance keeps no finished screen alive.
    final WeakReference<BaseActivity> activityRef;
    final WeakReference<TextView> signView;
    SignCallback signCallback;

    private void fetchSignStatus() {
        if (signCallback != null && activityRef != null) {
            BaseActivity context = activityRef.get();
            if (context == null) return;
            // A logged-out user gets a local result with code 0 and status 0, which
            // SignViewCallback shows as the not-yet-signed label; no request is sent.
            if (!AppContext.getInstance().isLoggedIn()) {
                //未登录
                SignBean dummy = new SignBean();
                dummy.setCode(0);
                dummy.setStatus(0);
                signCallback.showSignStatus(dummy);
            } else {
                HttpParams params = new HttpParams();
                params.put("user_id", AppContext.getInstance().getLoginUserId());
                context.getHttpHelper()
                        .post("https://api.service.example/v2/index.php/integral/sign_status", params, new SignStatusHttpCallback(this, context, SignBean.class, context));
            }
        }
    }

    private void doSign() {
        if (signCallback != null && activityRef != null) {
            BaseActivity context = activityRef.get();
            if (context == null) return;
            if (!AppContext.getInstance().isLoggedIn()) {
                // A logged-out tap opens the login screen with request code 5 instead of signing
                // in.
                context.startLoginForResult(context, 5);
            } else {
                HttpParams params = new HttpParams();
                params.put("user_id", AppContext.getInstance().getLoginUserId());
                context.getHttpHelper()
                        .post("https://api.service.example/v2/index.php/integral/sign", params, new SignHttpCallback(this, context, SignBean.class, context));
            }
        }
    }

    /**
     * 上报分享成功
     */
    public static void reportShare(Context context, int id, int type) {
        // Nothing is sent unless id and type are positive and a user is logged in. The context
        // must be a BaseActivity because it is cast below.
        if (id <= 0 || type <= 0 || !AppContext.getInstance().isLoggedIn()) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("user_id", AppContext.getInstance().getLoginUserId());
        params.put("id", id);
        params.put("type", type);
        BaseActivity activity = (BaseActivity) context;
        activity.getHttpHelper()
                .post("https://api.service.example/v2/index.php/integral/share", params, new ShareReportHttpCallback(activity, SignBean.class, context));
    }
}
