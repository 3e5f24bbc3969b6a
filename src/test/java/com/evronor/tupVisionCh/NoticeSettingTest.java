/*
 * Checks the older notice switches and the profile openness against StandIn, reading back what the
 * screens saved through the same API the app calls. The push test resets the round flag, opens
 * SetupNoticeSetting, flips the friend switch and leaves the screen. The openness tests reach
 * SetupProfileOpenActivity through the setup menu with opennessLevels, then check a saved choice,
 * a save that fails and a read that fails. Every test starts from a cleared loading dialog, a
 * reset StandIn and a fresh sign-in of account 1001.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.evronor.tupVision.StandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The older notice settings (push switches) and profile openness, loaded from and saved to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeSettingTest {

	@Before
	public void setUp() {
		// The loading dialog is kept in a static field; one left by an earlier test belongs to a gone screen.
		LoadingDialog.m_loadingDialog = null;
		OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	private static JSONObject push() throws Exception {
		// Reads the account's push flags straight from StandIn, so the assertions see what was
		// saved rather than what the screen shows.
		return new JSONObject(StandIn.post("/v3", "mode=tv_pushinfo&accountid=1001")).getJSONObject("resultData");
	}

	@Test
	public void pushSwitchesShowTheAccountsSettingsAndAreSavedOnLeaving() throws Exception {
		// Round is set to 0 before the screen opens, so its switch must load unchecked.
		StandIn.post("/v3", "mode=tv_update_pushinfo&accountid=1001&round=0");
		SetupNoticeSetting screen = Robolectric.buildActivity(SetupNoticeSetting.class).setup().get();
		// The notice switch turning on shows that the loaded settings have reached the screen, and
		// the other switches are read only after that.
		assertTrue(StandIn.waitFor(() -> {
			ToggleButton notice = screen.findViewById(R.id.notice_btn1);
			return notice.isChecked();
		}, 10000));
		ToggleButton round = screen.findViewById(R.id.notice_btn5);
		ToggleButton friend = screen.findViewById(R.id.notice_btn4);
		assertFalse(round.isChecked());
		assertTrue(friend.isChecked());
		// Friend starts checked, so one click turns it off. Its expected stored value is "0".
		friend.performClick();
		// The switches are uploaded on leaving, so the check polls until friend reads "0". An
		// exception while the reply is not usable counts as not yet.
		screen.onBackPressed();
		assertTrue(StandIn.waitFor(() -> {
			try {
				return "0".equals(push().getString("friend"));
			} catch (Exception e) {
				return false;
			}
		}, 10000));
		// The untouched switches keep their loaded values: round stays "0" and notice stays "1".
		assertEquals("0", push().getString("round"));
		assertEquals("1", push().getString("notice"));
	}

	/** Opens the profile openness screen from the setup menu and returns its four levels. */
	private static ListView opennessLevels() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		ListView profileRows = setup.findViewById(R.id.profile_List);
		// The profile menu must show its three rows before the second one, at index 1, is clicked.
		assertTrue(StandIn.waitFor(() -> profileRows.getAdapter().getCount() == 3, 10000));
		SetupTest.click(profileRows, 1);
		Activity openness = StandIn.follow(setup, SetupProfileOpenActivity.class, 5000);
		ListView levels = openness.findViewById(R.id.profile_list);
		assertTrue(StandIn.waitFor(() -> levels.getAdapter().getCount() == 4, 10000));
		return levels;
	}

	@Test
	public void profileOpennessChosenFromTheSetupMenuIsSaved() throws Exception {
		ListView levels = opennessLevels();
		// Index 2 is the third of the four levels, and it is expected to be stored as
		// openProfileFlag "3".
		SetupTest.click(levels, 2);
		assertTrue(StandIn.waitFor(() -> {
			try {
				// The stored flag is read back from a fresh tp_applogin reply, the same reply that
				// signIn reads the flag from.
				return "3".equals(new JSONObject(StandIn.post("/v1", "mode=tp_applogin&id=golfer1&password=pass1234"))
						.getJSONObject("resultData").getString("openProfileFlag"));
			} catch (Exception e) {
				return false;
			}
		}, 10000));
	}

	@Test
	public void profileOpennessThatCouldNotBeSavedIsReportedAndTheSavedOneShownAgain() throws Exception {
		ListView levels = opennessLevels();
		// From here the save of the chosen level is expected to fail with the connection-failed
		// toast checked below.
		StandIn.set("{\"database_down\": true}");
		SetupTest.click(levels, 2);
		assertTrue(StandIn.waitFor(() -> levels.getContext().getString(R.string.connection_failed_message).equals(ShadowToast.getTextOfLatestToast()), 10000));
		// golfer1's profile is open to all: the first level keeps the check.
		assertNotNull(levels.getAdapter().getView(0, null, levels).findViewById(R.id.checkbox).getBackground());
		// The tapped third level has no check background, so the choice that failed is not left on
		// screen.
		assertNull(levels.getAdapter().getView(2, null, levels).findViewById(R.id.checkbox).getBackground());
	}

	@Test
	public void profileOpennessThatCouldNotBeReadIsNotSentOnLeaving() throws Exception {
		ApplicationActivity app = (ApplicationActivity) RuntimeEnvironment.getApplication();
		// signIn stored the token under "pref", and the direct tv_modify_openflag request needs
		// it.
		String token = app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("token", "");
		// roundlist is set to 0 first, so reading roundlistSeeFlag as "0" afterwards shows that no
		// upload overwrote it.
		StandIn.post("/v1", "mode=tv_modify_openflag&accountid=1001&token=" + token + "&profile=1&roundlist=0");
		// Port 1 on the loopback address takes no connection, so the screen's read through the v2
		// address fails.
		app.apiVersion2Url = "http://127.0.0.1:1/";
		// The screen is created and torn down at once, which is the leaving that would otherwise
		// send its settings.
		Robolectric.buildActivity(SetupProfileOpenActivity.class).setup().pause().stop().destroy();
		// The older screens' tasks run one after another: this runs once the read and any upload are done.
		CountDownLatch done = new CountDownLatch(1);
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// await returns false if the queued task has not run within ten seconds.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals("0", new JSONObject(StandIn.post("/v2", "mode=tv_myprofile&accountid=1001&token=" + token
				+ "&profiletype=setting")).getJSONObject("resultData").getString("roundlistSeeFlag"));
	}
}
