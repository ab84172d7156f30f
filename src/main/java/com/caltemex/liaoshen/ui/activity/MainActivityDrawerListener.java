/*
 * Reacts only to a drawer opening. When the opened drawer is the right-hand panel, its sign-in
 * text view is passed to SignInHelper. The slide, close and state callbacks do nothing.
 */
package com.caltemex.liaoshen.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.utils.SignInHelper;

/**
 * 左右侧栏的滑动监听，并处理签到按钮的数据加载
 */
class MainActivityDrawerListener implements DrawerLayout.DrawerListener {
    final MainActivityBack activity;

    MainActivityDrawerListener(MainActivityBack activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View view) {
        if(view.getId() == R.id.layout_main_right) {
            org.kymjs.kjframe.utils.KJLoger.debug("fragment id=" + view.getId());
            TextView signInText = (TextView) view.findViewById(R.id.tv_user_sign);
            // The activity's context must be a BaseActivity here, or this cast throws
            // ClassCastException.
            SignInHelper.attach((BaseActivity) activity.context, signInText);
        }
    }

    @Override
    public void onDrawerClosed(View view) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
