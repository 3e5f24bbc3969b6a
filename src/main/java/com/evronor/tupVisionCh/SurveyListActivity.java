/*
 * Fetches a list of surveys from the server and shows each one's title and status in a list, then
 * opens the participation screen for the survey the user taps. onCreate starts a background task
 * that posts the form field mode=tv_survey_list and parses the JSON reply. The reply fills five
 * parallel string lists and also fills survey_array, the list of title/status row objects.
 * onPostExecute then either binds survey_array to the ListView or shows a "no surveys" text
 * instead. The click handler reads the survey number and status at the tapped position from the
 * parallel lists, so the list positions must stay in line with the row positions.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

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

public class SurveyListActivity extends BaseFragmentActivity{

	private ApplicationActivity App;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	
	private TextView promotion_non_text;
	
	private ArrayList<surveyAdapter> survey_array = null;
	private surveyAdapter survey_Adapter = null;
	private surveyListAdapter survey_ListAdapter = null;
	
	private ListView survey_List;

	/**
	 * Parallel lists: index i holds one field of the i-th survey object in the reply, in reply
	 * order.
	 */
	private ArrayList<String> surverNoArray = new ArrayList<String>();
	private ArrayList<String> titleArray = new ArrayList<String>();
	private ArrayList<String> startDateArray = new ArrayList<String>();
	private ArrayList<String> endDateArray = new ArrayList<String>();
	private ArrayList<String> statusArray = new ArrayList<String>();
	
	/**
	 * Stays "" until a reply is parsed, so a failed request leads onPostExecute into its
	 * no-surveys branch.
	 */
	private String surveymsg = "";
	/**
	 * Set to the length of the reply array, so it stays 0 when the array is empty.
	 */
	private int surveyCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_promotion);
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		setVisibleCloseBtn(false);
		
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_surveylist_title));
		
		App = (ApplicationActivity)getApplicationContext();
		pref = getSharedPreferences("pref",MODE_PRIVATE);
		editor = pref.edit();
		
		App.addActivity(this);
		
		survey_List = (ListView) findViewById(R.id.promotion_List);
		promotion_non_text = (TextView) findViewById(R.id.promotion_non_text);
		
		survey_array = new ArrayList<surveyAdapter>();
		
		// The list has no adapter until onPostExecute, so no row can be tapped before the lists
		// are filled.
		new surveyListHttpTask().execute();
		
		survey_List.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(SurveyListActivity.this, SurveyParticipationActivity.class);
				// The tapped position indexes the parallel lists directly. This works because
				// survey_array rows are added in the same loop, in the same order.
				intent.putExtra("surveyNo", surverNoArray.get(position));
				// Sends an empty string when no accountId has been stored.
				intent.putExtra("accountid", pref.getString("accountId", ""));
				intent.putExtra("status", statusArray.get(position));
				startActivity(intent);
				
			}
		});
	}
	
	@Override
	public void _onDestroy() {
		App.endFlurry(this);
		App.removeActivity(this);
	}
	
	/**
	 * Runs on the background thread and writes fields that onPostExecute later reads. Any
	 * exception from the network or a missing JSON key is printed and swallowed, which can leave
	 * the lists partly filled. For example, if the third of three objects lacks "status", two rows
	 * are kept, surveyCount is already 3 and surveymsg is "Success", so the list shows two rows.
	 */
	private void surveyListHttp(){
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		
		apilist.add(new BasicNameValuePair("mode", "tv_survey_list"));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist,HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			
			if(entity != null){
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				surveymsg = jsonResultObj.getString("resultMessage");
				
				if(surveymsg.equals("Success")){
					// resultData is read as text and then parsed a second time as an array.
					String resultData = jsonResultObj.getString("resultData");
					JSONArray surveyList_Array = new JSONArray(resultData);
					
					for(int i = 0; i < surveyList_Array.length(); i++){
						JSONObject surveyListDataObj = surveyList_Array.getJSONObject(i);
						
						surverNoArray.add(surveyListDataObj.getString("surverNo"));
						titleArray.add(surveyListDataObj.getString("title"));
						startDateArray.add(surveyListDataObj.getString("startDate"));
						endDateArray.add(surveyListDataObj.getString("endDate"));
						statusArray.add(surveyListDataObj.getString("status"));
						// Assigned on every pass but always to the same value, so it is already
						// the full length after the first entry.
						surveyCount = surveyList_Array.length();
						
						// get(i) finds entry i only because titleArray and statusArray were
						// cleared before this fetch.
						survey_Adapter = new surveyAdapter(titleArray.get(i), statusArray.get(i));
						survey_array.add(survey_Adapter);	
					}	
				}	
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}		 
	}
	
	class surveyListHttpTask extends AsyncTask<Void, String, Void>{
		
		@Override
		protected void onPreExecute() {
			// Clearing these two lists keeps their indexes starting at 0 for the get(i) calls in
			// the parsing loop.
			titleArray.clear();
			statusArray.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			surveyListHttp();			
			return null;
		}				

		@Override
		protected void onPostExecute(Void result) {
			try{
				if(surveymsg.equals("Success")){
					// A successful reply with an empty array shows the same message as a failed
					// request.
					if(surveyCount == 0){
						survey_List.setVisibility(View.INVISIBLE);
						promotion_non_text.setVisibility(View.VISIBLE);
						promotion_non_text.setText(getApplication().getString(R.string.survey_non_meassge));
					}else{
						survey_List.setVisibility(View.VISIBLE);
						promotion_non_text.setVisibility(View.INVISIBLE);	
						
						// The layout passed here is ignored, because getView sets the same layout
						// again itself.
						survey_ListAdapter = new surveyListAdapter(SurveyListActivity.this, R.layout.survey_listrow, survey_array);
						survey_List.setAdapter(survey_ListAdapter);
					}
				}else{
					survey_List.setVisibility(View.INVISIBLE);
					promotion_non_text.setVisibility(View.VISIBLE);
					promotion_non_text.setText(getApplication().getString(R.string.survey_non_meassge));
				}
			}catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}
	
	/**
	 * Holds one row's data: the title, and the status string from the reply, which is tested
	 * against "Ing".
	 */
	public class surveyAdapter {
		
		public surveyAdapter(String mSurveyTitle, String mSurveyType) {
			this.surveyTitle = mSurveyTitle;
			this.surveyType = mSurveyType;
		}
		
		String surveyTitle;		
		String surveyType;
	}
	
	/**
	 * Caches a row's two TextViews in the row's tag, so findViewById runs only once for each
	 * inflated row.
	 */
	class viewHolder {
		TextView title;
		TextView status;
	}
	
	class surveyListAdapter extends BaseAdapter {
		
		public surveyListAdapter(Context mContext, int mlayout, ArrayList<surveyAdapter> marSrc) {
			context = mContext;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			arSrc = marSrc;
			layout = mlayout;
		}

		ArrayList<surveyAdapter> arSrc;
		Context context;
		LayoutInflater inflater;
		int layout;

		@Override
		public int getCount() {

			return arSrc.size();
		}

		@Override
		public Object getItem(int position) {
			return arSrc.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder view_holder;
			if (convertView == null) {
				layout = R.layout.survey_listrow;
				convertView = inflater.inflate(layout, parent, false);
				view_holder = new viewHolder();

				view_holder.title = (TextView) convertView
						.findViewById(R.id.title);
				view_holder.status = (TextView) convertView
						.findViewById(R.id.status);

				convertView.setTag(view_holder);

			} else {

				view_holder = (viewHolder) convertView.getTag();
			}

			// "Ing" marks a survey that is still running
			if(arSrc.get(position).surveyType.equals("Ing")){
				view_holder.status.setBackgroundResource(R.drawable.btn_red_corners);
				view_holder.status.setText(getApplication().getString(R.string.challenge_mode0));
			}else{
				// Any status other than "Ing" gets the gray style and the second label.
				view_holder.status.setBackgroundResource(R.drawable.btn_gray_corners);
				view_holder.status.setText(getApplication().getString(R.string.challenge_mode2));
			}
			view_holder.title.setText(arSrc.get(position).surveyTitle);
			
			return convertView;
		}
	}
	
}
