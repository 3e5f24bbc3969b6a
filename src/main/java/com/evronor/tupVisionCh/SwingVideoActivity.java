/*
 * Loads and shows the details of one swing video. onCreate reads the account, profile and movie
 * ids from the intent, maps movieType "Swing"/"Commu" to the API values "my"/"commu", and starts
 * swingDetailTask. That task's doInBackground posts a tp_swingmovieinfo request through
 * swingDetail, which stores the reply in fields, then downloads and crops the thumbnail. Its
 * onPostExecute copies those fields into the views and hides the loading dialog shown in onCreate.
 * Tapping the image opens the full-screen player after a one-time mobile-data warning stored in
 * preferences, and the other two buttons lead to community screens or a delete confirmation,
 * chosen by movieType.
 */
package com.evronor.tupVisionCh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingBitmapDrawable;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SwingVideoActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ApplicationActivity App;
	
	private SharedPreferences pref;
	
	private String token, movieType;
	
	private RecyclingImageView swingvideo_img;
	private RecyclingBitmapDrawable bm; 

	private TextView swingvideo_info_club, swingvideo_info_club_detail, swingvideo_info_cc, swingvideo_info_cc_hole, swingvideo_info_screen;
	private TextView swing_info_time, swing_info_name;
	private Button swingvideo_comm, swingvideo_delete;
	private ImageView swing_info_img, swingvideo_player_thumbail;
	private RelativeLayout swing_info_title, swingvideo_capture_Rl;
	private LinearLayout swingvideo_btn_Rl;
	private ScrollView swing_scrollview;

	private RecyclingBitmapDrawable imgBm = null;

	/**
	 * videoFlag holds the stored "swingVideoFlag" preference ("0" until the data warning has been
	 * accepted once); the other strings are filled from the intent in onCreate or from the server
	 * reply in swingDetail.
	 */
	private String accountId, movieUrl, profileFlag, movieId, videoFlag=null, commType;
	private String thumbnail, ccLogo, ccNm, courseNm, holeNo, shotNo, club, distance, branchNm, createTime, ballFlight, commLikeCnt, commReplyCnt;
	private Bitmap captureView = null, bitmap = null;
	
	/**
	 * Static handle to the live instance, used as the Flurry context and for toasts; _onDestroy
	 * clears it only when it still points at the instance being destroyed.
	 */
	public static Context swingVideocontext;
	
	private String dialogText;
	/**
	 * Mirrors videoFlag as 0 or 1, and is also set to 1 when the warning is accepted, so later
	 * taps in this same instance skip the dialog even though the videoFlag string is not reloaded.
	 */
	private int videoFlagInt=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// These layout and bar settings are made before super.onCreate() is called.
		setContentResID(R.layout.activity_swingvideo);
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		
		super.onCreate(savedInstanceState);
		
		setActionBarTitle(getApplication().getString(R.string.swing_my_text));
			
		App = (ApplicationActivity)getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		swingVideocontext = this; 
		
		// The loading dialog stays up until swingDetailTask.onPostExecute hides it.
		LoadingDialog.showLoading(this);
		
		App.addActivity(this);
		
		token = pref.getString("token", "");
		videoFlag = pref.getString("swingVideoFlag", "0");
		if(videoFlag.equals("0")){
			videoFlagInt = 0;
		}else{
			// Any stored value other than "0" counts as already accepted.
			videoFlagInt = 1;
		}
		
		Intent intent 		= getIntent();
		// The intent must carry extras, and movieType and profileFlag must be non-null, because
		// later code calls equals on both without a null check.
		accountId 			= intent.getExtras().getString("accountId");
		profileFlag 		= intent.getExtras().getString("profileFlag");
		movieType 			= intent.getExtras().getString("movieType");
		movieId 			= intent.getExtras().getString("movieid");
		
		// Any other movieType is kept as received, sent to the server unchanged, and styled like
		// the community case.
		if(movieType.equals("Swing")){
			movieType = "my";
		} else if(movieType.equals("Commu")){
			movieType = "commu";
		}
		
		swing_scrollview 		= (ScrollView)findViewById(R.id.swing_scrollview);
		swingvideo_capture_Rl	= (RelativeLayout)findViewById(R.id.swingvideo_capture_Rl);
		
		swingvideo_player_thumbail = (ImageView)findViewById(R.id.swingvideo_player_thumbail);
		
		swingvideo_img			= (RecyclingImageView)findViewById(R.id.swingvideo_img);

		swingvideo_info_club	= (TextView)findViewById(R.id.swingvideo_info_club);
		swingvideo_info_cc		= (TextView)findViewById(R.id.swingvideo_info_cc);
		swingvideo_info_screen	= (TextView)findViewById(R.id.swingvideo_info_screen);
		swing_info_time	= (TextView)findViewById(R.id.swing_info_time);
		
		swing_info_name	= (TextView)findViewById(R.id.swing_info_name);
		
		swingvideo_info_club_detail	= (TextView)findViewById(R.id.swingvideo_info_club_detail);
		swingvideo_info_cc_hole	= (TextView)findViewById(R.id.swingvideo_info_cc_hole);
		
		swing_info_img		= (ImageView)findViewById(R.id.swing_info_img);

		swingvideo_comm		= (Button)findViewById(R.id.swingvideo_comm);
		swingvideo_delete	= (Button)findViewById(R.id.swingvideo_delete);
		
		swing_info_title	= (RelativeLayout)findViewById(R.id.swing_info_title);
		swingvideo_btn_Rl = (LinearLayout)findViewById(R.id.swingvideo_btn_Rl);
		
		// Started only after every view lookup, because onPreExecute and onPostExecute use these
		// fields.
		new swingDetailTask().execute();
		
		swingvideo_img.setOnClickListener(this);
		swingvideo_comm.setOnClickListener(this);
		swingvideo_delete.setOnClickListener(this);
	}

	@Override
	public void _onResume() {
		App.startFlurry(swingVideocontext);
		FlurryAgent.logEvent("ScoreVideoActivity");
	}

	@Override
	public void _onStop() {
		App.endFlurry(swingVideocontext);
	}

	@Override
	public void _onDestroy() {
		App.endFlurry(swingVideocontext);
		
		App.FilePathDelete();
		
		// bitmap holds the downloaded or cropped thumbnail and captureView the last screenshot;
		// both are handed to App for recycling here.
		App.recycleBitmap(bitmap);
		App.recycleBitmap(captureView);
		
		App.removeActivity(this);
		
		if (swingVideocontext == this) {
			swingVideocontext = null;
		}
	}

	@Override
	public boolean _onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.swingvideo_img:
			
			// Either the stored flag or the in-memory flag set by the dialog lets playback start
			// at once.
			if(videoFlag.equals("1")||videoFlagInt==1){
				
				Intent intent = new Intent(this, SwingVideoFullActivity.class);
				intent.putExtra("videoUrl", movieUrl);
				intent.putExtra("courseNm", courseNm);
				intent.putExtra("holeNo", holeNo);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intent);
				
			}else{
				// Warn about mobile data use before the first playback
				AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
	            gsDialog.setTitle(R.string.data_notify);
	            gsDialog.setMessage(R.string.data_notify_wifi);
	            
	            gsDialog.setPositiveButton(R.string.dialog_btn_confirm, 
	                    new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	
	                	Intent intent = new Intent(SwingVideoActivity.this, SwingVideoFullActivity.class);
	    				intent.putExtra("videoUrl", movieUrl);
	    				intent.putExtra("courseNm", courseNm);
	    				intent.putExtra("holeNo", holeNo);
	    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    				
	    				startActivity(intent);

	                	// The flag is saved with commit(), which writes synchronously, so the
	                	// warning is not shown again in later instances of this screen.
	                	SharedPreferences.Editor editor = pref.edit();
	        			editor.putString("swingVideoFlag", "1");
	        			videoFlagInt = 1;
	                	editor.commit();
	                }
	            }).setNegativeButton(R.string.dialog_btn_cancel, 
	                    new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                	dialog.cancel();
	                }
	            });
	            AlertDialog alert = gsDialog.create();
	            alert.show();
	            alert.setCancelable(true);
			}
			
			break;
		case R.id.swingvideo_comm:
			
			// For the user's own video the button opens the upload screen; for any other movieType
			// it opens the community screen with the like and reply counts.
			if(movieType.equals("my")){
			    Intent intentUp = new Intent(this, UploadCommVideo.class); 
			    intentUp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    
				intentUp.putExtra("accountId", accountId);
				intentUp.putExtra("movieId", movieId);
				
				startActivity(intentUp);
				
				} else {
					
					
					Intent intentComm = new Intent(this, CommVideoActivity.class); 
			
					intentComm.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentComm.putExtra("commAccountId", accountId);
					intentComm.putExtra("commMovieId", movieId);
					intentComm.putExtra("commLikeCnt", commLikeCnt);
					intentComm.putExtra("commReplyCnt", commReplyCnt);

					startActivity(intentComm);
				}
			
			
			break;
		case R.id.swingvideo_delete:
			
			// Only the dialog text depends on movieType; the same "swingVideo" tag, accountId and
			// movieId are passed to Confirm_Dialog in both cases.
			if(movieType.equals("my"))
				dialogText = getResources().getString(R.string.swing_delete);
			else
				dialogText = getResources().getString(R.string.comm_delete);
			
			Confirm_Dialog confirmDialog = new Confirm_Dialog(this, dialogText, "swingVideo", accountId, movieId, null, null);
			confirmDialog.show();

			break;
		}
	}

	/**
	 * Sends a form-encoded POST to App.apiVersion2Url and fills the detail fields from resultData.
	 * Run from the task's doInBackground, ahead of the thumbnail download, which needs the
	 * thumbnail URL set here.
	 */
	public void swingDetail() {
		
		ArrayList<BasicNameValuePair> swingInfoList = new ArrayList<BasicNameValuePair>();

		swingInfoList.add(new BasicNameValuePair("mode", "tp_swingmovieinfo"));
		swingInfoList.add(new BasicNameValuePair("accountid", accountId));
		swingInfoList.add(new BasicNameValuePair("movietype", movieType));
		swingInfoList.add(new BasicNameValuePair("movieid", movieId));
		
		HttpClient httpSwing = HttpHelper.getSSLHttpClient();

		HttpPost httpPost = new HttpPost(App.apiVersion2Url);

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(swingInfoList, "UTF-8"));
			HttpResponse response = httpSwing.execute(httpPost);
			HttpEntity resEntity = response.getEntity();

			if (resEntity != null) {
				String resultString = null;
				resultString = EntityUtils.toString(resEntity);
				JSONObject jsonResultObj = new JSONObject(resultString);
				// Any other resultMessage leaves every detail field unchanged, which is null on
				// the first load.
				if (jsonResultObj.getString("resultMessage").equals("Success")) {

					// Fields are assigned in this order, so a missing key throws a JSONException
					// partway and leaves the fields before it set and the rest unchanged.
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
						movieUrl	= resultData.getString("movieUrl");
						thumbnail 	= resultData.getString("thumbnail");
						ccLogo 		= resultData.getString("ccLogo");
						ccNm 		= resultData.getString("ccNm_E");
						courseNm 	= resultData.getString("courseNm_E");
						holeNo 		= resultData.getString("holeNo");
						shotNo 		= resultData.getString("shotNo");
						club 		= resultData.getString("club");
						distance 	= resultData.getString("distance");
						branchNm 	= resultData.getString("branchNm");
						commType 	= resultData.getString("communityId");

						createTime 	= resultData.getString("createDt");
						ballFlight 	= resultData.getString("ballFlight");

					
				}
			}

		} catch (Exception e) {
			// Network, parsing and JSON failures are only logged, so onPostExecute still runs with
			// whatever fields were set.
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the detail request and the thumbnail download in doInBackground, then builds the screen
	 * in onPostExecute from the fields and imgBm they leave behind.
	 */
	class swingDetailTask extends AsyncTask<Void, String, Void> {


		
		protected void onPreExecute() {

			// INVISIBLE rather than GONE keeps their space in the layout while loading.
			swing_info_title.setVisibility(View.INVISIBLE);
			swingvideo_btn_Rl.setVisibility(View.INVISIBLE);
		}

		protected Void doInBackground(Void... unused) {
			
			swingDetail();
			
			// imgBm is null when no URL was loaded, when the download fails with an IOException,
			// or when the stream can't be decoded; setImageDrawable(null) then leaves the image
			// view empty.
			imgBm = RecycleThumbnail(thumbnail);
			
			return null;
		}

		protected void onPostExecute(Void unused) {

			
			swing_info_title.setVisibility(View.VISIBLE);
			// The action buttons are shown only when profileFlag is "my"; any other value removes
			// the row from the layout.
			if (profileFlag.equals("my"))
				swingvideo_btn_Rl.setVisibility(LinearLayout.VISIBLE);
			else
				swingvideo_btn_Rl.setVisibility(LinearLayout.GONE);

			swingvideo_img.setImageDrawable(imgBm);

			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			// Square thumbnail as wide as the screen
			int deviceWidth = displayMetrics.widthPixels;
			// For example, on a display 1080 pixels wide the image view becomes 1080 by 1080
			// pixels; FrameLayout.LayoutParams implies the view's parent is a FrameLayout.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, deviceWidth);

			swingvideo_img.setLayoutParams(layoutParams);
			
			swingvideo_info_club.setText(club);
			
			// settingDist "0" labels the distance in yards and any other value in metres; only the
			// unit text changes, the number is not converted.
			if(pref.getString("settingDist", "0").equals("0")){
				swingvideo_info_club_detail.setText("[ " + getResources().getString(R.string.swingvideo_dist) + underSwingValue(distance) + "yd / " + getResources().getString(R.string.swingvideo_ballQ) + ballFlight + " ]");
			}else{
				swingvideo_info_club_detail.setText("[ " + getResources().getString(R.string.swingvideo_dist) + underSwingValue(distance) + "m / " + getResources().getString(R.string.swingvideo_ballQ) + ballFlight + " ]");
			}
			swingvideo_info_cc.setText(ccNm + " / " + courseNm);
			// For holeNo "7" this shows "(7Hole)".
			swingvideo_info_cc_hole.setText("(" + holeNo + "Hole" + ")");
			swingvideo_info_screen.setText(branchNm);
			// Shows the first 10 characters of createDt when it was loaded. A shorter value throws here.
			if (createTime != null)
				swing_info_time.setText(createTime.substring(0, 10));
			
			// "my" gets grey text and the grey player badge; every other movieType gets the red
			// ones. The button label is the same in both branches.
			if(movieType.equals("my")){
				swing_info_name.setText("Swing Video");
				swing_info_name.setTextColor(Color.parseColor("#5B5754"));
				swingvideo_info_club.setTextColor(Color.parseColor("#5B5754"));
				swingvideo_info_club_detail.setTextColor(Color.parseColor("#5B5754"));
				swing_info_img.setBackgroundResource(R.drawable.player_thumbnail_g);
				swingvideo_comm.setText("" + getResources().getString(R.string.comm_go));
			}else{ 
				swing_info_name.setText("Community");
				swing_info_name.setTextColor(Color.parseColor("#ff5f53"));
				swingvideo_info_club.setTextColor(Color.parseColor("#ff5f53"));
				swingvideo_info_club_detail.setTextColor(Color.parseColor("#ff5f53"));
				swing_info_img.setBackgroundResource(R.drawable.player_thumbnail_r);
				swingvideo_comm.setText("" + getResources().getString(R.string.comm_go));
			}
			
			swing_scrollview.setVisibility(View.VISIBLE);
			LoadingDialog.hideLoading();
		}
	}
	
	/**
	 * Downloads the image at imageUrl, decodes it, and wraps it for the recycling image view.
	 * Returns null on an IOException or when decoding yields no bitmap; the connection is
	 * disconnected in every case.
	 */
	private RecyclingBitmapDrawable RecycleThumbnail(String imageUrl){
		
		HttpURLConnection conn = null;
		try 
		{
			URL url = new URL(imageUrl);
			
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();

			
			InputStream is = conn.getInputStream();
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inPurgeable is only set on KitKat and older.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				options.inPurgeable = true;
			}
			options.inDither = true;
			
			// Stored in the field, not a local, so _onDestroy can recycle it.
			bitmap = BitmapFactory.decodeStream(is, null, options);
			
			// decodeStream returns null when the data is not a decodable image.
			if (bitmap == null)
				return null;
			
			// Crop the border off the downloaded thumbnail
			if (bitmap.getWidth() >= 240 && bitmap.getHeight() >= 240)
				bitmap = Bitmap.createBitmap(bitmap, 20, 20, 220, 220);
			
			return new RecyclingBitmapDrawable(null, bitmap);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	
	/**
	 * Started by captureBitmap once the screenshot PNG has been written.
	 */
	class swingImageTask extends AsyncTask<Void, String, Void> {


		
		protected void onPreExecute() {

		}

		protected Void doInBackground(Void... unused) {
			
			pref.getString("accountId", "");
					
			return null;
		}

		protected void onPostExecute(Void unused){

			

		}
	}

	/**
	 * Draws capture into a new ARGB_8888 bitmap of its current size, writes it as a PNG to the
	 * path from App.GetFilePath(), and shows a failure toast if that throws. v and the player
	 * thumbnail are hidden during the draw so they are left out of the image, then shown again.
	 */
	private void captureBitmap(View v, View capture) {
		
		v.setVisibility(View.GONE);
		swingvideo_player_thumbail.setVisibility(View.GONE);
		capture.setDrawingCacheEnabled(true);

		// Measure and lay out the view at its current size before drawing it
		capture.measure(View.MeasureSpec.makeMeasureSpec(capture.getWidth(), View.MeasureSpec.EXACTLY), 
				View.MeasureSpec.makeMeasureSpec(capture.getHeight(), View.MeasureSpec.EXACTLY));
		capture.layout(0, 0, capture.getMeasuredWidth(), capture.getMeasuredHeight());

		capture.buildDrawingCache(true);
		
		// The bitmap is sized from the measured size, which equals the current width and height
		// because of the EXACTLY specs above.
		captureView = Bitmap.createBitmap(capture.getMeasuredWidth(),
			                capture.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas screenShotCanvas = new Canvas(captureView);
		capture.draw(screenShotCanvas);
		
		
		if (captureView != null) {
            try {

            	String path = App.GetFilePath();
            	
	            FileOutputStream fos = new FileOutputStream(path);
	            // PNG is lossless, so the quality value 100 does not change the output.
	            captureView.compress(Bitmap.CompressFormat.PNG, 100, fos);
	            	        
				// Runs only when the compress call above did not throw.
				new swingImageTask().execute();
	            
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(swingVideocontext, getApplication().getString(R.string.map_screenshot_fail_toast), Toast.LENGTH_SHORT).show();
            }
        }else{
        	
        	Toast.makeText(swingVideocontext, getApplication().getString(R.string.map_screenshot_fail_toast), Toast.LENGTH_SHORT).show();
        	
        }

		// Restored after both success and failure so the views look as before the capture.
		capture.setDrawingCacheEnabled(false);
		 
		v.setVisibility(View.VISIBLE);
		swingvideo_player_thumbail.setVisibility(View.VISIBLE);

	}
	
	// Truncates the value to two decimal places
	private String underSwingValue(String value){
		
		// Null or the literal "null" is returned as "null"; any other value must parse as a double
		// or parseDouble throws.
		if(value == null || value.equals("null"))
			return "null";
		
		// Rounding to three places happens first, then the substring keeps two. For "123.4567",
		// format gives "123.457" and the substring ends two characters after the dot, giving
		// "123.45"; for "1.9996", format gives "2.000" and the result is "2.00".
		value = String.format(Locale.US, "%.3f", Double.parseDouble(value));
		value = value.substring(0, value.indexOf(".")+2+1);
		
		return value;
	}
}
