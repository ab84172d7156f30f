package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.AppConstants;
import org.kymjs.kjframe.utils.PreferenceHelper;
import org.kymjs.kjframe.http.HttpCallBack;

class SplashMenuResponseHandler extends HttpCallBack {
    final StartActivity activity;

    SplashMenuResponseHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(byte[] t) {
        // Stores the body under menu_file/menu_string only for non-null data while aty is non-null
        // and not finishing.
        if (t != null && activity.aty != null && !activity.aty.isFinishing()) {
            PreferenceHelper.write(activity.aty, AppConstants.MENU_FILE_NAME, AppConstants.MENU_STRING_KEY, new String(t));
        }
    }
}
