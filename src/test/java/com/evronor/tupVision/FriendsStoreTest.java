/*
 * Tests the friends character store and the no-character screen, both built directly with the
 * accountid and storeItemId extras after ShopSteps.home has opened a main screen. The store's grid
 * holds three characters; choosing one sets the action button's text. Tapping that button asks
 * through a dialog before buying, or equips a character already bought. Results are checked
 * through the shown points, toasts, dialogs and a direct tv2_emoney request to the service.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evronor.tupVision.activity.FriendsStoreActivity;
import com.evronor.tupVision.activity.StoreNonItemActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The friends store, started by the host with the extras its code reads after the program's start. */
@RunWith(RobolectricTestRunner.class)
public class FriendsStoreTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        ShopSteps.home(app, "golfer1");
    }

    private Activity store() {
        Intent intent = new Intent(app, FriendsStoreActivity.class).putExtra("accountid", "1001")
                .putExtra("storeItemId", "app_ryan_profile_000");
        Activity store = Robolectric.buildActivity(FriendsStoreActivity.class, intent).setup().get();
        GridView grid = store.findViewById(R.id.friends_char_gridView);
        // Waits up to 10 s for the grid to load its three characters.
        assertTrue(StandIn.waitFor(() -> grid.getAdapter().getCount() == 3, 10000));
        return store;
    }

    private static void choose(Activity store, int position) {
        GridView grid = store.findViewById(R.id.friends_char_gridView);
        // The cell view is built from the adapter and passed with the position as both position
        // and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static String text(Activity store, int id) {
        return ((TextView) store.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingWithPointsThenEquippingMakesTheRepresentativeCharacter() throws Exception {
        Activity store = store();
        // Points are shown with a thousands separator: 12500 reads "12,500".
        assertEquals("12,500", text(store, R.id.friends_store_point));
        choose(store, 1);
        assertEquals("5000P 구매하기", text(store, R.id.friends_char_btn_text));
        store.findViewById(R.id.friends_char_btn_text).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.confirm).performClick();
        assertTrue(ShopSteps.toastShown("캐릭터 구매가 성공했습니다."));
        // The 5000-point purchase takes the balance from 12,500 to 7,500.
        assertTrue(StandIn.waitFor(() -> "7,500".equals(text(store, R.id.friends_store_point)), 10000));

        // Choosing the same character again now shows the equip text, because it is owned.
        choose(store, 1);
        assertEquals("프렌즈 스크린 T2에 장착하기", text(store, R.id.friends_char_btn_text));
        store.findViewById(R.id.friends_char_btn_text).performClick();
        assertTrue(ShopSteps.toastShown("캐릭터를 교체했습니다."));
        JSONObject money = new JSONObject(StandIn.post("/api", "mode=tv2_emoney&accountid=1001"));
        // The service now reports the chosen character's storeItemId rather than
        // app_ryan_profile_000, the one passed in the intent.
        assertEquals("app_apeach_profile_000", money.getJSONObject("resultData").getString("storeItemId"));
    }

    @Test
    public void theEquippedFirstCharacterStaysHighlighted() {
        Activity store = store();
        GridView grid = store.findViewById(R.id.friends_char_gridView);
        // Only the first character, the equipped one, shows store_box_layout2; the second does
        // not.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.store_box_layout2).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.store_box_layout2).getVisibility());
    }

    @Test
    public void tooFewPointsAreRefused() {
        Activity store = store();
        choose(store, 2);
        store.findViewById(R.id.friends_char_btn_text).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // For the third character the dialog that appears is the not-enough-points one, recognised
        // by its title, not the purchase confirmation.
        assertEquals("포인트부족", ((TextView) ask.findViewById(R.id.point_title_text)).getText().toString());
    }

    @Test
    public void theScreenForNoCharacterShowsThePoints() {
        Activity screen = Robolectric.buildActivity(StoreNonItemActivity.class,
                new Intent(app, StoreNonItemActivity.class).putExtra("accountid", "1001").putExtra("storeItemId", "0")).setup().get();
        // A storeItemId of "0" opens the screen for having no character, which still shows the
        // 12,500 points.
        assertEquals("12,500", text(screen, R.id.text_point));
    }
}
