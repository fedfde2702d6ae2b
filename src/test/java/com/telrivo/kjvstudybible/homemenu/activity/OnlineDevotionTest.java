/*
 * Exercises the devotional screens that load over the network from StubServer: the confession and
 * prayer galleries, the online devotion page and the word devotion tabs. Each test opens a screen
 * from its menu, waits with idleUntil for the asynchronous result, then checks adapters, requested
 * URLs or the slider position. The stub's reachability is static state that one test switches off,
 * so it is restored after every test. One test snapshots live threads to check that a closed
 * gallery ends the Volley dispatcher threads it started.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import static com.telrivo.kjvstudybible.StudyScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.idleUntil;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.google.android.material.tabs.TabLayout;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.homemenu.fragments.ActivityFragmentNewsCategory;
import com.telrivo.kjvstudybible.homemenu.fragments.ActivityFragmentNewsRecent;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import stubserver.StubServer;

/** Devotional menu → online prayer / confession galleries, online devotion and word devotion. */
@RunWith(RobolectricTestRunner.class)
public class OnlineDevotionTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.setReachable(true);
    }

    @After
    public void tearDown() {
        // Restores reachability after the network-down test so tests that run later in the same
        // process reach the stub.
        StubServer.setReachable(true);
    }

    /**
     * Both the confession and the prayer tiles open ConfessionActivity; the tile's id decides
     * which API it asks.
     */
    private static ConfessionActivity openGallery(int tile) {
        DevotionalListActivity menu = Robolectric.setupActivity(DevotionalListActivity.class);
        menu.findViewById(tile).performClick();
        return next(menu, ConfessionActivity.class);
    }

    @Test
    public void confessionListsCategoriesThenItemsAndTapOpensSliderAtThatImage() {
        ConfessionActivity gallery = openGallery(R.id.layoutOnlineDailyConfession);
        MaterialSpinner spinner = gallery.findViewById(R.id.spinnerPrayerCategory);
        assertTrue(idleUntil(() -> spinner.getAdapter() != null));
        assertEquals(2, spinner.getAdapter().getCount());
        // The spinner is filled from the category response, two entries with Confessions of Faith
        // first.
        assertEquals("Confessions of Faith", spinner.getAdapter().getItem(0));

        spinner.setSelection(1);
        GridView grid = gallery.findViewById(R.id.listConfesstion);
        assertTrue(idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        // Selecting position 1 posts for cat_id=2; requests() holds each call as a method followed
        // by a URL.
        assertTrue(StubServer.requests().contains("POST www.sample-host.example/confession/api.php?cat_id=2"));

        grid.performItemClick(null, 1, 1);
        CategoryImageSliderActivity slider = next(gallery, CategoryImageSliderActivity.class);
        ViewPager pager = slider.findViewById(R.id.viewPagerSlider);
        assertEquals(2, pager.getAdapter().getCount());
        // The slider opens at the tapped image, index 1, and its counter is one-based, so it reads
        // 2 / 2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 2", ((TextView) slider.findViewById(R.id.txtSliderCount)).getText().toString());
        // The title comes from the category selected in the spinner, not from the image.
        assertEquals("Confessions of Peace", slider.getTitle().toString());
    }

    @Test
    public void galleryStopsItsRequestThreadsWhenClosed() throws InterruptedException {
        // Threads that existed before the test are excluded, so dispatchers left by other tests
        // are not counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<ConfessionActivity> controller = Robolectric.buildActivity(ConfessionActivity.class).setup();
        MaterialSpinner spinner = controller.get().findViewById(R.id.spinnerPrayerCategory);
        assertTrue(idleUntil(() -> spinner.getAdapter() != null));
        spinner.setSelection(1);
        GridView grid = controller.get().findViewById(R.id.listConfesstion);
        assertTrue(idleUntil(() -> grid.getAdapter() != null));
        controller.pause().stop().destroy();
        // A single 5-second deadline covers all joins together rather than each thread.
        long end = System.currentTimeMillis() + 5000;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ((t instanceof NetworkDispatcher || t instanceof CacheDispatcher) && !before.contains(t)) {
                // Math.max keeps the timeout at least 1 ms, since join(0) would wait forever once
                // the deadline has passed.
                t.join(Math.max(1, end - System.currentTimeMillis()));
                assertFalse(t.isAlive());
            }
        }
    }

    @Test
    public void prayerModeAsksTheHealingAndPrayerApi() {
        ConfessionActivity gallery = openGallery(R.id.layoutOnlineDailyPrayer);
        MaterialSpinner spinner = gallery.findViewById(R.id.spinnerPrayerCategory);
        assertTrue(idleUntil(() -> spinner.getAdapter() != null));
        assertEquals("Prayers for Healing", spinner.getAdapter().getItem(0));
        // Prayer mode posts to a different endpoint, with no category query string.
        assertTrue(StubServer.requests().contains("POST www.sample-host.example/healingnprayer/api.php"));
    }

    /**
     * Opens the online devotion menu, taps the given row of its list and returns the screen that
     * row starts.
     */
    private static <T extends Activity> T openOnlineDevotionRow(int row, Class<T> expected) {
        OnlineDevotionMenuActivity menu = Robolectric.setupActivity(OnlineDevotionMenuActivity.class);
        ListView list = menu.findViewById(R.id.listEncyclopedia);
        list.performItemClick(null, row, row);
        return next(menu, expected);
    }

    @Test
    public void onlineDevotionShowsTheNewestDevotionOfTheFeed() {
        Activity devotion = openOnlineDevotionRow(0, OnlineDevotionActivity.class);
        TextView title = devotion.findViewById(R.id.txtDevotionTitle);
        // The title stays empty until the feed arrives, so the wait is on non-empty text.
        assertTrue(idleUntil(() -> title.getText().length() > 0));
        assertEquals("Walking in the Light", title.getText().toString());
        assertTrue(((TextView) devotion.findViewById(R.id.txtDevotionDescription)).getText().toString().contains("1 John 1:7"));
    }

    @Test
    public void wordDevotionTabsListRecentDevotionsAndCategories() {
        // The fragments publish their adapters in static fields, so both are cleared first;
        // otherwise the wait below could pass on adapters left from an earlier test.
        ActivityFragmentNewsRecent.adapter = null;
        ActivityFragmentNewsCategory.adapter = null;
        Activity words = openOnlineDevotionRow(1, WordsDevotionActivity.class);
        assertTrue(idleUntil(() -> ActivityFragmentNewsRecent.adapter != null && ActivityFragmentNewsCategory.adapter != null));
        TabLayout tabs = words.findViewById(R.id.tabs);
        assertEquals("Recent", tabs.getTabAt(0).getText().toString());
        assertEquals("Categories", tabs.getTabAt(1).getText().toString());
        assertEquals(2, ActivityFragmentNewsRecent.adapter.getCount());
        ListView recent = words.findViewById(R.id.listOnline);
        // The row view is built through the adapter because the ListView may have no laid-out
        // children.
        TextView firstTitle = recent.getAdapter().getView(0, null, recent).findViewById(R.id.txtRowTitle);
        assertEquals("Walking in the Light", firstTitle.getText().toString());
        assertEquals(2, ActivityFragmentNewsCategory.adapter.getCount());
        assertEquals("Hope", ActivityFragmentNewsCategory.adapter.getItem(0).CategoryName);
    }

    @Test
    public void screensShowTheirNetworkMessageWhenTheServerOrNetworkIsDown() {
        String message = RuntimeEnvironment.getApplication().getString(R.string.network_error_msg);
        // With the stub unreachable the request fails, and the network message arrives as a toast
        // after the failure, so the check waits.
        StubServer.setReachable(false);
        openOnlineDevotionRow(0, OnlineDevotionActivity.class);
        assertTrue(idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast())));

        // Clearing earlier toasts ensures the next check sees only the gallery's message.
        ShadowToast.reset();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
        openGallery(R.id.layoutOnlineDailyConfession);
        // With no active network the gallery shows the message straight away, without any waiting.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}
