/*
 * Checks which activity the older home-screen widgets and push notifications lead to. Widgets are
 * made through the shadow AppWidgetManager, and widgetOpens clicks their widgetBtn and reads the
 * activity the application started. Pushes are handed straight to GCMIntentService.onMessage, or
 * to a new MyPushMessageReceiver through baiduPush. notificationOpens waits for a posted
 * notification and returns the Intent saved in its content PendingIntent, and the tests compare
 * that Intent's component and its noticeNo or surveyNo extra. Without OldHost.signIn, a push leads
 * to SplashActivity instead.
 */
package com.evronor.tupVisionCh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evronor.tupVision.StandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The older widgets (their button and the logout action) and push messages (GCM, Baidu) open the screens their code names. */
@RunWith(RobolectricTestRunner.class)
public class OldWidgetPushTest {
	private ApplicationActivity app;

	@Before
	public void setUp() {
		app = OldHost.reset();
	}

	private String widgetOpens(int widgetId) {
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		// Takes the view currently shown for that widget id, so after updateWidget it picks up the
		// rebuilt view.
		View body = shadowOf(widgets).getViewFor(widgetId);
		body.findViewById(R.id.widgetBtn).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only its own
		// click's result.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	/** The screen the newest notification opens, once one has been posted. */
	private Intent notificationOpens() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification can be posted after onMessage returns, so the list is polled until it is
		// non-empty. The last entry is then taken as the newest.
		assertTrue(StandIn.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 10000));
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		// The shadow of the PendingIntent keeps the Intent it was made from, which names the
		// target screen and carries its extras.
		return shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
	}

	/** A GCM message as the push service hands it to GCMIntentService. */
	private static Intent gcmPush(String alarmType, String keyId, String title, String msg, String img) {
		// Packs the five values as extras on an intent with the c2dm RECEIVE action.
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alarmType", alarmType)
				.putExtra("keyId", keyId).putExtra("title", title).putExtra("msg", msg).putExtra("img", img);
	}

	/** Hands a Baidu push to a new receiver, as Android makes one for each broadcast. */
	private void baiduPush(String alarmType, String keyId, String title, String description, String img) throws Exception {
		// Only title and description sit at the top level of the message. img, alarmType, an empty
		// challengemode and keyId travel as a JSON string inside custom_content, so that part is
		// encoded twice.
		String custom = new JSONObject().put("img", img).put("alarmType", alarmType).put("challengemode", "").put("keyId", keyId).toString();
		new MyPushMessageReceiver().onMessage(app, new JSONObject().put("title", title)
				.put("description", description).put("custom_content", custom).toString(), "");
	}

	/** The title of the first notification posted. */
	private String firstNotificationTitle() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// String.valueOf turns a missing title into "null" instead of throwing, so a wrong case
		// fails the comparison rather than crashing.
		return String.valueOf(shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE));
	}

	@Test
	public void widgetOpensSplashUntilSignedInThenTheQrScanner() {
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		// Two widgets are made from different provider classes and layouts, and both must lead to
		// the same screens.
		int first = shadowOf(widgets).createWidget(WidgetActivity.class, R.layout.body_widget);
		int second = shadowOf(widgets).createWidget(Widget2Activity.class, R.layout.body_widget2);
		assertEquals(SplashActivity.class.getName(), widgetOpens(first));
		assertEquals(SplashActivity.class.getName(), widgetOpens(second));
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("widget", 1).commit();
		// With "widget" set to 1, the update rebuilds the views. Once the main looper has run it,
		// both ids lead to QRCode instead of SplashActivity.
		WidgetActivity.updateWidget(app, widgets, 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(QRCode.class.getName(), widgetOpens(first));
		assertEquals(QRCode.class.getName(), widgetOpens(second));
	}

	@Test
	public void gcmNoticeOpensTheNoticeItNames() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		// The service is created through Robolectric, then given a message directly instead of a
		// real delivery.
		GCMIntentService gcm = Robolectric.buildService(GCMIntentService.class).create().get();
		gcm.onMessage(app, gcmPush("notice", "3", "공지", "[공지] 5월 정기 점검 안내", ""));
		Intent opens = notificationOpens();
		assertEquals(NoticeDetailActivity.class.getName(), opens.getComponent().getClassName());
		// The push's keyId 3 arrives as the noticeNo extra.
		assertEquals("3", opens.getStringExtra("noticeNo"));
	}

	@Test
	public void gcmPushWithoutSignInOpensSplash() throws Exception {
		GCMIntentService gcm = Robolectric.buildService(GCMIntentService.class).create().get();
		gcm.onMessage(app, gcmPush("notice", "3", "공지", "[공지] 5월 정기 점검 안내", ""));
		assertEquals(SplashActivity.class.getName(), notificationOpens().getComponent().getClassName());
	}

	@Test
	public void gcmSurveyPushesEachOpenTheirOwnSurvey() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		GCMIntentService gcm = Robolectric.buildService(GCMIntentService.class).create().get();
		gcm.onMessage(app, gcmPush("survey", "11", "설문", "[설문] 첫 설문", ""));
		// A notification's id is the clock's milliseconds: the second one must not take the first one's place.
		Thread.sleep(5);
		gcm.onMessage(app, gcmPush("survey", "12", "설문", "[설문] 둘째 설문", ""));
		// The helper sorts its results, so this check holds in any listing order. Two entries show
		// that neither notification replaced the other.
		assertEquals(Arrays.asList("11", "12"), surveysTheNotificationsOpen());
	}

	@Test
	public void gcmPushWithAPictureKeepsItsOwnTitleAndSurveyWhenAnotherPushArrivesDuringItsDownload() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		GCMIntentService gcm = Robolectric.buildService(GCMIntentService.class).create().get();
		gcm.onMessage(app, gcmPush("survey", "11", "그림 설문", "[설문] 첫 설문", StandIn.BASE + "/media/survey11.png"));
		// The picture's notification is posted on the main looper, which runs only after the second push.
		Thread.sleep(5);
		gcm.onMessage(app, gcmPush("survey", "12", "글 설문", "[설문] 둘째 설문", ""));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both must be posted. Each notification is matched by its own title rather than by
		// position, so the pictured push keeps survey 11 even though survey 12 arrived during its
		// download.
		assertTrue(StandIn.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2, 10000));
		Map<String, String> opens = new HashMap<>();
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			opens.put(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)),
					shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("surveyNo"));
		}
		assertEquals("11", opens.get("그림 설문"));
		assertEquals("12", opens.get("글 설문"));
	}

	@Test
	public void gcmPushWhosePictureCannotBeHadStillShowsItsTitle() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		GCMIntentService gcm = Robolectric.buildService(GCMIntentService.class).create().get();
		// Nothing exists at the picture address, yet the notification still opens survey 11 and
		// keeps its title.
		gcm.onMessage(app, gcmPush("survey", "11", "그림 설문", "[설문] 첫 설문", StandIn.BASE + "/no/such/picture.png"));
		assertEquals("11", notificationOpens().getStringExtra("surveyNo"));
		assertEquals("그림 설문", firstNotificationTitle());
	}

	@Test
	public void baiduMainPushOpensHome() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		// alarmType "main" leads to HomeActivity.
		baiduPush("main", "0", "T-upVision", "[이벤트] 새 소식", "");
		Intent opens = notificationOpens();
		assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void baiduSurveyPushesEachOpenTheirOwnSurvey() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		baiduPush("survey", "11", "설문", "[설문] 첫 설문", "");
		// A notification's id is the clock's milliseconds: the second one must not take the first one's place.
		Thread.sleep(5);
		baiduPush("survey", "12", "설문", "[설문] 둘째 설문", "");
		assertEquals(Arrays.asList("11", "12"), surveysTheNotificationsOpen());
	}

	@Test
	public void baiduFriendRoundEndPushShowsWhenTheLookupFindsNothing() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		// 9001 is a round the lookup does not find, and the notification still opens
		// ScoreCardActivity.
		baiduPush("round_fr_e", "9001", "T-upVision", "[친구] 라운드 종료", "");
		assertEquals(ScoreCardActivity.class.getName(), notificationOpens().getComponent().getClassName());
	}

	@Test
	public void baiduPushWhosePictureCannotBeHadStillShowsItsTitle() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		baiduPush("main", "0", "T-upVision", "[이벤트] 새 소식", StandIn.BASE + "/no/such/picture.png");
		assertEquals(HomeActivity.class.getName(), notificationOpens().getComponent().getClassName());
		assertEquals("T-upVision", firstNotificationTitle());
	}

	/** The survey that each shown notification opens, in order of survey number. */
	private List<String> surveysTheNotificationsOpen() {
		// surveyNo values are strings and sort as text: "11" comes before "12", but a "9" would
		// sort after both.
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<String> opens = new ArrayList<>();
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			opens.add(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("surveyNo"));
		}
		Collections.sort(opens);
		return opens;
	}
}
