package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.LoginUser;
import com.caltemex.liaoshen.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import apiserver.ApiServer;

/** J26-J30: the right drawer's lists of the user's own things, paging, and an empty list. */
public class DrawerListsTest extends AppTest {

    static void logIn() {
        AppContext.getInstance().saveLoginUser((LoginUser) JsonUtils.fromJson(LoginUser.class,
                "{\"user_id\":\"1\",\"nick_name\":\"沈阳读者\",\"mobile\":\"13800000001\"}"));
    }

    /** Taps a drawer item in the main screen and builds the screen it starts. */
    static <T extends Activity> T open(int item, Class<T> cls) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static RefreshListActivity list(int item, Class<? extends RefreshListActivity> cls) {
        RefreshListActivity list = open(item, cls);
        waitFor(() -> list.listAdapter != null);
        return list;
    }

    static String text(RefreshListActivity list, int position, int id) {
        return ((TextView) list.listAdapter.getView(position, null, list.listView).findViewById(id)).getText().toString();
    }

    static Intent tap(Activity screen, android.widget.AdapterView<?> view, int position) {
        view.performItemClick(null, position, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    static String footer(RefreshListActivity list) {
        View footer = list.listView.getAdapter().getView(list.listView.getCount() - 1, null, list.listView);
        return ((TextView) ((LinearLayout) footer).getChildAt(1)).getText().toString();
    }

    static void pullDown(View view) {
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
    }

    @Test
    public void favouritesListTheUsersStarsByPageAndOpenTheArticle() throws Exception {
        logIn();
        JSONArray saved = server.data().getJSONArray("favorites"), favorites = new JSONArray();
        for (int id = 101; id <= 116; id++) {
            favorites.put(new JSONObject().put("user_id", "1").put("news_id", id).put("type", 1));
        }
        server.data().put("favorites", favorites);
        try {
            RefreshListActivity list = list(R.id.rl_main_item_favorite, FavortiteActivity.class);
            assertEquals(15, list.listAdapter.getCount());
            assertEquals("朝阳发现古生物化石新种", text(list, 0, R.id.tv_item_list_favorite_title));

            list.listView.getAdapter().getView(list.listView.getCount() - 1, null, list.listView).performClick();
            waitFor(() -> list.listAdapter.getCount() == 16);
            List<ApiServer.Request> asked = server.requests("user/favorite");
            assertEquals("2", asked.get(asked.size() - 1).params.get("page"));
            assertEquals("已经全部加载完毕", footer(list));

            Intent article = tap(list, list.listView, 15);
            int asks = server.requests("user/favorite").size();
            pullDown(list.refreshList);
            waitFor(() -> server.requests("user/favorite").size() > asks && list.listAdapter.getCount() == 15);
            assertEquals("1", server.requests("user/favorite").get(asks).params.get("page"));
            assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
            assertEquals(101, article.getIntExtra("news_id", 0));
        } finally {
            server.data().put("favorites", saved);
        }
    }

    @Test
    public void historyListsWhatTheUserRead() {
        logIn();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("news_id", 107).putExtra("news_type", 1)).setup().get();
        waitFor(() -> news.news != null);
        RefreshListActivity list = list(R.id.rl_main_item_history, HistoryActivity.class);
        assertEquals("沈阳至大连高铁加密车次", text(list, 0, R.id.tv_item_list_history_title));
        assertEquals(107, tap(list, list.listView, 0).getIntExtra("news_id", 0));
    }

    @Test
    public void awardsListThePrizesWonAndAnEmptyListSaysSo() throws Exception {
        logIn();
        JSONArray saved = server.data().getJSONArray("awards");
        server.data().put("awards", new JSONArray());
        try {
            RefreshListActivity empty = list(R.id.rl_main_item_award, AwardActivity.class);
            assertEquals(0, empty.listAdapter.getCount());
            assertEquals("暂无数据", footer(empty));

            server.data().getJSONArray("awards").put(new JSONObject().put("user_id", "1").put("choujiang_title", "春节抽奖")
                    .put("award_name", "手机").put("award_explain", "一等奖").put("award_code", "A123"));
            RefreshListActivity list = list(R.id.rl_main_item_award, AwardActivity.class);
            assertEquals("［一等奖 手机］- 春节抽奖", text(list, 0, R.id.tv_item_list_award_name));
            assertEquals("A123", text(list, 0, R.id.tv_item_list_award_code));
        } finally {
            server.data().put("awards", saved);
        }
    }

    @Test
    public void myReviewsListTheUsersComments() throws Exception {
        logIn();
        RefreshListActivity list = list(R.id.rl_main_item_review, ReviewActivity.class);
        JSONArray reviews = server.data().getJSONArray("reviews");
        int mine = 0;
        String newest = null;
        for (int i = 0; i < reviews.length(); i++) {
            if ("1".equals(reviews.getJSONObject(i).optString("user_id"))) {
                mine++;
                newest = reviews.getJSONObject(i).getString("review_content");
            }
        }
        assertTrue(mine > 0);
        assertEquals(Math.min(mine, 15), list.listAdapter.getCount());
        assertEquals(newest, text(list, 0, R.id.tv_comment_txt));
        List<ApiServer.Request> asked = server.requests("user/news_review");
        assertEquals("1", asked.get(asked.size() - 1).params.get("user_id"));
    }
}
