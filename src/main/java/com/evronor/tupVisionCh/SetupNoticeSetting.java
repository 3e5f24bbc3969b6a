/*
 * Shows five push-notification toggles whose starting state comes from the server, and sends the
 * chosen values back. onCreate starts PushSettingInfoTask. Its background step posts a tv_pushinfo
 * request and fills five "1"/"0" string fields plus the pushInfoLoaded flag. Its onPostExecute
 * then looks up the views, sets each toggle from its field, and only afterwards attaches the
 * change listener. Each toggle change rewrites the matching field and an int flag in the "pref"
 * preferences. Back press and teardown each start PushSettingUpdateInfoTask, which posts the five
 * fields only once the load has succeeded.
 */
package com.evronor.tupVisionCh;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SetupNoticeSetting extends BaseFragmentActivity{

	private ApplicationActivity App;
	private SharedPreferences pref;
	/**
	 * One editor is shared by all toggle changes, and each change commits it at once.
	 */
	private SharedPreferences.Editor editor;

	private RelativeLayout notice_title_layout,notice_more_layout;
	/**
	 * These stay null until PushSettingInfoTask finishes, because the views are looked up only in
	 * its onPostExecute.
	 */
	private ToggleButton notice_btn1,notice_btn2,notice_btn3,notice_btn4,notice_btn5;
	
	/**
	 * Each server value is kept as the exact string the server sent. Only "1" checks a toggle, so
	 * "0", "" or any other text leaves it unchecked.
	 */
	private String push_notice = "";
	private String push_competition = "";
	private String push_branchcompetition = "";
	private String push_friend = "";
	private String push_round = "";
	/**
	 * Written on PushSettingInfoTask's background thread and read in its onPostExecute and in
	 * pushSettingUpdateInfo. While it is false, no update is ever posted, so the empty default
	 * strings are never sent.
	 */
	private boolean pushInfoLoaded = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_noticesetting);//setContentView
		setVisibleDockBar(false);//비쥬얼 독바를 보여줄 것인가		
		setVisibleTimeBtn(false);
		setVisibleCloseBtn(true);
		super.onCreate(savedInstanceState);
		
		setActionBarTitle(getApplication().getString(R.string.push_setting));
		App = (ApplicationActivity) getApplicationContext();
		// This is the same "pref" file that SetupNoticeSetting_bak opens (its mode 0 equals
		// MODE_PRIVATE), and both screens write the push_notice_flag key.
		pref = getSharedPreferences("pref",MODE_PRIVATE);
	    editor = pref.edit();
		App.addActivity(this);
		App.startFlurry(this);
		// The fetch runs off the UI thread, so until it finishes neither the toggles nor the title
		// click handler are wired up.
		new PushSettingInfoTask().execute();
	}

	@Override
	public void _onResume() {
		App.startFlurry(this);
	}

	@Override
	public boolean _onBackPressed() {
		// Starts an upload of the current values; pushSettingUpdateInfo returns at once if the
		// load never succeeded.
		new PushSettingUpdateInfoTask().execute();
		return false;
	}

	@Override
	public void _onDestroy() {
		// Also uploads on teardown, under the same loaded-only guard.
		new PushSettingUpdateInfoTask().execute();
		App.endFlurry(SetupNoticeSetting.this);
	}
	
	class PushSettingInfoTask extends AsyncTask<Void, String, Void>{
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs the blocking HTTP call off the UI thread and leaves its results in the outer
			// fields rather than in a return value.
			pushSettingInfo();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			notice_title_layout = (RelativeLayout)SetupNoticeSetting.this.findViewById(R.id.notice_title_layout);
			notice_more_layout = (RelativeLayout)SetupNoticeSetting.this.findViewById(R.id.notice_more_layout);
			notice_btn1 = (ToggleButton)SetupNoticeSetting.this.findViewById(R.id.notice_btn1);
			notice_btn2 = (ToggleButton)SetupNoticeSetting.this.findViewById(R.id.notice_btn2);
			notice_btn3 = (ToggleButton)SetupNoticeSetting.this.findViewById(R.id.notice_btn3);
			notice_btn4 = (ToggleButton)SetupNoticeSetting.this.findViewById(R.id.notice_btn4);
			notice_btn5 = (ToggleButton)SetupNoticeSetting.this.findViewById(R.id.notice_btn5);
			// The title row can expand and collapse only from here on, since its click handler is
			// attached after the fetch.
			notice_title_layout.setOnClickListener(onClickListener);
			
			// A failed fetch or a reply other than "Success" leaves every toggle disabled.
			if(!pushInfoLoaded){
				notice_btn1.setEnabled(false);
				notice_btn2.setEnabled(false);
				notice_btn3.setEnabled(false);
				notice_btn4.setEnabled(false);
				notice_btn5.setEnabled(false);
				return;
			}
			// Example: if the server sent notice "1" and competition "0", notice_btn1 starts
			// checked and notice_btn2 starts unchecked.
			if(push_notice.equals("1")){
				notice_btn1.setChecked(true);
			}else{
				notice_btn1.setChecked(false);
			}
			
			if(push_competition.equals("1")){
				notice_btn2.setChecked(true);
			}else{
				notice_btn2.setChecked(false);
			}
			
			if(push_branchcompetition.equals("1")){
				notice_btn3.setChecked(true);
			}else{
				notice_btn3.setChecked(false);
			}
			
			if(push_friend.equals("1")){
				notice_btn4.setChecked(true);
			}else{
				notice_btn4.setChecked(false);
			}
			
			if(push_round.equals("1")){
				notice_btn5.setChecked(true);
			}else{
				notice_btn5.setChecked(false);
			}
			
			// Listeners are attached only after the initial setChecked calls, so loading the
			// server state neither rewrites preferences nor logs the Flurry on/off event.
			notice_btn1.setOnCheckedChangeListener(onCheckListener);
			notice_btn2.setOnCheckedChangeListener(onCheckListener);
			notice_btn3.setOnCheckedChangeListener(onCheckListener);
			notice_btn4.setOnCheckedChangeListener(onCheckListener);
			notice_btn5.setOnCheckedChangeListener(onCheckListener);
		}
	}
	
	class PushSettingUpdateInfoTask extends AsyncTask<Void, String, Void>{
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			pushSettingUpdateInfo();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
		}
	}
	
	private void pushSettingInfo(){
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tv_pushinfo"));
		// An absent accountId is sent as an empty string rather than left out.
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));		
		HttpClient client = HttpHelper.getSSLHttpClient();
	    HttpPost post = new HttpPost(App.apiVersion3Url);
		try {
			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(apilist,"UTF-8");
		    post.setEntity(entityRequest);			
			HttpResponse responsePost = client.execute(post);
			HttpEntity resEntity = responsePost.getEntity();

			if (resEntity != null) {
				String json = EntityUtils.toString(resEntity);
				Log.i("log", "pushset json : "+json);
				JSONObject jsonResultObj = new JSONObject(json);
				// getString throws if resultMessage is missing. That error, and any network or
				// parse error, lands in the catch below and leaves pushInfoLoaded false.
				if(jsonResultObj.getString("resultMessage").equals("Success")){
					// resultData is read as text and parsed a second time into its own object.
					String resultData = jsonResultObj.getString("resultData");
					Log.i("log", "pushset json resultData: "+resultData);
					JSONObject resultDataObj = new JSONObject(resultData);
					// The loop reads the same five keys on every pass, so only whether it runs
					// matters. An empty resultData object skips it and leaves pushInfoLoaded
					// false, and a missing key throws before the flag is set.
					for(int i=0; i<resultDataObj.length();i++){
						push_notice = resultDataObj.getString("notice");
						push_competition = resultDataObj.getString("competition");
						push_branchcompetition = resultDataObj.getString("branchcompetition");
						push_friend = resultDataObj.getString("friend");
						push_round = resultDataObj.getString("round");
						pushInfoLoaded = true;
					}
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Sends all five values as loaded or toggled, and nothing unless the initial load succeeded. The
	 * reply's resultData is read and discarded, and any failure is only printed, with no retry.
	 */
	private void pushSettingUpdateInfo(){
		if(!pushInfoLoaded){
			return;
		}
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		// The five fields go out under the same key names the fetch read them from.
		apilist.add(new BasicNameValuePair("mode", "tv_update_pushinfo"));
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		apilist.add(new BasicNameValuePair("notice", push_notice));
		apilist.add(new BasicNameValuePair("competition", push_competition));
		apilist.add(new BasicNameValuePair("branchcompetition", push_branchcompetition));
		apilist.add(new BasicNameValuePair("friend", push_friend));
		apilist.add(new BasicNameValuePair("round", push_round));
		HttpClient client = HttpHelper.getSSLHttpClient();
	    HttpPost post = new HttpPost(App.apiVersion3Url);
		try {
			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(apilist,"UTF-8");
		    post.setEntity(entityRequest);			
			HttpResponse responsePost = client.execute(post);
			HttpEntity resEntity = responsePost.getEntity();

			if (resEntity != null) {
				String json = EntityUtils.toString(resEntity);
				JSONObject jsonResultObj = new JSONObject(json);
				if(jsonResultObj.getString("resultMessage").equals("Success")){
					jsonResultObj.getString("resultData");
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	private CompoundButton.OnCheckedChangeListener onCheckListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only notice_btn1 logs a Flurry event; the other four update only their field and
			// their flag.
			if(isChecked){
				if(buttonView.getId() == R.id.notice_btn1){
					FlurryAgent.logEvent("SetupNotice Alram on/off : on");
					push_notice = "1";
					editor.putInt("push_notice_flag", 1);
				}else if(buttonView.getId() == R.id.notice_btn2){
					push_competition = "1";
					// Preference keys differ from the server field names: competition maps to
					// push_challenge_flag and branchcompetition to push_challenge_branch_flag.
					editor.putInt("push_challenge_flag", 1);
				}else if(buttonView.getId() == R.id.notice_btn3){
					push_branchcompetition = "1";
					editor.putInt("push_challenge_branch_flag", 1);
				}else if(buttonView.getId() == R.id.notice_btn4){
					push_friend = "1";
					editor.putInt("push_friend_flag", 1);
				}else if(buttonView.getId() == R.id.notice_btn5){
					push_round = "1";
					editor.putInt("push_round_flag", 1);
				}
			}else{
				if(buttonView.getId() == R.id.notice_btn1){
					FlurryAgent.logEvent("SetupNotice Alram on/off : off");
					push_notice = "0";
					editor.putInt("push_notice_flag", 0);
				}else if(buttonView.getId() == R.id.notice_btn2){
					push_competition = "0";
					editor.putInt("push_challenge_flag", 0);
				}else if(buttonView.getId() == R.id.notice_btn3){
					push_branchcompetition = "0";
					editor.putInt("push_challenge_branch_flag", 0);
				}else if(buttonView.getId() == R.id.notice_btn4){
					push_friend = "0";
					editor.putInt("push_friend_flag", 0);
				}else if(buttonView.getId() == R.id.notice_btn5){
					push_round = "0";
					editor.putInt("push_round_flag", 0);
				}
			}
			// commit writes synchronously on the UI thread, once per toggle change. The server
			// sees the new value only when the update task runs on leaving.
			editor.commit();
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the title layout has this listener, so the switch has a single case.
			switch(v.getId()){
			case R.id.notice_title_layout:
				// A layout that starts INVISIBLE is not GONE, so its first click hides it to GONE
				// and the second click shows it.
				if(notice_more_layout.getVisibility() == View.GONE){
					notice_more_layout.setVisibility(View.VISIBLE);
				}else{
					notice_more_layout.setVisibility(View.GONE);
				}
				break;
			}
		}
	};
}
