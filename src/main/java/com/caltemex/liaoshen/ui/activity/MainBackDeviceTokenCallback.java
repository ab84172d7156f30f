/*
 * Receives the push registration result for MainActivityBack. A device token that is not empty is
 * written into the app properties and persisted, every token is logged whether empty or not, and
 * failures are ignored.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.AppProperties;
import com.umeng.message.IUmengRegisterCallback;

class MainBackDeviceTokenCallback implements IUmengRegisterCallback {

    final MainActivityBack activity;

    MainBackDeviceTokenCallback(MainActivityBack activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String deviceToken) {
        if (!org.kymjs.kjframe.utils.StringUtils.isEmpty(deviceToken)) {
            // Read-modify-write: the whole properties object is fetched, given the token and saved
            // back.
            AppProperties properties = AppContext.getInstance().getAppProperties();
            properties.setDeviceToken(deviceToken);
            AppContext.getInstance().saveAppProperties(properties);
        }
        org.kymjs.kjframe.utils.KJLoger.debug("umeng register callback device_token:" + deviceToken);
    }

    @Override
    public void onFailure(String s, String s1) {

    }
}
