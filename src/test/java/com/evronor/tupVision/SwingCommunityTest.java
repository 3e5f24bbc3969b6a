/*
 * Tests the swing community screen, reached by signing in through StandIn, launching
 * ReNewMainActivity and tapping its bottom-bar swing button, using the StandIn service's data for
 * golfer1 and golfer2. open() follows that path and then pumps the main looper for 1.5 s, so the
 * shared grid and the my-swings list have their answers applied. text() and row() read rows by
 * asking the adapter to inflate them, not from on-screen children. The tests check row contents
 * and their formatting, the filter round trip through SwingFilterActivity's result intent, the
 * best-only filter, empty-list notes and a tap made while a new sort is still loading.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.activity.SwingCommunity;
import com.evronor.tupVision.activity.SwingFilterActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The swing community and my swings, opened from the main screen's bottom bar, with the filter screen. */
@RunWith(RobolectricTestRunner.class)
public class SwingCommunityTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        // With meter stored as the unit, distances show with an m suffix, as in 245.0m.
        AccountInfoHelper.PutUnit(app, "meter");
    }

    private SwingCommunity open(String id) {
        // signIn posts tv2_applogin to the service and stores the returned record on the device.
        // Every account in these tests uses the same password.
        StandIn.signIn(app, id, "pass1234");
        Activity main = StandIn.launch(ReNewMainActivity.class);
        main.findViewById(R.id.bottom_3_swing).performClick();
        // The assertion message names the screen actually reached if follow timed out elsewhere.
        Activity shown = StandIn.follow(main, SwingCommunity.class, 5000);
        assertTrue(shown.getClass().getName(), shown instanceof SwingCommunity);
        // Nothing checks that the list requests finished. The 1.5 s of looper pumping is what
        // gives their answers time to be applied.
        StandIn.waitFor(() -> false, 1500);
        return (SwingCommunity) shown;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(GridView grid, int position) {
        // A null convertView makes the adapter inflate a fresh row from its data, which works even
        // when the GridView has laid out no children.
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void listsTheSharedSwingsAndMine() {
        SwingCommunity shown = open("golfer1");
        GridView grid = shown.findViewById(R.id.swing_list);
        // The service data gives golfer1 two shared swings.
        assertEquals(2, grid.getAdapter().getCount());
        View first = row(grid, 0);
        assertEquals("Driver", text(first, R.id.fragment_swing_comm_video_tee));
        // The distance is shown with one decimal and the m suffix that comes from the meter unit
        // stored in setUp.
        assertEquals("245.0m", text(first, R.id.fragment_swing_comm_video_metter));
        assertEquals("2", text(first, R.id.fragment_swing_comm_video_like_text));
        assertEquals("1", text(first, R.id.fragment_swing_comm_video_message_text));

        ListView mine = shown.findViewById(R.id.mySwing_List);
        assertEquals(1, mine.getAdapter().getCount());
        View round = mine.getAdapter().getView(0, null, mine);
        // The round's date is split across two fields, year.month and month.day.
        assertEquals("2024.05", text(round, R.id.swing_my_time_text));
        assertEquals("05.12", text(round, R.id.swing_my_date));
        // The horizontal scroll view holds a single strip container, and the strip holds one child
        // per swing in the round, here two.
        ViewGroup strip = (ViewGroup) ((ViewGroup) round.findViewById(R.id.my_swing_scrollView)).getChildAt(0);
        assertEquals(2, strip.getChildCount());
        // the hidden swing shows the lock instead of its counts
        assertEquals(View.VISIBLE, strip.getChildAt(1).findViewById(R.id.fragment_socrecard_my_detail_video_lock_layout).getVisibility());
    }

    @Test
    public void filterChoicesComeBackAndReloadTheList() {
        SwingCommunity shown = open("golfer1");
        shown.findViewById(R.id.swing_filter_text).performClick();
        // Removes the recorded start and returns its intent together with the request code.
        ShadowActivity.IntentForResult started = shadowOf(shown).getNextStartedActivityForResult();
        assertEquals(SwingFilterActivity.class.getName(), started.intent.getComponent().getClassName());
        SwingFilterActivity filter = Robolectric.buildActivity(SwingFilterActivity.class, started.intent).setup().get();
        filter.findViewById(R.id.filter1_3).performClick();
        filter.findViewById(R.id.filter3_2).performClick();
        filter.findViewById(R.id.filter_ok).performClick();
        assertTrue(filter.isFinishing());
        // getIntExtra falls back to 0, so a missing extra would fail both checks instead of
        // passing by accident.
        assertEquals(3, shadowOf(filter).getResultIntent().getIntExtra("filter1", 0));
        assertEquals(1, shadowOf(filter).getResultIntent().getIntExtra("filter2", 0));

        // Delivers the filter's result code and intent to the community screen as if the filter
        // had returned, which starts the filtered reload from the service.
        shadowOf(shown).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        GridView grid = shown.findViewById(R.id.swing_list);
        // The count dropping from two to one is the sign that the filtered answer has been
        // applied.
        assertTrue(StandIn.waitFor(() -> grid.getAdapter().getCount() == 1, 5000));
        assertEquals("Approach", text(row(grid, 0), R.id.fragment_swing_comm_video_tee));
        // The filter label joins three string resources, each prefixed with # and separated by
        // spaces. It is found through the decor view.
        assertEquals("#" + shown.getString(R.string.swing_video_female) + " #" + shown.getString(R.string.swing_video_shotAll)
                + " #" + shown.getString(R.string.swing_video_like), text(shown.getWindow().getDecorView(), R.id.swing_filter_text));
    }

    @Test
    public void bestFilterKeepsOnlyTheBestSwingsAndEmptyListsShowTheirNotes() {
        SwingCommunity shown = open("golfer1");
        shown.findViewById(R.id.my_filter_best).performClick();
        ListView mine = shown.findViewById(R.id.mySwing_List);
        // The wait ends when my_filter_best is enabled again, and the test takes that as the
        // best-only list having been applied.
        assertTrue(StandIn.waitFor(() -> shown.findViewById(R.id.my_filter_best).isEnabled(), 5000));
        View round = mine.getAdapter().getView(0, null, mine);
        // Only one of the round's two swings is left after the best-only filter.
        assertEquals(1, ((ViewGroup) ((ViewGroup) round.findViewById(R.id.my_swing_scrollView)).getChildAt(0)).getChildCount());

        // A second sign-in in the same test builds a new main screen and community for golfer2,
        // whose my-swings page should show its empty note.
        SwingCommunity other = open("golfer2");
        // The note is looked up within the list's parent, so it is the one on the my-swings page.
        View myPage = (View) other.findViewById(R.id.mySwing_List).getParent();
        assertEquals(View.VISIBLE, myPage.findViewById(R.id.non_layout).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.mySwing_List).getVisibility());
    }

    @Test
    public void aTileTappedWhileANewSortLoadsOpensTheSwingItShows() {
        SwingCommunity shown = open("golfer1");
        GridView grid = shown.findViewById(R.id.swing_list);
        grid.performItemClick(row(grid, 0), 0, 0);
        // Keeps the communityid extra of the tile that was opened before any sort change.
        String first = shadowOf(shown).getNextStartedActivityForResult().intent.getStringExtra("communityid");

        shown.findViewById(R.id.swing_comm_button).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.new_layout).performClick();
        // Confirming the sort sends a new request, and its rows arrive only later on other
        // threads.
        sort.findViewById(R.id.confirm).performClick();
        // the new sort's rows have not arrived: the grid still shows the first tile
        grid.performItemClick(row(grid, 0), 0, 0);
        // The second tap must open the same swing as the first, so a position must be resolved
        // against the rows the grid shows, not the pending ones.
        assertEquals(first, shadowOf(shown).getNextStartedActivityForResult().intent.getStringExtra("communityid"));
    }
}
