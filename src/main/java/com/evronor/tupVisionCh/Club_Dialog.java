/*
 * Shows a dialog for setting one club's distance, or the putting step size when the club type is
 * "P", with the value prefilled in the user's unit and the keyboard forced open. For every club
 * but the putter, the constructor starts dialogAvgTask, whose clubAvg request fills in the user's
 * average distance for that club type and number. On confirm, onClick strips unit letters from the
 * field, parses the number and checks its range for the club type. clubUpdateTask then posts it
 * through clubUpdate or clubPutterUpdate and learns the outcome through the shared updateFailed
 * flag.
 */
package com.evronor.tupVisionCh;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Club_Dialog extends Dialog implements View.OnClickListener{
	private SharedPreferences pref;
	private ApplicationActivity App;
	
	private Context context;
	private TextView club_name, guide1, guide2;
	private RecyclingImageView club_img;
	private EditText club_value;
	private Button dialog_btn_confirm, dialog_btn_cancel;
	/**
	 * replaceStr holds the cleaned number from the last confirm and is read later by the update
	 * requests on the background thread; avgDistance and clubAvgMsg are written by clubAvg and
	 * read in dialogAvgTask.onPostExecute.
	 */
	private String club, num, avgDistance, clubAvgMsg, clubId, replaceStr, clubType, unitType;
	private int img;
	private String distance;
	/**
	 * Shared by every clubUpdateTask run from this dialog: reset in onPreExecute, set by either
	 * update request, read in onPostExecute.
	 */
	private boolean updateFailed;
	private RelativeLayout distance_value_Rl;
	private TextView distance_value_text1, distance_value_text2, distance_value;
	
	/**
	 * Static, so each newly built dialog replaces the instance that every dialog uses.
	 */
	private static InputMethodManager imm = null;
	
	
	/**
	 * img is a drawable resource ID; distance is in meters for clubs (the yard branch converts it
	 * with meter2yard before display) and is shown as cm for a putter.
	 */
	public Club_Dialog(Context mcontext, int mImg, String mClubId, String mClub, String mNum, String mDistance, String mClubType, String mUnitType) {
		super(mcontext);
		// requestWindowFeature has to come before setContentView, and setContentView before the
		// findViewById calls below, or those lookups return null.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Back still cancels the dialog; only taps outside it are ignored.
		setCancelable(true);
		setCanceledOnTouchOutside(false);  // dialog 영역 외 touch금지
		setContentView(R.layout.club_dialog);
		App = (ApplicationActivity) mcontext.getApplicationContext();
		pref = mcontext.getSharedPreferences("pref", Context.MODE_PRIVATE);
		imm = (InputMethodManager)mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);  // 키보드 동작 주시
		context = mcontext;
		img = mImg;
		clubId = mClubId;
		club = mClub;
		num = mNum;
		distance = mDistance;
		clubType = mClubType;
		unitType = mUnitType;
		
		// XML ID 연결
		club_img = (RecyclingImageView)findViewById(R.id.club_img);
		club_name = (TextView) findViewById(R.id.club_name);
		club_value = (EditText) findViewById(R.id.club_value);				
		guide1 = (TextView) findViewById(R.id.club_guide1);
		guide2 = (TextView) findViewById(R.id.club_guide2);
		dialog_btn_confirm = (Button) findViewById(R.id.dialog_btn_confirm);
		dialog_btn_cancel = (Button) findViewById(R.id.dialog_btn_cancel);
		distance_value_text1 = (TextView) findViewById(R.id.distance_value_text1);
		distance_value_text2 = (TextView) findViewById(R.id.distance_value_text2);
		distance_value = (TextView) findViewById(R.id.distance_value);
		distance_value_Rl = (RelativeLayout) findViewById(R.id.distance_value_Rl);		
		
		// Listener 연결
		dialog_btn_confirm.setOnClickListener(this);
		dialog_btn_cancel.setOnClickListener(this);
		
		
		club_img.setBackgroundResource(img);
		// Putter: the value is a step length shown with " cm", the average-distance row is hidden
		// and no average query runs.
		if(mClubType.equals("P")){  // 퍼터 경우
			club_value.setText(distance+" cm");
			club_name.setText(context.getResources().getString(R.string.club_step));
			guide1.setText(context.getResources().getString(R.string.club_step));
			guide2.setText(context.getResources().getString(R.string.club_step3));
			distance_value_Rl.setVisibility(View.GONE);
    	} else{
    		// 단위 값 설정
    		if(mUnitType.equals("meter")){
    			club_value.setText(distance + " m");
    		} else{
    			// A distance that does not parse as a double throws here, and the field then keeps
    			// its layout text.
    			try {
    				// %.0f rounds to a whole number, so a converted 164.04 shows as "164 yd".
    				club_value.setText(String.format("%.0f", App.meter2yard(Double.valueOf(distance))) + " yd");
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    		
    		// 클럽 종류 설정
    		if(num.equals("48")){
    			club_name.setText("PW");
    		} else if(num.equals("52")){
    			club_name.setText("AW");
    		} else if(num.equals("56")){
    			club_name.setText("SW");
    		} else if(num.equals("60")){
    			club_name.setText("LW");
    		} else{
    			club_name.setText(num + " " + club);
    		}
    		guide1.setText(mcontext.getResources().getString(R.string.club_setting1));
			// guide2 uses the raw num and club, so a wedge reads with its loft number here even
			// though its title shows PW, AW, SW or LW.
			guide2.setText(num + " " + club + " " + mcontext.getResources().getString(R.string.club_setting2));
			// Runs only in the non-putter branch, which is why the putter branch can hide
			// distance_value_Rl for good.
			new dialogAvgTask().execute();  // 클럽 평균 거리 쿼리 날림
    	}
		// Selecting everything lets the first keystroke replace the prefilled value together with
		// its unit suffix.
		club_value.selectAll();	 // 텍스트 전체 선택	
		// Both calls ask for the keyboard; the window's soft-input mode keeps it shown when the
		// dialog window takes focus.
		imm.showSoftInputFromInputMethod(club_value.getWindowToken(), InputMethodManager.SHOW_FORCED);  // 키보드 강제로 띄움 
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.dialog_btn_confirm:		
			
			// Multi-letter suffixes are removed first, then single letters catch partial ones:
			// "250 m" becomes "250 ", "230 yd" becomes "230 ", and "12c" becomes "12". Any other
			// letter stays and fails the parse below.
			replaceStr = club_value.getText().toString().replace("m", "").replace("yd", "").replace("cm", "").replace("c", "").replace("y", "").replace("d", "");
			replaceStr = replaceStr.trim();
			// An empty or all-space field shows club_text_non, and the break leaves the switch
			// before the Flurry event is logged.
			if(replaceStr.equals("") && replaceStr.length() == 0){ Toast.makeText(context, context.getResources().getString(R.string.club_text_non), Toast.LENGTH_SHORT).show(); break; }
			else{
				// This parse rejects non-numbers and values beyond int range with the same toast,
				// so the later Integer.valueOf calls on the same string cannot throw.
				try { Integer.valueOf(replaceStr); } catch (NumberFormatException e) { Toast.makeText(context, context.getResources().getString(R.string.club_text_non), Toast.LENGTH_SHORT).show(); break; }
				// Inclusive ranges in the user's unit: driver 100–400, wood and hybrid 50–300,
				// iron 30–200, wedge 10–200, putter 50–80. For example 90 for a driver shows
				// driver_check and sends nothing; a club type outside these six sends nothing and
				// shows no toast.
				if(clubType.equals("D")){  //드라이버			
					if((Integer.valueOf(replaceStr)) <= 400 && (Integer.valueOf(replaceStr)) >= 100){ 
						new clubUpdateTask().execute();
					}
					else{ 
						Toast.makeText(context, context.getResources().getString(R.string.driver_check), Toast.LENGTH_SHORT).show();
					}			
				} else if(clubType.equals("W")){		//우드  우드 설정값 : 300~ 50
					if((Integer.valueOf(replaceStr)) <= 300 && (Integer.valueOf(replaceStr)) >= 50){ new clubUpdateTask().execute(); }
					else{ Toast.makeText(context, context.getResources().getString(R.string.wood_check), Toast.LENGTH_SHORT).show(); }
				} else if(clubType.equals("H")){		//하이브리드  하이브리드 설정 : 300~ 50
					if((Integer.valueOf(replaceStr)) <= 300 && (Integer.valueOf(replaceStr)) >= 50){ new clubUpdateTask().execute(); }
					else{ Toast.makeText(context, context.getResources().getString(R.string.hybrid_check), Toast.LENGTH_SHORT).show(); }
				} else if(clubType.equals("I")){		//아이언  아이언 설정 : 200~ 30
					if((Integer.valueOf(replaceStr)) <= 200 && (Integer.valueOf(replaceStr)) >= 30){ new clubUpdateTask().execute(); }
					else{ Toast.makeText(context, context.getResources().getString(R.string.iron_check), Toast.LENGTH_SHORT).show(); }
				} else if(clubType.equals("WG")){	//웨지	 웨지 설정 : 200~ 10
					if((Integer.valueOf(replaceStr)) <= 200 && (Integer.valueOf(replaceStr)) >= 10){ new clubUpdateTask().execute(); }
					else{ Toast.makeText(context, context.getResources().getString(R.string.wedge_check), Toast.LENGTH_SHORT).show(); }
				} else if(clubType.equals("P")){	//퍼터	 퍼터 설정 : 80~ 50
					if((Integer.valueOf(replaceStr)) <= 80 && (Integer.valueOf(replaceStr)) >= 50){ new clubUpdateTask().execute(); }
					else{ Toast.makeText(context, context.getResources().getString(R.string.step_check), Toast.LENGTH_SHORT).show(); }
				}
			}
			// Logged for every numeric entry that reaches here, whether it passed the range check
			// or not.
			FlurryAgent.logEvent("clubActivity - DialogConfirm");	//flurry
			break;
		case R.id.dialog_btn_cancel:
			dismiss();
			break;
		}
	}	
	

		
	/**
	 * 클럽 거리 설정 
	 * 변경할 사람 ID
	 * 클럽 ID
	 * 클럽 거리
	 */
	private void clubUpdate(){  // 클럽 설정
		// Runs on the background thread from clubUpdateTask and sends the account, club ID and
		// distance as a form POST. The server always gets meters, so a yard entry such as 200 goes
		// through yard2meter and is rounded to a whole number first. A non-Success resultMessage
		// or any exception sets updateFailed; a response with no entity leaves it unchanged.
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		
		// 리스트 삽입
		apilist.add(new BasicNameValuePair("mode", "tp_updateclubdist"));  
		// A missing accountId sends an empty string and the request is still made.
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		apilist.add(new BasicNameValuePair("clubid", clubId));
		
		// 단위에 따라 미터값 저장
		if(unitType.equals("meter")){
			apilist.add(new BasicNameValuePair("distance", replaceStr));
		} else{
			apilist.add(new BasicNameValuePair("distance", String.format("%.0f", App.yard2meter(Double.valueOf(replaceStr)))));
		}

		HttpClient client = HttpHelper.getSSLHttpClient();
    	HttpPost post = new HttpPost(App.apiVersion1Url);

    	try {
			post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();
			if(entity != null){
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				Log.i("log", "클럽 비거리 설정 : " + jsonResultObj);
				// optString yields an empty string for a missing key, so a reply without
				// resultMessage counts as a failure instead of throwing.
				if(!"Success".equals(jsonResultObj.optString("resultMessage"))) updateFailed = true;
			}
		} catch (Exception e) {
			updateFailed = true;
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 퍼터 클럽 전용
	 */
	private void clubPutterUpdate(){  
		// Sends replaceStr unconverted as the step size, with activeflag fixed at "1", and reports
		// failure through updateFailed the same way clubUpdate does.
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		
		// 리스트 삽입
		apilist.add(new BasicNameValuePair("mode", "tp_updateputtstep"));  
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		apilist.add(new BasicNameValuePair("stepsize", replaceStr));
		apilist.add(new BasicNameValuePair("activeflag", "1"));

		HttpClient client = HttpHelper.getSSLHttpClient();
    	HttpPost post = new HttpPost(App.apiVersion1Url);

    	try {
			post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();
			if(entity != null){
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				Log.i("log", "보폭 설정 : " + jsonResultObj);				
				if(!"Success".equals(jsonResultObj.optString("resultMessage"))) updateFailed = true;
			}
		} catch (Exception e) {
			updateFailed = true;
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the update off the UI thread, then refreshes SetupClubActivity's list and closes the
	 * dialog. When the request fails or the server does not answer "Success", a toast shows and the
	 * dialog stays open.
	 */
	class clubUpdateTask extends AsyncTask<Void, String, Void>{
		/**
		 * Cleared on the UI thread before each run, so a failure from an earlier attempt does not
		 * block a retry.
		 */
		@Override
		protected void onPreExecute() {
			updateFailed = false;
		}
		@Override
		protected Void doInBackground(Void... params) {
			// The choice keys on the club name "Putter", not on clubType, so the request sent
			// depends on the name given to the constructor.
			if(club.equals("Putter")){				
				clubPutterUpdate();
			} else{
				clubUpdate();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// On failure the dialog stays open with the typed value, so the user can press confirm
			// again.
			if(updateFailed){ Toast.makeText(context, context.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show(); return; }
			((SetupClubActivity) SetupClubActivity.clubContext).new clubTask().execute();
			dismiss();
		}		
	}

	/**
	 * 클럽 평균 거리 쿼리
	 */
	private void clubAvg(){  // 클럽 설정
		// Asks for the user's average distance for this club type and number. clubAvgMsg takes the
		// reply's resultMessage, and avgDistance is read only when that is "Success". getString
		// throws on a missing key, and the catch then leaves the fields as they were, which is
		// null for a new dialog.
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		
		// 리스트 삽입
		apilist.add(new BasicNameValuePair("mode", "tp_clubavgdist"));  
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		apilist.add(new BasicNameValuePair("clubtype", clubType));  // 클럽 종류
		apilist.add(new BasicNameValuePair("clubsubtype", num));  // 클럽 번호

		HttpClient client = HttpHelper.getSSLHttpClient();
    	HttpPost post = new HttpPost(App.apiVersion1Url);

    	try {
			post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();
			if(entity != null){
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				clubAvgMsg = jsonResultObj.getString("resultMessage");
				if(clubAvgMsg.equals("Success")){
					// resultData arrives as a string that holds JSON, so it is parsed a second
					// time.
					String resultData = jsonResultObj.getString("resultData");
					JSONObject jsonResultData = new JSONObject(resultData);
					avgDistance = jsonResultData.getString("avgDistance");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class dialogAvgTask extends AsyncTask<Void, String, Void>{
		@Override
		protected void onPreExecute() {
			// The row becomes visible before the request starts; its labels are filled only after
			// it returns.
			distance_value_Rl.setVisibility(View.VISIBLE);			
		}
		@Override
		protected Void doInBackground(Void... params) {
			clubAvg();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			distance_value_text1.setText(context.getResources().getString(R.string.club_avg_distance));
			distance_value_text2.setText(context.getResources().getString(R.string.club_avg_maum));
			// Compared from the literal side because clubAvgMsg stays null when the request threw
			// before reading it.
			if("Success".equals(clubAvgMsg)){
				
				if(unitType.equals("meter")){
					distance_value.setText(avgDistance+"m");
				} else {
					// avgDistance is in meters like the club value; yard users see it converted
					// and rounded to a whole number.
					distance_value.setText(String.format("%.0f", App.meter2yard(Double.valueOf(avgDistance))) + "yd");
				}
				// Size and weight are set in both branches: a found average shows large and bold,
				// the fallback message smaller and normal.
				distance_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				distance_value.setTypeface(null, Typeface.BOLD);
			} else{
				distance_value.setText(context.getResources().getString(R.string.club_avg_distance_non));
				distance_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				distance_value.setTypeface(null, Typeface.NORMAL);
			}
		}		
	}
}
