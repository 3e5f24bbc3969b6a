/*
 * Checks the older rounds list with its per-kind counts and paging, one round's score card with
 * totals and statistics, a foursome card and the total score boards, all for golfer1 on a reset
 * host. Tests either use the server's default rounds or replace them through StandIn.set. Some
 * break the v2 address to force a failed load. Each waits for the screen's text to match before
 * checking the rest.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older rounds list by kind, one round's score card with its statistics, the foursome card and the total score cards. */
@RunWith(RobolectricTestRunner.class)
public class OldScoreCardTest {
	@Before
	public void setUp() {
		OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the extras a score card opens with for a completed round under golfer1's nickname;
	 * roundType picks the kind, 10 for the single card and 40 for the foursome card in the tests
	 * below.
	 */
	static Intent card(String roundType, String charRoundId, String roundId) {
		return new Intent().putExtra("RoundType", roundType).putExtra("Completed", "1").putExtra("CharRoundId", charRoundId)
				.putExtra("RoundId", roundId).putExtra("nickNm", "버디헌터").putExtra("activityFlag", "0")
				.putExtra("rankFlag", "0").putExtra("notice_intent_flag", "scorecard");
	}

	@Test
	public void roundsAreListedByKind() {
		ScoreActivity rounds = OldHost.start(ScoreActivity.class,
				new Intent().putExtra("accountId", "1001").putExtra("nickNm", "버디헌터").putExtra("activityFlag", "0"));
		View root = rounds.getWindow().getDecorView();
		assertTrue(StandIn.waitFor(() -> rounds.findViewById(R.id.nomalTotalValue) != null
				&& "4".equals(text(root, R.id.nomalTotalValue)), 15000));
		// The all-rounds count of 6 matches the 4 plain rounds plus the 2 counted under trc.
		assertEquals("6", text(root, R.id.totalValue));
		assertEquals("2", text(root, R.id.trcTotalValue));
		// btn4 switches to the list of all rounds; the wait looks for non_item_score_Ll becoming
		// visible before the list is read.
		rounds.findViewById(R.id.btn4).performClick();
		assertTrue(StandIn.waitFor(() -> rounds.findViewById(R.id.non_item_score_Ll) != null
				&& rounds.findViewById(R.id.non_item_score_Ll).getVisibility() == View.VISIBLE, 15000));
		ListView all = (ListView) rounds.findViewById(R.id.score_total_List);
		assertEquals(6, all.getAdapter().getCount());
		View first = all.getAdapter().getView(0, null, all);
		assertEquals("2024 TupVision Spring Championship", text(first, R.id.score_list_alias));
		assertEquals("74", text(first, R.id.score_list_score));
		assertEquals("+2", text(first, R.id.score_list_over));
		// Clicking row 0 must open its score card with that round's charRoundId.
		shadowOf(all).performItemClick(0);
		Intent opened = shadowOf(rounds).getNextStartedActivity();
		assertEquals(ScoreCardActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("80001", opened.getStringExtra("CharRoundId"));
	}

	private static ScoreActivity rounds() {
		return OldHost.start(ScoreActivity.class,
				new Intent().putExtra("accountId", "1001").putExtra("nickNm", "버디헌터").putExtra("activityFlag", "0"));
	}

	@Test
	public void roundsThatCannotBeLoadedSayTheConnectionFailedInsteadOfShowingNone() {
		// nothing listens there, as when the phone has no connection
		((ApplicationActivity) RuntimeEnvironment.getApplication()).apiVersion2Url = "http://127.0.0.1:1/v2";
		ScoreActivity rounds = rounds();
		String failed = rounds.getString(R.string.connection_failed);
		// one toast from each of the three tabs that load at once
		assertTrue(StandIn.waitFor(() -> ShadowToast.shownToastCount() == 3, 15000));
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		// The empty-list panels of all three tabs stay hidden, so a failed load is not shown as
		// having no rounds.
		assertEquals(View.GONE, rounds.findViewById(R.id.non_total_score_Ll).getVisibility());
		assertEquals(View.GONE, rounds.findViewById(R.id.non_trc_score_Ll).getVisibility());
		assertEquals(View.GONE, rounds.findViewById(R.id.non_nomal_score_Ll).getVisibility());
	}

	@Test
	public void aPageOfRoundsThatFailedLoadsOnTheNextScroll() throws Exception {
		JSONArray played = new JSONArray();
		// Forty completed rounds of par 72 and 80 shots, ids 71001 to 71040 and 81001 to 81040,
		// with end dates that wrap through the 1st to the 28th of May.
		for (int i = 1; i <= 40; i++) {
			played.put(new JSONObject().put("roundId", String.valueOf(71000 + i)).put("charRoundId", String.valueOf(81000 + i))
					.put("accountId", "1001").put("completed", "1").put("ccId", "101").put("parCnt", 72).put("totalShotCnt", 80)
					.put("endTime", String.format("2024-05-%02d 14:00:00", i % 28 + 1)));
		}
		StandIn.set(new JSONObject().put("rounds", played).toString());
		ScoreActivity rounds = rounds();
		View root = rounds.getWindow().getDecorView();
		assertTrue(StandIn.waitFor(() -> rounds.findViewById(R.id.nomalTotalValue) != null
				&& "40".equals(text(root, R.id.nomalTotalValue)), 15000));
		ListView all = (ListView) rounds.findViewById(R.id.score_total_List);
		// Only the first page of 30 rounds is in the list, while the count already shows all 40.
		assertEquals(30, all.getAdapter().getCount());

		ApplicationActivity app = (ApplicationActivity) RuntimeEnvironment.getApplication();
		String service = app.apiVersion2Url;
		app.apiVersion2Url = "http://127.0.0.1:1/v2";
		// Selecting row 29, the last one loaded, asks for the next page while the v2 address is
		// broken, so a connection_failed toast must appear.
		all.setSelection(29);
		String failed = rounds.getString(R.string.connection_failed);
		assertTrue(StandIn.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 15000));
		app.apiVersion2Url = service;
		// With the address restored, scrolling to the top and back to row 29 must ask again for
		// the page that failed; reaching 40 rows means the other 10 arrived.
		all.setSelection(0);
		all.setSelection(29);
		assertTrue(StandIn.waitFor(() -> all.getAdapter().getCount() == 40, 15000));
	}

	@Test
	public void scoreCardShowsScoresTotalsAndStatistics() {
		ScoreCardActivity card = OldHost.start(ScoreCardActivity.class, card("10", "80001", "70001"));
		assertTrue(StandIn.waitFor(() -> "74".equals(text(card.getWindow().getDecorView(), R.id.scoreCard_value)), 15000));
		View root = card.getWindow().getDecorView();
		// 74 strokes shown as +2 means par 72 for the round; the out nine totals +2 over par 36
		// and the in nine totals 0.
		assertEquals("+2", text(root, R.id.scoreCard_hdcp));
		assertEquals("Sky72", text(root, R.id.scoreCard_title));
		assertEquals("+1", text(root, R.id.out_score_2));
		assertEquals("-1", text(root, R.id.out_score_4));
		assertEquals("+2", text(root, R.id.out_score_total));
		assertEquals("0", text(root, R.id.in_score_total));
		assertEquals("36", text(root, R.id.out_par_total));
		assertEquals("16", text(root, R.id.out_putt_total));
		// The statistics get their own wait, since the score being shown does not mean they are
		// filled in yet.
		assertTrue(StandIn.waitFor(() -> text(root, R.id.gir_1_1).length() > 0, 15000));
		assertEquals("66.67%", text(root, R.id.gir_1_1));

		// a finished nine-hole round that doesn't give its holeOut shows no IN half
		StringBuilder holes = new StringBuilder();
		for (int n = 1; n <= 9; n++) {
			holes.append(n > 1 ? "," : "").append("{\"holeNo\": ").append(n).append(", \"parCnt\": 4, \"shotCnt\": 5}");
		}
		// Nine holes of par 4 played in 5 give 45 strokes and +9; with no holeOut given, the IN
		// half must be hidden.
		StandIn.set("{\"rounds\": [{\"roundId\": \"70003\", \"charRoundId\": \"80003\", \"accountId\": \"1001\", "
				+ "\"completed\": \"1\", \"ccId\": \"101\", \"holes\": [" + holes + "]}]}");
		ScoreCardActivity nine = OldHost.start(ScoreCardActivity.class, card("10", "80003", "70003"));
		View nineRoot = nine.getWindow().getDecorView();
		assertTrue(StandIn.waitFor(() -> "45".equals(text(nineRoot, R.id.scoreCard_value)), 15000));
		assertEquals("+9", text(nineRoot, R.id.out_score_total));
		assertEquals(View.GONE, nineRoot.findViewById(R.id.scoreCard_in_holl_layout).getVisibility());
	}

	@Test
	public void foursomeCardShowsTheTeamAndPartner() {
		ScoreCardActivity card = OldHost.start(ScoreCardActivity.class, card("40", "80005", "70005"));
		// Foursome round 70005 shows 36 and the partner's name from its card.
		assertTrue(StandIn.waitFor(() -> "36".equals(text(card.getWindow().getDecorView(), R.id.scoreCard_value)), 15000));
		View root = card.getWindow().getDecorView();
		assertEquals("이글메이커", text(root, R.id.score_forsome_name_second));
		assertEquals("-1", text(root, R.id.out_score_7));
	}

	@Test
	public void totalScoreCardsRankThePlayersAndTeams() {
		TotalScoreCardActivity total = OldHost.start(TotalScoreCardActivity.class, new Intent().putExtra("RoundId", "70001")
				.putExtra("RoundType", "10").putExtra("BranchName", "티업비전 강남역점").putExtra("RoundName", "Sky72"));
		TableLayout board = (TableLayout) total.findViewById(R.id.table_board_layout);
		// Round 70001 yields one row, ranked 1, for golfer1's nickname.
		assertTrue(StandIn.waitFor(() -> board.getChildCount() == 1, 15000));
		assertEquals("1", text(board.getChildAt(0), R.id.total_score_rank));
		assertEquals("버디헌터", text(board.getChildAt(0), R.id.total_score_player));

		TotalScoreCardForSomeActivity teams = OldHost.start(TotalScoreCardForSomeActivity.class, new Intent()
				.putExtra("RoundId", "70005").putExtra("RoundType", "40").putExtra("BranchName", "티업비전 강남역점")
				.putExtra("RoundName", "Bear Creek").putExtra("roundsubtype", "foursome").putExtra("partnerNickNm", "이글메이커")
				.putExtra("partnerHandicap", "-").putExtra("partnerCharRoundId", "80005"));
		TableLayout teamBoard = (TableLayout) teams.findViewById(R.id.table_board_layout);
		// The foursome board gets the partner's details through extras and must list two rows, the
		// first naming the partner as its second player.
		assertTrue(StandIn.waitFor(() -> teamBoard.getChildCount() == 2, 15000));
		assertEquals("이글메이커", text(teamBoard.getChildAt(0), R.id.total_second_score_player));
	}
}
