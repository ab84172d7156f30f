/*
 * Shows a refreshable, paged list of activities. RefreshListActivity fetches from getUrl,
 * parseBean turns each JSON page into an ActiveList, and createAdapter renders the rows. A tapped
 * row reaches bindItem, which opens the entry either as a remote web page or as the native detail
 * screen.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.AbsListView;
import android.widget.TextView;

import com.caltemex.liaoshen.adapter.ActiveListAdapter;
import com.caltemex.liaoshen.bean.ActiveList;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.utils.JsonUtils;
import com.caltemex.liaoshen.utils.UrlUtils;

import java.util.List;

public class ActiveListActivity extends RefreshListActivity {

	@Override
	protected void bindItem(NetBean item) {
		// The cast assumes every row came from parseList, so every item is an
		// ActiveList.ActiveBean.
		ActiveList.ActiveBean active = (ActiveList.ActiveBean) item;
        openActive(active);
	}

	@Override
	protected PageBean parseBean(String json) {
		return parseList(json);
	}

    protected void openActive(ActiveList.ActiveBean active) {
        // 判断是本地文件还是远程页面
        if (active.getIs_remote() == 1 && !org.kymjs.kjframe.utils.StringUtils.isEmpty(active.getRemote_url())) {
            // Passing through openUrl means portal news links open the native news screen instead
            // of the browser.
            openUrl("活动", UrlUtils.resolve(active.getRemote_url()));
        } else {
            // Also reached when is_remote is 1 but remote_url is empty, so such an entry still
            // opens by its id.
            openActiveDetail(active.getId());
        }
    }

    protected ActiveList parseList(String json) {
		return (ActiveList) JsonUtils.fromJson(ActiveList.class, json);
	}

	@Override
	protected org.kymjs.kjframe.widget.KJAdapter createAdapter(AbsListView absListView, List datas) {
		return new ActiveListAdapter(activity, absListView, datas);
	}

	@Override
	protected String getUrl() {
		return "https://api-ssl.newsportal.example/v2/index.php/activity/get_list";
	}

	@Override
	protected void applyTitle(TextView tvTitle) {
		tvTitle.setText("活动");
	}
}
