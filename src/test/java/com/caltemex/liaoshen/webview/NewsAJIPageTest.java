/*
 * Tests that drive the article screen's script bridge the way the page's own script does. Each
 * test opens article 101, calls one bridge method with numbered callbacks, and then reads the JSON
 * that the page received through bean. Tests also check the server's stored data or its recorded
 * requests. The first Fn passed gets the success answer and the second gets the failure answer:
 * the error checks read ids 4 and 6, while the success checks read ids 1, 3 and 5.
 */
package com.caltemex.liaoshen.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.ui.activity.LoginActivity;
import com.caltemex.liaoshen.ui.activity.NewsActivity;
import com.caltemex.liaoshen.ui.dialog.RewardDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J13: what the article page asks of its bridge, through the screen's chrome client as the page's script asks. */
public class NewsAJIPageTest extends AppTest {

    /**
     * Reads the answer sent for callback id and keeps the text from the first '{' to the last '}',
     * so anything wrapped around the JSON object is dropped and nested objects stay whole. If the
     * answer has no braces, substring throws and the test fails.
     */
    static JSONObject bean(NewsActivity news, int id) throws Exception {
        String args = answer(news.getWebView(), id);
        return new JSONObject(args.substring(args.indexOf('{'), args.lastIndexOf('}') + 1));
    }

    @Test
    public void voteShowsCountsAndCountsTheChosenOptions() throws Exception {
        NewsActivity news = openArticle(101);
        callBridge(news.getWebView(), "getVote", 1, new Fn(1), new Fn(2));
        JSONObject before = bean(news, 1).getJSONObject("info");
        // Records the first listed option's count before voting, so the check after voting does
        // not depend on the seed data.
        int first = before.getJSONArray("options").getJSONObject(0).getInt("count");

        // The choices go in as a JSON array, and the server must receive them joined as "1,3". A
        // single vote for two options still raises the first listed option's count by exactly one.
        callBridge(news.getWebView(), "submitVote", 1, new JSONArray("[\"1\",\"3\"]"), new Fn(3), new Fn(4));
        JSONObject after = bean(news, 3).getJSONObject("info");
        assertEquals("1,3", last("vote/comment").get("option_id"));
        assertEquals(first + 1, after.getJSONArray("options").getJSONObject(0).getInt("count"));
        assertEquals("1,3", after.getString("my_option_id"));

        // A second submission on vote 1, this time with a plain string option, must reach the
        // failure callback (id 6) with code 2.
        callBridge(news.getWebView(), "submitVote", 1, "2", new Fn(5), new Fn(6));
        assertEquals(2, bean(news, 6).getInt("code"));
    }

    @Test
    public void signupStoresTheFormFields() throws Exception {
        NewsActivity news = openArticle(101);
        logIn();
        callBridge(news.getWebView(), "getSignup", 1, new Fn(1), new Fn(2));
        // The seeded signup form for item 1 has three fields.
        assertEquals(3, bean(news, 1).getJSONObject("info").getJSONArray("fields").length());

        // A form with only a name goes to the failure callback (id 4), and its message must name
        // the mobile number field.
        callBridge(news.getWebView(), "submitSignup", 1, new JSONObject("{\"name\":\"张明\"}"), new Fn(3), new Fn(4));
        assertTrue(bean(news, 4).getString("msg").contains("手机号"));
        callBridge(news.getWebView(), "submitSignup", 1, new JSONObject("{\"name\":\"张明\",\"mobile\":\"13800000001\"}"),
                new Fn(5), new Fn(6));
        assertTrue(bean(news, 5).getJSONObject("info").getBoolean("signed"));
        // Reads the server's state directly. The newest entry is appended last, so the check looks
        // at the final element and not at a fixed index.
        JSONArray entries = server.data().getJSONArray("signups").getJSONObject(0).getJSONArray("entries");
        assertEquals("13800000001", entries.getJSONObject(entries.length() - 1).getString("mobile"));
    }

