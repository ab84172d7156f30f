/*
 * Receives the result of Umeng push registration. A non-empty device token is copied into
 * AppProperties and persisted, and the token is logged in every case. Failures get no handling.
 */
package com.caltemex.liaoshen;

import com.umeng.message.IUmengRegisterCallback;

import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

class PushRegisterCallback implements IUmengRegisterCallback {
    final AppContext appContext;

    PushRegisterCallback(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onSuccess(String deviceToken) {
        if (!StringUtils.isEmpty(deviceToken)) {
            // Relies on getAppProperties being non-null. AppContext calls loadAppProperties before
            // it registers for push, and that method never leaves the field null.
            AppProperties ap = AppContext.getInstance().getAppProperties();
            ap.setDeviceToken(deviceToken);
            AppContext.getInstance().saveAppProperties(ap);
        }

        KJLoger.debug("umeng register callback device_token:" + deviceToken);
    }

    @Override
    public void onFailure(String code, String message) {
    }
}
