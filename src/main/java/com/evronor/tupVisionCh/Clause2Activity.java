/*
 * Shows a consent screen for providing information, laid out by the screen that launched it (the
 * "agreeInfoIntent" extra) and, on the setup route, by the consent state stored in preferences
 * under "agreeInfoFlag". Button taps set agreeCheckFlag, and agreeTask then sends it with the
 * stored account id as a form POST to App.apiVersion1Url. When the task completes, it tells the
 * SetupActivity instance held in SetupActivity.setupContext which way the choice went, then closes
 * this screen. agreeCheckFlag is shared by onClick, agreeInfo and onPostExecute, so it must be set
 * before a task is started.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class Clause2Activity extends BaseFragmentActivity implements View.OnClickListener {
	private ApplicationActivity App;	
	private TextView clause2_auth_text, clause2_auth_content1, clause2_auth_content2, clause2_auth_content2_title, agree2_check_text;
	private Button agree_btn, disagree_btn, agree2_btn, agree2_check_btn;
	private SharedPreferences pref;
	/**
	 * agreeCheckFlag is the value posted as "agreeflag" and is only ever "1" or "0"; agreeInfoFlag
	 * holds the stored state and is "" when nothing was stored.
	 */
	private String agreeCheckFlag = "0", agreeInfoFlag = "";
	/**
	 * Names the calling screen and selects the layout branch below; a value matching none of the
	 * three names leaves the layout as inflated.
	 */
	private String agreeInfoIntent;
	private RelativeLayout btn_view1, btn_view2;
	
	@SuppressLint("RtlHardcoded")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These are configured before super.onCreate, so they are already in place when the base
		// onCreate runs.
		setContentResID(R.layout.activity_clause2);
		setVisibleDockBar(false);
		setVisibleTimeBtn(false);
		setVisibleCloseBtn(false);
		setVisibleBackBtn(false);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.clause_title4));
		App = (ApplicationActivity) getApplicationContext();
		
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		
		// Paired with removeActivity in _onDestroy.
		App.addActivity(this);
		
		Intent intent = getIntent(); 
		// The launching intent must carry this extra, or this line or the equals checks below end
		// in an exception.
		agreeInfoIntent = intent.getExtras().getString("agreeInfoIntent");
		
		clause2_auth_text = (TextView)findViewById(R.id.clause2_auth_text);
		clause2_auth_content1 = (TextView)findViewById(R.id.clause2_auth_content1);
		clause2_auth_content2 = (TextView)findViewById(R.id.clause2_auth_content2);
		clause2_auth_content2_title = (TextView)findViewById(R.id.clause2_auth_content2_title);
		btn_view1 = (RelativeLayout)findViewById(R.id.btn_view1);
		btn_view2 = (RelativeLayout)findViewById(R.id.btn_view2);
		agree_btn = (Button)findViewById(R.id.agree_btn);
		disagree_btn = (Button)findViewById(R.id.disagree_btn);
		agree2_btn = (Button)findViewById(R.id.agree2_btn);
		agree2_check_btn = (Button)findViewById(R.id.agree2_check_btn);
		agree2_check_text = (TextView)findViewById(R.id.agree2_check_text);
		agree_btn.setOnClickListener(this);
		disagree_btn.setOnClickListener(this);
		agree2_btn.setOnClickListener(this);
		agree2_check_btn.setOnClickListener(this);
		agree2_check_text.setOnClickListener(this);
		
		// The check starts unselected, so agree2_btn sends nothing until the user ticks it.
		agree2_check_btn.setSelected(false);
		agree2_check_btn.setBackgroundResource(R.drawable.num_off);
		agree2_btn.setBackgroundResource(R.drawable.btn_gray_press);
		
		try{
			agreeInfoFlag = pref.getString("agreeInfoFlag", "");
		}catch(Exception e){
			e.printStackTrace();
			agreeInfoFlag = "";
		}
		
		
		// homeActivity shows btn_view1 with agree/disagree, AuthActivity shows neither button row,
		// and setupActivity shows btn_view2 with the check-then-confirm flow.
		if(agreeInfoIntent.equals("homeActivity")){
			clause2_auth_text.setText(getResources().getString(R.string.clause2_auth_text1));
			clause2_auth_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			clause2_auth_text.setGravity(Gravity.CENTER);
			
			clause2_auth_content1.setText(getResources().getString(R.string.clause2_auth_content1));
			clause2_auth_content2.setText(getResources().getString(R.string.clause2_auth_content2));
			
			clause2_auth_content1.setTextColor(getResources().getColor(R.color.main_black));
			clause2_auth_content2.setTextColor(getResources().getColor(R.color.main_font_defalut));
			
			btn_view1.setVisibility(View.VISIBLE);
			btn_view2.setVisibility(View.GONE);
		}else if(agreeInfoIntent.equals("AuthActivity")){
			clause2_auth_text.setText(getResources().getString(R.string.clause2_auth_text1));
			clause2_auth_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			clause2_auth_text.setGravity(Gravity.CENTER);
			
			clause2_auth_content1.setText(getResources().getString(R.string.clause2_auth_content1));
			clause2_auth_content2.setText(getResources().getString(R.string.clause2_auth_content2));
			
			clause2_auth_content1.setTextColor(getResources().getColor(R.color.main_black));
			clause2_auth_content2.setTextColor(getResources().getColor(R.color.main_font_defalut));
			
			btn_view1.setVisibility(View.GONE);
			btn_view2.setVisibility(View.GONE);
		}else if(agreeInfoIntent.equals("setupActivity")){
			btn_view1.setVisibility(View.GONE);
			btn_view2.setVisibility(View.VISIBLE);
			
			//1: 동의, 0: 미동의, null: 한번도 작업안한 미동의
			if(agreeInfoFlag.equals("") || agreeInfoFlag.equals("null") || agreeInfoFlag == null || agreeInfoFlag.equals("0")){//한번도 작업안한 미동의
				clause2_auth_text.setText(getResources().getString(R.string.clause2_auth_text1));
				clause2_auth_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				clause2_auth_text.setGravity(Gravity.CENTER);
				
				agree2_btn.setText(getResources().getString(R.string.clause2_auth_agree_btn2));
				agree2_check_text.setText(getResources().getString(R.string.clause2_auth_agree_text));
				
				clause2_auth_content1.setText(getResources().getString(R.string.clause2_auth_content1));
				clause2_auth_content2.setText(getResources().getString(R.string.clause2_auth_content2));
				
				clause2_auth_content1.setTextColor(getResources().getColor(R.color.main_black));
				clause2_auth_content2.setTextColor(getResources().getColor(R.color.main_font_defalut));
				clause2_auth_content2_title.setVisibility(View.GONE);
			}else{//명시적인 동의 작업 이후 미동의
				clause2_auth_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				clause2_auth_text.setGravity(Gravity.LEFT);
				clause2_auth_text.setText(getResources().getString(R.string.clause2_auth_text2));
				
				agree2_btn.setText(getResources().getString(R.string.clause2_auth_disagree_btn2));
				agree2_check_text.setText(getResources().getString(R.string.clause2_auth_disagree_text));
				
				clause2_auth_content1.setText(getResources().getString(R.string.clause2_auth_content2));
				clause2_auth_content2.setText(getResources().getString(R.string.clause2_auth_content3));
				
				clause2_auth_content1.setTextColor(getResources().getColor(R.color.main_font_defalut));
				clause2_auth_content2.setTextColor(getResources().getColor(R.color.main_black));
				clause2_auth_content2_title.setVisibility(View.VISIBLE);
				clause2_auth_content2_title.setText(getResources().getString(R.string.clause2_auth_disagree_btn2));
			}
		}
	}
	
	@Override
	public void _onDestroy() {
		// Undoes the addActivity registration from onCreate.
		App.removeActivity(this);
	}

	@Override
	public boolean _onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View view) {		
		// agree_btn and disagree_btn send at once; the check button and its label toggle a pending
		// choice; agree2_btn sends only while that choice is ticked.
		switch (view.getId()) {
			case R.id.agree_btn:
				agreeCheckFlag = "1";
				new agreeTask().execute();
				break;
				
			case R.id.disagree_btn:
				agreeCheckFlag = "0";
				new agreeTask().execute();
				break;
				
			case R.id.agree2_check_btn:
				// Unticking resets agreeCheckFlag to the stored state, while ticking sets it to
				// the opposite. For example, stored "1" gives "0" when ticked and "1" when
				// unticked; stored "" gives "1" when ticked and "0" when unticked.
				if(agree2_check_btn.isSelected()){
					agree2_check_btn.setSelected(false);
					if(agreeInfoFlag.equals("") || agreeInfoFlag.equals("null") || agreeInfoFlag == null || agreeInfoFlag.equals("0")){//한번도 작업안함
						agreeCheckFlag = "0";
					}else{
						agreeCheckFlag = "1";
					}
					agree2_check_btn.setBackgroundResource(R.drawable.num_off);
					// The gray confirm background marks that nothing is pending; red marks a
					// ticked choice.
					agree2_btn.setBackgroundResource(R.drawable.btn_gray_press);
				}else{
					agree2_check_btn.setSelected(true);
					
					//agreeInfoFlag 1: 동의, 0: 미동의, null: 한번도 작업안한 미동의
					if(agreeInfoFlag.equals("1")){
						agreeCheckFlag = "0";
					}else{
						agreeCheckFlag = "1";
					}
					agree2_check_btn.setBackgroundResource(R.drawable.num_on);
					agree2_btn.setBackgroundResource(R.drawable.btn_red_press);
				}
				break;
				
			// The label repeats the check button's logic, so tapping either toggles the same
			// state.
			case R.id.agree2_check_text:
				if(agree2_check_btn.isSelected()){
					agree2_check_btn.setSelected(false);
					if(agreeInfoFlag.equals("") || agreeInfoFlag.equals("null") || agreeInfoFlag == null || agreeInfoFlag.equals("0")){//한번도 작업안함
						agreeCheckFlag = "0";
					}else{
						agreeCheckFlag = "1";
					}
					agree2_check_btn.setBackgroundResource(R.drawable.num_off);
					agree2_btn.setBackgroundResource(R.drawable.btn_gray_press);
				}else{
					agree2_check_btn.setSelected(true);
					
					//agreeInfoFlag 1: 동의, 0: 미동의, null: 한번도 작업안한 미동의
					if(agreeInfoFlag.equals("1")){
						agreeCheckFlag = "0";
					}else{
						agreeCheckFlag = "1";
					}
					agree2_check_btn.setBackgroundResource(R.drawable.num_on);
					agree2_btn.setBackgroundResource(R.drawable.btn_red_press);
				}
				break;
				
			case R.id.agree2_btn:
				if(agree2_check_btn.isSelected()){
					// The check controls are disabled so the pending choice cannot change once a
					// send has started.
					agree2_check_btn.setEnabled(false);
					agree2_check_text.setEnabled(false);
					new agreeTask().execute();
				}
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Builds four form fields, using "" as accountid when no account id is stored. The response
	 * body is only logged, and any exception is printed and swallowed, so onPostExecute runs
	 * whether or not the request succeeded.
	 */
	private void agreeInfo(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("mode", "tp_updateagreeinfo"));
		nameValuePairs.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		nameValuePairs.add(new BasicNameValuePair("agreeflag", agreeCheckFlag));
		nameValuePairs.add(new BasicNameValuePair("path", "App"));
		
		HttpClient httpclient = HttpHelper.getSSLHttpClient();
		HttpPost httppost = new HttpPost(App.apiVersion1Url);
		
		try {
			// Form fields are URL-encoded as UTF-8.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			
			HttpEntity entity = response.getEntity();
			
			if (entity != null) {
				String result = EntityUtils.toString(entity); 
				Log.i("log", "정보제공 : "+result);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * doInBackground performs the request through agreeInfo and returns nothing; onPostExecute
	 * then reports the outcome and closes the screen.
	 */
	class agreeTask extends AsyncTask<Void, String, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			agreeInfo();
			return null;
		}	
		
		@Override
		protected void onPostExecute(Void result) {
			try{
				// This reads agreeCheckFlag as it stands when the task completes: "1" calls
				// Clause2Noti, anything else calls Clause2UnNoti. If setupContext is null or not a
				// SetupActivity, the exception is caught and finish still runs.
				if(agreeCheckFlag.equals("1")){
					((SetupActivity)SetupActivity.setupContext).Clause2Noti();
				}else{
					((SetupActivity)SetupActivity.setupContext).Clause2UnNoti();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// The screen closes after every send, without regard to the server's answer.
			finish();
		}
	}
}
