package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_activity.LoginActivity;
import com.evronor.tupVision.dev_activity.SignKakaoActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.kakao.auth.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in with Kakao from the program's start: a known Kakao user gets in, an unknown one is sent to sign-up. */
@RunWith(RobolectricTestRunner.class)
public class KakaoSignInTest {
    private Application app;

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
        Session.setCurrentUser(null);
    }

    /** The program's start up to the sign-in screen (permissions already given, no stored account). */
    static LoginActivity signInScreen(Application app) {
        AccountInfoHelper.PutPermission(app, 1);
        Activity shown = StandIn.follow(StandIn.launch(SplashActivity.class), LoginActivity.class, 10000);
        assertTrue(shown.getClass().getName(), shown instanceof LoginActivity);
        return (LoginActivity) shown;
    }

    /** Taps the sign-in screen's Kakao button as the given Kakao user. */
    static void kakaoButton(LoginActivity login, long kakaoId, String nickname, boolean linked) {
        Session.setCurrentUser(new Session.User(kakaoId, nickname, nickname + "@kakao.example", null, linked));
        login.findViewById(R.id.kakao_login_layout).performClick();
    }

    /** Waits until an activity of the given type is started and returns its intent (the activities before it are dropped). */
    static Intent started(Application app, Class<? extends Activity> type, long millis) {
        final Intent[] found = {null};
        StandIn.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        }, millis);
        return found[0];
    }

    @Test
    public void knownKakaoUserReachesTheMainScreen() throws Exception {
        LoginActivity login = signInScreen(app);
        kakaoButton(login, 1001, "카카오버디", true);
        assertNotNull(started(app, ReNewMainActivity.class, 10000));
        assertEquals("1003", AccountInfoHelper.GetAccountInfo(app).getString("accountId"));
        assertEquals("kakao", AccountInfoHelper.GetLoginMode(app));
    }

    @Test
    public void unknownKakaoUserGoesToSignUp() {
        LoginActivity login = signInScreen(app);
        kakaoButton(login, 4242, "새카카오", false);
        Activity shown = StandIn.follow(login, SignKakaoActivity.class, 10000);
        assertTrue(shown.getClass().getName(), shown instanceof SignKakaoActivity);
    }
}
