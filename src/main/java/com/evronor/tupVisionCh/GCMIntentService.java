/*
 * Receives GCM push messages and checks each one against the user's per-type push settings in the
 * "pref" shared preferences. For pushes that pass, it posts a system notification whose tap opens
 * a screen chosen by the push's alarmType. onMessage filters each push and hands it to pushTask,
 * which reads title, msg and img from the extras and then takes one of two routes. For some types
 * it builds the tap intent itself; for most listed types, while an account is stored, it first
 * asks the server through TimeLineClick for details, which intentSetting turns into the intent.
 * These methods pass the push, the server reply and the chosen intent to each other through
 * instance fields, so onMessage must run first to set pref, App and context, and each push
 * overwrites what the previous one left. When img is set, posting is handed to bitmapTask, which
 * downloads the picture first; otherwise the notification is built at once, with a plain
 * Notification path below Jelly Bean.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * NewApi lint is silenced and Jelly Bean is declared as the target, but most posting paths below
 * still test SDK_INT at run time and keep a plain Notification fallback for older releases.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * Handed to GCMBaseIntentService by the constructor as the sender id this service registers
	 * and receives for.
	 */
	private final static String PROJECT_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Log tag used only by the registration and error callbacks; message handling logs under "log"
	 * instead.
	 */
	private String tag ="GCMID";
	/**
	 * Notification title of the current push, set in pushTask; a missing, empty or "null" extra
	 * falls back to a fixed title.
	 */
	private String title ="";
	/**
	 * Notification body of the current push; pushTask strips one pair of square brackets out of it
	 * before it is shown.
	 */
	private String msg ="";
	/**
	 * Picture URL of the current push; pushTask sets it to "" when absent, and a non-empty value
	 * routes posting through bitmapTask.
	 */
	private String image ="";
	/**
	 * alarmType of the push being handled; set in pushTask and read later by TimeLineClick and
	 * intentSetting, which must therefore run after pushTask for the same push.
	 */
	private String click_alarmtype ="";
	/**
	 * keyId extra of the current push; sent to the server as keyid and used as the survey number
	 * for survey pushes.
	 */
	private String click_keyid;
	/**
	 * Filled only when the extras contain a keyId key, so a push without one keeps the value of
	 * the previous push; read for itemround_s_remote.
	 */
	private String itemKeyId;
	/**
	 * Set in onMessage and used later by intentSetting and by bitmapTask when they create intents,
	 * PendingIntents and builders.
	 */
	private Context context;
	/**
	 * Activity intent to open on tap; rebuilt for each push by pushTask or intentSetting and read
	 * when the notification is posted.
	 */
	private Intent notifyIntent =null;
	
	/**
	 * The private "pref" preferences, loaded in onMessage; they hold the push on/off flags,
	 * accountId, nicknm and token.
	 */
	private SharedPreferences pref;
	/**
	 * Application object, cast in onMessage; TimeLineClick uses it for the server URL.
	 */
	private ApplicationActivity App;
	
	/**
	 * Fetched at the start of pushTask, so every posting path, including bitmapTask.onPostExecute,
	 * depends on pushTask having run.
	 */
	private NotificationManager notificationManager;
	
	/**
	 * The intent_ fields hold values from the server's resultData, written by TimeLineClick and
	 * read by intentSetting; only the fields for the current alarm type are overwritten, so the
	 * rest keep older values.
	 */
	private String intent_ccId ="";
	private String intent_outCourseId ="";
	private String intent_inCourseId;
	private String intent_noticeNo;
	/**
	 * Friend account ids from round_fr_e and round_fr_s replies; TimeLineClick only appends, and
	 * arrayClear empties it.
	 */
	private ArrayList<String> intent_userAccountId= new ArrayList<String>();
	private String intent_nickNm ="";
	private String intent_roundId ="";
	private String intent_charRoundId ="";
	private String intent_parCnt ="";
	private String intent_shotCnt ="";
	private String intent_foursomeRoundFlag ="";
	private String intent_itemRoundFlag ="";
	private String intent_openRoundFlag ="";
	private String intent_openProfileFlag ="";
	private String intent_relationMe ="";
	private String intent_relationUser ="";
	private String intent_openSwingmovieFlag ="";
	private String intent_openRoundListFlag ="";
	private String intent_nowRoundId ="";
	private String intent_shopIdx;
	private String intent_web_url;
	/**
	 * Competition id for challenge_s and challenge_e pushes, passed on to the ranking screen.
	 */
	private String intent_competitionId ="";
	
	/**
	 * Challenge details from the server reply; intentSetting copies all of them into the ranking
	 * screen's extras.
	 */
	private String intent_challenge_title ="";
	private String intent_challenge_finalFlag ="";
	private String intent_challenge_startDate;
	private String intent_challenge_endDate;
	private String intent_challenge_finalCompetitionId;
	private String intent_challenge_finalStartDate;
	private String intent_challenge_finalEndDate;
	
	/**
	 * Index into intent_userAccountId that selects the friend whose id becomes the tap intent's
	 * data URI.
	 */
	private int postion=0;
	/**
	 * No-argument constructor, so the system can instantiate the service; it only passes the
	 * sender id up.
	 */
	public GCMIntentService(){
		super(PROJECT_ID);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// Each extra is logged, and the keyId value is captured while the keys are walked.
		Bundle bundle = intent.getExtras();
		Iterator iterator = bundle.keySet().iterator();
		// The cast expects the application object to be an ApplicationActivity and sits outside
		// any try block.
		App= (ApplicationActivity) this.getApplicationContext();
		// pref and context are stored before any branch below, because pushTask, TimeLineClick and
		// intentSetting read them from the fields.
		pref  = getSharedPreferences("pref", MODE_PRIVATE);
		this.context =context;
		while(iterator.hasNext()){
			String key = (String) iterator.next();
			// getString is applied to every key, so an extra that is not a string is logged with a
			// null value.
			String value =bundle.getString(key);
			Log.i("log", "key : "+key +" / value : "+value); //인덴트에 전달한 데이터값 키값과 벨류값을 로그켓에서 확인
			// If keyId appears in the extras, itemKeyId takes its value; otherwise the field keeps
			// the previous push's value.
			if(key.equals("keyId")){
				itemKeyId=value;
			}
		}
		
		// Only the GCM receive action leads to a notification; any other action delivered here is
		// logged and dropped.
		if(intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")){
			// If the push has no alarmType, the equals calls below throw, the catch logs the
			// exception, and no notification is shown.
			String alarmType = intent.getStringExtra("alarmType");
		
			try{
				// This list must match the one in pushTask, where a type missing from the list is
				// sent to the home screen.
				if(alarmType.equals("notice")||
				   alarmType.equals("round_e")||
				   alarmType.equals("HDHOLE")||
				   alarmType.equals("itemround1_e")||
				   alarmType.equals("itemround2_e")||
				   alarmType.equals("itemround3_e")||
				   alarmType.equals("itemround4_e")||
				   alarmType.equals("itemround5_e")||
				   alarmType.equals("course")||		
				   alarmType.equals("main")||
				   alarmType.equals("challenge")||
				   alarmType.equals("challenge_s")||
				   alarmType.equals("challenge_e")||
				   alarmType.equals("friend_add")||
				   alarmType.equals("friend_addme")||
				   alarmType.equals("round_fr_s")||
				   alarmType.equals("round_fr_e")||
				   alarmType.equals("shop")||
				   alarmType.equals("score_best")||
				   alarmType.equals("itemround_s_remote")||				   
				   alarmType.equals("survey")||
				   alarmType.equals("holeinone_fr") || 				
				   alarmType.equals("holeinone") ){ 
					
					// Each listed type is checked separately, and at most one block matches
					// because the types are distinct strings.
					if(alarmType.equals("notice")){
						// getInt defaults to 1, so a setting never saved counts as switched on;
						// any other stored value, such as 0, suppresses the push.
						if(pref.getInt("push_notice_flag", 1)==1){
							showMessage(context, intent);
						}
					}
					if(alarmType.equals("round_e")){
						if(pref.getInt("push_round_e_flag", 1)==1){
							showMessage(context, intent);
						}
					}
					// HDHOLE and the five itemroundN_e types share one switch, push_event_flag.
					if(alarmType.equals("HDHOLE")||alarmType.equals("itemround1_e")||
					   alarmType.equals("itemround2_e")||
					   alarmType.equals("itemround3_e")||
					   alarmType.equals("itemround4_e")||
					   alarmType.equals("itemround5_e")){
						if(pref.getInt("push_event_flag", 1)==1){
							showMessage(context, intent);
						}
					}
					// Course pushes depend on push_course_flag.
					if(alarmType.equals("course")){
						if(pref.getInt("push_course_flag", 1)==1){
							showMessage(context, intent);
						}
					}
					// main, challenge, itemround_s_remote, survey, holeinone_fr and holeinone have
					// no preference check and are always shown.
					if(alarmType.equals("main")){
						showMessage(context, intent);
					}
					if(alarmType.equals("challenge")){
						showMessage(context, intent);
					}
					// Challenge start and end pushes have separate switches, push_challenge_s_flag
					// and push_challenge_e_flag.
					if(alarmType.equals("challenge_s")){ 
						if(pref.getInt("push_challenge_s_flag", 1)==1){
							showMessage(context, intent);
						} 
					} 
					if(alarmType.equals("challenge_e")){
						if(pref.getInt("push_challenge_e_flag", 1)==1){
							showMessage(context, intent);
						}
					}
					// friend_add and friend_addme have their own flags; only friend_addme has its
					// own target screen in intentSetting.
					if(alarmType.equals("friend_add")){
						if(pref.getInt("push_friend_add_flag", 1)==1){
							showMessage(context, intent);
						} 
					}
					if(alarmType.equals("friend_addme")){
						if(pref.getInt("push_friend_addme_flag", 1)==1){
							showMessage(context, intent);
						}
					}
					// Friend round start and end pushes each check their own flag.
					if(alarmType.equals("round_fr_s")){
						if(pref.getInt("push_round_fr_s_flag", 1)==1){
							showMessage(context, intent);
						}
					}
					if(alarmType.equals("round_fr_e")){
						if(pref.getInt("push_round_fr_e_flag", 1)==1){
							showMessage(context, intent);
						}
					}
					// Shop pushes depend on push_shop_flag.
					if(alarmType.equals("shop")){
						if(pref.getInt("push_shop_flag", 1)==1){
							showMessage(context, intent);
						}

					}
					// score_best is checked against push_bestscore_flag; the key name differs from
					// the alarm type.
					if(alarmType.equals("score_best")){
						if(pref.getInt("push_bestscore_flag", 1)==1){
							showMessage(context, intent);
						} 
					}
					if(alarmType.equals("itemround_s_remote")){
						showMessage(context, intent);
					}					
					if(alarmType.equals("survey")){
						showMessage(context, intent);
					}
					if(alarmType.equals("holeinone_fr")){ 
						showMessage(context, intent);
					}
					if(alarmType.equals("holeinone")){
						showMessage(context, intent);
					}
				}
				// 목록에 없는 알람 타입은 설정 확인 없이 표시
				else{
					// A type that is not in the list reaches pushTask with no preference check at
					// all.
					showMessage(context, intent);
				}
			} catch (Exception e) {
				// Any exception from showMessage and everything after it, including the
				// synchronous server call for the listed types, ends here; the push then produces
				// no notification.
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Only logs the error id; nothing here retries or records it.
	 */
	@Override
	protected void onError(Context context, String errorId) {
		//디바이스 등록중 에러발생
		Log.i(tag, "error. Id : "+errorId);
	}

	/**
	 * The registration id is only written to the log; this method stores nothing.
	 */
	@Override
	protected void onRegistered(Context context, String regId) {
		//디바이스가 정상적으로 등록되었을때
		//regId 가 푸시메시지를 받기위한 식별자 값
		Log.i(tag, "onRegistered Gcm ID : "+regId);
	}

	/**
	 * Only logs the id being unregistered.
	 */
	@Override
	protected void onUnregistered(Context context, String regId) {
		//디바이스 등록해지
		Log.i(tag, "onUnregistered Gcm ID : "+regId);
	}

	//만일 서비스중 에러가 발생했다면 서비스를 종료하지 않고 
	//에러메시지를 받음.
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// Returns whatever the base class decides, unchanged.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Thin wrapper; note that pushTask takes its arguments in the opposite order.
	 */
	private void showMessage(final Context context, final Intent intent){
		pushTask(intent,context);
	}

	/**
	 * Returns the decoded bitmap, or null when the URL is malformed, the connection or read fails
	 * with an IOException, or the bytes are not a decodable image.
	 */
	private Bitmap getBitmapFromURL(String src) {
		URL url;
		
		HttpURLConnection connection = null;
		Bitmap myBitmap = null;
		try {
			// MalformedURLException is an IOException, so a bad URL string is handled by the same
			// catch and yields null.
			url = new URL(src);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			// decodeStream reads the whole response body and returns null when it cannot decode an
			// image from it.
			InputStream input = connection.getInputStream();
			myBitmap = BitmapFactory.decodeStream(input);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// The connection is released in finally, so it is disconnected on both the success and
			// failure paths.
			if(connection != null){
				connection.disconnect();
			}
		}
		return myBitmap;
    }
	
	/**
	 * Posts the push's alarm type and key to the server, copies the type-specific fields from a
	 * successful reply into the intent_ fields, and then calls intentSetting to build and post the
	 * notification. It runs in the caller's thread and blocks until the HTTP exchange finishes.
	 */
	private void TimeLineClick(Context context){
		/*
		 * 서버에 메세지중 키값을 보낸다.
		 */
		App.settingUrl();
		// The form sent is mode=tv_read_alarm plus the account id, alarm type and key id of the
		// current push.
		ArrayList<BasicNameValuePair> applist = new ArrayList<BasicNameValuePair>();
    	applist.add(new BasicNameValuePair("mode", "tv_read_alarm"));
    	// The account id is re-read from pref; pushTask only calls this method when that value is
    	// non-empty and not "null".
    	applist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
    	applist.add(new BasicNameValuePair("alarmtype", click_alarmtype));
    	applist.add(new BasicNameValuePair("keyid", click_keyid));
    	Log.i("log", "GCM Key id : "+ click_keyid);
    	
    	//실제 네트워크 통신 및 JSON 파싱
    	HttpClient client =HttpHelper.getSSLHttpClient();
    	// The POST target is App.apiVersion3Url, read after App.settingUrl() has run.
    	HttpPost urlLogin = new HttpPost(App.apiVersion3Url);
    	 
    	
    	try {
    		HttpResponse response;
    		// Fields are form-encoded as UTF-8.
    		urlLogin.setEntity(new UrlEncodedFormEntity(applist,"UTF-8"));
    		// Blocking request; an I/O failure throws into the catch below, so no notification is
    		// posted for this push.
    		response = client.execute(urlLogin);
    		HttpEntity httpEntity = response.getEntity();
    		// With no response entity, intentSetting is never reached and nothing is posted.
    		if(httpEntity!=null){
				//데이터 스트링 값 받아오기.
				String response1 = EntityUtils.toString(httpEntity);
				// A body that is not a JSON object, or one without resultMessage, throws into the
				// catch and no notification follows.
				JSONObject jsonResultObj = new JSONObject(response1);
				String resultMsg = jsonResultObj.getString("resultMessage");
				
				// Any resultMessage other than "Success" skips every field update but still
				// reaches intentSetting, which then works from the values left by earlier pushes
				// or from the field defaults.
				if(resultMsg.equals("Success")){
					// resultData is read as a string and parsed a second time into its own object;
					// a missing key inside it throws, and the rest of this method is skipped.
					String resultData =jsonResultObj.getString("resultData"); 
					JSONObject jsonResultData =  new JSONObject(resultData);
					//코스정보 이면
					if(click_alarmtype.equals("course")){
						// Course replies supply the club and out/in course ids for the course
						// information screen.
						intent_ccId =jsonResultData.getString("ccId");
						intent_outCourseId =jsonResultData.getString("outCourseId");
						intent_inCourseId =jsonResultData.getString("inCourseId");
						
					//공지사항 이면	
					}else if(click_alarmtype.equals("notice")){
						// Notice replies supply only the notice number; the screen title comes
						// from the push title.
						intent_noticeNo = jsonResultData.getString("noticeNo");
						
					//개인 처리	
					}else if(click_alarmtype.equals("round_e")||click_alarmtype.equals("score_best")){ 
					 	// Only round_e replies carry the foursome and item flags; score_best keeps
					 	// older flag values, and intentSetting ignores them for that type.
					 	if(click_alarmtype.equals("round_e")){ 
							intent_foursomeRoundFlag = jsonResultData.getString("foursomeRoundFlag");
							intent_itemRoundFlag = jsonResultData.getString("itemRoundFlag");
						} 
						intent_roundId = jsonResultData.getString("roundId");
						intent_charRoundId = jsonResultData.getString("charRoundId");
						intent_parCnt = jsonResultData.getString("parCnt");
						intent_shotCnt = jsonResultData.getString("shotCnt");

				    //친구 전송
					}else if(click_alarmtype.equals("round_fr_e")){ 
						// The friend's id is appended, not stored in place of the previous one, so
						// the list keeps ids from earlier friend pushes handled by this instance.
						intent_userAccountId.add(jsonResultData.getString("userAccountId"));
						intent_nickNm = jsonResultData.getString("nickNm");
						intent_roundId = jsonResultData.getString("roundId");
						intent_charRoundId = jsonResultData.getString("charRoundId");
						intent_parCnt = jsonResultData.getString("parCnt");
						intent_shotCnt = jsonResultData.getString("shotCnt");
						intent_foursomeRoundFlag = jsonResultData.getString("foursomeRoundFlag");
						intent_itemRoundFlag = jsonResultData.getString("itemRoundFlag");

						// The loop leaves postion at size minus one, the index of the id just
						// appended; for example, after three friend pushes the size is 3 and
						// postion becomes 2.
						for (int i = 0; i < intent_userAccountId.size(); i++) {
							postion=i;
						}
					//친구 라운딩	
					}else if(click_alarmtype.equals("round_fr_s")){ 
						// Friend round-start replies add visibility and relation flags that
						// intentSetting uses to pick between the round watch screen and the splash
						// screen.
						intent_userAccountId.add(jsonResultData.getString("userAccountId"));
						intent_nickNm = jsonResultData.getString("nickNm");
						intent_roundId = jsonResultData.getString("roundId");
						intent_charRoundId = jsonResultData.getString("charRoundId");
						intent_parCnt = jsonResultData.getString("parCnt");
						intent_shotCnt = jsonResultData.getString("shotCnt");
						intent_openRoundFlag = jsonResultData.getString("openRoundFlag");
						intent_openProfileFlag = jsonResultData.getString("openProfileFlag");
						intent_relationMe = jsonResultData.getString("relationMe");
						intent_relationUser = jsonResultData.getString("relationUser");
						intent_openSwingmovieFlag = jsonResultData.getString("openSwingmovieFlag");
						intent_openRoundListFlag = jsonResultData.getString("openRoundListFlag");
						intent_nowRoundId = jsonResultData.getString("nowRoundId");
					
						// As above, postion ends on the newest entry.
						for (int i = 0; i < intent_userAccountId.size(); i++) {
							postion=i;
						}
					//챌린지 진행	
					}else if(click_alarmtype.equals("challenge_e") || 
							 click_alarmtype.equals("challenge_s")){  
						
						// Challenge start and end replies carry the same fields, including the
						// final round's id and dates.
						intent_competitionId = jsonResultData.getString("competitionId");
						intent_challenge_title = jsonResultData.getString("title");
						intent_challenge_finalFlag = jsonResultData.getString("finalFlag");
						intent_challenge_startDate = jsonResultData.getString("startDate");
						intent_challenge_endDate = jsonResultData.getString("endDate");
						intent_challenge_finalCompetitionId = jsonResultData.getString("finalCompetitionId");
						intent_challenge_finalStartDate = jsonResultData.getString("finalStartDate");
						intent_challenge_finalEndDate = jsonResultData.getString("finalEndDate");
					//타임라인 이벤트	
					}else if(click_alarmtype.equals("HDHOLE")||click_alarmtype.equals("itemround1_e")||
							click_alarmtype.equals("itemround2_e")||
							click_alarmtype.equals("itemround3_e")||
							click_alarmtype.equals("itemround4_e")||
							click_alarmtype.equals("itemround5_e")){ 
						
						// Event types receive only the web page URL shown by the event screen.
						intent_web_url = jsonResultData.getString("url");
						
					//업체 광고	
					}else if(click_alarmtype.equals("shop")){
						// Shop replies supply only the shop index for the map detail screen.
						intent_shopIdx = jsonResultData.getString("shopIdx");	
					}
				} 
				
				// Called for any reply that has an entity, whether it was a Success or not, and
				// only when no exception came earlier.
				intentSetting();
    		}
		} catch (Exception e) {
			// JSON, HTTP and encoding failures all end here silently, and no notification is
			// shown.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Called once per accepted push. It loads the title, body and picture into fields, then
	 * chooses how the tap intent is built: directly for logged-out users, unlisted types and six
	 * special types, or via TimeLineClick for the other listed types.
	 */
	public void pushTask(Intent intent, Context context) {
		
		// The manager is stored in a field because intentSetting and bitmapTask post through it
		// later.
		notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// alarmType is read again here because onMessage kept it only in a local variable.
		click_alarmtype =intent.getStringExtra("alarmType");
		click_keyid =intent.getStringExtra("keyId");

		try {
			title =intent.getStringExtra("title");
			// The literal "null" is treated like a missing title, since a server may send that
			// text in place of an absent value.
			if(title==null||title.equals("")||title.equals("null")){
				title="티업비전";
			}
		} catch (Exception e) {
			e.printStackTrace();
			title="티업비전";
		}
		
		try {
			msg =intent.getStringExtra("msg");	
			Log.i("log", "push msg : "+msg);
			
			// An absent, empty or "null" body is shown as an empty string.
			if(msg==null||msg.equals("")||msg.equals("null")){
				msg="";
			}else {
				// The body is split at the first '[' and the first ']' and rejoined without them;
				// for example, "Kim[Lee] sent a score" becomes "KimLee sent a score".
				String name1 = msg.substring(0, msg.indexOf("["));
				String name2 = msg.substring(msg.indexOf("[")+1, msg.indexOf("]"));
				// A body with no '[' makes the substring start at -1 and throw; the catch then
				// restores the raw text, so "Hello" is shown unchanged.
				String subMsg = msg.substring(msg.indexOf("]")+1, msg.length());
				Log.i("log", "push msg name1: "+name1);
				Log.i("log", "push msg name: "+name2);
				Log.i("log", "push msg subMsg: "+subMsg);
				
				// Only the first bracket pair is removed; any later brackets stay in subMsg.
				msg =name1+name2+subMsg;
				Log.i("log", "push total msg : "+msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback after a parse failure: the unmodified extra, which can itself be null if
			// reading it threw.
			msg= intent.getStringExtra("msg");	
		}
		
		try {
			// A missing, empty or "null" img leaves image as "", which every posting path reads as
			// "no picture".
			image =intent.getStringExtra("img");
			if(image==null||image.equals("")||image.equals("null")){
				image="";
			}
		} catch (Exception e) {
			e.printStackTrace();
			image= "";
		}
		
		/*
		 * 로그인한 유저가 있는 경우 (로그인 되어 있는 경우)
		 */
		if(!pref.getString("accountId", "").equals("")&&
			!pref.getString("accountId", "").equals("null")&&
			pref.getString("accountId", "")!=null){
			//목록에 없는 알람 타입은 홈 화면으로 연결
			if(!click_alarmtype.equals("notice")&&
			   !click_alarmtype.equals("round_e")&&
			   !click_alarmtype.equals("HDHOLE")&&
			   !click_alarmtype.equals("itemround1_e")&&
			   !click_alarmtype.equals("itemround2_e")&&
			   !click_alarmtype.equals("itemround3_e")&&
			   !click_alarmtype.equals("itemround4_e")&&
			   !click_alarmtype.equals("itemround5_e")&&
			   !click_alarmtype.equals("course")&&
			   !click_alarmtype.equals("main")&&
			   !click_alarmtype.equals("challenge")&&
			   !click_alarmtype.equals("challenge_s")&&
			   !click_alarmtype.equals("challenge_e")&&
			   !click_alarmtype.equals("friend_add")&&
			   !click_alarmtype.equals("friend_addme")&&
			   !click_alarmtype.equals("round_fr_s")&&
			   !click_alarmtype.equals("round_fr_e")&&
			   !click_alarmtype.equals("shop")&&
			   !click_alarmtype.equals("score_best")&&
			   !click_alarmtype.equals("itemround_s_remote")&&
			   !click_alarmtype.equals("survey")&&
			   !click_alarmtype.equals("holeinone_fr")&&
			   !click_alarmtype.equals("holeinone")){
				 
				// Unlisted types open the home screen with no extras, and this branch builds the
				// compat notification without an SDK check.
				notifyIntent = new Intent(this, HomeActivity.class);
				
				if(!image.equals("null")&&!image.equals("")&&image!=null){
					// With a picture, bitmapTask posts the notification later, using this
					// notifyIntent, title and msg as captured when it was created.
					new bitmapTask().execute(image);
				}else{
					
					// PendingIntents match on component, action, data and request code, not on
					// extras. Each push takes the clock as its request code, so a later push to the
					// same activity keeps its own extras and leaves those of an older notification.
					PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					NotificationCompat.Builder mBuilder;	
					// The single-argument builder takes no channel id.
					mBuilder = new NotificationCompat.Builder(context);
					// From Lollipop the monochrome push_icon is the small icon and the launcher
					// icon is set as the large icon; earlier releases use the launcher icon as the
					// small icon.
					if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
						mBuilder.setSmallIcon(R.drawable.push_icon)
						.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
						.setContentTitle(title)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						.setVibrate(new long[]{500,500,500,500})
						.setContentText(msg)
						.setAutoCancel(true)
						.setContentIntent(contentIntent)
						.setDefaults(Notification.DEFAULT_SOUND)
						.setWhen(System.currentTimeMillis());
					}else{
						// Same content as the Lollipop branch, but without a large icon.
						mBuilder.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle(title)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						.setVibrate(new long[]{500,500,500,500})
						.setContentText(msg)
						.setAutoCancel(true)
						.setContentIntent(contentIntent)
						.setDefaults(Notification.DEFAULT_SOUND)
						.setWhen(System.currentTimeMillis());
					}
					// The id is the clock truncated to an int, so each post normally gets its own
					// id and notifications pile up instead of replacing one another; two posts in
					// the same millisecond would share an id, and the second would replace the
					// first.
					notificationManager.notify((int)System.currentTimeMillis(), mBuilder.build());
				}
			}else if(click_alarmtype.equals("challenge")){
				// Challenge pushes open the challenge screen directly, marked as coming from a
				// push, with no server lookup.
				notifyIntent = new Intent(context, ChallengeActivity.class);
				notifyIntent.putExtra("notice_intent_flag", "push");

				// Below Jelly Bean the legacy Notification fields are used instead of the compat
				// builder.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					if(!image.equals("null")&&!image.equals("")&&image!=null){
						new bitmapTask().execute(image);
					}else{
						
						PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						NotificationCompat.Builder mBuilder;	
						mBuilder = new NotificationCompat.Builder(context);
						
						if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
							mBuilder.setSmallIcon(R.drawable.push_icon)
							.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
							.setContentTitle(title)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
							.setVibrate(new long[]{500,500,500,500})
							.setContentText(msg)
							.setAutoCancel(true)
							.setContentIntent(contentIntent)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setWhen(System.currentTimeMillis());
						}else{
							mBuilder.setSmallIcon(R.drawable.ic_launcher)
							.setContentTitle(title)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
							.setVibrate(new long[]{500,500,500,500})
							.setContentText(msg)
							.setAutoCancel(true)
							.setContentIntent(contentIntent)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setWhen(System.currentTimeMillis());
						}
						notificationManager.notify((int)System.currentTimeMillis(), mBuilder.build());
					}
				}else{

	    	    	// With flags 0, a matching PendingIntent would be returned as it is; the
	    	    	// clock as request code keeps each push's PendingIntent its own.
	    	    	PendingIntent pendingIntent =PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent	,0);
	    	    	
	    	    	// Before Jelly Bean the notification is built from plain Notification fields
	    	    	// and setEventInfo, with no expanded style.
	    	    	Notification notification = new Notification();
	    	    	// Legacy path: icon, time, vibration, sound and auto-cancel are set directly
	    	    	// on the Notification object.
	    	    	notification.icon = R.drawable.push_icon;
	    	    	notification.when =System.currentTimeMillis();
	    	    	// The vibration pattern alternates wait and vibrate durations in milliseconds:
	    	    	// wait 500, vibrate 500, wait 500, vibrate 500.
	    	    	notification.vibrate = new long[] {500,500,500,500};
	    	    	notification.defaults = Notification.DEFAULT_SOUND;
	    	    	// Auto-cancel removes the notification once it is tapped.
	    	    	notification.flags = Notification.FLAG_AUTO_CANCEL;
	    	    	// setEventInfo supplies the layout and tap intent that this bare Notification
	    	    	// lacks.
	    	    	setEventInfo(notification, context, title, msg , pendingIntent);
	    	    	notificationManager.notify((int)System.currentTimeMillis(), notification);
				}
			}else if (click_alarmtype.equals("main")){
				// main pushes open the home screen, like unlisted types, but keep the legacy path
				// for old releases.
				notifyIntent = new Intent(context, HomeActivity.class);
				
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
	    			if(!image.equals("null")&&!image.equals("")&&image!=null){
	    				new bitmapTask().execute(image);
	    			}else{
	    				PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						NotificationCompat.Builder mBuilder;	
						mBuilder = new NotificationCompat.Builder(context);
						if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
							mBuilder.setSmallIcon(R.drawable.push_icon)
							.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
							.setContentTitle(title)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
							.setVibrate(new long[]{500,500,500,500})
							.setContentText(msg)
							.setAutoCancel(true)
							.setContentIntent(contentIntent)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setWhen(System.currentTimeMillis());
						}else{
							mBuilder.setSmallIcon(R.drawable.ic_launcher)
							.setContentTitle(title)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
							.setVibrate(new long[]{500,500,500,500})
							.setContentText(msg)
							.setAutoCancel(true)
							.setContentIntent(contentIntent)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setWhen(System.currentTimeMillis());
						}
						notificationManager.notify((int)System.currentTimeMillis(), mBuilder.build());
	    			}
	    		}else{

	    	    	// Legacy branch for main, matching the challenge branch apart from the target
	    	    	// activity.
	    	    	PendingIntent pendingIntent =PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent	,0);
	    	    	
	    	    	Notification notification = new Notification();
	    	    	notification.icon = R.drawable.push_icon;
	    	    	notification.when =System.currentTimeMillis();
	    	    	notification.vibrate = new long[] {500,500,500,500};
	    	    	notification.defaults = Notification.DEFAULT_SOUND;
	    	    	notification.flags = Notification.FLAG_AUTO_CANCEL;
	    	    	setEventInfo(notification, context, title, msg , pendingIntent);
	    	    	notificationManager.notify((int)System.currentTimeMillis(), notification);
	    		}
			}else if(click_alarmtype.equals("survey")){
				// Survey pushes pass the push's keyId as the survey number, along with the stored
				// account id.
				notifyIntent = new Intent(context, SurveyParticipationActivity.class);
				notifyIntent.putExtra("surveyNo", click_keyid);
				// The account id comes from pref, not from the push.
				notifyIntent.putExtra("accountid", pref.getString("accountId", ""));
				
			    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
	    			if(!image.equals("null")&&!image.equals("")&&image!=null){
	    				new bitmapTask().execute(image);
	    			}else{
	    				PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						NotificationCompat.Builder mBuilder;	
						mBuilder = new NotificationCompat.Builder(context);
						if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
							mBuilder.setSmallIcon(R.drawable.push_icon)
							.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
							.setContentTitle(title)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
							.setVibrate(new long[]{500,500,500,500})
							.setContentText(msg)
							.setAutoCancel(true)
							.setContentIntent(contentIntent)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setWhen(System.currentTimeMillis());
						}else{
							mBuilder.setSmallIcon(R.drawable.ic_launcher)
							.setContentTitle(title)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
							.setVibrate(new long[]{500,500,500,500})
							.setContentText(msg)
							.setAutoCancel(true)
							.setContentIntent(contentIntent)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setWhen(System.currentTimeMillis());
						}
						notificationManager.notify((int)System.currentTimeMillis(), mBuilder.build());
	    			}
	    		}else{

	    	    	PendingIntent pendingIntent =PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent	,0);
	    	    	
	    	    	Notification notification = new Notification();
	    	    	notification.icon = R.drawable.push_icon;
	    	    	notification.when =System.currentTimeMillis();
	    	    	notification.vibrate = new long[] {500,500,500,500};
	    	    	notification.defaults = Notification.DEFAULT_SOUND;
	    	    	notification.flags = Notification.FLAG_AUTO_CANCEL;
	    	    	setEventInfo(notification, context, title, msg , pendingIntent);
	    	    	notificationManager.notify((int)System.currentTimeMillis(), notification);
	    		}
			}else if(click_alarmtype.equals("itemround_s_remote")){
				// Remote item-round pushes open the item pad screen with itemKeyId, captured in
				// onMessage, as the round id.
				notifyIntent = new Intent(context, ItemPadActivity.class);
				notifyIntent.putExtra("notice_intent_flag", "push");
				// If this push had no keyId, the id from an earlier push is passed here.
				notifyIntent.putExtra("itempadRoundId", itemKeyId);
								
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
	    			if(!image.equals("null")&&!image.equals("")&&image!=null){
	    				new bitmapTask().execute(image);
	    			}else{
	    				PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						NotificationCompat.Builder mBuilder;	
						mBuilder = new NotificationCompat.Builder(context);
						if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
							mBuilder.setSmallIcon(R.drawable.push_icon)
							.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
							.setContentTitle(title)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
							.setVibrate(new long[]{500,500,500,500})
							.setContentText(msg)
							.setAutoCancel(true)
							.setContentIntent(contentIntent)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setWhen(System.currentTimeMillis());
						}else{
							mBuilder.setSmallIcon(R.drawable.ic_launcher)
							.setContentTitle(title)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
							.setVibrate(new long[]{500,500,500,500})
							.setContentText(msg)
							.setAutoCancel(true)
							.setContentIntent(contentIntent)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setWhen(System.currentTimeMillis());
						}
						notificationManager.notify((int)System.currentTimeMillis(), mBuilder.build());
	    			}
	    		}else{

	    	    	PendingIntent pendingIntent =PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent	,0);
	    	    	
	    	    	Notification notification = new Notification();
	    	    	notification.icon = R.drawable.push_icon;
	    	    	notification.when =System.currentTimeMillis();
	    	    	notification.vibrate = new long[] {500,500,500,500};
	    	    	notification.defaults = Notification.DEFAULT_SOUND;
	    	    	notification.flags = Notification.FLAG_AUTO_CANCEL;
	    	    	setEventInfo(notification, context, title, msg , pendingIntent);
	    	    	notificationManager.notify((int)System.currentTimeMillis(), notification);
	    		}
				
			}else if(click_alarmtype.equals("holeinone_fr")){
				// Friend hole-in-one pushes open the home screen with no extras.
				notifyIntent = new Intent(this, HomeActivity.class);
				
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
	    			if(!image.equals("null")&&!image.equals("")&&image!=null){
	    				new bitmapTask().execute(image);
	    			}else{
	    				PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						NotificationCompat.Builder mBuilder;	
						mBuilder = new NotificationCompat.Builder(context);
						if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
							mBuilder.setSmallIcon(R.drawable.push_icon)
							.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
							.setContentTitle(title)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
							.setVibrate(new long[]{500,500,500,500})
							.setContentText(msg)
							.setAutoCancel(true)
							.setContentIntent(contentIntent)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setWhen(System.currentTimeMillis());
						}else{
							mBuilder.setSmallIcon(R.drawable.ic_launcher)
							.setContentTitle(title)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
							.setVibrate(new long[]{500,500,500,500})
							.setContentText(msg)
							.setAutoCancel(true)
							.setContentIntent(contentIntent)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setWhen(System.currentTimeMillis());
						}
						notificationManager.notify((int)System.currentTimeMillis(), mBuilder.build());
	    			}
	    		}else{

	    	    	PendingIntent pendingIntent =PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent	,0);
	    	    	
	    	    	Notification notification = new Notification();
	    	    	notification.icon = R.drawable.push_icon;
	    	    	notification.when =System.currentTimeMillis();
	    	    	notification.vibrate = new long[] {500,500,500,500};
	    	    	notification.defaults = Notification.DEFAULT_SOUND;
	    	    	notification.flags = Notification.FLAG_AUTO_CANCEL;
	    	    	setEventInfo(notification, context, title, msg , pendingIntent);
	    	    	notificationManager.notify((int)System.currentTimeMillis(), notification);
	    		}
			
			}else if(click_alarmtype.equals("holeinone")){
				// Own hole-in-one pushes are handled the same way as holeinone_fr.
				notifyIntent = new Intent(this, HomeActivity.class);

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
	    			if(!image.equals("null")&&!image.equals("")&&image!=null){
	    				new bitmapTask().execute(image);
	    			}else{
	    				PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						NotificationCompat.Builder mBuilder;	
						mBuilder = new NotificationCompat.Builder(context);
						if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
							mBuilder.setSmallIcon(R.drawable.push_icon)
							.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
							.setContentTitle(title)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
							.setVibrate(new long[]{500,500,500,500})
							.setContentText(msg)
							.setAutoCancel(true)
							.setContentIntent(contentIntent)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setWhen(System.currentTimeMillis());
						}else{
							mBuilder.setSmallIcon(R.drawable.ic_launcher)
							.setContentTitle(title)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
							.setVibrate(new long[]{500,500,500,500})
							.setContentText(msg)
							.setAutoCancel(true)
							.setContentIntent(contentIntent)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setWhen(System.currentTimeMillis());
						}
						notificationManager.notify((int)System.currentTimeMillis(), mBuilder.build());
	    			}
	    		}else{

	    	    	PendingIntent pendingIntent =PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent	,0);
	    	    	
	    	    	Notification notification = new Notification();
	    	    	notification.icon = R.drawable.push_icon;
	    	    	notification.when =System.currentTimeMillis();
	    	    	notification.vibrate = new long[] {500,500,500,500};
	    	    	notification.defaults = Notification.DEFAULT_SOUND;
	    	    	notification.flags = Notification.FLAG_AUTO_CANCEL;
	    	    	setEventInfo(notification, context, title, msg , pendingIntent);
	    	    	notificationManager.notify((int)System.currentTimeMillis(), notification);
	    		}
			
			}
			else{
				/*
				 * 타임라인과 대회 클릭시 하나의 서버 접속으로 모두 구현
				 */
				TimeLineClick(context);
			}
			
		}else{
			//로그인이 안되어 있는 경우
			//푸시 메세지에 있는 이미지와 타이틀,메세지만 받을 수 있도록 한다....
			notifyIntent = new Intent(context, SplashActivity.class);
			// Logged-out users always go to the splash screen, whatever the alarm type, with only
			// the push marker as extra.
			notifyIntent.putExtra("notice_intent_flag", "push");
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				if(!image.equals("null")&&!image.equals("")&&image!=null){
					new bitmapTask().execute(image);
				}else{
					PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					NotificationCompat.Builder mBuilder;	
					mBuilder = new NotificationCompat.Builder(context);
					if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
						mBuilder.setSmallIcon(R.drawable.push_icon)
						.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
						.setContentTitle(title)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						.setVibrate(new long[]{500,500,500,500})
						.setContentText(msg)
						.setAutoCancel(true)
						.setContentIntent(contentIntent)
						.setDefaults(Notification.DEFAULT_SOUND)
						.setWhen(System.currentTimeMillis());
					}else{
						mBuilder.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle(title)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						.setVibrate(new long[]{500,500,500,500})
						.setContentText(msg)
						.setAutoCancel(true)
						.setContentIntent(contentIntent)
						.setDefaults(Notification.DEFAULT_SOUND)
						.setWhen(System.currentTimeMillis());
					}
					notificationManager.notify((int)System.currentTimeMillis(), mBuilder.build());
				}
			}else{

    	    	// Legacy branch for logged-out users; flags 0, unlike intentSetting's legacy
    	    	// branch.
    	    	PendingIntent pendingIntent =PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent	,0);
    	    	
    	    	Notification notification = new Notification();
    	    	notification.icon = R.drawable.push_icon;
    	    	notification.when =System.currentTimeMillis();
    	    	notification.vibrate = new long[] {500,500,500,500};
    	    	notification.defaults = Notification.DEFAULT_SOUND;
    	    	notification.flags = Notification.FLAG_AUTO_CANCEL;
    	    	setEventInfo(notification, context, title, msg , pendingIntent);
    	    	notificationManager.notify((int)System.currentTimeMillis(), notification);
    		}
		}
		
		
		
		
	}
	//클릭시 클릭한 메세지에 대한 데이터 통신 스레드
	class TimeLineTask extends AsyncTask<Void, Void, Void>{

		/**
		 * Before the lookup, the friend index is reset to 0 and the friend id list is emptied, so
		 * the server lookup starts from an empty list.
		 */
		@Override
		protected void onPreExecute() {
			postion = 0;
			arrayClear();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Uses the context field saved by onMessage.
			TimeLineClick(context);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Builds and posts the notification from the fields TimeLineClick filled.
			intentSetting();
		}
	}
	//image 는 있을 경우 비트맵 바꿔주는 쓰래드
	class bitmapTask extends AsyncTask<String, String, Bitmap>{
		// The push that starts this task is kept here, so a later push cannot change it.
		private final Context context = GCMIntentService.this.context;
		/**
		 * Snapshot of the tap intent chosen before this task was started.
		 */
		private final Intent notifyIntent = GCMIntentService.this.notifyIntent;
		private final String title = GCMIntentService.this.title;
		private final String msg = GCMIntentService.this.msg;
		@Override
		protected Bitmap doInBackground(String... params) {
			// Only the first argument is used as the picture URL.
			return getBitmapFromURL(params[0]);
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			// When the download or decode fails, result is null and the notification is posted
			// without the picture, with msg in a BigTextStyle as on the text-only path.
			// context, notifyIntent, title and msg are those of the push that started this
			// task, kept when it was created.
			PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder mBuilder;	
			// This builder always uses push_icon as the small icon, with no SDK check.
			mBuilder = new NotificationCompat.Builder(context)
			.setSmallIcon(R.drawable.push_icon)
			.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
			.setContentTitle(title)
			.setStyle(result == null ? new NotificationCompat.BigTextStyle().bigText(msg) : new NotificationCompat.BigPictureStyle()
		            .bigPicture(result)
		            .setBigContentTitle(title)
		            .setSummaryText(msg)
		            .bigLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher)))
			.setContentText(msg)
			.setVibrate(new long[]{500,500,500,500})
			.setAutoCancel(true)
			.setContentIntent(contentIntent)
			.setWhen(System.currentTimeMillis());
			// Same clock-based id scheme as the text-only posts.
			notificationManager.notify((int)System.currentTimeMillis(), mBuilder.build());
		}
	}
	//알람 타입에 맞는 인텐트를 만들고 알림을 띄운다.
	public void intentSetting(){

		// Course pushes open the course information screen with the three ids from the server
		// reply.
		if(click_alarmtype.equals("course")){
			notifyIntent = new Intent(context, CourseInfoActivity.class);
			notifyIntent.putExtra("course_info_ccid", intent_ccId);
			notifyIntent.putExtra("course_info_outcourseid", intent_outCourseId);
			notifyIntent.putExtra("course_info_incourseid", intent_inCourseId);
			notifyIntent.putExtra("notice_intent_flag", "push");
			
		}else if(click_alarmtype.equals("round_e")||click_alarmtype.equals("score_best")){
			// round_e and score_best open the user's own scorecard; the data URI is the stored
			// account id.
			notifyIntent = new Intent(context, ScoreCardActivity.class);
			if(click_alarmtype.equals("round_e")){
				// For round_e the RoundType extra comes from the reply flags: foursome "1" gives
				// "40", otherwise item "1" gives "50", otherwise "0"; score_best always gets "0".
				if(intent_foursomeRoundFlag.equals("1")){
					notifyIntent.putExtra("RoundType", "40");
				}else if(intent_itemRoundFlag.equals("1")){
					notifyIntent.putExtra("RoundType", "50");
				}else{
					notifyIntent.putExtra("RoundType", "0");
				}
			}else{
				notifyIntent.putExtra("RoundType", "0");
			}
			notifyIntent.putExtra("CharRoundId", intent_charRoundId);
			notifyIntent.putExtra("RoundId", intent_roundId);
			// The nickname comes from the user's own preferences, unlike round_fr_e, which uses
			// the friend's.
			notifyIntent.putExtra("nickNm", pref.getString("nicknm", ""));
			notifyIntent.setData(Uri.parse(pref.getString("accountId", "")));
			// Own rounds send activityFlag and rankFlag "0"; the friend branch below sends "1" for
			// both.
			notifyIntent.putExtra("activityFlag", "0");
			notifyIntent.putExtra("rankFlag", "0");
			notifyIntent.putExtra("Completed", "1");
			notifyIntent.putExtra("notice_intent_flag", "push");
		
		}else if(click_alarmtype.equals("round_fr_e")){
			// Friend round-end pushes open the friend's scorecard, using the same RoundType rules
			// as round_e.
			notifyIntent = new Intent(context, ScoreCardActivity.class);
			Log.i("log", "round_fr_e intent_foursomeRoundFlag : "+intent_foursomeRoundFlag);
			Log.i("log", "round_fr_e intent_itemRoundFlag : "+intent_itemRoundFlag);
			Log.i("log", "round_fr_e CharRoundId : "+intent_roundId);
			Log.i("log", "round_fr_e RoundId : "+intent_roundId);
			Log.i("log", "round_fr_e nickNm : "+intent_nickNm);
			Log.i("log", "round_fr_e accountId : "+intent_userAccountId);
			Log.i("log", "round_fr_e CharRoundId : "+intent_roundId);
			
			if(intent_foursomeRoundFlag.equals("1")){
				notifyIntent.putExtra("RoundType", "40");
			}else if(intent_itemRoundFlag.equals("1")){
				notifyIntent.putExtra("RoundType", "50");
			}else {
				notifyIntent.putExtra("RoundType", "0");
			}
			notifyIntent.putExtra("CharRoundId", intent_charRoundId);
			notifyIntent.putExtra("RoundId", intent_roundId);
			// nickNm here is the friend's nickname from the reply.
			notifyIntent.putExtra("nickNm", intent_nickNm);
			// A failed lookup leaves intent_userAccountId empty; then no data URI is set.
			if(postion < intent_userAccountId.size()){
				notifyIntent.setData(Uri.parse(intent_userAccountId.get(postion)));
			}
			notifyIntent.putExtra("activityFlag", "1");
			notifyIntent.putExtra("rankFlag", "1");
			notifyIntent.putExtra("Completed", "1");
			notifyIntent.putExtra("notice_intent_flag", "push");
			
		}else if(click_alarmtype.equals("round_fr_s")){
			// For round_fr_s the round watch screen opens only if roundId and nowRoundId are both
			// set (not "0", "", or "null") and openRoundFlag is "1". openProfileFlag "2" also
			// needs relationMe and relationUser both "1", and "3" needs relationMe "1". Every
			// other case opens the splash screen.
			if(intent_openProfileFlag.equals("1")){
				if(!intent_roundId.equals("0")&&!intent_roundId.equals("")&&
			   		!intent_roundId.equals("null")&&intent_roundId!=null){
				
					if(!intent_nowRoundId.equals("0")&&!intent_nowRoundId.equals("")&&
						!intent_nowRoundId.equals("null")&&intent_nowRoundId!=null){
						
						if(intent_openRoundFlag.equals("1")){
							notifyIntent = new Intent(context, RoundWatchActivity.class);
							// The friend id at postion becomes the data URI; this branch has no
							// size check.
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
				}else{
					notifyIntent = new Intent(context, SplashActivity.class);
					notifyIntent.putExtra("notice_intent_flag", "push");
				}
				
			}else if(intent_openProfileFlag.equals("2")){
				if(!intent_roundId.equals("0")&&!intent_roundId.equals("")&&
				   !intent_roundId.equals("null")&&intent_roundId!=null){
					if(!intent_nowRoundId.equals("0")&&!intent_nowRoundId.equals("")&&
					   !intent_nowRoundId.equals("null")&&intent_nowRoundId!=null){
						if(intent_openRoundFlag.equals("1")){
							// For example, openProfileFlag "2" with relationMe "1" and
							// relationUser "0" fails this test and opens the splash screen.
							if(intent_relationMe.equals("1")&&intent_relationUser.equals("1")){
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
					}else{
						notifyIntent = new Intent(context, SplashActivity.class);
						notifyIntent.putExtra("notice_intent_flag", "push");
					}
				}else{
					notifyIntent = new Intent(context, SplashActivity.class);
					notifyIntent.putExtra("notice_intent_flag", "push");
				}
				
			}else if(intent_openProfileFlag.equals("3")){
				if(!intent_roundId.equals("0")&&!intent_roundId.equals("")&&
				   !intent_roundId.equals("null")&&intent_roundId!=null){
					if(!intent_nowRoundId.equals("0")&&!intent_nowRoundId.equals("")&&
					   !intent_nowRoundId.equals("null")&&intent_nowRoundId!=null){
						if(intent_openRoundFlag.equals("1")){
							// Under "3" only relationMe is checked; relationUser may have any
							// value.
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
					}else{
						notifyIntent = new Intent(context, SplashActivity.class);
						notifyIntent.putExtra("notice_intent_flag", "push");
					}
				}else{
					notifyIntent = new Intent(context, SplashActivity.class);
					notifyIntent.putExtra("notice_intent_flag", "push");
				}
				
			}else{
				// An openProfileFlag outside 1 to 3 always opens the splash screen.
				notifyIntent = new Intent(context, SplashActivity.class);
				notifyIntent.putExtra("notice_intent_flag", "push");
			}
		}else if(click_alarmtype.equals("notice")){
			// Notice pushes open the detail screen with the push title and the notice number from
			// the reply; createDate is left empty.
			notifyIntent = new Intent(context, NoticeDetailActivity.class);
			notifyIntent.putExtra("noticeTitle", title);
			notifyIntent.putExtra("noticeNo", intent_noticeNo);
			notifyIntent.putExtra("createDate", "");
			notifyIntent.putExtra("notice_intent_flag", "push");
			
		}else if(click_alarmtype.equals("challenge_s") || click_alarmtype.equals("challenge_e")){
			notifyIntent = new Intent(context, ChallengeMastersRankActivity.class);
			notifyIntent.putExtra("competitionId", intent_competitionId);
			// The token and account id for the ranking screen come from pref.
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
			
			// The ranking screen opens on its masters tab.
			notifyIntent.putExtra("tabType", "masters");
			notifyIntent.putExtra("notice_intent_flag", "push");
			
			
		}else if(click_alarmtype.equals("HDHOLE")||click_alarmtype.equals("itemround1_e")||
				 click_alarmtype.equals("itemround2_e")||
				 click_alarmtype.equals("itemround3_e")||
				 click_alarmtype.equals("itemround4_e")||
				 click_alarmtype.equals("itemround5_e")){

			// Event pushes open the web screen at the URL returned by the server.
			notifyIntent = new Intent(context, EventWebActivity.class);
			notifyIntent.putExtra("web_url", intent_web_url);
			notifyIntent.putExtra("notice_intent_flag", "push");
			
		}else if(click_alarmtype.equals("shop")){
			// Shop pushes open the map detail screen for the returned shop index.
			notifyIntent = new Intent(context, MapDetailActivity.class);
			notifyIntent.putExtra("shopIdx", intent_shopIdx);
			notifyIntent.putExtra("notice_intent_flag", "push");
			
		} else if(click_alarmtype.equals("friend_addme")){
			// friend_addme opens friend management on its rank tab.
			notifyIntent = new Intent(context, FriendManagedActivity.class);
			notifyIntent.putExtra("notice_intent_flag", "push");
			notifyIntent.putExtra("friend_tab_select", "rank");
			
		}else{
			// Types without their own branch, such as friend_add, open the splash screen.
			notifyIntent = new Intent(context, SplashActivity.class);
			notifyIntent.putExtra("notice_intent_flag", "push");
		}
		// Posting below is the same as in pushTask, using the notifyIntent just built.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			// A picture URL from this push hands posting to bitmapTask.
			if(!image.equals("null")&&!image.equals("")&&image!=null){
				//이미지 받아왓을때.
				new bitmapTask().execute(image);
			}else{
				// FLAG_UPDATE_CURRENT with a clock-based request code; a new push gets its own
				// PendingIntent.
				PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationCompat.Builder mBuilder;	
				mBuilder = new NotificationCompat.Builder(context);
				// From Lollipop, push_icon is the small icon and the launcher icon is the large
				// one.
				if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
					mBuilder.setSmallIcon(R.drawable.push_icon)
					.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
					.setContentTitle(title)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setVibrate(new long[]{500,500,500,500})
					.setContentText(msg)
					.setAutoCancel(true)
					.setContentIntent(contentIntent)
					.setDefaults(Notification.DEFAULT_SOUND)
					.setWhen(System.currentTimeMillis());
				}else{
					mBuilder.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(title)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setVibrate(new long[]{500,500,500,500})
					.setContentText(msg)
					.setAutoCancel(true)
					.setContentIntent(contentIntent)
					.setDefaults(Notification.DEFAULT_SOUND)
					.setWhen(System.currentTimeMillis());
				}
				// Posted under a clock-derived id, so earlier notifications stay in the tray.
				notificationManager.notify((int)System.currentTimeMillis(), mBuilder.build());
			}
		}else{

	    	// This pre-Jelly Bean path passes FLAG_UPDATE_CURRENT; the clock as request code
	    	// keeps it from replacing the extras of an earlier push's PendingIntent.
	    	PendingIntent pendingIntent =PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notifyIntent	,PendingIntent.FLAG_UPDATE_CURRENT);
	    	
	    	// Legacy notification fields, the same as the other pre-Jelly Bean paths.
	    	Notification notification = new Notification();
	    	notification.icon = R.drawable.push_icon;
	    	notification.when =System.currentTimeMillis();
	    	notification.vibrate = new long[] {500,500,500,500};
	    	notification.defaults = Notification.DEFAULT_SOUND;
	    	notification.flags = Notification.FLAG_AUTO_CANCEL;
	    	// Gives the legacy notification its layout and tap intent.
	    	setEventInfo(notification, context, title, msg , pendingIntent);
	    	notificationManager.notify((int)System.currentTimeMillis(), notification);
		}
	}

	/**
	 * Empties the friend id list; only TimeLineTask.onPreExecute calls this.
	 */
	private void arrayClear(){
		intent_userAccountId.clear();
	}

	//젤리빈 이전 알림의 제목, 내용, 클릭 인텐트를 설정한다.
	private void setEventInfo(Notification notification, Context context, CharSequence title,
			CharSequence text, PendingIntent intent){
		// Builds a throwaway compat notification with the same icon, title, text and time, and
		// copies its contentView layout into the legacy notification, which has none of its own.
		notification.contentView = new NotificationCompat.Builder(context).setSmallIcon(notification.icon)
				.setContentTitle(title).setContentText(text).setWhen(notification.when).build().contentView;
		// The tap target is attached after the layout, so a tap fires the PendingIntent built by
		// the caller.
		notification.contentIntent = intent;
	}
}
