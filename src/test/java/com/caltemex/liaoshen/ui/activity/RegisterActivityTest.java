/*
 * Drives registration end to end: a guest on the login screen taps register, the register screen
 * sends an SMS code and counts down the wait before another can be sent, a wrong code is refused,
 * and the right code logs the user in. The login screen then passes control on to the favourites
 * screen and closes. smsCode reads the code the app is expected to accept straight from the
 * server's shared data, so the test never fixes it in advance.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J20: register from the login screen with the SMS code, then back to what asked for the login. */
public class RegisterActivityTest extends AppTest {

    /** The code the stand-in's SMS gateway sent to this mobile. */
    static String smsCode(String mobile) {
        // optString is given null as its fallback, so a mobile with no code sent gives null and
        // the test fails at the first use of the code.
        return server.data().optJSONObject("sms_codes").optString(mobile, null);
    }

    @Test
    public void registersWithTheSmsCodeAndLogsIn() {
        LoginActivity login = LoginActivityTest.openLoginFromRightDrawer();
        login.registerButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // Request code 1 is what the login screen matches when the result comes back; the register
        // screen is built from the very intent it asked for.
        assertEquals(1, asked.requestCode);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, asked.intent).setup().get();

        register.mobileInput.setText("13900000020");
        register.sendCodeButton.performClick();
        waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // One second after the send, the button label has gone from 60 to 59 seconds; 60 more
        // seconds take it past zero and back to its send label.
        idleFor(1000);
        assertEquals("等待59秒", register.sendCodeButton.getText().toString());
        idleFor(60000);
        assertEquals("发送验证码", register.sendCodeButton.getText().toString());

        String code = smsCode("13900000020");
        // Types a six-digit code sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        register.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        register.passwordInput.setText("abc123");
        register.submitButton.performClick();
        // The loading layout hiding marks the end of the submit request, whatever its result.
        waitFor(() -> register.loadingLayout.getVisibility() != View.VISIBLE);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppContext.getInstance().isLoggedIn());

        register.codeInput.setText(code);
        register.submitButton.performClick();
        waitFor(() -> register.loadingLayout.getVisibility() != View.VISIBLE);
        assertEquals("13900000020", AppContext.getInstance().getLoginUser().getMobile());
        // Half a second lets the screen's delayed finish run before its result is checked.
        idleFor(500);
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // Hands RESULT_OK back to the login screen under the same intent, which makes it open the
        // favourites screen and finish.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FavortiteActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
