package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import java.util.Arrays;
import java.util.List;

public class ScoreCardActivity extends BaseFragmentActivity implements OnClickListener{
	
	/**
	 * This holds the activity instance assigned in onCreate and is used as the context for the
	 * loading dialog and Flurry.
	 */
	public static Context scoreCard;
	
	private String intentFlag, rankFlag, notice_intent_flag;	
	
	private TextView scoreCardTab_btn_text, scoreDetailTab_btn_text;
		
	private String accountId = null , token = null,nickNm = null;		
	private ApplicationActivity App;
	private SharedPreferences pref;
	private Editor editor;	
	
	private ViewPager viewPager = null;
	private RelativeLayout scoreCardTab_btn = null, scoreDetailTab_btn = null;
// 전달받은 라운드 정보
	private String roundCount = null, RoundType = null, BranchName = null, RoundName = null;
	private String ParCnt = null, Completed = null, Score ="", CharRoundId = null, RoundId = null;
	private String PartnerNickNm = null,PartnerHandicap = null, PartnerCharRoundId = null;
	private String profile_Principal_flag = " ";	

// 스코어 영상보기	
	private int videoPosition = 0;	
	private String videoFlag = null;	
	private int videoFlagInt = 0;
	
	private String url;  //스코어 카드 영상주소
	/**
	 * There are 18 slots for a full round and 9 for a nine-hole round, indexed by hole number
	 * minus one.
	 */
	private String movieUrl[] = new String[18];
	private String movieNineUrl[] = new String[9];
							
	/**
	 * The 21 putt ids are held row by row, seven per row, so putt_c_r sits at index (r-1)*7 +
	 * (c-1). For example, putt_3_2 is at 7 + 2 = 9.
	 */
	private int[] detail_puttId = new int[] {R.id.putt_1_1,R.id.putt_2_1,R.id.putt_3_1,R.id.putt_4_1,R.id.putt_5_1,R.id.putt_6_1,R.id.putt_7_1
			                ,R.id.putt_1_2,R.id.putt_2_2,R.id.putt_3_2,R.id.putt_4_2,R.id.putt_5_2,R.id.putt_6_2,R.id.putt_7_2
			                ,R.id.putt_1_3,R.id.putt_2_3,R.id.putt_3_3,R.id.putt_4_3,R.id.putt_5_3,R.id.putt_6_3,R.id.putt_7_3};
	
	
	private int holeScoreCnt = 0,holeScoreNineCnt = 0;	
		
	private Bitmap captureView = null;
	
	private List<String> permissionNeeds;

	private boolean taskCancelFlag = false;
	
	private FrameLayout score_card_guide_Fl;
	private String scoreCardHole_guide_Flag;
	
	boolean isScoreNineFlag = false;
	
