/*
 * Opens MapActivity, types a search and fires the done action, then reads the shops from StandIn.
 * A match for "판교" lists one shop. Tapping that shop opens MapDetailActivity with its phone,
 * address and a competition in progress. A search with no match only shows the emptyshop toast.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older shop map (Baidu stand-in): a search, the shops found and a shop's page. */
@RunWith(RobolectricTestRunner.class)
public class OldMapTest {
	private ApplicationActivity app;

	@Before
	public void setUp() {
		// The loading dialog is kept in a static field; one left by an earlier test belongs to a gone screen.
		LoadingDialog.m_loadingDialog = null;
		app = OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
		// Location permissions are granted up front, so the map does not stop to ask for them.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	private static MapActivity search(String words) {
		MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		EditText field = map.findViewById(R.id.searchRegion);
		field.setText(words);
		// The done action on the field is what starts the search, with no button tap.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		return map;
	}

	@Test
	public void shopFoundBySearchOpensItsPage() {
		MapActivity map = search("판교");
		ListView shops = map.findViewById(R.id.MapList);
		assertTrue(StandIn.waitFor(() -> shops.getAdapter().getCount() == 1, 10000));
		assertEquals("티업비전 판교점", CourseTest.text(shops.getAdapter().getView(0, null, shops), R.id.map_title));
		// An item click with a null view at position 0 is enough to open the first shop.
		shops.performItemClick(null, 0, 0);
		// StandIn.follow starts the screen the map opened, so the detail screen's loading runs.
		Activity detail = StandIn.follow(map, MapDetailActivity.class, 5000);
		TextView tel = detail.findViewById(R.id.tel_value);
		assertTrue(StandIn.waitFor(() -> "031-701-5678".equals(tel.getText().toString()), 10000));
		assertTrue(((TextView) detail.findViewById(R.id.address_value)).getText().toString().contains("판교역로 146"));
		// The shop's running competition reads as in progress.
		ListView competitions = detail.findViewById(R.id.challenge_list);
		assertEquals(app.getString(R.string.challenge_list_stat_ing), CourseTest.text(competitions.getAdapter().getView(0, null, competitions), R.id.challenge_ing));
	}

	@Test
	public void searchWithoutShopsSaysSo() {
		search("제주");
		// "제주" matches no shop, so only the emptyshop toast is expected.
		assertTrue(StandIn.waitFor(() -> ShadowToast.showedToast(app.getString(R.string.emptyshop)), 10000));
	}
}
