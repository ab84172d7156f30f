/*
 * Handles the server reply after a comment is posted from CommentActivity. A nonzero code shows
 * the server message and leaves the input text in place. Code 0 clears the input, shows a toast,
 * then resets and re-requests the comment list so that the new comment can appear.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;
import com.caltemex.liaoshen.widget.ScoreToast;

import org.kymjs.kjframe.ui.ViewInject;

class CommentSendCallback extends ActivityHttpCallback<NetBean> {
    final  CommentActivity activity;
    final EditText input;
    CommentSendCallback(CommentActivity activity, Activity context, Class<NetBean> clazz, EditText input) {
        super(context, clazz);
        this.activity = activity;
        this.input = input;
    }
    @Override
    public void onSuccess(NetBean t) {
        if (t.getCode() != 0) {
            ViewInject.toast(t.getMsg());
        } else {
            input.setText("");
            // A positive score shows ScoreToast with the points; a zero or negative score falls
            // back to a plain toast.
            if(t.getScore()>0){
                ScoreToast.show("发表评论",t.getScore());
            }else {
                ViewInject.toast("评论成功");
            }
            activity.commentFragment.resetList();
            activity.commentFragment.requestPage();
        }
    }

    @Override
    public void onError(int i, String s) {
        super.onError(i, s);
        ViewInject.toast("发表评论失败,请重试!");
    }
}
