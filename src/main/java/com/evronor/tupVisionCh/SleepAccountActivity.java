/*
 * Reactivates a dormant account, in one of two modes chosen by the "sleepFlag" extra. In "Tup"
 * mode the user enters a phone number. The verification button runs sleepCheckTask, and on
 * "Success" that task chains requestPhoneAuthTask, which asks for an SMS code and stores it in
 * authCode. An SMS receiver can fill the code field automatically, and btn1 restores the account
 * only when the typed code equals authCode. In "Kakao" mode the phone section is hidden and btn1
 * restores directly. The background methods write checkMsg, authCode and restoreMsg, which the UI
 * thread reads once each task ends.
 */
package com.evronor.tupVisionCh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SleepAccountActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private ApplicationActivity App;
	private SharedPreferences pref;
	
	/**
	 * Set once from the launching intent. "Kakao" selects the numeric-id path, and "Tup" enables
	 * SMS verification in onClick.
	 */
	private String sleepFlag = "";
	private String sleepId = "";
	/**
	 * Read only in Kakao mode, as a long extra that falls back to 0 when absent.
	 */
	private long sleepKakaoId = 0;
	
	private TextView sleep_text;
	private RelativeLayout phone_edit_layout;
	private EditText phone_edit;
	private EditText phone_verification_edit;
	private Button phone_verification_btn;
	private Button btn1;
	private Button btn2;

	private BroadcastReceiver mBroadcastReceiver = null;

	/**
	 * These result fields start empty, so a request that yields nothing leaves them unequal to
	 * "Success" (or, for authCode, unequal to any non-empty entry).
	 */
	private String checkMsg = "";
	private String authCode = "";
	private String restoreMsg = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.setContentResID(R.layout.activity_sleepaccount);
		super.setVisibleDockBar(false);
		super.setVisibleTimeBtn(false);
		super.setVisibleCloseBtn(false);
		super.setVisibleBackBtn(false);
		
		super.onCreate(savedInstanceState);
		
		this.setActionBarLogo();
		App = (ApplicationActivity) getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		App.addActivity(this);
		App.settingUrl();
		
		sleep_text = (TextView)findViewById(R.id.sleep_text);
		
		Intent intent = getIntent();
		// The intent must carry a "sleepFlag" string, because equals is called on it below without
		// a null check.
		sleepFlag = intent.getExtras().getString("sleepFlag");
		if (sleepFlag.equals("Kakao")) {
			sleepKakaoId = intent.getLongExtra("sleepId", 0);
			// In Kakao mode the heading shows the stored "kakaoNick" preference, not the numeric
			// id.
			sleep_text.setText(pref.getString("kakaoNick", "") + getResources().getString(R.string.sleep_account));
		} else {
			sleepId = intent.getExtras().getString("sleepId");
			sleep_text.setText(sleepId+ getResources().getString(R.string.sleep_account));
		}
		
		phone_edit_layout = (RelativeLayout)findViewById(R.id.phone_edit_layout);
        // The phone section is hidden in Kakao mode because onClick restores that account without
        // SMS verification.
        if (sleepFlag.equals("Kakao")) {
        	phone_edit_layout.setVisibility(View.GONE);
        } else {
        	phone_edit_layout.setVisibility(View.VISIBLE);
        }
        
        phone_edit = (EditText)findViewById(R.id.phone_edit);
        phone_verification_edit = (EditText)findViewById(R.id.phone_verification_edit);
        phone_verification_btn = (Button)findViewById(R.id.phone_verification_btn);
        btn1 = (Button)findViewById(R.id.btn1);
        btn2 = (Button)findViewById(R.id.btn2);
        
        phone_verification_btn.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        
        IntentFilter intentfilter = new IntentFilter();      
        intentfilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Fills the verification field from an incoming SMS so the user need not type the code.
        mBroadcastReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
          Bundle bundle = intent.getExtras();
          String msg_from;

          String messages="";

          if (bundle != null) {
    //sms 문자메시지
           Object[] pdus = (Object[]) bundle.get("pdus");
           // only the first PDU is examined
           int i = 0;
           if (i < pdus.length) {
            SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdus[i]);
            String msg_body = msg.getMessageBody();
            msg_from = msg.getOriginatingAddress();

            messages+="SMS from " + msg_from + " :\n";
            messages+= msg_body + "\n";

            // Removes the prefix resource and keeps the first four characters. For example, a
            // remainder of "4821 ..." gives "4821", which parses to 4821 > 0, so the field is
            // filled and btn1 turns pink. Bodies shorter than four characters after stripping are
            // ignored.
            String smsData = msg_body.replace(getResources().getString(R.string.msg_sms_prefix), "");
            if (smsData.length() < 4) {
            	return;
            }
            smsData = smsData.substring(0, 4);
            
            try {
            	int num = Integer.parseInt(smsData);
            	// "0000" parses to 0 and is skipped. Text such as "12a4" throws, and the exception
            	// is only logged.
            	if (num > 0) {
            		phone_verification_edit.setText(smsData);
            		btn1.setBackgroundColor(getResources().getColor(R.color.main_pink));
            	}
            } catch (NumberFormatException e) {
            	e.printStackTrace();
            }
           }
          }
         }
        };
		// Paired with unregisterReceiver in _onDestroy.
		registerReceiver(mBroadcastReceiver, intentfilter);		
	}

	@Override
	public void _onResume() {
		// Starts the analytics session and logs this screen on each resume.
		App.startFlurry(this);
		FlurryAgent.logEvent("SleepAccountActivity");
	}

	@Override
	public boolean _onBackPressed() {
		return true;
	}

	@Override
	public void _onDestroy() {
		// Deregisters the activity from the application list and removes the SMS receiver
		// registered in onCreate.
		App.removeActivity(this);
		unregisterReceiver(mBroadcastReceiver);
		App.endFlurry(this);
	}

	
	@Override
	public void onClick(View v) {

	switch (v.getId()) {
	
		// Leaves without restoring: closes the activities tracked by App, then opens MainActivity.
		case R.id.btn2: {
			App.allFinishActivity(this);	

			intentMain();
		}
		break;
		
		case R.id.btn1: {
			if (sleepFlag.equals("Tup")) {
				// Checks run in order: empty field, then mismatch with authCode, then restore.
				// Because authCode starts as "" and empty input is caught first, no entry passes
				// until a code has arrived.
				if (phone_verification_edit.getText().length() == 0) {
					Toast.makeText(this, getApplication().getString(R.string.finsh_sms_send_alert_message3), Toast.LENGTH_SHORT).show();
				} else if (!phone_verification_edit.getText().toString().equals(authCode)) {
					Toast.makeText(this, getApplication().getString(R.string.finsh_sms_send_alert_message4), Toast.LENGTH_SHORT).show();
				} else {
					new restoreAccountTask().execute();		
				}
			} else if (sleepFlag.equals("Kakao")) {
				new restoreAccountTask().execute();		
			}
		}		
		break;
		
		case R.id.phone_verification_btn: {
			
			// First step of the chain: check the account, then request the SMS code.
			new sleepCheckTask().execute();
		}
		break;
		}
	}
		
	private void intentMain() {
		Intent myIntent = new Intent(SleepAccountActivity.this, MainActivity.class);
		startActivity(myIntent);
		// finish() removes this screen so back navigation from MainActivity does not return here.
		finish();
	}
	
	class sleepCheckTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			sleepCheck();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// On "Success" the SMS request starts. authCode is filled later, inside that task's
			// background work.
			if (checkMsg.equals("Success")) {
				Toast.makeText(SleepAccountActivity.this, getApplication().getString(R.string.finsh_sms_send_alert_message6), Toast.LENGTH_SHORT).show();
				new requestPhoneAuthTask().execute();				
			} else {
				Toast.makeText(SleepAccountActivity.this, getApplication().getString(R.string.finsh_sms_send_alert_message7), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Posts the id and the phone text exactly as typed, unlike requestPhoneAuth, which sends
	 * E.164. Any exception is swallowed, leaving checkMsg as it was.
	 */
	private void sleepCheck() {
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tp_checkasleepaccount"));
		apilist.add(new BasicNameValuePair("id", sleepId));
		apilist.add(new BasicNameValuePair("phonenumber", phone_edit.getText().toString()));
		apilist.add(new BasicNameValuePair("client", "App"));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));// 보냄

			org.apache.http.HttpResponse res = client.execute(post);// 받음
			HttpEntity entity = res.getEntity();

			if (entity != null) {
				String retSrc = EntityUtils.toString(entity);
				JSONObject result = new JSONObject(retSrc);
				// Throws if "resultMessage" is missing. The exception is caught below, so checkMsg
				// keeps its previous value.
				checkMsg = result.getString("resultMessage");
				
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Has no onPostExecute, so the user gets no feedback when the code request ends. Its result is
	 * visible only through authCode.
	 */
	class requestPhoneAuthTask extends AsyncTask<String, String, Void> {

		@Override
		protected Void doInBackground(String... params) {
			requestPhoneAuth();
			return null;
		}

	}	
	
	/**
	 * Parses with region "KR", so national input such as "010 1234 5678" is formatted as
	 * "+821012345678". Input that cannot be parsed returns before any request, and authCode stays
	 * unchanged.
	 */
	private void requestPhoneAuth(){
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		Phonenumber.PhoneNumber phoneNumber = null;
		try {
			phoneNumber = phoneUtil.parse(phone_edit.getText().toString(),"KR");
		} catch (NumberParseException e) {
			e.printStackTrace();
			return;
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode","sendsmsauthcode"));
		params.add(new BasicNameValuePair("phonenumber",phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)));
		params.add(new BasicNameValuePair("app",App.ko_AppString));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.tupProSms);

		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			org.apache.http.HttpResponse res = client.execute(post);//받음 
			HttpEntity entity = res.getEntity();

			if (entity != null) {
				String retSrc = EntityUtils.toString(entity);
				JSONObject result = new JSONObject(retSrc);
				String resultMessage = result.getString("resultMessage");
				// getJSONObject throws when "resultData" is absent, even on failure responses. The
				// catch below then leaves authCode unchanged.
				JSONObject resultData = result.getJSONObject("resultData");
				Log.i("log 인증번호", resultMessage);
				if(resultMessage.equals("Success")){
					// The expected code is taken from resultData "number" only when the result is
					// "Success".
					authCode = resultData.getString("number");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}			

	}	
	
	
	class restoreAccountTask extends AsyncTask<String, String, Void> {

		@Override
		protected Void doInBackground(String... params) {
			
			restoreAccount();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// After a successful restore, all tracked activities close and MainActivity opens. On
			// failure the user stays here and may retry.
			if (restoreMsg.equals("Success")) {
				Toast.makeText(SleepAccountActivity.this, 
						getApplication().getString(R.string.sleep_account_send_alert_message1),
						Toast.LENGTH_SHORT).show();
				
				App.allFinishActivity(SleepAccountActivity.this);	
				intentMain();				
			} else {
				Toast.makeText(SleepAccountActivity.this, 						
						 getApplication().getString(R.string.sleep_account_send_alert_message2)
						, Toast.LENGTH_SHORT).show();
			}
		}
	}	
	
	/**
	 * The flag chooses the id type. "Kakao" sends idtype "kakao" with the numeric id as a string
	 * (12345 becomes "12345"). Any other flag sends "maum" with sleepId.
	 */
	private void restoreAccount() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "tp_recoveryasleepaccount"));
		if (sleepFlag.equals("Kakao")) {
			params.add(new BasicNameValuePair("idtype", "kakao"));
			params.add(new BasicNameValuePair("id", String.valueOf(sleepKakaoId)));
		} else {
			params.add(new BasicNameValuePair("idtype", "maum"));
			params.add(new BasicNameValuePair("id", sleepId));
		}
		params.add(new BasicNameValuePair("client", "App"));

		
		Log.i("log", "" + params);
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));// 보냄

			org.apache.http.HttpResponse res = client.execute(post);
						
			HttpEntity entity = res.getEntity();
			if (entity != null) {
				String retSrc = EntityUtils.toString(entity);
				JSONObject result = new JSONObject(retSrc);
				// onPostExecute reads this value. If the request throws, it keeps its earlier
				// contents.
				restoreMsg = result.getString("resultMessage");
				if (restoreMsg.equals("Success")) {
					Log.i("log 복구", restoreMsg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
}
