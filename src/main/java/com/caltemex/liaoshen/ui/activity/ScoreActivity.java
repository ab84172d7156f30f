/*
 * Shows the total score from the layout and puts the score record list in a ScoreListFragment
 * inside the fragment container.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.TextView;

import com.caltemex.liaoshen.R;

/**
 * 我的积分：总积分和积分记录列表
 */
public class ScoreActivity extends SimpleBackActivity {

	/** 总积分，由 ScoreListFragment 每页更新 */
	TextView totalScoreView;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_score);
	}

	@Override
	protected void initTitle(TextView titleView) {
		titleView.setText("我的积分");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Found before the fragment is created, since the fragment gets this activity.
		totalScoreView = (TextView) findViewById(R.id.tv_score_total);

		changeFragment(R.id.fl_score_list_fragment, new ScoreListFragment(this));
	}
}