	// 홀별 영상 선택 : 선택된 홀의 영상주소와 위치를 저장하고 주소가 유효하면 갱신
	private OnClickListener scoreVideoClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// videoPosition is the 1-based hole number and the array index is one less, e.g.
			// out_video_Fl3 gives index 2 and position 3. Holes 1 to 9 read the nine-hole array
			// when isScoreNineFlag is set, while holes 10 to 18 always read movieUrl.
			switch(v.getId()){
			case R.id.out_video_Fl1:
				if(isScoreNineFlag){
					url = movieNineUrl[0];
				}else{
					url = movieUrl[0];
				}
				videoPosition = 1;
				break;
			case R.id.out_video_Fl2:
				if(isScoreNineFlag){
					url = movieNineUrl[1];
				}else{
					url = movieUrl[1];
				}
				videoPosition = 2;
				break;
			case R.id.out_video_Fl3:
				if(isScoreNineFlag){
					url = movieNineUrl[2];
				}else{
					url = movieUrl[2];
				}
				videoPosition = 3;
				break;
			case R.id.out_video_Fl4:
				if(isScoreNineFlag){
					url = movieNineUrl[3];
				}else{
					url = movieUrl[3];
				}
				videoPosition = 4;
				break;
			case R.id.out_video_Fl5:
				if(isScoreNineFlag){
					url = movieNineUrl[4];
				}else{
					url = movieUrl[4];
				}
				videoPosition = 5;
				break;
			case R.id.out_video_Fl6:
				if(isScoreNineFlag){
					url = movieNineUrl[5];
				}else{
					url = movieUrl[5];
				}
				videoPosition = 6;
				break;
			case R.id.out_video_Fl7:
				if(isScoreNineFlag){
					url = movieNineUrl[6];
				}else{
					url = movieUrl[6];
				}
				videoPosition = 7;
				break;
			case R.id.out_video_Fl8:
				if(isScoreNineFlag){
					url = movieNineUrl[7];
				}else{
					url = movieUrl[7];
				}
				videoPosition = 8;
				break;
			case R.id.out_video_Fl9:
				if(isScoreNineFlag){
					url = movieNineUrl[8];
				}else{
					url = movieUrl[8];
				}
				videoPosition = 9;
				break;
			case R.id.in_video_Fl1:
				url = movieUrl[9];
				videoPosition = 10;
				break;
			case R.id.in_video_Fl2:
				url = movieUrl[10];
				videoPosition = 11;
				break;
			case R.id.in_video_Fl3:
				url = movieUrl[11];
				videoPosition = 12;
				break;
			case R.id.in_video_Fl4:
				url = movieUrl[12];
				videoPosition = 13;
				break;
			case R.id.in_video_Fl5:
				url = movieUrl[13];
				videoPosition = 14;
				break;
			case R.id.in_video_Fl6:
				url = movieUrl[14];
				videoPosition = 15;
				break;
			case R.id.in_video_Fl7:
				url = movieUrl[15];
				videoPosition = 16;
				break;
			case R.id.in_video_Fl8:
				url = movieUrl[16];
				videoPosition = 17;
				break;
			case R.id.in_video_Fl9:
				url = movieUrl[17];
				videoPosition = 18;
				break;
			default:
				break;
			}
			
