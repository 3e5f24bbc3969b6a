/*
 * Robolectric tests of the older competition screens, each signing in as golfer1 against StandIn
 * after OldHost.reset. Two tests open ChallengeActivity with an empty notice_intent_flag, poll
 * until its lists have loaded from StandIn, tap a row and follow the activity that tap starts to
 * check its ranking. A third opens ChallengeMastersInfoDialog directly with a competitionid extra
 * and checks the loaded settings. The rows helper lets those polls run safely on lists whose
 * adapter is only set after a load ends.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older competitions: events, masters and joined lists, a competition's ranking, a master's info. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
	/**
	 * Application returned by OldHost.reset; used to seed preferences and to read expected string
	 * resources.
	 */
	private ApplicationActivity app;

	@Before
	public void setUp() {
		// The loading dialog is kept in a static field; one left by an earlier test belongs to a gone screen.
		LoadingDialog.m_loadingDialog = null;
		app = OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	/**
	 * Null checks come first because the view or its adapter can be null before the screen has
	 * loaded; returning false keeps waitFor polling instead of throwing.
	 */
	private static boolean rows(ListView list, int count) {
		return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
	}

	@Test
	public void eventChosenFromTheListShowsItsRanking() {
		ChallengeActivity challenge = OldHost.start(ChallengeActivity.class, new Intent().putExtra("notice_intent_flag", ""));
		assertTrue(StandIn.waitFor(() -> rows(challenge.findViewById(R.id.event_challengeList), 1)
				&& rows(challenge.findViewById(R.id.masters_challengeList), 1), 10000));
		ListView events = challenge.findViewById(R.id.event_challengeList);
		// A null view with position 0 and id 0 fires the list's item-click listener as a tap on
		// the first row would.
		events.performItemClick(null, 0, 0);
		// Picks up the activity the tap started, waiting up to 5 s for it.
		Activity rank = StandIn.follow(challenge, ChallengeRankActivity.class, 5000);
		assertTrue(StandIn.waitFor(() -> rows(rank.findViewById(R.id.Rank_challengeList), 3), 10000));
		ListView ranking = rank.findViewById(R.id.Rank_challengeList);
		View first = ranking.getAdapter().getView(0, null, ranking);
		assertTrue(first.toString(), CourseTest.text(first, R.id.challenge_rank_nicknm).contains("이글메이커"));
		// One tab a prize that the competition gives (stroke, new perio, longest drive).
		assertTrue(StandIn.waitFor(() -> ((android.view.ViewGroup) rank.findViewById(R.id.Rank_challenge_tab_Rl)).getChildCount() == 3, 10000));
	}

	@Test
	public void joinedAndMastersCompetitionsAreListedAndMastersRanked() {
		// challengeTabFlag is written before the screen is built so it opens on the C_JOIN tab,
		// the one holding join_challengeList.
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("challengeTabFlag", "C_JOIN").commit();
		ChallengeActivity challenge = OldHost.start(ChallengeActivity.class, new Intent().putExtra("notice_intent_flag", ""));
		assertTrue(StandIn.waitFor(() -> rows(challenge.findViewById(R.id.join_challengeList), 2)
				&& rows(challenge.findViewById(R.id.masters_challengeList), 1), 10000));
		ListView masters = challenge.findViewById(R.id.masters_challengeList);
		// A running Masters without a final reads as its qualifier on.
		assertEquals(app.getString(R.string.challenge_final_mode2), CourseTest.text(masters.getAdapter().getView(0, null, masters), R.id.challenge_ing));
		// Tapping the masters row must lead to ChallengeMastersRankActivity, not to the ranking
		// screen an event row opens.
		masters.performItemClick(null, 0, 0);
		Activity rank = StandIn.follow(challenge, ChallengeMastersRankActivity.class, 5000);
		assertTrue(StandIn.waitFor(() -> rows(rank.findViewById(R.id.myMasters_list), 1), 10000));
		ListView ranking = rank.findViewById(R.id.myMasters_list);
		assertEquals("버디헌터", CourseTest.text(ranking.getAdapter().getView(0, null, ranking), R.id.challenge_rank_nicknm));
	}

	@Test
	public void mastersInfoShowsTheCompetitionsSettings() {
		// competitionid chooses which competition's settings the dialog loads from StandIn.
		Intent intent = new Intent().putExtra("competitionid", "603");
		ChallengeMastersInfoDialog info = OldHost.start(ChallengeMastersInfoDialog.class, intent);
		TextView title = info.findViewById(R.id.custom_title);
		// The title only changes after the settings arrive, so it is polled; the other fields are
		// read once it matches.
		assertTrue(StandIn.waitFor(() -> "TupVision Masters 2024".equals(title.getText().toString()), 10000));
		assertEquals(app.getString(R.string.weatherstatus_1), ((TextView) info.findViewById(R.id.info_weather_more)).getText().toString());
		assertEquals("Bear Creek [Creek OUT/Creek IN ]", ((TextView) info.findViewById(R.id.info_cc_more)).getText().toString());
	}
}
