/*
 * Tests push handling. The messaging service's onNewToken stores the token on the application
 * object. Screens built directly with notice_intent_flag set to "push" load their content and, on
 * back, start a particular next screen. pushed() builds and fully sets up each activity with that
 * extra, and back() presses back and reads the class of the intent that was started. The entries
 * test opens golfer1's main screen first.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ChallageWebView;
import com.evronor.tupVision.activity.HomeActivity;
import com.evronor.tupVision.activity.MissionLevelActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_activity.EventWebView;
import com.evronor.tupVision.dev_activity.NoticeActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;
import com.evronor.tupVision.utils.FirebaseInstanceIDService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push: a new token is kept; screens opened with the "push" entry flag show their push content and lead home. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * putExtra returns the same intent, so the flag rides along. setup() takes the activity
     * through create, start and resume and makes it visible.
     */
    private static <T extends Activity> T pushed(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.putExtra("notice_intent_flag", "push")).setup().get();
    }

    private static String back(Activity screen) {
        screen.onBackPressed();
        // If back starts nothing, getNextStartedActivity returns null and the test fails with
        // NullPointerException rather than an assertion message.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aNewTokenIsKept() {
        FirebaseInstanceIDService service = Robolectric.buildService(FirebaseInstanceIDService.class).create().get();
        service.onNewToken("fcm-token-1");
        // The cast holds only while the application object is an ApplicationActivity.
        assertEquals("fcm-token-1", ((ApplicationActivity) app).regId);
    }

    @Test
    public void pushEntriesShowTheirContentAndLeadHome() {
        ShopSteps.home(app, "golfer1");
        MissionLevelActivity missions = pushed(MissionLevelActivity.class, new Intent(app, MissionLevelActivity.class).putExtra("roundid", "70001"));
        // text() returns null until a dialog exists, and "350P".equals(null) is false, so polling
        // keeps going instead of throwing.
        assertTrue(StandIn.waitFor(() -> "350P".equals(text(ShadowDialog.getLatestDialog(), R.id.point_round_text)), 10000));
        assertEquals(HomeActivity.class.getName(), back(missions));

        NoticeActivity notices = pushed(NoticeActivity.class, new Intent(app, NoticeActivity.class));
        assertEquals(HomeActivity.class.getName(), back(notices));

        ChallageWebView competitions = pushed(ChallageWebView.class, new Intent(app, ChallageWebView.class)
                .putExtra("web_url", app.getString(R.string.competitionUrl)));
        // The competition web page goes back to ReNewMainActivity, while the mission and notice
        // screens go back to HomeActivity.
        assertEquals(ReNewMainActivity.class.getName(), back(competitions));

        EventWebView event = pushed(EventWebView.class, new Intent(app, EventWebView.class).putExtra("web_url", StandIn.BASE + "/web/event/1"));
        // The shadow records the URL the screen passed to its WebView.
        assertEquals(StandIn.BASE + "/web/event/1", shadowOf((WebView) event.findViewById(R.id.app_webview)).getLastLoadedUrl());
        // The event page goes back to SplashActivity.
        assertEquals(SplashActivity.class.getName(), back(event));
    }

    private static String text(Dialog dialog, int id) {
        return dialog == null ? null : ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
