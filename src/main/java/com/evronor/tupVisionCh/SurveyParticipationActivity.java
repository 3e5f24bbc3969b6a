/*
 * Loads one survey from the server and shows it as a dialog-style screen with a results list and
 * one action button. onCreate reads the survey number and account id from the intent, binds the
 * list adapter to surveyParticipation_array and starts surveyTask. The task's doInBackground calls
 * surveyHttp, which stores the response in the survey_* string fields and msg, then parses the
 * item list into rows. onPostExecute publishes those rows and, using msg, isDisplay, endDate and
 * joinFlag, picks which layout and button to show. A touch outside the window bounds finishes the
 * screen.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyParticipationActivity extends BaseFragmentActivity{
	private SharedPreferences pref;
	private ApplicationActivity App;	
	private ListView survey_list;
	private RelativeLayout survey_main_layout;
	private FrameLayout survey_non_layout;
	
	private TextView survey_txt_title, survey_txt_more, survey_txt_check_cnt, survey_txt_check_date;
	private Button survey_btn1, survey_btn2;
	/**
	 * Set by surveyHttp only when resultMessage is "Success"; otherwise they stay null, and
	 * onPostExecute reads them only on that same condition.
	 */
	private String survey_title, survey_content, survey_endDate, survey_multipleCnt, survey_joinCnt, survey_joinFlag, survey_isDisplay, survey_itemList;
	
	private JSONArray ItemArray;
	private surveyAdapter surveyParticipation_adapter;
	private surveyListAdapter surveyParticipationList_adapter;
	/**
	 * This is the list the ListView adapter holds, so rows reach the screen only by changing it
	 * and calling notifyDataSetChanged.
	 */
	private ArrayList<surveyAdapter> surveyParticipation_array = new ArrayList<surveyAdapter>();
	/**
	 * Staging list that doInBackground fills; onPostExecute copies it into
	 * surveyParticipation_array.
	 */
	private ArrayList<surveyAdapter> survey_loadedArray = new ArrayList<surveyAdapter>();
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	
	/**
	 * Parallel lists with one entry per survey item, in itemList order, so index i in each refers
	 * to the same item.
	 */
	private ArrayList<String> survey_itemNoArray = new ArrayList<String>();
	private ArrayList<String> survey_itemNameArray = new ArrayList<String>();
	private ArrayList<String> survey_selectedCntArray = new ArrayList<String>();
	private ArrayList<String> survey_selectedRatioArray = new ArrayList<String>();
	private ArrayList<String> survey_isMaxFlagArray = new ArrayList<String>();
	private ArrayList<String> survey_mySelectedFlagArray = new ArrayList<String>();
	
	private String accountId, surveyNo = "";
	/**
	 * Static reference to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static Context surveyConText;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private long now = System.currentTimeMillis();
    private Date date = new Date(now);
    /**
     * Today is formatted here once, when the activity is built, and parsed back when the survey
     * is shown. This drops the time of day, so an endDate equal to today still counts as open.
     */
    private String today = dateFormat.format(date);
    private Date realDate = null, endDate = null;
    
    /**
     * Null until a response body is parsed, which lets onPostExecute treat a failed request like a
     * non-success result.
     */
    private String msg = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.surveyparticipation_dialog);
		setVisibleTimeBtn(false);
		setVisibleBackBtn(false);
		super.onCreate(savedInstanceState);
		setActionBarLogoSurvey();
		surveyConText = this;
		App = (ApplicationActivity) getApplicationContext();
		options = App.GetImageLoaderConfiguration(SurveyParticipationActivity.this);
		App.addActivity(this);
		Intent intent = getIntent();
		// The starting intent must carry extras; getExtras() returns null otherwise and this line
		// throws.
		surveyNo = intent.getExtras().getString("surveyNo");
		accountId = intent.getExtras().getString("accountid");
		
		survey_main_layout = (RelativeLayout)findViewById(R.id.survey_main_layout);
		survey_non_layout = (FrameLayout)findViewById(R.id.survey_non_layout);
		survey_txt_title = (TextView)findViewById(R.id.survey_txt_title);
		survey_txt_more = (TextView)findViewById(R.id.survey_txt_more);
		survey_txt_check_cnt = (TextView)findViewById(R.id.survey_txt_check_cnt);
		survey_txt_check_date = (TextView)findViewById(R.id.survey_txt_check_date);
		survey_list = (ListView)findViewById(R.id.survey_list);
		survey_btn1 = (Button)findViewById(R.id.survey_btn1);
		survey_btn2 = (Button)findViewById(R.id.survey_btn2);
		// The adapter keeps a reference to surveyParticipation_array itself, not a copy of its
		// contents.
		surveyParticipationList_adapter = new surveyListAdapter(SurveyParticipationActivity.this, surveyParticipation_array);
		survey_list.setAdapter(surveyParticipationList_adapter);
		
		new surveyTask().execute();		
	}
	
	/**
	 * Runs the request and item parsing in doInBackground, then applies the result to the views in
	 * onPostExecute.
	 */
	class surveyTask extends AsyncTask<Void, String, Void> {
		
		@Override
	    protected void onPreExecute() {
			// The adapter is notified right after the clear so the ListView never holds positions
			// for rows that no longer exist.
			surveyParticipation_array.clear();
			surveyParticipationList_adapter.notifyDataSetChanged();
			survey_loadedArray.clear();
			survey_itemNoArray.clear();
			survey_itemNameArray.clear();
			survey_selectedRatioArray.clear();
			survey_isMaxFlagArray.clear();
	    }
		
		@Override
		protected Void doInBackground(Void... params) {
			// If the request fails, survey_itemList stays null, the JSONArray constructor below
			// throws, and the empty catch leaves the list with no rows.
			surveyHttp();
			
			try{
				ItemArray = new JSONArray(survey_itemList);	
				
				// Each item needs all six keys; getString throws on a missing one, which ends the
				// loop there while the rows already added are kept.
				for(int i = 0; i < ItemArray.length(); i++) {
					JSONObject surveyObj = ItemArray.getJSONObject(i);
					survey_itemNoArray.add(surveyObj.getString("itemNo"));
					survey_itemNameArray.add(surveyObj.getString("itemName"));
					survey_selectedCntArray.add(surveyObj.getString("selectedCnt"));
					survey_selectedRatioArray.add(surveyObj.getString("selectedRatio"));
					survey_isMaxFlagArray.add(surveyObj.getString("isMaxFlag"));
					survey_mySelectedFlagArray.add(surveyObj.getString("mySelectedFlag"));
				
					surveyParticipation_adapter = new surveyAdapter(survey_itemNameArray.get(i), survey_selectedCntArray.get(i), survey_selectedRatioArray.get(i), survey_isMaxFlagArray.get(i));
					// Rows are collected here and handed to the list the ListView adapter was
					// given in onCreate once onPostExecute runs.
					survey_loadedArray.add(surveyParticipation_adapter);
				}
			} catch(Exception e) {
						
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The new rows are appended to the adapter's list, then notifyDataSetChanged redraws
			// it.
			surveyParticipation_array.addAll(survey_loadedArray);
			surveyParticipationList_adapter.notifyDataSetChanged();
			// Putting the literal first means a null msg goes to the else branch instead of
			// throwing.
			if("Success".equals(msg)) {
				// Any isDisplay value other than "1" shows the empty layout instead of the survey.
				if(survey_isDisplay.equals("1")) {
					survey_main_layout.setVisibility(View.VISIBLE);
					survey_non_layout.setVisibility(View.INVISIBLE);
										
					survey_txt_title.setText(survey_title);
					survey_txt_more.setText(survey_content);
					survey_txt_check_cnt.setText(getApplication().getString(R.string.survey_partic_text) + survey_joinCnt + " " + getApplication().getString(R.string.survey_partic_count_text));
					survey_txt_check_date.setText(getApplication().getString(R.string.survey_end_text) + survey_endDate);
					// Both dates go through the same day-only pattern, so an endDate equal to
					// today compares equal and the survey counts as open on its last day.
					try {
						realDate = dateFormat.parse(today);
						endDate = dateFormat.parse(survey_endDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					// One listener serves both buttons and branches on the clicked view's id.
					View.OnClickListener surveyClick = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch(v.getId()) {
							case R.id.survey_btn1:
								// Opens SurveyActivity with the same survey number and account,
								// then closes this screen.
								Intent intent = new Intent(SurveyParticipationActivity.this, SurveyActivity.class);
								intent.putExtra("surveyNo", surveyNo);		
								intent.putExtra("accountid", accountId);
								startActivity(intent);
								finish();
								break;
								
							case R.id.survey_btn2:
								// While the survey is open, a joinFlag of "-1" gives no toast and
								// any other value shows the already-participated message; once the
								// end date has passed, the ended message is shown.
								if(endDate.after(realDate) || endDate.equals(realDate)) {
									if(!survey_joinFlag.equals("-1")) {
										Toast.makeText(getApplicationContext(), getApplication().getString(R.string.survey_already_ok_btn), Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(getApplicationContext(), getApplication().getString(R.string.survey_end_toast), Toast.LENGTH_SHORT).show();
								}
								break;
							}
						}
					};
					
					// Outcomes while open: joinFlag "1" shows btn2 labelled already participated;
					// a flag other than "-1", "0" or "1" shows btn2 labelled ended; "-1" or "0"
					// shows btn1. After the end date, btn2 labelled ended is shown whatever the
					// flag.
					if(endDate.after(realDate) || endDate.equals(realDate)) {
						if(!survey_joinFlag.equals("-1") && !survey_joinFlag.equals("0")) {
							if(survey_joinFlag.equals("1")) {
								survey_btn1.setVisibility(View.GONE);
								survey_btn2.setVisibility(View.VISIBLE);
								survey_btn2.setText(getApplication().getString(R.string.survey_already_ok_btn));
								survey_btn2.setOnClickListener(surveyClick);
							} else {
								survey_btn1.setVisibility(View.GONE);
								survey_btn2.setVisibility(View.VISIBLE);
								survey_btn2.setText(getApplication().getString(R.string.survey_end_toast));	
								survey_btn2.setOnClickListener(surveyClick);
							}
						} else {
							survey_btn1.setVisibility(View.VISIBLE);
							survey_btn2.setVisibility(View.GONE);
							survey_btn1.setOnClickListener(surveyClick);
							
						}
					} else {
						survey_btn1.setVisibility(View.GONE);
						survey_btn2.setVisibility(View.VISIBLE);
						survey_btn2.setText(getApplication().getString(R.string.survey_end_toast));	
						survey_btn2.setOnClickListener(surveyClick);
					}
				} else {
					survey_main_layout.setVisibility(View.INVISIBLE);
					survey_non_layout.setVisibility(View.VISIBLE);
				}
			} else {
				survey_main_layout.setVisibility(View.INVISIBLE);
				survey_non_layout.setVisibility(View.VISIBLE);
			}			
		}		
	}
	
	@Override
	public void onDestroy() {
		// Cleared only while it still points at this instance, so a newer instance's reference is
		// left in place.
		if (surveyConText == this) {
			surveyConText = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	    Rect dialogBounds = new Rect();
	    getWindow().getDecorView().getHitRect(dialogBounds);
	    // The window's hit rectangle is compared with the touch's integer coordinates; any point
	    // outside it finishes the activity.
	    if (!dialogBounds.contains((int) event.getX(), (int) event.getY())){
    	    //dialog대화상자 밖의 화면에 터치가 일어나면 여기 코드공간을 사용한다.
	    	//대화상자 밖을 터치하면 대화상자가 닫기도록 한다.
	    	finish();
	   }	   
	   // The event is still passed on after finish(), so normal dispatch continues for this touch.
	   return super.dispatchTouchEvent(event);
	}
	
	private void surveyHttp(){
		// Form fields of the POST: the request mode, the survey number and the account id.
		ArrayList<BasicNameValuePair> apilist=new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode","tv_survey_content"));
		apilist.add(new BasicNameValuePair("surveyno",surveyNo));
		apilist.add(new BasicNameValuePair("accountid",accountId));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);

		JSONObject jsonResultObj;

		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();
			// A response with no entity leaves msg null, and onPostExecute then shows the empty
			// layout.
			if(entity != null){
				String json=EntityUtils.toString(entity);
				jsonResultObj = new JSONObject(json);
				
				msg=jsonResultObj.getString("resultMessage");
				
				// For "Empty Data" or any other message the survey fields stay unset; the only
				// later check that shows the survey needs "Success".
				if(msg.equals("Success")) {
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");					
					survey_title = resultData.getString("title");
					survey_content = resultData.getString("content");
					survey_endDate = resultData.getString("endDate");
					survey_multipleCnt = resultData.getString("multipleCnt");
					survey_joinCnt = resultData.getString("joinCnt");
					survey_joinFlag = resultData.getString("joinFlag");
					survey_isDisplay = resultData.getString("isDisplay");
					survey_itemList = resultData.getString("itemList");
					
				} else if(msg.equals("Empty Data")) {

				}
			}
		}catch(Exception e){
			// Network and JSON errors are logged and then dropped, so the task continues with
			// whatever fields were set.
			e.printStackTrace();
		}
	}
	
	/**
	 * Holds one item's display values as the strings the server sent: name, selected count,
	 * selected ratio and the max flag.
	 */
	public class surveyAdapter {
		String name, selectedCnt, selectedRatio, isMaxFlag;
		
		public surveyAdapter(String mName, String mSelectedCnt, String mSelectedRatio, String mIsMaxFlag) {
			name = mName;
			selectedCnt = mSelectedCnt;
			selectedRatio = mSelectedRatio;
			isMaxFlag = mIsMaxFlag;
			
		}
	}

	/**
	 * Draws one row per entry in the shared array, showing the item name, its percentage and its
	 * participant count.
	 */
	class surveyListAdapter extends BaseAdapter {
		Context context;  
	    LayoutInflater inflater;  
	    int layout = 0;
	    ArrayList<surveyAdapter> array;
	    
	    public surveyListAdapter(Context mContext, ArrayList<surveyAdapter> mArray) {  
	    	this.context = mContext;  
	        this.inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row view is inflated only when there is none to reuse; the holder stored in
			// its tag lets recycled rows skip findViewById.
			if( convertView == null ) {
				viewHolder = new ViewHolder();
				layout = R.layout.listview_survey_graph;
				convertView = inflater.inflate(layout, parent, false);
				
				viewHolder.graph_text = (TextView)convertView.findViewById(R.id.graph_text);
				viewHolder.list_text = (TextView)convertView.findViewById(R.id.list_text);
				viewHolder.list_count_text = (TextView)convertView.findViewById(R.id.list_count_text);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
				
			}
			
			// A ratio of "0", an empty string or the text "null" always draws the name in gray;
			// otherwise it turns blue only when isMaxFlag is "1".
			if(array.get(position).selectedRatio.equals("0") || array.get(position).selectedRatio.equals("") || array.get(position).selectedRatio.equals("null") || array.get(position).selectedRatio == null) {
				viewHolder.graph_text.setTextColor(getResources().getColor(R.color.survey_gray));
				viewHolder.graph_text.setText(array.get(position).name);
			} else {
				if(array.get(position).isMaxFlag.equals("1")) {
					viewHolder.graph_text.setTextColor(getResources().getColor(R.color.main_blue));
					viewHolder.graph_text.setText(array.get(position).name);
				} else {
					viewHolder.graph_text.setTextColor(getResources().getColor(R.color.survey_gray));
					viewHolder.graph_text.setText(array.get(position).name);
				}
			}
			
			// With a missing ratio or count the row shows "0%" with the survey_empty text instead
			// of a count.
			if(array.get(position).selectedRatio.equals("0") || array.get(position).selectedRatio.equals("") || array.get(position).selectedRatio.equals("null") || array.get(position).selectedRatio == null
				|| array.get(position).selectedCnt.equals("") || array.get(position).selectedCnt.equals("null") || array.get(position).selectedCnt == null) {
				viewHolder.list_text.setTextColor(getResources().getColor(R.color.survey_gray));
				viewHolder.list_text.setText("0%");
				viewHolder.list_count_text.setText(getApplication().getString(R.string.survey_empty));
			} else {
				// The ratio is rounded to one decimal and parsed back to a double, so "33.333"
				// becomes 33.3 and shows "33.3%", while "50" becomes 50.0 and shows "50.0%".
				// Locale.US keeps a dot as the separator so parseDouble accepts it.
				viewHolder.list_text.setText(Double.parseDouble(String.format(Locale.US, "%.1f", Double.parseDouble(array.get(position).selectedRatio))) + "%");
				// The count is shown in parentheses followed by the unit string, such as " (12" +
				// unit + ")".
				viewHolder.list_count_text.setText(" (" + array.get(position).selectedCnt + getApplication().getString(R.string.survey_partic_count_text) + ")");

				if(array.get(position).isMaxFlag.equals("1")) {
					viewHolder.list_text.setTextColor(getResources().getColor(R.color.main_blue));
					viewHolder.list_count_text.setTextColor(getResources().getColor(R.color.main_blue));
				} else {
					viewHolder.list_text.setTextColor(getResources().getColor(R.color.survey_gray));
					viewHolder.list_count_text.setTextColor(getResources().getColor(R.color.survey_gray));
				}			
			}
			
			return convertView;
		}
		
		class ViewHolder {
			View graph_view;
			TextView graph_text;
			TextView list_text;
			TextView list_count_text;
		}
	}
}
