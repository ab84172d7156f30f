/*
 * Checks which screen the push agent's click handling starts for a notification payload. The
 * payload's custom JSON names an id and an optional type: type 1 or no type with a numeric id
 * opens the article, type 2 opens the subject, and a link as the id opens the browser. tap clicks
 * a message built by PushMessageHandlerTest.message, keeps the last intent the application
 * started, then clears the queue so the next tap starts fresh. The news case also builds the
 * started screen and checks that its first content request carries the id.
 */
package com.caltemex.liaoshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.caltemex.liaoshen.ui.activity.BrowserActivity;
import com.caltemex.liaoshen.ui.activity.NewsActivity;
import com.caltemex.liaoshen.ui.activity.SubjectActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J40: a tapped push notification opens the app and then the news, subject or page it names. */
public class PushClickHandlerTest extends AppTest {

    /** Taps the notification of a push with the payload; returns the screen opened after the launcher. */
    static Intent tap(String custom) {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).click(PushMessageHandlerTest.message("推送", custom));
        Intent target = shadowOf(app).getNextStartedActivity(); // the last one, started after the app's own start
        // Clearing the queue drops the app's own start and anything left over, so each tap reads
        // only its own intents.
        shadowOf(app).clearNextStartedActivities();
        // The intent is started from the application context, not from an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((target.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return target;
    }

    @Test
    public void newsNoticeOpensTheArticle() {
        Intent news = tap("{\"id\":\"101\",\"type\":\"1\"}");
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        // Counting requests first lets the check read exactly the one this screen sends, even with
        // earlier tests' requests in the shared log.
        int sent = server.requests("news/get_content").size();
        Robolectric.buildActivity(NewsActivity.class, news).setup();
        waitFor(() -> server.requests("news/get_content").size() > sent);
        assertEquals("101", server.requests("news/get_content").get(sent).params.get("id"));
        // a notice without a type is news too
        assertEquals(102, tap("{\"id\":\"102\"}").getIntExtra("news_id", 0));
    }

    @Test
    public void subjectAndLinkNoticesOpenTheSubjectAndTheBrowser() {
        Intent subject = tap("{\"id\":\"7\",\"type\":\"2\"}");
        assertEquals(SubjectActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals(7, subject.getIntExtra("subject_id", 0));

        // A payload with no type whose id is a link opens the browser with that link as the
        // browser_url extra.
        Intent page = tap("{\"id\":\"http://m.news-portal.example/event/3.html\"}");
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.news-portal.example/event/3.html", page.getStringExtra("browser_url"));
    }
}
