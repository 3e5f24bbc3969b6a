/*
 * Shows a competition's rankings on two swipeable pages, an overall list (page 0) and the user's
 * own records (page 1), each with a header that describes the competition. onCreate reads the
 * competition ids, times and token from the launching Intent, and the pager then builds one
 * fragment per page. Each fragment stores its views in this activity's fields and starts two
 * background tasks. One posts tp_competitioninfo and fills the roundInfo_ fields; the other posts
 * tp_competitionrank for a 30-row window and appends the rows to the list it started with. On
 * completion the rank task fills the header and hands a copy of the list to the ListView adapter.
 * Scrolling to the bottom moves the window forward, and the two competition buttons swap between
 * competitionId and finalCompetitionId after resetting the window and the list.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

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
 * Holds the state of both pages in its fields. The page fragments, the inner tasks and the list
 * adapters read and write these fields directly, so nothing is passed between them. Fields with a
 * _my suffix belong to page 1 and the others to page 0.
 */
public class ChallengeMastersRankActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * The array length sets the page count in ChallengeFragmentPagerAdapter. With two titles,
	 * positions 0 and 1 are the only pages the fragment code handles.
	 */
	private String[] mTabTitles = new String[] {"전체 순위","나의 기록 "};
	private ViewPager viewPager;
	private RelativeLayout tab_btn1;
	private RelativeLayout tab_btn2;
	private TextView tab_btn1_text;
	private TextView tab_btn2_text;
	private SharedPreferences pref;
	private ApplicationActivity App;
	/**
	 * Static so that the static ChallengePageFragment can reach the running activity. _onDestroy
	 * clears it only while it still points at this instance, so a newer instance's value is not
	 * wiped by an older one being destroyed.
	 */
	private static Context challenageContext;
	private String token;
	private String accountId;
	/**
	 * Used for every competition-info request, and for rank requests while the first competition
	 * button is selected.
	 */
	private String competitionId;  //전체 table
	private String competitionPlanTitle;
	private String finalFlag;
	/**
	 * Treated as present only when it is not null, not the text "null" and not empty. When it
	 * equals competitionId the competition buttons are hidden.
	 */
	private String finalCompetitionId;  //나의 table
	private String finalStartTime;
	private String finalEndTime;
	private String challengeTabFlag;
	private String startTime;
	private String endTime;
	private Button btn1,btn1_my;
	private Button btn2,btn2_my;
	private TextView masters_text,masters_text_my;
	private Button masters_btn,masters_btn_my;
	private LinearLayout btn_Ll,btn_Ll_my;
	/**
	 * Created by the page 0 fragment. The buttons replace it with a new list, and a running
	 * mastersTask compares its captured list with this field by identity, so results from before
	 * the switch are dropped.
	 */
	private ArrayList<mastersAdapter> mastersItem = null;
	/**
	 * Page 1 counterpart of mastersItem, created by the page 1 fragment, replaced by btn1_my and
	 * btn2_my, and identity-checked in the same way by mastersMyRankTask.
	 */
	private ArrayList<mastersMyRankAdapter> mastersMyRankItem =null;
	private mastersAdapter mastersAd;
	private mastersListAdapter mastersListAd;
	private mastersMyRankAdapter mastersMyRankAd;
	private mastersMyRankListAdapter mastersMyRankListAd;
	private TextView masters_status,masters_status_my;
	private TextView masters_hole_title,masters_hole_title_my;
	private TextView masters_hole_course,masters_hole_course_my;
	private TextView masters_hole_count,masters_hole_count_my;
	private TextView masters_hole_date,masters_hole_date_my;
	private RecyclingImageView masters_hole_img,masters_hole_img_my;
	private RecyclingImageView masters_hole_logo_img,masters_hole_logo_img_my;
	private ListView myMasters_list,myMasters_list_my;
	private TextView rank_non_challenge_text,rank_non_challenge_text_my;
	/**
	 * Written only by rankList and read by both tasks' onPostExecute, so the page 1 result
	 * handling depends on the last overall-list response.
	 */
	private String rankMsg;
	/**
	 * Server text, parsed as an int by the scroll listener to decide whether more rows exist. "0"
	 * and "null" both mean there are no rankings to show.
	 */
	private String totalCnt="0";
	private String totalCnt_my="0";
	/**
	 * Inclusive request window sent as startrow and endrow. Each page-end scroll moves both by 30,
	 * for example 1-30 to 31-60, and button switches reset it to 1-30.
	 */
	private int startRow=1;
	private int endRow=30;
	private int startRow_my=1;
	private int endRow_my=30;
	/**
	 * Stays "0" until a response reports "1". Only the buttons set it back to "0".
	 */
	private String joinFlag="0";
	private String joinFlag_my="0";
	/**
	 * Filled on a background thread by roundInfoList and read on the UI thread by both rank tasks.
	 * Each keeps its empty default, or its last value, until a successful info response arrives.
	 */
	private String roundInfo_competitionType="";
	private String roundInfo_competitionId="";
	private String roundInfo_competitionPlanTitle="";
	private String roundInfo_competitionStatus="";
	private String roundInfo_ccNm="";
	private String roundInfo_outCourseNm="";
	private String roundInfo_inCourseNm="";
	private String roundInfo_introImg="";
	private String roundInfo_logoImg="";
	private ImageLoadingListener activity_animateFirstListener;
	private ImageLoader activity_imageLoader;
	/**
	 * true while the first competition (competitionId) is the source of the page 0 list, false
	 * while the final competition is. The scroll listener uses it to choose which id to fetch
	 * next.
	 */
	private boolean idFlag; //둘중 어떤버튼을 눌렀는지체크
	private boolean idFlag_my;
	/**
	 * Set true in a rank task's onPreExecute and false in its onPostExecute. While true, the
	 * matching scroll listener does not start another fetch, so one scroll gesture that reaches
	 * the end does not queue several identical requests.
	 */
	private boolean mLockListView,mLockListView_my;//리스트를 스크롤 했을 때 중복호출 막기
	private DisplayImageOptions options; //캐시 저장을 위하여
	private String notice_intent_flag;
	/**
	 * Read from the Intent. "masters" opens page 0 and any other value opens page 1. taskReset
	 * also uses it to choose which page's state to reset.
	 */
	private String tabType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_challenage_rank_tabs);
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		// Fragments copy this static reference when they are constructed. It must be set before
		// any page is built, including pages restored inside super.onCreate.
		challenageContext = this;
		
		super.onCreate(savedInstanceState);

		//애플리케이션 타이틀바
		setActionBarTitle(getResources().getString(R.string.actionbar_challengerank_title));
		
		// Hidden by whichever task's onPostExecute runs first. Both mastersInfoTask and the rank
		// tasks call hideLoading.
		LoadingDialog.showLoading(ChallengeMastersRankActivity.this);
		viewPager = (ViewPager) findViewById(R.id.challenage_rank_Viewpager);
		viewPager.setAdapter(new ChallengeFragmentPagerAdapter(getSupportFragmentManager())); //ViewPager에 등록
		
	    pref = getSharedPreferences("pref", MODE_PRIVATE);
		App = (ApplicationActivity) getApplicationContext();
		activity_imageLoader = ImageLoader.getInstance();
		activity_animateFirstListener =  new AnimateFirstDisplayListener(); //로딩시 사용
		// challenageContext already equals this here, because it is assigned before
		// super.onCreate.
		options=App.GetImageLoaderConfiguration(challenageContext);
		Intent intent=getIntent();
		// getExtras() must be non-null and carry these keys. notice_intent_flag and tabType are
		// compared with equals below and later, so both must be present.
		competitionId=intent.getExtras().getString("competitionId");
		token=intent.getExtras().getString("token");
		accountId=intent.getExtras().getString("accountId");
		competitionPlanTitle=intent.getExtras().getString("competitionPlanTitle");
		// Defaults to "C_MASTERS" when the preference has never been written.
		challengeTabFlag=pref.getString("challengeTabFlag", "C_MASTERS");
		startTime=intent.getExtras().getString("startTime");
		endTime=intent.getExtras().getString("endTime");
		finalFlag=intent.getExtras().getString("finalFlag");
		finalCompetitionId=intent.getExtras().getString("finalCompetitionId");
		finalStartTime=intent.getExtras().getString("finalStartTime");
		finalEndTime=intent.getExtras().getString("finalEndTime");
		notice_intent_flag=intent.getExtras().getString("notice_intent_flag"); //푸쉬
		tabType = intent.getExtras().getString("tabType");
		// Runs before App.addActivity(this), so this activity is not yet in App's list when the
		// other activities are finished for a push launch.
		if(intent.getExtras().getString("notice_intent_flag").equals("push")){
			App.allFinishActivity(ChallengeMastersRankActivity.this);
		}
		App.addActivity(this);
		tab_btn1 = (RelativeLayout) findViewById(R.id.tab_btn1);
		tab_btn2 = (RelativeLayout) findViewById(R.id.tab_btn2);
		tab_btn1_text = (TextView) findViewById(R.id.tab_btn1_text);
		tab_btn2_text = (TextView) findViewById(R.id.tab_btn2_text);
		
		tab_btn1.setOnClickListener(this);
		tab_btn2.setOnClickListener(this);
		// With two pages and a limit of 1, both pages stay alive at once. Both fragments' views,
		// and the activity fields they set, therefore remain in place while the user switches
		// tabs.
		viewPager.setOffscreenPageLimit(1); // OOM 을 방지 하기 (기본 값은 1)  
		// The selected tab gets red text (#ff5f53), the sub_menu_bg background and size 16; the
		// other tab gets black text on white at size 14. onClick and onPageSelected repeat the
		// same styling.
		if(tabType.equals("masters")){
			viewPager.setCurrentItem(0);
			tab_btn1_text.setTextColor(Color.parseColor("#ff5f53"));
			tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
			tab_btn2_text.setTextColor(Color.parseColor("#000000"));
			tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
			tab_btn1_text.setTextSize(16);
			tab_btn2_text.setTextSize(14);
		}else{
			viewPager.setCurrentItem(1);
			tab_btn1_text.setTextColor(Color.parseColor("#000000"));
			tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
			tab_btn2_text.setTextColor(Color.parseColor("#ff5f53"));
			tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
			tab_btn1_text.setTextSize(14);
			tab_btn2_text.setTextSize(16);
		}
	
		// Registered after the initial setCurrentItem, so that first selection does not reach
		// onPageSelected. That is why the tab styling is applied by hand above.
		viewPager.setOnPageChangeListener(pager);
	}
	
	@Override
	public void onClick(View v) { 
		switch(v.getId()){  //일반적인 클릭로직 추가 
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
			tab_btn2_text.setTextColor(Color.parseColor("#ff5f53"));
			tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
			tab_btn1_text.setTextColor(Color.parseColor("#000000"));
			tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
			tab_btn1_text.setTextSize(14);
			tab_btn2_text.setTextSize(16);
			break;
		}
	}
	
	@Override
	public void _onResume() { // 동명의 오버라이드 기능.
		// Called by the base activity on resume. It starts Flurry for this activity and logs a
		// screen event each time the screen comes back.
		App.startFlurry(this); // app을 플러리 트래킹.
		// activity를 플러리 트래킹
		FlurryAgent.logEvent("ChallengeMasterRankActivity");
	}
	
	
	@Override
	public void _onDestroy() { // 동명의 오버라이드.
		// Undoes App.addActivity from onCreate before the static context is cleared and Flurry is
		// stopped.
		App.removeActivity(this); // Stack에서 현재 activity 삭제
		if(challenageContext == this) challenageContext = null;
		App.endFlurry(this); // Flurry 종료 호출
	}
	
	//현재 탭의 리스트 호출 범위와 목록을 초기화한다.
	private void taskReset(){
		// Chooses the page from tabType, the page that was opened first, not from the page now
		// shown. The chosen page's list must already have been created by its fragment, because
		// clear() is called on it.
		if(tabType.equals("masters")){
			joinFlag="0";
			startRow=1;
			endRow=30;
			mastersItem.clear();
		}else{
			joinFlag_my="0";
			startRow_my=1;
			endRow_my=30;
			mastersMyRankItem.clear();
		}
	}
	
	/**
	 * Keeps the tab buttons in step with swipes. Only onPageSelected does work; the other two
	 * callbacks are empty.
	 */
	public ViewPager.OnPageChangeListener pager = new ViewPager.OnPageChangeListener() {

		public void onPageScrollStateChanged(int arg0) {
			// arg0: 현재 스크롤 상태
		}

		// 스크롤 중
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// arg0: 현재 페이지, arg1:페이지 오프셋, arg2:오프셋 픽셀
		}

		// 선택된 페이지
		public void onPageSelected(int arg0) {
			// arg0: 새 위치
			if(arg0==0){
				// Position 0 is the overall page and position 1 is the my-record page. No other
				// positions exist because the adapter reports two pages.
				tab_btn1_text.setTextColor(Color.parseColor("#ff5f53"));
				tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
				tab_btn2_text.setTextColor(Color.parseColor("#000000"));
				tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
				tab_btn1_text.setTextSize(16);
				tab_btn2_text.setTextSize(14);
			}else if(arg0==1){
				tab_btn2_text.setTextColor(Color.parseColor("#ff5f53"));
				tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
				tab_btn1_text.setTextColor(Color.parseColor("#000000"));
				tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
				tab_btn1_text.setTextSize(14);
				tab_btn2_text.setTextSize(16);
			}
			
		}
	};

	@Override
	public boolean _onBackPressed(){
		// Returns true after opening HomeActivity and finishing, so that a push launch leads back
		// to the home screen. Otherwise it returns false and leaves the back press to the caller.
		if(notice_intent_flag.equals("push")){
			Intent intent = new Intent(ChallengeMastersRankActivity.this,HomeActivity.class);
	 		startActivity(intent);
	 		finish();
	 		return true;
		}
		return false;
	}
	
	/**
	 * Runs roundInfoList off the UI thread. The rank task started alongside it reads the
	 * roundInfo_ fields in its own onPostExecute, and nothing here makes that task wait for this
	 * one.
	 */
	class mastersInfoTask extends AsyncTask<String, String, Void>{

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... params) {
			//전체 대회의 상태를 가져온다.
			roundInfoList(params[0]);
			return null;
		}
		@Override
        protected void onPostExecute(Void result) {
			// May hide the dialog shown by mastersTask before the rank rows have arrived.
			LoadingDialog.hideLoading(); //진행바 안보이게	
        }
	}
	
	class mastersTask extends AsyncTask<String, String, Void>{
		/**
		 * The list this run appends to, captured in onPreExecute so it can be compared with
		 * mastersItem later.
		 */
		private ArrayList<mastersAdapter> items;

		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(ChallengeMastersRankActivity.this);
			// The capture happens on the UI thread before the fetch. If a button later puts a new
			// list in mastersItem, this run's identity checks no longer match.
			items = mastersItem;
			mLockListView = true;
		}

		@Override
		protected Void doInBackground(String... params) {
			//대회 참여 순위 리스트 가져오기
			try {
				// Skips the request when the list was replaced between onPreExecute and this
				// point. Any exception from parsing is printed and the task still reaches
				// onPostExecute.
				if(items == mastersItem) rankList(params[0], items);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
        protected void onPostExecute(Void result) {
			// Results for a replaced list are dropped without touching the UI or the lock. The new
			// run's onPostExecute releases mLockListView.
			if(items != mastersItem) return;
			rank_non_challenge_text.setVisibility(View.INVISIBLE);
			try{
			// If no response has set rankMsg yet it is null. The equals call then throws, and the
			// catch leaves the views as set just above.
			if(rankMsg.equals("Success")){
				// A count of "0" or "null" shows the non_ranking message. The list is made visible
				// and then hidden again, so it ends invisible.
				if(!totalCnt.equals("0")  && !totalCnt.equals("null")){
					rank_non_challenge_text.setVisibility(View.INVISIBLE);
					myMasters_list.setVisibility(View.VISIBLE);
				}else{
					myMasters_list.setVisibility(View.VISIBLE);	
					rank_non_challenge_text.setVisibility(View.VISIBLE);
					rank_non_challenge_text.setText(""+getResources().getString(R.string.non_ranking));
					myMasters_list.setVisibility(View.INVISIBLE);
				}
			}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// "Ing" gives a red badge and "End" a gray one. Any other status, including the empty
			// default, leaves the badge unchanged.
			if(roundInfo_competitionStatus.equals("Ing")){ // tp_competitioninfo 정보값
				masters_status.setBackgroundResource(R.drawable.btn_red_corners);
				masters_status.setText(""+getApplication().getString(R.string.challenge_mode0));
			}else if(roundInfo_competitionStatus.equals("End")){
				masters_status.setBackgroundResource(R.drawable.btn_gray_corners);
				masters_status.setText(""+getApplication().getString(R.string.challenge_mode3));
			}
			// Loads the intro and logo images from the URLs in roundInfo_. Before the info
			// response arrives these are empty strings.
			activity_imageLoader.displayImage(roundInfo_introImg, masters_hole_img, options, activity_animateFirstListener);
			activity_imageLoader.displayImage(roundInfo_logoImg, masters_hole_logo_img, options, activity_animateFirstListener);
			masters_text.setText(competitionPlanTitle);
			masters_hole_title.setText(roundInfo_ccNm);
			masters_hole_course.setText("[ "+roundInfo_outCourseNm+"/"+roundInfo_inCourseNm+" ]");
			// The label text is joined directly to the server count, for example a label plus
			// "42".
			masters_hole_count.setText(getApplication().getString(R.string.challenge_participant)+totalCnt);
			// Unlocks the scroll listener before the new rows are handed over. setScoreData copies
			// the list, so rows a later run appends in the background appear only when that run
			// calls setScoreData.
			mLockListView = false;
            mastersListAd.setScoreData(mastersItem);
            LoadingDialog.hideLoading(); //진행바 안보이게
        }
	}
	
	/**
	 * Page 1 counterpart of mastersTask. It does not show the loading dialog, but it still hides
	 * it when done.
	 */
	class mastersMyRankTask extends AsyncTask<String, String, Void>{
		private ArrayList<mastersMyRankAdapter> items;

		@Override
		protected void onPreExecute() {
			// Same capture-and-compare scheme as mastersTask, but against mastersMyRankItem.
			items = mastersMyRankItem;
			mLockListView_my = true;
		}

		@Override
		protected Void doInBackground(String... params) {
			// No try block is needed here because myRankList catches its own exceptions.
			if(items == mastersMyRankItem) myRankList(params[0], items);
			return null;
		}
		@Override
        protected void onPostExecute(Void result) {
			// Drops results for a list that a button has replaced, leaving mLockListView_my for
			// the newer run to release.
			if(items != mastersMyRankItem) return;
			rank_non_challenge_text_my.setVisibility(View.INVISIBLE);
			try{
    		// rankMsg comes from the overall fetch, so this branch follows the page 0 result. A
    		// null value throws into the catch below.
    		if(rankMsg.equals("Success")){
				//나의 기록이 없는 리스트가 처음 호출 되었을 때에는 아래와 같이 설정 하도록 한다.
				if(!joinFlag_my.equals("0") && !joinFlag_my.equals("null")){
					// joinFlag_my is "1" only when a response reported participation. Otherwise
					// the challenge_non_participant message is shown and the list ends invisible.
					myMasters_list_my.setVisibility(View.VISIBLE);
					rank_non_challenge_text_my.setVisibility(View.INVISIBLE);
					myMasters_list_my.setVisibility(View.VISIBLE);
				}else{
					myMasters_list_my.setVisibility(View.VISIBLE);
					rank_non_challenge_text_my.setVisibility(View.VISIBLE);
					rank_non_challenge_text_my.setText(""+getApplication().getString(R.string.challenge_non_participant));
					myMasters_list_my.setVisibility(View.INVISIBLE);
				}
    		}
    		}catch(Exception e){
				e.printStackTrace();
			}
    		
			// Same status badge rule as page 0, applied to the page 1 header views.
			if(roundInfo_competitionStatus.equals("Ing")){ // tp_competitioninfo 정보값
				masters_status_my.setBackgroundResource(R.drawable.btn_red_corners);
				masters_status_my.setText(""+getApplication().getString(R.string.challenge_mode0));
			}else if(roundInfo_competitionStatus.equals("End")){
				masters_status_my.setBackgroundResource(R.drawable.btn_gray_corners);
				masters_status_my.setText(""+getApplication().getString(R.string.challenge_mode3));
			}
			activity_imageLoader.displayImage(roundInfo_introImg, masters_hole_img_my, options, activity_animateFirstListener);
			activity_imageLoader.displayImage(roundInfo_logoImg, masters_hole_logo_img_my, options, activity_animateFirstListener);
			masters_text_my.setText(competitionPlanTitle);
			masters_hole_title_my.setText(roundInfo_ccNm);
			masters_hole_course_my.setText("[ "+roundInfo_outCourseNm+"/"+roundInfo_inCourseNm+" ]");
			// Shows totalCnt_my, which myRankList sets on any successful response, even when no
			// rows were returned.
			masters_hole_count_my.setText(getApplication().getString(R.string.challenge_participant)+totalCnt_my);
			mLockListView_my = false;
            mastersMyRankListAd.setScoreData(mastersMyRankItem);
            LoadingDialog.hideLoading(); //진행바 안보이게
        }	
	}
	
	/**
	 * Creates the two page fragments on demand through the FragmentManager.
	 */
	public class ChallengeFragmentPagerAdapter extends FragmentPagerAdapter { 
	     public ChallengeFragmentPagerAdapter(FragmentManager fm) { 
	     super(fm); 
	     }

	     @Override
	     public int getCount() { 
	        return mTabTitles.length; 
	     }

	     @Override
	     public Fragment getItem(int position) { 
	    	 // The position goes into the fragment's arguments, and onCreateView uses it to choose
	    	 // which layout and which fields to fill.
	    	 return ChallengePageFragment.newInstance(position); 
	     }

	     @Override
	     public CharSequence getPageTitle(int position) { 
	         return mTabTitles[position]; 
	     } 
	    
	    @Override
	    public int getItemPosition(Object object) { 
	         // Reports every page as changed, so a data-set change on this adapter makes the pager
	         // rebuild its pages.
	         return POSITION_NONE;
	    } 
	 } 
		
	/**
	 * Page view for both tabs. It inflates the layout for its index, stores the views in the
	 * activity's fields, and starts that page's first fetches. One click handler serves the
	 * buttons of both pages.
	 */
	public static class ChallengePageFragment extends Fragment implements View.OnClickListener {
		/**
		 * Copied from the static field when the instance is constructed, including when the system
		 * recreates the fragment. The activity assigns the static before super.onCreate for this
		 * reason.
		 */
		final ChallengeMastersRankActivity context = (ChallengeMastersRankActivity)challenageContext;
		public static final String cahllengePage = "ARG_PAGE";
	   
		/**
		 * The page index is kept in the arguments Bundle, which survives recreation, rather than
		 * in a constructor field.
		 */
		static ChallengePageFragment newInstance(int num) {
			ChallengePageFragment f = new ChallengePageFragment();
			Bundle args = new Bundle();
			args.putInt(cahllengePage, num);
			f.setArguments(args);
			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
			Bundle args = getArguments();
			View view = null;
			// Page 0 is the overall ranking. Index 1 is handled by the else-if branch below, and
			// any other index returns a null view.
			if(args.getInt(cahllengePage)==0){
				view = inflater.inflate(R.layout.activity_challenge_masters_rank, container, false);
				context.btn1 = (Button)view.findViewById(R.id.btn1);
				context.btn2 = (Button)view.findViewById(R.id.btn2);
				context.masters_status = (TextView)view.findViewById(R.id.masters_status);
				context.masters_text = (TextView)view.findViewById(R.id.masters_text);
				context.masters_btn = (Button)view.findViewById(R.id.masters_btn);
				context.masters_hole_img = (RecyclingImageView)view.findViewById(R.id.masters_hole_img);
				context.masters_hole_logo_img = (RecyclingImageView)view.findViewById(R.id.masters_hole_logo_img);
				context.masters_hole_title = (TextView)view.findViewById(R.id.masters_hole_title);
				context.masters_hole_course = (TextView)view.findViewById(R.id.masters_hole_course);
				context.masters_hole_count = (TextView)view.findViewById(R.id.masters_hole_count);
				context.masters_hole_date = (TextView)view.findViewById(R.id.masters_hole_date);
				context.myMasters_list = (ListView)view.findViewById(R.id.myMasters_list); 
				context.rank_non_challenge_text = (TextView)view.findViewById(R.id.rank_non_challenge_text);
				context.btn_Ll = (LinearLayout)view.findViewById(R.id.btn_Ll);
				// Keeps the first ten characters of each time. Both times must be at least ten
				// characters long, or substring throws; for example, a 19-character value keeps
				// only characters 0 to 9.
				context.masters_hole_date.setText(context.startTime.substring(0,10)+" ~ "
						+context.endTime.substring(0,10));
				// The adapter starts out wrapping this same list. Later setScoreData calls swap in
				// copies.
				context.mastersItem = new ArrayList<mastersAdapter>();
				context.mastersListAd = context.new mastersListAdapter(context,R.layout.challenge_rank_listrow ,context.mastersItem);
				context.myMasters_list.setAdapter(context.mastersListAd); 
				context.btn1.setOnClickListener(this);
				context.btn2.setOnClickListener(this);
				context.masters_btn.setOnClickListener(this);
				//최종 대회가 있는 경우와 없는 경우를 구분 하여짓도록 한다.(대회가 1개 인 경우에는 버튼을 보이지 않게 한다.)
				if(context.finalCompetitionId!=null && !(context.finalCompetitionId.equals("null")) && !(context.finalCompetitionId.equals(""))){
					//최종 대회 아이디와 전체 대회 아이디가 같은 경우
					if(context.finalCompetitionId.equals(context.competitionId)){
						// Ids that are the same mean there is only one competition, so the switch
						// buttons are hidden. idFlag keeps its default of false, and the ranks
						// still come from finalCompetitionId.
						context.btn_Ll.setVisibility(View.GONE);
					}else{
						// Two different competitions: the final one (btn2) starts selected and
						// idFlag=false, so scrolling also keeps using finalCompetitionId.
						context.btn_Ll.setVisibility(View.VISIBLE);
						context.btn1.setBackgroundResource(R.drawable.btn_defaulted);
						context.btn2.setBackgroundResource(R.drawable.btn_selected);
						context.btn1.setTextColor(getResources().getColor(R.color.main_font_defalut));
						context.btn2.setTextColor(getResources().getColor(R.color.white));
						context.idFlag=false;
					}
					// The info request is always for competitionId, even when the rank rows come
					// from the final competition.
					context.new mastersInfoTask().execute(context.competitionId);
					context.new mastersTask().execute(context.finalCompetitionId);
				}else{
					// Without a usable final id, the first competition is selected and
					// idFlag=true.
					context.btn1.setBackgroundResource(R.drawable.btn_selected);
					context.btn2.setBackgroundResource(R.drawable.btn_defaulted);
					context.btn1.setTextColor(getResources().getColor(R.color.white));
					context.btn2.setTextColor(getResources().getColor(R.color.main_font_defalut));
					context.idFlag=true;
					context.new mastersInfoTask().execute(context.competitionId);
					context.new mastersTask().execute(context.competitionId);
				}
				context.myMasters_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
						// Reads from the adapter's own copy, which matches the rows on screen.
						// Only rows whose asleepFlag is "0" open a scorecard; the others show a
						// toast.
						if(context.mastersListAd.masters.get(position).asleepFlag.equals("0")){
							Intent intent = new Intent(context,ScoreCardActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// 인텐트 플래그 설정
							intent.putExtra("RoundType","0");
							intent.putExtra("Completed", "1");
							intent.putExtra("CharRoundId", context.mastersListAd.masters.get(position).charRoundId);
							intent.putExtra("RoundId", context.mastersListAd.masters.get(position).roundid);
							intent.putExtra("nickNm", context.mastersListAd.masters.get(position).nicknm);
							intent.putExtra("activityFlag", "1");
							intent.putExtra("accountId", context.mastersListAd.masters.get(position).rankAccountId);
							intent.putExtra("rankFlag", "1");
							intent.putExtra("notice_intent_flag", "scorecard");
							startActivity(intent);
							// Marks the opened profile as another user's. The page 1 handler
							// writes "my" instead.
							SharedPreferences.Editor editor = context.pref.edit();
			 				editor.putString("profile_intent_flag", "other");
			 				editor.commit();
						}else{
							Toast.makeText(context, context.getApplicationContext().getString(R.string.challenge_id_toast), Toast.LENGTH_SHORT).show();
						}
					}
					
				});
				//전체 순위에서 리스트 스크롤 이벤트
				context.myMasters_list.setOnScrollListener(new AbsListView.OnScrollListener() {
					//리스트를 터치해서 리스트를 스크롤 중일때
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						
					}
					//detatch 된 리스트 항목 수와 전체 항목 수를 비교해서 
					//리스트뷰의 마지막 항목인지 판단
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
						// Example: with 30 rows, 8 of them visible, count is 22, so reaching the
						// last row (firstVisibleItem 22) triggers a load. The totalItemCount check
						// stops the empty list, where 0 >= 0, from triggering one.
						int count = totalItemCount - visibleItemCount;
						// lock 리스트뷰의 끝에 도달했고, 어뎁터에 항목이 하나이상 있고, 그리고 lock 이 걸려있지 않을 때
						if(firstVisibleItem >= count && totalItemCount != 0	&& context.mLockListView == false) {
							if(context.idFlag){
								// Fetches only while the window's end is below the server total.
								// With totalCnt 75 the window moves 1-30, 31-60, 61-90, and then
								// stops because 90 is not below 75.
								if(context.endRow<Integer.parseInt(context.totalCnt)){
									context.startRow = context.startRow + 30;
									context.endRow = context.endRow + 30;
									// The page-0 scroll listener keeps reusing the competition id
									// the user was viewing; only the rank request id depends on
									// idFlag.
									context.new mastersInfoTask().execute(context.competitionId);
									context.new mastersTask().execute(context.competitionId);
								}
							}else{
								//리스트를 볼 수 있는 범위가 다 사용 되었다면 호출하지 않는다.
								if(context.endRow<Integer.parseInt(context.totalCnt)){
									//리스트 범위를 30씩 늘려가면서 호출한다.
									context.startRow = context.startRow + 30;
									context.endRow = context.endRow + 30;
									context.new mastersInfoTask().execute(context.competitionId);
									context.new mastersTask().execute(context.finalCompetitionId);
								}
							}
						}
					}
				});
			}else if(args.getInt(cahllengePage)==1){
				// Page 1, the user's own records, is built the same way as page 0 but stores its
				// views in the _my fields.
				view = inflater.inflate(R.layout.activity_challenge_masters_myrank, container, false);
				context.btn1_my = (Button)view.findViewById(R.id.btn1_my);
				context.btn2_my = (Button)view.findViewById(R.id.btn2_my);
				context.masters_status_my = (TextView)view.findViewById(R.id.masters_status_my);
				context.masters_text_my = (TextView)view.findViewById(R.id.masters_text_my);
				context.masters_btn_my = (Button)view.findViewById(R.id.masters_btn_my);
				context.masters_hole_img_my = (RecyclingImageView)view.findViewById(R.id.masters_hole_img_my);
				context.masters_hole_logo_img_my = (RecyclingImageView)view.findViewById(R.id.masters_hole_logo_img_my);
				context.masters_hole_title_my = (TextView)view.findViewById(R.id.masters_hole_title_my);
				context.masters_hole_course_my = (TextView)view.findViewById(R.id.masters_hole_course_my);
				context.masters_hole_count_my = (TextView)view.findViewById(R.id.masters_hole_count_my);
				context.masters_hole_date_my = (TextView)view.findViewById(R.id.masters_hole_date_my);
				context.myMasters_list_my = (ListView)view.findViewById(R.id.myMasters_list_my); 
				context.rank_non_challenge_text_my = (TextView)view.findViewById(R.id.rank_non_challenge_text_my);	
				context.btn_Ll_my = (LinearLayout)view.findViewById(R.id.btn_Ll_my);
				// Same ten-character rule as page 0. The final competition's times replace these
				// only when btn2_my is pressed.
				context.masters_hole_date_my.setText(context.startTime.substring(0,10)+" ~ "
						+context.endTime.substring(0,10));
				// New list and adapter for page 1. mastersMyRankTask captures and compares this
				// field.
				context.mastersMyRankItem = new ArrayList<mastersMyRankAdapter>();
				context.mastersMyRankListAd = context.new mastersMyRankListAdapter(context,R.layout.challenge_rank_listrow ,context.mastersMyRankItem);
				context.myMasters_list_my.setAdapter(context.mastersMyRankListAd); 
				context.btn1_my.setOnClickListener(this);
				context.btn2_my.setOnClickListener(this);
				context.masters_btn_my.setOnClickListener(this);
				//최종 대회가 있는 경우와 없는 경우를 구분 하여짓도록 한다.(대회가 1개 인 경우에는 버튼을 보이지 않게 한다.)
				if(context.finalCompetitionId!=null && !(context.finalCompetitionId.equals("null")) && !(context.finalCompetitionId.equals(""))){
					//최종 대회 아이디와 전체 대회 아이디가 같은 경우
					if(context.finalCompetitionId.equals(context.competitionId)){
						// One competition, so the buttons are hidden. idFlag_my stays false and
						// the ranks come from finalCompetitionId.
						context.btn_Ll_my.setVisibility(View.GONE);
					}else{
						// Two competitions: the final one starts selected, and scrolling keeps
						// fetching it.
						context.btn_Ll_my.setVisibility(View.VISIBLE);
						context.btn1_my.setBackgroundResource(R.drawable.btn_defaulted);
						context.btn2_my.setBackgroundResource(R.drawable.btn_selected);
						context.btn1_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
						context.btn2_my.setTextColor(getResources().getColor(R.color.white));
						context.idFlag_my=false;
					}
					context.new mastersInfoTask().execute(context.competitionId);
					context.new mastersMyRankTask().execute(context.finalCompetitionId);
				}else{
					// No usable final id, so the first competition is selected and idFlag_my=true.
					context.btn1_my.setBackgroundResource(R.drawable.btn_selected);
					context.btn2_my.setBackgroundResource(R.drawable.btn_defaulted);
					context.btn1_my.setTextColor(getResources().getColor(R.color.white));
					context.btn2_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
					context.idFlag_my=true;
					context.new mastersInfoTask().execute(context.competitionId);
					context.new mastersMyRankTask().execute(context.competitionId);
				}
				//나의 대회 참여 순위 리스트를 눌러서 상세 정보를 나타낸다.
				context.myMasters_list_my.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
						// Same asleepFlag gate as page 0, using page 1's adapter copy.
						if(context.mastersMyRankListAd.mastersMyRank.get(position).asleepFlag.equals("0")){
							Intent intent = new Intent(context,ScoreCardActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// 인텐트 플래그 설정
							intent.putExtra("RoundType","0");
							intent.putExtra("Completed", "1");
							intent.putExtra("CharRoundId", context.mastersMyRankListAd.mastersMyRank.get(position).charRoundId);
							intent.putExtra("RoundId", context.mastersMyRankListAd.mastersMyRank.get(position).roundid);
							intent.putExtra("nickNm", context.mastersMyRankListAd.mastersMyRank.get(position).nicknm);
							intent.putExtra("activityFlag", "1");
							intent.putExtra("accountId", context.mastersMyRankListAd.mastersMyRank.get(position).rankAccountId);
							intent.putExtra("rankFlag", "1");
							intent.putExtra("notice_intent_flag", "scorecard");
							startActivity(intent);
							SharedPreferences.Editor editor = context.pref.edit();
			 				// Marks the opened profile as the user's own record.
			 				editor.putString("profile_intent_flag", "my");
			 				editor.commit();
						}else{
							Toast.makeText(context, context.getApplicationContext().getString(R.string.challenge_id_toast), Toast.LENGTH_SHORT).show();
						}
					}
					
				});
				//나의 대회 순위 리스트 스크롤 이벤트
				context.myMasters_list_my.setOnScrollListener(new AbsListView.OnScrollListener() {
					//리스트를 터치해서 리스트를 스크롤 중일때
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						
					}
					//detatch 된 리스트 항목 수와 전체 항목 수를 비교해서 
					//리스트뷰의 마지막 항목인지 판단
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
						// Same end-of-list test as page 0, guarded by mLockListView_my and
						// compared against totalCnt_my.
						int count = totalItemCount - visibleItemCount;
						// lock 리스트뷰의 끝에 도달했고, 어뎁터에 항목이 하나이상 있고, 그리고 lock 이 걸려있지 않을 때
						if(firstVisibleItem >= count && totalItemCount != 0	&& context.mLockListView_my == false) {
							//리스트를 볼 수 있는 범위가 다 사용 되었다면 호출하지 않는다.
							if(context.idFlag_my){
								// Same window step as page 0. For example, with totalCnt_my 40 one
								// load fetches 31-60, and then loading stops.
								if(context.endRow_my<Integer.parseInt(context.totalCnt_my)){
									//리스트 범위를 30씩 늘려가면서 호출한다.
									context.startRow_my = context.startRow_my + 30;	                    	
									context.endRow_my = context.endRow_my + 30;
									// Page 1 info requests also use competitionId; only the rank
									// id depends on idFlag_my.
									context.new mastersInfoTask().execute(context.competitionId);
									context.new mastersMyRankTask().execute(context.competitionId);
								}
							}else{
						 		//리스트를 볼 수 있는 범위가 다 사용 되었다면 호출하지 않는다.
								if(context.endRow_my<Integer.parseInt(context.totalCnt_my)){
									//리스트 범위를 30씩 늘려가면서 호출한다.
									context.startRow_my = context.startRow_my + 30;	                    	
									context.endRow_my = context.endRow_my + 30;
									context.new mastersInfoTask().execute(context.competitionId);
									context.new mastersMyRankTask().execute(context.finalCompetitionId);
								}
							}
						}
					}
				});
			}
	     	 return view;
	    } 
	     
	    /**
	     * Handles the competition buttons of both pages and the two info buttons. A competition
	     * switch resets the window to 1-30 and joinFlag to "0", then swaps in a new list so a task
	     * still running drops its results. It refetches and scrolls the list to the top.
	     */
	    public void onClick(View v) {
	    	switch(v.getId()){  //일반적인 클릭로직 추가 
	    	case R.id.btn2_my:
	    		//최종 대회 메세지 보내기 - 진행중 대회가 없는 상황
	    		if(context.finalCompetitionId != null && !(context.finalCompetitionId.equals("null"))
	    				&& !(context.finalCompetitionId.equals(""))){
	    			context.btn1_my.setBackgroundResource(R.drawable.btn_defaulted);
	    			context.btn2_my.setBackgroundResource(R.drawable.btn_selected);
	    			context.btn1_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
	    			context.btn2_my.setTextColor(getResources().getColor(R.color.white));
	    			// Shows the final competition's dates; finalStartTime and finalEndTime must
	    			// each have at least ten characters.
	    			context.masters_hole_date_my.setText(context.finalStartTime.substring(0,10)+" ~ "
	    					+context.finalEndTime.substring(0,10));
	    			context.idFlag_my=false;
	    			context.joinFlag_my="0";
	    			context.startRow_my = 1;
	        		context.endRow_my = 30;
	        		// The adapter keeps showing its copy of the old rows until the new task's
	        		// onPostExecute calls setScoreData.
	        		context.mastersMyRankItem = new ArrayList<mastersMyRankAdapter>();
	        		context.new mastersInfoTask().execute(context.competitionId);
	    			context.new mastersMyRankTask().execute(context.finalCompetitionId);
	    			context.myMasters_list_my.setSelectionFromTop(0, 0);
	    		}else{
	    			Toast.makeText(context, context.getApplicationContext().getString(R.string.challenge_ing_toast), Toast.LENGTH_SHORT).show();
	    		}
	    		break;
	    	case R.id.btn1_my:
	    		// Switches page 1 back to the first competition and restores its dates from
	    		// startTime and endTime.
	    		context.btn1_my.setBackgroundResource(R.drawable.btn_selected);
	    		context.btn2_my.setBackgroundResource(R.drawable.btn_defaulted);
	    		context.btn1_my.setTextColor(getResources().getColor(R.color.white));
	    		context.btn2_my.setTextColor(getResources().getColor(R.color.main_font_defalut));
	    		context.masters_hole_date_my.setText(context.startTime.substring(0,10)+" ~ "
						+context.endTime.substring(0,10));
	    		context.idFlag_my=true;
	    		context.joinFlag_my="0";
	    		context.startRow_my = 1;
	    		context.endRow_my = 30;
	    		context.mastersMyRankItem = new ArrayList<mastersMyRankAdapter>();
	    		context.new mastersInfoTask().execute(context.competitionId);
	    		context.new mastersMyRankTask().execute(context.competitionId);
	    		context.myMasters_list_my.setSelectionFromTop(0, 0);
	    		break;
	    	case R.id.masters_btn_my:
	    		// Opens the info dialog with the id from the last info response. Until that
	    		// response arrives the extra is the empty default.
	    		Intent intent2 = new Intent(context, ChallengeMastersInfoDialog.class);
	    		intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		intent2.putExtra("competitionid", context.roundInfo_competitionId);
	    		startActivity(intent2);
	    		break;
	    	case R.id.btn2:
	    		//최종 대회 메세지 보내기 - 진행중 대회가 없는 상황
	    		if(context.finalCompetitionId != null && !(context.finalCompetitionId.equals("null"))
	    				&& !(context.finalCompetitionId.equals(""))){
	    			// Page 0 version of the btn2_my branch, working on the unsuffixed fields and
	    			// mastersTask.
	    			context.btn1.setBackgroundResource(R.drawable.btn_defaulted);
	    			context.btn2.setBackgroundResource(R.drawable.btn_selected);
	    			context.btn1.setTextColor(getResources().getColor(R.color.main_font_defalut));
	    			context.btn2.setTextColor(getResources().getColor(R.color.white));
	    			context.masters_hole_date.setText(context.finalStartTime.substring(0,10)+" ~ "
	    					+context.finalEndTime.substring(0,10));
	    			context.idFlag=false;
	    			context.joinFlag="0";
	    			context.startRow = 1;
	        		context.endRow = 30;
	        		context.mastersItem = new ArrayList<mastersAdapter>();
	        		context.new mastersInfoTask().execute(context.competitionId);
	    			context.new mastersTask().execute(context.finalCompetitionId);
	    			context.myMasters_list.setSelectionFromTop(0, 0);
	    		}else{
	    			Toast.makeText(context, context.getApplicationContext().getString(R.string.challenge_ing_toast), Toast.LENGTH_SHORT).show();
	    		}
	    		break;
	    	case R.id.btn1:
	    		// Page 0 version of btn1_my. idFlag=true makes later scroll loads use
	    		// competitionId.
	    		context.btn1.setBackgroundResource(R.drawable.btn_selected);
	    		context.btn2.setBackgroundResource(R.drawable.btn_defaulted);
	    		context.btn1.setTextColor(getResources().getColor(R.color.white));
	    		context.btn2.setTextColor(getResources().getColor(R.color.main_font_defalut));
	    		context.masters_hole_date.setText(context.startTime.substring(0,10)+" ~ "
						+context.endTime.substring(0,10));
	    		context.idFlag=true;
	    		context.joinFlag="0";
	    		context.startRow = 1;
	    		context.endRow = 30;
	    		context.mastersItem = new ArrayList<mastersAdapter>();
	    		context.new mastersInfoTask().execute(context.competitionId);
	    		context.new mastersTask().execute(context.competitionId);
	    		context.myMasters_list.setSelectionFromTop(0, 0);
	    		break;
		    case R.id.masters_btn:
		    	// Same as masters_btn_my but launched from page 0.
		    	Intent intent = new Intent(context, ChallengeMastersInfoDialog.class);
		    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	intent.putExtra("competitionid", context.roundInfo_competitionId);
		    	startActivity(intent);
		    	break;
		    }
	    }
	  }

	//대회소개 리스트 가져오기
	private void roundInfoList(String competition){
		// Runs on a background thread. It posts mode and competitionid as a UTF-8 form to
		// App.apiVersion2Url, and on "Success" copies the resultData fields into roundInfo_. Any
		// failure is printed, and the fields keep their earlier values.
		ArrayList<BasicNameValuePair> rankList = new ArrayList<BasicNameValuePair>();
		rankList.add(new BasicNameValuePair("mode","tp_competitioninfo"));
		rankList.add(new BasicNameValuePair("competitionid",competition));  
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = null;
		// POST 방식으로 데이터 전송
		post = new HttpPost(App.apiVersion2Url);
		try{
			post.setEntity(new UrlEncodedFormEntity(rankList, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null){
				String result = EntityUtils.toString(resEntity);
				JSONObject jsonResultObj = null;
				jsonResultObj = new JSONObject(result);
				String resultMsg = jsonResultObj.getString("resultMessage");
				if(resultMsg.equals("Success")){
					JSONObject jsonDataObject = null;
					// getString returns the value as text, so the next line parses it whether
					// resultData arrives as a nested object or as a JSON-encoded string.
					String resultData = jsonResultObj.getString("resultData");
					jsonDataObject = new JSONObject(resultData);
					roundInfo_competitionType=jsonDataObject.getString("competitionType");
					roundInfo_competitionId=jsonDataObject.getString("competitionId");
					roundInfo_competitionPlanTitle=jsonDataObject.getString("competitionPlanTitle");
					roundInfo_competitionStatus=jsonDataObject.getString("competitionStatus");
					// The course and club names are read from the keys that end in _E.
					roundInfo_ccNm=jsonDataObject.getString("ccNm_E");
					roundInfo_outCourseNm=jsonDataObject.getString("outCourseNm_E");
					roundInfo_inCourseNm=jsonDataObject.getString("inCourseNm_E");
					roundInfo_introImg=jsonDataObject.getString("introImg");
					roundInfo_logoImg=jsonDataObject.getString("logoImg");
					
				}
			}
			} catch (Exception e) {
				e.printStackTrace();
			} 
	}
	
	//나의 대회 참여 순위 리스트 가져오기
	private void myRankList(String competition, ArrayList<mastersMyRankAdapter> items){
		// Uses startRow_my and endRow_my, which the scroll listener and tab buttons also change, and
		// appends to items, the list its task started with. It leaves rankMsg untouched.
		ArrayList<BasicNameValuePair> rankList = new ArrayList<BasicNameValuePair>();
		// Same request as rankList except ranktype "My" and the _my window. prizetype is fixed at
		// "1".
		rankList.add(new BasicNameValuePair("mode","tp_competitionrank"));
		rankList.add(new BasicNameValuePair("accountid",accountId));
		rankList.add(new BasicNameValuePair("token",token));
		rankList.add(new BasicNameValuePair("competitionid",competition));  
		rankList.add(new BasicNameValuePair("prizetype","1"));
		rankList.add(new BasicNameValuePair("startrow",String.valueOf(startRow_my)));
		rankList.add(new BasicNameValuePair("endrow",String.valueOf(endRow_my)));
		rankList.add(new BasicNameValuePair("ranktype","My"));
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = null;
		// POST 방식으로 데이터 전송
		post = new HttpPost(App.apiVersion2Url);
		try{
			post.setEntity(new UrlEncodedFormEntity(rankList, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null){
				String result = EntityUtils.toString(resEntity);
				JSONObject jsonResultObj = null;
				jsonResultObj = new JSONObject(result);
				String resultMsg = jsonResultObj.getString("resultMessage");
				if(resultMsg.equals("Success")){
					JSONObject jsonDataObject = null;
					String resultData = jsonResultObj.getString("resultData");
					jsonDataObject = new JSONObject(resultData);
					// Stored for any successful response. Rows are parsed only when joinFlag is
					// "1", so a user with no participation gets a count but no rows.
					totalCnt_my=jsonDataObject.getString("totalCnt");
					//대회에 참여 했는지 캐릭터 고유 아이디 여부 확인(0이면 하나도 없음)
					if(jsonDataObject.getString("joinFlag").equals("1")){
						// Only ever sets "1" here, so "0" remains until a participation response
						// arrives.
						joinFlag_my=jsonDataObject.getString("joinFlag");
						String data = jsonDataObject.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						
						 for(int i = 0; i < jsonArray.length(); i++){
							 JSONObject dataJson = jsonArray.getJSONObject(i);
							 // Server keys map to row fields by position: profile becomes img,
							 // position becomes local, and totalShotCnt becomes totalScore. The
							 // title comes from the Intent, not from the row, and a missing key
							 // throws into the catch after the earlier rows have been appended.
							 mastersMyRankAd = new mastersMyRankAdapter(
								 dataJson.getString("rank"),
								 dataJson.getString("profile"),
								 dataJson.getString("nickNm"),
								 dataJson.getString("position"),
								 dataJson.getString("totalShotCnt"),
								 dataJson.getString("score"),
								 dataJson.getString("parCnt"),
								 dataJson.getString("gender"),
								 dataJson.getString("roundId"),
								 dataJson.getString("charRoundId"),
								 dataJson.getString("branchNm"),
								 competitionPlanTitle,
								 dataJson.getString("endTime"),
								 dataJson.getString("accountid"),
								 dataJson.getString("asleepFlag")
								);
							 // Appends on the background thread to the captured list; the adapter
							 // sees these rows only through setScoreData's copy.
							 items.add(mastersMyRankAd);
						 }
					}
				}
			}
			} catch (Exception e) {
				e.printStackTrace();
			} 
	}
	
		//전체 대회 참여 순위 리스트 가져오기
		private void rankList(String competition, ArrayList<mastersAdapter> items){
			// Uses startRow and endRow, which the scroll listener and tab buttons also change, and
			// appends to items, the list its task started with. rankMsg set here is also read by
			// the my-rank task.
			ArrayList<BasicNameValuePair> rankList = new ArrayList<BasicNameValuePair>();
			// ranktype "List" requests the overall ranking for the startRow..endRow window.
			// accountid and token are sent here too.
			rankList.add(new BasicNameValuePair("mode","tp_competitionrank"));
			rankList.add(new BasicNameValuePair("accountid",accountId));
			rankList.add(new BasicNameValuePair("token",token));
			rankList.add(new BasicNameValuePair("competitionid",competition));  
			rankList.add(new BasicNameValuePair("prizetype","1"));
			rankList.add(new BasicNameValuePair("startrow",String.valueOf(startRow)));
			rankList.add(new BasicNameValuePair("endrow",String.valueOf(endRow)));
			rankList.add(new BasicNameValuePair("ranktype","List"));
			HttpClient client = HttpHelper.getSSLHttpClient();
			HttpPost post = null;
			// POST 방식으로 데이터 전송
			post = new HttpPost(App.apiVersion2Url);
			try{
				post.setEntity(new UrlEncodedFormEntity(rankList, "UTF-8"));
				HttpResponse response = client.execute(post);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null){
					String result = EntityUtils.toString(resEntity);
					JSONObject jsonResultObj = null;
					jsonResultObj = new JSONObject(result);
					// Stored in the field so the page 1 task can also read it. On a non-Success
					// message, totalCnt and the rows are left as they were.
					rankMsg = jsonResultObj.getString("resultMessage");
					if(rankMsg.equals("Success")){
						JSONObject jsonDataObject = null;
						String resultData = jsonResultObj.getString("resultData");
						jsonDataObject = new JSONObject(resultData);
						totalCnt=jsonDataObject.getString("totalCnt");
						//대회에 참여 했는지 캐릭터 고유 아이디 여부 확인(0이면 하나도 없음)
						if(jsonDataObject.getString("joinFlag").equals("1")){
							// Like joinFlag_my, only set to "1". Unlike the my-rank fetch, rows
							// below are parsed whatever joinFlag is.
							joinFlag=jsonDataObject.getString("joinFlag");
						}
						String data = jsonDataObject.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						
						 for(int i = 0; i < jsonArray.length(); i++){
							 JSONObject dataJson = jsonArray.getJSONObject(i);
							 // Same key-to-field mapping as the my-rank rows: profile becomes img,
							 // position becomes local, and totalShotCnt becomes totalScore.
							 mastersAd = new mastersAdapter(
									 dataJson.getString("rank"),
									 dataJson.getString("profile"),
									 dataJson.getString("nickNm"),
									 dataJson.getString("position"),
									 dataJson.getString("totalShotCnt"),
									 dataJson.getString("score"),
									 dataJson.getString("parCnt"),
									 dataJson.getString("gender"),
									 dataJson.getString("roundId"),
									 dataJson.getString("charRoundId"),
									 dataJson.getString("branchNm"),
									 competitionPlanTitle,
									 dataJson.getString("endTime"),
									 dataJson.getString("accountid"),
									 dataJson.getString("asleepFlag")
									);
							 // Appends to the list captured by the task; with 30-row windows the
							 // list grows 30, 60, 90 and so on until the server total is reached.
							 items.add(mastersAd);
						 }
					}
				}
				} catch (Exception e) {
					e.printStackTrace();
				} 
		}
		
	//나의 대회 참여 순위 listview
	class mastersMyRankListAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList<mastersMyRankAdapter> mastersMyRank;
		int layout;
		//캐시 처리를 위하여 상수 정의
		DisplayImageOptions options;
		//animateFirstDisplayListener 클래스를 불러옴.
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		ImageLoader imageLoader = ImageLoader.getInstance();
		/**
		 * Only a scratch holder: getView sets it on every call, so it carries no state between
		 * rows.
		 */
		ViewHolder viewHolder=null;
		
		public mastersMyRankListAdapter(Context ct, int layout,
				ArrayList<mastersMyRankAdapter> mastersMyRank) {
			context = ct;
			inflater = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.mastersMyRank = mastersMyRank;
			// The layout stored here is overwritten in getView, which always inflates
			// challenge_rank_listrow.
			this.layout = layout;
			//Imageloader 초기화 작업을 한다.
			options = App.GetRoundImageLoaderConfiguration(context);
		}

		@Override
		public int getCount() {
			return mastersMyRank.size();
		}

		@Override
		public Object getItem(int position) {
			return mastersMyRank.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are list positions, so they are not stable across setScoreData refreshes.
			return position;
		}

		public void setScoreData(ArrayList<mastersMyRankAdapter> mastersMyRank) {
			// Copies the given list so rows appended later by a background task cannot change the
			// adapter's data between notifyDataSetChanged calls.
			this.mastersMyRank = new ArrayList<mastersMyRankAdapter>(mastersMyRank);
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			viewHolder = null;
			// Inflates and caches child views only for new rows; recycled rows reuse the holder
			// stored in the tag.
			if(convertView==null){
				layout = R.layout.challenge_rank_listrow;
				convertView = inflater.inflate(layout, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.challenge_rank_total_layout_my = (RelativeLayout)convertView.findViewById(R.id.challenge_rank_total_layout);
				viewHolder.challenge_rank_grade_my = (TextView) convertView.findViewById(R.id.challenge_rank_grade);
				viewHolder.challenge_rank_image_my = (RecyclingImageView) convertView.findViewById(R.id.challenge_rank_image);
				viewHolder.challenge_rank_nicknm_my = (TextView) convertView.findViewById(R.id.challenge_rank_nicknm);
				viewHolder.challenge_rank_local_my = (TextView) convertView.findViewById(R.id.challenge_rank_local);
				viewHolder.challenge_rank_score_my = (TextView) convertView.findViewById(R.id.challenge_rank_score);
				viewHolder.challenge_rank_score_text_my = (TextView)convertView.findViewById(R.id.challenge_rank_score_text);
				viewHolder.challenge_rank_hdcp_my = (TextView) convertView.findViewById(R.id.challenge_rank_hdcp);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			//기본이미지
			viewHolder.challenge_rank_image_my.setImageDrawable(App.getRoundedCornerBitmapDrawable(context,
					BitmapFactory.decodeResource(getResources(), R.drawable.web_error)));
			//listview 사진 보여줌
			imageLoader.displayImage(mastersMyRank.get(position).img, viewHolder.challenge_rank_image_my,options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageURI, View view) {
				}
				// On a failed load the web_error placeholder is put back. The placeholder is set
				// before every load, so a recycled row never keeps the image of an earlier row.
				@Override
				public void onLoadingFailed(String imageURI, View view, FailReason failReason) {
					((RecyclingImageView) view).setImageDrawable(App.getRoundedCornerBitmapDrawable(context,
							BitmapFactory.decodeResource(view.getResources(), R.drawable.web_error)));
				}
				@Override
				public void onLoadingComplete(String imageURI, View view,Bitmap loadedImage) {
				}
				@Override
				public void onLoadingCancelled(String imageURI, View view) {
				}
			});
			viewHolder.challenge_rank_score_my.setTextSize(24);
			viewHolder.challenge_rank_grade_my.setText(mastersMyRank.get(position).rank);
			viewHolder.challenge_rank_nicknm_my.setText(mastersMyRank.get(position).nicknm);
			viewHolder.challenge_rank_local_my.setText(mastersMyRank.get(position).local);
			viewHolder.challenge_rank_score_text_my.setVisibility(View.VISIBLE);
			viewHolder.challenge_rank_score_my.setText(mastersMyRank.get(position).totalScore);
			// score is parsed as an integer before display, so "05" shows as "(5)". A non-numeric
			// value throws NumberFormatException.
			viewHolder.challenge_rank_hdcp_my.setText("("+Integer.valueOf(mastersMyRank.get(position).score)+")");
			// Uses the list position, not the rank value, so the first three rows shown are blue.
			if(position==0 || position==1 || position==2){
				viewHolder.challenge_rank_score_my.setTextColor(getResources().getColor(R.color.main_blue));
				viewHolder.challenge_rank_score_text_my.setTextColor(getResources().getColor(R.color.main_blue));
			}else{
				viewHolder.challenge_rank_score_my.setTextColor(getResources().getColor(R.color.main_blue_black));
				viewHolder.challenge_rank_score_text_my.setTextColor(getResources().getColor(R.color.main_blue_black));
			} 
			return convertView;
		}
		
		/**
		 * Caches the row's child views in the row's tag so findViewById runs only once per
		 * inflated row.
		 */
		class ViewHolder {
			public RelativeLayout challenge_rank_total_layout_my;
			public TextView challenge_rank_score_my;
			public TextView challenge_rank_score_text_my;
			public RecyclingImageView challenge_rank_image_my;
			public TextView challenge_rank_grade_my;
			public TextView challenge_rank_nicknm_my;
			public TextView challenge_rank_local_my;
			public TextView challenge_rank_hdcp_my;
		}
	}
		
	//전체 대회 참여 순위 listview
	class mastersListAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList<mastersAdapter> masters;
		int layout;
		//캐시 처리를 위하여 상수 정의
		DisplayImageOptions options;
		//animateFirstDisplayListener 클래스를 불러옴.
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		ImageLoader imageLoader = ImageLoader.getInstance();
		ViewHolder viewHolder=null;
		
		public mastersListAdapter(Context ct, int layout,
				ArrayList<mastersAdapter> masters) {
			context = ct;
			inflater = (LayoutInflater) ct
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.masters = masters;
			this.layout = layout;
			//Imageloader 초기화 작업을 한다.
			options = App.GetRoundImageLoaderConfiguration(context);
		}

		@Override
		public int getCount() {
			return masters.size();
		}

		@Override
		public Object getItem(int position) {
			return masters.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setScoreData(ArrayList<mastersAdapter> masters) {
			// Copies for the same reason as the page 1 adapter: mastersTask keeps appending to its
			// own list on a background thread.
			this.masters = new ArrayList<mastersAdapter>(masters);
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			viewHolder = null;
			// Same holder reuse as the page 1 adapter.
			if(convertView==null){
				layout = R.layout.challenge_rank_listrow;
				convertView = inflater.inflate(layout, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.challenge_rank_total_layout = (RelativeLayout)convertView.findViewById(R.id.challenge_rank_total_layout);
				viewHolder.challenge_rank_grade = (TextView) convertView.findViewById(R.id.challenge_rank_grade);
				viewHolder.challenge_rank_image = (RecyclingImageView) convertView.findViewById(R.id.challenge_rank_image);
				viewHolder.challenge_rank_nicknm = (TextView) convertView.findViewById(R.id.challenge_rank_nicknm);
				viewHolder.challenge_rank_local = (TextView) convertView.findViewById(R.id.challenge_rank_local);
				viewHolder.challenge_rank_score = (TextView) convertView.findViewById(R.id.challenge_rank_score);
				viewHolder.challenge_rank_score_text = (TextView)convertView.findViewById(R.id.challenge_rank_score_text);
				viewHolder.challenge_rank_hdcp = (TextView) convertView.findViewById(R.id.challenge_rank_hdcp);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			viewHolder.challenge_rank_grade.setText(masters.get(position).rank);
			//기본이미지
			viewHolder.challenge_rank_image.setImageDrawable(App.getRoundedCornerBitmapDrawable(context,
					BitmapFactory.decodeResource(getResources(), R.drawable.web_error)));
			//listview 사진 보여줌
			imageLoader.displayImage(masters.get(position).img, viewHolder.challenge_rank_image,options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageURI, View view) {
				}
				// Restores the placeholder when a load fails; the other callbacks do nothing.
				@Override
				public void onLoadingFailed(String imageURI, View view, FailReason failReason) {
					((RecyclingImageView) view).setImageDrawable(App.getRoundedCornerBitmapDrawable(context,
							BitmapFactory.decodeResource(getResources(), R.drawable.web_error)));
				}
				@Override
				public void onLoadingComplete(String imageURI, View view,Bitmap loadedImage) {
				}
				@Override
				public void onLoadingCancelled(String imageURI, View view) {
				}
			});
			viewHolder.challenge_rank_nicknm.setText(masters.get(position).nicknm);
			viewHolder.challenge_rank_local.setText(masters.get(position).local);
			viewHolder.challenge_rank_score.setTextSize(24);
			// Same integer formatting as page 1, for example "05" becomes "(5)".
			viewHolder.challenge_rank_hdcp.setText("("+Integer.valueOf(masters.get(position).score)+")");
			viewHolder.challenge_rank_score_text.setVisibility(View.VISIBLE);
			viewHolder.challenge_rank_score.setText(masters.get(position).totalScore);
			// List positions 0 to 2 get the main_blue colour, and later rows get main_blue_black.
			if(position==0 || position==1 || position==2){
				viewHolder.challenge_rank_score.setTextColor(getResources().getColor(R.color.main_blue));
				viewHolder.challenge_rank_score_text.setTextColor(getResources().getColor(R.color.main_blue));
			}else{
				viewHolder.challenge_rank_score.setTextColor(getResources().getColor(R.color.main_blue_black));
				viewHolder.challenge_rank_score_text.setTextColor(getResources().getColor(R.color.main_blue_black));
			} 
			return convertView;
		}
		
		/**
		 * Cache of one row's child views, stored in the row's tag.
		 */
		class ViewHolder {
			public RelativeLayout challenge_rank_total_layout;
			public TextView challenge_rank_score;
			public TextView challenge_rank_score_text;
			public RecyclingImageView challenge_rank_image;
			public TextView challenge_rank_grade;
			public TextView challenge_rank_nicknm;
			public TextView challenge_rank_local;
			public TextView challenge_rank_hdcp;
		}
	}

	/**
	 * One row of the my-record list, filled once in myRankList from one server object. It is a
	 * plain data record, not a ListView adapter.
	 */
	public class mastersMyRankAdapter {
		String rank;
		String img;
		String nicknm;
		String local;
		String totalScore;
		String score;
		String parCnt;
		String gender;
		String roundid;
		String charRoundId;
		String branchNm;
		String competitionPlanTitle;
		String endTime;
		String rankAccountId;
		String asleepFlag;

		public mastersMyRankAdapter(String rank, String img, String nicknm, String local, String totalScore, 
				String score, String parCnt, String gender, String roundid,String charRoundId,String branchNm,
				String competitionPlanTitle,String endTime,String rankAccountId,String asleepFlag) {
			this.rank = rank;
			this.img = img;
			this.nicknm = nicknm;
			this.local = local;
			this.totalScore = totalScore;
			this.score = score;
			this.parCnt = parCnt;
			this.gender = gender;
			this.roundid = roundid;
			this.charRoundId=charRoundId;
			this.branchNm=branchNm;
			this.competitionPlanTitle=competitionPlanTitle;
			this.endTime=endTime;
			this.rankAccountId=rankAccountId;
			this.asleepFlag=asleepFlag;
		}
	}
	
	/**
	 * One row of the overall ranking, filled in rankList. It has the same fields and constructor
	 * order as mastersMyRankAdapter.
	 */
	public class mastersAdapter {
		String rank;
		String img;
		String nicknm;
		String local;
		String totalScore;
		String score;
		String parCnt;
		String gender;
		String roundid;
		String charRoundId;
		String branchNm;
		String competitionPlanTitle;
		String endTime;
		String rankAccountId;
		String asleepFlag;

		public mastersAdapter(String rank, String img, String nicknm, String local, String totalScore, 
				String score, String parCnt, String gender, String roundid,String charRoundId,String branchNm,
				String competitionPlanTitle,String endTime,String rankAccountId,String asleepFlag) {
			this.rank = rank;
			this.img = img;
			this.nicknm = nicknm;
			this.local = local;
			this.totalScore = totalScore;
			this.score = score;
			this.parCnt = parCnt;
			this.gender = gender;
			this.roundid = roundid;
			this.charRoundId=charRoundId;
			this.branchNm=branchNm;
			this.competitionPlanTitle=competitionPlanTitle;
			this.endTime=endTime;
			this.rankAccountId=rankAccountId;
			this.asleepFlag=asleepFlag;
		}
	}
}
