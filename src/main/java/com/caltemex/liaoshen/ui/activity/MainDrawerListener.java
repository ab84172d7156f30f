/*
 * Drawer listener for MainActivity that acts only when the right-hand drawer opens. It finds the
 * sign-in text view inside that drawer and hands it to SignInHelper together with the activity.
 * Slide, close and state changes are ignored.
 */
package com.caltemex.liaoshen.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.utils.SignInHelper;

class MainDrawerListener implements DrawerLayout.DrawerListener {

    final MainActivity activity;

    MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Drawers are told apart by the opened view's id; opening the left drawer does nothing
        // here.
        if (drawerView.getId() == R.id.layout_main_right) {
            org.kymjs.kjframe.utils.KJLoger.debug("fragment id=" + drawerView.getId());
            TextView signText = (TextView) drawerView.findViewById(R.id.tv_user_sign);
            // Runs on every opening of the right drawer, not just once.
            SignInHelper.attach((BaseActivity)activity, signText);
        }

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
