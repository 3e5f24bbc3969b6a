/*
 * Drives the shop map end to end under Robolectric, starting from a main screen signed in as
 * golfer1 with the device placed by ShopSteps. Each test reaches MapActivity through the bottom
 * shop tab and first waits for the two nearby-shop markers, because they load in the background.
 * From there the tests cover tapping a marker and using its call and navigation buttons, coming
 * back to the screen after a stop, searching a region, and the played-shops tab. StandIn is reset
 * before every test so each one starts from the same service data.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.evronor.tupVision.activity.MapActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/** Find a shop on the map: nearby shops as markers, a marker's shop with call and navigation, a region search. */
@RunWith(RobolectricTestRunner.class)
public class ShopMapTest {
    /**
     * Taken fresh in each setUp so that the permissions and location set by ShopSteps apply to the
     * current test's application.
     */
    private Application app;

    @Before
    public void setUp() {
        // Reset before the application is fetched, so markers, lists and accounts do not carry
        // over from an earlier test.
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Signs in, taps the shop tab and follows the started intents for up to 5000 ms until a
     * MapActivity is shown.
     */
    private Activity openMap() {
        ReNewMainActivity home = ShopSteps.home(app, "golfer1");
        home.findViewById(R.id.bottom_4_shop).performClick();
        return StandIn.follow(home, MapActivity.class, 5000);
    }

    /**
     * Sends DOWN and UP at the same point with the same timestamp, so the map sees a click rather
     * than a drag or long press.
     */
    private static void tap(View view, Point p) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /**
     * Fires IME_ACTION_DONE on the field, the same path as the keyboard's Done key, since no
     * search button is pressed.
     */
    private static void search(Activity map, String region) {
        EditText field = map.findViewById(R.id.searchRegion);
        field.setText(region);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void nearbyShopsShowAsMarkersAndAMarkerOpensItsShop() {
        Activity map = openMap();
        MapView mapView = map.findViewById(R.id.map);
        // Waits for exactly two markers; fewer means the nearby query has not answered yet.
        assertTrue(StandIn.waitFor(() -> mapView.getMap().getMarkers().size() == 2, 10000));
        List<Marker> markers = mapView.getMap().getMarkers();
        assertEquals("티업비전 강남역점", markers.get(0).getTitle());
        assertEquals("티업비전 역삼점", markers.get(1).getTitle());

        // The projection turns the marker's latitude and longitude into screen pixels in the map
        // view's coordinates.
        Point p = mapView.getMap().getProjection().toScreenLocation(markers.get(1).getPosition());
        // Aims 2 px above the projected position, so the touch falls on the marker's icon and not
        // exactly on its bottom edge.
        tap(mapView, new Point(p.x, p.y - 2));
        TextView name = map.findViewById(R.id.map_detail_shop_name);
        // The detail panel is filled after the tap is handled, so the test waits for the name
        // instead of reading it at once.
        assertTrue(StandIn.waitFor(() -> "티업비전 역삼점".contentEquals(name.getText()), 10000));
        assertEquals("서울특별시 강남구 테헤란로 152 2층", ((TextView) map.findViewById(R.id.map_detail_shop_adrees)).getText().toString());
        map.findViewById(R.id.map_detail_shop_call).performClick();
        // getNextStartedActivity removes each intent it returns, so the dial intent must be read
        // before the navigation button starts another one.
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:025664321", dial.getDataString());
        map.findViewById(R.id.map_detail_shop_navi).performClick();
        Intent navi = shadowOf(map).getNextStartedActivity();
        // Only the coordinate prefix is fixed; the data string is passed as the failure message so
        // a mismatch shows it.
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("geo:37.5006,127.0364"));
    }

    @Test
    public void theLocationButtonWorksAfterTheScreenComesBack() {
        ReNewMainActivity home = ShopSteps.home(app, "golfer1");
        home.findViewById(R.id.bottom_4_shop).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent that it takes off the queue.
        assertTrue(StandIn.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null, 5000));
        // The map screen is built from the captured intent instead of being followed, because its
        // lifecycle has to be driven through the controller.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, next[0]).setup();
        MapView mapView = controller.get().findViewById(R.id.map);
        assertTrue(StandIn.waitFor(() -> mapView.getMap().getMarkers().size() == 2, 10000));
        // Runs the full cycle that happens when the user leaves the screen and returns to it.
        controller.pause().stop().restart().start().resume();
        controller.get().findViewById(R.id.refresh_gps_bottom).performClick();
        assertTrue(StandIn.waitFor(() -> mapView.getMap().getMarkers().size() == 2, 10000));
    }

    @Test
    public void aRegionListsItsShopsNearestFirstAndARegionWithoutShopsSaysSo() {
        Activity map = openMap();
        MapView mapView = map.findViewById(R.id.map);
        assertTrue(StandIn.waitFor(() -> mapView.getMap().getMarkers().size() == 2, 10000));
        ListView list = map.findViewById(R.id.MapList);
        search(map, "성남시");
        // The result list is shown and filled after the search answers, so both its visibility and
        // its count are awaited.
        assertTrue(StandIn.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1, 10000));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("티업비전 판교점", ((TextView) row.findViewById(R.id.map_title)).getText().toString());
        // Compared as shown, including the unit and the trailing space.
        assertEquals("13.7Km ", ((TextView) row.findViewById(R.id.shop_dist)).getText().toString());

        search(map, "제주시");
        View empty = map.findViewById(R.id.non_shop_list);
        // A region with no shops shows the separate empty view instead of the list.
        assertTrue(StandIn.waitFor(() -> empty.getVisibility() == View.VISIBLE, 10000));
        assertEquals("没有搜索结果", ((TextView) map.findViewById(R.id.non_shop_text)).getText().toString());
    }

    @Test
    public void playedShopsTabShowsWhereTheAccountPlayed() {
        Activity map = openMap();
        MapView mapView = map.findViewById(R.id.map);
        assertTrue(StandIn.waitFor(() -> mapView.getMap().getMarkers().size() == 2, 10000));
        map.findViewById(R.id.tab_btn2).performClick();
        ListView list = map.findViewById(R.id.MapList);
        // Checks the second row's title as well as the count, because the nearby list also has two
        // entries and a count of 2 alone would pass too early.
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getCount() == 2
                && "티업비전 판교점".contentEquals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.map_title)).getText()), 10000));
        assertEquals("티업비전 강남역점", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.map_title)).getText().toString());
    }

    @Test
    public void thePlayedShopsTabTappedWhileNearbyShopsStillLoadListsOnlyThePlayedShops() {
        Activity map = openMap();
        MapView mapView = map.findViewById(R.id.map);
        assertTrue(StandIn.waitFor(() -> mapView.getMap().getMarkers().size() == 2, 10000));
        ListView list = map.findViewById(R.id.MapList);
        // The background work waits until the test lets it run, as slow replies would.
        PausedExecutorService background = new PausedExecutorService();
        // From here AsyncTasks queue on the paused executor, so both tab clicks are handled before
        // any of their loading work runs.
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            map.findViewById(R.id.tab_btn1).performClick();
            map.findViewById(R.id.tab_btn2).performClick();
            // A second round of background work and main-looper idling covers work that the first
            // round's results queued.
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            // Only the played shops may remain, so the nearby request's late result must not
            // replace them.
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("티업비전 강남역점", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.map_title)).getText().toString());
            assertEquals("티업비전 판교점", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.map_title)).getText().toString());
        } finally {
            // Restored in finally so a failed assertion does not leave later tests with a paused
            // executor.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }
}
