/*
 * Shows a two-page pager screen. Page 0 is a grid of one account's swing videos and page 1 is a
 * list of community posts. Tapping the header tabs, swiping, or passing an intent extra chooses
 * the page, and each choice restyles the two tab headers the same way. Each page, when the adapter
 * inflates it, wires its filter buttons and starts an AsyncTask. The task waits briefly, posts a
 * paged request on a background thread, adds the parsed rows on the UI thread, and then updates
 * the empty panel, the count text and the list adapter. Both lists share one scroll lock, and each
 * keeps its own row window, which grows as the user scrolls to the bottom.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;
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

/**
 * Hosts the pager and both data pipelines, and listens for clicks on the two tab headers.
 */
public class SwingActivity extends  BaseFragmentActivity implements View.OnClickListener{
	private GridView swingList;
	private ListView swing_comm_list;
	private  TextView videoCount, commTotal_value, video_btn_text, comm_btn_text;
	private Button non_swing_btn, allBtn, myBtn, commBtn, non_comm_btn, comm_all_button, comm_man, comm_woman;
	private LinearLayout non_swing_Ll, non_comm_Ll;
	private RelativeLayout comm_btn, video_btn;
    private ViewPager viewPager;
    /**
     * Backing list for the swing grid; it is only mutated on the UI thread and handed to
     * swingListA after each fetch.
     */
    public ArrayList<SwingAdapter> swingItem = null;
	private SwingAdapter SA = null;
	private swingListAdapter swingListA = null;
	/**
	 * Backing list for the community list; it is filled on the UI thread the same way as
	 * swingItem.
	 */
	public ArrayList<SwingCommAdapter> commItem = null;
	private SwingCommAdapter commA = null;
	private swingCommListAdapter swingCommListA = null;
	/**
	 * Set in onCreate to this activity; used as the Context for the loading dialog, the row
	 * adapters, the intents and Flurry.
	 */
	public static Context swingActivity;
	private ApplicationActivity App;
	
	/**
	 * Inclusive row windows sent as startrow/endrow; swing pages span 30 rows (1..30, 31..60) and
	 * community pages span 10 (1..10, 11..20).
	 */
	private int startrow = 1, endrow = 30, commStartrow = 1, commEndrow = 10;

	/**
	 * Apart from the ids and the sort and filter flags, these are scratch fields overwritten for
	 * every parsed row; totalCnt and commTotalCnt keep the server's total as a string and drive
	 * both pagination and the empty-state panels.
	 */
	private String accountId, profileFlag, swingsortFlag="all", commsortFlag="all",

					movieId, movieType, thumbNail, ccNm, courseNm, holeNo,
					shotNo, club, distance, branchNm, commType, createTime,
					sortType, totalCnt, commMovieId, commCommunityId,commMovieAccountId, 
					commAccountNickNm, commTitleNm, commLikeCnt, commReplyCnt,
					commRegDt, videoMore, commGender, commThumbnail,
					commTitleDesc, commTotalCnt;

	private SharedPreferences pref;
	/**
	 * True while either task is in flight; both scroll listeners check it, so a running fetch on
	 * one page also blocks paging on the other.
	 */
	private boolean mLockListView, commTop = false;
	/**
	 * Set on destroy so that tasks not yet past their check skip the network call.
	 */
	private boolean taskCancelFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is handed to the base class before super.onCreate runs.
        setContentResID(R.layout.activity_swing);
        super.onCreate(savedInstanceState);

		setActionBarTitle(getApplication().getString(R.string.actionbar_swing_title));
		swingActivity = SwingActivity.this;
		App = ((ApplicationActivity)getApplicationContext());
		App.addActivity(this);

	    LoadingDialog.showLoading(swingActivity);

		pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
		final Intent intent = getIntent();
		// The launching intent must carry accountId, profileFlag and intent_SwingActivity;
		// profileFlag and videoMore are dereferenced with equals, so a missing extra throws here
		// or in the item click handler.
		accountId = intent.getExtras().getString("accountId");
		profileFlag = intent.getExtras().getString("profileFlag");
		videoMore = intent.getExtras().getString("intent_SwingActivity");

