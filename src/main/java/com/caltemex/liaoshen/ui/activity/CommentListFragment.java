/*
 * Supplies CommentActivity's review list by overriding RefreshListFragment hooks: the review
 * endpoint, request parameters read from the activity and AppContext, JSON parsing into a
 * NewsReviewList, and a NewsReviewAdapter for the rows. A clicked row goes to onReviewsLoaded,
 * which is empty here, so a click has no effect unless a subclass overrides it.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.AbsListView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.adapter.NewsReviewAdapter;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.NewsReviewList;
import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.ui.fragment.RefreshListFragment;
import com.caltemex.liaoshen.utils.JsonUtils;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.widget.KJAdapter;

public class CommentListFragment  extends RefreshListFragment {
    final CommentActivity activity;
    CommentListFragment(CommentActivity activity) {
        this.activity = activity;
    }
    /**
     * The cast throws ClassCastException if a clicked bean is not a NewsReviewBean.
     */
    @Override
    protected void onItemClicked(NetBean bean) {
        onReviewsLoaded((NewsReviewList.NewsReviewBean) bean);
    }

    @Override
    protected PageBean parseBean(String json) {
        return parseReviews(json);
    }

    protected void onReviewsLoaded(NewsReviewList.NewsReviewBean reviews) {
    }

    protected NewsReviewList parseReviews(String json) {
        return  (NewsReviewList) JsonUtils.parse(NewsReviewList.class, json);
    }

    @Override
    protected KJAdapter createAdapter(AbsListView listView, List list) {
        // The adapter's last argument is true only when newsType is 1. activity.aty is cast to
        // BaseActivity, so it must be one or the cast throws.
        return  new NewsReviewAdapter(((BaseActivity) activity.aty), listView, list, activity.newsType == 1? true: false);
    }

    @Override
    protected String getUrl() {
        return "https://api-ssl.news.example/v2/index.php/review/get_reviews";
    }

    @Override
    protected HttpParams getExtraParams() {
        HttpParams params  = new HttpParams();
        // user_id is sent only when logged in; id, type and the getUniqueDeviceId value are always
        // sent.
        if (AppContext.getInstance().isLoggedIn()) {
            params.put("user_id", AppContext.getInstance().getLoginUserId());
        }
        params.put("id", activity.newsId);
        params.put("type", activity.newsType);
        params.put("imei", AppContext.getInstance().getUniqueDeviceId());
        return params;
    }
}
