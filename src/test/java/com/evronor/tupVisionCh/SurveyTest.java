/*
 * Walks the survey screens: the list opens SurveyParticipationActivity with results, whose
 * take-part button opens SurveyActivity, and answering leads back to the results. StandIn.follow
 * returns the next activity of a given class started from the current one. What the server stored
 * is read back through content() for survey 12 and account 1001. One test makes the server fail on
 * submit with StandIn.set, and one runs under a German default locale.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older surveys: the list, one survey's results, taking part. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
	private ApplicationActivity app;

	@Before
	public void setUp() {
		// The loading dialog is kept in a static field; one left by an earlier test belongs to a gone screen.
		LoadingDialog.m_loadingDialog = null;
		app = OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	private static JSONObject content() throws Exception {
		// Survey 12 as seen by account 1001: joinFlag, joinCnt and itemList, whose entries carry
		// mySelectedFlag.
		return new JSONObject(StandIn.post("/v3", "mode=tv_survey_content&surveyno=12&accountid=1001")).getJSONObject("resultData");
	}

	@Test
	public void surveyChosenFromTheListIsAnsweredAndItsResultsShown() throws Exception {
		SurveyListActivity list = Robolectric.buildActivity(SurveyListActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.promotion_List);
		// The adapter may still be null before the list loads, so that is checked before the
		// count.
		assertTrue(StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 10000));
		assertEquals("스크린 골프 이용 빈도 조사", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.title)).getText().toString());
		// A null view is passed; the click handler is given position 0.
		rows.performItemClick(null, 0, 0);
		Activity result = StandIn.follow(list, SurveyParticipationActivity.class, 5000);
		View takePart = result.findViewById(R.id.survey_btn1);
		// The take-part button becomes visible only once the results have loaded.
		assertTrue(StandIn.waitFor(() -> takePart.getVisibility() == View.VISIBLE, 10000));
		takePart.performClick();
		Activity survey = StandIn.follow(result, SurveyActivity.class, 5000);
		ListView items = survey.findViewById(R.id.survey_list);
		assertTrue(StandIn.waitFor(() -> items.getAdapter().getCount() == 3, 10000));
		// Picks the third of the three answers, then survey_btn1 submits.
		items.performItemClick(null, 2, 2);
		survey.findViewById(R.id.survey_btn1).performClick();
		// ProgressDialog extends AlertDialog, so the loading dialog is excluded; only the
		// confirmation alert ends the wait.
		assertTrue(StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 10000));
		JSONObject answered = content();
		assertEquals("1", answered.getString("joinFlag"));
		assertEquals("4", answered.getString("joinCnt"));
		// itemList index 2 matches the answer picked at list position 2.
		assertEquals("1", answered.getJSONArray("itemList").getJSONObject(2).getString("mySelectedFlag"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Activity shown = StandIn.follow(survey, SurveyParticipationActivity.class, 5000);
		TextView button = shown.findViewById(R.id.survey_btn2);
		assertTrue(StandIn.waitFor(() -> app.getString(R.string.survey_already_ok_btn).equals(button.getText().toString()), 10000));
		assertEquals(View.GONE, shown.findViewById(R.id.survey_btn1).getVisibility());
	}

	@Test
	public void answersThatCouldNotBeSavedAreReportedInsteadOfThanked() throws Exception {
		// SurveyActivity opened directly, with survey and account numbers passed as strings.
		Intent intent = new Intent().putExtra("surveyNo", "12").putExtra("accountid", "1001");
		SurveyActivity survey = OldHost.start(SurveyActivity.class, intent);
		ListView items = survey.findViewById(R.id.survey_list);
		assertTrue(StandIn.waitFor(() -> items.getAdapter().getCount() == 3, 10000));
		items.performItemClick(null, 2, 2);
		// Set only after the items have loaded, so just the submit meets the failing server.
		StandIn.set("{\"database_down\": true}");
		survey.findViewById(R.id.survey_btn1).performClick();
		assertTrue(StandIn.waitFor(() -> app.getString(R.string.connection_failed_message).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(survey.isFinishing());
		// No confirmation alert may appear; the progress dialog alone would not fail this check.
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
	}

	@Test
	public void endedSurveyCannotBeTakenPart() {
		// status "End" marks the survey as ended: survey_btn2 shows the ended text and survey_btn1
		// is hidden.
		Intent intent = new Intent().putExtra("surveyNo", "11").putExtra("accountid", "1001").putExtra("status", "End");
		SurveyParticipationActivity result = OldHost.start(SurveyParticipationActivity.class, intent);
		TextView button = result.findViewById(R.id.survey_btn2);
		assertTrue(StandIn.waitFor(() -> app.getString(R.string.survey_end_toast).equals(button.getText().toString()), 10000));
		assertEquals(View.GONE, result.findViewById(R.id.survey_btn1).getVisibility());
	}

	@Test
	public void resultsShowTheirSharesWhereTheLocaleWritesDecimalCommas() {
		Locale locale = Locale.getDefault();
		// The default locale is saved and restored in finally so later tests do not run in German.
		Locale.setDefault(Locale.GERMANY);
		try {
			Intent intent = new Intent().putExtra("surveyNo", "12").putExtra("accountid", "1001");
			SurveyParticipationActivity result = OldHost.start(SurveyParticipationActivity.class, intent);
			ListView items = result.findViewById(R.id.survey_list);
			assertTrue(StandIn.waitFor(() -> items.getAdapter().getCount() == 3, 10000));
			// German formatting writes decimal commas, yet row 1 must show its share with a point:
			// "66.7%".
			assertEquals("66.7%", ((TextView) items.getAdapter().getView(1, null, items).findViewById(R.id.list_text)).getText().toString());
		} finally {
			Locale.setDefault(locale);
		}
	}
}
