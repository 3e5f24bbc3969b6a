/*
 * Exercises the older swing-video screens under Robolectric: the own-video grid and community list
 * on SwingActivity, a single own video, a community video with likes and replies, and the
 * full-screen and custom players. setUp clears the static loading dialog, resets through OldHost
 * and signs golfer1 in, so every test starts signed in. Screens are driven by clicks, the screens
 * they open are picked up with StandIn.follow, and asynchronous results are polled with
 * StandIn.waitFor. The tests then compare what is shown with the service's data, read through
 * list() and StandIn.post. Some tests change the service's data partway through a flow, to
 * reproduce a video deleted elsewhere.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.evronor.tupVision.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** The older swing videos: my list and the community, a video moved to the community, likes, replies, delete. */
@RunWith(RobolectricTestRunner.class)
public class OldSwingTest {
	/**
	 * The application object that OldHost.reset() returns, used for string resources.
	 */
	private ApplicationActivity app;

	@Before
	public void setUp() {
		// The loading dialog is kept in a static field; one left by an earlier test belongs to a gone screen.
		LoadingDialog.m_loadingDialog = null;
		app = OldHost.reset();
		// Every test runs as golfer1 unless it switches user, as openCommunityVideo does with
		// golfer2.
		OldHost.signIn("golfer1", "pass1234");
	}

	/**
	 * True only when the view exists, has an adapter and holds exactly count rows. The null checks
	 * let a poll run while the screen is still loading. Because the match is exact, 3 rows when 2
	 * are expected also gives false.
	 */
	private static boolean rows(android.widget.AbsListView list, int count) {
		return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
	}

	/**
	 * Asks the service directly for account 1001's videos of one type ("my" or "commu"), rows 1 to
	 * 30, sorted by "all", and parses the reply. Callers read resultData from it.
	 */
	private static JSONObject list(String type) throws Exception {
		return new JSONObject(StandIn.post("/v2", "mode=tp_swingmovielist&accountid=1001&movietype=" + type + "&sorttype=all&startrow=1&endrow=30"));
	}

	/**
	 * Opens account 1001's own swing tab and waits until the grid and the community list both hold
	 * 2 rows. Other tests count from this starting data: 3 after an upload, 1 after a delete.
	 */
	private static SwingActivity open() {
		Intent intent = new Intent().putExtra("accountId", "1001").putExtra("profileFlag", "my").putExtra("intent_SwingActivity", "swingTab");
		SwingActivity swing = OldHost.start(SwingActivity.class, intent);
		assertTrue(StandIn.waitFor(() -> rows(swing.findViewById(R.id.swing_list), 2) && rows(swing.findViewById(R.id.swing_comm_list), 2), 10000));
		return swing;
	}

	@Test
	public void myVideoMovedToTheCommunityShowsThere() throws Exception {
		SwingActivity swing = open();
		GridView mine = swing.findViewById(R.id.swing_list);
		// Clicking grid position 0 opens SwingVideoActivity for that video. Its club text
		// containing Iron shows that the video's details have loaded.
		mine.performItemClick(null, 0, 0);
		Activity video = StandIn.follow(swing, SwingVideoActivity.class, 5000);
		TextView club = video.findViewById(R.id.swingvideo_info_club);
		assertTrue(StandIn.waitFor(() -> club.getText().toString().contains("Iron"), 10000));
		video.findViewById(R.id.swingvideo_comm).performClick();
		Activity upload = StandIn.follow(video, UploadCommVideo.class, 5000);
		((EditText) upload.findViewById(R.id.upload_title)).setText("아이언 세컨샷");
		((EditText) upload.findViewById(R.id.upload_desc)).setText("152m 남기고");
		upload.findViewById(R.id.upload_complete_Rl).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The complete button first asks for confirmation in a Confirm_Dialog, and the upload is
		// sent only after its ok.
		assertTrue(confirm instanceof Confirm_Dialog);
		confirm.findViewById(R.id.ok).performClick();
		// A finished upload closes both the upload screen and the video screen and grows the
		// community list from 2 to 3 rows. The new title is also first in the service's community
		// list.
		assertTrue(StandIn.waitFor(() -> upload.isFinishing() && video.isFinishing()
				&& rows(swing.findViewById(R.id.swing_comm_list), 3), 10000));
		assertEquals("아이언 세컨샷", list("commu").getJSONObject("resultData").getJSONArray("data").getJSONObject(0).getString("titleNm"));
	}