			// Only a non-null, non-empty address that differs from App.realCdn triggers a refresh.
			// url is never cleared, so an unmatched view id leaves the previous hole's address in
			// place.
			if(url != null && !url.equals(App.realCdn) && !url.equals("")){
				dataNotify();
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout and bar settings are applied before super.onCreate runs.
		setContentResID(R.layout.activity_scorecard);
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_scorecard_title));
		scoreCard= this;
		LoadingDialog.showLoading(scoreCard);
		
		permissionNeeds = Arrays.asList("publish_actions");
		
		App = (ApplicationActivity) getApplicationContext();
		pref = getSharedPreferences("pref", 0);
		editor = pref.edit();
		Intent intent = getIntent();
		// The launching intent must carry extras, and activityFlag, notice_intent_flag and
		// RoundType must be present. Each is compared with equals() below and would throw if
		// missing.
		CharRoundId = intent.getExtras().getString("CharRoundId");
		RoundType = intent.getExtras().getString("RoundType");
		Completed = intent.getExtras().getString("Completed");
		RoundId = intent.getExtras().getString("RoundId");	
		nickNm = intent.getExtras().getString("nickNm");
		
		intentFlag = intent.getExtras().getString("activityFlag");	
		rankFlag = intent.getExtras().getString("rankFlag");	
		notice_intent_flag = intent.getExtras().getString("notice_intent_flag");
		
		profile_Principal_flag = pref.getString("profile_intent_flag", "");
		
		// An activityFlag of "0" means the viewer's own round, so the account comes from
		// preferences. Score is still "" and ParCnt still null at this point, so those are what
		// App receives.
		if(intentFlag.equals("0")){
			accountId = (String) pref.getString("accountId", "");
			
			App.myScore = Score;
			App.myNickNm = nickNm;
			App.myCharRoundId = CharRoundId;
			App.myParCnt = ParCnt;
			
		}else{
			// When opened from a push, the account id arrives as the intent's data string rather
			// than as an extra.
			if(intent.getExtras().getString("notice_intent_flag").equals("push")){   //push를 통해서 넘어온경우 
				accountId = intent.getDataString(); // 푸시를 통해서 들어왔을시에 넘어오는  accountid
				Log.i("log","scorecard accountId push : " + accountId);
			}else{
				accountId = intent.getExtras().getString("accountId");
				Log.i("log","scorecard accountId nopush: " + accountId);
			}
		}
		
		// A push launch clears the tracked activity history before this screen is added. Keep this
		// order so this activity ends up in the list.
		if(intent.getExtras().getString("notice_intent_flag").equals("push")){
			App.allFinishActivity(ScoreCardActivity.this); // 전체 이력 제거
		}		
		App.addActivity(ScoreCardActivity.this); // Activity이력 추가			
		
		score_card_guide_Fl = (FrameLayout) findViewById(R.id.score_card_guide_Fl);
		
		token = (String) pref.getString("token", "");
		// If no round count is stored, "5" is used.
		roundCount = (String) pref.getString("roundcount", "5");
		videoFlag = pref.getString("scoreCardVideoFlag", "0");
		scoreCardHole_guide_Flag = pref.getString("scoreCardHole_guide_Flag", "0");
		
		// Any stored value other than "1" turns the video flag off.
		if(videoFlag.equals("1")){
			videoFlagInt = 1;
		}else{
			videoFlagInt = 0;
		}
		
		viewPager = (ViewPager) findViewById(R.id.scoreCardViewpager);
		// RoundType "40" selects the foursome pager. The back handler makes the same check to
		// return to the foursome total card.
		if(RoundType.equals("40")){
			viewPager.setAdapter(new scoreCardForSomePagerAdapter(getApplicationContext()));
		}else{
			viewPager.setAdapter(new scoreCardPagerAdapter(getApplicationContext()));	
		}
		
		scoreCardTab_btn = (RelativeLayout) findViewById(R.id.scoreCardTab_btn);
		scoreDetailTab_btn = (RelativeLayout) findViewById(R.id.scoreDetailTab_btn);
		scoreCardTab_btn_text = (TextView) findViewById(R.id.scoreCardTab_btn_text);
		scoreDetailTab_btn_text = (TextView) findViewById(R.id.scoreDetailTab_btn_text);		
						
		scoreCardTab_btn.setOnClickListener(this);
		scoreDetailTab_btn.setOnClickListener(this);
		
		// This initial styling matches page 0. The same highlight rules are repeated in
		// onPageSelected and onClick and must stay in step.
		scoreCardTab_btn_text.setTextColor(Color.parseColor("#ff5f53"));
		scoreCardTab_btn.setBackgroundResource(R.drawable.sub_menu_bg);
		scoreDetailTab_btn_text.setTextColor(Color.parseColor("#000000"));
		scoreDetailTab_btn.setBackgroundColor(Color.parseColor("#ffffff"));
		
		scoreCardTab_btn_text.setTextSize(16);
		scoreDetailTab_btn_text.setTextSize(14);
		
		// With a limit of 1 and two pages, the page not on screen is kept alive as well.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setCurrentItem(0);
				
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Every page other than 0 is styled as the detail tab.
				if(position==0){
					scoreCardTab_btn_text.setTextColor(Color.parseColor("#ff5f53"));
					scoreCardTab_btn.setBackgroundResource(R.drawable.sub_menu_bg);
					scoreDetailTab_btn_text.setTextColor(Color.parseColor("#000000"));
					scoreDetailTab_btn.setBackgroundColor(Color.parseColor("#ffffff"));						
					
					scoreCardTab_btn_text.setTextSize(16);
					scoreDetailTab_btn_text.setTextSize(14);	
				}else{
					scoreDetailTab_btn_text.setTextColor(Color.parseColor("#ff5f53"));
					scoreDetailTab_btn.setBackgroundResource(R.drawable.sub_menu_bg);
					scoreCardTab_btn_text.setTextColor(Color.parseColor("#000000"));
					scoreCardTab_btn.setBackgroundColor(Color.parseColor("#ffffff"));
					
					scoreCardTab_btn_text.setTextSize(14);
					scoreDetailTab_btn_text.setTextSize(16);	
					
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {			
			}
		});
		
		
		score_card_guide_Fl.setOnClickListener(new OnClickListener() {	
				
			@Override
			public void onClick(View v) {
				score_card_guide_Fl.setVisibility(View.GONE);
				// Records that the guide has been dismissed, under the same key read in onCreate.
				editor.putString("scoreCardHole_guide_Flag", "1");
				editor.commit();
			}
		});		
	}
	
    
