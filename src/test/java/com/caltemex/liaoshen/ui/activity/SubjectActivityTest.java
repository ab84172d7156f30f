/*
 * Follows a subject from the channel list of menu 2 on the main screen: the subject screen loads
 * its list with a cover header and three items, an item opens its article, and the title bar's
 * share shares the subject. Each step is checked both on screen and by the last request the app
 * sent to the server.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NewsList.NewsBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.sharesdk.framework.ShareSDK;

/** J17: a subject item of a channel list opens the subject: cover, its news, share. */
public class SubjectActivityTest extends AppTest {

    @Test
    public void opensTheSubjectFromItsListItem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView[] channel = new ListView[1];
        // Scans the fragments each round until the one for menu 2 has a view and its list more
        // than four rows.
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getArguments() != null && f.getArguments().getInt("menu_item_id") == 2 && f.getView() != null) {
                    channel[0] = NewsActivityTest.find(f.getView(), ListView.class, 0);
                }
            }
            return channel[0] != null && channel[0].getAdapter() != null && channel[0].getAdapter().getCount() > 4;
        });
        int position = 0;
        // Steps to the first row that is a news item of list type 2, the subject type; rows that
        // are no NewsBean, such as the header, are skipped.
        while (!(channel[0].getItemAtPosition(position) instanceof NewsBean)
                || ((NewsBean) channel[0].getItemAtPosition(position)).getList_type() != 2) position++;
        channel[0].performItemClick(null, position, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SubjectActivity subject = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
        waitFor(() -> subject.listAdapter != null);
        // The one header is the subject's cover; the items hold only the three news.
        assertEquals(1, subject.listView.getHeaderViewsCount());
        assertEquals(3, subject.items.size());
        // The subject list is asked for with menu_id 1.
        assertEquals("1", last("subject/get_list").get("menu_id"));

        // an item opens its article as a subject article
        subject.listView.performItemClick(null, 1, 0);
        // Position 1 is the first item after the cover header; its article is fetched through the
        // subject content call with id 104.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, shadowOf(subject).getNextStartedActivity())
                .setup().get();
        waitFor(() -> news.news != null);
        assertEquals("沈阳冬季冰雪节开幕", news.getNewsTitle());
        assertEquals("104", last("subject/get_content").get("id"));

        // share from the title bar
        ShareSDK.clearShares();
        subject.findViewById(R.id.iv_titlebar_right_image).performClick();
        // The first entry of the share dialog is taken; title and URL belong to the subject, not
        // to the article opened before.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("冰雪季", ShareSDK.getShares().get(0).title);
        assertTrue(ShareSDK.getShares().get(0).url.endsWith("/newslist/1.html"));
    }
}
