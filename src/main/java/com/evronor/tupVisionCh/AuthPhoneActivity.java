/*
 * Shows the terms-consent and phone-number screen that comes before SMS verification. Two required
 * consent buttons set authCheck1Flag and authCheck2Flag, an optional third writes agreeInfoFlag to
 * the "pref" preferences, and an "all" button or its label switches all three together. A
 * background checkThread posts a task to the main thread every 300 ms that brings the "all" button
 * and the next button colour into line with the three individual selections. Pressing next with
 * both required flags set stores clauseFlag, parses the typed number using the country code chosen
 * in the spinner and opens a CustomDialog with the number in international form. requestPhoneAuth
 * posts a number to the SMS endpoint and opens SMSVerifyActivity with the code and expiry time the
 * server returns.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AuthPhoneActivity extends BaseFragmentActivity implements
		AdapterView.OnItemSelectedListener , View.OnClickListener{
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	/**
	 * 1 when the matching required consent button is selected, 0 otherwise; the next button checks
	 * both of them.
	 */
	private int authCheck1Flag = 0 , authCheck2Flag = 0;
	
	public static Activity authActivity;
	private ApplicationActivity App;
	private Handler mHandler;
	
	private Button authCheck1 = null, authCheck2=null,authCheckAll=null, authCheck3 = null;
	private TextView authCheck1_Text = null, authCheck2_Text = null , auth_Check_all_text = null, authCheck3_Text = null;
	private Button nextAuth = null;
	private checkThread thread = null;
	/**
	 * Loop condition for checkThread; it is cleared only in _onDestroy, so the poller keeps
	 * running while the activity is stopped.
	 */
	private boolean isRunningflag = true;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_authphone);
		setVisibleDockBar(false);
		setVisibleTimeBtn(false);
		setVisibleCloseBtn(false);
		super.onCreate(savedInstanceState);
		setActionBarTitle("휴대폰 인증");
		authActivity = this;
		App = ((ApplicationActivity) getApplicationContext());
		pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
		editor = pref.edit(); 
		App.addActivity(authActivity);
		
		authCheck1 = (Button) findViewById(R.id.auth_Check1);
		authCheck2 = (Button) findViewById(R.id.auth_Check2);
		authCheck3 = (Button) findViewById(R.id.auth_Check3);
		authCheckAll = (Button) findViewById(R.id.auth_Check_all);
		auth_Check_all_text = (TextView) findViewById(R.id.auth_Check_all_text);

		nextAuth = (Button) findViewById(R.id.btn_next);
		authCheck1_Text = (TextView) findViewById(R.id.auth_Check1_text);
		authCheck2_Text = (TextView) findViewById(R.id.auth_Check2_text);
		authCheck3_Text = (TextView) findViewById(R.id.auth_Check3_text);
		
		EditText editPhone = (EditText) findViewById(R.id.phonenumber);
		// Pre-fills the box with the number the application object reports, which the user can
		// edit.
		editPhone.setText(((ApplicationActivity)getApplicationContext()).getMyPhoneNumber());
		
		// Each entry must have the form name:code, because the adapter and onNextButtonClicked
		// both split on ':' and read index 1.
		String[] countries = getResources().getStringArray(R.array.TelephoneNationalCode);
		
		ArrayList<String> nationcode = new ArrayList<String>(Arrays.asList(countries));
		
		Spinner spinner = (Spinner) findViewById(R.id.spinner_nationalcode);
		SpinnerAdapter adapter = new SpinnerAdapter(this, 
		        android.R.layout.simple_spinner_item, nationcode);
		adapter.setDropDownViewResource(R.layout.spinner_simpletext);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);
		
		authCheck1.setOnClickListener(this);
		authCheck2.setOnClickListener(this);
		authCheck3.setOnClickListener(this);
		authCheckAll.setOnClickListener(this);
		auth_Check_all_text.setOnClickListener(this);
		nextAuth.setOnClickListener(this);
		
		authCheck1_Text.setOnClickListener(this);
		authCheck2_Text.setOnClickListener(this);
		authCheck3_Text.setOnClickListener(this);
		
		// Created on the main thread in onCreate, so tasks that checkThread posts through it run
		// on the UI thread.
		mHandler = new Handler();
		thread = new checkThread();
		if(!thread.isAlive()){
			thread.start();
		}
		
	}

	public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_next:
				// The optional third consent is not required here; only the two required flags
				// allow the user to go on.
				if(authCheck1Flag == 1 && authCheck2Flag == 1){
					SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					// Committed synchronously before moving on, so the stored consent is already
					// written when the dialog opens.
					editor.putInt("clauseFlag", 1);
					editor.commit();
					onNextButtonClicked(v);
				}else{
					Toast.makeText(this, R.string.clause_not_check, Toast.LENGTH_SHORT).show();
				}
				break;
			// Switches all three buttons as a group based on this button's own selected state.
			// Only the first two set the flags; the third only changes its background and
			// selection, and agreeInfoFlag is not written here.
			case R.id.auth_Check_all:
				if(v.isSelected()){
					v.setSelected(false);
					
					authCheck1Flag = 0;
					authCheck1.setBackgroundResource(R.drawable.num_off);
					authCheck2Flag = 0;
					authCheck2.setBackgroundResource(R.drawable.num_off);
					authCheck3.setBackgroundResource(R.drawable.num_off);
					authCheckAll.setBackgroundResource(R.drawable.num_off);
					nextAuth.setBackgroundColor(Color.parseColor("#989898"));
					
					authCheck1.setSelected(false);
					authCheck2.setSelected(false);
					authCheck3.setSelected(false);
				}else{
					v.setSelected(true);
					
					authCheck1Flag = 1;
					authCheck1.setBackgroundResource(R.drawable.num_on);
					authCheck2Flag = 1;
					authCheck2.setBackgroundResource(R.drawable.num_on);
					authCheck3.setBackgroundResource(R.drawable.num_on);
					authCheckAll.setBackgroundResource(R.drawable.num_on);
					
					nextAuth.setBackgroundColor(Color.parseColor("#ff5f53"));
					
					authCheck1.setSelected(true);
					authCheck2.setSelected(true);
					authCheck3.setSelected(true);
					
				}
				break;
				
			// Same group switch as the "all" button, but driven by the label's own selected state.
			// The label's selection is separate from the button's, and checkThread does not update
			// it.
			case R.id.auth_Check_all_text:
				if(v.isSelected()){
					v.setSelected(false);
					
					authCheck1Flag = 0;
					authCheck1.setBackgroundResource(R.drawable.num_off);
					authCheck2Flag = 0;
					authCheck2.setBackgroundResource(R.drawable.num_off);
					authCheck3.setBackgroundResource(R.drawable.num_off);
					authCheckAll.setBackgroundResource(R.drawable.num_off);
					nextAuth.setBackgroundColor(Color.parseColor("#989898"));
					
					authCheck1.setSelected(false);
					authCheck2.setSelected(false);
					authCheck3.setSelected(false);
				}else{
					v.setSelected(true);
					authCheck1Flag = 1;
					authCheck1.setBackgroundResource(R.drawable.num_on);
					authCheck2Flag = 1;
					authCheck2.setBackgroundResource(R.drawable.num_on);
					authCheck3.setBackgroundResource(R.drawable.num_on);
					authCheckAll.setBackgroundResource(R.drawable.num_on);
					
					nextAuth.setBackgroundColor(Color.parseColor("#ff5f53"));
					
					authCheck1.setSelected(true);
					authCheck2.setSelected(true);
					authCheck3.setSelected(true);
				}
				break;
			// Each required button switches its own selected state, flag and background together,
			// so that flag always matches isSelected().
			case R.id.auth_Check1:
				if(v.isSelected()){
					v.setSelected(false);
					authCheck1Flag = 0;
					authCheck1.setBackgroundResource(R.drawable.num_off);
				}else{
					v.setSelected(true);
					authCheck1Flag = 1;
					authCheck1.setBackgroundResource(R.drawable.num_on);
				}
				break;
				
			case R.id.auth_Check2:
				if(v.isSelected()){
					v.setSelected(false);
					authCheck2Flag = 0;
					authCheck2.setBackgroundResource(R.drawable.num_off);
				}else{
					v.setSelected(true);
					authCheck2Flag = 1;
					authCheck2.setBackgroundResource(R.drawable.num_on);
				}
				break;
			
			// The optional consent has no flag field; its choice is saved straight to preferences
			// and committed on every click.
			case R.id.auth_Check3:
				if(v.isSelected()){
					v.setSelected(false);
					authCheck3.setBackgroundResource(R.drawable.num_off);
					editor.putInt("agreeInfoFlag",0);
				}else{
					v.setSelected(true);
					authCheck3.setBackgroundResource(R.drawable.num_on);
					editor.putInt("agreeInfoFlag",1);
				}
				editor.commit();
				
				break;
				
			// Tapping a consent label opens the full text in ClauseActivity, using the extra to
			// choose the title; the third label opens Clause2Activity instead and passes a marker
			// naming the caller.
			case R.id.auth_Check1_text:
				Intent intent = new Intent(this, ClauseActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("clauseTitle", getResources().getString(R.string.clause_title));
				startActivity(intent);
				break;  
				
			case R.id.auth_Check2_text:
				Intent intent2 = new Intent(this, ClauseActivity.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent2.putExtra("clauseTitle", getResources().getString(R.string.clause_title2));
				startActivity(intent2);
				break;
				
				
			case R.id.auth_Check3_text:
				Intent intent3 = new Intent(this, Clause2Activity.class);
				intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent3.putExtra("agreeInfoIntent","AuthActivity");
				startActivity(intent3);
				break;	
				
			}
		
	}

	@Override
	public void _onResume() {
		App.startFlurry(authActivity);
	}

	@Override
	public void _onStop() {
		App.endFlurry(authActivity);
	}

	@Override
	public void _onDestroy() {
		App.endFlurry(authActivity);
		// The interrupt wakes the poller from its sleep, and the cleared flag ends its loop the
		// next time it checks.
		if(thread.isAlive() && thread != null){
			thread.interrupt();
			isRunningflag = false;
			mHandler.removeMessages(0);
		}
		App.removeActivity(authActivity);
	}

	@Override
	public boolean _onBackPressed() {
		// Returns false without other work; the base class decides what that means.
		return false;
	}

	public void onItemSelected(AdapterView<?> parent, View v, int pos, long arg3) {
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}


	/**
	 * Blocking network work, meant for a background thread such as requestPhoneAuthTask. Parsing
	 * uses KR as the default region, so a number without a leading '+' is read as a Korean
	 * national number, and if parsing fails nothing is sent.
	 */
	private void requestPhoneAuth(String phonenumber) {
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		Phonenumber.PhoneNumber phoneNumber = null;
		
		try {
			phoneNumber = phoneUtil.parse(phonenumber, "KR");
		} catch (NumberParseException e) {
			e.printStackTrace();
			return;
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "sendsmsauthcode"));
		// The server receives the E.164 form, a '+' and digits only, while SMSVerifyActivity later
		// receives the raw string as passed in.
		params.add(new BasicNameValuePair("phonenumber", 
														phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)));
		params.add(new BasicNameValuePair("app", App.ko_AppString));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.tupProSms);
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			
			// A missing resultData or resultMessage key, or a body that is not JSON, throws an
			// exception, which the catch below only logs; nothing opens in that case.
			if(entity != null){
				String json = EntityUtils.toString(entity);
				JSONObject Jobj = new JSONObject(json);
				JSONObject data = Jobj.getJSONObject("resultData");
				String msg = Jobj.getString("resultMessage");
				
				// The verification screen opens only on an exact "Success" reply; any other
				// message ends the method without telling the user.
				if (msg.equals("Success")){
					String authCode = data.getString("number");
					String expiredTime = data.getString("expiredTime");
					
					Intent i = new Intent(this, SMSVerifyActivity.class);
					i.putExtra("phonenumber", phonenumber);
					i.putExtra("authcode", authCode);
					i.putExtra("expiredtime", expiredTime);
					startActivity(i);
				}			
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	

	/**
	 * Called from the next-button branch of onClick after the consent check has passed. It does
	 * not send the SMS request itself; it only shows the dialog with the formatted number.
	 */
	public void onNextButtonClicked(View v) {
		//spinner, textedit 값 얻기
		Spinner spinner = (Spinner) findViewById(R.id.spinner_nationalcode);
		String[] codedata = ((String)spinner.getSelectedItem()).split(":");		// ex) 대한민국:82
		
		EditText editPhone = (EditText) findViewById(R.id.phonenumber);
		
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		// For an entry whose code part is "82", the spaces are stripped and parseInt gives 82, and
		// libphonenumber maps that to region "KR", which then becomes the default region for
		// parsing the typed number. An entry without ':' or with a code that is not numeric throws
		// an exception here.
		String regioncode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(codedata[1].replaceAll(" ", "")));
		Phonenumber.PhoneNumber phoneNumber = null;
		
		try {
			// A number that does not parse is only logged, and the method returns without showing
			// a dialog.
			phoneNumber = phoneUtil.parse(editPhone.getText().toString(), regioncode);
		} catch (NumberParseException e) {
			e.printStackTrace();
			return;
		}
		
		// INTERNATIONAL form puts a '+' and the country code in front and keeps the national
		// grouping with spaces, unlike the E.164 form sent to the server.
		String phonenumber = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
		CustomDialog dialog = new CustomDialog(this, phonenumber);
		dialog.show();
		
	}
	
	/**
	 * Displays the same name:code entries in two ways: the closed spinner shows only "+code", and
	 * the drop-down list shows the name and "+code" on separate text views.
	 */
	private class SpinnerAdapter extends ArrayAdapter<String> {
		private ArrayList<String> itemList;
		private int resourceId;
		
		public SpinnerAdapter(Context context, int resourceId, ArrayList<String> objects) {
			super(context, resourceId, objects);	
			
			itemList = objects;
			this.resourceId = resourceId;
			
		}

		/**
		 * Reuses convertView when the spinner provides one, so each row is inflated only once.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			
			if(null == row)
				row = getLayoutInflater().inflate(this.resourceId, parent, false);
	
			TextView text1 = (TextView) row.findViewById(android.R.id.text1);
			
			String[] codedata = itemList.get(position).split(":");	
			text1.setText("+" + codedata[1]);
			text1.setTextColor(Color.parseColor("#36312e"));
			
			return row;
		}

		/**
		 * Inflates spinner_simpletext directly, in the same way as the drop-down resource set in
		 * onCreate, and fills the name and code views from the split entry.
		 */
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			
			if(null == row)
				row = getLayoutInflater().inflate(R.layout.spinner_simpletext, parent, false);

			TextView text1 = (TextView) row.findViewById(R.id.txt_simpletext_1);
			TextView text2 = (TextView) row.findViewById(R.id.txt_simpletext_2);
			
			String[] codedata = itemList.get(position).split(":");	
			text1.setText(codedata[0]);
			text2.setText("+" +codedata[1]);
			
			return row;
		}
		
		
	}
	/**
	 * Takes the phone number as its first argument; calling execute() with no arguments would fail
	 * on args[0].
	 */
	class requestPhoneAuthTask extends AsyncTask<String, String, Void> {
		@Override
		protected Void doInBackground(String... args) {
			requestPhoneAuth(args[0]);
			return null;
		}
	}
	/**
	 * The flag is checked only after each sleep, and every pass posts exactly one UI update, so
	 * changes to the selections appear within about 300 ms.
	 */
	class checkThread extends Thread{
		public void run() {
			while(isRunningflag){
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mHandler.post(new Runnable(){

					public void run() {
						// "All" counts as selected only when all three individual buttons are, so
						// clearing any one of them clears it again.
						if(authCheck1.isSelected() && authCheck2.isSelected() && authCheck3.isSelected()){
							authCheckAll.setSelected(true);
							authCheckAll.setBackgroundResource(R.drawable.num_on);
						}else{
							authCheckAll.setSelected(false);
							authCheckAll.setBackgroundResource(R.drawable.num_off);
						}
						// The next button colour depends only on the two required consents,
						// matching the check in onClick.
						if(authCheck1.isSelected() && authCheck2.isSelected()){
							nextAuth.setBackgroundColor(Color.parseColor("#ff5f53"));
						}else{
							nextAuth.setBackgroundColor(Color.parseColor("#989898"));
						}
					}
					
				});
			}
			
		}
	}
	
}
