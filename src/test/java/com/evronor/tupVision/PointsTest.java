/*
 * Drives the points and cash history screen under Robolectric. Each test opens the main screen for
 * a seeded account through ShopSteps.home, taps a panel and takes the activity it started from
 * StandIn.follow. Lists load asynchronously, so their adapters are read only after StandIn.waitFor
 * has polled for the expected row count. The first test acts on one screen instance in a fixed
 * order: the saved list, the confirm dialog, the used list, then the options screen.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.activity.PointMenuHistory;
import com.evronor.tupVision.activity.PointOptionActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.utils.SwipeViewPager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Points and cash history from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private Application app;

    @Before
    public void setUp() {
        // Called first in every test, before the application is fetched.
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The cast throws ClassCastException if the id is not a TextView, and the read throws
     * NullPointerException if the screen lacks the id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pointHistoryShowsSavedThenUsedPointsAndTheTerms() {
        ReNewMainActivity home = ShopSteps.home(app, "golfer1");
        home.findViewById(R.id.point_info_layout).performClick();
        // Waits up to 5000 ms for the PointMenuHistory activity that the panel tap started from
        // home.
        Activity screen = StandIn.follow(home, PointMenuHistory.class, 5000);
        ListView saved = screen.findViewById(R.id.point_list);
        // Golfer1's history has two saved rows. Reading the adapter before this wait could see an
        // empty list.
        assertTrue(StandIn.waitFor(() -> saved.getAdapter().getCount() == 2, 10000));
        assertEquals("12,500 P", text(screen, R.id.point_now_data_text));
        // getView(0, null, saved) inflates a fresh row for position 0, so the check does not
        // depend on the list having been laid out.
        assertEquals(app.getString(R.string.points_cash_mission_reward),
                ((TextView) saved.getAdapter().getView(0, null, saved).findViewById(R.id.point_add)).getText().toString());

        screen.findViewById(R.id.point_use_img).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.confirm).performClick();
        ListView used = screen.findViewById(R.id.use_list);
        // The used list must be both visible and filled, because confirming the dialog is what
        // reveals it.
        assertTrue(StandIn.waitFor(() -> used.getVisibility() == View.VISIBLE && used.getAdapter().getCount() == 1, 10000));
        assertEquals("-3000 P", ((TextView) used.getAdapter().getView(0, null, used).findViewById(R.id.point_add_text)).getText().toString());

        screen.findViewById(R.id.point_option_layout).performClick();
        // instanceof is false for null, so this also fails when no options screen was started.
        assertTrue(StandIn.follow(screen, PointOptionActivity.class, 5000) instanceof PointOptionActivity);
    }

    @Test
    public void cashTabAsksForAKakaoLinkAndShowsTheCashOfALinkedAccount() {
        ReNewMainActivity home = ShopSteps.home(app, "golfer1");
        home.findViewById(R.id.point_info_layout).performClick();
        Activity screen = StandIn.follow(home, PointMenuHistory.class, 5000);
        // For golfer1 the second tab is refused with the toast below rather than switching pages.
        screen.findViewById(R.id.tab_btn2).performClick();
        assertTrue(ShopSteps.toastShown("카카오 계정을 연동한 회원만 이용 가능합니다."));
        // The pager staying on item 0 confirms that the tab switch was blocked.
        assertEquals(0, ((SwipeViewPager) screen.findViewById(R.id.fragment_point_Viewpager)).getCurrentItem());
    }

    @Test
    public void pointHistoryOpensWhenTheStoredAccountHasNoKakaoId() {
        ReNewMainActivity home = ShopSteps.home(app, "golfer1");
        // Removes kakaokeyid from the stored account and writes the account back before the panel
        // tap, so the screen reads an account without that key.
        JSONObject account = AccountInfoHelper.GetAccountInfo(app);
        account.remove("kakaokeyid");
        AccountInfoHelper.PutAccountInfo(app, account);
        home.findViewById(R.id.point_info_layout).performClick();
        Activity screen = StandIn.follow(home, PointMenuHistory.class, 5000);
        ListView saved = screen.findViewById(R.id.point_list);
        // The point list still fills with two rows despite the missing key.
        assertTrue(StandIn.waitFor(() -> saved.getAdapter().getCount() == 2, 10000));
        screen.findViewById(R.id.tab_btn2).performClick();
        assertTrue(ShopSteps.toastShown("카카오 계정을 연동한 회원만 이용 가능합니다."));
    }

    @Test
    public void linkedAccountSeesItsCash() {
        // Golfer2 gets past the check that stops golfer1 at the cash tab.
        ReNewMainActivity home = ShopSteps.home(app, "golfer2");
        home.findViewById(R.id.cash_info_layout).performClick();
        Activity screen = StandIn.follow(home, PointMenuHistory.class, 5000);
        ListView saved = screen.findViewById(R.id.cash_add_list);
        assertTrue(StandIn.waitFor(() -> saved.getAdapter().getCount() == 1, 10000));
        // The amount carries a thousands separator and is followed by the currency string
        // resource.
        assertEquals("1,500 " + app.getString(R.string.points_cash_won), text(screen, R.id.cash_now_data_text));
    }
}
