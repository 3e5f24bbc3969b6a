/*
 * Runs the launch screen: after a one-second delay it checks the app version and syncs the locally
 * stored notice flags with the server, then either asks the user to update or moves on. Moving on
 * depends on saved credentials in the "pref" preferences. With an accountId and token it registers
 * for Baidu push and signs in through the API, then routes to the profile, home, main or
 * server-check screen by the server's result message. Without them it opens MainActivity straight
 * away. The background tasks and their onPostExecute steps talk through this activity's fields and
 * the shared ApplicationActivity object, which holds URLs, version strings and the notice map.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.BaiduUtils;
import com.evronor.httphelper.HttpHelper;

import java.io.IOException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity{
	// Define Reg
	public static final String PROPERTY_REG_ID = "registration_id";  
	/**
	 * Stored next to the registration id so that getRegistrationId can reject an id saved under a
	 * different versionCode.
	 */
	private static final String PROPERTY_APP_VERSION = "appVersion";  
	private static final String TAG = "DEV_TAG";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;  
	
	// Define SharedPreference
	private SharedPreferences pref;
	/**
	 * Read from "pref" once in onCreate, with "" when absent; intent() needs both accountId and
	 * token to be non-empty to take the sign-in path.
	 */
	private String accountId = null;
	private String token = null;
	/**
	 * keyArray and noArray are filled by noticeList and are fields, so a repeated noticeList call
	 * in the same activity adds to what is already there.
	 */
	private ArrayList<String> keyArray = new ArrayList<String>();
	private ArrayList<String> noArray = new ArrayList<String>();
	/**
	 * Set by apiLogin from the server's resultMessage; if no response is parsed it stays "", and
	 * apiLoginTask.onPostExecute then matches no branch.
	 */
	private String loginResultFlag = "";
	/**
	 * A value of "1" after a successful sign-in sends the user to ProfileActivity instead of
	 * HomeActivity.
	 */
	private String completeroundflag = "";
	private String profile = "";
	private Context context; 	
	
	/**
	 * The application object, used for state shared across screens: API URLs, version strings, the
	 * notice map, Flurry and the activity list.
	 */
	private ApplicationActivity App;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.check_login);
		
		// Logs the Base64 SHA-1 hash of each signing certificate of this package; both lookup
		// failures are ignored so startup carries on.
		try{
			PackageInfo info = getPackageManager().getPackageInfo("com.evronor.tupVisionCh",PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
	
				MessageDigest md = MessageDigest.getInstance("SHA1");
				md.update(signature.toByteArray());
				Log.i("log", "key hash : " +Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}	
		
		// The cast only works if the manifest's application class is ApplicationActivity;
		// otherwise it throws ClassCastException.
		App = (ApplicationActivity) getApplicationContext();
		context = getApplicationContext();
		App.addActivity(this);
		
		// Get Preference Value
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		accountId = pref.getString("accountId", "");
		token = pref.getString("token", "");
		
		// API URL Setting
		App.settingUrl();
		
		// Get App Version
		App.appVersion();
				
		// AppFlag Check
		Handler handler = new Handler(){
			@Override
			public void handleMessage(final Message msg) {
				// Starts the version check once the delayed message arrives.
				new checkVersionTask().execute();
			}
		};
		
		// The 1000 ms delay keeps the splash layout visible for about a second; settingUrl and
		// appVersion have already run, so URLs and the version are ready when checkVersionTask
		// starts.
		handler.sendEmptyMessageDelayed(0, 1000);		
		
	}
	
	@Override
	protected void onResume(){
		// Flurry is started on every resume and ended in both onStop and onDestroy.
		super.onResume();
		// Flurry 
		App.startFlurry(this);
	
		// Disable LBS Function
		App.regId = pref.getString("channelId", "");
		
		// Baidu push is started, with LBS disabled and the api_key read from manifest metadata,
		// only when no channelId has been saved yet.
		if(App.regId.equals("") || App.regId == null){
			PushManager.disableLbs(getApplicationContext());
			PushManager.startWork(getApplicationContext(), 0, BaiduUtils.getMetaValue(this, "api_key"));
		}
	}
	
	@Override
	public void onStop(){
		super.onStop();
		App.endFlurry(this);		
	}
	
	@Override
    public void onDestroy() {
    	super.onDestroy();
    	App.endFlurry(this);
    	// Undoes the App.addActivity call from onCreate so the shared activity list stops holding
    	// this screen.
    	App.removeActivity(this);
    }	
	
	/**
	 * Returns "" when no id is stored or when the stored versionCode differs from the current one.
	 * For example, stored 5 and current 6 gives "". The Integer.MIN_VALUE default makes an id
	 * saved without a version never match.
	 */
	private String getRegistrationId(Context context) {  
		SharedPreferences prefs = getBaiduPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		
		if (registrationId.isEmpty()) 
		{
			Log.i("log", "Registration not found.");
			return "";  
		}  
		// Check if app was updated; if so, it must clear the registration ID  
		// since the existing regID is not guaranteed to work with the new  
		// app version.  
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,Integer.MIN_VALUE);  
		int currentVersion = getAppVersion(context);  
		if (registeredVersion != currentVersion) 
		{  
			Log.i("log", "App version changed.");  
			return "";  
		}  
		
		return registrationId;  
	}
	
	/**
	 * Uses a preferences file named after MainActivity's simple name, "MainActivity", rather than
	 * the "pref" file.
	 */
	private SharedPreferences getBaiduPreferences(Context context)
	{  
		return getSharedPreferences(MainActivity.class.getSimpleName(),Context.MODE_PRIVATE);  
	}  
	
	/**
	 * Looks up this app's own package, so NameNotFoundException is wrapped in a RuntimeException
	 * instead of being returned as a value.
	 */
	private static int getAppVersion(Context context)
	{  
		try 
		{  
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);  
			return packageInfo.versionCode;  
		} 
		catch (NameNotFoundException e) 
		{  
			// Should never happen  
			throw new RuntimeException("Could not get package name: " + e);  
		}  
	}  
	
	/**
	 * Writes the id and the current versionCode in one commit, so getRegistrationId accepts this
	 * id until the versionCode changes.
	 */
	private void storeRegistrationId(Context context, String regid) 
	{  
		SharedPreferences prefs = getBaiduPreferences(context);  
		int appVersion = getAppVersion(context);  
		Log.i("log", "Saving regId on app version " + appVersion);  
		SharedPreferences.Editor editor = prefs.edit();  
		editor.putString(PROPERTY_REG_ID, regid);  
		editor.putInt(PROPERTY_APP_VERSION, appVersion);  
		editor.commit();  
	}
	
	/**
	 * Compares the installed and latest version strings. If they are equal, it goes on through
	 * intentTask. If they differ, updateFlag "0" shows an optional dialog whose cancel button
	 * still continues, and any other value shows a dialog with only the update button. Exceptions
	 * are printed and swallowed, and then no next screen is opened.
	 */
	public void dialog(){
		try{
			if(!App.version.equals(App.lastedVersion)){
				if(App.updateFlag.equals("0")){
					LayoutInflater inflater = getLayoutInflater();
					View innerView = inflater.inflate(R.layout.dialog_inflate, null);
					TextView dialog_inflate_text = (TextView) innerView.findViewById(R.id.dialog_inflate);
					dialog_inflate_text.setText(getResources().getString(R.string.dialog_check));
					
				    AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
				    gsDialog.setView(innerView);
				    gsDialog.setPositiveButton(R.string.dialog_update, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Opens this package's store page by market URI and closes the splash.
							Uri uri = Uri.parse("market://details?id="+"com.evronor.tupVisionCh");
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
							overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
							finish();
						}
					}).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							new intentTask().execute();
						}
					});
				
					AlertDialog alert = gsDialog.create();
					alert.show();
					// Set after show so that back or an outside tap cannot dismiss the dialog;
					// only its buttons leave it.
					alert.setCancelable(false);	
				}
				else {
					// 강제 업데이트
					AlertDialog.Builder verDialog = new AlertDialog.Builder(this);
					// Forced update: with no negative button, the only way on is the store.
					verDialog.setMessage(getApplication().getString(R.string.dialog_check));
					verDialog.setPositiveButton(R.string.dialog_update,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Uri uri = Uri.parse("market://details?id="+"com.evronor.tupVisionCh");
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);			
							overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
							finish();
						}
					});
					
					AlertDialog alert = verDialog.create();
					alert.show();
					alert.setCancelable(false);					
				}
					
			}
			else {
					new intentTask().execute();
			}
		
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on intentTask's doInBackground. With credentials, BaiduSendTask and apiLoginTask start
	 * independently with no ordering between them, and apiLoginTask decides the next screen.
	 * Without credentials, MainActivity opens at once.
	 */
	public void intent(){
		
		if(!accountId.equals("") && !token.equals("")){
			new BaiduSendTask().execute();
			new apiLoginTask().execute();
			
		} else {
			// Log Flurry event
			FlurryAgent.logEvent("appStart - unlogin State");
			
			Intent intent = new Intent(SplashActivity.this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
			finish();	
		}
	}
	
	
	class BaiduSendTask extends AsyncTask<Void, String, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			// Uses the accountId and token read from "pref" in onCreate.
			App.BaiduSend(accountId,token);
			return null;
		}
	}
	
	/**
	 * Fetches the notice list. Notices older than App.limitDay are marked "0" in App.noticeMap and
	 * copied to "prefMap". Keys in "prefMap" for notices the server no longer returns are deleted.
	 */
	@SuppressLint("SimpleDateFormat")
	private void noticeList(){
		
		SharedPreferences prefMap = getSharedPreferences("prefMap", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefMap.edit();
		
		// Today is formatted as yyyyMMdd and parsed again later, so the time of day drops out of
		// the day difference.
		long now = System.currentTimeMillis();
		Date date = new Date(now);		
		SimpleDateFormat CurDateFormat = new SimpleDateFormat("yyyyMMdd");
		String strCurDate = CurDateFormat.format(date);
		
		String count = "";
		String strNo = "";
		String createDate = "";
		String strCreateDate = "";
		String msg = "";
		
		String resultData = "";
		
		ArrayList<BasicNameValuePair> noticeList = new ArrayList<BasicNameValuePair>();
		// Asks for rows 0 to 10000 of the Korean-language notice list for Android, so the whole
		// list arrives in one response.
		noticeList.add(new BasicNameValuePair("mode", "tp_noticelist"));
		noticeList.add(new BasicNameValuePair("os", "android"));
		noticeList.add(new BasicNameValuePair("langcode", "ko"));
		noticeList.add(new BasicNameValuePair("startrow", "0"));
		noticeList.add(new BasicNameValuePair("endrow", "10000"));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		// Turns off Expect: 100-continue so the form body is sent with the request without waiting
		// for an interim reply.
		client.getParams().setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		// This sets 5000 ms connection and read timeouts. The same settings are used in apiLogin.
		client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
		client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 5000);
		HttpPost post = new HttpPost(App.apiVersion3Url);
		
		try{
	        post.setEntity(new UrlEncodedFormEntity(noticeList, HTTP.UTF_8));
	        HttpResponse response = null;	        
	        response = client.execute(post);
	        HttpEntity entity = response.getEntity();
	        if (entity != null) {
	        	String json = EntityUtils.toString(entity);
				
	        	JSONObject jsonResultObj = new JSONObject(json);
				msg = jsonResultObj.getString("resultMessage");
				resultData = jsonResultObj.getString("resultData");
				
				if(msg.equals("Success")){
					// resultData is parsed as a JSON object only for a successful response.
					JSONObject resultDataObj = new JSONObject(resultData);
					count = resultDataObj.getString("totalCnt");
					// Integer.valueOf throws on a non-numeric totalCnt; the general catch then
					// skips the pruning below.
					App.noticeTotalValue = Integer.valueOf(count);
					String data = resultDataObj.getString("data");
					
					JSONArray jsonArray = new JSONArray(data);
					
					for(int i=0; i<jsonArray.length(); i++) {
						JSONObject noticeObj = jsonArray.getJSONObject(i);
						strNo = noticeObj.getString("no");
						strCreateDate = noticeObj.getString("createDate");
						// Every notice number the server returns goes into noArray, so its
						// "prefMap" entry survives the pruning step.
						noArray.add(strNo);

						createDate = strCreateDate.replaceAll("-", "");
						// Both yyyyMMdd dates are parsed and compared as a count of days.
						// For example, today 20150310 and createDate "2015-03-02" (20150302)
						// give 8, which is then compared with App.limitDay.
						int nDateDiff = (int) Math.round((CurDateFormat.parse(strCurDate).getTime() - CurDateFormat.parse(createDate).getTime()) / 86400000.0); // 날짜 차이 구하기(오늘 날짜 - 기준 날짜)
						// Only strictly more than limitDay counts. With limitDay 7, a difference
						// of 8 marks the notice "0" and a difference of 7 does not. The whole
						// noticeMap is then copied into "prefMap", with one commit per key.
						if(nDateDiff > App.limitDay){
							App.noticeMap.put(strNo, "0");
							
							for(String key : App.noticeMap.keySet()){
								String value = App.noticeMap.get(key);
								editor.putString(key, value);
					            editor.commit();
					        }							
						}
					}
					
					// Removes "prefMap" keys that are not in the server list. For example, stored
					// keys {1, 2, 5} against server numbers {1, 2, 3} removes only 5.
					for (Map.Entry<String, ?> entry : prefMap.getAll().entrySet()) {
		                keyArray.add(entry.getKey());
		            }
					
					keyArray.removeAll(noArray);
										
					for(int i=0; i<keyArray.size(); i++){
		                editor.remove(keyArray.get(i));
		                editor.commit();
		            }
					
				} else if(msg.equals("Could not Connect Database")){
					// The dialog is built on the UI thread via runOnUiThread; its button calls
					// App.allFinishActivity(null).
					runOnUiThread(new Runnable(){
						@Override
						public void run(){
							AlertDialog.Builder gsDialog = new AlertDialog.Builder(SplashActivity.this);
							gsDialog.setTitle("서버점검중입니다.");
							gsDialog.setMessage("잠시후 다시 시도해주세요.");
							gsDialog.setNegativeButton("확 인", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									App.allFinishActivity(null);
								}
							});
						
							AlertDialog alert = gsDialog.create();
							alert.show();
						}
					});
				}
				
	        }
		
		} catch(final UnknownHostException e){
			// A host lookup failure hides the loading dialog and offers a retry that runs the
			// whole checkVersionTask again, including App.checkVersion.
			Log.i("log timeout", "timeout");
			e.printStackTrace();
			LoadingDialog.hideLoading();
			App.showRetryDialog(SplashActivity.this, new Runnable(){
				@Override
				public void run(){
					new checkVersionTask().execute();
				}
			});
		} catch(Exception e){
			// Other failures are only printed, and checkVersionTask still goes on to dialog() in
			// onPostExecute.
			e.printStackTrace();
		}
	}	
	
	/**
	 * Calls App.checkVersion, then noticeList, and then dialog() in onPostExecute. An exception
	 * from checkVersion skips noticeList, but dialog() still runs.
	 */
	class checkVersionTask extends AsyncTask<Void, String, Void>{
		
		@Override
		protected Void doInBackground(Void... params) {
			try{
				App.checkVersion();
				noticeList();
			} catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			dialog();
		}
		
	}	
	
	/**
	 * Runs intent() from the task's doInBackground, so the credential check and the screen choice
	 * happen there.
	 */
	class intentTask extends AsyncTask<Void, String, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			intent();
			return null;
		}	
	}
	
	/**
	 * Signs in through apiLogin, then routes on the loginResultFlag and completeroundflag fields
	 * it set.
	 */
	class apiLoginTask extends AsyncTask<Void, String, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			apiLogin();
			return null;
		}
		
		/**
		 * Routing depends on loginResultFlag set by apiLogin. If it keeps any other value,
		 * no activity is started here; after a network exception apiLogin shows a retry dialog.
		 */
		@Override
		protected void onPostExecute(Void result) {
			Log.i("log", "log splash completeroundflag : "+completeroundflag);
			if(loginResultFlag.equals("Success")){			
				
				// The ProfileActivity route also saves profile_intent_flag "my" in "pref".
				if(completeroundflag.equals("1")){
					// Log Flurry event
					FlurryAgent.logEvent("appStart - login State");
					
					Intent intent = new Intent(SplashActivity.this, ProfileActivity.class);
					intent.putExtra("profileFlag", "my");
					startActivity(intent);
					overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
					finish();
					
					// This local pref shadows the field but opens the same "pref" file.
					SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("profile_intent_flag", "my");
					editor.commit();
				} else {
					// Log Flurry event
					FlurryAgent.logEvent("appStart - login State");
					
					Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
					finish();
				}
					
			} else if(loginResultFlag.equals("Not Exist Required Parameter")
					|| loginResultFlag.equals("Non-existent ID")
					|| loginResultFlag.equals("Invalid Token")){
				
				// For these three rejections apiLogin has already cleared "pref", so the user
				// starts over from MainActivity.
				Intent intent = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
				finish();
				
			} else if(loginResultFlag.equals("Could not Connect Database")){
				// A database outage reported by the login API opens ServerCheckActivity.
				Intent intent = new Intent(SplashActivity.this, ServerCheckActivity.class);
	            startActivity(intent);
	            overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
	            finish();
			}							
		}
	}
	
	/**
	 * Chooses request fields by loginState, which defaults to "tupVision". Under "baidu" it sends
	 * the stored kakaoId long, or "0" when it is absent. Otherwise it sends user_id and token with
	 * idtype "tupvs".
	 */
	private void apiLogin(){
		
		SharedPreferences pref  = getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tp_applogin"));
		
		if(pref.getString("loginState", "tupVision").equals("baidu")){
			apilist.add(new BasicNameValuePair("idtype", "baidu"));
			apilist.add(new BasicNameValuePair("kakaokeyid", String.valueOf(pref.getLong("kakaoId", 0))));	
		} else {
			apilist.add(new BasicNameValuePair("id", pref.getString("user_id", "")));
			apilist.add(new BasicNameValuePair("token", pref.getString("token", "")));
			apilist.add(new BasicNameValuePair("idtype", "tupvs"));
		}
				
		HttpClient client = HttpHelper.getSSLHttpClient();
		client.getParams().setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
		client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 5000);
		// Sign-in goes to apiVersion1Url, while noticeList uses apiVersion3Url; timeouts are 5000
		// ms as there.
		HttpPost post = new HttpPost(App.apiVersion1Url);
		// A network failure offers this retry of the whole sign-in.
		final Runnable retryLogin = new Runnable(){
			@Override
			public void run(){
				new apiLoginTask().execute();
			}
		};
		
        try {
	        post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
	        HttpResponse response = null;
	        response = client.execute(post);
	        HttpEntity entity = response.getEntity();
	        if (entity != null) {
	        	String json = EntityUtils.toString(entity);
								
	        	JSONObject jsonResultObj = new JSONObject(json);
				// Stored before any branching, so onPostExecute sees the message even when it
				// matches no branch here.
				loginResultFlag = jsonResultObj.getString("resultMessage");
				
				if(loginResultFlag.equals("Success")){																				
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
					
					// Kept in the field for routing and in "pref" for later screens.
					completeroundflag = resultData.getString("completeroundflag");
					profile = resultData.getString("profile");					
					App.getProfileSave(profile);
					
					editor.putString("completeroundflag", completeroundflag);
					editor.commit();
					
					// user_id comes from "pref" and the rest from resultData; a missing key throws
					// JSONException, which the last catch only prints.
					App.saveUser(pref.getString("user_id", ""), 
							resultData.getString("activeFlag"), 
							resultData.getString("accountId"), 
							resultData.getString("token"),
							resultData.getString("nickNm"), 
							resultData.getString("gender"), 
							resultData.getString("profile"), 
							resultData.getString("nicknameAutoFlag"), 
							resultData.getString("teebox"), 
							resultData.getString("teeheight"), 
							resultData.getString("islefthandedness"), 
							resultData.getString("difficulty"), 
							resultData.getString("ballcolor"), 
							resultData.getString("handicap"),
							resultData.getString("openProfileFlag"),
							resultData.getString("openRoundFlag"));
					
					// Sends the accountId and token fields read in onCreate, not the values just
					// passed to saveUser.
					App.BaiduSend(accountId,token);	
					
				} else if(loginResultFlag.equals("Not Exist Required Parameter")
						|| loginResultFlag.equals("Non-existent ID")
						|| loginResultFlag.equals("Invalid Token")){
					
					// Clears every key in "pref", including accountId and token, so the next
					// launch takes intent()'s MainActivity path.
					editor.clear();
					editor.commit();
					
				} else if(loginResultFlag.equals("Could not Connect Database")){
				}	
				
			}
        }catch(final UnknownHostException e){
			// UnknownHostException is a subclass of IOException, so it has to be caught first;
			// both offer retryLogin, which reruns the whole sign-in task.
			Log.i("log timeout", "timeout");
			e.printStackTrace();
			App.showRetryDialog(SplashActivity.this, retryLogin);

		}catch (IOException e) {
			e.printStackTrace();
			App.showRetryDialog(SplashActivity.this, retryLogin);
		}catch (Exception e) {
			// Any other failure is only printed; loginResultFlag keeps whatever value it last had.
			e.printStackTrace();
		}
	}	
	
}
