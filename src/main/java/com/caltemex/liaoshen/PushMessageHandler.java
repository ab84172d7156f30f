package com.caltemex.liaoshen;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.caltemex.liaoshen.bean.Notice;
import com.caltemex.liaoshen.ui.activity.MyActivity;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.kymjs.kjframe.ui.KJActivityStack;

/**
 * Receives Umeng notification messages. When the app is in the foreground, notice mode is 0 and
 * the top activity is a live MyActivity, it forwards the parsed notice to that activity's handler
 * so the open screen can show it in the app. Otherwise it lets the default Umeng handling post a
 * system notification, built by getNotification. PushUtils.afterNoticeHandled runs after either
 * path.
 */
class PushMessageHandler extends UmengMessageHandler {
    final AppContext appContext;

    PushMessageHandler(AppContext appContext) {
        super();
        this.appContext = appContext;
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage uMessage) {
        if (PushUtils.isAppInForeground(AppContext.getInstance()) && PushUtils.getNoticeMode() == 0) {
            Notice notice = PushUtils.parseNotice(uMessage);
            Activity topActivity = KJActivityStack.create().topActivity();
            // If there is no notice or the top activity isn't a live MyActivity, a system
            // notification is shown instead.
            if (null != notice && null != topActivity && !topActivity.isFinishing() &&
                    topActivity instanceof MyActivity) {
                MyActivity activity = (MyActivity) topActivity;
                // The notice travels as a Serializable in the message bundle under "notice", with
                // what set to MyActivity.WHAT_NOTICE. It is delivered on the thread of the
                // activity's handler.
                Message msg = new Message();
                msg.what = MyActivity.WHAT_NOTICE;
                Bundle bundle = new Bundle();
                bundle.putSerializable("notice", notice);
                msg.setData(bundle);
                activity.handler.sendMessage(msg);
            } else {
                super.dealWithNotificationMessage(context, uMessage);
            }
        } else {
            super.dealWithNotificationMessage(context, uMessage);
        }

        // Runs after both paths.
        PushUtils.afterNoticeHandled();
    }

    @Override
    public Notification getNotification(Context context, UMessage uMessage) {
        // Builds the system notification from the message's title, text and ticker. Auto-cancel
        // removes the notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(uMessage.title).setContentText(uMessage.text)
                .setTicker(uMessage.ticker).setAutoCancel(true);

        return builder.build();
    }
}
