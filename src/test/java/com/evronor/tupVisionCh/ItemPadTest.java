/*
 * Drives ItemPadActivity against StandIn after OldHost has reset it and signed golfer1 in,
 * choosing the round by the "itempadRoundId" extra. Round 70101 fills the slots. Using one slot
 * twice must first be accepted and then refused, and the manual opened from item_more must list
 * five entries. A copy of the data with that round cut to two items checks that an empty slot
 * opens no dialog. Round 70001 checks the empty layout.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The item pad of an item round: its items (tv_open_itempad), using one (tv_use_item) and the manual (tv_item_manual). */
@RunWith(RobolectricTestRunner.class)
public class ItemPadTest {
	@Before
	public void setUp() {
		// The reset must come before signIn, because signIn posts to StandIn and stores the
		// account and token that the pad's own requests read.
		OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Uses the item of the slot and waits for the answer the pad shows. */
	private static void use(ItemPadActivity pad, int slot, String answer) {
		// A tap on a slot only opens a confirmation, and its positive button sends the use
		// request. The answer arrives later in a new dialog, so the helper polls the latest dialog
		// until it shows the expected message.
		pad.findViewById(slot).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(answer, StandIn.waitFor(() -> {
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			return shown.isShowing() && answer.equals(String.valueOf(shadowOf(shown).getMessage()));
		}, 10000));
	}

	@Test
	public void itemIsUsedOnceAndTheManualListsAllItems() {
		ItemPadActivity pad = OldHost.start(ItemPadActivity.class, new Intent().putExtra("itempadRoundId", "70101"));
		View root = pad.getWindow().getDecorView();
		assertTrue(StandIn.waitFor(() -> "멀리건".equals(text(root, R.id.itemtext1)), 10000));
		assertEquals("큰 홀컵", text(root, R.id.itemtext4));
		use(pad, R.id.itemLinearLayout2, "컨시드 아이템을 사용했습니다.");
		// The second use of the same slot is refused, which shows that the first use was stored
		// and not only displayed.
		use(pad, R.id.itemLinearLayout2, "이미 사용한 아이템입니다.");

		pad.findViewById(R.id.item_more).performClick();
		// Under Robolectric the click only records the intent, and OldHost.start is what actually
		// runs the manual screen.
		Intent manual = shadowOf(pad).getNextStartedActivity();
		ItemPadDialog dialog = OldHost.start(ItemPadDialog.class, manual);
		ListView items = (ListView) dialog.findViewById(R.id.item_list);
		assertTrue(StandIn.waitFor(() -> items.getAdapter() != null, 10000));
		assertEquals(5, items.getAdapter().getCount());
	}

	@Test
	public void tapOnASlotBeyondTheLoadedItemsOpensNothing() throws Exception {
		// the live round with only its first two items
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
		JSONArray rounds = data.getJSONArray("liveRounds");
		JSONArray items = rounds.getJSONObject(0).getJSONArray("items");
		// Removing index 3 before index 2 keeps both indices valid. With four items a, b, c, d the
		// list becomes a, b, c and then a, b, while the other order would leave a, b, d.
		items.remove(3);
		items.remove(2);
		// Only liveRounds is sent back, so the pad loads the trimmed round.
		StandIn.set(new JSONObject().put("liveRounds", rounds).toString());
		ItemPadActivity pad = OldHost.start(ItemPadActivity.class, new Intent().putExtra("itempadRoundId", "70101"));
		View root = pad.getWindow().getDecorView();
		assertTrue(StandIn.waitFor(() -> "멀리건".equals(text(root, R.id.itemtext1)), 10000));
		// With two items loaded, the third slot has nothing behind it.
		pad.findViewById(R.id.itemLinearLayout3).performClick();
		// A null latest dialog proves nothing opened, because no dialog was shown earlier in this
		// test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void roundWithoutItemsShowsTheEmptyPad() {
		ItemPadActivity pad = OldHost.start(ItemPadActivity.class, new Intent().putExtra("itempadRoundId", "70001"));
		// Round 70001 has no items, so the empty layout must appear and the pad layout stay gone.
		assertTrue(StandIn.waitFor(() -> pad.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.GONE, pad.findViewById(R.id.item_pad_layout).getVisibility());
	}
}
