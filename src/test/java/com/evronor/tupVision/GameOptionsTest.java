/*
 * Tests the T1 and T2 game option screens reached from the settings menu that
 * SettingsTest.openMenu opens. Rows are tapped through SettingsTaps and values picked by index.
 * Each change is checked twice: on the screen once it shows the new text, and in the service by
 * posting the matching mode and reading resultData. Club distances are set from grids whose cells
 * open an entry dialog or a picker.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.dev_activity.SettingActivity;
import com.evronor.tupVision.dev_activity.SettupTupvision2ClubOptionActivity;
import com.evronor.tupVision.dev_activity.SettupTupvisionBallColorOptionActivity;
import com.evronor.tupVision.dev_activity.SettupTupvisionClubOptionActivity;
import com.evronor.tupVision.dev_activity.SetupTupvision2GameActivity;
import com.evronor.tupVision.dev_activity.SetupTupvisionGameActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** T1 and T2 game options from the settings menu: tee, ball colour and club distances saved in the service and shown again. */
@RunWith(RobolectricTestRunner.class)
public class GameOptionsTest {
    private Application app;
    private SettingActivity menu;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        menu = SettingsTest.openMenu(app, "golfer1");
    }

    private static JSONObject post(String form) throws Exception {
        // Posts the form to /api and returns its resultData object; an answer without that object
        // throws JSONException and fails the test.
        return new JSONObject(StandIn.post("/api", form)).getJSONObject("resultData");
    }

    private <T extends Activity> T open(Activity from, RecyclerView list, int row, Class<T> screen) {
        SettingsTaps.tapRow(list, row);
        // The cast fails the test with ClassCastException if some other screen is started.
        return screen.cast(StandIn.follow(from, screen, 5000));
    }

    private static String optionText(Activity options, int row) {
        RecyclerView list = options.findViewById(R.id.info_recycler);
        // The row is scrolled into view and layout settled first, because findViewByPosition
        // returns null for a row that is not laid out.
        list.scrollToPosition(row);
        SettingsTaps.settle();
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(R.id.game_text)).getText().toString();
    }

    private SetupTupvisionGameActivity openT1() {
        // Row 5 of the settings list opens T1's game options; row 6 opens T2's.
        SetupTupvisionGameActivity t1 = open(menu, menu.findViewById(R.id.setting_recycler), 5, SetupTupvisionGameActivity.class);
        // Waiting for row 2 to read 40mm makes sure the stored options have loaded before a test
        // changes them.
        assertTrue(StandIn.waitFor(() -> optionText(t1, 2).equals("40mm"), 5000));
        return t1;
    }

    @Test
    public void t1TeeHeightIsSavedAndShownAgain() throws Exception {
        SetupTupvisionGameActivity t1 = openT1();
        SettingsTaps.tapRow(t1.findViewById(R.id.info_recycler), 2);
        // Index 8 in the picker sets the tee to 50mm, which the service saves as "50".
        SettingsTaps.pick(t1, 8);
        assertTrue(StandIn.waitFor(() -> optionText(t1, 2).equals("50mm"), 5000));
        assertEquals("50", post("mode=tv2_gameinfov1&qrloginid=golfer1").getString("teeheight"));
    }

    @Test
    public void t1BallColourIsSavedAndShownAgain() throws Exception {
        SetupTupvisionGameActivity t1 = openT1();
        SettingsTaps.tapRow(t1.findViewById(R.id.info_recycler), 6);
        // The request for the colour screen is only peeked, so it can later be handed to
        // receiveResult together with that screen's result; Robolectric does not pass results
        // between built activities by itself.
        Intent pickColour = shadowOf(t1).peekNextStartedActivityForResult().intent;
        Activity colours = StandIn.follow(t1, SettupTupvisionBallColorOptionActivity.class, 5000);
        ListView list = colours.findViewById(R.id.gameList);
        // The colour at index 2 is clicked with a null view; it is saved as ballcolor "4", so the
        // list index and the saved value differ.
        list.performItemClick(null, 2, 2);
        assertTrue(StandIn.waitFor(() -> app.getString(R.string.gamesetting_success_message).equals(ShadowToast.getTextOfLatestToast()), 5000));
        colours.findViewById(R.id.toolbar_back_btn).performClick();
        // Handing the colour screen's result code and intent to t1 lets it take up the new colour,
        // which then shows in AccountInfoHelper.
        shadowOf(t1).receiveResult(pickColour, shadowOf(colours).getResultCode(), shadowOf(colours).getResultIntent());
        assertTrue(StandIn.waitFor(() -> AccountInfoHelper.GetballColor(app).equals("4"), 5000));
        assertEquals("4", post("mode=tv2_gameinfov1&qrloginid=golfer1").getString("ballcolor"));
    }

    private static TextView clubValue(GridView grid, int position) {
        SettingsTaps.settle();
        // Grid children exist only after layout, so it settles before getChildAt; the child index
        // matches the adapter position while the grid shows from its top.
        return grid.getChildAt(position).findViewById(R.id.club_value);
    }

    private static void enterDistance(GridView grid, int position, String distance) {
        grid.getChildAt(position).findViewById(R.id.club_value_Fl).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.club_value)).setText(distance);
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void t1ClubDistanceIsSavedAndARefusedOneIsNot() throws Exception {
        SetupTupvisionGameActivity t1 = openT1();
        Activity clubs = open(t1, t1.findViewById(R.id.info_recycler), 1, SettupTupvisionClubOptionActivity.class);
        GridView grid = clubs.findViewById(R.id.wood_list);
        assertTrue(StandIn.waitFor(() -> grid.getAdapter().getCount() == 4, 5000));
        assertEquals("230 m", clubValue(grid, 0).getText().toString());

        // 450 is refused with the driver_check toast and nothing is saved; the following 250 is
        // accepted and shown as "250 m".
        enterDistance(grid, 0, "450");
        assertEquals(app.getString(R.string.driver_check), ShadowToast.getTextOfLatestToast());
        enterDistance(grid, 0, "250");
        assertTrue(StandIn.waitFor(() -> clubValue(grid, 0).getText().toString().equals("250 m"), 5000));
        // The driver is the first entry of the club bag list for gender 1.
        JSONObject driver = new JSONObject(StandIn.post("/api", "mode=tv2_clubbaglist&accountid=1001&gender=1")).getJSONArray("resultData").getJSONObject(0);
        assertEquals("250", driver.getString("distance"));
    }

    @Test
    public void t2TeeBoxAndDriverDistanceAreSavedAndShownAgain() throws Exception {
        SetupTupvision2GameActivity t2 = open(menu, menu.findViewById(R.id.setting_recycler), 6, SetupTupvision2GameActivity.class);
        // T2's tee box row, row 3, starts at tup2_black_tee_1; picking index 0 gives
        // tup2_red_tee_5, saved as teebox "5".
        assertTrue(StandIn.waitFor(() -> optionText(t2, 3).equals(app.getString(R.string.tup2_black_tee_1)), 5000));
        SettingsTaps.tapRow(t2.findViewById(R.id.info_recycler), 3);
        SettingsTaps.pick(t2, 0);
        assertTrue(StandIn.waitFor(() -> optionText(t2, 3).equals(app.getString(R.string.tup2_red_tee_5)), 5000));
        assertEquals("5", post("mode=tv2_gameinfov2&qrloginid=golfer1").getString("teebox"));

        Activity clubs = open(t2, t2.findViewById(R.id.info_recycler), 1, SettupTupvision2ClubOptionActivity.class);
        TextView driver = clubs.findViewById(R.id.club_driver_value);
        assertTrue(StandIn.waitFor(() -> driver.getText().toString().equals("230m"), 5000));
        clubs.findViewById(R.id.club_driver_value_Fl).performClick();
        // Index 8 in the driver picker gives 250m, as in T1. The first cell of the woods grid
        // shows the driver value too, so both are waited for before the service is asked.
        SettingsTaps.pick(clubs, 8);
        GridView woods = clubs.findViewById(R.id.wood_list);
        assertTrue(StandIn.waitFor(() -> driver.getText().toString().equals("250m")
                && ((TextView) woods.getChildAt(0).findViewById(R.id.club2_value)).getText().toString().equals("250m"), 5000));
        assertEquals("250", post("mode=tv2_gameinfov2&qrloginid=golfer1").getString("distDriver"));
    }
}
