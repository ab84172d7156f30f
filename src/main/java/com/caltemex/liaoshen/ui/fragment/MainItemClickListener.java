package com.caltemex.liaoshen.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.caltemex.liaoshen.bean.NewsList;
import com.caltemex.liaoshen.ui.activity.BaseActivity;
import com.caltemex.liaoshen.utils.UrlUtils;

class MainItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MainItemFragment fragment;

    MainItemClickListener(MainItemFragment mainitemfragment) {
        fragment = mainitemfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int index, long l) {
        // Header rows shift positions, so the offset is removed; a tap on a header gives a negative
        // index and is ignored. For example, with one slider header, position 4 maps to item 3.
        if (fragment.listView.getHeaderViewsCount() > 0) {
            index -= fragment.listView.getHeaderViewsCount();
        }
        if (index >= 0) {
            NewsList.NewsBean newsbean = (NewsList.NewsBean) fragment.adapter.getItem(index);
            // An ad opens its click_url through UrlUtils.buildUrl only when the StringUtils.isEmpty check on that
            // URL is false. Other items open via openContentByType with their type and remote
            // fields.
            if (newsbean.getIs_adv()) {
                if (!org.kymjs.kjframe.utils.StringUtils.isEmpty(newsbean.getClick_url())) {
                    ((BaseActivity) fragment.context).openUrl(null, UrlUtils.buildUrl(newsbean.getClick_url()));
                }
            } else {
                ((BaseActivity) fragment.context).openContentByType(fragment.context, newsbean.getId(), newsbean.getList_type(), newsbean.getList_id(), newsbean.getIs_remote(), newsbean.getRemote_url());
            }
        }
    }
}
