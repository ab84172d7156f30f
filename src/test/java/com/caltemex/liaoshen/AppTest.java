/*
 * Shared base for the Robolectric tests. It starts one ApiServer per JVM on a free port and points
 * the "liaoshen.server" property at it before each test class. It also offers helpers that open
 * screens, drive the web bridge and wait. The app's HTTP answers arrive on other threads while UI
 * work is queued on the main looper, so the wait helpers poll a condition while idling that
 * looper. Every class shares the server's data and request log, so helpers read the latest request
 * through last. The bridge helpers build the prompt message a page sends and read back the
 * javascript: callback URL the app loads.
 */
package com.caltemex.liaoshen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltemex.liaoshen.bean.LoginUser;
import com.caltemex.liaoshen.ui.activity.NewsActivity;
import com.caltemex.liaoshen.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Base of the tests: the stand-in API server on this machine, and waiting for the app's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static so it lives across test classes in the same JVM; only the first class to run starts
     * it.
     */
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the server bind any free port; baseUrl then reports the address actually
            // in use.
            server = ApiServer.start(0);
        }
        // Runs for every class, so the property is present whether or not this class started the
        // server.
        System.setProperty("liaoshen.server", server.baseUrl());
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // A deadline of ten seconds of wall time; once it has passed and the condition still
        // fails, the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            Assert.assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs the tasks already due on the main looper, where work posted from other
            // threads lands; the 10 ms sleep gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the main looper's clock run on, e.g. for countdowns and animations. */
    public static void idleFor(long millis) {
        // Advances the paused looper's clock and runs the delayed tasks that fall due within that
        // time; idleFor(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The seeded user 1 logged in, as the login screen leaves it; returns the server's record of it. */
    public static JSONObject logIn() {
        // The first entry of the server's users array is parsed into a LoginUser and saved in
        // AppContext, so later requests go out as that user.
        JSONObject user = server.data().optJSONArray("users").optJSONObject(0);
        AppContext.getInstance().saveLoginUser((LoginUser) JsonUtils.fromJson(LoginUser.class, user.toString()));
        return user;
    }

    /** The article screen as a list item opens it, once the server has answered. */
    public static NewsActivity openArticle(int id) {
        // The intent has no component of its own; buildActivity sets the class.
        Intent intent = new Intent().putExtra("news_id", id).putExtra("news_type", 1);
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        // getNetBean stays null until the article's answer has been parsed, so this returns only
        // after the content request has finished.
        waitFor(() -> news.getNetBean() != null);
        return news;
    }

    /** A function the page passes to its bridge, as the bridge's script sends it: the id it keeps it under. */
    public record Fn(int id) {
    }

    /**
     * The page calls its bridge: the message the bridge's injected script prompts with, to the web view's own
     * chrome client. Returns the prompt's answer; a function is called back later (see {@link #answer}).
     */
    public static String callBridge(WebView web, String method, Object... args) throws JSONException {
        JSONArray types = new JSONArray(), values = new JSONArray();
        for (Object a : args) {
            // Each argument gets a type name for the bridge. Worked example: callBridge(web, "x",
            // "a", new Fn(3)) sends types ["string","function"] and args ["a",3]. An Fn is sent as
            // its bare id, and anything unmatched is labelled "object".
            types.put(a instanceof Fn ? "function" : a instanceof String ? "string" : a instanceof Number ? "number"
                    : a instanceof Boolean ? "boolean" : a instanceof JSONArray ? "array" : "object");
            values.put(a instanceof Fn ? ((Fn) a).id() : a);
        }
        // The result's listener does nothing; getStringResult reads back whatever the chrome
        // client confirmed.
        JsPromptResult result = new JsPromptResult(r -> { });
        String call = new JSONObject().put("method", method).put("types", types).put("args", values).toString();
        // The message goes straight to the chrome client the web view holds, with the view's
        // current URL as the origin, so any host check sees that URL.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), call, "", result);
        return result.getStringResult();
    }

    /** What the app called the page's function with id back with (the arguments of AJI.callback). */
    public static String answer(WebView web, int id) {
        // Worked example: for id 4 this waits for a loaded URL that starts with
        // "javascript:AJI.callback(4," and returns the rest, such as " 0 );".
        String head = "javascript:AJI.callback(" + id + ",";
        // String.valueOf turns a null last URL, when nothing has loaded yet, into "null" instead
        // of throwing.
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(head));
        return shadowOf(web).getLastLoadedUrl().substring(head.length());
    }

    /** Taps the view in the screen and builds the screen that starts, which must be cls. */
    public static <T extends Activity> T openFrom(Activity screen, int view, Class<T> cls) {
        screen.findViewById(view).performClick();
        // Robolectric's getNextStartedActivity takes the oldest pending started intent off the
        // queue; if the tap started nothing it returns null, and the next line throws.
        Intent next = shadowOf(screen).getNextStartedActivity();
        Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The params of the last request to the API path. */
    public static Map<String, String> last(String path) {
        List<ApiServer.Request> all = server.requests(path);
        // Returns the params of the newest logged request for the path; it throws if the path was
        // never requested.
        return all.get(all.size() - 1).params;
    }

    /** The footer row of a paged list (load more / all loaded / no data). */
    public static View footer(ListView list) {
        // The footer is the adapter's last row; passing a null convertView builds a new row view
        // on each call.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    public static String footerText(ListView list) {
        // Child 1 of the footer layout is read as its text; a footer with another layout would
        // break this cast.
        return ((TextView) ((ViewGroup) footer(list)).getChildAt(1)).getText().toString();
    }

    /** A finger pulling the list down. */
    public static void pullDown(View view) {
        // Sends one gesture, all at time 0 and x 100: down at y 100, moves to 150 and then to 600,
        // and up at 600. That is a 500-pixel downward drag.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
    }
}
