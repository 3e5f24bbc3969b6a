/*
 * Drives the score card detail screens end to end under Robolectric. Each list-based test signs
 * in, opens the score card list, taps a row by position and checks the detail activity that row
 * starts. openRow ties a row position to the activity class expected for it: rows 0 and 5 open
 * ScoreCardDetailActivity, row 3 the match screen and row 4 the foursome screen. players waits for
 * the player or team rows to be built, and text reads one TextView out of a row. Two tests leave
 * the usual path: one starts the detail screen directly behind a paused OkHttp dispatcher, and the
 * other switches StandIn to a database_down answer before tapping.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.activity.ScoreCardDetailActivity;
import com.evronor.tupVision.activity.ScoreCardForSomeDetailActivity;
import com.evronor.tupVision.activity.ScoreCardMatchDetailActivity;
import com.evronor.tupVision.activity.ScorecardListActivity;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** One round's score card, opened from its row of the score card list: stroke, match, foursome and T1 team. */
@RunWith(RobolectricTestRunner.class)
public class ScoreCardDetailTest {

    @Before
    public void setUp() {
        // StandIn.reset runs before anything is signed in or launched, because tests such as
        // unansweredRoundShowsTheEmptyView change StandIn through set partway through.
        StandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the shadow application before launch, so checks for them
        // report them as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        StandIn.signIn(app, "golfer1", "pass1234");
    }

    /** Taps the list's row at `position` (0 = newest round) and follows to the detail screen it opens. */
    private static Activity openRow(int position, Class<? extends Activity> detail) {
        ScorecardListActivity list = ScorecardListTest.openList();
        ListView listView = list.findViewById(R.id.score_List);
        // Both conditions must hold before the tap: the list is visible, and its adapter holds
        // more than position rows. Tapping row 5 therefore waits for at least 6 rows. The
        // assertion fails if the wait runs out its 10000 limit.
        assertTrue(StandIn.waitFor(() -> listView.getVisibility() == View.VISIBLE && listView.getAdapter().getCount() > position, 10000));
        // The row view is built fresh from the adapter rather than taken from what the ListView
        // has laid out, and position is passed both as the position and as the row id.
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        Activity shown = StandIn.follow(list, detail, 5000);
        // The failure message is the class actually shown, so a wrong detail screen is named in
        // the report.
        assertTrue(shown.getClass().getName(), detail.isInstance(shown));
        return shown;
    }

    /**
     * Child 0 is the signed-in player on a stroke round and the first team on team rounds, as the
     * tests read it. The wait covers the rows being filled in after the screen opens.
     */
    private static ViewGroup players(Activity detail) {
        ViewGroup players = detail.findViewById(R.id.scorecard_detail_player_layout);
        assertTrue(StandIn.waitFor(() -> players.getChildCount() > 0, 10000));
        return players;
    }

