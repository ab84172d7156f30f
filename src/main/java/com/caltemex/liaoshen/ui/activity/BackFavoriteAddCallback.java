/*
 * Applies the result of an add-favorite request to the star button. Codes 0 and 1013 both select
 * the button, but only 0 shows a success toast. Any other code shows the server message, and a
 * transport failure shows a fixed retry message.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.app.Activity;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

import org.kymjs.kjframe.ui.ViewInject;

class BackFavoriteAddCallback extends ActivityHttpCallback<NetBean> {
    final NewsActivity_back_170316 activity;

    BackFavoriteAddCallback(NewsActivity_back_170316 activity, Activity hostActivity, Class cls) {
        super(hostActivity, cls);
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetBean bean) {
        if (bean.getCode() == 0 || bean.getCode() == 1013) {
            this.activity.starButton.setSelected(true);
            // Code 1013 sets the selected state without a toast. Both branches return, so the
            // server message toast is skipped for either accepted code.
            if (bean.getCode() == 0) {
                ViewInject.toast("收藏新闻成功");
                return;
            }
            return;
        }
        ViewInject.toast(bean.getMsg());
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        ViewInject.toast("收藏新闻失败,请重试!");
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.loadingLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Schedules isRequesting to be cleared 1500 ms after the start, whether or not the
        // response has arrived by then.
        this.activity.mainHandler.postDelayed(new BackFavoriteAddResetTask(this), 1500);
    }
}
