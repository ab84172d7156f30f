/*
 * Connects one remove-like request of ArticleLikeHelper to the helper's listener. It reads the
 * helper's listener, itemId and requesting fields directly.
 */
package com.caltemex.liaoshen.utils;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.ui.activity.BaseActivity;

/**
 * Answer of a remove-like request. The listener gets every parsed answer and checks the code
 * itself. The helper takes requests again once this one is over.
 */
class ArticleLikeRemoveCallback extends ActivityHttpCallback<NetBean> {
    final ArticleLikeHelper owner;

    ArticleLikeRemoveCallback(ArticleLikeHelper owner, BaseActivity activity, Class<NetBean> clazz) {
        super(activity, clazz);
        this.owner = owner;
    }

    @Override
    public void onSuccess(NetBean result) {
        // Overridden without super, so the default onLoadSuccess chain is skipped. itemId is the
        // helper's value when the answer arrives.
        owner.listener.onUnlikeSuccess(result, owner.itemId);
    }

    @Override
    public void onEmpty(String message) {
        // super logs the body first, then the listener hears of the failure.
        super.onEmpty(message);
        owner.listener.onUnlikeError();
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        owner.listener.onUnlikeError();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs after every outcome, so clearing the flag here lets the helper send the
        // next request.
        owner.requesting = false;
    }
}
