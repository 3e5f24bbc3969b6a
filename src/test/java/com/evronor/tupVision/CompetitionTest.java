/*
 * Checks that the main screen's challenge button opens the competitions web page. It also checks
 * that the page is loaded by a POST whose body carries the signed-in account's id and token, a
 * fixed longitude and latitude, and the unit setting. The shadow named in @Config keeps the last
 * posted URL and body in static fields, and the test reads them after following the started
 * activity.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evronor.tupVision.activity.ChallageWebView;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The competitions page, opened from the main screen's menu and posted with the account and the position. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopSteps.PostingWebView.class)
public class CompetitionTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void competitionsPageIsPostedWithTheAccountAndThePosition() {
        ReNewMainActivity home = ShopSteps.home(app, "golfer1");
        home.findViewById(R.id.challengeBtn).performClick();
        Activity page = StandIn.follow(home, ChallageWebView.class, 5000);
        assertTrue(page instanceof ChallageWebView);
        assertEquals(StandIn.BASE + "/web/competition", ShopSteps.PostingWebView.lastUrl);
        // The expected body ends with whatever unit AccountInfoHelper holds for this application,
        // so the check holds for any stored unit.
        assertEquals("account_id=1001&token=tok-golfer1-a1b2c3&longitude=127.027&latitude=37.498&lengthtype=" + AccountInfoHelper.GetUnit(app),
                ShopSteps.PostingWebView.lastBody);
    }
}
