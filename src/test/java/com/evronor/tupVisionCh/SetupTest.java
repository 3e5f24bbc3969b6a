/*
 * Checks the setup menu's rows, the pages its rows open, and that a tee height or ball colour
 * picked in a dialog is saved. Each test opens SetupActivity and waits for its six game rows
 * before reading them. Rows are read and clicked through adapter-built views. Saved values are
 * checked by repeating the login request and reading its resultData.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older setup menu: its rows, the pages it opens, game options and the ball colour saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
	private Application app;

	@Before
	public void setUp() {
		// The loading dialog is kept in a static field; one left by an earlier test belongs to a gone screen.
		LoadingDialog.m_loadingDialog = null;
		// reset hands back the Application used for strings and preferences; signIn must follow it
		// so golfer1 is signed in on what reset set up.
		app = OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	/**
	 * Builds a fresh row view with no convertView, so it reads what the adapter would show now,
	 * not a view already on screen.
	 */
	static String rowValue(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.setup_list_value)).getText().toString();
	}

	static void click(ListView list, int position) {
		// performItemClick needs a row view, so one is built from the adapter; position doubles as
		// the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private SetupActivity openSetup() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		ListView game = setup.findViewById(R.id.game_List);
		// Six game rows means the account's settings have loaded; the test fails if they have not
		// within the 10000 limit.
		assertTrue(StandIn.waitFor(() -> game.getAdapter().getCount() == 6, 10000));
		return setup;
	}

	private static JSONObject login() throws Exception {
		// Same login call the app makes for golfer1; its resultData carries the saved settings
		// such as teeheight and ballcolor.
		return new JSONObject(StandIn.post("/v1", "mode=tp_applogin&id=golfer1&password=pass1234")).getJSONObject("resultData");
	}

	@Test
	public void menuShowsTheAccountsSettingsAndOpensItsPages() {
		SetupActivity setup = openSetup();
		ListView game = setup.findViewById(R.id.game_List);
		assertEquals("40mm", rowValue(game, 2));
		assertEquals(app.getString(R.string.diff_ama), rowValue(game, 4));
		click(game, 5);
		// getNextStartedActivity removes the intent it returns, so each assertion sees only the
		// start caused by the click just before it.
		assertEquals(SetupClubActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		click(setup.findViewById(R.id.application_List), 0);
		assertEquals(SetupNoticeSetting.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		click(setup.findViewById(R.id.help_List), 2);
		Intent survey = shadowOf(setup).getNextStartedActivity();
		assertEquals(SurveyListActivity.class.getName(), survey.getComponent().getClassName());
	}

	@Test
	public void teeHeightChosenInTheDialogIsSavedAndShownAgain() throws Exception {
		SetupActivity setup = openSetup();
		ListView game = setup.findViewById(R.id.game_List);
		click(game, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof SetupDialog);
		// Row 3 of the dialog's list is 50mm; the wait covers the dialog closing, the list
		// refilling to six rows and the new value shown.
		click(dialog.findViewById(R.id.setup_list), 3);
		assertTrue(StandIn.waitFor(() -> !dialog.isShowing() && game.getAdapter().getCount() == 6 && "50mm".equals(rowValue(game, 2)), 10000));
		// The server keeps the height without its unit: "50", not "50mm".
		assertEquals("50", login().getString("teeheight"));
	}

	@Test
	public void ballColourChosenIsSavedForTheAccount() throws Exception {
		SetupActivity setup = openSetup();
		click(setup.findViewById(R.id.game_List), 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView balls = dialog.findViewById(R.id.ball_list);
		assertTrue(StandIn.waitFor(() -> balls.getAdapter().getCount() == 4, 10000));
		assertEquals("Yellow", ((TextView) balls.getAdapter().getView(3, null, balls).findViewById(R.id.ball_name)).getText().toString());
		// The chosen list position 3 is saved two ways: as ballcolor "5" on the account and as
		// position 3 under "ballpo" in the "pref" preferences.
		click(balls, 3);
		assertTrue(StandIn.waitFor(() -> !dialog.isShowing(), 10000));
		assertTrue(StandIn.waitFor(() -> {
			// login throws checked exceptions the lambda cannot pass on, so a failed request
			// counts as not saved yet and the wait goes on.
			try {
				return "5".equals(login().getString("ballcolor"));
			} catch (Exception e) {
				return false;
			}
		}, 10000));
		assertEquals(3, app.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("ballpo", -1));
	}
}
