/*
 * Opens the right-drawer items of MainActivity as RefreshListActivity screens and checks them
 * against the server's data. Tests that swap in a data array put the old one back in finally, so
 * later tests see the seed. The favourites test checks paging at 15 rows per page, the end-of-list
 * footer, pull-to-refresh back to page 1, and a row tap opening the article. The history test
 * relies on the article read just before. The awards test checks the empty-list text and then a
 * formatted row. The reviews test compares the list with user 1's comments counted in the seed.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J26-J30: the right drawer's lists of the user's own things, paging, and an empty list. */
public class DrawerListsTest extends AppTest {

    /** Taps a drawer item in the main screen and builds the screen it starts. */
    static <T extends Activity> T open(int item, Class<T> cls) {
        // Builds a fresh MainActivity on each call and taps the item there.
        return openFrom(Robolectric.buildActivity(MainActivity.class).setup().get(), item, cls);
    }

    static RefreshListActivity list(int item, Class<? extends RefreshListActivity> cls) {
        RefreshListActivity list = open(item, cls);
        // listAdapter is set once the list's first answer has been handled.
        waitFor(() -> list.listAdapter != null);
        return list;
    }

    static String text(RefreshListActivity list, int position, int id) {
        // Builds the row's view fresh at the position and reads the text of one of its views.
        return ((TextView) list.listAdapter.getView(position, null, list.listView).findViewById(id)).getText().toString();
    }

    static Intent tap(Activity screen, android.widget.AdapterView<?> view, int position) {
        // Simulates a tap on the row at the position and returns the next started intent, or null
        // if nothing was started.
        view.performItemClick(null, position, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void favouritesListTheUsersStarsByPageAndOpenTheArticle() throws Exception {
        logIn();
        JSONArray saved = server.data().getJSONArray("favorites"), favorites = new JSONArray();
        // Worked example: news_id is 101 + (i + 1) % 16, so i=0 gives 102, i=14 gives 116, i=15
        // gives 101 and i=30 gives 116. The 31 rows fill pages of 15, 15 and 1.
        for (int i = 0; i < 31; i++) {
            favorites.put(new JSONObject().put("user_id", "1").put("news_id", 101 + (i + 1) % 16).put("type", 1));
        }
        server.data().put("favorites", favorites);
        try {
            RefreshListActivity list = list(R.id.rl_main_item_favorite, FavortiteActivity.class);
            // The first page holds 15 of the 31 rows.
            assertEquals(15, list.listAdapter.getCount());
            assertEquals("朝阳发现古生物化石新种", text(list, 0, R.id.tv_item_list_favorite_title));

            footer(list.listView).performClick();
            waitFor(() -> list.listAdapter.getCount() == 30);
            footer(list.listView).performClick();
            waitFor(() -> list.listAdapter.getCount() == 31);
            // The third request, page 3, returns the single remaining row.
            assertEquals("3", last("user/favorite").get("page"));
            assertEquals("已经全部加载完毕", footerText(list.listView));

            // Row 15 is the first row of page 2, i=15, whose news_id is 101. The tap is made
            // before the refresh, while all 31 rows are loaded.
            Intent article = tap(list, list.listView, 15);
            // Counting first lets the check read the refresh's own request.
            int asks = server.requests("user/favorite").size();
            pullDown(list.refreshList);
            // The pull resets the list to one page of 15 rows, requested as page 1.
            waitFor(() -> server.requests("user/favorite").size() > asks && list.listAdapter.getCount() == 15);
            assertEquals("1", server.requests("user/favorite").get(asks).params.get("page"));
            footer(list.listView).performClick();
            waitFor(() -> list.listAdapter.getCount() == 30);
            assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
            assertEquals(101, article.getIntExtra("news_id", 0));
        } finally {
            server.data().put("favorites", saved);
        }
    }

    @Test
    public void historyListsWhatTheUserRead() {
        logIn();
        // Reading article 107 as the logged-in user puts it first in the history list.
        openArticle(107);
        RefreshListActivity list = list(R.id.rl_main_item_history, HistoryActivity.class);
        assertEquals("沈阳至大连高铁加密车次", text(list, 0, R.id.tv_item_list_history_title));
        assertEquals(107, tap(list, list.listView, 0).getIntExtra("news_id", 0));
    }

    @Test
    public void awardsListThePrizesWonAndAnEmptyListSaysSo() throws Exception {
        logIn();
        JSONArray saved = server.data().getJSONArray("awards");
        // With an empty awards array the adapter has no rows and the footer shows the no-data
        // text.
        server.data().put("awards", new JSONArray());
        try {
            RefreshListActivity empty = list(R.id.rl_main_item_award, AwardActivity.class);
            assertEquals(0, empty.listAdapter.getCount());
            assertEquals("暂无数据", footerText(empty.listView));

            server.data().getJSONArray("awards").put(new JSONObject().put("user_id", "1").put("choujiang_title", "春节抽奖")
                    .put("award_name", "手机").put("award_explain", "一等奖").put("award_code", "A123"));
            // A new screen is opened so the award just added is loaded.
            RefreshListActivity list = list(R.id.rl_main_item_award, AwardActivity.class);
            // The row combines award_explain, award_name and choujiang_title in that layout.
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
        // Counts the seed's reviews by user 1; newest ends as the last one in array order, which
        // the list shows first.
        for (int i = 0; i < reviews.length(); i++) {
            if ("1".equals(reviews.getJSONObject(i).optString("user_id"))) {
                mine++;
                newest = reviews.getJSONObject(i).getString("review_content");
            }
        }
        // The list shows at most one page of 15 rows.
        assertEquals(Math.min(mine, 15), list.listAdapter.getCount());
        assertEquals(newest, text(list, 0, R.id.tv_comment_txt));
        assertEquals("1", last("user/news_review").get("user_id"));
    }
}
