/*
 * Runs a sign-up screen that collects an ID, nickname, password, name, gender and age group. It
 * registers a new account with the server, then logs in with it. A daemon thread posts to the
 * handler once a second, and the handler recolours the finish button by whether the four required
 * fields are filled. On finish, onClick checks the input locally, then calls idCheck and nickCheck
 * on the main thread and reads the flag fields they set. Only if both flags are "Success" does
 * createAccountTask run createAccount in the background. Its onPostExecute reads signMsg and, on
 * success, calls apiLogin, which saves the user, calls agreeInfo and sends the app to
 * SplashActivity.
 */
package com.evronor.tupVisionCh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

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

public class SignActivity extends BaseFragmentActivity implements OnClickListener
{
	private ApplicationActivity App;
	private SharedPreferences pref;
	
	private Button manBtn = null;
	private Button womanBtn= null;
	private Button sign_finish = null;
	/**
	 * age_number is 1 when the first age button was tapped last (the default) and 2 for the
	 * second; only 1 lets sign-up go on, and 2 shows an age dialog instead.
	 */
	private Button age1,age2;
	private int age_number = 1;

	private EditText sign_name = null;
	private EditText sign_id = null;
	private EditText sign_nick = null;	
	private EditText sign_pw = null;
	private EditText sign_re_pw = null;

	private TextView auth_check1_text = null;
	private TextView auth_check2_text = null;

	/**
	 * The button handlers set "1" for man and "2" for woman; apiLogin overwrites this with
	 * whatever gender string the server returns.
	 */
	private String gender = "1";
	private String accountId = null;
	private String token = null;
	private String nicknm = null;
	private String nicknmAutoFlag = null;
	private String activeFlag = null;
	private String signMsg = null;
	/**
	 * Both check flags are reset to "" at the start of each request, so "" means the request
	 * failed or the reply had none of the four known messages.
	 */
	private String idCheck_Flag = "";
	private String nickCheck_Flag = "";
	private String handtype = null;
	private String teetype = null;
	private String teeheight = null;
	private String difficulty = null;
	private long loginKakaoId;
	private String ballcolor;
	private String profile = null;

	private editCheck editThread = null;
	/**
	 * Loop condition for the editCheck thread; it is written on the main thread and read by the
	 * background thread, and threadKill clears it.
	 */
	public boolean isRunningfalg = true;

	private int smsFlag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		setContentResID(R.layout.activity_signinfo2);
		setVisibleDockBar(false);
		setVisibleTimeBtn(false);
		setVisibleCloseBtn(false);

		super.onCreate(savedInstanceState);

		setActionBarTitle(getApplication().getString(R.string.actionbar_sign_title));
		// 네트워크 권한 얻어오기
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
		StrictMode.setThreadPolicy(policy);

		App = (ApplicationActivity) getApplicationContext();
		pref = getSharedPreferences("pref", Activity.MODE_PRIVATE);

		// The activity is registered with the application object here and removed in _onDestroy;
		// allFinishActivity in createAccountTask relies on this list.
		App.addActivity(SignActivity.this);

		age1 = (Button)findViewById(R.id.age1);
		age2 = (Button)findViewById(R.id.age2);

		manBtn = (Button)findViewById(R.id.manBtn);
		womanBtn= (Button)findViewById(R.id.womanBtn);
		sign_finish = (Button)findViewById(R.id.sign_finish);

		sign_name = (EditText)findViewById(R.id.sign_name);
		sign_id = (EditText)findViewById(R.id.sign_id);
		sign_nick = (EditText)findViewById(R.id.sign_nick);
		sign_pw = (EditText)findViewById(R.id.sign_pw);
		sign_re_pw = (EditText)findViewById(R.id.sign_re_pw);

		auth_check1_text = (TextView)findViewById(R.id.auth_check1_text);
		auth_check2_text = (TextView)findViewById(R.id.auth_check2_text);

		// IDs pass engFilter first and are capped at 40 characters while typing, but the finish
		// handler still rejects IDs outside 4–30 characters.
		sign_id.setFilters(new InputFilter[]{engFilter,new InputFilter.LengthFilter(40)});

