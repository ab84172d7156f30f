/*
 * Checks application startup under Robolectric, then the stored round trip of the login user and
 * its clearing on logout. These run in one test so that every step shares the started app.
 */
package com.caltemex.liaoshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caltemex.liaoshen.bean.LoginUser;
import com.caltemex.liaoshen.crash.report.email.CrashHandler;
import com.caltemex.liaoshen.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the app process starts through AppContext.onCreate as Robolectric starts the application. */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void startupLoadsPropertiesRegistersPushAndInstallsCrashHandler() {
        AppContext app = AppContext.getInstance();
        assertNotNull(app.getAppProperties());
        assertEquals(18, app.getAppProperties().getFontsize());
        String token = app.getAppProperties().getDeviceToken();
        assertNotNull("push registration saves its token", token);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // a restart reads the stored token and user back
        LoginUser user = (LoginUser) JsonUtils.fromJson(LoginUser.class, "{\"user_id\":\"7\",\"nick_name\":\"小明\"}");
        app.saveLoginUser(user);
        // Reloading replaces the in-memory state with what was stored, so equal values prove that
        // the token and the user were saved.
        app.loadAppProperties();
        app.loadLoginUser();
        assertEquals(token, app.getAppProperties().getDeviceToken());
        assertEquals("7", app.getLoginUserId());
        assertEquals("小明", app.getLoginUser().getNick_name());

        app.logout();
        assertFalse(app.isLoggedIn());
        // Reloading after logout still finds no user, so logout also cleared the stored copy.
        app.loadLoginUser();
        assertNull(app.getLoginUserId());
    }
}
