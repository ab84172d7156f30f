/*
 * Lists games through the RefreshListActivity hooks. getUrl gives the endpoint, parseBean turns
 * the JSON into a GameList page, and createAdapter shows the rows with GameAdapter. buildParams is
 * not overridden, so the request uses the base class's parameters. onBeanLoaded casts each bean to
 * a GameBean and opens the game's URL in a web page.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.AbsListView;
import android.widget.TextView;

import com.caltemex.liaoshen.adapter.GameAdapter;
import com.caltemex.liaoshen.bean.GameList;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.utils.JsonUtils;
import com.caltemex.liaoshen.utils.UrlUtils;

import java.util.List;

/**
 * 游戏
 */
public class GameListActivity extends RefreshListActivity {

    protected void onGameBean(GameList.GameBean game){
        // The game URL goes through UrlUtils.formatUrl before openWebPage uses it.
        openWebPage("游戏", UrlUtils.formatUrl(game.getUrl()));
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void onBeanLoaded(NetBean bean){
        // The cast throws ClassCastException if the bean is not a GameBean.
        onGameBean((GameList.GameBean)bean);
    }

    protected GameList parseGames(String jsonString){
        return (GameList) JsonUtils.fromJson(GameList.class, jsonString);
    }

    @Override
    protected PageBean parseBean(String jsonString){
        return parseGames(jsonString);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected org.kymjs.kjframe.widget.KJAdapter createAdapter(AbsListView view, List list) {
        // The adapter receives the activity context along with the list view and the data.
        return new GameAdapter(aty, view, list);
    }

    @Override
    protected String getUrl() {
        return "https://api.newsapp.example/v2/index.php/game";
    }

    @Override
    protected void initTitle(TextView titleView){
        titleView.setText("玩游戏");
    }

}
