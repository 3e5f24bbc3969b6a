/*
 * Shows a competition's rankings on two swipeable pages: an overall ranking page (page 0) and a
 * personal record page (page 1). Both are filled from form-encoded POST requests to
 * App.apiVersion2Url, whose JSON answers are parsed into activity fields. The pager adapter
 * creates one EventCahllengePageFragment per page; each fragment reaches this activity through the
 * static eventChallenageContext, writes the widgets it inflates into the activity's fields, and
 * then starts the background tasks that fill them. The tasks do their network work in
 * doInBackground and update the page widgets in onPostExecute, which is why each fragment assigns
 * the widget fields before starting its tasks. The overall ranking is split into categories chosen
 * by rankFlag ("1" to "7") through buttons built from the server's prize flags, and it is loaded
 * in 30-row windows (startrow to endrow) that the list's scroll listener advances, with
 * rankTaskSeq letting only the newest load update the list.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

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

/**
 * Hosts the pager and owns all state the two pages share: widget references written by the page
 * fragments, request parameters, parsed results and paging counters. Its own onClick handles only
 * the two tab headers; clicks inside the pages are handled by EventCahllengePageFragment.
 */
public class ChallengeRankActivity extends BaseFragmentActivity implements OnClickListener {

	/**
	 * Static so the static nested fragment class can reach this instance. Each new activity
	 * overwrites it in onCreate, and every fragment keeps whichever instance was stored when the
	 * fragment was constructed.
	 */
	private static Context eventChallenageContext;
	private ViewPager viewPager;
	/**
	 * Two titles, so the pager has exactly two pages: index 0 is the overall ranking and index 1
	 * the personal record.
	 */
	private String[] mTabTitles = new String[] { "전체 순위", "나의 기록 " };
	private LinearLayout Rank_challenge_tab_Rl;
	private RelativeLayout tab_btn1, tab_btn2;
	private TextView tab_btn1_text, tab_btn2_text, Rank_non_challenge_text,
			Rank_non_challenge_text_my;
	
	/**
	 * Launch mode from the intent extras. "event", "branch" and "joincompe" open with the first
	 * tab highlighted, and the scroll listeners load further ranking rows only for "event" and
	 * "branch".
	 */
	private String tabType;
	private ListView Rank_challengeList = null;
	private RelativeLayout rank_Rl;
	
	private SharedPreferences pref;
	/**
	 * Rows shown by the overall ranking list. The fragment creates this list and builds the
	 * adapter on it, rankListTask appends to it on the UI thread, and category clicks clear it
	 * before a new load.
	 */
	private ArrayList<ChallengeRankAdapter> challengeItem = null;
	/**
	 * Rows parsed by the latest rankList call. Each call replaces the list instead of clearing it,
	 * so a task that already took a reference keeps its own rows.
	 */
	private ArrayList<ChallengeRankAdapter> rankRows = null;
	/**
	 * True when the latest response contained a rank "0" row in category 1 or 2, which tells
	 * rankListTask to empty challengeItem before appending rankRows.
	 */
	private boolean rankRowsCleared = false;
	/**
	 * Counter bumped by every rankListTask in onPreExecute. A finishing task compares its own
	 * number with this value; if two loads start as 5 and 6, load 5 finds 6 here and discards its
	 * rows.
	 */
	private int rankTaskSeq = 0;
	private ChallengeRankAdapter challengeRankAdapter = null;
	private ChallengeRankListAdapter challengeRankListAdapter = null;
	private Button topIB, topIB2;
	private LinearLayout Rank_challenge_tab_Rl2;

	// My Rank
	private ListView Rank_challengeList_my = null;
	private RelativeLayout rank_Rl_my;
	private ArrayList<ChallengeRankAdapter> challengeItem_my = null;
	private ChallengeRankAdapter challengeRankAdapter_my = null;
	private ChallengeRankListAdapter challengeRankListAdapter_my = null;

	// 상품명
	private ArrayList<String> prizeItem = new ArrayList<String>();
	/**
	 * Server flags for categories 1 to 7 in order, each a string such as "true"; index i pairs
	 * with the label at index i of prizeItem.
	 */
	private ArrayList<String> prizeJsonItem = new ArrayList<String>();
	/**
	 * Labels of the categories whose flag is "true", in the same order as prizeItem; one button is
	 * built per entry.
	 */
	private ArrayList<String> prizeItemTemp = new ArrayList<String>();
	/**
	 * Holds the seventh label by itself when all seven categories are enabled, so its button can
	 * go on a second row.
	 */
	private ArrayList<String> prizeItemSubTemp = new ArrayList<String>();
	/**
	 * Buttons built from prizeItemTemp and prizeItemSubTemp, kept so the click handlers can
	 * restyle every button when the selection changes.
	 */
	private ArrayList<Button> prizeItemButtonTemp = new ArrayList<Button>();
	private ArrayList<Button> prizeItemButtonSubTemp = new ArrayList<Button>();
	private int sinPerio = 0;
	private String accountId = null;
	private String token = null;
	
	/**
	 * Competition whose rankings are shown; sent as competitionid with every request.
	 */
	private String competitionId = null;
	
	/**
	 * Competition details filled by challengeInfoList. They start as empty strings, so the status
	 * checks and text building in onPostExecute still work before the info request finishes.
	 */
	private String roundInfo_competitionType = "";
	private String roundInfo_competitionId = "";
	private String roundInfo_competitionPlanTitle = "";
	private String roundInfo_competitionStatus = "";
	private String roundInfo_ccNm = "";
	private String roundInfo_outCourseNm = "";
	private String roundInfo_inCourseNm = "";
	private String roundInfo_startDate = "";
	private String roundInfo_endDate = "";
	private String roundInfo_startTime = "";
	private String roundInfo_endTime = "";
	private String roundInfo_branchNm = "";
	private String roundInfo_introImg = "";
	private String roundInfo_logoImg = "";
	
	
	// 개인 랭킹
	private String myRank = null;
	/**
	 * Own nickname, read from the "nicknm" preference and passed to the scorecard when the user
	 * opens their own record.
	 */
	private String myNickNm = null;
	private String myPosition = null;
	private String myTotalShotCnt = null;
	private String myRoundId = null;
	private String myCharRoundId = null;
	private String myBranchNm = null;
	private String myParCnt = null;
	private String myDistance = null;
	private String myScramblingCnt = null;
	/**
	 * rank through scramblingCnt are scratch fields overwritten by each row that rankList parses.
	 * After a load they hold the values of the last row; only the ChallengeRankAdapter objects
	 * built from them keep per-row data.
	 */
	private String rank = null;
	private String rankAccountId  = null;  
	private String nickNm = null;
	private String charRoundId = null;
	private String roundId = null;
	private String totalShotCnt = null;
	private String score = null;
	private String newperioScore = null;
	private String asleepFlag = null;
	private String prizeRank = null;
	private String endTime = null;
	private String branchNm  = null;
	private String position = null;
	private String parCnt  = null;
	private String profileImg = null;
	private String competitionPlanTitle = null;
	private String mProfileImg = null;
	private String gender = null;
	private String distance = null;
	private String scramblingCnt = null;
	private String prizrCnt = null;
	/**
	 * Scratch fields for myRankList, used the same way as the overall-ranking fields above.
	 */
	private String myTopRank = null;
	private String myTopRankAccountId = null;
	private String myTopNickNm = null;
	private String myTopCharRoundId = null;
	private String myTopRoundId = null;
	private String myTopTotalShotCnt = null;
	private String myTopScore = null;
	private String myTopAsleepFlag = null;
	private String myTopPrizeRank = null;
	private String myTopEndTime = null;
	private String myTopBranchNm = null;
	private String myTopPosition= null;
	private String myTopParCnt = null;
	private String myTopProfileImg  = null;
	private String myTopCompetitionPlanTitle = null;
	private String myTopGender = null;
	private String myTopDistance = null;
	private String myTopScramblingCnt = null;
	/**
	 * resultMessage of the last overall ranking response. It stays null until a response has been
	 * parsed, and in that case the success checks in both tasks throw inside their try blocks and
	 * skip the visibility updates.
	 */
	private String rankMsg;
	private String strokCnt;
	private String strokCnt_my;
	/**
	 * Total number of ranked entries in the category, as the server's string. The scroll listener
	 * parses it with Integer.parseInt to know when no rows remain, and the page header shows it as
	 * the participant count.
	 */
	private String totalCnt;
	/**
	 * Same as totalCnt but for the personal record list, set by myRankList.
	 */
	private String totalCnt_my;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Row window requested from the server, starting at 1..30. Each page load moves both ends by
	 * 30, so the second window is 31..60, and every category change resets them to 1 and 30.
	 */
	private int startrow = 1;
	private int endrow = 30;
	private int startrow_my = 1;
	private int endrow_my = 30;
	/**
	 * Overall ranking category, sent as prizetype ("1" to "7"). Categories 1 and 2 give score
	 * rows, 3 to 5 distance rows, 6 scramblingCnt rows and 7 tryCnt rows, and rankList builds each
	 * shape differently.
	 */
	private String rankFlag = "1";
	/**
	 * Personal record category, "1" to "6", set by the btn1_my to btn6_my clicks.
	 */
	private String rankFlag_my = "1";
	/**
	 * Becomes "1" when a personal record response reports joinFlag "1"; the shown code never sets
	 * it back to "0".
	 */
	private String joinFlag = "0";
	/**
	 * Application object that supplies the API URL, image loader options, analytics helpers and
	 * the list of open activities.
	 */
	private ApplicationActivity App;
	/** 이미지 로딩 감지자 객체 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private Button myChallenge_btn, myChallenge_btn_my;
	/** 디스플레이 옵션 객체 */
	private DisplayImageOptions options;
	
	// My Rank	
	private RelativeLayout myChallenge_rank, myChallenge_rank_my;
	private RecyclingImageView myChallenge_hole_img, myChallenge_hole_logo_img, myChallenge_hole_img_my, myChallenge_hole_logo_img_my;
	private TextView myChallenge_status, myChallenge_hole_title, myChallenge_hole_course, myChallenge_hole_count, myChallenge_hole_date;
	private TextView myChallenge_status_my, myChallenge_hole_title_my, myChallenge_hole_course_my, myChallenge_hole_count_my, myChallenge_hole_date_my;
	private TextView myChallenge_text, myChallenge_text_my;
	private String myrecord = "";

	/** My Rank */
	private LinearLayout myChallenge_hole_tab_layout_my;

