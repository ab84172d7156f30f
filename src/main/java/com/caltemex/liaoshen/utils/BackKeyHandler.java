/*
 * Keeps only the time of the last back press that did not exit. The drawer is looked up again on
 * each press.
 */
package com.caltemex.liaoshen.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;

import com.caltemex.liaoshen.R;

/**
 * The main screen's back key: an open drawer is closed first; otherwise the first press asks for a
 * second one, and a second press within two seconds exits the app.
 */
public class BackKeyHandler {

    private static final long EXIT_INTERVAL_MS = 2000;

    private final Context context;

    /**
     * 0 means no press yet, so the first press can never count as the second one.
     */
    private long lastPressTime = 0;

    public BackKeyHandler(Context context) {
        this.context = context;
    }

    /**
     * Handles the back key (the callers pass no other key); the result is onKeyDown's (always
     * consumed).
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        // The context must be the activity that holds drawer_layout_main, because the cast and the
        // lookup depend on it.
        DrawerLayout drawer = (DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout_main);
        if (drawer.isDrawerOpen(Gravity.LEFT) || drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawers();
            return true;
        }
        // uptimeMillis doesn't jump when the wall clock is changed.
        long now = SystemClock.uptimeMillis();
        // Example: presses at 10000 and 11500 ms exit, since 1500 < 2000. A second press at 12500
        // ms becomes the new first press instead.
        if (lastPressTime > 0 && now - lastPressTime < EXIT_INTERVAL_MS) {
            org.kymjs.kjframe.ui.KJActivityStack.create().appExit(context);
        } else {
            lastPressTime = now;
            org.kymjs.kjframe.ui.ViewInject.toast(context, "再按一次退出程序");
        }
        return true;
    }
}
