/*
 * Drives a ViewPager whose pages are fragments described by TabInfo entries, and keeps a
 * PagerSlidingTabStrip in step with them. Adding a tab inflates a title view into the strip and
 * appends to tabs. Removing or clearing changes both, so the strip and the tabs list share the
 * same positions. Fragments are built on demand from the class name and arguments in each entry.
 */
package com.caltemex.liaoshen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

@SuppressLint("Recycle")
public class PagerFragmentAdapter extends FragmentStatePagerAdapter {

	private final Context context;
	private final ViewPager viewPager;
    protected PagerSlidingTabStrip tabStrip;
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

	public PagerFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip tabStrip, ViewPager pager) {
		super(fm);
		context = pager.getContext();
		this.tabStrip = tabStrip;
		this.viewPager = pager;
		// The adapter must be attached to the pager before tabStrip.setViewPager, which is given a
		// pager that already has this adapter.
		viewPager.setAdapter(this);
		this.tabStrip.setViewPager(viewPager);
	}

	public void addTab(String _tag, String _title, Class<?> _class, Bundle _args) {
		TabInfo info = new TabInfo(_tag, _title, _class, _args);
		addTabView(info);
	}

	public void addTabs(ArrayList<TabInfo> list) {
		for (TabInfo tabInfo : list) {
			addTabView(tabInfo);
		}
	}

	private void addTabView(TabInfo info) {
		if (info == null)
			return;

		// 创建一个tab标签视图，并将其添加到上面的标签条里面
		View tabView = LayoutInflater.from(context).inflate(R.layout.pager_fragment_tab_item, null, false);
		TextView title = (TextView) tabView.findViewById(R.id.tab_title);
		title.setText(info.title);
        tabStrip.addTab(tabView);

		// Appended after the strip view, so position n in tabs always matches tab n in the strip.
		tabs.add(info);
		notifyDataSetChanged();
	}

	public void removeFirstTab() {
		removeTab(0);
	}

	public void removeTab(int pos) {
		if (tabs.isEmpty())
			return;
		// Out-of-range positions are clamped, not rejected. With 3 tabs, -1 removes tab 0 and 5
		// removes tab 2; with no tabs nothing happens.
		if (pos < 0)
			pos = 0;
		if (pos >= tabs.size())
			pos = tabs.size() - 1;
		tabs.remove(pos);
        tabStrip.removeTab(pos, 1);
		notifyDataSetChanged();
	}

	public void clearTabs() {
		if (tabs.isEmpty())
			return;
        tabStrip.removeAllTabs();
		tabs.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager drop and rebuild every page after notifyDataSetChanged, so
		// removed tabs do not leave stale fragments behind.
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo info = tabs.get(position);
		// Fragment.instantiate creates the fragment by reflection from the class name and attaches
		// info.args as its arguments.
		return Fragment.instantiate(context, info.clazz.getName(), info.args);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).title;
	}

}
