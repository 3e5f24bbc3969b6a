/*
 * Checks the record analysis screen's figures for golfer1 and golfer2. open() signs in, launches
 * the main screen, optionally switches to T1, taps "more" and follows to RecordAnalysisActivity.
 * Two kinds of waiting mix here: StandIn.waitFor spends real time so background loads finish, and
 * idle() moves the main looper's clock so delayed posts run. Values are read from the decor view,
 * from the pager page that holds a given view, and from chart data sets through ys(). setUp stores
 * the meter unit, and one test switches to yard before opening.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.activity.RecordAnalysisActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.fragment.RecordFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

/** Record analysis for T1 and T2, opened from the main screen's record panel. */
@RunWith(RobolectricTestRunner.class)
public class RecordAnalysisTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        // Meter is stored before every test, so the expected distance strings are in metres unless
        // a test changes the unit.
        AccountInfoHelper.PutUnit(app, "meter");
    }

    private static void idle(long millis) {
        // Runs main-looper tasks due within the given time, advancing the looper's clock rather
        // than sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Signs in, opens the main screen, picks T1 when asked and taps the record panel's "more". */
    private RecordAnalysisActivity open(String id, boolean t1) {
        StandIn.signIn(app, id, "pass1234");
        ReNewMainActivity main = StandIn.launch(ReNewMainActivity.class);
        View more = main.findViewById(R.id.record_more);
        // A tap before a listener is attached would do nothing, so the test waits for one.
        assertTrue(StandIn.waitFor(more::hasOnClickListeners, 10000));
        if (t1) {
            // Idling 1600 ms before and after the T1 tap lets the panel's delayed work settle
            // before "more" is tapped.
            idle(1600);
            main.findViewById(R.id.tupvision_record_img).performClick();
            idle(1600);
        }
        more.performClick();
        Activity shown = StandIn.follow(main, RecordAnalysisActivity.class, 5000);
        assertTrue(shown.getClass().getName(), shown instanceof RecordAnalysisActivity);
        // Always false, so this is a plain 1.5 s real-time wait, and its result is ignored. The
        // idle that follows drains what the load posted.
        StandIn.waitFor(() -> false, 1500);
        idle(100);
        return (RecordAnalysisActivity) shown;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page of the records pager that holds the given view. */
    private static View page(Activity a, int id) {
        ViewPager pager = a.findViewById(R.id.record_viewPager);
        // Only children the pager has already created are searched. A page not yet built ends in
        // the AssertionError naming the resource.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page with " + a.getResources().getResourceEntryName(id));
    }

    /**
     * Casts the indexed set to DataSet and copies each entry's y value in entry order.
     */
    private static float[] ys(ChartData<?> data, int set) {
        DataSet values = (DataSet) data.getDataSetByIndex(set);
        float[] ys = new float[values.getEntryCount()];
        for (int i = 0; i < ys.length; i++) {
            ys[i] = values.getEntryForIndex(i).getY();
        }
        return ys;
    }

    @Test
    public void t2ShowsTheAveragesRanksAndTimelinesOfTheLastFiveRounds() {
        RecordAnalysisActivity shown = open("golfer1", false);
        View root = shown.getWindow().getDecorView();
        assertEquals("78.4", text(root, R.id.record_hit_score_text));
        assertEquals("231.4", text(root, R.id.record_distance_score_text));
        assertEquals("m", text(root, R.id.record_distance_score_text_more));
        assertEquals("38.2", text(root, R.id.record_send_score_text));
        assertEquals(shown.getString(R.string.good), text(root, R.id.record_distance_score_condition_text));
        assertEquals(shown.getString(R.string.normal), text(root, R.id.record_green_score_condition_text));

        View scores = page(shown, R.id.score_chart);
        assertEquals("85.1", text(scores, R.id.fragment_record_average_hit_score_text));
        assertEquals("2024.05.12", text(scores, R.id.lastRoundDate));
        LineChart chart = scores.findViewById(R.id.score_chart);
        // The first set holds the five round scores. The second repeats the 85.1 average once per
        // round.
        assertArrayEquals(new float[] {81, 77, 79, 81, 74}, ys(chart.getData(), 0), 0f);
        assertArrayEquals(new float[] {85.1f, 85.1f, 85.1f, 85.1f, 85.1f}, ys(chart.getData(), 1), 0f);
        PieChart pie = scores.findViewById(R.id.score_piechart);
        assertArrayEquals(new float[] {2, 12, 4, 0, 0}, ys(pie.getData(), 0), 0f);

        // Tapping a summary layout moves the pager to its page, and the idle lets that page
        // appear.
        root.findViewById(R.id.record_send_layout).performClick();
        idle(100);
        assertEquals(shown.getString(R.string.bad), text(page(shown, R.id.sandsave_chart), R.id.record_fairway_sandsave_condition_text));
        root.findViewById(R.id.record_putt_layout).performClick();
        idle(100);
        View putts = page(shown, R.id.putts_chart);
        assertEquals("14", text(putts, R.id.twoPutt));
        // bars grow 15dp a putt from 28dp, and stop at 167dp above eight putts
        assertEquals(ReNewMainActivity.dpToPx(shown, 73), putts.findViewById(R.id.onePuttBackground).getLayoutParams().width);
        // The two-putt count of 14 is above eight, so its bar sits at the 167dp cap.
        assertEquals(ReNewMainActivity.dpToPx(shown, 167), putts.findViewById(R.id.twoPuttBackground).getLayoutParams().width);
        assertEquals(0, putts.findViewById(R.id.threePuttBackground).getLayoutParams().width);
    }

    @Test
    public void t1ShowsItsOwnRecords() {
        RecordAnalysisActivity shown = open("golfer1", true);
        View root = shown.getWindow().getDecorView();
        assertEquals("86.0", text(root, R.id.record_hit_score_text));
        assertEquals("212.1", text(root, R.id.record_distance_score_text));
        assertEquals(shown.getString(R.string.bad), text(root, R.id.record_fairway_score_condition_text));
        LineChart chart = page(shown, R.id.score_chart).findViewById(R.id.score_chart);
        // T1 has three rounds, with their own scores and date.
        assertArrayEquals(new float[] {84, 88, 86}, ys(chart.getData(), 0), 0f);
        assertEquals("2024.05.01", text(page(shown, R.id.score_chart), R.id.lastRoundDate));
    }

    @Test
    public void anAccountWithoutRecordsShowsTheEmptyState() {
        RecordAnalysisActivity shown = open("golfer2", false);
        View root = shown.getWindow().getDecorView();
        // With no records the empty view replaces the pager and the figures show "-".
        assertEquals(View.VISIBLE, root.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.record_viewPager).getVisibility());
        assertEquals("-", text(root, R.id.record_hit_score_text));
        assertEquals(shown.getString(R.string.score_card_counting), text(root, R.id.record_distance_score_condition_text));
    }

    @Test
    public void choosingTenRoundsReloadsOverTheSixThereAre() {
        RecordAnalysisActivity shown = open("golfer1", false);
        // The dialog's like_layout choice, once confirmed, reloads over ten rounds.
        shown.findViewById(R.id.changeMatchCount).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.like_layout).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        View root = shown.getWindow().getDecorView();
        // 79.5 is the average once all six rounds are included. The extra second lets the label
        // and charts finish updating.
        assertTrue(StandIn.waitFor(() -> text(root, R.id.record_hit_score_text).equals("79.5"), 5000));
        StandIn.waitFor(() -> false, 1000);
        assertEquals(shown.getString(R.string.main_home_lately10), text(root, R.id.changeMatchCount));
        LineChart chart = page(shown, R.id.score_chart).findViewById(R.id.score_chart);
        // Asking for ten rounds still gives six entries, because only six exist.
        assertEquals(6, chart.getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void yardUnitConvertsTheDistances() {
        AccountInfoHelper.PutUnit(app, "yard");
        RecordAnalysisActivity shown = open("golfer1", false);
        View root = shown.getWindow().getDecorView();
        // 231.4 m × 1.0936133 ≈ 253.06, shown as 253.1. The default locale is used, matching how
        // the screen formats the number.
        assertEquals(String.format("%.1f", 231.4 * 1.0936133), text(root, R.id.record_distance_score_text));
        assertEquals("yd", text(root, R.id.record_distance_score_text_more));
        root.findViewById(R.id.record_distance_layout).performClick();
        idle(100);
        LineChart chart = page(shown, R.id.distance_chart).findViewById(R.id.distance_chart);
        // 228 × 1.0936133 ≈ 249.34, rounded to 249.3. Locale.US keeps a dot so parseFloat works in
        // any default locale. Index 4 is the fifth point.
        assertEquals(Float.parseFloat(String.format(Locale.US, "%.1f", 228.0 * 1.0936133)), ys(chart.getData(), 0)[4], 0f);
    }

    @Test
    public void aFailedRequestShowsTheNetworkErrorAndTheEmptyState() {
        StandIn.signIn(app, "golfer1", "pass1234");
        ReNewMainActivity main = StandIn.launch(ReNewMainActivity.class);
        View more = main.findViewById(R.id.record_more);
        assertTrue(StandIn.waitFor(more::hasOnClickListeners, 10000));
        // Installed after the main screen has loaded, so only the analysis request sees the
        // failure.
        StandIn.set("{\"database_down\": true}");
        more.performClick();
        Activity shown = StandIn.follow(main, RecordAnalysisActivity.class, 5000);
        assertTrue(StandIn.waitFor(() -> shown.getString(R.string.global_1_network_err).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the failure the empty view is shown, as it is for an account with no records.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void aGuidePageKeepsItsPageWhenTheScreenTurns() {
        // Uses a bare FragmentActivity so only RecordFragment's own state is tested.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RecordFragment(3), "page").commitNow();
        // Recreation rebuilds the fragment from saved state rather than from the RecordFragment(3)
        // call, so page index 3 must survive that path to pick guide_img4.
        FragmentActivity turned = controller.recreate().get();
        ImageView image = (ImageView) ((ViewGroup) turned.getSupportFragmentManager().findFragmentByTag("page").getView()).getChildAt(0);
        assertEquals(R.drawable.guide_img4, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