	private Button btn1_my, btn2_my, btn3_my, btn4_my, btn5_my, btn6_my;
	/**
	 * Prize flags from the latest prize request, one per category "1" to "7". A category counts as
	 * enabled only when its flag equals "true".
	 */
	private String flag1, flag2, flag3, flag4, flag5, flag6, flag7;
	private String notice_intent_flag;
	private ImageLoadingListener activity_animateFirstListener = new AnimateFirstDisplayListener();
	/** 이미지 로더 객체 */
	private ImageLoader activity_imageLoader = ImageLoader.getInstance();
	/**
	 * Index of the button currently being built; the button at index 0 gets the selected style.
	 */
	private int prizeposition = 0;
	

	/* onCreate() */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Configures the base class before super.onCreate, then reads the intent extras and sets
		// up the tab headers. The ranking data is loaded by the page fragments, not here.
		super.setContentResID(R.layout.activity_challenage_rank_tabs);
		super.setVisibleDockBar(true);
		super.setVisibleTimeBtn(true);
		// Must run before super.onCreate, which restores saved fragments, and before the pager
		// lays out its fragments, because each fragment captures this value in a field initializer.
		this.eventChallenageContext = ChallengeRankActivity.this;
		super.onCreate(savedInstanceState);
		super.setActionBarTitle(this.getApplication().getString(R.string.actionbar_challengerank_title));
		// Shown here, and hidden by the onPostExecute of challengeInfoTask, rankListTask or
		// challengeMyRankTask, whichever finishes first.
		LoadingDialog.showLoading(ChallengeRankActivity.this);
		viewPager = (ViewPager)findViewById(R.id.challenage_rank_Viewpager);
		// In the support ViewPager, pages are created on the next layout pass rather than inside
		// setAdapter. eventChallenageContext is assigned before super.onCreate, so it is already
		// set when each fragment reads it.
		viewPager.setAdapter(new EventCahllengeFragmentPagerAdapter(getSupportFragmentManager()));
		
		// Registered with the application here; _onDestroy removes it again.
		this.App = (ApplicationActivity) this.getApplicationContext();
		App.addActivity(this);
		// Private preferences named "pref". This class reads "nicknm" here and "accountId" when
		// opening the user's own scorecard.
		this.pref = getSharedPreferences("pref", MODE_PRIVATE);

		// Display options used for every image loaded by this screen.
		options = this.App.GetImageLoaderConfiguration(eventChallenageContext);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The intent must carry extras: getExtras would return null without them. tabType and
		// notice_intent_flag are compared with equals below, so both must be present.
		this.competitionId = extras.getString("competitionId");
		this.token = extras.getString("token");
		this.accountId = extras.getString("accountId");
		this.competitionPlanTitle = extras.getString("competitionPlanTitle");
		this.tabType = extras.getString("tabType");
		this.notice_intent_flag = extras.getString("notice_intent_flag");
		this.myNickNm = pref.getString("nicknm", "");
		// For a launch from a push notification, allFinishActivity is called with this activity.
		// For the same flag, _onBackPressed sends the user to HomeActivity instead of the default
		// back behaviour.
		if(notice_intent_flag.equals("push")){
			App.allFinishActivity(ChallengeRankActivity.this);
		}
		
		tab_btn1 = (RelativeLayout)findViewById(R.id.tab_btn1);
		tab_btn2 = (RelativeLayout)findViewById(R.id.tab_btn2);
		tab_btn1_text = (TextView)findViewById(R.id.tab_btn1_text);
		tab_btn2_text = (TextView)findViewById(R.id.tab_btn2_text);
		tab_btn1.setOnClickListener(this);
		tab_btn2.setOnClickListener(this);
		// With only two pages, a limit of 2 keeps both fragments and their views alive, so the
		// widget fields they wrote into this activity stay valid while the user switches tabs.
		viewPager.setOffscreenPageLimit(2);
		
		// These launch modes open on the overall ranking, with its tab styled as selected.
		if(tabType.equals("event") || tabType.equals("branch") || tabType.equals("joincompe")){
			tab_btn1_text.setTextColor(Color.parseColor("#ff5f53"));
			tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
			tab_btn2_text.setTextColor(Color.parseColor("#000000"));
			tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
			tab_btn1_text.setTextSize(16);
			tab_btn2_text.setTextSize(14);
			
			viewPager.setCurrentItem(0);
		}else{
			tab_btn1_text.setTextColor(Color.parseColor("#000000"));
			tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
			tab_btn2_text.setTextColor(Color.parseColor("#000000"));
			tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
			tab_btn1_text.setTextSize(14);
			tab_btn2_text.setTextSize(14);
			
			// ViewPager clamps an index past the last page, so with two pages this selects the
			// personal record page. The page listener is registered only afterwards, so on this
			// path neither tab header is styled as selected.
			viewPager.setCurrentItem(2);
		}
		
