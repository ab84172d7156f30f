/*
 * Handles a tap on a push notification. It first lets the Umeng default launch the app, then
 * parses the message into a Notice and, when the notice has an id, opens a subject, news or
 * browser screen.
 */
package com.caltemex.liaoshen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.caltemex.liaoshen.bean.Notice;
import com.caltemex.liaoshen.ui.activity.BrowserActivity;
import com.caltemex.liaoshen.ui.activity.NewsActivity;
import com.caltemex.liaoshen.ui.activity.SubjectActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.http.HttpParams;

class PushClickHandler extends UmengNotificationClickHandler {
    final AppContext appContext;

    PushClickHandler(AppContext appContext) {
        super();
        this.appContext = appContext;
    }

    @Override
    public void launchApp(Context context, UMessage uMessage) {
        super.launchApp(context, uMessage);
        Notice notice = PushUtils.parseNotice(uMessage);
        if (null != notice && !StringUtils.isEmpty(notice.getId())) {
            HttpParams params = new HttpParams();
            params.put("news_id", notice.getId());
            String imei = AppContext.getInstance().getUniqueDeviceId();
            if (!StringUtils.isEmpty(imei)) {
                params.put("imei", imei);
            }

            if (!StringUtils.isEmpty(notice.getType())) {
                params.put("type", notice.getType());
            }

            Intent intent = new Intent();
            // Needed because the context given to the click handler need not be an Activity, and
            // starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // A numeric id opens an in-app screen, and any other id is treated as a page URL. For
            // example, id "57" with type "2" opens SubjectActivity with subject_id 57. Id "57"
            // with type "1" opens NewsActivity with news_id 57. Id "0" with type "2" also goes to
            // NewsActivity, because the id is not positive.
            if (StringUtils.isNumber(notice.getId())) {
                // Type 2 with a positive id opens a subject, and anything else, a missing or
                // non-numeric type included, opens news with news_type 1.
                if (StringUtils.isNumber(notice.getType()) && Integer.valueOf(notice.getType()).intValue() == 2
                        && Integer.valueOf(notice.getId()).intValue() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("subject_id",
                            Integer.valueOf(notice.getId()).intValue());
                    intent.putExtras(bundle);
                    intent.setClass(context, SubjectActivity.class);
                    context.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("news_id", Integer.valueOf(notice.getId()));
                    bundle.putInt("news_type", 1);
                    intent.putExtras(bundle);
                    intent.setClass(context, NewsActivity.class);
                    context.startActivity(intent);
                }
            } else {
                // The browser screen gets an empty title and uses the notice id itself as the URL
                // to load.
                intent.putExtra("browser_title", "");
                intent.putExtra("browser_url", notice.getId());
                intent.setClass(context, BrowserActivity.class);
                context.startActivity(intent);
            }
        }
    }

}
