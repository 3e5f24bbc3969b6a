package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.evronor.tupVision.activity.KakaoUnSignInfoActivity;
import com.evronor.tupVision.dev_activity.LoginActivity;
import com.evronor.tupVision.dev_activity.SettingActivity;
import com.evronor.tupVision.dev_activity.SettingKakaoActivity;
import com.evronor.tupVision.dev_activity.SettingKakaoConnetActivity;
import com.evronor.tupVision.dev_activity.SettingKakaoWithDrawConnetActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.kakao.auth.Session;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import okhttp3.OkHttpClient;

/** Kakao account from the settings menu: linking it to an id account, and leaving the service through Kakao. */
@RunWith(RobolectricTestRunner.class)
public class KakaoLinkTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        // The session and its current user are static, so both are reset here before every test.
        Session.getCurrentSession().close();
        Session.setCurrentUser(null);
    }

    /**
     * Parses the whole answer rather than only resultData, so callers can read resultMessage on
     * failure answers as well.
     */
    private static JSONObject post(String form) throws Exception {
        return new JSONObject(StandIn.post("/api", form));
    }

    /** Signs in through Kakao as KakaoInfoHelper does: the Kakao profile, the account and the login mode are stored. */
    private void signInWithKakao(long kakaoId, String nickname) throws Exception {
        Session.setCurrentUser(new Session.User(kakaoId, nickname, null, null, true));
        JSONObject account = post("mode=tv2_kakaologin&kakaokeyid=" + kakaoId).getJSONObject("resultData");
        HashMap<String, String> kakao = new HashMap<>();
        kakao.put("id", String.valueOf(kakaoId));
        kakao.put("nickName", nickname);
        AccountInfoHelper.PutKakaoInfo(app, kakao);
        // Permission, user id, token, account and login mode "kakao" are stored together, so the
        // following start behaves as after a Kakao sign-in.
        AccountInfoHelper.PutPermission(app, 1);
        AccountInfoHelper.PutUserId(app, account.getString("id"));
        AccountInfoHelper.PutToken(app, account.getString("token"));
        AccountInfoHelper.PutAccountInfo(app, account);
        AccountInfoHelper.PutLoginMode(app, "kakao");
    }

    /** From the settings menu's Kakao row to the Kakao account screen, then its withdrawal button. */
    private Activity openWithdrawal() {
        SettingActivity menu = SettingsTest.launchMenu();
        // Index 8 is the Kakao row, the same index used by the linking tests and by
        // SettingsTest.rowText below.
        SettingsTaps.tapRow(menu.findViewById(R.id.setting_recycler), 8);
        SettingKakaoActivity kakao = (SettingKakaoActivity) StandIn.follow(menu, SettingKakaoActivity.class, 5000);
        kakao.findViewById(R.id.kakao_button).performClick();
        // Returns the withdrawal screen; callers still settle it or wait for its check before
        // tapping.
        return StandIn.follow(kakao, SettingKakaoWithDrawConnetActivity.class, 5000);
    }

    @Test
    public void newKakaoAccountIsLinkedToTheIdAccount() throws Exception {
        Session.setCurrentUser(new Session.User(5551L, "새카카오", "new@kakao.example", null, false));
        SettingActivity menu = SettingsTest.openMenu(app, "golfer1");
        SettingsTaps.tapRow(menu.findViewById(R.id.setting_recycler), 8);
        assertTrue(StandIn.waitFor(() -> "1".equals(AccountInfoHelper.GetAccountInfo(app).optString("kakaoConnectFlag")), 5000));
        assertEquals("5551", post("mode=tv2_applogin&id=golfer1&password=pass1234").getJSONObject("resultData").getString("kakaokeyid"));
        assertTrue(Session.getCurrentUser().isSignedUp());
        assertEquals("연결됨", SettingsTest.rowText(menu, 8));
    }

    @Test
    public void kakaoAccountWithItsOwnSignUpIsMergedAfterConfirm() throws Exception {
        Session.setCurrentUser(new Session.User(1001L, "카카오버디", "kakaobuddy@kakao.example", null, true));
        SettingActivity menu = SettingsTest.openMenu(app, "golfer1");
        SettingsTaps.tapRow(menu.findViewById(R.id.setting_recycler), 8);
        Activity merge = StandIn.follow(menu, SettingKakaoConnetActivity.class, 5000);
        merge.findViewById(R.id.restore_btn).performClick();
        // Confirming the merge restarts the program at the splash screen.
        Activity shown = StandIn.follow(merge, SplashActivity.class, 5000);
        assertTrue(shown.getClass().getName(), shown instanceof SplashActivity);
        JSONObject golfer1 = post("mode=tv2_applogin&id=golfer1&password=pass1234").getJSONObject("resultData");
        assertEquals("1001", golfer1.getString("kakaokeyid"));
        // The Kakao-only account's id is sent form-encoded, %23 standing for '#'. After the merge,
        // its token login answers that the id does not exist.
        assertEquals("Non-existent ID", post("mode=tv2_tokenlogin&id=KaKa%231001&token=tok-kakao1001-778899").getString("resultMessage"));
    }

    @Test
    public void withdrawalUnlinksKakaoRemovesTheAccountAndShowsSignIn() throws Exception {
        signInWithKakao(1001L, "카카오버디");
        Activity leave = openWithdrawal();
        SettingsTaps.settle();
        // The checkout image is tapped before restore_btn in every withdrawal test, so only the
        // service's answer differs between them.
        leave.findViewById(R.id.kakao_checkout_image).performClick();
        leave.findViewById(R.id.restore_btn).performClick();
        Activity shown = StandIn.follow(leave, LoginActivity.class, 5000);
        assertTrue(shown.getClass().getName(), shown instanceof LoginActivity);
        assertFalse(Session.getCurrentUser().isSignedUp());
        assertEquals(0, AccountInfoHelper.GetAccountInfo(app).length());
        assertEquals("Non-existent ID", post("mode=tv2_kakaologin&kakaokeyid=1001").getString("resultMessage"));
    }

    @Test
    public void withdrawalThatCannotReachTheServiceSaysSo() throws Exception {
        signInWithKakao(1001L, "카카오버디");
        Activity leave = openWithdrawal();
        SettingsTaps.settle();
        // the withdrawal request itself does not get through, as with the network gone
        OkHttpClient client = StandIn.watchForms(form -> form.contains("mode=tv2_withdrawkakao"));
        try {
            leave.findViewById(R.id.kakao_checkout_image).performClick();
            leave.findViewById(R.id.restore_btn).performClick();
            assertTrue(StandIn.waitFor(() -> "회원탈퇴 실패".equals(ShadowToast.getTextOfLatestToast()), 5000));
            // The account survives the failed request: a Kakao login for 1001 still answers
            // "Success".
            assertEquals("Success", post("mode=tv2_kakaologin&kakaokeyid=1001").getString("resultMessage"));
        } finally {
            ReflectionHelpers.setField(HttpConnectionHelper.getInstance(), "client", client);
        }
    }

    @Test
    public void withdrawalTheServiceCannotCarryOutSaysItFailed() throws Exception {
        signInWithKakao(1001L, "카카오버디");
        Activity leave = openWithdrawal();
        SettingsTaps.settle();
        StandIn.set("{\"database_down\": true}");
        leave.findViewById(R.id.kakao_checkout_image).performClick();
        leave.findViewById(R.id.restore_btn).performClick();
        assertTrue(StandIn.waitFor(() -> "회원탈퇴 실패".equals(ShadowToast.getTextOfLatestToast()), 5000));
        StandIn.set("{\"database_down\": false}");
        assertEquals("Success", post("mode=tv2_kakaologin&kakaokeyid=1001").getString("resultMessage"));
    }

    @Test
    public void withdrawalThatTheServiceRefusesShowsItsReason() throws Exception {
        signInWithKakao(1002L, "이글메이커");
        Activity leave = openWithdrawal();
        String reason = post("mode=tv2_leavecheckkakaoid&kakaokeyid=1002").getJSONObject("resultData").getString("msg");
        // the screen has had the service's answer to its own check
        assertTrue(StandIn.waitFor(() -> "1007".equals(ReflectionHelpers.getField(leave, "check_kakao_code")), 5000));
        // The wait above plays the part of settle here, since the refusal depends on the check
        // code the screen already holds.
        leave.findViewById(R.id.kakao_checkout_image).performClick();
        leave.findViewById(R.id.restore_btn).performClick();
        Activity shown = StandIn.follow(leave, KakaoUnSignInfoActivity.class, 5000);
        assertEquals(reason, ((TextView) shown.findViewById(R.id.unsing_message_text)).getText().toString());
        assertTrue(Session.getCurrentUser().isSignedUp());
        assertEquals("Success", post("mode=tv2_kakaologin&kakaokeyid=1002").getString("resultMessage"));
    }
}