		// Keeps the tab headers in step with swipes, using the same styles as onClick.
		viewPager.setOnPageChangeListener(pager);
	}
	
    /**
     * Public listener field registered in onCreate; only onPageSelected does any work.
     */
    public OnPageChangeListener pager = new OnPageChangeListener() {
        public void onPageScrolled(int i, float v, int i1) {
        }

        // Only pages 0 and 1 exist. The selected tab gets the accent colour, the sub_menu_bg
        // background and 16 sp text; the other tab gets white with 14 sp text.
        public void onPageSelected(int i) {
            if(i == 0){
            	tab_btn1_text.setTextColor(Color.parseColor("#ff5f53"));
            	tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
            	tab_btn2_text.setTextColor(Color.parseColor("#000000"));
            	tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
            	tab_btn1_text.setTextSize(16);
    			tab_btn2_text.setTextSize(14);
            }else if(i == 1){
            	tab_btn2_text.setTextColor(Color.parseColor("#ff5f53"));
            	tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
            	tab_btn1_text.setTextColor(Color.parseColor("#000000"));
            	tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
            	tab_btn1_text.setTextSize(14);
    			tab_btn2_text.setTextSize(16);
            }
        }

        public void onPageScrollStateChanged(int i) {
        }

    };

	/**
	 * One fragment class serves both pages and picks its layout from the page number in its
	 * arguments. Its views are stored in fields of the captured activity rather than in the
	 * fragment, and it is the click listener for the rules buttons and for the record page's
	 * category buttons.
	 */
	public static class EventCahllengePageFragment extends Fragment implements OnClickListener{
		public static final String eventCahllengePage = "ARG_PAGE";
		final ChallengeRankActivity context = (ChallengeRankActivity)eventChallenageContext;
		
		
		/**
		 * The page number goes into the arguments bundle, which the FragmentManager keeps when it
		 * recreates the fragment.
		 */
		static EventCahllengePageFragment newInstance(int num){
			EventCahllengePageFragment f = new EventCahllengePageFragment();
			Bundle args = new Bundle();
			
			args.putInt(eventCahllengePage, num);		
			f.setArguments(args);
			return f;
		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Each call inflates a fresh view, overwrites the activity's widget fields, row list
			// and adapter for that page, and starts that page's loads again.
			View view = null;
			// Page 0 is the overall ranking.
			if(getArguments().getInt(eventCahllengePage) == 0){						
				view = inflater.inflate(R.layout.activity_challenge_rank, container, false);
				
				context.rank_Rl = (RelativeLayout)view.findViewById(R.id.rank_Rl);
				context.myChallenge_rank = (RelativeLayout)view.findViewById(R.id.myChallenge_rank);
				context.myChallenge_status = (TextView)view.findViewById(R.id.myChallenge_status);
				context.myChallenge_text = (TextView)view.findViewById(R.id.myChallenge_text);
				context.myChallenge_btn = (Button)view.findViewById(R.id.myChallenge_btn);
				context.myChallenge_hole_img = (RecyclingImageView)view.findViewById(R.id.myChallenge_hole_img);
				context.myChallenge_hole_logo_img = (RecyclingImageView)view.findViewById(R.id.myChallenge_hole_logo_img);
				context.myChallenge_hole_title = (TextView)view.findViewById(R.id.myChallenge_hole_title);
				context.myChallenge_hole_course = (TextView)view.findViewById(R.id.myChallenge_hole_course);
				context.myChallenge_hole_count = (TextView)view.findViewById(R.id.myChallenge_hole_count);
				context.myChallenge_hole_date = (TextView)view.findViewById(R.id.myChallenge_hole_date);
				context.Rank_challengeList = (ListView)view.findViewById(R.id.Rank_challengeList);
				context.Rank_non_challenge_text = (TextView)view.findViewById(R.id.Rank_non_challenge_text);
				context.Rank_challenge_tab_Rl = (LinearLayout)view.findViewById(R.id.Rank_challenge_tab_Rl);
				context.Rank_challenge_tab_Rl2 = (LinearLayout)view.findViewById(R.id.Rank_challenge_tab_Rl2);
				// A new row list each time, bound to a new adapter; rankListTask later appends
				// into this same list object through challengeItem.
				context.challengeItem = new ArrayList<ChallengeRankAdapter>();
				context.challengeRankListAdapter = new ChallengeRankListAdapter(
						context, R.layout.challenge_rank_listrow, context.challengeItem);
				context.Rank_challengeList.setAdapter(context.challengeRankListAdapter);

				// Three independent loads: prizeList builds the category buttons,
				// challengeInfoTask fetches the competition details, and rankListTask fetches the
				// first 30 rows. rankListTask's onPostExecute writes the roundInfo fields into the
				// header, and those fields still hold their earlier values (empty strings at
				// first) unless the info request has already completed.
				context.new prizeList().execute();
				
				context.myChallenge_btn.setOnClickListener(this);
				context.new challengeInfoTask().execute();	
				context.new rankListTask().execute();
				
				// 리스트 클릭시 스코어 카드로 이동
				context.Rank_challengeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// Only rows whose asleepFlag is "0" open the scorecard for that row's
						// round; any other value shows a toast instead. The click position indexes
						// the adapter's challenge list directly.
						if (context.challengeRankListAdapter.challenge.get(position).asleepFlag.equals("0")) {
							Intent intent = new Intent(context,
									ScoreCardActivity.class);
							// CLEAR_TOP removes the activities above an existing ScoreCardActivity
							// in the task before the intent is delivered.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("RoundType", "0");
							intent.putExtra("Completed", "1");
							intent.putExtra("CharRoundId", context.challengeRankListAdapter.challenge
									.get(position).charRoundId);
							intent.putExtra("RoundId", context.challengeRankListAdapter.challenge
									.get(position).roundid);
							intent.putExtra("nickNm", context.challengeRankListAdapter.challenge
									.get(position).nicknm);
							intent.putExtra("activityFlag", "1");
							intent.putExtra("accountId", context.challengeRankListAdapter.challenge
									.get(position).rankAccountId);

							intent.putExtra("rankFlag", "1");
							intent.putExtra("notice_intent_flag", "scorecard");
							startActivity(intent);
						} else {
							Toast.makeText(
									context,
									context.getApplicationContext()
											.getString(
													R.string.challenge_id_toast),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Loads the next 30 rows when the last row comes into view; see scroll.
				context.Rank_challengeList.setOnScrollListener(context.scroll);

			}else{
				// Page 1 is the personal record page.
				view = inflater.inflate(R.layout.activity_challenge_myrank, container, false);
				
				context.rank_Rl_my = (RelativeLayout)view.findViewById(R.id.rank_Rl_my);
				context.myChallenge_rank_my = (RelativeLayout)view.findViewById(R.id.myChallenge_rank_my);
				context.myChallenge_status_my = (TextView)view.findViewById(R.id.myChallenge_status_my);
				context.myChallenge_text_my = (TextView)view.findViewById(R.id.myChallenge_text_my);
				context.myChallenge_btn_my = (Button)view.findViewById(R.id.myChallenge_btn_my);
				context.myChallenge_hole_img_my = (RecyclingImageView)view.findViewById(R.id.myChallenge_hole_img_my);
				context.myChallenge_hole_logo_img_my = (RecyclingImageView)view.findViewById(R.id.myChallenge_hole_logo_img_my);
				context.myChallenge_hole_title_my = (TextView)view.findViewById(R.id.myChallenge_hole_title_my);
				context.myChallenge_hole_course_my = (TextView)view.findViewById(R.id.myChallenge_hole_course_my);
				context.myChallenge_hole_count_my = (TextView)view.findViewById(R.id.myChallenge_hole_count_my);
				context.myChallenge_hole_date_my = (TextView)view.findViewById(R.id.myChallenge_hole_date_my);
				context.myChallenge_hole_tab_layout_my = (LinearLayout)view.findViewById(R.id.Rank_challenge_tab_Rl_my);
				context.Rank_challengeList_my = (ListView)view.findViewById(R.id.Rank_challengeList_my);
				context.Rank_non_challenge_text_my = (TextView)view.findViewById(R.id.Rank_non_challenge_text_my);
				// Same pattern as page 0, except that myRankList appends rows into this list
				// itself.
				context.challengeItem_my = new ArrayList<ChallengeRankAdapter>();
				context.challengeRankListAdapter_my = new ChallengeRankListAdapter(context, R.layout.challenge_rank_listrow, context.challengeItem_my);
				context.Rank_challengeList_my.setAdapter(context.challengeRankListAdapter_my);
				
				context.btn1_my = (Button) view.findViewById(R.id.btn1_my);
				context.btn2_my = (Button) view.findViewById(R.id.btn2_my);
				context.btn3_my = (Button) view.findViewById(R.id.btn3_my);
				context.btn4_my = (Button) view.findViewById(R.id.btn4_my);
				context.btn5_my = (Button) view.findViewById(R.id.btn5_my);
				context.btn6_my = (Button) view.findViewById(R.id.btn6_my);
				
				// Only the first category button starts visible and selected, which matches the
				// initial value "1" of rankFlag_my.
				context.btn1_my.setVisibility(View.VISIBLE);
				context.btn2_my.setVisibility(View.GONE);
				context.btn3_my.setVisibility(View.GONE);
				context.btn4_my.setVisibility(View.GONE);
				context.btn5_my.setVisibility(View.GONE);
				context.btn6_my.setVisibility(View.GONE);
				// prizeMyList's onPostExecute reads flag1 to flag6. Flags that were never set
				// count as not "true".
				context.new prizeMyList().execute();
				context.btn1_my.setBackgroundResource(R.drawable.btn_selected);
				context.btn1_my.setTextColor(getResources().getColor(R.color.white));
				
				context.myChallenge_btn_my.setOnClickListener(this);
				// The record page starts its own info request, because its header shows the same
				// roundInfo fields.
				context.new challengeInfoTask().execute();
				
				// First personal record window, using rankFlag_my, startrow_my and endrow_my.
				context.new challengeMyRankTask().execute();
				
				// 리스트 클릭시 스코어 카드로 이동
				context.Rank_challengeList_my.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						if (context.challengeRankListAdapter_my.challenge.get(position).asleepFlag
								.equals("0")) {
							Intent intent = new Intent(context,
									ScoreCardActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("RoundType", "0");
							intent.putExtra("Completed", "1");
							intent.putExtra("CharRoundId", context.challengeRankListAdapter_my.challenge
									.get(position).charRoundId);
							intent.putExtra("RoundId", context.challengeRankListAdapter_my.challenge
									.get(position).roundid);
							intent.putExtra("nickNm", context.challengeRankListAdapter_my.challenge
									.get(position).nicknm);
							intent.putExtra("activityFlag", "1");
							intent.putExtra("accountId", context.challengeRankListAdapter_my.challenge
									.get(position).rankAccountId);
							intent.putExtra("rankFlag", "1");
							intent.putExtra("notice_intent_flag", "scorecard");
							startActivity(intent);
						} else {
							Toast.makeText(
									context,
									context.getApplicationContext()
											.getString(
													R.string.challenge_id_toast),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Paging for the record list; see scroll_my.
				context.Rank_challengeList_my.setOnScrollListener(context.scroll_my);	
				
				
				// The six category buttons are handled in this fragment's onClick.
				context.btn1_my.setOnClickListener(this);
				context.btn2_my.setOnClickListener(this);
				context.btn3_my.setOnClickListener(this);
				context.btn4_my.setOnClickListener(this);
				context.btn5_my.setOnClickListener(this);
				context.btn6_my.setOnClickListener(this);
				
				
			}		
			return view;
			
		}
		@Override
		public void onClick(View v) {
			// Dispatches on the view id. The category cases below differ only in which button is
			// selected and which rankFlag_my value is set.
			switch (v.getId()) {
			case R.id.myChallenge_rank:
				// Opens the user's own scorecard with myCharRoundId and myRoundId, only when
				// joinFlag is "1" and myrecord holds a value other than an empty string or "null".
				if (context.joinFlag.equals("1") && !context.myrecord.equals("")
						&& context.myrecord != null && !context.myrecord.equals("null")) {

					Intent intent = new Intent(context,
							ScoreCardActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("RoundType", "0");
					intent.putExtra("Completed", "1");
					intent.putExtra("CharRoundId", context.myCharRoundId);
					intent.putExtra("RoundId", context.myRoundId);
					intent.putExtra("nickNm", context.myNickNm);
					intent.putExtra("activityFlag", "0");
					intent.putExtra("rankFlag", "0");
					intent.putExtra("accountId",
							context.pref.getString("accountId", ""));
					intent.putExtra("notice_intent_flag", "scorecard");

					startActivity(intent);

				}
				break;
				
			case R.id.myChallenge_btn:           //전체 순위 매치 규정
				// Opens the rules dialog for roundInfo_competitionId, which is an empty string
				// until challengeInfoList has succeeded.
				Intent intentme = new Intent(context, ChallengeMastersInfoDialog.class);
				intentme.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentme.putExtra("competitionid", context.roundInfo_competitionId);				
				
				startActivity(intentme);
				
				break;
				
			case R.id.myChallenge_btn_my:      //나의 기록 매치 규정
				// Same dialog as on the overall page.
				Intent intent = new Intent(context, ChallengeMastersInfoDialog.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("competitionid", context.roundInfo_competitionId);				
				
				startActivity(intent);

				break;
				
			// Each category click restyles the six buttons so only the clicked one is selected,
			// switches rankFlag_my, empties the list, resets the window to 1..30, starts a new
			// load and scrolls to the top. The adapter receives the list again through
			// setScoreData in the task's onPostExecute.
			case R.id.btn1_my:
				context.btn1_my.setBackgroundResource(R.drawable.btn_selected);
				context.btn2_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn3_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn4_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn5_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn6_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn1_my.setTextColor(getResources().getColor(R.color.white));
				context.btn2_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn3_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn4_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn5_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn6_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.rankFlag_my = "1";
				context.challengeItem_my.clear();
				context.startrow_my = 1;
				context.endrow_my = 30;
				// myRankList appends the rows for the new category into the list that was just
				// cleared.
				context.new challengeMyRankTask().execute();
				context.Rank_challengeList_my.setSelectionFromTop(0, 0);
				
				break;
				
			case R.id.btn2_my:
				context.btn1_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn2_my.setBackgroundResource(R.drawable.btn_selected);
				context.btn3_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn4_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn5_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn6_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn1_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn2_my.setTextColor(getResources().getColor(R.color.white));
				context.btn3_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn4_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn5_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn6_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.rankFlag_my = "2";
				context.challengeItem_my.clear();
				context.startrow_my = 1;
				context.endrow_my = 30;
				context.new challengeMyRankTask().execute();
				context.Rank_challengeList_my.setSelectionFromTop(0, 0);
				
				break;
				
			case R.id.btn3_my:
				context.btn1_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn2_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn3_my.setBackgroundResource(R.drawable.btn_selected);
				context.btn4_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn5_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn6_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn1_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn2_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn3_my.setTextColor(getResources().getColor(R.color.white));
				context.btn4_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn5_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn6_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.rankFlag_my = "3";
				context.challengeItem_my.clear();
				context.startrow_my = 1;
				context.endrow_my = 30;
				context.new challengeMyRankTask().execute();
				context.Rank_challengeList_my.setSelectionFromTop(0, 0);
				
				break;
				
			case R.id.btn4_my:
				context.btn1_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn2_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn3_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn4_my.setBackgroundResource(R.drawable.btn_selected);
				context.btn5_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn6_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn1_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn2_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn3_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn4_my.setTextColor(getResources().getColor(R.color.white));
				context.btn5_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn6_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.rankFlag_my = "4";
				context.challengeItem_my.clear();
				context.startrow_my = 1;
				context.endrow_my = 30;
				context.new challengeMyRankTask().execute();
				context.Rank_challengeList_my.setSelectionFromTop(0, 0);
				
				break;
				
			case R.id.btn5_my:
				context.btn1_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn2_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn3_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn4_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn5_my.setBackgroundResource(R.drawable.btn_selected);
				context.btn6_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn1_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn2_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn3_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn4_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn5_my.setTextColor(getResources().getColor(R.color.white));
				context.btn6_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.rankFlag_my = "5";
				context.challengeItem_my.clear();
				context.startrow_my = 1;
				context.endrow_my = 30;
				context.new challengeMyRankTask().execute();
				context.Rank_challengeList_my.setSelectionFromTop(0, 0);
				
				break;
				
			case R.id.btn6_my:
				context.btn1_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn2_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn3_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn4_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn5_my.setBackgroundResource(R.drawable.btn_defaulted);
				context.btn6_my.setBackgroundResource(R.drawable.btn_selected);
				context.btn1_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn2_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn3_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn4_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn5_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
				context.btn6_my.setTextColor(getResources().getColor(R.color.white));
				context.rankFlag_my = "6";
				context.challengeItem_my.clear();
				context.startrow_my = 1;
				context.endrow_my = 30;
				context.new challengeMyRankTask().execute();
				context.Rank_challengeList_my.setSelectionFromTop(0, 0);
				
				break;

			default:
				break;
			}
		
		}
		
	}
	
	/* Resume() */
	@Override
	public void _onResume() {
		// Starts the analytics session for this screen and logs its event; _onStop and _onDestroy
		// end the session.
		App.startFlurry(eventChallenageContext);
		FlurryAgent.logEvent("ChallengeRankActivity");
	}
	@Override
	public void _onStop() {
		// Ends the analytics session started in _onResume.
		App.endFlurry(eventChallenageContext);
	}
	@Override
	public void _onDestroy() {
		App.endFlurry(eventChallenageContext);
		try{
			// Clears the "/rankCache/" cache. A failure is only printed, so the activity is still
			// removed from the application below.
			App.trimCache(this, "/rankCache/");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Unregisters from the application's list, which onCreate joined.
		App.removeActivity(this);
	}
	@Override
	public boolean _onBackPressed() {
		
		// Push launches go to HomeActivity, finish this screen and return true; all other launches
		// return false.
		if(notice_intent_flag.equals("push")){
			Intent intent = new Intent(ChallengeRankActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return false;
	}
	
	
	
	/* button click event */
	@Override
	public void onClick(View v) {
		// Tab header clicks. Moving the pager also fires onPageSelected, which applies the same
		// styles.
		switch (v.getId()) {
		case R.id.tab_btn1:
			viewPager.setCurrentItem(0);
			tab_btn1_text.setTextColor(Color.parseColor("#ff5f53"));
			tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
			tab_btn2_text.setTextColor(Color.parseColor("#000000"));
			tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
			tab_btn1_text.setTextSize(16);
			tab_btn2_text.setTextSize(14);
			
			break;
		case R.id.tab_btn2:
			viewPager.setCurrentItem(1);
			// Opening the record tab also repeats the prize request for that page's category
			// buttons.
			new prizeMyList().execute();
			tab_btn2_text.setTextColor(Color.parseColor("#ff5f53"));
			tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
			tab_btn1_text.setTextColor(Color.parseColor("#000000"));
			tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
			tab_btn1_text.setTextSize(14);
			tab_btn2_text.setTextSize(16);
			
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 
	 * 대회 기본 정보
	 */
	private void challengeInfoList() {
		// Competition details: POST with mode tp_competitioninfo and the competition id, run on a
		// worker thread by challengeInfoTask. On a "Success" response the roundInfo fields are
		// overwritten one by one. A missing key throws a JSONException, which is printed, and the
		// fields assigned before it keep their new values.
		ArrayList<BasicNameValuePair> rankList = new ArrayList<BasicNameValuePair>();
		rankList.add(new BasicNameValuePair("mode", "tp_competitioninfo"));
		rankList.add(new BasicNameValuePair("competitionid", competitionId));

		HttpClient client = HttpHelper.getSSLHttpClient();
		// Every request in this class goes to the same App.apiVersion2Url; the mode parameter
		// selects the operation.
		HttpPost post = new HttpPost(App.apiVersion2Url);
		HttpResponse response = null;
		HttpEntity entity = null;

		try {
			post.setEntity(new UrlEncodedFormEntity(rankList, HTTP.UTF_8));
			response = client.execute(post);
			entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				String msg = jsonResultObj.getString("resultMessage");
				if (msg.equals("Success")) {
					String resultData = jsonResultObj.getString("resultData");
					JSONObject resultDataObj = new JSONObject(resultData);

					// roundInfo_startTime and roundInfo_endTime are not filled here and stay
					// empty.
					roundInfo_competitionType = resultDataObj
							.getString("competitionType");
					roundInfo_competitionId = resultDataObj
							.getString("competitionId");
					roundInfo_competitionPlanTitle = resultDataObj
							.getString("competitionPlanTitle");
					roundInfo_competitionStatus = resultDataObj
							.getString("competitionStatus");
					roundInfo_ccNm = resultDataObj.getString("ccNm_E");
					roundInfo_outCourseNm = resultDataObj
							.getString("outCourseNm_E");
					roundInfo_inCourseNm = resultDataObj
							.getString("inCourseNm_E");
					roundInfo_startDate = resultDataObj.getString("startDate");
					roundInfo_endDate = resultDataObj.getString("endDate");
					roundInfo_branchNm = resultDataObj.getString("branchNm");
					roundInfo_introImg = resultDataObj.getString("introImg");
					roundInfo_logoImg = resultDataObj.getString("logoImg");
				}
			}

		} catch (Exception e) {
			// Network and parsing errors are only printed, and the task still hides the loading
			// dialog.
			e.printStackTrace();
		}

	}

	/**
	 * Fetches competition details in the background and hides the loading dialog when done. The
	 * scroll listeners also start it for launch modes other than "event" and "branch", where it
	 * fetches the details again instead of loading more rows.
	 */
	class challengeInfoTask extends AsyncTask<String, String, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... arg0) {
			challengeInfoList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			LoadingDialog.hideLoading();
		}

	}

	/**
	 * Fetches one 30-row window of the overall ranking for the category in rankFlag and collects
	 * the rows in rankRows. It runs on a worker thread, so rankListTask appends those rows to
	 * challengeItem in onPostExecute on the UI thread. Any exception is printed, and the rows
	 * collected before it are still kept.
	 */
	private void rankList() {
		// A new list per call, so a task still holding the previous list is not affected.
		rankRows = new ArrayList<ChallengeRankAdapter>();
		rankRowsCleared = false;
		ArrayList<BasicNameValuePair> rankList = new ArrayList<BasicNameValuePair>();
		rankList.add(new BasicNameValuePair("mode", "tp_competitionrank"));
		rankList.add(new BasicNameValuePair("accountid", accountId));
		rankList.add(new BasicNameValuePair("token", token));
		rankList.add(new BasicNameValuePair("competitionid", competitionId));
		// prizetype selects the category, and startrow/endrow select a 30-row window, for example
		// 31 and 60 for the second page.
		rankList.add(new BasicNameValuePair("prizetype", rankFlag));
		rankList.add(new BasicNameValuePair("startrow", String.valueOf(startrow)));
		rankList.add(new BasicNameValuePair("endrow", String.valueOf(endrow)));
		rankList.add(new BasicNameValuePair("ranktype", "List"));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		HttpResponse response = null;
		HttpEntity entity = null;

		try {
			post.setEntity(new UrlEncodedFormEntity(rankList, HTTP.UTF_8));
			response = client.execute(post);
			entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				// Stored in a field because rankListTask and challengeMyRankTask both check it in
				// onPostExecute.
				rankMsg = jsonResultObj.getString("resultMessage");
				if (rankMsg.equals("Success")) {
					String resultData = jsonResultObj.getString("resultData");
					JSONObject resultDataObj = new JSONObject(resultData);

					// totalCnt covers the whole category, not just the window, so the scroll
					// listener can compare endrow against it.
					totalCnt = resultDataObj.getString("totalCnt");
					
					if(rankFlag.equals("1")){
						strokCnt = totalCnt;
					}
					
					String data = resultDataObj.getString("data");
					JSONArray jsonArray = new JSONArray(data);

					// Rows are built in response order. Each row overwrites the scratch fields
					// before an adapter row is created from them.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject rankeObj = jsonArray.getJSONObject(i);
						rank = rankeObj.getString("rank");
						if (rank.equals("0")) {

							sinPerio = -1;

						} else {

							sinPerio = 0;
						}
						
						// Category 7 rows carry fewer keys, so only these are read. The shot
						// count, score, par count and prize rank fields keep stale values, but the
						// category 7 row below passes null for them.
						if(rankFlag.equals("7")){
							rankAccountId = rankeObj.getString("accountid");
							nickNm = rankeObj.getString("nickNm");
							charRoundId = rankeObj.getString("charRoundId");
							endTime = rankeObj.getString("endTime");
							branchNm = rankeObj.getString("branchNm");
							position = rankeObj.getString("position");
							profileImg = rankeObj.getString("profile");
							gender = rankeObj.getString("gender");
							roundId = rankeObj.getString("roundId");
						    asleepFlag = rankeObj.getString("asleepFlag");
						}else{
							rankAccountId = rankeObj.getString("accountid");
							nickNm = rankeObj.getString("nickNm");
							charRoundId = rankeObj.getString("charRoundId");
							totalShotCnt = rankeObj.getString("totalShotCnt");
							score = rankeObj.getString("score");
							endTime = rankeObj.getString("endTime");
							branchNm = rankeObj.getString("branchNm");
							position = rankeObj.getString("position");
							parCnt = rankeObj.getString("parCnt");
							profileImg = rankeObj.getString("profile");
							gender = rankeObj.getString("gender");
							roundId = rankeObj.getString("roundId");
						    asleepFlag = rankeObj.getString("asleepFlag");
						    prizeRank = rankeObj.getString("prizeRank");
						}
						
						
						// In categories 1 and 2, a rank "0" row discards every row collected so
						// far in this response and sets rankRowsCleared, while later rows are
						// still added. For ranks 1, 2, 0, 3 the result is rankRows [3] with the
						// flag set, so rankListTask empties the list before appending row 3.
						if (rankFlag.equals("1")) {
							
							if (!rank.equals("0")) {
								roundId = rankeObj.getString("roundId");
								challengeRankAdapter = new ChallengeRankAdapter(
										rank, profileImg, nickNm, position,
										totalShotCnt, score, parCnt, gender,
										null, null, null,roundId, charRoundId,
										branchNm, competitionPlanTitle, endTime,
										rankAccountId,asleepFlag,prizeRank,null,rankFlag);
								rankRows.add(challengeRankAdapter);
								sinPerio = 0;
							} else {
								rankRows.clear();
								rankRowsCleared = true;
								sinPerio = -1;
							}
							
						} else if (rankFlag.equals("2")) {
							if (!rank.equals("0")) {
								roundId = rankeObj.getString("roundId");
								newperioScore = rankeObj.getString("newperioScore");
								challengeRankAdapter = new ChallengeRankAdapter(
										rank, profileImg, nickNm, position,
										totalShotCnt, score, parCnt, gender,
										null, null, newperioScore,roundId, charRoundId,
										branchNm, competitionPlanTitle, endTime,
										rankAccountId,asleepFlag,prizeRank,null,rankFlag);
								rankRows.add(challengeRankAdapter);
								sinPerio = 0;
							} else {
								rankRows.clear();
								rankRowsCleared = true;
								sinPerio = -1;
							}
						} else if (rankFlag.equals("3") || rankFlag.equals("4")
								|| rankFlag.equals("5")) {
							
							// Categories 3 to 5 do not check for rank "0". The distance is shown
							// with two decimals, so "123.456" becomes "123.46". A value that
							// Double.valueOf cannot parse throws, which ends the loop and keeps
							// the earlier rows.
							distance = rankeObj.getString("distance");

							challengeRankAdapter = new ChallengeRankAdapter(
									rank, profileImg, nickNm, position,
									totalShotCnt, score, parCnt, gender, String
											.format("%.2f", Double
													.valueOf(distance)),
									null, null, roundId,charRoundId, branchNm,
									competitionPlanTitle, endTime, rankAccountId,
									asleepFlag,prizeRank,null,rankFlag);
							rankRows.add(challengeRankAdapter);
							sinPerio = 0;
						} else if (rankFlag.equals("6")) {
								
							// Category 6 rows put scramblingCnt in the tenth constructor argument.
							scramblingCnt = rankeObj.getString("scramblingCnt");
							challengeRankAdapter = new ChallengeRankAdapter(
									rank, profileImg, nickNm, position,
									totalShotCnt, score, parCnt, gender, null,
									scramblingCnt, null, roundId,charRoundId, branchNm,
									competitionPlanTitle, endTime, rankAccountId,
									asleepFlag,prizeRank,null,rankFlag);
							rankRows.add(challengeRankAdapter);
							sinPerio = 0;
						} else if (rankFlag.equals("7")) {
							// Category 7 passes the row's tryCnt as the second-to-last argument
							// and null for the score fields.
							prizrCnt = rankeObj.getString("tryCnt");
							challengeRankAdapter = new ChallengeRankAdapter(
									rank, profileImg, nickNm, position,
									null, null, null, gender, null,
									null, null, roundId,charRoundId, branchNm,
									competitionPlanTitle, endTime, rankAccountId,
									asleepFlag,null,prizrCnt,rankFlag);
							rankRows.add(challengeRankAdapter);
							sinPerio = 0;
						
						}
					}
				}
			}
		} catch (Exception e) {
			// Rows parsed before an error stay in rankRows and are still shown.
			e.printStackTrace();
		}
	}

	

	/**
	 * Runs one overall ranking load. It locks paging, fetches one window on a worker thread, then
	 * merges the rows into challengeItem and fills the page header on the UI thread.
	 */
	class rankListTask extends AsyncTask<Void, String, Void> {
		/**
		 * This task's number from rankTaskSeq, plus the rows and the clear flag copied from the
		 * shared fields once its request is done.
		 */
		private int seq;
		private ArrayList<ChallengeRankAdapter> rows;
		private boolean cleared;

		@Override
		protected void onPreExecute() {
			// Taken on the UI thread, so the counter follows the order in which the loads start.
			seq = ++rankTaskSeq;
			// Stops the scroll listener from advancing the window again until this load finishes.
			mLockListView = true;
			LoadingDialog.showLoading(ChallengeRankActivity.this);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Waits one second before the request.
				Thread.sleep(1000);
				// rankList writes the shared rankRows and rankRowsCleared. Doing the call and the
				// copy under one lock keeps two overlapping loads from pairing one load's rows
				// with the other load's flag.
				synchronized (ChallengeRankActivity.this) {
					rankList();
					rows = rankRows;
					cleared = rankRowsCleared;
				}
			} catch (InterruptedException e) {
				// When the thread is interrupted, rankList is skipped and rows stays null, which
				// onPostExecute tolerates.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A newer load has started since this one, so these rows are dropped.
			if (seq != rankTaskSeq) {
				// The stale load still hides the dialog but leaves mLockListView for the newer
				// load to release.
				LoadingDialog.hideLoading();
				return;
			}
			// The header fields come from the latest info request and from this response's
			// totalCnt.
			rank_Rl.setVisibility(View.VISIBLE);

			// 기본 정보 세팅
			Rank_non_challenge_text.setVisibility(View.INVISIBLE);
			// 대회 홀 정보
			if (roundInfo_competitionStatus.equals("Ing")) {
				// Status "Ing" gets the red badge and "End" the gray one; any other value leaves
				// the badge as it was.
				myChallenge_status.setBackgroundResource(R.drawable.btn_red_corners);
				myChallenge_status.setText(getApplication().getString(R.string.challenge_mode0));
			} else if (roundInfo_competitionStatus.equals("End")) {
				myChallenge_status.setBackgroundResource(R.drawable.btn_gray_corners);
				myChallenge_status.setText(getApplication().getString(R.string.challenge_mode3));
			}

			// The image URLs are empty strings until the info request has completed.
			activity_imageLoader.displayImage(roundInfo_introImg,
					myChallenge_hole_img, options, activity_animateFirstListener);
			activity_imageLoader.displayImage(roundInfo_logoImg,
					myChallenge_hole_logo_img, options, 
					activity_animateFirstListener);
			
			myChallenge_text.setText(competitionPlanTitle);
			myChallenge_hole_title.setText(roundInfo_ccNm);
			myChallenge_hole_course.setText("[ " + roundInfo_outCourseNm + "/"
					+ roundInfo_inCourseNm + " ]");
			// A null totalCnt is appended as the text "null".
			myChallenge_hole_count.setText(getApplication().getString(
					R.string.challenge_participant)
					+ totalCnt);
			myChallenge_hole_date.setText(roundInfo_startDate + " ~ "
					+ roundInfo_endDate);

			// rankMsg is null when no response has been parsed, so equals throws and the catch
			// leaves the visibilities as set above.
			try {
				if (rankMsg.equals("Success")) {
					// A totalCnt of "0" or "null" shows the no-ranking message and hides the list;
					// any other value shows the list.
					if (!totalCnt.equals("0") && !totalCnt.equals("null")) {
						Rank_challengeList.setVisibility(View.VISIBLE);
						Rank_non_challenge_text.setVisibility(View.INVISIBLE);
						
						Rank_challengeList.setVisibility(View.VISIBLE);
											
					} else {
						Rank_challengeList.setVisibility(View.VISIBLE);
						Rank_non_challenge_text.setVisibility(View.VISIBLE);
						Rank_non_challenge_text.setText(""
								+getResources().getString(R.string.non_ranking));
						Rank_challengeList.setVisibility(View.INVISIBLE);
						
					} 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 대회 랭크 데이타
			mLockListView = false;
			// The rows are merged on the UI thread just before the adapter receives the list.
			if (cleared) {
				// Set when a rank "0" row was found; the rows already shown are dropped before the
				// new ones are added.
				challengeItem.clear();
			}
			if (rows != null) {
				challengeItem.addAll(rows);
			}
			// Hands the merged list to the list adapter.
			challengeRankListAdapter.setScoreData(challengeItem);
			LoadingDialog.hideLoading();

		}
	}

	
	/**
	 * 
	 * 나의 기록 리스트
	 */
	
	private void myRankList() {
		// Personal record rows: the same request as rankList, but with ranktype "My" and the _my
		// window and category. Unlike rankList, it appends rows straight to challengeItem_my from
		// the worker thread, and it builds rows only when the response's joinFlag is "1".
		ArrayList<BasicNameValuePair> rankList = new ArrayList<BasicNameValuePair>();
		rankList.add(new BasicNameValuePair("mode", "tp_competitionrank"));
		rankList.add(new BasicNameValuePair("accountid", accountId));
		rankList.add(new BasicNameValuePair("token", token));
		rankList.add(new BasicNameValuePair("competitionid", competitionId));
		rankList.add(new BasicNameValuePair("prizetype", rankFlag_my));
		rankList.add(new BasicNameValuePair("startrow", String.valueOf(startrow_my)));
		rankList.add(new BasicNameValuePair("endrow", String.valueOf(endrow_my)));
		rankList.add(new BasicNameValuePair("ranktype", "My"));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		HttpResponse response = null;
		HttpEntity entity = null;

		try {
			post.setEntity(new UrlEncodedFormEntity(rankList, HTTP.UTF_8));
			response = client.execute(post);
			entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				String msg = jsonResultObj.getString("resultMessage");
				if (msg.equals("Success")) {
					String resultData = jsonResultObj.getString("resultData");
					JSONObject resultDataObj = new JSONObject(resultData);

					// totalCnt_my bounds paging in scroll_my and supplies the participant count on
					// the record page.
					totalCnt_my = resultDataObj.getString("totalCnt");
					
					if(rankFlag.equals("1")){
						strokCnt_my = totalCnt_my;
					}
					
					
					// Rows are parsed only for a user who joined; otherwise the list and joinFlag
					// are left as they were.
					if(resultDataObj.getString("joinFlag").equals("1")){
						joinFlag = resultDataObj.getString("joinFlag");
						
						String data = resultDataObj.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject myrankeObj = jsonArray.getJSONObject(i);
							myTopRank = myrankeObj.getString("rank");
							if (myTopRank.equals("0")) {
								sinPerio = -1;
							} else {
								sinPerio = 0;
							}
					
							myTopRankAccountId = myrankeObj.getString("accountid");
							myTopNickNm = myrankeObj.getString("nickNm");
							myTopCharRoundId = myrankeObj.getString("charRoundId");
							myTopTotalShotCnt = myrankeObj.getString("totalShotCnt");
							myTopScore = myrankeObj.getString("score");
							myTopEndTime = myrankeObj.getString("endTime");
							myTopBranchNm = myrankeObj.getString("branchNm");
							myTopPosition = myrankeObj.getString("position");
							myTopParCnt = myrankeObj.getString("parCnt");
							myTopProfileImg = myrankeObj.getString("profile");
							myTopGender = myrankeObj.getString("gender");
							myTopRoundId = myrankeObj.getString("roundId");
							myTopAsleepFlag = myrankeObj.getString("asleepFlag");
							myTopPrizeRank = myrankeObj.getString("prizeRank");
						
							
							// Categories 1 and 2 share one row shape. A rank "0" row empties the
							// whole list, including rows appended by earlier windows.
							if (rankFlag_my.equals("1") || rankFlag_my.equals("2")) {
								
								if (!myTopRank.equals("0")) {
									myTopRoundId = myrankeObj.getString("roundId");
									challengeRankAdapter_my = new ChallengeRankAdapter(
											myTopRank, myTopProfileImg, myTopNickNm, myTopPosition,
											myTopTotalShotCnt, myTopScore, myTopParCnt, myTopGender,
											null, null, null,myTopRoundId, myTopCharRoundId,
											myTopBranchNm, competitionPlanTitle, myTopEndTime,
											myTopRankAccountId,myTopAsleepFlag,myTopPrizeRank,null,rankFlag_my);
									challengeItem_my.add(challengeRankAdapter_my);
									sinPerio = 0;
								} else {
									challengeItem_my.clear();
									sinPerio = -1;
								}
							
							} else if (rankFlag_my.equals("3") || rankFlag_my.equals("4")
									|| rankFlag_my.equals("5")) {
								
							
								// Distances are formatted to two decimals, as in rankList.
								myTopDistance = myrankeObj.getString("distance");

								challengeRankAdapter_my = new ChallengeRankAdapter(
										myTopRank, myTopProfileImg, myTopNickNm, myTopPosition,
										myTopTotalShotCnt, myTopScore, myTopParCnt, myTopGender,
										String.format("%.2f", Double.valueOf(myTopDistance)),
										null, null, myTopRoundId, myTopCharRoundId, myTopBranchNm,
										competitionPlanTitle, myTopEndTime, myTopRankAccountId,
										myTopAsleepFlag,myTopPrizeRank,null,rankFlag_my);
								challengeItem_my.add(challengeRankAdapter_my);
								sinPerio = 0;
							} else if (rankFlag_my.equals("6")) {
									
								
								myTopScramblingCnt = myrankeObj.getString("scramblingCnt");
								challengeRankAdapter_my = new ChallengeRankAdapter(
										myTopRank, myTopProfileImg, myTopNickNm, myTopPosition,
										myTopTotalShotCnt, myTopScore, myTopParCnt, myTopGender,
										null, myTopScramblingCnt, null, myTopRoundId,myTopCharRoundId, myTopBranchNm,
										competitionPlanTitle, myTopEndTime, myTopRankAccountId,
										myTopAsleepFlag,myTopPrizeRank,null,rankFlag_my);
								challengeItem_my.add(challengeRankAdapter_my);
								sinPerio = 0;
							} 
						}

					}
				}
			}
		} catch (Exception e) {
			// Errors are printed, and rows appended before the error stay in the list.
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Loads a personal record window in the background, then fills the record page header and
	 * switches between the list and the non-participant message.
	 */
	class challengeMyRankTask extends AsyncTask<String, String, Void> {

		@Override
		protected void onPreExecute() {
			// Stops scroll_my from advancing the window while this load runs.
			mLockListView_my = true;
		}

		@Override
		protected Void doInBackground(String... arg0) {
			myRankList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// Same status badge rule as on the overall page.
			if(roundInfo_competitionStatus.equals("Ing")){
				myChallenge_status_my.setBackgroundResource(R.drawable.btn_red_corners);
				myChallenge_status_my.setText(getApplication().getString(R.string.challenge_mode0));
			}else if(roundInfo_competitionStatus.equals("End")){
				myChallenge_status_my.setBackgroundResource(R.drawable.btn_gray_corners);
				myChallenge_status_my.setText(getApplication().getString(R.string.challenge_mode3));
			}
			
			activity_imageLoader.displayImage(roundInfo_introImg,
					myChallenge_hole_img_my, options, activity_animateFirstListener);
			activity_imageLoader.displayImage(roundInfo_logoImg,
					myChallenge_hole_logo_img_my, options, 
					activity_animateFirstListener);
			
			myChallenge_text_my.setText(competitionPlanTitle);
			myChallenge_hole_title_my.setText(roundInfo_ccNm);
			myChallenge_hole_course_my.setText("[ " + roundInfo_outCourseNm + "/"
					+ roundInfo_inCourseNm + " ]");
			myChallenge_hole_count_my.setText(getApplication().getString(
					R.string.challenge_participant)
					+ totalCnt_my);
			myChallenge_hole_date_my.setText(roundInfo_startDate + " ~ "
					+ roundInfo_endDate);			
			
			try {
				// rankMsg comes from the overall ranking request, since myRankList keeps its own
				// resultMessage local. While rankMsg is null, the catch below skips the visibility
				// changes.
				if(rankMsg.equals("Success")){
					// A joinFlag other than "0" or "null" shows the list; otherwise the
					// non-participant message is shown and the list is hidden.
					if(!joinFlag.equals("0") && !joinFlag.equals("null")){
						Rank_challengeList_my.setVisibility(View.VISIBLE);
						Rank_non_challenge_text_my.setVisibility(View.INVISIBLE);
						
						Rank_challengeList_my.setVisibility(View.VISIBLE);
						
					}else{
						Rank_challengeList_my.setVisibility(View.VISIBLE);
						Rank_non_challenge_text_my.setVisibility(View.VISIBLE);
						Rank_non_challenge_text_my.setText(""+getApplication().getString(R.string.challenge_non_participant));
						Rank_challengeList_my.setVisibility(View.INVISIBLE);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			
			mLockListView_my = false;
			// The adapter gets the list that myRankList appended to.
			challengeRankListAdapter_my.setScoreData(challengeItem_my);
			LoadingDialog.hideLoading();
		}

	}
	
	/**
	 * Tag object for the category buttons: value carries the category 1 to 7 for main-row buttons,
	 * and value2 carries category 7 for the second-row button.
	 */
	class SetTagValue {
		// 인자 변수
		public int value;
		/**
		 * Used only by the second-row button; it stays 0 on main-row buttons.
		 */
		public int value2;
	}

	/**
	 * 
	 * 전체 순위 상품명 가져오기
	 */
	private void prizelist() {
		// Prize flags for the overall page: POST with mode tp_competitionprizelist. On success it
		// stores the seven flags, appends them to prizeJsonItem, and copies into prizeItemTemp the
		// prizeItem label of each "true" flag. For example, flags "true", "false", "true" followed
		// by four "false" give the stroke and longlist labels. It relies on prizeList.onPreExecute
		// having cleared the lists and filled prizeItem.
		ArrayList<BasicNameValuePair> rankList = new ArrayList<BasicNameValuePair>();
		rankList.add(new BasicNameValuePair("mode", "tp_competitionprizelist"));
		rankList.add(new BasicNameValuePair("competitionid", competitionId));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		HttpResponse response = null;
		HttpEntity entity = null;

		try {
			post.setEntity(new UrlEncodedFormEntity(rankList, HTTP.UTF_8));
			response = client.execute(post);
			entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);
				// Logs the raw response body.
				Log.i("log", "시상 로그 :" + json);
				JSONObject jsonResultObj = new JSONObject(json);
				String msg = jsonResultObj.getString("resultMessage");
				if (msg.equals("Success")) {
					String resultData = jsonResultObj.getString("resultData");
					JSONObject resultDataObj = new JSONObject(resultData);

					flag1 = resultDataObj.getString("1");
					flag2 = resultDataObj.getString("2");
					flag3 = resultDataObj.getString("3");
					flag4 = resultDataObj.getString("4");
					flag5 = resultDataObj.getString("5");
					flag6 = resultDataObj.getString("6");
					flag7 = resultDataObj.getString("7");
					
					prizeJsonItem.add(flag1);
					prizeJsonItem.add(flag2);
					prizeJsonItem.add(flag3);
					prizeJsonItem.add(flag4);
					prizeJsonItem.add(flag5);
					prizeJsonItem.add(flag6);
					prizeJsonItem.add(flag7);
					
					// prizeItem and prizeJsonItem have the same seven-entry order, so index i maps
					// flag i+1 to its label.
					for(int i=0; i<prizeJsonItem.size(); i++){
						if(prizeJsonItem.get(i).equals("true")){
							prizeItemTemp.add(prizeItem.get(i));
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the overall page's category buttons. The labels are prepared on the UI thread, the
	 * flags are fetched in the background, and the buttons are created and added to the tab rows
	 * in onPostExecute.
	 */
	class prizeList extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			
			// All of these lists are fields reused across runs, so they are emptied first;
			// otherwise a second run would append to the previous results.
			prizeItem.clear();
			prizeItemTemp.clear();
			prizeJsonItem.clear();
			prizeItemSubTemp.clear();
			prizeItemButtonTemp.clear();
			prizeItemButtonSubTemp.clear();
			
			// The seven labels in category order 1 to 7; prizelist indexes this list by flag
			// position.
			prizeItem.add(getResources().getString(R.string.stroke));
			prizeItem.add(getResources().getString(R.string.sinperio));
			prizeItem.add(getResources().getString(R.string.longlist));
			prizeItem.add(getResources().getString(R.string.nearlist));
			prizeItem.add(getResources().getString(R.string.longputt));
			prizeItem.add(getResources().getString(R.string.scorecard_detail_short_text1));
			prizeItem.add(getResources().getString(R.string.prizrCnt));
			
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			prizelist();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Button size is 50 by 24 dp converted to pixels; at a density of 2.0 that gives 100
			// by 48 pixels.
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int buttonWidth = (int) (50 * metrics.density);
			int buttonHeight = (int) (24 * metrics.density);
			
			
			
			// With all seven categories enabled, six buttons go into Rank_challenge_tab_Rl and the
			// seventh into the second row Rank_challenge_tab_Rl2, each with its own listener. With
			// fewer, every enabled category gets a button in the first row, and they all share
			// buttonListener.
			if(prizeItemTemp.size() == 7){
				// The list is rebuilt with six labels, and the seventh label moves to
				// prizeItemSubTemp.
				prizeItemTemp.clear();
				
				prizeItemTemp.add(getResources().getString(R.string.stroke));
				prizeItemTemp.add(getResources().getString(R.string.sinperio));
				prizeItemTemp.add(getResources().getString(R.string.longlist));
				prizeItemTemp.add(getResources().getString(R.string.nearlist));
				prizeItemTemp.add(getResources().getString(R.string.longputt));
				prizeItemTemp.add(getResources().getString(R.string.scorecard_detail_short_text1));
				prizeItemSubTemp.add(getResources().getString(R.string.prizrCnt));
				
				Rank_challenge_tab_Rl2.setVisibility(View.VISIBLE);
				
				// Six iterations, so prizeItemButtonTemp holds exactly six buttons in category
				// order. The second-row listener relies on this when it restyles indexes 0 to 5.
				for (int i = 0; i < prizeItemTemp.size(); i++) {

					prizeposition = i;				

					topIB = new Button(ChallengeRankActivity.this);
					topIB.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
					topIB.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
					topIB.setPadding(0, 0, 0, 0);
					topIB.setGravity(Gravity.CENTER);
					
					
					// The first button starts selected, matching the initial rankFlag "1".
					if (prizeposition == 0) {
						topIB.setBackgroundResource(R.drawable.btn_selected);
						topIB.setTextColor(getResources().getColor(R.color.white));
					} else {
						topIB.setBackgroundResource(R.drawable.btn_defaulted);
						topIB.setTextColor(getResources().getColor(R.color.main_font_defalut));
					}

					// The tag maps the label back to its category number. The text comes from a
					// fixed index, which matches because prizeItemTemp is in category order here.
					SetTagValue setBtnValue = new SetTagValue();
					if (prizeItemTemp.get(i).equals(getResources().getString(R.string.stroke))) {
						setBtnValue.value = 1;
						topIB.setText(prizeItemTemp.get(0));
					} else if (prizeItemTemp.get(i).equals(getResources().getString(R.string.sinperio))) {
						setBtnValue.value = 2;
						topIB.setText(prizeItemTemp.get(1));
					} else if (prizeItemTemp.get(i).equals(getResources().getString(R.string.longlist))) {
						setBtnValue.value = 3;
						topIB.setText(prizeItemTemp.get(2));
					} else if (prizeItemTemp.get(i).equals(getResources().getString(R.string.nearlist))) {
						setBtnValue.value = 4;
						topIB.setText(prizeItemTemp.get(3));
					} else if (prizeItemTemp.get(i).equals(getResources().getString(R.string.longputt))) {
						setBtnValue.value = 5;
						topIB.setText(prizeItemTemp.get(4));
					} else if (prizeItemTemp.get(i).equals(getResources().getString(R.string.scorecard_detail_short_text1))) {
						setBtnValue.value = 6;
						topIB.setText(prizeItemTemp.get(5));
					}
					topIB.setTag(setBtnValue);
					prizeItemButtonTemp.add(topIB);
					
					// Margins are in pixels and are applied after the button has been added to the
					// row.
					MarginLayoutParams margin = new MarginLayoutParams(topIB.getLayoutParams());  
					margin.setMargins(5, 10, 5, 5);
					
					Rank_challenge_tab_Rl.setGravity(Gravity.RIGHT);
					Rank_challenge_tab_Rl.addView(topIB);
					topIB.setLayoutParams(new LinearLayout.LayoutParams(margin));
		
					// Main-row click: selects the clicked button by comparing its text with the
					// category label, unselects the second-row button, and reloads the list for
					// the new category from the first window. prizeItemButtonSubTemp.get(0) exists
					// by then, because the second-row button is added before this onPostExecute
					// returns.
					topIB.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							SetTagValue getBtnValue = (SetTagValue) v.getTag();
							switch (getBtnValue.value) {
							case 1:
								for(int j=0; j<prizeItemButtonTemp.size(); j++){
									if(prizeItemButtonTemp.get(j).getText().equals(getResources().getString(R.string.stroke))){
										prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
										prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.white));
									}else{
										prizeItemButtonSubTemp.get(0).setBackgroundResource(R.drawable.btn_defaulted);
										prizeItemButtonSubTemp.get(0).setTextColor(getResources().getColor(R.color.main_font_defalut));
										prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
										prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
									}
								}
								
								// The new category takes effect in the next rankList call, and
								// clearing the rows and resetting the window makes that call start
								// from rank 1. rankListTask also bumps rankTaskSeq, so a load
								// still running for the previous category is discarded.
								rankFlag = "1";
								challengeItem.clear();
								startrow = 1;
								endrow = 30;
								new rankListTask().execute();
								Rank_challengeList.setSelectionFromTop(0, 0);
								
								break;
							case 2:
								for(int j=0; j<prizeItemButtonTemp.size(); j++){
									if(prizeItemButtonTemp.get(j).getText().equals(getResources().getString(R.string.sinperio))){
										prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
										prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.white));
									}else{
										prizeItemButtonSubTemp.get(0).setBackgroundResource(R.drawable.btn_defaulted);
										prizeItemButtonSubTemp.get(0).setTextColor(getResources().getColor(R.color.main_font_defalut));
										prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
										prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
									}
								}
								
								rankFlag = "2";
								challengeItem.clear();
								startrow = 1;
								endrow = 30;
								new rankListTask().execute();
								Rank_challengeList.setSelectionFromTop(0, 0);
								
								break;
							case 3:
								for(int j=0; j<prizeItemButtonTemp.size(); j++){
									if(prizeItemButtonTemp.get(j).getText().equals(getResources().getString(R.string.longlist))){
										prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
										prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.white));
									}else{
										prizeItemButtonSubTemp.get(0).setBackgroundResource(R.drawable.btn_defaulted);
										prizeItemButtonSubTemp.get(0).setTextColor(getResources().getColor(R.color.main_font_defalut));
										prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
										prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
									}
								}
							
								rankFlag = "3";
								challengeItem.clear();
								startrow = 1;
								endrow = 30;
								new rankListTask().execute();
								Rank_challengeList.setSelectionFromTop(0, 0);
								
								break;
							case 4:
								for(int j=0; j<prizeItemButtonTemp.size(); j++){
									if(prizeItemButtonTemp.get(j).getText().equals(getResources().getString(R.string.nearlist))){
										prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
										prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.white));
									}else{
										prizeItemButtonSubTemp.get(0).setBackgroundResource(R.drawable.btn_defaulted);
										prizeItemButtonSubTemp.get(0).setTextColor(getResources().getColor(R.color.main_font_defalut));
										prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
										prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
									}
								}
							
								rankFlag = "4";
								challengeItem.clear();
								startrow = 1;
								endrow = 30;
								new rankListTask().execute();
								Rank_challengeList.setSelectionFromTop(0, 0);
								
								break;
							case 5:
								for(int j=0; j<prizeItemButtonTemp.size(); j++){
									if(prizeItemButtonTemp.get(j).getText().equals(getResources().getString(R.string.longputt))){
										prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
										prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.white));
									}else{
										prizeItemButtonSubTemp.get(0).setBackgroundResource(R.drawable.btn_defaulted);
										prizeItemButtonSubTemp.get(0).setTextColor(getResources().getColor(R.color.main_font_defalut));
										prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
										prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
									}
								}
							
								rankFlag = "5";
								challengeItem.clear();
								startrow = 1;
								endrow = 30;
								new rankListTask().execute();
								Rank_challengeList.setSelectionFromTop(0, 0);
								
								break;
							case 6:
								for(int j=0; j<prizeItemButtonTemp.size(); j++){
									if(prizeItemButtonTemp.get(j).getText().equals(getResources().getString(R.string.scorecard_detail_short_text1))){
										prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
										prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.white));
									}else{
										prizeItemButtonSubTemp.get(0).setBackgroundResource(R.drawable.btn_defaulted);
										prizeItemButtonSubTemp.get(0).setTextColor(getResources().getColor(R.color.main_font_defalut));
										prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
										prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
									}
								}
							
								rankFlag = "6";
								challengeItem.clear();
								startrow = 1;
								endrow = 30;
								new rankListTask().execute();
								Rank_challengeList.setSelectionFromTop(0, 0);
								
								break;

							default:
								break;
							}
						}

					});
				}
				
				// The second-row button for category 7 starts unselected.
				topIB2 = new Button(ChallengeRankActivity.this);
				topIB2.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
				topIB2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
				topIB2.setPadding(0, 0, 0, 0);
				topIB2.setGravity(Gravity.CENTER);
				topIB2.setText(prizeItemSubTemp.get(0));
								
				SetTagValue setBtnValue2 = new SetTagValue();
				// value2 becomes 7 only when the label matches; otherwise the click switch below
				// falls to default.
				if (prizeItemSubTemp.get(0).equals(getResources().getString(R.string.prizrCnt))) {
					setBtnValue2.value2 = 7;
				} 
				
				topIB2.setTag(setBtnValue2);
				// Kept in prizeItemButtonSubTemp so the main-row listeners can unselect it.
				prizeItemButtonSubTemp.add(topIB2);
				topIB2.setBackgroundResource(R.drawable.btn_defaulted);
				topIB2.setTextColor(getResources().getColor(R.color.main_font_defalut));
				
				MarginLayoutParams margin2 = new MarginLayoutParams(topIB2.getLayoutParams());  
				margin2.setMargins(5, 5, 5, 5);
				
				Rank_challenge_tab_Rl2.setGravity(Gravity.RIGHT);
				Rank_challenge_tab_Rl2.addView(topIB2);
				topIB2.setLayoutParams(new LinearLayout.LayoutParams(margin2));
				
				topIB2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						SetTagValue getBtnValue2 = (SetTagValue) v.getTag();
						switch (getBtnValue2.value2) {
						// Selects the second-row button, unselects the six main-row buttons by
						// index 0 to 5, then loads category 7 from the first window.
						case 7:
							for(int j=0; j<prizeItemButtonSubTemp.size(); j++){
								if(prizeItemButtonSubTemp.get(j).getText().equals(getResources().getString(R.string.prizrCnt))){
									prizeItemButtonSubTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
									prizeItemButtonSubTemp.get(j).setTextColor(getResources().getColor(R.color.white));
									prizeItemButtonTemp.get(0).setBackgroundResource(R.drawable.btn_defaulted);
									prizeItemButtonTemp.get(0).setTextColor(getResources().getColor(R.color.main_font_defalut));
									prizeItemButtonTemp.get(1).setBackgroundResource(R.drawable.btn_defaulted);
									prizeItemButtonTemp.get(1).setTextColor(getResources().getColor(R.color.main_font_defalut));
									prizeItemButtonTemp.get(2).setBackgroundResource(R.drawable.btn_defaulted);
									prizeItemButtonTemp.get(2).setTextColor(getResources().getColor(R.color.main_font_defalut));
									prizeItemButtonTemp.get(3).setBackgroundResource(R.drawable.btn_defaulted);
									prizeItemButtonTemp.get(3).setTextColor(getResources().getColor(R.color.main_font_defalut));
									prizeItemButtonTemp.get(4).setBackgroundResource(R.drawable.btn_defaulted);
									prizeItemButtonTemp.get(4).setTextColor(getResources().getColor(R.color.main_font_defalut));
									prizeItemButtonTemp.get(5).setBackgroundResource(R.drawable.btn_defaulted);
									prizeItemButtonTemp.get(5).setTextColor(getResources().getColor(R.color.main_font_defalut));
								}else{
									prizeItemButtonSubTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
									prizeItemButtonSubTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
								}
							}
							
							rankFlag = "7";
							challengeItem.clear();
							startrow = 1;
							endrow = 30;
							new rankListTask().execute();
							Rank_challengeList.setSelectionFromTop(0, 0);
							
							break;

						default:
							break;
						}
					}

				});	
				
			}else{
				// Fewer than seven categories enabled: a single row, with the second row hidden.
				Rank_challenge_tab_Rl2.setVisibility(View.GONE);
				
				for (int i = 0; i < prizeItemTemp.size(); i++) {

					prizeposition = i;				

					topIB = new Button(ChallengeRankActivity.this);
					topIB.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
					
					if (prizeposition == 0) {
						topIB.setBackgroundResource(R.drawable.btn_selected);
						topIB.setTextColor(getResources().getColor(R.color.white));
					} else {
						topIB.setBackgroundResource(R.drawable.btn_defaulted);
						topIB.setTextColor(getResources().getColor(R.color.main_font_defalut));
					}

					topIB.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
					topIB.setPadding(0, 0, 0, 0);
					topIB.setGravity(Gravity.CENTER);
					// Here the label is taken from the button's own index, and the tag can also
					// carry category 7.
					topIB.setText(prizeItemTemp.get(i));
					
					SetTagValue setBtnValue = new SetTagValue();
					if (prizeItemTemp.get(i).equals(getResources().getString(R.string.stroke))) {
						setBtnValue.value = 1;
					} else if (prizeItemTemp.get(i).equals(getResources().getString(R.string.sinperio))) {
						setBtnValue.value = 2;
					} else if (prizeItemTemp.get(i).equals(getResources().getString(R.string.longlist))) {
						setBtnValue.value = 3;
					} else if (prizeItemTemp.get(i).equals(getResources().getString(R.string.nearlist))) {
						setBtnValue.value = 4;
					} else if (prizeItemTemp.get(i).equals(getResources().getString(R.string.longputt))) {
						setBtnValue.value = 5;
					} else if (prizeItemTemp.get(i).equals(getResources().getString(R.string.scorecard_detail_short_text1))) {
						setBtnValue.value = 6;
					} else if (prizeItemTemp.get(i).equals(getResources().getString(R.string.prizrCnt))) {
						setBtnValue.value = 7;
					} 
					
					topIB.setTag(setBtnValue);
					prizeItemButtonTemp.add(topIB);
					
					Rank_challenge_tab_Rl.setGravity(Gravity.RIGHT);
					Rank_challenge_tab_Rl.addView(topIB);
					
					MarginLayoutParams margin = new MarginLayoutParams(topIB.getLayoutParams());  
					margin.setMargins(5, 5, 5, 5);
					
					topIB.setLayoutParams(new LinearLayout.LayoutParams(margin));
		
					// All of these buttons share buttonListener, which restyles only
					// prizeItemButtonTemp.
					topIB.setOnClickListener(buttonListener);
				}
			}
		
		}
	}
	
	/**
	 * Click handler for the single-row layout. The tag's category picks the case, the button whose
	 * text equals that category's label is selected and the rest unselected, and the overall list
	 * restarts at rows 1 to 30 for the new rankFlag.
	 */
	public View.OnClickListener buttonListener = new View.OnClickListener() {
		public void onClick(View v){
			SetTagValue getBtnValue = (SetTagValue) v.getTag();
			switch (getBtnValue.value) {
			case 1:
				for(int j=0; j<prizeItemButtonTemp.size(); j++){
					if(prizeItemButtonTemp.get(j).getText().equals(getResources().getString(R.string.stroke))){
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.white));
					}else{
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
					}
				}
				rankFlag = "1";
				challengeItem.clear();
				startrow = 1;
				endrow = 30;
				// Every case uses the same reload sequence; a running load for the old category is
				// discarded by the rankTaskSeq check.
				new rankListTask().execute();
				Rank_challengeList.setSelectionFromTop(0, 0);
				
				break;
			case 2:
				for(int j=0; j<prizeItemButtonTemp.size(); j++){
					if(prizeItemButtonTemp.get(j).getText().equals(getResources().getString(R.string.sinperio))){
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.white));
					}else{
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
					}
				}
				
				rankFlag = "2";
				challengeItem.clear();
				startrow = 1;
				endrow = 30;
				new rankListTask().execute();
				Rank_challengeList.setSelectionFromTop(0, 0);
				
				break;
			case 3:
				for(int j=0; j<prizeItemButtonTemp.size(); j++){
					if(prizeItemButtonTemp.get(j).getText().equals(getResources().getString(R.string.longlist))){
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.white));
					}else{
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
					}
				}
			
				rankFlag = "3";
				challengeItem.clear();
				startrow = 1;
				endrow = 30;
				new rankListTask().execute();
				Rank_challengeList.setSelectionFromTop(0, 0);
				
				break;
			case 4:
				for(int j=0; j<prizeItemButtonTemp.size(); j++){
					if(prizeItemButtonTemp.get(j).getText().equals(getResources().getString(R.string.nearlist))){
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.white));
					}else{
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
					}
				}
			
				rankFlag = "4";
				challengeItem.clear();
				startrow = 1;
				endrow = 30;
				new rankListTask().execute();
				Rank_challengeList.setSelectionFromTop(0, 0);
				
				break;
			case 5:
				for(int j=0; j<prizeItemButtonTemp.size(); j++){
					if(prizeItemButtonTemp.get(j).getText().equals(getResources().getString(R.string.longputt))){
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.white));
					}else{
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
					}
				}
			
				rankFlag = "5";
				challengeItem.clear();
				startrow = 1;
				endrow = 30;
				new rankListTask().execute();
				Rank_challengeList.setSelectionFromTop(0, 0);
				
				break;
			case 6:
				for(int j=0; j<prizeItemButtonTemp.size(); j++){
					if(prizeItemButtonTemp.get(j).getText().equals(getResources().getString(R.string.scorecard_detail_short_text1))){
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.white));
					}else{
						if(getBtnValue.value == 7){
							topIB2.setBackgroundResource(R.drawable.btn_defaulted);
							topIB2.setTextColor(getResources().getColor(R.color.main_font_defalut));
						}
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
					}
				}
			
				rankFlag = "6";
				challengeItem.clear();
				startrow = 1;
				endrow = 30;
				new rankListTask().execute();
				Rank_challengeList.setSelectionFromTop(0, 0);
				
				break;
			case 7:
				for(int j=0; j<prizeItemButtonTemp.size(); j++){
					if(prizeItemButtonTemp.get(j).getText().equals(getResources().getString(R.string.prizrCnt))){
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_selected);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.white));
					}else{
						prizeItemButtonTemp.get(j).setBackgroundResource(R.drawable.btn_defaulted);
						prizeItemButtonTemp.get(j).setTextColor(getResources().getColor(R.color.main_font_defalut));
					}
				}
				
				rankFlag = "7";
				challengeItem.clear();
				startrow = 1;
				endrow = 30;
				new rankListTask().execute();
				Rank_challengeList.setSelectionFromTop(0, 0);
				
				break;
			default:
				break;
			}
		}
	};
	

	

	/**
	 * 
	 * 나의 기록 상품명 가져오기
	 */
	private void prizeMylist() {
		// Same prize request as prizelist plus the "app" parameter from the application. It only
		// stores the seven flags, for prizeMyList to read.
		ArrayList<BasicNameValuePair> rankList = new ArrayList<BasicNameValuePair>();
		rankList.add(new BasicNameValuePair("mode", "tp_competitionprizelist"));
		rankList.add(new BasicNameValuePair("competitionid", competitionId));
		rankList.add(new BasicNameValuePair("app", App.ko_AppString));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		HttpResponse response = null;
		HttpEntity entity = null;

		try {
			post.setEntity(new UrlEncodedFormEntity(rankList, HTTP.UTF_8));
			response = client.execute(post);
			entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);
				Log.i("log", "시상 로그 :" + json);
				JSONObject jsonResultObj = new JSONObject(json);
				String msg = jsonResultObj.getString("resultMessage");
				if (msg.equals("Success")) {
					String resultData = jsonResultObj.getString("resultData");
					JSONObject resultDataObj = new JSONObject(resultData);

					// The flags are shared with prizelist, so whichever response arrives last
					// decides the values both pages read.
					flag1 = resultDataObj.getString("1");
					flag2 = resultDataObj.getString("2");
					flag3 = resultDataObj.getString("3");
					flag4 = resultDataObj.getString("4");
					flag5 = resultDataObj.getString("5");
					flag6 = resultDataObj.getString("6");
					flag7 = resultDataObj.getString("7");

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Fetches the prize flags in the background and sets the visibility of the record page's
	 * category buttons from them.
	 */
	class prizeMyList extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			prizeMylist();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// flag1 to flag6 are null until a prize request succeeds, and a null flag counts as
			// not "true" here.
			if ("true".equals(flag1)){
				btn1_my.setVisibility(View.VISIBLE);
			}
			if ("true".equals(flag2)){
				btn2_my.setVisibility(View.GONE);
			}
			if ("true".equals(flag3)){
				btn3_my.setVisibility(View.GONE);
			}
			if ("true".equals(flag4)){
				btn4_my.setVisibility(View.GONE);
			}
			if ("true".equals(flag5)){
				btn5_my.setVisibility(View.GONE);
			}	
			if ("true".equals(flag6)){
				btn6_my.setVisibility(View.GONE);
			}
			
		}

	}

	// Set OnScrollListener
	private boolean mLockListView;
	
	/**
	 * Paging for the overall list. onScroll runs on every scroll step and layout, so the lock flag
	 * stops repeated triggers while a window is loading.
	 */
	private OnScrollListener scroll = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// count is the first position at which the last row is visible. With 30 rows and 8
			// visible, count is 22; reaching position 22 with endrow 30 and totalCnt "75" moves
			// the window to 31..60, then to 61..90, after which 90 is not below 75 and paging
			// stops. Integer.parseInt is evaluated last, only after the other conditions hold.
			int count = totalItemCount - visibleItemCount;

			// check if LisView is showing the last item and is not locked
			if (firstVisibleItem >= count && totalItemCount != 0
					&& mLockListView == false && endrow < Integer.parseInt(totalCnt)) {
				// Both ends move by 30, which keeps a 30-row window.
				startrow = startrow + 30;
				endrow = endrow + 30;
				// For launch modes other than "event" and "branch", the window still advances, but
				// only the competition details are fetched again.
				if (tabType.equals("event") || tabType.equals("branch")) {
					new rankListTask().execute();
				} else {
					new challengeInfoTask().execute();
				}

			}

		}
	};
	
	private boolean mLockListView_my;
	
	/**
	 * Paging for the record list, using the same end-of-list test as scroll with the _my window,
	 * total count and lock.
	 */
	private OnScrollListener scroll_my = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			int count = totalItemCount - visibleItemCount;

			// check if LisView is showing the last item and is not locked
			if (firstVisibleItem >= count && totalItemCount != 0
					&& mLockListView_my == false && endrow_my < Integer.parseInt(totalCnt_my)) {
				// The window moves by 30, and the next challengeMyRankTask appends those rows to
				// the list.
				startrow_my = startrow_my + 30;
				endrow_my = endrow_my + 30;
				// On the record page, this loads the next rows of the record list.
				if (tabType.equals("event") || tabType.equals("branch")) {
					new challengeMyRankTask().execute();
				} else {
					new challengeInfoTask().execute();
				}

			}

		}
	};
	
	/**
	 * Supplies the two page fragments to the ViewPager.
	 */
	public class EventCahllengeFragmentPagerAdapter extends FragmentPagerAdapter{
		public EventCahllengeFragmentPagerAdapter(FragmentManager fm){
			super(fm);
		}
		
		@Override
		public int getCount(){
			// Two pages, from mTabTitles.
			return mTabTitles.length;
		}
		
		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only for a page that has no fragment yet; a restored
			// fragment is reused without calling it.
			return EventCahllengePageFragment.newInstance(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTabTitles[position];
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells ViewPager that every page has changed whenever the adapter is
			// notified, so the pages are destroyed and instantiated again.
			return PagerAdapter.POSITION_NONE;
		}
	}
}
