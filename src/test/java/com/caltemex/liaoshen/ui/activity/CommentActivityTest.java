package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NewsReviewList.NewsReviewBean;
import com.caltemex.liaoshen.webview.NewsAJI;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J12: the comments screen, opened from the article page. */
public class CommentActivityTest extends AppTest {

    /** The list's own adapter, without its header and footer rows. */
    static ListAdapter data(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static NewsReviewBean item(ListView list, int i) {
        return (NewsReviewBean) data(list).getItem(i);
    }

    @Test
    public void listsLikesAndPostsComments() {
        logIn();
        NewsActivity news = openArticle(101);
        NewsAJI.openComment(news.webView);
        Intent intent = shadowOf(news).getNextStartedActivity();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ListView list = NewsActivityTest.find(comments.findViewById(R.id.fl_comment_list_fragment), ListView.class, 0);
        waitFor(() -> list.getAdapter() != null && data(list).getCount() > 0);
        int count = data(list).getCount();
        assertEquals("新线开通，出行方便多了", item(list, count - 1).getReview_content());
        assertEquals("1", last("review/get_reviews").get("page"));

        // like the oldest comment
        NewsReviewBean oldest = item(list, count - 1);
        int likes = oldest.getLike().getCount();
        data(list).getView(count - 1, null, list).findViewById(R.id.tvp_comment_like).performClick();
        waitFor(() -> oldest.getLike().getStatus() == 1);
        assertEquals(likes + 1, oldest.getLike().getCount());
        assertEquals("3", last("like").get("type"));

        // post one: the list reloads with it on top
        comments.findViewById(R.id.et_review_content).performClick();
        NewsActivityTest.sendComment("地铁好快");
        waitFor(() -> data(list).getCount() == count + 1);
        assertEquals("地铁好快", item(list, 0).getReview_content());
        assertEquals(1, item(list, count).getLike().getStatus());
    }
}
