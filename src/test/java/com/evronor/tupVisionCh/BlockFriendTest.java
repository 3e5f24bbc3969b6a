/*
 * Robolectric tests that drive the older friend-setup screens against StandIn and then check the
 * relations StandIn holds for account 1001. Each test starts from OldHost.reset and a sign-in as
 * golfer1. One test unblocks the only blocked friend and checks that the Block relation list comes
 * back empty. The other feeds two phone numbers through the Contacts provider, marks one in the
 * pref_cut_phone preferences, and checks the Friend and Block lists after a sync. The friends
 * helper turns a tv_friend_list answer into a space-joined id string so each result compares in
 * one assertion.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Blocked friends of the older setup (unblock) and friends found in the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class BlockFriendTest {
	/**
	 * Application returned by OldHost.reset; the sync test grants permissions on it and writes its
	 * preferences through it.
	 */
	private ApplicationActivity app;

	/** The host's address book: one phone number a row. */
	public static class Contacts extends ContentProvider {
		/**
		 * Static so a test can set the rows before Robolectric creates the provider; with the
		 * empty default, query returns a cursor with no rows, so a test that needs numbers must
		 * set them itself.
		 */
		static String[] numbers = {};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the NUMBER column is offered, whatever projection, selection or order the
			// caller passes; each entry of numbers becomes one row, in array order.
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
			for (String number : numbers) {
				cursor.addRow(new Object[] { number });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		// The loading dialog is kept in a static field; one left by an earlier test belongs to a gone screen.
		LoadingDialog.m_loadingDialog = null;
		app = OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	/**
	 * Asks StandIn for account 1001's relations of the given type ("Friend" or "Block") and joins
	 * their accountIds with single spaces in answer order, so rows 1004 then 1003 give "1004
	 * 1003". Any resultMessage other than "Success" yields "", so an empty list and a refused
	 * query compare the same.
	 */
	private static String friends(String relation) throws Exception {
		JSONObject answer = new JSONObject(StandIn.post("/v3", "mode=tv_friend_list&accountid=1001&relationtype=" + relation));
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

	@Test
	public void blockedFriendIsListedAndUnblocked() throws Exception {
		SetupBlockFriendActivity screen = Robolectric.buildActivity(SetupBlockFriendActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.block_list);
		// The list fills from a background load, so the test polls up to 10 s for its single row
		// before building that row's view.
		assertTrue(StandIn.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("잠꾸러기", ((TextView) row.findViewById(R.id.friend_nickNm)).getText().toString());
		row.findViewById(R.id.unblock).performClick();
		// block_non_text only becomes visible once the screen has emptied its list, which marks
		// the unblock as done before StandIn is queried.
		assertTrue(StandIn.waitFor(() -> screen.findViewById(R.id.block_non_text).getVisibility() == View.VISIBLE, 10000));
		assertEquals("", friends("Block"));
	}

	@Test
	public void syncAddsTheAccountsOfTheContactsExceptCutOnes() throws Exception {
		// Without READ_CONTACTS the sync could not query the Contacts provider registered below.
		shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
		// One number is written with dashes only, the other with a country prefix and spaces, so
		// both spellings pass through the sync.
		Contacts.numbers = new String[] { "010-9876-5432", "+82 10-5555-6666" };
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// commit writes synchronously, so the entry is in place before the screen is built and the
		// sync reads it.
		app.getSharedPreferences("pref_cut_phone", Context.MODE_PRIVATE).edit().putString("01055556666", "Cut").commit();
		SetupFriendManagedActivity screen = Robolectric.buildActivity(SetupFriendManagedActivity.class).setup().get();
		screen.findViewById(R.id.friend_synchronizing_btn).performClick();
		// The sync is over once "pref" holds a non-empty friend_synchronizing_time, so the test
		// polls for that value instead of for a list count.
		assertTrue(StandIn.waitFor(() -> !app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("friend_synchronizing_time", "").isEmpty(), 10000));
		assertEquals("1004 1003", friends("Friend"));
		assertEquals("1002", friends("Block"));
	}
}
