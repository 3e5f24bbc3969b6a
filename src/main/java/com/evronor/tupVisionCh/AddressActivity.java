/*
 * Lets the user change one piece of account sub-information, the name or the gender, picked by the
 * "subInfoType" extra that onCreate reads along with the current name and gender. subinfo_road
 * shows the matching layout and wires btnclickListener, which fills info_name_post and
 * info_gender_post and starts subInfoTask. That task posts both values and the stored account id
 * through apisubinfo, then returns to SubAccountInfoActivity when returnCode is "Success" and
 * shows a toast otherwise. Meanwhile a daemon editCheck thread sends handler one message per
 * second to restyle the confirm button on the main thread, until threadKill stops it. The class
 * also holds an SMS auth-code request, digit and dash text helpers, and a small list adapter for
 * address rows.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.evronor.httphelper.HttpHelper;

import java.text.DecimalFormat;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * ViewHolder lint is silenced because addressListAdapter.getView inflates a fresh row on every
 * call instead of reusing convertView.
 */
@SuppressLint("ViewHolder")
public class AddressActivity extends BaseFragmentActivity {

	/**
	 * Application object cast in onCreate; it supplies the API URLs and app string, runs Flurry
	 * sessions and keeps the list of open activities.
	 */
	private ApplicationActivity App;
	
	/**
	 * Only "accountId" is read from these preferences, in apisubinfo, where a missing key is sent
	 * as an empty string.
	 */
	private SharedPreferences pref;											//preference 사용을 위한 객체 선언
	private SharedPreferences.Editor editor;

	/**
	 * Must not be null, since equals is called on it throughout. "name" and "gender" pick a
	 * screen; "phone", "birthdate" and "email" are also tested in _onDestroy and in the result
	 * toasts.
	 */
	private String subInfoType;												// intentData로 받아온 정보 전체타입 - 이름,성별,생년월일,이메일,화면
	private String putAddress;												// input에 출력되는 주소
	
	int year;
	int month;
	int day;
	
	/**
	 * Counts how many times the scroll listener reached the list end; mLockListView set to true
	 * stops that counting.
	 */
	private int endrow = 1;
	private boolean mLockListView;
	private String info_name = null;											// Intent로 받아온 사용자 name 정보
	private String info_gender = null;										// Intent로 받아온 사용자 gender 정보
	private LinearLayout subinfo_name_layout;								//	name정보 입력 전체화면
	private EditText subinfo_name_edit;										// name입력 edittext layout
	private Button subinfo_name_btn;										// name입력 btn
	private LinearLayout subinfo_gender_layout;								//	gender정보 입력 전체화면
	private Button subinfo_manBtn;											//	성별 남성 select btn
	private Button subinfo_womanBtn;										//	성별 여성 select btn
	private Button subinfo_gender_btn;										// gender 입력완료 btn
	private String select_gender;											// 성별정보
	/**
	 * These two are exactly what apisubinfo sends as accountnm and gender, so both must be set
	 * before subInfoTask starts.
	 */
	private String info_name_post = null;									// 서버로 전송할 name 정보
	private String info_gender_post = null;									// 서버로 전송할 gender 정보
	private long mLastEditTextChangedTime = 0;
	private BroadcastReceiver mBroadcastReceiver = null;					// "phone" 타입일 때 해제되는 receiver
	private boolean isOnTextFlag = false;

	private String expiredTime;												// 인증번호 발급시 넘어오는 유효기간.
	private String authCode;												// 인증번호 발급시 넘어오는 code.
	
	/**
	 * Loop condition of editCheck; threadKill clears it through setRunningState so the loop exits
	 * after its current sleep.
	 */
	public boolean isRunningfalg = true;									// editCheck 쓰레드 실행 여부
	public boolean isSmsCheck= false;										// 인증번호 확인 완료여부
	public boolean isAddressFlag= false;									// 주소화면 접속 여부
	
