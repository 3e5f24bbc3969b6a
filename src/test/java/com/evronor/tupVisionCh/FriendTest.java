/*
 * Robolectric tests of the older friends screen against StandIn, signed in as golfer1 (account
 * 1001). open() starts FriendManagedActivity on the friend tab and waits until its three lists
 * hold 2 ranks, 1 friend and 1 recommendation before any test acts. Tests then search, add or cut
 * a friend and check both the lists and account 1001's Friend relations read back through
 * friends(). The last test recreates the activity and expects all three lists to load again.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.evronor.tupVision.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The older friends screen: ranks, friends and recommendations, search, add, cut. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {

	@Before
	public void setUp() {
		// The loading dialog is kept in a static field; one left by an earlier test belongs to a gone screen.
		LoadingDialog.m_loadingDialog = null;
		OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	/**
	 * Null checks first, since the view or its adapter can be null before a load ends; false keeps
	 * waitFor polling.
	 */
	private static boolean rows(ListView list, int count) {
		return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
	}

	/**
	 * Returns account 1001's Friend relations as accountIds joined by single spaces in answer
	 * order, or "" when resultMessage is not "Success".
	 */
	private static String friends() throws Exception {
		JSONObject answer = new JSONObject(StandIn.post("/v3", "mode=tv_friend_list&accountid=1001&relationtype=Friend"));
		if (!answer.getString("resultMessage").equals("Success")) {
			return "";
		}
		JSONArray rows = answer.getJSONArray("resultData");
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < rows.length(); i++) {
			ids.append(rows.getJSONObject(i).getString("accountId")).append(' ');
		}
		return ids.toString().trim();
	}

	/**
	 * Waits up to 10 s for all three counts to match the default data, so each test starts from a
	 * loaded screen.
	 */
	private static FriendManagedActivity open() {
		Intent intent = new Intent().putExtra("notice_intent_flag", "").putExtra("friend_tab_select", "friend");
		FriendManagedActivity screen = OldHost.start(FriendManagedActivity.class, intent);
		assertTrue(StandIn.waitFor(() -> rows(screen.findViewById(R.id.friend_rank_listview), 2)
				&& rows(screen.findViewById(R.id.friend_list_listview), 1)
				&& rows(screen.findViewById(R.id.friend_recommend_listview), 1), 10000));
		return screen;
	}

	/** The search field of the page that holds the list. */
	private static EditText search(FriendManagedActivity screen, int list) {
		// Each list sits in a page with its own search_edit; looking inside the list's parent
		// finds that page's field rather than the first search_edit in the activity.
		return ((View) screen.findViewById(list).getParent()).findViewById(R.id.search_edit);
	}

	@Test
	public void friendFoundBySearchIsAddedAndRanked() throws Exception {
		FriendManagedActivity screen = open();
		ListView ranks = screen.findViewById(R.id.friend_rank_listview);
		// The ranking is read from StandIn directly to get the nickname the first row should show.
		JSONArray ranking = new JSONObject(StandIn.post("/v3", "mode=tv_friend_rank&accountid=1001&ranktype=Thandi")).getJSONArray("resultData");
		assertEquals(ranking.getJSONObject(0).getString("nickNm"), CourseTest.text(ranks.getAdapter().getView(0, null, ranks), R.id.friend_nickNm));
		// The plus sign is stripped, so the score compares as 7.0 whether or not the screen shows
		// a sign.
		assertEquals("7.0", ((android.widget.TextView) screen.findViewById(R.id.my_score_value)).getText().toString().replace("+", ""));
		EditText field = search(screen, R.id.friend_recommend_listview);
		field.setText("카카오");
		// The search runs on the done action, not on typing.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		ListView found = screen.findViewById(R.id.friend_recommend_listview);
		assertTrue(StandIn.waitFor(() -> rows(found, 1), 10000));
		View row = found.getAdapter().getView(0, null, found);
		assertEquals("카카오버디", CourseTest.text(row, R.id.friend_nickNm));
		row.findViewById(R.id.add).performClick();
		// Adding the found account grows the friend list from 1 to 2 and the ranks from 2 to 3.
		assertTrue(StandIn.waitFor(() -> rows(screen.findViewById(R.id.friend_list_listview), 2)
				&& rows(ranks, 3), 10000));
		// The new friend 1004 comes back ahead of 1003.
		assertEquals("1004 1003", friends());
	}

	@Test
	public void searchWithoutAMatchShowsItsMessage() {
		FriendManagedActivity screen = open();
		EditText field = search(screen, R.id.friend_list_listview);
		field.setText("없는사람");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(StandIn.waitFor(() -> screen.findViewById(R.id.friend_non_list_text).getVisibility() == View.VISIBLE, 10000));
		// With no match the list is hidden and friend_non_list_text is shown in its place.
		assertEquals(View.GONE, screen.findViewById(R.id.friend_list_listview).getVisibility());
	}

	@Test
	public void friendCutFromTheListIsGone() throws Exception {
		FriendManagedActivity screen = open();
		ListView list = screen.findViewById(R.id.friend_list_listview);
		list.getAdapter().getView(0, null, list).findViewById(R.id.friend_change_btn).performClick();
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// The first option of the change dialog cuts the friend.
		choice.getListView().performItemClick(null, 0, 0);
		assertTrue(StandIn.waitFor(() -> screen.findViewById(R.id.friend_non_list_text).getVisibility() == View.VISIBLE, 10000));
		assertEquals("", friends());
		// The cut is also recorded in pref_cut_phone with the value "Cut", keyed by the friend's
		// number; the sync in BlockFriendTest reads the same store.
		assertEquals("Cut", screen.getSharedPreferences("pref_cut_phone", Context.MODE_PRIVATE).getString("01022223333", ""));
	}

	@Test
	public void turnedScreenShowsTheListsAgain() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendManagedActivity.class)
				.putExtra("notice_intent_flag", "").putExtra("friend_tab_select", "friend");
		ActivityController<FriendManagedActivity> controller = Robolectric.buildActivity(FriendManagedActivity.class, intent).setup();
		FriendManagedActivity first = controller.get();
		assertTrue(StandIn.waitFor(() -> rows(first.findViewById(R.id.friend_list_listview), 1), 10000));
		// recreate destroys the activity and builds a new one, as a turn of the screen does, so
		// the new instance's views are the ones polled.
		FriendManagedActivity screen = controller.recreate().get();
		assertTrue(StandIn.waitFor(() -> rows(screen.findViewById(R.id.friend_rank_listview), 2)
				&& rows(screen.findViewById(R.id.friend_list_listview), 1)
				&& rows(screen.findViewById(R.id.friend_recommend_listview), 1), 10000));
	}
}
