/*
 * Turns an incoming push message into a Notice and tells the app's screens about it. parseNotice
 * merges the push's custom JSON payload with the message's own title and text. isAppInForeground
 * checks the top of the kjframe activity stack for a resumed MyActivity, and getNoticeMode always
 * answers 0. afterNoticeHandled sends a broadcast that only this app's package receives.
 */
package com.caltemex.liaoshen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.caltemex.liaoshen.bean.Notice;
import com.caltemex.liaoshen.ui.activity.MyActivity;
import com.caltemex.liaoshen.utils.JsonUtils;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Helpers for incoming push messages.
 */
class PushUtils {

    /**
     * The notice a push carries: its custom payload (a JSON object) gives id and type; title and
     * text come from the message when the payload has none. Null when the payload is no JSON object.
     */
    static Notice parseNotice(UMessage message) {
        try {
            // Text that is not a JSON object throws here, and the catch turns that into a null
            // notice.
            JSONObject fields = new JSONObject(message.custom);
            // Payload fields win; the message only fills gaps, so a payload that carries its own
            // title keeps it.
            if (!fields.has("title")) {
                fields.put("title", message.title);
            }
            if (!fields.has("text")) {
                fields.put("text", message.text);
            }
            // The merged object is printed back to a string because JsonUtils maps a JSON text
            // onto Notice.
            return JsonUtils.parse(Notice.class, fields.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True while one of the app's screens is in front: the top screen of the activity stack is
     * resumed (context is not needed).
     */
    static boolean isAppInForeground(Context context) {
        Activity top = org.kymjs.kjframe.ui.KJActivityStack.create().topActivity();
        // A top screen that is not a MyActivity counts as background, and so does a null top,
        // because null fails the instanceof test.
        return top instanceof MyActivity && ((MyActivity) top).activityState == MyActivity.STATE_RESUME;
    }

    /** Notice mode 0: while the app is in the foreground, a push is shown in the app itself. */
    static int getNoticeMode() {
        return 0;
    }

    /**
     * Tells the app's screens that a notice arrived.
     */
    static void afterNoticeHandled() {
        AppContext app = AppContext.getInstance();
        Intent intent = new Intent(AppConstants.RECEIVE_NOTICE_ACTION);
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
    }
}
