/*
 * Robolectric tests of the older course screens, signed in as golfer1 after OldHost.reset, with
 * course data and reviews kept in StandIn. Most tests open a screen, poll until its lists load,
 * and compare what is shown with what StandIn holds. Several swap ShadowPausedAsyncTask's executor
 * for a PausedExecutorService, so background loads run only when the test calls runAll; that lets
 * a test leave a screen or tap twice while a load is pending. Each restores the executor in a
 * finally block so later tests run normally. The paging tests point apiVersion2Url at a closed
 * port for one scroll, so that page load fails.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The older course screens: the list, a course's info with ranks and reviews, writing a review, hole yardage. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

	@Before
	public void setUp() {
		// The loading dialog is kept in a static field; one left by an earlier test belongs to a gone screen.
		LoadingDialog.m_loadingDialog = null;
		OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	/**
	 * Package-private so the challenge and friend tests can also read the text of the view with
	 * the given id inside a list row.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the extras a course screen reads from one ccId, deriving the out and in course ids by
	 * appending "1" and "2": "101" gives 1011 and 1012, the ids reviews() queries.
	 */
	private static Intent course(String ccId) {
		return new Intent().putExtra("course_info_ccid", ccId).putExtra("course_info_outcourseid", ccId + "1")
				.putExtra("course_info_incourseid", ccId + "2");
	}

	/**
	 * Reads totalCnt of course 101's reviews (rows 1 to 20) straight from StandIn, so tests check
	 * what was saved, not what a screen shows; the default data gives 2.
	 */
	private static int reviews() throws Exception {
		return new JSONObject(StandIn.post("/v2", "mode=tp_coursereview&ccid=101&outcourseid=1011&incourseid=1012&startrow=1&endrow=20"))
				.getJSONObject("resultData").getInt("totalCnt");
	}

	@Test
	public void courseChosenFromTheRegionListShowsItsInfoRanksAndReviews() {
		CourseActivity main = Robolectric.buildActivity(CourseActivity.class).setup().get();
		TextView all = main.findViewById(R.id.course_total);
		// The total button's label carries the course count, 3, in parentheses, and is only set
		// once the load ends, so it is polled.
		assertTrue(StandIn.waitFor(() -> "전체 (3)".equals(all.getText().toString()), 10000));
		assertEquals("해외/기타 (1)", ((TextView) main.findViewById(R.id.course_foreign)).getText().toString());
		all.performClick();
		Activity list = StandIn.follow(main, CourseListActivity.class, 5000);
		ListView rows = list.findViewById(R.id.course_list);
		assertTrue(StandIn.waitFor(() -> rows.getAdapter().getCount() == 3, 10000));
		assertEquals("Bear Creek", text(rows.getAdapter().getView(0, null, rows), R.id.course_name));
		// Position 2 taps the third course in the list.
		rows.performItemClick(null, 2, 2);
		Activity info = StandIn.follow(list, CourseInfoActivity.class, 5000);
		TextView address = info.findViewById(R.id.course_address);
		assertTrue(StandIn.waitFor(() -> address.getText().toString().contains("공항동로"), 10000));
		ListView ranks = info.findViewById(R.id.rank_list);
		ListView reviews = info.findViewById(R.id.review_list);
		// Ranks and reviews load separately and their adapters stay null until then, so both are
		// checked for null before counting.
		assertTrue(StandIn.waitFor(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() == 2
				&& reviews.getAdapter() != null && reviews.getAdapter().getCount() == 2, 10000));
		assertEquals("74", ((TextView) info.findViewById(R.id.course_my_best_value)).getText().toString());
	}

	@Test
	public void courseScreenThatCannotLoadOffersToTryAgain() {
		// With database_down set, the load fails and the screen shows an alert titled
		// connection_failed.
		StandIn.set("{\"database_down\": true}");
		CourseActivity main = Robolectric.buildActivity(CourseActivity.class).setup().get();
		String failed = main.getString(R.string.connection_failed);
		assertTrue(StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& failed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 10000));
		// StandIn is set back before the positive button is pressed, so the retry that button
		// starts can succeed.
		StandIn.set("{\"database_down\": false}");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TextView all = main.findViewById(R.id.course_total);
		assertTrue(StandIn.waitFor(() -> "전체 (3)".equals(all.getText().toString()), 10000));
	}

	/** Opens the course screen and leaves it before its load ends; the load then finishes. */
	private static CourseActivity courseScreenLeftWhileLoading() {
		// The background work waits until the test lets it run, as a slow reply would.
		PausedExecutorService background = new PausedExecutorService();
		// Set before the screen is built, so its load is queued instead of run.
		ShadowPausedAsyncTask.overrideExecutor(background);
		try {
			ActivityController<CourseActivity> screen = Robolectric.buildActivity(CourseActivity.class).setup();
			// The screen is torn down completely before the load runs, so its result reaches a
			// destroyed activity.
			screen.pause().stop().destroy();
			background.runAll();
			// Idling the main looper delivers the finished load's results to the UI thread.
			shadowOf(Looper.getMainLooper()).idle();
			return screen.get();
		} finally {
			// Restored even when the build throws, so AsyncTasks in later tests run on the default
			// executor.
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
	}

	@Test
	public void courseScreenLeftWhileLoadingLeavesNoSlideTimerRunning() {
		// swipeTimer is read by reflection; null means the load finishing after destroy started no
		// slide timer.
		assertNull(ReflectionHelpers.getField(courseScreenLeftWhileLoading(), "swipeTimer"));
	}

	@Test
	public void courseScreenLeftWhileItCannotLoadOffersNoDialog() {
		StandIn.set("{\"database_down\": true}");
		courseScreenLeftWhileLoading();
		// The latest dialog is the loading one, closed; no connection-failed dialog came after it.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void monthChosenWhileTheRanksLoadListsEachPlayerOnce() {
		// The background work waits until the test lets it run, as a slow reply would.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		try {
			CourseTotalRankActivity ranks = OldHost.start(CourseTotalRankActivity.class, course("101"));
			ranks.findViewById(R.id.rank_month_picker).performClick();
			((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Both queued loads run here, so the list is checked after two results for the same
			// month have arrived.
			background.runAll();
			shadowOf(Looper.getMainLooper()).idle();
			// Two players in the data, each listed once even though two loads delivered them.
			assertEquals(2, ((ListView) ranks.findViewById(R.id.rank_list)).getAdapter().getCount());
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
	}

	/** Scrolls the list to its end with the service out of reach, then again once it answers: the list ends up with every row. */
	private static void failedPageLoadsOnTheNextScroll(Activity screen, ListView rows, int all) {
		ApplicationActivity app = (ApplicationActivity) RuntimeEnvironment.getApplication();
		// Saved so the working address can be put back once the failed page has been seen.
		String service = app.apiVersion2Url;
		// nothing listens there, as when the phone has lost its connection
		app.apiVersion2Url = "http://127.0.0.1:1/v2";
		// Row 19 is the last of the first page of 20, so selecting it reaches the end and asks for
		// the next page.
		rows.setSelection(19);
		String failed = screen.getString(R.string.connection_failed);
		assertTrue(StandIn.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 10000));
		app.apiVersion2Url = service;
		// Scrolling back to the top and down again makes the list reach its end anew, which
		// triggers the retry.
		rows.setSelection(0);
		rows.setSelection(19);
		// Polled until all rows are present, the first page of 20 plus the 5 more.
		assertTrue(StandIn.waitFor(() -> rows.getAdapter().getCount() == all, 10000));
	}

	@Test
	public void aPageOfRanksThatFailedLoadsOnTheNextScroll() throws Exception {
		JSONArray played = new JSONArray();
		// 25 finished rounds on course 101 by distinct accounts, with shot counts 71 to 95, more
		// than the 20 one page shows.
		for (int i = 1; i <= 25; i++) {
			played.put(new JSONObject().put("roundId", String.valueOf(72000 + i)).put("charRoundId", String.valueOf(82000 + i))
					.put("accountId", String.valueOf(2000 + i)).put("ccId", "101").put("completed", "1")
					.put("parCnt", 72).put("totalShotCnt", 70 + i));
		}
		StandIn.set(new JSONObject().put("rounds", played).toString());
		CourseTotalRankActivity ranks = OldHost.start(CourseTotalRankActivity.class, course("101"));
		ListView rows = ranks.findViewById(R.id.rank_list);
		// Only the first page of 20 loads on opening.
		assertTrue(StandIn.waitFor(() -> rows.getAdapter().getCount() == 20, 10000));
		failedPageLoadsOnTheNextScroll(ranks, rows, 25);
	}

	@Test
	public void aPageOfReviewsThatFailedLoadsOnTheNextScroll() throws Exception {
		JSONArray written = new JSONArray();
		for (int i = 1; i <= 25; i++) {
			// 25 reviews by account 1001 for course 101, each with its own comment number and day,
			// more than one page.
			written.put(new JSONObject().put("commentId", String.valueOf(600 + i)).put("ccId", "101").put("accountId", "1001")
					.put("comment", "리뷰 " + i).put("createDt", String.format("2024-05-%02d 10:00:00", i)));
		}
		StandIn.set(new JSONObject().put("courseReviews", written).toString());
		CourseTotalReviewActivity reviews = OldHost.start(CourseTotalReviewActivity.class, course("101"));
		ListView rows = reviews.review_list;
		assertTrue(StandIn.waitFor(() -> rows.getAdapter().getCount() == 20, 10000));
		failedPageLoadsOnTheNextScroll(reviews, rows, 25);
	}

	@Test
	public void twoOwnReviewsDeletedInQuickSuccessionLeaveTheOthersListedOnce() throws Exception {
		// Two reviews by golfer1 are added through StandIn directly, on top of the 2 already
		// there, giving the 4 awaited below.
		for (String comment : new String[] { "그린이 좋아요", "벙커가 많아요" }) {
			StandIn.post("/v2", "mode=tp_courseinsertreview&accountid=1001&ccid=101&outcourseid=1011&incourseid=1012&commentid=0&comment=" + java.net.URLEncoder.encode(comment, "UTF-8"));
		}
		CourseTotalReviewActivity reviews = OldHost.start(CourseTotalReviewActivity.class, course("101"));
		ListView rows = reviews.review_list;
		assertTrue(StandIn.waitFor(() -> rows.getAdapter().getCount() == 4, 10000));
		// The background work waits until the test lets it run, as slow replies would.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		try {
			// Both deletes are confirmed before either runs, so the second tap uses row 1 of the
			// list as it was before the first delete ended.
			for (int row = 0; row < 2; row++) {
				rows.getAdapter().getView(row, null, rows).findViewById(R.id.course_review_delete).performClick();
				ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
			}
			// The first runAll runs the two deletes; idling delivers their results, which can
			// queue reloads; the second pair runs and delivers those.
			background.runAll();
			shadowOf(Looper.getMainLooper()).idle();
			background.runAll();
			shadowOf(Looper.getMainLooper()).idle();
			// Two reviews are left, each listed once.
			assertEquals(2, rows.getAdapter().getCount());
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
	}

	@Test
	public void ranksPageAndOwnReviewDeletedFromTheReviewsPage() throws Exception {
		StandIn.post("/v2", "mode=tp_courseinsertreview&accountid=1001&ccid=101&outcourseid=1011&incourseid=1012&commentid=0&comment=" + java.net.URLEncoder.encode("그린이 좋아요", "UTF-8"));
		CourseInfoActivity info = OldHost.start(CourseInfoActivity.class, course("101"));
		info.findViewById(R.id.rank_more_btn).performClick();
		Activity ranks = StandIn.follow(info, CourseTotalRankActivity.class, 5000);
		ListView rankRows = ranks.findViewById(R.id.rank_list);
		// The adapter is null until the ranks load, so it is checked first; the default data holds
		// 2 ranks.
		assertTrue(StandIn.waitFor(() -> rankRows.getAdapter() != null && rankRows.getAdapter().getCount() == 2, 10000));
		info.findViewById(R.id.review_more_btn).performClick();
		Activity reviews = StandIn.follow(info, CourseTotalReviewActivity.class, 5000);
		ListView rows = reviews.findViewById(R.id.review_list);
		// 3 reviews: the 2 in the default data plus golfer1's own, added above.
		assertTrue(StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3, 10000));
		// Row 0 holds golfer1's own review.
		View mine = rows.getAdapter().getView(0, null, rows);
		assertEquals("그린이 좋아요", text(mine, R.id.course_review_comment));
		// Another account's review shows no delete button.
		assertEquals(View.GONE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.course_review_delete).getVisibility());
		mine.findViewById(R.id.course_review_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(StandIn.waitFor(() -> rows.getAdapter().getCount() == 2, 10000));
		// StandIn's total is back to the 2 it held before the review was added.
		assertEquals(2, reviews());
	}

	@Test
	public void reviewWrittenOnTheCoursePageIsSavedAndShown() throws Exception {
		CourseInfoActivity info = OldHost.start(CourseInfoActivity.class, course("101"));
		ListView reviews = info.findViewById(R.id.review_list);
		assertTrue(StandIn.waitFor(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 2, 10000));
		info.findViewById(R.id.review_insert_btn).performClick();
		Activity edit = StandIn.follow(info, CommentEditActivity.class, 5000);
		((EditText) edit.findViewById(R.id.commentedit_comment)).setText("벙커가 많아요");
		edit.findViewById(R.id.commentedit_complete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The complete button asks first through a Confirm_Dialog_Review; nothing is saved until
		// ok is pressed.
		assertTrue(confirm instanceof Confirm_Dialog_Review);
		confirm.findViewById(R.id.ok).performClick();
		// The edit screen finishes and the course page's review list grows to 3 once the save
		// succeeds.
		assertTrue(StandIn.waitFor(() -> edit.isFinishing() && reviews.getAdapter().getCount() == 3, 10000));
		assertEquals(3, reviews());
	}

	@Test
	public void emptyReviewIsRefused() throws Exception {
		// commentId "0" and type "review" open the edit screen for a new review of course 101.
		Intent intent = course("101").putExtra("commentId", "0").putExtra("type", "review");
		CommentEditActivity edit = OldHost.start(CommentEditActivity.class, intent);
		// No text is typed, so an empty comment is sent for saving.
		edit.findViewById(R.id.commentedit_complete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		String error = edit.getString(R.string.server_error);
		assertTrue(StandIn.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The edit screen stays open after the error, and StandIn's count below is unchanged at 2.
		assertFalse(edit.isFinishing());
		assertEquals(2, reviews());
	}

	@Test
	public void ownReviewTheServiceCannotDeleteStaysListedWithTheServerError() throws Exception {
		StandIn.post("/v2", "mode=tp_courseinsertreview&accountid=1001&ccid=101&outcourseid=1011&incourseid=1012&commentid=0&comment=" + java.net.URLEncoder.encode("그린이 좋아요", "UTF-8"));
		CourseTotalReviewActivity reviews = OldHost.start(CourseTotalReviewActivity.class, course("101"));
		ListView rows = reviews.review_list;
		assertTrue(StandIn.waitFor(() -> rows.getAdapter().getCount() == 3, 10000));
		// Set only after the list has loaded, so just the delete fails.
		StandIn.set("{\"database_down\": true}");
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.course_review_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		String error = reviews.getString(R.string.server_error);
		assertTrue(StandIn.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()), 10000));
		// Row 0 still shows golfer1's review after the failed delete.
		assertEquals("그린이 좋아요", text(rows.getAdapter().getView(0, null, rows), R.id.course_review_comment));
	}

	@Test
	public void yardageShowsTheHolesParAndTees() {
		Intent intent = new Intent().putExtra("yardage_ccId", "101").putExtra("yardage_outCourseId", "1011")
				.putExtra("yardage_inCourseId", "1012").putExtra("yardage_outName", "Haneul OUT")
				.putExtra("yardage_inName", "Haneul IN").putExtra("yardage_ccNm", "Sky72");
		CourseYardageActivity yardage = OldHost.start(CourseYardageActivity.class, intent);
		TextView title = yardage.findViewById(R.id.yardage_coursenm);
		// The title is set after the hole loads and ends with its par in "(PARn)" form.
		assertTrue(StandIn.waitFor(() -> title.getText().toString().endsWith("(PAR4)"), 10000));
		// One child per tee of the hole.
		assertEquals(3, ((android.view.ViewGroup) yardage.findViewById(R.id.tee_info_Ll)).getChildCount());
	}
}
