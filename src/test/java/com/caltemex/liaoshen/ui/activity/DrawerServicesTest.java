/*
 * Drives the left drawer's service entries on Robolectric against the shared test server from
 * AppTest. Each test opens a screen through the DrawerListsTest helpers open, list, tap and text,
 * acts on its views, and then checks the server's recorded requests or the intent that a tap
 * started. browserUrl also asserts that the intent targets BrowserActivity, so any test using it
 * fails if an entry starts a different screen. The tip-off and event tests call logIn first,
 * because the prefilled form, the score toast and the user id in the survey url all come from the
 * session.
 */
package com.caltemex.liaoshen.ui.activity;

import static com.caltemex.liaoshen.ui.activity.DrawerListsTest.list;
import static com.caltemex.liaoshen.ui.activity.DrawerListsTest.open;
import static com.caltemex.liaoshen.ui.activity.DrawerListsTest.tap;
import static com.caltemex.liaoshen.ui.activity.DrawerListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J29, J31-J35, J38: tip-offs, the left drawer's services, settings and about. */
public class DrawerServicesTest extends AppTest {

    /**
     * Fails on an intent for any other screen before reading the url extra, so callers can check
     * only the url's prefix; an intent with no component throws here.
     */
    static String browserUrl(Intent intent) {
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(BrowserActivity.EXTRA_BROWSER_URL);
    }

    /**
     * Looks the field up by id on every call, so it serves any input on the tip-off form; an id
     * that is not an EditText fails with a ClassCastException.
     */
    static void type(SuggestActivity suggest, int id, String text) {
        ((EditText) suggest.findViewById(id)).setText(text);
    }

    @Test
    public void aTipOffIsSentScoredAndListedInMyTipOffs() {
        logIn();
        SuggestActivity suggest = open(R.id.rl_main_item_suggest, SuggestActivity.class);
        EditText mobile = (EditText) suggest.findViewById(R.id.et_suggest_mobile);
        assertEquals("13800000001", mobile.getText().toString());
        type(suggest, R.id.et_suggest_realname, "张明");
        type(suggest, R.id.et_suggest_content, "路灯坏了");
        // The count is taken before submitting so the later checks are relative to it; earlier
        // tests on the shared server may already have sent reports.
        int sent = server.requests("report/submit").size();
        suggest.findViewById(R.id.btn_suggest_submit).performClick();
        // Waits out the screen's own delay so any submission it scheduled would have run; the
        // unchanged count below proves the missing subject stopped it before the server.
        idleFor(SuggestActivity.delayMillis);
        assertEquals("请输入主题", ((EditText) suggest.findViewById(R.id.et_suggest_subject)).getError().toString());
        assertEquals(sent, server.requests("report/submit").size());

        type(suggest, R.id.et_suggest_subject, "北陵大街路灯不亮");
        suggest.findViewById(R.id.btn_suggest_submit).performClick();
        EditText content = (EditText) suggest.findViewById(R.id.et_suggest_content);
        // A cleared content field marks the submission as handled; each check idles 100 ms so the
        // reply and queued work run between checks.
        waitFor(() -> {
            idleFor(100);
            return content.length() == 0;
        });
        assertEquals(sent + 1, server.requests("report/submit").size());
        assertEquals("北陵大街路灯不亮", server.requests("report/submit").get(sent).params.get("title"));
        assertEquals("提交爆料 积分+5", NewsActivityTest.toastText());
        // The mobile field keeps its prefilled value after the form clears, so only the fields the
        // user typed are reset.
        assertEquals("13800000001", mobile.getText().toString());

        // The tip-off just sent must head My tip-offs, still pending review.
        RefreshListActivity hittop = list(R.id.rl_main_item_hittop, HittopActivity.class);
        assertEquals("北陵大街路灯不亮", text(hittop, 0, R.id.tv_item_list_hittop_title));
        assertEquals("待审核", text(hittop, 0, R.id.tv_item_list_hittop_status));
    }

    @Test
    public void convenienceServicesOpenInTheBrowser() {
        FacilitateActivity query = open(R.id.rl_main_item_select, FacilitateActivity.class);
        waitFor(() -> query.adapter != null);
        assertEquals(3, query.adapter.getCount());
        // Index 2 is the third of the three grid entries counted above.
        String url = browserUrl(tap(query, query.gridView, 2));
        assertTrue(url, url.startsWith("http://m.newsapp.example/traffic.html?"));
    }

    @Test
    public void gamesOpenInTheBrowser() {
        RefreshListActivity games = list(R.id.rl_main_item_game, GameListActivity.class);
        assertEquals(2, games.listAdapter.getCount());
        assertTrue(browserUrl(tap(games, games.listView, 1)).startsWith("http://game.newsapp.example/snake/index.html?"));
    }

    @Test
    public void eventsOpenTheirPageWithItsBridgeOrTheBrowser() throws Exception {
        logIn();
        RefreshListActivity events = list(R.id.rl_main_item_active, ActiveListActivity.class);
        // The second event goes to the browser with the logged-in user's id 1 in the query, which
        // is why logIn runs first.
        assertTrue(browserUrl(tap(events, events.listView, 1)).startsWith("http://m.newsapp.example/survey.html?user_id=1"));

        Intent detail = tap(events, events.listView, 0);
        assertEquals(1, detail.getIntExtra(ActiveDetailActivity.EXTRA_ACTIVE_ID, 0));
        // The detail screen is built from the very intent the tap produced, so the event id
        // arrives exactly as the list sent it.
        ActiveDetailActivity page = Robolectric.buildActivity(ActiveDetailActivity.class, detail).setup().get();
        waitFor(() -> page.activeBean != null);
        assertEquals("https://static.newsapp.example/app_template/active.html", shadowOf(page.webView).getLastLoadedUrl());
        // Calls the page bridge as the page itself would, with callbacks numbered 7 and 8; the
        // answer recorded for 7 must start with a zero status and hold the event's JSON.
        callBridge(page.webView, "getArticleContent", new Fn(7), new Fn(8));
        String answer = answer(page.webView, 7);
        assertTrue(answer, answer.startsWith(" 0 ,{") && answer.contains("冬季冰雪摄影大赛"));
        callBridge(page.webView, "close");
        assertTrue(page.isFinishing());
    }

    @Test
    public void shoppingAndChatOpenTheirPages() {
        // No logIn here: both entries open their pages without a session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_main_item_buy).performClick();
        assertTrue(browserUrl(shadowOf(main).getNextStartedActivity()).contains("url?id=shopping"));
        main.findViewById(R.id.rl_main_item_bbs).performClick();
        assertTrue(browserUrl(shadowOf(main).getNextStartedActivity()).contains("url?id=chat"));
    }

    @Test
    public void settingsStoreTheFontSizeTheArticleUsesAndOpenAbout() {
        SettingActivity settings = open(R.id.rl_main_item_config, SettingActivity.class);
        settings.findViewById(R.id.rb_setting_font_large).performClick();
        // Reloading the properties from storage proves the large-font choice was persisted, not
        // only held in memory; a new article screen then applies 20 to its WebView.
        AppContext.getInstance().loadAppProperties();
        assertEquals(20, AppContext.getInstance().getAppProperties().getFontsize());
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("news_id", 101)).setup().get();
        assertEquals(20, news.webView.getSettings().getDefaultFontSize());

        settings.findViewById(R.id.rl_setting_about).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("关于我们", page.titleText.getText().toString());
    }
}
