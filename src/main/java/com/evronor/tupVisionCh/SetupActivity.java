/*
 * Builds the settings screen. onCreate binds five ListViews to adapters over empty row lists and
 * wires their click handlers, then starts downloadTask. That task refreshes the account and ball
 * colour data from the server in the background and only afterwards fills the rows from the saved
 * preferences. Rows and click handlers are tied together by position, so the order in which
 * profileList, gameList, application, help and kakao add rows decides which screen or dialog each
 * tap opens. The background tasks and the public notification methods (UserImgNoti, Clause2Noti
 * and the like) share fields for the server results, the preference editor and the row lists.
 * Logout clears the preferences, refreshes the widget and returns to MainActivity.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingBitmapDrawable;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;

import java.io.File;
import java.util.ArrayList;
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

/**
 * 환경설정 화면
 */
@SuppressLint("NewApi")
public class SetupActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Set to this activity in onCreate and used as the context for dialogs, widget updates and the
	 * Flurry calls; being static, it holds whichever instance ran onCreate most recently.
	 */
	public static Context setupContext;
	
	/**
	 * Tells a SetupDialog which setting it edits. It is set just before each dialog is built in
	 * onItemClickInit: 0 to 3 for game rows 1 to 4, and 7 for the distance unit row.
	 */
	private int itemPosition;
	
	private int px;
	private int px2;
	
	/**
	 * The "pref" preference file, read here for the login state, user id, token, account id and
	 * game settings, and written through editor.
	 */
	private SharedPreferences pref;
	/** SharedPreferences의 환경설정부분을 쓰기위한 editor */
	private SharedPreferences.Editor editor;
	/**
	 * The application object cast to ApplicationActivity. It supplies the API URL, bitmap
	 * download, user saving, dp conversion, Flurry session calls and activity tracking used
	 * throughout this screen.
	 */
	private ApplicationActivity App;

	/** 위젯ID 초기값설정 */
	private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	/** 닉네임 자동 설정값 변수 */
	private String nicknmAutoFlag = null;
	/** 프로필 이미지 변수 */
	private String profile = null;

	/**
	 * Taken from the login response and passed on to App.saveUser.
	 */
	private String activeFlag = null;

	/**
	 * Each of the five lists has four parts: a row list, a scratch row that the fill methods reuse
	 * while adding, the adapter that wraps that same row list, and the ListView. The adapter keeps
	 * a reference to the list, so clearing or adding rows and then calling notifyDataSetChanged is
	 * how the screen refreshes.
	 */
	private ArrayList<SetupProfileAdapter> profileItem = null;
	private SetupProfileAdapter profileAdapger = null;
	private setupProfileListAdapter profileListAdapter = null;
	private ListView profileList = null;
	private ArrayList<SetupSettingAdapter> gameItem = null;
	private SetupSettingAdapter gameAdapter = null;
	private setupSettingListAdapter gameListAdapter = null;
	private ListView gameList = null;
	private ArrayList<SetupApplicationAdapter> appItem = null;
	private SetupApplicationAdapter appAdapter = null;
	private setupApplicationListAdapter appListAdapter = null;
	private ListView applicationList = null;
	private ArrayList<SetuphelpAdapter> helpItem = null;
	private SetuphelpAdapter helpAdapter = null;
	private setupHelpListAdapter helpListAdapter = null;
	private ListView helpList = null;
	private ArrayList<SetupKakaoAdapter> kakaoItem = null;
	private SetupKakaoAdapter kakaoAdapter = null;
	private setupKakaoListAdapter kakaoListAdapter = null;
	private ListView kakaoList = null;

	/**
	 * kakaoId is sent as kakaokeyid by connectKakaoAccount and kakaoAccountCheck.
	 */
	private long kakaoId, loginKakaoId;
	/**
	 * Set from the account check response; checkTask branches on the values "0", "1" and "2".
	 */
	private String existFlag;
	/**
	 * resultMessage of the last connect request; kakaoConnectTask acts only when it equals
	 * "Success".
	 */
	private String kakaoConnectMsg;
	/**
	 * Sent as the photo URL and profile name when connecting; kakaoUploadTask also uploads
	 * profileImageURL.
	 */
	private String nickName, profileImageURL;

	/** 연결플래그 0: 계정 연결 안된상태, 1: 계정 연결된상태 */
	private String kakaoConnectFlag = "0", kakaoSubinfoFlag = "0";
	/**
	 * Root container that stays hidden while downloadTask loads and is shown again once the rows
	 * are filled.
	 */
	private LinearLayout setup_Ll;
	/** 이용약관 2 플래그값 가져옴 */
	private String agreeInfoFlag = "";

	/**
	 * Round count from the login response, staged under the "roundcount" key.
	 */
	private String setroundcnt;

	/**
	 * Downloaded in apiLogin from the profile and ball colour image URLs. They stay null if the
	 * request fails, and the rows built from them then show no image.
	 */
	private RecyclingBitmapDrawable profileBitmap = null, ballBitmap = null;
	
	private LinearLayout logoutBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_setup);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_setup_title));
		
		App = (ApplicationActivity) getApplication();

		pref = getSharedPreferences("pref", MODE_PRIVATE);
		editor = pref.edit();

		// Registers with the application so allFinishActivity can reach this activity at logout;
		// _onDestroy unregisters it.
		App.addActivity(this);

		setupContext = this;
		
		px = App.dpToPx(140, setupContext);
		px2 = App.dpToPx(210, setupContext);
		
		// Find the widget id from the intent.
		Intent intent = getIntent();
		// The extras are present when the widget launches this screen. Without the widget id
		// extra, mAppWidgetId stays INVALID_APPWIDGET_ID, and logoutClear passes that value to the
		// widget update and the result intent.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

		}

		// The lists and adapters must exist before the listeners are attached and before
		// downloadTask clears and fills the row lists.
		findViewInit();
		onItemClickInit();

		/*
		 * 1. profileAdapter 생성
		 * 2. profileAdapter 안에 내용 추가
		 * 3. profileItem add
		 * 4. profileListAdapter 생성
		 * 5. profileList뿌림 
		 */
		new downloadTask().execute();
		
	}
	
	@Override
	public void _onResume() {
		// A Flurry session starts on every resume; _onDestroy ends it.
		App.startFlurry(setupContext);	
		FlurryAgent.logEvent("SetupActivity");
	}
	
	@Override
	public void _onStop() {}
	
	@Override
	public void _onDestroy() {	
		App.endFlurry(setupContext);	
		App.removeActivity(this);
	};

	@Override
	public void onClick(View v) {
		// Only the logout row registers this listener, so any other view id falls through the
		// switch.
		switch (v.getId()) {
		case R.id.logout:
			/** 로그아웃 flurry */
			FlurryAgent.logEvent("setup_logout");
			authDialog();
			break;
		}
	}
	
	@Override
	public boolean _onBackPressed() {
	
		return false;
	}
	

	/**
	 * Adds three rows in the order the profile listener expects: 0 opens NickChangeActivity, 1
	 * opens SetupProfileOpenActivity and 2 opens SetupBlockFriendActivity. Each row gets the
	 * profileBitmap downloaded by apiLogin.
	 */
	private void profileList() {
		profileAdapger = new SetupProfileAdapter(profileBitmap, getApplication().getString(R.string.setup_myinfo_text));
		profileItem.add(profileAdapger);
		profileAdapger = new SetupProfileAdapter(profileBitmap, getApplication().getString(R.string.setup_myprofile_text));
		profileItem.add(profileAdapger);
		profileAdapger = new SetupProfileAdapter(profileBitmap,	getApplication().getString(R.string.setup_block_myfriend_message));
		profileItem.add(profileAdapger);
	}

	/**
	 * Turns the stored integers into display text. Each int becomes a string that is compared with
	 * digits. For example, handtype 1 gives left_hand and any other value gives right_hand.
	 * difficulty 0 to 3 each pick a label and anything else shows "error". teetype 0 and 1 pick
	 * near and mid, and every other value gives far.
	 */
	private void gameList() {
		/*
		 * 볼컬러, 티위치, 티높이, 좌우핸드, 난이도, club Text(빈칸으로)
		 */
		String teetype = Integer.toString(pref.getInt("teetype", 0));
		String handtype = Integer.toString(pref.getInt("handtype", 0));
		String teeheight = Integer.toString(pref.getInt("teeheight", 0));
		String difficulty = Integer.toString(pref.getInt("difficulty", 0));

		if (handtype.equals("1")) {
			handtype = getResources().getString(R.string.left_hand);
		} else {
			handtype = getResources().getString(R.string.right_hand);
		}

		if (difficulty.equals("0")) {
			difficulty = getResources().getString(R.string.diff_pro);
		} else if (difficulty.equals("1")) {
			difficulty = getResources().getString(R.string.diff_ama);
		} else if (difficulty.equals("2")) {
			difficulty = getResources().getString(R.string.diff_beginner);
		} else if (difficulty.equals("3")) {
			difficulty = getResources().getString(R.string.diff_master);
		} else {
			difficulty = "error";
		}

		if (teetype.equals("0")) {
			teetype = getResources().getString(R.string.near_tee);
		} else if (teetype.equals("1")) {
			teetype = getResources().getString(R.string.mid_tee);
		} else {
			teetype = getResources().getString(R.string.far_tee);
		}

		// The value "-1" makes setupSettingListAdapter hide the text value and show ballBitmap
		// instead.
		gameAdapter = new SetupSettingAdapter(0, getResources().getString(R.string.ball_color),	"-1", ballBitmap);
		gameItem.add(gameAdapter);

		// At this point teetype always holds one of the three labels, so one branch always sets
		// the row before it is added.
		if (teetype.equals(getResources().getString(R.string.near_tee))) {
			gameAdapter = new SetupSettingAdapter(0, getResources().getString(R.string.setup_teepos), teetype, null);
		} else if (teetype.equals(getResources().getString(R.string.mid_tee))) {
			gameAdapter = new SetupSettingAdapter(0, getResources().getString(R.string.setup_teepos), teetype, null);
		} else if (teetype.equals(getResources().getString(R.string.far_tee))) {
			gameAdapter = new SetupSettingAdapter(0, getResources().getString(R.string.setup_teepos), teetype, null);
		}
		gameItem.add(gameAdapter);

		// The stored number is shown with a unit, so teeheight 45 appears as "45mm".
		gameAdapter = new SetupSettingAdapter(0, getResources().getString(R.string.setup_height), teeheight+"mm", null);
		gameItem.add(gameAdapter);

		gameAdapter = new SetupSettingAdapter(0, getResources().getString(R.string.setup_lr), handtype, null);
		gameItem.add(gameAdapter);

		gameAdapter = new SetupSettingAdapter(0, getResources().getString(R.string.setup_difficulty), difficulty, null);
		gameItem.add(gameAdapter);

		// The club row has an empty value; tapping it opens SetupClubActivity.
		gameAdapter = new SetupSettingAdapter(0, getApplication().getString(R.string.setup_club_text), "", null);
		gameItem.add(gameAdapter);
	}

	private void application() {
		// A settingDist of "0", the default when unset, shows yards; any other stored string shows
		// meters.
		String settingDist = pref.getString("settingDist", "0");
		
		String setRoundCount = pref.getString("roundcount", "5");
		
		// Row 0 opens SetupNoticeSetting and row 1 opens SetupDialog with itemPosition 7, so this
		// order must match the application listener.
		appAdapter = new SetupApplicationAdapter(0, getResources().getString(R.string.push_setting), "");
		appItem.add(appAdapter);
		
		
		if (settingDist.equals("0")) {
			appAdapter = new SetupApplicationAdapter(0, getApplication().getString(R.string.setup_unit_text),
					getApplication().getString(R.string.setup_yard_text));
		} else {
			appAdapter = new SetupApplicationAdapter(0, getApplication().getString(R.string.setup_unit_text),
					getApplication().getString(R.string.setup_meter_text));
		}
		appItem.add(appAdapter);
	}

	private void kakao() {
		// The account list gets a single row at position 0.
		kakaoAdapter = new SetupKakaoAdapter(0, getApplication().getString(R.string.setup_info_text), "");
		kakaoItem.add(kakaoAdapter);
		kakaoList.requestLayout();
	}

	private void help() {
		// Every help row is created with newValue 0, so none shows the new mark. The order is
		// version, notices, surveys, which matches the help listener.
		helpAdapter = new SetuphelpAdapter(0, getResources().getString(R.string.version_setting), 0);
		helpItem.add(helpAdapter);
		helpAdapter = new SetuphelpAdapter(0, getResources().getString(R.string.more_notice_text) , 0);
		helpItem.add(helpAdapter);
		helpAdapter = new SetuphelpAdapter(0, getResources().getString(R.string.notice_survey), 0);
		helpItem.add(helpAdapter);
	}

	/**
	 * 로그아웃 다이얼로그를 띄워줌
	 */
	public void authDialog() {
		AlertDialog.Builder dialogMsg = new AlertDialog.Builder(this);
		// The dialog is cancelable. Only the positive button reaches onClickLogout; cancel or back
		// just close it.
		dialogMsg.setMessage(R.string.unsigned).setCancelable(true).setPositiveButton(R.string.unsigned_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						/**
						 * 로그아웃 클릭 이벤트
						 */
						onClickLogout();
					}
				}).setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = dialogMsg.create();
		alert.show();
	}

	/** 로그아웃시 pref, 현재 메인 액티비티 이후로 다 finish, 위젯을 업데이트까지 .*/

	private void logoutClear(){
		// clear removes every key in "pref", not only the login data, so game settings, the
		// agreement flag and the kakao entries are wiped too.
		editor.clear();
		editor.commit();
		// Passes this activity to the application's allFinishActivity before the widget and
		// navigation steps below.
		App.allFinishActivity(this);
		AppWidgetManager widgetMgr = AppWidgetManager.getInstance(setupContext);
		// Runs after the commit, so anything the widget update reads from preferences is already
		// cleared.
		Widget2Activity.updateWidget(setupContext, widgetMgr, mAppWidgetId);
		
		/** startActivityForResult를 위한 setResult */
		Intent resultValue = new Intent();
		// Hands the widget id back to a caller that started this activity for a result.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_OK, resultValue);

		/** 저장되어있던 프로필 이미지를 지우기위해 */
		String dirPath = getFilesDir().getAbsolutePath(); 
		
		// This is the same profile.jpg that UserImgNoti loads; File.delete just returns false when
		// the file is absent.
		File picFile = new File(dirPath + "/profile.jpg");
		picFile.delete();
		
		// MainActivity is started before finish, so the task moves there rather than to whatever
		// was below this screen.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void onClickLogout() {
		logoutClear();
	}


	/**
	 * api 로그인
	 */
	private void apiLogin() {

		// Runs on downloadTask's background thread. A "baidu" loginState identifies the user by
		// the stored kakaoId, sent as 0 when missing. Every other state, including an unset one,
		// sends user_id and token.
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tp_applogin"));

		if(pref.getString("loginState", "tupVision").equals("baidu")){
			apilist.add(new BasicNameValuePair("idtype", "baidu"));
			apilist.add(new BasicNameValuePair("kakaokeyid", pref.getLong("kakaoId", 0) + ""));
		}else{
			apilist.add(new BasicNameValuePair("id", pref.getString("user_id", "")));
			apilist.add(new BasicNameValuePair("token", pref.getString("token","")));
			apilist.add(new BasicNameValuePair("idtype", "tupvs"));
		}


		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (entity != null) {

				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);

				Log.i("log", "log bitmap json received");

				// getString throws if resultMessage is missing; the outer catch then leaves every
				// field and both bitmaps unchanged.
				String msg = jsonResultObj.getString("resultMessage");

				if (msg.equals("Success")) {

					JSONObject resultData = jsonResultObj.getJSONObject("resultData");

					// Each of these getString calls throws on a missing key, which skips the rest
					// of the success path, including the commit and the bitmap downloads. Only
					// agreeInfoFlag has its own try, so its absence just resets the field to an
					// empty string.
					nicknmAutoFlag = resultData.getString("nicknameAutoFlag");
					activeFlag = resultData.getString("activeFlag");
					setroundcnt = resultData.getString("setroundcnt");
					profile = resultData.getString("profile");
					

					try {
						agreeInfoFlag = resultData.getString("agreeInfoFlag");
						editor.putString("agreeInfoFlag", agreeInfoFlag);
					} catch (Exception e) {
						e.printStackTrace();
						agreeInfoFlag = "";
					}
					
					// roundcount, agreeInfoFlag and ballpo are staged together and written by the
					// single commit below.
					editor.putString("roundcount",setroundcnt);

					// Maps the server ballcolor to a local ballpo index: 0 gives 0, 1 gives 1, 4
					// gives 2 and 5 gives 3. Any other number leaves ballpo unchanged, and a
					// non-number makes parseInt throw into the outer catch.
					switch (Integer.parseInt(resultData.getString("ballcolor"))) {
					case 0:
						editor.putInt("ballpo", 0);
						break;
					case 1:
						editor.putInt("ballpo", 1);
						break;
					case 4:
						editor.putInt("ballpo", 2);
						break;
					case 5:
						editor.putInt("ballpo", 3);
						break;
					default:
						break;
					}
					editor.commit();

					// Both images are fetched on this background thread; the rows built in
					// onPostExecute pick them up from the fields.
					profileBitmap = App.getBitmapFromURL(resultData.getString("profile"));
					ballBitmap = App.getBitmapFromURL(resultData.getString("ballcolorImgUrl"));

					// user_id and accountId come from the stored preferences; every other argument
					// comes from this response.
					App.saveUser(
							pref.getString("user_id", ""),
							activeFlag,
							pref.getString("accountId", ""),
							resultData.getString("token"),
							resultData.getString("nickNm"),
							resultData.getString("gender"),
							profile,
							nicknmAutoFlag,
							resultData.getString("teebox"),
							resultData.getString("teeheight"), 
							resultData.getString("islefthandedness"), 
							resultData.getString("difficulty"), 
							resultData.getString("ballcolor"), 
							resultData.getString("handicap"),
							resultData.getString("openProfileFlag"), 
							resultData.getString("openRoundFlag")
							);
					
				} else if (msg.equals("Non-existent ID")) {
					// The server no longer knows the account, so the logout runs through
					// runOnUiThread, because it shows screens and finishes activities.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onClickLogout();
						}
					});					
				}
			}
		} catch (Exception e) {
			// Any network, encoding or parsing failure lands here and resets kakaoSubinfoFlag to
			// "0".
			kakaoSubinfoFlag = "0";
			e.printStackTrace();
		}
	}

	/**
	 * 볼컬러 값 받아오기
	 */
	private void BallColorValue() {

		// Runs after apiLogin in the same background task. It finds the list entry whose colorId
		// equals the stored "ballcolor" string ("0" if unset) and saves that entry's dist and
		// control.
		ArrayList<BasicNameValuePair> balllist = new ArrayList<BasicNameValuePair>();
		balllist.add(new BasicNameValuePair("mode", "tp_ballcolorlist"));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(balllist, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (entity != null) {

				JSONArray jArr;
				JSONObject ballDataObj;
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);

				String msg = jsonResultObj.getString("resultMessage");
				// resultData is read as a string and parsed as an array. Because it is read before
				// the message is checked, a response without it throws into the catch.
				String resultData = jsonResultObj.getString("resultData");

				if (msg.equals("Success")) {
					jArr = new JSONArray(resultData);

					for (int i = 0; i < jArr.length(); i++) {
						ballDataObj = jArr.getJSONObject(i);
						String colorId = ballDataObj.getString("colorId");

						// When no entry matches, ballDist and ballControl keep their earlier
						// values. When several entries match, each one commits and the last one
						// wins.
						if (pref.getString("ballcolor", "0").equals(colorId)) {

							String dist = ballDataObj.getString("dist");
							String control = ballDataObj.getString("control");

							editor.putString("ballDist", dist);
							editor.putString("ballControl", control);
							editor.commit();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 카카오 계정연동
	 * @param isexist
	 */
	private void connectKakaoAccount(String isexist) {
		// isexist is the existFlag returned by kakaoAccountCheck, which kakaoConnectTask passes
		// through as params[0].
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "tp_kakao_connect"));
		params.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		params.add(new BasicNameValuePair("kakaokeyid", String.valueOf(kakaoId)));
		params.add(new BasicNameValuePair("kakaophotourl", profileImageURL));
		params.add(new BasicNameValuePair("kakaoprofilenm", nickName));
		params.add(new BasicNameValuePair("isexist", isexist));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (entity != null) {

				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);

				// Keeps its previous value when the request throws or returns no entity.
				kakaoConnectMsg = jsonResultObj.getString("resultMessage");

				Log.i("log", "계정연동" + kakaoConnectMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 카카오 계정확인
	 */
	private void kakaoAccountCheck() {
		// Sets existFlag only when the message is "Success"; otherwise the field keeps whatever it
		// held before, and checkTask compares that value.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "tp_kakao_checkaccount"));
		params.add(new BasicNameValuePair("kakaokeyid", String.valueOf(kakaoId)));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (entity != null) {

				String json = EntityUtils.toString(entity);
				JSONObject Jobj = new JSONObject(json);
				// resultData is read before resultMessage is checked, so a response without it
				// throws into the catch and existFlag stays unchanged.
				JSONObject data = Jobj.getJSONObject("resultData");

				if (Jobj.getString("resultMessage").equals("Success")) {

					existFlag = data.getString("existFlag");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 계정연결시 상태값 바뀜
	 */
	public void kakaoAccountNoti() {
		// Writes the connected label into the row at index 1 of the account list, redraws, and
		// records kakaoSubinfoFlag "1".
		kakaoListAdapter.arSrc.get(1).SetupValue = getApplication().getString(R.string.setup_kakao_conn_ok);
		kakaoListAdapter.notifyDataSetChanged();
		kakaoSubinfoFlag = "1";
	}

	/**
	 * 연결안함으로 연동해제 시킴
	 */
	public void kakaoUnlinkNoti() {
		// Marks row 0 as unconnected and drops kakaoNick, kakaoProfile and kakaoId. After that, a
		// later "baidu" apiLogin sends 0 as kakaokeyid.
		kakaoListAdapter.arSrc.get(0).SetupValue = getApplication().getString(R.string.setup_kakao_unconn);
		kakaoListAdapter.notifyDataSetChanged();

		editor.remove("kakaoNick");
		editor.remove("kakaoProfile");
		editor.remove("kakaoId");
		editor.commit();
	}

	/**
	 * 이용 동의 함
	 */
	public void Clause2Noti() {
		// Each branch writes the same consent label into row 2. The method then saves
		// agreeInfoFlag "1" and redraws.
		if (pref.getString("loginState", "tupVision").equals("tupVision")) {
			kakaoListAdapter.arSrc.get(2).SetupValue = getApplication().getString(R.string.setup_consent_text);
		} else {
			if (kakaoConnectFlag.equals("1")) {
				kakaoListAdapter.arSrc.get(2).SetupValue = getApplication().getString(R.string.setup_consent_text);
			} else {
				kakaoListAdapter.arSrc.get(2).SetupValue = getApplication().getString(R.string.setup_consent_text);
			}
		}
		editor.putString("agreeInfoFlag", "1");
		editor.commit();
		kakaoListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 이용 동의 안함
	 */
	public void Clause2UnNoti() {
		// Same structure as Clause2Noti, but it writes the unconsent label and saves agreeInfoFlag
		// "0".
		if (pref.getString("loginState", "tupVision").equals("tupVision")) {
			kakaoListAdapter.arSrc.get(2).SetupValue = getApplication().getString(R.string.setup_unconsent_text);
		} else {
			if (kakaoConnectFlag.equals("1")) {
				kakaoListAdapter.arSrc.get(2).SetupValue = getApplication().getString(R.string.setup_unconsent_text);
			} else {
				kakaoListAdapter.arSrc.get(2).SetupValue = getApplication().getString(R.string.setup_unconsent_text);
			}
		}
		editor.putString("agreeInfoFlag", "0");
		editor.commit();
		kakaoListAdapter.notifyDataSetChanged();
	}
	
	public void UserImgNoti(){
		// Reloads profile.jpg from the files directory into row 0 after a new photo is saved. If
		// the file is missing nothing changes, and decode or list errors are caught and only
		// printed.
		try {
			String dirPath = getFilesDir().getAbsolutePath(); 
			File picFile = new File(dirPath + "/profile.jpg");
			if (picFile.isFile()) {
				RecyclingBitmapDrawable myBitmap = new RecyclingBitmapDrawable(null,BitmapFactory.decodeFile(picFile.getAbsolutePath()));
				profileListAdapter.arSrc.get(0).downProfile = myBitmap;
				profileListAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 친구 요청시
	 */
	public void friendNoti(){
		// Only redraws the profile rows; the row data itself is not changed here.
		profileListAdapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unused")
	private void sessionDialog() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void findViewInit(){
		// The views are looked up in the layout set in onCreate, so this must run after
		// super.onCreate.
		setup_Ll = (LinearLayout) findViewById(R.id.setup_Ll);
		profileList = (ListView) findViewById(R.id.profile_List);
		gameList = (ListView) findViewById(R.id.game_List);
		applicationList = (ListView) findViewById(R.id.application_List);
		helpList = (ListView) findViewById(R.id.help_List);
		kakaoList = (ListView) findViewById(R.id.kakao_List);

		// Each list starts empty; the rows are added later by downloadTask's onPostExecute.
		profileItem = new ArrayList<SetupProfileAdapter>();
		profileListAdapter = new setupProfileListAdapter(this, profileItem);
		profileList.setAdapter(profileListAdapter);

		gameItem = new ArrayList<SetupSettingAdapter>();
		gameListAdapter = new setupSettingListAdapter(this, gameItem);
		gameList.setAdapter(gameListAdapter);

		appItem = new ArrayList<SetupApplicationAdapter>();
		appListAdapter = new setupApplicationListAdapter(this, appItem);
		applicationList.setAdapter(appListAdapter);

		helpItem = new ArrayList<SetuphelpAdapter>();
		helpListAdapter = new setupHelpListAdapter(this, helpItem);
		helpList.setAdapter(helpListAdapter);

		kakaoItem = new ArrayList<SetupKakaoAdapter>();
		kakaoListAdapter = new setupKakaoListAdapter(this, kakaoItem);
		kakaoList.setAdapter(kakaoListAdapter);
		
		logoutBtn = (LinearLayout)findViewById(R.id.logout);
		// The logout row routes its taps to onClick, which confirms through authDialog.
		logoutBtn.setOnClickListener(this);
	}
	
	
	/**
	 * 환경설정 아이템 클릭 이벤트
	 */
	private void onItemClickInit(){
		// With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in the task, the
		// activities above it are closed instead of stacking a second copy.
		profileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//닉네임 설정 
				if (position == 0) {
					Intent intent = new Intent(SetupActivity.this, NickChangeActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// kakaoConnectFlag is "1" only after kakaoConnectTask has succeeded in this
					// instance; otherwise it is "0".
					intent.putExtra("kakaoConnectFlag", kakaoConnectFlag);
					intent.putExtra("intentNickFlag", "Setup");
					startActivity(intent);
				}
				//프로필 공개여부 설정 
				else if (position == 1) {
					Intent intent = new Intent(SetupActivity.this,	SetupProfileOpenActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("kakaoConnectFlag", kakaoConnectFlag);
					startActivity(intent);
				}
				//차단친구
				else if(position == 2){
					Intent intent = new Intent(SetupActivity.this,	SetupBlockFriendActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});

		// Row 0 opens BallDialog. Rows 1 to 4 open SetupDialog with itemPosition one less than the
		// row, so row 3 (hand) passes 2. Row 5 opens SetupClubActivity.
		gameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//볼 컬러 서치
				if (position == 0) {
					BallDialog dialog = new BallDialog(SetupActivity.this);
					dialog.show();
					/** 볼 컬러 설정 flurry */
					FlurryAgent.logEvent("ball_change");
				}
				//티 위치 설정 
				else if (position == 1) {
					itemPosition = 0;
					SetupDialog dialog = new SetupDialog(SetupActivity.this, itemPosition);
					dialog.show();
				}
				//티 높이 설정
				else if (position == 2) {
					itemPosition = 1;
					SetupDialog dialog = new SetupDialog(SetupActivity.this, itemPosition);
					dialog.show();
				}
				//왼손 오른손 설정
				else if (position == 3) {
					itemPosition = 2;
					SetupDialog dialog = new SetupDialog(SetupActivity.this, itemPosition);
					dialog.show();
				}
				//난이도 설정
				else if (position == 4) {
					itemPosition = 3;
					SetupDialog dialog = new SetupDialog(SetupActivity.this,itemPosition);
					dialog.show();
				}

				//골프 채 설정
				else if (position == 5) {
					Intent intent = new Intent(setupContext,SetupClubActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}

			}

		});

		// Taps are ignored unless loginState is "tupVision". Because the getString default is
		// "tupVision", an unset state also passes.
		kakaoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				/**
				 * tupVision 계정으로 로그인한 경우에만 동작
				 */
				if(pref.getString("loginState", "tupVision").equals("tupVision")){
					
					// Rows 0 and 1 both open SubAccountInfoActivity.
					if (position == 0) {
						Intent intent = new Intent(SetupActivity.this, SubAccountInfoActivity.class);
						startActivity(intent);
					}

					else if (position == 1) {
						Intent intent = new Intent(SetupActivity.this, SubAccountInfoActivity.class);
						startActivity(intent);
					}

					//이용동의
					else if (position == 2) {

						// The agreeInfoIntent extra marks this screen as the caller of
						// Clause2Activity.
						Intent intent = new Intent(SetupActivity.this, Clause2Activity.class);
						intent.putExtra("agreeInfoIntent", "setupActivity");
						startActivity(intent);
					}
				}
			}
		});

		//어플리케이션 
		applicationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					//알림설정 
					Intent intent = new Intent(SetupActivity.this,SetupNoticeSetting.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} 
				else if (position == 1) {
					// The distance unit row reuses SetupDialog, with 7 as its itemPosition.
					itemPosition = 7;
					SetupDialog dialog = new SetupDialog(SetupActivity.this,	itemPosition);
					dialog.show();
				} 
			}

		});
		
		//도움말 
		helpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				/**
				 * 버전 설정 클릭했을때
				 */
				if (position == 0) {
					// Position 0 is tested by its own if, but the else-if chain below never
					// matches 0, so each tap opens at most one screen.
					Intent intent = new Intent(SetupActivity.this,
							VersionActivity.class);
					startActivity(intent);
				}
				
				if (position == 1) {
					Intent intent = new Intent(SetupActivity.this,NoticeActivity.class);
					startActivity(intent);
				} 
				else if (position == 2) {
					Intent intent = new Intent(SetupActivity.this,SurveyListActivity.class);
					startActivity(intent);
				}
				
			}

		});
	}
	
	/**
	 * 카카오 계정 연동 Task
	 *
	 */
	class kakaoConnectTask extends AsyncTask<String, String, Void> {
		
		@Override
		protected Void doInBackground(String... params) {

			// params[0] is the existFlag string chosen by checkTask.
			connectKakaoAccount(params[0]);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// Only "Success" updates row 0, sets kakaoConnectFlag to "1" and offers the profile
			// image upload; any other result ends without feedback.
			if (kakaoConnectMsg.equals("Success")) {

				kakaoListAdapter.arSrc.get(0).SetupValue = getApplication().getString(R.string.setup_kakao_conn);
				kakaoListAdapter.arSrc.get(0).SetupList = getApplication().getString(R.string.setup_kakao_text);
				kakaoConnectFlag = "1";
				kakaoListAdapter.notifyDataSetChanged();

				AlertDialog.Builder gsDialog = new AlertDialog.Builder(setupContext);
				gsDialog.setMessage(getApplication().getString(R.string.setup_profile_img_dialog));
				gsDialog.setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								new kakaoUploadTask().execute();
							}
						})
						.setNegativeButton(R.string.dialog_btn_nk, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {

								dialog.dismiss();
							}
						});

				// create alert dialog
				AlertDialog alertDialog = gsDialog.create();

				// show it
				alertDialog.show();
				// Called after show; with cancelable false, back and outside taps do not dismiss
				// the dialog, so only its buttons close it.
				alertDialog.setCancelable(false);

			}

		}

	}
	
	/**
	 * 카카오 계정 확인 Task
	 *
	 */
	class checkTask extends AsyncTask<Void, String, Void> {
	
		@Override
		protected Void doInBackground(Void... params) {

			kakaoAccountCheck();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// existFlag "0" connects at once. "1" and "2" first ask for confirmation with
			// different messages and then pass the same flag on. Any other value does nothing.
			if (existFlag.equals("0")) {
				new kakaoConnectTask().execute(existFlag);
			} else if (existFlag.equals("1")) {
				AlertDialog.Builder gsDialog = new AlertDialog.Builder(setupContext);
				gsDialog.setTitle(R.string.app_name);
				gsDialog.setMessage(getApplication().getString(R.string.setup_invite_dialog));
				gsDialog.setPositiveButton(R.string.dialog_btn_confirm, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface di, int i) {
								new kakaoConnectTask().execute(existFlag);
							}
						})
						.setNegativeButton(R.string.dialog_btn_cancel,	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

				// create alert dialog
				AlertDialog alertDialog = gsDialog.create();

				// show it
				alertDialog.show();
				alertDialog.setCancelable(false);

			} else if (existFlag.equals("2")) {

				AlertDialog.Builder gsDialog = new AlertDialog.Builder(setupContext);
				gsDialog.setTitle(R.string.app_name);
				gsDialog.setMessage(getApplication().getString(R.string.setup_invite_dialog2));
				gsDialog.setPositiveButton(R.string.dialog_btn_confirm, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface di, int i) {

								new kakaoConnectTask().execute(existFlag);

							}
						})
						.setNegativeButton(R.string.dialog_btn_cancel,	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.dismiss();
							}
						});

				// create alert dialog
				AlertDialog alertDialog = gsDialog.create();

				// show it
				alertDialog.show();
				alertDialog.setCancelable(false);
			}

		}

	}

	/**
	 * 카카오 프로필 이미지 업로드 Task
	 *
	 */
	class kakaoUploadTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			// The loading dialog stays up until onPostExecute hides it.
			LoadingDialog.showLoading(SetupActivity.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The upload runs in the background. Afterwards a fresh SetupActivity is started and
			// this one finishes, so the new instance reloads the settings and the uploaded image
			// through its own downloadTask.
			App.kakaoProfileUpload(pref.getString("accountId",""), profileImageURL);
			Intent intent = new Intent(SetupActivity.this, SetupActivity.class);
			startActivity(intent);
			finish();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			//더보기에도 profile 업데이트
			try{
				((MoreActivity) MoreActivity.moreContext).MoreNoti();
			}catch(Exception e){

			}
			// Because the MoreActivity refresh above is wrapped in an empty catch, this line still
			// runs when that screen cannot be reached.
			LoadingDialog.hideLoading();
		}
	}

	/**
	 * api 로그인과 볼컬러 정보를 받아온 뒤 설정 목록을 구성
	 * 
	 */
	class downloadTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work. The container is hidden and all
			// five row lists are emptied, so running the task again does not duplicate rows.
			LoadingDialog.showLoading(SetupActivity.this);
			setup_Ll.setVisibility(View.GONE);
			profileItem.clear();
			gameItem.clear();
			appItem.clear();
			kakaoItem.clear();
			helpItem.clear();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// apiLogin runs first; it stages and commits ballpo, roundcount and agreeInfoFlag, and
			// downloads the two bitmaps the profile and game rows use.
			apiLogin();
			BallColorValue();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Rows are built only here, on the UI thread, after both network calls have finished,
			// from the fields and preferences those calls updated.
			setup_Ll.setVisibility(View.VISIBLE);
			profileList();
			gameList();
			application();
			help();
			kakao();

			profileListAdapter.notifyDataSetChanged();
			gameListAdapter.notifyDataSetChanged();
			appListAdapter.notifyDataSetChanged();
			helpListAdapter.notifyDataSetChanged();
			kakaoListAdapter.notifyDataSetChanged();
			LoadingDialog.hideLoading();
		}
	}

	/**
	 * The setup lists below share the row layout setup_listrow: an image, the item text, its
	 * value and a new mark. Each list fills only the views its rows need and hides the others,
	 * and the row order is the one the click listeners in onItemClickInit expect.
	 */
	class setupRowHolder {
		/**
		 * Views of one setup_listrow, looked up once and kept as the row's tag.
		 */
		RecyclingImageView setup_list_img;
		TextView setup_list_text;
		TextView setup_list_value;
		TextView setup_list_new;
	}

	private View inflateSetupRow(LayoutInflater inflater, View convertView, ViewGroup parent) {
		// A new row is inflated and tagged only when convertView is null; a recycled view already
		// carries its holder. Recycled rows keep whatever visibility they had before, so each
		// getView sets the visibility of every view it uses.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.setup_listrow, parent, false);
			setupRowHolder holder = new setupRowHolder();
			holder.setup_list_img = (RecyclingImageView) convertView.findViewById(R.id.setup_list_img);
			holder.setup_list_text = (TextView) convertView.findViewById(R.id.setup_list_text);
			holder.setup_list_value = (TextView) convertView.findViewById(R.id.setup_list_value);
			holder.setup_list_new = (TextView) convertView.findViewById(R.id.setup_list_new);
			convertView.setTag(holder);
		}
		return convertView;
	}

	/**
	 * What the setup lists share: their rows (arSrc) and the inflater for setup_listrow.
	 */
	abstract class setupRowListAdapter<T> extends BaseAdapter {
		LayoutInflater inflater;
		ArrayList<T> arSrc;

		setupRowListAdapter(Activity context, ArrayList<T> mArSrc) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The list is kept by reference, not copied, so the activity's add and clear calls
			// change what this adapter shows.
			arSrc = mArSrc;
		}

		@Override
		public int getCount() {
			return arSrc.size();
		}

		@Override
		public Object getItem(int position) {
			return arSrc.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so an id names a row only while the row order stays
			// the same.
			return position;
		}
	}

	/**
	 * Profile rows: my info, profile openness and blocked friends. The first row also shows the
	 * profile image, which UserImgNoti replaces after a new photo is saved.
	 */
	class setupProfileListAdapter extends setupRowListAdapter<SetupProfileAdapter> {
		public setupProfileListAdapter(Activity context, ArrayList<SetupProfileAdapter> mArSrc) {
			super(context, mArSrc);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflateSetupRow(inflater, convertView, parent);
			setupRowHolder holder = (setupRowHolder) convertView.getTag();
			// Profile rows use the title field and always hide the value and new mark.
			holder.setup_list_text.setText(arSrc.get(position).title);
			holder.setup_list_value.setVisibility(View.GONE);
			holder.setup_list_new.setVisibility(View.GONE);
			// Every row carries the same image, but only the my-info row shows it. It is null when
			// the login request failed.
			if (position == 0 && arSrc.get(position).downProfile != null) {
				holder.setup_list_img.setVisibility(View.VISIBLE);
				holder.setup_list_img.setImageDrawable(arSrc.get(position).downProfile);
			} else {
				holder.setup_list_img.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Game rows: ball colour, tee position, tee height, hand, difficulty and clubs. The ball
	 * colour row has the value "-1" and shows the ball image instead of a text value.
	 */
	class setupSettingListAdapter extends setupRowListAdapter<SetupSettingAdapter> {
		public setupSettingListAdapter(Activity context, ArrayList<SetupSettingAdapter> mArSrc) {
			super(context, mArSrc);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflateSetupRow(inflater, convertView, parent);
			setupRowHolder holder = (setupRowHolder) convertView.getTag();
			holder.setup_list_text.setText(arSrc.get(position).SetupList);
			holder.setup_list_new.setVisibility(View.GONE);
			// gameList gives every row a string value, so the club row's empty value still shows
			// an empty, visible text view.
			if (arSrc.get(position).SetupValue.equals("-1")) {
				holder.setup_list_value.setVisibility(View.GONE);
			} else {
				holder.setup_list_value.setVisibility(View.VISIBLE);
				holder.setup_list_value.setText(arSrc.get(position).SetupValue);
			}
			// Only the ball colour row is given a bitmap by gameList, and it stays hidden when the
			// download failed.
			if (arSrc.get(position).ballBitmap != null) {
				holder.setup_list_img.setVisibility(View.VISIBLE);
				holder.setup_list_img.setImageDrawable(arSrc.get(position).ballBitmap);
			} else {
				holder.setup_list_img.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Application rows: notice settings and the distance unit.
	 */
	class setupApplicationListAdapter extends setupRowListAdapter<SetupApplicationAdapter> {
		public setupApplicationListAdapter(Activity context, ArrayList<SetupApplicationAdapter> mArSrc) {
			super(context, mArSrc);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflateSetupRow(inflater, convertView, parent);
			setupRowHolder holder = (setupRowHolder) convertView.getTag();
			// Application rows never show an image or new mark, only the text and its value.
			holder.setup_list_img.setVisibility(View.GONE);
			holder.setup_list_new.setVisibility(View.GONE);
			holder.setup_list_text.setText(arSrc.get(position).SetupList);
			holder.setup_list_value.setVisibility(View.VISIBLE);
			holder.setup_list_value.setText(arSrc.get(position).SetupValue);
			return convertView;
		}
	}

	/**
	 * Help rows: version, notices and surveys. A row whose newValue is above 0 shows the new
	 * mark.
	 */
	class setupHelpListAdapter extends setupRowListAdapter<SetuphelpAdapter> {
		public setupHelpListAdapter(Activity context, ArrayList<SetuphelpAdapter> mArSrc) {
			super(context, mArSrc);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflateSetupRow(inflater, convertView, parent);
			setupRowHolder holder = (setupRowHolder) convertView.getTag();
			holder.setup_list_img.setVisibility(View.GONE);
			holder.setup_list_value.setVisibility(View.GONE);
			holder.setup_list_text.setText(arSrc.get(position).SetupList);
			// Any positive newValue shows the mark, so 1 and 5 look the same.
			if (arSrc.get(position).newValue > 0) {
				holder.setup_list_new.setVisibility(View.VISIBLE);
			} else {
				holder.setup_list_new.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Account rows: the account information and, once connected, the Kakao state and the
	 * information-use consent.
	 */
	class setupKakaoListAdapter extends setupRowListAdapter<SetupKakaoAdapter> {
		public setupKakaoListAdapter(Activity context, ArrayList<SetupKakaoAdapter> mArSrc) {
			super(context, mArSrc);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflateSetupRow(inflater, convertView, parent);
			setupRowHolder holder = (setupRowHolder) convertView.getTag();
			// Account rows always show their value text, which the notification methods rewrite in
			// place before redrawing.
			holder.setup_list_img.setVisibility(View.GONE);
			holder.setup_list_new.setVisibility(View.GONE);
			holder.setup_list_text.setText(arSrc.get(position).SetupList);
			holder.setup_list_value.setVisibility(View.VISIBLE);
			holder.setup_list_value.setText(arSrc.get(position).SetupValue);
			return convertView;
		}
	}

}
