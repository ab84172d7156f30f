// Stand-in for the push SDK's message handler, written from the app's calls; not the real SDK.
// PushAgent hands every delivered message to dealWithNotificationMessage.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    private static int nextNotificationId = 1;

    /**
     * Shows the message as the system notification getNotification builds.
     */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(nextNotificationId++, getNotification(context, msg));
    }

    /**
     * The app's handler overrides this to build the notification.
     */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
