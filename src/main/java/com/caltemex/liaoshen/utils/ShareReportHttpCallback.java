/*
 * Receives the SignBean that ActivityHttpCallback parsed, logs it as JSON, and shows a score toast
 * only for a rewarded share.
 */
package com.caltemex.liaoshen.utils;

import android.content.Context;

import com.caltemex.liaoshen.bean.SignBean;
import com.caltemex.liaoshen.ui.activity.BaseActivity;
import com.caltemex.liaoshen.widget.ScoreToast;

/**
 * Answer of the share report: points earned for the share are shown; anything else stays silent.
 */
class ShareReportHttpCallback extends ActivityHttpCallback<SignBean> {

    ShareReportHttpCallback(BaseActivity activity, Class<SignBean> clazz, Context context) {
        super(activity, clazz);
    }

    @Override
    public void onSuccess(SignBean result) {
        org.kymjs.kjframe.utils.KJLoger.debug("share report:" + JsonUtils.toJson(result));
        // Both conditions must hold; for example, code 0 with score 0, or code 1 with score 5,
        // shows nothing.
        if (result.getCode() == 0 && result.getScore() > 0) {
            ScoreToast.show("分享成功", result.getScore());
        }
    }
}
