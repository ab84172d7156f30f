/*
 * Runs after a successful report submit: it clears the form, dismisses the progress, and shows a
 * ScoreToast only when the reply carried a positive score.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.widget.ScoreToast;

class SuggestScoreTask implements Runnable {
    final SuggestSubmitCallback parentCallback;
    final NetBean bean;

    SuggestScoreTask(SuggestSubmitCallback parentCallback, NetBean bean) {
        this.parentCallback = parentCallback;
        this.bean = bean;
    }

    @Override
    public void run() {
        parentCallback.activity.resetForm();
        parentCallback.activity.dismissProgress();
        if (bean.getScore() > 0) {
            ScoreToast.show("提交爆料", bean.getScore());
        }
    }
}
