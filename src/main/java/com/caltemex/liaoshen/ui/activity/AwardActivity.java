/*
 * Shows the logged-in user's award entries as a refreshable, paged list. The user id is sent as
 * the only request parameter, each JSON page is parsed as AwardList, and rows are rendered by
 * AwardListAdapter. A row tap goes to onAwardClick, which subclasses can override.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.AbsListView;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.adapter.AwardListAdapter;
import com.caltemex.liaoshen.bean.AwardList;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.utils.JsonUtils;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class AwardActivity extends RefreshListActivity {

	@Override
	protected void bindItem(NetBean item) {
		AwardList.AwardBean award = (AwardList.AwardBean) item;
        // onAwardClick is empty here, so tapping a row has no effect unless a subclass overrides
        // it.
        onAwardClick(award);
	}

	@Override
	protected PageBean parseBean(String json) {
		return parseList(json);
	}

    protected void onAwardClick(AwardList.AwardBean award) {
        // do nothing
    }

    protected AwardList parseList(String json) {
		return (AwardList) JsonUtils.fromJson(AwardList.class, json);
	}

	@Override
	protected org.kymjs.kjframe.widget.KJAdapter createAdapter(AbsListView absListView, List datas) {
		return new AwardListAdapter(absListView, datas);
	}

	@Override
	protected String getUrl() {
		return "https://api-ssl.newsportal.example/v2/index.php/user/award_list";
	}

	@Override
	protected void applyTitle(TextView tvTitle) {
		tvTitle.setText("我的消息");
	}

	@Override
	protected HttpParams buildParams() {
		HttpParams params = new HttpParams();
		// Reads the login user id as is, so the screen expects to be opened only after login.
		params.put("user_id", AppContext.getInstance().getLoginUserId());
		return params;
	}


}
