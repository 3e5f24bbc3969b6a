/*
 * Shows one hole of a group scorecard and lets the user step through holes with previous/next
 * buttons that wrap around. Each load runs rowsetTask: its background step posts the current
 * hole's ids to the API and parses the hole summary, shot list and tee list into fields. It also
 * downloads the hole map and queues one table row per shot onto the UI thread. onPostExecute then
 * reads those same fields to size the map and fill the header texts, so it depends on shotinfo
 * having set them first. The per-hole id arrays are indexed by scoreCardHole - 1, and tapping the
 * zoom area opens a zoom screen with the par count.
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
import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingBitmapDrawable;
import com.evronor.gc.RecyclingImageView;
import com.evronor.gc.TooltipManager;
import com.evronor.httphelper.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

	public class ScoreCardHoleFourSomeActivity extends BaseFragmentActivity implements View.OnClickListener {	
		private SharedPreferences pref;
		private ApplicationActivity App;
		private TableLayout scoreCardHole_table;
		private Button hole_previous,hole_next;
		private Context context;
		/**
		 * scoreCardHole is the 1-based hole on screen; scoreCardHoleScoreCnt is how many holes
		 * navigation cycles through.
		 */
		private int scoreCardHole,scoreCardHoleScoreCnt;
		private String score,scoreCardHoleParCnt,scoreCardHoleScore,hole_partnercharroundid;
		private String mapUrl,unit,teeInfo,shotInfo,holeInfo,teeNm,distance,holeNo;
		private RecyclingImageView hole_img,hole_player_img;
		private RelativeLayout hole_zoom,hole_foursome_palyer;
		private TextView hole_num,hole_value,hole_shot,hole_dist,hole_quality,hole_position,hole_shotCnt;
		private RecyclingBitmapDrawable mBitmap = null;
		private boolean touchFlag = true;
		private double get_w=0,get_h=0;
		/**
		 * These arrays are replaced in onCreate by the arrays carried in the intent, so the
		 * 18-slot allocation only matters if that never runs; entry i belongs to hole i + 1.
		 */
		private String hole_charRoundId[] = new String[18];
		private String hole_roundHoleId[] = new String[18];
		private String hole_holeId[] = new String[18];
		private String hole_ccId[] = new String[18];
		private String hole_courseId[] = new String[18];
		private int hole_image_Fl_h = 0;
		private RecyclingBitmapDrawable myBitmap = null;	
		private Bitmap captureView = null;	
		private String puttCnt,ongreenShotCnt,holeoutFlag,holeinoneFlag,doubleparFlag,hole_intentFlag,parCnt;
		private FrameLayout hole_image_Fl;
		private Bitmap bm = null; 
		private String profile_Principal_flag = " "; 
		
		DisplayImageOptions options;
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		ImageLoader imageLoader = ImageLoader.getInstance();
		
		/**
		 * Width-to-height ratio of the downloaded map, set in getBitmapFromURL and used to size
		 * hole_img.
		 */
		private double resizeImg;
		
		/**
		 * Keyed by shotSeq, so a later shot with the same sequence overwrites the earlier
		 * nickname; the map is not cleared between holes.
		 */
		HashMap<String, String> nickNameMap = new HashMap<String, String>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// These setters run before super.onCreate, so the values are already in place when the
			// base class's onCreate executes.
			setContentResID(R.layout.activity_scorecard_foursome_hole);
			setVisibleDockBar(true);
			setVisibleTimeBtn(true);
			super.onCreate(savedInstanceState);			
			setActionBarTitle(getApplication().getString(R.string.actionbar_scorecard_title));	
			
			context = this;
			App = (ApplicationActivity) getApplicationContext();
			pref = getSharedPreferences("pref", MODE_PRIVATE);
			
			App.addActivity(this);
			
			Intent intent = getIntent();			
			// The hole number arrives as a string and is parsed, while the hole count is read with
			// getInt, which yields 0 when the extra is absent.
			scoreCardHole = Integer.parseInt(intent.getExtras().getString("scoreCardHole"));
			scoreCardHoleParCnt = intent.getExtras().getString("scoreCardHoleParCnt");
			scoreCardHoleScore = intent.getExtras().getString("scoreCardHoleScore");
			scoreCardHoleScoreCnt = intent.getExtras().getInt("scoreCardHoleScoreCnt");
			hole_charRoundId = intent.getExtras().getStringArray("hole_charRoundId"); 
			hole_roundHoleId = intent.getExtras().getStringArray("hole_roundHoleId");
			hole_holeId = intent.getExtras().getStringArray("hole_holeId");
			hole_ccId = intent.getExtras().getStringArray("hole_ccId");
			hole_courseId = intent.getExtras().getStringArray("hole_courseId");
			hole_partnercharroundid = intent.getExtras().getString("hole_partnercharroundid");
			hole_intentFlag = intent.getExtras().getString("hole_intentFlag"); 
			
			// A stored "0" or no setting at all selects yards; any other value selects meters, and
			// the unit is also sent to the server.
			if(pref.getString("settingDist", "0").equals("0")){
				unit = "yd";
			}else{
				unit = "m";
			}
			profile_Principal_flag = pref.getString("profile_intent_flag", "");
			
			hole_image_Fl = (FrameLayout)findViewById(R.id.hole_image_Fl);
			scoreCardHole_table = (TableLayout)findViewById(R.id.scoreCardHole_table);
			hole_previous = (Button)findViewById(R.id.hole_previous);
			hole_next = (Button)findViewById(R.id.hole_next);
			hole_img = (RecyclingImageView)findViewById(R.id.hole_img);
			hole_zoom = (RelativeLayout)findViewById(R.id.hole_zoom);	
			hole_num = (TextView)findViewById(R.id.hole_num);
			hole_value = (TextView)findViewById(R.id.hole_value);
			hole_shotCnt = (TextView)findViewById(R.id.hole_shotCnt);	
			
			// The first load starts before the button listeners are attached; the task runs
			// asynchronously.
			new rowsetTask().execute();
			
			hole_previous.setOnClickListener(this);
			hole_next.setOnClickListener(this);
			
			hole_zoom.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// touchFlag starts true and gates opening the zoom screen, which also waits
					// for a loaded par.
					if (touchFlag == true && parCnt != null) {
						Intent intent = new Intent(ScoreCardHoleFourSomeActivity.this, ScoreCardHoleZoomActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("parCnt", parCnt);
						startActivity(intent);
					}
				}
			});
			
		}
		
		@Override
		public void onClick(View v) {
			// Navigation wraps: with a count of 9, previous on hole 1 jumps to hole 9 and next on
			// hole 9 jumps to hole 1.
			switch(v.getId()){
			case R.id.hole_previous:
				if(scoreCardHole == 1){
					scoreCardHole = scoreCardHoleScoreCnt;
					new rowsetTask().execute();
				}else{
					scoreCardHole = scoreCardHole - 1;
					// A new load starts only while the hole stays within the count; the counter
					// still changes even when no load starts.
					if(scoreCardHole <= scoreCardHoleScoreCnt){
				    	Log.i("log","scoreCardHole : "+scoreCardHole);
				    	Log.i("log","scoreCardHoleScoreCnt : "+scoreCardHoleScoreCnt);
						new rowsetTask().execute();
					}
				}
				break;
			case R.id.hole_next:
				if(scoreCardHole == scoreCardHoleScoreCnt){
					scoreCardHole = 1;
					new rowsetTask().execute();
				}else{
					scoreCardHole = scoreCardHole + 1;
					// Same bound as for previous: from hole 4 of 9, next gives 5, which is at most
					// 9, so hole 5 is loaded.
					if(scoreCardHole <= scoreCardHoleScoreCnt){
						new rowsetTask().execute();
					}
				}
				break;
		}
	
		}

		@Override
		public void _onResume() {
			/**
			 * Flurry Start
			 */
			App.startFlurry(ScoreCardHoleFourSomeActivity.this);
			FlurryAgent.logEvent("scoreCardHoleFourSomeActivity");
		}

		@Override
		public void _onDestroy() {
			App.FilePathDelete();
			/**
			 * Flurry End
			 */
			App.endFlurry(ScoreCardHoleFourSomeActivity.this);
			
			// Both bitmaps are recycled here, so nothing may draw them after destruction.
			App.recycleBitmap(captureView);		
			App.recycleBitmap(bm);
			
			App.removeActivity(this);
		}

		@Override
		public boolean _onBackPressed() {
			return false;
		}
		
		/**
		 * Holds one shot row as strings taken straight from the response. Inside this class, the
		 * bare name holeInfo means this type when used with new, and means the String field when
		 * used as a value.
		 */
		private class holeInfo{
			  String shotSeq;
			  String shotType;
			  String club;
			  String position;
			  String ballFlight;
			  String distance;
			  String playerProfile;
			  String playerNickNm;
			 }
		
		/**
		 * onPreExecute clears the table, the background step fetches data and posts rows, and
		 * onPostExecute fills the header. Rows can therefore appear before the header updates.
		 */
		class rowsetTask extends AsyncTask<Void, String, Void>{

			@Override
			protected void onPreExecute() {
				LoadingDialog.showLoading(context);
				// Clearing here keeps rows from an earlier hole from piling up under the new
				// hole's rows.
				scoreCardHole_table.removeAllViews();
			}

			@Override
			protected Void doInBackground(Void... params) {
				shotinfo();
				
				return null;
			}
			@SuppressLint("NewApi")
			@Override
			protected void onPostExecute(Void result) {
				// Both fields stay null until a response succeeds, so on an early failure only the
				// loading dialog is closed and the header is left as it is.
				if(parCnt == null || doubleparFlag == null){
					LoadingDialog.hideLoading();
					return;
				}
				
				// setBackground exists from API 16; older devices use the deprecated
				// setBackgroundDrawable. A null mBitmap clears the background.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
					hole_img.setBackground(mBitmap);
				}else{
					hole_img.setBackgroundDrawable(mBitmap);
				}
				
				// Example: with a frame 900 px high and a ratio of 1.5, a par 3 gets 840 x 560 px
				// (800 * 1.5 * 0.7, 800 * 0.7), while other pars get 1200 x 800 px.
				hole_image_Fl_h = hole_image_Fl.getHeight();
				FrameLayout.LayoutParams params;
				if(parCnt.equals("3")){
					params = new FrameLayout.LayoutParams((int)((hole_image_Fl_h - 100) * resizeImg * 0.7), (int)((hole_image_Fl_h - 100) * 0.7));
				}else{
					params = new FrameLayout.LayoutParams((int)((hole_image_Fl_h - 100) * resizeImg), hole_image_Fl_h - 100);
				}
				params.gravity = Gravity.CENTER;
				params.topMargin = 5;
				hole_img.setLayoutParams(params);		
				
				try {
					// A score of "2" shows "7Hole(+2)" and "-1" shows "7Hole(-1)"; a dash or empty
					// score leaves the text unchanged, and a parse error is only printed.
					if(!score.equals("") && !score.equals("null") && !score.equals("-") && score != null){
						int scoreInt = Integer.valueOf(score);
						if(scoreInt >= 0)
							hole_num.setText(holeNo+"Hole(+"+score+")");
						else{
							hole_num.setText(holeNo+"Hole("+score+")");
						}
					}
				} 
				catch (Exception e) {
					e.printStackTrace();
				}

				// Only one label is shown, in this order: hole-in-one, then hole out, then double
				// par, then the on-green and putt counts.
				if(holeinoneFlag.equals("1")){
					hole_value.setText("PAR"+parCnt+"(HoleInOne)");
				}else if(holeoutFlag.equals("1")){
					hole_value.setText("PAR"+parCnt+"(HoleOut)");
				}else if(doubleparFlag.equals("1")){
					hole_value.setText("PAR"+parCnt+"(DoublePar)");
				}else{		
					hole_value.setText("PAR"+parCnt+"("+ongreenShotCnt+getApplication().getString(R.string.score_on)+puttCnt+getApplication().getString(R.string.score_putting)+")");
				} 
				
				// In yard mode the distance goes through App.meter2yard and is shown with two
				// decimals, and an empty or dash value shows "-". In meter mode the value is shown
				// exactly as received.
				if(pref.getString("settingDist", "0").equals("0")){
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


		/**
		 * Builds and appends one shot row, so it must run on the UI thread; shotinfo calls it
		 * through runOnUiThread. The hole_shot, hole_dist and similar fields are reassigned for
		 * every row and end up pointing at the last row's views.
		 */
		private void rowset(holeInfo holeInfoValue,String mPlayerNickPosition){

			View p_ResultLayout = View.inflate(context, R.layout.scorecardhole_foursome_tablerow, null);
			
			
			hole_shot = (TextView)p_ResultLayout.findViewById(R.id.hole_foursome_shot);
			hole_dist = (TextView)p_ResultLayout.findViewById(R.id.hole_foursome_dist);
			hole_quality = (TextView)p_ResultLayout.findViewById(R.id.hole_foursome_quality);	
			hole_foursome_palyer = (RelativeLayout)p_ResultLayout.findViewById(R.id.hole_foursome_palyer);	
			hole_player_img = (RecyclingImageView)p_ResultLayout.findViewById(R.id.hole_palyer_foursome_img);	
			
			options = App.GetImageLoaderConfiguration(context);
					
			hole_shot.setText(holeInfoValue.shotSeq+"("+holeInfoValue.club+")");
			if(pref.getString("settingDist", "0").equals("0")){
				// A distance of "0" is treated like a missing one and shows "-" in both unit
				// modes.
				if(!holeInfoValue.distance.equals("") && !holeInfoValue.distance.equals("0") && !holeInfoValue.distance.equals("-")){
					hole_dist.setText(String.format("%.2f",App.meter2yard(Double.parseDouble(holeInfoValue.distance)))+"yd");
				}else{
					hole_dist.setText("-");
				}
			}else{
				if(!holeInfoValue.distance.equals("") && !holeInfoValue.distance.equals("0") && !holeInfoValue.distance.equals("-")){
					hole_dist.setText(holeInfoValue.distance+"m");
				}else{
					hole_dist.setText("-");
				}
			}
			// No ball-flight quality is shown for putter shots or for rows whose position is
			// Concede, Penalty or DoublePar.
			if(holeInfoValue.club.equals("PT") || holeInfoValue.position.equals("Concede") || holeInfoValue.position.equals("Penalty") || holeInfoValue.position.equals("DoublePar")){
				hole_quality.setText("-");
			}else{
				hole_quality.setText(holeInfoValue.ballFlight);
			}

			// The profile image is requested even for rows whose image view is hidden just below.
			imageLoader.displayImage(holeInfoValue.playerProfile,hole_player_img, options, animateFirstListener);
			// A tooltip listener is attached only when the nickname is a real value. Each row is
			// freshly inflated, so no listener carries over from another row.
			if(!holeInfoValue.playerNickNm.equals("") && !holeInfoValue.playerNickNm.equals("null") && !holeInfoValue.playerNickNm.equals("-")){
				hole_player_img.setVisibility(View.VISIBLE);				
				hole_foursome_palyer.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						/**
						 * Flurry Event
						 */
						FlurryAgent.logEvent("scoreCardHoleFourSomeActivity_PlayerDialog");
						TooltipManager.getInstance(ScoreCardHoleFourSomeActivity.this).create(1)
						.anchor(v, TooltipManager.Gravity.TOP)
						.closePolicy(TooltipManager.ClosePolicy.TouchOutside, 3000)
						.activateDelay(500)
						.text(holeInfoValue.playerNickNm)
						.maxWidth(1000)
						.show();
					}
				});
			}else{
				hole_player_img.setVisibility(View.GONE);
			}
			
			scoreCardHole_table.addView(p_ResultLayout);
		}
		
		/**
		 * Runs on the background thread. Besides the return value, it sets bm, App.zoomImage and
		 * resizeImg. On IOException it returns null and leaves those fields as they were; an image
		 * that does not decode also returns null, with bm and App.zoomImage null.
		 */
		private RecyclingBitmapDrawable getBitmapFromURL(String src) {
			HttpURLConnection connection = null;
	        try {
	            URL url = new URL(src);
	            connection = (HttpURLConnection) url.openConnection();
	            connection.setDoInput(true);
	            connection.connect();	            
	            InputStream input = connection.getInputStream();
	            
	            BitmapFactory.Options option = new BitmapFactory.Options();
		        // get_w and get_h are doubles, so the ratio below is computed in floating point: a
		        // 1200 x 800 map gives 1.5 rather than 1.
		        option.inDither = true;
		        
		        bm = BitmapFactory.decodeStream(input, null, option);
		        App.zoomImage = bm;
		        if(bm == null){
		        	return null;
		        }
	            get_w = bm.getWidth();
	            get_h = bm.getHeight();
	            resizeImg = get_w/get_h;	           
	            myBitmap = new RecyclingBitmapDrawable(null, bm);		        
	            
	            return myBitmap;
	        } catch (IOException e) {
	            e.printStackTrace();	            
	        } finally{
	        	// Disconnecting in finally closes the connection on every path: success, null
	        	// decode and IOException.
	        	if(connection != null) {
	        		connection.disconnect();
	        	}        	
	        }
	        
	        return null;
		}

		/**
		 * Runs on the background thread and fills the fields that onPostExecute reads. If an
		 * exception is thrown partway, the fields already set keep their new values while the rest
		 * keep the old ones.
		 */
		private void shotinfo() {
			List<NameValuePair> pDataList = new ArrayList<NameValuePair>();
       		pDataList.add(new BasicNameValuePair("mode", "tp_shotinfo"));	
       		// Hole numbers are 1-based and the arrays are 0-based, so hole 1 reads index 0.
       		pDataList.add(new BasicNameValuePair("ccid", hole_ccId[scoreCardHole-1]));
       		pDataList.add(new BasicNameValuePair("courseid", hole_courseId[scoreCardHole-1]));
       		pDataList.add(new BasicNameValuePair("charroundid", hole_charRoundId[scoreCardHole-1]));
       		pDataList.add(new BasicNameValuePair("roundholeid", hole_roundHoleId[scoreCardHole-1]));
           	pDataList.add(new BasicNameValuePair("holeid", hole_holeId[scoreCardHole-1]));
           	pDataList.add(new BasicNameValuePair("partnercharroundid", hole_partnercharroundid));
           	pDataList.add(new BasicNameValuePair("unit", unit));
           	
       		HttpClient httpClient = HttpHelper.getSSLHttpClient();
       		HttpPost httpPost = new HttpPost(App.apiVersion2Url);
	       	try {
	    		httpPost.setEntity(new UrlEncodedFormEntity(pDataList, "UTF-8"));
	    		HttpResponse response = httpClient.execute(httpPost);
	    		HttpEntity resEntity = response.getEntity();
	    		if (resEntity != null) 	{
	    			String resResult = EntityUtils.toString(resEntity);
	    			JSONObject resultData = new JSONObject(resResult);			   
	    			String resMessage = resultData.getString("resultMessage");
	    			// Any other resultMessage leaves every field unchanged, and no rows are added.
	    			if(resMessage.equals("Success")){
	    				resultData = resultData.getJSONObject("resultData");
	    				// Here holeInfo is the String field, not the nested class of the same
	    				// name.
	    				holeInfo = resultData.getString("holeInfo"); //홀 
	    				shotInfo = resultData.getString("shotInfo"); //샷
	    				teeInfo =resultData.getString("teeInfo"); 	 //티				
	    		
						
						JSONObject holeInfo_json = new JSONObject(holeInfo);
						holeNo = holeInfo_json.getString("holeNo");
						parCnt = holeInfo_json.getString("parCnt");
						distance = holeInfo_json.getString("distance");
						score = holeInfo_json.getString("score");
						ongreenShotCnt = holeInfo_json.getString("ongreenShotCnt");
						puttCnt = holeInfo_json.getString("puttCnt");
						holeinoneFlag = holeInfo_json.getString("holeinoneFlag");
						holeoutFlag = holeInfo_json.getString("holeoutFlag");
						doubleparFlag = holeInfo_json.getString("doubleparFlag");
						mapUrl = holeInfo_json.getString("mapUrl");
						
						// The map downloads synchronously on this background thread before any
						// shot row is queued.
						mBitmap = getBitmapFromURL(mapUrl);						
						
						
						JSONArray shotInfo_json = new JSONArray(shotInfo);
						
						for(int i=0;i<shotInfo_json.length();i++){
							JSONObject shotObj = shotInfo_json.getJSONObject(i);
							
							nickNameMap.put(shotObj.getString("shotSeq"), shotObj.getString("playerNickNm"));
							// A new object is created for each shot and declared final, so every
							// queued Runnable keeps its own shot's data.
							final holeInfo holeInfoValue = new holeInfo();
							
							holeInfoValue.shotSeq = shotObj.getString("shotSeq");							
							holeInfoValue.shotType = shotObj.getString("shotType");
							holeInfoValue.club = shotObj.getString("club");
							holeInfoValue.position = shotObj.getString("position_E");
							holeInfoValue.ballFlight = shotObj.getString("ballFlight");
							holeInfoValue.distance = shotObj.getString("distance");							
							holeInfoValue.playerProfile = shotObj.getString("playerProfile");
							holeInfoValue.playerNickNm = shotObj.getString("playerNickNm");
							// Posted Runnables run on the main thread in the order they were
							// posted, so the rows keep the response order.
							runOnUiThread(new Runnable() {												
								@Override
								public void run() {
									rowset(holeInfoValue,holeInfoValue.shotSeq);
								}
							});
						}
						
						JSONArray teeInfo_json = new JSONArray(teeInfo);
						
						for(int i=0;i<teeInfo_json.length();i++){
							JSONObject teeObj = teeInfo_json.getJSONObject(i);
							
							// If several tees are flagged "1", the last one wins. If none is
							// flagged, teeNm keeps its previous value, which is null on the first
							// load.
							if(teeObj.getString("myTeeFlag").equals("1")){
								teeNm = teeObj.getString("teeNm");
							}
				
						} 	
						
	    			} 			    					
	    		}

	    	} catch (Exception e) {
	    		// Network, HTTP and JSON failures all end here and are only printed; onPostExecute
	    		// still runs afterwards.
	    		e.printStackTrace();
	    	}
		}
		
		@SuppressWarnings("deprecation")
		private void captureBitmap(View captureLayoutView){
			hole_image_Fl.setVisibility(View.INVISIBLE);
			hole_zoom.setVisibility(View.INVISIBLE);
			hole_previous.setVisibility(View.INVISIBLE);
			hole_next.setVisibility(View.INVISIBLE);
			
			captureLayoutView.setDrawingCacheEnabled(true);
			// The view is measured and laid out at its current on-screen size so the drawing cache
			// matches what is displayed.
			captureLayoutView.measure(View.MeasureSpec.makeMeasureSpec(captureLayoutView.getWidth(),View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(captureLayoutView.getHeight(), View.MeasureSpec.EXACTLY));
			captureLayoutView.layout(0, 0, captureLayoutView.getMeasuredWidth(),captureLayoutView.getMeasuredHeight());
			captureLayoutView.buildDrawingCache(true);
			// getDrawingCache can return null, for example when the view has no size, and that
			// case falls through to the failure toast.
			captureView = captureLayoutView.getDrawingCache(); 

			if (captureView != null) {
				try {
					String path = App.GetFilePath();			
					FileOutputStream fos = new FileOutputStream(path); // 경로
					captureView.compress(Bitmap.CompressFormat.PNG, 100, fos);					
					fos.close();
					// The authority string must match a FileProvider declared for this app; a
					// mismatch throws and is handled by the catch below.
					Uri dataUri = FileProvider.getUriForFile(this, "com.evronor.tupVisionCh.provider", new File(path));	
					Intent share = new Intent(Intent.ACTION_SEND);		
					share.setType("image/*");					
					share.putExtra(Intent.EXTRA_STREAM, dataUri);	
					// The share intent is limited to one package, so startActivity throws when
					// that app is not installed, and the catch then shows the failure toast.
					share.setPackage("com.kakao.talk");					
					startActivity(share);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, getApplication().getString(R.string.map_screenshot_fail_toast), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, getApplication().getString(R.string.map_screenshot_fail_toast), Toast.LENGTH_SHORT).show();
			}
			captureLayoutView.setDrawingCacheEnabled(false);
			
			hole_image_Fl.setVisibility(View.VISIBLE);
			hole_zoom.setVisibility(View.VISIBLE);
			hole_previous.setVisibility(View.VISIBLE);
			hole_next.setVisibility(View.VISIBLE);
		}

}
