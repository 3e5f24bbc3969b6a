/*
 * Robolectric tests that edit the account info reached from the settings menu. Each test resets
 * StandIn and opens the menu signed in as golfer2. It then opens the account-info list, waits for
 * its values, and opens one row's edit screen from it. After saving, the test reopens the list and
 * reads the row's text again, or queries the service through StandIn.post for a stored flag. The
 * identity-check tests begin from menu row 9 instead of the account-info list. Screens are matched
 * with StandIn.follow, and private fields such as resultNumber and isGender are read by
 * reflection.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.dev_activity.AccountInfoActivity;
import com.evronor.tupVision.dev_activity.AccountInfoSubAddressActivity;
import com.evronor.tupVision.dev_activity.AccountInfoSubBirthActivity;
import com.evronor.tupVision.dev_activity.AccountInfoSubEmailActivity;
import com.evronor.tupVision.dev_activity.AccountInfoSubGenderActivity;
import com.evronor.tupVision.dev_activity.AccountInfoSubNameActivity;
import com.evronor.tupVision.dev_activity.AccountInfoSubNumberActivity;
import com.evronor.tupVision.dev_activity.AuthorizationActivity;
import com.evronor.tupVision.dev_activity.SettingActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Account info from the settings menu: each entry edited on its own screen, saved and shown again; the identity check. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {
    private Application app;
    /**
     * The settings menu opened in setUp, which openInfo and the identity-check tests tap.
     * certifiedAccountKeepsItsGender replaces it with golfer1's menu.
     */
    private SettingActivity menu;

    @Before
    public void setUp() {
        // Runs before the menu opens, so the sign-in below sees the reset state.
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        menu = SettingsTest.openMenu(app, "golfer2");
    }

    /** Opens the account info from the menu and waits for the service's values. */
    private AccountInfoActivity openInfo() {
        // Row 10 of the settings list opens the account info.
        SettingsTaps.tapRow(menu.findViewById(R.id.setting_recycler), 10);
        AccountInfoActivity info = (AccountInfoActivity) StandIn.follow(menu, AccountInfoActivity.class, 5000);
        // Row 1, the name, stays empty until the service answers, so waiting on it keeps tests
        // from reading or tapping rows before the values arrive.
        assertTrue(StandIn.waitFor(() -> !rowText(info, 1).isEmpty(), 5000));
        return info;
    }

    private static String rowText(AccountInfoActivity info, int position) {
        RecyclerView list = info.findViewById(R.id.info_recycler);
        // A RecyclerView lays out only rows in view, and findViewByPosition returns null for the
        // rest, so the list scrolls and settles before the row is read.
        list.scrollToPosition(position);
        SettingsTaps.settle();
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.account_text)).getText().toString();
    }

    /**
     * Taps the row and casts the screen that opened. If a different screen opened, the cast throws
     * and the test fails.
     */
    private <T extends Activity> T edit(AccountInfoActivity info, int position, Class<T> screen) {
        SettingsTaps.tapRow(info.findViewById(R.id.info_recycler), position);
        return screen.cast(StandIn.follow(info, screen, 5000));
    }

    /**
     * A screen that refuses its input stays open, and the wait then fails after 5000 ms.
     */
    private static void save(Activity screen) {
        screen.findViewById(R.id.finish_button).performClick();
        assertTrue(StandIn.waitFor(screen::isFinishing, 5000));
    }

    /**
     * Sets the field's text and returns it.
     */
    private static String text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
        return value;
    }

    @Test
    public void nameIsSavedAndShownAgain() {
        AccountInfoSubNameActivity name = edit(openInfo(), 1, AccountInfoSubNameActivity.class);
        // The stored name, which the edit screen shows before any change.
        assertEquals("최준호", ((EditText) name.findViewById(R.id.name_text)).getText().toString());
        text(name, R.id.name_text, "최준영");
        save(name);
        assertEquals("최준영", rowText(openInfo(), 1));
    }

    @Test
    public void birthDateIsSavedAndShownAgain() {
        AccountInfoSubBirthActivity birth = edit(openInfo(), 6, AccountInfoSubBirthActivity.class);
        // The stored month is shown with two digits.
        assertEquals("05", ((EditText) birth.findViewById(R.id.month_edit)).getText().toString());
        text(birth, R.id.year_edit, "1981");
        // Month 7 and day 4 are typed without padding; the assertion below expects the list to
        // show them as 1981-07-04.
        text(birth, R.id.month_edit, "7");
        text(birth, R.id.day_edit, "4");
        save(birth);
        assertEquals("1981-07-04", rowText(openInfo(), 6));
    }

    @Test
    public void emailIsSavedAndShownAgain() throws Exception {
        AccountInfoSubEmailActivity email = edit(openInfo(), 5, AccountInfoSubEmailActivity.class);
        text(email, R.id.email_edit, "eagle@example.com");
        // Ticks the box whose stored value is checked below as emailflag "1".
        email.findViewById(R.id.check_layout).performClick();
        save(email);
        assertEquals("eagle@example.com", rowText(openInfo(), 5));
        // Reads back the stored sub-info of account 1004 with execflag SELECT.
        JSONObject saved = new JSONObject(StandIn.post("/api", "mode=tv2_modifysubinfo&accountid=1004&execflag=SELECT")).getJSONObject("resultData");
        assertEquals("1", saved.getString("emailflag"));
    }

    @Test
    public void phoneNumberIsSavedAfterTheSmsCode() {
        AccountInfoSubNumberActivity number = edit(openInfo(), 3, AccountInfoSubNumberActivity.class);
        text(number, R.id.number_edit, "01077778888");
        number.findViewById(R.id.auth_button).performClick();
        // the code that the SMS brings
        assertTrue(StandIn.waitFor(() -> ReflectionHelpers.getField(number, "resultNumber") != null, 5000));
        // A wrong code keeps the screen open and only shows the re-check toast.
        text(number, R.id.sms_edit, "000000x");
        number.findViewById(R.id.finish_button).performClick();
        assertEquals("인증번호를 다시 확인해주세요", ShadowToast.getTextOfLatestToast());
        // The kept code then lets the save finish.
        text(number, R.id.sms_edit, ReflectionHelpers.getField(number, "resultNumber"));
        save(number);
        assertEquals("01077778888", rowText(openInfo(), 3));
    }

    @Test
    public void addressIsSavedAndShownAgain() {
        AccountInfoSubAddressActivity address = edit(openInfo(), 4, AccountInfoSubAddressActivity.class);
        text(address, R.id.zipcode_edit, "13529");
        text(address, R.id.address1_edit, "경기도 성남시 분당구 판교역로 146");
        text(address, R.id.address2_edit, "2층");
        save(address);
        // The row joins address1 and address2 with a space; the zip code is not part of it.
        assertEquals("경기도 성남시 분당구 판교역로 146 2층", rowText(openInfo(), 4));
    }

    @Test
    public void genderChangesOnceAndIsThenLocked() {
        AccountInfoActivity info = openInfo();
        // isGender "true" means the gender may still be changed.
        assertTrue(StandIn.waitFor(() -> "true".equals(ReflectionHelpers.getField(info, "isGender")), 5000));
        AccountInfoSubGenderActivity gender = edit(info, 2, AccountInfoSubGenderActivity.class);
        gender.findViewById(R.id.female_layout).performClick();
        gender.findViewById(R.id.finish_button).performClick();
        // After the dialog is confirmed, the app goes to SplashActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Activity shown = StandIn.follow(gender, SplashActivity.class, 5000);
        assertTrue(shown.getClass().getName(), shown instanceof SplashActivity);

        AccountInfoActivity again = openInfo();
        assertEquals(app.getString(R.string.signin_female), rowText(again, 2));
        // After one change isGender turns "false", and tapping the gender row only shows
        // setting_description_19 instead of opening the screen.
        assertTrue(StandIn.waitFor(() -> "false".equals(ReflectionHelpers.getField(again, "isGender")), 5000));
        SettingsTaps.tapRow(again.findViewById(R.id.info_recycler), 2);
        assertEquals(app.getString(R.string.setting_description_19), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certifiedAccountKeepsItsGender() {
        menu = SettingsTest.openMenu(app, "golfer1");
        // golfer1's certified value "1" is read from the menu before the info opens.
        assertTrue(StandIn.waitFor(() -> "1".equals(ReflectionHelpers.getField(menu, "certified")), 5000));
        AccountInfoActivity info = openInfo();
        assertTrue(StandIn.waitFor(() -> "true".equals(ReflectionHelpers.getField(info, "isGender")), 5000));
        SettingsTaps.tapRow(info.findViewById(R.id.info_recycler), 2);
        assertEquals(app.getString(R.string.setting_description_19), ShadowToast.getTextOfLatestToast());
        // No edit screen was started; the toast is the only response to the tap.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void identityCheckLocksNameAndBirthDate() {
        // Row 9 of the settings list opens the identity check.
        SettingsTaps.tapRow(menu.findViewById(R.id.setting_recycler), 9);
        AuthorizationActivity check = (AuthorizationActivity) StandIn.follow(menu, AuthorizationActivity.class, 5000);
        EditText birth = check.findViewById(R.id.birth_edit);
        // The birth date arrives prefilled as yyyyMMdd.
        assertTrue(StandIn.waitFor(() -> birth.getText().toString().equals("19800520"), 5000));
        check.findViewById(R.id.auth_button).performClick();
        assertTrue(StandIn.waitFor(() -> ReflectionHelpers.getField(check, "resultNumber") != null, 5000));
        text(check, R.id.sms_edit, ReflectionHelpers.getField(check, "resultNumber"));
        save(check);

        AccountInfoActivity info = openInfo();
        SettingsTaps.tapRow(info.findViewById(R.id.info_recycler), 1);
        // Once the check has passed, tapping the name row shows the certified-account toast
        // instead of the edit screen.
        assertEquals("본인인증된 계정입니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void identityCheckNeedsTheNumberTheCodeWasSentTo() throws Exception {
        SettingsTaps.tapRow(menu.findViewById(R.id.setting_recycler), 9);
        AuthorizationActivity check = (AuthorizationActivity) StandIn.follow(menu, AuthorizationActivity.class, 5000);
        EditText number = check.findViewById(R.id.number_edit);
        assertTrue(StandIn.waitFor(() -> number.getText().length() > 0, 5000));
        check.findViewById(R.id.auth_button).performClick();
        assertTrue(StandIn.waitFor(() -> ReflectionHelpers.getField(check, "resultNumber") != null, 5000));
        // The number is changed after the code was sent, so the correct code is still rejected.
        text(check, R.id.number_edit, "01099990000");
        text(check, R.id.sms_edit, ReflectionHelpers.getField(check, "resultNumber"));
        check.findViewById(R.id.finish_button).performClick();
        assertEquals("인증번호를 다시 확인해주세요", ShadowToast.getTextOfLatestToast());
        JSONObject saved = new JSONObject(StandIn.post("/api", "mode=tv2_modifysubinfo&accountid=1004&execflag=SELECT")).getJSONObject("resultData");
        // The failed check leaves certified at "0" on the service.
        assertEquals("0", saved.getString("certified"));
    }
}
