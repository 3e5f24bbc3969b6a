/*
 * Drives each sign-up path under Robolectric, reusing SignInTest's helpers to reach the sign-in
 * screen, sign in with Kakao, read SMS codes from StandIn and wait for started activities. An
 * unlinked Kakao user, or a WeChat code in CN, leads to SignKakaoActivity. The SMS tests build
 * SignSMSNumberActivity or SignInfoActivity directly with a phoneNum extra. Outcomes are checked
 * in the account that AccountInfoHelper stored and by posting queries straight to StandIn's /api.
 * tearDown clears the Kakao user and restores the static countryCode, because some tests switch it
 * to CN.
 */
package com.evronor.tupVision;

import static com.evronor.tupVision.SignInTest.kakaoSignIn;
import static com.evronor.tupVision.SignInTest.signInScreen;
import static com.evronor.tupVision.SignInTest.smsCode;
import static com.evronor.tupVision.SignInTest.started;
import static com.evronor.tupVision.SignInTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evronor.tupVision.activity.AgreeActivity;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.PeristalsisInfoActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_activity.LoginActivity;
import com.evronor.tupVision.dev_activity.SettingActivity;
import com.evronor.tupVision.dev_activity.SignCombineKakaoActivity;
import com.evronor.tupVision.dev_activity.SignInfoActivity;
import com.evronor.tupVision.dev_activity.SignKakaoActivity;
import com.evronor.tupVision.dev_activity.SignSMSNumberActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.kakao.auth.Session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Sign-up after a Kakao or WeChat sign-in, sign-up by SMS with an id, and merging an old account with Kakao. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Shared by every flow; smsCode looks up the last code sent to this number.
     */
    private static final String PHONE = "01077778888";
    private Application app;
    /**
     * Read when the test object is built, before any test changes it, so tearDown can put back the
     * original value.
     */
    private final String country = ApplicationActivity.countryCode;

    @Before
    public void setUp() {
        // Resets StandIn and grants the permissions that the first run asks for.
        app = SignInTest.freshApp();
    }

    @After
    public void tearDown() {
        Session.setCurrentUser(null);
        ApplicationActivity.countryCode = country;
    }

    /**
     * Casts to TextView so the helper works for EditText fields and for plain text views alike.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** The sign-up screen that an unknown Kakao user reaches from the sign-in screen. */
    private SignKakaoActivity kakaoSignUpScreen(long kakaoId) {
        // No account is stored here, so the start ends on the sign-in screen.
        LoginActivity login = signInScreen(app);
        // linked=false makes the Kakao user unknown to this app, which sends it to sign-up instead
        // of the main screen.
        kakaoSignIn(login, kakaoId, "새카카오", false);
        // The cast throws if the flow ends on any other screen.
        return (SignKakaoActivity) StandIn.follow(login, SignKakaoActivity.class, 10000);
    }

    /** Nickname, phone, the SMS code asked for and received (or the given wrong one), gender. */
    private static void fillIn(Activity screen, String nickname, boolean rightCode) {
        type(screen, R.id.nick_edit, nickname);
        type(screen, R.id.phone_edit, PHONE);
        tap(screen, R.id.auth_btn);
        // Waiting for the request toast makes sure the code exists before smsCode reads it.
        assertTrue(toast("인증번호를 요청하였습니다"));
        String code = smsCode(PHONE);
        // A wrong code is made by changing the sixth character to 9, or to 0 if it already is 9,
        // so it always differs. For example, 123456 becomes 123459 and 482139 becomes 482130. This
        // needs a code of at least six characters.
        type(screen, R.id.auth_edit, rightCode ? code : code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : '9'));
        tap(screen, R.id.male_button);
    }

    private static JSONObject kakaoCheck(String kakaoId) throws Exception {
        // Asks the service directly whether the Kakao id has an account; existFlag is 1 once one
        // exists and 0 before that.
        return new JSONObject(StandIn.post("/api", "mode=tv2_checkkakaoid&kakaokeyid=" + kakaoId)).getJSONObject("resultData");
    }

    @Test
    public void kakaoSignUpMakesAnAccountThatSignsIn() throws Exception {
        SignKakaoActivity signUp = kakaoSignUpScreen(4242);
        fillIn(signUp, "새버디", true);
        // Ticks every consent at once.
        tap(signUp, R.id.all_check_image);
        tap(signUp, R.id.finish_button);
        // the app signs the new account in with Kakao (tv2_kakaologin) and opens the main screen
        assertNotNull(started(app, ReNewMainActivity.class, 10000));
        JSONObject account = AccountInfoHelper.GetAccountInfo(app);
        assertEquals("새버디", account.getString("nickNm"));
        assertEquals("KaKa#4242", account.getString("id"));
        // Confirms on the service side that the sign-up created the Kakao account, not only the
        // local record.
        assertEquals("1", kakaoCheck("4242").getString("existFlag"));
    }

    @Test
    public void kakaoSignUpNeedsTheSmsCodeAndConsentsButLeavesATakenNicknameToTheService() throws Exception {
        SignKakaoActivity signUp = kakaoSignUpScreen(4242);
        fillIn(signUp, "버디헌터", false);
        tap(signUp, R.id.all_check_image);
        tap(signUp, R.id.finish_button);
        assertTrue(toast("인증번호를 확인해주세요"));
        // The screen stays open after a refusal, so only the code is typed again.
        type(signUp, R.id.auth_edit, smsCode(PHONE));
        // A second tap on the all-consent box clears it, so this attempt must be refused for
        // missing consents.
        tap(signUp, R.id.all_check_image);
        tap(signUp, R.id.finish_button);
        assertTrue(toast("필수약관동의를 선택해주세요"));
        // Neither refused attempt created an account.
        assertEquals("0", kakaoCheck("4242").getString("existFlag"));
        // the service answers "Duplicated" for the nickname; a Kakao sign-up goes on with it
        tap(signUp, R.id.all_check_image);
        // The third tap ticks the consents again, and sign-up goes through even though the
        // nickname is taken.
        tap(signUp, R.id.finish_button);
        assertNotNull(started(app, ReNewMainActivity.class, 10000));
        assertEquals("1", kakaoCheck("4242").getString("existFlag"));
    }

    @Test
    public void termsLinkOpensTheTermsDocument() {
        SignKakaoActivity signUp = kakaoSignUpScreen(4242);
        tap(signUp, R.id.terms_text1);
        // The started intent carries the terms title, and AgreeActivity reads it as agreeString.
        Intent toTerms = started(app, AgreeActivity.class, 2000);
        assertEquals(signUp.getString(R.string.setting_sub_title_10), toTerms.getStringExtra("agreeString"));
        AgreeActivity terms = Robolectric.buildActivity(AgreeActivity.class, toTerms).setup().get();
        WebView page = terms.findViewById(R.id.app_webview);
        // Robolectric's WebView records the last URL it loaded, which must be the clause URL
        // resource.
        assertEquals(terms.getString(R.string.clauseUrl), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void weChatSignUpInChinaMakesAnAccountThatSignsIn() throws Exception {
        ApplicationActivity.countryCode = "CN";
        LoginActivity login = signInScreen(app);
        // In CN the same sign-up dialog confirm starts WeChat sign-in, which weChatAnswers then
        // completes with a new code.
        tap(login, R.id.sign_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        SignInTest.weChatAnswers(app, login, "wxnew777");
        SignKakaoActivity signUp = (SignKakaoActivity) StandIn.follow(login, SignKakaoActivity.class, 10000);
        // The WeChat path asks for no phone or SMS code; only the nickname, gender and the two
        // required consents are filled in.
        type(signUp, R.id.nick_edit, "新球友");
        tap(signUp, R.id.female_button);
        tap(signUp, R.id.terms_check_image);
        tap(signUp, R.id.privacy_check_image);
        tap(signUp, R.id.finish_button);
        assertNotNull(started(app, ReNewMainActivity.class, 10000));
        JSONObject account = AccountInfoHelper.GetAccountInfo(app);
        assertEquals("新球友", account.getString("nickNm"));
        // The account id is the WeChat code with the WC# prefix.
        assertEquals("WC#wxnew777", account.getString("id"));
    }

    /** Sign-up by SMS with an id: nothing in the program opens it, so the test starts it with the phone number it reads. */
    private SignSMSNumberActivity smsSignUpScreen() {
        Intent intent = new Intent(app, SignSMSNumberActivity.class).putExtra("phoneNum", PHONE);
        SignSMSNumberActivity sms = Robolectric.buildActivity(SignSMSNumberActivity.class, intent).setup().get();
        // The screen requests a code as soon as it opens, so the toast is awaited before the
        // screen is returned.
        assertTrue(toast("인증번호를 요청하였습니다"));
        return sms;
    }

    /**
     * Fills in matching passwords and taps finish, so each caller only varies the id and nickname.
     */
    private static void fillInId(Activity screen, String id, String nickname) {
        type(screen, R.id.id_edit, id);
        type(screen, R.id.nick_edit, nickname);
        type(screen, R.id.pw_edit, "pass5678");
        type(screen, R.id.pw_confirm_edit, "pass5678");
        type(screen, R.id.name_edit, "홍길동");
        tap(screen, R.id.finish_button);
    }

    @Test
    public void smsSignUpWithAnIdMakesAnAccountThatSignsIn() throws Exception {
        SignSMSNumberActivity sms = smsSignUpScreen();
        type(sms, R.id.sms_edit, smsCode(PHONE));
        tap(sms, R.id.next_button);
        Activity info = StandIn.follow(sms, SignInfoActivity.class, 5000);
        fillInId(info, "newgolfer", "뉴골퍼스");
        // A completed SMS sign-up opens SettingActivity, not the main screen.
        assertNotNull(started(app, SettingActivity.class, 10000));
        assertEquals("newgolfer", AccountInfoHelper.GetUserId(app));
        assertEquals("뉴골퍼스", AccountInfoHelper.GetAccountInfo(app).getString("nickNm"));
        // Signs in directly against the service to prove that the id and password were stored.
        JSONObject again = new JSONObject(StandIn.post("/api", "mode=tv2_applogin&id=newgolfer&password=pass5678"));
        assertEquals("Success", again.getString("resultMessage"));
    }

    @Test
    public void smsSignUpSavesTheAgreementWithoutThePassword() throws Exception {
        // Forms are recorded from HTTP threads while the test thread reads the list, hence the
        // copy-on-write list.
        List<String> agreements = new CopyOnWriteArrayList<>();
        // The returned client is the one in use before watching began; finally puts it back into
        // HttpConnectionHelper's client field.
        OkHttpClient client = StandIn.watchForms(form -> {
            if (form.contains("mode=tv2_updateagreeinfo")) {
                agreements.add(form);
            }
            return false;
        });
        try {
            Activity info = Robolectric.buildActivity(SignInfoActivity.class,
                    new Intent(app, SignInfoActivity.class).putExtra("phoneNum", PHONE)).setup().get();
            fillInId(info, "newgolfer", "뉴골퍼스");
            assertNotNull(started(app, SettingActivity.class, 10000));
            // The agreement may be posted after the settings screen starts, so it is awaited.
            assertTrue(StandIn.waitFor(() -> !agreements.isEmpty(), 5000));
            assertFalse(agreements.get(0), agreements.get(0).contains("pass5678"));
            assertTrue(agreements.get(0), agreements.get(0).contains("type=1&agreeflag=0"));
        } finally {
            ReflectionHelpers.setField(HttpConnectionHelper.getInstance(), "client", client);
        }
    }

    @Test
    public void smsSignUpRefusesAWrongCodeATakenIdAndATakenNickname() {
        SignSMSNumberActivity sms = smsSignUpScreen();
        // Picks a code that cannot match: 000000, or 111111 if the real code is 000000.
        type(sms, R.id.sms_edit, "000000".equals(smsCode(PHONE)) ? "111111" : "000000");
        tap(sms, R.id.next_button);
        assertTrue(toast("인증번호를 다시 확인해주세요"));
        // A refused code must not start the next screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        Activity info = Robolectric.buildActivity(SignInfoActivity.class,
                new Intent(app, SignInfoActivity.class).putExtra("phoneNum", PHONE)).setup().get();
        // golfer1 is an existing account, the same one ShopSteps signs in with.
        fillInId(info, "golfer1", "뉴골퍼스");
        assertTrue(toast("중복된 아이디입니다"));
        // The same screen is reused after the refusal; fillInId types every field again.
        fillInId(info, "newgolfer", "버디헌터");
        // The expected text comes from the app's own string resource.
        assertTrue(toast(info.getString(R.string.setting_description_49)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void smsSignUpTakesATwoLetterNickname() throws Exception {
        Activity info = Robolectric.buildActivity(SignInfoActivity.class,
                new Intent(app, SignInfoActivity.class).putExtra("phoneNum", PHONE)).setup().get();
        fillInId(info, "newgolfer", "뉴비");
        assertNotNull(started(app, SettingActivity.class, 10000));
        assertEquals("뉴비", AccountInfoHelper.GetAccountInfo(app).getString("nickNm"));
    }

    @Test
    public void smsSignUpRefusesAPasswordThatTheConfirmationDoesNotMatch() throws Exception {
        Activity info = Robolectric.buildActivity(SignInfoActivity.class,
                new Intent(app, SignInfoActivity.class).putExtra("phoneNum", PHONE)).setup().get();
        type(info, R.id.id_edit, "newgolfer");
        type(info, R.id.nick_edit, "뉴골퍼스");
        type(info, R.id.pw_edit, "pass5678");
        // Differs only in the last character.
        type(info, R.id.pw_confirm_edit, "pass5679");
        tap(info, R.id.finish_button);
        assertTrue(toast("비밀번호가 일치하지 않습니다"));
        // started returns null when no SettingActivity starts within 2000 ms.
        assertNull(started(app, SettingActivity.class, 2000));
        JSONObject check = new JSONObject(StandIn.post("/api", "mode=tv2_checkid&id=newgolfer"));
        // The id check on the service still answers Success after the refused attempt.
        assertEquals("Success", check.getString("resultMessage"));
    }

    @Test
    public void oldAccountIsMergedWithKakao() throws Exception {
        LoginActivity login = signInScreen(app);
        // 3001 has an integrated Kakao account but no account of this service yet
        kakaoSignIn(login, 3001, "통합골퍼", true);
        // A Kakao user who is linked but has no account here is shown the account-merge info
        // screen.
        Activity info = StandIn.follow(login, PeristalsisInfoActivity.class, 10000);
        assertTrue(info.getClass().getName(), info instanceof PeristalsisInfoActivity);
        // The info screen shows the Kakao nickname.
        assertTrue(((TextView) info.findViewById(R.id.text_num1)).getText().toString().contains("통합골퍼"));
        tap(info, R.id.confirm);
        Activity combine = StandIn.follow(info, SignCombineKakaoActivity.class, 5000);
        // The merge screen takes the same nickname, phone and SMS-code fields as Kakao sign-up, so
        // fillIn is reused.
        fillIn(combine, "통합골퍼", true);
        tap(combine, R.id.finish_button);
        assertNotNull(started(app, ReNewMainActivity.class, 10000));
        assertEquals("KaKa#3001", AccountInfoHelper.GetAccountInfo(app).getString("id"));
        // The merge left the service with an account for Kakao id 3001.
        assertEquals("1", kakaoCheck("3001").getString("existFlag"));
    }
}
