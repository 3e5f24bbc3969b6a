/*
 * Checks the older splash, the sign-in choice screen and the sign-ins by id and password or by
 * Kakao id, from a host reset before each test with no account stored. The splash tests advance
 * time through splash() and then follow the next screen. The sign-in tests type into LoginActivity
 * through typeLogin(). They judge the result by the screen opened, a toast and the pref values
 * stored.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.evronor.tupVision.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older splash, the sign-in choice and the sign-ins with id and password or with a Kakao id. */
@RunWith(RobolectricTestRunner.class)
public class OldSignInTest {
	private ApplicationActivity app;

	@Before
	public void setUp() {
		app = OldHost.reset();
	}

	private Activity splash() {
		Activity splash = OldHost.start(SplashActivity.class);
		// Advancing the host by 1000 ms lets the splash go on before the test checks what it
		// opened.
		OldHost.pass(1000);
		return splash;
	}

	private LoginActivity typeLogin(String id, String password) {
		LoginActivity login = OldHost.start(LoginActivity.class);
		((EditText) login.findViewById(R.id.loginId)).setText(id);
		((EditText) login.findViewById(R.id.loginPw)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
		return login;
	}

	@Test
	public void splashWithoutAccountShowsTheSignInChoice() {
		Activity shown = StandIn.follow(splash(), MainActivity.class, 10000);
		assertTrue(shown.getClass().getName(), shown instanceof MainActivity);
	}

	@Test
	public void splashWithStoredAccountSignsInAgainAndOpensTheProfile() {
		OldHost.signIn("golfer1", "pass1234");
		// With a stored account the splash signs in again and must open the user's own profile,
		// marked by profileFlag my.
		Intent shown = OldHost.opened(splash(), 10000);
		assertEquals(ProfileActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals("my", shown.getStringExtra("profileFlag"));
	}

	@Test
	public void splashWithRefusedTokenForgetsTheAccount() {
		OldHost.signIn("golfer1", "pass1234");
		// A token the server refuses makes the splash clear the stored accountId and fall back to
		// the sign-in choice.
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("token", "stale").commit();
		Activity shown = StandIn.follow(splash(), MainActivity.class, 10000);
		assertTrue(shown.getClass().getName(), shown instanceof MainActivity);
		assertEquals("", app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("accountId", ""));
	}

	@Test
	public void splashOffersARetryWhenTheSignInCannotReachTheServer() {
		OldHost.signIn("golfer1", "pass1234");
		OldHost.start(SplashActivity.class);
		// The v1 address is broken after the splash starts but before time passes, so the sign-in
		// sent then cannot connect and the retry dialog with connection_failed_message appears.
		app.apiVersion1Url = "http://127.0.0.1:1/v1";
		OldHost.pass(1000);
		assertTrue(StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		assertEquals(app.getString(R.string.connection_failed_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void newerVersionOffersTheUpdate() {
		// Reporting 9.0.0 with updateFlag 1 makes the splash offer an update; its OK, once the
		// looper has run what it posted, opens the app's market page.
		StandIn.set("{\"app\": {\"lastedVersion\": \"9.0.0\", \"updateFlag\": \"1\"}}");
		Activity splash = splash();
		assertTrue(StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent market = shadowOf(splash).getNextStartedActivity();
		assertEquals("market://details?id=com.evronor.tupVisionCh", market.getDataString());
	}

	@Test
	public void signInChoiceOpensEachWayIn() {
		MainActivity main = OldHost.start(MainActivity.class);
		main.findViewById(R.id.loginBtn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.sighBtn).performClick();
		assertEquals(SignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.adminBtn).performClick();
		assertEquals(LoginAdminActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passwordSignInStoresTheAccountAndOpensTheProfile() {
		assertEquals(ProfileActivity.class.getName(), OldHost.openedClass(typeLogin("golfer1", "pass1234"), 10000));
		assertEquals("1001", app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("accountId", ""));
		assertEquals("버디헌터", app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("nicknm", ""));
	}

	@Test
	public void wrongPasswordAndUnknownIdAreToldApart() {
		// A wrong password and an unknown id raise different toasts, wrong_pw and sign_id, and
		// neither stores an accountId.
		typeLogin("golfer1", "nope1234");
		assertTrue(StandIn.waitFor(() -> app.getString(R.string.wrong_pw).equals(ShadowToast.getTextOfLatestToast()), 10000));
		typeLogin("nobody99", "pass1234");
		assertTrue(StandIn.waitFor(() -> app.getString(R.string.sign_id).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("", app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("accountId", ""));
	}

	@Test
	public void dormantAccountIsRestoredWithTheSmsCode() throws Exception {
		Activity shown = StandIn.follow(typeLogin("sleepy", "pass1234"), SleepAccountActivity.class, 10000);
		assertTrue(shown.getClass().getName(), shown instanceof SleepAccountActivity);
		assertEquals("sleepy", shown.getIntent().getStringExtra("sleepId"));
		((EditText) shown.findViewById(R.id.phone_edit)).setText("010-5555-6666");
		shown.findViewById(R.id.phone_verification_btn).performClick();
		// The six-character code the screen generated is read from its private authCode field by
		// reflection and typed back, so the test needs no SMS.
		java.lang.reflect.Field sent = SleepAccountActivity.class.getDeclaredField("authCode");
		sent.setAccessible(true);
		assertTrue(StandIn.waitFor(() -> {
			try {
				return ((String) sent.get(shown)).length() == 6;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}, 10000));
		((EditText) shown.findViewById(R.id.phone_verification_edit)).setText((String) sent.get(shown));
		shown.findViewById(R.id.btn1).performClick();
		Activity main = StandIn.follow(shown, MainActivity.class, 10000);
		assertTrue(main.getClass().getName(), main instanceof MainActivity);
		// Once restored, the same login opens HomeActivity instead of the profile.
		assertEquals(HomeActivity.class.getName(), OldHost.openedClass(typeLogin("sleepy", "pass1234"), 10000));
	}

	@Test
	public void kakaoIdSignsInOrLeadsToSignUp() {
		LoginAdminActivity admin = OldHost.start(LoginAdminActivity.class);
		((EditText) admin.findViewById(R.id.loginId)).setText("1001");
		admin.findViewById(R.id.loginBtn).performClick();
		// Kakao id 1001 is known and opens the profile; 5555 is unknown and leads to the Kakao
		// sign-up details screen.
		assertEquals(ProfileActivity.class.getName(), OldHost.openedClass(admin, 10000));

		LoginAdminActivity unknown = OldHost.start(LoginAdminActivity.class);
		((EditText) unknown.findViewById(R.id.loginId)).setText("5555");
		unknown.findViewById(R.id.loginBtn).performClick();
		assertEquals(SignKakaoInfoActivity.class.getName(), OldHost.openedClass(unknown, 10000));
	}

	@Test
	public void kakaoSignInRefusedByTheServerSaysSo() {
		LoginAdminActivity admin = OldHost.start(LoginAdminActivity.class);
		((EditText) admin.findViewById(R.id.loginId)).setText("5555");
		// LoginTask is run directly, without the button, to check that its own handling of the
		// refused id shows the sign_id toast.
		admin.new LoginTask().execute();
		assertTrue(StandIn.waitFor(() -> app.getString(R.string.sign_id).equals(ShadowToast.getTextOfLatestToast()), 10000));
	}
}
