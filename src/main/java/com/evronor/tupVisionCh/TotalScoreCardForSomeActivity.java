/*
 * Shows the foursome team scorecard for one round: it fetches every team's per-hole results from
 * the server and adds one table row per team. onCreate reads the round details from the intent and
 * starts totalFourSomScoreTask, and a pull-to-refresh starts GetDataTask. Both tasks clear the
 * table and then call groupFourSomeScore from doInBackground. That method posts a form request,
 * parses the reply and, for each team, posts rowSet through runOnUiThread. rowSet rebuilds the
 * shared per-hole lists through convertJson, so rows are built one at a time on the UI thread.
 * captureBitmap renders a view to a PNG file and sends it to another app.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TotalScoreCardForSomeActivity extends Activity {

	private ApplicationActivity App;
	/**
	 * Filled from the intent extras in onCreate; RoundId, RoundType, BranchName and RoundName are
	 * passed on to ScoreCardActivity when a row's detail button is tapped.
	 */
	private String RoundId, RoundType, BranchName, RoundName, RoundSbType, PartnerNickNm, PartnerHandicap, PartnerCharRoundId;
	private SharedPreferences pref;
	private TextView totalScoreCard_title,player,playerSecond,total,out,in,total_skins,out_second,in_skins;
	private LinearLayout total_score_card;

	/**
	 * Each convertJson call overwrites these with the hole objects of the team being built, so
	 * afterwards they hold the last team's holes.
	 */
	private JSONObject holeData_1,holeData_2,holeData_3,holeData_4,holeData_5,holeData_6,holeData_7,holeData_8,holeData_9,holeData_10,holeData_11,holeData_12,holeData_13,holeData_14,holeData_15,holeData_16,holeData_17,holeData_18;
	/**
	 * These four lists run in parallel: index i holds hole i+1. rowSet clears them and convertJson
	 * refills them for each team, one entry per hole in each list.
	 */
	private ArrayList<String> shotCntValue = new ArrayList<String>();
	private ArrayList<String> parCntValue = new ArrayList<String>();
	private ArrayList<String> scoreValue = new ArrayList<String>();
	private ArrayList<String> skinsValue = new ArrayList<String>();
	
	/**
	 * Set to the team index inside the parse loop and read later when the posted rowSet runnable
	 * runs.
	 */
	private int positionInt = 0;
	
	/**
	 * These point at the cells of the row most recently built by rowSet; each new row overwrites
	 * the entries it fills.
	 */
	private TextView[] holeText = new TextView[18];
	private TextView [] holeSkinsText = new  TextView[18];
	/**
	 * Index i is the view id for hole i+1; rowSet looks these ids up inside each freshly inflated
	 * row, not in the activity layout.
	 */
	private int[] holeId = {R.id.hole_1,R.id.hole_2,R.id.hole_3,R.id.hole_4,R.id.hole_5,R.id.hole_6,R.id.hole_7,R.id.hole_8,R.id.hole_9,R.id.hole_10,R.id.hole_11,R.id.hole_12,R.id.hole_13,R.id.hole_14,R.id.hole_15,R.id.hole_16,R.id.hole_17,R.id.hole_18};
	private int[] holeSkinsId = {R.id.hole_skins_1,R.id.hole_skins_2,R.id.hole_skins_3,R.id.hole_skins_4,R.id.hole_skins_5,R.id.hole_skins_6,R.id.hole_skins_7,R.id.hole_skins_8,R.id.hole_skins_9,R.id.hole_skins_10,R.id.hole_skins_11,R.id.hole_skins_12,R.id.hole_skins_13,R.id.hole_skins_14,R.id.hole_skins_15,R.id.hole_skins_16,R.id.hole_skins_17,R.id.hole_skins_18};

	private ImageView [] holeImg = new ImageView[18];
	private int[] holeImgId = {R.id.hole_image_1,R.id.hole_image_2,R.id.hole_image_3,R.id.hole_image_4,R.id.hole_image_5,R.id.hole_image_6,R.id.hole_image_7,R.id.hole_image_8,R.id.hole_image_9,R.id.hole_image_10,R.id.hole_image_11,R.id.hole_image_12,R.id.hole_image_13,R.id.hole_image_14,R.id.hole_image_15,R.id.hole_image_16,R.id.hole_image_17,R.id.hole_image_18};

	private int myPosition = 0;
	/**
	 * Reset to 0 in both tasks' onPreExecute and increased once per appended row, so it counts the
	 * rows of the current load.
	 */
	private int rowSetCount = 0;

	PullToRefreshScrollView mPullRefreshScrollView;

	/**
	 * Holds the most recent capture from captureBitmap; onDestroy hands it to App.recycleBitmap.
	 */
	private Bitmap captureView = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView adds content, or Android
		// throws, so this order is required.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_totalscorecard_item);

		App = (ApplicationActivity)getApplicationContext();
		pref = this.getSharedPreferences("pref", MODE_PRIVATE);
		// Registers this activity with the application object; onDestroy undoes it with
		// removeActivity.
		App.addActivity(this);
		
		Intent intent = getIntent();
		// getExtras() returns null when the intent carries no extras, so the launching intent must
		// supply a bundle or these reads throw.
		RoundId = intent.getExtras().getString("RoundId");
		RoundType = intent.getExtras().getString("RoundType");
		BranchName = intent.getExtras().getString("BranchName");
		RoundName = intent.getExtras().getString("RoundName");
		RoundSbType = intent.getExtras().getString("roundsubtype");
		
		PartnerNickNm = intent.getExtras().getString("partnerNickNm");
		PartnerHandicap= intent.getExtras().getString("partnerHandicap");
		PartnerCharRoundId= intent.getExtras().getString("partnerCharRoundId");
		
		
		totalScoreCard_title = (TextView)findViewById(R.id.totalScoreCard_title);
		total_score_card = (LinearLayout)findViewById(R.id.total_score_card);
		
		totalScoreCard_title.setText(RoundName);
		
		// This must be assigned before the task starts, because the task's onPreExecute calls
		// removeAllViews on it.
		table_board_layout = (TableLayout)findViewById(R.id.table_board_layout);

		// The initial load shows a loading dialog; a pull-to-refresh reload uses GetDataTask
		// instead and shows none.
		new totalFourSomScoreTask().execute() ;

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
					// A new task is created for each pull; its onPostExecute ends the refresh
					// indicator.
					new GetDataTask().execute();
			}
		});
		
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Flurry is started here on every resume but ended only in onDestroy.
	    App.startFlurry(this);
		FlurryAgent.logEvent("leaderboardFourSomeActivity");
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		App.endFlurry(this);
		App.FilePathDelete();
		App.recycleBitmap(captureView);
		App.removeActivity(this);
	}
	
	public void onBackPressed(){
		super.onBackPressed();
	}

