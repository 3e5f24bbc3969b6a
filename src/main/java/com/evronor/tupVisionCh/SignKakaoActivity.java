/*
 * Logs in with a stored account key by posting it to the API server, then saves the returned user
 * data and moves to the home or profile screen. apiLoginTask runs apiLogin in the background;
 * apiLogin fills loginResultFlag and completeroundflag, and onPostExecute reads them to choose
 * between redirectHomeActivity and a failure toast. The shared preferences file "pref" is written
 * through the single editor and holds loginState and several flags. The activity registers with
 * the application in onCreate and unregisters in onDestroy.
 */
package com.evronor.tupVisionCh;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SignKakaoActivity extends Activity{
	private ApplicationActivity App;
	private boolean kakaoFlag=false;								//존재하는 카카오계정:true
	private String existFlag="";									//kakao계정의 존재여부 ("1","2"이면 존재)
	private String dataFlag="";
	private long kakaoId;									//로그인한 카카오 계정 고유 아이디
	private SharedPreferences pref;
	private Editor editor;
	/**
	 * Written by apiLogin and read by redirectHomeActivity, so apiLogin must finish before the
	 * redirect.
	 */
	private String completeroundflag="";							//'1':프로필상세페이지로 이동, 그 외:홈화면이동
	private String loginResultFlag="";										//'Success'이면 apiLogin성공

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.check_login);
		// The cast needs the application object to be an ApplicationActivity; any other class
		// throws ClassCastException.
		App = (ApplicationActivity)this.getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		editor = pref.edit();
		// Paired with removeActivity in onDestroy, so the application's activity list never keeps
		// this instance after it is destroyed.
		App.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.removeActivity(this);
	}
	
	protected void showSignup(){
		redirectLoginActivity();
	}
	
	/**
	 * Setting loginState to "Kakao" makes apiLogin store kakaoAccountId on a later login.
	 */
	protected void redirectSignActivity(){						//==>SignKakaoInfoActivity
		Intent intent=new Intent(this, SignKakaoInfoActivity.class);
		startActivity(intent);
		
		editor.putString("loginState", "Kakao");
		editor.commit();
	}
	
	protected void redirectHomeActivity(){						//==>HomeActivity
		// commit() writes these values synchronously before the widget update and navigation; its
		// boolean result is ignored.
		editor.putString("loginState", "Kakao");
		editor.putInt("clauseFlag", 1);
		editor.putInt("widget", 1);
		editor.putString("roundcount","5");
		editor.commit();
		
		//위젯 갱신
		AppWidgetManager widgetMgr = AppWidgetManager.getInstance(this);
		int mAppWidgetId = 0;
		WidgetActivity.updateWidget(this, widgetMgr, mAppWidgetId);
		
		//activity stack관리
		App.allFinishActivity(this);
		
		//completeroundflag:1, 프로필로 이동
		if(completeroundflag.equals("1")){
			Intent intent=new Intent(this, ProfileActivity.class);
			intent.putExtra("profileFlag", "my");				//나의 프로필 상세페이지
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.activityfadein,R.anim.splashfadeout);
			this.finish();
		}
		//일반적 홈으로 이동
		else{
			Intent intent=new Intent(this,HomeActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.activityfadein,R.anim.splashfadeout);
			finish();
		}
	}
	
	protected void redirectLoginActivity(){						//==>MainActivity
		Intent intent=new Intent(this, MainActivity.class);
		startActivity(intent);
	}
	
	protected void redirectsetupActivity(){						//==>SetupActivity
		Intent intent=new Intent(this, SetupActivity.class);
		startActivity(intent);
		
	}
	/**
	 * Blocking network call, so it must run off the Android main thread. On "Success", existFlag
	 * "1" or "2" sets kakaoFlag true and any other value sets it false. On any other message or an
	 * exception, both fields keep their previous values.
	 */
	private void kakaoAccountCheck() {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("mode","tp_kakao_checkaccount"));
		params.add(new BasicNameValuePair("kakaokeyid",String.valueOf(kakaoId)));
		
		HttpClient client=HttpHelper.getSSLHttpClient();
		//Make Request
		HttpPost post=new HttpPost(App.apiVersion1Url);
		
		try {
			post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			
			HttpResponse response=client.execute(post);
	
			HttpEntity entity=response.getEntity();
			if(entity!=null){
				String result = EntityUtils.toString(entity);
				JSONObject Jobj=new JSONObject(result);
				// resultData is read before resultMessage is checked, so a reply without
				// resultData throws here and is only printed.
				JSONObject data=Jobj.getJSONObject("resultData");
				if(Jobj.getString("resultMessage").equals("Success")){
					existFlag=data.getString("existFlag");
					if(existFlag.equals("1") || existFlag.equals("2")){
						kakaoFlag=true;
					}
					else{
						kakaoFlag=false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs apiLogin off the UI thread, then acts on loginResultFlag on the UI thread once it
	 * finishes.
	 */
	class apiLoginTask extends AsyncTask<Void, String, Void>{
		
		@Override
		protected Void doInBackground(Void... arg0) {
			apiLogin();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Any other value shows the failure toast, including "Asleep Account" and the empty
			// string set on an exception.
			if(loginResultFlag.equals("Success")){								
				redirectHomeActivity();
			}		
			else{
				Toast.makeText(SignKakaoActivity.this, getApplication().getString(R.string.sign_kakao_fail_toast), Toast.LENGTH_SHORT).show();
			}
		}		
	}
	/**
	 * Sends the key saved under "kakaoId" in prefs, not the kakaoId field. Network and JSON errors
	 * are caught here and leave loginResultFlag empty.
	 */
	private void apiLogin() {
		ArrayList<BasicNameValuePair> apilist=new ArrayList<BasicNameValuePair>();
		
		//basic informaion
		apilist.add(new BasicNameValuePair("mode","tp_applogin"));
		//login information
		apilist.add(new BasicNameValuePair("idtype","baidu"));
		apilist.add(new BasicNameValuePair("kakaokeyid",String.valueOf(pref.getLong("kakaoId", 0))));
		
		HttpClient client=HttpHelper.getSSLHttpClient();								
		HttpPost post=new HttpPost(App.apiVersion1Url);
		
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist,HTTP.UTF_8));
			
			HttpResponse response=client.execute(post);																		//response from api server
			HttpEntity entity = response.getEntity();
			
			if(entity!=null){
				String result = EntityUtils.toString(entity);
				JSONObject jsonResultObj=new JSONObject(result);
				// Stored before any other parsing, so a non-Success message from the server
				// reaches onPostExecute unchanged.
				loginResultFlag=jsonResultObj.getString("resultMessage");
				if(loginResultFlag.equals("Success")){
					JSONObject resultData=jsonResultObj.getJSONObject("resultData");
					
					// Both of these run before the key check below, so they stay set even when
					// that check throws.
					completeroundflag=resultData.getString("completeroundflag");
					App.getProfileSave(resultData.getString("profile"));
					//kakaokeyid가 숫자가 아니면 예외로 이후 처리 중단
					if(!resultData.getString("kakaokeyid").equals("null") && !resultData.getString("kakaokeyid").equals("")){
						Long.parseLong(resultData.getString("kakaokeyid"));
					}
					Log.i("log","kako loginState: "+(pref.getString("loginState","tupVision").equals("Kakao")));
					// Defaults to "tupVision" when loginState is absent, so kakaoAccountId is
					// stored only when loginState is exactly "Kakao".
					if(pref.getString("loginState","tupVision").equals("Kakao")){
						Log.i("log","kako : "+resultData.getString("kakaoLoginId"));
						editor.putString("kakaoAccountId",resultData.getString("kakaoLoginId"));
					}		
					editor.putString("completeroundflag", completeroundflag);
					editor.commit();
					// Any key missing from resultData throws JSONException part-way through. The
					// editor changes above are already committed, but the user is not saved and
					// the login is reported as failed.
					App.saveUser(pref.getString("user_id","")
							,resultData.getString("activeFlag"), resultData.getString("accountId")
							, resultData.getString("token"), resultData.getString("nickNm")
							, resultData.getString("gender"), resultData.getString("profile")
							, resultData.getString("nicknameAutoFlag"), resultData.getString("teebox")
							, resultData.getString("teeheight"), resultData.getString("islefthandedness")
							, resultData.getString("difficulty"), resultData.getString("ballcolor")
							, resultData.getString("handicap"), resultData.getString("openProfileFlag")
							, resultData.getString("openRoundFlag"));
					App.BaiduSend(resultData.getString("accountId"),resultData.getString("token"));				//Send account_id and access_token
				}
				else if(loginResultFlag.equals("Asleep Account")){
					Intent intent=new Intent(this, SleepAccountActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
					// SleepAccountActivity instead of stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		//activity stack관리
					intent.putExtra("sleepFlag","Kakao");
					intent.putExtra("sleepId", pref.getLong("kakaoId", 0));
					startActivity(intent);
					finish();
				}
			}
		}catch(Exception e){
			// Clears any "Success" already stored at the start of parsing, so a late failure still
			// shows the toast rather than redirecting.
			loginResultFlag="";
			e.printStackTrace();
		}
	}
}
