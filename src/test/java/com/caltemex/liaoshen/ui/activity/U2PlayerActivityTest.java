/*
 * Checks the VR player that a page opens through its bridge: it plays the given video, toggles and
 * auto-hides its toolbar, turns to landscape from the full screen button, and closes in two steps.
 * The ActivityController is kept so configuration changes can be applied to the same activity.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** J15: the page opens the VR player. */
public class U2PlayerActivityTest extends AppTest {

    @Test
    public void playsWithControllerRotationAndClose() throws Exception {
        NewsActivity news = openArticle(101);
        callBridge(news.getWebView(), "open3DPlayer", "http://video.newsapp.example/vr/snow.mp4");
        Intent intent = shadowOf(news).getNextStartedActivity();
        assertEquals("http://video.newsapp.example/vr/snow.mp4", intent.getStringExtra("video_url"));
        ActivityController<U2PlayerActivity> controller = Robolectric.buildActivity(U2PlayerActivity.class, intent).setup();
        U2PlayerActivity player = controller.get();
        // After two seconds of idle time the position must have moved at least 2000 ms with the
        // buffer indicator hidden.
        waitFor(() -> player.player.isPlaying());
        idleFor(2000);
        assertTrue(player.getCurrentPosition() >= 2000);
        assertFalse(player.bufferVisible);

        View toolbar = player.findViewById(R.id.activity_rlToolbar);
        View playView = player.findViewById(R.id.activity_rlPlayView);
        // A tap hides the toolbar, a second shows it, and it hides itself within three seconds.
        playView.performClick();
        assertEquals(View.GONE, toolbar.getVisibility());
        playView.performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        idleFor(3000);
        assertEquals(View.GONE, toolbar.getVisibility());

        ((View) ReflectionHelpers.getField(player.toolbarController, "fullScreenButton")).performClick();
        // The full screen button is private in the toolbar controller, so it is reached by field
        // name; it asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // Asking for landscape changes no configuration on the host, so the landscape change is
        // applied by hand and orientationMode follows it.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.orientationMode);

        View close = player.findViewById(R.id.activity_imgBack);
        // In landscape, close only asks for portrait and the activity stays.
        close.performClick();
        assertFalse(player.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // Back in portrait, close finishes the player and releases it to null.
        close.performClick();
        assertTrue(player.isFinishing());
        assertNull(player.player);
    }
}
