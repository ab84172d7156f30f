package com.caltemex.liaoshen.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.ui.activity.CommentActivity;
import com.caltemex.liaoshen.ui.activity.LoginActivity;
import com.caltemex.liaoshen.ui.activity.NewsActivity;
import com.caltemex.liaoshen.ui.dialog.RewardDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J13: what the article page asks of its bridge, the page's part done here as its script would. */
public class NewsAJIPageTest extends AppTest {

    /** The page's callback with this id, as the bridge hands it to the web view. */
    public static JsCallback callback(NewsActivity news, int id) {
        return new JsCallback(news.getWebView(), "AJI", id);
    }

    /** What the bridge answered the page's callback id (the arguments of AJI.callback). */
    public static String answer(NewsActivity news, int id) {
        String head = "javascript:AJI.callback(" + id + ",";
        waitFor(() -> String.valueOf(shadowOf(news.getWebView()).getLastLoadedUrl()).startsWith(head));
        return shadowOf(news.getWebView()).getLastLoadedUrl().substring(head.length());
    }

    static JSONObject bean(NewsActivity news, int id) throws Exception {
        String args = answer(news, id);
        return new JSONObject(args.substring(args.indexOf('{'), args.lastIndexOf('}') + 1));
    }

    @Test
    public void voteShowsCountsAndCountsTheChosenOptions() throws Exception {
        NewsActivity news = openArticle(101);
        NewsAJI.getVote(news.getWebView(), 1, callback(news, 1), callback(news, 2));
        JSONObject before = bean(news, 1).getJSONObject("info");
        int first = before.getJSONArray("options").getJSONObject(0).getInt("count");

        NewsAJI.submitVote(news.getWebView(), 1, new JSONArray("[\"1\",\"3\"]"), callback(news, 3), callback(news, 4));
        JSONObject after = bean(news, 3).getJSONObject("info");
        assertEquals("1,3", last("vote/comment").get("option_id"));
        assertEquals(first + 1, after.getJSONArray("options").getJSONObject(0).getInt("count"));
        assertEquals("1,3", after.getString("my_option_id"));

        NewsAJI.submitVote(news.getWebView(), 1, "2", callback(news, 5), callback(news, 6));
        assertEquals(2, bean(news, 6).getInt("code"));
    }

    @Test
    public void signupStoresTheFormFields() throws Exception {
        NewsActivity news = openArticle(101);
        logIn();
        NewsAJI.getSignup(news.getWebView(), 1, callback(news, 1), callback(news, 2));
        assertEquals(3, bean(news, 1).getJSONObject("info").getJSONArray("fields").length());

        NewsAJI.submitSignup(news.getWebView(), 1, new JSONObject("{\"name\":\"张明\"}"), callback(news, 3), callback(news, 4));
        assertTrue(bean(news, 4).getString("msg").contains("手机号"));
        NewsAJI.submitSignup(news.getWebView(), 1, new JSONObject("{\"name\":\"张明\",\"mobile\":\"13800000001\"}"),
                callback(news, 5), callback(news, 6));
        assertTrue(bean(news, 5).getJSONObject("info").getBoolean("signed"));
        JSONArray entries = server.data().getJSONArray("signups").getJSONObject(0).getJSONArray("entries");
        assertEquals("13800000001", entries.getJSONObject(entries.length() - 1).getString("mobile"));
    }

    @Test
    public void lotteryAsksAGuestToLogInThenDraws() throws Exception {
        server.data().put("lottery_draws", new JSONArray());
        NewsActivity news = openArticle(101);
        NewsAJI.getLotteryDrawInfo(news.getWebView(), 1, callback(news, 1), callback(news, 2));
        ShadowActivity.IntentForResult login = shadowOf(news).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(4, login.requestCode);

        logIn();
        NewsAJI.getLotteryDrawInfo(news.getWebView(), 1, callback(news, 3), callback(news, 4));
        JSONObject info = bean(news, 3);
        assertEquals(0, info.getInt("choujiang_code"));
        assertEquals(2, info.getInt("surplus_num"));
        int awards = server.data().getJSONArray("awards").length();
        NewsAJI.getLotteryDrawResult(news.getWebView(), 1, callback(news, 5), callback(news, 6));
        JSONObject drawn = bean(news, 5);
        assertEquals(200, drawn.getInt("choujiang_code"));
        assertEquals(1, drawn.getInt("surplus_num"));
        assertEquals(awards + 1, server.data().getJSONArray("awards").length());
    }

    @Test
    public void relatedNewsAndCommentListReachThePage() throws Exception {
        NewsActivity news = openArticle(101);
        NewsAJI.getRelevant(news.getWebView(), 0, callback(news, 1), callback(news, 2));
        JSONArray related = bean(news, 1).getJSONArray("list");
        assertEquals(5, related.length());
        assertEquals(102, related.getJSONObject(0).getInt("id"));

        NewsAJI.getComment(news.getWebView(), 0, callback(news, 5), callback(news, 6));
        JSONObject review = bean(news, 5).getJSONArray("list").getJSONObject(0);
        // G-8 #3: a comment like answers the page.
        logIn();
        NewsAJI.commentLike(news.getWebView(), review.getInt("id"), callback(news, 7));
        assertEquals(0, bean(news, 7).getInt("code"));
        assertEquals("3", last("like").get("type"));
    }

    @Test
    public void windowCallsOpenTheirScreensAndSetTheLayout() {
        NewsActivity news = openArticle(101);
        // G-8 #4: the page passes (type, id, ...).
        NewsAJI.openNewsWindow(news.getWebView(), 1, 102, 0, 0, "");
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(102, next.getIntExtra("news_id", 0));
        assertEquals(1, next.getIntExtra("news_type", 0));
        NewsAJI.openComment(news.getWebView());
        next = shadowOf(news).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("news_id", 0));

        NewsAJI.setFullScreen(news.getWebView(), 7);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) news.getWebView().getLayoutParams();
        assertEquals(0, lp.topMargin + lp.bottomMargin);
        assertTrue((news.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        NewsAJI.setFullScreen(news.getWebView(), 0);
        assertTrue(lp.topMargin > 0 && lp.bottomMargin > 0);

        news.findViewById(R.id.iv_titlebar_right_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
