/*
 * Maps a tapped list row to its item in RefreshListFragment and passes the item to onItemClicked
 * through the fragment's self reference.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.caltemex.liaoshen.bean.NetBean;

class RefreshListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RefreshListFragment fragment;

    RefreshListItemClickListener(RefreshListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Header rows are subtracted; e.g. with two headers position 3 is item 1, and a tap on a
        // header gives a negative index that is ignored.
        if(fragment.listView.getHeaderViewsCount()>0){
            index-=fragment.listView.getHeaderViewsCount();
        }
        if (index>=0) {
            NetBean item = (NetBean) fragment.adapter.getItem(index);
            fragment.self.onItemClicked(item);
        }
    }
}
