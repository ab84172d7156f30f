/*
 * Score history list built on RefreshListFragment. It supplies the request URL, adds the logged-in
 * user_id to each request, parses replies as ScoreList and builds ScoreAdapter rows. On each
 * loaded page it writes the reply's sum_score into the activity's total score view. Item clicks
 * narrow the bean to ScoreBean and reach onScoreItem, which does nothing here.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.AbsListView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.adapter.ScoreAdapter;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.bean.ScoreList;
import com.caltemex.liaoshen.ui.fragment.RefreshListFragment;
import com.caltemex.liaoshen.utils.JsonUtils;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class ScoreListFragment extends RefreshListFragment {

	final ScoreActivity scoreActivity;

	ScoreListFragment(ScoreActivity scoreActivity) {
		super();
		this.scoreActivity = scoreActivity;
	}

	@Override
	protected String getUrl() {
		return "https://api-ssl.chatapp.example/v2/index.php/user/get_member_score_record";
	}

	@Override
	protected HttpParams getExtraParams() {
		HttpParams params = new HttpParams();
		params.put("user_id", AppContext.getInstance().getLoginUserId());
		return params;
	}

	@Override
	protected org.kymjs.kjframe.widget.KJAdapter createAdapter(AbsListView view, List datas) {
		return new ScoreAdapter(view, datas);
	}

	@Override
	protected PageBean parseBean(String resp) {
		// The cast to ScoreList in onPageLoaded relies on this method returning a ScoreList for
		// every reply.
		return parseScoreList(resp);
	}

	@Override
	protected void onItemClicked(NetBean bean) {
		onScoreItem((ScoreList.ScoreBean)bean);
	}

	protected void onScoreItem(ScoreList.ScoreBean item) {}

	@Override
	protected void onPageLoaded(PageBean bean) {
		showTotalScore((ScoreList)bean);
	}

	protected ScoreList parseScoreList(String resp) {
		return (ScoreList)JsonUtils.fromJson(ScoreList.class, resp);
	}

	protected void showTotalScore(ScoreList scoreList) {
		// sum_score is converted with String.valueOf before display, so a numeric total becomes
		// plain text.
		this.scoreActivity.totalScoreView
				.setText(String.valueOf(scoreList.getSum_score()));
	}
}
