/*
 * Keeps a list of TabInfo entries that drives both the pager and the TabLayout. getCount and
 * getPageTitle read that list, and getItem builds each page's fragment from its class name and
 * arguments.
 */
package com.caltemex.liaoshen.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.caltemex.liaoshen.adapter.TabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragment tabs shown in a TabLayout. Tabs are added with addTab; the TabLayout follows
 * the pager and rebuilds its tabs from the page titles on notifyDataSetChanged.
 */
public class LSPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final List<TabInfo> tabs = new ArrayList<TabInfo>();

    public LSPagerFragmentAdapter(FragmentManager fm, TabLayout tabLayout, ViewPager pager) {
        super(fm);
        context = pager.getContext();
        // The adapter is set before setupWithViewPager so the TabLayout reads its titles; the list
        // is still empty at this point, so no tabs appear until the caller notifies.
        pager.setAdapter(this);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * Adds a page built from fragmentClass with args. The caller notifies once after adding all.
     */
    public void addTab(String title, String tag, Class<?> fragmentClass, Bundle args) {
        tabs.add(new TabInfo(tag, title, fragmentClass, args));
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tab = tabs.get(position);
        // Builds a new fragment each time the pager asks for one. Fragment.instantiate needs a
        // public no-argument constructor and hands over tab.args as the fragment's arguments.
        return Fragment.instantiate(context, tab.clazz.getName(), tab.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
