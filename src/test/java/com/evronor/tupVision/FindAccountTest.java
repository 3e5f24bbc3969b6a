/*
 * Checks where the sign-in screen's find link leads, depending on the static
 * ApplicationActivity.countryCode. Each test sets the code, clicks the link, takes the intent it
 * started and builds the target activity from that intent. For CN the reset screen is given an id,
 * and the test waits for its title to show the service's answer.
 */
package com.evronor.tupVision;

import static com.evronor.tupVision.SignInTest.signInScreen;
import static com.evronor.tupVision.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ResetPasswordActivity;
import com.evronor.tupVision.dev_activity.FindAccountWebView;
import com.evronor.tupVision.dev_activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-in screen's "find id / password" link: the web page, or (where countryCode is CN) the password reset screen. */
@RunWith(RobolectricTestRunner.class)
public class FindAccountTest {
    private Application app;
    /**
     * The static country code is saved when the test instance is made and restored in tearDown, so
     * one test's change does not leak into later tests.
     */
    private final String country = ApplicationActivity.countryCode;

    @Before
    public void setUp() {
        app = SignInTest.freshApp();
    }

    @After
    public void tearDown() {
        ApplicationActivity.countryCode = country;
    }

    private <T extends Activity> T fromTheLink(Class<T> type) {
        LoginActivity login = signInScreen(app);
        login.findViewById(R.id.password_layout).performClick();
        // Robolectric does not start the next activity itself, so the intent the link started is
        // used to build and set up the target screen.
        Intent next = started(app, type, 2000);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void findIdShowsTheWebPage() {
        ApplicationActivity.countryCode = "KR";
        FindAccountWebView page = fromTheLink(FindAccountWebView.class);
        WebView web = page.findViewById(R.id.app_webview);
        assertEquals(page.getString(R.string.realAccountidwebUrl), shadowOf(web).getLastLoadedUrl());
    }

    private ResetPasswordActivity resetFor(String id) {
        ApplicationActivity.countryCode = "CN";
        ResetPasswordActivity reset = fromTheLink(ResetPasswordActivity.class);
        ((TextView) reset.findViewById(R.id.txtEmail)).setText(id);
        reset.findViewById(R.id.btnNext).performClick();
        return reset;
    }

    private static boolean titleBecomes(Activity screen, int text) {
        TextView title = screen.findViewById(R.id.txtResetPasswordTitle);
        // Polls for up to 5 s because the title changes only when the service's answer arrives;
        // contentEquals compares against the CharSequence the TextView holds.
        return StandIn.waitFor(() -> screen.getString(text).contentEquals(title.getText()), 5000);
    }

    @Test
    public void passwordResetInChinaSendsTheMail() {
        ResetPasswordActivity reset = resetFor("golfer1");
        assertTrue(titleBecomes(reset, R.string.password_reset_result_ok));
        // On success the id field is hidden; for an unknown id it stays visible, so the user can
        // type again.
        assertEquals(View.GONE, reset.findViewById(R.id.txtEmail).getVisibility());
    }

    @Test
    public void unknownIdShowsItsMessage() {
        ResetPasswordActivity reset = resetFor("nobody");
        assertTrue(titleBecomes(reset, R.string.password_reset_result_non_existent_id));
        assertEquals(View.VISIBLE, reset.findViewById(R.id.txtEmail).getVisibility());
    }
}
