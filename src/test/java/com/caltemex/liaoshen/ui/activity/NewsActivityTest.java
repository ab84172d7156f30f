/*
 * Checks the article screen: the template page and its bridge, the error view and retry, likes,
 * favourites including the guest path through login, comments and sharing. The helpers find views
 * by class in a tree, read the server's stored rows and toast text, and several are reused by
 * other tests. Each test opens its own article id, so rows left on the shared server by one test
 * do not match another's queries.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caltemex.liaoshen.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareRecord;
import cn.sharesdk.framework.ShareSDK;

/** J7-J11: the article screen and its bottom bar. */
public class NewsActivityTest extends AppTest {

    /**
     * Idles 10 ms so loads posted to the main looper run before the shadow's last loaded url is
     * read.
     */
    static String lastUrl(NewsActivity news) {
        idleFor(10);
        return shadowOf(news.webView).getLastLoadedUrl();
    }

    /** The views of a view tree of the given class, in order. */
    static <T extends View> T find(View root, Class<T> cls, int index) {
        // Depth-first with a parent before its children, so the index counts in tree order; an
        // index past the last match throws IndexOutOfBoundsException.
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(root, cls, found);
        return cls.cast(found.get(index));
    }

    /**
     * Recurses into every ViewGroup, including one that matched itself.
     */
    private static void collect(View v, Class<?> cls, java.util.List<View> found) {
        if (cls.isInstance(v)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, found);
        }
    }

    /** Types the text into the open comment dialog and taps send. */
    static void sendComment(String text) {
        // Uses the latest dialog, so the comment button must have been tapped first; the first
        // EditText and first Button in its tree are taken as the input and the send button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        find(root, EditText.class, 0).setText(text);
        find(root, Button.class, 0).performClick();
    }

    /** The last row of the server's state under key whose field holds the value, or null. */
    static JSONObject row(String key, String field, Object value) throws Exception {
        // found is overwritten on each match, so the last match wins; comparing as strings lets
        // 101 match a stored 101 or "101", and optString gives "" for a missing field, which
        // matches nothing here.
        JSONObject found = null;
        org.json.JSONArray rows = server.data().getJSONArray(key);
        for (int i = 0; i < rows.length(); i++) {
            if (String.valueOf(value).equals(rows.getJSONObject(i).optString(field))) found = rows.getJSONObject(i);
        }
        return found;
    }

    static String toastText() {
        // Reads the text from the toast's view, so it fails with a ClassCastException when that
        // view is not a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void readsAnArticleIntoTheTemplateAndAnswersThePage() throws Exception {
        logIn();
        NewsActivity news = openArticle(101);
        // The article loads into a fixed template page and uses the default font size 18.
        assertEquals("https://static.newsapp.example/app_template/default.html", lastUrl(news));
        assertEquals(18, news.webView.getSettings().getDefaultFontSize());
        // the page asks for the article through its bridge
        callBridge(news.webView, "getArticleContent", new Fn(1), new Fn(2));
        String answer = answer(news.webView, 1);
        assertTrue(answer, answer.startsWith(" 0 ,{"));
        assertTrue(answer.contains("\"content\":\"<p>沈阳地铁新线开通试运营（本报讯）</p>\""));
        assertEquals("阅读文章 积分+1", toastText());
        // Reading credits the score and stores a history row for user 1.
        assertEquals("1", row("history", "news_id", 101).getString("user_id"));

        // an unknown article shows the error view; a tap on it asks again
        NewsActivity missing = openArticle(999);
        assertEquals(View.VISIBLE, missing.loadingLayout.getVisibility());
        assertFalse(missing.isContentReady());
        int asked = server.requests("news/get_content").size();
        missing.loadingLayout.performClick();
        // A tap on the error view asks again, giving exactly one more content request.
        waitFor(() -> server.requests("news/get_content").size() == asked + 1);
    }

    @Test
    public void likesAndUnlikesAnArticle() throws Exception {
        logIn();
        // opened by a link that gives no type: it is news
        NewsActivity news = org.robolectric.Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("news_id", 102)).setup().get();
        waitFor(() -> news.getNetBean() != null);
        news.likeView.performClick();
        waitFor(() -> news.likeView.isSelected());
        assertEquals("文章点赞 积分+1", toastText());
        assertEquals(View.GONE, news.loadingLayout.getVisibility());
        assertEquals("add", last("like").get("action"));
        assertEquals("1", last("like").get("type"));
        // a second tap takes the like back (the helper takes requests again)
        news.likeView.performClick();
        waitFor(() -> !news.likeView.isSelected());
        assertEquals("rm", last("like").get("action"));
        // After the second tap no like row for 102 remains on the server.
        assertEquals(null, row("likes", "id", 102));
    }

    @Test
    public void favouritesAndRemovesAnArticle() throws Exception {
        logIn();
        NewsActivity news = openArticle(103);
        news.favorView.performClick();
        idleFor(500);
        waitFor(() -> news.favorView.isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", row("favorites", "news_id", 103).getString("user_id"));
        idleFor(1500);
        news.favorView.performClick();
        idleFor(500);
        waitFor(() -> !news.favorView.isSelected());
        assertEquals(null, row("favorites", "news_id", 103));
    }

    @Test
    public void guestFavouriteLogsInFirstThenFavourites() {
        NewsActivity news = openArticle(104);
        news.favorView.performClick();
        // A guest's favourite tap starts login for a result with request code 3; returning
        // RESULT_OK after logIn makes the screen send the favourite it was holding.
        org.robolectric.shadows.ShadowActivity.IntentForResult login =
                shadowOf(news).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(3, login.requestCode);
        int asked = server.requests("favorite").size();

        logIn();
        shadowOf(news).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        idleFor(500);
        waitFor(() -> news.favorView.isSelected());
        assertEquals(asked + 1, server.requests("favorite").size());
        assertEquals("1", last("favorite").get("user_id"));
    }

    @Test
    public void alreadyFavouritedAnswerStillShowsTheStar() throws Exception {
        logIn();
        NewsActivity news = openArticle(105);
        // The row is added after the article opened, so the screen thinks it is not yet a
        // favourite; the server's already-favourited answer must still select the star, with no
        // toast.
        server.data().getJSONArray("favorites").put(new JSONObject().put("user_id", "1").put("news_id", 105)
                .put("type", 1));
        ShadowToast.reset();
        news.favorView.performClick();
        idleFor(500);
        waitFor(() -> news.favorView.isSelected());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void commentsOnAnArticleAndTellsThePage() throws Exception {
        logIn();
        NewsActivity news = openArticle(106);
        news.reviewView.performClick();
        sendComment("下雪了，注意出行安全");
        // After posting, the screen tells the page by loading a javascript url, so that url being
        // the last load marks the end of the flow.
        waitFor(() -> "javascript:AJI.updateCommentEvent()".equals(lastUrl(news)));
        JSONObject review = row("reviews", "news_id", 106);
        assertEquals("下雪了，注意出行安全", review.getString("review_content"));
        assertEquals("沈阳读者", review.getString("nick_name"));
        assertEquals("发表评论 积分+2", toastText());
    }

    @Test
    public void emptyCommentIsRefusedWithItsMessage() throws Exception {
        NewsActivity news = openArticle(107);
        news.reviewView.performClick();
        // A blank comment is refused locally and no review row is stored.
        sendComment("  ");
        assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, row("reviews", "news_id", 107));
    }

    @Test
    public void sharesAnArticleAndReportsTheShare() throws Exception {
        logIn();
        NewsActivity news = openArticle(108);
        int score = server.data().getJSONArray("users").getJSONObject(0).getInt("score");
        // Clearing the recorded shares makes index 0 this test's share; item 1 of the share dialog
        // is the moments platform.
        ShareSDK.clearShares();
        news.findViewById(com.caltemex.liaoshen.R.id.iv_bottom_bar_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Waits for a share report for article 108 in particular, since earlier tests may have
        // sent others.
        waitFor(() -> !server.requests("integral/share").isEmpty() && "108".equals(last("integral/share").get("id")));
        ShareRecord share = ShareSDK.getShares().get(0);
        assertEquals("省博物馆推出数字展厅", share.title);
        assertEquals("http://m.newsportal.example/news/108.html", share.url);
        assertEquals("WechatMoments", share.platform);
        // The share must raise the user's stored score by exactly 2 from the value read before the
        // tap.
        waitFor(() -> server.data().optJSONArray("users").optJSONObject(0).optInt("score") == score + 2);
    }
}
