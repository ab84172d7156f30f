package com.caltemex.liaoshen;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.caltemex.liaoshen.bean.Notice;
import com.caltemex.liaoshen.ui.activity.MyActivity;
import com.caltemex.liaoshen.utils.JsonUtils;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helpers for incoming push messages.
 */
class PushUtils {

    /** Notice mode 0: while the app is in the foreground, a push is shown in the app itself. */
    static final int NOTICE_MODE_IN_APP = 0;

    /**
     * The notice a push carries: its custom payload (a JSON object) and its extra pairs give id
     * and type (an extra pair wins over the same key in the payload); title and text come from
     * the message when the payload has none. Null when the message has neither payload nor extras.
     */
    static Notice parseNotice(UMessage message) {
        if (message == null) {
            return null;
        }
        JSONObject fields = new JSONObject();
        try {
            if (!org.kymjs.kjframe.c.h.a((CharSequence) message.custom)) {
                try {
                    JSONObject custom = new JSONObject(message.custom);
                    Iterator<String> keys = custom.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!custom.isNull(key)) {
                            fields.put(key, String.valueOf(custom.get(key)));
                        }
                    }
                } catch (Exception e) {
                    org.kymjs.kjframe.c.f.a("push custom is not JSON: " + message.custom);
                }
            }
            if (message.extra != null) {
                for (Map.Entry<String, String> entry : message.extra.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        fields.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (fields.length() == 0) {
                return null;
            }
            if (!fields.has("title") && message.title != null) {
                fields.put("title", message.title);
            }
            if (!fields.has("text") && message.text != null) {
                fields.put("text", message.text);
            }
        } catch (Exception e) {
            return null;
        }
        return JsonUtils.parse(Notice.class, fields.toString());
    }

    /**
     * True while one of the app's screens is in front: the top screen of the activity stack is
     * resumed, or the system lists the app's process as the foreground one.
     */
    static boolean isAppInForeground(Context context) {
        Activity top = org.kymjs.kjframe.ui.f.a().c();
        if (top instanceof MyActivity && !top.isFinishing()
                && ((MyActivity) top).activityState == MyActivity.STATE_RESUME) {
            return true;
        }
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (context.getPackageName().equals(process.processName)) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    static int getNoticeMode() {
        return NOTICE_MODE_IN_APP;
    }

    /**
     * Tells the app's screens that a notice arrived.
     */
    static void afterNoticeHandled() {
        AppContext app = AppContext.getInstance();
        if (app == null) {
            return;
        }
        Intent intent = new Intent(AppConstants.RECEIVE_NOTICE_ACTION);
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
    }
}
