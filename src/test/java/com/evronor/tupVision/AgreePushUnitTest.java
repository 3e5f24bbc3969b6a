/*
 * Robolectric tests for three settings-menu entries: marketing consent, push categories and the
 * distance unit. Each test signs in as golfer1 and opens one screen by tapping a menu row. It then
 * checks the result in one of two ways: through a service query via StandIn.post, or by reopening
 * the menu and reading the row's label. The push test also drops the local copy of its settings to
 * show that the screen reloads them from the service.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.dev_activity.SettingActivity;
import com.evronor.tupVision.dev_activity.SettingAgreeActivity;
import com.evronor.tupVision.dev_activity.SettingPushActivity;
import com.evronor.tupVision.dev_activity.SettingUnitActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Agreements, push settings and the distance unit from the settings menu. */
@RunWith(RobolectricTestRunner.class)
public class AgreePushUnitTest {
    private Application app;
    private SettingActivity menu;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        menu = SettingsTest.openMenu(app, "golfer1");
    }

    private Activity open(int row, Class<? extends Activity> screen) {
        SettingsTaps.tapRow(menu.findViewById(R.id.setting_recycler), row);
        return StandIn.follow(menu, screen, 5000);
    }

    private static JSONObject post(String form) throws Exception {
        return new JSONObject(StandIn.post("/api", form)).getJSONObject("resultData");
    }

    @Test
    public void withdrawnMarketingConsentIsSavedAndShown() throws Exception {
        // Row 12 of the settings list opens the agreements.
        Activity agree = open(12, SettingAgreeActivity.class);
        // Clearing this box is expected to store agreeMarketingFlag "0" after finish.
        agree.findViewById(R.id.check_layout).performClick();
        agree.findViewById(R.id.finish_button).performClick();
        assertTrue(StandIn.waitFor(agree::isFinishing, 5000));
        // A fresh login answer carries the stored consent flag.
        assertEquals("0", post("mode=tv2_applogin&id=golfer1&password=pass1234").getString("agreeMarketingFlag"));
        // The menu is reopened so that row 12 is rebuilt from the new value.
        menu = SettingsTest.openMenu(app, "golfer1");
        assertEquals(app.getString(R.string.setting_disagree), SettingsTest.rowText(menu, 12));
    }

    /**
     * Returns the drawable resource the row's push_checked background was created from, read
     * through the Robolectric shadow. The list is scrolled and settled first so the row is laid
     * out.
     */
    private static int pushIcon(Activity push, int row) {
        RecyclerView list = push.findViewById(R.id.push_recycler);
        list.scrollToPosition(row);
        SettingsTaps.settle();
        View checked = list.getLayoutManager().findViewByPosition(row).findViewById(R.id.push_checked);
        return shadowOf(checked.getBackground()).getCreatedFromResId();
    }

    @Test
    public void pushCategoryIsSavedAndReadBack() throws Exception {
        Activity push = open(17, SettingPushActivity.class);
        RecyclerView list = push.findViewById(R.id.push_recycler);
        // Waits until all six categories have loaded, so row 3 exists before it is read.
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getItemCount() == 6, 5000));
        assertEquals(R.mipmap.check_off, pushIcon(push, 3));
        SettingsTaps.tapRow(list, 3);
        assertEquals(R.mipmap.check_on, pushIcon(push, 3));
        // The save runs in the background, so the service is polled until category store reads
        // "1".
        assertTrue(StandIn.waitFor(() -> {
            try {
                return post("mode=tv2_pushsetting&accountid=1001").getString("store").equals("1");
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        // on a device without the local copy the screen reads the saved settings from the service
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().remove("pushInfo").commit();
        Activity again = open(17, SettingPushActivity.class);
        RecyclerView list2 = again.findViewById(R.id.push_recycler);
        assertTrue(StandIn.waitFor(() -> list2.getAdapter().getItemCount() == 6, 5000));
        assertEquals(R.mipmap.check_on, pushIcon(again, 3));
    }

    @Test
    public void yardsAreKeptOnTheDeviceAndShownInTheMenu() {
        Activity unit = open(18, SettingUnitActivity.class);
        unit.findViewById(R.id.yard_layout).performClick();
        // GetUnit reads "yard" right after the tap, with no save button, so the choice is kept on
        // the device.
        assertEquals("yard", AccountInfoHelper.GetUnit(app));
        assertEquals(View.VISIBLE, unit.findViewById(R.id.yard_check).getVisibility());
        menu = SettingsTest.openMenu(app, "golfer1");
        assertEquals(app.getString(R.string.setting_yard_2), SettingsTest.rowText(menu, 18));
    }
}
