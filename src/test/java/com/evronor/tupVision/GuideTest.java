/*
 * Drives the first-run guide under Robolectric, with an account already signed in. The first test
 * follows the start from the splash screen to the main screen and from there to the guide. It
 * visits each of the six pager pages and checks the page's fragment, its highlighted dot and the
 * close button. It then closes the guide, checks the stored guide flag, and starts again to see
 * that the guide is skipped. The second test builds the guide directly and checks that the fourth
 * page keeps its image when the activity is recreated.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evronor.tupVision.activity.GuideActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.fragment.WizardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The first-run guide that the main screen opens: six pages, then back on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * The Robolectric application, taken again in setUp for each test; shadowOf(app) reads and
     * clears its queue of started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        // Reset comes first so that nothing stored by an earlier test carries into this one.
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // a Kakao-linked account, so the main screen opens no linking page before the guide
        StandIn.signIn(app, "golfer2", "pass1234");
    }

    @Test
    public void firstRunGuideShowsSixPagesThenTheMainScreen() {
        // The main screen gets up to 10 s to appear after the splash; the guide then gets up to 5
        // s to be started from it.
        Activity main = StandIn.follow(StandIn.launch(SplashActivity.class), ReNewMainActivity.class, 10000);
        Activity shown = StandIn.follow(main, GuideActivity.class, 5000);
        assertTrue(shown.getClass().getName(), shown instanceof GuideActivity);
        GuideActivity guide = (GuideActivity) shown;
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getCount());
        // The indicator ids are in page order, so dots[page] is the dot that must be highlighted
        // while that page is current.
        int[] dots = {R.id.indicator1, R.id.indicator2, R.id.indicator3, R.id.indicator4, R.id.indicator5, R.id.indicator6};
        for (int page = 0; page < 6; page++) {
            // setCurrentItem with smoothScroll false jumps straight to the page. Idling the main
            // looper then lets the pager attach the page's fragment before it is looked up.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            // This is the tag format FragmentPagerAdapter gives the fragment at a position:
            // prefix, pager id, then the index, so page 2 ends in ":2".
            Fragment shownPage = guide.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
            assertTrue(shownPage instanceof WizardFragment && shownPage.getView() != null);
            assertEquals(R.drawable.yellow_radius, shadowOf(guide.findViewById(dots[page]).getBackground()).getCreatedFromResId());
            // Only index 5, the last page, shows the close button; pages 0 to 4 must have it GONE.
            assertEquals(page == 5 ? View.VISIBLE : View.GONE, guide.findViewById(R.id.icon_close_layout).getVisibility());
        }
        // The click works only because the loop ended on page 5, where the close layout is
        // visible.
        guide.findViewById(R.id.icon_close_layout).performClick();
        assertTrue(guide.isFinishing());
        assertEquals("1", AccountInfoHelper.GetguideData(app));
        // The main screen under the guide must stay alive, so closing finishes only the guide.
        assertFalse(main.isFinishing());

        // the next start goes to the main screen without the guide
        shadowOf(app).clearNextStartedActivities();
        Activity again = StandIn.follow(StandIn.launch(SplashActivity.class), ReNewMainActivity.class, 10000);
        // The condition never holds, so this only lets the 300 ms limit run out. That gives the
        // main screen time to start the guide if it were going to.
        StandIn.waitFor(() -> false, 300);
        assertTrue(again instanceof ReNewMainActivity);
        // Nothing left in the queue means the main screen started no further screen, so the guide
        // was skipped.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aGuidePageKeepsItsPageWhenTheScreenTurns() {
        // setup() takes the guide through create, start and resume by itself, without the splash
        // and main screens.
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity as a rotation would, so the new instance
        // must be taken from get() and the old one no longer used.
        GuideActivity guide = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = guide.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + 3);
        // The page's image is the first child of its root view. The fourth page, index 3, must
        // show guide_img4.
        ImageView image = (ImageView) ((ViewGroup) page.getView()).getChildAt(0);
        assertEquals(R.drawable.guide_img4, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
