package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_activity.LoginActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;
import com.evronor.tupVision.dev_activity.WeChatLoginSupportActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVisionCh.wxapi.WXEntryActivity;
import com.kakao.auth.Session;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Sign-in with Kakao and (where countryCode is CN) with WeChat from the program's start: a known user gets in
 * (an unknown Kakao user is sent to sign-up: SignUpTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Application app;
    private final String country = ApplicationActivity.countryCode;

    @Before
    public void setUp() {
        app = freshApp();
    }

    /** Reloads the stand-in's data; the permissions that the first run asks for are granted. */
    static Application freshApp() {
        StandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return app;
    }

    @After
    public void tearDown() {
        Session.setCurrentUser(null);
        ApplicationActivity.countryCode = country;
    }

    /** The program's start up to the sign-in screen (permissions already given, no stored account). */
    static LoginActivity signInScreen(Application app) {
        AccountInfoHelper.PutPermission(app, 1);
        Activity shown = StandIn.follow(StandIn.launch(SplashActivity.class), LoginActivity.class, 10000);
        assertTrue(shown.getClass().getName(), shown instanceof LoginActivity);
        return (LoginActivity) shown;
    }

    /**
     * Signs in with Kakao as the given Kakao user (linked: already linked to this app). The sign-in screen keeps
     * its own Kakao button (kakao_login_layout) hidden; Kakao sign-in starts from its sign-up dialog.
     */
    static void kakaoSignIn(LoginActivity login, long kakaoId, String nickname, boolean linked) {
        Session.setCurrentUser(new Session.User(kakaoId, nickname, nickname + "@kakao.example", null, linked));
        login.findViewById(R.id.sign_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    /** Waits until an activity of the given type is started and returns its intent (the activities before it are dropped). */
    static Intent started(Application app, Class<? extends Activity> type, long millis) {
        final Intent[] found = {null};
        StandIn.waitFor(() -> {
            // the screens start the next one after a short delay: let the looper's clock run
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        }, millis);
        return found[0];
    }

    /** The code the stand-in's SMS service last sent to the phone, as the user reads it on the phone. */
    static String smsCode(String phone) {
        try {
            return new JSONObject(StandIn.post("/_sms", "phonenumber=" + phone)).getString(phone);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the latest toast shows the text. */
    static boolean toast(String text) {
        return StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /**
     * Acts as the WeChat app answering the sign-in request of WeChatLoginSupportActivity: WeChat opens the app's
     * wxapi.WXEntryActivity with its signed answer (the auth code), which broadcasts it; the support screen
     * finishes with it and the sign-in screen gets it back as the result.
     */
    static void weChatAnswers(Application app, LoginActivity login, String code) {
        Intent toSupport = started(app, WeChatLoginSupportActivity.class, 5000);
        WeChatLoginSupportActivity support = Robolectric.buildActivity(WeChatLoginSupportActivity.class, toSupport).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = answer;
        assertTrue(MMessageActV2.send(app, args));
        Robolectric.buildActivity(WXEntryActivity.class, started(app, WXEntryActivity.class, 1000)).setup();
        StandIn.waitFor(support::isFinishing, 2000);
        shadowOf(login).receiveResult(toSupport, shadowOf(support).getResultCode(), shadowOf(support).getResultIntent());
    }

    @Test
    public void knownKakaoUserReachesTheMainScreen() throws Exception {
        LoginActivity login = signInScreen(app);
        kakaoSignIn(login, 1001, "카카오버디", true);
        assertNotNull(started(app, ReNewMainActivity.class, 10000));
        assertEquals("1003", AccountInfoHelper.GetAccountInfo(app).getString("accountId"));
        assertEquals("kakao", AccountInfoHelper.GetLoginMode(app));
    }

    @Test
    public void weChatUserInChinaReachesTheMainScreen() throws Exception {
        ApplicationActivity.countryCode = "CN";
        LoginActivity login = signInScreen(app);
        login.findViewById(R.id.wechat_Login_button).performClick();
        weChatAnswers(app, login, "wxunion001");
        assertNotNull(started(app, ReNewMainActivity.class, 10000));
        assertEquals("1005", AccountInfoHelper.GetAccountInfo(app).getString("accountId"));
        assertEquals("WC#wxunion001", AccountInfoHelper.GetUserId(app));
    }
}
