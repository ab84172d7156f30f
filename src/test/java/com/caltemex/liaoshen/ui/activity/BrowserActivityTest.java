/*
 * Exercises BrowserActivity and its page bridge by handing the web view's chrome client the prompt
 * message that AJI.invoke produces, then reading the javascript: callback URL the app loads. Each
 * page call numbers its callback from a per-test counter, so the answer to an earlier call is not
 * taken for a later one. The tests cover login through the bridge and the user-centre screen and
 * request code for a member or a guest. They also cover a share recorded by ShareSDK and a page on
 * another host whose bridge call gets no callback.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.sharesdk.framework.ShareRecord;
import cn.sharesdk.framework.ShareSDK;

/** J18: the browser shows a page, and the page's bridge logs in, opens the user centre and shares. */
public class BrowserActivityTest extends AppTest {

    static final String PAGE = "http://m.news-portal.example/event/bridge.html";

    /**
     * JUnit builds a new instance for each test method, so these fields start fresh in every test.
     */
    BrowserActivity browser;
    int callbackId;

    /** The page calls AJI.invoke(name, params, callback) through the bridge's prompt. */
    int page(String name, String params) {
        WebView web = browser.webView;
        web.loadUrl(PAGE); // Robolectric counts a loaded javascript: URL as the page's own URL
        // Pre-increment, so callback ids start at 1 in each test.
        int id = ++callbackId;
        // Worked example: page("share", "{}") as the third call sends args ["share",{},3]. params
        // is spliced in unquoted, so it must already be JSON object text.
        String call = "{\"method\":\"invoke\",\"types\":[\"string\",\"object\",\"function\"],\"args\":[\""
                + name + "\"," + params + "," + id + "]}";
        shadowOf(web).getWebChromeClient().onJsPrompt(web, PAGE, call, "", new JsPromptResult(r -> { }));
        return id;
    }

    /** The javascript: URL of the callback, once the app has loaded it. */
    String answer(int id) {
        // Returns the whole callback URL, unlike AppTest.answer; there is no null guard, which
        // holds because open has already loaded PAGE.
        waitFor(() -> shadowOf(browser.webView).getLastLoadedUrl().startsWith("javascript:AJI.callback(" + id + ","));
        return shadowOf(browser.webView).getLastLoadedUrl();
    }

    /** Opens the browser on PAGE, as a link does. */
    void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_BROWSER_URL, PAGE)
                .putExtra(BrowserActivity.EXTRA_BROWSER_TITLE, "活动报名");
        browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    /** The page opens the user centre; the screen it gets is for the request code, and closing it answers the page. */
    void openUserCenter(Class<?> screen, int requestCode) {
        int center = page("openUserCenter", "{}");
        // The bridge must start the screen for a result; the request code tells the member screen
        // (100) from the login screen (6).
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // Handing RESULT_OK back with the same intent reaches the activity's result handling,
        // which then answers the pending callback with 0.
        shadowOf(browser).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("javascript:AJI.callback(" + center + ", 0 );", answer(center));
    }

    @Test
    public void showsThePageAndAnswersItsBridge() {
        open();
        assertEquals(PAGE, shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals("活动报名", ((TextView) browser.findViewById(R.id.tv_titlebar_title_text)).getText());

        String login = answer(page("userLogin", "{\"username\":\"lswb\",\"password\":\"123456\"}"));
        assertTrue(login, login.contains("沈阳读者"));
        // A login through the bridge stores user id "1" in AppContext.
        assertEquals("1", AppContext.getInstance().getLoginUserId());

        openUserCenter(MemberActivity.class, 100);

        String shared = answer(page("share", "{\"title\":\"春节活动\",\"desc\":\"报名\",\"imgUrl\":\"http://m.news-portal.example/a.png\","
                + "\"link\":\"http://m.news-portal.example/event/1.html\",\"platform\":\"Wechat\"}"));
        assertTrue(shared, shared.contains("Wechat"));
        // The newest ShareRecord is the one this share just made.
        ShareRecord record = ShareSDK.getShares().get(ShareSDK.getShares().size() - 1);
        assertEquals("春节活动", record.title);
        assertEquals("http://m.news-portal.example/event/1.html", record.url);
    }

    @Test
    public void guestIsToldAndSentToLogIn() {
        open();
        assertTrue(answer(page("getUserInfo", "{}")).contains("\"code\":-1"));
        openUserCenter(LoginActivity.class, 6);
    }

    /** A page on a host checkUrl refuses calls the bridge's getUserInfo by name, past invoke. */
    @Test
    public void refusedHostGetsNoUserInfo() throws Exception {
        logIn();
        open();
        String other = "http://pages.example/bridge.html";
        browser.webView.loadUrl(other);
        // Calls getUserInfo by name instead of through invoke, with function id 1.
        callBridge(browser.webView, "getUserInfo", new Fn(1));
        // idleFor(0) runs the tasks already due; had the bridge answered, the last loaded URL
        // would be a callback rather than the other page.
        idleFor(0);
        assertEquals(other, shadowOf(browser.webView).getLastLoadedUrl());
    }
}
