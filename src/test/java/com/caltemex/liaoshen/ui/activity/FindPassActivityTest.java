/*
 * Walks the password reset from the login screen: the reset screen is built from the intent the
 * link started, it asks for an SMS code, reads that code through RegisterActivityTest.smsCode once
 * the server has issued it, and saves a new password. The finally block writes the seeded password
 * back into the server's user data, so later tests that log in with it still pass.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.AppTest;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J21: reset the password with an SMS code from the login screen; the new password logs in. */
public class FindPassActivityTest extends AppTest {

    @Test
    public void resetsThePasswordWithTheSmsCode() throws JSONException {
        LoginActivity login = LoginActivityTest.openLoginFromRightDrawer();
        login.findPassText.performClick();
        FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        try {
            find.mobileInput.setText("13800000001");
            find.sendCodeButton.performClick();
            // The code is polled because the send request completes asynchronously; until then
            // smsCode returns null.
            waitFor(() -> RegisterActivityTest.smsCode("13800000001") != null);
            find.codeInput.setText(RegisterActivityTest.smsCode("13800000001"));
            find.passwordInput.setText("new-pass");
            find.passwordConfirmInput.setText("new-pass");
            find.saveButton.performClick();
            waitFor(() -> find.loadingBar.getVisibility() != View.VISIBLE);
            // A successful reset leaves user 1 logged in; the screen finishes only after a delay,
            // hence the 500 ms idle.
            assertEquals("1", AppContext.getInstance().getLoginUserId());
            idleFor(500);
            assertTrue(find.isFinishing());

            // Logging out and back in with the new password proves the server stored it.
            AppContext.getInstance().logout();
            LoginActivityTest.logIn(login, "lswb", "new-pass");
            assertEquals("1", AppContext.getInstance().getLoginUserId());
        } finally {
            server.data().getJSONArray("users").getJSONObject(0).put("password", "123456");
        }
    }
}
