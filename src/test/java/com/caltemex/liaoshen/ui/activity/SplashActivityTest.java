/*
 * Checks the ad splash that the start screen opens for a logged-in user when the server has an ad.
 * Setup runs the real start screen to get the splash intent, puts the ad image in the loader's
 * cache, then builds the splash from that intent and waits for its skip button. The tests cover
 * the countdown, a tap on the ad opening the browser and then the main screen, and skip opening
 * only the main screen.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.utils.ImageCacheHolder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J3: the ad splash the start screen opens when the server has an ad. */
public class SplashActivityTest extends AppTest {

    private SplashActivity splash;

    @Before
    public void openTheAdSplash() {
        // A logged-in user: the splash goes on through the login-gated start of the main screen.
        logIn();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // splashData is set once the ad answer is in; 3 s then lets the start screen's wait end
        // and start the splash.
        waitFor(() -> start.splashData != null);
        idleFor(3000);
        Intent next = shadowOf(start).getNextStartedActivity();
        // the ad image at hand first: the host ends the 1.5 s waiting animation at once, a device does not
        ImageView loaded = new ImageView(start);
        ImageCacheHolder.getImageLoader().display(loaded, start.splashData.getImg());
        // A drawable on this throwaway view shows the image is in the loader's cache, so the
        // splash can show it at once.
        waitFor(() -> loaded.getDrawable() != null);
        splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        waitFor(() -> splash.skipButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void countsDownAndTheAdOpensItsLinkThenTheMainScreen() {
        long left = splash.countdownMillis / 1000; // 3, or 2 if a tick ran while the screen was built
        assertEquals("跳过 " + left, splash.skipButton.getText().toString());
        // One second takes the label down by one.
        idleFor(1000);
        assertEquals("跳过 " + (left - 1), splash.skipButton.getText().toString());
        splash.adImage.performClick();
        Intent browser = shadowOf(splash).getNextStartedActivity(); // the last started first
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://m.newsapp.example/ad/winter.html", browser.getStringExtra("browser_url"));
        // The main screen was started before the browser, so it comes out second.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipGoesToTheMainScreenAlone() {
        splash.skipButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Skip started nothing besides the main screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        // Five seconds, past any countdown, still start nothing more, so skipping also stops the
        // countdown from opening the main screen again.
        idleFor(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
