/*
 * Lists the logged-in user's favorites through the RefreshListActivity hooks. getUrl and
 * buildParams define the request, parseBean turns the JSON into a FavoriteList page, and
 * createAdapter shows the rows with FavoriteAdapter. onBeanLoaded casts each bean to a
 * FavoriteBean and opens its news detail.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.AbsListView;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.adapter.FavoriteAdapter;
import com.caltemex.liaoshen.bean.FavoriteList;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.utils.JsonUtils;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 收藏
 */
public class FavortiteActivity extends RefreshListActivity {

    protected void onFavoriteBean(FavoriteList.FavoriteBean favorite){
        // Passes four fields of the favorite to openNewsDetail: news id, type, the remote flag and
        // the remote URL.
        openNewsDetail(aty, favorite.getNews_id(),
                favorite.getType(),
                favorite.getIs_remote(),
                favorite.getRemote_url());
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void onBeanLoaded(NetBean bean){
        // The cast throws ClassCastException if the bean is not a FavoriteBean.
        onFavoriteBean((FavoriteList.FavoriteBean)bean);
    }

    protected FavoriteList parseFavorites(String jsonString){
        return (FavoriteList) JsonUtils.fromJson(FavoriteList.class, jsonString);
    }

    @Override
    protected PageBean parseBean(String jsonString){
        return parseFavorites(jsonString);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected org.kymjs.kjframe.widget.KJAdapter createAdapter(AbsListView view, List list) {
        return new FavoriteAdapter(aty, view, list);
    }

    @Override
    protected String getUrl() {
        return "https://api.newsapp.example/v2/index.php/user/favorite";
    }


    @Override
    protected void initTitle(TextView titleView){
        titleView.setText("我的收藏");
    }

    @Override
    protected HttpParams buildParams() {
        HttpParams params = new HttpParams();
        // user_id is always added, whether or not the user is logged in, and it holds whatever
        // getLoginUserId returns.
        params.put("user_id", AppContext.getInstance().getLoginUserId());

        return params;
    }
}
