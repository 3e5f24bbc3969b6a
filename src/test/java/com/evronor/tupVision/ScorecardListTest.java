/*
 * Checks the score card list screen reached from the home screen's bottom bar, under Robolectric.
 * openList is shared with ScoreCardDetailTest and walks from splash to home to the list. shownList
 * waits until the ListView is visible with an exact row count, rowText builds one row from the
 * adapter to read a field, and tap clicks a row and returns the intent the list started. Tests
 * change what the list receives through StandIn.set, with rounds(count) building stroke rounds for
 * the paging and refresh cases.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.activity.ScoreCardDetailActivity;
import com.evronor.tupVision.activity.ScoreCardForSomeDetailActivity;
import com.evronor.tupVision.activity.ScoreCardMatchDetailActivity;
import com.evronor.tupVision.activity.ScorecardListActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

/** The score card list from the home screen's bottom bar: the account's rounds, paging, refresh, empty state. */
@RunWith(RobolectricTestRunner.class)
public class ScorecardListTest {
    private Application app;

    @Before
    public void setUp() {
        // Reset comes before sign-in so that answers set by an earlier test's StandIn.set are not
        // in place for this one.
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        StandIn.signIn(app, "golfer1", "pass1234");
    }

    /** From the start: splash, home, then the bottom bar's score button. */
    static ScorecardListActivity openList() {
        Activity main = StandIn.follow(StandIn.launch(SplashActivity.class), ReNewMainActivity.class, 10000);
        // The score button is looked up inside the inflated bottom bar view, not the whole screen.
        main.findViewById(R.id.inflate_bottom_bar).findViewById(R.id.bottom_2_score).performClick();
        // The cast fails the test with a ClassCastException if some other screen was reached.
        return (ScorecardListActivity) StandIn.follow(main, ScorecardListActivity.class, 5000);
    }

    private static ListView shownList(Activity list, int rows) {
        ListView listView = list.findViewById(R.id.score_List);
        // The wait is for an exact count, so a page that loads more or fewer rows than expected
        // runs out the wait and fails.
        assertTrue(StandIn.waitFor(() -> listView.getVisibility() == View.VISIBLE
                && listView.getAdapter().getCount() == rows, 10000));
        return listView;
    }