    /**
     * A missing id or a view that is not a TextView fails the test with an exception rather than a
     * false assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void strokeRoundShowsItsHolesWithOutInTotalAndScoreAgainstPar() {
        // Row 0 is the newest round.
        Activity detail = openRow(0, ScoreCardDetailActivity.class);
        View me = players(detail).getChildAt(0);
        assertEquals("버디헌터", text(me, R.id.player_name));
        assertEquals("38", text(me, R.id.player_out));
        assertEquals("36", text(me, R.id.player_in));
        assertEquals("74", text(me, R.id.player_total));
        // The totals agree: out 38 plus in 36 gives 74, and showing 74 as +2 implies a par of 72
        // for the round.
        assertEquals("+2", text(me, R.id.player_score));

        // out table: hole numbers, par (sum 36), then the player's shots with the out total
        ViewGroup out = detail.findViewById(R.id.scorecard_detail_out_table);
        // Child 0 holds the hole numbers, child 1 the par and child 2 the player's shots. The sum
        // in child 2 must therefore equal the 38 shown as the player's out.
        assertEquals("36", text(out.getChildAt(1), R.id.nine_row_sum));
        assertEquals("6", text(out.getChildAt(2), R.id.nine_row_cell_9));
        assertEquals("38", text(out.getChildAt(2), R.id.nine_row_sum));
        // The statistics layout must hold exactly three children.
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.scorecard_detail_statistics_layout)).getChildCount());
        ViewGroup videos = detail.findViewById(R.id.scorecard_detail_video_layout);
        // The video rows are waited for rather than read at once, since they are filled in after
        // the detail itself.
        assertTrue(StandIn.waitFor(() -> videos.getChildCount() > 0, 10000));
    }

    @Test
    public void matchRoundShowsEachTeamsStandingFromItsHoleResults() {
        Activity detail = openRow(3, ScoreCardMatchDetailActivity.class);
        ViewGroup teams = players(detail);
        assertEquals("36", text(teams.getChildAt(0), R.id.player_total));
        // 3UP for one team and 3DN for the other mirror each other. The totals 36 and 39 count
        // shots, not the match result.
        assertEquals("3UP", text(teams.getChildAt(0), R.id.player_score));
        assertEquals("버디헌터 / 이글메이커", text(teams.getChildAt(0), R.id.player_member));
        assertEquals("39", text(teams.getChildAt(1), R.id.player_total));
        assertEquals("3DN", text(teams.getChildAt(1), R.id.player_score));

        // out table: numbers, par, then per team its shots and a row of the holes' results
        ViewGroup out = detail.findViewById(R.id.scorecard_detail_out_table);
        // Child 2 is the first team's shots and child 3 its result row: UP on hole 1 and DN on
        // hole 2.
        assertEquals("UP", text(out.getChildAt(3), R.id.nine_row_cell_1));
        assertEquals("DN", text(out.getChildAt(3), R.id.nine_row_cell_2));
        // This match round has no in table to show, so only the out nine is visible.
        assertEquals(View.GONE, detail.findViewById(R.id.scorecard_detail_in_table).getVisibility());
    }

    @Test
    public void foursomeRoundShowsEachTeamsTotalAndScoreAgainstPar() {
        Activity detail = openRow(4, ScoreCardForSomeDetailActivity.class);
        ViewGroup teams = players(detail);
        assertEquals("39", text(teams.getChildAt(0), R.id.player_total));
        // 39 shown as +3 and 40 shown as +4 both give a par of 36.
        assertEquals("+3", text(teams.getChildAt(0), R.id.player_score));
        assertEquals("40", text(teams.getChildAt(1), R.id.player_total));
        assertEquals("+4", text(teams.getChildAt(1), R.id.player_score));
    }

    @Test
    public void t1TeamRoundShowsEachTeamsHolesAndTotals() {
        Activity detail = openRow(5, ScoreCardDetailActivity.class);
        ViewGroup teams = players(detail);
        assertEquals("40", text(teams.getChildAt(0), R.id.player_total));
        // 40 at +4 again gives a par of 36.
        assertEquals("+4", text(teams.getChildAt(0), R.id.player_score));
        assertEquals("버디헌터 / 이글메이커", text(teams.getChildAt(0), R.id.player_member));
        assertEquals("41", text(teams.getChildAt(1), R.id.player_total));
        ViewGroup out = detail.findViewById(R.id.scorecard_detail_out_table);
        // Out table children 2 and 3 are the two teams' shot rows. The sum of child 3, 41, matches
        // the second team's total above.
        assertEquals("5", text(out.getChildAt(2), R.id.nine_row_cell_2));
        assertEquals("41", text(out.getChildAt(3), R.id.nine_row_sum));
    }

    @Test
    public void roundWithVideosLeftBeforeTheAnswersEndsQuietly() {
        // The requests wait until the test lets them run, as slow answers would.
        PausedExecutorService background = new PausedExecutorService();
        // HttpConnectionHelper's private client field is read by reflection, then replaced with a
        // copy whose Dispatcher runs calls on the paused executor. Every request the screen makes
        // is queued and not sent until runAll.
        OkHttpClient client = ReflectionHelpers.getField(HttpConnectionHelper.getInstance(), "client");
        ReflectionHelpers.setField(HttpConnectionHelper.getInstance(), "client", client.newBuilder().dispatcher(new Dispatcher(background)).build());
        try {
            // The extras are those the list passes for row 0: account, roundid 70001, service name
            // and roundType 10.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreCardDetailActivity.class).putExtra("accountid", "1001")
                    .putExtra("roundid", "70001").putExtra("serviceName", "tupvision2").putExtra("roundType", "10");
            ActivityController<ScoreCardDetailActivity> screen = Robolectric.buildActivity(ScoreCardDetailActivity.class, intent).setup();
            // The screen is torn down before any answer exists.
            screen.pause().stop().destroy();
            // runAll returns how many queued tasks it ran, so exactly two requests must have been
            // made.
            assertEquals(2, background.runAll()); // tv2_roundrank_v2 and tv2_swingmineview (the round's swing videos)
            // Idling the main looper delivers whatever the answers posted after the activity was
            // destroyed. The test passes only if this throws nothing and adds no video rows.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((ViewGroup) screen.get().findViewById(R.id.scorecard_detail_video_layout)).getChildCount());
        } finally {
            // The original client is put back even when an assertion fails, so later tests use it.
            ReflectionHelpers.setField(HttpConnectionHelper.getInstance(), "client", client);
        }
    }

    @Test
    public void unansweredRoundShowsTheEmptyView() {
        ScorecardListActivity list = ScorecardListTest.openList();
        ListView listView = list.findViewById(R.id.score_List);
        // The list is loaded with the normal answers first. StandIn.set then switches to
        // database_down, so only the detail screen's request meets it.
        assertTrue(StandIn.waitFor(() -> listView.getVisibility() == View.VISIBLE, 10000));
        StandIn.set("{\"database_down\": true}");
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        Activity detail = StandIn.follow(list, ScoreCardDetailActivity.class, 5000);
        assertTrue(StandIn.waitFor(() -> detail.findViewById(R.id.non_layout).getVisibility() == View.VISIBLE, 10000));
        // The empty view replaces the content: non_layout is visible while the content layout is
        // GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.scorecard_detail_content_layout).getVisibility());
    }
}
