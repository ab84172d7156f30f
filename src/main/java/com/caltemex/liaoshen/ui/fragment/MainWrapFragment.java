/*
 * Hosts the main news tabs: a ViewPager tied to a TabLayout through an LSPagerFragmentAdapter,
 * with one MainItemFragment per menu. Menus come from a JSON string cached in preferences.
 * initDataFromThread parses that string, and threadDataInited turns the parsed array into tabs.
 * The static showMenus lets other classes in the package fill the tabs with a Menu array.
 * fetchMenus requests the menu list with a MainWrapMenuCallback. The empty layout shows NODATA
 * whenever an empty or missing array reaches populateTabs.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.Menu;
import com.caltemex.liaoshen.ui.activity.MainActivity;
import com.caltemex.liaoshen.ui.activity.MyActivity;
import com.caltemex.liaoshen.utils.JsonUtils;
import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.widget.LSPagerFragmentAdapter;

import org.kymjs.kjframe.ui.KJFragment;

public class MainWrapFragment extends KJFragment {
    @org.kymjs.kjframe.ui.BindView(id = R.id.pager_tabstrip)
    private TabLayout tabLayout;

    @org.kymjs.kjframe.ui.BindView(id = R.id.pager_fragments)
    protected ViewPager pager;
    /**
     * Created in initData(), so populateTabs must not run before initData(), because it calls adapter.addTab.
     */
    protected LSPagerFragmentAdapter adapter;

    /** 空布局 */
    @org.kymjs.kjframe.ui.BindView(id = R.id.viewpage_empty_layout)
    protected EmptyLayout emptyLayout;

    /** 菜单 */
    private Menu[] menus = null;

    /** 根布局 */
    private View rootView;

    /** 供菜单回调填充标签页 */
    static void showMenus(MainWrapFragment fragment, Menu[] menus) {
        fragment.populateTabs(menus);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is recreated. It is detached
        // from its old parent first, because Android refuses to add a view that already has a
        // parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_main, null);
        }
        return rootView;
    }

    @Override
    protected void initData() {
        super.initData();

        FragmentManager fm = ((MyActivity) getActivity()).getSupportFragmentManager();
        adapter = new LSPagerFragmentAdapter(fm, tabLayout, pager);
    }

    @Override
    protected void initDataFromThread() {
        super.initDataFromThread();
        // 读取菜单缓存
        String cache = org.kymjs.kjframe.utils.PreferenceHelper.readString(getActivity(), "menu_file", "menu_string");
        // On a cache hit the menus are only parsed here, and threadDataInited() builds the tabs later. Otherwise
        // MainWrapMenuLoader is posted to the UI thread.
        if (!org.kymjs.kjframe.utils.StringUtils.isEmpty(cache)) {
            menus = (Menu[]) JsonUtils.fromJson(Menu[].class, cache);
        } else {
            getActivity().runOnUiThread(new MainWrapMenuLoader(this));
        }
    }

    @Override
    protected void threadDataInited() {
        super.threadDataInited();
        // On a cache miss menus is still null here, so populateTabs shows NODATA until tabs are
        // filled through showMenus; an unparsable cache ends the same way.
        populateTabs(menus);
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        emptyLayout.setOnLayoutClickListener(new MainWrapClickListener(this));
    }

    /**
     * Adds one tab per menu, tagged by its index and carrying the menu id and title in a bundle
     * for MainItemFragment; e.g. three menus give tags menu_0, menu_1 and menu_2. Only after the
     * loop does it hide the empty layout and notify the adapter.
     */
    private void populateTabs(Menu[] mList) {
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
     * Issues a GET for the menu list and hands MainWrapMenuCallback Menu[].class as the expected
     * type. The host activity must be a MainActivity here, while initData casts it to MyActivity.
     */
    final void fetchMenus() {
        ((MainActivity) getActivity()).getHttpHelper()
                .get("https://api-ssl.newsapp.example/v2/index.php/menus",
                        new MainWrapMenuCallback(this, getActivity(), Menu[].class)
                );
    }
}
