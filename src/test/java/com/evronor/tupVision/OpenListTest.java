/*
 * Tests the settings screen's open list, which shows golfer1's public score cards and swings, each
 * with a button that hides it from others. openList opens the settings menu, taps its third row
 * and waits for ContentsBlockActivity. answer posts a form straight to the service's /api, so the
 * tests can compare what the screen shows with what the service reports before and after a hide.
 * hideFirstRow waits for the expected row count, lets the recycler lay out, taps the first row's
 * button and waits for one row fewer.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.dev_activity.ContentsBlockActivity;
import com.evronor.tupVision.dev_activity.SettingActivity;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The open list from the settings menu: score cards and swings that others see, each hidden with its row button. */
@RunWith(RobolectricTestRunner.class)
public class OpenListTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private ContentsBlockActivity openList() {
        SettingActivity menu = SettingsTest.openMenu(app, "golfer1");
        // Row index 2 is the third settings row, the one that leads to the open list.
        SettingsTaps.tapRow(menu.findViewById(R.id.setting_recycler), 2);
        return (ContentsBlockActivity) StandIn.follow(menu, ContentsBlockActivity.class, 5000);
    }

    private static JSONObject answer(String form) throws Exception {
        return new JSONObject(StandIn.post("/api", form));
    }

    private static void hideFirstRow(RecyclerView list, int rows) {
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getItemCount() == rows, 5000));
        SettingsTaps.settle();
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.button).performClick();
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getItemCount() == rows - 1, 5000));
    }

    @Test
    public void hiddenScoreCardLeavesTheOpenList() throws Exception {
        // Rows 1 to 10000 ask for the whole open list at once, so totalCnt equals the number of
        // rows the screen should show.
        String open = "mode=tv2_roundlist&accountid=1001&roundtype=open&startrow=1&endrow=10000";
        JSONObject before = answer(open).getJSONObject("resultData");
        int rows = before.getInt("totalCnt");
        String first = before.getJSONArray("data").getJSONObject(0).getString("charRoundId");

        ContentsBlockActivity list = openList();
        RecyclerView scores = list.findViewById(R.id.score_recycler);
        assertTrue(StandIn.waitFor(() -> scores.getAdapter().getItemCount() == rows, 5000));
        SettingsTaps.settle();
        // The first row's course label must match the service's first roundNm, which ties the
        // screen's order to the service's order.
        assertEquals(before.getJSONArray("data").getJSONObject(0).getString("roundNm"),
                ((TextView) scores.getLayoutManager().findViewByPosition(0).findViewById(R.id.course)).getText().toString());
        hideFirstRow(scores, rows);

        JSONObject after = answer(open).getJSONObject("resultData");
        assertEquals(rows - 1, after.getInt("totalCnt"));
        // org.json writes no spaces, so the serialized result can be searched for the exact
        // charRoundId pair of the hidden card.
        assertTrue(!after.toString().contains("\"charRoundId\":\"" + first + "\""));
    }

    @Test
    public void aScoreCardTappedTwiceHidesOnlyThatCard() throws Exception {
        String open = "mode=tv2_roundlist&accountid=1001&roundtype=open&startrow=1&endrow=10000";
        JSONObject before = answer(open).getJSONObject("resultData");
        int rows = before.getInt("totalCnt");
        // The second card's endTime is kept, to check that this card moves to the top once the
        // first card is hidden.
        String next = before.getJSONArray("data").getJSONObject(1).getString("endTime");

        RecyclerView scores = openList().findViewById(R.id.score_recycler);
        assertTrue(StandIn.waitFor(() -> scores.getAdapter().getItemCount() == rows, 5000));
        SettingsTaps.settle();
        View button = scores.getLayoutManager().findViewByPosition(0).findViewById(R.id.button);
        // Two quick taps on the same button; the test then reaches HttpConnectionHelper's OkHttp
        // client by reflection and waits until no call is running, so the requests from both taps
        // are done before the rows are counted.
        button.performClick();
        button.performClick();
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getField(HttpConnectionHelper.getInstance(), "client").dispatcher();
        assertTrue(StandIn.waitFor(() -> calls.runningCallsCount() == 0, 5000));
        SettingsTaps.settle();
        // Exactly one card is gone and the new first card is the former second one, so the second
        // tap did not hide it as well.
        assertEquals(rows - 1, scores.getAdapter().getItemCount());
        assertEquals(next, ((TextView) scores.getLayoutManager().findViewByPosition(0).findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void hiddenSwingLeavesTheOpenList() throws Exception {
        ContentsBlockActivity list = openList();
        // The second tab shows the swings; the one open swing is hidden, and the service's total
        // then drops to 0.
        list.findViewById(R.id.tab2_layout).performClick();
        RecyclerView swings = list.findViewById(R.id.swing_recycler);
        hideFirstRow(swings, 1);
        assertEquals("0", answer("mode=tv2_swingopenlist&accountid=1001").getJSONObject("resultData").getString("total"));
    }
}
