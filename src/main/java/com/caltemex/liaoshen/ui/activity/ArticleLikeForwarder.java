package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.ArticleLikeHelper;

class ArticleLikeForwarder extends ArticleLikeHelper.ArticleLikeCallbackAdapter {
    final NewsActivity activity;

    ArticleLikeForwarder(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikeSuccess(NetBean bean, Integer like) {
        // jsCallback may be null, so the result is forwarded only when one is set. The like
        // value is not used.
        if (this.activity.jsCallback != null) {
            this.activity.jsCallback.invoke(new Object[]{bean});
        }
    }
}
