/*
 * Click handler that retries loading member information by calling the member activity's
 * loadMemberInfo each time the view is clicked.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;

/**
 * 点击后重新加载会员信息
 */
class MemberActivityClickListener implements View.OnClickListener {
    final MemberActivity activity;

    MemberActivityClickListener(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMemberInfo();
    }
}
