/*
 * Drives a home screen that fills a pull-to-refresh scroll view with sections: a banner pager,
 * competition rankings, popular and new courses, best videos, hidden-hole entries, friend
 * suggestions, a nearby shop and nearby challenges. Each resume runs a login request in homeTask.
 * On "Success" it starts mainHttpTask, whose onPostExecute starts mainPageNo2HttpTask, which in
 * turn starts mainPageNo3HttpTask; each posts one page number of the same home request and then
 * rebuilds its sections. The request methods parse JSON into shared fields and parallel lists that
 * the onPostExecute methods, the list adapters and the banner fragments read later, so arrayClear
 * must empty them before the next pass appends. A Timer posts to a Handler every 7 seconds to
 * advance the banner pager, and fused location callbacks keep the coordinates that the page
 * requests send.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.GpsInfo;
import com.evronor.gc.RecyclingBitmapDrawable;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends BaseFragmentActivity implements OnClickListener,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
	/**
	 * Static reference to the running instance. The banner fragments cast it back to HomeActivity
	 * to read the banner lists, and several intents and adapters use it as their Context.
	 */
	public static Activity HomeContext;
	private ApplicationActivity App;
	private SharedPreferences pref;
	/**
	 * Shared editor used by apiLogin; its changes reach storage only when commit is called.
	 */
	private SharedPreferences.Editor editor;
	
	private LinearLayout map_visible_layout;
	private Button map_agree_btn;
	
	//layout
	private RelativeLayout home_pager_layout,itempad_layout,masters_layout,masters_layout2;
	private RelativeLayout popularity_course_layout,shop_layout,new_course_layout,challenge_layout,friend_layout;
	private RelativeLayout other_layout,best_video_layout,hiddenhole_layout;
	private LinearLayout item_LinearLayout,masters_sub_layout,masters2_sub_layout,female_layout,male_layout;
	private LinearLayout popularity_course_sub_layout,male_info_layout,female_info_layout,challenge_sub_layout,friend_sub_layout;
	//itempad
	private TextView itempad_info_txt;
	/**
	 * Raw itemRoundId text from page 1. mainHttpTask.onPostExecute parses it to show or hide the
	 * item pad, and the item pad tap sends it on as an extra.
	 */
	private String itemRoundData;
	
	//masters
	private TextView masters_text,masters_status,masters_hole_title,masters_hole_course,masters_hole_date,masters_non;
	private RecyclingImageView masters_hole_img,masters_hole_logo_img;
	private ListView masters_list;
	private CustomListAdapter masters_customListAdapter;
	private Data masters_data;
	
	//masters2
	private TextView masters2_text,masters2_status,masters2_hole_title,masters2_hole_course,masters2_hole_date,masters2_non;
	private RecyclingImageView masters2_hole_img,masters2_hole_logo_img;
	private ListView masters2_list;
	private CustomListAdapter masters2_customListAdapter;
	private Data masters2_data;
	
	//popularity
	private ListView course_list;
	private CustomListAdapter popularuty_customListAdapter;
	private Data popularuty_data;
	
	private RecyclingImageView female_imageView,male_imageView;
	private TextView male_title_text,male_nick_text,male_reply_text,male_like_text,male_non;
	private TextView female_title_text,female_nick_text,female_reply_text,female_like_text,female_non;
	private RecyclingImageView new_course_img1,new_course_img2,new_course_logo1,new_course_logo2;
	private TextView new_course_region1,new_course_ccNm1,new_course_region2,new_course_ccNm2;
	
	//hiddenhole
	private TextView hiddenhole_count;
	private CustomListAdapter hiddenhole_customListAdapter;
	private Data hiddenhole_data;
	
	//friend
	private ListView friend_list;
	private CustomListAdapter friend_customListAdapter;
	private Data friend_data;
	
	//challenge
	private ListView challenge_list;
	private CustomListAdapter challenge_customListAdapter;
	private Data challenge_data;
	
	/**
	 * Runs the banner auto-swipe; it is created in swipeBanner and cancelled in _onDestroy.
	 */
	private Timer swipeTimer;
	private TimerTask swipeTimerTask;
	
	private HomeImageFragmentAdapter homeImageFragmentAdapter;
	private ViewPager home_pager;
	
	//shop
	private RecyclingImageView shop_img;	
	private RecyclingBitmapDrawable nearShop_shopImg_bitmap;
	private TextView shop_name,shop_address,shop_dist;
	
	
	/**
	 * Profile fields filled by apiLogin and handed on to App.saveUser.
	 */
	private String nicknm="",handtype="",teetype="",gender="";
	private String teeheight="",difficulty="";
	/**
	 * accountId and token from the last successful login are sent with every home page request and
	 * with the friend refresh.
	 */
	private String accountId="",token="",profile="",nicknmAutoFlag="",activeFlag="",ballcolor="",roundCount="";
	private String agreeInfoFlag="";
	private long loginKakaoId = 0L;
	
	/**
	 * Window in milliseconds within which a second back press does not bring up the exit toast
	 * again; see _onBackPressed.
	 */
	private long FINSH_INTERVAL_TIME = 2000;// 백버튼 두번 종료용
    private long backPressedTime = 0;
    
    
	private PullToRefreshScrollView content_layout;
	
	
	/**
	 * Row data for the list adapters. Each refresh clears these in arrayClear and the page parsers
	 * append to them. The adapters hold these same list objects, so they show the new rows after
	 * notifyDataSetChanged.
	 */
	private ArrayList<Data> masters_array = new ArrayList<Data>();
	private ArrayList<Data> masters2_array = new ArrayList<Data>();
	private ArrayList<Data> popularuty_array = new ArrayList<Data>();
	private ArrayList<Data> hiddenhole_array = new ArrayList<Data>();
	private ArrayList<Data> friend_array = new ArrayList<Data>();
	private ArrayList<Data> challenge_array = new ArrayList<Data>();
	
	//banner
	private ArrayList<String> bannerImg = new ArrayList<String>();
	private ArrayList<String> boardType = new ArrayList<String>();
	private ArrayList<String> bannerUrl = new ArrayList<String>();
	private ArrayList<String> targetFlag = new ArrayList<String>();
	private ArrayList<String> eventCode = new ArrayList<String>();
	
	/**
	 * Indicator dots, one per banner, in pager order; viewIndicatorSelect highlights the one at
	 * the selected page.
	 */
	private ArrayList<RecyclingImageView> indicatorArray = new ArrayList<RecyclingImageView>();
	
	/**
	 * Page the auto-swipe advances from. onPageChange sets it when the user swipes, and it is
	 * reset to 0 after each page 1 refresh.
	 */
	private int currentPage = 0;
	
	/**
	 * Auto-swipe gate together with homePagerFlag: the TimerTask posts a page change only when
	 * both are true. Stopping, reloading and destroying set it false; a finished refresh and
	 * _onRestart set it true.
	 */
	private boolean timerFlag = false;
	/**
	 * Number of ranking rows parsed for the first competition and for all later competitions; they
	 * size the two masters lists.
	 */
	private int mastersCount=0,masters2Count=0;
	//masters
	private ArrayList<String> masters_hole_title_str = new ArrayList<String>();
	private ArrayList<String> masters_hole_course_str = new ArrayList<String>();
	private ArrayList<String> masters_hole_startTime = new ArrayList<String>();
	private ArrayList<String> masters_hole_endTime = new ArrayList<String>();
	private ArrayList<String> masters_hole_finalFlag = new ArrayList<String>();
	private ArrayList<String> masters_hole_finalCompetitionId = new ArrayList<String>();
	private ArrayList<String> masters_hole_finalStartDate = new ArrayList<String>();
	private ArrayList<String> masters_hole_finalEndDate = new ArrayList<String>();
	private ArrayList<String> masters_hole_type = new ArrayList<String>();
	private ArrayList<String> masters_hole_id = new ArrayList<String>();
	private ArrayList<String> masters_hole_ccId = new ArrayList<String>();
	private ArrayList<String> masters_hole_status = new ArrayList<String>();
	private ArrayList<String> masters_hole_img_bitmap = new ArrayList<String>();
	private ArrayList<String> masters_logo_img_bitmap = new ArrayList<String>();
	
	/**
	 * Course ids in the same order as popularuty_array rows, so a tapped row position picks its
	 * ids here.
	 */
	private ArrayList<String> popularuty_ccId_array = new ArrayList<String>();
	private ArrayList<String> popularuty_outCourseId_array = new ArrayList<String>();
	private ArrayList<String> popularuty_inCourseId_array = new ArrayList<String>();
	
	//new course
	private int newCourse_lastIndex;
	private ArrayList<String> newCourse_img_array = new ArrayList<String>();
	private ArrayList<String> newCourse_ccImg_array = new ArrayList<String>();
	private ArrayList<String> newCourse_ccId_array = new ArrayList<String>();
	private ArrayList<String> newCourse_outCourseId_array = new ArrayList<String>();
	private ArrayList<String> newCourse_inCourseId_array = new ArrayList<String>();
	private ArrayList<String> newCourse_ccNm_array = new ArrayList<String>();
	private ArrayList<String> newCourse_region_array = new ArrayList<String>();
	private ArrayList<String> newCourse_outCourseNm_array = new ArrayList<String>();
	private ArrayList<String> newCourse_inCourseNm_array = new ArrayList<String>();
	
	//bestVideo
	private String bestMovie_male = ""; 
    private String bestMovie_female = "";
	private String male_movieId="",male_movieType="",male_communityId="",male_title="",male_nickNm="",male_likeCnt="",male_replyCnt="",male_movieUrl="",male_thumbnail="";
	private String female_movieId="",female_movieType="",female_communityId="",female_title="",female_nickNm="",female_likeCnt="",female_replyCnt="",female_movieUrl="",female_thumbnail="";
	
	//friend
	private String friendStatusChangeMsg = "";
	private int friendCount = 0;
	
	/**
	 * hiddenhole_url is read by the hidden-hole button at tap time.
	 */
	private String hiddenhole_total_count = "";
	private String hiddenhole_url = "";
	
	//near shop
	private String nearShop_shopIdx = "",nearShop_shopNm="",nearShop_tel="",nearShop_address="",nearShop_latitude="",nearShop_longitude="",nearShop_remainDist="",nearShop_shopImg="";
	private int challengeCount = 0,itempadCount=0;
	
	
	//main API
	private String competition="",hitCourse="",newCourse="",bestMovie="",recommendUser="",nearShopInfo="",nearShopCompetition="";
	
	/**
	 * Result text of the last login request; homeTask.onPostExecute branches on it to pick the
	 * next screen.
	 */
	private String loginResultFlag = "";
	/**
	 * When true the loading dialog is shown on resume and hidden after page 1. Pull-to-refresh and
	 * the friend refresh set it false, so they neither show nor hide the dialog.
	 */
	private boolean LoadingFlag = true;
	/**
	 * Cleared while an add-friend request runs, so taps on other add buttons are ignored; it is
	 * set again when the request fails or when the friend refresh that follows a success finishes.
	 */
	private boolean friendBtnClickFlag = true;
	/**
	 * True only when the last page 1 result had at least one banner; without banners the timer
	 * never moves the pager.
	 */
	private boolean homePagerFlag = false;
	
	/**
	 * Shared display options and listener for images loaded outside the list adapters.
	 */
	private ImageLoadingListener activity_animateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions activity_options;
    private ImageLoader activity_imageLoader = ImageLoader.getInstance();
    
    /**
     * Set in _onDestroy; doInBackground of homeTask and mainHttpTask then skip their requests.
     */
    private boolean taskCancelFlag = false;
	private String joinFlag = "";
	private String surveyNo = "";
	private String bannerList;
	/**
	 * Set from the page 1 response. It is set to empty before each request, so a failed request
	 * leaves it empty and mainHttpTask takes its failure branch.
	 */
	private String mainResultMessage = "";
    
    /**
     * Request code handed to startResolutionForResult in onConnectionFailed.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Last fused location, sent with each home page request; until a location arrives both stay
     * 0.0.
     */
    double currentLatitude = 0.0,currentLongitude = 0.0;
    private GpsInfo gps;
	
    
  //homePager
  	private Handler handler;
  	private Runnable Update;
    
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These are set before super.onCreate so they are already in place while the base class's
		// onCreate runs.
		setContentResID(R.layout.activity_main_home);
		setVisibleBackBtn(false);
		
		super.onCreate(savedInstanceState);
		
		setActionBarLogo();

		App = (ApplicationActivity)getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE); 
		editor = pref.edit();
		HomeContext = this;
		
		gps = new GpsInfo(this);
		
		// The client is connected here and again on every resume. onConnected then either reads
		// the last location or requests updates.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(LocationServices.API)
        .build();
		
		mGoogleApiClient.connect();

        // Used only when no last location exists: high accuracy, an update every 10 seconds and at
        // most one per second.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)
                .setFastestInterval(1 * 1000);
        
		App.addActivity(this);
		App.allFinishActivity(HomeContext);
		
		activity_options = App.GetImageLoaderConfiguration(HomeContext);
		
		
		
		//layout
		content_layout = (PullToRefreshScrollView)findViewById(R.id.content_layout);
		map_visible_layout = (LinearLayout)findViewById(R.id.map_visible_layout);
		home_pager_layout = (RelativeLayout)findViewById(R.id.home_pager_layout);
		
		map_agree_btn = (Button)findViewById(R.id.map_agree_btn);
		map_agree_btn.setOnClickListener(this);
		
		
        
		
		// The adapter's page count is bannerImg.size(), which is 0 until page 1 arrives, so the
		// pager starts with no pages.
		homeImageFragmentAdapter = new HomeImageFragmentAdapter(getSupportFragmentManager());
		home_pager = (ViewPager)findViewById(R.id.home_pager);
		
		home_pager.setAdapter(homeImageFragmentAdapter);
		home_pager.setOnPageChangeListener(onPageChange);
		home_pager.setCurrentItem(currentPage);
		
		//new loading
				content_layout.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						LoadingFlag = false;
						new mainHttpTask().execute();
					}
				});
				
		// Starts the 7-second banner timer. It posts nothing until a successful refresh sets
		// homePagerFlag and timerFlag.
		swipeBanner();
	}

	@Override
	public boolean _onBackPressed() {
		boolean backFlag = false;
		// Example: a press at 10000 ms after one recorded at 8800 ms gives an interval of 1200,
		// within 2000, so false is returned. A press at 11000 ms gives 2200, which records 11000,
		// shows the exit toast and returns true. A negative interval also takes the second branch.
		long tempTime        = System.currentTimeMillis();
        long intervalTime    = tempTime - backPressedTime;
        if ( 0 <= intervalTime && FINSH_INTERVAL_TIME >= intervalTime )        {
        	backFlag = false;
		}
        else {
            backPressedTime = tempTime;
            Toast.makeText(getApplicationContext(), R.string.home_exit, Toast.LENGTH_SHORT).show();
            backFlag = true;
        }
        
        return backFlag;
	}

	@Override
	public void _onResume() {
		// LoadingFlag is forced true, so every resume shows the dialog; mainHttpTask.onPostExecute
		// hides it after page 1, and apiLogin hides it on a general request failure.
		LoadingFlag = true;
		if(LoadingFlag){
			LoadingDialog.showLoading(HomeContext);
		}
		
		// Every resume logs in again before fetching pages, so the accountId and token the page
		// requests send come from this login.
		new homeTask().execute();
		App.startFlurry(HomeContext);
		FlurryAgent.logEvent("homeActivity");
		
		
		 // _onStop sets gps to null, so it is rebuilt here before the shop and challenge sections
		 // test it.
		 if(gps == null){
			gps = new GpsInfo(this);
		}
		 mGoogleApiClient.connect();
	}
	

	@Override
	public void _onStop() {
		// Stops the banner auto-swipe and location reading while the screen is not visible.
		timerFlag = false;
		if(gps != null){
			gps.stopUsingGPS();
			gps = null;
		}
		
	}

	@Override
	public void _onRestart() {
		// Lets the auto-swipe resume after _onStop; homePagerFlag still has to be true for the
		// pager to move.
		timerFlag = true;
	}

	@Override
	public void _onDestroy() {
		// The flag is set first so tasks that have not yet reached doInBackground skip their
		// requests; cancelling swipeTimer ends its thread so no further banner posts are made.
		taskCancelFlag = true;
		timerFlag = false;
		handler.removeMessages(0);
		swipeTimer.cancel();
		App.removeActivity(HomeContext);
		App.endFlurry(this);
		App.clearImageCache();
		
		if(gps != null){
			gps.stopUsingGPS();
			gps = null;
		}
		
		// Disconnects only a connected client; the location updates requested in onConnected come
		// from this client.
		if(mGoogleApiClient.isConnected()){
			mGoogleApiClient.disconnect();
		}
        
	}
	
	/**
	 * Rebuilds the item pad card from scratch; removeAllViews keeps repeated refreshes from
	 * stacking copies. Its visibility is set later in mainHttpTask.onPostExecute from
	 * itemRoundData.
	 */
	private void addItemPadLayout(){
		itempad_layout = (RelativeLayout)findViewById(R.id.itempad_layout);
		itempad_layout.removeAllViews();
		
		View itempad_view = getLayoutInflater().inflate(R.layout.home_itempad, null);
		item_LinearLayout = (LinearLayout)itempad_view.findViewById(R.id.item_LinearLayout);
		itempad_info_txt = (TextView)itempad_view.findViewById(R.id.item_name);
		item_LinearLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,ItemPadActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// itemRoundData is read at tap time, so the value from the latest page 1 is sent.
				intent.putExtra("itempadRoundId", itemRoundData);
				startActivity(intent);
			}
			
		});
		
		itempad_layout.addView(itempad_view);
	}
	
	//masters 리스트 붙이기
	private void addMastersLayout(){
		// Rebuilds the first competition card and keeps its view references for
		// mainHttpTask.onPostExecute and layoutVisible to fill. The adapter wraps masters_array
		// itself, so rows appear after notifyDataSetChanged.
		masters_layout = (RelativeLayout)findViewById(R.id.masters_layout);
		masters_layout.removeAllViews();
		
		//masters
		View masters_view = getLayoutInflater().inflate(R.layout.home_masters, null);
		masters_sub_layout = (LinearLayout)masters_view.findViewById(R.id.masters_sub_layout);
		masters_text = (TextView)masters_view.findViewById(R.id.masters_text);
		masters_status = (TextView)masters_view.findViewById(R.id.masters_status);
		masters_hole_img = (RecyclingImageView)masters_view.findViewById(R.id.masters_hole_img);
		masters_hole_logo_img = (RecyclingImageView)masters_view.findViewById(R.id.masters_hole_logo_img);
		masters_hole_title = (TextView)masters_view.findViewById(R.id.masters_hole_title);
		masters_hole_course = (TextView)masters_view.findViewById(R.id.masters_hole_course);
		masters_hole_date = (TextView)masters_view.findViewById(R.id.masters_hole_date);
		masters_non = (TextView)masters_view.findViewById(R.id.masters_non);
		masters_list = (ListView)masters_view.findViewById(R.id.masters_list);
		Button masters_btn = (Button)masters_view.findViewById(R.id.masters_btn);
		
		masters_customListAdapter = new CustomListAdapter(this,R.layout.home_masters_listrow,masters_array);
		masters_list.setAdapter(masters_customListAdapter);
		
		masters_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button reads index 0 of the parallel competition lists at tap time; with no
				// competitions get(0) throws and the catch leaves the tap without effect. An
				// "event" type opens the event ranking, and any other type opens the masters
				// ranking with its final-round fields.
				try {
					Intent intent = null;
					if(masters_hole_type.get(0).equals("event")){
						//event
						intent = new Intent(HomeActivity.this,ChallengeRankActivity.class);
						intent.putExtra("tabType", "event");
						intent.putExtra("notice_intent_flag", "challenge_event"); // 알림key
					}
					else{
						//masters
						intent = new Intent(HomeActivity.this,ChallengeMastersRankActivity.class);
						intent.putExtra("startTime", masters_hole_startTime.get(0));		
						intent.putExtra("endTime", masters_hole_endTime.get(0));		
						intent.putExtra("finalFlag", masters_hole_finalFlag.get(0));		
						intent.putExtra("finalCompetitionId", masters_hole_finalCompetitionId.get(0));  		
						intent.putExtra("finalStartTime", masters_hole_finalStartDate.get(0));		
						intent.putExtra("finalEndTime", masters_hole_finalEndDate.get(0));
						intent.putExtra("notice_intent_flag", "challenge_masters"); // 알림key
						intent.putExtra("tabType", "masters");
					}
					
					// Extras shared by both targets, taken from the same index 0 entry and from
					// stored preferences.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("competitionId", masters_hole_id.get(0));
					intent.putExtra("token", pref.getString("token", ""));
					intent.putExtra("accountId", pref.getString("accountId", ""));
					intent.putExtra("competitionPlanTitle", masters_hole_title_str.get(0));		
				startActivity(intent);
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		
		masters_layout.addView(masters_view);
	}
	
	//masters 리스트 붙이기
	private void addMasters2Layout(){
		// Same layout as addMastersLayout inflated again for the second competition. Its button
		// uses index 1, so with fewer than two competitions the tap is swallowed by the catch.
		masters_layout2 = (RelativeLayout)findViewById(R.id.masters_layout2);
		masters_layout2.removeAllViews();
		
		//masters
		View masters_view = getLayoutInflater().inflate(R.layout.home_masters, null);
		masters2_sub_layout = (LinearLayout)masters_view.findViewById(R.id.masters_sub_layout);
		masters2_text = (TextView)masters_view.findViewById(R.id.masters_text);
		masters2_status = (TextView)masters_view.findViewById(R.id.masters_status);
		masters2_hole_img = (RecyclingImageView)masters_view.findViewById(R.id.masters_hole_img);
		masters2_hole_logo_img = (RecyclingImageView)masters_view.findViewById(R.id.masters_hole_logo_img);
		masters2_hole_title = (TextView)masters_view.findViewById(R.id.masters_hole_title);
		masters2_hole_course = (TextView)masters_view.findViewById(R.id.masters_hole_course);
		masters2_hole_date = (TextView)masters_view.findViewById(R.id.masters_hole_date);
		masters2_non = (TextView)masters_view.findViewById(R.id.masters_non);
		masters2_list = (ListView)masters_view.findViewById(R.id.masters_list);
		Button masters_btn = (Button)masters_view.findViewById(R.id.masters_btn);
		
		masters2_customListAdapter = new CustomListAdapter(this,R.layout.home_masters_listrow,masters2_array);
		masters2_list.setAdapter(masters2_customListAdapter);
		
		masters_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					Intent intent = null;
					if(masters_hole_type.get(1).equals("event")){
						//event
						intent = new Intent(HomeActivity.this,ChallengeRankActivity.class);
						intent.putExtra("tabType", "event");
						intent.putExtra("notice_intent_flag", "challenge_event"); // 알림key
					}
					else{
						//masters
						intent = new Intent(HomeActivity.this,ChallengeMastersRankActivity.class);
						intent.putExtra("startTime", masters_hole_startTime.get(1));		
						intent.putExtra("endTime", masters_hole_endTime.get(1));		
						intent.putExtra("finalFlag", masters_hole_finalFlag.get(1));		
						intent.putExtra("finalCompetitionId", masters_hole_finalCompetitionId.get(1));  		
						intent.putExtra("finalStartTime", masters_hole_finalStartDate.get(1));		
						intent.putExtra("finalEndTime", masters_hole_finalEndDate.get(1));
						intent.putExtra("notice_intent_flag", "challenge_masters"); // 알림key
						intent.putExtra("tabType", "masters");
					}
				
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("competitionId", masters_hole_id.get(1));
				intent.putExtra("token", pref.getString("token", ""));
				intent.putExtra("accountId", pref.getString("accountId", ""));
				intent.putExtra("competitionPlanTitle", masters_hole_title_str.get(1));
				
				startActivity(intent);
				} catch (Exception e) {e.printStackTrace();}
			}
			});
		
		masters_layout2.addView(masters_view);
	}
	
	//popularity코스 리스트 붙이기
	private void addPopularutyCourseLayout(){
		// Rebuilds the popular-course card. Its rows and popularuty_ccId_array come from the same
		// hitCourse loop, so a row position also indexes the matching course ids.
		popularity_course_layout = (RelativeLayout)findViewById(R.id.popularity_course_layout);
		popularity_course_layout.removeAllViews();

		
		View popularity_course_view = getLayoutInflater().inflate(R.layout.home_popularity_course, null);
		popularity_course_sub_layout = (LinearLayout)popularity_course_view.findViewById(R.id.popularity_course_sub_layout);
		//List
		course_list = (ListView)popularity_course_view.findViewById(R.id.course_list);
		Button course_btn = (Button)popularity_course_view.findViewById(R.id.course_btn);
		
		
		popularuty_customListAdapter = new CustomListAdapter(this,R.layout.home_popularity_course_listrow,popularuty_array);
		course_list.setAdapter(popularuty_customListAdapter);
		
		course_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both course buttons open the full course list with every region, no keyword and
				// an empty id filter; only sorttype differs, "trycnt" here and "abc" for the
				// new-course button.
				ArrayList<String> dummy = new ArrayList<String>();
				dummy.clear();
				Intent intent = new Intent(HomeActivity.this,CourseListActivity.class);
				
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("stateNm", getResources().getString(R.string.setup_alltext));
				intent.putExtra("stateAlias", "all");
				intent.putExtra("searchkeyword", "");//검색 키워드
				intent.putStringArrayListExtra("ccIdArray",dummy);
				intent.putExtra("sorttype","trycnt");//trycount
				
				startActivity(intent);
				}
			});
		
		course_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
				// position is used directly on the three id lists, which line up with
				// popularuty_array row order.
				Intent intent = new Intent(HomeActivity.this,CourseInfoActivity.class);	
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("course_info_ccid", popularuty_ccId_array.get(position));
				intent.putExtra("course_info_outcourseid", popularuty_outCourseId_array.get(position));
				intent.putExtra("course_info_incourseid", popularuty_inCourseId_array.get(position));
				intent.putExtra("notice_intent_flag", "course");
				startActivity(intent);
				}
			});
		
		popularity_course_layout.addView(popularity_course_view);
	}
	
	//new course
	private void addNewCourseLayout(){
		
		// Rebuilds the two new-course cards; mainPageNo2HttpTask.onPostExecute fills their images
		// and texts after this call.
		new_course_layout = (RelativeLayout)findViewById(R.id.new_course_layout);
		new_course_layout.removeAllViews();
		
		View new_course_view = getLayoutInflater().inflate(R.layout.home_new_course, null);
		LinearLayout new_course_layout1 = (LinearLayout)new_course_view.findViewById(R.id.new_course_layout1);
		LinearLayout new_course_layout2 = (LinearLayout)new_course_view.findViewById(R.id.new_course_layout2);
		
		new_course_img1 = (RecyclingImageView)new_course_view.findViewById(R.id.new_course_img1);
		new_course_img2 = (RecyclingImageView)new_course_view.findViewById(R.id.new_course_img2);
		new_course_logo1 = (RecyclingImageView)new_course_view.findViewById(R.id.new_course_logo1);
		new_course_logo2 = (RecyclingImageView)new_course_view.findViewById(R.id.new_course_logo2);
		
		new_course_region1 = (TextView)new_course_view.findViewById(R.id.new_course_region1);
		new_course_ccNm1 = (TextView) new_course_view.findViewById(R.id.new_course_ccNm1);
		new_course_region2 = (TextView)new_course_view.findViewById(R.id.new_course_region2);
		new_course_ccNm2 = (TextView)new_course_view.findViewById(R.id.new_course_ccNm2);
		
		Button new_course_btn = (Button)new_course_view.findViewById(R.id.new_course_btn);
		
		new_course_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> dummy = new ArrayList<String>();
				dummy.clear();
				Intent intent = new Intent(HomeActivity.this,CourseListActivity.class);
				
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("stateNm", getResources().getString(R.string.setup_alltext));
				intent.putExtra("stateAlias", "all");
				intent.putExtra("searchkeyword", "");//검색 키워드
				intent.putStringArrayListExtra("ccIdArray",dummy);
				intent.putExtra("sorttype","abc");
				
				startActivity(intent);
				}
			});
		
		new_course_layout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,CourseInfoActivity.class);	
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("course_info_ccid", newCourse_ccId_array.get(0));
				intent.putExtra("course_info_outcourseid", newCourse_outCourseId_array.get(0));
				intent.putExtra("course_info_incourseid", newCourse_inCourseId_array.get(0));
				intent.putExtra("notice_intent_flag", "course");
				
				startActivity(intent);
			}
		});
		
		// newCourse_lastIndex is 1 only when exactly two entries were parsed. For one entry (index
		// 0) or three (index 2) the second card is made invisible and gets no click handler.
		if(newCourse_lastIndex == 1){
			new_course_layout2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HomeActivity.this,CourseInfoActivity.class);	
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("course_info_ccid", newCourse_ccId_array.get(1));
					intent.putExtra("course_info_outcourseid", newCourse_outCourseId_array.get(1));
					intent.putExtra("course_info_incourseid", newCourse_inCourseId_array.get(1));
					intent.putExtra("notice_intent_flag", "course");
					
					startActivity(intent);
				}
				});
		}
		else{
			new_course_layout2.setVisibility(View.INVISIBLE);
		}
		
		new_course_layout.addView(new_course_view);
	}

	//best video
	private void addBestVideoLayout(){
		// Rebuilds the best-video card; mainPageNo2HttpTask.onPostExecute and layoutVisible decide
		// which halves show data and attach the clicks.
		best_video_layout = (RelativeLayout)findViewById(R.id.best_video_layout);
		best_video_layout.removeAllViews();
		
		View best_video_view = getLayoutInflater().inflate(R.layout.home_best_video, null);
		male_imageView = (RecyclingImageView)best_video_view.findViewById(R.id.male_img);
		male_title_text = (TextView)best_video_view.findViewById(R.id.male_title);
		male_nick_text = (TextView)best_video_view.findViewById(R.id.male_nick);
		male_reply_text = (TextView)best_video_view.findViewById(R.id.male_reply);
		male_like_text = (TextView)best_video_view.findViewById(R.id.male_like);
		
		female_imageView = (RecyclingImageView)best_video_view.findViewById(R.id.female_img);
		female_title_text = (TextView)best_video_view.findViewById(R.id.female_title);
		female_nick_text = (TextView)best_video_view.findViewById(R.id.female_nick);
		female_reply_text = (TextView)best_video_view.findViewById(R.id.female_reply);
		female_like_text = (TextView)best_video_view.findViewById(R.id.female_like);
		
		male_info_layout = (LinearLayout)best_video_view.findViewById(R.id.male_info_layout);
		female_info_layout = (LinearLayout)best_video_view.findViewById(R.id.female_info_layout);
		
		male_non = (TextView)best_video_view.findViewById(R.id.male_non);
		female_non = (TextView)best_video_view.findViewById(R.id.female_non);
		
		
		male_layout = (LinearLayout)best_video_view.findViewById(R.id.male_layout);
		female_layout = (LinearLayout)best_video_view.findViewById(R.id.female_layout);
		
		
		Button bestvideo_btn = (Button)best_video_view.findViewById(R.id.bestvideo_btn);
		
		bestvideo_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//more btn
				Intent intent = new Intent(HomeActivity.this,SwingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("accountId", pref.getString("accountId", ""));
				intent.putExtra("intent_SwingActivity", "commTab");
				intent.putExtra("profileFlag", "my"); // my other
				startActivity(intent);
			}
		});
		
		best_video_layout.addView(best_video_view);
	}
	
	//hiddenhole
	private void addHiddenHoldLayout(){
		// Rebuilds the hidden-hole card; its button opens hiddenhole_url as read at tap time.
		hiddenhole_layout = (RelativeLayout)findViewById(R.id.hiddenhole_layout);
		hiddenhole_layout.removeAllViews();
		
		View hiddenhole_view = getLayoutInflater().inflate(R.layout.home_hiddenhole, null);
		ListView hiddenhold_list = (ListView)hiddenhole_view.findViewById(R.id.hiddenhold_list);
		Button hiddenhole_btn = (Button)hiddenhole_view.findViewById(R.id.hiddenhole_btn);
		hiddenhole_count = (TextView)hiddenhole_view.findViewById(R.id.hiddenhole_count);
		
		
		hiddenhole_customListAdapter = new CustomListAdapter(HomeContext,R.layout.home_hiddenhole_listrow,hiddenhole_array);
		hiddenhold_list.setAdapter(hiddenhole_customListAdapter);
		
		hiddenhole_layout.addView(hiddenhole_view);
		
		hiddenhole_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,EventWebActivity.class);	
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("web_url", hiddenhole_url);
				intent.putExtra("notice_intent_flag", "event");
				startActivity(intent);
			}
		});
	}
	
	//friend
	private void addFriendLayout(){
		
		// Rebuilds the friend card. Tapping a row opens that user's profile by reading
		// friend_accountId from the adapter's list at that position.
		friend_layout = (RelativeLayout)findViewById(R.id.friend_layout);
		friend_layout.removeAllViews();
		
		View friend_view = getLayoutInflater().inflate(R.layout.home_friend, null);
		friend_sub_layout = (LinearLayout)friend_view.findViewById(R.id.friend_sub_layout);
		friend_list = (ListView)friend_view.findViewById(R.id.friend_list);
		Button friend_btn = (Button)friend_view.findViewById(R.id.friend_btn);
		friend_customListAdapter = new CustomListAdapter(this,R.layout.home_friend_listrow,friend_array);
		friend_list.setAdapter(friend_customListAdapter);
		
		friend_layout.addView(friend_view);
		
		friend_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,FriendManagedActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("notice_intent_flag", "friend");
				intent.putExtra("friend_tab_select", "recommend");
				startActivity(intent);
			}
		});
		
		friend_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(HomeContext,ProfileActivity.class);	
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("profileFlag", "other");
				intent.putExtra("useraccountid", friend_customListAdapter.array.get(position).friend_accountId);
				startActivity(intent);
			}
		});
		
	}
	
	//shop
	private void addShopLayout(){
		
		
		// Rebuilds the shop card; its button sends nearShop_shopIdx from the latest page 3 as read
		// at tap time.
		shop_layout = (RelativeLayout)findViewById(R.id.shop_layout);
		shop_layout.removeAllViews();
		
		View shop_view = getLayoutInflater().inflate(R.layout.home_shop, null);
		Button shop_btn = (Button)shop_view.findViewById(R.id.shop_btn);
		shop_img = (RecyclingImageView)shop_view.findViewById(R.id.shop_img);
		shop_name = (TextView)shop_view.findViewById(R.id.shop_name);
		shop_address = (TextView)shop_view.findViewById(R.id.shop_address);
		shop_dist = (TextView)shop_view.findViewById(R.id.shop_dist);
				
		shop_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//shop
						Intent intent = new Intent(HomeActivity.this,MapDetailActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("shopIdx",nearShop_shopIdx);
						intent.putExtra("notice_intent_flag", "shop");
						startActivity(intent);
					}
				});
				
				shop_layout.addView(shop_view);
	}
		
	//challenge
	private void addChallengeLayout(){
		
		// Rebuilds the nearby-challenge card; its rows come from challenge_array, which page 3
		// fills.
		challenge_layout = (RelativeLayout)findViewById(R.id.challenge_layout);
		challenge_layout.removeAllViews();
		
		View challenge_view = getLayoutInflater().inflate(R.layout.home_challenge, null);
		challenge_sub_layout = (LinearLayout)challenge_view.findViewById(R.id.challenge_sub_layout);
		challenge_list = (ListView)challenge_view.findViewById(R.id.challenge_list);
		Button challenge_btn = (Button)challenge_view.findViewById(R.id.challenge_btn);
		
		challenge_customListAdapter = new CustomListAdapter(this,R.layout.home_challenge_listrow,challenge_array);
		challenge_list.setAdapter(challenge_customListAdapter);
		
		challenge_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//challenge
				Intent intent = new Intent(HomeActivity.this,ChallengeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("notice_intent_flag", "challenge");
				// The challenge tab choice is written to preferences and committed before
				// ChallengeActivity starts, so it is stored by the time that screen opens.
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("challengeTabFlag", "C_SHOP");
				editor.commit();
				startActivity(intent);
			}
		});
		
		challenge_layout.addView(challenge_view);
	}
	
	//other
	private void addOtherLayout(){
		// Static card with no data binding; it is rebuilt only to replace its previous copy.
		other_layout = (RelativeLayout)findViewById(R.id.other_layout);
		other_layout.removeAllViews();
		
		View other_view = getLayoutInflater().inflate(R.layout.home_other, null);
		other_layout.addView(other_view);
	}
	
	



    //ListAdapater
	class CustomListAdapter extends BaseAdapter {
		/**
		 * One adapter class serves five row layouts: the layout id picks which views the
		 * ViewHolder looks up and how getView binds them. Each instance keeps one layout, so a
		 * recycled row always carries a holder filled for that same layout.
		 */
		Context context;
		LayoutInflater inflater;
		ArrayList<Data> array;
		int layout;
		ImageLoader imageLoader = ImageLoader.getInstance(); 
		/**
		 * options1 comes from App's round configuration and is used for people's pictures;
		 * options2 is used for course pictures.
		 */
		DisplayImageOptions options1,options2;
		public CustomListAdapter(Context mContext, int mLayout, ArrayList<Data> mArray) {
			context = mContext;
			inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
			// The list is held by reference, not copied, so the activity's clears and appends
			// change what this adapter shows.
			array = mArray;
			layout = mLayout;
			options1 = App.GetRoundImageLoaderConfiguration(context);
			options2 = App.GetImageLoaderConfiguration(context);
		}

		@Override
		public int getCount() {
			// The count follows the shared list at call time, so a change to the list must be
			// followed by notifyDataSetChanged before the list view lays out again.
			return array.size();
		}

		@Override
		public Object getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids, since the rows carry no stable key.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// A new row inflates the layout and stores its views in a ViewHolder tag; a recycled
			// row reuses that tag instead of looking the views up again.
			if (convertView == null) {
				convertView = inflater.inflate(layout, parent, false);
				viewHolder = new ViewHolder();
				
				if(layout == R.layout.home_masters_listrow){
					viewHolder.masters_rank = (TextView)convertView.findViewById(R.id.masters_rank);
					viewHolder.masters_user_img = (RecyclingImageView)convertView.findViewById(R.id.masters_user_img);
					viewHolder.masters_nick = (TextView)convertView.findViewById(R.id.masters_nick);
					viewHolder.masters_score = (TextView)convertView.findViewById(R.id.masters_score);
				}
				else if(layout == R.layout.home_popularity_course_listrow){
					viewHolder.popularity_branch = (TextView)convertView.findViewById(R.id.popularity_branch);
					viewHolder.popularity_course = (TextView)convertView.findViewById(R.id.popularity_course);
					viewHolder.popularity_course_img = (RecyclingImageView)convertView.findViewById(R.id.popularity_course_img);
					viewHolder.popularity_course_logo_img = (RecyclingImageView)convertView.findViewById(R.id.popularity_course_logo_img);
					viewHolder.popularity_course_location = (TextView)convertView.findViewById(R.id.popularity_course_location);
					viewHolder.popularity_course_avg = (TextView)convertView.findViewById(R.id.popularity_course_avg);
				}
				
				else if(layout == R.layout.home_hiddenhole_listrow){
					viewHolder.hiddenhole_nick = (TextView)convertView.findViewById(R.id.hiddenhole_nick);
					viewHolder.hiddenhole_img = (RecyclingImageView)convertView.findViewById(R.id.hiddenhole_img);
					viewHolder.hiddenhole_date = (TextView)convertView.findViewById(R.id.hiddenhole_date);
				}
				else if(layout == R.layout.home_friend_listrow){
					viewHolder.friend_nick = (TextView)convertView.findViewById(R.id.friend_nick);
					viewHolder.friend_img = (RecyclingImageView)convertView.findViewById(R.id.friend_img);
					viewHolder.friend_add = (Button)convertView.findViewById(R.id.friend_add);
				}
				else if(layout == R.layout.home_challenge_listrow){
					viewHolder.challenge_name = (TextView)convertView.findViewById(R.id.challenge_name);
					viewHolder.challenge_title = (TextView)convertView.findViewById(R.id.challenge_title);
					viewHolder.challenge_distance = (TextView)convertView.findViewById(R.id.challenge_distance);
				}
				
				convertView.setTag(viewHolder);
				
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			if(layout == R.layout.home_masters_listrow){
				viewHolder.masters_rank.setText(array.get(position).masters_rank);
				// The placeholder is set before the asynchronous image load, so a recycled row
				// does not keep the previous user's picture while the new one loads.
				viewHolder.masters_user_img.setImageDrawable(App.getRoundedCornerBitmapDrawable(context,BitmapFactory.decodeResource(getResources(), R.drawable.web_error)));
				imageLoader.displayImage(array.get(position).masters_user_img, viewHolder.masters_user_img,options1, activity_animateFirstListener);
				viewHolder.masters_nick.setText(array.get(position).masters_nickNm);
				viewHolder.masters_score.setText(array.get(position).masters_score);
			}
			else if(layout == R.layout.home_popularity_course_listrow){
				viewHolder.popularity_branch.setText(array.get(position).popularity_course_name);
				viewHolder.popularity_course.setText(array.get(position).popularity_outCourseNm + "/" +array.get(position).popularity_inCourseNm);
				imageLoader.displayImage(array.get(position).popularity_course_img, viewHolder.popularity_course_img,options2, activity_animateFirstListener);
				imageLoader.displayImage(array.get(position).popularity_course_logo, viewHolder.popularity_course_logo_img,options2, activity_animateFirstListener);
				viewHolder.popularity_course_location.setText(array.get(position).popularity_course_location);
				// An empty or "null" average is shown as "-".
				if(DataNullCheck(array.get(position).popularity_course_avg)){
					viewHolder.popularity_course_avg.setText("-");
				}
				else{
					viewHolder.popularity_course_avg.setText(array.get(position).popularity_course_avg);
				}
				
			}
			else if(layout == R.layout.home_hiddenhole_listrow){
				viewHolder.hiddenhole_nick.setText(array.get(position).hiddenhole_nickNm);
				imageLoader.displayImage(array.get(position).hiddenhole_img, viewHolder.hiddenhole_img,options1, activity_animateFirstListener);
				// Only the first ten characters of the date text are shown; a shorter string makes
				// substring throw.
				viewHolder.hiddenhole_date.setText(array.get(position).hiddenhole_date.substring(0, 10));
			}
			else if(layout == R.layout.home_friend_listrow){
				viewHolder.friend_nick.setText(array.get(position).friend_nickNm);
				viewHolder.friend_img.setImageDrawable(App.getRoundedCornerBitmapDrawable(context,BitmapFactory.decodeResource(getResources(), R.drawable.web_error)));
				imageLoader.displayImage(array.get(position).friend_img, viewHolder.friend_img,options1, activity_animateFirstListener);
				
				// The listener is replaced on every bind so it captures this row's position.
				// friendBtnClickFlag lets only one add request run at a time.
				viewHolder.friend_add.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(friendBtnClickFlag){
							//친구등록
							new friendStatusChangeTask().execute(array.get(position).friend_accountId);
						}
					}
				});
				
			}
			else if(layout == R.layout.home_challenge_listrow){
				viewHolder.challenge_name.setText(array.get(position).challenge_name);
				viewHolder.challenge_title.setText(array.get(position).challenge_title);
				// A distance that does not parse stays 0 and is shown as "0.0"; "1.26" is shown as
				// "1.3". The format uses the default locale, so the decimal separator follows it.
				double distance=0;
				try {
					distance = Double.valueOf(array.get(position).challenge_distance);
				} catch (Exception e) {}
				viewHolder.challenge_distance.setText(String.format("%.1f", distance));
			}
			
			return convertView;
		}

		// View lookup cache
		class ViewHolder {
			//master
			TextView masters_rank,masters_nick,masters_score;
			RecyclingImageView masters_user_img;
			//popularuty
			TextView popularity_branch,popularity_course,popularity_course_location,popularity_course_avg;
			RecyclingImageView popularity_course_img,popularity_course_logo_img;
			//hiddenhole
			TextView hiddenhole_nick,hiddenhole_date;
			RecyclingImageView hiddenhole_img;
			
			//friend
			TextView friend_nick;
			RecyclingImageView friend_img;
			Button friend_add;
			
			//challenge
			TextView challenge_name,challenge_title,challenge_distance;
			
		}
		

	}
	
	/**
	 * Row model shared by all five lists. Each constructor call fills only the field group for its
	 * list and passes "" or null for the rest, so the 21 arguments must keep the group order
	 * below.
	 */
	class Data {
		String masters_rank,masters_user_img,masters_nickNm,masters_score;
		String popularity_course_name,popularity_course_img,popularity_course_logo,popularity_course_location,popularity_course_avg,popularity_outCourseNm,popularity_inCourseNm;
		String hiddenhole_accountId,hiddenhole_nickNm,hiddenhole_img,hiddenhole_date;
		String friend_nickNm,friend_img,friend_accountId;
		String challenge_name,challenge_title,challenge_distance;
		
		public Data(String mMasters_rank,String mMasters_user_img,String mMasters_nickNm,String mMasters_score,
				String mPopularity_course_name,String mPopularity_course_img,String mPopularity_course_logo,String mPopularity_course_location,String mPopularity_course_avg,String mPopularity_outCourseNm,String mPopularity_inCourseNm,
				String mHiddenhole_accountId,String mHiddenhole_nickNm,String mHiddenhole_img,String mHiddenhole_date,
				String mFriend_nickNm,String mFriend_img,String mFriend_accountId,
				String mChallenge_name,String mChallenge_title,String mChallenge_distance) {
			
			masters_rank = mMasters_rank;
			masters_user_img = mMasters_user_img;
			masters_nickNm = mMasters_nickNm;
			masters_score = mMasters_score;
			
			popularity_course_name = mPopularity_course_name;
			popularity_course_img = mPopularity_course_img;
			popularity_course_logo = mPopularity_course_logo;
			popularity_course_location = mPopularity_course_location;
			popularity_course_avg = mPopularity_course_avg;
			popularity_outCourseNm = mPopularity_outCourseNm;
			popularity_inCourseNm = mPopularity_inCourseNm;
			
			hiddenhole_accountId = mHiddenhole_accountId;
			hiddenhole_nickNm = mHiddenhole_nickNm;
			hiddenhole_img = mHiddenhole_img;
			hiddenhole_date = mHiddenhole_date;
			
			friend_nickNm = mFriend_nickNm;
			friend_img = mFriend_img;
			friend_accountId = mFriend_accountId;
			
			challenge_name = mChallenge_name;
			challenge_title = mChallenge_title;
			challenge_distance = mChallenge_distance;
		}
	}
	



	/**
	 * Login step of the resume chain: apiLogin runs in doInBackground, and onPostExecute branches
	 * on loginResultFlag.
	 */
	class homeTask extends AsyncTask<Void, String, Void> {
	@Override
	protected void onPreExecute() {
	}
		@Override
		protected Void doInBackground(Void... param) {
			// After _onDestroy the login is skipped and loginResultFlag keeps its earlier value.
			if(!taskCancelFlag){
				//api login
				apiLogin();
			}
			return null;
		}

	@Override
	protected void onPostExecute(Void result) {
		// "Success" moves on to the home pages; "Asleep Account" opens the dormant-account screen
		// with the stored user id; the three credential errors return to MainActivity and finish
		// this screen. Any other message, including the empty starting value when the first login
		// request fails, does nothing here.
		if(loginResultFlag.equals("Success")){
			new mainHttpTask().execute();
		}
		
		else if(loginResultFlag.equals("Asleep Account")){
			Intent intent = new Intent(HomeActivity.this,SleepAccountActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("sleepFlag", "HomeActivity");
			intent.putExtra("sleepId", pref.getString("user_id", ""));
			startActivity(intent);
		}
		
		else if(loginResultFlag.equals("Not Exist Required Parameter") || loginResultFlag.equals("Non-existent ID") || loginResultFlag.equals("Invalid Token")){
			
			Intent intent = new Intent(HomeActivity.this,MainActivity.class);
			startActivity(intent);
			overridePendingTransition( R.anim.activityfadein, R.anim.splashfadeout );
			finish();
		}
	}
	}

/**
 * Page 1 step: empties all shared lists, fetches banners, competitions, the item round and popular
 * courses plus the survey state, then rebuilds those sections and chains to page 2.
 */
class mainHttpTask extends AsyncTask<Void, String, Void> {
@Override
protected void onPreExecute() {	
	// Auto-swipe is stopped first, so the timer does not move the pager while its banner lists are
	// emptied and refilled.
	homePagerFlag = false;
	timerFlag = false;
	// The lists and the pager are detached while their backing lists are emptied and refilled.
	// They are attached again when their sections are rebuilt.
	if(masters_list != null) masters_list.setAdapter(null);
	if(masters2_list != null) masters2_list.setAdapter(null);
	if(course_list != null) course_list.setAdapter(null);
	if(friend_list != null) friend_list.setAdapter(null);
	if(challenge_list != null) challenge_list.setAdapter(null);
	home_pager.setAdapter(null);
	arrayClear();
	
	// The item pad card is rebuilt before the request; onPostExecute then decides its visibility
	// from itemRoundData.
	addItemPadLayout();
}
	@Override
	protected Void doInBackground(Void... param) {
		if(!taskCancelFlag){
			// Both requests run one after the other; surveyHttp sends accountId as set by the last
			// login.
			mainPageNo1Http();
			surveyHttp(accountId);
		}
		return null;
	}

@Override
protected void onPostExecute(Void result) {
	
	if(mainResultMessage.equals("Success")){
		
		// Sections are rebuilt before the code below fills them, because each add method replaces
		// the view fields that code writes to.
		addMastersLayout();
		addMasters2Layout();
		addPopularutyCourseLayout();
		// Attaching the adapter again after setAdapter(null) in onPreExecute makes the pager
		// create its pages from the refreshed bannerImg.
		home_pager.setAdapter(homeImageFragmentAdapter);
		
		// With no banners the whole pager area is hidden; otherwise the dots are rebuilt, and a
		// failure while building them is ignored.
		if(bannerList.equals("[]") || bannerList.equals("") || bannerList == null || bannerList.equals("null")){
			home_pager_layout.setVisibility(View.GONE);
		} else {
			home_pager_layout.setVisibility(View.VISIBLE);
			try {
				viewIndicatorCreate();
			} catch (Exception e) {}
		}
		
		Log.i("log", "task bannerImg : "+String.valueOf(bannerImg));
		
		masters_customListAdapter.notifyDataSetChanged();
		masters2_customListAdapter.notifyDataSetChanged();
		popularuty_customListAdapter.notifyDataSetChanged();
		
		try {
			if(homeImageFragmentAdapter != null || !homeImageFragmentAdapter.equals("null")){
				homeImageFragmentAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//masters visible
		try {
			// The first competition card is hidden when its title is empty; with no competition
			// get(0) throws and the catch leaves the card as it is. The status text is compared
			// with three localized strings to pick a red, gray or blue badge, and the blue case
			// also swaps the ranking list for the masters_non message, worded for an event or a
			// masters by type.
			if(DataNullCheck(masters_hole_title_str.get(0))){
				masters_layout.setVisibility(View.GONE);
			}
			else{
				masters_layout.setVisibility(View.VISIBLE);
				activity_imageLoader.displayImage(masters_hole_img_bitmap.get(0), masters_hole_img, activity_options, activity_animateFirstListener);
				activity_imageLoader.displayImage(masters_logo_img_bitmap.get(0), masters_hole_logo_img, activity_options, activity_animateFirstListener);
				if(masters_hole_type.get(0).equals("event")){
					masters_text.setText(getApplication().getString(R.string.home_event_text));
				}
				else{
					masters_text.setText(getApplication().getString(R.string.home_masters_text));
				}
				
				masters_hole_title.setText(masters_hole_title_str.get(0));		
				masters_hole_course.setText(masters_hole_course_str.get(0));
				masters_hole_date.setText(masters_hole_startTime.get(0) + " ~ " + masters_hole_endTime.get(0));
				masters_status.setText(masters_hole_status.get(0));
				
				masters_list.setVisibility(View.VISIBLE);
				masters_non.setVisibility(View.GONE);
				
				if(masters_hole_status.get(0).equals(getApplication().getString(R.string.challenge_mode0))){
					//masters  red
					masters_status.setBackgroundResource(R.drawable.btn_red_corners);
				}
				else if(masters_hole_status.get(0).equals(getApplication().getString(R.string.challenge_mode3))){
					//masters  gray
					masters_status.setBackgroundResource(R.drawable.btn_gray_corners);
				}
				else if(masters_hole_status.get(0).equals(getApplication().getString(R.string.challenge_mode1))){
					//masters  blue
					masters_status.setBackgroundResource(R.drawable.btn_blue_corners);
					
					masters_list.setVisibility(View.GONE);
					masters_non.setVisibility(View.VISIBLE);
					
					if(masters_hole_type.get(0).equals("event")){
						masters_non.setText(getApplication().getString(R.string.challenge_non_eventmode));
					}else{
						masters_non.setText(getApplication().getString(R.string.challenge_non_mastersmode));
					}
				}
			}
		} catch (Exception e) {}
		
		
		//masters2 visible
		try {
			// Same rules for the second competition at index 1, except that its heading uses the
			// challenge mode strings instead of the home strings.
			if(DataNullCheck(masters_hole_title_str.get(1))){
				masters_layout2.setVisibility(View.GONE);
			}
			else{
				masters_layout2.setVisibility(View.VISIBLE);
				activity_imageLoader.displayImage(masters_hole_img_bitmap.get(1), masters2_hole_img, activity_options, activity_animateFirstListener);
				activity_imageLoader.displayImage(masters_logo_img_bitmap.get(1), masters2_hole_logo_img, activity_options, activity_animateFirstListener);
				if(masters_hole_type.get(1).equals("event")){
					masters2_text.setText(getApplication().getString(R.string.challenge_eventmode));
				}
				else{
					masters2_text.setText(getApplication().getString(R.string.challenge_mastersmode));
				}
				
				masters2_hole_title.setText(masters_hole_title_str.get(1));		
				masters2_hole_course.setText(masters_hole_course_str.get(1));
				masters2_hole_date.setText(masters_hole_startTime.get(1) + " ~ " + masters_hole_endTime.get(1));
				masters2_status.setText(masters_hole_status.get(1));
				
				masters2_list.setVisibility(View.VISIBLE);
				masters2_non.setVisibility(View.GONE);
				
				if(masters_hole_status.get(1).equals(getApplication().getString(R.string.challenge_mode0))){
					//masters  red
					masters2_status.setBackgroundResource(R.drawable.btn_red_corners);
				}
				else if(masters_hole_status.get(1).equals(getApplication().getString(R.string.challenge_mode3))){
					//masters  gray
					masters2_status.setBackgroundResource(R.drawable.btn_gray_corners);
				}
				else if(masters_hole_status.get(1).equals(getApplication().getString(R.string.challenge_mode1))){
					//masters  blue
					masters2_status.setBackgroundResource(R.drawable.btn_blue_corners);
					
					masters2_list.setVisibility(View.GONE);
					masters2_non.setVisibility(View.VISIBLE);
					
					if(masters_hole_type.get(1).equals("event")){
						masters2_non.setText(getApplication().getString(R.string.challenge_non_eventmode));
					}else{
						masters2_non.setText(getApplication().getString(R.string.challenge_non_mastersmode));
					}
				}
			}
		} catch (Exception e) {}
		
		//popularuty visible
		try {
			// hitCourse holds the raw JSON text, so an empty array "[]" hides the popular-course
			// card.
			if(DataNullCheck(hitCourse)){
				popularity_course_layout.setVisibility(View.GONE);
			}
			else{
				popularity_course_layout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {}
		
		//layout height RalativeLeyout set
		//masters
		if(mastersCount == 0){
			if(mastersCount == 0){
				LinearLayout.LayoutParams masters_non_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(180, HomeActivity.this));
				masters_non_layoutParams.setMargins(App.dpToPx(10, HomeActivity.this), 0, App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
				masters_non.setLayoutParams(masters_non_layoutParams);
				
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(180, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
				masters_sub_layout.setLayoutParams(layoutParams);
				
				LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(180, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
				Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
				masters_layout.setLayoutParams(Linear_layoutParams);
			}
			
		}else{
			// A ListView inside the scroll view is given an explicit height so all its rows show
			// without inner scrolling. The list gets rows × 60 through App.dpToPx, and its two
			// containers get that plus 154. With 3 rows that is dpToPx(180), and dpToPx(180) +
			// dpToPx(154) for the containers.
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(mastersCount*60, HomeActivity.this));
			linearLayoutParams.setMargins(App.dpToPx(10, HomeActivity.this), 0, App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
			masters_list.setLayoutParams(linearLayoutParams);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(mastersCount*60, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
			masters_sub_layout.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(mastersCount*60, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
			Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
			masters_layout.setLayoutParams(Linear_layoutParams);
		}
		
		//masters2
		if(masters2Count == 0){
			if(masters2Count == 0){
				LinearLayout.LayoutParams masters_non_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(180, HomeActivity.this));
				masters_non_layoutParams.setMargins(App.dpToPx(10, HomeActivity.this), 0, App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
				masters2_non.setLayoutParams(masters_non_layoutParams);
				
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(180, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
				masters2_sub_layout.setLayoutParams(layoutParams);
				
				LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(180, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
				Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
				masters_layout2.setLayoutParams(Linear_layoutParams);
			}
		}else{
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(masters2Count*60, HomeActivity.this));
			linearLayoutParams.setMargins(App.dpToPx(10, HomeActivity.this), 0, App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
			masters2_list.setLayoutParams(linearLayoutParams);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(masters2Count*60, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
			masters2_sub_layout.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(masters2Count*60, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
			Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
			masters_layout2.setLayoutParams(Linear_layoutParams);
		}
		
		
		//popularuty
		if(popularuty_ccId_array.size() != 3 || popularuty_ccId_array.size() != 0){
			// Popular courses use 85 per row plus 64 for the containers. For example, 3 courses
			// give dpToPx(255) for the list and dpToPx(255) + dpToPx(64) for the containers.
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(popularuty_ccId_array.size()*85, HomeActivity.this));
			linearLayoutParams.setMargins(App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
			course_list.setLayoutParams(linearLayoutParams);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(popularuty_ccId_array.size()*85, HomeActivity.this) + App.dpToPx(64, HomeActivity.this));
			popularity_course_sub_layout.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(popularuty_ccId_array.size()*85, HomeActivity.this)+App.dpToPx(64, HomeActivity.this));
			Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
			popularity_course_layout.setLayoutParams(Linear_layoutParams);
		}
		
		
		//push & pull
		content_layout.onRefreshComplete();
		content_layout.scrollBy(0, 0);
		
		// The dialog is hidden only when this pass showed it, that is after a resume and not after
		// a pull.
		if(LoadingFlag){
			LoadingDialog.hideLoading();
		}
		
		// Auto-swipe is allowed again and the pager restarts from the first banner.
		timerFlag = true;
		
		currentPage = 0;
		home_pager.setCurrentItem(currentPage, true);
	
		// The item pad shows only for a positive round id: "12" shows it, "0" hides it, and a null
		// or non-numeric value throws and is hidden in the catch.
		try {
			if(Integer.valueOf(itemRoundData) > 0){
				//visible
				itempad_layout.setVisibility(View.VISIBLE);
			}else{
				itempad_layout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			itempad_layout.setVisibility(View.GONE);
		}
		
		// The timer posts page changes only when there is at least one banner.
		if(bannerImg.size() == 0){
			homePagerFlag = false;
		}
		else{
			homePagerFlag = true;
		}
		
		//survey
		if(!surveyNo.equals("0") && !surveyNo.equals("null") && surveyNo != null){
			if(joinFlag.equals("-1") || joinFlag.equals("null") || joinFlag == null ){
				//알림 설문창
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(HomeActivity.this,SurveyActivity.class);
						intent.putExtra("surveyNo", surveyNo);
						intent.putExtra("accountid", accountId);
						startActivity(intent);
					}
				});
			}
		}
		
		
		// Page 2 starts only after page 1 succeeded and its sections are in place.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				new mainPageNo2HttpTask().execute();
			}
		});
		
	}
	else{
		// On failure no later page is requested; the toast is shown and the pull indicator and
		// dialog are closed.
		Toast.makeText(HomeActivity.this, getResources().getString(R.string.connection_failed), Toast.LENGTH_SHORT).show();
		content_layout.onRefreshComplete();
		if(LoadingFlag){
			LoadingDialog.hideLoading();
		}
	}
	
}
}

/**
 * Page 2 step: waits 300 ms, fetches new courses and best videos, rebuilds the new-course,
 * best-video and hidden-hole sections, then starts page 3.
 */
class mainPageNo2HttpTask extends AsyncTask<Void, String, Void> {
	@Override
	protected void onPreExecute() {	
	}
		@Override
		protected Void doInBackground(Void... param) {
			
			try {
				// An interrupt during the wait skips the page 2 request.
				Thread.sleep(300);
				mainPageNo2Http();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

	@Override
	protected void onPostExecute(Void result) {
		
		//new course
		addNewCourseLayout();
		addBestVideoLayout();
		addHiddenHoldLayout();
		
		//newcourse visible
		try {
			// Card 1 takes index 0; card 2 is filled only when exactly two entries were parsed,
			// matching the click setup in addNewCourseLayout. The club name is followed by "
			// [out,in]", so club Lake with courses East and West reads "Lake [East,West]".
			if(DataNullCheck(newCourse)){
				new_course_layout.setVisibility(View.GONE);
			}
			else{
				new_course_layout.setVisibility(View.VISIBLE);
				activity_imageLoader.displayImage(newCourse_img_array.get(0), new_course_img1, activity_options, activity_animateFirstListener);
				activity_imageLoader.displayImage(newCourse_ccImg_array.get(0), new_course_logo1, activity_options, activity_animateFirstListener);
			
				new_course_region1.setText(newCourse_region_array.get(0));
				
				
				String course1 = " ["+newCourse_outCourseNm_array.get(0)+","+newCourse_inCourseNm_array.get(0)+"]";
				
				new_course_ccNm1.setText(newCourse_ccNm_array.get(0)+course1);
				
				
				if(newCourse_lastIndex == 1){
					//two
					activity_imageLoader.displayImage(newCourse_img_array.get(1), new_course_img2, activity_options, activity_animateFirstListener);			
					activity_imageLoader.displayImage(newCourse_ccImg_array.get(1), new_course_logo2, activity_options, activity_animateFirstListener);
					
					new_course_region2.setText(newCourse_region_array.get(1));
					
					String course2 = " ["+newCourse_outCourseNm_array.get(1)+","+newCourse_inCourseNm_array.get(1)+"]";
					
					new_course_ccNm2.setText(newCourse_ccNm_array.get(1)+course2);
				}
			}
		} catch (Exception e) {}
		
		//bestvideo
		try {
			// The card stays hidden unless the male or female entry is present. A missing half
			// shows its placeholder text; a present half is filled and becomes clickable.
			if(DataNullCheck(bestMovie)){
				best_video_layout.setVisibility(View.GONE);
			}
			else{
				best_video_layout.setVisibility(View.GONE);
				if(DataNullCheck(bestMovie_male) && DataNullCheck(bestMovie_female)){
					best_video_layout.setVisibility(View.GONE);
				}
				else{
					best_video_layout.setVisibility(View.VISIBLE);
					
					//male
					
					if(DataNullCheck(bestMovie_male)){
						male_info_layout.setVisibility(View.GONE);
						male_non.setVisibility(View.VISIBLE);
					}
					else{
						
						activity_imageLoader.displayImage(male_thumbnail, male_imageView, activity_options, activity_animateFirstListener);
						male_title_text.setText(male_title);
						male_nick_text.setText(male_nickNm);
						male_reply_text.setText(male_replyCnt);
						male_like_text.setText(male_likeCnt);
						
						male_info_layout.setVisibility(View.VISIBLE);
						male_non.setVisibility(View.GONE);
						
						//male layout click
						male_layout.setBackgroundResource(R.drawable.listrow_press);
						// The click opens the video screen with the community id as commAccountId,
						// the movie id and the like and reply counts from the last page 2.
						male_layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(HomeActivity.this,CommVideoActivity.class);
								intent.putExtra("commAccountId", male_communityId);
								intent.putExtra("commMovieId", male_movieId);
								intent.putExtra("commLikeCnt", male_likeCnt);
								intent.putExtra("commReplyCnt", male_replyCnt);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						});
						
						
					}
					
					//female
					if(DataNullCheck(bestMovie_female)){
						female_info_layout.setVisibility(View.GONE);
						female_non.setVisibility(View.VISIBLE);
					}
					else{
						
						activity_imageLoader.displayImage(female_thumbnail, female_imageView, activity_options, activity_animateFirstListener);
						female_title_text.setText(female_title);
						female_nick_text.setText(female_nickNm);
						female_reply_text.setText(female_replyCnt);
						female_like_text.setText(female_likeCnt);
						
						female_info_layout.setVisibility(View.VISIBLE);
						female_non.setVisibility(View.GONE);
						
						//female layout click
						female_layout.setBackgroundResource(R.drawable.listrow_press);
						female_layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(HomeActivity.this,CommVideoActivity.class);
								intent.putExtra("commAccountId", female_communityId);
								intent.putExtra("commMovieId", female_movieId);
								intent.putExtra("commLikeCnt", female_likeCnt);
								intent.putExtra("commReplyCnt", female_replyCnt);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						});
					}
				}
			}
		} catch (Exception e) {}
		
		// Page 3 is chained the same way, after page 2's sections exist.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new mainPageNo3HttpTask().execute();
			}
		});

		
	}
}

/**
 * Page 3 step: waits 300 ms, fetches recommended users, the nearest shop and nearby challenges,
 * rebuilds those sections, sets their list heights and refreshes the two lists.
 */
class mainPageNo3HttpTask extends AsyncTask<Void, String, Void> {
	@Override
	protected void onPreExecute() {	
	}
		@Override
		protected Void doInBackground(Void... param) {
			
			try {
				Thread.sleep(300);
				mainPageNo3Http();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

	@Override
	protected void onPostExecute(Void result) {
		
		//friend
		addFriendLayout();
		addShopLayout();
		addChallengeLayout();
		
		try {
			if(DataNullCheck(recommendUser)){
				friend_layout.setVisibility(View.GONE);
			}
			else{
				friend_layout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {}
		
		//near shop
		try {
			// The shop card needs both a location from gps and a shop in the response; without a
			// location the card is hidden and the location prompt is shown. An exception here,
			// such as from a null gps, leaves the views as they were.
			if(gps.isGetLocation()){
				if(DataNullCheck(nearShopInfo)){
					shop_layout.setVisibility(View.GONE);
				}
				else{
					shop_layout.setVisibility(View.VISIBLE);
					map_visible_layout.setVisibility(View.GONE);
					
					shop_name.setText(nearShop_shopNm);
					shop_address.setText(nearShop_address);
					
					// Under 1 the distance is shown in meters, truncated: 0.4567 gives "456 m".
					// Otherwise it is rounded to one decimal with US formatting and parsed back:
					// 3.456 gives "3.5 Km". A non-numeric distance throws and the catch skips the
					// rest.
					double near_dist =  Double.valueOf(nearShop_remainDist);
					Spannable ss = null;
					
					if(near_dist < 1){
						ss = new SpannableString((int)(near_dist*1000)+" m ");
					}
					else{
						near_dist =  Double.parseDouble(String.format(Locale.US, "%.1f", near_dist));
						ss =	new SpannableString(near_dist+" Km ");	
					}
					shop_dist.setText(ss);
					shop_img.setImageDrawable(nearShop_shopImg_bitmap);			
				}
			}
			else{
				
				shop_layout.setVisibility(View.GONE);
				map_visible_layout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {}
		
		//near challenge
		try {
			// The challenge card follows the same location rule and also turns the location prompt
			// on or off.
			if(gps.isGetLocation()){
				if(DataNullCheck(nearShopCompetition)){
					challenge_layout.setVisibility(View.GONE);
				}
				else{
					challenge_layout.setVisibility(View.VISIBLE);
					map_visible_layout.setVisibility(View.GONE);
				}
			}
			else{
				challenge_layout.setVisibility(View.GONE);
				map_visible_layout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {}
		
		//friend
		if(friendCount != 3 || friendCount != 0){
			// Friend rows use 60 each plus 64 for the containers. For example, 2 friends give
			// dpToPx(120) for the list and dpToPx(120) + dpToPx(64) for the containers.
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(friendCount*60, HomeActivity.this));
			linearLayoutParams.setMargins(App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
			friend_list.setLayoutParams(linearLayoutParams);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(friendCount*60, HomeActivity.this) + App.dpToPx(64, HomeActivity.this));
			friend_sub_layout.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(friendCount*60, HomeActivity.this)+App.dpToPx(64, HomeActivity.this));
			Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
			friend_layout.setLayoutParams(Linear_layoutParams);
		}
		
		//challenge
		if(challengeCount != 3 || challengeCount != 0){
			// Challenge rows use 50 each plus 64 for the containers. For example, 4 rows give
			// dpToPx(200) for the list and dpToPx(200) + dpToPx(64) for the containers.
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(challengeCount*50, HomeActivity.this));
			linearLayoutParams.setMargins(App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
			challenge_list.setLayoutParams(linearLayoutParams);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(challengeCount*50, HomeActivity.this) + App.dpToPx(64, HomeActivity.this));
			challenge_sub_layout.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(challengeCount*50, HomeActivity.this)+App.dpToPx(64, HomeActivity.this));
			Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
			challenge_layout.setLayoutParams(Linear_layoutParams);
		}
		// The adapters already hold the filled lists; these calls make the new rows appear.
		friend_customListAdapter.notifyDataSetChanged();
		challenge_customListAdapter.notifyDataSetChanged();
	}
}

/**
 * Refreshes only the friend section after an add: clears the friend rows, asks the server again
 * with mode tv_home, then restores heights and visibility.
 */
class friendNotifyTask extends AsyncTask<String, Void, Void> {
	@Override
	protected void onPreExecute() {
		// The list is detached before its backing list is emptied and refilled, and attached again
		// in onPostExecute.
		friend_list.setAdapter(null);
		friend_array.clear();
		friendCount = 0;
	}
		@Override
		protected Void doInBackground(String... param) {
			
			ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
	        apilist.add(new BasicNameValuePair("mode", "tv_home"));
	        apilist.add(new BasicNameValuePair("accountid", accountId));
	        apilist.add(new BasicNameValuePair("token", token));
	        
	        try {
	        	// Uses gps rather than the fused-location fields; if gps is null or throws, both
	        	// coordinates are sent as "0".
	        	apilist.add(new BasicNameValuePair("latitude",String.valueOf(gps.getLatitude())));
	        	apilist.add(new BasicNameValuePair("longitude",String.valueOf(gps.getLongitude())));	
	        } catch (Exception e) {
	        	apilist.add(new BasicNameValuePair("latitude","0"));
	        	apilist.add(new BasicNameValuePair("longitude","0"));
			}
	               
	        HttpClient client = HttpHelper.getSSLHttpClient();
	        HttpPost post = new HttpPost(App.apiVersion2Url);
	        
	      
	        try {
	        	post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
	        	HttpResponse response = client.execute(post);
	        	HttpEntity entity = response.getEntity();
	        	 
	        	if(entity != null){
		        	String json = EntityUtils.toString(entity);
		        	JSONObject jsonResultObj = new JSONObject(json);
		            String resultMessage = jsonResultObj.getString("resultMessage");
		            
		            if(resultMessage.equals("Success")){
		            	JSONObject resultData = jsonResultObj.getJSONObject("resultData");
		            	
		            	recommendUser = resultData.getString("recommendUser");
		            	if(!DataNullCheck(recommendUser)){
		            		JSONArray recommendUser_Array = new JSONArray(recommendUser);
		            		for(int i=0;i<recommendUser_Array.length();i++){
		            			// friendCount counts the parsed rows and sets the list height in
		            			// onPostExecute.
		            			friendCount++;
		            			JSONObject recommendUserDataObj = recommendUser_Array.getJSONObject(i);
		            			
		            			friend_data = new Data("", null, "", "", "", null, null, "","","","", "", "", null, "",
		            					recommendUserDataObj.getString("nickNm"),recommendUserDataObj.getString("profile"),recommendUserDataObj.getString("accountId"), "", "", ""
		    							);
		            			
		    					friend_array.add(friend_data);
		            		}
		            	}
		            }
        	
		        }
        	
	        } catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	@Override
	@SuppressLint("NewApi")
	protected void onPostExecute(Void result) {
		// Reattaching the adapter shows the new rows, and layoutVisible reapplies every section's
		// visibility from the current fields.
		friend_list.setAdapter(friend_customListAdapter);
		layoutVisible();
		
		//friend
		if(friendCount != 3 || friendCount != 0){
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(friendCount*60, HomeContext));
			linearLayoutParams.setMargins(App.dpToPx(10, HomeContext), App.dpToPx(10, HomeContext), App.dpToPx(10, HomeContext), App.dpToPx(10, HomeContext));
			friend_list.setLayoutParams(linearLayoutParams);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(friendCount*60, HomeContext)+App.dpToPx(64, HomeContext));
			friend_sub_layout.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(friendCount*60, HomeContext)+App.dpToPx(64, HomeContext));
			Linear_layoutParams.setMargins(App.dpToPx(7, HomeContext), App.dpToPx(5, HomeContext), App.dpToPx(7, HomeContext), App.dpToPx(5, HomeContext));
			friend_layout.setLayoutParams(Linear_layoutParams);
		}
		
		friend_customListAdapter.notifyDataSetChanged();
		
		// Re-enables the add buttons that friendStatusChangeTask disabled.
		friendBtnClickFlag = true;
	}
}

	/**
	 * Sends an add-friend request for the tapped row's account id; while it runs,
	 * friendBtnClickFlag blocks further taps.
	 */
	class friendStatusChangeTask extends AsyncTask<String, Void, Void> {
	@Override
	protected void onPreExecute() {
		//Waitting start
		friendBtnClickFlag = false;
	}
		@Override
		protected Void doInBackground(String... param) {
			// The requesting account id is read from preferences, not from the accountId field.
			friendStatusChange("add", pref.getString("accountId", ""), param[0]);
			
			return null;
		}

			@Override
			protected void onPostExecute(Void result) {
				// Success starts a friend refresh, which re-enables the buttons when it finishes;
				// failure re-enables them at once.
				if(friendStatusChangeMsg.equals("Success")){
					Toast.makeText(HomeActivity.this, getApplication().getString(R.string.friend_add_toast), Toast.LENGTH_SHORT).show();
					
					//refresh
					LoadingFlag = false;
					new friendNotifyTask().execute();
				}
				else{
					Toast.makeText(HomeActivity.this, getApplication().getString(R.string.friend_addfail_toast), Toast.LENGTH_SHORT).show();
					friendBtnClickFlag = true;
				}
				
			}
	}
	
	/**
	 * Logs in with the stored credentials from homeTask's doInBackground and leaves
	 * loginResultFlag for homeTask.onPostExecute.
	 */
	private void apiLogin() {
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
        apilist.add(new BasicNameValuePair("mode", "tp_applogin"));
        // loginState defaults to "tupVision", which sends user_id and token with idtype "tupvs".
        // The other login type sends its id type with a stored long id, 0 when absent.
        if(pref.getString("loginState", "tupVision").equals("baidu")){
        	apilist.add(new BasicNameValuePair("idtype", "baidu"));
        	apilist.add(new BasicNameValuePair("baiduid",String.valueOf(pref.getLong("kakaoId", 0L))));
        }
        else{
        	apilist.add(new BasicNameValuePair("id",pref.getString("user_id", "")));
        	apilist.add(new BasicNameValuePair("token", pref.getString("token", "")));
        	apilist.add(new BasicNameValuePair("idtype", "tupvs"));
        }
        
        HttpClient client = HttpHelper.getSSLHttpClient(); 
        
        // Disables the expect-continue handshake and caps both the connect wait and the read wait
        // at 5000 ms.
        client.getParams().setParameter("http.protocol.expect-continue", false);
        client.getParams().setParameter(
        		CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
        client.getParams().setParameter(
        		CoreConnectionPNames.SO_TIMEOUT, 5000);

        HttpPost post = new HttpPost(App.apiVersion1Url);
        
        try {
        	post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
        	HttpResponse response = client.execute(post);
        	HttpEntity entity = response.getEntity();
        
        	if(entity != null){
	        	String json = EntityUtils.toString(entity);
	        	JSONObject jsonResultObj = new JSONObject(json);
	        	loginResultFlag = jsonResultObj.getString("resultMessage");
	        	
	        	// On success the profile fields are copied into this activity and handed to App.
	        	// agreeInfoFlag is optional: an absent key leaves it "" and writes nothing to
	        	// preferences.
	        	if(loginResultFlag.equals("Success")){
	        		JSONObject resultData = jsonResultObj.getJSONObject("resultData");
	        		accountId 	=	resultData.getString("accountId");
	        		token 		=	resultData.getString("token");
	        		nicknm 		=	resultData.getString("nickNm");
	        		gender 		=	resultData.getString("gender");
	        		nicknmAutoFlag = 	resultData.getString("nicknameAutoFlag");
	        		activeFlag 	=	resultData.getString("activeFlag");
	        		teetype 	=	resultData.getString("teebox");
	        		teeheight 	=	resultData.getString("teeheight");
	        		handtype 	=	resultData.getString("islefthandedness");
	        		difficulty 	=	resultData.getString("difficulty");
	        		profile 	=	resultData.getString("profile");
	        		ballcolor 	=	resultData.getString("ballcolor");
	        		
	        		App.getProfileSave(profile);
	        		
	        		try {
	        			agreeInfoFlag	=	resultData.getString("agreeInfoFlag");
	    				editor.putString("agreeInfoFlag", agreeInfoFlag);
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    				agreeInfoFlag = "";
	    			}
	        		
	        		// The commit also stores any other pending changes made through this shared
	        		// editor.
	        		editor.commit();
	        		
	        		//App API
	        		App.saveUser(pref.getString("user_id", ""),activeFlag, accountId,token,nicknm,gender, profile,nicknmAutoFlag,teetype,teeheight, handtype,difficulty,ballcolor,
	        				resultData.getString("handicap"),resultData.getString("openProfileFlag"),resultData.getString("openRoundFlag"));
	        		
	        		//baiduPush
	        		
	        		HomeActivity.this.App.BaiduSend(accountId, token);
	        	}
	        	
	        	else if(loginResultFlag.equals("Not Exist Required Parameter") || loginResultFlag.equals("Non-existent ID") || loginResultFlag.equals("Invalid Token")){
					// A credential error wipes all stored preferences before homeTask sends the
					// user to MainActivity.
					editor.clear();
					editor.commit();
	        	}
        	}
        	
        	
        } catch (UnknownHostException e1) {
        	// An unknown host shows a dialog on the UI thread: the retry button runs homeTask
        	// again, and the other button asks App to finish all activities.
        	e1.printStackTrace();
    		HomeActivity.this.runOnUiThread(new Runnable() {

    			@Override
    			public void run() {
    				AlertDialog.Builder gsDialog = new AlertDialog.Builder(HomeActivity.this);
    				gsDialog.setTitle(getApplication().getString(R.string.connection_failed));
    				gsDialog.setMessage(getApplication().getString(R.string.connection_failed_message));
    				gsDialog.setPositiveButton(getApplication().getString(R.string.connection_failed_btn1), new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    						new homeTask().execute();
    					}
    				}).setNegativeButton(getApplication().getString(R.string.connection_failed_btn2),	new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    						App.allFinishActivity(null);
    					}
    				});
    				
    				AlertDialog alert = gsDialog.create();
    				alert.show();
    			} });
        } catch (Exception e1) {
        	e1.printStackTrace();
        	// Any other failure hides the loading dialog unless the login had already succeeded.
        	if(!loginResultFlag.equals("Success")){
        		HomeActivity.this.runOnUiThread(new Runnable() {
        			@Override
        			public void run() {
        				LoadingDialog.hideLoading();
        			}
        		});
        	}
		}
        
	}
	
	
	/**
	 * Reads whether a survey is pending. On a reply other than "Success", or on any failure,
	 * joinFlag and surveyNo keep their previous values.
	 */
	private void surveyHttp(String accountId) {
		
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
        apilist.add(new BasicNameValuePair("mode", "tv_check_survey"));
        apilist.add(new BasicNameValuePair("accountid", accountId));
               
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion3Url);
        
      
        try {
        	post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
        	HttpResponse response = client.execute(post);
        	HttpEntity entity = response.getEntity();
        	 
        	if(entity != null){
	        	String json = EntityUtils.toString(entity);
	        	JSONObject jsonResultObj = new JSONObject(json);
	        	String	resultMessage = jsonResultObj.getString("resultMessage");
	            
	            if(resultMessage.equals("Success")){
	            	JSONObject resultData = jsonResultObj.getJSONObject("resultData");
	            	
	            	joinFlag = resultData.getString("joinFlag");
	            	surveyNo = resultData.getString("surveyNo");
	            	
	            
	            }
        	}
        	
        } catch (Exception e) {
			e.printStackTrace();
		}
        
	}
	
	/**
	 * Page 1 request. Its results are appended to the shared lists, which arrayClear must have
	 * emptied first.
	 */
	private void mainPageNo1Http(){
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
        apilist.add(new BasicNameValuePair("mode", "tv_home_page"));
        // All three page requests send the same mode, account, token and coordinates and differ
        // only in pageno.
        apilist.add(new BasicNameValuePair("accountid", accountId));
        apilist.add(new BasicNameValuePair("token", token));
        
        try {
        	apilist.add(new BasicNameValuePair("latitude",String.valueOf(currentLatitude)));
        	apilist.add(new BasicNameValuePair("longitude",String.valueOf(currentLongitude)));	
        } catch (Exception e) {
        	apilist.add(new BasicNameValuePair("latitude","0"));
        	apilist.add(new BasicNameValuePair("longitude","0"));
		}
        
        
        apilist.add(new BasicNameValuePair("pageno", "1"));
        mainResultMessage = "";
          
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion2Url);
      
        try {
        	post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
        	HttpResponse response = client.execute(post);
        	HttpEntity entity = response.getEntity();
        	 
        	if(entity != null){
	        	String json = EntityUtils.toString(entity);
	        	JSONObject jsonResultObj = new JSONObject(json);
	        	mainResultMessage = jsonResultObj.getString("resultMessage");
	            
	            if(mainResultMessage.equals("Success")){
	            	JSONObject resultData = jsonResultObj.getJSONObject("resultData");
	            	
	            	//bannerList
	            	bannerList = resultData.getString("bannerList");
	            	
	            	Log.i("log", "log bannerList : "+bannerList);
	            	
	            	// Each banner appends to all five banner lists at once, keeping them
	            	// index-aligned.
	            	JSONArray bannerList_Array = new JSONArray(bannerList);
            		for(int i=0;i<bannerList_Array.length();i++){
            			JSONObject bannerListDataObj = bannerList_Array.getJSONObject(i);
            			bannerImg.add(bannerListDataObj.getString("bannerImg"));
            			boardType.add(bannerListDataObj.getString("boardType"));
            			targetFlag.add(bannerListDataObj.getString("targetFlag"));
            			bannerUrl.add(bannerListDataObj.getString("bannerUrl"));
            			eventCode.add(bannerListDataObj.getString("eventCode"));
            		}
	            	
	            	//competition
	            	competition = resultData.getString("competition");
	            	// Each competition entry holds an "info" JSON string and a "rank" JSON array
	            	// string. info fills one slot in every masters_hole_ list, and the course
	            	// label is the club name, a space, the out course, a slash and the in course.
	            	if(!DataNullCheck(competition)){
	            		JSONArray competition_Array = new JSONArray(competition);
	            		for(int i=0;i<competition_Array.length();i++){
	            			JSONObject competitionDataObj = competition_Array.getJSONObject(i);
	            			//info rank
	            			String competitionInfo = competitionDataObj.getString("info");
	            			String competitionRank = competitionDataObj.getString("rank");
	            			JSONObject competitionInfoObj = new JSONObject(competitionInfo);
	            			
	            			//info data
	            			masters_hole_title_str.add(competitionInfoObj.getString("title"));
	            			masters_hole_type.add(competitionInfoObj.getString("type"));
	            			masters_hole_id.add(competitionInfoObj.getString("id"));
	            			masters_hole_startTime.add(competitionInfoObj.getString("startDate"));
	            			masters_hole_endTime.add(competitionInfoObj.getString("endDate"));
	            			masters_hole_ccId.add(competitionInfoObj.getString("ccId"));
	            			masters_hole_course_str.add(competitionInfoObj.getString("ccNm_E") + " " +  competitionInfoObj.getString("outCourseNm_E") + "/"+competitionInfoObj.getString("inCourseNm_E"));
	            			masters_hole_status.add(competitionInfoObj.getString("status"));
	            			masters_hole_finalFlag.add(competitionInfoObj.getString("finalFlag"));
	            			masters_hole_finalCompetitionId.add(competitionInfoObj.getString("finalCompetitionId"));
	            			masters_hole_finalStartDate.add(competitionInfoObj.getString("finalStartDate"));
	            			masters_hole_finalEndDate.add(competitionInfoObj.getString("finalEndDate"));
	            			//info image bitmap
	            			masters_hole_img_bitmap.add(competitionInfoObj.getString("introImg"));
	            			masters_logo_img_bitmap.add(competitionInfoObj.getString("logoImg"));
	            			
	            			
	            			//rank
	            			JSONArray competitionRank_Array = new JSONArray(competitionRank);
	            			for(int j=0;j<competitionRank_Array.length();j++){
		            			JSONObject competitionRankDataObj = competitionRank_Array.getJSONObject(j);
		            			
		            			// Rank rows of the first competition go to masters_array; rows of
		            			// every later competition go to masters2_array. Example: three
		            			// competitions with 3, 2 and 4 rows give mastersCount 3 and
		            			// masters2Count 6.
		            			if(i == 0){
		            				//masters1
		            				mastersCount++;
		            				masters_data = new Data(competitionRankDataObj.getString("rank"),competitionRankDataObj.getString("profile"),
		            						competitionRankDataObj.getString("nickNm"),competitionRankDataObj.getString("shotCnt"),
		            						"",null,null,"","","","","","",null,"","",
		            						null,"","","","");
		            				masters_array.add(masters_data);
		            			}
		            			else{
		            				//masters2
		            				masters2Count++;
		            				masters2_data = new Data(competitionRankDataObj.getString("rank"),competitionRankDataObj.getString("profile"),
		            						competitionRankDataObj.getString("nickNm"),competitionRankDataObj.getString("shotCnt"),
		            						"",null,null,"","","","","","",null,"","",
		            						null,"","","","");
		            				masters2_array.add(masters2_data);
		            			}
		            			
		            		}
	            			
	            		}
	            	}
	            	
	            	//itemRound
	            	itemRoundData = resultData.getString("itemRoundId");
	            	
	            	//hitcourse
	            	hitCourse = resultData.getString("hitCourse");
	            	// Each course appends its ids to the three id lists and one row to
	            	// popularuty_array, so list position i and id index i refer to the same
	            	// course.
	            	if(!DataNullCheck(hitCourse)){
	            		JSONArray hitCourse_Array = new JSONArray(hitCourse);
	            		for(int i=0;i<hitCourse_Array.length();i++){
	            			JSONObject hitCourseDataObj = hitCourse_Array.getJSONObject(i);
	            			//info data
	            			popularuty_ccId_array.add(hitCourseDataObj.getString("ccId"));
	            			popularuty_outCourseId_array.add(hitCourseDataObj.getString("outCourseId"));
	            			popularuty_inCourseId_array.add(hitCourseDataObj.getString("inCourseId"));
	            			
	            			popularuty_data = new Data("",null,
	            					"","",
	            					hitCourseDataObj.getString("ccNm_E"),hitCourseDataObj.getString("introImg"),hitCourseDataObj.getString("logoImg"),
	            					hitCourseDataObj.getString("region"),hitCourseDataObj.getString("sameLvAvgScore"),hitCourseDataObj.getString("outCourseNm_E"),hitCourseDataObj.getString("inCourseNm_E"),
	            					"","",
	            					null,"","",null,
            						"","","","");
	            			popularuty_array.add(popularuty_data);
	            		}
            		}
	            	
	            }
	            else if(mainResultMessage.equals("Failed to Execute Procedure")){
	            }
        	}
        	
        } catch (Exception e) {
			e.printStackTrace();
		}
        
	}
	/**
	 * Page 2 request: new courses go into the newCourse_ lists and the best male and female videos
	 * into the male_ and female_ fields.
	 */
	private void mainPageNo2Http(){
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
        apilist.add(new BasicNameValuePair("mode", "tv_home_page"));
        apilist.add(new BasicNameValuePair("accountid", accountId));
        apilist.add(new BasicNameValuePair("token", token));
        
        try {
        	apilist.add(new BasicNameValuePair("latitude",String.valueOf(currentLatitude)));
        	apilist.add(new BasicNameValuePair("longitude",String.valueOf(currentLongitude)));	
        } catch (Exception e) {
        	apilist.add(new BasicNameValuePair("latitude","0"));
        	apilist.add(new BasicNameValuePair("longitude","0"));
		}
        apilist.add(new BasicNameValuePair("pageno", "2"));
          
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion2Url);
      
        try {
        	post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
        	HttpResponse response = client.execute(post);
        	HttpEntity entity = response.getEntity();
        	 
        	if(entity != null){
	        	String json = EntityUtils.toString(entity);
	        	JSONObject jsonResultObj = new JSONObject(json);
	        	String	resultMessage = jsonResultObj.getString("resultMessage");
	            
	            if(resultMessage.equals("Success")){
	            	JSONObject resultData = jsonResultObj.getJSONObject("resultData");
	            	//newCourse
	            	newCourse = resultData.getString("newCourse");
	            	if(!DataNullCheck(newCourse)){
	            		JSONArray newCourse_Array = new JSONArray(newCourse);
	            		for(int i=0;i<newCourse_Array.length();i++){
	            			JSONObject newCourseDataObj = newCourse_Array.getJSONObject(i);
	            			//info data
	            			newCourse_lastIndex = i;
	            			newCourse_img_array.add(newCourseDataObj.getString("introImg"));
	            			newCourse_ccImg_array.add(newCourseDataObj.getString("logoImg"));
	            			newCourse_ccId_array.add(newCourseDataObj.getString("ccId"));
	            			newCourse_outCourseId_array.add(newCourseDataObj.getString("outCourseId"));
	            			newCourse_inCourseId_array.add(newCourseDataObj.getString("inCourseId"));
	            			newCourse_ccNm_array.add(newCourseDataObj.getString("ccNm_E"));
	            			newCourse_region_array.add(newCourseDataObj.getString("region"));
	            			newCourse_outCourseNm_array.add(newCourseDataObj.getString("outCourseNm_E"));
	            			newCourse_inCourseNm_array.add(newCourseDataObj.getString("inCourseNm_E"));
	            		}
            		}
	            	
	            	
	            	//best video
	            	
	            	bestMovie = resultData.getString("bestMovie");
	            	// bestMovie is an object whose "male" and "female" values are parsed only when
	            	// non-empty; an empty half keeps the field values from earlier passes.
	            	if(!DataNullCheck(bestMovie)){
	            		
	            		JSONObject bestMovieObj = new JSONObject(bestMovie);
	            		
	            		bestMovie_male = bestMovieObj.getString("male");
	            		if(!DataNullCheck(bestMovie_male)){
	            			JSONObject maleObj = new JSONObject(bestMovie_male);
	            			male_movieId = maleObj.getString("movieId");
	            			male_movieType = maleObj.getString("movieType");
	            			male_communityId = maleObj.getString("communityId");
	            			male_title = maleObj.getString("title");
	            			male_nickNm = maleObj.getString("nickNm");
	            			male_likeCnt = maleObj.getString("likeCnt");
	            			male_replyCnt = maleObj.getString("replyCnt");
	            			male_movieUrl = maleObj.getString("movieUrl");
	            			male_thumbnail = maleObj.getString("thumbnail");
	            		}
	            		
	            		bestMovie_female = bestMovieObj.getString("female");
	            		if(!DataNullCheck(bestMovie_female)){
	            			JSONObject femaleObj = new JSONObject(bestMovie_female);
	            			female_movieId = femaleObj.getString("movieId");
	            			female_movieType = femaleObj.getString("movieType");
	            			female_communityId = femaleObj.getString("communityId");
	            			female_title = femaleObj.getString("title");
	            			female_nickNm = femaleObj.getString("nickNm");
	            			female_likeCnt = femaleObj.getString("likeCnt");
	            			female_replyCnt = femaleObj.getString("replyCnt");
	            			female_movieUrl = femaleObj.getString("movieUrl");
	            			female_thumbnail = femaleObj.getString("thumbnail");
	            		}
	            	}
	            }
	     
	        }
        	
        } catch (Exception e) {
			e.printStackTrace();
		}
        
	}
	/**
	 * Page 3 request: recommended users, the nearest shop and nearby challenges, each counted as
	 * it is appended.
	 */
	private void mainPageNo3Http(){
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
        apilist.add(new BasicNameValuePair("mode", "tv_home_page"));
        apilist.add(new BasicNameValuePair("accountid", accountId));
        apilist.add(new BasicNameValuePair("token", token));
        
        try {
        	apilist.add(new BasicNameValuePair("latitude",String.valueOf(currentLatitude)));
        	apilist.add(new BasicNameValuePair("longitude",String.valueOf(currentLongitude)));	
        } catch (Exception e) {
        	apilist.add(new BasicNameValuePair("latitude","0"));
        	apilist.add(new BasicNameValuePair("longitude","0"));
		}
        apilist.add(new BasicNameValuePair("pageno", "3"));
          
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion2Url);
      
        try {
        	post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
        	HttpResponse response = client.execute(post);
        	HttpEntity entity = response.getEntity();
        	 
        	if(entity != null){
	        	String json = EntityUtils.toString(entity);
	        	JSONObject jsonResultObj = new JSONObject(json);
	        	String	resultMessage = jsonResultObj.getString("resultMessage");
	            
	            if(resultMessage.equals("Success")){
	            	JSONObject resultData = jsonResultObj.getJSONObject("resultData");
	            	
	            	//recommend user
	            	recommendUser = resultData.getString("recommendUser");
	            	// Each recommended user becomes one friend row; friendCount is reset only in
	            	// arrayClear and in friendNotifyTask.onPreExecute.
	            	if(!DataNullCheck(recommendUser)){
	            		JSONArray recommendUser_Array = new JSONArray(recommendUser);
	            		for(int i=0;i<recommendUser_Array.length();i++){
	            			friendCount++;
	            			JSONObject recommendUserDataObj = recommendUser_Array.getJSONObject(i);
	            			friend_data = new Data("", null, "", "", "", null, null, "","","","", "", "", null, "",
	            					recommendUserDataObj.getString("nickNm"),recommendUserDataObj.getString("profile"),recommendUserDataObj.getString("accountId"), "", "", ""
	    							);
	    					friend_array.add(friend_data);
	            		}
	            	}
	            	
	            	
	            	//near shop 
	            	nearShopInfo = resultData.getString("nearShopInfo");
	            	// An empty nearShopInfo leaves the nearShop_ fields from before; the shop card
	            	// is hidden in that case.
	            	if(!DataNullCheck(nearShopInfo)){
	            		JSONObject nearShopInfoObj = new JSONObject(nearShopInfo);
	            		
	            		nearShop_shopIdx =  nearShopInfoObj.getString("shopIdx");
	            		nearShop_shopNm =  nearShopInfoObj.getString("shopNm");
	            		nearShop_tel =  nearShopInfoObj.getString("tel");
	            		nearShop_address =  nearShopInfoObj.getString("address");
	            		nearShop_latitude =  nearShopInfoObj.getString("latitude");
	            		nearShop_longitude =  nearShopInfoObj.getString("longitude");
	            		nearShop_remainDist =  nearShopInfoObj.getString("remainDist");
	            		nearShop_shopImg =  nearShopInfoObj.getString("shopImg");
	            		
	            		// The shop image is fetched here, inside doInBackground, so onPostExecute
	            		// only has to set the drawable.
	            		nearShop_shopImg_bitmap = App.getBitmapFromURL(nearShop_shopImg);
	            	}
	            	
	            	//near challenge
	            	nearShopCompetition = resultData.getString("nearShopCompetition");
	            	if(!DataNullCheck(nearShopCompetition)){
	            		
	            		JSONArray nearShopCompetition_Array = new JSONArray(nearShopCompetition);
	            		
	            		for(int i=0;i<nearShopCompetition_Array.length();i++){
	            			// challengeCount sets the list height; each challenge row carries the
	            			// shop name, title and remaining distance.
	            			challengeCount++;
	            			JSONObject nearShopCompetitionDataObj = nearShopCompetition_Array.getJSONObject(i);
	            			challenge_data = new Data("", null, "", "", "", null, null, "","","","", "", "", null, "",
	            					"", null, "", nearShopCompetitionDataObj.getString("shopNm"), nearShopCompetitionDataObj.getString("title"), nearShopCompetitionDataObj.getString("remainDist")
	    							);
	    					challenge_array.add(challenge_data);
	            			
	            		}
	            	}
	            	
	            }
        	}
        	
        } catch (Exception e) {
			e.printStackTrace();
		}
        
	}
	/**
	 * Reapplies the visibility and content rules of all sections from the current fields;
	 * friendNotifyTask calls it after refreshing friends. Each section has its own try, so a
	 * failure in one does not stop the others.
	 */
	private void layoutVisible() {
		//masters visible
		try {
			if(DataNullCheck(masters_hole_title_str.get(0))){
				masters_layout.setVisibility(View.GONE);
			}
			else{
				masters_layout.setVisibility(View.VISIBLE);
				
				
				activity_imageLoader.displayImage(masters_hole_img_bitmap.get(0), masters_hole_img, activity_options, activity_animateFirstListener);
				activity_imageLoader.displayImage(masters_logo_img_bitmap.get(0), masters_hole_logo_img, activity_options, activity_animateFirstListener);
				if(masters_hole_type.get(0).equals("event")){
					masters_text.setText(getApplication().getString(R.string.home_event_text));
				}
				else{
					masters_text.setText(getApplication().getString(R.string.home_masters_text));
				}
				
				masters_hole_title.setText(masters_hole_title_str.get(0));		
				masters_hole_course.setText(masters_hole_course_str.get(0));
				masters_hole_date.setText(masters_hole_startTime.get(0) + " ~ " + masters_hole_endTime.get(0));
				masters_status.setText(masters_hole_status.get(0));
				
				masters_list.setVisibility(View.VISIBLE);
				masters_non.setVisibility(View.GONE);
				
				if(masters_hole_status.get(0).equals(getApplication().getString(R.string.challenge_mode0))){
					//masters  red
					masters_status.setBackgroundResource(R.drawable.btn_red_corners);
				}
				else if(masters_hole_status.get(0).equals(getApplication().getString(R.string.challenge_mode3))){
					//masters  gray
					masters_status.setBackgroundResource(R.drawable.btn_gray_corners);
				}
				else if(masters_hole_status.get(0).equals(getApplication().getString(R.string.challenge_mode1))){
					//masters  blue
					masters_status.setBackgroundResource(R.drawable.btn_blue_corners);
					
					masters_list.setVisibility(View.GONE);
					masters_non.setVisibility(View.VISIBLE);
					
					if(masters_hole_type.get(0).equals("event")){
						masters_non.setText(getApplication().getString(R.string.challenge_non_eventmode));
					}else{
						masters_non.setText(getApplication().getString(R.string.challenge_non_mastersmode));
					}
				}
			}
		} catch (Exception e) {}
		
		
		//masters2 visible
		try {
			if(DataNullCheck(masters_hole_title_str.get(1))){
				masters_layout2.setVisibility(View.GONE);
			}
			else{
				masters_layout2.setVisibility(View.VISIBLE);
				activity_imageLoader.displayImage(masters_hole_img_bitmap.get(1), masters2_hole_img, activity_options, activity_animateFirstListener);
				activity_imageLoader.displayImage(masters_logo_img_bitmap.get(1), masters2_hole_logo_img, activity_options, activity_animateFirstListener);
				if(masters_hole_type.get(1).equals("event")){
					masters2_text.setText(getApplication().getString(R.string.challenge_eventmode));
				}
				else{
					masters2_text.setText(getApplication().getString(R.string.challenge_mastersmode));
				}
				
				masters2_hole_title.setText(masters_hole_title_str.get(1));		
				masters2_hole_course.setText(masters_hole_course_str.get(1));
				masters2_hole_date.setText(masters_hole_startTime.get(1) + " ~ " + masters_hole_endTime.get(1));
				masters2_status.setText(masters_hole_status.get(1));
				
				masters2_list.setVisibility(View.VISIBLE);
				masters2_non.setVisibility(View.GONE);
				
				if(masters_hole_status.get(1).equals(getApplication().getString(R.string.challenge_mode0))){
					//masters  red
					masters2_status.setBackgroundResource(R.drawable.btn_red_corners);
				}
				else if(masters_hole_status.get(1).equals(getApplication().getString(R.string.challenge_mode3))){
					//masters  gray
					masters2_status.setBackgroundResource(R.drawable.btn_gray_corners);
				}
				else if(masters_hole_status.get(1).equals(getApplication().getString(R.string.challenge_mode1))){
					//masters  blue
					masters2_status.setBackgroundResource(R.drawable.btn_blue_corners);
					
					masters2_list.setVisibility(View.GONE);
					masters2_non.setVisibility(View.VISIBLE);
					
					if(masters_hole_type.get(1).equals("event")){
						masters2_non.setText(getApplication().getString(R.string.challenge_non_eventmode));
					}else{
						masters2_non.setText(getApplication().getString(R.string.challenge_non_mastersmode));
					}
				}
			}
		} catch (Exception e) {}
		
		//popularuty visible
		try {
			if(DataNullCheck(hitCourse)){
				popularity_course_layout.setVisibility(View.GONE);
			}
			else{
				popularity_course_layout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {}
		
		
		//new course
		try {
			if(DataNullCheck(newCourse)){
				new_course_layout.setVisibility(View.GONE);
			}
			else{
				new_course_layout.setVisibility(View.VISIBLE);
				// This block fills both new-course cards; with a single new course, get(1) throws
				// after the first card's image is requested, and the catch skips the remaining
				// images and texts.
				activity_imageLoader.displayImage(newCourse_img_array.get(0), new_course_img1, activity_options, activity_animateFirstListener);
				activity_imageLoader.displayImage(newCourse_img_array.get(1), new_course_img2, activity_options, activity_animateFirstListener);
				activity_imageLoader.displayImage(newCourse_ccImg_array.get(0), new_course_logo1, activity_options, activity_animateFirstListener);
				activity_imageLoader.displayImage(newCourse_ccImg_array.get(1), new_course_logo2, activity_options, activity_animateFirstListener);
				
				new_course_region1.setText(newCourse_region_array.get(0));
				new_course_region2.setText(newCourse_region_array.get(1));
				
				String course1 = " ["+newCourse_outCourseNm_array.get(0)+","+newCourse_inCourseNm_array.get(0)+"]";
				String course2 = " ["+newCourse_outCourseNm_array.get(1)+","+newCourse_inCourseNm_array.get(1)+"]";
				new_course_ccNm1.setText(newCourse_ccNm_array.get(0)+course1);
				new_course_ccNm2.setText(newCourse_ccNm_array.get(1)+course2);
				
			}
		} catch (Exception e) {}
		
		//bestvideo
		try {
			if(DataNullCheck(bestMovie)){
				best_video_layout.setVisibility(View.GONE);
			}
			else{
				best_video_layout.setVisibility(View.GONE);
				if(DataNullCheck(bestMovie_male) && DataNullCheck(bestMovie_female)){
					best_video_layout.setVisibility(View.GONE);
				}
				else{
					best_video_layout.setVisibility(View.VISIBLE);
					
					//male
					
					if(DataNullCheck(bestMovie_male)){
						male_info_layout.setVisibility(View.GONE);
						male_non.setVisibility(View.VISIBLE);
					}
					else{
						
						activity_imageLoader.displayImage(male_thumbnail, male_imageView, activity_options, activity_animateFirstListener);
						male_title_text.setText(male_title);
						male_nick_text.setText(male_nickNm);
						male_reply_text.setText(male_replyCnt);
						male_like_text.setText(male_likeCnt);
						
						male_info_layout.setVisibility(View.VISIBLE);
						male_non.setVisibility(View.GONE);
						
						//male layout click
						male_layout.setBackgroundResource(R.drawable.listrow_press);
						male_layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(HomeActivity.this,CommVideoActivity.class);
								intent.putExtra("commAccountId", male_communityId);
								intent.putExtra("commMovieId", male_movieId);
								intent.putExtra("commLikeCnt", male_likeCnt);
								intent.putExtra("commReplyCnt", male_replyCnt);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						});
						
						
					}
					
					//female
					if(DataNullCheck(bestMovie_female)){
						female_info_layout.setVisibility(View.GONE);
						female_non.setVisibility(View.VISIBLE);
					}
					else{
						
						activity_imageLoader.displayImage(female_thumbnail, female_imageView, activity_options, activity_animateFirstListener);
						female_title_text.setText(female_title);
						female_nick_text.setText(female_nickNm);
						female_reply_text.setText(female_replyCnt);
						female_like_text.setText(female_likeCnt);
						
						female_info_layout.setVisibility(View.VISIBLE);
						female_non.setVisibility(View.GONE);
						
						//female layout click
						female_layout.setBackgroundResource(R.drawable.listrow_press);
						female_layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(HomeActivity.this,CommVideoActivity.class);
								intent.putExtra("commAccountId", female_communityId);
								intent.putExtra("commMovieId", female_movieId);
								intent.putExtra("commLikeCnt", female_likeCnt);
								intent.putExtra("commReplyCnt", female_replyCnt);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						});
					}
				}
			}
		} catch (Exception e) {}
		
		//friend visible
		try {
			if(DataNullCheck(recommendUser)){
				friend_layout.setVisibility(View.GONE);
			}
			else{
				friend_layout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {}
		
		//near shop
		try {
			if(gps.isGetLocation()){
				if(DataNullCheck(nearShopInfo)){
					shop_layout.setVisibility(View.GONE);
				}
				else{
					shop_layout.setVisibility(View.VISIBLE);
					map_visible_layout.setVisibility(View.GONE);
					
					shop_name.setText(nearShop_shopNm);
					shop_address.setText(nearShop_address);
					
					double near_dist =  Double.valueOf(nearShop_remainDist);
					Spannable ss = null;
					
					if(near_dist < 1){
						ss = new SpannableString((int)(near_dist*1000)+" m ");
					}
					else{
						near_dist =  Double.parseDouble(String.format(Locale.US, "%.1f", near_dist));
						ss =	new SpannableString(near_dist+" Km ");	
					}
					shop_dist.setText(ss);
					shop_img.setImageDrawable(nearShop_shopImg_bitmap);			
				}
			}
			else{
				
				shop_layout.setVisibility(View.GONE);
				map_visible_layout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {}
		
		//near challenge
		try {
			if(gps.isGetLocation()){
				if(DataNullCheck(nearShopCompetition)){
					challenge_layout.setVisibility(View.GONE);
				}
				else{
					challenge_layout.setVisibility(View.VISIBLE);
					map_visible_layout.setVisibility(View.GONE);
				}
			}
			else{
				challenge_layout.setVisibility(View.GONE);
				map_visible_layout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {}
		
	}
	
	@SuppressLint("NewApi")
	private void layoutHeight() {
		//masters
		if(mastersCount == 3 && mastersCount == 0){
			if(mastersCount == 0){
				LinearLayout.LayoutParams masters_non_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(180, HomeActivity.this));
				masters_non_layoutParams.setMargins(App.dpToPx(10, HomeActivity.this), 0, App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
				masters_non.setLayoutParams(masters_non_layoutParams);
				
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(180, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
				masters_sub_layout.setLayoutParams(layoutParams);
				
				LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(180, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
				Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
				masters_layout.setLayoutParams(Linear_layoutParams);
			}
		}else{
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(mastersCount*60, HomeActivity.this));
			linearLayoutParams.setMargins(App.dpToPx(10, HomeActivity.this), 0, App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
			masters_list.setLayoutParams(linearLayoutParams);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(mastersCount*60, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
			masters_sub_layout.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(mastersCount*60, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
			Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
			masters_layout.setLayoutParams(Linear_layoutParams);
		}
		
		//masters2
		if(masters2Count == 3 && masters2Count == 0){
			if(masters2Count == 0){
				LinearLayout.LayoutParams masters_non_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(180, HomeActivity.this));
				masters_non_layoutParams.setMargins(App.dpToPx(10, HomeActivity.this), 0, App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
				masters2_non.setLayoutParams(masters_non_layoutParams);
				
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(180, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
				masters2_sub_layout.setLayoutParams(layoutParams);
				
				LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(180, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
				Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
				masters_layout2.setLayoutParams(Linear_layoutParams);
			}
		}else{
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(masters2Count*60, HomeActivity.this));
			linearLayoutParams.setMargins(App.dpToPx(10, HomeActivity.this), 0, App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
			masters2_list.setLayoutParams(linearLayoutParams);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(masters2Count*60, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
			masters2_sub_layout.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(masters2Count*60, HomeActivity.this)+App.dpToPx(154, HomeActivity.this));
			Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
			masters_layout2.setLayoutParams(Linear_layoutParams);
		}
		
		//popularuty
		if(popularuty_ccId_array.size() != 3 || popularuty_ccId_array.size() != 0){
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(popularuty_ccId_array.size()*85, HomeActivity.this));
			linearLayoutParams.setMargins(App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
			course_list.setLayoutParams(linearLayoutParams);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(popularuty_ccId_array.size()*85, HomeActivity.this) + App.dpToPx(64, HomeActivity.this));
			popularity_course_sub_layout.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(popularuty_ccId_array.size()*85, HomeActivity.this)+App.dpToPx(64, HomeActivity.this));
			Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
			popularity_course_layout.setLayoutParams(Linear_layoutParams);
		}
		
		//friend
		if(friendCount != 3 || friendCount != 0){
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(friendCount*60, HomeActivity.this));
			linearLayoutParams.setMargins(App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
			friend_list.setLayoutParams(linearLayoutParams);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(friendCount*60, HomeActivity.this) + App.dpToPx(64, HomeActivity.this));
			friend_sub_layout.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(friendCount*60, HomeActivity.this)+App.dpToPx(64, HomeActivity.this));
			Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
			friend_layout.setLayoutParams(Linear_layoutParams);
		}
		
		//challenge
		if(challengeCount != 3 || challengeCount != 0){
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(challengeCount*50, HomeActivity.this));
			linearLayoutParams.setMargins(App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this), App.dpToPx(10, HomeActivity.this));
			challenge_list.setLayoutParams(linearLayoutParams);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(challengeCount*50, HomeActivity.this) + App.dpToPx(64, HomeActivity.this));
			challenge_sub_layout.setLayoutParams(layoutParams);
			
			LinearLayout.LayoutParams Linear_layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(challengeCount*50, HomeActivity.this)+App.dpToPx(64, HomeActivity.this));
			Linear_layoutParams.setMargins(App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this), App.dpToPx(7, HomeActivity.this), App.dpToPx(5, HomeActivity.this));
			challenge_layout.setLayoutParams(Linear_layoutParams);
		}
	}
	
	/**
	 * Pager adapter whose page count follows bannerImg; each page is a HomeImageFragment told only
	 * its index.
	 */
	public class HomeImageFragmentAdapter extends FragmentPagerAdapter {
    	
		public HomeImageFragmentAdapter(FragmentManager fm) {
			super(fm);
		}
    	
		@Override
		public int getCount() {
			return bannerImg.size();
		}
    	
		@Override
		public Fragment getItem(int i) {
			return HomeImageFragment.newInstance(i);
		}
	
		/**
		 * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
		 * refreshed banners replace the old pages.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		
		public void getNotifyDataSetChanged() {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Fragment that receives only its page index and reads the banner at that index from the
	 * running HomeActivity through HomeContext, both when the view is created and at tap time.
	 */
	public static class HomeImageFragment extends Fragment {
    		
		public static final String imagePage = "ARG_PAGE";

		/**
		 * The index travels in the arguments bundle, which the framework keeps when it recreates
		 * the fragment.
		 */
		static HomeImageFragment newInstance(int num) {
			HomeImageFragment f = new HomeImageFragment();
			Bundle args = new Bundle();
			args.putInt(imagePage, num);
			f.setArguments(args);	
			return f;
		}
    		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

		        final Bundle args = getArguments();
		        final HomeActivity context = (HomeActivity) HomeActivity.HomeContext;

			    View v = inflater.inflate(R.layout.course_imgrow, container, false);
			   
			    RecyclingImageView course_img = (RecyclingImageView)v.findViewById(R.id.course_img);
			    try {
			    	// Loads the banner image and resizes the pager to it; any exception here is
			    	// printed and ignored.
			    	context.setImageSize(context.bannerImg.get(args.getInt(imagePage)),course_img);
				} catch (Exception e) {
					e.printStackTrace();
				}	
			    
			    // targetFlag "1" opens bannerUrl outside the app through ACTION_VIEW. Any other
			    // value routes inside the app by boardType: "notice" to the notice screen, "event"
			    // to the event web screen, and any other type does nothing on tap.
			    if(context.targetFlag.get(args.getInt(imagePage)).equals("1")){
			    	//외부
			    	course_img.setOnClickListener(new OnClickListener() {
        				public void onClick(View v) {
        					Uri uri = Uri.parse(context.bannerUrl.get(args.getInt(imagePage)));
 						    Intent intentUri = new Intent(Intent.ACTION_VIEW, uri);
 						    startActivity(intentUri);
        				}
        			});
			    }
			    else{
			    	//내부
			    	course_img.setOnClickListener(new OnClickListener() {
        				public void onClick(View v) {
		    				if(context.boardType.get(args.getInt(imagePage)).equals("notice")){
		    					Intent intent = new Intent(HomeContext,NoticeDetailActivity.class);
		    					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    					intent.putExtra("noticeTitle", "");
		    					intent.putExtra("web_url", context.bannerUrl.get(args.getInt(imagePage)));
		    					intent.putExtra("createDate","");
		    					intent.putExtra("notice_intent_flag", "notice");
		    					startActivity(intent);	
		    				}
		    				else if(context.boardType.get(args.getInt(imagePage)).equals("event")){
		    					Intent intent = new Intent(HomeContext,EventWebActivity.class);
			    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    				intent.putExtra("web_url", context.bannerUrl.get(args.getInt(imagePage)));
			    				intent.putExtra("notice_intent_flag", "notice"); // 알림key
			    				startActivity(intent);
		    				}
        				}
        			});
			    }
			    return v;
		}
	}
	
	/**
	 * Keeps currentPage in step with the pager, so the auto-swipe continues from the page the user
	 * chose, and moves the focused dot.
	 */
	@SuppressLint("NewApi")
	private OnPageChangeListener onPageChange = new OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int arg0) {
			currentPage = arg0;
			viewIndicatorSelect(arg0);
		
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {}
	};
	
	/**
	 * Empties every list the page parsers append to and resets the row counters. mainHttpTask runs
	 * it before page 1, so a refresh does not add rows twice; indicatorArray is cleared too, so
	 * viewIndicatorCreate starts again from index 0.
	 */
	private void arrayClear() {
		boardType.clear();
		bannerImg.clear();
		bannerUrl.clear();
		targetFlag.clear();
		eventCode.clear();
		masters_array.clear();
		masters2_array.clear();
		popularuty_array.clear();
		hiddenhole_array.clear();
		friend_array.clear();
		challenge_array.clear();
		
		//masters
		masters_hole_title_str.clear();
		masters_hole_course_str.clear();
		masters_hole_startTime.clear();
		masters_hole_endTime.clear();
		masters_hole_finalFlag.clear();
		masters_hole_finalCompetitionId.clear();
		masters_hole_finalStartDate.clear();
		masters_hole_finalEndDate.clear();
		masters_hole_type.clear();
		masters_hole_id.clear();
		masters_hole_ccId.clear();
		masters_hole_status.clear();
		
		masters_hole_img_bitmap.clear();
		masters_logo_img_bitmap.clear();
		
		popularuty_ccId_array.clear();
		popularuty_outCourseId_array.clear();
		popularuty_inCourseId_array.clear();
		
		indicatorArray.clear();
		
		//new course
		newCourse_img_array.clear();
		newCourse_ccImg_array.clear();
		newCourse_ccId_array.clear();
		newCourse_outCourseId_array.clear();
		newCourse_inCourseId_array.clear();
		newCourse_ccNm_array.clear();
		newCourse_region_array.clear();
		newCourse_outCourseNm_array.clear();
		newCourse_inCourseNm_array.clear();
		
		
		mastersCount = 0;
		masters2Count = 0;
		friendCount = 0;
		challengeCount = 0;
	}
	private void friendStatusChange(String updatetype,String accountid, String click_useraccountid){
	
		// The result text lands in friendStatusChangeMsg, which
		// friendStatusChangeTask.onPostExecute reads. A failed request leaves it empty.
		friendStatusChangeMsg = "";
		ArrayList<BasicNameValuePair> sendDateList = new ArrayList<BasicNameValuePair>();
		// updatetype is "add" from friendStatusChangeTask; accountid is the current user and
		// useraccountid the tapped user.
		sendDateList.add(new BasicNameValuePair("mode","tv_update_friend"));
		sendDateList.add(new BasicNameValuePair("updatetype",updatetype));
		sendDateList.add(new BasicNameValuePair("accountid",accountid));
		sendDateList.add(new BasicNameValuePair("useraccountid",click_useraccountid));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);
		
		
		try {
			post.setEntity(new UrlEncodedFormEntity(sendDateList, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			 
			if(entity != null){
				
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				friendStatusChangeMsg = jsonResultObj.getString("resultMessage");
				
			}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	 //fragment ImageLoader
	private void setImageSize(String image, final RecyclingImageView mCourse_img){
    	
		// Scales the banner height to the screen width with the aspect ratio kept: a 720 x 300
		// image on a 1080-pixel-wide screen gives a factor of 1.5 and a height of 450. The pager
		// takes that height, so the banner that finishes loading last decides it.
		DisplayMetrics displayMetrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		final double d_width = displayMetrics.widthPixels;
		   
		activity_imageLoader.loadImage(image, activity_options, new SimpleImageLoadingListener() {
        	@Override
		    public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				double width = loadedImage.getWidth();
				double height = loadedImage.getHeight();
				
				double scaleValue = (d_width / width);
		        int imageHeight =(int) (height * scaleValue);
		        
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
		    	// The pager's layout params are replaced as a whole, so its place below search_Ll
		    	// has to be set again here.
		    	layoutParams.addRule(RelativeLayout.BELOW, R.id.search_Ll);
		    	home_pager.setLayoutParams(layoutParams);
		    	
				// The image view gets the same height so it fills the resized page.
				mCourse_img.getLayoutParams().height = imageHeight;
				mCourse_img.setImageBitmap(loadedImage);
				
			}
		});
    }
	
	/**
	 * Builds the auto-swipe: a Timer fires every 7000 ms after a first delay of 7000 ms and posts
	 * Update to the main-thread handler, which moves the pager.
	 */
	private void swipeBanner() {
		try {
			handler = new Handler();
			
			Update = new Runnable() {
				public void run(){
					// Wraps to the first page after the last: with 3 banners the pages go 0, 1, 2,
					// 0. With no banners the page stays 0.
					if(homePagerFlag){
						if(bannerImg.size() == 0){
							currentPage = 0;
						}
						else{
							if (currentPage == bannerImg.size()-1) {
								currentPage = 0;
							} else {
								currentPage++;
							}
						}
						home_pager.setCurrentItem(currentPage, true);
						
					}
				}
				
			};
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		swipeTimerTask = new TimerTask() {
			@Override
			public void run(){
				// Runs on the Timer's own thread, so it only posts to the handler; both flags must
				// be true for a move.
				if(homePagerFlag){
					if(timerFlag){
						handler.post(Update);
					}
				}
				
			}
		};
		
		swipeTimer = new Timer();
		swipeTimer.schedule(swipeTimerTask, 7000, 7000);
	}
	
	/**
	 * Treats "", "null", "{}" and "[]" as empty, the forms that getString returns for JSON null,
	 * empty objects and empty arrays.
	 */
	private boolean DataNullCheck(String str){
		if(str.equals("") || str == null || str.equals("null") || str.equals("{}") || str.equals("[]")){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Builds one 10 x 10 dot per banner, with a gap of 3 between dots; both values go through
	 * App.dpToPx, and the last dot has no right margin. indicatorArray.get(0) throws when there
	 * are no banners, and the caller catches that.
	 */
	private void viewIndicatorCreate() {
		LinearLayout view_indicator_Ll = (LinearLayout)findViewById(R.id.view_indicator_Ll);
		view_indicator_Ll.removeAllViews();
			for(int i =0;i<bannerImg.size();i++){
				RecyclingImageView indicatorView = new RecyclingImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.dpToPx(10, HomeActivity.this),App.dpToPx(10, HomeActivity.this));
				params.gravity = Gravity.CENTER;
				if(!(i == bannerImg.size()-1)){
					params.setMargins(0, 0,App.dpToPx(3, HomeActivity.this), 0);
				}
				indicatorView.setLayoutParams(params);
				indicatorView.setBackgroundResource(R.drawable.indicator_unfocus);
					
				view_indicator_Ll.addView(indicatorView);
				indicatorArray.add(indicatorView);
			}
			indicatorArray.get(0).setBackgroundResource(R.drawable.indicator_focus);
	}
	
	@SuppressLint("NewApi")
	private void viewIndicatorSelect(final int index) {
		// Only the dot at index is focused; an index beyond the dots leaves all of them unfocused.
		for(int i=0; i<indicatorArray.size();i++){
			if(i == index){
				indicatorArray.get(i).setBackgroundResource(R.drawable.indicator_focus);
			}
			else{
				indicatorArray.get(i).setBackgroundResource(R.drawable.indicator_unfocus);
			}
		}
	}
	


    //shop alert 이동
    private void shopAlert(){
    	  
    	// Opens the system location settings so the user can turn on location for the shop and
    	// challenge sections.
    	Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); 
    	intent.addCategory(Intent.CATEGORY_DEFAULT); 
    	startActivity(intent); 
    	
    }
    
    @Override
	public void onClick(View v) { 
		// Only map_agree_btn is handled; any other id does nothing.
		switch (v.getId()) {
				
				case R.id.map_agree_btn:
					shopAlert();
					break;
				default: 
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		 // Uses the last known location when one exists; otherwise it requests updates with
		 // mLocationRequest, which then arrive in onLocationChanged.
		 mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

	        if (mLastLocation == null) {
	            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
	        } else {
	            handleNewLocation(mLastLocation);
	        }
	}

	@Override
	public void onConnectionSuspended(int i) {
		
	}

	@Override
	public void onLocationChanged(Location location) {
		handleNewLocation(location);
		
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

        // If Google Play services offers a resolution it is started with request code 9000;
        // otherwise the error code is only logged.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
            	e.printStackTrace();
            }
        } else {
            Log.i("log", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
	}
	
	
	/**
	 * Stores the location for the next page request; requests already sent keep the coordinates
	 * they carried.
	 */
	private void handleNewLocation(Location location) {
		currentLatitude = location.getLatitude();
		currentLongitude = location.getLongitude();
	}
}
