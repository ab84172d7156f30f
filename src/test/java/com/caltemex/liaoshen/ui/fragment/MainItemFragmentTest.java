/*
 * Tests the channel tabs of the main screen: each MainItemFragment loads its menu's news into a
 * pull-to-refresh list, pages on from a footer, shows empty and error states, and opens each kind
 * of item on a tap. Helpers find a tab by menu id once its first load ends, read titles from the
 * server data and from the adapter, and tap rows. startMain must build every main screen, since it
 * first fills the screen size AppContext holds. The last test checks the timed refresh each
 * BaseFragment runs on its own handler.
 */
package com.caltemex.liaoshen.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NewsList;
import com.caltemex.liaoshen.ui.activity.BrowserActivity;
import com.caltemex.liaoshen.ui.activity.MainActivity;
import com.caltemex.liaoshen.ui.activity.NewsActivity;
import com.caltemex.liaoshen.ui.activity.SubjectActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** J5 (channel tabs and their news lists) and J6 (a tap opens the item), on the main screen. */
public class MainItemFragmentTest extends AppTest {

    @Before
    public void freshImageLoader() throws Exception {
        // Glide is static and outlives Robolectric's per-test reset: a load still waiting for its answer on the
        // reset main looper would hold every later load of that image
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // tearDown is not public, so it is called by reflection on the static instance.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    @Test
    public void firstTabListsPageOneUnderTheSliderAndPullDownReloadsIt() throws Exception {
        // Page one holds the first 15 of menu 1's news, in server order.
        MainItemFragment tab = loaded(startMain(), 1);
        ListView list = tab.listView;
        assertEquals(serverTitles(1).subList(0, 15), titles(tab));
        // The slider header is the list's first child.
        assertSame(tab.sliderHeader, list.getChildAt(0));
        assertEquals(serverTitles(1).get(0), ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_news_title)).getText());
        ImageView image = (ImageView) list.getChildAt(1).findViewById(R.id.iv_item_news_img);
        idleFor(1000);
        waitFor(() -> image.getDrawable() instanceof TransitionDrawable); // the cover fades in over the placeholder

