/*
 * Updates the news screen while a like or unlike request runs. The start of a request shows a
 * loading message, and every outcome hides the loading layout again. A success also sets the like
 * view's selected state and shows a toast.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.ArticleLikeHelper;
import com.caltemex.liaoshen.widget.ScoreToast;

/**
 * 新闻点赞的回调
 */
class NewsLikeCallback extends ArticleLikeHelper.ArticleLikeCallbackAdapter {
    final NewsActivity activity;

    NewsLikeCallback(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikeSuccess(NetBean bean, Integer businessId) {
        activity.loadingLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        activity.likeView.setSelected(true);
        // The like view is selected before the code is checked. A score toast is shown only for
        // code 0 with a positive score; otherwise code 0 gets the plain success toast.
        if(bean.getCode() == 0) {
            if(bean.getScore() > 0) {
                ScoreToast.show("文章点赞", bean.getScore());
            }
            else {
                org.kymjs.kjframe.ui.ViewInject.toast("点赞成功");
            }
        }
    }

    @Override
    public void onUnlikeSuccess(NetBean bean, Integer businessId) {
        activity.loadingLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        activity.likeView.setSelected(false);
        org.kymjs.kjframe.ui.ViewInject.toast("点赞已取消");
    }

    @Override
    public void onLikeError() {
        activity.loadingLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void onUnlikeError() {
        activity.loadingLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void onRequestStart() {
        activity.loadingLayout.showMessage(EmptyLayout.NETWORK_LOADING, "正在发送请求...");
    }
}
