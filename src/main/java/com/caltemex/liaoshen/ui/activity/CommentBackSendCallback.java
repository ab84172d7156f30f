package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.JsonUtils;

import org.kymjs.kjframe.c.f;
import org.kymjs.kjframe.c.h;
import org.kymjs.kjframe.http.p;
import org.kymjs.kjframe.ui.k;

class CommentBackSendCallback extends p {
    final CommentActivity_back_20160503 activity;
    CommentBackSendCallback(CommentActivity_back_20160503 activity) {
        this.activity = activity;

    }

    @Override
    public void a(String t) {
        super.a(t);
        // When h.a(t) holds, nothing is parsed and no message reaches k.a.
        if (h.a((CharSequence) t)) {
            f.a(SimpleBackActivity.B + "返回空数据");
        } else {
            NetBean bean = (NetBean) JsonUtils.parse(NetBean.class, t);
            // A nonzero code passes the server message to k.a and keeps contentInput; zero clears
            // it, then resetList runs before requestPage.
            if (bean.getCode() != 0) {
                k.a(bean.getMsg());
            } else {
                activity.contentInput.setText("");
                k.a("发表评论成功");
                activity.commentFragment.resetList();
                activity.commentFragment.requestPage();
            }
        }
    }

    @Override
    public void a(int errorNo, String strMsg) {
        super.a(errorNo, strMsg);
        // The error path keeps contentInput so the text can be sent again.
        k.a("发表评论失败,请重试!");
    }

    @Override
    public void a() {
        super.a();
    }
}