	@Test
	public void filteredGridLoadsEveryRowWhenScrolledToTheEnd() throws Exception {
		// Builds 35 swings of account 1001 with ids 9101 to 9135 and creation times one minute
		// apart, then installs them as the service's data with StandIn.set.
		JSONArray swings = new JSONArray();
		for (int i = 1; i <= 35; i++) {
			swings.put(new JSONObject().put("movieId", String.valueOf(9100 + i)).put("accountId", "1001").put("roundId", "70001")
					.put("dist", "150").put("shotKind", "Iron").put("holeSeq", "1").put("isOpen", "0").put("communityId", "0")
					.put("createDt", String.format("2024-05-12 14:%02d:00", i)));
		}
		StandIn.set(new JSONObject().put("swings", swings).toString());
		Intent intent = new Intent().putExtra("accountId", "1001").putExtra("profileFlag", "my").putExtra("intent_SwingActivity", "swingTab");
		SwingActivity swing = OldHost.start(SwingActivity.class, intent);
		GridView grid = swing.findViewById(R.id.swing_list);
		// The grid's scroll listener is read from AbsListView's private mOnScrollListener so the
		// test can call onScroll itself.
		Field scroll = AbsListView.class.getDeclaredField("mOnScrollListener");
		scroll.setAccessible(true);
		AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) scroll.get(grid);
		// scrolled to the bottom again and again, as the user does, until the grid holds every row
		BooleanSupplier allRowsAfterScrolling = () -> {
			int count = grid.getAdapter().getCount();
			// Reports the last row as the only visible row of count. For example, with 30 rows
			// loaded this is onScroll(grid, 29, 1, 30), which says the end of the grid has been
			// reached.
			listener.onScroll(grid, count - 1, 1, count);
			return rows(grid, 35);
		};
		// Each poll scrolls to the end again, so loading continues until the grid holds all 35
		// rows.
		assertTrue(StandIn.waitFor(allRowsAfterScrolling, 10000));
		swing.findViewById(R.id.swing_all_button).performClick();
		// The all filter reloads the grid, so the count first moves off 35. Scrolling must then
		// bring all 35 rows back.
		assertTrue(StandIn.waitFor(() -> !rows(grid, 35), 10000));
		assertTrue(StandIn.waitFor(allRowsAfterScrolling, 10000));
	}

	@Test
	public void filtersTappedWhileTheListsLoadShowEachSwingOnce() {
		// The background work waits until the test lets it run, as a slow reply would.
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTask work now goes to the paused executor. The finally block passes null to go back
		// to the default, so later tests are not held.
		ShadowPausedAsyncTask.overrideExecutor(background);
		try {
			Intent intent = new Intent().putExtra("accountId", "1001").putExtra("profileFlag", "my").putExtra("intent_SwingActivity", "swingTab");
			SwingActivity swing = OldHost.start(SwingActivity.class, intent);
			// Both filters are tapped while the first loads are still held. All queued work then
			// runs at once, and each list must show its single row once, not once per overlapping
			// load.
			swing.findViewById(R.id.swing_my_button).performClick();
			swing.findViewById(R.id.comm_man).performClick();
			background.runAll();
			// Idling the main looper delivers the results that the background tasks posted.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, swing.<GridView>findViewById(R.id.swing_list).getAdapter().getCount());
			assertEquals(1, swing.<ListView>findViewById(R.id.swing_comm_list).getAdapter().getCount());
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
	}

	/** golfer2 opens community video 9003 (one like, no replies) and waits for its title. */
	private CommVideoActivity openCommunityVideo() throws Exception {
		// The viewer is golfer2, while commAccountId names account 1003. The extras start the
		// counts at 1 like and 0 replies, so one like should make 2.
		OldHost.signIn("golfer2", "pass1234");
		Intent intent = new Intent().putExtra("commMovieId", "9003").putExtra("commLikeCnt", "1").putExtra("commReplyCnt", "0")
				.putExtra("commAccountId", "1003");
		CommVideoActivity video = OldHost.start(CommVideoActivity.class, intent);
		TextView name = video.findViewById(R.id.comm_video_name);
		// The title appearing shows that the video's data has loaded.
		assertTrue(StandIn.waitFor(() -> "칩샷 어프로치".equals(name.getText().toString()), 10000));
		return video;
	}

	@Test
	public void communityVideoIsLikedAndAnswered() throws Exception {
		CommVideoActivity video = openCommunityVideo();
		// The first like raises the count from 1 to 2 and shows comm_upfinish. A second press by
		// the same user shows comm_good instead.
		video.findViewById(R.id.commvideo_recommend_Ll).performClick();
		TextView likes = video.findViewById(R.id.comm_user_comment_value);
		assertTrue(StandIn.waitFor(() -> "2".equals(likes.getText().toString()), 10000));
		assertEquals(app.getString(R.string.comm_upfinish), ShadowToast.getTextOfLatestToast());
		video.findViewById(R.id.commvideo_recommend_Ll).performClick();
		assertTrue(StandIn.waitFor(() -> app.getString(R.string.comm_good).equals(ShadowToast.getTextOfLatestToast()), 10000));
		video.findViewById(R.id.commvideo_comment_Ll).performClick();
		Activity edit = StandIn.follow(video, CommentEditActivity.class, 5000);
		((EditText) edit.findViewById(R.id.commentedit_comment)).setText("굿샷이네요");
		edit.findViewById(R.id.commentedit_complete).performClick();
		// The reply is sent only after the confirm dialog's ok. It then becomes the only row in
		// comm_comment_list.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		ListView replies = video.findViewById(R.id.comm_comment_list);
		assertTrue(StandIn.waitFor(() -> rows(replies, 1), 10000));
		// The adapter builds the view for row 0, and CourseTest.text reads its comment_text.
		assertEquals("굿샷이네요", CourseTest.text(replies.getAdapter().getView(0, null, replies), R.id.comment_text));
	}

	@Test
	public void replyToAVideoTakenOutOfTheCommunityIsToldAsNotSaved() throws Exception {
		CommVideoActivity video = openCommunityVideo();
		video.findViewById(R.id.commvideo_comment_Ll).performClick();
		Activity edit = StandIn.follow(video, CommentEditActivity.class, 5000);
		// its owner takes it out of the community while the reply is written
		StandIn.post("/v2", "mode=tp_swingmoviedelete&accountid=1003&movieid=9003");
		((EditText) edit.findViewById(R.id.commentedit_comment)).setText("굿샷이네요");
		edit.findViewById(R.id.commentedit_complete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// showedToast looks at every toast shown so far, not just the latest, so the server_error
		// message is found even if another toast follows it.
		assertTrue(StandIn.waitFor(() -> ShadowToast.showedToast(app.getString(R.string.server_error)), 10000));
	}

	@Test
	public void likeOfAVideoTakenOutOfTheCommunityIsRefused() throws Exception {
		CommVideoActivity video = openCommunityVideo();
		// its owner takes it out of the community while it is shown
		StandIn.post("/v2", "mode=tp_swingmoviedelete&accountid=1003&movieid=9003");
		video.findViewById(R.id.commvideo_recommend_Ll).performClick();
		// A like on the removed video shows comm_abnormal, and the like count stays at the
		// starting 1.
		assertTrue(StandIn.waitFor(() -> app.getString(R.string.comm_abnormal).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("1", ((TextView) video.findViewById(R.id.comm_user_comment_value)).getText().toString());
	}

	@Test
	public void deletedVideoLeavesMyList() throws Exception {
		SwingActivity swing = open();
		swing.<GridView>findViewById(R.id.swing_list).performItemClick(null, 0, 0);
		Activity video = StandIn.follow(swing, SwingVideoActivity.class, 5000);
		// After the confirm, deleting finishes the video screen and leaves 1 row in the grid. The
		// service's totalCnt for "my" agrees.
		video.findViewById(R.id.swingvideo_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(StandIn.waitFor(() -> video.isFinishing() && rows(swing.findViewById(R.id.swing_list), 1), 10000));
		assertEquals("1", list("my").getJSONObject("resultData").getString("totalCnt"));

		// an account with no videos shows none, not a "null" count
		SwingActivity none = OldHost.start(SwingActivity.class, new Intent().putExtra("accountId", "1004")
				.putExtra("profileFlag", "my").putExtra("intent_SwingActivity", "swingTab"));
		// Account 1004 has no videos, so the count must read "0" followed by the score_ga text.
		// The null check covers the view not being found yet.
		assertTrue(StandIn.waitFor(() -> none.findViewById(R.id.swing_video_count) != null
				&& ("0" + app.getString(R.string.score_ga)).equals(((TextView) none.findViewById(R.id.swing_video_count)).getText().toString()), 10000));
	}

	@Test
	public void videoDeletedAfterTheListLoadedStillOpens() throws Exception {
		SwingActivity swing = open();
		// Takes the id of the service's first "my" video, on the assumption that grid position 0
		// shows the same video. That id is deleted before the tap, and the video screen must still
		// open and show the name "Swing Video".
		String movieId = list("my").getJSONObject("resultData").getJSONArray("data").getJSONObject(0).getString("movieId");
		// deleted on another device while the list is shown
		StandIn.post("/v2", "mode=tp_swingmoviedelete&accountid=1001&movieid=" + movieId);
		swing.<GridView>findViewById(R.id.swing_list).performItemClick(null, 0, 0);
		Activity video = StandIn.follow(swing, SwingVideoActivity.class, 5000);
		TextView name = video.findViewById(R.id.swing_info_name);
		assertTrue(StandIn.waitFor(() -> "Swing Video".equals(name.getText().toString()), 10000));
	}

	@Test
	public void myListShowsTheDistanceWhereTheLocaleWritesDecimalCommas() throws Exception {
		// Locale.setDefault changes the whole JVM, so the old default is saved and restored in
		// finally to keep it from leaking into later tests.
		Locale locale = Locale.getDefault();
		// Under GERMANY, locale-aware number formats write a comma as the decimal separator; the
		// grid is expected to show a point anyway.
		Locale.setDefault(Locale.GERMANY);
		try {
			GridView mine = open().findViewById(R.id.swing_list);
			String distance = list("my").getJSONObject("resultData").getJSONArray("data").getJSONObject(0).getString("distance");
			// cut, not rounded, to two decimals after a point
			String shown = new BigDecimal(distance).setScale(2, RoundingMode.DOWN).toPlainString() + "yd";
			assertEquals(shown, CourseTest.text(mine.getAdapter().getView(0, null, mine), R.id.swing_list_dist));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void videoPlaysFullScreenAndPauses() {
		// The videoUrl extra must reach the VideoView unchanged.
		String url = StandIn.BASE + "/media/swing_9001.mp4";
		Intent intent = new Intent().putExtra("videoUrl", url).putExtra("courseNm", "Sky72 Haneul").putExtra("holeNo", "1");
		SwingVideoFullActivity full = OldHost.start(SwingVideoFullActivity.class, intent);
		VideoView view = full.findViewById(R.id.swing_videoview);
		assertEquals(url, shadowOf(view).getVideoURIString());
		// A holeNo of 1 is shown as "1Hole".
		assertEquals("1Hole", ((TextView) full.findViewById(R.id.video_info_hole)).getText().toString());
		// The test calls the prepared listener itself, and playback starts from that call. The
		// pause button then stops it.
		shadowOf(view).getOnPreparedListener().onPrepared(null);
		assertTrue(view.isPlaying());
		full.findViewById(R.id.video_pause).performClick();
		assertFalse(view.isPlaying());
	}

	@Test
	public void customVideoIsFetchedAndPlayedAtTheChosenSpeed() {
		// External storage is marked as mounted, and the fetched video is expected at
		// swingTemp/SwingTemp.mp4 in it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String path = new File(Environment.getExternalStorageDirectory(), "swingTemp/SwingTemp.mp4").getAbsolutePath();
		// Registers that path with ShadowMediaPlayer as an 8000 ms video with no preparation
		// delay. Once the player loads it, the seek bar's max becomes 8000.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(8000, 0));
		Intent intent = new Intent().putExtra("videoUrl", StandIn.BASE + "/media/swing_9001.png").putExtra("courseNm", "Sky72 Haneul")
				.putExtra("holeNo", "1");
		SwingCustomActivity custom = OldHost.start(SwingCustomActivity.class, intent);
		SeekBar seeker = custom.findViewById(R.id.seeker);
		assertTrue(StandIn.waitFor(() -> seeker.getMax() == 8000, 10000));
		// A non-empty file shows that the video was fetched and written to that path.
		assertTrue(new File(path).length() > 0);
	}

	@Test
	public void customVideoThatCannotBeFetchedOffersToTryAgain() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// an address the service has no video at
		Intent intent = new Intent().putExtra("videoUrl", StandIn.BASE + "/gone/swing_9001.mp4").putExtra("courseNm", "Sky72 Haneul")
				.putExtra("holeNo", "1");
		SwingCustomActivity custom = OldHost.start(SwingCustomActivity.class, intent);
		String failed = custom.getString(R.string.connection_failed);
		// A failed fetch shows an alert titled connection_failed, and it leaves no temp file
		// behind.
		assertTrue(StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& failed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 10000));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "swingTemp/SwingTemp.mp4").exists());
	}
}
