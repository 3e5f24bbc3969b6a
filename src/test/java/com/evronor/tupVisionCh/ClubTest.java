/*
 * Robolectric tests of the older club bag screens against the tp_clubbaglist data StandIn keeps
 * for account 1001. setUp signs in as golfer1 and sets setupClubActivityMode to "meter". Tests
 * open SetupClubActivity, tap a club in one of its group lists, and then either follow to
 * SetupClubDetailActivity or use the Club_Dialog a putter opens. Each checks both the text shown
 * and the value StandIn saved, read back with club(). Refusals are checked by the latest toast and
 * by StandIn still holding the old distance.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The older club bag: each club's distance and average, saved in the stand-in and shown again; refused distances. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {
	/**
	 * Application returned by OldHost.reset; used for preferences and expected string resources.
	 */
	private Application app;

	@Before
	public void setUp() {
		// The loading dialog is kept in a static field; one left by an earlier test belongs to a gone screen.
		LoadingDialog.m_loadingDialog = null;
		app = OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
		// The display unit comes from "pref"; the "m" suffixes the tests expect rely on this value
		// unless a test switches it to "yard".
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("setupClubActivityMode", "meter").commit();
	}

	/**
	 * Builds a fresh view for the position from the adapter instead of reading a laid-out child,
	 * so it works for rows that are not on screen; it returns the text of the view with the given
	 * id, such as "140 m" for club_value.
	 */
	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * Kept in a field so a test can pause and resume the bag screen around the detail screen, as
	 * leaving and returning would.
	 */
	private ActivityController<SetupClubActivity> bagController;

	/**
	 * Waits until the iron list holds exactly one club, the count golfer1's bag has in the default
	 * data, so a caller starts from a loaded screen.
	 */
	private SetupClubActivity openBag() {
		bagController = Robolectric.buildActivity(SetupClubActivity.class).setup();
		SetupClubActivity bag = bagController.get();
		ListView irons = bag.findViewById(R.id.iron_list);
		assertTrue(StandIn.waitFor(() -> irons.getAdapter().getCount() == 1, 10000));
		return bag;
	}

	/**
	 * Posts tp_clubbaglist for account 1001 and returns the first club whose clubType equals type
	 * ("I", "D" or "P" here), or null when none matches. Each call queries afresh, so it sees what
	 * a save has just stored.
	 */
	private static JSONObject club(String type) throws Exception {
		JSONArray bag = new JSONObject(StandIn.post("/v1", "mode=tp_clubbaglist&accountid=1001&gender=1")).getJSONArray("resultData");
		for (int i = 0; i < bag.length(); i++) {
			if (bag.getJSONObject(i).getString("clubType").equals(type)) {
				return bag.getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void everyClubOfAGroupShowsOnTheFirstOpening() throws Exception {
		// golfer1's bag with four more irons: five in the iron group
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
		JSONArray clubs = data.getJSONArray("accounts").getJSONObject(0).getJSONArray("clubs");
		String[][] irons = { { "5", "160" }, { "6", "150" }, { "8", "130" }, { "9", "120" } };
		for (int i = 0; i < irons.length; i++) {
			// With i from 0 to 3 the clubIds run 11 to 14, and clubType "I" puts each in the iron
			// group next to the bag's existing iron.
			clubs.put(new JSONObject().put("clubId", String.valueOf(11 + i)).put("clubType", "I").put("clubNm", "아이언")
					.put("clubNum", irons[i][0]).put("clubNickNm", "").put("distance", irons[i][1]).put("activeFlag", "1")
					.put("createDt", "2023-03-01 10:00:00").put("modifyDt", "2023-03-01 10:00:00"));
		}
		// Only the accounts section of the edited data is handed to StandIn.set.
		StandIn.set(new JSONObject().put("accounts", data.getJSONArray("accounts")).toString());
		SetupClubActivity bag = Robolectric.buildActivity(SetupClubActivity.class).setup().get();
		ListView list = bag.findViewById(R.id.iron_list);
		assertTrue(StandIn.waitFor(() -> list.getAdapter().getCount() == 5, 10000));
		// laid out, the group's box holds a row for each of its clubs
		OldHost.pass(100);
		assertEquals(5, list.getChildCount());
		// The fifth row is the 9 iron, its clubNum followed by "Iron".
		assertEquals("9 Iron", row(list, 4, R.id.club_name));
	}

	@Test
	public void ironDistanceSetOnItsPageIsSavedAndShownAgain() throws Exception {
		SetupClubActivity bag = openBag();
		ListView irons = bag.findViewById(R.id.iron_list);
		assertEquals("7 Iron", row(irons, 0, R.id.club_name));
		assertEquals("140 m", row(irons, 0, R.id.club_value));
		irons.performItemClick(null, 0, 0);
		// Pausing the bag before the detail screen appears mirrors it going to the background; the
		// later resume is what makes it reload its lists.
		bagController.pause();
		Activity detail = StandIn.follow(bag, SetupClubDetailActivity.class, 5000);
		TextView average = detail.findViewById(R.id.distance_value);
		// The average comes from a separate load, after the set distance, so it is polled; 136m
		// differs from the 140 m set distance.
		assertTrue(StandIn.waitFor(() -> "136m".equals(average.getText().toString()), 10000));
		EditText distance = detail.findViewById(R.id.club_distance_value);
		assertEquals("140m", distance.getText().toString());
		distance.setText("150");
		detail.findViewById(R.id.club_save_btn).performClick();
		// The detail screen finishes only after its save, so waiting for isFinishing makes the
		// StandIn reads below see the new value.
		assertTrue(StandIn.waitFor(detail::isFinishing, 10000));
		assertEquals("150", club("I").getString("distance"));
		// clubNum is still "7", so the save changed the distance and nothing else.
		assertEquals("7", club("I").getString("clubNum"));
		bagController.resume();
		// After the resume the list still holds one iron, now showing 150 m, so the edit replaced
		// the club rather than adding one.
		assertTrue(StandIn.waitFor(() -> irons.getAdapter().getCount() == 1 && "150 m".equals(row(irons, 0, R.id.club_value)), 10000));
	}

	@Test
	public void distanceTypedInYardsIsShownAndSavedAsTyped() throws Exception {
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("setupClubActivityMode", "yard").commit();
		SetupClubActivity bag = openBag();
		bag.<ListView>findViewById(R.id.iron_list).performItemClick(null, 0, 0);
		Activity detail = StandIn.follow(bag, SetupClubDetailActivity.class, 5000);
		EditText distance = detail.findViewById(R.id.club_distance_value);
		// 140 m shown in yards: 140 / 0.9144 is about 153.1, shown as 153.
		assertEquals("153yd", distance.getText().toString());
		distance.setText("160");
		// The done action makes the screen reformat the field, appending "yd" to the bare number.
		distance.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("160yd", distance.getText().toString());
		detail.findViewById(R.id.club_save_btn).performClick();
		assertTrue(StandIn.waitFor(detail::isFinishing, 10000));
		// 160 yd = 146.3 m
		assertEquals("146", club("I").getString("distance"));
	}

	@Test
	public void distanceOutsideTheClubsRangeIsRefused() throws Exception {
		SetupClubActivity bag = openBag();
		ListView drivers = bag.findViewById(R.id.driver_list);
		drivers.performItemClick(null, 0, 0);
		Activity detail = StandIn.follow(bag, SetupClubDetailActivity.class, 5000);
		EditText distance = detail.findViewById(R.id.club_distance_value);
		// 90 lies outside the range the screen accepts for a driver.
		distance.setText("90");
		detail.findViewById(R.id.club_save_btn).performClick();
		assertEquals(app.getString(R.string.driver_check), ShadowToast.getTextOfLatestToast());
		// On refusal the field goes back to the stored 230 m.
		assertEquals("230m", distance.getText().toString());
		// The condition never holds, so this only lets up to 300 ms pass, giving any save time to
		// reach StandIn before its value is read.
		StandIn.waitFor(() -> false, 300);
		assertEquals("230", club("D").getString("distance"));
	}

	@Test
	public void putterStepIsSavedFromItsDialog() throws Exception {
		SetupClubActivity bag = openBag();
		ListView putters = bag.findViewById(R.id.putter_list);
		putters.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A putter opens a Club_Dialog in place of the detail screen.
		assertTrue(dialog instanceof Club_Dialog);
		((EditText) dialog.findViewById(R.id.club_value)).setText("65 cm");
		dialog.findViewById(R.id.dialog_btn_confirm).performClick();
		// Polled until the dialog has closed and the row shows the new step, since both follow the
		// save.
		assertTrue(StandIn.waitFor(() -> !dialog.isShowing() && "65 cm".equals(row(putters, 0, R.id.club_value)), 10000));
		// StandIn stores the number alone, without the " cm" unit.
		assertEquals("65", club("P").getString("distance"));
	}

	@Test
	public void decimalPutterStepIsRefused() throws Exception {
		SetupClubActivity bag = openBag();
		bag.<ListView>findViewById(R.id.putter_list).performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.club_value)).setText("65.5 cm");
		dialog.findViewById(R.id.dialog_btn_confirm).performClick();
		assertEquals(app.getString(R.string.club_text_non), ShadowToast.getTextOfLatestToast());
		// The dialog stays open after the refusal, so the value can be corrected.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void clubWithoutAnAverageSaysSo() {
		SetupClubActivity bag = openBag();
		bag.<ListView>findViewById(R.id.wood_list).performItemClick(null, 0, 0);
		Activity detail = StandIn.follow(bag, SetupClubDetailActivity.class, 5000);
		TextView average = detail.findViewById(R.id.distance_value);
		// With no average in StandIn for the wood, the detail screen shows club_avg_distance_non
		// in place of a distance.
		assertTrue(StandIn.waitFor(() -> app.getString(R.string.club_avg_distance_non).equals(average.getText().toString()), 10000));
	}
}
