/*
 * Lists the logged-in user's news comments in a refreshable list. The base class requests getUrl
 * with the params from buildParams, turns each answer into a page through parseBean, and shows the
 * page's items through the adapter from createAdapter.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.AbsListView;
import android.widget.TextView;

import com.caltemex.liaoshen.AppConstants;
import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.adapter.NewsReviewAdapter;
import com.caltemex.liaoshen.bean.NewsReviewList;
import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.utils.JsonUtils;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 我的评论
 */
public class ReviewActivity extends RefreshListActivity {

    @Override
    protected PageBean parseBean(String jsonString) {
        // The cast is needed because fromJson returns a plain object, and it compiles to PageBean
        // only because NewsReviewList is one.
        return (NewsReviewList) JsonUtils.fromJson(NewsReviewList.class, jsonString);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected org.kymjs.kjframe.widget.KJAdapter createAdapter(AbsListView view, List list) {
        return new NewsReviewAdapter(this, view, list);
    }

    @Override
    protected String getUrl() {
        return AppConstants.NEWS_REVIEW_URL;
    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("我的评论");
    }

    @Override
    protected HttpParams buildParams() {
        HttpParams params = new HttpParams();
        // Read each time the params are built, so the request is for whichever user is logged in
        // at that moment.
        params.put("user_id", AppContext.getInstance().getLoginUserId());
        return params;
    }
}
