/*
 * Tests the app's start sequence against the StandIn service by launching SplashActivity and
 * following the activities it starts until an expected screen appears or the time limit runs out.
 * setUp reloads the service data and grants runtime permissions, so tests differ only in what
 * storeAccount writes through AccountInfoHelper and in data changed with StandIn.set. One service
 * process is shared by every test, and that is why each test begins with a reset. Activities
 * started by a screen are consumed from the Robolectric shadow, either through StandIn.follow or
 * directly with getNextStartedActivity, and are then built by hand.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.activity.ServerCheckActivity;
import com.evronor.tupVision.dev_activity.LoginActivity;
import com.evronor.tupVision.dev_activity.PermissionActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: version check, first-run permissions, auto-login with a stored account. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        // Reloads the service's data, which undoes a StandIn.set from an earlier test, such as
        // database_down.
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        // These are granted before any activity is built, so permission checks during launch pass
        // without a system prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Writes a stored account record with a token the test picks, without calling the service.
     * Unlike StandIn.signIn, it stores no separate token and no login mode. Permission 1 is the
     * value the first-run button stores, and with it the stored-account tests go past
     * PermissionActivity.
     */
    private void storeAccount(String id, String accountId, String token) throws Exception {
        AccountInfoHelper.PutPermission(app, 1);
        AccountInfoHelper.PutUserId(app, id);
        AccountInfoHelper.PutAccountInfo(app, new JSONObject()
                .put("accountId", accountId).put("token", token).put("id", id).put("nickNm", "golfer")
                .put("kakaokeyid", "").put("qrLoginId", id));
    }

    @Test
    public void firstRunAsksPermissionsThenShowsSignIn() {
        Activity splash = StandIn.launch(SplashActivity.class);
        // follow builds each started activity in turn, so the splash may reach PermissionActivity
        // through other screens within the 10 s limit.
        Activity permission = StandIn.follow(splash, PermissionActivity.class, 10000);
        assertTrue(permission instanceof PermissionActivity);
        permission.findViewById(R.id.finish_button).performClick();
        // Pressing the button must store permission 1 before the next screen is checked.
        assertEquals(1, AccountInfoHelper.GetPermission(app));
        assertTrue(StandIn.follow(permission, LoginActivity.class, 5000) instanceof LoginActivity);
    }

    @Test
    public void storedAccountThatTheServiceAcceptsOpensTheMainScreen() throws Exception {
        // Only the token differs from the refused-token test. The service accepts this one for
        // golfer1, so the splash's automatic sign-in leads on to ReNewMainActivity.
        storeAccount("golfer1", "1001", "tok-golfer1-a1b2c3");
        Activity shown = StandIn.follow(StandIn.launch(SplashActivity.class), ReNewMainActivity.class, 10000);
        // The message is the class actually reached, so a failure names the screen where the walk
        // stopped.
        assertTrue(shown.getClass().getName(), shown instanceof ReNewMainActivity);
    }

    @Test
    public void refusedTokenEndsOnTheSignInScreen() throws Exception {
        storeAccount("golfer1", "1001", "stale-token");
        Activity shown = StandIn.follow(StandIn.launch(SplashActivity.class), LoginActivity.class, 10000);
        assertTrue(shown.getClass().getName(), shown instanceof LoginActivity);
    }

    @Test
    public void databaseDownShowsTheServerCheckUntilTheServiceIsBack() throws Exception {
        storeAccount("golfer1", "1001", "tok-golfer1-a1b2c3");
        // Set after reset, so the database stays down for this test only.
        StandIn.set("{\"database_down\": true}");
        Activity splash = StandIn.launch(SplashActivity.class);
        Intent[] next = {null};
        // The consumed intent is kept in next[0] so that ServerCheckActivity can be built with the
        // same intent and extras.
        assertTrue(StandIn.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10000));
        assertEquals(ServerCheckActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<ServerCheckActivity> check = Robolectric.buildActivity(ServerCheckActivity.class, next[0]).setup();
        // peek leaves the intent queued. While the database is down, the check screen must start
        // nothing for 1.5 s.
        assertFalse(StandIn.waitFor(() -> shadowOf(check.get()).peekNextStartedActivity() != null, 1500));
        StandIn.set("{\"database_down\": false}");
        // The screen is paused and resumed only after the data is switched back, so the return to
        // SplashActivity follows onResume running again with the service up.
        check.pause().resume();
        assertTrue(StandIn.follow(check.get(), SplashActivity.class, 10000) instanceof SplashActivity);
    }

    @Test
    public void olderAppVersionOffersTheUpdate() {
        // The service reports a version newer than the app's, with updateFlag "0", and the
        // expected dialog for this case is Update1Dialog.
        StandIn.set("{\"app\": {\"lastedVersion\": \"9.0.0\", \"updateFlag\": \"0\"}}");
        StandIn.launch(SplashActivity.class);
        // getLatestDialog returns the most recently created dialog, so the condition polls until
        // the splash has shown one of this type.
        assertTrue(StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SplashActivity.Update1Dialog, 10000));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
    }

    @Test
    public void olderServiceVersionWithATwoDigitPartOffersNoUpdate() {
        // the app is 2.0.0, so 1.11.0 is an older version
        StandIn.set("{\"app\": {\"lastedVersion\": \"1.11.0\", \"updateFlag\": \"1\"}}");
        // Compared part by part as numbers, the first part decides, since 1 is less than 2. With
        // no stored account or permission flag, the flow goes on to the first-run
        // PermissionActivity.
        Activity shown = StandIn.follow(StandIn.launch(SplashActivity.class), PermissionActivity.class, 10000);
        assertTrue(shown.getClass().getName(), shown instanceof PermissionActivity);
        // The flag "1" case must not bring up Update2Dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SplashActivity.Update2Dialog);
    }
}
