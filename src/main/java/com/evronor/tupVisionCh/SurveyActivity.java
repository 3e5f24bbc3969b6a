/*
 * Loads one survey from the server on a background task, shows its title, text, participant count,
 * end date and items, and posts the user's answer or a dismissal back. The load task fills the
 * string fields and the item lists off the UI thread. Its onPostExecute turns the item names into
 * rows of survey_array and check_array. survey_multipleCnt decides whether rows are radio buttons
 * ("1") or checkboxes, and how taps and the join button act. A join goes through joinSurvey, which
 * builds answerList before surveyJoinTask posts it and then offers the participation screen.
 */
package com.evronor.tupVisionCh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyActivity extends BaseFragmentActivity {

	
	/**
	 * Row adapter; it holds survey_array itself, so rows added to survey_array appear after
	 * notifyDataSetChanged.
	 */
	private surveyListAdapter surveyList_adapter;
	private surveyAdapter survey_adapter;
	private ArrayList<surveyAdapter> survey_array = new ArrayList<surveyAdapter>();
	/**
	 * Checked state per row, parallel to survey_array by index; getView reads it, so it must be at
	 * least as long as the row list.
	 */
	private ArrayList<Boolean> check_array = new ArrayList<Boolean>();
	
	private String survey_title;
	private String survey_content;
	private String survey_endDate;
	/**
	 * Maximum number of items that may be picked, as text; "1" means single choice with radio
	 * rows, and any other value must parse as an int.
	 */
	private String survey_multipleCnt;
	/**
	 * Stays null until a load succeeds; onPostExecute closes the screen while it is null.
	 */
	private String survey_joinCnt;
	private String survey_joinFlag;
	private String survey_itemList;
	
	private ListView survey_list;
	private TextView survey_txt_title;
	private TextView survey_txt_more;
	private TextView survey_txt_check_cnt;
	private TextView survey_txt_check_date;
	private Button   survey_btn1;
	private Button   survey_btn2;
	private RelativeLayout survey_main_layout;
	
	//imageLoader
	DisplayImageOptions options;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	private ApplicationActivity App;

	/**
	 * Parsed item array from the last successful load; single-choice taps size check_array by its
	 * length.
	 */
	private JSONArray ItemArray;
	
	private ArrayList<String> survey_itemNoArray = new ArrayList<String>();
	private ArrayList<String> survey_itemNameArray = new ArrayList<String>();
	private ArrayList<String> survey_selectedCntArray = new ArrayList<String>();
	private ArrayList<String> survey_selectedRatioArray = new ArrayList<String>();
	private ArrayList<String> survey_mySelectedFlagArray = new ArrayList<String>();
	
	/**
	 * Row last tapped, or -1 before any tap; in single-choice mode the join button needs it set.
	 */
	private int selectPosition = -1;
	
	/**
	 * "1" for a join, "0" for "later"; surveyJoinTask reads it to pick the request and what
	 * happens after.
	 */
	private String nowFlag = "";
	/**
	 * Count of checked rows in multiple-choice mode, kept in step with check_array by the tap
	 * handler.
	 */
	private int trueCnt = 0;
	
	private String surveyNo = "";
	private String accountId;
	private String answerList = "";
	/**
	 * Set by the background join request and read in onPostExecute, after it finishes.
	 */
	private boolean joinOk = false;
	private SharedPreferences pref;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentResID(R.layout.survey_dialog);
		setVisibleTimeBtn(false);
		setVisibleBackBtn(false);
		super.onCreate(savedInstanceState);
		setActionBarLogoSurvey();
		App = (ApplicationActivity)getApplicationContext();
		options = App.GetImageLoaderConfiguration(this);
		App.addActivity(this);
		
		pref = getSharedPreferences("pref", Activity.MODE_PRIVATE);
		
		Intent intent = getIntent();
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with "surveyNo" and "accountid".
		surveyNo = intent.getExtras().getString("surveyNo");
		accountId = intent.getExtras().getString("accountid");
		
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString("surveyNo", surveyNo);
		editor.commit();
		
		survey_main_layout = (RelativeLayout) findViewById(R.id.survey_main_layout);
		
		//메인UI
		mainUi();
		
		// The views must be bound by mainUi before this task's onPostExecute fills them.
		new surveyTask().execute();
	}
	
	private void mainUi(){
		survey_txt_title = (TextView) findViewById(R.id.survey_txt_title);
		survey_txt_more = (TextView) findViewById(R.id.survey_txt_more);
		survey_txt_check_cnt = (TextView) findViewById(R.id.survey_txt_check_cnt);
		survey_txt_check_date = (TextView) findViewById(R.id.survey_txt_check_date);
		survey_list = (ListView) findViewById(R.id.survey_list);
		
		survey_btn1 = (Button) findViewById(R.id.survey_btn1);
		survey_btn2 = (Button) findViewById(R.id.survey_btn2);
		
		survey_btn1.setOnClickListener(surveyClick);
		survey_btn2.setOnClickListener(surveyClick);
		
		//리스트뷰설정
		surveyList_adapter = new surveyListAdapter(this, survey_array);
		survey_list.setAdapter(surveyList_adapter);
		
		survey_list.setOnItemClickListener(mItemClickListener);
	}
	
	//리스트셀렉터
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
				selectPosition = position;
				
				// Single choice rebuilds check_array with only the tapped row true, so an earlier
				// choice is cleared.
				if(survey_multipleCnt.equals("1")){
					check_array.clear();
					for(int i = 0; i < ItemArray.length(); i++ ){
						if(i == position){
							check_array.add(true);
						}else{
							check_array.add(false);
						}
					}
				}else{
						// Below the limit a tap toggles the row; at the limit it can only uncheck.
						// Example with multipleCnt "2" and two rows checked: tapping a third row
						// shows the toast and changes nothing, while tapping a checked row
						// unchecks it and trueCnt drops to 1.
						if(trueCnt < Integer.valueOf(survey_multipleCnt)){
							
							if(check_array.get(position)){
								check_array.set(position, false);
								if(position == check_array.size()-1){
									trueCnt = trueCnt-1;
									
								}else{
									trueCnt = trueCnt-1;
								}
								
							}else{
								check_array.set(position, true);
								trueCnt = trueCnt+1;
							}
							
						}else{
							if(check_array.get(position)){
								check_array.set(position, false);
								if(position == check_array.size()-1){
									trueCnt = trueCnt-1;
									
								}else{
									trueCnt = trueCnt-1;
								}
							}else{
								Toast.makeText(SurveyActivity.this, survey_multipleCnt+SurveyActivity.this.getApplication().getString(R.string.survey_select_taost), Toast.LENGTH_SHORT).show();
							}
						}	
				}
				
				// Redraw so getView shows the new check_array states.
				surveyList_adapter.notifyDataSetChanged();
		}
		
	};
	
	//설문 내용 로딩 백스레드
	class surveyTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(SurveyActivity.this);
			// These lists are cleared on the UI thread before the task refills them, so a
			// reload does not append duplicate rows.
			survey_array.clear();
			check_array.clear();
			survey_itemNoArray.clear();
			survey_itemNameArray.clear();
		};

		@Override
		protected Void doInBackground(Void... params) {
			surveyHttp();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
						
			// surveyHttp leaves this null when the request, parsing or status check fails on a
			// first load, so the screen closes rather than showing empty fields.
			if(survey_joinCnt == null){
				LoadingDialog.hideLoading();
				SurveyActivity.this.finish();
				return;
			}
			
			survey_main_layout.setVisibility(View.VISIBLE);
			
			survey_txt_title.setText(survey_title);
			survey_txt_more.setText(survey_content);
			if(survey_joinCnt.length() != 0){
				long value = Long.parseLong(survey_joinCnt);
				// Groups digits in threes, so a joinCnt of "1234567" is shown as "1,234,567"; an
				// empty string skips parsing, which would throw.
				DecimalFormat decFormat = new DecimalFormat("###,###");
				decFormat.format(value);
				
				survey_txt_check_cnt.setText(getApplication().getString(R.string.survey_partic_text)+decFormat.format(value)+" "+getApplication().getString(R.string.survey_partic_count_text));
			}else{
				survey_txt_check_cnt.setText(getApplication().getString(R.string.survey_partic_text)+survey_joinCnt+" "+getApplication().getString(R.string.survey_partic_count_text));
			}
			
			survey_txt_check_date.setText(getApplication().getString(R.string.survey_end_text)+survey_endDate);

			// Builds one row and one unchecked flag per item name, keeping both lists the same
			// length as the item lists.
			for(int i=0; i < survey_itemNameArray.size(); i++ ){
				survey_adapter = new surveyAdapter(survey_itemNameArray.get(i));
				survey_array.add(survey_adapter);
				check_array.add(false);
			}
			surveyList_adapter.notifyDataSetChanged();

			LoadingDialog.hideLoading();
		}

	}
	
	class surveyJoinTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			// The row list is emptied and redrawn before check_array is cleared, so getView is
			// never asked for a row whose flag is gone.
			survey_array.clear();
			surveyList_adapter.notifyDataSetChanged();
			check_array.clear();
			survey_itemNoArray.clear();
			survey_itemNameArray.clear();
		};

		@Override
		protected Void doInBackground(Void... params) {
			// A join sends complete "1" with the built answerList; "later" sends complete "0" and
			// an empty list, which surveyJoinHttp leaves out.
			if(nowFlag.equals("1")){
				surveyJoinHttp(surveyNo, accountId, "app_id", "1", answerList);
			}else{
				surveyJoinHttp(surveyNo, accountId, "app_id", "0", "");
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A join the server did not take is told and closes this screen, as a failed load does.
			if(nowFlag.equals("1") && joinOk == false){
				Toast.makeText(SurveyActivity.this, getApplication().getString(R.string.connection_failed_message), Toast.LENGTH_SHORT).show();
				SurveyActivity.this.finish();
				return;
			}
			// After a successful join a dialog offers to close or to open the participation screen
			// for the same survey and account; either choice finishes this screen.
			if(nowFlag.equals("1")){
				
				AlertDialog.Builder gsDialog = new AlertDialog.Builder(SurveyActivity.this);
				View innerView = getLayoutInflater().inflate(R.layout.dialog_suvey, null);
				TextView dialog_suvey_title = (TextView)innerView.findViewById(R.id.dialog_suvey_title);
				TextView dialog_suvey_more = (TextView)innerView.findViewById(R.id.dialog_suvey_more);
				
				dialog_suvey_title.setText(getApplication().getString(R.string.survey_title_dialog));
				dialog_suvey_more.setText(getApplication().getString(R.string.survey_text_more_dialog));
				
				gsDialog.setView(innerView);
				
				gsDialog.setPositiveButton(getApplication().getString(R.string.survey_btn1_dialog), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SurveyActivity.this.finish();
					}
				}).setNegativeButton(getApplication().getString(R.string.survey_btn2_dialog), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						Intent intent = new Intent(SurveyActivity.this, com.evronor.tupVisionCh.SurveyParticipationActivity.class);
						intent.putExtra("surveyNo", surveyNo);
						intent.putExtra("accountid", accountId);
						startActivity(intent);
						
						SurveyActivity.this.finish();
					}
				});
				AlertDialog alert = gsDialog.create();
				alert.show();
			}else{
				//나중에
				SurveyActivity.this.finish();
			}
		}

	}
	
	//참여/나중에 버튼 클릭
	View.OnClickListener surveyClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch(v.getId()){
			
			//참여
			case R.id.survey_btn1:
				
				// The join button needs at least one pick: a tapped row in single choice, or
				// trueCnt above zero in multiple choice; otherwise a toast is shown.
				if(survey_multipleCnt.equals("1")){
					if(selectPosition == -1){
						Toast.makeText(SurveyActivity.this.getApplicationContext(), SurveyActivity.this.getApplication().getString(R.string.survey_select_non_toast), Toast.LENGTH_SHORT).show();
					}else{
						nowFlag = "1";
						joinSurvey(survey_itemNoArray.get(selectPosition), surveyList_adapter.array.get(selectPosition).str);
					}
				}else{
					if(trueCnt == 0){
						Toast.makeText(SurveyActivity.this.getApplicationContext(), SurveyActivity.this.getApplication().getString(R.string.survey_select_non_toast), Toast.LENGTH_SHORT).show();
					}else{
						nowFlag = "1";
						joinSurvey(survey_itemNoArray.get(selectPosition), surveyList_adapter.array.get(selectPosition).str);
					}
				}
				
				
				
				break;
				
			//나중에	
			case R.id.survey_btn2:	
				nowFlag = "0";
				dismissSurvey();
				SurveyActivity.this.finish();		
				break;
			}
		}
	};
	
	/**
	 * Puts the answer string for the current picks in answerList, then starts the join request
	 * that sends it.
	 */
	private void joinSurvey(String selelctNo, String selectStr){
		
		if(survey_multipleCnt.equals("1")){
			answerList = radioAnswerlist(selelctNo, selectStr);
		
		}else{
			//체크리스트
			StringBuilder str = new StringBuilder();
			// Each checked row adds "itemNo,text|" for item number "100" and "itemNo,?|" for any
			// other. Example: rows "3" and "100" (text "Other") checked give "3,?|100,Other|", and
			// the last "|" is cut off to make "3,?|100,Other".
			for(int i=0; i < check_array.size(); i++ ){
				if(check_array.get(i)){
					str.append(survey_itemNoArray.get(i));
						if(survey_itemNoArray.get(i).equals("100")){
							str.append(","+surveyList_adapter.array.get(i).str+"|");
						}else{
							str.append(",?|");
						}
				}
			}
			answerList = str.toString().substring(0, str.toString().length()-1);
		}
		
		new surveyJoinTask().execute();
	}
	
	private void dismissSurvey(){
		new surveyJoinTask().execute();
	}
	
	/**
	 * Builds a single answer as "itemNo,text" for item number "100" and "itemNo,?" otherwise; for
	 * example "5" gives "5,?".
	 */
	private String radioAnswerlist(String selelctNo, String selectStr){
		String answer;
		
		if(selelctNo.equals("100")){
			answer = selelctNo+","+selectStr;
		}else{
			answer = selelctNo+","+"?";
		}
		return answer;
	}
	
	/**
	 * Runs on the background thread and fills the survey fields and the five item lists. Any
	 * exception is printed and swallowed, which leaves the fields as they were, so a failed first
	 * load is seen by onPostExecute as a null joinCnt.
	 */
	private void surveyHttp(){
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		
		apilist.add(new BasicNameValuePair("mode", "tv_survey_content"));
		apilist.add(new BasicNameValuePair("surveyno", surveyNo));
		apilist.add(new BasicNameValuePair("accountid", accountId));

		HttpClient httpclient = HttpHelper.getSSLHttpClient();
		HttpPost httppost = new HttpPost(App.apiVersion3Url);

		try {

			httppost.setEntity(new UrlEncodedFormEntity(apilist,HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			
			
			if (entity != null) {
					String result = EntityUtils.toString(entity);
					JSONObject jsonResultObj = new JSONObject(result);
					String status = jsonResultObj.getString("resultMessage");
					
					// Only a "Success" reply is read; any other status leaves every field
					// unchanged.
					if(status.equals("Success")){	
						
						JSONObject surveyBasicObj = jsonResultObj.getJSONObject("resultData");
						
						//json데이터를 변수에 담고
						survey_title = surveyBasicObj.getString("title");
						survey_content = surveyBasicObj.getString("content");
						survey_endDate = surveyBasicObj.getString("endDate");
						survey_multipleCnt = surveyBasicObj.getString("multipleCnt");
						survey_joinCnt = surveyBasicObj.getString("joinCnt");
						survey_joinFlag = surveyBasicObj.getString("joinFlag");
						survey_itemList = surveyBasicObj.getString("itemList");
				
						// itemList is read as a string and parsed again as a JSON array of item
						// objects.
						ItemArray = new JSONArray(survey_itemList);
						
						// The five item lists are filled together, so index i in each refers to
						// the same item. survey_array and check_array are filled from them on the
						// UI thread, with check_array starting all false.
						for(int i=0; i < ItemArray.length(); i++ ){
							JSONObject surveyObj = ItemArray.getJSONObject(i);
							survey_itemNoArray.add(surveyObj.getString("itemNo"));
							survey_itemNameArray.add(surveyObj.getString("itemName"));
							survey_selectedCntArray.add(surveyObj.getString("selectedCnt"));
							survey_selectedRatioArray.add(surveyObj.getString("selectedRatio"));
							survey_mySelectedFlagArray.add(surveyObj.getString("mySelectedFlag"));
							
						}
				
					}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts mode "tv_join_survey". answerlist is sent only when non-empty, so a dismissal carries
	 * complete "0" and no answers. joinOk is true only after a "Success" reply.
	 */
	private void surveyJoinHttp(String mSurveyNo, String mAccountId, String mId, String mComplete, String mAnswerlist){
		// Reset first so a failed or non-Success request reports false.
		joinOk = false;
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		
		
		apilist.add(new BasicNameValuePair("mode", "tv_join_survey"));
		apilist.add(new BasicNameValuePair("surveyno", mSurveyNo));
		apilist.add(new BasicNameValuePair("accountid", mAccountId));
		apilist.add(new BasicNameValuePair("id", mId));
		apilist.add(new BasicNameValuePair("complete", mComplete));
		
		if(!mAnswerlist.equals("")){
			apilist.add(new BasicNameValuePair("answerlist", mAnswerlist));
		}
		
		Log.i("log", "surveyno :"+mSurveyNo);
		Log.i("log", "accountid :"+mAccountId);
		Log.i("log", "id :"+mId);
		Log.i("log", "complete :"+mComplete);

		HttpClient httpclient = HttpHelper.getSSLHttpClient();
		HttpPost httppost = new HttpPost(App.apiVersion3Url);

		try {

			httppost.setEntity(new UrlEncodedFormEntity(apilist,HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			
			
			if (entity != null) {
					String result = EntityUtils.toString(entity);
					JSONObject jsonResultObj = new JSONObject(result);
					String status = jsonResultObj.getString("resultMessage");
					
					if(status.equals("Success")){	
						
						// getJSONObject throws when resultData is missing, so joinOk is set only
						// when the reply carries it.
						jsonResultObj.getJSONObject("resultData");
						joinOk = true;
				
					}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws each survey_array entry as a radio or checkbox row, with the checked state from
	 * check_array.
	 */
	class surveyListAdapter extends BaseAdapter {
		Context context;
		int layout = 0;

		LayoutInflater inflater;
		ArrayList<surveyAdapter> array;

		class ViewHolder {
			RadioButton radio_box;
			CheckBox check_box;
			TextView  list_text;
		}

		/**
		 * Keeps a reference to the given list, not a copy, so later changes to it show up after
		 * notifyDataSetChanged.
		 */
		public surveyListAdapter(Context mContext, ArrayList<surveyAdapter> mArray) {
			this.context = mContext;
			this.inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.array = mArray;
		}

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Object getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;

			// A row is inflated once with the layout matching survey_multipleCnt; recycled views
			// reuse their holder from the tag.
			if (convertView == null) {

				holder = new ViewHolder();
				
				if(survey_multipleCnt.equals("1")){
					layout = R.layout.listview_survey_radio;
					convertView = inflater.inflate(layout, parent, false);
					holder.radio_box = (RadioButton) convertView.findViewById(R.id.radio_box);
					
				}else{
					layout = R.layout.listview_survey_check;
					convertView = inflater.inflate(layout, parent, false);
					holder.check_box = (CheckBox) convertView.findViewById(R.id.check_box);
				}
				holder.list_text = (TextView) convertView.findViewById(R.id.list_text);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The boxes are made non-clickable and non-focusable so taps reach the list's item
			// click listener, which owns check_array.
			if(survey_multipleCnt.equals("1")){
				holder.radio_box.setClickable(false);
				holder.radio_box.setFocusable(false);
				holder.radio_box.setChecked(check_array.get(position));
			}else{
				holder.check_box.setClickable(false);
				holder.check_box.setFocusable(false);
				holder.check_box.setChecked(check_array.get(position));
			}
			
			holder.list_text.setText(array.get(position).str);
			
			return convertView;
		}
	}

	/**
	 * Holds the display text of one survey item; rows are matched to the item lists by index.
	 */
	public class surveyAdapter {
		String str;

		public surveyAdapter(String mStr) {
			this.str = mStr;
		}
	}
}
