/*
 * Opens the older score card through card(), which waits until scoreCard_value holds a loaded
 * score, then taps its par, score, putt and video views and inspects the intents they record. The
 * hole screens are started from those intents, or from hand-built ones, with OldHost.start. Their
 * shot tables are polled until the expected row count arrives. The tests cover the plain hole with
 * next and zoom, a hole whose load fails, the foursome hole that names each shot's player, the
 * item round hole's dialog of used items, and the swing video that plays after a confirmation.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.evronor.tupVision.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A hole of the older score card (tp_shotinfo): shots, zoom, the par/putt/score views; the round's video. */
@RunWith(RobolectricTestRunner.class)
public class OldHoleTest {
	private ApplicationActivity app;

	@Before
	public void setUp() {
		// The application is kept because the video test reads its "pref" preferences at the end.
		app = OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Screens are searched from their decor view, so rows and whole screens share one lookup.
	 */
	private static String text(android.app.Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private ScoreCardActivity card(String roundType, String charRoundId, String roundId) {
		ScoreCardActivity card = OldHost.start(ScoreCardActivity.class, OldScoreCardTest.card(roundType, charRoundId, roundId));
		// A text longer than one character is taken as a loaded score, and anything shorter as not
		// loaded yet.
		assertTrue(StandIn.waitFor(() -> text(card.getWindow().getDecorView(), R.id.scoreCard_value).length() > 1, 15000));
		return card;
	}

	/**
	 * The click only queues the intent under Robolectric. It is returned and not started, so each
	 * test chooses whether to run that screen.
	 */
	private Intent tap(ScoreCardActivity card, int id) {
		card.findViewById(id).performClick();
		return shadowOf(card).getNextStartedActivity();
	}

	@Test
	public void parViewOpensTheHoleWithItsShotsAndZoom() {
		// Round type "10" makes out_par_1 open ScoreCardHoleActivity for hole 1.
		Intent hole = tap(card("10", "80001", "70001"), R.id.out_par_1);
		assertEquals(ScoreCardHoleActivity.class.getName(), hole.getComponent().getClassName());
		ScoreCardHoleActivity screen = OldHost.start(ScoreCardHoleActivity.class, hole);
		TableLayout shots = (TableLayout) screen.findViewById(R.id.scoreCardHole_table);
		// Hole 1 loads four shot rows, and its title adds the score as "(+0)".
		assertTrue(StandIn.waitFor(() -> shots.getChildCount() == 4, 15000));
		assertEquals("1Hole(+0)", text(screen, R.id.hole_num));
		assertEquals("Fairway", text(shots.getChildAt(0), R.id.hole_position));
		assertEquals("Straight", text(shots.getChildAt(0), R.id.hole_quality));
		// A shot with no quality shows "-".
		assertEquals("-", text(shots.getChildAt(2), R.id.hole_quality));
		// Next reloads the same table with hole 2, which has five rows and a bunker as its second
		// shot.
		screen.findViewById(R.id.hole_next).performClick();
		assertTrue(StandIn.waitFor(() -> shots.getChildCount() == 5, 15000));
		assertEquals("Bunker", text(shots.getChildAt(1), R.id.hole_position));

		screen.findViewById(R.id.hole_zoom).performClick();
		Intent zoom = shadowOf(screen).getNextStartedActivity();
		// The zoom screen gets the par as the string "4", not as a number.
		assertEquals("4", zoom.getStringExtra("parCnt"));
		ScoreCardHoleZoomActivity zoomed = OldHost.start(ScoreCardHoleZoomActivity.class, zoom);
		assertEquals(View.VISIBLE, zoomed.findViewById(R.id.zoom_img).getVisibility());
		zoomed.findViewById(R.id.expanded_image_close).performClick();
		// The close button finishes the zoom screen.
		assertTrue(zoomed.isFinishing());
	}

	@Test
	public void holeThatDoesNotLoadShowsDashes() {
		// Every request of the hole screen is expected to fail from here.
		StandIn.set("{\"database_down\": true}");
		// The screen reads eighteen-entry id arrays from its extras. One repeated id is enough
		// because no hole data loads.
		String[] ids = new String[18];
		java.util.Arrays.fill(ids, "80001");
		ScoreCardHoleActivity screen = OldHost.start(ScoreCardHoleActivity.class, new Intent()
				.putExtra("scoreCardHole", "1").putExtra("scoreCardHoleParCnt", "4").putExtra("scoreCardHoleScore", "0")
				.putExtra("scoreCardHoleScoreCnt", 18).putExtra("hole_charRoundId", ids).putExtra("hole_roundHoleId", ids)
				.putExtra("hole_holeId", ids).putExtra("hole_ccId", ids).putExtra("hole_courseId", ids)
				.putExtra("hole_intentFlag", "0"));
		// The failed load leaves "-" and a title without the score suffix, and zoom then starts
		// nothing.
		assertTrue(StandIn.waitFor(() -> "-".equals(text(screen, R.id.hole_value)), 15000));
		assertEquals("1Hole", text(screen, R.id.hole_num));
		screen.findViewById(R.id.hole_zoom).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void scoreAndPuttViewsOpenTheirHole() {
		ScoreCardActivity card = card("10", "80001", "70001");
		Intent byScore = tap(card, R.id.out_score_2);
		assertEquals(ScoreCardHoleActivity.class.getName(), byScore.getComponent().getClassName());
		// out_score_2 opens hole 2 with score "1". in_putt_3 opens hole 12, because the in nine
		// starts at hole 10: 9 + 3 = 12.
		assertEquals("2", byScore.getStringExtra("scoreCardHole"));
		assertEquals("1", byScore.getStringExtra("scoreCardHoleScore"));
		Intent byPutt = tap(card, R.id.in_putt_3);
		assertEquals("12", byPutt.getStringExtra("scoreCardHole"));
		assertEquals("5", byPutt.getStringExtra("scoreCardHoleParCnt"));
	}

	@Test
	public void foursomeHoleNamesWhoPlayedEachShot() {
		// Round type "40" selects the foursome hole screen, which also gets the partner's
		// charRoundId.
		Intent hole = tap(card("40", "80005", "70005"), R.id.out_par_1);
		assertEquals(ScoreCardHoleFourSomeActivity.class.getName(), hole.getComponent().getClassName());
		assertEquals("80005", hole.getStringExtra("hole_partnercharroundid"));
		ScoreCardHoleFourSomeActivity screen = OldHost.start(ScoreCardHoleFourSomeActivity.class, hole);
		TableLayout shots = (TableLayout) screen.findViewById(R.id.scoreCardHole_table);
		assertTrue(StandIn.waitFor(() -> shots.getChildCount() == 4, 15000));
		shots.getChildAt(1).findViewById(R.id.hole_foursome_palyer).performClick();
		// Moves the main looper's clock 600 ms on, so messages the screen posted with a delay up
		// to then are run before the name is searched.
		OldHost.pass(600);
		assertTrue(shows(screen.getWindow().getDecorView(), "이글메이커"));
	}

	/** Whether a shown TextView under the view has the text. */
	private static boolean shows(View view, String wanted) {
		// isShown is false for a view hidden itself or through any parent, so only text a user
		// could see counts.
		if (view instanceof TextView && view.isShown() && wanted.equals(((TextView) view).getText().toString())) {
			return true;
		}
		// A depth-first walk that stops at the first match.
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), wanted)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void itemRoundHoleShowsTheItemsUsed() {
		String[] rounds = new String[18];
		String[] holes = new String[18];
		String[] ids = new String[18];
		String[] ccs = new String[18];
		String[] courses = new String[18];
		for (int i = 0; i < 18; i++) {
			rounds[i] = "80101";
			// %02d pads the hole number, so i = 0 gives "8010101" and i = 17 gives "8010118".
			holes[i] = String.format("80101%02d", i + 1);
			ids[i] = "";
			ccs[i] = "101";
			courses[i] = "1011";
		}
		ScoreCardHoleItemActivity screen = OldHost.start(ScoreCardHoleItemActivity.class, new Intent()
				.putExtra("scoreCardHole", "1").putExtra("scoreCardHoleParCnt", "4").putExtra("scoreCardHoleScore", "0")
				.putExtra("scoreCardHoleScoreCnt", 2).putExtra("hole_charRoundId", rounds).putExtra("hole_roundHoleId", holes)
				.putExtra("hole_holeId", ids).putExtra("hole_ccId", ccs).putExtra("hole_courseId", courses)
				.putExtra("hole_intentFlag", "0"));
		TableLayout shots = (TableLayout) screen.findViewById(R.id.scoreCardHole_item_table);
		assertTrue(StandIn.waitFor(() -> shots.getChildCount() == 4, 15000));
		shots.getChildAt(0).findViewById(R.id.hole_item_palyer).performClick();
		// The tap on the first shot's player opens an ItemEventDialog, and one item used on hole 1
		// is expected.
		Dialog items = ShadowDialog.getLatestDialog();
		assertTrue(items instanceof ItemEventDialog);
		ListView used = (ListView) items.findViewById(R.id.item_list);
		assertEquals(1, used.getAdapter().getCount());
		View row = used.getAdapter().getView(0, null, used);
		assertEquals("멀리건", text(row, R.id.item_name));
	}

	@Test
	public void holeVideoPlaysAfterTheDataNotice() {
		ScoreCardActivity card = card("10", "80001", "70001");
		// The video view first asks to confirm a data notice. The positive button and a main
		// looper idle let the player start.
		card.findViewById(R.id.out_video_Fl1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent video = shadowOf(card).getNextStartedActivity();
		assertEquals(CustomVideoActivity.class.getName(), video.getComponent().getClassName());
		// The url is StandIn.BASE plus the swing's media path, and the VideoView must receive the
		// same URI.
		assertEquals(StandIn.BASE + "/media/swing_9001.mp4", video.getStringExtra("url"));
		CustomVideoActivity player = OldHost.start(CustomVideoActivity.class, video);
		assertEquals("Haneul OUT", text(player, R.id.video_info_name));
		assertEquals("1Hole", text(player, R.id.video_info_hole));
		VideoView view = (VideoView) player.findViewById(R.id.content_video);
		assertEquals(StandIn.BASE + "/media/swing_9001.mp4", shadowOf(view).getVideoURIString());
		// After the notice is confirmed, scoreCardVideoFlag is stored as "1".
		assertEquals("1", app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("scoreCardVideoFlag", ""));
	}
}
