/*
 * Reacts to a comment post. A zero code clears the input, shows either a score toast or a plain
 * success toast, and runs the page's AJI.updateCommentEvent script. A non-zero code shows the
 * server message and leaves the input text in place.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.app.Activity;
import android.widget.EditText;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;
import com.caltemex.liaoshen.widget.ScoreToast;

import org.kymjs.kjframe.ui.ViewInject;

class BackCommentPostCallback extends ActivityHttpCallback<NetBean> {
    final NewsActivity_back_170316 activity;
    final EditText commentInput;

    BackCommentPostCallback(NewsActivity_back_170316 activity, Activity hostActivity, Class cls, EditText editText) {
        super(hostActivity, cls);
        this.activity = activity;
        this.commentInput = editText;
    }

    @Override
    public void onSuccess(NetBean bean) {
        if (bean.getCode() != 0) {
            ViewInject.toast(bean.getMsg());
            return;
        }
        // The input is cleared only after a zero code, so the typed text survives a rejected or
        // failed post and can be sent again.
        this.commentInput.setText("");
        // A positive score shows the score toast instead of the plain success toast. A score of 0
        // or below gets the plain one.
        if (bean.getScore() > 0) {
            ScoreToast.show("发表评论", bean.getScore());
        } else {
            ViewInject.toast("评论成功");
        }
        // Runs this script in the already loaded page instead of reloading the template, so the
        // page can react to the new comment.
        this.activity.webView.loadUrl("javascript:AJI.updateCommentEvent()");
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        ViewInject.toast("发表评论失败,请重试!");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loading layout is hidden as soon as the request starts.
        this.activity.loadingLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }
}
