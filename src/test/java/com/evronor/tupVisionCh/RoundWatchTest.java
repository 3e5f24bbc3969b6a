/*
 * Drives RoundWatchActivity for round 70101 of account 1001, with golfer1 signed in. The tests
 * check the header texts, the shot rows in round_table and moves between holes with hole_previous
 * and hole_next. The first test follows the live round into its ScoreCardActivity. The second uses
 * StandIn.set to make the round completed with no live rounds, and expects the round's end to be
 * shown.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Watching a round being played and moving between its holes (tv_watch_round, tv_move_hole). */
@RunWith(RobolectricTestRunner.class)
public class RoundWatchTest {
	private ApplicationActivity app;

	@Before
	public void setUp() {
		app = OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	private static String text(RoundWatchActivity watch, int id) {
		return ((TextView) watch.findViewById(id)).getText().toString();
	}

	@Test
	public void liveRoundShowsTheLastHoleAndMovesBetweenHoles() {
		RoundWatchActivity watch = OldHost.start(RoundWatchActivity.class, new Intent().putExtra("round_accountId", "1001")
				.putExtra("round_id", "70101").putExtra("notice_intent_flag", "round"));
		TableLayout shots = (TableLayout) watch.findViewById(R.id.round_table);
		// Five rows in round_table show that the data for the last played hole, 2H, has loaded.
		assertTrue(StandIn.waitFor(() -> shots.getChildCount() == 5, 15000));
		assertEquals("버디헌터", text(watch, R.id.user_name));
		assertEquals("7.0", text(watch, R.id.user_score));
		assertEquals("2H", text(watch, R.id.user_hole_value));
		assertEquals("[PAR4]", text(watch, R.id.user_par_value));
		// refresh_text reads 3 followed by the round_ing text.
		assertEquals("3" + app.getString(R.string.round_ing), text(watch, R.id.refresh_text));

		watch.findViewById(R.id.hole_previous).performClick();
		// Hole 1 has four rows. Two moves forward then reach 3H, which has no shots yet, so
		// round_non_layout appears with round_score_ing.
		assertTrue(StandIn.waitFor(() -> shots.getChildCount() == 4 && "1H".equals(text(watch, R.id.user_hole_value)), 15000));

		watch.findViewById(R.id.hole_next).performClick();
		assertTrue(StandIn.waitFor(() -> "2H".equals(text(watch, R.id.user_hole_value)), 15000));
		watch.findViewById(R.id.hole_next).performClick();
		assertTrue(StandIn.waitFor(() -> "3H".equals(text(watch, R.id.user_hole_value)), 15000));
		assertEquals(View.VISIBLE, watch.findViewById(R.id.round_non_layout).getVisibility());
		assertEquals(app.getString(R.string.round_score_ing), text(watch, R.id.round_non_text1));

		// the round's card: the two played holes, "-" for the other sixteen
		watch.findViewById(R.id.hole_scorecard_btn).performClick();
		View card = StandIn.follow(watch, ScoreCardActivity.class, 5000).getWindow().getDecorView();
		// out_score_2 reading +1 shows that the card has loaded, so the other fields are read only
		// once.
		assertTrue(StandIn.waitFor(() -> "+1".equals(((TextView) card.findViewById(R.id.out_score_2)).getText().toString()), 15000));
		assertEquals("-", ((TextView) card.findViewById(R.id.out_score_3)).getText().toString());
		assertEquals("-", ((TextView) card.findViewById(R.id.in_score_9)).getText().toString());
	}

	@Test
	public void endedRoundShowsTheRoundsEnd() {
		// An empty liveRounds list and completed "1" for round 70101 bring up round_end in
		// refresh_text and an alert with round_end_toast.
		StandIn.set("{\"liveRounds\": [], \"rounds\": [{\"roundId\": \"70101\", \"charRoundId\": \"80101\", \"accountId\": \"1001\", \"completed\": \"1\"}]}");
		RoundWatchActivity watch = OldHost.start(RoundWatchActivity.class, new Intent().putExtra("round_accountId", "1001")
				.putExtra("round_id", "70101").putExtra("notice_intent_flag", "round"));
		assertTrue(StandIn.waitFor(() -> app.getString(R.string.round_end).equals(text(watch, R.id.refresh_text)), 15000));
		assertEquals(app.getString(R.string.round_end_toast), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