		age1.setOnClickListener(this);
		age2.setOnClickListener(this);

		manBtn.setOnClickListener(this);
		womanBtn.setOnClickListener(this);
		sign_finish.setOnClickListener(this);
		auth_check1_text.setOnClickListener(this);
		auth_check2_text.setOnClickListener(this);

		// These defaults match the initial values of age_number (1) and gender ("1"), so a user
		// who taps neither pair of buttons signs up as the first age group and man.
		age1.setSelected(true); // 기본값
		manBtn.setSelected(true); // 기본값 남자

		LinearLayout sign_Ll = (LinearLayout)findViewById(R.id.sign_Ll);
		sign_Ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				App.closeKeyboard(v, SignActivity.this);
			}
		});

		editThread = new editCheck();
		// As a daemon thread, the poller does not keep the process alive.
		editThread.setDaemon(true);
		editThread.start();
	}

	/**
	 * Does nothing once the thread has ended, so calls from back press, destroy and successful
	 * sign-up can overlap. The interrupt wakes the sleep, and clearing the flag ends the loop at
	 * its next check, which can be up to one more second of sleep later. Removing what=0 drops
	 * refresh messages already queued, since obtainMessage leaves what at 0.
	 */
	private void threadKill()
	{
		if(editThread.isAlive())
		{
			editThread.interrupt();
			setRunningState(false);
			handler.removeMessages(0);
		}
	}

	/**
	 * Flurry
	 */
	@Override
	public void _onResume()
	{
		App.startFlurry(this);
		FlurryAgent.logEvent("signActivity");
	}

	@Override
	public void _onStop()
	{
		App.endFlurry(this);
	}

	@Override
	public void _onDestroy()
	{
		App.endFlurry(this);
		threadKill();

		App.removeActivity(SignActivity.this);
	}
	public void setRunningState(boolean state)
	{
		isRunningfalg = state;
	}
	// 1초마다 입력 상태를 확인하도록 핸들러에 메시지 전송
	class editCheck extends Thread
	{
		public void run()
		{
			while(isRunningfalg)
			{

				Message msg = handler.obtainMessage();
				handler.sendMessage(msg); 
				try 
				{
					sleep(1000);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and can touch
	 * views. The colour is only a hint: the finish button stays clickable, and onClick repeats the
	 * checks.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			if(gender != null && !sign_id.getText().toString().equals("") && !sign_nick.getText().toString().equals("") && !sign_pw.getText().toString().equals("") && !sign_re_pw.getText().toString().equals(""))
			{
				sign_finish.setBackgroundColor(Color.parseColor("#be6b59"));
			}
			else
			{
				sign_finish.setBackgroundColor(Color.parseColor("#adadad"));
			}
		}
	};
	
	// 아이디 영문, 숫자, 일부 특수문자만 가능
	private InputFilter engFilter = new InputFilter() {
		// Returning "" drops the whole inserted chunk and null keeps it. The class allows letters,
		// digits, '|', '@', ',', '.' and '_', because ",-," is a range from comma to comma.
		// Pasting "ab#c" therefore inserts nothing, not "abc".
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
		{
			Pattern ps = Pattern.compile("^[a-zA-Z0-9|@,.,-,_]+$");
			if (!ps.matcher(source).matches())
			{ 
				return "";
			}
			return null;
		} 
	};
	
	/**
	 * Stops the polling thread before the back press is handled.
	 */
	public boolean _onBackPressed()
	{
		threadKill();
		return false; 
	}


	public void onClick(View v)
	{
		switch(v.getId())
		{ 
		case R.id.manBtn:
			manBtn.setBackgroundColor(Color.parseColor("#be6b59"));
			manBtn.setTextColor(Color.parseColor("#ffffff"));

			womanBtn.setBackgroundColor(Color.TRANSPARENT);
			womanBtn.setTextColor(Color.parseColor("#000000"));

			gender = "1";
			break;
		case R.id.womanBtn:
			manBtn.setBackgroundColor(Color.TRANSPARENT);
			manBtn.setTextColor(Color.parseColor("#000000"));

			womanBtn.setBackgroundColor(Color.parseColor("#be6b59"));
			womanBtn.setTextColor(Color.parseColor("#ffffff"));

			gender = "2";
			break;
		case R.id.birthday:
			showDialog(0);
			break;
		case R.id.age1:
			age1.setBackgroundResource(R.drawable.btn_red_defaulted);
			age2.setBackgroundResource(R.drawable.btn_gray_defaulted);
			age_number = 1;
			break;
		case R.id.age2:
			age1.setBackgroundResource(R.drawable.btn_gray_defaulted);
			age2.setBackgroundResource(R.drawable.btn_red_defaulted);
			age_number = 2;
			break;
		case R.id.sign_finish:
			// Checks run in order and only the first failure shows a dialog. For example, ID "abc"
			// with a matching 8-character password fails the 4–30 ID length rule first.
			if(age_number == 1)
			{
				if(gender == null || sign_id.getText().toString().equals("") || sign_nick.getText().toString().equals("") || sign_pw.getText().toString().equals("") || sign_re_pw.getText().toString().equals(""))
				{
					dialogGuide(getResources().getString(R.string.sign_empty_text));
				}
				else if (sign_id.getText().toString().length() < 4 || sign_id.getText().toString().length() > 30)
				{
					dialogGuide(getResources().getString(R.string.sign_id_length));
				}
				else if(sign_pw.getText().toString().length() < 8 || sign_pw.getText().toString().length() > 13)
				{
					dialogGuide(getResources().getString(R.string.sign_pw_length));
				}
				else if(!sign_pw.getText().toString().equals(sign_re_pw.getText().toString()))
				{
					dialogGuide(getResources().getString(R.string.sign_pw_wrong));
				}
				else if(!checkString(sign_nick.getText().toString()))
				{
					if(!checkString(sign_nick.getText().toString()))
					{
						dialogGuide(getApplication().getString(R.string.sign_nick_dialog));
					}
				}
				else
				{
					// Both requests finish before the flags are read, blocking the UI meanwhile.
					// ID results are checked before nickname results. If either flag is "" or
					// neither flag matches a listed case, no dialog appears and no account is
					// created.
					idCheck();
					nickCheck();
					// A flag is "" when its request fails or the reply carries none of the four
					// known messages.
					if(idCheck_Flag.equals("Duplicated"))
					{
						dialogGuide(getResources().getString(R.string.sign_duplicated_id));
					}
					else if(idCheck_Flag.equals("Bad Request"))
					{
						dialogGuide(getApplication().getString(R.string.sign_id_dialog));
					}
					else if (idCheck_Flag.equals("Wrong Parameter"))
					{
						// For "Wrong Parameter" the message depends on whether the ID contains
						// '@'.
						if (!sign_id.getText().toString().contains("@"))
							dialogGuide(getApplication().getString(R.string.sign_name_text));
						else
							dialogGuide(getApplication().getString(R.string.sign_id_dialog));
					}
					else if(nickCheck_Flag.equals("Duplicated"))
					{
						dialogGuide(getResources().getString(R.string.sign_duplicated_nick));
					}
					else if(nickCheck_Flag.equals("Bad Request"))
					{
						dialogGuide(getApplication().getString(R.string.sign_nick_dialog));
					}
					else if (nickCheck_Flag.equals("Wrong Parameter"))
					{
						dialogGuide(getApplication().getString(R.string.sign_nick_dialog));
					}
					else if(idCheck_Flag.equals("Success") && nickCheck_Flag.equals("Success"))
					{
						// Account creation runs through AsyncTask, and its result arrives in
						// onPostExecute on the main thread.
						new createAccountTask().execute();
					}
				}
			}
			else if(age_number==2)
			{
				AlertDialog.Builder gsDialog = new AlertDialog.Builder(SignActivity.this);
				gsDialog.setMessage(getApplication().getString(R.string.sign_age_dialog)).setPositiveButton(getApplication().getString(R.string.dialog_btn_confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();

					}
				});
				AlertDialog alert = gsDialog.create();
				alert.show();
			}
			break;
		case R.id.auth_check1_text:
			Intent intent = new Intent(this, ClauseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("clauseTitle", getResources().getString(R.string.clause_title));
			startActivity(intent);
			break;
		case R.id.auth_check2_text:
			Intent intent2 = new Intent(this, ClauseActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.putExtra("clauseTitle", getResources().getString(R.string.clause_title2));
			startActivity(intent2);
			break;
		}
	}
	
	/**
	 * Left-pads to two digits: 7 gives "07", and 12 stays "12".
	 */
	private static String pad(int c)
	{
		if (c >= 10)
			return String.valueOf(c); 
		else
			return "0" + String.valueOf(c);
	}
	/**
	 * signMsg is set only when the reply has a body with a resultMessage. After a failed request
	 * it keeps its previous value, which is null on the first attempt, and onPostExecute then
	 * shows the server error.
	 */
	public void createAccount() {
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tp_addaccount"));
		apilist.add(new BasicNameValuePair("id", sign_id.getText().toString()));
		apilist.add(new BasicNameValuePair("password", sign_pw.getText().toString()));
		apilist.add(new BasicNameValuePair("nicknm", sign_nick.getText().toString()));
		apilist.add(new BasicNameValuePair("accountnm", sign_name.getText().toString()));
		apilist.add(new BasicNameValuePair("gender", gender));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonObj = new JSONObject(json);
				signMsg = jsonObj.getString("resultMessage");
				Log.i("log", "회원가입 : "+signMsg);
			}
		}
		catch (Exception e) {
			e.printStackTrace();	
		}
	}
	
	/**
	 * Sends the typed ID with mode tp_checkid and copies a known resultMessage into idCheck_Flag;
	 * a JSON or network exception is logged and leaves the flag "".
	 */
	public void idCheck() {
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tp_checkid"));
		apilist.add(new BasicNameValuePair("id", sign_id.getText().toString()));
		idCheck_Flag = "";

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonObj = new JSONObject(json);

				// Maps the server message onto idCheck_Flag. Any other text leaves the flag "".
				String msg = jsonObj.getString("resultMessage");
				if(msg.equals("Duplicated"))
				{
					idCheck_Flag = "Duplicated";
				}
				else if(msg.equals("Success"))
				{
					idCheck_Flag = "Success";
				}
				else if(msg.equals("Bad Request"))
				{
					idCheck_Flag = "Bad Request";
				}
				else if(msg.equals("Wrong Parameter"))
				{
					idCheck_Flag = "Wrong Parameter";
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();	
		}
	}
	/**
	 * Works like idCheck for the nickname, and also sends the application's ko_AppString as "app".
	 */
	public void nickCheck() {

		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tp_checknickname"));
		apilist.add(new BasicNameValuePair("nickname", sign_nick.getText().toString()));
		apilist.add(new BasicNameValuePair("app", App.ko_AppString));
		nickCheck_Flag = "";

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonObj = new JSONObject(json);

				String msg = jsonObj.getString("resultMessage");

				if(msg.equals("Duplicated"))
				{
					nickCheck_Flag = "Duplicated";
				}
				else if(msg.equals("Success"))
				{
					nickCheck_Flag = "Success";
				}
				else if(msg.equals("Bad Request"))
				{
					nickCheck_Flag = "Bad Request";
				}
				else	if(msg.equals("Wrong Parameter"))
				{
					nickCheck_Flag = "Wrong Parameter";
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();	
		}
	}
	/* AsyncTask */

	class createAccountTask extends AsyncTask<Void, String, Void>
	{

		@Override
		protected Void doInBackground(Void... params) {
			createAccount();
			return null;
		}


		@Override
		protected void onPostExecute(Void result)
		{
			// "Success" is compared first, so a null signMsg safely falls through to the
			// server-error dialog.
			if("Success".equals(signMsg))
			{
				// apiLogin makes its HTTP call here on the main thread, which the thread policy
				// from onCreate allows. Whether or not login succeeds, the activities are then
				// closed and the splash screen started.
				apiLogin();
				App.allFinishActivity(SignActivity.this);

				Intent intent = new Intent(SignActivity.this, SplashActivity.class);
				intent.putExtra("notice_intent_flag", "splash");
				startActivity(intent);
				finish();

				threadKill();
			}
			else if("Bad Request".equals(signMsg))
			{
				dialogGuide(getApplication().getString(R.string.sign_name_dialog));
			}
			else
			{
				dialogGuide(getResources().getString(R.string.server_error));
			}
		}

	}

	/**
	 * Logs in with the just-created ID and password. On "Success", every listed resultData key
	 * must be present: a missing one throws JSONException, which is caught and logged, so saveUser
	 * and agreeInfo are skipped. agreeInfo comes last because it sends the accountId parsed here.
	 */
	public void apiLogin()
	{
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tp_applogin"));
		apilist.add(new BasicNameValuePair("id", sign_id.getText().toString()));
		apilist.add(new BasicNameValuePair("password", sign_pw.getText().toString()));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonObj = new JSONObject(json);

				String msg = jsonObj.getString("resultMessage");

				if(msg.equals("Success"))
				{
					JSONObject resultData = jsonObj.getJSONObject("resultData");

					accountId = resultData.getString("accountId");
					token = resultData.getString("token");
					nicknm = resultData.getString("nickNm");
					gender = resultData.getString("gender");
					profile = resultData.getString("profile");
					nicknmAutoFlag = resultData.getString("nicknameAutoFlag");
					activeFlag = resultData.getString("activeFlag");
					teetype = resultData.getString("teebox");
					teeheight = resultData.getString("teeheight");
					handtype = resultData.getString("islefthandedness");
					difficulty = resultData.getString("difficulty");
					ballcolor = resultData.getString("ballcolor");

					// The ID saved is the typed one, while the other user fields come from the
					// server reply.
					App.saveUser(sign_id.getText().toString(), activeFlag, accountId, token, nicknm, gender, profile, nicknmAutoFlag, teetype, teeheight, handtype, difficulty, ballcolor, resultData.getString("handicap"), resultData.getString("openProfileFlag"), resultData.getString("openRoundFlag"));

					agreeInfo();

				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();	
		}
	}

	private void agreeInfo()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "tp_updateagreeinfo"));
		params.add(new BasicNameValuePair("accountid", accountId));
		// The agreement flag is read from the "agreeInfoFlag" preference and defaults to "0" when
		// that key was never stored.
		params.add(new BasicNameValuePair("agreeflag", pref.getString("agreeInfoFlag", "0")));
		params.add(new BasicNameValuePair("path", "App"));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				// The reply body is read but ignored, so a failed agreement update is invisible to
				// the user.
				EntityUtils.toString(entity);
			}
		}
		catch (Exception e) {
			e.printStackTrace();	
		}
	}


	/**
	 * Shows a single-button dialog with the given text; the dialog is made cancelable after it is
	 * shown.
	 */
	private void dialogGuide(String res)
	{
		AlertDialog.Builder gsDialog = new AlertDialog.Builder(SignActivity.this);
		gsDialog.setMessage(res).setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();

			}
		});
		AlertDialog alert = gsDialog.create();
		alert.show();
		alert.setCancelable(true);
	}
	/**
	 * String.matches needs the whole string to match, so one disallowed character fails it.
	 * Allowed are digits, ASCII letters, Hangul consonant and vowel jamo, syllables from 가 to 힝,
	 * and '|'. "골프왕" passes, while "golf king" fails on the space.
	 */
	private boolean checkString(String check)
	{
		String pattern = "[0-9|a-z|A-Z|ㄱ-ㅎ|ㅏ-ㅣ|가-힝]+$";		
		if(check.matches(pattern))
		{
			return true;
		}
		return false;
	}
}
