/*
 * Drives the older sign-up screens under Robolectric by clicking their views, then checks where
 * each flow ends: the next screen opened, a dialog or toast, the saved "pref" values, or what the
 * service reports back through StandIn.post. Flows that cross screens pass the newly started
 * activity along with StandIn.follow, waiting up to the given milliseconds. The fill helper types
 * a whole sign-up form and presses finish, so a single call submits one id and nickname pair. Each
 * test starts from OldHost.reset() in setUp.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Older sign-up: phone check by SMS code, id and nickname checks, the new account; the password mail. */
@RunWith(RobolectricTestRunner.class)
public class OldSignUpTest {
	/**
	 * The application object that OldHost.reset() returns; tests read its "pref" shared
	 * preferences and its string resources through it.
	 */
	private ApplicationActivity app;

	@Before
	public void setUp() {
		app = OldHost.reset();
	}

	/**
	 * Fills the name, id, nickname and both password fields, then presses finish. The two
	 * passwords are identical, so only the id and nickname differ from one call to the next.
	 */
	private SignActivity fill(SignActivity sign, String id, String nick) {
		((EditText) sign.findViewById(R.id.sign_name)).setText("홍길동");
		((EditText) sign.findViewById(R.id.sign_id)).setText(id);
		((EditText) sign.findViewById(R.id.sign_nick)).setText(nick);
		((EditText) sign.findViewById(R.id.sign_pw)).setText("secret123");
		((EditText) sign.findViewById(R.id.sign_re_pw)).setText("secret123");
		// The click happens before the return, so the caller can check the result of the submit
		// (an alert or the next activity) straight away.
		sign.findViewById(R.id.sign_finish).performClick();
		return sign;
	}

	@Test
	public void newPhoneIsVerifiedBySmsAndTheAccountIsMade() {
		AuthPhoneActivity phone = OldHost.start(AuthPhoneActivity.class);
		phone.findViewById(R.id.auth_Check_all).performClick();
		((EditText) phone.findViewById(R.id.phonenumber)).setText("010-7777-8888");
		phone.findViewById(R.id.btn_next).performClick();
		// The confirm dialog shows the typed local number in international form: 010-7777-8888
		// drops its leading 0 and gains +82, giving "+82 10-7777-8888".
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("+82 10-7777-8888", ((TextView) confirm.findViewById(R.id.custom_text1)).getText().toString());
		confirm.findViewById(R.id.dialog_ok).performClick();
		// SMSVerifyActivity receives the code in its "authcode" extra, and the test types that
		// same value back, so the code check passes without any SMS being read.
		Activity verify = StandIn.follow(phone, SMSVerifyActivity.class, 10000);
		assertTrue(verify.getClass().getName(), verify instanceof SMSVerifyActivity);
		((EditText) verify.findViewById(R.id.edit_smsauthcode)).setText(verify.getIntent().getStringExtra("authcode"));
		verify.findViewById(R.id.btn_smsauth).performClick();
		Activity sign = StandIn.follow(verify, SignActivity.class, 10000);
		assertTrue(sign.getClass().getName(), sign instanceof SignActivity);
		// The verified number reaches SignActivity in the same international form that the confirm
		// dialog showed.
		assertEquals("+82 10-7777-8888", sign.getIntent().getStringExtra("phonenumber"));

		// This id and nickname pair is accepted, unlike the pairs in takenIdOrNicknameIsRefused.
		// Sign-up then moves to SplashActivity and stores both values under "user_id" and
		// "nicknm".
		Activity splash = StandIn.follow(fill((SignActivity) sign, "newgolfer", "새내기"), SplashActivity.class, 10000);
		assertTrue(splash.getClass().getName(), splash instanceof SplashActivity);
		assertEquals("newgolfer", app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("user_id", ""));
		assertEquals("새내기", app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("nicknm", ""));
		OldHost.pass(1000);
		assertEquals(HomeActivity.class.getName(), OldHost.openedClass(splash, 10000));
	}

