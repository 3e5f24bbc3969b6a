/*
 * Shows a challenge competition's round settings in a window sized as a dialog. onCreate sizes the
 * window, reads the competition id from the launching intent, binds the text views and starts
 * infoHttpTask. The task's doInBackground calls roundInfoList, which posts the id to the API and
 * copies the JSON reply into the roundInfo_* string fields. onPostExecute then reads those fields
 * and turns the coded values into localized strings on the views. The close button or a touch
 * outside the window finishes the activity.
 */
package com.evronor.tupVisionCh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.AsyncTask;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ChallengeMastersInfoDialog extends Activity {
	/**
	 * Application object, used for the image loader options, activity registration, the API URL
	 * and meter-to-yard conversion.
	 */
	private ApplicationActivity App;
	/**
	 * Private preferences file "pref"; only its "settingDist" key is read here, to pick yards or
	 * meters.
	 */
	private SharedPreferences pref;
	DisplayImageOptions options;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader = ImageLoader.getInstance(); 
	
	private ImageView close_btn;
	private String competitionId, accountId;
	private TextView custom_title, info_date_start, info_date_end, 
	info_weather_more, info_branch_more, info_cc_more, 
	info_greenspeed_more, info_windStatus_more, info_concedeDist_more, 
	info_mulliganCnt_more, info_difficulty_more, info_TeeNm_more;
	private ListView info_list;
	
	/**
	 * Every roundInfo field starts as "" and keeps that value unless roundInfo_list gets a
	 * "Success" reply, so a failed fetch leaves the views blank or at their layout text.
	 */
	private String roundInfo_competitionType="";
	private String roundInfo_competitionId="";
	private String roundInfo_competitionPlanTitle="";
	private String roundInfo_competitionStatus="";
	private String roundInfo_ccNm="";
	private String roundInfo_outCourseNm="";
	private String roundInfo_inCourseNm="";
	private String roundInfo_startDate="";
	private String roundInfo_endDate="";
	private String roundInfo_startTime="";
	private String roundInfo_endTime="";
	private String roundInfo_branchNm="";
	private String roundInfo_introImg="";
	private String roundInfo_logoImg="";
	private String roundInfo_weather="";
	private String roundInfo_greenspeed="";
	private String roundInfo_windStatus="";
	private String roundInfo_concedeDist="";
	private String roundInfo_mulliganCnt="";
	private String roundInfo_difficulty="";
	private String roundInfo_maleTeeNm="";
	private String roundInfo_femaleTeeNm="";
	private String roundInfo_caddieCnt="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//////////////////////////////////////////////////////
		// Full화면 만들기
		//////////////////////////////////////////////////////
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The no-title request must come before setContentView, because window features can't be
		// requested once content is set.
		setContentView(R.layout.challenge_mastersinfo_dialog);

	
		//////////////////////////////////////////////////////
		// 화면 중앙에 만들기
		//////////////////////////////////////////////////////
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		// Sizes the window to 90% of display width and 80% of height, e.g. a 1080x1920 display
		// gives 972x1536.
		int width = (int) (display.getWidth() * 0.9);
		int height = (int) (display.getHeight() * 0.8);
		getWindow().getAttributes().width = width;
		getWindow().getAttributes().height = height;


		// The cast only works if the manifest's application class is ApplicationActivity.
		App=(ApplicationActivity)getApplicationContext();

		pref=getSharedPreferences("pref", Activity.MODE_PRIVATE);
		
		options = App.GetImageLoaderConfiguration(this);
		
		App.addActivity(this);
		
		Intent intent = getIntent();
		
		// The launching intent must carry extras with "competitionid"; with no extras bundle
		// getExtras() returns null and this line throws a NullPointerException.
		competitionId=intent.getExtras().getString("competitionid");
		
		
		close_btn=(ImageView)findViewById(R.id.close_btn);
		close_btn.setOnClickListener(infoClick);
		custom_title=(TextView)findViewById(R.id.custom_title);
		info_date_start=(TextView)findViewById(R.id.info_date_start);
		info_date_end=(TextView)findViewById(R.id.info_date_end);
		info_weather_more=(TextView)findViewById(R.id.info_weather_more);
		info_branch_more=(TextView)findViewById(R.id.info_branch_more);
		info_cc_more=(TextView)findViewById(R.id.info_cc_more);
		info_greenspeed_more=(TextView)findViewById(R.id.info_greenspeed_more);
		info_windStatus_more=(TextView)findViewById(R.id.info_windStatus_more);
		info_concedeDist_more=(TextView)findViewById(R.id.info_concedeDist_more);
		info_mulliganCnt_more=(TextView)findViewById(R.id.info_mulliganCnt_more);
		info_difficulty_more=(TextView)findViewById(R.id.info_difficulty_more);
		info_TeeNm_more=(TextView)findViewById(R.id.info_TeeNm_more);

		// Started after every view is bound, because onPostExecute writes straight into these
		// views.
		new infoHttpTask().execute();
		
		
	}
	
	
    //////////////////////////////////////////////////////////////////////
    ////////////////////Dialog바깥영역을 클릭하면 Dialog Dismiss처리
    //////////////////////////////////////////////////////////////////////

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The decor view's hit rectangle marks the window's bounds. A touch whose point falls
        // outside it finishes the activity. The event still goes to super, and its result is
        // returned.
        Rect dialogBounds = new Rect();
        getWindow().getDecorView().getHitRect(dialogBounds);
        if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }
	
    /*
     * 버튼 클릭 이벤트 리스너
     */
    View.OnClickListener infoClick = new View.OnClickListener() {     
        @Override     
        public void onClick(View v) {
            // Only the close button is registered with this listener; any other id falls through
            // and does nothing.
            switch (v.getId()) {
            case R.id.close_btn:
            	finish();
            	break;
            }
        }
    };
    
    
    
    
    /**
     * Connects the fetch and the display: roundInfoList fills the shared fields, and onPostExecute
     * reads them once that call returns.
     */
    class infoHttpTask extends AsyncTask<Void, String, Void> {
    	
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			
			// 커스텀 대회 라운드정보
			roundInfoList();

			// roundInfoList catches its own exceptions, so this always returns null and
			// onPostExecute runs even after a failed request.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// One exception stops the remaining updates, and views already set stay set. If the
			// request failed, concedeDist is still "", so parseDouble throws in yard mode and
			// only the concede distance is left blank.
			try{
				// 대회정보
				custom_title.setText(roundInfo_competitionPlanTitle);
				info_date_start.setText(roundInfo_startTime);
				info_date_end.setText(roundInfo_endTime);
				// Weather codes "0" to "3" map to string resources. Any other value, including "",
				// leaves the view's text unchanged, as do the green speed, wind and difficulty
				// chains below.
				if(roundInfo_weather.equals("0")){
					info_weather_more.setText(getResources().getString(R.string.weatherstatus_0));
				}else if(roundInfo_weather.equals("1")){
					info_weather_more.setText(getResources().getString(R.string.weatherstatus_1));
				}else if(roundInfo_weather.equals("2")){
					info_weather_more.setText(getResources().getString(R.string.weatherstatus_2));
				}else if(roundInfo_weather.equals("3")){
					info_weather_more.setText(getResources().getString(R.string.weatherstatus_3));
				}
						
				// The server value "All_Shop" is replaced by a localized title; any other branch
				// name is shown as sent.
				if(roundInfo_branchNm.equals("All_Shop")){
					info_branch_more.setText(getResources().getString(R.string.branchstatus_titlename));
				}else{
					info_branch_more.setText(roundInfo_branchNm);	
				}
				
				// Builds e.g. "A [X/Y ]" from club "A", out course "X" and in course "Y"; the
				// space before the closing bracket is part of the format.
				info_cc_more.setText(roundInfo_ccNm+" ["+roundInfo_outCourseNm+"/"+roundInfo_inCourseNm+" ]");
				
				if(roundInfo_greenspeed.equals("10")){
					info_greenspeed_more.setText(getResources().getString(R.string.greenstatus_10));
				}else if(roundInfo_greenspeed.equals("20")){
					info_greenspeed_more.setText(getResources().getString(R.string.greenstatus_20));
				}else if(roundInfo_greenspeed.equals("30")){
					info_greenspeed_more.setText(getResources().getString(R.string.greenstatus_30));
				}else if(roundInfo_greenspeed.equals("40")){
					info_greenspeed_more.setText(getResources().getString(R.string.greenstatus_40));
				}
				
				if(roundInfo_windStatus.equals("0")){
					info_windStatus_more.setText(getResources().getString(R.string.windstatus_0));
				}else if(roundInfo_windStatus.equals("1")){
					info_windStatus_more.setText(getResources().getString(R.string.windstatus_1));
				}else if(roundInfo_windStatus.equals("2")){
					info_windStatus_more.setText(getResources().getString(R.string.windstatus_2));
				}else if(roundInfo_windStatus.equals("3")){
					info_windStatus_more.setText(getResources().getString(R.string.windstatus_3));
				}
				
				try{
					// The default "0" (key unset) means yards: the stored distance is converted by
					// App.meter2yard and shown with two decimals, so a converted value of 1.6404
					// shows as "1.64yd". Any other setting shows the raw string with "m".
					if(pref.getString("settingDist", "0").equals("0")){
						info_concedeDist_more.setText(String.format("%.2f", App.meter2yard(Double.parseDouble(roundInfo_concedeDist)))+"yd");
					}else{
						info_concedeDist_more.setText(roundInfo_concedeDist+"m");
					}
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
				
				// The mulligan count is appended to the score_ga unit string unchanged.
				info_mulliganCnt_more.setText(roundInfo_mulliganCnt+getResources().getString(R.string.score_ga));
				
				if(roundInfo_difficulty.equals("0")){
					info_difficulty_more.setText(getResources().getString(R.string.difficultystatus_0));
				}else if(roundInfo_difficulty.equals("1")){
					info_difficulty_more.setText(getResources().getString(R.string.difficultystatus_1));
				}else if(roundInfo_difficulty.equals("2")){
					info_difficulty_more.setText(getResources().getString(R.string.difficultystatus_2));
				}else if(roundInfo_difficulty.equals("3")){
					info_difficulty_more.setText(getResources().getString(R.string.difficultystatus_3));
				}
				
				// Shows both tee names on one line, e.g. "<male> : Blue/<female> : Red" with the
				// localized labels.
				info_TeeNm_more.setText(getResources().getString(R.string.challenge_male)+" : "+roundInfo_maleTeeNm+"/"+getResources().getString(R.string.challenge_female)+" : "+roundInfo_femaleTeeNm);
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
    	
    }
    
    
    
	////////////////////////////////////////////////////////////////////
	// 대회 info정보 HttpPost
	////////////////////////////////////////////////////////////////////
	private void roundInfoList(){
		// Form fields sent as UTF-8: "mode" selects the competition info call, and "competitionid"
		// comes from the intent.
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();


		pairs.add(new BasicNameValuePair("mode", "tp_competitioninfo"));
		pairs.add(new BasicNameValuePair("competitionid", competitionId));

		HttpClient httpClient=HttpHelper.getSSLHttpClient();
		// HttpHelper supplies the client; the post goes to App.apiVersion2Url.
		HttpPost post = new HttpPost(App.apiVersion2Url);
		try {
			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(pairs, "UTF-8");
			post.setEntity(entityRequest);

			HttpResponse httpResponse = httpClient.execute(post);
			HttpEntity httpEntity = httpResponse.getEntity();
					
			// With no entity the fields stay as they were.
			if(httpEntity != null){
				String recvData = EntityUtils.toString(httpEntity);
				/*
				 * JSON파싱
				 */
				JSONObject jsonResultObj = new JSONObject(recvData);
				// The reply is an object whose "resultMessage" must equal "Success" exactly;
				// anything else leaves every field unchanged.
				String resultMessage = jsonResultObj.getString("resultMessage");	
				if(resultMessage.equals("Success")){
					
					// "resultData" is read as a string and parsed again as a JSON object. Each
					// getString throws JSONException when its key is missing. The catch below then
					// stops the copy, so fields assigned earlier keep their new values and the
					// rest keep their old ones.
					String resultData = jsonResultObj.getString("resultData");
					JSONObject resultDataObj = new JSONObject(resultData);
					roundInfo_competitionType = resultDataObj.getString("competitionType");
					roundInfo_competitionId = resultDataObj.getString("competitionId");
					roundInfo_competitionPlanTitle = resultDataObj.getString("competitionPlanTitle");
					// Course and club names come from the "_E" keys.
					roundInfo_ccNm = resultDataObj.getString("ccNm_E");
					roundInfo_outCourseNm = resultDataObj.getString("outCourseNm_E");
					roundInfo_inCourseNm = resultDataObj.getString("inCourseNm_E");
					roundInfo_startDate = resultDataObj.getString("startDate");
					roundInfo_endDate= resultDataObj.getString("endDate");
					roundInfo_startTime = resultDataObj.getString("startTime");
					roundInfo_endTime = resultDataObj.getString("endTime");
					roundInfo_branchNm = resultDataObj.getString("branchNm");
					roundInfo_weather = resultDataObj.getString("weather");
					roundInfo_greenspeed = resultDataObj.getString("greenspeed");
					roundInfo_windStatus = resultDataObj.getString("windStatus");
					roundInfo_concedeDist= resultDataObj.getString("concedeDist");
					roundInfo_mulliganCnt = resultDataObj.getString("mulliganCnt");
					roundInfo_difficulty = resultDataObj.getString("difficulty");
					roundInfo_maleTeeNm = resultDataObj.getString("maleTeeNm");
					roundInfo_femaleTeeNm = resultDataObj.getString("femaleTeeNm");
					roundInfo_caddieCnt = resultDataObj.getString("caddieCnt");
				}
			}
		} catch (Exception e) {
			// Network, encoding and JSON errors all end here, and none of them is passed on to the
			// caller.
			e.printStackTrace();
		}
	}
}
