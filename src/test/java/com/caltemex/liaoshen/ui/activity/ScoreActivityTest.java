/*
 * Checks the score screen reached from the member centre: it must list only the logged-in user's
 * score records, the later one first, and show the user's total score. The server's score records
 * are swapped for three known rows and put back in the finally block, so later tests see the
 * shared data unchanged.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.widget.listview.PullToRefreshList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/** J25: the score records and the total, from the member centre's score box. */
public class ScoreActivityTest extends AppTest {

    @Test
    public void listsTheUsersScoreRecordsAndTotal() throws JSONException {
        JSONObject user = logIn();
        JSONArray saved = server.data().getJSONArray("score_records");
        // Only two of the three rows carry user_id 1, and the list is expected to hold exactly
        // two, so the row of user 2 must be filtered out.
        server.data().put("score_records", new JSONArray()
                .put(new JSONObject().put("user_id", "1").put("title", "每日签到").put("score", 5).put("create_time", "2026-12-01 08:00"))
                .put(new JSONObject().put("user_id", "2").put("title", "分享").put("score", 2).put("create_time", "2026-12-01 09:00"))
                .put(new JSONObject().put("user_id", "1").put("title", "分享").put("score", 2).put("create_time", "2026-12-02 08:00")));
        try {
            ScoreActivity screen = MemberActivityTest.openFromMember(R.id.ll_member_score, ScoreActivity.class);
            ListView list = ((PullToRefreshList) screen.findViewById(R.id.list_refresh_list)).getRefreshView();
            // The list counts its footer among its items, so a count above the footer count means
            // records have arrived.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
            // The list's adapter wraps the record adapter with header and footer views; the
            // wrapped one holds just the records.
            Adapter records = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            assertEquals(2, records.getCount());
            TextView first = (TextView) records.getView(0, null, list).findViewById(R.id.tv_item_list_score_title);
            // The first row is the share record with the later create_time, so records are listed
            // newest first.
            assertEquals("分享", first.getText().toString());
            // The total is checked against the user's score field, not against a sum of the listed
            // rows.
            assertEquals(String.valueOf(user.getInt("score")), screen.totalScoreView.getText().toString());
        } finally {
            server.data().put("score_records", saved);
        }
    }
}
