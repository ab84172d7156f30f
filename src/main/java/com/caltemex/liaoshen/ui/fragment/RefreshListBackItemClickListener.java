/*
 * Turns a row click into a call to onItemClicked with the adapter item under that row.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.caltemex.liaoshen.bean.NetBean;

class RefreshListBackItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RefreshListFragmentBack fragment;

    RefreshListBackItemClickListener(RefreshListFragmentBack refreshlistfragmentback) {
        fragment = refreshlistfragmentback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int index, long l) {
        // List positions include header rows, so they are subtracted to get adapter indexes. A
        // click on a header gives a negative index and is ignored. For example, with one header,
        // position 3 maps to item 2.
        if (fragment.listView.getHeaderViewsCount() > 0) {
            index -= fragment.listView.getHeaderViewsCount();
        }
        if (index >= 0) {
            // The cast means the adapter must hold NetBean items. getItem takes adapter indexes,
            // which is why the header count was subtracted above.
            NetBean netbean = (NetBean) fragment.adapter.getItem(index);
            fragment.self.onItemClicked(netbean);
        }
    }
}
