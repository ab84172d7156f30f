/*
 * Turns a list row click into RefreshListActivity.onItemClick with the adapter item. The click
 * position counts header rows, so headers are subtracted first. For example, with one header,
 * position 0 becomes -1 and is ignored, and position 1 maps to item 0.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.caltemex.liaoshen.bean.NetBean;

class RefreshListBackItemClickListener implements AdapterView.OnItemClickListener {

	final RefreshListActivity backActivity;

	RefreshListBackItemClickListener(RefreshListActivity refreshWrapActivity) {
		this.backActivity = refreshWrapActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int index, long id) {
		if (backActivity.listView.getHeaderViewsCount() > 0) {
			index -= backActivity.listView.getHeaderViewsCount();
		}
		if (index < 0) {
			return;
		}
		backActivity
				.onItemClick((NetBean)backActivity.listAdapter.getItem(index));
	}
}
