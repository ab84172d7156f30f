/*
 * Drives the push agent's deliver path in three cases within one test. With MainActivity resumed
 * and a news payload, a dialog appears and its positive button starts NewsActivity for the
 * payload's id. With a payload that is not JSON, a notification is posted instead. After the
 * screen is paused and stopped and the process is reported as cached, a news payload also becomes
 * a notification. message builds the payload that PushClickHandlerTest shares, with a fixed body
 * text that the dialog check reads back.
 */
package com.caltemex.liaoshen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.caltemex.liaoshen.ui.activity.MainActivity;
import com.caltemex.liaoshen.ui.activity.NewsActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** J39: a push arriving while the app is open is shown in the top screen; in the background, as a notification. */
public class PushMessageHandlerTest extends AppTest {

    /**
     * Title and ticker are the same text, and the body is always the same fixed text; custom
     * carries the JSON or plain text the handler reads.
     */
    static UMessage message(String title, String custom) {
        UMessage message = new UMessage();
        message.title = title;
        message.text = "点击查看详情";
        message.ticker = title;
        message.custom = custom;
        return message;
    }

    @Test
    public void noticeInTheOpenAppOpensTheNewsElseANotification() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        PushAgent agent = PushAgent.getInstance(main);
        // Drops the intents queued while MainActivity set itself up, so the next started activity
        // is the one from the dialog's button.
        shadowOf(main).clearNextStartedActivities();

        agent.deliver(message("地铁新线开通", "{\"id\":\"101\",\"type\":\"1\"}"));
        // Lets any work the delivery posted to the main looper run before the latest dialog is
        // read.
        idleFor(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("点击查看详情", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(101, news.getIntExtra("news_id", 0));
        // a push with no notice in it is not lost: it becomes a notification
        agent.deliver(message("今日天气", "晴"));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("今日天气", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // cancelAll empties the notification list, so the later size check of 1 counts only the
        // background delivery.
        manager.cancelAll();

        // Pausing and stopping the controller leaves no resumed screen to show a dialog in.
        controller.pause().stop();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED; // the system sees the app in the background
        // The ActivityManager shadow now reports this single process entry with cached importance,
        // so anything asking whether the app is in the foreground sees it as background.
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        agent.deliver(message("暴雪预警", "{\"id\":\"102\",\"type\":\"1\"}"));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification, since the earlier one was cancelled: the news payload was
        // posted as a notification.
        assertEquals(1, shown.size());
        assertEquals("暴雪预警", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
