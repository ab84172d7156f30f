/*
 * Checks the launcher's start screen: it stores the menus in preferences and the ad in splashData,
 * reports the app open with a location, and after its wait opens the ad splash. With the ad
 * switched off on the server it goes straight to the main screen and keeps no splash data.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.caltemex.liaoshen.AppTest;

import org.junit.Test;
import org.kymjs.kjframe.utils.PreferenceHelper;
import org.robolectric.Robolectric;

/** J2: the launcher's start screen. */
public class StartActivityTest extends AppTest {

    @Test
    public void fetchesMenusAndAdThenOpensTheAdSplash() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Both fetches must be in before the 3 s wait is idled away.
        waitFor(() -> start.splashData != null && PreferenceHelper.readString(start, "menu_file", "menu_string") != null);
        idleFor(3000);
        // The open report can still be in flight after the wait, so it is waited for on its own.
        waitFor(() -> !server.requests("access/open").isEmpty());

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The ad is passed to the splash as a string extra.
        assertTrue(next.getStringExtra("splash_data").contains("winter.html"));
        assertTrue(PreferenceHelper.readString(start, "menu_file", "menu_string").contains("要闻"));
        assertNotNull(last("access/open").get("lat"));
    }

    @Test
    public void withoutAdGoesStraightToTheMainScreen() throws Exception {
        // Status 0 switches the ad off; it is put back to 1 in finally so other tests get the ad.
        server.data().getJSONObject("start_screen").put("status", "0");
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            Intent[] next = new Intent[1];
            waitFor(() -> {
                // Idles in 100 ms steps until the start screen starts something, keeping the
                // intent in a one-slot array the lambda can write.
                idleFor(100);
                return (next[0] = shadowOf(start).getNextStartedActivity()) != null;
            });
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
            assertNull(start.splashData);
        } finally {
            server.data().getJSONObject("start_screen").put("status", "1");
        }
    }
}
