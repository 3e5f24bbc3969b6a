package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SetupClubDetailActivity extends BaseFragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

	private ApplicationActivity App;

	private EditText club_distance_value;
	private TextView distance_value, distance_value_text1, distance_value_text2;
	private RelativeLayout setup_club_detail_Rl;


	private String clubSelectName = "";		//클럽의 이름

	private String backupClubSelectName;		//백업이전 클럽의 이름
	private String clubSelectUnit;
	private String clubSelectDistance;
	private String clubSelectId;
	private String clubSelectNum;

	private String selectHead = "";
	private String clubAvgMsg;
	private String avgDistance;


	private ArrayList<String> tempWedgeNumArray = new ArrayList<String>();

	private Context context;
	private SharedPreferences pref;

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		switch (actionId) {
			case EditorInfo.IME_ACTION_DONE: //완료
				v.clearFocus();
				App.closeKeyboard(v,context);

				 switch (v.getId()) {

					case R.id.club_distance_value://클럽 거리 변경시

						// setFilters replaces any earlier filters; 5 characters fits a three-digit
						// distance plus "yd".
						club_distance_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

						// Strips every unit suffix the field may show so the rest can be parsed,
						// e.g. "230yd" becomes "230". The check below uses the raw text, so an
						// empty field skips parsing.
						String club_distance_value_Str = v.getText().toString().replace("m", "").replace("yd", "").replace("y","").replace("d","");

                         if(v.getText().toString().length() != 0) { //0일 때 오류 막기 위해

                             if (clubSelectName.equals("D")) {    //드라이버 제한
                                 // Limits are inclusive and checked on the typed number before any
                                 // unit conversion: D 100–400, W and H 50–300, I 30–200, WG
                                 // 10–200.
                                 if (Integer.valueOf(club_distance_value_Str) <= 400 && Integer.valueOf(club_distance_value_Str) >= 100) {
                                     if (clubSelectUnit.equals("meter")) {
                                         club_distance_value.setText(club_distance_value_Str + "m");
                                     } else {
                                         // In yard mode the typed number goes through meter2yard
                                         // before being shown with "yd".
                                         String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(club_distance_value_Str)));

                                         club_distance_value.setText(temp_yd + "yd");
                                     }
                                 } else {    //제한됨
                                     // Out of range: the toast is shown and the field is reset to
                                     // the stored distance, which this branch treats as meters.
                                     Toast.makeText(context, getResources().getString(R.string.driver_check), Toast.LENGTH_SHORT).show();
                                     if (clubSelectUnit.equals("meter")) {
                                         club_distance_value.setText(clubSelectDistance + "m");
                                     } else {
                                         String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance)));

                                         club_distance_value.setText(temp_yd + "yd");
                                     }
                                 }

                             } else if (clubSelectName.equals("W")) {    //우드제한
                                 if (Integer.valueOf(club_distance_value_Str) <= 300 && Integer.valueOf(club_distance_value_Str) >= 50) {
                                     if (clubSelectUnit.equals("meter")) {
                                         club_distance_value.setText(club_distance_value_Str + "m");
                                     } else {
                                         String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(club_distance_value_Str)));

                                         club_distance_value.setText(temp_yd + "yd");
                                     }
                                 } else {    //제한됨
                                     Toast.makeText(context, getResources().getString(R.string.wood_check), Toast.LENGTH_SHORT).show();
                                     if (clubSelectUnit.equals("meter")) {
                                         club_distance_value.setText(clubSelectDistance + "m");
                                     } else {
                                         String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance)));

                                         club_distance_value.setText(temp_yd + "yd");
                                     }
                                 }

                             } else if (clubSelectName.equals("H")) {    //하이브리드제한
                                 if (Integer.valueOf(club_distance_value_Str) <= 300 && Integer.valueOf(club_distance_value_Str) >= 50) {
                                     if (clubSelectUnit.equals("meter")) {
                                         club_distance_value.setText(club_distance_value_Str + "m");
                                     } else {
                                         String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(club_distance_value_Str)));

                                         club_distance_value.setText(temp_yd + "yd");
                                     }
                                 } else {    //제한됨
                                     Toast.makeText(context, getResources().getString(R.string.hybrid_check), Toast.LENGTH_SHORT).show();
                                     if (clubSelectUnit.equals("meter")) {
                                         club_distance_value.setText(clubSelectDistance + "m");
                                     } else {
                                         String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance)));

                                         club_distance_value.setText(temp_yd + "yd");
                                     }
                                 }

                             } else if (clubSelectName.equals("I")) {    //아이언제한
                                 if (Integer.valueOf(club_distance_value_Str) <= 200 && Integer.valueOf(club_distance_value_Str) >= 30) {
                                     if (clubSelectUnit.equals("meter")) {
                                         club_distance_value.setText(club_distance_value_Str + "m");
                                     } else {
                                         String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(club_distance_value_Str)));

                                         club_distance_value.setText(temp_yd + "yd");
                                     }
                                 } else {    //제한됨
                                     Toast.makeText(context, getResources().getString(R.string.iron_check), Toast.LENGTH_SHORT).show();
                                     if (clubSelectUnit.equals("meter")) {
                                         club_distance_value.setText(clubSelectDistance + "m");
                                     } else {
                                         String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance)));

                                         club_distance_value.setText(temp_yd + "yd");
                                     }
                                 }

                             } else if (clubSelectName.equals("WG")) {    //웨지인경우 제한
                                 if (Integer.valueOf(club_distance_value_Str) <= 200 && Integer.valueOf(club_distance_value_Str) >= 10) {
                                     if (clubSelectUnit.equals("meter")) {
                                         club_distance_value.setText(club_distance_value_Str + "m");
                                     } else {
                                         String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(club_distance_value_Str)));

                                         club_distance_value.setText(temp_yd + "yd");
                                     }
                                 } else {    //제한됨
                                     Toast.makeText(context, getResources().getString(R.string.wedge_check), Toast.LENGTH_SHORT).show();
                                     if (clubSelectUnit.equals("meter")) {
                                         club_distance_value.setText(clubSelectDistance + "m");
                                     } else {
                                         String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance)));

                                         club_distance_value.setText(temp_yd + "yd");
                                     }
                                 }
                             }

                         }
                        break;

				}

			// Falling out of the inner switch lands here, so this method always returns false and
			// the editor action is never consumed; the default IME handling still runs after the
			// distance is processed.
			default:
				return false;
		}
	}

	/** 클럽 설정 */
	private void clubChange() {

		String modeJson = "tp_updateclubbag";
		List<BasicNameValuePair> apilist = new ArrayList<>();
		apilist.add(new BasicNameValuePair("mode", modeJson));
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId","")));
		// Sends the current club id for deletion together with the new info, so the club is
		// replaced in one request. The response is only logged and exceptions are swallowed, so
		// the caller cannot tell success from failure.
		apilist.add(new BasicNameValuePair("deleteclubid", clubSelectId));
		apilist.add(new BasicNameValuePair("addclubinfo", clubChangeInfo()));

		// Blocking network call; only run off the main thread, as clubDetailTask does.
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost postRequest = new HttpPost(App.apiVersion1Url);

		try {
			postRequest.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(postRequest);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String result = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(result);
				Log.i("log", "클럽 설정" + jsonResultObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the four comma-separated fields sent as addclubinfo: type, head for W/H/I or "0",
	 * head or wedge number for D/WG or "0", and distance in whole meters. Example: a driver with
	 * head "10" and 230 m gives "D,0,10,230". Any other type returns "".
	 */
	private String clubChangeInfo(){ // 클럽 거리 파라미터 넘기는 데이터값 생성

		String club_distance_String = "";

		// An empty field falls back to the stored distance, so clearing the box leaves the
		// distance unchanged instead of sending an empty value.
		if(club_distance_value.getText().toString().equals("") || club_distance_value.getText().toString().length() == 0){
			if (clubSelectUnit.equals("meter")) {
				club_distance_String = clubSelectDistance;
			} else {
				club_distance_String = String.format("%.0f", App.yard2meter(Double.valueOf(clubSelectDistance)));
			}

		}else{
			if (clubSelectUnit.equals("meter")) {
				club_distance_String = club_distance_value.getText().toString().replace("m", "");
			} else {
				// 단위가 yard => m으로 변경해야함
				club_distance_String = String.format("%.0f", App.yard2meter(Double.valueOf(club_distance_value.getText().toString().replace("yd", "").replace("y", "").replace("d", ""))));
			}
		}

		String retVal = "";

		if(clubSelectName.equals("D")){	//드라이버
			retVal = clubSelectName+","+"0"+","+selectHead +","+club_distance_String;
		}else if(clubSelectName.equals("WG")){	//웨지인경우
			// With fewer than 7 entries the wedge is sent by its head like the other types; from 7
			// on, the backed-up name and the wedge number are sent instead.
			if(tempWedgeNumArray.size() < 7){	//7개 미만이면 기본값
				retVal = clubSelectName +","+"0"+","+selectHead +","+club_distance_String;
			}else{//웨지 Num 값으로 보냄
				retVal = backupClubSelectName +","+"0"+","+clubSelectNum +","+club_distance_String;
			}
		}else if(clubSelectName.equals("W") || clubSelectName.equals("H") || clubSelectName.equals("I")) { //우드, 하이브리드, 아이언인경우, 머리유무 상관 있으므로 파라미터 구분해서 넣어야함
			retVal = clubSelectName +","+ selectHead +"," +"0" +","+club_distance_String;
		}
		return retVal;
	}
/*-----------------------------------------------------------------------------------------------------------------------*/
	/** 클럽 평균 거리 */
	private void clubAvg() {

		String modeJson = "tp_clubavgdist";
		List<BasicNameValuePair> apilist = new ArrayList<>();
		apilist.add(new BasicNameValuePair("mode", modeJson));
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId","")));
		apilist.add(new BasicNameValuePair("clubtype", clubSelectName));
		apilist.add(new BasicNameValuePair("clubsubtype", selectHead));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost postRequest = new HttpPost(App.apiVersion1Url);

		try {
			postRequest.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(postRequest);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String result = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(result);
				// clubAvgMsg stays null if the request throws, and avgDistance is set only on
				// "Success", so readers must check the message first.
				clubAvgMsg = jsonResultObj.getString("resultMessage");

				// Success일때만 데이터 받음
				if (clubAvgMsg.equals("Success")) {
					String resultJsonData = jsonResultObj.getString("resultData");
					JSONObject jsonObject = new JSONObject(resultJsonData);
					avgDistance = jsonObject.getString("avgDistance");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) { //포커스 이벤트

		if(hasFocus){
			switch (v.getId()){

				case R.id.club_distance_value:
					// Selecting all on focus lets the next keystroke replace the whole value, unit
					// suffix included, so a new number needs no manual deletion.
					club_distance_value.setSelectAllOnFocus(true);
					club_distance_value.selectAll();
					break;

			}}
	}

	class clubAvgTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			clubAvg();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			distance_value_text1.setText(getResources().getString(R.string.club_avg_distance));
			distance_value_text2.setText(getResources().getString(R.string.club_avg_maum));

			// 성공
			if("Success".equals(clubAvgMsg)){

				if(clubSelectUnit.equals("meter")){
					distance_value.setText(avgDistance + "m");
				}else{
					// The average comes from the server in meters and is converted only for
					// display.
					distance_value.setText(String.format("%.0f", App.meter2yard(Double.valueOf(avgDistance))) + "yd");
				}

				distance_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				distance_value.setTypeface(null, Typeface.BOLD);

			}// 실패
			else{

				distance_value.setText(getResources().getString(R.string.club_avg_distance_non));
				distance_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				distance_value.setTypeface(null, Typeface.NORMAL);


			}
		}
	}

	class clubDetailTask extends AsyncTask<Void, String, Void>{
 		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(context);
			// The keyboard is closed before the request starts so it does not stay over the
			// loading dialog.
			App.closeKeyboard(setup_club_detail_Rl,context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			clubChange();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {

			LoadingDialog.hideLoading();
			// The screen closes whether or not the update succeeded, since clubChange reports no
			// result.
			finish();
		}
	}
}
