/*
 * Starts the older screens with OldHost.start after a reset and sign-in, then checks what their
 * replies from StandIn fill in. Home is tested for its three pages, for a pull-to-refresh whose
 * request fails, and for the tab bar's intents. MoreActivity is tested for its new-item markers,
 * for the rounds button, and for the retry dialog shown when the sign-in address cannot be
 * reached.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older home screen (tv_home_page pages 1-3) and the tab bar between the older screens. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
	@Before
	public void setUp() {
		OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsItsThreePages() {
		HomeActivity home = OldHost.start(HomeActivity.class);
		// friend_list is found only once the home pages have been built from the replies, so its
		// presence gates every check that follows.
		assertTrue(StandIn.waitFor(() -> home.findViewById(R.id.friend_list) != null, 15000));
		assertEquals("2024 TupVision Spring Championship", text(home, R.id.masters_hole_title));
		assertEquals("Sky72 Haneul OUT/Haneul IN", text(home, R.id.masters_hole_course));
		// The course page lists three courses, and the friend page lists one friend.
		assertEquals(3, ((ListView) home.findViewById(R.id.course_list)).getAdapter().getCount());
		assertEquals("드라이버 티샷", text(home, R.id.male_title));
		assertEquals("2", text(home, R.id.male_like));
		assertEquals("칩샷 어프로치", text(home, R.id.female_title));
		assertEquals(1, ((ListView) home.findViewById(R.id.friend_list)).getAdapter().getCount());
	}

	@Test
	public void failedPullToRefreshEndsTheSpinner() {
		HomeActivity home = OldHost.start(HomeActivity.class);
		assertTrue(StandIn.waitFor(() -> home.findViewById(R.id.friend_list) != null, 15000));
		// The pull's page-one request fails: the spinner must stop with the failure toast.
		StandIn.set("{\"database_down\": true}");
		PullToRefreshScrollView pull = home.findViewById(R.id.content_layout);
		// A drag from y 10 down to y 600 in 60 px steps, then a release at y 600, is a pull of 590
		// px. It must leave the view refreshing.
		long down = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 600; y += 60) {
			pull.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 100, 600, 0));
		// Refreshing starts at the release, before the failing request has answered.
		assertTrue(pull.isRefreshing());
		assertTrue(StandIn.waitFor(() -> ShadowToast.showedToast(home.getString(R.string.connection_failed)), 10000));
		// The spinner must be off by the time the failure toast shows, not only later.
		assertFalse(pull.isRefreshing());
	}

	@Test
	public void tabBarMovesBetweenTheOlderScreens() {
		HomeActivity home = OldHost.start(HomeActivity.class);
		assertTrue(StandIn.waitFor(() -> home.findViewById(R.id.friend_list) != null, 15000));
		// Each tab records one intent. Profile is opened with profileFlag "my".
		home.findViewById(R.id.profile_btn).performClick();
		android.content.Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("my", next.getStringExtra("profileFlag"));
		home.findViewById(R.id.qr_btn).performClick();
		assertEquals(QRCode.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.friend_btn).performClick();
		assertEquals(FriendManagedActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.more_btn).performClick();
		assertEquals(MoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The home tab on the home screen starts nothing.
		home.findViewById(R.id.home_btn).performClick();
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.timeline_btn).performClick();
		assertEquals(TimeLineActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// After the timeline tap, the timeline's new marker is expected to turn visible.
		assertTrue(StandIn.waitFor(() -> home.findViewById(R.id.timeline_btn_new).getVisibility() == View.VISIBLE, 10000));
	}

	@Test
	public void moreMenuMarksWhatIsNewAndOpensTheRounds() {
		MoreActivity more = OldHost.start(MoreActivity.class);
		// The friend marker shows and the score marker stays gone, going by this account's data.
		assertTrue(StandIn.waitFor(() -> more.findViewById(R.id.friendBtn_new).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.GONE, more.findViewById(R.id.scoreBtn_new).getVisibility());
		// scoreBtn gets its click listener only once the screen has loaded, so the tap waits for
		// it.
		assertTrue(StandIn.waitFor(() -> more.findViewById(R.id.scoreBtn).hasOnClickListeners(), 10000));
		more.findViewById(R.id.scoreBtn).performClick();
		android.content.Intent rounds = shadowOf(more).getNextStartedActivity();
		assertEquals(ScoreActivity.class.getName(), rounds.getComponent().getClassName());
		// accountId is golfer1's "1001", from the sign-in.
		assertEquals("1001", rounds.getStringExtra("accountId"));
	}

	@Test
	public void moreMenuOffersARetryWhenTheSignInCannotBeReached() {
		ApplicationActivity app = (ApplicationActivity) RuntimeEnvironment.getApplication();
		String v1 = app.apiVersion1Url;
		// Port 1 takes no connection, so the screen's sign-in request fails and an alert offers a
		// retry.
		app.apiVersion1Url = "http://127.0.0.1:1/";
		MoreActivity more = OldHost.start(MoreActivity.class);
		assertTrue(StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		// The real address is restored before the retry is pressed, so the retry succeeds and the
		// screen finishes loading.
		app.apiVersion1Url = v1;
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(StandIn.waitFor(() -> more.findViewById(R.id.scoreBtn).hasOnClickListeners(), 10000));
	}
}
