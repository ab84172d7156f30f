package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.JsonUtils;

import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

class CommentBackSendCallback extends HttpCallBack {
    final CommentActivity_back_20160503 activity;
    CommentBackSendCallback(CommentActivity_back_20160503 activity) {
        this.activity = activity;

    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        // When StringUtils.isEmpty(t) holds, nothing is parsed and no message reaches ViewInject.toast.
        if (StringUtils.isEmpty(t)) {
            KJLoger.debug(SimpleBackActivity.TAG + "返回空数据");
        } else {
            NetBean bean = (NetBean) JsonUtils.parse(NetBean.class, t);
            // A nonzero code passes the server message to ViewInject.toast and keeps contentInput; zero clears
            // it, then resetList runs before requestPage.
            if (bean.getCode() != 0) {
                ViewInject.toast(bean.getMsg());
            } else {
                activity.contentInput.setText("");
                ViewInject.toast("发表评论成功");
                activity.commentFragment.resetList();
                activity.commentFragment.requestPage();
            }
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        // The error path keeps contentInput so the text can be sent again.
        ViewInject.toast("发表评论失败,请重试!");
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }
}
