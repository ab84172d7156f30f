/*
 * Exercises the main screen as first opened: tabs loaded from the server, the upgrade prompt, both
 * drawers, the single open report with a location, and back-key handling. The setup raises the
 * server's version code only while the screen starts, so the upgrade check finds a newer build,
 * and waits for the dialog before restoring it. Drawer slides need frames to finish, which settle
 * supplies by drawing the window.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** J4: the main screen as the start screen or the ad splash opens it. */
public class MainActivityTest extends AppTest {

    private MainActivity main;
    private DrawerLayout drawer;
    /**
     * Number of open reports already on the shared server before this screen starts, so the test
     * can expect exactly one more.
     */
    private int opensBefore;

    @Before
    public void openMain() throws Exception {
        // The location permissions are granted before the screen starts so it can get a fix and
        // send lat with the open report.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The raised version code makes the update check offer an upgrade; the finally block sets
        // it back even if the build fails, so other tests see no upgrade.
        server.data().getJSONObject("upgrade").put("version_code", 30617);
        opensBefore = server.requests("access/open").size();
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waiting for the dialog ensures the check has read the raised value before it is
            // restored.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            server.data().getJSONObject("upgrade").put("version_code", 30616);
        }
        drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout_main);
    }

    /** Lets a drawer's slide run to its end: the host draws no frames by itself, so the test draws the screen. */
    private void settle() {
        idleFor(1000);
        View root = main.getWindow().getDecorView();
        // The bitmap matches the decor view's size; Bitmap.createBitmap throws on a zero width or
        // height, so the window must already be laid out.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        idleFor(100);
    }

    @Test
    public void showsTabsTogglesDrawersChecksUpdateAndReportsTheOpenOnce() {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.pager_tabstrip);
        // Tabs come from the server, so their count is polled.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("要闻", tabs.getTabAt(0).getText());
        assertEquals("视频", tabs.getTabAt(2).getText());

        assertEquals("发现新版本 3.6.16", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("android", server.requests("upgrade").get(0).params.get("platform"));

        main.leftImage.performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // Opening the right drawer while the left is open leaves only the right one open; a second
        // tap on the same image closes it.
        main.rightImage.performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        main.rightImage.performClick();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        // After the first report, three seconds of further location fixes must not trigger
        // another, so exactly one report is sent.
        waitFor(() -> server.requests("access/open").size() > opensBefore);
        idleFor(3000); // the location stand-in goes on sending a fix a second
        assertEquals(opensBefore + 1, server.requests("access/open").size());
        assertNotNull(server.requests("access/open").get(opensBefore).params.get("lat"));
    }

    /**
     * Sends back as a key-down and returns whether the screen consumed it.
     */
    private boolean back() {
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backClosesAnOpenDrawerThenASecondBackWithinTwoSecondsExits() {
        main.leftImage.performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // The first back is consumed by closing the drawer and does not count toward exiting.
        assertTrue(back());
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(main.isFinishing());

        back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 2500 ms is past the two-second window, so the next back counts as a new first press; the
        // one after, 500 ms later, falls inside the window, finishes the screen and kills the
        // process.
        idleFor(2500);
        back(); // too late: asks again
        assertFalse(main.isFinishing());
        idleFor(500);
        back();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
