/*
 * Lets the account stored under accountId in preferences view and update its name, gender and
 * phone number, with a changed number confirmed by an SMS code. On create, getinfoTask posts a
 * SELECT request and fills the fields from the reply, while a broadcast receiver watches incoming
 * SMS and copies a four-character code into the code field. The auth button runs authTask, which
 * asks the SMS endpoint to send a code and stores the code the server returns in mAuthCode. The
 * finish button checks the entered code against mAuthCode and runs addinfoTask, which posts an
 * UPDATE and reports the result in a dialog. The tasks, the receiver and the click handler share
 * state only through the activity's fields.
 */
package com.evronor.tupVisionCh;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class KakaoAccountInfoAddActivity extends BaseFragmentActivity implements View.OnClickListener {
	private RelativeLayout kakaoInfo_Ll;
	private EditText auth_kakao_name;
	private Button manBtn, womanBtn;
	private EditText auth_kakao_phone, auth_kakao_number;
	private Button btn_auth, btn_finish;
	private ApplicationActivity App;
	private SharedPreferences pref;
	/**
	 * Filled by getInfo from a successful SELECT reply and left null otherwise; infoNumber lets
	 * the finish button skip the code checks when the number is unchanged.
	 */
	private String infoName,infoNumber,infoSmsflag;
	private String mExpiredTime;
	/**
	 * Last code taken from an incoming SMS; it is only written into the code field, and the finish
	 * check compares against mAuthCode instead.
	 */
	private String smsAuthCode = "";
	/**
	 * Code returned by the SMS endpoint; it stays empty until a send succeeds, and the finish
	 * checks also treat the literal text "null" as no code.
	 */
	private String mAuthCode = "";
	/**
	 * resultMessage of the last update, or "Bad Request" after any exception; onPostExecute shows
	 * a dialog only for these two values.
	 */
	private String addInfoMsg = "";
	private String InfoGender;
	private BroadcastReceiver mBroadcastReceiver = null;
    /**
     * "1" or "2", matching manBtn being selected by default; it is sent as the gender field of the
     * update.
     */
    private String gender_number = "1";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_kakaoaccountinfoadd);
		setVisibleDockBar(false);
		setVisibleTimeBtn(false);
		setVisibleCloseBtn(true);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_accountinfoadd_title));
		App = (ApplicationActivity)getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		App.addActivity(this);
		kakaoInfo_Ll = (RelativeLayout) findViewById(R.id.kakaoInfo_Ll);
		auth_kakao_name = (EditText) findViewById(R.id.auth_kakao_name);
		manBtn = (Button) findViewById(R.id.manBtn);
		womanBtn = (Button) findViewById(R.id.womanBtn);
		auth_kakao_phone = (EditText) findViewById(R.id.auth_kakao_phone);
		auth_kakao_number = (EditText) findViewById(R.id.auth_kakao_number);
		btn_auth = (Button) findViewById(R.id.btn_auth);
		btn_finish = (Button) findViewById(R.id.btn_finish);

		manBtn.setOnClickListener(this);
		womanBtn.setOnClickListener(this);
		btn_auth.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
		kakaoInfo_Ll.setOnClickListener(this);
		manBtn.setSelected(true);
		// Loads the stored profile so the fields start with the server's values; the gender
		// buttons and gender_number may be replaced when it finishes.
		new getinfoTask().execute();
		
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		
		mBroadcastReceiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				String str ="";
				
				if(bundle != null)
				{
				    // "pdus" holds the raw message PDUs; each must be cast to byte[] before
				    // SmsMessage can decode it.
				    Object[] pdusObj = (Object[]) bundle.get("pdus");
				    // only the first PDU is read
				    int i = 0;
				    if(i < pdusObj.length)
				    {
				        SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
				        String messageBody = currentMessage.getMessageBody().toString();
				        String senderNum = currentMessage.getOriginatingAddress();

				        str += "SMS from " + senderNum + " :\n";
				        str += messageBody + "\n";
				        // The prefix is removed wherever it occurs, and the message is ignored
				        // unless it contained the prefix and at least four characters remain. For
				        // example, the prefix followed by "4821" gives the code "4821", while the
				        // prefix followed by "48" is skipped.
				        messageBody = messageBody.replace(getResources().getString(R.string.msg_sms_prefix), "");
				        if (!currentMessage.getMessageBody().contains(getResources().getString(R.string.msg_sms_prefix)) || messageBody.length() < 4) return;
				        smsAuthCode = messageBody.substring(0,4);
				        auth_kakao_number.setText(smsAuthCode);
				        // The auth button is relabelled so a second tap reads as a request to send
				        // again.
				        btn_auth.setText(getApplication().getString(R.string.sms_reverify_text));
				    }
				}
			}
		};
		
		// Registered for the activity's lifetime and unregistered in _onDestroy, so the two calls
		// must stay paired.
		registerReceiver(mBroadcastReceiver, intentfilter);
	}

	@Override
	public boolean _onBackPressed() {
		return false;
	}

	@Override
	public void _onResume() {
		App.startFlurry(this);
		FlurryAgent.logEvent("kakaoAccountInfoAddActivity");
	}

	@Override
	public void _onDestroy() {
		// Unregisters the receiver from onCreate; Flurry tracking and the App activity list are
		// closed in the same order they were opened.
		unregisterReceiver(mBroadcastReceiver);
		App.endFlurry(this);
		App.removeActivity(this);
	}
    
	@Override
	public void onClick(View v) {

		// Gender buttons show the selection by swapping red and gray backgrounds and set
		// gender_number to match.
		switch (v.getId()) {
		// 키보드 내리기.
		case R.id.kakaoInfo_Ll:
			App.closeKeyboard(v, this);
			break;
		case R.id.manBtn:
			manBtn.setBackgroundResource(R.drawable.btn_red_defaulted);
			womanBtn.setBackgroundResource(R.drawable.btn_gray_defaulted);
			gender_number = "1";
			break;
		case R.id.womanBtn:
			manBtn.setBackgroundResource(R.drawable.btn_gray_defaulted);
			womanBtn.setBackgroundResource(R.drawable.btn_red_defaulted);
			gender_number = "2";
			break;
		
		case R.id.btn_auth:
			// The toast appears only for a non-empty number, but authTask runs either way; for an
			// empty number it sends nothing and shows its own toast.
			if (!auth_kakao_phone.getText().toString()
					.equals("")) {
				Toast.makeText(this, getApplication().getString(R.string.msg_sms_send_toast_message), Toast.LENGTH_LONG)
						.show();
			}
			
			new authTask().execute();
			break;

		case R.id.btn_finish:
			// A number equal to the one loaded from the server skips the checks below. addinfoTask
			// still compares the code field with mAuthCode, so with no code sent and the field
			// empty both are "" and the update goes ahead.
			if (!auth_kakao_phone.getText().toString()
					.equals("") && auth_kakao_phone.getText().toString().equals(infoNumber)){
				new addinfoTask().execute();
				break;
			}
			if(auth_kakao_phone.getText().toString().equals("")){
				checkAlert(getApplication().getString(R.string.finsh_sms_send_alert_message1));
				break;
			}
			// No code has been received from the server yet, so there is nothing to compare
			// against.
			if (mAuthCode.equals("") || mAuthCode.equals("null")) {
				checkAlert(getApplication().getString(R.string.finsh_sms_send_alert_message2));
				break;
			} else {
				if (auth_kakao_number.getText().toString().equals("")) {
					checkAlert(getApplication().getString(R.string.finsh_sms_send_alert_message3));
					break;
				} else if (!auth_kakao_number.getText().toString().equals(mAuthCode)) {
					checkAlert(getApplication().getString(R.string.finsh_sms_send_alert_message4));
					break;
				}
			}
			// Reached only when the number is non-empty and the entered code equals mAuthCode.
			new addinfoTask().execute();
			break;
		}
	}

	class addinfoTask extends AsyncTask<Void, String, Void>{

		@Override
		protected void onPreExecute() {
			// On a code mismatch, doInBackground skips addInfo, so addInfoMsg keeps whatever an
			// earlier run left in it.
			if (!auth_kakao_number.getText().toString()
					.equals(mAuthCode)) {
				Toast.makeText(KakaoAccountInfoAddActivity.this, getApplication().getString(R.string.finsh_sms_send_alert_message4), Toast.LENGTH_SHORT)
						.show();
			}
		}
		@Override
		protected Void doInBackground(Void... params) {
			
			if (auth_kakao_number.getText().toString()
					.equals(mAuthCode)) {
				addInfo();
				FlurryAgent.logEvent("kakaoAccountInfoAddActivity - addInfo");
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// On success the setup screen is notified through its static setupContext. A null or
			// mismatched reference throws inside the try, so the confirmation dialog is still
			// shown and finish runs when it is confirmed.
			if(addInfoMsg.equals("Success")){
				try {
					 SetupActivity sActivity = (SetupActivity)com.evronor.tupVisionCh.SetupActivity.setupContext;
					 sActivity.kakaoAccountNoti();
				} catch (Exception e) {
					e.printStackTrace();
				}
				new AlertDialog.Builder(KakaoAccountInfoAddActivity.this)
		        .setTitle(getApplication().getString(R.string.infomation_ok))
		        .setMessage(getApplication().getString(R.string.infomation_message))
		        .setPositiveButton(getApplication().getString(R.string.dialog_btn_confirm), new DialogInterface.OnClickListener() {		            
	                	public void onClick(DialogInterface dialog, int which) { 
	                	FlurryAgent.logEvent("kakaoAccountInfoAddActivity - infoAddFinish");
	                    dialog.dismiss();
	                    finish();
	                    }
	            }) 
	            .show();		
			}else if(addInfoMsg.equals("Bad Request")){
				// The error dialog only dismisses itself and leaves the activity open so the user
				// can correct the input.
				AlertDialog.Builder gsDialog = new AlertDialog.Builder(KakaoAccountInfoAddActivity.this);
				gsDialog.setMessage(getApplication().getString(R.string.infomation_error_message));
				gsDialog.setPositiveButton(getApplication().getString(R.string.dialog_btn_confirm), 
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = gsDialog.create();
				alert.show();
				alert.setCancelable(true);
			}
		}
	}
	
	
	private void addInfo(){
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		// The same mode serves both reads and writes; execflag chooses UPDATE here and SELECT in
		// getInfo, and smsflag is always sent as "1".
		apilist.add(new BasicNameValuePair("mode", "tp_modifysubinfo"));
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		apilist.add(new BasicNameValuePair("execflag", "UPDATE"));
		apilist.add(new BasicNameValuePair("smsflag", "1")); 
		apilist.add(new BasicNameValuePair("name", auth_kakao_name.getText().toString())); 
		apilist.add(new BasicNameValuePair("gender", gender_number));
		apilist.add(new BasicNameValuePair("phonenumber", auth_kakao_phone.getText().toString()));
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		// The region for calling code 82 is the default when parsing, so a local-format number
		// resolves in that region, while a number starting with "+" uses its own code.
		String regioncode = phoneUtil.getRegionCodeForCountryCode(82);
		Phonenumber.PhoneNumber phoneNumber;
		// A second phonenumber pair in E.164 form follows the raw one. If parsing fails the method
		// returns before any request is made, and addInfoMsg keeps its previous value.
		if(!auth_kakao_phone.getText().toString().equals(""))
		{
			try {
				phoneNumber = phoneUtil.parse(auth_kakao_phone.getText().toString(), regioncode);
				apilist.add(new BasicNameValuePair("phonenumber", phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)));
			} catch (NumberParseException e1) {
				e1.printStackTrace();
				return;
			}
		}
		
		HttpClient httpclient = HttpHelper.getSSLHttpClient();
		HttpPost httpPost = new HttpPost(App.apiVersion1Url);
		HttpResponse response = null;
		HttpEntity responseEntity;
		JSONObject jsonObj;
    	
    	try {			
			// The pairs go out as a UTF-8 form body to the same URL getInfo uses.
			httpPost.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			response = httpclient.execute(httpPost);
			responseEntity = response.getEntity();
		
		if(responseEntity != null) 
		{
	    	String result = EntityUtils.toString(responseEntity);	
			jsonObj = new JSONObject(result);
		    // getString throws when resultMessage is missing, and the catch below then turns that
		    // into "Bad Request".
		    addInfoMsg = jsonObj.getString("resultMessage");
			if(addInfoMsg.equals("Success"))
			{
				Log.i("log","카카오 정보입력 : " + addInfoMsg);
			}
			else if(addInfoMsg.equals("Bad Request"))
			{
				Log.i("log","특수문자 포함" + addInfoMsg);
			}
			}
    	} catch (Exception e) {
    		// Any network, parse or JSON failure ends as "Bad Request", so the user sees the error
    		// dialog rather than nothing.
    		e.printStackTrace();
    		addInfoMsg = "Bad Request";
    	}
	}
	
	/**
	 * Posts a SELECT for the stored accountId. resultData is read as text and parsed again as an
	 * object, and the profile fields are set only when resultMessage is "Success". On any failure
	 * they stay null and the form shows empty fields.
	 */
	private void getInfo(){
		String result;
		JSONObject jsonObj;
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tp_modifysubinfo"));
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		apilist.add(new BasicNameValuePair("execflag", "SELECT"));
		
		HttpClient httpclient = HttpHelper.getSSLHttpClient();
		HttpPost httpPost = new HttpPost(App.apiVersion1Url);
		HttpResponse response = null;
		HttpEntity responseEntity;
    	
    	try {			
			httpPost.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			response = httpclient.execute(httpPost);
			responseEntity = response.getEntity();
		
		if(responseEntity != null) 
		{
			result = EntityUtils.toString(responseEntity);	
			
			jsonObj = new JSONObject(result);
			String resultMessage = jsonObj.getString("resultMessage");
			String resultData = jsonObj.getString("resultData");
			jsonObj = new JSONObject(resultData);
			if(resultMessage.equals("Success"))
			{
				infoName = jsonObj.getString("name");
				infoNumber = jsonObj.getString("phonenumber");
				infoSmsflag = jsonObj.getString("smsflag");
				InfoGender = jsonObj.getString("gender");
				}
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
	
	class getinfoTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			
			// The request runs here; onPostExecute then copies the fetched fields into the views.
			getInfo();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			auth_kakao_name.setText(infoName);
			auth_kakao_phone.setText(infoNumber);
			// Only "1" and "2" change the selection; any other value, including null, keeps the
			// current gender.
			if("1".equals(InfoGender)){
				manBtn.setBackgroundResource(R.drawable.btn_red_defaulted);
				womanBtn.setBackgroundResource(R.drawable.btn_gray_defaulted);
				gender_number = "1";
			}else if("2".equals(InfoGender)){
				manBtn.setBackgroundResource(R.drawable.btn_gray_defaulted);
				womanBtn.setBackgroundResource(R.drawable.btn_red_defaulted);
				gender_number = "2";
			}
			
		}
	}
	
	class authTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// An empty number sends no request, and onPostExecute shows the toast asking for one.
			if(!auth_kakao_phone.getText().toString().equals("")){
				authClicked(auth_kakao_phone.getText().toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(auth_kakao_phone.getText().toString().equals("")){
				Toast.makeText(KakaoAccountInfoAddActivity.this, getApplication().getString(R.string.msg_phone_send_toast_message), Toast.LENGTH_SHORT).show();
			}
		}
	}
	// 인증번호 SMS 발송 요청 후 인증코드 저장.
		private void authClicked(String num) {
			// Asks the SMS endpoint to send a code to the number in E.164 form and stores the code
			// and expiry from the reply. A number that fails to parse returns early and leaves
			// mAuthCode unchanged.
			PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
			String regioncode = phoneUtil.getRegionCodeForCountryCode(82);
			Phonenumber.PhoneNumber phoneNumber;
			try {
				phoneNumber = phoneUtil.parse(num, regioncode);
			} catch (NumberParseException e1) {
				e1.printStackTrace();
				return;
			}
			List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
			urlParameters.add(new BasicNameValuePair("mode", "sendsmsauthcode"));
			urlParameters.add(new BasicNameValuePair("phonenumber", phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)));
			urlParameters.add(new BasicNameValuePair("app", App.ko_AppString));
			
	        HttpClient httpclient = HttpHelper.getSSLHttpClient();
	    	HttpPost httpPost = new HttpPost(App.tupProSms);  
	    	
			HttpResponse response = null;
			HttpEntity responseEntity = null;
			
			try {			
				httpPost.setEntity(new UrlEncodedFormEntity(urlParameters, HTTP.UTF_8));
				response = httpclient.execute(httpPost);
				responseEntity = response.getEntity();
			
				if(responseEntity != null)
				{
					JSONObject Jobj;	
					JSONObject data;	
					
		    		// json파싱하기	
		    		String result = EntityUtils.toString(responseEntity);
	                Jobj = new JSONObject(result);
	                // resultData is read before the success check, so a reply without it throws,
	                // and the catch below leaves mAuthCode unchanged.
	                data = Jobj.getJSONObject("resultData");
	               
	                if (Jobj.getString("resultMessage").equals("Success")) {
	    				mAuthCode = data.getString("number");
	    				mExpiredTime = data.getString("expiredTime");
				   }
				}
			}
			catch (Exception e) {
					e.printStackTrace();
			}
		}
		
		// 경고
		private void checkAlert(String textString) {
			// Shows a message with a single confirm button that only dismisses it;
			// setCancelable(true) also lets a back press or outside tap close it.
			AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
			gsDialog.setMessage(textString);
			gsDialog.setPositiveButton(getApplication().getString(R.string.dialog_btn_confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog alert = gsDialog.create();
			alert.show();
			alert.setCancelable(true);
		}
}
