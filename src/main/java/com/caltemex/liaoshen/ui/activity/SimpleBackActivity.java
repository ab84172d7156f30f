/*
 * Base for screens with a back arrow and a title. It hides the right icon and calls three empty
 * title hooks in turn, so a subclass can set its title in any one of them. The back arrow closes
 * the screen. Two wrapper methods pass straight on to openNews and openUrl.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 带返回按钮的界面：左侧返回，中间标题，右侧图标默认隐藏
 */
public abstract class SimpleBackActivity extends SwipeBackActivity {

    public static final String TAG = SimpleBackActivity.class.getSimpleName();

    /**
     * The right icon is hidden; each title hook gets the title view, so a screen sets its title in
     * whichever one it overrides.
     */
    @Override
    protected void setupTitleBar(ImageView leftImage, ImageView rightImage, TextView titleText) {
        super.setupTitleBar(leftImage, rightImage, titleText);
        // Hidden after the base setup has run, so every subclass starts with no right icon.
        rightImage.setVisibility(View.GONE);

        // The hooks run in the order initTitle, applyTitle, initTitleText. If more than one is
        // overridden, the text set by the last one stays.
        initTitle(titleText);
        applyTitle(titleText);
        initTitleText(titleText);
    }

    /* title hooks */

    protected void initTitle(TextView titleView) {
    }

    protected void applyTitle(TextView titleView) {
    }

    protected void initTitleText(TextView titleView) {
    }

    /** The back arrow closes the screen. */
    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        // finish comes after the base handling, so whatever the base does on a left click runs
        // first.
        finish();
    }

    /** BrowserActivity sets it false; nothing reads it. */
    public void setDisplayFlag(boolean displayFlag) {
    }

    /** Opens an article; same as openNews. */
    public void openNewsDetail(Activity from, int newsId, int newsType, int outUrlMask, String url) {
        openNews(from, newsId, newsType, outUrlMask, url);
    }

    /** Opens a web page; same as openUrl. */
    public void openWebPage(String title, String url) {
        openUrl(title, url);
    }
}
