package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_activity.AccountLoginActivity;
import com.evronor.tupVision.dev_activity.InactiveAccountActivity;
import com.evronor.tupVision.dev_activity.LoginActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Sign-in with id and password, from the program's start through the sign-in screen's id button. */
@RunWith(RobolectricTestRunner.class)
public class IdSignInTest {
    /**
     * The static country code is captured when the test instance is built, so tearDown can put
     * back whatever value the process had.
     */
    private final String country = ApplicationActivity.countryCode;
    private Application app;
    private AccountLoginActivity screen;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Restores the static, since a "CN" left behind would send later tests in the same process
        // down the other service's path.
        ApplicationActivity.countryCode = country;
    }

    /** Start (permissions given, nothing stored), sign-in screen, its id button. */
    private void openIdSignIn() {
        // Permission flag 1 is stored before the launch, so the start begins with permissions
        // recorded and no account, and leads to the sign-in screen.
        AccountInfoHelper.PutPermission(app, 1);
        Activity login = StandIn.follow(StandIn.launch(SplashActivity.class), LoginActivity.class, 10000);
        login.findViewById(R.id.tupLogin_button).performClick();
        Activity shown = StandIn.follow(login, AccountLoginActivity.class, 2000);
        assertTrue(shown.getClass().getName(), shown instanceof AccountLoginActivity);
        // screen is shared by the helpers below; it stays null until this method has run.
        screen = (AccountLoginActivity) shown;
    }

    /**
     * Fills both fields and presses login without waiting; callers wait afterwards through next or
     * toast.
     */
    private void signIn(String id, String password) {
        ((EditText) screen.findViewById(R.id.edit_id)).setText(id);
        ((EditText) screen.findViewById(R.id.edit_pw)).setText(password);
        screen.findViewById(R.id.button_login).performClick();
    }

    /** Lets the looper's clock run (the screen decides 500 ms after the answer) until it starts the next screen. */
    private Activity next(Class<? extends Activity> wanted) {
        // Each poll moves the main looper's clock by 50 ms, so the 500 ms delay passes in about
        // ten polls. peek leaves the intent queued so that follow can still take it.
        StandIn.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return shadowOf(app).peekNextStartedActivity() != null;
        }, 10000);
        return StandIn.follow(screen, wanted, 10000);
    }

    private boolean toast(int message) {
        String text = screen.getString(message);
        // Gives back false instead of throwing when the toast does not appear within 5 s, so the
        // caller's assertTrue fails with the check in view.
        return StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void rightPasswordOpensTheMainScreenAndStoresTheAccount() throws Exception {
        openIdSignIn();
        signIn("golfer1", "pass1234");
        Activity shown = next(ReNewMainActivity.class);
        assertTrue(shown.getClass().getName(), shown instanceof ReNewMainActivity);
        // A successful sign-in stores the typed id, the account record with accountId "1001", and
        // the login mode "tupvision".
        assertEquals("golfer1", AccountInfoHelper.GetUserId(app));
        assertEquals("1001", AccountInfoHelper.GetAccountInfo(app).getString("accountId"));
        assertEquals("tupvision", AccountInfoHelper.GetLoginMode(app));
    }

    @Test
    public void wrongPasswordUnknownIdAndEmptyFieldShowTheirMessages() {
        openIdSignIn();
        // The id/password hint is hidden before any attempt, so its showing at the end comes from
        // the empty password.
        assertEquals(View.GONE, screen.findViewById(R.id.id_pw_check).getVisibility());
        signIn("golfer1", "wrong-pass");
        // Each message is awaited before the next attempt, and all three attempts reuse the same
        // screen.
        assertTrue(toast(R.string.login_error_msg3));
        signIn("nobody", "pass1234");
        assertTrue(toast(R.string.login_error_msg2));
        signIn("golfer1", "");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_pw_check).getVisibility());
        // isNull is also true when the key is absent, so this shows that none of the three failed
        // attempts stored an account id.
        assertTrue(AccountInfoHelper.GetAccountInfo(app).isNull("accountId"));
    }

    @Test
    public void asleepAccountOpensTheDormantAccountScreen() {
        openIdSignIn();
        signIn("sleepy", "pass1234");
        Activity shown = next(InactiveAccountActivity.class);
        assertTrue(shown.getClass().getName(), shown instanceof InactiveAccountActivity);
        // The dormant-account screen receives the typed id as its "id" extra.
        assertEquals("sleepy", shown.getIntent().getStringExtra("id"));
    }

    @Test
    public void inChinaTheOldServiceSignsInAndDistancesAreInYards() throws Exception {
        // Set before openIdSignIn, so the whole start runs with "CN"; tearDown restores it even
        // when an assertion fails.
        ApplicationActivity.countryCode = "CN";
        openIdSignIn();
        signIn("golfer1", "pass1234");
        Activity shown = next(ReNewMainActivity.class);
        assertTrue(shown.getClass().getName(), shown instanceof ReNewMainActivity);
        // the old service's account record (tp_applogin) carries the rounds count and the QR login id
        assertEquals("golfer1", AccountInfoHelper.GetAccountInfo(app).getString("qrlogin"));
        assertTrue(AccountInfoHelper.GetAccountInfo(app).has("setroundcnt"));
        // With "CN", the stored distance unit is "yard".
        assertEquals("yard", AccountInfoHelper.GetUnit(app));
    }
}
