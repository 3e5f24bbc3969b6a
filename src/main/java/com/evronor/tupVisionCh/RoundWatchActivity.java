/*
 * Shows one player's round live, hole by hole, refreshed from a server. A background RefreshThread
 * posts a message every 10 seconds, and RefreshHandler on the UI thread then runs roundWatchTask.
 * That task fetches the player's current hole and, when needed, starts roundWatchMoveTask, which
 * fetches the map, par and shot list for the hole in watchHole and fills the table. Both tasks
 * write server results into shared fields that their onPostExecute reads. The move task pauses
 * polling through isPauseflag while it loads and resumes it afterwards. A "Bad Request" reply
 * stops the refresh thread through threadKill, and a change of live hole starts a 3-second tooltip
 * driven by TooltipThread and tooltipHandler.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingBitmapDrawable;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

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
 * Acts as its own click listener: findInit registers it on the hole buttons, the scorecard button
 * and both refresh views, and onClick dispatches on the view id.
 */
public class RoundWatchActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private ApplicationActivity App;
	private SharedPreferences pref;
	
	private ScrollView round_shot_scrollview;
	private LinearLayout round_non_layout;
	private TextView round_non_text1;
	private TextView round_non_text2;
	private FrameLayout hole_image_Fl;
	private RecyclingImageView user_img;
	private TextView user_name;
	private TextView user_score;
	private TextView refresh_text;
	private TextView user_hole_value;
	private TextView user_par_value;
	private TextView user_green_value;
	private Button hole_previous;
	private Button hole_next;
	private TableLayout round_table;
	private RecyclingImageView hole_img;
	private Button hole_scorecard_btn;
	private RecyclingImageView refresh_btn;
	
	private FrameLayout tooltip_layout;
	private TextView tooltip_text;
	
	private Timer toolTipTimer;
	private TimerTask toolTipTimerTask;
	
	/**
	 * The previous and next buttons keep it within 1 to 18. Each move request sends it as holeno,
	 * and the server's holeNo reply in lastRoundMoveInfo overwrites it.
	 */
	private int watchHole = 1;				//현재 보는 홀번호
	
	private String accountId = "";
	private String roundId = "";
	private String unit = "";
	
	private int hole_image_Fl_h = 0;

	private RecyclingBitmapDrawable user_bitmap;
	private String last_nickNm = "";
	private String last_thandicap = "";
	/**
	 * Live hole taken from the server's playHoleNo. It starts as "0", which the refresh text shows
	 * as the round_end message, and for which a refresh click leaves watchHole unchanged.
	 */
	private String last_holeNo = "0";
	private String last_charRoundId = "";
	private String last_ccNm = "";
	private String last_score = "";
	private String last_parCnt = "";
	
	/**
	 * Baseline for tooltip detection. It is set on the first fetch and again when a tooltip ends,
	 * so a later playHoleNo that differs from it (and is not 1) marks a new hole.
	 */
	private String last_holeNoFirstTemp = "";
	
	private String round_holeNo = "";
	private String round_parCnt = "";
	private String round_distance = "";
	private String round_score = "";
	private String round_ongreenShotCnt = "";
	private String round_puttCnt = "";
	private String round_holeinoneFlag = "";
	private String round_holeoutFlag = ""; 
	private String round_doubleparFlag = ""; 
	
	private String roundMsg = "";
	private String moveMsg = "";
	
	Animation tooltipAnimation;
	
	private String notice_intent_flag = "";
	
	/**
	 * Hole map from the last successful move reply; onPostExecute puts it into hole_img.
	 */
	private RecyclingBitmapDrawable mBitmap;
	/**
	 * Width divided by height of the last decoded hole map, used to size hole_img; a 400 by 800
	 * pixel map gives 0.5.
	 */
	private double resizeImg;
	
	private RefreshThread thread = null;
	private TooltipThread tooltipthread = null;
	
	/**
	 * RefreshThread reads both flags on its own thread. It posts ticks only while both are true,
	 * and threadKill clears both so its loops end.
	 */
	private volatile boolean isRunningflag = true;		//스레드 종료
	private volatile boolean isPauseflag = true;			//스레드 일시정지
	
	/**
	 * Raw shotInfo JSON string from the last move reply. An empty string or "null" means no shots,
	 * which hides the table and the par/green values.
	 */
	private String shotInfo = "";
	/**
	 * True until the first roundWatchMoveTask finishes. It picks the starting hole in
	 * lastRoundInfo and the first-entry placeholder text.
	 */
	private boolean fristFlag = true;
	
	/**
	 * Set by lastRoundInfo when the live hole changes and cleared by tooltipHandler. While it is
	 * set, TooltipThread keeps looping and roundWatchTask follows the live hole.
	 */
	private boolean isTooltipRunningflag = false;
	private boolean isInterruptTooltipflag = false;

	private boolean isToolTipNextflag = false;
	
	/**
	 * Set after a previous/next click so that polling does not pull watchHole back to the live
	 * hole. The refresh views set it false again.
	 */
	private boolean btnClickFlag = false;
	
	private String openRoundFlag = "";			//선택한 회원의 라운드정보 허용여부
	private String openProfileFlag = "";		//선택한 회원의 전적정보 허용여부
	private String relationMe = "";				//로그인한 회원과 선택한 회원의 팔로우 관계
	private String relationUser = "";			//선택한 회원이 로그인한 회원을 팔로우한 관계
	private String openSwingmovieFlag = "";		//선택한 회원의 스윙비디오 허용여부
	private String openRoundListFlag = "";		//선택한 회원의 라운딩 공개 허용여부
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentResID(R.layout.activity_roundwatch);
		super.onCreate(savedInstanceState);
		
		this.setActionBarTitle(getResources().getString(R.string.setup_profile_round_wc));
		App = (ApplicationActivity)getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		
		Intent intent = getIntent();
		
		//푸시로 접근할경우
		if(intent.getExtras().getString("notice_intent_flag").equals("push")){
			
			// A push launch closes the application's other tracked activities and takes the
			// account id from the intent's data string instead of an extra. _onBackPressed later
			// opens HomeActivity for this case.
			App.allFinishActivity(RoundWatchActivity.this);
			
			accountId = intent.getDataString();
		//push 가 아닐경우	
		} else {
			accountId = intent.getExtras().getString("round_accountId");
		}
		
		roundId = intent.getExtras().getString("round_id");
		
		notice_intent_flag = intent.getExtras().getString("notice_intent_flag");
		
		// The relation and privacy flags are read only when the watched account differs from the
		// one stored in preferences.
		if(!accountId.equals(pref.getString("accountId", ""))){
			openRoundFlag = intent.getExtras().getString("openRoundFlag");
			openProfileFlag = intent.getExtras().getString("openProfileFlag");
			relationMe = intent.getExtras().getString("relationMe");
			relationUser = intent.getExtras().getString("relationUser");
			openSwingmovieFlag = intent.getExtras().getString("openSwingmovieFlag");
			openRoundListFlag = intent.getExtras().getString("openRoundListFlag");
		}
		
		/* 미터/야드 setting */
		if(pref.getString("settingDist", "0").equals("0")){
			unit = "yd";
		}else{
			unit = "m";
		}
		// Added to the application's activity list; _onDestroy removes it again.
		App.addActivity(this);
		
		tooltipAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);			//ToolTip Animation Setting
		tooltipAnimation.setAnimationListener(new ToolTipAnimationListener());			//ToolTip Animation로드
		
		findInit();
		
		/* Refresh 스레드 */
		thread = new RefreshThread();
		
		// The thread's first pass posts message 1 before sleeping, so the first fetch does not
		// wait 10 seconds.
		if(!thread.isAlive()){
			thread.start();
		}
		
	}
	
	//스레드 kill
	public void threadKill(){
		// Does nothing unless the thread is alive. Clearing both flags ends both loops, interrupt
		// cuts the current 10-second sleep short, and removing any pending message 1 keeps a
		// queued tick from starting another fetch.
		if(thread.isAlive()){
			thread.interrupt();
			isPauseflag = false;			//스레드 종료
			isRunningflag = false;
			RefreshHandler.removeMessages(1);
		}

	}
	
	//RefreshThread Class
	class RefreshThread extends Thread{
		
		/**
		 * Posts message 1 to RefreshHandler and then sleeps 10,000 ms for as long as both flags
		 * hold. An interrupt is caught and logged, and the flags then decide whether the loop
		 * continues.
		 */
		public void run(){
			
			while(isRunningflag){
				
				while(isPauseflag){
					
					RefreshHandler.sendEmptyMessage(1);
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
	};
	
	//RefreshHandler 정의
	Handler RefreshHandler = new Handler(){
		
		// Created during activity construction, so it handles messages on the UI thread and may
		// change views. Each tick shows the live-hole text and starts a new server fetch.
		public void handleMessage(Message msg) {
			
			if(msg.what==1){
				
				refresh_text.setText(last_holeNo+ getApplication().getString(R.string.round_ing));
				new roundWatchTask().execute();
			}
		}
	};	
	
	@Override
	public boolean _onBackPressed() {
		
		if(notice_intent_flag.equals("push")){
			
			/* 디스트로이 전 스레드 종료 */
			Intent intent = new Intent(this, HomeActivity.class);		
			startActivity(intent);
			
			finish();
			
			threadKill();
			
			return true;
		}else{
			threadKill();
		}
		
		
		return false;
	}
	
	
	
	@Override
	public void _onResume() {
		
		App.startFlurry(this);
		FlurryAgent.logEvent("RoundWatchActivity");
	
	}
	
	@Override
	public void _onDestroy() {
	    	
		// Stops polling so the refresh thread no longer posts ticks after the activity is
		// destroyed.
		threadKill();    //스레드 kill
		
		App.endFlurry(this);
		App.removeActivity(this);
	}
	
	private void findInit(){
		
		round_shot_scrollview = (ScrollView)findViewById(R.id.round_shot_scrollview);
		round_non_layout = (LinearLayout)findViewById(R.id.round_non_layout);
		round_non_text1 = (TextView)findViewById(R.id.round_non_text1);
		round_non_text2 = (TextView)findViewById(R.id.round_non_text2);
		
		hole_image_Fl = (FrameLayout)findViewById(R.id.hole_image_Fl);
		user_img = (RecyclingImageView)findViewById(R.id.user_img);
		user_name = (TextView)findViewById(R.id.user_name);
		user_score = (TextView)findViewById(R.id.user_score);
		refresh_text = (TextView)findViewById(R.id.refresh_text);
		user_hole_value = (TextView)findViewById(R.id.user_hole_value);
		user_par_value = (TextView)findViewById(R.id.user_par_value);
		user_green_value = (TextView)findViewById(R.id.user_green_value);
		hole_previous = (Button)findViewById(R.id.hole_previous);
		hole_next = (Button)findViewById(R.id.hole_next);
		round_table = (TableLayout)findViewById(R.id.round_table);
		hole_img = (RecyclingImageView)findViewById(R.id.hole_img);
		hole_scorecard_btn = (Button)findViewById(R.id.hole_scorecard_btn);
		refresh_btn = (RecyclingImageView)findViewById(R.id.refresh_btn);
		
		tooltip_layout= (FrameLayout)findViewById(R.id.tooltip_layout);
		tooltip_text = (TextView)findViewById(R.id.tooltip_text);
		
		hole_previous.setOnClickListener(this);
		hole_next.setOnClickListener(this);
		hole_scorecard_btn.setOnClickListener(this);
		refresh_btn.setOnClickListener(this);
		refresh_text.setOnClickListener(this);
		
		
	}
	
@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.refresh_text:
			
			// Resumes polling and ends manual browsing, so later polls may follow the live hole
			// again.
			isPauseflag = true;
			btnClickFlag = false;
			
			Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.rotate);
			animation1.setFillAfter(true); // 애니메이션을 끝나도 그 상태로 계속 유지합니다.
			refresh_btn.startAnimation(animation1);
			
			//현재 홀번호가 2이상일때
			if(Integer.valueOf(last_holeNo)>1){
				watchHole = Integer.valueOf(last_holeNo)-1;
			//현재 홀번호가 1이하일때, 초기값 현재 홀번호가 0일때 	
			}else{
				if(!last_holeNo.equals("0")){
					watchHole = Integer.valueOf(last_holeNo);
				}
			}
			
			new roundWatchMoveTask().execute();			
			
			break;
		// Same steps as the refresh text.
		case R.id.refresh_btn:
			
			isPauseflag = true;
			btnClickFlag = false;
			
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
			animation.setFillAfter(true); // 애니메이션을 끝나도 그 상태로 계속 유지합니다.
			refresh_btn.startAnimation(animation);
			
			//현재 홀번호가 2이상일때
			if(Integer.valueOf(last_holeNo)>1){
				watchHole = Integer.valueOf(last_holeNo)-1;
			//현재 홀번호가 1이하일때, 초기값 현재 홀번호가 0일때 	
			}else{
				if(!last_holeNo.equals("0")){
					watchHole = Integer.valueOf(last_holeNo);
				}
			}
			
			new roundWatchMoveTask().execute();
			
			break;
		case R.id.hole_previous:
			
			// The condition is true only when watchHole is 1, so the previous button never goes
			// below hole 1.
			if(watchHole==1 && watchHole<=2){
				
			}else{
				watchHole--;
				btnClickFlag = true;
				new roundWatchMoveTask().execute();
			}
			
			break;
		case R.id.hole_next:
			
			// The next button stops at hole 18.
			if(watchHole!=18){
				watchHole++;
				btnClickFlag = true;
				new roundWatchMoveTask().execute();
			}
			
			break;
		case R.id.hole_scorecard_btn:
			
			// After a Bad Request the round is treated as ended and only a toast appears.
			// Otherwise the scorecard opens with this round's ids, the account and the nickname.
			if(roundMsg.equals("Bad Request")){
				
				Toast.makeText(this,  getResources().getString(R.string.round_end), Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(this,
						ScoreCardActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("RoundType", "0");
				intent.putExtra("CharRoundId", last_charRoundId);
				intent.putExtra("RoundId", roundId);
				intent.putExtra("nickNm", last_nickNm);
				intent.putExtra("accountId", accountId);
				intent.putExtra("activityFlag", "1");
				intent.putExtra("rankFlag", "1");
				intent.putExtra("Completed", "1");
				intent.putExtra("notice_intent_flag", "scorecard");
				
			
				startActivity(intent);
			}
			
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Fetches the live hole on a background thread, then decides on the UI thread whether the hole
	 * view must be reloaded.
	 */
	class roundWatchTask extends AsyncTask<Void, String, Void> {
		
		public roundWatchTask() {
		
		}
		
		@Override
		protected void onPreExecute() {

		}
		@Override
		protected Void doInBackground(Void... arg0) {
		
			lastRoundInfo();
		
			return null;
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {

			if(roundMsg.equals("Success")){

				//첫 진입시
				if(fristFlag){	
					// On first entry this loads the hole chosen in lastRoundInfo. fristFlag is
					// cleared only when that move task finishes.
					new roundWatchMoveTask().execute();	
				}else{
					
					//홀 이동 버튼 클릭시
					if(btnClickFlag){

						//마지막홀번호와 1차이 날때
						if(Integer.valueOf(last_holeNo)-watchHole==1){
						
							watchHole = Integer.valueOf(last_holeNo)-1;
							
							//이전 이동중 오류로 Bad Request시
							if(roundMsg.equals("Bad Request")){
								threadKill();
								refresh_text.setText(getApplication().getString(R.string.round_end));
							}
						}
						
					}else{
						
						// Without manual browsing, a new live hole moves the view to the hole
						// before it: live hole 6 reloads hole 5.
						if(isTooltipRunningflag){
							watchHole = Integer.valueOf(last_holeNo)-1;
							new roundWatchMoveTask().execute();		
						}
					}
				}

				// Each poll that still finds the flag set starts the fade animation and a new
				// TooltipThread.
				if(isTooltipRunningflag){
					
					tooltip_layout.startAnimation(tooltipAnimation);
					
					tooltipthread = new TooltipThread();
					if(!tooltipthread.isAlive()){
						tooltipthread.start();
					}
					
				}
				
				// If the profile bitmap is missing, the exception is caught here and the name and
				// score are left unchanged.
				try{
					user_img.setImageDrawable(App.getRoundedCornerBitmapDrawable(RoundWatchActivity.this, user_bitmap.getBitmap()));
					
					user_name.setText(last_nickNm);
					user_score.setText(last_thandicap);
					
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				if(last_holeNo.equals("0")){
					refresh_text.setText(getApplication().getString(R.string.round_end));
				}else{
					refresh_text.setText(last_holeNo+getApplication().getString(R.string.round_ing));
				}
				
			}else if(roundMsg.equals("Bad Request")){
			
				// Stops polling and shows a dialog whose button only closes it.
				threadKill();
				refresh_text.setText(getApplication().getString(R.string.round_end));
				
		     	AlertDialog.Builder gsDialog = new AlertDialog.Builder(RoundWatchActivity.this);
		        gsDialog.setMessage(getApplication().getString(R.string.round_end_toast));
		        gsDialog.setPositiveButton(getApplication().getString(R.string.dialog_btn_confirm), new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface dialog, int which) {
		            }
		        });
		        AlertDialog alert = gsDialog.create();
		        alert.show();
			}
			
		}
		
		
	}
	
	/**
	 * Loads the details for watchHole. Polling is paused from onPreExecute until onPostExecute, so
	 * the refresh thread posts no ticks while a hole loads.
	 */
	class roundWatchMoveTask extends AsyncTask<Void, String, Void> {
		
		public roundWatchMoveTask() {

		}
		
		@Override
		protected void onPreExecute() {
			
			// Runs on the UI thread before the background step, so the rows that lastRoundMoveInfo
			// posts are added to an empty table.
			round_table.removeAllViews();
			
			shotInfo = "";
			isPauseflag = false;
		}
		@Override
		protected Void doInBackground(Void... arg0) {
		
			lastRoundMoveInfo();
		
			return null;
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
		
			// A Bad Request here also stops polling. Any other reply besides Success, including
			// the "" left by an exception, changes no views.
			if(moveMsg.equals("Bad Request")){
				
				threadKill();
				refresh_text.setText(getApplication().getString(R.string.round_end));
				
			}else if(moveMsg.equals("Success")){
				
				if(last_holeNo.equals("0")){
					refresh_text.setText(getApplication().getString(R.string.round_end));
				}else{
					refresh_text.setText(last_holeNo+getApplication().getString(R.string.round_ing));
				}
				
				hole_img.setImageDrawable(mBitmap);
				
				hole_image_Fl_h = hole_image_Fl.getHeight();
				
				FrameLayout.LayoutParams layoutParams;
				
				// The map height is the frame height minus 100, scaled by 0.7 for par 3, and the
				// width follows the image ratio. A frame of 600 with ratio 0.5 gives 250 by 500,
				// or 175 by 350 for par 3.
				if(round_parCnt.equals("3")){
					 layoutParams = new FrameLayout.LayoutParams((int)(resizeImg*(hole_image_Fl_h-100)*0.7),  (int)((hole_image_Fl_h-100)*0.7));
				}else{
					 layoutParams = new FrameLayout.LayoutParams((int)(resizeImg*(hole_image_Fl_h-100)),  hole_image_Fl_h-100);
				}
				
				layoutParams.gravity = Gravity.CENTER; 	//Center Gravity
				layoutParams.topMargin = 5;
				hole_img.setLayoutParams(layoutParams);
				
				// Uses watchHole, which the reply has just overwritten with the server's holeNo.
				user_hole_value.setText(watchHole+"H");
				
				try{
					
					// Without shots, the par and on/putt lines are hidden. Otherwise they show
					// "[PAR4]" and the on-green and putt counts followed by their string suffixes.
					if(shotInfo.equals("") || shotInfo.equals("null") || shotInfo==null){

						user_green_value.setVisibility(View.GONE);
						user_par_value.setVisibility(View.GONE);
					}else{

						user_par_value.setVisibility(View.VISIBLE);
						user_green_value.setVisibility(View.VISIBLE);
						
						user_par_value.setText("[PAR"+round_parCnt+"]");
						
						
						user_green_value.setText(round_ongreenShotCnt+getApplication().getString(R.string.score_on)+" "+round_puttCnt+getApplication().getString(R.string.score_putting));
					}
					
				}catch (Exception e) {
					user_green_value.setVisibility(View.GONE);

					e.printStackTrace();
				}
				
				try{
					// Chooses the placeholder texts. First entry uses round_non_info; live hole 1
					// or the watched live hole uses round_score_ing; an earlier hole uses
					// round_non_info_list; a later hole uses round_socre_not_start.
					if(shotInfo.equals("") || shotInfo.equals("null") || shotInfo==null){
						
						//첫 진입시
						if(fristFlag){
							
							round_shot_scrollview.setVisibility(View.GONE);
							round_non_layout.setVisibility(View.VISIBLE);
							round_non_text1.setText(getApplication().getString(R.string.round_non_info));
							round_non_text2.setText(getApplication().getString(R.string.round_non_info_list));
							
						//첫 진입이 아닐때	
						}else{
						
							//첫 또는 다음 실시간 트래킹일때
							if(Integer.valueOf(last_holeNo)==1 || Integer.valueOf(last_holeNo)==watchHole){
								
								round_shot_scrollview.setVisibility(View.GONE);
								round_non_layout.setVisibility(View.VISIBLE);
								round_non_text1.setText(getApplication().getString(R.string.round_score_ing));
								round_non_text2.setText(getApplication().getString(R.string.round_score_next));
								
							//지난시점일때	
							}else if(Integer.valueOf(last_holeNo)>watchHole){
								round_shot_scrollview.setVisibility(View.GONE);
								round_non_layout.setVisibility(View.VISIBLE);
								round_non_text1.setText(getApplication().getString(R.string.round_non_info));
								round_non_text2.setText(getApplication().getString(R.string.round_non_info_list));
							//미래시점 일때	
							}else if(Integer.valueOf(last_holeNo)<watchHole){
								round_shot_scrollview.setVisibility(View.GONE);
								round_non_layout.setVisibility(View.VISIBLE);
								round_non_text1.setText(getApplication().getString(R.string.round_non_info));
								round_non_text2.setText(getApplication().getString(R.string.round_socre_not_start));
							}else{
								round_shot_scrollview.setVisibility(View.GONE);
								round_non_layout.setVisibility(View.VISIBLE);
							}
						}
					}else{
						// When shots exist, the table built by rowset is shown instead of the
						// placeholder.
						round_shot_scrollview.setVisibility(View.VISIBLE);
						round_non_layout.setVisibility(View.GONE);
					}
				}catch (Exception e) {
					// A non-numeric last_holeNo lands here and leaves the placeholder visible
					// without new text.
					e.printStackTrace();

					round_shot_scrollview.setVisibility(View.GONE);
					round_non_layout.setVisibility(View.VISIBLE);
				}
			}
			

			// Runs on every result, so the first load is done and polling resumes even after an
			// error, unless the refresh thread was stopped.
			fristFlag = false;
			isPauseflag = isRunningflag;
		}
		
	}

	/* 라운드 정보 받기(현재 진행 홀번호) */
	private void lastRoundInfo() {
		
		// Runs on the background thread and writes shared fields that onPostExecute reads
		// afterwards. It posts mode tv_watch_round with the account, round and unit to
		// App.apiVersion3Url.
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tv_watch_round"));					//mode
		apilist.add(new BasicNameValuePair("accountid", accountId));					//사용자 고유아이디
		apilist.add(new BasicNameValuePair("roundid", roundId));							//라운드 고유아이디
		apilist.add(new BasicNameValuePair("unit", unit));																//미터/야드 setting
		
		HttpClient httpClient = HttpHelper.getSSLHttpClient(); 
		HttpPost httpPost = new HttpPost(App.apiVersion3Url);
		
		try {
			

			httpPost.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
			HttpResponse response =  httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				
				String result = EntityUtils.toString(entity);
				
				JSONObject jsonResultObj = new JSONObject(result);
				
						
						
				// An exception before this line leaves roundMsg at its previous value, and
				// onPostExecute then acts on that earlier outcome.
				roundMsg = jsonResultObj.getString("resultMessage");	
				
				// Cleared on every parsed reply, before the result message is checked.
				round_ongreenShotCnt = "";
				round_puttCnt = "";
				
				if(roundMsg.equals("Success")){
					
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
					last_nickNm = resultData.getString("nickNm");
					last_thandicap = resultData.getString("thandicap");
					last_holeNo = resultData.getString("playHoleNo");
					
					//첫 진입
					if(fristFlag){
						//롤링위해 마지막 홀번호 저장
						last_holeNoFirstTemp = last_holeNo;
						
						//현재 라운드 홀번호가 1이 아닐때
						if(Integer.valueOf(last_holeNo)!=1){
							// First entry shows the hole before the live one unless the live hole
							// is 1: playHoleNo "5" gives watchHole 4.
							watchHole = Integer.valueOf(last_holeNo)-1;	
						}else{
							watchHole = Integer.valueOf(last_holeNo);	
						}
					//첫 진입이 아닐때	
					}else{
						//현재 라운드 홀번호가 1이 아니고 전에 있는 값과 다른 홀일때
						if(Integer.valueOf(last_holeNo)!=1 && !last_holeNoFirstTemp.equals(last_holeNo)){
							// Later polls raise the tooltip once the live hole differs from the
							// baseline. With baseline "5", a reply of "6" sets the flag and "5"
							// does not; tooltipHandler then moves the baseline to "6".
							isTooltipRunningflag = true;	
						}
					}
					
					
					// The profile picture is downloaded again on every successful poll.
					user_bitmap = App.getBitmapFromURL(resultData.getString("profile"));
					last_charRoundId = resultData.getString("charRoundId");
					last_ccNm = resultData.getString("ccNm_E");
					
				}
			}

		} catch (Exception e) {
			// Network and JSON errors are only logged.
			e.printStackTrace();

		}
	}
	
	/* 라운드 게임정보 받기(홀별 상세정보) */
	private void lastRoundMoveInfo() {
		
		// Same request as lastRoundInfo, but with mode tv_move_hole and watchHole as holeno;
		// watchHole 5 sends "5".
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tv_move_hole"));					//mode
		apilist.add(new BasicNameValuePair("accountid", accountId));					//사용자 고유아이디
		apilist.add(new BasicNameValuePair("roundid", roundId));							//라운드 고유아이디
		apilist.add(new BasicNameValuePair("unit", unit));																//미터/야드 setting
		apilist.add(new BasicNameValuePair("holeno", String.valueOf(watchHole)));
		
		HttpClient httpClient = HttpHelper.getSSLHttpClient(); 
		HttpPost httpPost = new HttpPost(App.apiVersion3Url);
		
		try {
			

			httpPost.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
			HttpResponse response =  httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				
				String result = EntityUtils.toString(entity);
				
				JSONObject jsonResultObj = new JSONObject(result);

				Log.i("log", "move json : "+result);
				
				moveMsg = jsonResultObj.getString("resultMessage");	
						
				if(moveMsg.equals("Success")){
					
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
					last_nickNm = resultData.getString("nickNm");
					last_thandicap = resultData.getString("thandicap");
					// The move reply also refreshes the live hole, nickname, thandicap and profile
					// picture.
					last_holeNo = resultData.getString("playHoleNo");
					user_bitmap = App.getBitmapFromURL(resultData.getString("profile"));
					
					JSONObject roundDataObj = new JSONObject(resultData.getString("roundData"));
					
					JSONObject holeInfoObj = new JSONObject(roundDataObj.getString("holeInfo"));
					
					round_holeNo = holeInfoObj.getString("holeNo");
					// watchHole follows the hole the server answered for, which can differ from
					// the one requested.
					watchHole = Integer.valueOf(round_holeNo);	
					round_parCnt = holeInfoObj.getString("parCnt");
					// Decoding this map also updates resizeImg, which onPostExecute uses to size
					// the image.
					mBitmap = getBitmapFromURL(holeInfoObj.getString("mapUrl"));

					shotInfo = roundDataObj.getString("shotInfo");

					if(shotInfo.equals("") || shotInfo == null || shotInfo.equals("null")){
						
					}else{
						// Hole totals are read only when shots exist; otherwise the fields keep
						// their earlier values.
						round_distance = holeInfoObj.getString("distance");
						round_score = holeInfoObj.getString("score");
						round_ongreenShotCnt = holeInfoObj.getString("ongreenShotCnt");
						round_puttCnt = holeInfoObj.getString("puttCnt");
						round_holeinoneFlag = holeInfoObj.getString("holeinoneFlag");
						round_holeoutFlag = holeInfoObj.getString("holeoutFlag"); 
						round_doubleparFlag = holeInfoObj.getString("doubleparFlag"); 
						
						JSONArray shotInfoArr = new JSONArray(shotInfo);
						
						for (int j = 0; j < shotInfoArr.length(); j ++){
							
							JSONObject shotInfoObj = shotInfoArr.getJSONObject(j);
							
							final holeInfo holeInfoValue = new holeInfo();
							
							holeInfoValue.shotSeq = shotInfoObj.getString("shotSeq");
							holeInfoValue.shotType = shotInfoObj.getString("shotType");
							holeInfoValue.club = shotInfoObj.getString("club");
							holeInfoValue.position = shotInfoObj.getString("position_E");
							holeInfoValue.ballFlight = shotInfoObj.getString("ballFlight");
							holeInfoValue.distance = shotInfoObj.getString("distance");		
							
							// Each row is handed to the UI thread because views may be changed
							// only there. The posts run in array order.
							runOnUiThread(new Runnable(){

								@Override
								public void run() {

									rowset(holeInfoValue);
								}
							});

						}
					}
				}
			}

		} catch (Exception e) {
			// Clearing moveMsg makes onPostExecute skip both of its branches after an error, even
			// if Success had already been read.
			moveMsg = "";
			e.printStackTrace();

		}
	}
	
	private RecyclingBitmapDrawable getBitmapFromURL(String src) {
		
		// Opens the URL, decodes the whole stream in one call and records the width/height ratio.
		// A malformed URL or network failure ends in the IOException catch and returns null.
		URL url;
		HttpURLConnection connection = null;
		InputStream is = null;
		
		
		Bitmap bm = null;
		
		try {
			
			url = new URL(src);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			is = connection.getInputStream();
			
			BitmapFactory.Options option = new BitmapFactory.Options();  
			option.inDither = true;
			// decodeStream returns null on undecodable data; then null is returned, as on an
			// IOException.
			bm = BitmapFactory.decodeStream(is, null, option);
			if(bm == null){
				return null;
			}
			
			double get_w = bm.getWidth();
			double get_h = bm.getHeight();
			
			// Double division, so 400 by 800 gives 0.5 rather than 0.
			resizeImg = get_w/get_h;

			return new RecyclingBitmapDrawable(null, bm);

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}finally{
			// Runs on every path, including the returns inside the try.
			if(connection != null){
				connection.disconnect();
			}
		}
		
	}
	
	private void rowset(holeInfo holeInfoValue){

		// Builds one shot row from roundwatch_tablerow and appends it to round_table; it is called
		// on the UI thread from lastRoundMoveInfo.
		View roundwatch_tablerow = View.inflate(this, R.layout.roundwatch_tablerow, null);

		TextView hole_shot = (TextView) roundwatch_tablerow.findViewById(R.id.hole_shot);
		TextView hole_dist = (TextView) roundwatch_tablerow.findViewById(R.id.hole_dist);
		TextView hole_position = (TextView) roundwatch_tablerow.findViewById(R.id.hole_position);
		TextView hole_quality = (TextView) roundwatch_tablerow.findViewById(R.id.hole_quality);


		// Joins the sequence and club, for example "2(7I)".
		hole_shot.setText(holeInfoValue.shotSeq+"("+holeInfoValue.club+")");
		// With settingDist "0", the distance is converted by App.meter2yard and printed with two
		// decimals plus "yd". Otherwise it is printed as received plus "m". Empty, "0" and "-"
		// print "-" in both cases.
		if(pref.getString("settingDist", "0").equals("0")){
			if(holeInfoValue.distance.equals("") || holeInfoValue.distance.equals("0") || holeInfoValue.distance.equals("-")){
				hole_dist.setText("-");
			}else{
				hole_dist.setText(String.format("%.2f",App.meter2yard(Double.parseDouble(holeInfoValue.distance)))+"yd");
			}
		}else{
			if(holeInfoValue.distance.equals("") || holeInfoValue.distance.equals("0") || holeInfoValue.distance.equals("-")){
				hole_dist.setText("-");
			}else{
				hole_dist.setText(holeInfoValue.distance+"m");
			}
		}

		//퍼팅이거나 Concede, Penalty, DoublePar일때 -로 표시
		if(holeInfoValue.club.equals("PT") || holeInfoValue.position.equals("Concede") || holeInfoValue.position.equals("Penalty") || holeInfoValue.position.equals("DoublePar")){
			hole_quality.setText("-");
		}else{
			hole_quality.setText(holeInfoValue.ballFlight);
		}			
		hole_position.setText(holeInfoValue.position);

		round_table.addView(roundwatch_tablerow);
	}
	
	private void rowItemset(final holeInfo holeInfoValue){

		// Fills the row the same way as rowset but uses the roundwatch_table_itemrow layout.
		// hole_imageitem is looked up and left as the layout defines it.
		View roundwatch_tablerow = View.inflate(this, R.layout.roundwatch_table_itemrow, null);

		TextView hole_shot = (TextView) roundwatch_tablerow.findViewById(R.id.hole_shot);
		TextView hole_dist = (TextView) roundwatch_tablerow.findViewById(R.id.hole_dist);
		TextView hole_position = (TextView) roundwatch_tablerow.findViewById(R.id.hole_position);
		TextView hole_quality = (TextView) roundwatch_tablerow.findViewById(R.id.hole_quality);
		ImageView hole_imageitem = (ImageView) roundwatch_tablerow.findViewById(R.id.hole_imageitem);

		
		hole_shot.setText(holeInfoValue.shotSeq+"("+holeInfoValue.club+")");
		if(pref.getString("settingDist", "0").equals("0")){
			if(holeInfoValue.distance.equals("") || holeInfoValue.distance.equals("0") || holeInfoValue.distance.equals("-")){
				hole_dist.setText("-");
			}else{
				hole_dist.setText(String.format("%.2f",App.meter2yard(Double.parseDouble(holeInfoValue.distance)))+"yd");
			}
		}else{
			if(holeInfoValue.distance.equals("") || holeInfoValue.distance.equals("0") || holeInfoValue.distance.equals("-")){
				hole_dist.setText("-");
			}else{
				hole_dist.setText(holeInfoValue.distance+"m");
			}
		}

		//퍼팅이거나 Concede, Penalty, DoublePar일때 -로 표시
		if(holeInfoValue.club.equals("PT") || holeInfoValue.position.equals("Concede") || holeInfoValue.position.equals("Penalty") || holeInfoValue.position.equals("DoublePar")){
			hole_quality.setText("-");
		}else{
			hole_quality.setText(holeInfoValue.ballFlight);
		}			
		hole_position.setText(holeInfoValue.position);

		round_table.addView(roundwatch_tablerow);
	}
	/**
	 * One shot from the shotInfo array, with every field kept as a string; rowset shows every
	 * field except shotType.
	 */
	private class holeInfo{
		String shotSeq;
		String shotType;
		String club;
		String position;
		String ballFlight;
		String distance;
		
		
	}
	
	
	
	 /**
	  * Shows the tooltip at the start of the fade animation and hides it when the animation ends.
	  */
	 private class ToolTipAnimationListener implements Animation.AnimationListener{
		 
		   public void onAnimationStart(Animation animation) {
		   tooltip_layout.setVisibility(View.VISIBLE);
		  }
		 
		   public void onAnimationEnd(Animation animation) {
		   
			   tooltip_layout.setVisibility(View.GONE);
		   
		 }
		 
		   public void onAnimationRepeat(Animation animation) {
		 
		 }
	} 


	/**
	 * Only message 3000 has an effect; the 1 and 0 messages also reach this handler and are
	 * ignored.
	 */
	Handler tooltipHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			
			if(msg.what == 3000){
			
				// Clearing the flag ends TooltipThread's loop at its next check. Moving the
				// baseline to the current hole stops lastRoundInfo from raising the tooltip again
				// for the same hole.
				isTooltipRunningflag = false;
				refresh_text.setText(last_holeNo+getApplication().getString(R.string.round_ing));
				
				last_holeNoFirstTemp = last_holeNo;
				
				tooltip_layout.setVisibility(View.GONE);
				tooltip_layout.clearAnimation();
				tooltipAnimation.reset();
				
				// Wakes the thread if it is sleeping so that it rechecks the cleared flag.
				tooltipthread.interrupt();
				
				tooltipHandler.sendEmptyMessage(0);
				
			}
		}
	};	
	
	//TooltipThread Class
	class TooltipThread extends Thread{
		
		/**
		 * Each pass posts 1, waits 3,000 ms and posts 3000, which ends the tooltip. A thread
		 * started while the flag is already false exits at once.
		 */
		public void run(){
			
			while(isTooltipRunningflag){
					
				tooltipHandler.sendEmptyMessage(1);
				try {
					
					Thread.sleep(3000);
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				tooltipHandler.sendEmptyMessage(3000);
			}
		}
		
	};
	
}
