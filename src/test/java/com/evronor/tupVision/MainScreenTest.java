package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.evronor.tupVision.activity.ChallageWebView;
import com.evronor.tupVision.activity.EventPageActivity;
import com.evronor.tupVision.activity.MapActivity;
import com.evronor.tupVision.activity.MissionLevelActivity;
import com.evronor.tupVision.activity.PointMenuHistory;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.activity.ScorecardListActivity;
import com.evronor.tupVision.activity.SwingCommunity;
import com.evronor.tupVision.dev_activity.KakaoGolfWebView;
import com.evronor.tupVision.dev_activity.NoticeActivity;
import com.evronor.tupVision.dev_activity.SettingActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.TimeUnit;

/**
 * The main screen after the program's start: the signed-in account's home, its drawer and its bottom bar.
 * Rendered natively, so that the record's fade runs its course.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    // the device stands by Gangnam station
    private static final double LATITUDE = 37.4980;
    /**
     * The page-4 request below is built from these same two constants, so it matches the one the
     * screen sends from the simulated fix.
     */
    private static final double LONGITUDE = 127.0270;
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The GPS provider is enabled and given a fix stamped with the current time, so the screen
        // has a position when it asks for near shops.
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
    }

    /** The program's start with the account signed in, up to the main screen with its home loaded (the last request sent is page 4). */
    static ReNewMainActivity mainScreen() {
        Activity shown = StandIn.follow(StandIn.launch(SplashActivity.class), ReNewMainActivity.class, 10000);
        assertTrue(shown.getClass().getName(), shown instanceof ReNewMainActivity);
        View nearShops = shown.findViewById(R.id.myhome_nearshop_layout);
        // Loading counts as done when the first near-shop name is filled or the no-shop view
        // shows. waitFor's result is ignored, so a timeout falls through to the caller's own
        // assertions.
        StandIn.waitFor(() -> text(nearShops, R.id.home_near_shop_textView_1).length() > 0
                || nearShops.findViewById(R.id.shop_non).getVisibility() == View.VISIBLE, 10000);
        return (ReNewMainActivity) shown;
    }

    /** The stand-in's answer to a request, as the screen gets it. */
    static JSONObject answer(String form) throws Exception {
        // Unlike KakaoLinkTest.post, this keeps only resultData, and it throws when that is not an
        // object.
        return new JSONObject(StandIn.post("/api", form)).getJSONObject("resultData");
    }

    /**
     * The view must be a TextView, or the cast fails; the overload below reads inside a child view
     * instead of the screen.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A competition card's date line: its label and the days from today to the competition's end. */
    static String dday(Activity screen, int label, String end) {
        // Counts whole days from today's real date. An end ten days away gives the label followed
        // by " D-10", so the expected text changes daily and must be built the same way.
        return screen.getString(label) + " D-" + ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end));
    }

    /** Lets the clock run while the window is drawn frame by frame (the drawer slides in on its frames). */
    static void frames(Activity screen, int millis) {
        // One 320x480 bitmap is reused for every frame; drawing the decor view into it lets the
        // drawer's animation advance under native graphics.
        Bitmap frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        // One frame per 16 ms of clock: 800 ms gives 50 frames, with t running 0, 16, ..., 784.
        for (int t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen.getWindow().getDecorView().draw(new Canvas(frame));
        }
    }

    /**
     * Each call takes one intent off the queue and gives its class name, or null when nothing was
     * started.
     */
    private static String nextStarted(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsTheAccountsRecordsRoundsNewsShopsAndSwings() throws Exception {
        // signIn returns the account, whose token makes these requests match the ones the screen
        // sends.
        JSONObject account = StandIn.signIn(app, "golfer1", "pass1234");
        String session = "mode=tv2_home&accountid=1001&token=" + account.getString("token") + "&pageno=";
        // Pages 1 to 3 differ only in pageno; page 4 also carries the position.
        JSONObject page1 = answer(session + 1), page2 = answer(session + 2), page3 = answer(session + 3);
        JSONObject page4 = answer(session + "4&latitude=" + LATITUDE + "&longitude=" + LONGITUDE);
        ReNewMainActivity main = mainScreen();

        assertEquals("버디헌터", text(main, R.id.home_user_id));
        ViewPager rounds = main.findViewById(R.id.scrollView);
        JSONArray top5 = page1.getJSONArray("roundTop5");
        // The round pager has one page per roundTop5 entry, and its first page shows the first
        // round's totalShotCnt.
        assertEquals(top5.length(), rounds.getAdapter().getCount());
        assertEquals(top5.getJSONObject(0).getString("totalShotCnt"), text(rounds.getChildAt(0), R.id.home_user_hole_total_socre));
        ViewPager banners = main.findViewById(R.id.myhome_banner_layout).findViewById(R.id.home_pager);
        assertEquals(page1.getJSONArray("bannerList").length(), banners.getAdapter().getCount());

        ListView competitions = main.findViewById(R.id.competition_list);
        // The list shows at most two competitions: with three in competitionTop3, min(2, 3) = 2.
        assertEquals(Math.min(2, page2.getJSONArray("competitionTop3").length()), competitions.getAdapter().getCount());
        // the running competitions with the account's entries: its best score and the days to the end
        View spring = competitions.getAdapter().getView(0, null, competitions);
        assertEquals(dday(main, R.string.main_home_participation, "2030-05-31"), text(spring, R.id.home_my_competition_date));
        assertEquals("74", text(spring, R.id.home_my_competition_rank));
        // The first goods item's title from page 2 heads the shop section.
        assertEquals(page2.getJSONArray("kakaofriendsItem").getJSONObject(0).getString("title"), text(main, R.id.shop_title1));

        assertEquals(page3.getJSONObject("best").getString("score"), text(main, R.id.home_record_hit_score_text));
        View swings = main.findViewById(R.id.myhome_popularity_swingvideo_layout);
        assertEquals(page3.getJSONArray("mySwing").getJSONObject(0).getString("shotKind"), text(swings, R.id.main_swing_shot_kind));
        // The second tab switches the swing section from the account's own swings to the popular
        // ones.
        swings.findViewById(R.id.tab_btn2).performClick();
        assertEquals(page3.getJSONArray("hotSwing").getJSONObject(0).getString("title"), text(swings, R.id.textView_1));

        // the shops near the device's position, nearest first
        assertEquals("티업비전 강남역점", page4.getJSONArray("GPSNearBranch").getJSONObject(0).getString("shopNm"));
        // The nearest shop from page 4 fills the first near-shop line.
        assertEquals("티업비전 강남역점", text(main.findViewById(R.id.myhome_nearshop_layout), R.id.home_near_shop_textView_1));
    }

    @Test
    public void bestScoreFollowsTheAccountsRounds() {
        // Seeds one completed 18-hole round of 68 shots for account 1001 before the sign-in, so
        // the home's best score is that round's 68.
        StandIn.set("{\"rounds\": [{\"roundId\": \"70009\", \"charRoundId\": \"80009\", \"accountId\": \"1001\", "
                + "\"serviceNm\": \"tupvision2\", \"completed\": \"1\", \"holeOut\": \"18\", \"parCnt\": 72, \"totalShotCnt\": 68, "
                + "\"startTime\": \"2024-06-01 10:00:00\", \"statistics\": [{\"code\": \"me\", \"drivingMaxdistance\": \"250\"}]}]}");
        StandIn.signIn(app, "golfer1", "pass1234");
        assertEquals("68", text(mainScreen(), R.id.home_record_hit_score_text));
    }

    @Test
    public void recordSwitchesFromT2ToT1() {
        StandIn.signIn(app, "golfer1", "pass1234");
        ReNewMainActivity main = mainScreen();
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.record_more).performClick();
        // The more button passes the record's current game mode as "isGameMode", "tupvision2"
        // before any switch.
        assertEquals("tupvision2", shadowOf(app).getNextStartedActivity().getStringExtra("isGameMode"));
        // scrolled to the record, the T1 tab fades the record over to the T1 statistics
        View t1 = main.findViewById(R.id.tupvision_record_img);
        NestedScrollView home = main.findViewById(R.id.home_scrollview);
        // The scroll offset comes from the screen's own static helper, so the test uses the same
        // position the screen computes for the image.
        home.scrollTo(0, ReNewMainActivity.getViewScrollY(t1, home, 0));
        t1.performClick();
        // One second of looper time lets the fade finish; the native graphics mode on the class is
        // what lets the fade run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.record_more).performClick();
        // After the fade, the same button passes "tupvision".
        assertEquals("tupvision", shadowOf(app).getNextStartedActivity().getStringExtra("isGameMode"));
    }

    @Test
    public void accountWithoutRoundsShowsTheEmptyHome() {
        StandIn.signIn(app, "golfer2", "pass1234");
        ReNewMainActivity main = mainScreen();
        // Without rounds, the round pager is replaced by its empty view and the best score reads
        // "-".
        assertEquals(View.VISIBLE, main.findViewById(R.id.scrollView_non).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.scrollView).getVisibility());
        assertEquals("-", text(main, R.id.home_record_hit_score_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_record_hit_non_score_text).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.swing_non).getVisibility());
        // golfer2 has no entry in the Masters: its card is open, with no best score
        ListView competitions = main.findViewById(R.id.competition_list);
        // Index 1 is the Masters card; with no entry it shows the opening label and hides the
        // best-score box.
        View masters = competitions.getAdapter().getView(1, null, competitions);
        assertEquals(dday(main, R.string.main_home_opening, "2030-06-30"), text(masters, R.id.home_my_competition_date));
        assertEquals(View.GONE, masters.findViewById(R.id.home_my_competition_box_layout_1).getVisibility());
    }

    @Test
    public void drawerListsPointsAndAlarmsAndOpensItsScreens() throws Exception {
        StandIn.signIn(app, "golfer1", "pass1234");
        ReNewMainActivity main = mainScreen();
        // bottom_5_etc opens the drawer on the END side. Its slide runs only while frames are
        // drawn, so 800 ms of frames come before the check.
        main.findViewById(R.id.bottom_5_etc).performClick();
        frames(main, 800);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.END));

        ListView alarms = main.findViewById(R.id.nav__body__menu_list);
        // The alarm list's resultData is an array, so the whole answer is parsed here; answer()
        // would fail on it.
        JSONArray stored = new JSONObject(StandIn.post("/api", "mode=tv2_alarm_list&accountid=1001")).getJSONArray("resultData");
        assertEquals(stored.length(), alarms.getAdapter().getCount());
        assertEquals(stored.getJSONObject(0).getString("message"), text(alarms.getChildAt(0), R.id.nav__menu_list_item__title));
        // Points are shown with a thousands separator.
        assertEquals("12,500", text(main, R.id.friends_point));
        // without a linked Kakao account the cash entry offers the linking
        assertEquals(main.getString(R.string.more_menu_linking), text(main, R.id.friends_cash));

        // Cleared once, so each nextStarted call in the loop takes the start caused by its own
        // click; entries[i] must open screens[i].
        shadowOf(app).clearNextStartedActivities();
        int[] entries = {R.id.point_info_layout, R.id.noticeBtn, R.id.eventBtn, R.id.challengeBtn, R.id.missionBtn,
                R.id.setting_button, R.id.golfBtn};
        Class<?>[] screens = {PointMenuHistory.class, NoticeActivity.class, EventPageActivity.class, ChallageWebView.class,
                MissionLevelActivity.class, SettingActivity.class, KakaoGolfWebView.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(app));
        }
    }

    @Test
    public void drawerOfAKakaoLinkedAccountWithoutAlarmsShowsCashAndNoAlarms() {
        StandIn.signIn(app, "golfer2", "pass1234");
        ReNewMainActivity main = mainScreen();
        // golfer2 is Kakao-linked and has no alarms: the cash amount replaces the linking label,
        // the empty text shows and the list is gone.
        assertEquals("1,500", text(main, R.id.friends_cash));
        assertEquals(View.VISIBLE, main.findViewById(R.id.non_text).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.nav__body__menu_list).getVisibility());
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.cash_info_layout).performClick();
        Intent cash = shadowOf(app).getNextStartedActivity();
        assertEquals(PointMenuHistory.class.getName(), cash.getComponent().getClassName());
        // The cash entry opens the point history with "tabSelect" "1".
        assertEquals("1", cash.getStringExtra("tabSelect"));
    }

    @Test
    public void bottomBarOpensScoreSwingAndShopScreens() {
        StandIn.signIn(app, "golfer2", "pass1234");
        ReNewMainActivity main = mainScreen();
        int[] buttons = {R.id.bottom_2_score, R.id.bottom_3_swing, R.id.bottom_4_shop};
        Class<?>[] screens = {ScorecardListActivity.class, SwingCommunity.class, MapActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Cleared on each pass so follow picks up the screen started by this button, waiting
            // up to 5 s.
            shadowOf(app).clearNextStartedActivities();
            main.findViewById(buttons[i]).performClick();
            Activity shown = StandIn.follow(main, screens[i].asSubclass(Activity.class), 5000);
            // Exact class equality, so a subclass of the expected screen would also fail.
            assertEquals(screens[i], shown.getClass());
        }
    }
}
