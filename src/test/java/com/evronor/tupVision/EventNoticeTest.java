/*
 * Covers the main screen's event and notice menus: taps on event rows, pull-to-refresh while the
 * service refuses or cannot be reached, opening a notice, and the menu badges driven by stored
 * versions. ShopSteps.home gives a signed-in main screen. List rows are clicked through their
 * adapters, and opened pages are checked from the started intent or from the URL the web view
 * loaded. StandIn.set changes the service's answers in mid-test, as with database_down and
 * noticelist.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evronor.tupVision.activity.EventPageActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_activity.EventWebView;
import com.evronor.tupVision.dev_activity.NoticeActivity;
import com.evronor.tupVision.dev_activity.NoticeWebView;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.time.Duration;

/** Events and notices from the main screen's menu, and the menu's badges for new versions. */
@RunWith(RobolectricTestRunner.class)
public class EventNoticeTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void anEventOpensItsPageAndOneWithoutAPageSaysSo() {
        Activity events = openEvents();
        ListView list = events.findViewById(R.id.eventList);
        // The system clock is moved on before each row tap, putting two seconds between this tap
        // and the one before it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Row 0 is built from the adapter and clicked at position 0; its event has the page
        // /web/event/2.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent page = shadowOf(events).getNextStartedActivity();
        assertEquals(EventWebView.class.getName(), page.getComponent().getClassName());
        assertEquals(StandIn.BASE + "/web/event/2", page.getStringExtra("web_url"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Row 2 has no page, so instead of an opened page the screen shows the
        // more_menu_description_3 toast.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertTrue(ShopSteps.toastShown(app.getString(R.string.more_menu_description_3)));
    }

    @Test
    public void aRowTappedWhileTheListReloadsStillOpensItsPage() throws Exception {
        Activity events = openEvents();
        ListView list = events.findViewById(R.id.eventList);
        // The row is tapped one second after the pull, while the reload may still be running, and
        // must still open the same page.
        pull(events.findViewById(R.id.swipe_layout));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent page = shadowOf(events).getNextStartedActivity();
        assertEquals(StandIn.BASE + "/web/event/2", page.getStringExtra("web_url"));
    }

    /** Opens the events from the home screen and waits for its three rows. */
    private Activity openEvents() {
        ReNewMainActivity home = ShopSteps.home(app, "golfer1");
        home.findViewById(R.id.eventBtn).performClick();
        Activity events = StandIn.follow(home, EventPageActivity.class, 5000);
        ListView list = events.findViewById(R.id.eventList);
        assertTrue(StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10000));
        return events;
    }

    /** Pulls the list down as the user does: the spinner shows and the screen reloads. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener; reading it
        // by reflection lets the test call onRefresh as a pull would, without a touch sequence.
        // This depends on the library keeping that field name.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) does not call the listener itself; it is set first so the spinner
        // shows as in a real pull, and the tests can wait for isRefreshing to turn false.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @Test
    public void aReloadTheServiceRefusesStopsSpinningAndCanBePulledAgain() throws Exception {
        Activity events = openEvents();
        ListView list = events.findViewById(R.id.eventList);
        SwipeRefreshLayout swipe = events.findViewById(R.id.swipe_layout);
        // With database_down set, the reload is refused by the service, yet the spinner must still
        // stop so a second pull can start.
        StandIn.set("{\"database_down\": true}");
        pull(swipe);
        assertTrue(StandIn.waitFor(() -> !swipe.isRefreshing(), 10000));
        StandIn.set("{\"database_down\": false}");
        pull(swipe);
        assertTrue(StandIn.waitFor(() -> !swipe.isRefreshing(), 10000));
        assertEquals(3, list.getAdapter().getCount());
        // After a refused reload and then a good one, the three rows are back and the screen's
        // mLockListView flag is false, so the failure did not leave the list locked.
        assertFalse((Boolean) ReflectionHelpers.getField(events, "mLockListView"));
    }

    @Test
    public void aReloadWithoutAConnectionKeepsTheEventsShown() throws Exception {
        Activity events = openEvents();
        ListView list = events.findViewById(R.id.eventList);
        SwipeRefreshLayout swipe = events.findViewById(R.id.swipe_layout);
        // the screen's requests go through a proxy that is not there, as with the network gone
        ProxySelector before = ProxySelector.getDefault();
        // Every connection is routed through a proxy at loopback port 1. The previous selector is
        // restored in finally so later tests keep their network even if the wait fails.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
        try {
            pull(swipe);
            assertTrue(StandIn.waitFor(() -> !swipe.isRefreshing(), 10000));
        } finally {
            ProxySelector.setDefault(before);
        }
        // The failed reload leaves the three rows as they were.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void aNoticeOpensItsPage() {
        ReNewMainActivity home = ShopSteps.home(app, "golfer1");
        home.findViewById(R.id.noticeBtn).performClick();
        Activity notices = StandIn.follow(home, NoticeActivity.class, 5000);
        RecyclerView list = notices.findViewById(R.id.notice_recycler);
        // Waits both for the three notices and for at least one laid-out child, since the tap
        // needs a real child's bounds.
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0, 10000));
        View first = list.getChildAt(0);
        // The tap point is the centre of the first child, in the list's own coordinates.
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at one spot and one time act as a tap on the first row, whose notice
        // number is 3.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Activity page = StandIn.follow(notices, NoticeWebView.class, 5000);
        assertEquals("3", page.getIntent().getStringExtra("noticeNo"));
        // The web view loads noticieWebUrl with the notice number appended, here "3".
        assertEquals(app.getString(R.string.noticieWebUrl) + "3", shadowOf((android.webkit.WebView) page.findViewById(R.id.app_webview)).getLastLoadedUrl());
    }

    @Test
    public void badgesShowUntilTheNewVersionsAreSeen() {
        ReNewMainActivity home = ShopSteps.home(app, "golfer1");
        assertEquals(View.VISIBLE, home.findViewById(R.id.notice_badge).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.event_badge).getVisibility());
        home.findViewById(R.id.noticeBtn).performClick();
        StandIn.follow(home, NoticeActivity.class, 5000);
        home.findViewById(R.id.eventBtn).performClick();
        StandIn.follow(home, EventPageActivity.class, 5000);
        // Opening each screen stores the version it saw: notice 3 and event 2.
        assertEquals("3", AccountInfoHelper.GetNoticeVersion(app));
        assertEquals("2", AccountInfoHelper.GetEventVersion(app));

        // The service now reports notice 4 while event stays 2. A fresh main screen shows the
        // notice badge, because 4 differs from the stored 3, and hides the event badge, because 2
        // equals the stored 2.
        StandIn.set("{\"noticelist\": {\"notice\": \"4\", \"event\": \"2\", \"competition\": \"1\"}}");
        ReNewMainActivity again = ShopSteps.home(app, "golfer1");
        assertEquals(View.VISIBLE, again.findViewById(R.id.notice_badge).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.event_badge).getVisibility());
    }
}