    private static String rowText(ListView listView, int position, int id) {
        // With a null convertView, getView inflates a new row for the position, so rows that are
        // off screen can be read too.
        View row = listView.getAdapter().getView(position, null, listView);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent tap(Activity list, ListView listView, int position) {
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        // Only the intent is taken from the shadow's queue of started activities. The target is
        // not started, so the list is still in front for the next tap.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void listsTheAccountsRoundsAndOpensTheDetailEachRowCallsFor() {
        ScorecardListActivity list = openList();
        // The default answers hold six rounds.
        ListView listView = shownList(list, 6);

        assertEquals("스카이72 하늘코스", rowText(listView, 0, R.id.scorecard_couse_name));
        assertEquals("74", rowText(listView, 0, R.id.user_hole_total_socre));
        assertEquals("2024.05", rowText(listView, 0, R.id.scorecard_time_text));
        // Row 3 is a match round. Its match column shows 3 and UP where stroke rows show a total.
        assertEquals("3", rowText(listView, 3, R.id.user_hole_total_match));
        assertEquals("UP", rowText(listView, 3, R.id.user_hole_total_match_text));

        Intent stroke = tap(list, listView, 0);
        assertEquals(ScoreCardDetailActivity.class.getName(), stroke.getComponent().getClassName());
        // roundid 70001 is the same round that ScoreCardDetailTest starts directly.
        assertEquals("70001", stroke.getStringExtra("roundid"));
        assertEquals(ScoreCardMatchDetailActivity.class.getName(), tap(list, listView, 3).getComponent().getClassName());
        assertEquals(ScoreCardForSomeDetailActivity.class.getName(), tap(list, listView, 4).getComponent().getClassName());
    }

    @Test
    public void tappingTheBestTabAgainKeepsOneFooter() {
        ScorecardListActivity list = openList();
        shownList(list, 6);
        list.findViewById(R.id.tab_btn2).performClick();
        list.findViewById(R.id.tab_btn2).performClick();
        // Tapping tab_btn2 a second time must not add another footer; one per tap would make the
        // count 2.
        assertEquals(1, ((ListView) list.findViewById(R.id.score_List)).getFooterViewsCount());
    }

    /** {"rounds": [...]} with `count` stroke rounds of golfer1, the newest first. */
    private static String rounds(int count) {
        // For i from 1 to count the ids are 9%02d and 8%02d and the day is 29 - i. So i = 3 gives
        // charRoundId 903, roundId 803 and 2024-01-26, and Round 1 is the newest at 2024-01-28. A
        // count above 28 gives days that are not valid dates. Every round has 80 shots on par 72
        // and no holes.
        StringBuilder json = new StringBuilder("{\"rounds\": [");
        for (int i = 1; i <= count; i++) {
            json.append(i > 1 ? "," : "").append(String.format("{\"charRoundId\": \"9%02d\", \"roundId\": \"8%02d\", "
                    + "\"accountId\": \"1001\", \"serviceNm\": \"tupvision2\", \"roundType\": \"10\", \"roundRuleType\": \"0\", "
                    + "\"roundNm\": \"Round %d\", \"startTime\": \"2024-01-%02d 09:00:00\", \"endTime\": \"2024-01-%02d 10:00:00\", "
                    + "\"totalShotCnt\": 80, \"parCnt\": 72, \"holes\": []}", i, i, i, 29 - i, 29 - i));
        }
        return json.append("]}").toString();
    }

    @Test
    public void noRoundsShowsTheEmptyState() {
        // An empty rounds array must lead to the empty view, not an empty list.
        StandIn.set("{\"rounds\": []}");
        ScorecardListActivity list = openList();
        assertTrue(StandIn.waitFor(() -> list.findViewById(R.id.non_layout).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, list.findViewById(R.id.score_List).getVisibility());
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPage() {
        StandIn.set(rounds(20));
        ScorecardListActivity list = openList();
        // Twenty rounds are available, but only 15 are expected in the first page.
        ListView listView = shownList(list, 15);
        // Selecting the last loaded row (index 14) should load the next page, so the wait then
        // expects all 20 rows.
        listView.setSelection(14);
        shownList(list, 20);
        // Row 15 is Round 16, so the second page is appended in order after the first.
        assertEquals("Round 16", rowText(listView, 15, R.id.scorecard_couse_name));
    }

    @Test
    public void pullingTheListDownReloadsItFromTheFirstPage() throws Exception {
        StandIn.set(rounds(2));
        ScorecardListActivity list = openList();
        ListView listView = shownList(list, 2);
        // The answer changes to three rounds only after two are shown, so seeing three proves the
        // list was reloaded.
        StandIn.set(rounds(3));

        View swipe = list.findViewById(R.id.swipe_layout);
        long down = SystemClock.uptimeMillis();
        // The drag goes from y 10 to 600 in 60 pixel MOVE steps, all at x 100, then releases at
        // 600.
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // Robolectric steps the spinner's settle animation but never calls View.onAnimationEnd, where the
        // layout starts the refresh; call it as the drawing would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // onAnimationEnd is protected in View, so it is reached by reflection and made accessible
        // before being invoked on each child other than the ListView.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < ((ViewGroup) swipe).getChildCount(); i++) {
            View child = ((ViewGroup) swipe).getChildAt(i);
            if (!(child instanceof ListView)) {
                animationEnd.invoke(child);
            }
        }
        // A further 600 ms of idling lets the refresh's request answer and the list rebuild.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        shownList(list, 3);
        // Row 0 is Round 1 again, so the reload started from the first page instead of adding to
        // the rows already shown.
        assertEquals("Round 1", rowText(listView, 0, R.id.scorecard_couse_name));
    }
}
