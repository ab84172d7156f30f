/*
 * Adds 15 comments to article 109 on the server, opens the comments screen through the article
 * bridge's openComment, and checks listing, liking and posting. The list has header and footer
 * rows, so data unwraps the adapter and indexes comments only. The first comment added comes last,
 * at index 14. After a new comment is posted the list reloads from the top, and the footer loads
 * the next page. There the oldest comment, already liked, reappears with its like kept.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.adapter.NewsReviewAdapter;
import com.caltemex.liaoshen.bean.NewsReviewList.NewsReviewBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J12: the comments screen, opened from the article page. */
public class CommentActivityTest extends AppTest {

    /** The list's own adapter, without its header and footer rows. */
    static ListAdapter data(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list without headers or footers keeps its plain adapter, which is returned as is.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static NewsReviewBean item(ListView list, int i) {
        return (NewsReviewBean) data(list).getItem(i);
    }

    @Test
    public void listsLikesPostsAndLoadsOnAfterTheNewComment() throws Exception {
        // Adds comments with ids 2001 to 2015, "评论1" to "评论15", to the server's shared reviews
        // array.
        for (int i = 1; i <= 15; i++) {
            server.data().getJSONArray("reviews").put(new JSONObject().put("id", 2000 + i).put("news_id", 109)
                    .put("type", 1).put("review_content", "评论" + i));
        }
        logIn();
        NewsActivity news = openArticle(109);
        callBridge(news.webView, "openComment");
        Intent intent = shadowOf(news).getNextStartedActivity();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ListView list = NewsActivityTest.find(comments.findViewById(R.id.fl_comment_list_fragment), ListView.class, 0);
        waitFor(() -> list.getAdapter() != null && data(list).getCount() == 15);
        assertEquals("评论1", item(list, 14).getReview_content());
        // All 15 fit on page 1, so the footer already shows the everything-loaded text.
        assertEquals("1", last("review/get_reviews").get("page"));
        assertEquals("已经全部加载完毕", footerText(list));

        // like the oldest comment
        NewsReviewBean oldest = item(list, 14);
        // Builds that row's view fresh and clicks its like button; the bean is the same object the
        // list holds, so its like status changes in place.
        data(list).getView(14, null, list).findViewById(R.id.tvp_comment_like).performClick();
        waitFor(() -> oldest.getLike().getStatus() == 1);
        assertEquals(1, oldest.getLike().getCount());
        // A like on a comment goes out with type 3.
        assertEquals("3", last("like").get("type"));
        // an adapter given only its list takes the list's screen, and likes through it
        ListView other = new ListView(comments);
        NewsReviewBean next = item(list, 13);
        // A mutable ArrayList is passed, and the row is built from this new adapter, not from the
        // list's own.
        new NewsReviewAdapter(other, new java.util.ArrayList<>(java.util.List.of(next))).getView(0, null, other)
                .findViewById(R.id.tvp_comment_like).performClick();
        waitFor(() -> next.getLike().getStatus() == 1);

        // post one: the list reloads with it on top, and loads on to the oldest
        comments.findViewById(R.id.et_review_content).performClick();
        NewsActivityTest.sendComment("地铁好快");
        waitFor(() -> data(list).getCount() > 0 && "地铁好快".equals(item(list, 0).getReview_content()));
        footer(list).performClick();
        // 16 rows: the 15 seeded comments plus the new one, with the oldest now at index 15.
        waitFor(() -> data(list).getCount() == 16);
        assertEquals(1, item(list, 15).getLike().getStatus());
    }
}