	private editCheck editThread = null;									// handler에 주기적으로 메세지를 보내는 쓰레드
	private String strtotal;
	private String smsData;													// 서버로 전송할 sms 코드
	private String sms_authData;											// 서버로 전송할 authData 코드
	
	// api들의 return 값이 전달되는 메세지.
	private String returnCode = "";
	
	// btn에 대한 클릭 이벤트.
	private View.OnClickListener btnclickListener = new View.OnClickListener() {
	
	    @Override
	    public void onClick(View v) {
	    	// On the name screen only subinfo_name_btn uses this listener, so any click submits:
	    	// the typed text if not empty, otherwise the original name, with the gender sent as it
	    	// came in.
	    	if (subInfoType.equals("name")) {
	    		if(subinfo_name_edit.getText().toString().length() > 0 && subinfo_name_edit.getText().toString() !=null ) {
	    			info_name_post = subinfo_name_edit.getText().toString();
	    		} else {
	    			info_name_post = info_name;
	    		}
	    		info_gender_post = info_gender;
	    		
	    		new subInfoTask().execute();
			} else if (subInfoType.equals("gender")) {
				// The two choice buttons only move the red highlight and set select_gender ("1"
				// for man, "2" for woman); only the confirm button submits, sending the original
				// name with the chosen gender.
				switch (v.getId()) {
				case R.id.subinfo_manBtn:
					subinfo_manBtn.setBackgroundResource(R.drawable.btn_red_defaulted);
					subinfo_womanBtn.setBackgroundResource(R.drawable.btn_gray_defaulted);
					select_gender = "1";
					break;
				case R.id.subinfo_womanBtn:
					subinfo_manBtn.setBackgroundResource(R.drawable.btn_gray_defaulted);
					subinfo_womanBtn.setBackgroundResource(R.drawable.btn_red_defaulted);
					select_gender = "2";
					break;
				case R.id.subinfo_gender_btn:
					info_name_post = info_name;
					info_gender_post = select_gender;
					new subInfoTask().execute();
					break;
				}
			}
	    }
	};
	
