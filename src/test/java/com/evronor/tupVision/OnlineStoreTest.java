/*
 * Checks two links on golfer1's home screen, built by ShopSteps.home: the online store page and
 * the lesson video. The class runs with ShopSteps.PostingWebView as a shadow, and the first test
 * reads that shadow's lastUrl and lastBody to check the page request without loading the page.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.activity.TupYouTubeActivity;
import com.evronor.tupVision.dev_activity.KakaoGolfWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The online store page and the lesson video, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopSteps.PostingWebView.class)
public class OnlineStoreTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void onlineStorePageIsPostedWithTheAccount() {
        ReNewMainActivity home = ShopSteps.home(app, "golfer1");
        home.findViewById(R.id.friends_more).performClick();
        Activity page = StandIn.follow(home, KakaoGolfWebView.class, 5000);
        assertTrue(page instanceof KakaoGolfWebView);
        // The page is posted to the web path under StandIn.BASE, with the account id 1001 and the
        // signed-in account's token as form fields.
        assertEquals(StandIn.BASE + "/web/kakaogolf", ShopSteps.PostingWebView.lastUrl);
        assertEquals("account_id=1001&token=tok-golfer1-a1b2c3", ShopSteps.PostingWebView.lastBody);
    }

    @Test
    public void lessonVideoPlaysInTheYouTubeApp() {
        // An active Wi-Fi connection and a resolvable YouTube app for a watch URL are set up
        // first, so the lesson video can be handed to that app.
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ResolveInfo youtube = new ResolveInfo();
        youtube.activityInfo = new ActivityInfo();
        youtube.activityInfo.packageName = "com.google.android.youtube";
        youtube.activityInfo.name = "com.google.android.youtube.WatchActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=")).setPackage("com.google.android.youtube"), youtube);

        ReNewMainActivity home = ShopSteps.home(app, "golfer1");
        View play = home.getWindow().getDecorView().findViewById(R.id.youtubeButton);
        // The button's listener is only in place some time after the screen opens, so the test
        // waits for it before clicking.
        assertTrue(StandIn.waitFor(play::hasOnClickListeners, 10000));
        play.performClick();
        Activity player = StandIn.follow(home, TupYouTubeActivity.class, 5000);
        // TupYouTubeActivity must pass the video on as an intent carrying the lesson's watch URL,
        // with the YouTube package set.
        Intent video = shadowOf(player).getNextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=tupLesson01", video.getDataString());
        assertEquals("com.google.android.youtube", video.getPackage());
    }
}
