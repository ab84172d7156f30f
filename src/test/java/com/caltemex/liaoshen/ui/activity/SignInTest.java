/*
 * Covers the daily sign-in in the main screen's right drawer. A guest tapping sign-in is sent to
 * the login screen with request code 5; once login returns RESULT_OK the main screen carries on
 * with the sign-in, adding 5 to the user's score and one score record. A second tap the same day
 * is refused without touching the score, and main screens built later read the signed-in state
 * afresh. The score records and the user's score are restored in finally.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J37: the daily sign-in in the right drawer; a guest logs in first and the sign-in goes on. */
public class SignInTest extends AppTest {

    /** The title bar's button opens the right drawer; the host draws no frames, so its slide is ended here. */
    static void openRight(MainActivity main) {
        main.onRightClick();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout_main)).openDrawer(Gravity.RIGHT, false);
    }

    @Test
    public void guestLogsInThenSignsInOnceADay() throws Exception {
        JSONObject user = server.data().getJSONArray("users").getJSONObject(0);
        JSONArray saved = server.data().getJSONArray("score_records");
        // Empty score records make the one-record check below exact.
        server.data().put("score_records", new JSONArray());
        // The starting score, so the bonus can be checked as score + 5 and restored afterwards.
        int score = user.getInt("score");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            openRight(main);
            TextView sign = (TextView) main.findViewById(R.id.tv_user_sign);
            assertEquals("点击签到", sign.getText().toString());

            sign.performClick();
            ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
            // Request code 5 is how the main screen knows, on the result, that the login was asked
            // for by the sign-in.
            assertEquals(5, asked.requestCode);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
            LoginActivityTest.logIn(login, "lswb", "123456");
            // Waits out the login screen's delay before it sets its result and finishes.
            idleFor(LoginActivity.DEFAULT_DELAY_MS);
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

            // Feeding RESULT_OK back under the same intent is what resumes the sign-in.
            shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
            waitFor(() -> sign.getText().toString().equals("已签到"));
            // The server changes this user object in place, so its score can be read here
            // directly.
            assertEquals(score + 5, user.getInt("score"));

            sign.performClick();
            waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(score + 5, user.getInt("score"));
            // The refused second tap leaves exactly one score record.
            assertEquals(1, server.data().getJSONArray("score_records").length());

            MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
            openRight(later);
            TextView status = (TextView) later.findViewById(R.id.tv_user_sign);
            // A fresh main screen shows the signed-in state from its own request, not from the
            // first screen.
            waitFor(() -> status.getText().toString().equals("已签到"));
            // the main screen built once more (e.g. turned) wires its own sign-in, drawer closed
            TextView again = (TextView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tv_user_sign);
            waitFor(() -> again.getText().toString().equals("已签到"));
        } finally {
            server.data().put("score_records", saved);
            user.put("score", score);
        }
    }
}
