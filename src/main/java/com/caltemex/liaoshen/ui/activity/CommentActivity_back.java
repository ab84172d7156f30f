/*
 * Loads the reviews for one news item through the RefreshListActivity hooks. getUrl and
 * buildParams define the request, parseBean turns the JSON into a NewsReviewList page, and
 * createAdapter shows the rows with NewsReviewAdapter. initData stores the item id and type from
 * the intent extras, and buildParams reads them from there. onBeanLoaded casts each bean it
 * receives to a review bean and passes it to bindReview.
 */
package com.caltemex.liaoshen.ui.activity;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.adapter.NewsReviewAdapter;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.NewsReviewList;
import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.utils.JsonUtils;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

@SuppressWarnings("rawtypes")
public class CommentActivity_back extends RefreshListActivity {
	
	private int newsId = 0;
	private int newsType = 0;

    @SuppressWarnings("unchecked")
	protected void bindReview(NewsReviewList.NewsReviewBean review){
    	
    }

	@SuppressWarnings("unchecked")
	@Override
    protected void onBeanLoaded(NetBean bean){
    	// The cast assumes that the bean is a NewsReviewBean; any other NetBean subtype throws
    	// ClassCastException here.
    	bindReview((NewsReviewList.NewsReviewBean)bean);
    }
    
    @Override
    protected PageBean parseBean(String jsonString){
    	return parseReviews(jsonString);
    }
    
	@Override
	public void initData() {
		super.initData();
		
		Bundle bundle = getIntent().getExtras();
		newsId = bundle.getInt("news_id");
		newsType = bundle.getInt("news_type");
	}
    
    /**
     * The result of JsonUtils.fromJson is cast to NewsReviewList, so a parser that returns a
     * different type fails at this cast.
     */
    protected NewsReviewList parseReviews(String jsonString){
    	return (NewsReviewList) JsonUtils.fromJson(NewsReviewList.class, jsonString);
    }
    
	@SuppressWarnings("unchecked")
	@Override
	protected org.kymjs.kjframe.widget.KJAdapter createAdapter(AbsListView view, List list) {
		return new NewsReviewAdapter(view, list);
	}
	
	@Override
	protected String getUrl() {
		return "https://api.newsapp.example/v2/index.php/review/get_reviews";
	}

	
	@Override
	protected void initTitle(TextView titleView){
		titleView.setText("评论");
	}
	
	@Override
	protected HttpParams buildParams() {
		HttpParams params = new HttpParams();
		AppContext ctx = AppContext.getInstance();
		// user_id is added only for a logged-in user; id and type are always sent, and they stay 0
		// if the extras lacked them.
		if(ctx.isLoggedIn()){
			params.put("user_id", AppContext.getInstance().getLoginUserId());
		}
		params.put("id", newsId);
		params.put("type", newsType);
		
		return params;
	}

}
