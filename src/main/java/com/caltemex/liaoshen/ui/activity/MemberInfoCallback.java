/*
 * Handles the member-info response for MemberActivity. Codes 0 and 1063 hide the loading layout
 * and fill the level, score and card fields. Any other code, or a request error, leaves the layout
 * in the NODATA state.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.app.Activity;
import android.view.View;

import com.caltemex.liaoshen.bean.MemberBean;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

/**
 * 加载成员信息的回调，返回后在界面上显示
 */
class MemberInfoCallback extends ActivityHttpCallback<MemberBean> {
    final MemberActivity activity;

    MemberInfoCallback(MemberActivity activity, Activity context, Class<MemberBean> clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onLoadSuccess(MemberBean bean) {
        // 1063 时会员卡未激活
        if(bean.getCode() == 0 || bean.getCode() == 1063) {
            activity.loadingLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // Code 0 carries a member record to show. Code 1063 has none, so placeholders are
            // shown and the bind text is made visible.
            if(bean.getCode() == 0) {
                MemberBean.Member member = bean.getInfo();
                activity.levelText.setText(String.valueOf(member.getLevel()));
                activity.scoreText.setText(String.valueOf(member.getScore()));
                activity.cardNoText.setText(member.getCard_number());
            }
            else {
                activity.levelText.setText("--");
                activity.scoreText.setText("--");
                activity.cardNoText.setText("未激活");
                activity.bindText.setVisibility(View.VISIBLE);
            }
        }
        else {
            org.kymjs.kjframe.ui.ViewInject.toast(bean.getMsg());
            activity.loadingLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    @Override
    public void onLoadError(int errorNo, String strMsg) {
        // The base class handles the error first. The layout is then set to NODATA, the same state
        // used for a non-success code.
        super.onLoadError(errorNo, strMsg);
        org.kymjs.kjframe.utils.KJLoger.debug(errorNo + "," + strMsg);
        activity.loadingLayout.setErrorType(EmptyLayout.NODATA);
    }

}
