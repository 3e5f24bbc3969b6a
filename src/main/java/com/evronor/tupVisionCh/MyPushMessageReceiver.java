/*
 * Turns messages from the Baidu push service into Android notifications whose tap opens a screen
 * chosen by the message's alarmType. onMessage parses the JSON payload into fields, checks the
 * per-category switches in preferences, and reaches pushTask through showMessage. pushTask either
 * builds the target Intent itself or starts TimeLineTask, whose TimeLineClick asks the server for
 * details that intentSetting turns into Intent extras; pushes with an image are posted by
 * bitmapTask. Every step reads and writes the same instance fields, so onMessage must run first on
 * an instance, since it sets context, pref and the parsed message that the later steps read.
 */
package com.evronor.tupVisionCh;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.BaiduUtils;
import com.evronor.httphelper.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
	/** TAG to Log */
	public static final String			TAG					= MyPushMessageReceiver.class
																	.getSimpleName();
	/**
	 * Cast from the application context in onBind, onMessage and pushTask. TimeLineClick calls its
	 * settingUrl and posts to its apiVersion3Url, and bitmapTask takes its context from it.
	 */
	private ApplicationActivity			App;
	/**
	 * Set only in onMessage. intentSetting builds its Intents with this field rather than with a
	 * parameter, so it relies on onMessage having run on this instance.
	 */
	private Context						context;
	/**
	 * The private "pref" preferences, opened in onBind and onMessage. This class reads accountId,
	 * nicknm, token and the push_*_flag switches from it, and onBind writes channelId into it.
	 */
	private SharedPreferences			pref;
	/**
	 * Used only by onBind, to store the channel id.
	 */
	private SharedPreferences.Editor	editor;
	/**
	 * The Intent that the next notification opens. pushTask or intentSetting sets it before
	 * posting. bitmapTask reads whatever it holds at the moment it posts, so it has to be set
	 * before a bitmapTask starts.
	 */
	private Intent						notifyIntent		= null;
	/**
	 * Fetched in pushTask and kept here because intentSetting and bitmapTask post through it
	 * later, so pushTask must have run before either of them.
	 */
	private NotificationManager			notificationManager;

	/**
	 * TimeLineClick fills these detail fields from the server's resultData, and intentSetting
	 * copies them into Intent extras. Each one keeps its last value until a lookup of a matching
	 * alarmType overwrites it; a failed lookup leaves them as they were.
	 */
	private String						intent_ccId			= "";
	private String						intent_outCourseId	= "";
	private String						intent_inCourseId	= "";
	/**
	 * Holds the friend account id that a round_fr_s or round_fr_e lookup returns. TimeLineTask's
	 * pre-execute hook clears it, and each TimeLineClick call adds at most one id, so after a
	 * lookup it holds zero or one entry.
	 */
	private ArrayList<String>			intent_userAccountId			= new ArrayList<String>();
	private String						intent_nickNm		= "";
	private String						intent_roundId		= "";
	private String						intent_charRoundId	= "";
	private String						intent_parCnt		= "";
	private String						intent_shotCnt		= "";
	private String						intent_foursomeRoundFlag	= "";
	private String						intent_itemRoundFlag		= "";
	private String						intent_openRoundFlag		= "";
	private String						intent_openProfileFlag		= "";
	private String						intent_relationMe			= "";
	private String						intent_relationUser			= "";
	private String						intent_openSwingmovieFlag	= "";
	private String						intent_openRoundListFlag	= "";
	private String						intent_nowRoundId			= "";	
	private String						intent_competitionId		= "";
	private String						intent_challenge_title		= "";
	/**
	 * Unlike most intent_ fields these start as null rather than empty. Until a lookup sets them,
	 * intentSetting passes null for the matching extras.
	 */
	private String						intent_challenge_startDate;
	private String						intent_challenge_endDate;
	private String						intent_challenge_finalFlag		= "";
	private String						intent_challenge_finalCompetitionId;
	private String						intent_challenge_finalStartDate;
	private String						intent_challenge_finalEndDate;
	private String						intent_noticeNo;	
	private String						intent_shopIdx;
	private String						intent_web_url;
	private String						intent_join_competitionId		= "";
	private String						intent_join_challenge_title		= "";

	/**
	 * Title, body and raw custom_content of the current push, filled in by onMessage. pushTitle
	 * and msg are read again when the notification is built, which may be after TimeLineTask or
	 * bitmapTask has finished.
	 */
	private String						pushTitle					= null;
	private String						msg					= null;
	private String						custom_content		= null;

	private ArrayList<String>			customContentArray				= new ArrayList<String>();
	/**
	 * alarmType and keyId come from custom_content and decide how the push is routed. image is the
	 * picture URL; onMessage normalizes it to an empty string when no picture is given.
	 */
	private String						alarmType			= "";
	private String						image				= "";
	private String						challengemode		= "";
	private String						keyId				= "";
	/**
	 * Copies of alarmType and keyId made in pushTask. TimeLineClick and intentSetting route on
	 * these copies, not on the originals.
	 */
	private String						click_alarmtype		= "";
	private String						click_keyid			= "";
	/**
	 * Index into intent_userAccountId that intentSetting uses for round_fr_ types. TimeLineTask
	 * resets it to 0, and TimeLineClick's loop leaves it at the list size minus one.
	 */
	private int postion = 0;
	/**
	 * Account id from preferences, refreshed in onBind and onMessage. pushTask treats an empty or
	 * "null" value as no account and then skips per-type routing.
	 */
	private String						accuntId			= "";
	
	/**
	 * The whole message object from the most recent parse in onMessage.
	 */
	private JSONObject customJson = null;

	/** 绑定请求结果的回调 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
	        String requestId) {

		// The bind callback; it only logs and stores the channel id.
		Log.i("log", "onBind : onBind");

		String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
		        + " channelId=" + channelId + " requestId=" + requestId;

		// Every bind callback stores the channel id the push service reports under channelId,
		// whether or not errorCode shows success. accountId is read here only so that it can be
		// logged.
		App = (ApplicationActivity) context.getApplicationContext();
		pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		accuntId = pref.getString("accountId", "");
		Log.i("log", "onBind pref accountId : " + pref.getString("accountId", ""));
		Log.i("log", "onBind accountId : " + accuntId);
		// commit writes synchronously, so the channel id is stored before the callback returns.
		editor = pref.edit();
		editor.putString("channelId", channelId);
		editor.commit();
		if (errorCode == 0) {
			// 绑定成功
			Log.i("log", "onBind errorCode: 왜 에러야");

		}

	}

	/**
	 * Handles a pass-through message. It parses title, description and custom_content and
	 * normalizes the title, body and image. It then decides from alarmType and the stored switches
	 * whether to call showMessage. A payload that fails to parse keeps whatever the fields held
	 * before.
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		// 透传消息
		Log.i("log", "message : " + message);

		// These fields are reset on every message because pushTask, TimeLineClick and
		// intentSetting read them later, not the method's parameters.
		App = (ApplicationActivity) context.getApplicationContext();
		pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		this.context = context;
		
		accuntId = pref.getString("accountId", "");

		// TextUtils.isEmpty is true for null or a zero-length string. In that case nothing is
		// parsed, and every parsed field keeps its earlier value.
		if (!TextUtils.isEmpty(message)) {
			try {
				// The expected shape is an object with title, description and custom_content,
				// where custom_content is itself a JSON string holding img, alarmType,
				// challengemode and keyId. getString throws on a missing key, and the catch then
				// leaves that field and all later ones unchanged. For example, a payload with no
				// img keeps the previous image, alarmType and keyId. A JSON null comes back as the
				// text "null", which the checks below treat as empty.
				customJson = new JSONObject(message);
				pushTitle = customJson.getString("title");
				msg = customJson.getString("description");
				custom_content = customJson.getString("custom_content");
				JSONObject contentDataObj = new JSONObject(custom_content);

				image = contentDataObj.getString("img");
				alarmType = contentDataObj.getString("alarmType");
				challengemode = contentDataObj.getString("challengemode");
				keyId = contentDataObj.getString("keyId");
				
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
		try {
			// An absent, empty or JSON-null title falls back to the app's fixed title.
			if (pushTitle == null || pushTitle.equals("") || pushTitle.equals("null")) {
				pushTitle = "T-upVision China";
			}
		} catch (Exception e) {
			e.printStackTrace();
			pushTitle = "T-upVision China";
		}
		try {
			// Only the first [ and the first ] are removed: "Score [72] today" becomes "Score 72
			// today". If either bracket is missing, or ] comes before [, substring throws. The
			// catch then leaves msg as it was, brackets included.
			if (msg == null || msg.equals("") || msg.equals("null")) {
				msg = "";
			} else {
				// 去掉消息中的 [ ] 括号
				String str1 = msg.substring(0, msg.indexOf("["));
				String str2 = msg.substring(msg.indexOf("[") + 1, msg.indexOf("]"));
				String str3 = msg.substring(msg.indexOf("]") + 1, msg.length());
				msg = str1 + str2 + str3;

				Log.i("log", "msg 내용 : " + msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Making a missing picture "" lets the later checks handle absent and JSON-null images
			// the same way. Any other value is used as a download URL.
			if (image == null || image.equals("") || image.equals("null")) {
				image = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			image = "";
		}

		// The list holds 25 known alarmTypes. Each one belongs to exactly one of the five switch
		// groups below, so a known type leads to at most one showMessage call. Any other type,
		// including the empty default left by a failed parse, goes to showMessage with no switch
		// check.
		try {
			if (alarmType.equals("notice") || alarmType.equals("round_e") 
					|| alarmType.equals("HDHOLE") || alarmType.equals("itemround1_e") || alarmType.equals("itemround2_e") || alarmType.equals("itemround3_e") || alarmType.equals("itemround4_e") || alarmType.equals("itemround5_e") 
					|| alarmType.equals("course") || alarmType.equals("main") || alarmType.equals("challenge") || alarmType.equals("challenge_s") || alarmType.equals("challenge_e") || alarmType.equals("friend_add") || alarmType.equals("friend_addme") || alarmType.equals("round_fr_s") || alarmType.equals("round_fr_e") || alarmType.equals("shop")
					|| alarmType.equals("score_best") || alarmType.equals("itemround_s_remote") || alarmType.equals("survey") ||alarmType.equals("holeinone_fr") || alarmType.equals("holeinone")|| alarmType.equals("challenge_branch_s")|| alarmType.equals("challenge_branch_e")) {

				// 按推送类别检查用户的推送设置
				if((alarmType.equals("main")) || (alarmType.equals("challenge")) ||  (alarmType.equals("notice")) ||  (alarmType.equals("shop")) ||  (alarmType.equals("course")) || (alarmType.equals("survey")))
				{
					// Each switch defaults to 1 when nothing is stored, so a category is shown
					// until some other value is stored. This switch covers main, challenge,
					// notice, shop, course and survey.
					if (pref.getInt("push_notice_flag", 1) == 1) {

						showMessage(context);
					}
				}
				
				if((alarmType.equals("challenge_s") || alarmType.equals("challenge_e")))
				{
					
					// push_challenge_flag gates only challenge_s and challenge_e.
					if (pref.getInt("push_challenge_flag", 1) == 1) {

						showMessage(context);
					}
				}

				if((alarmType.equals("challenge_branch_s") || alarmType.equals("challenge_branch_e")))
				{
					
					// push_challenge_branch_flag gates only challenge_branch_s and
					// challenge_branch_e.
					if (pref.getInt("push_challenge_branch_flag", 1) == 1) {

						showMessage(context);
					}
				}
				
				
				// push_friend_flag gates friend_add, friend_addme, round_fr_s, round_fr_e and
				// holeinone_fr.
				if ((alarmType.equals("friend_add")) || alarmType.equals("friend_addme") || alarmType.equals("round_fr_s") || alarmType.equals("round_fr_e") || (alarmType.equals("holeinone_fr"))) {
					if (pref.getInt("push_friend_flag", 1) == 1) {

						showMessage(context);
					}
				}
				
				if ((alarmType.equals("round_e")) || (alarmType.equals("score_best")) ||  (alarmType.equals("HDHOLE")) || (alarmType.equals("holeinone")) || (alarmType.equals("itemround_s_remote")) || (alarmType.equals("itemround1_e")) || (alarmType.equals("itemround2_e")) || (alarmType.equals("itemround3_e")) || (alarmType.equals("itemround4_e")) || (alarmType.equals("itemround5_e")) ) {
					// push_round_flag gates the remaining ten types: round_e, score_best, HDHOLE,
					// holeinone, itemround_s_remote, and itemround1_e through itemround5_e.
					if (pref.getInt("push_round_flag", 1) == 1) {

						showMessage(context);
					}
				}
			} else {
				showMessage(context);
			}
		} catch (Exception e) {
			// An exception from the routing or from pushTask is only logged, and no further step
			// runs for this message.
			e.printStackTrace();
		}

	}

	/**
	 * Tap callback for notifications that the push service shows by itself; it only logs.
	 * Notifications built in this class open their own PendingIntent instead.
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		// 通知点击回调
		Log.i("log", "onNotificationClicked : onNotificationClicked");
	}

	/**
	 * Arrival callback for notifications the service shows; it only logs and changes no field.
	 */
	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {
		String notifyString = "onNotificationArrived  title=\"" + title + "\" description=\"" + description
		        + "\" customContent=" + customContentString;
		Log.i("log", "onNotificationArrived : onNotificationArrived");

	}

	/**
	 * The single entry into notification building. By the time onMessage calls it, the switch
	 * checks have already passed.
	 */
	private void showMessage(Context context) {
		pushTask(context);
	}

	/**
	 * This and the tag, list and unbind callbacks below only log their results. None of them
	 * touches the fields the notification path reads.
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
		// 设置标签的回调
		String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
		        + failTags + " requestId=" + requestId;
		Log.i("log", "onSetTags : onSetTags");

		Log.i("log", "onSetTags responseString : " + responseString);
	}

	/**
	 * Logs the error code and the tags whose deletion succeeded or failed.
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
		// 删除标签的回调
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
		        + failTags + " requestId=" + requestId;
		Log.i("log", "onDelTags : onDelTags");
		Log.i("log", "onDelTags responseString : " + responseString);

	}

	/**
	 * Logs the error code and the tag list the service returns.
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		// 列出标签的回调
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
		Log.i("log", "onListTags : onListTags");

		Log.i("log", "onListTags responseString : " + responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		// 接收 unbind 的回调
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;

		Log.i("log", "onUnbind : onUnbind");
		Log.i("log", "onUnbind responseString : " + responseString);

		// errorCode 0 is logged as a successful unbind. Nothing else is undone here, and the
		// channelId stored by onBind stays in preferences.
		if (errorCode == 0) {
			Log.d(TAG, "解绑成功");
		}
	}

	// 把带时间的内容追加到日志缓存
	private void updateContent(Context context, String content) {
		// A newline is added only when the cache already has text. For example, a cache of
		// "09-15-02: bound" plus content "ok" at 09:15:07 becomes "09-15-02: bound\n09-15-07: ok".
		String logText = "" + BaiduUtils.logStringCache;
		if (!logText.equals("")) {
			logText += "\n";
		}
		// The pattern uses dashes, so a time is written as 14-03-59, not 14:03:59.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
		logText += sDateFormat.format(new Date()) + ": ";
		logText += content;
		BaiduUtils.logStringCache = logText;
		Log.i("log", "logText : " + logText);
		Log.i("log", "BaiduUtils.logStringCache : " + BaiduUtils.logStringCache);
	}

	/**
	 * Asks the server for the details behind click_alarmtype and click_keyid and stores them in
	 * the intent_ fields; it builds no Intent itself. It runs inside TimeLineTask's background
	 * hook and relies on pref from onMessage and on App and the click fields from pushTask.
	 */
	private void TimeLineClick(Context context) {
		// settingUrl runs before App.apiVersion3Url is read as the POST target below.
		App.settingUrl();
		ArrayList<BasicNameValuePair> applist = new ArrayList<BasicNameValuePair>();
		// The form carries mode tv_read_alarm, the stored account id and the click copies of the
		// alarm type and key id. It is sent URL-encoded as UTF-8.
		applist.add(new BasicNameValuePair("mode", "tv_read_alarm"));
		applist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		applist.add(new BasicNameValuePair("alarmtype", click_alarmtype));

		applist.add(new BasicNameValuePair("keyid", click_keyid));
		Log.i("log", "GCM Key id : " + click_keyid);
		HttpClient httpclient = HttpHelper.getSSLHttpClient();
		HttpPost httppost = new HttpPost(App.apiVersion3Url);
		try {
			// 인코딩
			httppost.setEntity(new UrlEncodedFormEntity(applist, "UTF-8"));
			// A blocking network call. Any I/O, HTTP or JSON error lands in the catch at the end
			// and leaves the remaining intent_ fields as they were. intentSetting then builds its
			// Intent from those older values.
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String json = EntityUtils.toString(entity);
				Log.i("log", "GCM json : " + json);
				JSONObject jOb = new JSONObject(json);
				// Only a resultMessage of exactly "Success" is used. resultData is a JSON string
				// inside the response, so it is parsed a second time. Each branch reads only its
				// own keys, and a missing key stops that branch part-way, with the fields before
				// it already updated.
				if (jOb.getString("resultMessage").equals("Success")) {
					String resultData = jOb.getString("resultData");
					JSONObject data = new JSONObject(resultData);
					if (click_alarmtype.equals("course")) {
						intent_ccId = data.getString("ccId");
						intent_outCourseId = data.getString("outCourseId");
						intent_inCourseId = data.getString("inCourseId");
					} else if (click_alarmtype.equals("notice")) {
						intent_noticeNo = data.getString("noticeNo");
					} else if (click_alarmtype.equals("round_e") || click_alarmtype.equals("score_best")) {
						// round_e also reads the two round-kind flags that intentSetting turns
						// into RoundType. score_best does not read them, and intentSetting gives
						// it RoundType "0" regardless.
						if(click_alarmtype.equals("round_e")){
							intent_foursomeRoundFlag = data.getString("foursomeRoundFlag");
							intent_itemRoundFlag = data.getString("itemRoundFlag");
						}
						intent_roundId = data.getString("roundId");
						intent_charRoundId = data.getString("charRoundId");
						intent_parCnt = data.getString("parCnt");
						intent_shotCnt = data.getString("shotCnt");
					} else if(click_alarmtype.equals("round_fr_e")){
						// The friend's id is added first, so it is already stored even if a later
						// key in this response is missing.
						intent_userAccountId.add(data.getString("userAccountId"));
						intent_nickNm= data.getString("nickNm");
						intent_roundId = data.getString("roundId");
						intent_charRoundId = data.getString("charRoundId");
						intent_parCnt = data.getString("parCnt");
						intent_shotCnt = data.getString("shotCnt");
						intent_foursomeRoundFlag = data.getString("foursomeRoundFlag");
						intent_itemRoundFlag = data.getString("itemRoundFlag");
						// The list was cleared before the lookup, so its size here is 1. The loop
						// runs once with i = 0 and leaves postion at 0, the index of the id just
						// added.
						for (int i = 0; i < intent_userAccountId.size(); i++) {
							postion = i;
						}
						
					} else if(click_alarmtype.equals("round_fr_s")){
						// round_fr_s reads the visibility and relation flags, plus nowRoundId,
						// that intentSetting's round_fr_s decision tree checks.
						intent_userAccountId.add(data.getString("userAccountId"));
						intent_nickNm= data.getString("nickNm");
						intent_roundId = data.getString("roundId");
						intent_charRoundId = data.getString("charRoundId");
						intent_parCnt = data.getString("parCnt");
						intent_shotCnt = data.getString("shotCnt");
						intent_openRoundFlag = data.getString("openRoundFlag");
						intent_openProfileFlag = data.getString("openProfileFlag");
						intent_relationMe = data.getString("relationMe");
						intent_relationUser = data.getString("relationUser");
						intent_openSwingmovieFlag = data.getString("openSwingmovieFlag");
						intent_openRoundListFlag = data.getString("openRoundListFlag");
						intent_nowRoundId = data.getString("nowRoundId");
						for (int i = 0; i < intent_userAccountId.size(); i++) {
							postion = i;
						}
						
						
					}else if(click_alarmtype.equals("challenge_e") || click_alarmtype.equals("challenge_s")){
						// Eight keys are read in order. If, say, startDate is missing,
						// competitionId, title and finalFlag come from this response, while the
						// dates and final fields keep their earlier values.
						intent_competitionId = data.getString("competitionId");
						intent_challenge_title = data.getString("title");
						intent_challenge_finalFlag = data.getString("finalFlag");
						intent_challenge_startDate = data.getString("startDate");
						intent_challenge_endDate = data.getString("endDate");
						intent_challenge_finalCompetitionId = data.getString("finalCompetitionId");
						intent_challenge_finalStartDate = data.getString("finalStartDate");
						intent_challenge_finalEndDate = data.getString("finalEndDate");
					}else if(click_alarmtype.equals("HDHOLE") 
							|| click_alarmtype.equals("itemround1_e") 
							|| click_alarmtype.equals("itemround2_e")
							|| click_alarmtype.equals("itemround3_e")
							|| click_alarmtype.equals("itemround4_e")
							|| click_alarmtype.equals("itemround5_e")){
						// HDHOLE and the five itemround*_e types need only a page URL, which
						// intentSetting passes to EventWebActivity.
						intent_web_url = data.getString("url");
					} else if(click_alarmtype.equals("shop")){
						intent_shopIdx = data.getString("shopIdx");
					} else if(click_alarmtype.equals("challenge_branch_e") || click_alarmtype.equals("challenge_branch_s")){

						// The branch pair has its own fields, so a branch lookup never overwrites
						// intent_competitionId or intent_challenge_title used by challenge_s and
						// challenge_e.
						intent_join_competitionId = data.getString("competitionId");
						intent_join_challenge_title = data.getString("title");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Routes the current push. With no stored account it posts for notifyIntent. With an account,
	 * it builds the Intent here for challenge, main, survey, itemround_s_remote, holeinone_fr,
	 * holeinone and unknown types. The other 19 known types start TimeLineTask, which posts
	 * nothing here; intentSetting posts once the lookup ends. Pushes with an image hand posting to
	 * bitmapTask.
	 */
	public void pushTask(final Context context) {

		App = (ApplicationActivity) context.getApplicationContext();
		// Kept in a field because intentSetting and bitmapTask post through it after this method
		// has returned.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		click_alarmtype = alarmType;
		click_keyid = keyId;
		Log.i("log", "pushTask accuntId :" + accuntId);
		Log.i("log", "pushTask keyId :" + keyId);
		
		
		// With no stored account, the notification skips per-type routing and the server lookup,
		// and opens whatever notifyIntent already holds, or SplashActivity when it holds nothing.
		if (accuntId.equals("") || accuntId.equals("null") || accuntId == null) {
			if (notifyIntent == null) {
				notifyIntent = new Intent(context, SplashActivity.class);
				notifyIntent.putExtra("notice_intent_flag", "push");
			}
			// Expanded styles need API 16. Older devices get a plain Notification built with
			// setEventInfo and never take the image path.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				if (image.equals("null") || image.equals("") || image == null) {
					// PendingIntents match on component, action, data and request code, not on
					// extras. Each push takes the clock as its request code, so a later push to the
					// same activity keeps its own extras and leaves those of an older notification.
					// notifyIntent here is whatever the field holds: SplashActivity on a new
					// instance, or the intent set for an earlier push.
					PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent,
					        PendingIntent.FLAG_UPDATE_CURRENT);
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
						// From API 21 the small icon is push_icon and the launcher icon is the
						// large icon. Before that, the launcher icon is the small icon and no
						// large icon is set. The vibration waits 500 ms, buzzes 500 ms, pauses 500
						// ms and buzzes 500 ms. DEFAULT_SOUND adds only the default sound, so that
						// pattern is kept.
						mBuilder.setSmallIcon(R.drawable.push_icon)
					        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
					        .setContentTitle(pushTitle)
					        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					        .setVibrate(new long[]{500, 500, 500, 500})
					        .setContentText(msg).setAutoCancel(true)
					        .setContentIntent(contentIntent)
					        .setDefaults(Notification.DEFAULT_SOUND)
					        .setWhen(System.currentTimeMillis());
					} else {
						mBuilder.setSmallIcon(R.drawable.ic_launcher)
					        .setContentTitle(pushTitle)
					        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					        
					        .setVibrate(new long[]{500, 500, 500, 500})
					        .setContentText(msg).setAutoCancel(true)
					        .setContentIntent(contentIntent)
					        .setDefaults(Notification.DEFAULT_SOUND)
					        .setWhen(System.currentTimeMillis());
					}
					
					// The notification id is the clock cut to int. Pushes posted at different
					// moments therefore normally stack as separate notifications instead of
					// replacing one another.
					notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
				} else {
					// bitmapTask reads notifyIntent, pushTitle and msg from the fields when it
					// posts, not the values they hold now.
					new bitmapTask().execute(image);
				}
			} else { // Previous Than JellyBean
				// With flags 0, a matching PendingIntent would be returned as it is; the clock as
				// request code keeps each push's PendingIntent its own. intentSetting's pre-16
				// path uses FLAG_UPDATE_CURRENT instead.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, 0);
				// Before API 16 the notification is built field by field. FLAG_AUTO_CANCEL plays
				// the role of setAutoCancel on the newer path, and setEventInfo supplies the
				// visible title, text and tap target.
				Notification notification = new Notification();
				notification.icon = R.drawable.push_icon;
				notification.when = System.currentTimeMillis();
				notification.vibrate = new long[]{500, 500, 500, 500};

				notification.defaults = Notification.DEFAULT_SOUND;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				setEventInfo(notification, context, pushTitle, msg, pendingIntent);
				notificationManager.notify((int) System.currentTimeMillis(), notification);
			}

		} else {
			// True for any alarmType outside the 25 known ones; such a push opens HomeActivity
			// with no extras. Unlike the other direct branches, this one has no pre-16 path and
			// builds a NotificationCompat notification on every API level.
			if (!click_alarmtype.equals("notice") && !click_alarmtype.equals("round_e")
					&& !click_alarmtype.equals("HDHOLE") && !click_alarmtype.equals("itemround1_e")
					&& !click_alarmtype.equals("itemround2_e") && !click_alarmtype.equals("itemround3_e") && !click_alarmtype.equals("itemround4_e") && !click_alarmtype.equals("itemround5_e") 
					&& !click_alarmtype.equals("course") && !click_alarmtype.equals("main")
					&& !click_alarmtype.equals("challenge") && !click_alarmtype.equals("challenge_s")
					&& !click_alarmtype.equals("challenge_e") && !click_alarmtype.equals("friend_add")  && !click_alarmtype.equals("friend_addme")  
					&&!click_alarmtype.equals("round_fr_s") && !click_alarmtype.equals("round_fr_e")
					&&!click_alarmtype.equals("shop")&&!click_alarmtype.equals("score_best") &&!click_alarmtype.equals("itemround_s_remote") &&!click_alarmtype.equals("survey") && !click_alarmtype.equals("holeinone_fr") && !click_alarmtype.equals("holeinone") && !click_alarmtype.equals("challenge_branch_s")&& !click_alarmtype.equals("challenge_branch_e")
				) {

				notifyIntent = new Intent(context, HomeActivity.class);

				if ((image.equals("null")) || (image.equals("")) || (image == null)) {

					PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent,
					        PendingIntent.FLAG_UPDATE_CURRENT);

					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
						
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					mBuilder.setSmallIcon(R.drawable.push_icon)
					        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
					        .setContentTitle(pushTitle)
					        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					        .setVibrate(new long[]{500, 500, 500, 500})
					        .setContentText(msg).setAutoCancel(true)
					        .setContentIntent(contentIntent)
					        .setDefaults(Notification.DEFAULT_SOUND)
					        .setWhen(System.currentTimeMillis());
					} else {
						mBuilder.setSmallIcon(R.drawable.ic_launcher)
				        .setContentTitle(pushTitle)
				        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				        
				        .setVibrate(new long[]{500, 500, 500, 500})
				        .setContentText(msg).setAutoCancel(true)
				        .setContentIntent(contentIntent)
				        .setDefaults(Notification.DEFAULT_SOUND)
				        .setWhen(System.currentTimeMillis());
				        
					}

					notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
				} else {
					Log.i("log", "혹시 여기? image 있을경우 : 여긴가?");
					new bitmapTask().execute(image);
				}

			} else if (click_alarmtype.equals("challenge")) {
				// challenge opens ChallengeActivity directly with no lookup. challenge_s and
				// challenge_e go through the server lookup to ChallengeMastersRankActivity
				// instead.
				notifyIntent = new Intent(context, ChallengeActivity.class);
				notifyIntent.putExtra("notice_intent_flag", "push");

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// The same empty-image test as the other branches, written in the negative: a
					// usable URL goes to bitmapTask, and otherwise a text notification is posted.
					if (!image.equals("null") && !image.equals("") && image != null){						
						new bitmapTask().execute(image);
					}else {
						PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent,
						        PendingIntent.FLAG_UPDATE_CURRENT);

						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
						
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						mBuilder.setSmallIcon(R.drawable.push_icon)
						        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
						        .setContentTitle(pushTitle)
						        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						        .setVibrate(new long[]{500, 500, 500, 500})
						        .setContentText(msg).setAutoCancel(true)
						        .setContentIntent(contentIntent)
						        .setDefaults(Notification.DEFAULT_SOUND)
						        .setWhen(System.currentTimeMillis());
						} else {
							mBuilder.setSmallIcon(R.drawable.ic_launcher)
					        .setContentTitle(pushTitle)
					        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					        
					        .setVibrate(new long[]{500, 500, 500, 500})
					        .setContentText(msg).setAutoCancel(true)
					        .setContentIntent(contentIntent)
					        .setDefaults(Notification.DEFAULT_SOUND)
					        .setWhen(System.currentTimeMillis());
						}

						notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
					}
				} else { // Previous Than JellyBean
					PendingIntent pendingIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, 0);
					Notification notification = new Notification();
					notification.icon = R.drawable.push_icon;
					notification.when = System.currentTimeMillis();
					notification.vibrate = new long[]{500, 500, 500, 500};

					notification.defaults = Notification.DEFAULT_SOUND;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					setEventInfo(notification, context, pushTitle, msg, pendingIntent);
					notificationManager.notify((int) System.currentTimeMillis(), notification);
				}

			} else if (click_alarmtype.equals("main")) {
				// main, holeinone_fr and holeinone each open HomeActivity with no extras and
				// follow the same image and API-level steps.
				notifyIntent = new Intent(context, HomeActivity.class);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					if ((image.equals("null")) || (image.equals("")) || (image == null)) {
						PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent,
						        PendingIntent.FLAG_UPDATE_CURRENT);

						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							Log.i("log", "os version2 : " + Build.VERSION.SDK_INT);
							
						mBuilder.setSmallIcon(R.drawable.push_icon)
						        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
						        .setContentTitle(pushTitle)
						        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						        .setVibrate(new long[]{500, 500, 500, 500})
								.setContentText(msg).setAutoCancel(true)
								.setContentIntent(contentIntent)
								.setDefaults(Notification.DEFAULT_SOUND)
								.setWhen(System.currentTimeMillis());
						} else {
							mBuilder.setSmallIcon(R.drawable.ic_launcher)
					        
					        .setContentTitle(pushTitle)
					        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					        
					        .setVibrate(new long[]{500, 500, 500, 500})
					        .setContentText(msg).setAutoCancel(true)
					        .setContentIntent(contentIntent)
					        .setDefaults(Notification.DEFAULT_SOUND)
					        .setWhen(System.currentTimeMillis());
						}

						notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
					}
					else {
						new bitmapTask().execute(image);
					}
				} else { // Previous Than JellyBean
					PendingIntent pendingIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, 0);
					Notification notification = new Notification();
					notification.icon = R.drawable.push_icon;
					notification.when = System.currentTimeMillis();
					notification.vibrate = new long[]{500, 500, 500, 500};

					notification.defaults = Notification.DEFAULT_SOUND;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					setEventInfo(notification, context, pushTitle, msg, pendingIntent);
					notificationManager.notify((int) System.currentTimeMillis(), notification);
				}

			} else if (click_alarmtype.equals("survey")) {
				// survey passes the push's keyId as surveyNo along with the stored account id, so
				// this branch needs no server lookup.
				notifyIntent = new Intent(context, SurveyParticipationActivity.class);
				notifyIntent.putExtra("surveyNo", click_keyid);
				notifyIntent.putExtra("accountid", pref.getString("accountId", ""));

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					if ((image.equals("null")) || (image.equals("")) || (image == null)) {
						
						
						PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent,
						        PendingIntent.FLAG_UPDATE_CURRENT);

						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						mBuilder.setSmallIcon(R.drawable.push_icon)
						        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
						        .setContentTitle(pushTitle)
						        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						        .setVibrate(new long[]{500, 500, 500, 500})
						        .setContentText(msg).setAutoCancel(true)
						        .setContentIntent(contentIntent)
						        .setDefaults(Notification.DEFAULT_SOUND)
						        .setWhen(System.currentTimeMillis());
						} else {
							mBuilder.setSmallIcon(R.drawable.ic_launcher)
					        
					        .setContentTitle(pushTitle)
					        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					        
					        .setVibrate(new long[]{500, 500, 500, 500})
					        .setContentText(msg).setAutoCancel(true)
					        .setContentIntent(contentIntent)
					        .setDefaults(Notification.DEFAULT_SOUND)
					        .setWhen(System.currentTimeMillis());
						}

						notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
					}
					else {
						new bitmapTask().execute(image);
					}
				} else { // Previous Than JellyBean
					PendingIntent pendingIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, 0);
					Notification notification = new Notification();
					notification.icon = R.drawable.push_icon;
					notification.when = System.currentTimeMillis();
					notification.vibrate = new long[]{500, 500, 500, 500};

					notification.defaults = Notification.DEFAULT_SOUND;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					setEventInfo(notification, context, pushTitle, msg, pendingIntent);
					notificationManager.notify((int) System.currentTimeMillis(), notification);
				}
			} else if (click_alarmtype.equals("itemround_s_remote")) {
				// itemround_s_remote passes the push's keyId to ItemPadActivity as itempadRoundId,
				// again with no server lookup.
				notifyIntent = new Intent(context, ItemPadActivity.class);
				notifyIntent.putExtra("notice_intent_flag", "push");
				notifyIntent.putExtra("itempadRoundId", click_keyid);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					if ((image.equals("null")) || (image.equals("")) || (image == null)) {
						PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent,
						        PendingIntent.FLAG_UPDATE_CURRENT);

						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						mBuilder.setSmallIcon(R.drawable.push_icon)
						        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
						        .setContentTitle(pushTitle)
						        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						        .setVibrate(new long[]{500, 500, 500, 500})
						        .setContentText(msg).setAutoCancel(true)
						        .setContentIntent(contentIntent)
						        .setDefaults(Notification.DEFAULT_SOUND)
						        .setWhen(System.currentTimeMillis());
						} else {
							mBuilder.setSmallIcon(R.drawable.ic_launcher)
					        
					        .setContentTitle(pushTitle)
					        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					        
					        .setVibrate(new long[]{500, 500, 500, 500})
					        .setContentText(msg).setAutoCancel(true)
					        .setContentIntent(contentIntent)
					        .setDefaults(Notification.DEFAULT_SOUND)
					        .setWhen(System.currentTimeMillis());
						}

						notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
					}
					else {
						new bitmapTask().execute(image);
					}
				} else { // Previous Than JellyBean
					PendingIntent pendingIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, 0);
					Notification notification = new Notification();
					notification.icon = R.drawable.push_icon;
					notification.when = System.currentTimeMillis();
					notification.vibrate = new long[]{500, 500, 500, 500};

					notification.defaults = Notification.DEFAULT_SOUND;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					setEventInfo(notification, context, pushTitle, msg, pendingIntent);
					notificationManager.notify((int) System.currentTimeMillis(), notification);
				}

			} else if (click_alarmtype.equals("holeinone_fr")) {
				// Same target as main: HomeActivity with no extras.
				notifyIntent = new Intent(context, HomeActivity.class);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					if ((image.equals("null")) || (image.equals("")) || (image == null)) {
						PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent,
						        PendingIntent.FLAG_UPDATE_CURRENT);

						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						mBuilder.setSmallIcon(R.drawable.push_icon)
						        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
						        .setContentTitle(pushTitle)
						        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						        .setVibrate(new long[]{500, 500, 500, 500})
						        .setContentText(msg).setAutoCancel(true)
						        .setContentIntent(contentIntent)
						        .setDefaults(Notification.DEFAULT_SOUND)
						        .setWhen(System.currentTimeMillis());
						} else {
							mBuilder.setSmallIcon(R.drawable.ic_launcher)
					        
					        .setContentTitle(pushTitle)
					        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					        
					        .setVibrate(new long[]{500, 500, 500, 500})
					        .setContentText(msg).setAutoCancel(true)
					        .setContentIntent(contentIntent)
					        .setDefaults(Notification.DEFAULT_SOUND)
					        .setWhen(System.currentTimeMillis());
						}

						notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
					}
					else {
						new bitmapTask().execute(image);
					}
				} else { // Previous Than JellyBean
					PendingIntent pendingIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, 0);
					Notification notification = new Notification();
					notification.icon = R.drawable.push_icon;
					notification.when = System.currentTimeMillis();
					notification.vibrate = new long[]{500, 500, 500, 500};

					notification.defaults = Notification.DEFAULT_SOUND;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					setEventInfo(notification, context, pushTitle, msg, pendingIntent);
					notificationManager.notify((int) System.currentTimeMillis(), notification);
				}

			} else if (click_alarmtype.equals("holeinone")) {
				// holeinone also opens HomeActivity with no extras.
				notifyIntent = new Intent(context, HomeActivity.class);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					if ((image.equals("null")) || (image.equals("")) || (image == null)) {
						PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent,
						        PendingIntent.FLAG_UPDATE_CURRENT);

						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						mBuilder.setSmallIcon(R.drawable.push_icon)
						        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
						        .setContentTitle(pushTitle)
						        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						        .setVibrate(new long[]{500, 500, 500, 500})
						        .setContentText(msg).setAutoCancel(true)
						        .setContentIntent(contentIntent)
						        .setDefaults(Notification.DEFAULT_SOUND)
						        .setWhen(System.currentTimeMillis());
						} else {
							mBuilder.setSmallIcon(R.drawable.ic_launcher)
					        
					        .setContentTitle(pushTitle)
					        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					        
					        .setVibrate(new long[]{500, 500, 500, 500})
					        .setContentText(msg).setAutoCancel(true)
					        .setContentIntent(contentIntent)
					        .setDefaults(Notification.DEFAULT_SOUND)
					        .setWhen(System.currentTimeMillis());
						}

						notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
					}
					else {
						new bitmapTask().execute(image);
					}
				} else { // Previous Than JellyBean
					PendingIntent pendingIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, 0);
					Notification notification = new Notification();
					notification.icon = R.drawable.push_icon;
					notification.when = System.currentTimeMillis();
					notification.vibrate = new long[]{500, 500, 500, 500};

					notification.defaults = Notification.DEFAULT_SOUND;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					setEventInfo(notification, context, pushTitle, msg, pendingIntent);
					notificationManager.notify((int) System.currentTimeMillis(), notification);
				}

			} else {
				// 其他类型先向服务器查询详细信息再生成通知
				new TimeLineTask().execute();

			}
		}
	}

	/**
	 * Last step of the server-lookup path. It picks the activity and extras from click_alarmtype
	 * and the fields TimeLineClick filled, stores the Intent in notifyIntent, and then posts the
	 * way pushTask does. It uses the context, pref and notificationManager fields, so onMessage
	 * and pushTask must already have run on this instance.
	 */
	public void intentSetting() {
		if (click_alarmtype.equals("course")) {
			// The course ids come from the lookup. After a failed lookup they are whatever an
			// earlier course lookup left, or empty.
			notifyIntent = new Intent(context, CourseInfoActivity.class);
			notifyIntent.putExtra("course_info_ccid", intent_ccId);
			notifyIntent.putExtra("course_info_outcourseid", intent_outCourseId);
			notifyIntent.putExtra("course_info_incourseid", intent_inCourseId);
			notifyIntent.putExtra("notice_intent_flag", "push");

		} else if (click_alarmtype.equals("round_e") || click_alarmtype.equals("score_best")) {
			notifyIntent = new Intent(context, ScoreCardActivity.class);
			// For round_e, a foursomeRoundFlag of "1" gives RoundType "40"; otherwise an
			// itemRoundFlag of "1" gives "50"; otherwise the value is "0". With both flags "1",
			// the foursome value wins.
			if (click_alarmtype.equals("round_e")) {

				if (intent_foursomeRoundFlag.equals("1")) {
					notifyIntent.putExtra("RoundType", "40");
				} else if (intent_itemRoundFlag.equals("1")) {
					notifyIntent.putExtra("RoundType", "50");
				}else {
					notifyIntent.putExtra("RoundType", "0");
				}
			} else {
				notifyIntent.putExtra("RoundType", "0");
			}
			notifyIntent.putExtra("CharRoundId", intent_charRoundId);
			notifyIntent.putExtra("RoundId", intent_roundId);
			notifyIntent.putExtra("nickNm", pref.getString("nicknm", ""));
			// round_e and score_best take the data URI from the stored account id and nickNm from
			// the stored nickname, with activityFlag and rankFlag "0". round_fr_e instead uses the
			// friend's id and nickname, with both flags "1".
			notifyIntent.setData(Uri.parse(pref.getString("accountId", "")));
			notifyIntent.putExtra("activityFlag", "0");
			notifyIntent.putExtra("rankFlag", "0");
			notifyIntent.putExtra("Completed", "1");
			notifyIntent.putExtra("notice_intent_flag", "push");

		} else if (click_alarmtype.equals("round_fr_e")) {
			notifyIntent = new Intent(context, ScoreCardActivity.class);
			// Same RoundType rule as round_e, applied to the friend's round.
			if (intent_foursomeRoundFlag.equals("1")) {
				notifyIntent.putExtra("RoundType", "40");
			} else if (intent_itemRoundFlag.equals("1")) {
				notifyIntent.putExtra("RoundType", "50");
			}else {
				notifyIntent.putExtra("RoundType", "0");
			}
			notifyIntent.putExtra("CharRoundId", intent_charRoundId);
			notifyIntent.putExtra("RoundId", intent_roundId);
			notifyIntent.putExtra("nickNm", intent_nickNm);
			// The data URI needs an entry in intent_userAccountId, and TimeLineClick adds one only
			// when the response carried userAccountId. With an empty list, no data URI is set
			// here.
			if (postion < intent_userAccountId.size()) {
				notifyIntent.setData(Uri.parse(intent_userAccountId.get(postion)));
			}
			notifyIntent.putExtra("activityFlag", "1");
			notifyIntent.putExtra("rankFlag", "1");
			notifyIntent.putExtra("Completed", "1");
			notifyIntent.putExtra("notice_intent_flag", "push");
		} else if (click_alarmtype.equals("round_fr_s")) {
			// round_fr_s opens RoundWatchActivity only when roundId and nowRoundId are both set
			// (not empty, "0" or "null") and openRoundFlag is "1". openProfileFlag "2" also needs
			// relationMe and relationUser to be "1", and "3" needs relationMe "1". Every other
			// case opens SplashActivity. For example, flag "3" with roundId "8", nowRoundId "8",
			// openRoundFlag "1" and relationMe "0" gives SplashActivity.
			if(intent_openProfileFlag.equals("1")){
				if(intent_roundId.equals("0") || intent_roundId.equals("") ||  intent_roundId.equals("null") || intent_roundId == null){
					notifyIntent = new Intent(context, SplashActivity.class);
					notifyIntent.putExtra("notice_intent_flag", "push");
				}else{
					if(intent_nowRoundId.equals("0") || intent_nowRoundId.equals("") ||  intent_nowRoundId.equals("null") || intent_nowRoundId==null){
						notifyIntent = new Intent(context, SplashActivity.class);
						notifyIntent.putExtra("notice_intent_flag", "push");
					}else{
						if(intent_openRoundFlag.equals("1")){
							notifyIntent = new Intent(context, RoundWatchActivity.class);
							// The data URI is the friend account id at postion, the one this
							// lookup added.
							notifyIntent.setData(Uri.parse(intent_userAccountId.get(postion)));
							notifyIntent.putExtra("round_id", intent_roundId);
							notifyIntent.putExtra("openRoundFlag", intent_openRoundFlag);
							notifyIntent.putExtra("openProfileFlag", intent_openProfileFlag);
							notifyIntent.putExtra("relationMe", intent_relationMe);
							notifyIntent.putExtra("relationUser", intent_relationUser);
							notifyIntent.putExtra("openSwingmovieFlag", intent_openSwingmovieFlag);
							notifyIntent.putExtra("openRoundListFlag", intent_openRoundListFlag);
							notifyIntent.putExtra("notice_intent_flag", "push");
						}else{
							notifyIntent = new Intent(context, SplashActivity.class);
							notifyIntent.putExtra("notice_intent_flag", "push");
						}
					}
				}
			} else if (intent_openProfileFlag.equals("2")) {
				if(intent_roundId.equals("0") || intent_roundId.equals("") ||  intent_roundId.equals("null") || intent_roundId == null){
					notifyIntent = new Intent(context, SplashActivity.class);
					notifyIntent.putExtra("notice_intent_flag", "push");
				}else{
					if(intent_nowRoundId.equals("0") || intent_nowRoundId.equals("") ||  intent_nowRoundId.equals("null") || intent_nowRoundId==null){
						notifyIntent = new Intent(context, SplashActivity.class);
						notifyIntent.putExtra("notice_intent_flag", "push");
					}else {
						if (intent_openRoundFlag.equals("1")) {
							if (intent_relationMe.equals("1") && intent_relationUser.equals("1")) {
								notifyIntent = new Intent(context, RoundWatchActivity.class);
								notifyIntent.setData(Uri.parse(intent_userAccountId.get(postion)));
								notifyIntent.putExtra("round_id", intent_roundId);
								notifyIntent.putExtra("openRoundFlag", intent_openRoundFlag);
								notifyIntent.putExtra("openProfileFlag", intent_openProfileFlag);
								notifyIntent.putExtra("relationMe", intent_relationMe);
								notifyIntent.putExtra("relationUser", intent_relationUser);
								notifyIntent.putExtra("openSwingmovieFlag", intent_openSwingmovieFlag);
								notifyIntent.putExtra("openRoundListFlag", intent_openRoundListFlag);
								notifyIntent.putExtra("notice_intent_flag", "push");
							} else {
								notifyIntent = new Intent(context, SplashActivity.class);
								notifyIntent.putExtra("notice_intent_flag", "push");
							}
						} else {
							notifyIntent = new Intent(context, SplashActivity.class);
							notifyIntent.putExtra("notice_intent_flag", "push");
						}
					}
				}
			}else if(intent_openProfileFlag.equals("3")){
				if(intent_roundId.equals("0") || intent_roundId.equals("") ||  intent_roundId.equals("null") || intent_roundId == null ){
					notifyIntent = new Intent(context, SplashActivity.class);
					notifyIntent.putExtra("notice_intent_flag", "push");
				}else{
					if(intent_nowRoundId.equals("0") || intent_nowRoundId.equals("") ||  intent_nowRoundId.equals("null") || intent_nowRoundId==null){
						notifyIntent = new Intent(context, SplashActivity.class);
						notifyIntent.putExtra("notice_intent_flag", "push");
					}else{
						if(intent_openRoundFlag.equals("1")){
							if(intent_relationMe.equals("1")){
								notifyIntent = new Intent(context, RoundWatchActivity.class);
								notifyIntent.setData(Uri.parse(intent_userAccountId.get(postion)));
								notifyIntent.putExtra("round_id", intent_roundId);
								notifyIntent.putExtra("openRoundFlag", intent_openRoundFlag);
								notifyIntent.putExtra("openProfileFlag", intent_openProfileFlag);
								notifyIntent.putExtra("relationMe", intent_relationMe);
								notifyIntent.putExtra("relationUser", intent_relationUser);
								notifyIntent.putExtra("openSwingmovieFlag", intent_openSwingmovieFlag);
								notifyIntent.putExtra("openRoundListFlag", intent_openRoundListFlag);
								notifyIntent.putExtra("notice_intent_flag", "push");
							}else{
								notifyIntent = new Intent(context, SplashActivity.class);
								notifyIntent.putExtra("notice_intent_flag", "push");
							}
						}else{
							notifyIntent = new Intent(context, SplashActivity.class);
							notifyIntent.putExtra("notice_intent_flag", "push");
						}
					}
				}
			} else{
				notifyIntent = new Intent(context, SplashActivity.class);
				notifyIntent.putExtra("notice_intent_flag", "push");
			}

		} else if (click_alarmtype.equals("notice")) {
			// The push's own title becomes noticeTitle, and createDate is passed empty.
			notifyIntent = new Intent(context, NoticeDetailActivity.class);
			notifyIntent.putExtra("noticeTitle", pushTitle);
			notifyIntent.putExtra("noticeNo", intent_noticeNo);
			notifyIntent.putExtra("createDate", "");
			notifyIntent.putExtra("notice_intent_flag", "push");
		} else if (click_alarmtype.equals("challenge_s") || click_alarmtype.equals("challenge_e")) {
			// The masters ranking gets the competition and date fields from the lookup plus the
			// stored token and account id, with tabType "masters".
			notifyIntent = new Intent(context, ChallengeMastersRankActivity.class);
			notifyIntent.putExtra("competitionId", intent_competitionId);
			notifyIntent.putExtra("token", pref.getString("token", ""));
			notifyIntent.putExtra("accountId", pref.getString("accountId", ""));
			notifyIntent.putExtra("competitionPlanTitle", intent_challenge_title);
			notifyIntent.putExtra("startTime", intent_challenge_startDate);
			notifyIntent.putExtra("endTime", intent_challenge_endDate);
			notifyIntent.putExtra("finalFlag", intent_challenge_finalFlag);
			notifyIntent.putExtra("finalCompetitionId", intent_challenge_finalCompetitionId);
			notifyIntent.putExtra("finalStartTime", intent_challenge_finalStartDate);
			notifyIntent.putExtra("finalEndTime", intent_challenge_finalEndDate);
			notifyIntent.putExtra("finalEndTime", intent_challenge_finalEndDate);
			notifyIntent.putExtra("tabType", "masters");
			notifyIntent.putExtra("notice_intent_flag", "push");
			
		} else if (click_alarmtype.equals("challenge_branch_s") || click_alarmtype.equals("challenge_branch_e")) {
			// The branch ranking uses the separate intent_join_ fields, with tabType "branch".
			notifyIntent = new Intent(context, ChallengeRankActivity.class);
			notifyIntent.putExtra("competitionId", intent_join_competitionId);
			notifyIntent.putExtra("token", pref.getString("token", ""));
			notifyIntent.putExtra("accountId", pref.getString("accountId", ""));
			notifyIntent.putExtra("competitionPlanTitle", intent_join_challenge_title);
			notifyIntent.putExtra("tabType", "branch");
			notifyIntent.putExtra("notice_intent_flag", "push");
			
		}
		else if (click_alarmtype.equals("HDHOLE") || click_alarmtype.equals("itemround1_e") || click_alarmtype.equals("itemround2_e")
				|| click_alarmtype.equals("itemround3_e") || click_alarmtype.equals("itemround4_e") || click_alarmtype.equals("itemround5_e")) {
			// The six web-page types open EventWebActivity on the URL from the lookup.
			notifyIntent = new Intent(context, EventWebActivity.class);
			notifyIntent.putExtra("web_url", intent_web_url);
			notifyIntent.putExtra("notice_intent_flag", "push");
			
		}else if (click_alarmtype.equals("shop")) {
			notifyIntent = new Intent(context, MapDetailActivity.class);
			notifyIntent.putExtra("shopIdx", intent_shopIdx);
			notifyIntent.putExtra("notice_intent_flag", "push");
		} else if(click_alarmtype.equals("friend_addme")){
			// friend_addme opens the friend screen on its friend tab. The lookup fills no field
			// for this type.
			notifyIntent = new Intent(context, FriendManagedActivity.class);
			notifyIntent.putExtra("notice_intent_flag", "push");
			notifyIntent.putExtra("friend_tab_select", "friend");
		}else{
			// Fallback for friend_add, which has no branch above, and for any other unmatched
			// type.
			notifyIntent = new Intent(context, SplashActivity.class);
			notifyIntent.putExtra("notice_intent_flag", "push");
		}

		// Posting mirrors pushTask. From API 16, image pushes go to bitmapTask, and the others get
		// a BigTextStyle notification that uses the clock as its id and request code.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if ((image.equals("null")) || (image.equals("")) || (image == null)) {
				PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent,
				        PendingIntent.FLAG_UPDATE_CURRENT);

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mBuilder.setSmallIcon(R.drawable.push_icon)
				        
				        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
				        .setContentTitle(pushTitle)
				        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				        .setVibrate(new long[]{500, 500, 500, 500})
				        .setContentText(msg).setAutoCancel(true)
				        .setContentIntent(contentIntent)
				        .setDefaults(Notification.DEFAULT_SOUND)
				        .setWhen(System.currentTimeMillis());
				} else {
					mBuilder.setSmallIcon(R.drawable.ic_launcher)
			        
			        .setContentTitle(pushTitle)
			        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
			        
			        .setVibrate(new long[]{500, 500, 500, 500})
			        .setContentText(msg).setAutoCancel(true)
			        .setContentIntent(contentIntent)
			        .setDefaults(Notification.DEFAULT_SOUND)
			        .setWhen(System.currentTimeMillis());
				}

				notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
			}
			else {
				new bitmapTask().execute(image);
			}
		} else { // Previous Than JellyBean
			// Unlike pushTask's pre-16 paths, this one uses FLAG_UPDATE_CURRENT; the clock as
			// request code keeps it from replacing the extras of an earlier push's PendingIntent.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent,
			        PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification();
			notification.icon = R.drawable.push_icon;
			notification.when = System.currentTimeMillis();
			notification.vibrate = new long[]{500, 500, 500, 500};

			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			setEventInfo(notification, context, pushTitle, msg, pendingIntent);
			notificationManager.notify((int) System.currentTimeMillis(), notification);
		}
	}

	/**
	 * Downloads and decodes the image synchronously; it is called only from bitmapTask's
	 * background hook. It returns null when the URL is malformed (MalformedURLException is an
	 * IOException), when the request fails, or when the bytes do not decode as an image. The
	 * finally block disconnects whenever a connection was opened.
	 */
	private Bitmap getBitmapFromURL(String src) {
		Bitmap bitmap = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(src);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

	}

	/**
	 * Sets the title, text and click target of a pre-JellyBean notification.
	 */
	private void setEventInfo(Notification notification, Context context, CharSequence title,
	        CharSequence text, PendingIntent intent) {
		// The compat builder produces the standard layout for icon, title, text and time. Only its
		// contentView is copied onto the hand-built notification, and the rest of the built
		// Notification is discarded.
		notification.contentView = new NotificationCompat.Builder(context).setSmallIcon(notification.icon)
		        .setContentTitle(title).setContentText(text).setWhen(notification.when).build().contentView;
		notification.contentIntent = intent;
	}

	/**
	 * Empties the friend-id list, so postion 0 can only point at an id the current lookup adds.
	 */
	private void arrayClear(){
		intent_userAccountId.clear();
		
	}
	
	/**
	 * Runs the server lookup for the types that need details. Its pre-execute hook resets postion
	 * and the friend list, its background hook calls TimeLineClick, and its post-execute hook
	 * calls intentSetting, which posts the notification. No value passes through the task's
	 * parameters or result; everything travels in the receiver's fields.
	 */
	class TimeLineTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Resetting both before the lookup means that, after it, postion 0 refers to the id
			// this lookup added, if it added one.
			postion = 0;
			arrayClear();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// TimeLineClick catches its own exceptions, so this hook returns normally even after a
			// failed lookup. intentSetting then builds from whatever the fields hold.
			TimeLineClick(context);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
		intentSetting();

		}
	}

	/**
	 * Downloads the image given as params[0] and posts a BigPictureStyle notification with the
	 * current pushTitle, msg and notifyIntent, or a BigTextStyle one when the image cannot be had.
	 */
	class bitmapTask extends AsyncTask<String, String, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			// params[0] is the image URL from the push. On any download or decode failure the
			// result is null.
			Bitmap my_btmp = null;
			my_btmp = getBitmapFromURL(params[0]);
			Log.i("log", "bitmapTask Picture 1: " + my_btmp);
			return my_btmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A failed or undecodable download gives null, and then the notification is posted
			// without the picture, with msg in a BigTextStyle. This path always uses push_icon as the
			// small icon, never sets DEFAULT_SOUND, and takes its context from App.
			Log.i("log", "bitmapTask Picture pushTitle : " + pushTitle);
			Log.i("log", "bitmapTask Picture msg : " + msg);
			// notifyIntent is read here, when the download has finished. It is therefore the
			// Intent set by whichever of pushTask or intentSetting ran last.
			PendingIntent contentIntent = PendingIntent.getActivity(App.getApplicationContext(), (int)System.currentTimeMillis(), notifyIntent,
			        PendingIntent.FLAG_UPDATE_CURRENT);

			// With a picture, the expanded view shows it with the push title as big title and msg
			// as summary, and the launcher icon as big large icon.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(App.getApplicationContext())
			        .setSmallIcon(R.drawable.push_icon)
			        .setLargeIcon(BitmapFactory.decodeResource(App.getApplicationContext().getResources(), R.drawable.ic_launcher))
			        .setContentTitle(pushTitle)
			        .setStyle(
			                result == null ? new NotificationCompat.BigTextStyle().bigText(msg) : new NotificationCompat.BigPictureStyle()
			                        .bigPicture(result)
			                        .setBigContentTitle(pushTitle).setSummaryText(msg)
			                        .bigLargeIcon(BitmapFactory.decodeResource(App.getApplicationContext().getResources(),
			                                R.drawable.ic_launcher)))

			        .setContentText(msg)
			        .setVibrate(new long[]{500, 500, 500, 500})
			        .setAutoCancel(true).setContentIntent(contentIntent).setWhen(System.currentTimeMillis());

			notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
			Log.i("log", "os version Picture: " + result);

		}
	}

}
