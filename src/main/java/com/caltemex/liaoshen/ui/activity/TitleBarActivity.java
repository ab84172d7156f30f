/*
 * Base activity that wires a shared title bar. After the base widget setup it looks up the bar's
 * views by id, registers this activity as click listener for the left and right icons, and lets
 * subclasses adjust the views through setupTitleBar. widgetClick then routes icon clicks to
 * onLeftClick and onRightClick, which subclasses override; by default they only log.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltemex.liaoshen.R;

/**
 * 带标题栏的Activity
 */
public abstract class TitleBarActivity extends BaseActivity {

    /**
     * These fields stay null until initTitleBar runs from initWidget.
     */
    public RelativeLayout titleBar;

    /** 左侧图标 */
    public ImageView leftImage;

    /** 中间文字 */
    public TextView titleText;

    /** 中间图片 */
    public ImageView titleImage;

    /** 右侧图标 */
    public ImageView rightImage;

    /**
     * The title bar is wired after the base setup in initWidget(). The content must contain the title bar
     * ids by then, or the listener calls below throw.
     */
    @Override
    public void initWidget() {
        super.initWidget();

        // 初始化标题栏
        initTitleBar();
    }

    /**
     * Only the left and right icons get a click listener; titleBar, titleText and titleImage are
     * just looked up. setupTitleBar is called last, so overrides see every field filled.
     */
    protected void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.main_titlebar);
        leftImage = (ImageView) findViewById(R.id.iv_titlebar_left_image);
        titleText = (TextView) findViewById(R.id.tv_titlebar_title_text);
        titleImage = (ImageView) findViewById(R.id.iv_titlebar_title_image);
        rightImage = (ImageView) findViewById(R.id.iv_titlebar_right_image);

        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        setupTitleBar(leftImage, rightImage, titleText);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {
            case R.id.iv_titlebar_left_image:
                onLeftClick();
                break;

            case R.id.iv_titlebar_right_image:
                onRightClick();
                break;

            default:
                break;
        }
    }

    /**
     * 初始化标题栏布局
     */
    protected void setupTitleBar(ImageView leftImage, ImageView rightImage, TextView titleText) {

    }

    /**
     * 左侧图标点击事件
     */
    protected void onLeftClick() {
        org.kymjs.kjframe.utils.KJLoger.debug("titlebar left button click");
    }

    /**
     * 右侧图标点击事件
     */
    protected void onRightClick() {
        org.kymjs.kjframe.utils.KJLoger.debug("titlebar right button click");
    }

}
