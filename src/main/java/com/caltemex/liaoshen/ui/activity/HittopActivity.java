/*
 * Lists the user's own reports through the RefreshListActivity hooks. getUrl and buildParams
 * define the request, parseBean turns the JSON into a HittopList page, and createAdapter shows the
 * rows with HittopAdapter. onBeanLoaded casts each bean to a HittopBean and passes it to
 * onHittopBean.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.AbsListView;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.adapter.HittopAdapter;
import com.caltemex.liaoshen.bean.HittopList;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.utils.JsonUtils;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 我的爆料
 */
public class HittopActivity extends RefreshListActivity {

    protected void onHittopBean(HittopList.HittopBean hittop){

    }


    @SuppressWarnings("unchecked")
	@Override
    protected void onBeanLoaded(NetBean bean){
        // The cast throws ClassCastException if the bean is not a HittopBean.
        onHittopBean((HittopList.HittopBean)bean);
    }

    protected HittopList parseHittop(String jsonString){
        return (HittopList) JsonUtils.fromJson(HittopList.class, jsonString);
    }

    @Override
    protected PageBean parseBean(String jsonString){
        return parseHittop(jsonString);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected org.kymjs.kjframe.widget.KJAdapter createAdapter(AbsListView view, List list) {
        // Unlike the other list adapters here, this one gets no activity context, only the list
        // view and the data.
        return new HittopAdapter(view, list);
    }

    @Override
    protected String getUrl() {
        return "https://api.newsapp.example/v2/index.php/user/report";
    }

    @Override
    protected void initTitle(TextView titleView){
        titleView.setText("我的爆料");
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