// 오버라이드
	@Override
	public void _onResume() {
		// flurry 초기화
		App.startFlurry(scoreCard);
		FlurryAgent.logEvent("ScoreCardActivity");
	}
	@Override
	public void _onDestroy() {
		taskCancelFlag = true;
		// flurry 종료
		App.endFlurry(scoreCard);

		// A cache-trim failure is only logged, so the file and bitmap cleanup and the removal from
		// the activity list still run.
		try {
			App.trimCache(this, "/roundFriendCache/");
		} catch (Exception e) {
			e.printStackTrace();
		}
		App.FilePathDelete();
		
		App.recycleBitmap(captureView);
		
		App.removeActivity(ScoreCardActivity.this); //액티비티 종료시 리스트에서 액티비티 제거
	}
    

    @Override
    public void onClick(View v) {
    	 switch(v.getId()){
 		case R.id.scoreCardTab_btn:
 			FlurryAgent.logEvent("scoreCardTab");
 			viewPager.setCurrentItem(0);	
 			scoreCardTab_btn_text.setTextColor(Color.parseColor("#ff5f53"));
 			scoreCardTab_btn.setBackgroundResource(R.drawable.sub_menu_bg);
 			scoreDetailTab_btn_text.setTextColor(Color.parseColor("#000000"));
 			scoreDetailTab_btn.setBackgroundColor(Color.parseColor("#ffffff"));	
 			
 			scoreCardTab_btn_text.setTextSize(16);
			scoreDetailTab_btn_text.setTextSize(14);	
 			break;
 			
 		case R.id.scoreDetailTab_btn:
 			FlurryAgent.logEvent("scoreDeatilTab");
 			viewPager.setCurrentItem(1);
 			scoreDetailTab_btn_text.setTextColor(Color.parseColor("#ff5f53"));
 			scoreDetailTab_btn.setBackgroundResource(R.drawable.sub_menu_bg);
 			scoreCardTab_btn_text.setTextColor(Color.parseColor("#000000"));
 			scoreCardTab_btn.setBackgroundColor(Color.parseColor("#ffffff"));
 			
 			scoreCardTab_btn_text.setTextSize(14);
 			scoreDetailTab_btn_text.setTextSize(16);	
 			break;
 		
 		}
    }
    

	@Override
	public boolean _onBackPressed() {
		if(notice_intent_flag.equals("push")){
			Intent intent = new Intent(ScoreCardActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
			return true;
			
		}else if(intentFlag.equals("1")){
			if(!rankFlag.equals("1")){
				if(RoundType.equals("40")){
					Intent intent = new Intent(ScoreCardActivity.this, TotalScoreCardForSomeActivity.class);
					intent.putExtra("RoundId", RoundId);
					intent.putExtra("RoundType", RoundType);
					intent.putExtra("BranchName", BranchName);
					intent.putExtra("roundsubtype", "foursome");
					intent.putExtra("RoundName", RoundName);
					intent.putExtra("partnerNickNm", PartnerNickNm);
					intent.putExtra("partnerHandicap", PartnerHandicap);
					intent.putExtra("partnerCharRoundId", PartnerCharRoundId);
					startActivity(intent);
					finish();
				}else{
					Intent intent = new Intent(ScoreCardActivity.this, TotalScoreCardActivity.class);
					intent.putExtra("RoundId", RoundId);
					intent.putExtra("RoundType", RoundType);
					intent.putExtra("BranchName", BranchName);
					intent.putExtra("RoundName", RoundName);
					startActivity(intent);
					finish();
				}
				return true;
			}
		}
		return false;
	}
}
