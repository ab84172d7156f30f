/*
 * Left menu fragment that turns taps on its menu rows and return button into navigation calls on
 * the host activity through MainNavListener. Views are bound by BindView annotations with click
 * enabled, and widgetClick maps each view id to one host method; the return button closes the
 * menu. The host is captured in onAttach when the activity implements MainNavListener and released
 * in onDetach.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.utils.MainNavListener;

import org.kymjs.kjframe.ui.KJFragment;

/**
 * Main左侧菜单Framgent
 */
public class MainLeftFragment extends KJFragment {

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_index, click = true)
    protected RelativeLayout indexItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_select, click = true)
    protected RelativeLayout selectItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_buy, click = true)
    protected RelativeLayout  buyItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_suggest, click = true)
    protected RelativeLayout  suggestItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_scan, click = true)
    protected RelativeLayout  scanItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_active, click = true)
    protected RelativeLayout  activeItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_bbs, click = true)
    protected RelativeLayout  bbsItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.rl_main_item_game, click = true)
    protected RelativeLayout  gameItem;

    @org.kymjs.kjframe.ui.BindView(id = R.id.tvp_menu_item_left_return, click = true)
    protected TextView  returnButton;

    /**
     * Null unless the attached activity implements MainNavListener, and null again after onDetach;
     * widgetClick requires it to be set.
     */
    private MainNavListener host;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_left, null);
    }

    @Override
    protected void initWidget(View view){
        super.initWidget(view);

        // Set after super.initWidget, so the base class's widget setup runs first.
        view.setOnTouchListener(new MainLeftTouchListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement the interface is skipped here, which leaves host
        // null.
        if (activity instanceof MainNavListener) {
            host = (MainNavListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after detach.
        host = null;
    }

    @Override
    protected void widgetClick(View view) {
        // The base class's handling runs first; the switch then routes by id, and ids not listed
        // do nothing.
        super.widgetClick(view);
        switch (view.getId()) {

            case R.id.rl_main_item_index:
                host.openIndex();
                break;

            case R.id.rl_main_item_select:
                host.openSelect();
                break;

            case R.id.rl_main_item_buy:
                host.openBuy();
                break;

            case R.id.rl_main_item_suggest:
                host.openSuggest();
                break;

            case R.id.rl_main_item_scan:
                host.openScan();
                break;

            case R.id.rl_main_item_active:
                host.openActive();
                break;

            case R.id.rl_main_item_game:
                host.openGame();
                break;

            case R.id.rl_main_item_bbs:
                host.openBbs();
                break;

            case R.id.tvp_menu_item_left_return:
                // The return button closes the menu instead of opening a page.
                host.closeMenu();
                break;
        }
    }
}
