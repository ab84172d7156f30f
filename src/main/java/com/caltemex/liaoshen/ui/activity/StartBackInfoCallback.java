/*
 * Stores the server's splash info on StartActivityBack when the reply succeeds and the splash is
 * enabled.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;

import com.caltemex.liaoshen.bean.Splash;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

class StartBackInfoCallback extends ActivityHttpCallback<Splash> {
    final StartActivityBack activity;

    StartBackInfoCallback(StartActivityBack activity, Activity context, Class<Splash> clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Splash t) {
        if (t.getCode() == 0) {
            Splash.SplashBean bean = t.getInfo();
            // Only status "1" is kept; null info or any other status leaves splashData unchanged.
            if (bean != null && "1".equals(bean.getStatus())) {
                activity.splashData = bean;
            }
        }
    }
}
