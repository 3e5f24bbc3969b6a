/*
 * Shows a round's leaderboard as a table with one row per player: rank, nickname, total,
 * front-nine and back-nine shot sums, and a mark for each hole's score. onCreate starts
 * totalScoreTask, and pull-to-refresh starts GetDataTask. Each task clears the table and then runs
 * groupScore, which sends the ranking request and passes each parsed player to rowSet through
 * runOnUiThread. rowSet uses convertJson to fill three shared lists with per-hole score, shot and
 * par values, and clears them before each row, so rows must be built one at a time on the UI
 * thread. Tapping a row opens ScoreCardActivity for that player and finishes this screen.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TotalScoreCardActivity extends Activity {

	private SharedPreferences pref;
	private String RoundId;
	private String RoundType;
	private String BranchName;
	private String RoundName;
	/**
	 * These are reassigned to the views of whichever row rowSet built last, so after a load they
	 * point into the final row only.
	 */
	private TextView rank;
	private TextView player;
	private TextView total;
	private TextView out;
	private TextView in;
	
	private LinearLayout total_score_card;
	
	/**
	 * Per-hole values of the row being built, appended by convertJson in hole order so that index
	 * 0 is hole 1; rowSet clears all three before each player.
	 */
	private ArrayList<String> shotCntValue = new ArrayList<String>();
	private ArrayList<String> parCntValue = new ArrayList<String>();
	private ArrayList<String> scoreValue = new ArrayList<String>();
	
	private TextView totalScoreCard_title;
	
	/**
	 * Scratch holders for the parsed hole objects; each convertJson call overwrites them with the
	 * current player's holes.
	 */
	private JSONObject holeData_1;
	private JSONObject holeData_2;
	private JSONObject holeData_3;
	private JSONObject holeData_4;
	private JSONObject holeData_5;
	private JSONObject holeData_6;
	private JSONObject holeData_7;
	private JSONObject holeData_8;
	private JSONObject holeData_9;
	private JSONObject holeData_10;
	private JSONObject holeData_11;
	private JSONObject holeData_12;
	private JSONObject holeData_13;
	private JSONObject holeData_14;
	private JSONObject holeData_15;
	private JSONObject holeData_16;
	private JSONObject holeData_17;
	private JSONObject holeData_18;
	
	/**
	 * Index i of holeId and holeImgId names the text and image view of hole i+1 inside a table
	 * row. rowSet reads them in step with the score lists, so these arrays must keep 18 entries in
	 * hole order.
	 */
	private TextView[] holeText = new TextView[18];
	private int[] holeId = {R.id.hole_1, R.id.hole_2, R.id.hole_3, R.id.hole_4, R.id.hole_5, R.id.hole_6, R.id.hole_7, R.id.hole_8, R.id.hole_9,
			R.id.hole_10, R.id.hole_11, R.id.hole_12, R.id.hole_13, R.id.hole_14, R.id.hole_15, R.id.hole_16, R.id.hole_17, R.id.hole_18};
	
	private ImageView[] holeImg = new ImageView[18];
	private int[] holeImgId = {R.id.hole_image_1, R.id.hole_image_2, R.id.hole_image_3, R.id.hole_image_4, R.id.hole_image_5, R.id.hole_image_6, R.id.hole_image_7, R.id.hole_image_8, R.id.hole_image_9,
			R.id.hole_image_10, R.id.hole_image_11, R.id.hole_image_12, R.id.hole_image_13, R.id.hole_image_14, R.id.hole_image_15, R.id.hole_image_16, R.id.hole_image_17, R.id.hole_image_18};
	
	private Button rowBtn;
	
	private TableLayout table_board_layout;
	/**
	 * Set from the rank of the row whose myRoundFlag is "1"; a later row with that flag would
	 * overwrite it.
	 */
	private int myPosition = 0;
	/**
	 * Counts rows added since the last clear; both tasks reset it to 0 before reloading.
	 */
	private int rowSetCount = 0;
	
	/**
	 * Assigned only by captureBitmap and handed to App.recycleBitmap in onDestroy, so it may still
	 * be null there.
	 */
	private Bitmap captureView = null;
	
	private ApplicationActivity App;
	
	PullToRefreshScrollView mPullRefreshScrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_totalscorecard);
		
		App = (ApplicationActivity)getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		App.addActivity(this);
		
		Intent intent = getIntent();
		// The launching intent must carry an extras bundle; a key absent from it leaves the
		// matching field null.
		RoundId = intent.getExtras().getString("RoundId");
		RoundType = intent.getExtras().getString("RoundType");
		BranchName = intent.getExtras().getString("BranchName");
		RoundName = intent.getExtras().getString("RoundName");
		
		totalScoreCard_title = (TextView)findViewById(R.id.totalScoreCard_title);
		total_score_card = (LinearLayout)findViewById(R.id.total_score_card);
		
		totalScoreCard_title.setText(RoundName);
		
		table_board_layout = (TableLayout)findViewById(R.id.table_board_layout);
		
		// First load; later reloads come only from the pull-to-refresh listener set below.
		new totalScoreTask().execute();
		
		mPullRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
		
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Reload on pull; unlike the first load it shows no loading dialog and ends the
				// refresh indicator in its post step.
				new GetDataTask().execute();
				
			}
			
		});
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		App.startFlurry(this);
		FlurryAgent.logEvent("leaderboardActivity");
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
	
	/**
	 * One player's entry from the ranking response, kept as raw strings. rowSet stores it as the
	 * row button's tag so the click handler can read it back; playerHoleData holds JSON text that
	 * convertJson parses later.
	 */
	private class playerInfo{
		String playerRank;
		String playerFlag;
		String playerNickNm;
		String playerAccountId;
		String playerCharRoundId;
		String PlayerCompleted;
		String playerTotalShotCnt;
		String playerParCnt;
		String playerHoleData;
	}
	
	// Fetches the round ranking and adds one table row per player on the UI thread
	private void groupScore(){
		
		String returnValue;
		
		ArrayList<BasicNameValuePair> totalList = new ArrayList<BasicNameValuePair>();
		
		totalList.add(new BasicNameValuePair("mode","tp_roundrank"));
		// Falls back to an empty account id when none is stored in preferences.
		totalList.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		totalList.add(new BasicNameValuePair("roundid", RoundId));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		HttpResponse response;
		
		try{
			post.setEntity(new UrlEncodedFormEntity(totalList, "UTF-8"));
			response = client.execute(post);
			HttpEntity entity = response.getEntity();
			
			if (entity != null) {
				returnValue = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(returnValue);
				
				// Any other resultMessage adds no rows and shows no message, leaving the table as
				// the calling task cleared it.
				if(jsonResultObj.getString("resultMessage").equals("Success")){
					// resultData arrives as a string that holds a JSON array, hence the second
					// parse.
					final JSONArray jsonHoleData = new JSONArray(jsonResultObj.getString("resultData"));
					
					for(int i=0; i<jsonHoleData.length(); i++){
						JSONObject roundDataObj = jsonHoleData.getJSONObject(i);
						// A fresh object per player is needed because each Runnable captures its
						// own piValue, and the rows may be built after the loop has moved on.
						final playerInfo piValue = new playerInfo();
						
						// getString throws JSONException when a key is absent, which ends the
						// loop; rows already posted stay, and the failure toast below is shown.
						piValue.playerRank = roundDataObj.getString("rank");
						piValue.playerFlag =roundDataObj.getString("myRoundFlag");
						piValue.playerAccountId = roundDataObj.getString("accountId");
						piValue.playerNickNm = roundDataObj.getString("nickNm");
						piValue.playerCharRoundId = roundDataObj.getString("charRoundId");
						piValue.PlayerCompleted = roundDataObj.getString("completed");
						piValue.playerTotalShotCnt = roundDataObj.getString("totalShotCnt");
						piValue.playerParCnt = roundDataObj.getString("totalParCnt");
						piValue.playerHoleData = roundDataObj.getString("holeData");
						
						(TotalScoreCardActivity.this).runOnUiThread(new Runnable(){
							@Override
							public void run(){
								rowSet(piValue);
							}
						});
					}
					
				}
	    	}
			
		}catch(Exception e){
			e.printStackTrace();
			(TotalScoreCardActivity.this).runOnUiThread(new Runnable(){
				@Override
				public void run(){
					Toast.makeText(TotalScoreCardActivity.this, getApplication().getString(R.string.connection_failed_message), Toast.LENGTH_SHORT).show();
				}
			});
		}
		
	}
	
	@SuppressLint("NewApi")
	private void rowSet(playerInfo mPi){
		
		int outValue = 0;
		int inValue = 0;
		
		// Each call inflates a new row view, which is attached to the table only at the end of
		// this method.
		View table_board_row = View.inflate(TotalScoreCardActivity.this, R.layout.total_score_card_tablerow, null);
		
		rank = (TextView)table_board_row.findViewById(R.id.total_score_rank);
		player = (TextView)table_board_row.findViewById(R.id.total_score_player);
		total = (TextView)table_board_row.findViewById(R.id.total_score_total);
		out = (TextView)table_board_row.findViewById(R.id.hole_out);
		in = (TextView)table_board_row.findViewById(R.id.hole_in);
		rowBtn = (Button)table_board_row.findViewById(R.id.hole_detail_btn);
		
		// The button carries its own player, so one listener body serves every row.
		rowBtn.setTag(mPi);
		
		rank.setText(""+mPi.playerRank);
		player.setText(""+mPi.playerNickNm);
		
		// myRoundFlag "1" marks the signed-in player's row: its button gets a distinct background
		// and its rank becomes myPosition.
		if(mPi.playerFlag.equals("1")){
			rowBtn.setBackgroundResource(R.drawable.total_table_my_default);
			myPosition = Integer.parseInt(mPi.playerRank);
		}
		
		// Unfinished rounds, where completed is not "1", show "-" instead of a total.
		if(mPi.PlayerCompleted.equals("1")){
			total.setText(""+mPi.playerTotalShotCnt);
		}else{
			total.setText("-");
		}
		
		// The lists are shared across rows, so they are cleared before convertJson appends this
		// player's holes.
		scoreValue.clear();
		shotCntValue.clear();
		parCntValue.clear();
		
		try {
			JSONObject playerHoleData = new JSONObject(mPi.playerHoleData);
			
			// If a hole key is missing, convertJson stops at that hole, so the lists can hold
			// fewer than 18 entries; the loop below runs only over what was filled.
			convertJson(playerHoleData);
			
			for(int i=0; i<scoreValue.size(); i++){
				holeText[i] = (TextView)table_board_row.findViewById(holeId[i]);
				holeImg[i] = (ImageView)table_board_row.findViewById(holeImgId[i]);
				
				// A shot count of 0 leaves the hole's text and mark untouched, and it still adds 0
				// to the sums below.
				if(Integer.parseInt(shotCntValue.get(i)) != 0){
					// Over par shows a leading plus, for example "+2". A score of 1 gets
					// score_bogie and 2 or more gets score_double.
					if(Integer.parseInt(scoreValue.get(i)) > 0){
						holeText[i].setText("+"+scoreValue.get(i));
						if(Integer.parseInt(scoreValue.get(i)) == 1){
							holeImg[i].setBackgroundResource(R.drawable.score_bogie);
						}else if(Integer.parseInt(scoreValue.get(i)) >=2){
							holeImg[i].setBackgroundResource(R.drawable.score_double);
						}
					}else{
						// Even par prints "0" with no mark. On a par 3, -1 gives score_birdie and
						// -2 gives score_holeinone. On other pars, -1 gives score_birdie, -2 gives
						// score_eagle and anything lower gives score_holeinone, for example a par
						// 4 with score -3.
						holeText[i].setText(""+scoreValue.get(i));
						if(Integer.parseInt(parCntValue.get(i)) == 3){
							if(Integer.parseInt(scoreValue.get(i)) == -1){
								holeImg[i].setBackgroundResource(R.drawable.score_birdie);
							}else if(Integer.parseInt(scoreValue.get(i)) == -2){
								holeImg[i].setBackgroundResource(R.drawable.score_holeinone);
							}
						}else{
							if(Integer.parseInt(scoreValue.get(i)) == -1){
								holeImg[i].setBackgroundResource(R.drawable.score_birdie);
							}else if(Integer.parseInt(scoreValue.get(i)) == -2){
								holeImg[i].setBackgroundResource(R.drawable.score_eagle);
							}else if(Integer.parseInt(scoreValue.get(i)) < -2){
								holeImg[i].setBackgroundResource(R.drawable.score_holeinone);
							}
						}
					}
				}
				
				// Entries 0 to 8 are holes 1 to 9 and sum into out; the rest sum into in. For
				// example, shot counts 4,5,3,4,4,5,3,4,4 give out = 36.
				if(i < 9){
					outValue = outValue + Integer.parseInt(shotCntValue.get(i));
				}else{
					inValue = inValue + Integer.parseInt(shotCntValue.get(i));
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// These are sums of shot counts, not scores against par; if the hole data is not valid
		// JSON, the loop never runs and both show 0.
		out.setText(""+outValue);
		in.setText(""+inValue);
		
		rowBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				
				((ScoreCardActivity)ScoreCardActivity.scoreCard).finish();
				
				playerInfo pi = (playerInfo)v.getTag();
				
				// Opens ScoreCardActivity for the tapped player and passes along this round's
				// extras; the instance held in ScoreCardActivity.scoreCard was finished just
				// above, and this activity finishes next, so neither stays on the back stack.
				Intent intent = new Intent(TotalScoreCardActivity.this, ScoreCardActivity.class);
				intent.putExtra("accountId", pi.playerAccountId);
				intent.putExtra("CharRoundId",pi.playerCharRoundId);
				intent.putExtra("nickNm",pi.playerNickNm);
				intent.putExtra("Completed",pi.PlayerCompleted);
				intent.putExtra("RoundId",RoundId);
				intent.putExtra("RoundType",RoundType);
				intent.putExtra("BranchName",BranchName);
				intent.putExtra("RoundName",RoundName);
				intent.putExtra("rankFlag","0");
				
				// activityFlag is "0" for the signed-in player's own row and "1" for anyone else.
				if(pi.playerFlag.equals("1")){
					intent.putExtra("activityFlag", "0");
				}else{
					intent.putExtra("activityFlag", "1");
				}
				intent.putExtra("notice_intent_flag", "scorecard");
				TotalScoreCardActivity.this.startActivity(intent);
				TotalScoreCardActivity.this.finish();
			}
		});
		
		table_board_layout.addView(table_board_row);
		rowSetCount++;
	}
	
	/**
	 * Initial-load task: shows the loading dialog and clears the table before fetching, then hides
	 * the dialog when done.
	 */
	class totalScoreTask extends AsyncTask<Void, String, Void>{
    	@Override
    	protected void onPreExecute(){
			LoadingDialog.showLoading(TotalScoreCardActivity.this);
			
			table_board_layout.removeAllViews();
			rowSetCount = 0;
    	}
		@Override
		protected Void doInBackground(Void... arg0) {
			
			try{
				// Waits 300 ms before the request; the InterruptedException this can throw is
				// caught below together with everything else.
				Thread.sleep(300);
				groupScore();
			}catch(Exception e){
				e.printStackTrace();
			}
						
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			LoadingDialog.hideLoading();
			
		}
	}
	
	/**
	 * Appends holes 1 to 18 in order to the three shared lists, reading keys "1" to "18"; each
	 * value is itself a JSON string with score, shotCnt and parCnt. Values stay strings for rowSet
	 * to parse. Any exception stops the sequence and is only logged, so a missing hole 7 leaves
	 * six entries in each list.
	 */
	private void convertJson(JSONObject playerHoleData){
		try {
			
			holeData_1 = new JSONObject(playerHoleData.getString("1"));
			scoreValue.add(holeData_1.getString("score"));
			shotCntValue.add(holeData_1.getString("shotCnt"));
			parCntValue.add(holeData_1.getString("parCnt"));
		
			holeData_2 = new JSONObject(playerHoleData.getString("2"));
			scoreValue.add(holeData_2.getString("score"));
			shotCntValue.add(holeData_2.getString("shotCnt"));
			parCntValue.add(holeData_2.getString("parCnt"));			
			
			holeData_3 = new JSONObject(playerHoleData.getString("3"));
			scoreValue.add(holeData_3.getString("score"));
			shotCntValue.add(holeData_3.getString("shotCnt"));
			parCntValue.add(holeData_3.getString("parCnt"));
			
			holeData_4 = new JSONObject(playerHoleData.getString("4"));
			scoreValue.add(holeData_4.getString("score"));
			shotCntValue.add(holeData_4.getString("shotCnt"));
			parCntValue.add(holeData_4.getString("parCnt"));
			
			holeData_5 = new JSONObject(playerHoleData.getString("5"));
			scoreValue.add(holeData_5.getString("score"));
			shotCntValue.add(holeData_5.getString("shotCnt"));
			parCntValue.add(holeData_5.getString("parCnt"));
			
			holeData_6 = new JSONObject(playerHoleData.getString("6"));
			scoreValue.add(holeData_6.getString("score"));
			shotCntValue.add(holeData_6.getString("shotCnt"));
			parCntValue.add(holeData_6.getString("parCnt"));
			
			holeData_7 = new JSONObject(playerHoleData.getString("7"));
			scoreValue.add(holeData_7.getString("score"));
			shotCntValue.add(holeData_7.getString("shotCnt"));
			parCntValue.add(holeData_7.getString("parCnt"));
			
			holeData_8 = new JSONObject(playerHoleData.getString("8"));
			scoreValue.add(holeData_8.getString("score"));
			shotCntValue.add(holeData_8.getString("shotCnt"));
			parCntValue.add(holeData_8.getString("parCnt"));
			
			holeData_9 = new JSONObject(playerHoleData.getString("9"));
			scoreValue.add(holeData_9.getString("score"));
			shotCntValue.add(holeData_9.getString("shotCnt"));
			parCntValue.add(holeData_9.getString("parCnt"));
			
			holeData_10 = new JSONObject(playerHoleData.getString("10"));
			scoreValue.add(holeData_10.getString("score"));
			shotCntValue.add(holeData_10.getString("shotCnt"));
			parCntValue.add(holeData_10.getString("parCnt"));
			
			holeData_11 = new JSONObject(playerHoleData.getString("11"));
			scoreValue.add(holeData_11.getString("score"));
			shotCntValue.add(holeData_11.getString("shotCnt"));
			parCntValue.add(holeData_11.getString("parCnt"));
			
			holeData_12 = new JSONObject(playerHoleData.getString("12"));
			scoreValue.add(holeData_12.getString("score"));
			shotCntValue.add(holeData_12.getString("shotCnt"));
			parCntValue.add(holeData_12.getString("parCnt"));
			
			holeData_13 = new JSONObject(playerHoleData.getString("13"));
			scoreValue.add(holeData_13.getString("score"));
			shotCntValue.add(holeData_13.getString("shotCnt"));
			parCntValue.add(holeData_13.getString("parCnt"));
			
			holeData_14 = new JSONObject(playerHoleData.getString("14"));
			scoreValue.add(holeData_14.getString("score"));
			shotCntValue.add(holeData_14.getString("shotCnt"));
			parCntValue.add(holeData_14.getString("parCnt"));
			
			holeData_15 = new JSONObject(playerHoleData.getString("15"));
			scoreValue.add(holeData_15.getString("score"));
			shotCntValue.add(holeData_15.getString("shotCnt"));
			parCntValue.add(holeData_15.getString("parCnt"));
			
			holeData_16 = new JSONObject(playerHoleData.getString("16"));
			scoreValue.add(holeData_16.getString("score"));
			shotCntValue.add(holeData_16.getString("shotCnt"));
			parCntValue.add(holeData_16.getString("parCnt"));
			
			holeData_17 = new JSONObject(playerHoleData.getString("17"));
			scoreValue.add(holeData_17.getString("score"));
			shotCntValue.add(holeData_17.getString("shotCnt"));
			parCntValue.add(holeData_17.getString("parCnt"));
			
			holeData_18 = new JSONObject(playerHoleData.getString("18"));
			scoreValue.add(holeData_18.getString("score"));
			shotCntValue.add(holeData_18.getString("shotCnt"));
			parCntValue.add(holeData_18.getString("parCnt"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Pull-to-refresh reload: clears the table and calls groupScore with no delay and no loading
	 * dialog; onRefreshComplete in the post step hides the pull indicator.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected void onPreExecute(){
			table_board_layout.removeAllViews();
			rowSetCount = 0;
    	}
		
		@Override
		protected String[] doInBackground(Void... params) {
			groupScore();
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	// Renders the layout into a PNG file and shares it through KakaoTalk
	private void captureBitmap(View btnView, View captureLayoutView)
	{
		// The button is hidden so it is left out of the image, and it is shown again at the end.
		btnView.setVisibility(View.GONE);
		captureLayoutView.setDrawingCacheEnabled(true);
		// Forces a measure and layout at the view's current size so that the measured sizes used
		// for the bitmap are set.
		captureLayoutView.measure(
		          View.MeasureSpec.makeMeasureSpec(captureLayoutView.getWidth(), View.MeasureSpec.EXACTLY),
		          View.MeasureSpec.makeMeasureSpec(captureLayoutView.getHeight(), View.MeasureSpec.EXACTLY));
		captureLayoutView.layout(0, 0, captureLayoutView.getMeasuredWidth(),
		         captureLayoutView.getMeasuredHeight());
		captureLayoutView.buildDrawingCache(true);
		// ARGB_8888 uses 4 bytes per pixel, so for example a 1080 by 3000 view needs about 13 MB.
		captureView = Bitmap.createBitmap(captureLayoutView.getMeasuredWidth(), captureLayoutView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas screenShotCanvas = new Canvas(captureView);
		
		captureLayoutView.draw(screenShotCanvas);
		
		if (captureView != null) {
			String path;
			try {
				path = App.GetFilePath();
				// The stream is closed in finally even if compress throws, and any failure falls
				// to the catch and its toast.
				FileOutputStream fos = new FileOutputStream(path);
				try {
					captureView.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
				// FileProvider turns the file into a content URI under this app's authority so the
				// receiver can read it. setPackage limits the send to one app; if that app is
				// absent, startActivity throws and the failure toast shows.
				Uri dataUri = FileProvider.getUriForFile(this, "com.evronor.tupVisionCh.provider", new File(path));
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, dataUri);
				intent.setPackage("com.kakao.talk");
				startActivity(intent);
			
			}catch (Exception e){
				e.printStackTrace();
				Toast.makeText(this, getApplication().getString(R.string.map_screenshot_fail_toast), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, getApplication().getString(R.string.map_screenshot_fail_toast), Toast.LENGTH_SHORT).show();
		}
		captureLayoutView.setDrawingCacheEnabled(false);
		btnView.setVisibility(View.VISIBLE);
	}

}
