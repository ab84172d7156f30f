/*
 * Opens the member centre from the main screen's user row and checks the level, score and card
 * number the server returns, the logout dialog, and the unbound-card state. The helpers are shared
 * by the password and profile tests, which reach their screens through a row of this one; callers
 * log in before opening it.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** J23: the member centre from the right drawer's user row: level, score, card; log out. */
public class MemberActivityTest extends AppTest {

    /**
     * Built from a fresh main screen; the user row leads here only with a session, so callers log
     * in first.
     */
    static MemberActivity openMember() {
        return openFrom(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.ll_main_item_user_info,
                MemberActivity.class);
    }

    /** Taps a row of the member centre and builds the screen it starts. */
    static <T extends Activity> T openFromMember(int row, Class<T> cls) {
        return openFrom(openMember(), row, cls);
    }

    @Test
    public void showsLevelScoreAndCardThenLogsOutThroughTheDialog() throws JSONException {
        JSONObject user = logIn();
        MemberActivity member = openMember();
        // Shows "--" until the member data arrives, so the test waits for it to change before
        // reading the fields.
        waitFor(() -> !member.cardNoText.getText().toString().equals("--"));
        assertEquals("2", member.levelText.getText().toString());
        assertEquals(String.valueOf(user.getInt("score")), member.scoreText.getText().toString());
        assertEquals("LS0001", member.cardNoText.getText().toString());

        member.findViewById(R.id.tvp_member_logout).performClick();
        // The positive button of the confirm dialog carries out the logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !AppContext.getInstance().isLoggedIn());
        assertTrue(member.isFinishing());
    }

    @Test
    public void withoutACardShowsTheBindPromptThatOpensTheMemberInfo() throws JSONException {
        JSONObject user = logIn();
        // logIn returns the server's own user record, so clearing the card here changes what the
        // screen receives; the finally block restores it.
        user.put("card_number", "");
        try {
            MemberActivity member = openMember();
            waitFor(() -> member.bindText.getVisibility() == View.VISIBLE);
            assertEquals("未激活", member.cardNoText.getText().toString());
            assertEquals("--", member.levelText.getText().toString());
            // The bind prompt must lead to the member info screen.
            openFrom(member, R.id.tvp_member_bind, ProfileActivity.class);
        } finally {
            user.put("card_number", "LS0001");
        }
    }
}