    @Test
    public void lotteryAsksAGuestToLogInThenDraws() throws Exception {
        // Empties the recorded draws first, so the remaining count checked below (2) does not
        // depend on draws in the seed data.
        server.data().put("lottery_draws", new JSONArray());
        NewsActivity news = openArticle(101);
        // As a guest, the call answers nothing here; instead it starts LoginActivity for a result
        // with request code 4.
        callBridge(news.getWebView(), "getLotteryDrawInfo", 1, new Fn(1), new Fn(2));
        ShadowActivity.IntentForResult login = shadowOf(news).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(4, login.requestCode);

        logIn();
        // New callback ids (3 and 4) keep this answer apart from the guest call's ids.
        callBridge(news.getWebView(), "getLotteryDrawInfo", 1, new Fn(3), new Fn(4));
        JSONObject info = bean(news, 3);
        assertEquals(0, info.getInt("choujiang_code"));
        assertEquals(2, info.getInt("surplus_num"));
        int awards = server.data().getJSONArray("awards").length();
        // One draw answers code 200, lowers surplus_num from 2 to 1, and appends exactly one award
        // on the server.
        callBridge(news.getWebView(), "getLotteryDrawResult", 1, new Fn(5), new Fn(6));
        JSONObject drawn = bean(news, 5);
        assertEquals(200, drawn.getInt("choujiang_code"));
        assertEquals(1, drawn.getInt("surplus_num"));
        assertEquals(awards + 1, server.data().getJSONArray("awards").length());
    }

    @Test
    public void relatedNewsAndCommentListReachThePageByOffset() throws Exception {
        // Adds comments with ids 1001 to 1012 on article 101, numbered 1 to 12 in their text,
        // after the seeded reviews.
        for (int i = 1; i <= 12; i++) {
            server.data().getJSONArray("reviews").put(new JSONObject().put("id", 1000 + i).put("news_id", 101)
                    .put("type", 1).put("review_content", "评论" + i));
        }
        NewsActivity news = openArticle(101);
        WebView web = news.getWebView();
        callBridge(web, "getRelevant", 0, new Fn(1), new Fn(2));
        JSONArray related = bean(news, 1).getJSONArray("list");
        assertEquals(5, related.length());
        assertEquals(102, related.getJSONObject(0).getInt("id"));

        // Comments come newest first, ten at a time. Offset 0 gives comments 12 down to 3, so
        // offset 10 must start at comment 2.
        callBridge(web, "getComment", 0, new Fn(3), new Fn(4));
        JSONArray first = bean(news, 3).getJSONArray("list");
        assertEquals(10, first.length());
        assertEquals("评论12", first.getJSONObject(0).getString("review_content"));
        callBridge(web, "getComment", 10, new Fn(5), new Fn(6));
        assertEquals("评论2", bean(news, 5).getJSONArray("list").getJSONObject(0).getString("review_content"));
        // G-8 #3: a comment like answers the page.
        logIn();
        // Likes the comment with id 1012, the twelfth one added. Only one callback is passed, and
        // the server must record the like with type "3".
        callBridge(web, "commentLike", 1012, new Fn(7));
        assertEquals(0, bean(news, 7).getInt("code"));
        assertEquals("3", last("like").get("type"));
    }

    @Test
    public void windowCallsOpenTheirScreensAndSetTheLayout() throws Exception {
        NewsActivity news = openArticle(101);
        // G-8 #4: the page passes (type, id, ...).
        callBridge(news.getWebView(), "openNewsWindow", 1, 102, 0, 0, "");
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(102, next.getIntExtra("news_id", 0));
        assertEquals(1, next.getIntExtra("news_type", 0));

        // Any nonzero value turns full screen on: the web view's top and bottom margins drop to
        // zero and the window gains FLAG_FULLSCREEN.
        callBridge(news.getWebView(), "setFullScreen", 7);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) news.getWebView().getLayoutParams();
        assertEquals(0, lp.topMargin + lp.bottomMargin);
        assertTrue((news.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        callBridge(news.getWebView(), "setFullScreen", 0);
        // lp was read before full screen was turned off. This check passes only if the margins are
        // restored on that same LayoutParams object rather than on a new one.
        assertTrue(lp.topMargin > 0 && lp.bottomMargin > 0);

        // Tapping the title bar's right image must open a RewardDialog and keep it showing.
        news.findViewById(R.id.iv_titlebar_right_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
