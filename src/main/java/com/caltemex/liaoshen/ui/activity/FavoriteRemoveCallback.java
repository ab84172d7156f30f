/*
 * Applies a remove-favorite result to the favorite view. Codes 0 and 1023 deselect it and show the
 * same toast. Other codes show the server message, and a transport failure shows a fixed retry
 * message. onStart hides the loading layout and schedules the requesting flag to be cleared.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.app.Activity;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

import org.kymjs.kjframe.ui.ViewInject;

class FavoriteRemoveCallback extends ActivityHttpCallback<NetBean> {
    final NewsActivity activity;

    FavoriteRemoveCallback(NewsActivity activity, Activity hostActivity, Class cls) {
        super(hostActivity, cls);
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetBean bean) {
        // Code 1023 is handled exactly like 0, so the view ends up deselected in both cases.
        if (bean.getCode() == 0 || bean.getCode() == 1023) {
            this.activity.favorView.setSelected(false);
            ViewInject.toast("收藏已取消");
            return;
        }
        ViewInject.toast(bean.getMsg());
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        ViewInject.toast("取消收藏失败,请重试!");
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.loadingLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // requesting clears 1500 ms after start, whatever the response.
        this.activity.mainHandler.postDelayed(new FavoriteRemoveResetTask(this), 1500);
    }
}
