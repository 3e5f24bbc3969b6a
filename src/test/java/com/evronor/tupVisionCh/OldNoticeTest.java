/*
 * Checks the older notice list, a notice's page and the event web page in Robolectric, with
 * golfer1 signed in on a freshly reset host before each test. Tests start an activity and wait
 * until its data has loaded. They then either follow the screen it opens or call its WebView's
 * client by hand, and check the text shown, the URL loaded, the next started intent and the saved
 * preferences.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older notices (list and a notice's page) and the event page. */
@RunWith(RobolectricTestRunner.class)
public class OldNoticeTest {

	@Before
	public void setUp() {
		// The loading dialog is kept in a static field; one left by an earlier test belongs to a gone screen.
		LoadingDialog.m_loadingDialog = null;
		OldHost.reset();
		OldHost.signIn("golfer1", "pass1234");
	}

	@Test
	public void noticeChosenFromTheListOpensItsPage() {
		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		ListView list = notices.findViewById(R.id.notice_list);
		assertTrue(StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10000));
		assertEquals("[공지] 5월 정기 점검 안내", CourseTest.text(list.getAdapter().getView(0, null, list), R.id.notice_title));
		// Clicking row 0, whose title was just checked, must open that notice's page; the page
		// title joins the notice title and its date with two spaces.
		list.performItemClick(null, 0, 0);
		Activity detail = StandIn.follow(notices, NoticeDetailActivity.class, 5000);
		assertEquals("[공지] 5월 정기 점검 안내  2024-05-13", ((TextView) detail.findViewById(R.id.notice_detail_title)).getText().toString());
		WebView page = detail.findViewById(R.id.notice_detail_web);
		assertEquals(StandIn.BASE + "/web/notice?no=3", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void eventPageLinkToACompetitionTabOpensIt() {
		String url = StandIn.BASE + "/web/event/1";
		EventWebActivity event = OldHost.start(EventWebActivity.class, new Intent().putExtra("web_url", url).putExtra("notice_intent_flag", "event"));
		WebView page = event.findViewById(R.id.event_web);
		WebViewClient client = shadowOf(page).getWebViewClient();
		// A link outside the event page is taken away from the WebView: the client returns true
		// and hands the URL to another app through ACTION_VIEW.
		assertTrue(client.shouldOverrideUrlLoading(page, "http://example.com/elsewhere"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(event).getNextStartedActivity().getAction());
		// A finished URL whose fragment names a competition tab opens the challenge screen, keeps
		// the fragment text as challengeTabFlag for it, and closes the event page.
		client.onPageFinished(page, url + "#C_MASTERS");
		assertEquals(ChallengeActivity.class.getName(), shadowOf(event).getNextStartedActivity().getComponent().getClassName());
		assertEquals("C_MASTERS", event.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("challengeTabFlag", ""));
		assertTrue(event.isFinishing());
	}
}