/// 4. 그룹 4섬 스코어
	
	private void groupFourSomeScore(){
		
		// The form fields are mode, accountid (the stored accountId, or "" if none is stored),
		// roundid and a fixed roundsubtype of "foursome". They are sent as a UTF-8 URL-encoded
		// POST to App.apiVersion2Url.
		ArrayList<BasicNameValuePair> totalList = new ArrayList<BasicNameValuePair>();
		totalList.add(new BasicNameValuePair("mode","tp_roundrank"));
		totalList.add(new BasicNameValuePair("accountid",pref.getString("accountId", "")));
		totalList.add(new BasicNameValuePair("roundid",RoundId));
		totalList.add(new BasicNameValuePair("roundsubtype","foursome"));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		HttpEntity entity;
		
		try {
			post.setEntity(new UrlEncodedFormEntity(totalList,"UTF-8"));
			entity = client.execute(post).getEntity();
			// A reply with no body adds no rows and shows no message.
			if(entity != null){
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				String msg = jsonResultObj.getString("resultMessage");
				
				// Only the exact text "Success" builds rows; any other message leaves the cleared
				// table empty without a toast.
				if(msg.equals("Success")){
					// org.json's getString turns a nested array into its JSON text, so the array
					// is rebuilt here whether the server sends it as an array or as an encoded
					// string.
					String resultData = jsonResultObj.getString("resultData");
					JSONArray jsonHoleData = new JSONArray(resultData);
					
					// Each element is one team, and each team becomes one table row, in array
					// order.
					for(int i=0; i<jsonHoleData.length() ;i++){
						positionInt=i;
						JSONObject roundDataObj = jsonHoleData.getJSONObject(i);
						
						// A new instance is made per team and declared final so that each posted
						// runnable captures its own team's data.
						final playerFourSomeInfo piValue = new playerFourSomeInfo();
						
						piValue.playerList =roundDataObj.getString("playerList");
						piValue.playerTeamNm =roundDataObj.getString("teamNm");
						piValue.PlayerCompleted =roundDataObj.getString("completed");
						
						piValue.PlayerSkinsCnt =roundDataObj.getString("skinsCnt");     // 최종 스킨스 결과 (기존 = 결과)
						piValue.PlayerSkins =roundDataObj.getString("skins");
						
						// Kept as raw JSON text; rowSet parses it again to fill the per-hole
						// lists.
						piValue.PlayerScoreList =roundDataObj.getString("scoreList"); // 홀별 리스트 정보
						
						String playerHoleData =roundDataObj.getString("scoreList");
						JSONObject playerHoleDataObj = new JSONObject(playerHoleData);
						
						
						Log.i("log", "playerHoleDataObj : " + playerHoleDataObj.length());
						// Keys run from "1" to length-1, and each pass overwrites the same four
						// fields. With keys "1" to "18", j stops at 17, so the fields end up
						// holding hole 17.
						for(int j=1; j<playerHoleDataObj.length() ;j++){
							JSONObject playerScoreObj = new JSONObject(playerHoleDataObj.getString(j+""));
							
							piValue.scoreListParCnt = playerScoreObj.getString("parCnt");
							piValue.scoreListShotCnt = playerScoreObj.getString("shotCnt");
							piValue.scoreListScore = playerScoreObj.getString("score");
							piValue.scoreListSkins = playerScoreObj.getString("skins");
						}
						
							
							// rowSet touches views, so it is posted to the UI thread; the posted
							// runnables run there one after another in posting order.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									rowSet(piValue, positionInt);
								}
							});
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(TotalScoreCardForSomeActivity.this, getApplication().getString(R.string.connection_failed_message), Toast.LENGTH_SHORT).show();
				}
			});
		}
	};

	private TableLayout table_board_layout ;

	@SuppressLint("NewApi") 
	private void rowSet(playerFourSomeInfo mPi, int position) {
		/* JSONObject mPI to convert arrayList values*/
		
		/* rowData Set up -- Start */
		int outValue = 0, inValue = 0, totalSkinsValue = 0;
		
		// A fresh row layout is inflated with no parent for each team and appended to the table at
		// the end of this method.
		View table_board_row = (View)View.inflate(this, R.layout.total_score_card_item_tablerow, null);

		final TableRow row = (TableRow)table_board_row.findViewById(R.id.table_board_row);
		final TableRow skinsRow = (TableRow)table_board_row.findViewById(R.id.table_skins_board_row);
		
		// These fields are reassigned for every row, so after a load they refer to the last row's
		// views.
		player = (TextView)table_board_row.findViewById(R.id.total_score_player);
		playerSecond = (TextView)table_board_row.findViewById(R.id.total_second_score_player);
		total = (TextView)table_board_row.findViewById(R.id.total_score_total);
		total_skins = (TextView)table_board_row.findViewById(R.id.total_skins_score_total);
		out = (TextView)table_board_row.findViewById(R.id.hole_out);
		out_second = (TextView)table_board_row.findViewById(R.id.hole_sencond_out);
		in = (TextView)table_board_row.findViewById(R.id.hole_in);
		in_skins = (TextView)table_board_row.findViewById(R.id.hole_skins_in);
		rowBtn = (Button)table_board_row.findViewById(R.id.hole_detail_btn);

		// The lists must be emptied first so that index 0 is hole 1 of this team rather than a
		// leftover from the previous team.
		scoreValue.clear();
		shotCntValue.clear();
		parCntValue.clear();
		skinsValue.clear();
		
		try{
			// If this parse fails, the hole cells and skins are skipped, but the totals (0) and
			// player names are still set and the row is still added.
			JSONObject playerHoleData = new JSONObject(mPi.PlayerScoreList);
			
			// convertJson catches its own errors, so missing holes only shorten the lists. The
			// loops below stop at the list size: with keys "1" to "9" only, nine cells are filled
			// and IN stays 0.
			convertJson(playerHoleData); // 홀별 스코어 리스트 만들어줌.
			
			for(int i=0; i<scoreValue.size();i++){
				holeText[i] = (TextView)table_board_row.findViewById(holeId[i]);
				holeImg[i] = (ImageView) table_board_row.findViewById(holeImgId[i]);
				
				// shotCnt, score and parCnt must be integer strings; Integer.parseInt throws
				// NumberFormatException, which the JSONException catch below does not handle. A
				// hole with 0 shots gets no text or icon but still adds 0 to the totals.
				if(Integer.parseInt(shotCntValue.get(i)) != 0){
					// score is strokes relative to par. +1 shows the bogey icon, +2 or more shows
					// the double icon, and the text gets a leading "+".
					if(Integer.parseInt(scoreValue.get(i)) > 0 ){
						holeText[i].setText("+"+scoreValue.get(i));
						if( Integer.parseInt(scoreValue.get(i)) == 1){
							holeImg[i].setBackgroundResource(R.drawable.score_bogie);
						}else if (Integer.parseInt(scoreValue.get(i)) >= 2) {
							holeImg[i].setBackgroundResource(R.drawable.score_double);
						}
					}else{
						// Zero or negative scores are shown as received, and a negative value
						// already carries its "-". A score of 0 gets no icon.
						holeText[i].setText(""+scoreValue.get(i));
						// On a par 3, -2 means one stroke, so it gets the hole-in-one icon. On
						// other pars, -2 is an eagle, and anything below -2 (for example -3 on a
						// par 5) gets the hole-in-one icon.
						if( Integer.parseInt(parCntValue.get(i)) == 3){
							if(Integer.parseInt(scoreValue.get(i)) == -1){
								holeImg[i].setBackgroundResource(R.drawable.score_birdie);
							}else if (Integer.parseInt(scoreValue.get(i)) == -2) {
								holeImg[i].setBackgroundResource(R.drawable.score_holeinone);
							}
						}else{
							if(Integer.parseInt(scoreValue.get(i)) == -1){
								holeImg[i].setBackgroundResource(R.drawable.score_birdie);
							}else if (Integer.parseInt(scoreValue.get(i)) == -2) {
								holeImg[i].setBackgroundResource(R.drawable.score_eagle);
							}else if (Integer.parseInt(scoreValue.get(i)) < -2) {
								holeImg[i].setBackgroundResource(R.drawable.score_holeinone);
							}
						}
					}
				}
				
				// Holes 1-9 add strokes to OUT and holes 10-18 add to IN. For example, nine 4s and
				// nine 5s give OUT 36, IN 45 and a total of 81.
				if(i <9)
					outValue += Integer.parseInt(shotCntValue.get(i));
				else
					inValue += Integer.parseInt(shotCntValue.get(i));
				
			}
			// Per-hole skins marks: DN counts -1 (black), A/S counts 0 (blue), UP counts +1 (red).
			// Any other text is shown in black and not counted. For example, UP, UP, DN, A/S sums
			// to +1.
			for(int j=0; j<skinsValue.size(); j++){
				holeSkinsText[j] = (TextView)table_board_row.findViewById(holeSkinsId[j]);
				
				if(skinsValue.get(j).equals("DN")){
					holeSkinsText[j].setTextColor(Color.BLACK);
					holeSkinsText[j].setText(skinsValue.get(j));
					totalSkinsValue--;
				}else if(skinsValue.get(j).equals("A/S")){
					holeSkinsText[j].setTextColor(Color.BLUE);
					holeSkinsText[j].setText(skinsValue.get(j));
					totalSkinsValue+=0;
				}else if(skinsValue.get(j).equals("UP")){
					holeSkinsText[j].setTextColor(Color.RED);
					holeSkinsText[j].setText(skinsValue.get(j));
					totalSkinsValue++;
				}else{
					holeSkinsText[j].setTextColor(Color.BLACK);
					holeSkinsText[j].setText(skinsValue.get(j));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		out.setText(""+outValue);
		in.setText(""+inValue);
		total.setText(String.valueOf(outValue+inValue));
		
		// The running tally is shown as a magnitude with a suffix: -2 becomes "2DN", 0 becomes
		// "A/S" and 3 becomes "3UP".
		if( totalSkinsValue < 0 ){
			total_skins.setTextColor(Color.BLACK);
			total_skins.setText((totalSkinsValue*-1)+"DN");
		}else if(totalSkinsValue == 0){
			total_skins.setTextColor(Color.BLUE);
			total_skins.setText("A/S");
		}else if(totalSkinsValue > 0){
			total_skins.setTextColor(Color.RED);
			total_skins.setText(totalSkinsValue+"UP");
		}
		
		try {
			// playerList must hold at least two entries with nickNm. With fewer, the JSONException
			// is caught, so the names stay blank, the button gets no listener, and the row is
			// still added.
			final JSONArray mPlayerListObj = new JSONArray(mPi.playerList);
			player.setText(mPlayerListObj.getJSONObject(0).getString("nickNm"));
			playerSecond.setText(mPlayerListObj.getJSONObject(1).getString("nickNm"));
			
			// The detail button opens the per-player scorecard of the first player in the team's
			// list.
			rowBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					((ScoreCardActivity) ScoreCardActivity.scoreCard).finish();
					// The ScoreCardActivity instance held in its static field is finished first.
					// This activity also finishes after starting the new one, so Back does not
					// return here.
					try {
						Intent intent = new Intent(TotalScoreCardForSomeActivity.this, ScoreCardActivity.class);
						intent.putExtra("accountId",mPlayerListObj.getJSONObject(0).getString("accountId"));
						intent.putExtra("CharRoundId",mPlayerListObj.getJSONObject(0).getString("charRoundId"));
						intent.putExtra("nickNm", mPlayerListObj.getJSONObject(0).getString("nickNm"));
						intent.putExtra("RoundId",RoundId);
						intent.putExtra("RoundType", RoundType);
						intent.putExtra("BranchName", BranchName);
						intent.putExtra("RoundName",RoundName);
						intent.putExtra("rankFlag","0");
						intent.putExtra("activityFlag","1");
						intent.putExtra("notice_intent_flag","scorecard");
						
						startActivity(intent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// Rows are appended in the order their runnables run, which follows the server's array
		// order.
		table_board_layout.addView(table_board_row);
		rowSetCount++;

	}

	
	
	/**
	 * Reads keys "1" to "18" in order. Each value is fetched as text and parsed again, so it may
	 * be a nested object or an encoded object string. A failure stops at that hole: earlier holes
	 * stay in the lists and later ones are not added.
	 */
	private void convertJson(JSONObject playerHoleData){
		/* 스코어 저장 */
		try {
			holeData_1 = new JSONObject(playerHoleData.getString("1"));
			scoreValue.add(holeData_1.getString("score"));
			shotCntValue.add(holeData_1.getString("shotCnt"));
			parCntValue.add(holeData_1.getString("parCnt"));
			skinsValue.add(holeData_1.getString("skins"));
			
			holeData_2 = new JSONObject(playerHoleData.getString("2"));
			scoreValue.add(holeData_2.getString("score"));
			shotCntValue.add(holeData_2.getString("shotCnt"));
			parCntValue.add(holeData_2.getString("parCnt"));
			skinsValue.add(holeData_2.getString("skins"));
			
			holeData_3 = new JSONObject(playerHoleData.getString("3"));
			scoreValue.add(holeData_3.getString("score"));
			shotCntValue.add(holeData_3.getString("shotCnt"));
			parCntValue.add(holeData_3.getString("parCnt"));
			skinsValue.add(holeData_3.getString("skins"));
			
			
			holeData_4 = new JSONObject(playerHoleData.getString("4"));
			scoreValue.add(holeData_4.getString("score"));
			shotCntValue.add(holeData_4.getString("shotCnt"));
			parCntValue.add(holeData_4.getString("parCnt"));
			skinsValue.add(holeData_4.getString("skins"));
			
			
			holeData_5 = new JSONObject(playerHoleData.getString("5"));
			scoreValue.add(holeData_5.getString("score"));
			shotCntValue.add(holeData_5.getString("shotCnt"));
			parCntValue.add(holeData_5.getString("parCnt"));
			skinsValue.add(holeData_5.getString("skins"));
			
			
			holeData_6 = new JSONObject(playerHoleData.getString("6"));
			scoreValue.add(holeData_6.getString("score"));
			shotCntValue.add(holeData_6.getString("shotCnt"));
			parCntValue.add(holeData_6.getString("parCnt"));
			skinsValue.add(holeData_6.getString("skins"));
			
			
			holeData_7 = new JSONObject(playerHoleData.getString("7"));
			scoreValue.add(holeData_7.getString("score"));
			shotCntValue.add(holeData_7.getString("shotCnt"));
			parCntValue.add(holeData_7.getString("parCnt"));
			skinsValue.add(holeData_7.getString("skins"));
			
			
			holeData_8 = new JSONObject(playerHoleData.getString("8"));
			scoreValue.add(holeData_8.getString("score"));
			shotCntValue.add(holeData_8.getString("shotCnt"));
			parCntValue.add(holeData_8.getString("parCnt"));
			skinsValue.add(holeData_8.getString("skins"));
			
			
			holeData_9 = new JSONObject(playerHoleData.getString("9"));
			scoreValue.add(holeData_9.getString("score"));
			shotCntValue.add(holeData_9.getString("shotCnt"));
			parCntValue.add(holeData_9.getString("parCnt"));
			skinsValue.add(holeData_9.getString("skins"));
			
			
			holeData_10 = new JSONObject(playerHoleData.getString("10"));
			scoreValue.add(holeData_10.getString("score"));
			shotCntValue.add(holeData_10.getString("shotCnt"));
			parCntValue.add(holeData_10.getString("parCnt"));
			skinsValue.add(holeData_10.getString("skins"));
			
			
			holeData_11 = new JSONObject(playerHoleData.getString("11"));
			scoreValue.add(holeData_11.getString("score"));
			shotCntValue.add(holeData_11.getString("shotCnt"));
			parCntValue.add(holeData_11.getString("parCnt"));
			skinsValue.add(holeData_11.getString("skins"));
			
			
			holeData_12 = new JSONObject(playerHoleData.getString("12"));
			scoreValue.add(holeData_12.getString("score"));
			shotCntValue.add(holeData_12.getString("shotCnt"));
			parCntValue.add(holeData_12.getString("parCnt"));
			skinsValue.add(holeData_12.getString("skins"));
			
			
			holeData_13 = new JSONObject(playerHoleData.getString("13"));
			scoreValue.add(holeData_13.getString("score"));
			shotCntValue.add(holeData_13.getString("shotCnt"));
			parCntValue.add(holeData_13.getString("parCnt"));
			skinsValue.add(holeData_13.getString("skins"));
			
			
			holeData_14 = new JSONObject(playerHoleData.getString("14"));
			scoreValue.add(holeData_14.getString("score"));
			shotCntValue.add(holeData_14.getString("shotCnt"));
			parCntValue.add(holeData_14.getString("parCnt"));
			skinsValue.add(holeData_14.getString("skins"));
			
			
			holeData_15 = new JSONObject(playerHoleData.getString("15"));
			scoreValue.add(holeData_15.getString("score"));
			shotCntValue.add(holeData_15.getString("shotCnt"));
			parCntValue.add(holeData_15.getString("parCnt"));
			skinsValue.add(holeData_15.getString("skins"));
			
			
			holeData_16 = new JSONObject(playerHoleData.getString("16"));
			scoreValue.add(holeData_16.getString("score"));
			shotCntValue.add(holeData_16.getString("shotCnt"));
			parCntValue.add(holeData_16.getString("parCnt"));
			skinsValue.add(holeData_16.getString("skins"));
			
			
			holeData_17 = new JSONObject(playerHoleData.getString("17"));
			scoreValue.add(holeData_17.getString("score"));
			shotCntValue.add(holeData_17.getString("shotCnt"));
			parCntValue.add(holeData_17.getString("parCnt"));
			skinsValue.add(holeData_17.getString("skins"));
			
			
			holeData_18 = new JSONObject(playerHoleData.getString("18"));
			scoreValue.add(holeData_18.getString("score"));
			shotCntValue.add(holeData_18.getString("shotCnt"));
			parCntValue.add(holeData_18.getString("parCnt"));
			skinsValue.add(holeData_18.getString("skins"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* Screen 캡쳐 */
	private void captureBitmap(View btnView, View captureLayoutView) {

		// The button is hidden so it does not appear in the image, and it is shown again at the
		// end.
		btnView.setVisibility(View.GONE);

		captureLayoutView.setDrawingCacheEnabled(true);

		// The view is measured and laid out at its current size, so it must already be laid out. A
		// zero width or height makes Bitmap.createBitmap throw, and that call is outside the try.
		captureLayoutView.measure(MeasureSpec.makeMeasureSpec(captureLayoutView.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(captureLayoutView.getHeight(), MeasureSpec.EXACTLY));

		captureLayoutView.layout(0, 0, captureLayoutView.getMeasuredWidth(), captureLayoutView.getMeasuredHeight());

		captureLayoutView.buildDrawingCache(true);

		// ARGB_8888 uses 4 bytes per pixel, so a 1080×1920 capture takes about 8.3 MB. A new
		// capture replaces the reference to the previous one.
		captureView = Bitmap.createBitmap(captureLayoutView.getMeasuredWidth(), captureLayoutView.getMeasuredHeight(), Config.ARGB_8888);

		Canvas screenShotCanvas = new Canvas(captureView);

		captureLayoutView.draw(screenShotCanvas);

		if (captureView != null) {

			try {

				String path = App.GetFilePath();

				FileOutputStream fos = new FileOutputStream(path);

				//TO DO : 다양한 포맷으로 이미지 전송하기
				captureView.compress(CompressFormat.PNG, 100, fos);
				fos.close();

				// The authority must match a FileProvider declared in the manifest. The file is
				// shared as a content URI rather than as a raw path.
				Uri dataUri = FileProvider.getUriForFile(this, "com.evronor.tupVisionCh.provider", new File(path));
				
				//캡쳐된이미지 카카오톡으로 전송 
				Intent intent = new Intent(android.content.Intent.ACTION_SEND); 
				intent.setType("image/*"); 
				intent.putExtra(Intent.EXTRA_STREAM, dataUri); 
				// The share is limited to one fixed app package. If that app is missing,
				// startActivity throws, the catch shows the screenshot-failed toast, and the
				// button is still restored below.
				intent.setPackage("com.kakao.talk");
				startActivity(intent); 

			} catch (Exception e) {

				e.printStackTrace();
				
				Toast.makeText(this, getApplication().getString(R.string.map_screenshot_fail_toast), Toast.LENGTH_SHORT).show();

			}

		}
		else {
			
			Toast.makeText(this, getApplication().getString(R.string.map_screenshot_fail_toast), Toast.LENGTH_SHORT).show();
			
		}

		captureLayoutView.setDrawingCacheEnabled(false);

		btnView.setVisibility(View.VISIBLE);

	}
	
	private Button rowBtn;

	
	// 그룹에 4섬인 사람의 정보
	
	private class playerFourSomeInfo{
		String playerList;
		String playerTeamNm;
		String PlayerCompleted;
		String PlayerSkinsCnt;
		String PlayerSkins;
		String PlayerScoreList;
		String playerTotalShotCnt;
		String playerHoleData;
		
		String scoreListParCnt;
		String scoreListShotCnt;
		String scoreListScore;
		String scoreListSkins;
	}
	
	/**
	 * This is the initial load: it shows a loading dialog, then fetches the data and builds the
	 * rows through groupFourSomeScore.
	 */
	class totalFourSomScoreTask extends AsyncTask<Void, String, Void>{
		
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(TotalScoreCardForSomeActivity.this);
			// Clearing the table and the row count before each load keeps a reload from
			// duplicating rows.
			table_board_layout.removeAllViews();
			rowSetCount = 0;
		}
		@Override
		protected Void doInBackground(Void... params) {
			
			try{
				// Pauses 300 ms before the request; an interruption lands in the same catch and
				// skips the request.
				Thread.sleep(300);
				groupFourSomeScore();
			}catch(Exception ex){
				ex.printStackTrace();
			}
				return null;
		}

		protected void onPostExecute(Void result){
			// Hides the dialog once doInBackground returns. Rows posted through runOnUiThread may
			// still be queued at that point.
			LoadingDialog.hideLoading();
		}
	}

	/**
	 * This is the pull-to-refresh reload: the same clear-and-fetch without the loading dialog.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected void onPreExecute() {
			table_board_layout.removeAllViews();
			rowSetCount = 0;
		}

		@Override
		protected String[] doInBackground(Void... params) {
			// The returned array is always null; onPostExecute uses it only to pass it to super.
			groupFourSomeScore();
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {

			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshScrollView.onRefreshComplete();

			super.onPostExecute(result);

		}
	}
	
}
