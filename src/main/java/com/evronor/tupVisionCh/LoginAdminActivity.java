/*
 * Logs a user in by a numeric Kakao key id typed into one field, checking first with the server
 * whether that id has an account. The login button runs checkTask, whose background
 * kakaoAccountCheck sets kakaoFlag and existFlag; its onPostExecute then starts LoginTask for an
 * existing account or opens the Kakao sign-up screen. LoginTask runs apiLogin in the background,
 * which stores the reply in loginResultFlag and completeroundflag and saves the user. Its
 * onPostExecute then reads those fields on the UI thread to choose the next screen or an error
 * toast. The fields are shared between the background and UI halves, so each task reads them only
 * after its own background step has finished.
 */
package com.evronor.tupVisionCh;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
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

public class LoginAdminActivity extends BaseFragmentActivity implements  View.OnClickListener 
{
	private Context LoginContext;
	private ApplicationActivity App;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	private EditText loginId;
	private Button loginBtn;
	private RelativeLayout login_Rl;
    private String ballcolor;
    private String accountId = null, token = null, nicknm = null, gender = null,  nicknmAutoFlag = null,
			teeDist = null, teeHeight = null, handType = null, difficulty = null, msg="", activeFlag = null,
			profile = null, completeroundflag="", loginResultFlag ="";
	/**
	 * Parsed from the typed id in kakaoAccountCheck and stored as the "kakaoId" preference when
	 * the user is sent to sign-up.
	 */
	private long kakaoId;
	private String getId;
	private boolean kakaoFlag =false;
	/**
	 * Stays "" unless a "Success" check reply was read; "1" or "2" mean the account exists, and
	 * any other value leads to sign-up.
	 */
	private String existFlag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_login_admin);
		setVisibleDockBar(false);
		setVisibleTimeBtn(false);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_login_title));

		// Pans the window so the focused id field stays visible above the soft keyboard instead of
		// the layout being resized.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		LoginContext = this;
		App = (ApplicationActivity)getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
	    editor = pref.edit();
	    App.addActivity(this);
	    
		loginId = (EditText)findViewById(R.id.loginId);
		loginBtn = (Button)findViewById(R.id.loginBtn);
		login_Rl =(RelativeLayout)findViewById(R.id.login_Rl);

		login_Rl.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
	}
	@Override
	public boolean _onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) 
	{
		// Tapping the background only hides the keyboard; the button starts the account check, not
		// the login itself.
		switch(v.getId())
		{
			case R.id.login_Rl :
				App.closeKeyboard(v, LoginContext);
				break;
			case R.id.loginBtn :
				checkTask checkTask = new checkTask();
				checkTask.execute();
				break;
		}
	}
	/**
	 * Rejects an empty id with a toast and starts LoginTask only when a mobile or Wi-Fi network
	 * reports connected.
	 */
	private void login(View v) {
	    FlurryAgent.logEvent("T-upVision - Login");
		getId = loginId.getText().toString();
		
		if( getId.length() == 0 )
			Toast.makeText(LoginContext, R.string.empty_id, Toast.LENGTH_SHORT).show();
		else
		{
			ConnectivityManager cManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);  
	        NetworkInfo mobile = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        NetworkInfo wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        
	        // getNetworkInfo returns null for a network type the device lacks, such as no mobile
	        // radio; the resulting exception lands in the catch, which starts LoginTask anyway.
	        try{
	        	if(mobile.isConnected() == false && wifi.isConnected() == false)	 
					Toast.makeText(LoginContext, R.string.unconn_internet, Toast.LENGTH_SHORT).show();
	        	else {
					LoginTask loginTask = new LoginTask();
					loginTask.execute();
				}
	        }
	        catch(Exception e)
	        {
	        	Toast.makeText(LoginContext, "wifi Model", Toast.LENGTH_SHORT).show();
				LoginTask loginTask = new LoginTask();
				loginTask.execute();
	        }

		}

		App.closeKeyboard(v, LoginContext);
	}

	protected void redirectSignActivity() {
		final Intent intent = new Intent(this, SignKakaoInfoActivity.class);
		startActivity(intent);
		// SignKakaoInfoActivity signs up the typed Kakao id, which it reads from "kakaoId".
		editor.putLong("kakaoId", kakaoId);
		editor.putString("loginState", "Kakao");
		editor.commit();
	}
	
	/**
	 * Resetting both flags first keeps a previous check's result from deciding this one when the
	 * request fails.
	 */
	private void kakaoAccountCheck() {
		kakaoFlag = false;
		existFlag = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();		
		params.add(new BasicNameValuePair("mode", "tp_kakao_checkaccount"));
		params.add(new BasicNameValuePair("kakaokeyid",loginId.getText().toString()));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);

		try {
			// A non-numeric id such as "abc" throws here before any request is sent. existFlag
			// then stays "", so checkTask shows the connection toast.
			kakaoId = Long.parseLong(loginId.getText().toString());
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String json = EntityUtils.toString(entity);	             	
             					
				JSONObject Jobj = new JSONObject(json);
				
				// resultData is read before the message is checked, so a reply without it throws
				// and leaves both flags reset.
				JSONObject data = Jobj.getJSONObject("resultData");
				if(Jobj.getString("resultMessage").equals("Success"))
				{
					existFlag = data.getString("existFlag");
					// Example: existFlag "2" sets kakaoFlag and leads to login, while "0" leaves
					// it false with a non-empty existFlag, which leads to sign-up.
					if(existFlag.equals("1") || existFlag.equals("2")){
						kakaoFlag = true;	
					}else{
						kakaoFlag = false;
					}
					
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Runs on the background thread of LoginTask. On "Success" it commits preferences and saves
	 * the user, and on "Asleep Account" it opens the dormant-account screen and finishes this one.
	 */
	private void apiLogin() {
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();

		apilist.add(new BasicNameValuePair("mode", "tp_applogin"));
		apilist.add(new BasicNameValuePair("idtype", "Kakao"));
		apilist.add(new BasicNameValuePair("kakaokeyid", loginId.getText().toString()));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));

			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String json = EntityUtils.toString(entity);
             	JSONObject jsonResultObj = new JSONObject(json);
             
             	// Keeps the server's resultMessage for LoginTask.onPostExecute; any exception
             	// below resets it to "", which that method shows as a connection error.
             	loginResultFlag = jsonResultObj.getString("resultMessage");
             	
             	if (loginResultFlag.equals("Success")) {
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                
					completeroundflag = resultData.getString("completeroundflag");
					Log.i("log", "kakako profile :"+resultData.getString("profile"));
					App.getProfileSave(resultData.getString("profile"));
					
					if(!resultData.getString("kakaokeyid").equals("null")&&!resultData.getString("kakaokeyid").equals("")){
						long getkakaoFlag = Long.parseLong(resultData.getString("kakaokeyid"));
					}

					// These values are committed before saveUser, so a missing key further down
					// still leaves them stored while the catch turns the result into "".
					editor.putString("kakaoAccountId", resultData.getString("kakaoLoginId"));
					editor.putString("completeroundflag", completeroundflag);
	             	
					editor.commit();

					// The first argument is the stored "user_id" preference, or "" if absent; the
					// rest come from resultData in this fixed order, and any missing key throws
					// before saveUser runs.
					App.saveUser(
							
							pref.getString("user_id",""),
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
							resultData.getString("openRoundFlag")
					);


					Log.i("log", "kakako accountId :"+resultData.getString("accountId"));

					App.BaiduSend(resultData.getString("accountId"),  resultData.getString("token"));

				} else if (loginResultFlag.equals("Asleep Account")) {
					
					Intent intent = new Intent(this, SleepAccountActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("sleepFlag", "Kakao");
					// sleepId is sent as a long parsed from the typed id, with "Kakao" as the
					// sleepFlag.
					intent.putExtra("sleepId", Long.parseLong(loginId.getText().toString()));
		        	startActivity(intent);
	                finish();
				} 
			}
		} catch (Exception e) { e.printStackTrace(); loginResultFlag = ""; }
	}
	/**
	 * Example: msg.what of 4 or more gives the login button the red pressed background, and 3 or
	 * less gives the gray one.
	 */
	Handler mHandler = new Handler(){
        public void handleMessage(Message msg){  
        	
        	if(msg.what >= 4){
        		loginBtn.setBackgroundResource(R.drawable.btn_red_press);
        	}else
        		loginBtn.setBackgroundResource(R.drawable.btn_gray_press);      		
        }      	
	};
	
	/**
	 * Checks on a background thread whether the typed id already has an account, then chooses
	 * login, sign-up or an error toast.
	 */
	class checkTask extends AsyncTask<Void, String, Void> {
	    @Override
	    protected void onPreExecute() {

	    }

	    @Override
	    protected Void doInBackground(Void ... unused) {
	    	kakaoAccountCheck();	    	
        	return null;
	    }
	  
	    @Override
	    protected void onPostExecute(Void unused) {   	
	    	// kakaoFlag true means the id exists. Otherwise a non-empty existFlag means the check
	    	// succeeded with no account, and an empty one means it failed.
	    	if(kakaoFlag){
	    		LoginTask loginTask = new LoginTask();
				loginTask.execute();
	    	}else if(!existFlag.equals(""))
	    		redirectSignActivity();	
	    	else
	    		Toast.makeText(LoginContext, R.string.unconn_internet, Toast.LENGTH_SHORT).show();
	    }
	}
	/**
	 * Shows a loading dialog, runs apiLogin in the background, and hides the dialog again at the
	 * end of onPostExecute in every branch.
	 */
	class LoginTask extends AsyncTask<Void, String, Void> {
	    @Override
	    protected void onPreExecute() {
			LoadingDialog.showLoading(LoginAdminActivity.this);	
	    }
	    @Override
	    protected Void doInBackground(Void ... unused) {
	    	try{
	    		apiLogin();
	    	}catch(Exception e){	    		
				Toast.makeText(LoginContext, R.string.unconn_internet , Toast.LENGTH_SHORT).show();
	    	}
        	return null;
	    }
	  
	    @Override
	    protected void onPostExecute(Void unused) {
	    	// On success the login state and defaults are committed before any other screen
	    	// starts, so screens that read "pref" see them.
	    	if (loginResultFlag.equals("Success")) {
				editor.putInt("clauseFlag", 1);
				editor.putInt("widget", 1);
				editor.putString("loginState", "Kakao");
				editor.putString("roundcount", "5");
				editor.commit();	
				
				//	위젯 연결
				AppWidgetManager widgetMgr = AppWidgetManager.getInstance(LoginContext);
				int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;	    		
				WidgetActivity.updateWidget(LoginContext, widgetMgr, mAppWidgetId);				
				
				App.allFinishActivity(LoginAdminActivity.this);
				
				// completeroundflag "1" opens the user's own profile; any other value, including
				// "", opens HomeActivity with the widget action.
				if(completeroundflag.equals("1")){
					 FlurryAgent.logEvent("appStart - login State");
					 Intent intent = new Intent(LoginContext, ProfileActivity.class);
					 intent.putExtra("profileFlag", "my");
					 startActivity(intent);
					 finish();
				}else{
					 Intent intent = new Intent(LoginContext, HomeActivity.class);
					 intent.setAction("com.evronor.tupVision.widget");
					 startActivity(intent);
					 finish();

				}
				
			}
			else
			{
				// An empty flag means the request or parsing failed, and the two known server
				// messages map to their own toasts.
				if(loginResultFlag.equals(""))
					Toast.makeText(LoginContext, R.string.unconn_internet, Toast.LENGTH_SHORT).show();
				else if(loginResultFlag.equals("Wrong Password"))
					Toast.makeText(LoginContext, R.string.wrong_pw, Toast.LENGTH_SHORT).show();
				else if(loginResultFlag.equals("Non-existent ID"))
					Toast.makeText(LoginContext, R.string.sign_id, Toast.LENGTH_SHORT).show();
				else if(msg.equals("Asleep Account"))
				{

					Intent intent = new Intent(LoginAdminActivity.this, SleepAccountActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("sleepFlag", "Tup");
					intent.putExtra("sleepId", getId);
		        	startActivity(intent);
				} 
			}
			LoadingDialog.hideLoading();
	    }
	}
	
	
}