	    viewPager = (ViewPager) findViewById(R.id.swingViewpager);
	    PagerAdapter adapter = new swingPagerAdapter(getApplicationContext());
	    viewPager.setAdapter(adapter);

	    comm_btn = (RelativeLayout)findViewById(R.id.comm_btn);
		video_btn = (RelativeLayout)findViewById(R.id.video_btn);
		video_btn_text = (TextView)findViewById(R.id.video_btn_text);
		comm_btn_text = (TextView)findViewById(R.id.comm_btn_text);

		comm_btn.setOnClickListener(this);
		video_btn.setOnClickListener(this);

		// Initial header styling matches page 0: active tab red at 18sp, inactive tab black at
		// 16sp on white.
		video_btn_text.setTextColor(Color.parseColor("#ff5f53"));
		video_btn.setBackgroundResource(R.drawable.sub_menu_bg);
		comm_btn_text.setTextColor(Color.parseColor("#000000"));
		comm_btn.setBackgroundColor(Color.parseColor("#ffffff"));

		video_btn_text.setTextSize(18);
		comm_btn_text.setTextSize(16);

		// The pager field is built by its field initializer when the activity is constructed, so
		// it is already non-null here.
		viewPager.setOnPageChangeListener(pager);

		// "commTab" opens the community page; "swingTab" opens page 0, relabelled for a friend's
		// videos when profileFlag is "other"; any other value leaves the pager on its default
		// first page.
		if(videoMore.equals("commTab")){
			viewPager.setCurrentItem(1);
		}else if(videoMore.equals("swingTab")){
			if(profileFlag.equals("other")){
		        viewPager.setCurrentItem(0);
				video_btn_text.setText(getApplication().getString(R.string.swingvideo_friend));
			}else{
		        viewPager.setCurrentItem(0);
			}
		}
    }

	@Override
	public void onClick(View v) {
		// Selects the page and restyles the headers exactly as pageChangeListener.onPageSelected
		// does for the same position.
		switch(v.getId()){
			case R.id.video_btn:
				viewPager.setCurrentItem(0);
				video_btn_text.setTextColor(Color.parseColor("#ff5f53"));
				video_btn.setBackgroundResource(R.drawable.sub_menu_bg);
				comm_btn_text.setTextColor(Color.parseColor("#000000"));
				comm_btn.setBackgroundColor(Color.parseColor("#ffffff"));

				video_btn_text.setTextSize(18);
				comm_btn_text.setTextSize(16);
				break;
			case R.id.comm_btn:
				viewPager.setCurrentItem(1);
				video_btn_text.setTextColor(Color.parseColor("#000000"));
				video_btn.setBackgroundColor(Color.parseColor("#ffffff"));
				comm_btn_text.setTextColor(Color.parseColor("#ff5f53"));
				comm_btn.setBackgroundResource(R.drawable.sub_menu_bg);

				video_btn_text.setTextSize(16);
				comm_btn_text.setTextSize(18);
				break;
		}
	}


	@Override
	public void _onResume() {
		App.startFlurry(swingActivity);
		FlurryAgent.logEvent("SwingActivity");
	}

	@Override
	public void _onDestroy() {
		// Raised before Flurry and the activity registry are torn down, so a task that is still
		// sleeping skips its request.
		taskCancelFlag = true;
		App.endFlurry(swingActivity);
		App.removeActivity(this);
	}

	@Override
	public boolean _onBackPressed() {
		return false;
	}

	/**
	 * Fixed two-page adapter whose page objects are the inflated views themselves; it also handles
	 * the clicks of both pages' filter buttons.
	 */
	public class swingPagerAdapter extends PagerAdapter implements View.OnClickListener{
		private View v = null;
		private LayoutInflater mInflater;
		
		public swingPagerAdapter(Context context){
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
		    return 2;
		}

		@Override
		public boolean isViewFromObject(View pager, Object obj) {
		    // instantiateItem returns the view it adds, so identity comparison is enough.
		    return pager == obj;
		}
		
		@Override
		public void startUpdate(View container) { }
		
		@Override
	    public void restoreState(Parcelable state, ClassLoader loader) { }
	    
		@Override
	    public Parcelable saveState() { return null; }
	
		@Override
	    public void finishUpdate(View container) { }
	    
		@Override
		public Object instantiateItem(View pager, final int position) {
			// Page 0: the swing grid, its three sort buttons, and an empty panel whose button
			// leaves for MapActivity and finishes this screen.
			if(position==0){
				v=mInflater.inflate(R.layout.swing_my_swing, null);
				
				non_swing_Ll = (LinearLayout) v.findViewById(R.id.non_swing_Ll);
				non_swing_btn = (Button) v.findViewById(R.id.non_swing_btn);
				videoCount = (TextView) v.findViewById(R.id.swing_video_count);
				swingList = (GridView) v.findViewById(R.id.swing_list);
				
				allBtn = (Button) v.findViewById(R.id.swing_all_button);
				myBtn = (Button) v.findViewById(R.id.swing_my_button);
				commBtn = (Button) v.findViewById(R.id.swing_comm_button);
				
                // Each instantiation creates a fresh list and adapter and rebinds the activity
                // fields, so the tasks always write to the views of the current page.
                swingItem = new ArrayList<SwingAdapter>();
		        swingListA = new swingListAdapter(swingActivity, R.layout.swing_listrow, swingItem);
		        swingList.setAdapter(swingListA);
				
		        allBtn.setOnClickListener(this);
				myBtn.setOnClickListener(this);
				commBtn.setOnClickListener(this);
				
		        non_swing_btn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View view) {
				        Intent intentMap = new Intent(swingActivity, MapActivity.class);
				        startActivity(intentMap);
				        finish();
					}
		        });

                // Starts the first swing fetch with the current startrow/endrow and swingsortFlag
                // ("all" until a sort button is pressed).
                swingItem.clear();
			    new swingTask().execute();
				
			    swingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Opens the tapped video; profileFlag is normalised to "other" or "my",
						// and CLEAR_TOP reuses an existing SwingVideoActivity in the task.
						Intent intent = new Intent(SwingActivity.this, SwingVideoActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
						intent.putExtra("accountId", accountId);

						if(profileFlag.equals("other")){
							intent.putExtra("profileFlag", "other");
						}else{
							intent.putExtra("profileFlag", "my");
						}
						// Reads the row from the adapter's own list at the clicked position,
						// passing its commFlag as movieType.
						intent.putExtra("movieType", swingListA.swing.get(position).commFlag);
						intent.putExtra("movieid", swingListA.swing.get(position).movieId);
						startActivity(intent);
					}
			    });
				
			    swingList.setOnScrollListener(new AbsListView.OnScrollListener()  
				{  
					public void onScrollStateChanged(AbsListView view, int scrollState)  
					{  
		
				     }  
			    	
				     public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)  
				     {  
		                // Fires when the last row is visible. With totalCnt "75": endrow 30<75
		                // loads 31..60, then 60<75 loads 61..90, then 90<75 stops; the lock
		                // prevents duplicate requests while one is running.
		                int count = totalItemCount - visibleItemCount;
		                // load the next page once the end of the list is reached
		                if(firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {  
		                	// A totalCnt that is null or "null" makes parseInt throw, which is
		                	// swallowed, so no further pages are requested.
		                	try {
		                		if(endrow < Integer.parseInt(totalCnt)){
					    			startrow =  startrow + 30;
					    			endrow = endrow + 30;
					    			new swingTask().execute();
		                		}
							} catch (Exception e) {	}
		                }
    	              }  
				});
			}else{
				// Page 1: the community list, the all/male/female filter buttons and an empty
				// panel leading to MapActivity.
				v=mInflater.inflate(R.layout.swing_my_comm, null);

				non_comm_Ll = (LinearLayout) v.findViewById(R.id.non_comm_Ll);
				non_comm_btn = (Button) v.findViewById(R.id.non_comm_btn);
				swing_comm_list = (ListView) v.findViewById(R.id.swing_comm_list);

        		commItem = new ArrayList<SwingCommAdapter>();
			    swingCommListA = new swingCommListAdapter(swingActivity, R.layout.swing_comm_listrow, commItem);
			    swing_comm_list.setAdapter(swingCommListA);

			    comm_all_button = (Button) v.findViewById(R.id.comm_all_button);
			    comm_man = (Button) v.findViewById(R.id.comm_man);
			    comm_woman = (Button) v.findViewById(R.id.comm_woman);
			    commTotal_value = (TextView) v.findViewById(R.id.commTotal_value);
			    
			    comm_all_button.setOnClickListener(this);
			    comm_man.setOnClickListener(this);
			    comm_woman.setOnClickListener(this);
			    
			    non_comm_btn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View view) {
				        Intent intentMap = new Intent(swingActivity, MapActivity.class);
				        startActivity(intentMap);
				        finish();
					}
			    });

		        // The community window is reset to 1..10 before the first fetch, so the server
		        // returns the first page.
		        commItem.clear();
			    commStartrow = 1;
			    commEndrow = 10;
			    new commTask().execute();
				
			    swing_comm_list.setOnScrollListener(new AbsListView.OnScrollListener()  
				{  
					public void onScrollStateChanged(AbsListView view, int scrollState)  
					{  
		
				     }  
			    	
				     public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)  
				     {  
		                // Same rule as the swing grid in steps of 10: with commTotalCnt "25", it
		                // loads 11..20, then 21..30, then stops.
		                int count = totalItemCount - visibleItemCount;
		                // load the next page once the end of the list is reached
		                if(firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {  
		                	try {
		                		if(commEndrow < Integer.parseInt(commTotalCnt)){
					    			commStartrow =  commStartrow + 10;
					    			commEndrow = commEndrow + 10;
				                    // Appending keeps the scroll position; only filter changes
				                    // scroll back to the top.
				                    commTop = false;
		        			    	new commTask().execute();
		                		}
							} catch (Exception e) {	}
		                }
    	              }  
				});

			}
		    ((ViewPager) pager).addView(v, 0);
		    // The view is returned as the page key, matched later by isViewFromObject and removed
		    // by destroyItem.
		    return v;
		}
		
		@Override
	    public void destroyItem(View pager, int position, Object view) {
	        ((ViewPager) pager).removeView((View) view);
	    }

		@Override
		public void onClick(View v) {
			// Each sort or filter button sets its flag, highlights itself, clears its list, resets
			// its window and refetches from the first row.
			switch(v.getId()){
				case R.id.swing_all_button:
					// swingsortFlag values sent as sorttype: "all", "swing" or "commu".
					swingsortFlag="all";
					allBtn.setBackgroundResource(R.drawable.btn_selected);
					myBtn.setBackgroundResource(R.drawable.btn_defaulted);
					commBtn.setBackgroundResource(R.drawable.btn_defaulted);
					
					allBtn.setTextColor(getResources().getColor(R.color.white));
					myBtn.setTextColor(getResources().getColor(R.color.main_font_defalut));
					commBtn.setTextColor(getResources().getColor(R.color.main_font_defalut));
					// The list is cleared at once so old rows disappear before the response
					// arrives; swingVideo also clears again on a first page.
					swingItem.clear();
				    startrow = 1;
				    endrow = 30;
					new swingTask().execute();
					break;
				case R.id.swing_my_button:
					swingsortFlag="swing";
					allBtn.setBackgroundResource(R.drawable.btn_defaulted);
					myBtn.setBackgroundResource(R.drawable.btn_selected);
					commBtn.setBackgroundResource(R.drawable.btn_defaulted);

					allBtn.setTextColor(getResources().getColor(R.color.main_font_defalut));
					myBtn.setTextColor(getResources().getColor(R.color.white));
					commBtn.setTextColor(getResources().getColor(R.color.main_font_defalut));
					swingItem.clear();
				    startrow = 1;
				    endrow = 30;
					new swingTask().execute();
					break;
				case R.id.swing_comm_button:
					swingsortFlag="commu";
					allBtn.setBackgroundResource(R.drawable.btn_defaulted);
					myBtn.setBackgroundResource(R.drawable.btn_defaulted);
					commBtn.setBackgroundResource(R.drawable.btn_selected);

					allBtn.setTextColor(getResources().getColor(R.color.main_font_defalut));
					myBtn.setTextColor(getResources().getColor(R.color.main_font_defalut));
					commBtn.setTextColor(getResources().getColor(R.color.white));
					swingItem.clear();
				    startrow = 1;
				    endrow = 30;
					new swingTask().execute();
					break;
				case R.id.comm_all_button:
					// commsortFlag values sent as sorttype for the community list: "all", "male"
					// or "female".
					commsortFlag="all";

					comm_all_button.setBackgroundResource(R.drawable.btn_selected);
					comm_man.setBackgroundResource(R.drawable.btn_defaulted);
					comm_woman.setBackgroundResource(R.drawable.btn_defaulted);
					
					comm_all_button.setTextColor(getResources().getColor(R.color.white));
					comm_man.setTextColor(getResources().getColor(R.color.main_font_defalut));
					comm_woman.setTextColor(getResources().getColor(R.color.main_font_defalut));
					commItem.clear();

				    commStartrow = 1;
				    commEndrow = 10;
				    // Requests a scroll to row 0 once the filtered results are shown.
				    commTop = true;
				    new commTask().execute();
					break;
				case R.id.comm_man:
					commsortFlag="male";

					comm_all_button.setBackgroundResource(R.drawable.btn_defaulted);
					comm_man.setBackgroundResource(R.drawable.btn_selected);
					comm_woman.setBackgroundResource(R.drawable.btn_defaulted);
					
					comm_all_button.setTextColor(getResources().getColor(R.color.main_font_defalut));
					comm_man.setTextColor(getResources().getColor(R.color.white));
					comm_woman.setTextColor(getResources().getColor(R.color.main_font_defalut));
					commItem.clear();

				    commStartrow = 1;
				    commEndrow = 10;
				    commTop = true;
				    new commTask().execute();
					break;
				case R.id.comm_woman:
					commsortFlag="female";

					comm_all_button.setBackgroundResource(R.drawable.btn_defaulted);
					comm_man.setBackgroundResource(R.drawable.btn_defaulted);
					comm_woman.setBackgroundResource(R.drawable.btn_selected);
					
					comm_all_button.setTextColor(getResources().getColor(R.color.main_font_defalut));
					comm_man.setTextColor(getResources().getColor(R.color.main_font_defalut));
					comm_woman.setTextColor(getResources().getColor(R.color.white));
					commItem.clear();

				    commStartrow = 1;
				    commEndrow = 10;
				    commTop = true;
				    new commTask().execute();
					break;
				default:
					break;
			}
		}
		
	}
	
	/**
	 * Created when the activity is constructed, so it exists before onCreate attaches it.
	 */
	public ViewPager.OnPageChangeListener pager=new pageChangeListener();
	
	/**
	 * Keeps the tab header styling in step with swipes, using the same colours and sizes as the
	 * header click handler.
	 */
	class pageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageSelected(int position){
			if(position==0){
				video_btn_text.setTextColor(Color.parseColor("#ff5f53"));
				video_btn.setBackgroundResource(R.drawable.sub_menu_bg);
				comm_btn_text.setTextColor(Color.parseColor("#000000"));
				comm_btn.setBackgroundColor(Color.parseColor("#ffffff"));
				
				video_btn_text.setTextSize(18);
				comm_btn_text.setTextSize(16);
			}else{
				video_btn_text.setTextColor(Color.parseColor("#000000"));
				video_btn.setBackgroundColor(Color.parseColor("#ffffff"));
				comm_btn_text.setTextColor(Color.parseColor("#ff5f53"));
				comm_btn.setBackgroundResource(R.drawable.sub_menu_bg);

				video_btn_text.setTextSize(16);
				comm_btn_text.setTextSize(18);
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}
		
		@Override
		public void onPageScrollStateChanged(int state){}

	}

	class swingTask extends AsyncTask<Void, String, Void>{
        @Override
        protected void onPreExecute(){
        	// Taken on the UI thread before the background work, so the scroll listeners stop
        	// requesting more pages until onPostExecute releases it.
        	mLockListView = true;
       	} 

        @Override
		protected Void doInBackground(Void... params) {
			  // Waits 300 ms before the request; an interrupt is only logged and the request still
			  // proceeds.
			  try {
          		Thread.sleep(300);
			  } catch (Exception e) {
				e.printStackTrace();
			  }
			  
			  // Checked after the pause, so a destroy that happens during the 300 ms skips the
			  // request.
			  if(!taskCancelFlag){
                    swingVideo();
			  }

			return null; 
		}  
         
		@Override 
		protected void onPostExecute(Void result){
			mLockListView = false;
		    // Shows the empty panel when the total is unknown, "0", or the literal text "null"; a
		    // failed request sets "0" and lands here.
		    if(totalCnt == null || totalCnt.equals("0") || totalCnt.equals("null")){
		    	non_swing_Ll.setVisibility(View.VISIBLE);
		    	swingList.setVisibility(View.GONE);
		    }else{
		    	non_swing_Ll.setVisibility(View.GONE);
		    	swingList.setVisibility(View.VISIBLE);
		    }
		    videoCount.setText(totalCnt+getResources().getString(R.string.score_ga));
			// Hands the refreshed list to the grid adapter after the rows were added on the UI
			// thread.
			swingListA.setScoreData(swingItem);
	        // Only this task hides the loading dialog that onCreate shows; commTask never touches
	        // it.
	        LoadingDialog.hideLoading();
	    }
	}
	
	class commTask extends AsyncTask<Void, String, Void>{
        @Override
        protected void onPreExecute(){
        	mLockListView = true;
       	} 

        @Override
		protected Void doInBackground(Void... params) 
		{
			  try {
          		Thread.sleep(300);
			  } catch (Exception e) {
				e.printStackTrace();
			  }
			  
			  if(!taskCancelFlag){
			        commVideo();
			  }

			return null; 
		}  
         
		@Override 
		protected void onPostExecute(Void result){
			// Releases the shared lock, which also re-enables paging on the swing grid.
			mLockListView = false;
		    if(commTotalCnt == null || commTotalCnt.equals("0") || commTotalCnt.equals("null")){
		    	non_comm_Ll.setVisibility(View.VISIBLE);
		    	swing_comm_list.setVisibility(View.GONE);
		    }else{
		    	non_comm_Ll.setVisibility(View.GONE);
		    	swing_comm_list.setVisibility(View.VISIBLE);
		    }
			
			commTotal_value.setText(commTotalCnt+getResources().getString(R.string.score_ga));
	        swingCommListA.setScoreData(commItem);

	        // Set only by the filter buttons, so a filter change jumps to the top while
	        // scroll-driven pages keep the position.
	        if(commTop){
	           	swing_comm_list.setSelectionFromTop(0, 0);
	        }
	    }
	}

    /**
     * Runs inside swingTask.doInBackground. It posts the form to apiVersion2Url and appends one
     * SwingAdapter per returned row to swingItem, on the UI thread; a first page first drops any
     * rows an earlier request left there. Only a "Success" resultMessage updates totalCnt.
     * If resultData is missing or any row lacks a field, JSONObject throws and totalCnt becomes
     * "0".
     */
    public void swingVideo(){
		// Captured before the request so the UI-thread update uses the window that was requested,
		// even if startrow has changed by then.
		final boolean firstPage = startrow == 1;
        // Form body: mode, the account from the intent, movietype "my", the sort flag and the
        // inclusive row window.
        ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("mode", "tp_swingmovielist"));
		nameValuePairs.add(new BasicNameValuePair("accountid", accountId));
		nameValuePairs.add(new BasicNameValuePair("movietype", "my"));
		nameValuePairs.add(new BasicNameValuePair("sorttype", swingsortFlag));
		nameValuePairs.add(new BasicNameValuePair("startrow", String.valueOf(startrow)));
		nameValuePairs.add(new BasicNameValuePair("endrow", String.valueOf(endrow)));

		HttpClient httpClient = HttpHelper.getSSLHttpClient();

		// The request goes to the server address held by the application object, using the client
		// from HttpHelper.getSSLHttpClient.
		HttpPost httpPost = new HttpPost(App.apiVersion2Url);

		try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity entity = response.getEntity();
				
				if ( entity != null){
					String json = EntityUtils.toString(entity);
					JSONObject jsonResultObj = new JSONObject(json);
					// getString throws when a key is missing, which sends control to the catch and
					// sets totalCnt to "0".
					String msg = jsonResultObj.getString("resultMessage");
					String resultData = jsonResultObj.getString("resultData");

					JSONObject resultDataObj = new JSONObject(resultData);
					// Any other resultMessage leaves totalCnt as it was and adds no rows.
					if(msg.equals("Success")) {

						totalCnt = resultDataObj.getString("totalCnt");
						String data = resultDataObj.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						// Rows collect in a local list so that the adapter-backed swingItem is
						// never touched from this background thread.
						final ArrayList<SwingAdapter> rows = new ArrayList<SwingAdapter>();
						
						for(int i=0; i< jsonArray.length(); i++){
							JSONObject swingObj = jsonArray.getJSONObject(i);
							// These scratch fields are overwritten on every pass; only the values
							// passed to the SwingAdapter constructor reach the grid.
							movieId = swingObj.getString("movieId");
							movieType = swingObj.getString("movieType");
							thumbNail = swingObj.getString("thumbnail");
							ccNm = swingObj.getString("ccNm_E");
							courseNm = swingObj.getString("courseNm_E");
							holeNo = swingObj.getString("holeNo");
							shotNo = swingObj.getString("shotNo");
							club = swingObj.getString("club");
							distance = swingObj.getString("distance");
							branchNm = swingObj.getString("branchNm");
							commType = swingObj.getString("communityId");
							createTime = swingObj.getString("createDt");
							sortType = swingObj.getString("sortType");

							// The distance is passed through underSwingValue, so a non-numeric
							// value throws and fails the whole page.
							SA = new SwingAdapter(club, underSwingValue(distance), branchNm , createTime, sortType, thumbNail, movieId, holeNo);
							rows.add(SA);
						}
						// Posted to the main thread; on a first page it replaces the list,
						// otherwise it appends after the rows already shown.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(firstPage) {
									swingItem.clear();
								}
								swingItem.addAll(rows);
							}
						});
						
					}
				}
		

		} catch (Exception e) {
			// Any network or JSON failure leaves the list unchanged and reports zero, which makes
			// onPostExecute show the empty panel.
			totalCnt="0";
			e.printStackTrace();
		}
    }

    /**
     * Formats a distance for display: the text "null" is kept as it is; otherwise the number is
     * truncated to two decimals.
     */
    private String underSwingValue(String value){
        if( value.equals("null") || value == null){
            value="null";
        }else{
            // truncate (not round) to two decimals
            String formatted = String.format(Locale.US, "%.3f", Double.parseDouble(value));
            // Formatting with three decimals and cutting two characters after the point gives
            // "123.4567" → "123.457" → "123.45" and "7.5" → "7.500" → "7.50"; Locale.US makes sure
            // the separator is ".", so indexOf finds it.
            value = formatted.substring(0,formatted.indexOf(".")+3);
        }
        return value;
    }

    /**
     * Uses the same endpoint and response shape as swingVideo, but with movietype "commu" and the
     * gender filter held in commsortFlag ("all", "male" or "female"). Rows reach commItem on the UI
     * thread in the same way. Any exception sets commTotalCnt to "0", which shows the empty panel.
     */
    public void commVideo(){
		// Captured before the request for the same reason as in swingVideo.
		final boolean firstPage = commStartrow == 1;
        ArrayList<BasicNameValuePair> commlist = new ArrayList<BasicNameValuePair>();
		commlist.add(new BasicNameValuePair("mode", "tp_swingmovielist"));
		commlist.add(new BasicNameValuePair("accountid", accountId));
		commlist.add(new BasicNameValuePair("movietype", "commu"));
		commlist.add(new BasicNameValuePair("sorttype", commsortFlag));
		commlist.add(new BasicNameValuePair("startrow", String.valueOf(commStartrow)));
		commlist.add(new BasicNameValuePair("endrow", String.valueOf(commEndrow)));

		// Logs the request parameters, and later the raw response, under the tag "log".
		Log.i("log", "log swing accountid: "+accountId);
		Log.i("log", "log swing sorttype: "+commsortFlag);
		Log.i("log", "log swing startrow: "+String.valueOf(commStartrow));
		Log.i("log", "log swing endrow: "+String.valueOf(commEndrow));

		HttpClient httpClient = HttpHelper.getSSLHttpClient();

		HttpPost httpPost = new HttpPost(App.apiVersion2Url);

		try {
				httpPost.setEntity(new UrlEncodedFormEntity(commlist, "UTF-8"));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity entity = response.getEntity();
				
				if ( entity != null){
					String json = EntityUtils.toString(entity);
					JSONObject jsonResultObj = new JSONObject(json);
					String msg = jsonResultObj.getString("resultMessage");
					String resultData = jsonResultObj.getString("resultData");

					JSONObject resultDataObj = new JSONObject(resultData);
					// A non-Success message leaves commTotalCnt unchanged and adds no rows.
					if(msg.equals("Success")){
						commTotalCnt = resultDataObj.getString("totalCnt");
						String data = resultDataObj.getString("data");
						Log.i("log", "log swing json: "+json);
						Log.i("log", "log swing : "+data);
						
						JSONArray jsonArray = new JSONArray(data);
						final ArrayList<SwingCommAdapter> rows = new ArrayList<SwingCommAdapter>();
						
						for(int i=0; i< jsonArray.length(); i++){
							JSONObject swingObj = jsonArray.getJSONObject(i);
							commMovieId = swingObj.getString("movieId");
							commCommunityId = swingObj.getString("communityId");
							commMovieAccountId = swingObj.getString("accountId");
							commAccountNickNm = swingObj.getString("accounNickNm");
							commTitleNm = swingObj.getString("titleNm");
							commLikeCnt = swingObj.getString("likeCnt");
							commReplyCnt = swingObj.getString("replyCnt");
							commRegDt = swingObj.getString("regDt");
							commGender = swingObj.getString("gender");
							commThumbnail = swingObj.getString("thumbnail");
							commTitleDesc = swingObj.getString("titleDesc");

							// Besides the row fields, each row receives the accountId stored in
							// the "pref" preferences (empty if absent), separate from the
							// accountId taken from the intent.
							commA = new SwingCommAdapter(commMovieId, commAccountNickNm, commTitleNm, commRegDt, commLikeCnt, commReplyCnt, commLikeCnt, commReplyCnt, pref.getString("accountId", ""), commThumbnail, commTitleDesc);
							rows.add(commA);
						}
						// Adds the rows on the main thread, replacing the list on a first page and
						// appending otherwise.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(firstPage) {
									commItem.clear();
								}
								commItem.addAll(rows);
							}
						});
					}
				}

		} catch (Exception e) {
			// Reports zero on failure, so commTask shows the empty community panel.
			commTotalCnt="0";
			e.printStackTrace();
		}
    }
    
}
