/*
 * Covers QR scanning from the main screen. setUp opens golfer1's main screen. scan() taps the QR
 * button, waits for the LoginQRActivity request and returns the scanned text as the SCAN_RESULT
 * extra. Outcomes are judged by the toast shown, the next activity started, or the /_webqr record
 * posted to StandIn. Tests that scan several times reuse the same home instance between scans.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evronor.tupVision.activity.LoginQRActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_activity.EventWebView;
import com.evronor.tupVision.dev_activity.QREventWebView;
import com.evronor.tupVision.dev_activity.QRLoginEventWebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** QR login at a simulator: the main screen's QR button, the scanned code, the result and the event page. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {
    private Application app;
    /**
     * Shared by every scan in a test, so queued intents from one scan must be drained before the
     * next.
     */
    private ReNewMainActivity home;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        home = ShopSteps.home(app, "golfer1");
    }

    /** Taps the QR button and hands the scanner's result back as zxing's capture screen does. */
    private void scan(String code) {
        home.findViewById(R.id.qr_floating).performClick();
        ShadowActivity.IntentForResult camera = null;
        for (long end = System.currentTimeMillis() + 10000; camera == null && System.currentTimeMillis() < end; ) {
            StandIn.waitFor(() -> true, 50);
            camera = shadowOf(home).getNextStartedActivityForResult();
        }
        assertEquals(LoginQRActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The same scanner start can also appear in the plain started queue. It is removed there
        // so later reads of started activities see only the screen the scan leads to.
        Intent started = shadowOf(home).peekNextStartedActivity();
        if (started != null && LoginQRActivity.class.getName().equals(started.getComponent().getClassName())) {
            shadowOf(home).getNextStartedActivity();
        }
        // SCAN_RESULT carries the code as the capture screen would return it.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    @Test
    public void scannedCodeSignsInAtTheSimulatorThenShowsItsEvent() {
        // A simulator code with a service name, simulator and random key as query parameters.
        scan("http://qr.example/login?servicenm=tupvision2&simulator=SIM301A&randkey=rk7731");
        assertTrue(ShopSteps.toastShown(app.getString(R.string.main_home_qr_msg_1)));
        Activity event = StandIn.follow(home, QRLoginEventWebActivity.class, 5000);
        assertTrue(event instanceof QRLoginEventWebActivity);
        event.findViewById(R.id.qr_event_imag).performClick();
        Intent page = shadowOf(event).getNextStartedActivity();
        assertEquals(EventWebView.class.getName(), page.getComponent().getClassName());
        // The event image opens EventWebView with a URL built on StandIn.BASE.
        assertEquals(StandIn.BASE + "/web/qrevent/301", page.getStringExtra("web_url"));
    }

    @Test
    public void aSecondScanIsAlreadyLoggedInAndAnUnknownSimulatorIsRefused() {
        scan("http://qr.example/login?servicenm=tupvision2&simulator=SIM301A&randkey=rk7731");
        assertTrue(ShopSteps.toastShown(app.getString(R.string.main_home_qr_msg_1)));
        // Scanning the same code again gets the already-signed-in toast, with its spaces included.
        scan("http://qr.example/login?servicenm=tupvision2&simulator=SIM301A&randkey=rk7731");
        assertTrue(ShopSteps.toastShown(" 이미 로그인 되어 있습니다. "));
        scan("http://qr.example/login?servicenm=tupvision2&simulator=SIM999&randkey=rk7731");
        // An unknown simulator's toast is the resource message followed by the service's error
        // text in brackets.
        assertTrue(ShopSteps.toastShown(app.getString(R.string.main_home_qr_msg_4) + "[ simulcode Not valid -2 ]"));
    }

    @Test
    public void webCodeSignsTheWebSessionInAndAStaleTokenIsRefused() throws Exception {
        scan("http://web.example/app?type=web&qrdata=web7731");
        assertTrue(ShopSteps.toastShown(app.getString(R.string.main_home_qr_msg_17)));
        // /_webqr returns a map from qrdata to account id. web7731 is recorded as 1001.
        assertEquals("1001", new JSONObject(StandIn.post("/_webqr", "")).getString("web7731"));
        // golfer1 signed in on another phone: the service holds a new token
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
        data.getJSONArray("accounts").getJSONObject(0).put("token", "tok-golfer1-other");
        StandIn.set(new JSONObject().put("accounts", data.getJSONArray("accounts")).toString());
        scan("http://web.example/app?type=web&qrdata=web7732");
        // With the old token the web sign-in is refused with E006, and web7732 stays mapped to an
        // empty string.
        assertTrue(ShopSteps.toastShown(app.getString(R.string.main_home_qr_msg_16) + " [E006 ]"));
        assertEquals("", new JSONObject(StandIn.post("/_webqr", "")).getString("web7732"));
    }

    @Test
    public void friendsScreenGCodeOpensTheCashEventPage() {
        // A code built from the gswing_QRLoginUrl resource with shop, machine and type parameters.
        scan(app.getString(R.string.gswing_QRLoginUrl) + "?shopCode=G301&machineCode=M01&machineType=G");
        assertTrue(ShopSteps.toastShown("프렌즈 스크린 G 로그인 성공"));
        Activity page = StandIn.follow(home, QREventWebView.class, 5000);
        // The destination page receives its address as the eventUrl extra rather than web_url.
        assertEquals(StandIn.BASE + "/web/qrevent/gswing", page.getIntent().getStringExtra("eventUrl"));
    }
}
