/*
 * Handles the response to an active-detail request by storing the result in the activity's
 * activeBean. Only a zero code loads the page template into the activity's web view. A non-zero
 * code and a transport failure each leave a fresh ActiveBean that carries the code and message, so
 * activeBean is non-null in those two cases.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;

import com.caltemex.liaoshen.bean.Active;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

import org.kymjs.kjframe.utils.KJLoger;

class ActiveInfoCallback extends ActivityHttpCallback<Active> {
    final ActiveDetailActivity activity;

    ActiveInfoCallback(ActiveDetailActivity activity, Activity hostActivity, Class cls) {
        super(hostActivity, cls);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Active bean) {
        // Any non-zero code returns before the template load, so the web view is never loaded on a
        // rejected request.
        if (bean.getCode() != 0) {
            this.activity.activeBean = new Active.ActiveBean();
            this.activity.activeBean.setCode(bean.getCode());
            this.activity.activeBean.setMsg(bean.getMsg());
            return;
        }
        this.activity.activeBean = bean.getInfo();
        // getInfo may return null. In that case KJLoger.debug is called and the page still loads with
        // activeBean null.
        if (this.activity.activeBean != null) {
            // Code 0 is written onto the info bean itself, so readers of activeBean see the same
            // status shape as in the error branches.
            this.activity.activeBean.setCode(0);
        } else {
            KJLoger.debug("activeBean is null");
        }
        this.activity.webView.loadUrl("https://static.newsapp.example/app_template/active.html");
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        // A failure keeps the error number as the code, so a reader of activeBean can tell a
        // transport failure apart from code 0.
        this.activity.activeBean = new Active.ActiveBean();
        this.activity.activeBean.setCode(errorNo);
        this.activity.activeBean.setMsg(strMsg);
    }
}
