/*
 * Drives dormant-account recovery through the real screens. A stored "sleepy" account goes from
 * the splash screen to the SMS recovery screen, and a Kakao sign-in goes to the Kakao recovery
 * screen. Shared steps come from SignInTest: a fresh application, the SMS code issued for a phone
 * number, and checks of started activities and toasts. After a successful recovery each test
 * starts the program again and expects the main screen. The failing case instead asks the service
 * directly whether the account still counts as dormant.
 */
package com.evronor.tupVision;

import static com.evronor.tupVision.SignInTest.kakaoSignIn;
import static com.evronor.tupVision.SignInTest.signInScreen;
import static com.evronor.tupVision.SignInTest.smsCode;
import static com.evronor.tupVision.SignInTest.started;
import static com.evronor.tupVision.SignInTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_activity.InactiveAccountActivity;
import com.evronor.tupVision.dev_activity.InactiveKakaoAccountActivity;
import com.evronor.tupVision.dev_activity.LoginActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.kakao.auth.Session;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A dormant account is recovered by SMS or with Kakao, then the program starts into it. */
@RunWith(RobolectricTestRunner.class)
public class DormantAccountTest {
    private Application app;

    @Before
    public void setUp() {
        app = SignInTest.freshApp();
    }

    @After
    public void tearDown() {
        // Kakao's Session holds the current user statically, so it is cleared after every test;
        // otherwise a Kakao sign-in from one test would carry into the next.
        Session.setCurrentUser(null);
    }

    /** The device keeps the dormant account "sleepy" from an earlier sign-in; the start sends it to the dormant screen. */
    private InactiveAccountActivity dormantScreen() throws Exception {
        AccountInfoHelper.PutPermission(app, 1);
        AccountInfoHelper.PutUserId(app, "sleepy");
        AccountInfoHelper.PutAccountInfo(app, new JSONObject().put("accountId", "1002").put("token", "tok-sleepy-d4e5f6")
                .put("id", "sleepy").put("nickNm", "잠꾸러기").put("kakaokeyid", "").put("qrLoginId", "sleepy"));
        Activity shown = StandIn.follow(StandIn.launch(SplashActivity.class), InactiveAccountActivity.class, 10000);
        assertTrue(shown.getClass().getName(), shown instanceof InactiveAccountActivity);
        // The nickname field shows the id "sleepy", not the nickNm stored in the account record
        // above.
        assertEquals("sleepy", ((TextView) shown.findViewById(R.id.nick_text)).getText().toString());
        ((TextView) shown.findViewById(R.id.phone_edit)).setText("01055556666");
        // With the phone number filled in, the auth button has the service send a code for
        // 01055556666; the tests later take that same code through smsCode.
        shown.findViewById(R.id.auth_btn).performClick();
        assertTrue(toast("등록된 휴대전화로 인증번호가 발송되었습니다"));
        return (InactiveAccountActivity) shown;
    }

    private static String tokenLogin() throws Exception {
        // Signs in to the service directly with the dormant account's id and token and returns
        // only its resultMessage, so a test can see whether the account is still asleep without
        // going through the screens.
        return new JSONObject(StandIn.post("/sms", "mode=tp_applogin&id=sleepy&token=tok-sleepy-d4e5f6")).getString("resultMessage");
    }

    @Test
    public void dormantAccountRecoveredBySmsThenStarts() throws Exception {
        InactiveAccountActivity dormant = dormantScreen();
        ((TextView) dormant.findViewById(R.id.auth_edit)).setText(smsCode("01055556666"));
        dormant.findViewById(R.id.restore_btn).performClick();
        // Recovery finishes the dormant screen; the splash screen is launched again only after
        // that, so it starts with the recovered account.
        assertTrue(StandIn.waitFor(dormant::isFinishing, 5000));
        Activity shown = StandIn.launch(SplashActivity.class);
        assertNotNull(started(app, ReNewMainActivity.class, 10000));
        // The stored account must still be 1002, the one written in dormantScreen, and not a new
        // account.
        assertEquals("1002", AccountInfoHelper.GetAccountInfo(shown).getString("accountId"));
    }

    @Test
    public void wrongSmsCodeKeepsTheAccountDormant() throws Exception {
        InactiveAccountActivity dormant = dormantScreen();
        String code = smsCode("01055556666");
        ((TextView) dormant.findViewById(R.id.auth_edit)).setText("000000".equals(code) ? "111111" : "000000");
        dormant.findViewById(R.id.restore_btn).performClick();
        assertTrue(toast("인증번호를 다시 확인해주세요"));
        assertEquals("Asleep Account", tokenLogin());
    }

    @Test
    public void dormantKakaoAccountRecoveredThenStarts() throws Exception {
        LoginActivity login = signInScreen(app);
        kakaoSignIn(login, 1003, "겨울잠곰", true);
        Activity dormant = StandIn.follow(login, InactiveKakaoAccountActivity.class, 10000);
        assertTrue(dormant.getClass().getName(), dormant instanceof InactiveKakaoAccountActivity);
        dormant.findViewById(R.id.restore_btn).performClick();
        // recovered: the program starts again and the Kakao sign-in gets in
        LoginActivity again = (LoginActivity) StandIn.follow(dormant, LoginActivity.class, 10000);
        kakaoSignIn(again, 1003, "겨울잠곰", true);
        assertNotNull(started(app, ReNewMainActivity.class, 10000));
        // After the Kakao recovery the stored accountId is "1006", not the Kakao user number 1003
        // given to kakaoSignIn.
        assertEquals("1006", AccountInfoHelper.GetAccountInfo(app).getString("accountId"));
    }
}
