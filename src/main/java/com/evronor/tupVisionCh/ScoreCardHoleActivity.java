/*
 * Shows one hole of a played round's scorecard: a hole map image, a par and score header, the tee
 * and hole distance, and a table with one row per shot. The starting hole number and the per-hole
 * id arrays come from the launching intent. Each first load or prev/next tap starts rowsetTask.
 * Its background step shotinfo posts that hole's ids to the API, fills the shared string fields,
 * downloads the map through getBitmapFromURL and queues table rows through rowset on the UI
 * thread. onPostExecute then reads those fields, sizes the image by its aspect ratio and fills the
 * header, or shows dashes when loadFailed is still set.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingBitmapDrawable;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
 * Handles the previous/next buttons itself; scoreCardHole is the 1-based hole on screen and
 * scoreCardHoleScoreCnt the last hole that navigation can reach.
 */
public class ScoreCardHoleActivity extends BaseFragmentActivity implements View.OnClickListener{
	private Context context;
	private FrameLayout hole_image_Fl;
	private TableLayout scoreCardHole_table;
	private TextView hole_num,hole_value,hole_shotCnt,hole_shot,hole_dist,hole_position,hole_quality;
	private RecyclingImageView hole_img;
	private Button hole_previous,hole_next;
	private RelativeLayout hole_zoom;

	private SharedPreferences pref;
	private ApplicationActivity App;

	/**
	 * Per-hole values written by shotinfo on the background thread and read by onPostExecute; they
	 * are overwritten one by one, so a load that fails partway leaves a mix of old and new values.
	 */
	private String distance,score,holeNo,puttCnt,ongreenShotCnt,teeNm,parCnt,holeinoneFlag,holeoutFlag,doubleparFlag;

	private int scoreCardHole,scoreCardHoleScoreCnt;
	private String scoreCardHoleParCnt,scoreCardHoleScore,hole_intentFlag,unit;
	/**
	 * These 18-slot arrays are replaced by the intent arrays in onCreate and are indexed with
	 * scoreCardHole-1.
	 */
	private String[] hole_charRoundId=new String[18];
	private String[] hole_roundHoleId=new String[18];
	private String[] hole_holeId=new String[18];
	private String[] hole_ccId=new String[18]; 
	private String[] hole_courseId=new String[18];

	private String mapUrl;

	/**
	 * Width divided by height of the last decoded map, e.g. a 600x400 map gives 1.5; onPostExecute
	 * uses it to size hole_img.
	 */
	private double resizeImg;

	private RecyclingBitmapDrawable  mBitmap=null;

	private boolean touchFlag=true;

	/**
	 * Starts true and is set back to true at the start of every shotinfo, so only a fully parsed
	 * Success response clears it.
	 */
	private boolean loadFailed=true;

	/**
	 * Held as doubles so that get_w/get_h is a floating division: 600/400 gives 1.5 rather than
	 * the integer 1.
	 */
	private double get_w=0,get_h=0;

	private int hole_image_Fl_h = 0;

