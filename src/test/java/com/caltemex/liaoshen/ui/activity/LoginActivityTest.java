/*
 * Covers login as a guest meets it: a tap on the gated favourites row starts LoginActivity, the
 * form is filled and submitted against the test server, and on success the screen that asked is
 * started after a delay. The helpers are shared with other tests, which reach login the same way
 * and log in with their own credentials.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J19: a guest taps a login-gated item, logs in, and the screen that asked opens. */
public class LoginActivityTest extends AppTest {

    /** A guest taps the login-gated favourites in the right drawer. */
    static LoginActivity openLoginFromRightDrawer() {
        // A fresh main screen with no session makes the favourites row gated, so it starts
        // LoginActivity; openFrom builds that screen from the started intent.
        return openFrom(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.rl_main_item_favorite,
                LoginActivity.class);
    }

    /**
     * Waiting until the loading bar hides marks the reply as handled, on success and failure
     * alike, so callers can assert right away.
     */
    static void logIn(LoginActivity login, String name, String password) {
        login.usernameInput.setText(name);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
        waitFor(() -> login.loadingBar.getVisibility() != View.VISIBLE);
    }

    @Test
    public void logsInAndOpensTheScreenThatAsked() {
        LoginActivity login = openLoginFromRightDrawer();
        logIn(login, "lswb", "123456");
        assertEquals("1", AppContext.getInstance().getLoginUserId());
        assertEquals("沈阳读者", AppContext.getInstance().getLoginUser().getNick_name());
        // The screen waits DEFAULT_DELAY_MS before starting the pending screen and finishing, so
        // the intent only exists after this idle.
        idleFor(LoginActivity.DEFAULT_DELAY_MS);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FavortiteActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusesAWrongPasswordAndAnEmptyField() {
        LoginActivity login = openLoginFromRightDrawer();
        // A mobile number is accepted as the user name; only the wrong password is refused.
        logIn(login, "13800000001", "654321");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppContext.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());

        // Counting before the empty submission proves the empty-name check stops it locally, with
        // no request sent.
        int sent = server.requests("user/login").size();
        login.usernameInput.setText("");
        login.loginButton.performClick();
        assertEquals("请输入邮箱/用户名", login.usernameInput.getError().toString());
        assertEquals(sent, server.requests("user/login").size());
    }
}
