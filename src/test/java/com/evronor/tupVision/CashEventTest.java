/*
 * Robolectric tests for the cash entry on the home screen. The entry opens ConnectKakaoWebActivity
 * when golfer1 has no Kakao link. Each test sets the Kakao Session user directly before
 * confirming. A Kakao id the service does not know leads to the cash guide web view. An id already
 * linked to another account gets a refusal toast, and the screen closes.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.evronor.tupVision.activity.ConnectKakaoWebActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_activity.CashInfoWebView;
import com.kakao.auth.Session;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Kakao-link cash event: the menu's cash entry without a link, linking a new Kakao account, the cash guide. */
@RunWith(RobolectricTestRunner.class)
public class CashEventTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void forgetKakaoUser() {
        // Closes the session and clears the user, so the next test does not start already signed
        // in to Kakao.
        Session.getCurrentSession().close();
        Session.setCurrentUser(null);
    }

    @Test
    public void linkingANewKakaoAccountOpensTheCashGuide() throws Exception {
        // Turns on the cash event before the home screen loads.
        StandIn.set("{\"cashEvent\": true}");
        ReNewMainActivity home = ShopSteps.home(app, "golfer1");
        home.findViewById(R.id.cash_info_layout).performClick();
        Activity event = StandIn.follow(home, ConnectKakaoWebActivity.class, 5000);
        assertTrue(event instanceof ConnectKakaoWebActivity);

        // Id 5005 is not yet linked to any account.
        Session.setCurrentUser(new Session.User(5005L, "새카카오", "new@kakao.example", null, false));
        event.findViewById(R.id.confirm).performClick();
        Activity guide = StandIn.follow(event, CashInfoWebView.class, 10000);
        assertTrue(guide.getClass().getName(), guide instanceof CashInfoWebView);
        assertEquals(app.getString(R.string.cashEventGuideUrl),
                shadowOf((WebView) guide.findViewById(R.id.app_webview)).getLastLoadedUrl());
        // After the link, the service's check for id 5005 answers existFlag "2".
        JSONObject check = new JSONObject(StandIn.post("/api", "mode=tv2_checkkakaoid&kakaokeyid=5005"));
        assertEquals("2", check.getJSONObject("resultData").getString("existFlag"));
    }

    @Test
    public void aKakaoAccountAlreadyLinkedElsewhereIsRefused() {
        ReNewMainActivity home = ShopSteps.home(app, "golfer1");
        home.findViewById(R.id.cash_info_layout).performClick();
        Activity event = StandIn.follow(home, ConnectKakaoWebActivity.class, 5000);
        // Id 1002 is already linked, so confirming is refused with the toast and the screen
        // finishes.
        Session.setCurrentUser(new Session.User(1002L, "이글메이커", "golfer2@kakao.example", null, true));
        event.findViewById(R.id.confirm).performClick();
        assertTrue(ShopSteps.toastShown("이미 카카오 계정 연동이 되어있습니다."));
        assertTrue(event.isFinishing());
    }
}