	/**
	 * Holds one entry of the shotInfo array for rowset; position is filled from the position_E
	 * key.
	 */
	private class holeInfo{
		String shotSeq,shotType,club,position,ballFlight,distance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentResID(R.layout.activity_scorecardhole);
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_scorecard_title));

		context = this;

		App = (ApplicationActivity) getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		App.addActivity(this);

		Intent intent = getIntent();
		// The hole number arrives as a string and is parsed here, so a non-numeric extra throws;
		// the score count is an int extra and reads as 0 when absent.
		scoreCardHole = Integer.parseInt(intent.getExtras().getString("scoreCardHole"));
		scoreCardHoleParCnt = intent.getExtras().getString("scoreCardHoleParCnt");
		scoreCardHoleScore = intent.getExtras().getString("scoreCardHoleScore");
		scoreCardHoleScoreCnt = intent.getExtras().getInt("scoreCardHoleScoreCnt");
		Log.i("log", "intent scoreCardHoleScoreCnt :"+scoreCardHoleScoreCnt);

		hole_charRoundId= intent.getExtras().getStringArray("hole_charRoundId");
		hole_roundHoleId=intent.getExtras().getStringArray("hole_roundHoleId");
		hole_holeId=intent.getExtras().getStringArray("hole_holeId");
		hole_ccId=intent.getExtras().getStringArray("hole_ccId");
		hole_courseId=intent.getExtras().getStringArray("hole_courseId");
		hole_intentFlag=intent.getExtras().getString("hole_intentFlag");


		// settingDist "0" selects yards and any other value meters; the unit goes into every
		// request, and the same preference decides formatting in onPostExecute and rowset.
		if(pref.getString("settingDist","0").equals("0")){ //yard
			unit="yd";
		}else{
			unit="m";
		}


		profile_Principal_flag=pref.getString("profile_intent_flag", "");

		hole_image_Fl=(FrameLayout)findViewById(R.id.hole_image_Fl);
		scoreCardHole_table = (TableLayout)findViewById(R.id.scoreCardHole_table);
		hole_previous=(Button)findViewById(R.id.hole_previous);
		hole_next=(Button)findViewById(R.id.hole_next);
		hole_img=(RecyclingImageView)findViewById(R.id.hole_img);
		
		//홀 확대 버튼
		hole_zoom=(RelativeLayout)findViewById(R.id.hole_zoom);

		hole_num = (TextView)findViewById(R.id.hole_num);
		hole_value = (TextView)findViewById(R.id.hole_value);
		hole_shotCnt = (TextView)findViewById(R.id.hole_shotCnt);

		// Loads the hole passed in the intent.
		new rowsetTask().execute();


		hole_previous.setOnClickListener(this);

		hole_next.setOnClickListener(this);
		
		//홀 확대	
		hole_zoom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// parCnt stays null until a hole has loaded at least once, so the zoom screen
				// opens only after that and receives the current par.
				if(touchFlag && parCnt != null){
					Intent intent = new Intent(ScoreCardHoleActivity.this, ScoreCardHoleZoomActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("parCnt", parCnt);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.hole_previous:
	    	 
	          // Previous on hole 1 wraps to the last navigable hole, e.g. with
	          // scoreCardHoleScoreCnt 9 it shows hole 9.
	          if(scoreCardHole ==1){
	        	  scoreCardHole= scoreCardHoleScoreCnt;  
	        	  Log.i("log", "scoreCardHole111 : "+scoreCardHole);

	        	  new rowsetTask().execute();
	        
	          }else{
	        	  
	        	  scoreCardHole--;
	        	  
	        	  // Reloads only when the decremented hole is within the count; a result of 0 or
	        	  // less is mapped to 18.
	        	  if(scoreCardHole <= scoreCardHoleScoreCnt){
	        		  if(scoreCardHole <= 0){
	        			  scoreCardHole = 18;
	        		  }    		 
	        		  Log.i("log", "scoreCardHole : "+scoreCardHole);   
	        		  Log.i("log", "scoreCardHoleScoreCnt : "+scoreCardHoleScoreCnt);
	        		  
	        		  new rowsetTask().execute();

	        	  }
          	}

			break;
		case R.id.hole_next:
	    
	           // Next on the last navigable hole wraps to 1, e.g. hole 9 with a count of 9 gives
	           // hole 1; otherwise the hole is incremented and reloaded only while still within
	           // the count, with 19 or more mapped back to 1.
	           if(scoreCardHole == scoreCardHoleScoreCnt){
	        	   scoreCardHole = 1;   	                                       
	        	   new rowsetTask().execute();
		        	  
	            }else{
	            	 scoreCardHole ++;
	                 
	                 if( scoreCardHole <= scoreCardHoleScoreCnt ){
	                	 if(scoreCardHole >=19){
	                		 
	                		 scoreCardHole = 1;
	                	
	                	 }     	 
	                	 Log.i("log", "scoreCardHole : "+scoreCardHole);    	
	                	 Log.i("log", "scoreCardHoleScoreCnt : "+scoreCardHoleScoreCnt);
	                	 
	                	 new rowsetTask().execute();

	                 }  
	            }   
			break;
		}
	}

	@Override
	public void _onResume() {

		// Starts a Flurry session and logs this screen's event on every resume.
		App.startFlurry(this);
		FlurryAgent.logEvent("scoreCardHoleActivity");

	}

	@Override
	public void _onDestroy() {

		// Deletes the files under App's file path, ends the Flurry session, recycles the capture
		// bitmap and the decoded map bitmap, then unregisters from App's activity list.
		App.FilePathDelete();
		App.endFlurry(this);
		App.recycleBitmap(captureView);
		App.recycleBitmap(bm);
		App.removeActivity(this);
	}

	@Override
	public boolean _onBackPressed() {
		return false;
	}

	class rowsetTask extends AsyncTask<Void, String, Void>{
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(context);
			// Clears the previous hole's rows before shotinfo queues the new ones with
			// runOnUiThread.
			scoreCardHole_table.removeAllViews();
		}

		@Override
		protected Void doInBackground(Void... unused) {
			shotinfo();			
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void unused) {

			// On failure the table and image are cleared and the header shows the requested hole
			// number with dashes in place of par and distance.
			if(loadFailed){
				scoreCardHole_table.removeAllViews();
				hole_img.setBackgroundDrawable(null);
				hole_num.setText(scoreCardHole+"Hole");
				hole_value.setText("-");
				hole_shotCnt.setText("-");
				LoadingDialog.hideLoading();
				return;
			}
		
			// setBackground needs API 16; older versions use setBackgroundDrawable.
			if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN){
				hole_img.setBackground(mBitmap);
			}else{
				hole_img.setBackgroundDrawable(mBitmap);
			}
			
			// mBitmap 클래스 만들기x & 홀 이미지 FrameLayout의 크기와 이미지의 비율을 가로 대비로 맞추기
			hole_image_Fl_h = hole_image_Fl.getHeight();
			FrameLayout.LayoutParams lp;
					
			// Par 3 maps are drawn at 70% of the size. Height is frame height minus 100 and width
			// is height times resizeImg, truncated to int: a frame of 800 with ratio 1.5 gives
			// 1050x700, or 735x490 for par 3.
			if(parCnt.equals("3")){
				lp = new FrameLayout.LayoutParams((int)(resizeImg*(hole_image_Fl_h-100)*0.7), (int)((hole_image_Fl_h-100)*0.7));
			}else{
				lp = new FrameLayout.LayoutParams((int)(resizeImg*(hole_image_Fl_h-100)), (hole_image_Fl_h-100));
			}			
			lp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
			lp.topMargin = 5;
			hole_img.setLayoutParams(lp);

			//홀 클래스 만들기x UI 처리
			
			try{
				// Only numeric scores are shown, and non-negative ones get an explicit plus: 2
				// becomes "5Hole(+2)" and -1 "5Hole(-1)"; a parse error is caught and leaves the
				// header text as it was.
				if(!score.equals("") && !score.equals("null") && !score.equals("-") && score!=null){
					int scoreInt = Integer.valueOf(score);
					if(scoreInt>=0){
						hole_num.setText(holeNo+"Hole"+"(+"+score+")");
					}else{
						hole_num.setText(holeNo+"Hole"+"("+score+")");
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// The flags are checked in this order, so a hole-in-one wins over hole-out and double
			// par; with none set, the on-green shot count and putt count are shown with their
			// localized labels.
			if(holeinoneFlag.equals("1")){ //홀인원
				hole_value.setText("PAR"+parCnt+"(HoleInOne)");
			}else if(holeoutFlag.equals("1")){ //홀아웃
				hole_value.setText("PAR"+parCnt+"(HoleOut)");
			}else if(doubleparFlag.equals("1")){ //더블파
				hole_value.setText("PAR"+parCnt+"(DoublePar)");
			}else{
				hole_value.setText("PAR"+parCnt+"("+ongreenShotCnt+getApplication().getString(R.string.score_on)+puttCnt+getApplication().getString(R.string.score_putting)+")");
			}
			// In yard mode the distance is run through App.meter2yard and formatted to two
			// decimals, or shown as a dash when empty or "-"; meter mode shows the value as
			// returned.
			if(pref.getString("settingDist","0").equals("0")){
				if(!distance.equals("") && !distance.equals("-")){
					hole_shotCnt.setText(teeNm+" / "+String.format("%.2f",App.meter2yard(Double.parseDouble(distance)))+"yd");
				}else{
					hole_shotCnt.setText(teeNm+" / -");
				}
			}else{
				hole_shotCnt.setText(teeNm+" / "+distance+"m");
			}
			LoadingDialog.hideLoading();
		}
	}
	private Bitmap captureView = null;
	private RecyclingBitmapDrawable myBitmap = null;
	private Bitmap bm = null;


	/**
	 * Downloads and decodes the map image and records its aspect ratio in resizeImg; returns null
	 * when decoding yields no bitmap or an IOException occurs.
	 */
	private RecyclingBitmapDrawable getBitmapFromURL(String src) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(src);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			BitmapFactory.Options options = new BitmapFactory.Options();

			// inPurgeable is set only on KitKat and older.
			if(android.os.Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT)
				options.inPurgeable = true;
			options.inDither = true;
			bm = BitmapFactory.decodeStream(input,null,options);
			// The decoded bitmap is also kept in App.zoomImage and in bm, which _onDestroy
			// recycles.
			App.zoomImage = bm;
			if(bm == null){
				return null;
			}

			get_w = bm.getWidth();
			get_h = bm.getHeight();

			// width-to-height ratio of the hole map
			resizeImg = get_w/get_h;

			myBitmap = new RecyclingBitmapDrawable(null,bm);
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}finally{
			// Runs on success, on a null decode and on IOException alike.
			if(connection != null)
				connection.disconnect();
		}

	}
	private String profile_Principal_flag = "";

	private void shotinfo(){

		// Reset first so that any early exit or exception below leaves the screen in its failed
		// state.
		loadFailed = true;
		// The id arrays are 0-based while scoreCardHole runs from 1, so hole 1 reads index 0.
		Log.i("log", "ccid:"+hole_ccId[scoreCardHole-1]);
		Log.i("log", "courseid:"+hole_courseId[scoreCardHole-1]);
		Log.i("log", "charroundid:"+hole_charRoundId[scoreCardHole-1]);

		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();

		apilist.add(new BasicNameValuePair("mode", "tp_shotinfo"));
		apilist.add(new BasicNameValuePair("ccid", hole_ccId[scoreCardHole-1]));
		apilist.add(new BasicNameValuePair("courseid", hole_courseId[scoreCardHole-1]));
		apilist.add(new BasicNameValuePair("charroundid", hole_charRoundId[scoreCardHole-1]));
		apilist.add(new BasicNameValuePair("roundholeid", hole_roundHoleId[scoreCardHole-1]));
		apilist.add(new BasicNameValuePair("holeid", hole_holeId[scoreCardHole-1]));
		apilist.add(new BasicNameValuePair("unit", unit));

		// Posts the parameters form-encoded as UTF-8 to App.apiVersion2Url through the SSL client
		// from HttpHelper.
		HttpClient httpClient = HttpHelper.getSSLHttpClient();
		HttpPost httpPost = new HttpPost(App.apiVersion2Url);

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();

			if (entity != null) {

				String response_data = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(response_data);
				// Any resultMessage other than Success leaves loadFailed true; a missing key or
				// malformed JSON throws and is caught below with the same effect.
				String msg = jsonResultObj.getString("resultMessage");

				if(msg.equals("Success")){//api result success
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
					// holeInfo, shotInfo and teeInfo are read as strings from resultData and each
					// is parsed again as JSON.
					final String holeInfoJson  = resultData.getString("holeInfo");
					final String shotInfoJson  = resultData.getString("shotInfo");
					String teeInfoJson  = resultData.getString("teeInfo");

					JSONObject holeInfoObj = new JSONObject(holeInfoJson); // holeInfo Json
					holeNo  = holeInfoObj.getString("holeNo");
					parCnt = holeInfoObj.getString("parCnt");
					distance = holeInfoObj.getString("distance");
					score = holeInfoObj.getString("score");
					ongreenShotCnt = holeInfoObj.getString("ongreenShotCnt");
					puttCnt = holeInfoObj.getString("puttCnt");
					holeinoneFlag = holeInfoObj.getString("holeinoneFlag"); //홀인원
					holeoutFlag = holeInfoObj.getString("holeoutFlag");		//홀아웃
					doubleparFlag = holeInfoObj.getString("doubleparFlag"); //더블파
					mapUrl = holeInfoObj.getString("mapUrl");

					// Runs on this background thread; mBitmap is null when the download or decode
					// fails, and loadFailed is still cleared in that case.
					mBitmap = getBitmapFromURL(mapUrl);

					JSONArray shotInfoArr = new JSONArray(shotInfoJson); // shotInfo Json Array

					for(int i = 0;i < shotInfoArr.length();i++){
						JSONObject shotInfoObj = shotInfoArr.getJSONObject(i);

						final holeInfo holeInfoValue = new holeInfo(); //holeInfo (shotSeq, shotType, club, position, ballFlight, distance)

						holeInfoValue.shotSeq = shotInfoObj.getString("shotSeq");
						holeInfoValue.shotType = shotInfoObj.getString("shotType");
						holeInfoValue.club = shotInfoObj.getString("club");
						holeInfoValue.position = shotInfoObj.getString("position_E");
						holeInfoValue.ballFlight = shotInfoObj.getString("ballFlight");
						holeInfoValue.distance = shotInfoObj.getString("distance");
						// Each row is built on the UI thread because views cannot be touched from
						// doInBackground; holeInfoValue is final so the Runnable can capture it.
						runOnUiThread(new Runnable() {
							public void run() {
								rowset(holeInfoValue); //테이블 체워넣기
							}
						});
					}
					JSONArray teeInfoArr = new JSONArray(teeInfoJson); //(teeNm,myTeeFlag)
					for(int i = 0;i < teeInfoArr.length();i++){
						JSONObject teeInfoObj = teeInfoArr.getJSONObject(i);

						// teeNm takes the name of the last tee with myTeeFlag "1"; if none is
						// marked it keeps its previous value.
						if(teeInfoObj.getString("myTeeFlag").equals("1")) //나의티 값
						{
							teeNm = teeInfoObj.getString("teeNm");
						}
					}
					// Reached only after the hole, shot and tee sections have all been parsed.
					loadFailed = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates one table row for a shot and appends it to scoreCardHole_table; must run on the UI
	 * thread.
	 */
	private void rowset(final holeInfo holeInfoValue){ //테이블 생성

		View scoreCardHole_table_row=View.inflate(context,R.layout.scorecardhole_tablerow, null);

		// These fields are reassigned for every row, so afterwards they point at the last row's
		// views.
		hole_shot = (TextView)scoreCardHole_table_row.findViewById(R.id.hole_shot);
		hole_dist = (TextView)scoreCardHole_table_row.findViewById(R.id.hole_dist);
		hole_position = (TextView)scoreCardHole_table_row.findViewById(R.id.hole_position);
		hole_quality = (TextView)scoreCardHole_table_row.findViewById(R.id.hole_quality);

		// Shows the shot number followed by the club in brackets.
		hole_shot.setText(holeInfoValue.shotSeq+"("+holeInfoValue.club+")");

		if(pref.getString("settingDist","0").equals("0")){ //met,yard구분
			// Empty, "0" and "-" distances all show a dash; others are converted to yards with two
			// decimals.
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
		// Ball flight is blanked for putts (club PT) and for conceded, penalty and double-par
		// entries.
		if(holeInfoValue.club.equals("PT") || holeInfoValue.position.equals("Concede") || holeInfoValue.position.equals("Penalty") || holeInfoValue.position.equals("DoublePar") ){ //구질인지,퍼팅인지 구분
			hole_quality.setText("-");
		}else{
			hole_quality.setText(holeInfoValue.ballFlight);
		}
		hole_position.setText(holeInfoValue.position);
		scoreCardHole_table.addView(scoreCardHole_table_row);
	}
	/**
	 * Captures the given layout as a PNG and shares it through an ACTION_SEND intent; the image
	 * frame, zoom and prev/next buttons are hidden so they are left out of the capture, then shown
	 * again on every path.
	 */
	private void captureBitmap(View captureLayoutView) { //카카오톡으로 전송
		hole_image_Fl.setVisibility(View.INVISIBLE);
		hole_zoom.setVisibility(View.INVISIBLE);
		hole_previous.setVisibility(View.INVISIBLE);
		hole_next.setVisibility(View.INVISIBLE);
		captureLayoutView.setDrawingCacheEnabled(true);

		// Measures and lays out the view at its current exact size so the drawing cache matches
		// what is on screen.
		captureLayoutView.measure(View.MeasureSpec.makeMeasureSpec(captureLayoutView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(captureLayoutView.getHeight(), View.MeasureSpec.EXACTLY));
		captureLayoutView.layout(0, 0, captureLayoutView.getMeasuredWidth(), captureLayoutView.getMeasuredHeight());

		captureLayoutView.buildDrawingCache(true);
		captureView = captureLayoutView.getDrawingCache();

		if(captureView != null){
			try {
				// Writes the capture to App.GetFilePath() at PNG quality 100; FileProvider needs
				// an authority matching a provider declared for the app to build a shareable URI.
				String path = App.GetFilePath();
				FileOutputStream fos = new FileOutputStream(path);
				captureView.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();

				Uri dataUri = FileProvider.getUriForFile(this, "com.evronor.tupVisionCh.provider", new File(path));
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, dataUri);
				// The intent is limited to one package; if it isn't installed, startActivity
				// throws ActivityNotFoundException, which is caught and shows the failure toast.
				intent.setPackage("com.kakao.talk");
				startActivity(intent);
			}catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, getApplication().getString(R.string.map_screenshot_fail_toast), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, getApplication().getString(R.string.map_screenshot_fail_toast), Toast.LENGTH_SHORT).show();
		}
		// Releases the drawing cache and restores the hidden views whether or not the share
		// succeeded.
		captureLayoutView.setDrawingCacheEnabled(false);
		hole_image_Fl.setVisibility(View.VISIBLE);
		hole_zoom.setVisibility(View.VISIBLE);
		hole_previous.setVisibility(View.VISIBLE);
		hole_next.setVisibility(View.VISIBLE);
	}
	
}
