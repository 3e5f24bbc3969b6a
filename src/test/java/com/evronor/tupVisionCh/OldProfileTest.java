/*
 * Checks the older profile screens, with golfer1 signed in on a host reset before each test.
 * Covered are the own profile's charts and score table, the pie chart drawn under a German locale,
 * another player's profile, the nickname and area change, the sub-account name change and saving
 * Kakao details again. Changes made through the screens are checked a second time by asking the
 * server directly, through account() or a raw StandIn.post, so a test covers both what the screen
 * shows and what the server stored.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;
import com.github.mikephil.charting.charts.PieChart;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The older profile with its charts (tv_myprofile, tv_userprofile), the nickname and area change, the sub-account info. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileTest {
	private ApplicationActivity app;

	@Before
	public void setUp() {
		// reset returns the application object, kept so tests can read its strings and the shared
		// pref file.
		app = OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Logs in again with the same id and password and returns resultData, so a test reads the
	 * account as the server now holds it rather than as the screen shows it.
	 */
	private static JSONObject account() throws Exception {
		return new JSONObject(StandIn.post("/v1", "mode=tp_applogin&id=golfer1&password=pass1234")).getJSONObject("resultData");
	}

	@Test
	public void myProfileDrawsTheRoundCharts() {
		ProfileActivity profile = OldHost.start(ProfileActivity.class, new Intent().putExtra("profileFlag", "my"));
		// The chart view may be missing or still empty until the profile data arrives, so the wait
		// checks both before any value is read.
		assertTrue(StandIn.waitFor(() -> profile.findViewById(R.id.pie_chart) != null
				&& ((PieChart) profile.findViewById(R.id.pie_chart)).getData() != null, 15000));
		assertEquals("버디헌터", text(profile, R.id.user_nick));
		assertEquals("77.5" + app.getString(R.string.score_count), text(profile, R.id.pie_score_value));
		// 2 birdies, 27 pars, 14 bogeys and 2 double bogeys over the three rounds: four slices
		assertEquals(java.util.Arrays.asList(app.getString(R.string.scorecard_detail_double), app.getString(R.string.scorecard_detail_bogie),
				app.getString(R.string.scorecard_detail_par), app.getString(R.string.scorecard_detail_birdie)),
				((PieChart) profile.findViewById(R.id.pie_chart)).getData().getXVals());
		assertEquals("56.00%", text(profile, R.id.my_gir_text));
		assertEquals("44.00%", text(profile, R.id.same_gir_text));
		assertEquals("Sky72", text(profile, R.id.course_name));
		TableLayout scores = (TableLayout) profile.findViewById(R.id.score_distribution_table);
		assertEquals(3, scores.getChildCount());
		assertEquals("74(+2)", ((TextView) scores.getChildAt(0).findViewById(R.id.score)).getText().toString());
	}

	@Test
	public void myPieChartShowsItsPercentagesWhereTheLocaleWritesDecimalCommas() {
		Locale locale = Locale.getDefault();
		// German writes decimals with a comma; the default locale is swapped for this run and put
		// back in finally so later tests keep theirs.
		Locale.setDefault(Locale.GERMANY);
		try {
			// The expected percentages are shares of 45 holes rounded to one decimal: 2/45 = 4.44
			// gives 4.4 %, 14/45 = 31.11 gives 31.1 %, 27/45 gives 60.0 %. They keep a dot, so the
			// test fails if the chart formats them with the German comma.
			ProfileActivity profile = OldHost.start(ProfileActivity.class, new Intent().putExtra("profileFlag", "my"));
			assertTrue(StandIn.waitFor(() -> profile.findViewById(R.id.pie_chart) != null
					&& ((PieChart) profile.findViewById(R.id.pie_chart)).getData() != null, 15000));
			// the texts the chart draws: each slice's percentage, then its name
			List<String> drawn = new ArrayList<>();
			// Drawing onto an off-screen 320 by 320 bitmap, through a Canvas whose drawText only
			// records its text, captures every label the chart paints in order without rendering
			// anything.
			profile.findViewById(R.id.pie_chart).draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)) {
				@Override
				public void drawText(String text, float x, float y, Paint paint) {
					drawn.add(text);
				}
			});
			// 2 double bogeys, 14 bogeys, 27 pars and 2 birdies out of 45
			assertEquals(Arrays.asList("4.4 %", app.getString(R.string.scorecard_detail_double), "31.1 %", app.getString(R.string.scorecard_detail_bogie),
					"60.0 %", app.getString(R.string.scorecard_detail_par), "4.4 %", app.getString(R.string.scorecard_detail_birdie)), drawn);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void otherProfileShowsTheFriendship() {
		ProfileActivity profile = OldHost.start(ProfileActivity.class,
				new Intent().putExtra("profileFlag", "other").putExtra("useraccountid", "1004"));
		// Another player's profile is chosen by profileFlag other and the useraccountid extra; the
		// wait ends once that player's nickname is shown.
		assertTrue(StandIn.waitFor(() -> "이글메이커".equals(text(profile, R.id.user_nick)), 15000));
		assertEquals("40.0", text(profile, R.id.handi_value));
		profile.findViewById(R.id.user_add_img).performClick();
		// After the add button is clicked, the test polls the server's Friend list for account
		// 1001 until it answers Empty Data.
		assertTrue(StandIn.waitFor(() -> StandIn.post("/v3", "mode=tv_friend_list&relationtype=Friend&accountid=1001")
				.contains("Empty Data"), 10000));
	}

	@Test
	public void nicknameAndAreaChange() throws Exception {
		NickChangeActivity nick = OldHost.start(NickChangeActivity.class, new Intent().putExtra("intentNickFlag", "profile"));
		nick.findViewById(R.id.nick_locale_btn).performClick();
		// The area button opens a dialog of radio buttons; radio_2 must read the area picked here,
		// and OK applies the choice before the nickname is sent.
		assertTrue(StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		AlertDialog areas = ShadowAlertDialog.getLatestAlertDialog();
		RadioButton busan = (RadioButton) areas.findViewById(R.id.radio_2);
		assertEquals("부산광역시", busan.getText().toString());
		busan.setChecked(true);
		areas.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		((EditText) nick.findViewById(R.id.nick_edit_text)).setText("버디킹");
		nick.findViewById(R.id.nickchange_btn).performClick();
		// The change button raises a new dialog, told apart from the area dialog by identity, and
		// its OK is pressed to go on.
		assertTrue(StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != areas, 10000));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(StandIn.waitFor(() -> "부산광역시".equals(app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("activeAreaNm", "")), 10000));
		assertEquals("버디킹", text(nick, R.id.user_nick));
		assertEquals("버디킹", account().getString("nickNm"));
		assertEquals("부산광역시", account().getString("activeAreaNm"));
	}

	@Test
	public void subAccountNameIsChanged() throws Exception {
		SubAccountInfoActivity info = OldHost.start(SubAccountInfoActivity.class);
		ListView rows = (ListView) info.findViewById(R.id.subinfo_List);
		assertTrue(StandIn.waitFor(() -> rows.getAdapter().getCount() == 2, 10000));
		assertEquals("김민수", ((SubInfoAdapter) rows.getAdapter().getItem(0)).newValue);
		assertEquals("1", ((SubInfoAdapter) rows.getAdapter().getItem(1)).newValue);
		// Row 0 holds the name; clicking it only records the next intent, so the test starts
		// AddressActivity with that intent itself.
		shadowOf(rows).performItemClick(0);
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals("name", next.getStringExtra("subInfoType"));
		AddressActivity address = OldHost.start(AddressActivity.class, next);
		((EditText) address.findViewById(R.id.subinfo_name_edit)).setText("김민준");
		address.findViewById(R.id.subinfo_name_btn).performClick();
		// Submitting the new name leads back to the info list, which must reload with two rows and
		// the new name in row 0.
		Activity back = StandIn.follow(address, SubAccountInfoActivity.class, 10000);
		ListView changed = (ListView) back.findViewById(R.id.subinfo_List);
		assertTrue(StandIn.waitFor(() -> changed.getAdapter().getCount() == 2
				&& "김민준".equals(((SubInfoAdapter) changed.getAdapter().getItem(0)).newValue), 10000));
	}

	@Test
	public void kakaoInfoSavedAgainKeepsTheStoredGender() throws Exception {
		// Kakao user 1001 (account 1003) is stored as a woman
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("accountId", "1003").commit();
		KakaoAccountInfoAddActivity info = OldHost.start(KakaoAccountInfoAddActivity.class);
		assertTrue(StandIn.waitFor(() -> "01098765432".equals(text(info, R.id.auth_kakao_phone)), 10000));
		info.findViewById(R.id.btn_finish).performClick();
		assertTrue(StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		// The gender is read back from the server with a SELECT request for account 1003 once the
		// finish dialog has appeared.
		JSONObject stored = new JSONObject(StandIn.post("/v1", "mode=tp_modifysubinfo&accountid=1003&execflag=SELECT"));
		assertEquals("2", stored.getJSONObject("resultData").getString("gender"));
	}
}
