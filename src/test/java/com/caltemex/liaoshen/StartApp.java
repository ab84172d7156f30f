/*
 * Runs as a JUnit test but walks through the app from launch. Starting at StartActivity, it
 * repeatedly waits for the current screen to start another, builds that screen and prints its
 * name, until MainActivity is reached. On LoginActivity it types in the server's first user and
 * taps login, so the walk can go on. It then waits for the main tabs and the first tab's news list
 * and prints the tab titles and the news titles. Location permissions are granted up front.
 */
package com.caltemex.liaoshen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltemex.liaoshen.bean.NewsList;
import com.caltemex.liaoshen.ui.activity.LoginActivity;
import com.caltemex.liaoshen.ui.activity.MainActivity;
import com.caltemex.liaoshen.ui.activity.StartActivity;
import com.caltemex.liaoshen.ui.fragment.MainItemFragment;
import com.caltemex.liaoshen.widget.listview.PullToRefreshList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README, "Start"), not a test: the launcher run from nothing stored on to the main screen,
 * printing each screen and what the main screen shows; on the login screen it types the seed's user 1 in.
 */
public class StartApp extends AppTest {

    @Test
    public void run() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        System.out.println("stand-in API server: " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        while (!(screen instanceof MainActivity)) {
            Intent next = null;
            // Up to 300 rounds, each sleeping 10 ms of wall time and advancing the looper clock by
            // 100 ms. That is about 3 seconds of real time and 30 seconds of looper time, so
            // splash timers and network answers get a chance to fire.
            for (int i = 0; next == null && i < 300; i++) {
                Thread.sleep(10);
                idleFor(100);
                next = shadowOf(screen).getNextStartedActivity();
            }
            // If no next screen appeared in all those rounds, the walk fails with the name of the
            // screen it got stuck on.
            if (next == null) throw new AssertionError("stuck on " + screen.getClass().getSimpleName());
            // The started intent names its class; asSubclass checks that it is an Activity before
            // it is built.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("screen: " + cls.getSimpleName());
            if (screen instanceof LoginActivity) {
                JSONObject user = server.data().getJSONArray("users").getJSONObject(0);
                ((EditText) screen.findViewById(R.id.et_username_login)).setText(user.getString("user_name"));
                ((EditText) screen.findViewById(R.id.et_password_login)).setText(user.getString("password"));
                // The start caused by this click is picked up on the next pass of the while loop
                // as the next screen.
                screen.findViewById(R.id.btn_login).performClick();
                System.out.println("typed in user " + user.getString("user_name") + " and its password, tapped "
                        + ((TextView) screen.findViewById(R.id.btn_login)).getText());
            }
        }
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.pager_tabstrip);
        // Tabs are filled from a server answer, so this waits until there is at least one.
        waitFor(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        MainActivity main = (MainActivity) screen;
        // A one-element array lets the lambda store the list it finds, since a lambda may capture
        // only effectively final locals.
        PullToRefreshList[] news = new PullToRefreshList[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Picks the fragment whose menu_item_title argument equals the first tab's text
                // and whose view already exists; the pager's other fragments are skipped.
                if (f instanceof MainItemFragment && f.getView() != null
                        && tabs.getTabAt(0).getText().equals(f.getArguments().getString("menu_item_title"))) {
                    news[0] = (PullToRefreshList) f.getView().findViewById(R.id.list_refresh_list);
                }
            }
            // Done only when the list exists and has an adapter, so reading its rows below is
            // meaningful.
            return news[0] != null && news[0].getRefreshView().getAdapter() != null;
        });
        ListView list = news[0].getRefreshView();
        for (int i = 0; i < list.getCount(); i++) {
            // Only rows holding a NewsBean are printed; rows holding other items are skipped.
            if (list.getItemAtPosition(i) instanceof NewsList.NewsBean) {
                System.out.println("tab 1 news: " + ((NewsList.NewsBean) list.getItemAtPosition(i)).getTitle());
            }
        }
    }
}
