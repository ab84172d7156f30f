/*
 * Changes the password from the member centre against the test server: a wrong old password is
 * refused and the stored password stays, the right one stores the new password and closes the
 * screen after DEFAULT_DELAY. The finally block puts the seeded password back, because logIn in
 * other tests depends on it.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J22: change the password from the member centre; the server checks the old one. */
public class PasswordActivityTest extends AppTest {

    /**
     * The new value goes into both the new and confirm fields, so only the server's old-password
     * check can fail; waiting for the loading bar to hide marks the reply handled.
     */
    static void save(PasswordActivity screen, String old, String next) {
        screen.oldPasswordInput.setText(old);
        screen.newPasswordInput.setText(next);
        screen.confirmPasswordInput.setText(next);
        screen.savePasswordButton.performClick();
        waitFor(() -> screen.loadingBar.getVisibility() != View.VISIBLE);
    }

    @Test
    public void changesThePasswordOnlyWithTheRightOldOne() throws JSONException {
        JSONObject user = logIn();
        PasswordActivity screen = MemberActivityTest.openFromMember(R.id.tvp_member_chgpass, PasswordActivity.class);
        try {
            // With the wrong old password the server refuses and the stored password is untouched.
            save(screen, "000000", "abcdef");
            assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
            assertEquals("123456", user.getString("password"));

            save(screen, "123456", "abcdef");
            assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals("abcdef", user.getString("password"));
            // After success the screen stays open until DEFAULT_DELAY has passed.
            assertFalse(screen.isFinishing());
            idleFor(PasswordActivity.DEFAULT_DELAY);
            assertTrue(screen.isFinishing());
        } finally {
            user.put("password", "123456");
        }
    }
}
