/*
 * Checks the older QR sign-in at a simulator, the version and terms pages, withdrawing the
 * third-party agreement and opening a promotion video, each with golfer1 signed in on a reset
 * host. The QR tests go through scan(), which feeds a made-up scanner result into the QR screen.
 * They then judge the outcome by the screen finishing, by a toast or by a direct request to the
 * server.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** QR login at a simulator, the version and terms pages and the promotion videos of the older screens. */
@RunWith(RobolectricTestRunner.class)
public class OldQrTest {
	private ApplicationActivity app;

	@Before
	public void setUp() {
		app = OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	private QRCode scan(String contents) {
		// QRCode must start the scanner for a result as soon as it opens; the test takes that
		// request, checks its action and answers it with RESULT_OK and the given contents as a
		// QR_CODE.
		QRCode qr = OldHost.start(QRCode.class);
		Intent scanner = shadowOf(qr).getNextStartedActivityForResult().intent;
		assertEquals("com.evronor.zxing.client.android.SCAN", scanner.getAction());
		shadowOf(qr).receiveResult(scanner, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
		return qr;
	}

	@Test
	public void scannedCodeSignsInAtTheSimulator() throws Exception {
		QRCode qr = scan(StandIn.BASE + "/qr?simulator=SIM301A&randkey=rk7731");
		assertTrue(StandIn.waitFor(qr::isFinishing, 10000));
		// The test expects a repeat login with the same simulator and key to be answered with E104
		// once the scan has used them.
		JSONObject again = new JSONObject(StandIn.post("/v1", "mode=tp_gamelogin&id=golfer1&simulator=SIM301A&randkey=rk7731"));
		assertEquals("E104", again.getString("resultCode"));
	}

	@Test
	public void wrongKeyFailsTheLogin() {
		QRCode qr = scan(StandIn.BASE + "/qr?simulator=SIM301A&randkey=stale");
		assertTrue(StandIn.waitFor(qr::isFinishing, 10000));
		assertEquals("QR码拍摄失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionPageComparesVersionsAndOpensTheTerms() {
		// The server is set to report 2.1.0 with updateFlag 0; against the app's 2.0.0 the page
		// must show both versions and the new_version label on its button.
		StandIn.set("{\"app\": {\"lastedVersion\": \"2.1.0\", \"updateFlag\": \"0\"}}");
		VersionActivity version = OldHost.start(VersionActivity.class);
		assertTrue(StandIn.waitFor(() -> "2.1.0".equals(((TextView) version.findViewById(R.id.new_version_value)).getText().toString()), 10000));
		assertEquals("2.0.0", ((TextView) version.findViewById(R.id.now_version_value)).getText().toString());
		assertEquals(app.getString(R.string.new_version), ((TextView) version.findViewById(R.id.updata_btn)).getText().toString());
		version.findViewById(R.id.version_auth2).performClick();
		Intent terms = shadowOf(version).getNextStartedActivity();
		// The terms intent is only recorded, so the test starts ClauseActivity with it and checks
		// that the second terms URL was loaded.
		ClauseActivity clause = OldHost.start(ClauseActivity.class, terms);
		assertEquals(app.clauseUrl2, shadowOf((WebView) clause.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void thirdPartyAgreementIsWithdrawn() throws Exception {
		Clause2Activity clause = OldHost.start(Clause2Activity.class, new Intent().putExtra("agreeInfoIntent", "homeActivity"));
		clause.findViewById(R.id.disagree_btn).performClick();
		assertTrue(StandIn.waitFor(clause::isFinishing, 10000));
		JSONObject account = new JSONObject(StandIn.post("/v1", "mode=tp_applogin&id=golfer1&password=pass1234")).getJSONObject("resultData");
		// The withdrawal is checked on the server: a fresh login must return agreeInfoFlag 0.
		assertEquals("0", account.getString("agreeInfoFlag"));
	}

	@Test
	public void promotionVideoOpensInYouTube() {
		ResolveInfo youtube = new ResolveInfo();
		youtube.activityInfo = new ActivityInfo();
		youtube.activityInfo.packageName = "com.google.android.youtube";
		youtube.activityInfo.name = "WatchActivity";
		// Registering a YouTube activity for ACTION_VIEW on the watch URL lets the package manager
		// resolve that intent, so the screen can open the video in that app.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.youtube.com/watch?v=")).setPackage("com.google.android.youtube"), youtube);
		PromotionActivity promotion = OldHost.start(PromotionActivity.class);
		ListView videos = (ListView) promotion.findViewById(R.id.promotion_List);
		assertEquals(9, videos.getAdapter().getCount());
		shadowOf(videos).performItemClick(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the dialog's button before the started
		// intent is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent play = shadowOf(promotion).getNextStartedActivity();
		assertEquals("https://www.youtube.com/watch?v=TqB8TlUTAEU", play.getDataString());
	}
}
