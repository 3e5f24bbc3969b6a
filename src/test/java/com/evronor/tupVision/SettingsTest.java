/*
 * Tests the settings menu for a signed-in account under Robolectric. openMenu signs in and then
 * calls launchMenu, which starts SettingActivity and waits until the RecyclerView adapter reports
 * 24 rows. rowText scrolls a position into view, lets SettingsTaps.settle run the layout and reads
 * that row's setting_text. openMenu, launchMenu and rowText are static and package-private, so
 * other tests in the package can use them.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.dev_activity.LoginActivity;
import com.evronor.tupVision.dev_activity.SettingActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.KakaoLinkDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings menu with a signed-in account: its rows, logout, invite through KakaoTalk. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;

    @Before
    public void setUp() {
        // Unlike the other tests, setUp neither grants permissions nor signs in; openMenu does the
        // sign-in.
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the menu as the drawer does and waits until the refreshed account has built its rows. */
    static SettingActivity openMenu(Application app, String id) {
        StandIn.signIn(app, id, "pass1234");
        return launchMenu();
    }

    /** Opens the menu for the account already signed in and waits for its rows. */
    static SettingActivity launchMenu() {
        SettingActivity menu = StandIn.launch(SettingActivity.class);
        RecyclerView list = menu.findViewById(R.id.setting_recycler);
        // 24 is the full row count, so the wait ends only after the refreshed account has produced
        // every row.
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getItemCount() == 24, 10000));
        return menu;
    }

    static String rowText(SettingActivity menu, int position) {
        RecyclerView list = menu.findViewById(R.id.setting_recycler);
        list.scrollToPosition(position);
        SettingsTaps.settle();
        // findViewByPosition returns null for a row that is not laid out, which is why the scroll
        // and settle come first; without them this line throws a NullPointerException.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.setting_text)).getText().toString();
    }

    @Test
    public void menuShowsTheAccountsAgreementsAndUnit() {
        SettingActivity menu = openMenu(app, "golfer1");
        assertEquals(app.getString(R.string.setting_unlinked), rowText(menu, 8));
        assertEquals(app.getString(R.string.setting_agree), rowText(menu, 11));
        // Rows 8, 11 and 18 carry the link state, the agreement state and the distance unit.
        assertEquals(app.getString(R.string.setting_meter_2), rowText(menu, 18));
    }

    @Test
    public void logoutClearsTheAccountAndShowsSignIn() {
        SettingActivity menu = openMenu(app, "golfer1");
        menu.findViewById(R.id.logout_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog must clear both the stored user id and the account info, then open
        // LoginActivity.
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("", AccountInfoHelper.GetUserId(app));
        assertEquals(0, AccountInfoHelper.GetAccountInfo(app).length());
        Activity shown = StandIn.follow(menu, LoginActivity.class, 5000);
        assertTrue(shown.getClass().getName(), shown instanceof LoginActivity);
    }

    @Test
    public void inviteHandsAKakaoLinkMessageToKakaoTalk() {
        SettingActivity menu = openMenu(app, "golfer1");
        // Row 23 is the last of the 24 rows, the invite entry, tapped with real touch events.
        SettingsTaps.tapRow(menu.findViewById(R.id.setting_recycler), 23);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof KakaoLinkDialog);
        dialog.findViewById(R.id.confirm).performClick();
        Intent sent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.kakao.talk", sent.getPackage());
        // The intent is aimed at KakaoTalk's package, and its text carries a Play Store link built
        // from the app's own package name.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=" + app.getPackageName()));
    }
}