        // Requests sent so far, so index sent is the refresh's own request.
        int sent = server.requests("news/get_list").size();
        // The pull starts a refresh at once; it ends when the answer is in.
        pullDown(tab.refreshList);
        assertTrue(tab.refreshList.isPullRefreshing());
        waitFor(() -> !tab.refreshList.isPullRefreshing());
        // A refresh asks for page 1 again and replaces the rows rather than appending, so the
        // titles and the single header are unchanged.
        assertEquals("1", server.requests("news/get_list").get(sent).params.get("page"));
        assertEquals(serverTitles(1).subList(0, 15), titles(tab));
        assertEquals(1, list.getHeaderViewsCount());
    }

    @Test
    public void loadMoreAppendsPageTwoAndStopsAtTheLastPage() throws Exception {
        MainItemFragment tab = loaded(startMain(), 1);
        int sent = server.requests("news/get_list").size();
        // The footer tap asks for page 2; menu 1 has 20 news, so 15 + 5 fills the list and the
        // footer turns to its all-loaded text.
        footer(tab.listView).performClick();
        waitFor(() -> tab.adapter.getCount() == 20);
        assertEquals("2", server.requests("news/get_list").get(sent).params.get("page"));
        assertEquals(serverTitles(1), titles(tab));
        assertEquals("已经全部加载完毕", footerText(tab.listView));
        // A tap on the all-loaded footer sends nothing: the count only grew by the one page-2
        // request.
        footer(tab.listView).performClick();
        idleFor(1000);
        assertEquals(sent + 1, server.requests("news/get_list").size());
    }

    @Test
    public void emptyChannelShowsNoData() {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.pager_tabstrip);
        // Three tabs exist once the menus are in; selecting the third brings up menu 3's fragment.
        waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        MainItemFragment tab = loaded(main, 3);
        // An empty answer keeps the empty layout hidden and puts its no-data text in the footer
        // instead.
        assertEquals(0, tab.adapter.getCount());
        assertEquals(View.GONE, tab.emptyLayout.getVisibility());
        assertEquals("暂无数据", footerText(tab.listView));
    }

    @Test
    public void serverErrorShowsTheErrorViewAndRetryLoads() throws Exception {
        // the start screen has cached the menus; the news server is then out of reach
        org.kymjs.kjframe.utils.PreferenceHelper.write(RuntimeEnvironment.getApplication(), "menu_file", "menu_string",
                server.data().getJSONArray("menus").toString());
        // Binding port 0 gets a free port; closing it leaves a port nothing listens on, so every
        // request to it fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The tab's first load goes to the server base in this property, here the dead port.
        System.setProperty("liaoshen.server", "http://127.0.0.1:" + closed.getLocalPort());
        MainItemFragment tab;
        try {
            tab = loaded(startMain(), 1);
        } finally {
            // The real base is put back before the retry, even if the load throws.
            System.setProperty("liaoshen.server", server.baseUrl());
        }
        // A failed first load leaves no adapter and shows the empty layout with its retry text.
        assertNull(tab.adapter);
        assertEquals(View.VISIBLE, tab.emptyLayout.getVisibility());
        assertEquals("暂无数据，点击重新加载", ((TextView) tab.emptyLayout.getChildAt(1)).getText());

        // Tapping the empty layout reloads, now from the restored server.
        tab.emptyLayout.performClick();
        waitFor(() -> tab.adapter != null);
        assertEquals(serverTitles(1).subList(0, 15), titles(tab));
        assertEquals(View.GONE, tab.emptyLayout.getVisibility());
    }

    @Test
    public void tapOpensTheItemByItsType() {
        MainActivity main = startMain();
        ListView list = loaded(main, 2).listView;
        tap(list, 0); // the slider header row is no item
        assertNull(shadowOf(main).getNextStartedActivity());
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick(); // its slide
        // The first slide starts an activity with subject_id 1.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("subject_id", 0));

        // Rows are picked by position: 1 is a news article, 2 an ad, 5 a subject and 6 a link,
        // each sent to its own screen with its own extras.
        Intent news = tap(list, 1);
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(201, news.getIntExtra("news_id", 0));
        assertEquals(1, news.getIntExtra("news_type", 0));
        Intent ad = tap(list, 2);
        assertEquals(BrowserActivity.class.getName(), ad.getComponent().getClassName());
        // Only the start of the ad URL is fixed; a query follows it.
        assertTrue(ad.getStringExtra("browser_url").startsWith("http://m.newsapp.example/ad/ticket.html?"));
        Intent subject = tap(list, 5);
        assertEquals(SubjectActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals(1, subject.getIntExtra("subject_id", 0));
        Intent link = tap(list, 6);
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://m.newsapp.example/weather.html", link.getStringExtra("browser_url"));
    }

    /** A fragment on the same base as the tabs, with a view of its own. */
    public static class Plain extends BaseFragment {
        @Override
        protected View createView(android.view.LayoutInflater inflater, ViewGroup container, android.os.Bundle state) {
            // A bare view is enough, as the test uses only the base's handler and timed refresh.
            return new View(inflater.getContext());
        }
    }

    @Test
    public void eachFragmentRunsItsOwnTimedRefreshUntilItIsGone() {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        Plain one = new Plain(), two = new Plain();
        host.getSupportFragmentManager().beginTransaction().add(one, "one").add(two, "two").commitNow();
        // Both fragments schedule, then one refresh message is run on the first fragment's
        // handler.
        one.scheduleRefresh();
        two.scheduleRefresh();
        one.handler.sendEmptyMessage(BaseFragment.MESSAGE_REFRESH);
        idleFor(0);
        // Handling a refresh queues the next one on that fragment's handler alone; the second
        // fragment, though scheduled too, has nothing queued.
        assertTrue(one.handler.hasMessages(BaseFragment.MESSAGE_REFRESH));
        assertFalse(two.handler.hasMessages(BaseFragment.MESSAGE_REFRESH));
        // Removing the fragment clears its queued refresh.
        host.getSupportFragmentManager().beginTransaction().remove(one).commitNow();
        assertFalse(one.handler.hasMessages(BaseFragment.MESSAGE_REFRESH));
    }

    private static MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        // filled by the start screen before it opens the main screen
        AppContext.screenWidth = org.kymjs.kjframe.utils.DensityUtils.getScreenW(app);
        AppContext.screenHeight = org.kymjs.kjframe.utils.DensityUtils.getScreenH(app);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The tab of this menu once its first answer is in. */
    private static MainItemFragment loaded(MainActivity main, int menuId) {
        // One-slot array so the lambda can hand the fragment out.
        MainItemFragment[] tab = new MainItemFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MainItemFragment && f.getArguments().getInt("menu_item_id") == menuId) {
                    tab[0] = (MainItemFragment) f;
                }
            }
            // The first load is over once the refresh list exists and is no longer refreshing.
            return tab[0] != null && tab[0].refreshList != null && !tab[0].refreshList.isPullRefreshing();
        });
        return tab[0];
    }

    /**
     * Titles of the server's news for one menu, in stored order, the order the list is expected to
     * show.
     */
    private static List<String> serverTitles(int menuId) throws Exception {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < server.data().getJSONArray("news").length(); i++) {
            JSONObject n = server.data().getJSONArray("news").getJSONObject(i);
            if (n.getInt("menu_id") == menuId) titles.add(n.getString("title"));
        }
        return titles;
    }

    private static List<String> titles(MainItemFragment tab) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tab.adapter.getCount(); i++) {
            // Every adapter item is taken to be a NewsBean.
            titles.add(((NewsList.NewsBean) tab.adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    private static Intent tap(ListView list, int position) {
        // The child at the position is passed as the row view and the position as id; child index
        // matches position only while the list sits at its top.
        list.performItemClick(list.getChildAt(position), position, position);
        // The list's context is the activity, whose next started intent is the tap's result, or
        // null if nothing started.
        return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
    }
}