	// 스크롤 이벤트
	private AbsListView.OnScrollListener scroll = new AbsListView.OnScrollListener() {
		
		@Override 
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		
		 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		     // 현재 화면에 보이는 첫번째 리스트 아이템의 번호(firstVisibleItem)가 리스트 전체의 갯수(totalItemCount) - 현재 화면에 보이는 리스트 아이템의 갯수(visibleItemCount) 보다 크거나 같을때,
		     // 즉 리스트의 끝이라면 
			 
			 int count = totalItemCount - visibleItemCount; 
	
			 // Reaching the end means the first visible row is at or past total minus visible; for
			 // example 20 rows with 8 visible gives 12, so firstVisibleItem 12 counts. An empty
			 // list is ignored.
			 if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {
				 endrow++;
			 } 
		} 
	}; 
    
    // 입력 filter - 숫자, 영문, 한글, 일부 기호만 입력되도록
    private InputFilter engFilter = new InputFilter() {  
      // matches() needs the whole chunk to fit, so a chunk passes only as one digit, Latin letter
      // or Hangul character, or as a run of the symbols in the second class. Returning "" drops
      // the chunk and null keeps it unchanged.
      public CharSequence filter(CharSequence source, int start, int end,  
            Spanned dest, int dstart, int dend) {  
        Pattern ps = Pattern.compile("[0-9|a-z|A-Z|ㄱ-ㅎ|ㅏ-ㅣ|가-힝]|[@,.,-,_]+$");              
        if (!ps.matcher(source).matches()) {  
          return "";  
        }  
        return null;  
      }  
    };  

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    // The layout id is handed to the base activity before super.onCreate runs.
	    setContentResID(R.layout.activity_address);
		super.onCreate(savedInstanceState);
		
		// action bar title 변경을 위해 필요
		setActionBarAddress(getApplication().getString(R.string.setup_info_text));        

		App = (ApplicationActivity) getApplication();		    

	    //////////////////////////////////////////////////////////////////////////////
        //	preference(설정값) 사용을 위한 객체선언
        //	xml을 저장하여, 파일로부터 로드합니다.
        //////////////////////////////////////////////////////////////////////////////
        
        pref = getSharedPreferences("pref", MODE_PRIVATE);				//preference 사용을 위한 객체 선언
        editor = pref.edit();		
        
        // Registered here and removed again in _onDestroy.
        App.addActivity(this);          
        
	    Intent intent = getIntent();
	    
	    // getExtras() must return a bundle, and subInfoType must be present or the later equals
	    // calls throw NullPointerException.
	    subInfoType = intent.getExtras().getString("subInfoType");
		// 기존 사용자 이름
		info_name = intent.getExtras().getString("intent_name");
		// 기존 사용자 성별
		info_gender = intent.getExtras().getString("intent_gender");

		subinfo_name_layout = (LinearLayout)findViewById(R.id.subinfo_name_layout);
		subinfo_name_edit = (EditText)findViewById(R.id.subinfo_name_edit);
		subinfo_name_btn = (Button)findViewById(R.id.subinfo_name_btn);
		
		subinfo_gender_layout = (LinearLayout)findViewById(R.id.subinfo_gender_layout);
		subinfo_manBtn = (Button)findViewById(R.id.subinfo_manBtn);
		subinfo_womanBtn = (Button)findViewById(R.id.subinfo_womanBtn);
		subinfo_gender_btn = (Button)findViewById(R.id.subinfo_gender_btn);
		
		// Daemon, so it does not keep the process alive; it is started before subinfo_road, so
		// ticks begin at once.
		editThread = new editCheck();
	    editThread.setDaemon(true);
	    editThread.start();


		subinfo_road();
	}
	
	/**
	 * Interrupting wakes the thread from its sleep, the cleared flag ends its loop, and
	 * removeMessages(0) drops ticks already queued, since obtainMessage leaves what at 0. Once the
	 * thread has ended, further calls do nothing.
	 */
	private void threadKill() {
		if(editThread.isAlive()) {
			editThread.interrupt();  
			setRunningState(false);
			handler.removeMessages(0);
		}
		
	}
	
	// intent로 선택된 화면으로 분기
	private void subinfo_road() {

		if(subInfoType.equals("name")) {
			subinfo_name_layout.setVisibility(View.VISIBLE);
			subinfo_gender_layout.setVisibility(View.GONE);
			
			// The literal string "null" is treated like a missing name, so only the hint is shown.
			if(info_name == null || info_name.equals("null") || info_name.equals("")){
				subinfo_name_edit.setHint(getApplication().getString(R.string.address_name_hint));
			} else {
				subinfo_name_edit.setText(info_name);
				subinfo_name_edit.setSelection(info_name.length());
			}
			subinfo_name_edit.requestFocus();
			
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
			// Forces the soft keyboard open so the user can type straight into the focused field.
			imm.toggleSoftInputFromWindow((subinfo_name_edit.getApplicationWindowToken()), InputMethodManager.SHOW_FORCED, 0); 
			
			// Net effect after each edit: info_name_post holds the current text, or falls back to
			// info_name when the field is emptied. For example, typing "ab" gives "ab", and
			// clearing it gives the original name back.
			subinfo_name_edit.addTextChangedListener(new TextWatcher() {  
				  
	            @Override  
	          public void onTextChanged(CharSequence s, int start, int before, int count)  
	            {  	            	
	              if(s.toString().length() > 0) {
					// Cleared briefly here; afterTextChanged runs next and sets the real value.
					info_name_post="";	

	              } else {
					info_name_post = info_name;

	              }
	            }  
	  
	            @Override  
	            public void beforeTextChanged(CharSequence s, int start, int count,  
	                  int after)  
	            {}  
	  
	            @Override  
	            public void afterTextChanged(Editable s)  
	            {
	            	 if(s.toString().length() > 0) {
	 					info_name_post = subinfo_name_edit.getText().toString();
	 	              } else {
	 					info_name_post = info_name;
	 	              }
	              }  
			});  
			subinfo_name_btn.setOnClickListener(btnclickListener);	
		} else if(subInfoType.equals("gender")){
			subinfo_name_layout.setVisibility(View.GONE);
			subinfo_gender_layout.setVisibility(View.VISIBLE);
			
			// Anything other than "2", including null, "" or an unknown code, preselects man with
			// select_gender "1"; only "2" preselects woman.
			if(info_gender == null || info_gender.equals("")){
				subinfo_manBtn.setSelected(true);
				subinfo_womanBtn.setSelected(false);
				subinfo_manBtn.setBackgroundResource(R.drawable.btn_red_defaulted);
				subinfo_womanBtn.setBackgroundResource(R.drawable.btn_gray_defaulted);
				select_gender = "1";
			} else if(info_gender.equals("1")){
				subinfo_manBtn.setSelected(true);
				subinfo_womanBtn.setSelected(false);
				subinfo_manBtn.setBackgroundResource(R.drawable.btn_red_defaulted);
				subinfo_womanBtn.setBackgroundResource(R.drawable.btn_gray_defaulted);
				select_gender = "1";
			} else if(info_gender.equals("2")){
				subinfo_womanBtn.setSelected(true);
				subinfo_manBtn.setSelected(false);
				subinfo_manBtn.setBackgroundResource(R.drawable.btn_gray_defaulted);
				subinfo_womanBtn.setBackgroundResource(R.drawable.btn_red_defaulted);
				select_gender = "2";
			} else {
				subinfo_manBtn.setSelected(true);
				subinfo_womanBtn.setSelected(false);
				subinfo_manBtn.setBackgroundResource(R.drawable.btn_red_defaulted);
				subinfo_womanBtn.setBackgroundResource(R.drawable.btn_gray_defaulted);
				select_gender = "1";
			}
			// All three buttons share btnclickListener, which tells them apart by view id.
			subinfo_manBtn.setOnClickListener(btnclickListener);
			subinfo_womanBtn.setOnClickListener(btnclickListener);
			subinfo_gender_btn.setOnClickListener(btnclickListener);
		} 
	}

	@Override
	public void _onResume(){
		// Starts the Flurry session and logs a visit each time the screen resumes; _onStop ends
		// the session.
		App.startFlurry(this);
		FlurryAgent.logEvent("AddressActivity");
	}

	@Override
	public void _onStop(){
		App.endFlurry(this);
	}
	
	@Override 
	public void _onDestroy(){
		// The receiver is unregistered only for the "phone" type.
		if(subInfoType.equals("phone")){
			unregisterReceiver(mBroadcastReceiver);
		}
		
		// Stops the tick thread before deregistering, so no queued message reaches handler after
		// teardown.
		threadKill();
		App.endFlurry(this);
		App.removeActivity(this);
	}
	
	public void setRunningState(boolean state){
		isRunningfalg = state;
	}
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, SubAccountInfoActivity is started fresh and this screen
        // is finished, the same exit taken after a successful save.
        Intent intent = new Intent(this, SubAccountInfoActivity.class);
		startActivity(intent);
		finish();
		threadKill();
    }
	
	// 서브 정보관련 수정 api.
	private void apisubinfo() 
	{
		// list형식으로 key,value로 담기 위해서 필요
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		// Form fields for the update call; accountnm and gender come from the *_post fields, so
		// they must be set first.
		apilist.add(new BasicNameValuePair("mode","tp_modifysubinfo"));
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		apilist.add(new BasicNameValuePair("execflag","UPDATE"));
		apilist.add(new BasicNameValuePair("accountnm",info_name_post)); 
		apilist.add(new BasicNameValuePair("gender", info_gender_post)); 
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);
		try 
		{
			post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
			// A blocking network call, so this method is run only from subInfoTask.doInBackground.
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity(); 
			if(entity != null)
			{
		        // json 결과 파일을 가져와서 string형식으로 변환
		        String json = EntityUtils.toString(entity);
		        Log.i("log", "json post : "+json);
		        
		        // getString throws if resultMessage is missing; that is caught below. Any message
		        // other than the three listed leaves returnCode as it was.
		        String msg = new JSONObject(json).getString("resultMessage");
		        
		        
		        if(msg.equals("Success")){
		        	returnCode = "Success";
		        } else if(msg.equals("Wrong Parameter")){
		        	returnCode = "Wrong Parameter";
		        } else if(msg.equals("Failed to Execute Procedure")){
		        	returnCode = "Failed to Execute Procedure";
		        }
			}
		} 
		catch (Exception e) 
		{	
			// Network, JSON and encoding errors are only printed, so returnCode keeps its earlier
			// value and onPostExecute decides from that.
			e.printStackTrace();
		}	
	}
	
	private void requestPhoneAuth(String phonenumber) {
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		Phonenumber.PhoneNumber phoneNumber = null;
		try {
			// Numbers without a country prefix are read as South Korean ("KR"); an unparseable
			// number returns here before any request is made.
			phoneNumber = phoneUtil.parse(phonenumber, "KR");
		} catch (NumberParseException e) {
			e.printStackTrace();
			return;
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "sendsmsauthcode"));
		// Sent in E.164 form: a plus sign, the country code and the digits, with no separators.
		params.add(new BasicNameValuePair("phonenumber", phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)));
		params.add(new BasicNameValuePair("app", App.ko_AppString));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.tupProSms);
		try 
		{
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity(); 
			if(entity != null)
			{
		        // json 결과 파일을 가져와서 string형식으로 변환
		        String json = EntityUtils.toString(entity);
		        JSONObject Jobj = new JSONObject(json);
		        // resultData is read before the message is checked, so a reply without it throws
		        // and is caught, leaving authCode and expiredTime unchanged.
		        JSONObject data = Jobj.getJSONObject("resultData");
		        
		        String msg = Jobj.getString("resultMessage");
		        
		        // Only a "Success" reply stores the issued code and its expiry time.
		        if(msg.equals("Success")){
		        	authCode = data.getString("number");
		        	expiredTime = data.getString("expiredTime");
		        }
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}	
	} 
	
	/**
	 * Keeps digits only, for example "a1-b2" gives "12"; null comes back as null, and an empty
	 * string as an empty string.
	 */
	public String getOnlyNumberString(String str) {
		if (str != null) {
			StringBuffer sb = new StringBuffer();

			int length = str.length();
			for (int i = 0; i < length; i++) {
				char curChar = str.charAt(i);
				if (Character.isDigit(curChar)) {
					sb.append(curChar);
				}
			}
			str = sb.toString();
		}

		return str;
	}
	
	// 입력값을 ####-##-## 형식으로 변환하여 editText에 설정
	public static String changeAutoMoneyEditText(CharSequence s, String last, EditText e, boolean isReturnMoney) {
		 
	    // Parsing through Long and formatting with "#" drops leading zeros ("0123" becomes "123").
	    // Any character other than a digit or '-', or more than 19 digits, throws
	    // NumberFormatException.
	    DecimalFormat df = new DecimalFormat("#");
	 
	    String result = "";
	 
	        if (!s.toString().equals("") && !s.toString().equals(last)) {
	            
	        	String digits = df.format(Long.parseLong(s.toString().replaceAll("-", "")));
	        	// Dashes go after the fourth and sixth digits: "12345678" becomes "1234-56-78",
	        	// "12345" becomes "1234-5", and "123" stays "123".
	        	result = digits.length() > 6 ? digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6)
	        			: digits.length() > 4 ? digits.substring(0, 4) + "-" + digits.substring(4) : digits;
	            // setText re-runs any TextWatcher on e; the check against last above lets a
	            // repeated call with the same text return last without setting it again.
	            e.setText(result);
	            e.setSelection(result.length());
	        } else {
	            result = last;
	        }
	 
	        // When false, the dashes are removed again, so "1234-56-78" is returned as "12345678".
	        if (!isReturnMoney)
	            result = result.replaceAll("-", "");
	        
	        return result;
	    }
	
	/**
	 * Runs apisubinfo off the main thread behind a loading dialog, then reads returnCode on the
	 * main thread to decide between leaving the screen and showing a toast.
	 */
	class subInfoTask extends AsyncTask<Void, String, Void> {
		protected void onPreExecute() {
			 LoadingDialog.showLoading(AddressActivity.this);
		}
		protected Void doInBackground(Void... param){

			apisubinfo();
		 	return null;
		}
		 
		protected void onPostExecute(Void result){
        	
			LoadingDialog.hideLoading();
			
			if (subInfoType.equals("birthdate")) {
				// For the birthdate type, an empty or "null" code shows the date toast rather than
				// the general input toast.
				if (returnCode.equals("") || returnCode.equals("null")) {
					Toast.makeText(AddressActivity.this, getResources().getString(R.string.address_notdate_toast), Toast.LENGTH_SHORT).show();
					
				} else if (returnCode.equals("Success")) {
					// Success returns to SubAccountInfoActivity, finishes this screen and stops
					// the tick thread.
					Intent intent = new Intent(AddressActivity.this, SubAccountInfoActivity.class);
					startActivity(intent);
					finish();
					threadKill();
				} else if (returnCode.equals("Wrong Parameter")) {
					if (subInfoType.equals("email")) {
						Toast.makeText(AddressActivity.this, getResources().getString(R.string.address_notemail_toast), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AddressActivity.this, getResources().getString(R.string.address_notinput_toast), Toast.LENGTH_SHORT).show();
					}
				} else if (returnCode.equals("Failed to Execute Procedure")) {
					if (subInfoType.equals("birthdate")) {
						Toast.makeText(AddressActivity.this, getResources().getString(R.string.address_notdate_toast), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AddressActivity.this, getResources().getString(R.string.address_notinput_toast), Toast.LENGTH_SHORT).show();
					}
				}
				
			} else {
				// Every type other than birthdate, including name and gender, is handled here.
				if (returnCode.equals("") || returnCode.equals("null")) {
					Toast.makeText(AddressActivity.this, getResources().getString(R.string.address_notinput_toast), Toast.LENGTH_SHORT).show();
					
				} else if (returnCode.equals("Success")) {
					Intent intent = new Intent(AddressActivity.this, SubAccountInfoActivity.class);
					startActivity(intent);
					finish();
					threadKill();
				} else if (returnCode.equals("Wrong Parameter")) {
					if (subInfoType.equals("email")) {
						Toast.makeText(AddressActivity.this, getResources().getString(R.string.address_notemail_toast), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AddressActivity.this, getResources().getString(R.string.address_notinput_toast), Toast.LENGTH_SHORT).show();
					}
				} else if (returnCode.equals("Failed to Execute Procedure")) {
					if (subInfoType.equals("birthdate")) {
						Toast.makeText(AddressActivity.this, getResources().getString(R.string.address_notdate_toast), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AddressActivity.this, getResources().getString(R.string.address_notinput_toast), Toast.LENGTH_SHORT).show();
					}
				}
			}
		 }
	}
	
	/**
	 * Takes the phone number as param[0] and runs requestPhoneAuth in the background behind the
	 * loading dialog.
	 */
	class requestPhoneAuthTask extends AsyncTask<String, String, Void> {
		protected void onPreExecute() {
			 LoadingDialog.showLoading(AddressActivity.this);
		}
		protected Void doInBackground(String... param){
			
			requestPhoneAuth(param[0]);
		 	return null;
		}
		 
		protected void onPostExecute(Void result){
        	LoadingDialog.hideLoading();
        	// The sent-message toast appears whatever requestPhoneAuth returned, including when
        	// parsing or the request failed.
        	Toast.makeText(AddressActivity.this, getResources().getString(R.string.finsh_sms_send_alert_message6), Toast.LENGTH_SHORT).show();
		 }
	}
	

	
	private void showKeyBorad() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard toward shown; hideKeyBorad toggles it toward hidden.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	
	private void hideKeyBorad() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY , 0);
	}
	
	/**
	 실행 중인 동안 1초마다 handler에 메세지를 보내는 쓰레드
	 * */
	class editCheck extends Thread{

		/**
		 * Posts one empty message per second to handler for as long as isRunningfalg stays true.
		 * An interrupt only cuts the current sleep short; the loop then checks the flag again.
		 */
		@Override
		public void run() {
			
			while(isRunningfalg){
				// Message 클래스 선언
				Message msg = handler.obtainMessage();
				// handler에게 전달
				handler.sendMessage(msg);
				try 
				{
					// 대기시간을 안주면 너무 빨라서 안됨
					Thread.sleep(1000);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
			
		}
	}
	
	/**
	메세지를 받을 때마다 화면 타입에 맞는 확인버튼의 배경색을 설정
	*/
	Handler handler = new Handler(){
		
		// handler가 전달받으면 호출
		@Override
		public void handleMessage(Message msg) 
		{

			// handler is created as the activity is built, so it handles messages on the main
			// thread, where touching views is allowed. On the name and gender screens it sets the
			// confirm button to one colour; other types change nothing.
			if(subInfoType.equals("name")){
				if(subinfo_name_edit.getText().toString().equals("")){
					subinfo_name_btn.setBackgroundColor(Color.parseColor("#fe797e"));
				} else {
					subinfo_name_btn.setBackgroundColor(Color.parseColor("#fe797e"));
				}

			} else if(subInfoType.equals("gender")){
				subinfo_gender_btn.setBackgroundColor(Color.parseColor("#fe797e"));

			}

		}
	};
	
    
    /**
     * Holds one address row: the address text and the postal value shown below it.
     */
    public class addressAdapter{
    	String address;
    	String post;
    	public addressAdapter(String mAddress, String mPost) 
    	{
    		address = mAddress;
    		post = mPost;
    		
    	}
    	
    	
    }
    
    /**
     * Serves addressAdapter rows to a list, one inflated address_item_list view per position.
     */
    class addressListAdapter extends BaseAdapter
	{
		Context context = null;
		LayoutInflater inflater = null;
		TextView address_name, post_name;
		ArrayList<addressAdapter> item = null;
		int layout, colorIdPo;
		public addressListAdapter(Context mContext, int mlayout, ArrayList<addressAdapter> mItem)
		{
			context = mContext;
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = mlayout;
			item = mItem;
		}
		
		@Override
		public int getCount() {
			return item.size();
		}

		@Override
		public Object getItem(int position) {
			return item.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}
		
		public void setScoreData(ArrayList<addressAdapter> mitem)
		{
			// Copies the given list, so later changes to the caller's list do not reach the
			// adapter until it is passed in again.
			item = new ArrayList<addressAdapter>(mitem);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// The layout passed to the constructor is replaced here, and a new view is inflated on
			// every call without reusing convertView.
			layout = R.layout.address_item_list;
			View v = inflater.inflate(layout, parent, false);
			
			address_name = (TextView)v.findViewById(R.id.address);
			post_name = (TextView)v.findViewById(R.id.post);
			// The address_number string is put in front of the address text.
			address_name.setText(getResources().getString(R.string.address_number) + item.get(position).address);
			post_name.setText(item.get(position).post);
	
	        return v;
		}
	
	}

}
