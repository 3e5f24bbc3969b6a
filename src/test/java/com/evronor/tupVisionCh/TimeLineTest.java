/*
 * Checks the timeline screen, whose alarms fill a pull-to-refresh list. The helpers reach through
 * the HeaderViewListAdapter to the screen's own adapter, so counts and positions skip the added
 * header and footer rows. Read flags and friend relations are checked on the server with
 * alarm(type). The last test swaps in edited alarm data with StandIn.set before the screen opens.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older timeline: the account's alarms, one opened and marked read, a friend request answered. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineTest {

	@Before
	public void setUp() {
		// The loading dialog is kept in a static field; one left by an earlier test belongs to a gone screen.
		LoadingDialog.m_loadingDialog = null;
		OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	private static JSONObject alarm(String type) throws Exception {
		// Lists account 1001's alarms and returns the first with the given alarmType; null when
		// none matches, and the callers' getString then throws.
		JSONArray alarms = new JSONObject(StandIn.post("/v3", "mode=tv_alarm_list&accountid=1001")).getJSONArray("resultData");
		for (int i = 0; i < alarms.length(); i++) {
			if (alarms.getJSONObject(i).getString("alarmType").equals(type)) {
				return alarms.getJSONObject(i);
			}
		}
		return null;
	}

	/** The alarms' adapter, inside the one that adds the pull-to-refresh list's header and footer. */
	private static ListAdapter alarms(TimeLineActivity timeline) {
		// getRefreshableView gives the ListView inside the pull-to-refresh wrapper.
		ListView list = ((PullToRefreshListView) timeline.findViewById(R.id.timeline_list)).getRefreshableView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static TimeLineActivity open() {
		TimeLineActivity timeline = Robolectric.buildActivity(TimeLineActivity.class).setup().get();
		// Three alarms are expected; the rows below rely on notice at 0 and the friend request at
		// 1.
		assertTrue(StandIn.waitFor(() -> alarms(timeline).getCount() == 3, 10000));
		return timeline;
	}

	private static View row(TimeLineActivity timeline, int position) {
		ListView list = ((PullToRefreshListView) timeline.findViewById(R.id.timeline_list)).getRefreshableView();
		// Built from the wrapped adapter, so position 0 is the first alarm, not the header.
		return alarms(timeline).getView(position, null, list);
	}

	@Test
	public void noticeAlarmOpensTheNoticeAndIsMarkedRead() throws Exception {
		TimeLineActivity timeline = open();
		assertEquals("0", alarm("notice").getString("readFlag"));
		row(timeline, 0).findViewById(R.id.textcard_layout).performClick();
		// peek leaves the intent in place for the getNextStartedActivity call that follows.
		assertTrue(StandIn.waitFor(() -> shadowOf(timeline).peekNextStartedActivity() != null, 10000));
		Intent next = shadowOf(timeline).getNextStartedActivity();
		assertEquals(NoticeDetailActivity.class.getName(), next.getComponent().getClassName());
		// noticeNo "3" is the notice this alarm points to; opening it also sets readFlag from "0"
		// to "1".
		assertEquals("3", next.getStringExtra("noticeNo"));
		assertEquals("1", alarm("notice").getString("readFlag"));
	}

	@Test
	public void friendRequestAlarmAddsTheFriend() throws Exception {
		TimeLineActivity timeline = open();
		assertEquals("0", alarm("friend_addme").getString("relation"));
		// The add button of the friend-request row should change relation from "0" to "1" on the
		// server.
		row(timeline, 1).findViewById(R.id.textcard_friend_add).performClick();
		assertTrue(StandIn.waitFor(() -> {
			try {
				return "1".equals(alarm("friend_addme").getString("relation"));
			} catch (Exception e) {
				return false;
			}
		}, 10000));
	}

	@Test
	public void messageEndingInTheHighlightedNameIsShown() throws Exception {
		// stubs/data.json is read relative to the working directory; only the first alarm's
		// message is changed.
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
		JSONArray alarms = data.getJSONArray("alarms");
		alarms.getJSONObject(0).put("message", "5월 정기 점검 [공지]");
		StandIn.set(new JSONObject().put("alarms", alarms).toString());
		TimeLineActivity timeline = open();
		// The brackets around the name at the end are dropped: "5월 정기 점검 [공지]" shows as "5월 정기 점검
		// 공지".
		assertEquals("5월 정기 점검 공지", ((TextView) row(timeline, 0).findViewById(R.id.textcard_title_text)).getText().toString());
	}
}