	@Test
	public void knownPhoneOffersTheSignIn() {
		// The test starts directly at the SMS screen with a number the service already knows.
		// Typing the matching code 4321 brings up an alert instead of a new account.
		SMSVerifyActivity verify = OldHost.start(SMSVerifyActivity.class, new Intent()
				.putExtra("phonenumber", "+82 10-1234-5678").putExtra("authcode", "4321").putExtra("expiredtime", ""));
		((EditText) verify.findViewById(R.id.edit_smsauthcode)).setText("4321");
		verify.findViewById(R.id.btn_smsauth).performClick();
		// The alert appears asynchronously, so the test polls for it. Its positive button then
		// leads to MainActivity.
		assertTrue(StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work queued by the click, so the started activity is
		// recorded before the test reads it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongSmsCodeIsReportedAsWrong() {
		SMSVerifyActivity verify = OldHost.start(SMSVerifyActivity.class, new Intent()
				.putExtra("phonenumber", "+82 10-7777-8888").putExtra("authcode", "4321").putExtra("expiredtime", ""));
		((EditText) verify.findViewById(R.id.edit_smsauthcode)).setText("1234");
		verify.findViewById(R.id.btn_smsauth).performClick();
		String wrong = app.getString(R.string.finsh_sms_send_alert_message4);
		assertTrue(StandIn.waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNull(shadowOf(verify).getNextStartedActivity());
	}

	@Test
	public void takenIdOrNicknameIsRefused() {
		// The first submit clashes only on the id golfer1. The second uses a fresh id with a taken
		// nickname, so each message is tied to exactly one field.
		fill(OldHost.start(SignActivity.class), "golfer1", "새내기");
		assertEquals(app.getString(R.string.sign_duplicated_id),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		fill(OldHost.start(SignActivity.class), "newgolfer", "버디헌터");
		assertEquals(app.getString(R.string.sign_duplicated_nick),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void passwordMailIsSentForAKnownId() {
		AuthPassWordActivity password = OldHost.start(AuthPassWordActivity.class);
		((EditText) password.findViewById(R.id.password_text)).setText("golfer1");
		password.findViewById(R.id.btn_next).performClick();
		// The toast for a known id appears only after the request completes, so the test waits for
		// it.
		assertTrue(StandIn.waitFor(() -> app.getString(R.string.msg_sms_send_toast_message).equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void newKakaoIdTypedOnTheKakaoIdScreenIsSignedUpAndSignedIn() throws Exception {
		// An id typed here that has no account yet leads to SignKakaoInfoActivity instead of a
		// sign-in.
		LoginAdminActivity admin = OldHost.start(LoginAdminActivity.class);
		((EditText) admin.findViewById(R.id.loginId)).setText("6060");
		admin.findViewById(R.id.loginBtn).performClick();
		Activity sign = StandIn.follow(admin, SignKakaoInfoActivity.class, 10000);
		assertTrue(sign.getClass().getName(), sign instanceof SignKakaoInfoActivity);
		((EditText) sign.findViewById(R.id.auth_kakao_name)).setText("육공카카오");
		// Both check views are clicked before next is pressed; after that, the account is made and
		// HomeActivity opens.
		sign.findViewById(R.id.auth_check1).performClick();
		sign.findViewById(R.id.auth_check2).performClick();
		sign.findViewById(R.id.btn_next).performClick();
		assertEquals(HomeActivity.class.getName(), OldHost.openedClass(sign, 10000));

		// the kept account is the one HomeActivity signs in with again (token, no id)
		SharedPreferences pref = app.getSharedPreferences("pref", Context.MODE_PRIVATE);
		assertEquals("육공카카오", pref.getString("nicknm", ""));
		// Signing in again with an empty id and only the stored token returns the new account. Its
		// kakaokeyid is 6060, the id typed on the admin screen, and its nickname is the name typed
		// on the info screen.
		JSONObject again = new JSONObject(StandIn.post("/v1", "mode=tp_applogin&idtype=tupvs&id=&token="
				+ pref.getString("token", ""))).getJSONObject("resultData");
		assertEquals("6060", again.getString("kakaokeyid"));
		assertEquals("육공카카오", again.getString("nickNm"));
	}

	@Test
	public void kakaoAccountIsMadeWithTheSmsCode() throws Exception {
		// The values are written with commit(), which writes synchronously, so they are already
		// stored before the screen is created.
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putLong("kakaoId", 4242L).putString("kakaoNick", "카카오신입")
				.putString("kakaoProfile", "").commit();
		SignKakaoInfoActivity sign = OldHost.start(SignKakaoInfoActivity.class);
		((EditText) sign.findViewById(R.id.auth_kakao_name)).setText("이카카");
		((EditText) sign.findViewById(R.id.auth_kakao_phone)).setText("010-4242-4242");
		sign.findViewById(R.id.btn_auth).performClick();
		// The sent code is kept only in the private field mAuthCode, so the test reads it by
		// reflection. It waits until the field holds six characters and then types that value in.
		java.lang.reflect.Field sent = SignKakaoInfoActivity.class.getDeclaredField("mAuthCode");
		sent.setAccessible(true);
		assertTrue(StandIn.waitFor(() -> {
			try {
				return ((String) sent.get(sign)).length() == 6;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}, 10000));
		((EditText) sign.findViewById(R.id.auth_kakao_number)).setText((String) sent.get(sign));
		sign.findViewById(R.id.auth_check1).performClick();
		sign.findViewById(R.id.auth_check2).performClick();
		sign.findViewById(R.id.btn_next).performClick();
		assertEquals(HomeActivity.class.getName(), OldHost.openedClass(sign, 10000));
		// The service's account check for key 4242 then reports existFlag 1, so the account exists
		// on the service side as well as on the device.
		assertTrue(StandIn.post("/v1", "mode=tp_kakao_checkaccount&kakaokeyid=4242").contains("\"existFlag\": \"1\""));
	}
}
