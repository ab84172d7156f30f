/*
 * Tab host that ties a ViewPager to a PagerSlidingTabStrip through a PagerFragmentAdapter, with
 * one MainItemFragment tab per menu. initData builds the adapter. initWidget then reads the cached
 * menu JSON and either turns it into tabs or fetches the menus over HTTP with
 * MainWrapBackHttpCallback. The static showMenus accepts a JSON string, so a fresh reply goes
 * through the same parsing path as the cached one.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.adapter.PagerFragmentAdapter;
import com.caltemex.liaoshen.bean.Menu;
import com.caltemex.liaoshen.ui.activity.MainActivity;
import com.caltemex.liaoshen.ui.activity.MyActivity;
import com.caltemex.liaoshen.utils.JsonUtils;
import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.widget.PagerSlidingTabStrip;

import org.kymjs.kjframe.ui.KJFragment;

public class MainWrapFragmentBack extends KJFragment {
    @org.kymjs.kjframe.ui.BindView(id = R.id.pager_tabstrip)
    protected PagerSlidingTabStrip tabStrip;
    @org.kymjs.kjframe.ui.BindView(id = R.id.pager)
    protected ViewPager pager;
    protected PagerFragmentAdapter adapter;

    /** 空布局 */
    @org.kymjs.kjframe.ui.BindView(id = R.id.viewpage_empty_layout)
    protected EmptyLayout emptyLayout;

    /** 根布局 */
    private View rootView;

    /** 供菜单回调用返回的 JSON 填充标签页 */
    static void showMenus(MainWrapFragmentBack back, String json) {
        back.populateTabsFromJson(json);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Same single-inflation rule as the other hosts: the kept root view is detached from any
        // earlier parent before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.pager_fragment, null);
        }
        return rootView;
    }

    @Override
    protected void initData() {
        super.initData();

        // Uses the activity's support fragment manager, so the host must be a MyActivity, and the
        // tab fragments belong to the activity rather than to this fragment's child manager.
        FragmentManager fm = ((MyActivity) getActivity()).getSupportFragmentManager();
        adapter = new PagerFragmentAdapter(fm, tabStrip, pager);
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // The cache is read here, after initData() has created the adapter that filling tabs needs. When
        // the cached string passes the StringUtils.isEmpty check, menus are fetched instead of parsed.
        emptyLayout.setOnLayoutClickListener(new MainWrapBackClickListener(this));
        String cache = org.kymjs.kjframe.utils.PreferenceHelper.readString(getActivity(), "menu_file", "menu_string");
        if (org.kymjs.kjframe.utils.StringUtils.isEmpty(cache)) {
            fetchMenus();
        } else {
            populateTabsFromJson(cache);
        }
    }

    /**
     * Parses the JSON into Menu[] and adds one tab per menu, tagged menu_<index> and given a
     * bundle holding the menu id and title. A null or empty parse result shows NODATA instead.
     */
    private void populateTabsFromJson(String jsonString) {
        Menu[] mList = (Menu[]) JsonUtils.fromJson(Menu[].class, jsonString);
        if (mList != null && mList.length > 0) {
            int index = 0;
            for (Menu menu : mList) {
                // put params
                Bundle bundle = new Bundle();
                bundle.putInt("menu_item_id", menu.getId());
                bundle.putString("menu_item_title", menu.getTitle());
                // add tabs
                adapter.addTab(menu.getTitle(), "menu_" + index,
                        MainItemFragment.class, bundle);
                index++;
            }
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.notifyDataSetChanged();
        } else {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    /**
     * Requests the menu list over GET, with the reply going to MainWrapBackHttpCallback; the host
     * activity must be a MainActivity.
     */
    final void fetchMenus() {
        ((MainActivity) getActivity()).getHttpHelper().get("https://api-ssl.newsapp.example/v2/index.php/menus",
                new MainWrapBackHttpCallback(this)
        );
    }
}
