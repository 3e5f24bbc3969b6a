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
		View body = shadowOf(widgets).getViewFor(widgetId);
		body.findViewById(R.id.widgetBtn).performClick();
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	/** The screen the newest notification opens, once one has been posted. */
	private Intent notificationOpens() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(StandIn.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 10000));
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		return shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
	}

	@Test
	public void widgetOpensSplashUntilSignedInThenTheQrScanner() {
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		int first = shadowOf(widgets).createWidget(WidgetActivity.class, R.layout.body_widget);
		int second = shadowOf(widgets).createWidget(Widget2Activity.class, R.layout.body_widget2);
		assertEquals(SplashActivity.class.getName(), widgetOpens(first));
		assertEquals(SplashActivity.class.getName(), widgetOpens(second));
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("widget", 1).commit();
		WidgetActivity.updateWidget(app, widgets, 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(QRCode.class.getName(), widgetOpens(first));
		assertEquals(QRCode.class.getName(), widgetOpens(second));
	}

	@Test
	public void gcmNoticeOpensTheNoticeItNames() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		GCMIntentService gcm = Robolectric.buildService(GCMIntentService.class).create().get();
		gcm.onMessage(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alarmType", "notice")
				.putExtra("keyId", "3").putExtra("title", "공지").putExtra("msg", "[공지] 5월 정기 점검 안내").putExtra("img", ""));
		Intent opens = notificationOpens();
		assertEquals(NoticeDetailActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("3", opens.getStringExtra("noticeNo"));
	}

	@Test
	public void gcmPushWithoutSignInOpensSplash() throws Exception {
		GCMIntentService gcm = Robolectric.buildService(GCMIntentService.class).create().get();
		gcm.onMessage(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alarmType", "notice")
				.putExtra("keyId", "3").putExtra("title", "공지").putExtra("msg", "[공지] 5월 정기 점검 안내").putExtra("img", ""));
		assertEquals(SplashActivity.class.getName(), notificationOpens().getComponent().getClassName());
	}

	@Test
	public void gcmSurveyPushesEachOpenTheirOwnSurvey() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		GCMIntentService gcm = Robolectric.buildService(GCMIntentService.class).create().get();
		gcm.onMessage(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alarmType", "survey")
				.putExtra("keyId", "11").putExtra("title", "설문").putExtra("msg", "[설문] 첫 설문").putExtra("img", ""));
		// A notification's id is the clock's milliseconds: the second one must not take the first one's place.
		Thread.sleep(5);
		gcm.onMessage(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alarmType", "survey")
				.putExtra("keyId", "12").putExtra("title", "설문").putExtra("msg", "[설문] 둘째 설문").putExtra("img", ""));
		assertEquals(Arrays.asList("11", "12"), surveysTheNotificationsOpen());
	}

	@Test
	public void gcmPushWithAPictureKeepsItsOwnTitleAndSurveyWhenAnotherPushArrivesDuringItsDownload() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		GCMIntentService gcm = Robolectric.buildService(GCMIntentService.class).create().get();
		gcm.onMessage(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alarmType", "survey")
				.putExtra("keyId", "11").putExtra("title", "그림 설문").putExtra("msg", "[설문] 첫 설문")
				.putExtra("img", StandIn.BASE + "/media/survey11.png"));
		// The picture's notification is posted on the main looper, which runs only after the second push.
		Thread.sleep(5);
		gcm.onMessage(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alarmType", "survey")
				.putExtra("keyId", "12").putExtra("title", "글 설문").putExtra("msg", "[설문] 둘째 설문").putExtra("img", ""));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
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
		gcm.onMessage(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alarmType", "survey")
				.putExtra("keyId", "11").putExtra("title", "그림 설문").putExtra("msg", "[설문] 첫 설문")
				.putExtra("img", StandIn.BASE + "/no/such/picture.png"));
		assertEquals("11", notificationOpens().getStringExtra("surveyNo"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("그림 설문", String.valueOf(shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
	}

	@Test
	public void baiduMainPushOpensHome() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		String custom = new JSONObject().put("img", "").put("alarmType", "main").put("challengemode", "").put("keyId", "0").toString();
		new MyPushMessageReceiver().onMessage(app, new JSONObject().put("title", "T-upVision")
				.put("description", "[이벤트] 새 소식").put("custom_content", custom).toString(), "");
		Intent opens = notificationOpens();
		assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void baiduSurveyPushesEachOpenTheirOwnSurvey() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		// Android makes a new receiver for each broadcast.
		String first = new JSONObject().put("img", "").put("alarmType", "survey").put("challengemode", "").put("keyId", "11").toString();
		new MyPushMessageReceiver().onMessage(app, new JSONObject().put("title", "설문")
				.put("description", "[설문] 첫 설문").put("custom_content", first).toString(), "");
		// A notification's id is the clock's milliseconds: the second one must not take the first one's place.
		Thread.sleep(5);
		String second = new JSONObject().put("img", "").put("alarmType", "survey").put("challengemode", "").put("keyId", "12").toString();
		new MyPushMessageReceiver().onMessage(app, new JSONObject().put("title", "설문")
				.put("description", "[설문] 둘째 설문").put("custom_content", second).toString(), "");
		assertEquals(Arrays.asList("11", "12"), surveysTheNotificationsOpen());
	}

	@Test
	public void baiduFriendRoundEndPushShowsWhenTheLookupFindsNothing() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		String custom = new JSONObject().put("img", "").put("alarmType", "round_fr_e").put("challengemode", "").put("keyId", "9001").toString();
		new MyPushMessageReceiver().onMessage(app, new JSONObject().put("title", "T-upVision")
				.put("description", "[친구] 라운드 종료").put("custom_content", custom).toString(), "");
		assertEquals(ScoreCardActivity.class.getName(), notificationOpens().getComponent().getClassName());
	}

	@Test
	public void baiduPushWhosePictureCannotBeHadStillShowsItsTitle() throws Exception {
		OldHost.signIn("golfer1", "pass1234");
		String custom = new JSONObject().put("img", StandIn.BASE + "/no/such/picture.png").put("alarmType", "main").put("challengemode", "").put("keyId", "0").toString();
		new MyPushMessageReceiver().onMessage(app, new JSONObject().put("title", "T-upVision")
				.put("description", "[이벤트] 새 소식").put("custom_content", custom).toString(), "");
		assertEquals(HomeActivity.class.getName(), notificationOpens().getComponent().getClassName());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("T-upVision", String.valueOf(shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
	}

	/** The survey that each shown notification opens, in order of survey number. */
	private List<String> surveysTheNotificationsOpen() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<String> opens = new ArrayList<>();
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			opens.add(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("surveyNo"));
		}
		Collections.sort(opens);
		return opens;
	}
}
