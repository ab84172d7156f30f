/*
 * Lists the user's recently viewed news through the RefreshListActivity hooks. getUrl and
 * buildParams define the request, parseBean turns the JSON into a HistoryList page, and
 * createAdapter shows the rows with HistoryAdapter. onBeanLoaded casts each bean to a HistoryBean
 * and opens the news detail for it.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.AbsListView;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.adapter.HistoryAdapter;
import com.caltemex.liaoshen.bean.HistoryList;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.utils.JsonUtils;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 最近浏览
 */
public class HistoryActivity extends RefreshListActivity {

    protected void onHistoryBean(HistoryList.HistoryBean history) {
        // Passes four fields of the history entry to openNewsDetail: news id, type, the remote
        // flag and the remote URL.
        openNewsDetail(aty, history.getNews_id(),
                history.getType(),
                history.getIs_remote(),
                history.getRemote_url());
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void onBeanLoaded(NetBean bean) {
        // The cast throws ClassCastException if the bean is not a HistoryBean.
        onHistoryBean((HistoryList.HistoryBean)bean);
    }

    protected HistoryList parseHistory(String jsonString) {
        return (HistoryList) JsonUtils.fromJson(HistoryList.class, jsonString);
    }

    @Override
    protected PageBean parseBean(String jsonString) {
        return parseHistory(jsonString);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected org.kymjs.kjframe.widget.KJAdapter createAdapter(AbsListView view, List list) {
        return new HistoryAdapter(aty, view, list);
    }

    @Override
    protected String getUrl() {
        return "https://api.newsapp.example/v2/index.php/user/history";
    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("最近浏览");
    }

    @Override
    protected HttpParams buildParams() {
        HttpParams params = new HttpParams();
        // user_id is always added, even when no one is logged in; it holds whatever getLoginUserId
        // returns.
        params.put("user_id", AppContext.getInstance().getLoginUserId());
        return params;
    }
}
