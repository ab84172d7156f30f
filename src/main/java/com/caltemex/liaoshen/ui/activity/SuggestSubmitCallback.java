/*
 * Handles the reply to a report submission from SuggestActivity. A nonzero code dismisses progress
 * and shows the server message at once. Success and network errors update the progress text first,
 * then finish after SuggestActivity.delayMillis through a posted task.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

import org.kymjs.kjframe.ui.ViewInject;

class SuggestSubmitCallback extends ActivityHttpCallback<NetBean> {
    final SuggestActivity activity;


    SuggestSubmitCallback(SuggestActivity activity, Activity context, Class<NetBean> clazz) {
        super(context, clazz);

        this.activity = activity;
    }

    @Override
    public void onSuccess(NetBean t) {
        if (t.getCode() != 0) {
            activity.dismissProgress();
            ViewInject.toast(t.getMsg());
        } else {
            // With no score the progress text reads success. With a positive score the text is
            // left unchanged, and SuggestScoreTask shows the points instead.
            if(t.getScore() <=0){
                activity.updateProgressMessage("爆料成功");
            }

            activity.mainHandler.postDelayed(new SuggestScoreTask(this, t), SuggestActivity.delayMillis);
        }
    }

    @Override
    public void onError(int i, String s) {
        super.onError(i, s);
        activity.updateProgressMessage(s);
        activity.mainHandler.postDelayed(new SuggestCloseTask(this), SuggestActivity.delayMillis);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }
}
