/*
 * Drives the mission screen reached from the home screen's mission button under Robolectric. It
 * checks the lists and achievement labels that screen fills and the screens it opens. The missions
 * helper signs in through ShopSteps.home, taps the button and waits up to 5 s for
 * MissionLevelActivity. Tests that need data other than the account's default call StandIn.set
 * with a JSON body before opening the screen. Most checks poll with StandIn.waitFor, because the
 * lists and labels are filled after the screen is already shown.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.activity.AchievementInfoActivity;
import com.evronor.tupVision.activity.CompletedAchievementActivity;
import com.evronor.tupVision.activity.IngAchievementActivity;
import com.evronor.tupVision.activity.LifeBestActivity;
import com.evronor.tupVision.activity.MissionInfoActivity;
import com.evronor.tupVision.activity.MissionLevelActivity;
import com.evronor.tupVision.activity.NoCompletedAchievementActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Missions and achievements from the main screen's menu: the mission lists, achievement cards, their screens. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {
    private Application app;

    @Before
    public void setUp() {
        // StandIn is reset before every test, and tests that need other data set it after this
        // point.
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns whatever activity StandIn.follow reports after the tap, typed as Activity, so
     * callers can use findViewById on it without a cast.
     */
    private Activity missions(String id) {
        ReNewMainActivity home = ShopSteps.home(app, id);
        home.findViewById(R.id.missionBtn).performClick();
        return StandIn.follow(home, MissionLevelActivity.class, 5000);
    }

    /**
     * Reads a TextView's text as a String; the View overload serves adapter rows and the Activity
     * overload serves whole screens.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void missionsAndAchievementsShowWithTheirScreens() {
        Activity screen = missions("golfer1");
        ListView daily = screen.findViewById(R.id.daily_mission_now_list);
        // Rows arrive after the screen opens, so the count is polled for up to 10 s; the assertion
        // fails if two daily rows never appear.
        assertTrue(StandIn.waitFor(() -> daily.getAdapter().getCount() == 2, 10000));
        assertEquals(1, ((ListView) screen.findViewById(R.id.weekly_mission_now_list)).getAdapter().getCount());
        // The weekly row is built straight from its adapter with no recycled view, so its title
        // and its two sub-rows can be read without scrolling the list.
        View weekly = ((ListView) screen.findViewById(R.id.weekly_mission_now_list)).getAdapter().getView(0, null, daily);
        assertEquals("[패키지 미션] \n주간 꾸준함", text(weekly, R.id.daily_mission_title_text));
        assertEquals(2, ((android.view.ViewGroup) weekly.findViewById(R.id.daily_mission_subtitle_layout)).getChildCount());

        TextView firstIng = screen.findViewById(R.id.ing_achievements_point_more_text1);
        // Waits on the first in-progress achievement title, then reads its count as progress over
        // goal (5 of 10) and the best hit score label, all from golfer1's default data.
        assertTrue(StandIn.waitFor(() -> "라운드 10회".contentEquals(firstIng.getText()), 10000));
        assertEquals("5/10", text(screen, R.id.ing_achievements_count_text1));
        assertEquals("74", text(screen, R.id.achievements_best_hit_score_text));

        // Each following tap starts again from the mission screen, and StandIn.follow waits up to
        // 5 s for the named activity, so the screens are checked one after another without going
        // back.
        screen.findViewById(R.id.ing_achievements_next_layout2).performClick();
        Activity ing = StandIn.follow(screen, IngAchievementActivity.class, 5000);
        GridView ingGrid = ing.findViewById(R.id.achievement_list);
        assertTrue(StandIn.waitFor(() -> ingGrid.getAdapter() != null && ingGrid.getAdapter().getCount() == 2, 10000));

        screen.findViewById(R.id.completed_achievements_next_layout).performClick();
        Activity completed = StandIn.follow(screen, CompletedAchievementActivity.class, 5000);
        GridView grid = completed.findViewById(R.id.completed_achievement_list);
        assertTrue(StandIn.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 10000));
        // Clicks the first completed achievement through the grid's item click with position 0 and
        // id 0, which must open its info screen with the title and time labels.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity info = StandIn.follow(completed, AchievementInfoActivity.class, 5000);
        assertEquals("첫 라운드", text(info, R.id.achievements_point_info_title_text));
        assertEquals("15:00:00", text(info, R.id.achievements_point_info_time_text));

        // The best hit score label also leads to the life best history, which is expected to list
        // two rounds.
        screen.findViewById(R.id.achievements_best_hit_score_text).performClick();
        Activity best = StandIn.follow(screen, LifeBestActivity.class, 5000);
        ListView history = best.findViewById(R.id.life_best_list);
        assertTrue(StandIn.waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2, 10000));

        screen.findViewById(R.id.info_layout).performClick();
        // Only checks that the mission info screen opens.
        assertTrue(StandIn.follow(screen, MissionInfoActivity.class, 5000) instanceof MissionInfoActivity);
    }

    @Test
    public void anAchievementInProgressAndARoundWithoutDriveDataOpen() {
        // golfer2 (1004): one finished round with no statistics, one achievement under way
        StandIn.set("{\"rounds\": [{\"roundId\": \"70201\", \"charRoundId\": \"80201\", \"accountId\": \"1004\", "
                + "\"serviceNm\": \"tupvision2\", \"completed\": \"1\", \"holeOut\": \"18\", \"parCnt\": 72, "
                + "\"totalShotCnt\": 88, \"startTime\": \"2024-06-01 10:00:00\"}], "
                + "\"achievements\": [{\"accountId\": \"1004\", \"title\": \"라운드 10회\", \"goalCnt\": \"10\", "
                + "\"successCnt\": \"1\", \"point\": \"1000\", \"achieveType\": \"round\", \"completeDt\": \"\", \"ccNm\": \"\"}]}");
        // Meters are chosen before the screen loads; with the one round of 88 shots and no
        // statistics, the best hit score shows 88 and the distance and fairway labels fall back to
        // a dash.
        AccountInfoHelper.PutUnit(app, "meter");
        Activity screen = missions("golfer2");
        TextView firstIng = screen.findViewById(R.id.ing_achievements_point_more_text1);
        assertTrue(StandIn.waitFor(() -> "라운드 10회".contentEquals(firstIng.getText()), 10000));
        // Progress is successCnt over goalCnt from the set data: 1 and 10 give 1/10.
        assertEquals("1/10", text(screen, R.id.ing_achievements_count_text1));
        assertEquals("88", text(screen, R.id.achievements_best_hit_score_text));
        assertEquals("-", text(screen, R.id.achievements_best_distance_score_text));
        assertEquals("-", text(screen, R.id.achievements_best_fairway_score_text));
    }

    @Test
    public void anAccountWithoutMissionsSeesTheEmptyView() {
        // golfer2 without a StandIn.set call has no missions, so the placeholder layout must
        // become visible.
        Activity screen = missions("golfer2");
        View empty = screen.findViewById(R.id.non_mission_layout);
        assertTrue(StandIn.waitFor(() -> empty.getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void dailyMissionsAfterAPackageShowTheirOwnRows() {
        // golfer1: a package mission of two parts, then a single mission; no weekly or monthly ones
        StandIn.set("{\"missions\": [{\"accountId\": \"1001\", \"period\": \"daily\", \"indexNum\": \"1\", "
                + "\"missionTitle\": \"오늘의 패키지\", \"completed\": \"0\", \"point\": \"300\", \"list\": ["
                + "{\"indexNumPackage\": \"1\", \"missionId\": \"p1\", \"packageMissionTitle\": \"2라운드 완주하기\", \"successCnt\": \"1\", \"goalCnt\": \"2\"}, "
                + "{\"indexNumPackage\": \"2\", \"missionId\": \"p2\", \"packageMissionTitle\": \"버디 1개 기록하기\", \"successCnt\": \"0\", \"goalCnt\": \"1\"}]}, "
                + "{\"accountId\": \"1001\", \"period\": \"daily\", \"indexNum\": \"2\", \"missionTitle\": \"오늘의 라운드\", "
                + "\"completed\": \"0\", \"point\": \"100\", \"list\": [{\"indexNumPackage\": \"0\", \"missionId\": \"d1\", "
                + "\"packageMissionTitle\": \"1라운드 완주하기\", \"successCnt\": \"0\", \"goalCnt\": \"1\"}]}]}");
        // The set data lists the package mission first and the single mission second, and the test
        // expects the two daily rows in that order.
        Activity screen = missions("golfer1");
        ListView daily = screen.findViewById(R.id.daily_mission_now_list);
        assertTrue(StandIn.waitFor(() -> daily.getAdapter().getCount() == 2, 10000));
        View single = daily.getAdapter().getView(1, null, daily);
        assertEquals("오늘의 라운드", text(single, R.id.daily_mission_title_text));
        // The count label is the single part's successCnt and goalCnt, 0 and 1, written as 0 / 1.
        assertEquals("0 / 1", text(single, R.id.daily_mission_count_text));
        View pack = daily.getAdapter().getView(0, null, daily);
        // The package row is bound a second time into its own view, as a list does when recycling;
        // the subtitle layout must still hold two children, one per part, not four.
        pack = daily.getAdapter().getView(0, pack, daily);
        assertEquals(2, ((ViewGroup) pack.findViewById(R.id.daily_mission_subtitle_layout)).getChildCount());
        // The set data has no weekly missions, so the whole weekly section is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.weekly_layout).getVisibility());
    }

    @Test
    public void aPageOfAchievementsThatFailedLoadsOnTheNextScroll() {
        // Twenty achievements in progress for account 1001, titled by their index, enough to need
        // more than one page.
        StringBuilder json = new StringBuilder("{\"achievements\": [");
        for (int i = 1; i <= 20; i++) {
            json.append(i > 1 ? ", " : "").append("{\"accountId\": \"1001\", \"title\": \"업적 " + i + "\", \"goalCnt\": \"10\", "
                    + "\"successCnt\": \"0\", \"point\": \"100\", \"achieveType\": \"round\", \"completeDt\": \"\", \"ccNm\": \"\"}");
        }
        StandIn.set(json.append("]}").toString());
        StandIn.signIn(app, "golfer1", "pass1234");
        Intent intent = new Intent(app, NoCompletedAchievementActivity.class).putExtra("accountid", "1001");
        Activity screen = Robolectric.buildActivity(NoCompletedAchievementActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.completed_achievement_list);
        // The first page shows 15 of the 20.
        assertTrue(StandIn.waitFor(() -> grid.getAdapter().getCount() == 15, 10000));

        // With the flag raised the service answers with a failure, and moving the selection to the
        // last loaded cell (index 14) asks for the second page.
        StandIn.set("{\"database_down\": true}");
        grid.setSelection(14);
        StandIn.waitFor(() -> false, 2000); // the service answers the second page with a failure
        StandIn.set("{\"database_down\": false}");
        // With the service back, scrolling away and back to index 14 must ask for the page again;
        // 15 plus the remaining 5 gives 20.
        grid.setSelection(0);
        grid.setSelection(14);
        assertTrue(StandIn.waitFor(() -> grid.getAdapter().getCount() == 20, 10000));
    }
}
