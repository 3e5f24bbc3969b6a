/*
 * Shows a golf profile for the signed-in account or, when the Intent's "profileFlag" extra is
 * "other", for the account in its "useraccountid" extra, built from form-encoded POST requests
 * whose JSON replies are parsed into string fields. Control runs onCreate, profileSimpleTask, the
 * access checks in its onPostExecute, then lastRoundUi and profileFirstGolfTask, which chains
 * profileGolfTask to draw the pie, statistics, swing, best-round and score-line sections.
 * Background methods fill the fields that later main-thread callbacks read, so each drawing step
 * relies on its fetch having finished. Side paths refresh the login, toggle friendship, blink the
 * round button and replace the profile photo.
 */
package com.evronor.tupVisionCh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingBitmapDrawable;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileActivity extends BaseFragmentActivity {
	/**
	 * The application object, cast from getApplicationContext in onCreate. Every request URL,
	 * image download and user-data helper in this screen goes through it, so it has to be set
	 * before any task starts.
	 */
	private ApplicationActivity App;
	/**
	 * Static handle to the latest instance, assigned in onCreate. The location click listener uses
	 * it as the Intent's context, and a second ProfileActivity overwrites it.
	 */
	public static Context profileContext;
	private SharedPreferences pref;
	private TextView bestswing_club1, bestswing_branch1, bestswing_date1,bestswing_club2,
	bestswing_branch2, bestswing_date2,score_course_score_avg, score_course_score,
	out_par_total, in_par_total, out_score_total, in_score_total;
	private RecyclingImageView bestswing_img1,bestswing_img2,score_course_img,score_course_logo_img,
	last_score_course_img, last_score_course_logo_img;
	
	/**
	 * Header averages from the "simple" profile request. A JSON null arrives as the text "null"
	 * and is stored as "-". If the request fails they stay "", and the header code then shows "-".
	 */
	private String simple_avgShotCnt = "";
	private String simple_avgFairwayHit = "";
	private String simple_avgGIR = "";
	private String simple_avgPuttCnt = "";
	/**
	 * Round id from the simple profile. "0", "" or "null" mean there is no round, which greys the
	 * round button and makes its click only toast in own-profile mode. It also becomes
	 * itemRoundintentData when itemRoundFlag is "1".
	 */
	private String simple_roundId = "";

	
	private RelativeLayout profile_circle_layout,profile_record_layout, profile_swing_layout, profile_score_layout,
	profile_itempad_layout, profile_last_score_layout,profile_line_layout,round_layout;
	private LinearLayout last_in_hole_layout,kakaoid_layout, item_LinearLayout;
	private LinearLayout profile_non_layout,round_sub_layout;
	private FrameLayout profile_image_circle_layout;
	private RecyclingImageView profile_image,user_add_img, user_handi_img, round_sub_image;

	private PieChart circle_chart;
	private TextView location_value, kakao_id, user_nick, handi_value, simple_avgscore_text,
	simple_avgfair_text, simple_avggreen_text, simple_avgputt_text, pie_score_text, pie_score_value, 
	user_total_record, user_locale_record, user_profile_myrecord,
	score_course_name, score_hole_name,
	last_out_par_total, last_in_par_total, last_out_score_total, last_in_score_total,
	last_score_course_name, last_score_hole_name, last_score_course_score_avg, last_score_course_score,
	same_driverDist_text, same_gir_text, same_fairwayHit_text, same_puttCnt_text, same_scrambling_text, same_sandSave_text,
	my_driverDist_text, my_gir_text, my_fairwayHit_text, my_puttCnt_text, my_scrambling_text, my_sandSave_text,
	itempad_info_txt, round_sub_text,profile_non_text,profile_non_subtext;
	
	/**
	 * Hole-outcome counts and the average shot count from the avgScore section, kept as text.
	 * setData turns the six counts into pie slices and shows the average under the chart.
	 */
	private String circle_avgShotCnt = "";
	private String circle_underEagleCnt = "";
	private String circle_birdieCnt = "";
	private String circle_parCnt = "";
	private String circle_bogeyCnt = "";
	private String circle_doubleBogeyCnt = "";
	private String circle_overTripleBogeyCnt = "";
	
	private String percentileRankAll = "";
	
	/**
	 * Averages from statistic.myAvg, and below them the same-level averages from
	 * statistic.sameLvAvg. profileGolfTask shows both sets side by side. Driver distance arrives
	 * in metres and is converted to yards under the default setting.
	 */
	private String my_driverDist = "";
	private String my_gir = "";
	private String my_fairwayHit = "";
	private String my_puttCnt = "";
	private String my_scrambling = "";
	private String my_sandSave = "";
	
	private String same_driverDist = "";
	private String same_gir = "";
	private String same_fairwayHit = "";
	private String same_puttCnt = "";
	private String same_scrambling = "";
	private String same_sandSave = "";
	
	/**
	 * Parallel lists describing swing videos: index i of each list belongs to the same video.
	 * profile() appends to them and profileFirstGolfTask clears them first. Only the first two
	 * entries are displayed.
	 */
	private ArrayList<String> swing_movieType = new ArrayList<String>();
	private ArrayList<String> swing_movieId = new ArrayList<String>();
	private ArrayList<String> swing_movieUrl = new ArrayList<String>();
	private ArrayList<RecyclingBitmapDrawable> swing_thumbnail = new ArrayList<RecyclingBitmapDrawable>();
	private ArrayList<String> swing_club = new ArrayList<String>();
	private ArrayList<String> swing_distance = new ArrayList<String>();
	private ArrayList<String> swing_branchNm = new ArrayList<String>();
	private ArrayList<String> swing_createDate = new ArrayList<String>();
	private ArrayList<String> swing_holeNo = new ArrayList<String>();
	
	
	/**
	 * Best-round header values from the bestRound section. profileGolfTask shows them, and the
	 * score button passes the ids to ScoreCardActivity.
	 */
	private String score_roundId = "";
	private String score_charRoundId = "";
	private String score_ccId = "";
	private String score_ccNm = "";
	private String score_shotCnt = "";
	private String score_sameLvShotCnt = "";
	/**
	 * Running sums for the best round's out (holes 1-9) and in (holes 10-18) columns. They start
	 * at zero and are only ever added to, in profileGolfTask.
	 */
	private int out_par_total_value = 0;
	private int out_score_total_value = 0;
	private int in_par_total_value = 0;
	private int in_score_total_value = 0;
	private RecyclingBitmapDrawable score_introImg, score_ccLogoImg;
	/**
	 * Per-hole best-round text, with slot i holding the i-th score entry. The icon logic treats
	 * score_array as the hole's difference from par, for example "-1". parCnt_array fills the par
	 * row.
	 */
	private String[] holeNo_array = new String[18];
	private String[] parCnt_array = new String[18];
	private String[] shotCnt_array = new String[18];
	private String[] score_array = new String[18];
	private TextView[] scoreTextArray = new TextView[18];
	/**
	 * View ids in display order: indexes 0-8 are the out holes and 9-17 the in holes, so slot i of
	 * the value arrays lands in cell i. ScoreInit and the 18-hole branch of LastScoreInit read
	 * these.
	 */
	private int scoreId[] = new int[] {R.id.out_score_1,R.id.out_score_2,R.id.out_score_3,R.id.out_score_4,
			R.id.out_score_5,R.id.out_score_6,R.id.out_score_7,R.id.out_score_8,R.id.out_score_9,
			R.id.in_score_1,R.id.in_score_2,R.id.in_score_3,R.id.in_score_4,
			R.id.in_score_5,R.id.in_score_6,R.id.in_score_7,R.id.in_score_8,R.id.in_score_9};
	/**
	 * The first nine ids only. LastScoreInit uses them when the latest round has nine or fewer
	 * entries, and the other Nine arrays below follow the same rule.
	 */
	private int scoreNineId[] = new int[] {R.id.out_score_1,R.id.out_score_2,R.id.out_score_3,R.id.out_score_4,
			R.id.out_score_5,R.id.out_score_6,R.id.out_score_7,R.id.out_score_8,R.id.out_score_9};
	private TextView[] parTextArray = new TextView[18];
	private int parId[] = new int[] {R.id.out_par_1,R.id.out_par_2,R.id.out_par_3,R.id.out_par_4,
			R.id.out_par_5,R.id.out_par_6,R.id.out_par_7,R.id.out_par_8,R.id.out_par_9,
			R.id.in_par_1,R.id.in_par_2,R.id.in_par_3,R.id.in_par_4,
			R.id.in_par_5,R.id.in_par_6,R.id.in_par_7,R.id.in_par_8,R.id.in_par_9};
	private int parNineId[] = new int[] {R.id.out_par_1,R.id.out_par_2,R.id.out_par_3,R.id.out_par_4,
			R.id.out_par_5,R.id.out_par_6,R.id.out_par_7,R.id.out_par_8,R.id.out_par_9};
	/**
	 * Icon views behind each score cell. Their background drawable marks a bogey, double, birdie,
	 * eagle or hole-in-one.
	 */
	private RecyclingImageView[] scoreImgArray = new RecyclingImageView[18];
	private int scoreImgId[] = new int[] {R.id.out_score_img_1,R.id.out_score_img_2,R.id.out_score_img_3,R.id.out_score_img_4,
			R.id.out_score_img_5,R.id.out_score_img_6,R.id.out_score_img_7,R.id.out_score_img_8,R.id.out_score_img_9,
			R.id.in_score_img_1,R.id.in_score_img_2,R.id.in_score_img_3,R.id.in_score_img_4,
			R.id.in_score_img_5,R.id.in_score_img_6,R.id.in_score_img_7,R.id.in_score_img_8,R.id.in_score_img_9};
	private int scoreImgNineId[] = new int[] {R.id.out_score_img_1,R.id.out_score_img_2,R.id.out_score_img_3,R.id.out_score_img_4,
			R.id.out_score_img_5,R.id.out_score_img_6,R.id.out_score_img_7,R.id.out_score_img_8,R.id.out_score_img_9};
	
	//최근
	private String last_score_roundId = "";
	/**
	 * Round type of the latest round, forwarded as "RoundType" to ScoreCardActivity. The
	 * best-round button sends "0" instead.
	 */
	private String last_score_roundType = "";
	private String last_score_charRoundId = "";
	private String last_score_ccId = "";
	private String last_score_ccNm = "";
	private String last_score_shotCnt = "";
	private String last_score_sameLvShotCnt = "";
	private int last_out_par_total_value = 0;
	private int last_out_score_total_value = 0;
	private int last_in_par_total_value = 0;
	private int last_in_score_total_value = 0;
	private RecyclingBitmapDrawable last_score_introImg, last_score_ccLogoImg;
	private String[] last_holeNo_array = new String[18];
	private String[] last_parCnt_array = new String[18];
	private String[] last_shotCnt_array = new String[18];
	private String[] last_score_array = new String[18];
	/**
	 * Latest-round views used when that round has more than nine entries; the Nine arrays below
	 * are used for nine or fewer. LastScoreInit binds only one set, so the other set's slots stay
	 * null.
	 */
	private TextView[] last_scoreTextArray = new TextView[18];
	private TextView[] last_parTextArray = new TextView[18];
	private RecyclingImageView[] last_scoreImgArray = new RecyclingImageView[18];
	
	/**
	 * Latest-round text for rounds of up to nine entries. lastprofile stores "-" for a missing
	 * shotCnt or score.
	 */
	private String[] last_holeNo_nine_array = new String[9];
	private String[] last_parCnt_nine_array = new String[9];
	private String[] last_shotCnt_nine_array = new String[9];
	private String[] last_score_nine_array = new String[9];
	private TextView[] last_scoreTextNineArray = new TextView[9];
	private TextView[] last_parTextNineArray = new TextView[9];
	private RecyclingImageView[] last_scoreImgNineArray = new RecyclingImageView[9];
	/**
	 * Length of the latest round's score array, set by lastprofile. A value above 9 selects the
	 * 18-slot arrays and shows the in-hole row; otherwise the nine-slot arrays are used and the
	 * row is hidden. It stays 0 when there is no latest round.
	 */
	private int last_scoreCount = 0;
	//라인
	private ArrayList<String> line_roundId_array = new ArrayList<String>();
	/**
	 * Parallel lists from the scoreList section, one index per round in server order. LineDraw
	 * plots them in reverse and lists them as table rows in the given order.
	 */
	private ArrayList<String> line_charRoundId_array = new ArrayList<String>();
	private ArrayList<String> line_ccNm_array = new ArrayList<String>();
	private ArrayList<String> line_shotCnt_array = new ArrayList<String>();
	private ArrayList<String> line_score_array = new ArrayList<String>();
	private ArrayList<String> line_date_array = new ArrayList<String>();
	
	//프로필 경로
	private String profileFlag = "";
	//useraccountid
	private String useraccountid = "";
	//other_nickNm
	private String other_nickNm = "";
	//other_thandicap
	private String other_thandicap = "";
	//other_openProfileFlag
	private String other_openProfileFlag = "";
	//other_roundId
	private String other_roundId = "";
	//other_relationMe
	private String other_relationMe = "";
	//other_relationUser
	private String other_relationUser = "";
	//other_openSwingmovieFlag
	private String other_openSwingmovieFlag = "";
	//other_openRoundListFlag
	private String other_openRoundListFlag = "";
	//other_openRoundFlag
	private String other_openRoundFlag = "";
	
	/**
	 * Raw JSON text of each golf-profile section as returned by getString, so a JSON null reads
	 * "null" and an empty object or array reads "{}" or "[]". DataNullCheck on these decides which
	 * sections are shown. lastRound is set by lastprofile and the rest by profile().
	 */
	private String avgScore = "";
	private String statistic = "";
	private String swingMovie = "";
	private String bestRound = "";
	private String scoreList = "";
	private String lastRound = "";
	
	/**
	 * Loop condition of RoundThread. threadKill clears it, and nothing sets it back to true.
	 */
	private boolean isRunningflag = true;
	/**
	 * Blinking worker started from profileSimpleTask when a round can be watched. It is null until
	 * then.
	 */
	private RoundThread thread = null;
	/**
	 * resultMessage of the last friend update, read by friendChangeTask.onPostExecute. The next
	 * line holds the update to send next, "Add" or "Cut", and it flips after each successful
	 * update.
	 */
	private String friendChangeMsg = "";
	private String friendChangeType = "";
	/**
	 * Cache file that the crop step writes into and the request-11 result decodes. captureBitmap
	 * holds the camera thumbnail or the decoded crop.
	 */
	private Uri ResultUri = null;
	private Bitmap captureBitmap = null;
	/**
	 * Own-profile gate for the round button. Only "1" lets the button open RoundWatchActivity.
	 */
	private String roundSeeFlag = "";
	private RecyclingBitmapDrawable other_profile;
	/**
	 * itemRoundFlag from the simple profile. "1" shows the item-pad card in own-profile mode, and
	 * itemRoundintentData then holds the round id that the card sends to ItemPadActivity.
	 */
	private String itemRoundData = "";
	private String itemRoundintentData = "";
	//테스크 진행여부 flag
	private boolean taskCancelFlag = false;
	/**
	 * Survey state from surveyHttp. A surveyNo other than "0" or "null" together with joinFlag
	 * "-1" or "null" opens SurveyActivity when the header loads.
	 */
	private String joinFlag = "";
	private String surveyNo = "";
	/**
	 * Handicap used for the level icon. It stays 0 when parsing fails.
	 */
	private double loginHandi = 0;
	/**
	 * resultMessage of the login refresh. It stays "" when the request never got a reply, and
	 * apiLoginTask then ignores it.
	 */
	private String loginResultFlag = "";
	private String profile = "";
	/**
	 * Output location of a camera capture. gallery() resets it to null, which tells
	 * onActivityResult to take the picked image from the result Intent instead.
	 */
	private Uri mImageCaptureUri;
	/**
	 * Sets the layout id before the base onCreate, shows the loading dialog and reads the mode.
	 * The launching Intent must carry extras holding "profileFlag", or the equals test below
	 * throws on a null. In own mode the login refresh and the profile fetch are started back to
	 * back, and nothing here makes the fetch wait for the refresh.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_profile);
        super.onCreate(savedInstanceState);
        setActionBarTitle(getApplication().getString(R.string.actionbar_profile_title));
        LoadingDialog.showLoading(this);
        profileContext = this;
        App = (ApplicationActivity) getApplicationContext();
        pref = getSharedPreferences("pref", MODE_PRIVATE);
        
        Intent intent = getIntent();
        profileFlag = intent.getExtras().getString("profileFlag");
        
        App.addActivity(this);
        profile_non_layout = (LinearLayout) findViewById(R.id.profile_non_layout);
        profile_non_text = (TextView) findViewById(R.id.profile_non_text);
        profile_non_subtext = (TextView) findViewById(R.id.profile_non_subtext);
        if(profileFlag.equals("other")) {
        	useraccountid = intent.getExtras().getString("useraccountid");
        } else {
        	new apiLoginTask().execute();
        }
        
        Log.i("log","useraccountid : "+useraccountid);
        new profileSimpleTask().execute();
	}

	/**
	 * Re-authenticates with the stored credentials and, on "Success", saves the returned account
	 * fields through App. The three messages tested below clear the whole "pref" file, so every
	 * later request in this screen sends empty account values. Any other message only lands in
	 * loginResultFlag, and network or parse failures are logged and leave that flag unchanged.
	 */
	private void apiLogin() {
    	SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
    	apilist.add(new BasicNameValuePair("mode", "tp_applogin"));
    	// A missing loginState defaults to "tupVision", so accounts without one send the id and
    	// token pair. The other login type sends the stored numeric id, which becomes "0" if it is
    	// absent.
    	if (pref.getString("loginState", "tupVision").equals("baidu")) {
    		apilist.add(new BasicNameValuePair("idtype", "baidu"));
    		apilist.add(new BasicNameValuePair("kakaokeyid", pref.getLong("kakaoId", 0) + ""));
    	} else {
    		apilist.add(new BasicNameValuePair("id", pref.getString("user_id", "")));
    		apilist.add(new BasicNameValuePair("token", pref.getString("token", "")));
    		apilist.add(new BasicNameValuePair("idtype", "tupvs"));
    	}
    	HttpClient client = HttpHelper.getSSLHttpClient();
    	// Turns off the Expect: 100-continue handshake, so the form body goes out with the headers
    	// in one exchange.
    	client.getParams().setParameter("http.protocol.expect-continue", false);
    	// Connection attempts and reads give up after 5000 ms.
    	client.getParams().setParameter("http.connection.timeout", 5000 );
    	client.getParams().setParameter("http.socket.timeout", 5000);
    	// Login goes to the version-1 endpoint. The profile requests use version 2, and the friend
    	// and survey requests use version 3.
    	HttpPost post = new HttpPost(App.apiVersion1Url);
    	try {
    		post.setEntity(new UrlEncodedFormEntity(apilist,"UTF-8"));
    		HttpResponse response = client.execute(post);
    		HttpEntity entity = response.getEntity();
    		if (entity != null) {
    			String json = EntityUtils.toString(entity);
    			JSONObject jsonResultObj = new JSONObject(json);
    			loginResultFlag = jsonResultObj.getString("resultMessage");
    			if (loginResultFlag.equals("Success")) {
    				JSONObject resultData = jsonResultObj.getJSONObject("resultData");
    				profile = resultData.getString("profile");
    				App.getProfileSave(profile);
    				// The user id comes from local preferences, not from the reply; the other
    				// values are taken from resultData. A missing key throws before saveUser runs
    				// and lands in the generic catch, after getProfileSave has already stored the
    				// profile.
    				App.saveUser(pref.getString("user_id", ""), resultData.getString("activeFlag"), resultData.getString("accountId"), 
    						resultData.getString("token"), resultData.getString("nickNm"),
    						resultData.getString("gender"), resultData.getString("profile"),
    						resultData.getString("nicknameAutoFlag"),resultData.getString("teebox"),resultData.getString("teeheight"),
    						resultData.getString("islefthandedness"), resultData.getString("difficulty"),
    						resultData.getString("ballcolor"), resultData.getString("handicap"),
    						resultData.getString("openProfileFlag"),resultData.getString("openRoundFlag"));
    				App.BaiduSend(pref.getString("user_id", ""), pref.getString("token", ""));
    			} else if (loginResultFlag.equals("Not Exist Required Parameter")
    					|| loginResultFlag.equals("Non-existent ID") || loginResultFlag.equals("Invalid Token")) {
    				// clear() wipes every key in the "pref" file, not just the credentials.
    				// apiLoginTask then sends the user back to MainActivity.
    				editor.clear();
					editor.commit();
    			}
    		}
    	} catch (UnknownHostException e) {
    		// An unresolvable host is caught separately only so it can be logged. Both catches
    		// leave loginResultFlag as it was.
    		Log.i("log timeout", "timeout");
    		e.printStackTrace();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
	
	/**
	 * After a completed round, when "completeroundflag" is "1", back returns to HomeActivity with
	 * CLEAR_TOP. false is returned in both cases.
	 */
	@Override
	public boolean _onBackPressed() {
		if (pref.getString("completeroundflag", "").equals("1")) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		return false;
	}
	
	/**
	 * Runs on every resume. It starts the analytics session through App, logs the screen event
	 * and, in own mode, reloads the photo and active area, which picks up changes made in
	 * NickChangeActivity or by an upload. The null checks cover resumes that happen before
	 * ProfileInit has inflated the header.
	 */
	@Override
	public void _onResume() {
		App.startFlurry(this);
	    FlurryAgent.logEvent("ProfileActivity");
	    if (profileFlag.equals("my")) {
	    	if (profile_image != null) {
	    		App.LoadUserImage(profile_image, this, 1);
	    	}
	    	if (location_value !=  null) {
	    		location_value.setText(pref.getString("activeAreaNm", "-"));	
	    	}
	    }
	}
	
	/**
	 * Sets taskCancelFlag, so fetches that have not yet reached their network calls skip them.
	 * Requests already in flight still finish and their callbacks still run. It then stops the
	 * blinking thread.
	 */
	@Override
	public void _onDestroy() {
		taskCancelFlag = true;
		App.endFlurry(this);
		App.removeActivity(this);
		threadKill();
	}
			
	/**
	 * Inflates the header card into profile_layout after clearing it, so the retry path, which
	 * reruns profileSimpleTask, replaces the card instead of stacking a second one. It only binds
	 * views and listeners; the values are filled in profileSimpleTask.onPostExecute.
	 */
	private void ProfileInit() {
		RelativeLayout profile_layout = (RelativeLayout) findViewById(R.id.profile_layout);
		profile_layout.removeAllViews();
		View profile_view = getLayoutInflater().inflate(R.layout.profile_layout, null);
		location_value = (TextView)profile_view.findViewById(R.id.location_value);
		LinearLayout location_layout = (LinearLayout)profile_view.findViewById(R.id.location_layout);
		profile_image = (RecyclingImageView)profile_view.findViewById(R.id.profile_image);
		user_handi_img = (RecyclingImageView)profile_view.findViewById(R.id.user_handi_img);
		user_add_img = (RecyclingImageView)profile_view.findViewById(R.id.user_add_img);
		profile_image_circle_layout = (FrameLayout)profile_view.findViewById(R.id.profile_image_circle_layout);
		kakaoid_layout = (LinearLayout)profile_view.findViewById(R.id.kakaoid_layout);
		kakao_id = (TextView)profile_view.findViewById(R.id.kakao_id);
		user_nick = (TextView)profile_view.findViewById(R.id.user_nick);
		round_layout = (RelativeLayout)profile_view.findViewById(R.id.round_layout);
		round_sub_layout = (LinearLayout)profile_view.findViewById(R.id.round_sub_layout);
		round_sub_image = (RecyclingImageView)profile_view.findViewById(R.id.round_sub_image);
		round_sub_text = (TextView)profile_view.findViewById(R.id.round_sub_text);
		handi_value = (TextView)profile_view.findViewById(R.id.handi_value);
		simple_avgscore_text = (TextView)profile_view.findViewById(R.id.avg_score);
		simple_avgfair_text = (TextView)profile_view.findViewById(R.id.avg_fair);
		simple_avggreen_text = (TextView)profile_view.findViewById(R.id.avg_green);
		simple_avgputt_text = (TextView)profile_view.findViewById(R.id.avg_putt);
		
		RelativeLayout profile_image_text_layout = (RelativeLayout)profile_view.findViewById(R.id.profile_image_text_layout);
		// Another account's header shows the friend button in place of the profile-text block, and
		// own mode does the reverse.
		if(profileFlag.equals("other")) {
			profile_image_text_layout.setVisibility(View.GONE);
			user_add_img.setVisibility(View.VISIBLE);
		} else {
			profile_image_text_layout.setVisibility(View.VISIBLE);
			user_add_img.setVisibility(View.GONE);
		}
		//라운드 보러가기
		round_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors the access table in profileSimpleTask.onPostExecute. For another
				// account, a round id of "0", "" or "null" means there is no round, and
				// openRoundFlag must be "1". Then openProfileFlag "1" admits any relation except
				// relationUser "4", "2" needs relationMe and relationUser both "1", and "3" needs
				// relationMe "1" with relationUser "1" or "3". Example: "3", "1", "3" with roundId
				// "57" opens RoundWatchActivity. Own mode needs roundSeeFlag "1" and a usable
				// simple_roundId.
				FlurryAgent.logEvent("ProfileActivity_other_roundWatch");
				if(profileFlag.equals("other")) {
					if(other_openProfileFlag.equals("1")) {
						if(other_roundId.equals("0") || other_roundId.equals("") || other_roundId.equals("null") || other_roundId == null) {
							Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.round_non_more_toast), Toast.LENGTH_SHORT).show();
						} else {
							//라운드 보여주기 flag
							if(other_openRoundFlag.equals("1")) {
								if(other_relationUser.equals("4")) {
									Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.round_non_friend_more_toast), Toast.LENGTH_SHORT).show();
								} else {
									Intent intent = new Intent(ProfileActivity.this, RoundWatchActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("round_accountId", useraccountid);
									intent.putExtra("round_id", other_roundId);
									intent.putExtra("openRoundFlag", other_openRoundFlag);
									intent.putExtra("openProfileFlag", other_openProfileFlag);
									intent.putExtra("relationMe", other_relationMe);
									intent.putExtra("relationUser", other_relationUser);
									intent.putExtra("openSwingmovieFlag", other_openSwingmovieFlag);
									intent.putExtra("openRoundListFlag", other_openRoundListFlag);
									intent.putExtra("notice_intent_flag", "round");
									startActivity(intent);
								}
							} else {
								Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.round_non_friend_more_toast), Toast.LENGTH_SHORT).show();
							}
						}
					} else if(other_openProfileFlag.equals("2")) {
						if(other_roundId.equals("0") || other_roundId.equals("") || other_roundId.equals("null") || other_roundId == null) {
							Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.round_non_more_toast), Toast.LENGTH_SHORT).show();
						} else {
							//친구 보여주기 flag
							if(other_openRoundFlag.equals("1")) {
								if(other_relationMe.equals("1") && other_relationUser.equals("1")) {
									Intent intent = new Intent(ProfileActivity.this, RoundWatchActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("round_accountId", useraccountid);
									intent.putExtra("round_id", other_roundId);
									intent.putExtra("openRoundFlag", other_openRoundFlag);
									intent.putExtra("openProfileFlag", other_openProfileFlag);
									intent.putExtra("relationMe", other_relationMe);
									intent.putExtra("relationUser", other_relationUser);
									intent.putExtra("openSwingmovieFlag", other_openSwingmovieFlag);
									intent.putExtra("openRoundListFlag", other_openRoundListFlag);
									intent.putExtra("notice_intent_flag", "round");
									startActivity(intent);
								} else {
									Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.round_not_friend), Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.round_non_friend_more_toast), Toast.LENGTH_SHORT).show();
							}
						}
					} else if(other_openProfileFlag.equals("3")) {
						if(other_roundId.equals("0") || other_roundId.equals("") || other_roundId.equals("null") || other_roundId == null) {
							Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.round_non_more_toast), Toast.LENGTH_SHORT).show();
						} else {
							if(other_openRoundFlag.equals("1")) {
								if(other_relationMe.equals("1") && (other_relationUser.equals("1") || other_relationUser.equals("3"))) {
									Intent intent = new Intent(ProfileActivity.this, RoundWatchActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("round_accountId", useraccountid);
									intent.putExtra("round_id", other_roundId);
									intent.putExtra("openRoundFlag", other_openRoundFlag);
									intent.putExtra("openProfileFlag", other_openProfileFlag);
									intent.putExtra("relationMe", other_relationMe);
									intent.putExtra("relationUser", other_relationUser);
									intent.putExtra("openSwingmovieFlag", other_openSwingmovieFlag);
									intent.putExtra("openRoundListFlag", other_openRoundListFlag);
									intent.putExtra("notice_intent_flag", "round");
									startActivity(intent);
								} else {
									Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.round_not_add_friend), Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.round_non_friend_more_toast), Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.round_non_profile_toast), Toast.LENGTH_SHORT).show();
					}
				} else {
					if(roundSeeFlag.equals("1")) {
						if(simple_roundId.equals("0") || simple_roundId.equals("") || simple_roundId.equals("null") || simple_roundId == null) {
							Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.round_non_more_toast), Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent(ProfileActivity.this, RoundWatchActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("round_accountId", pref.getString("accountId", ""));
							intent.putExtra("round_id", simple_roundId);
							intent.putExtra("notice_intent_flag", "round");
							startActivity(intent);
						}
					} else {
						Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.round_non_more_toast), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		//친구 추가
		user_add_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends whichever update friendChangeType holds. The button therefore adds or
				// removes depending on what the header load or the last reply set it to.
				FlurryAgent.logEvent("ProfileActivity_add_friend");
				new friendChangeTask().execute(friendChangeType);
			}
		});
		//location 변경
		location_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only own mode reacts. NickChangeActivity opens with "intentNickFlag" set to
				// "profile", and _onResume reloads the area name on return.
				if(profileFlag.equals("my")) {
					Intent intent = new Intent(profileContext, NickChangeActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("intentNickFlag", "profile");
					startActivity(intent);
				}
			}
		});
		profile_layout.addView(profile_view);
	}
	
	/**
	 * Builds the score-trend card from the line_ lists, so it must run after profile() has filled
	 * them. Points are plotted in reverse list order: with three rounds, entry 2 sits at x 0 and
	 * entry 0 at x 2, each labelled with its date. Every shotCnt must be an integer string for the
	 * plot step.
	 */
	private void LineDraw() {
		profile_line_layout = (RelativeLayout) findViewById(R.id.profile_line_layout);
		profile_line_layout.removeAllViews();
		View profile_linechart = getLayoutInflater().inflate(R.layout.profile_linechart, null);
		LineChartView line_chart = (LineChartView)profile_linechart.findViewById(R.id.line_chart);
		TableLayout score_distribution_table = (TableLayout) profile_linechart.findViewById(R.id.score_distribution_table);
		Button total_line_btn = (Button)profile_linechart.findViewById(R.id.total_line_btn);
		List<AxisValue> dayValue = new ArrayList<AxisValue>();
		List<PointValue> scoreValues = new ArrayList<PointValue>();
		
		for(int i = 0; i < line_date_array.size(); i++) {
			dayValue.add(new AxisValue(i).setLabel(line_date_array.get((line_date_array.size() - 1) - i)));
			scoreValues.add(new PointValue(i, Integer.valueOf(line_shotCnt_array.get((line_shotCnt_array.size() - 1) - i))));
		}
		Line line = new Line(scoreValues);
		line.setShape(ValueShape.CIRCLE);
		line.setFilled(true);
		line.setHasLabels(true);
		line.setHasLabelsOnlyForSelected(true);
		line.setHasLines(true);
		line.setHasPoints(true);
		line.setPointRadius(3);
		line.setStrokeWidth(2);
		line.setColor(ChartUtils.COLOR_BLUE).setCubic(true);
		
		List<Line> lines = new ArrayList<Line>();
		lines.add(line);
		LineChartData line_data = new LineChartData(lines);
		line_data.setAxisXBottom(new Axis(dayValue).setHasLines(true));
		line_data.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(3));
		line_chart.setLineChartData(line_data);
		line_chart.setViewportCalculationEnabled(false);
		// Viewport takes left, top, right, bottom, so x runs from 0 to 4 and y from 50 to 150.
		// Automatic calculation and zoom are off, so only the points at x 0 to 4 are in view,
		// which are the last five list entries. Scores outside 50-150 lie off the chart.
		Viewport v = new Viewport(0, 150, 4, 50);
		line_chart.setMaximumViewport(v);
		line_chart.setCurrentViewportWithAnimation(v);
		line_chart.setZoomEnabled(false);
		line_chart.setValueSelectionEnabled(true);
		for(int i = 0; i < line_date_array.size(); i++) {
			View profile_scoredistribution_tablerow = View.inflate(this, R.layout.profile_scoredistribution_tablerow, null);
			TextView date = (TextView) profile_scoredistribution_tablerow.findViewById(R.id.date);
			TextView course = (TextView) profile_scoredistribution_tablerow.findViewById(R.id.course);
			TextView score = (TextView) profile_scoredistribution_tablerow.findViewById(R.id.score);
			date.setText(line_date_array.get(i));
			course.setText(line_ccNm_array.get(i));
			// Table rows keep list order. A non-negative score gets a plus sign: shotCnt "85" with
			// score "13" shows "85(+13)", and "70" with "-2" shows "70(-2)". A score that isn't an
			// integer, such as "null", falls to the catch and prints as it is, "85(null)".
			try {
				if(Integer.valueOf(line_score_array.get(i)) >= 0) {
					score.setText(line_shotCnt_array.get(i) + "(+" + line_score_array.get(i) + ")");
				} else {
					score.setText(line_shotCnt_array.get(i) + "(" + line_score_array.get(i) + ")");
				}
			} catch (Exception e) {
				score.setText(line_shotCnt_array.get(i) + "(" + line_score_array.get(i) + ")");
			}
			score_distribution_table.addView(profile_scoredistribution_tablerow);
		}
		total_line_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Another account's full list needs openRoundListFlag "1". Own mode opens
				// ScoreActivity with the stored account id and nickname.
				FlurryAgent.logEvent("ProfileActivity_scoreActivity");
				if(profileFlag.equals("other")) {
					if(other_openRoundListFlag.equals("1")) {
						Intent intent = new Intent(ProfileActivity.this, ScoreActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("accountId", useraccountid);
						intent.putExtra("nickNm", other_nickNm);
						startActivity(intent);
					} else {
						Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.round_non_list_more_toast), Toast.LENGTH_SHORT).show();
					}
				} else {
					Intent intent = new Intent(ProfileActivity.this, ScoreActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("accountId", pref.getString("accountId", ""));
					intent.putExtra("nickNm", pref.getString("nicknm", ""));
					startActivity(intent);
				}
			}
		});
		
		profile_line_layout.addView(profile_linechart);
	}
	
	/**
	 * Inflates the pie card and sets its fixed look; setData supplies the slices later. Percent
	 * mode makes each slice label its share of the total. The centre hole is 58% of the radius
	 * inside a 61% white ring, and touch and rotation are off, so the chart does not respond to
	 * the user.
	 */
	private void CircleDraw() {
		profile_circle_layout = (RelativeLayout) findViewById(R.id.profile_circle_layout);
		profile_circle_layout.removeAllViews();
		View profile_circlechart = getLayoutInflater().inflate(R.layout.profile_circlechart, null);
		circle_chart = (PieChart) profile_circlechart.findViewById(R.id.pie_chart);
		pie_score_text = (TextView) profile_circlechart.findViewById(R.id.pie_score_text);
		pie_score_value = (TextView) profile_circlechart.findViewById(R.id.pie_score_value);
		
		circle_chart.setUsePercentValues(true);
		circle_chart.setDragDecelerationFrictionCoef(0.95f);
		//설명
		circle_chart.setDescription(null);
		//홀 만들기
		circle_chart.setDrawHoleEnabled(true);
		//홀 색상 투명화
		circle_chart.setHoleColorTransparent(true);
		circle_chart.getLegend().setEnabled(false);
		circle_chart.setTouchEnabled(false);
		
		circle_chart.setTransparentCircleColor(Color.WHITE);
		circle_chart.setHoleRadius(58f);
		circle_chart.setTransparentCircleRadius(61f);
		circle_chart.setDrawCenterText(true);
		circle_chart.setRotationAngle(0);
		//회전 불가
		circle_chart.setRotationEnabled(false);
		
		profile_circle_layout.addView(profile_circlechart);
	}
	
	/**
	 * Inflates the statistics card and binds its two columns of values.
	 * profileGolfTask.onPostExecute fills them later.
	 */
	private void RecordInit() {
		profile_record_layout  = (RelativeLayout) findViewById(R.id.profile_record_layout);
		profile_record_layout.removeAllViews();
		View profile_recordchart = getLayoutInflater().inflate(R.layout.profile_recordchart, null);
		user_total_record = (TextView) profile_recordchart.findViewById(R.id.user_total_record);
		user_locale_record = (TextView) profile_recordchart.findViewById(R.id.user_locale_record);
		user_profile_myrecord = (TextView) profile_recordchart.findViewById(R.id.user_profile_myrecord);
		my_driverDist_text = (TextView) profile_recordchart.findViewById(R.id.my_driverDist_text);
		my_gir_text = (TextView) profile_recordchart.findViewById(R.id.my_gir_text);
		my_fairwayHit_text = (TextView) profile_recordchart.findViewById(R.id.my_fairwayHit_text);
		my_puttCnt_text = (TextView) profile_recordchart.findViewById(R.id.my_puttCnt_text);
		my_scrambling_text = (TextView) profile_recordchart.findViewById(R.id.my_scrambling_text);
		my_sandSave_text = (TextView) profile_recordchart.findViewById(R.id.my_sandSave_text);
		same_driverDist_text = (TextView) profile_recordchart.findViewById(R.id.same_driverDist_text);
		same_gir_text = (TextView) profile_recordchart.findViewById(R.id.same_gir_text);
		same_fairwayHit_text = (TextView) profile_recordchart.findViewById(R.id.same_fairwayHit_text);
		same_puttCnt_text = (TextView) profile_recordchart.findViewById(R.id.same_puttCnt_text);
		same_scrambling_text = (TextView) profile_recordchart.findViewById(R.id.same_scrambling_text);
		same_sandSave_text = (TextView) profile_recordchart.findViewById(R.id.same_sandSave_text);
		profile_record_layout.addView(profile_recordchart);	
	}
	
	/**
	 * Inflates the best-swing card with two slots bound to list indexes 0 and 1. Each slot's click
	 * first checks that the list is long enough, so a missing video does nothing. The all-videos
	 * button opens SwingActivity, and for another account only when openSwingmovieFlag is "1".
	 */
	private void SwingInit() {
		profile_swing_layout  = (RelativeLayout) findViewById(R.id.profile_swing_layout);
		profile_swing_layout.removeAllViews();
		View profile_swingchart = getLayoutInflater().inflate(R.layout.profile_swingchart, null);
		bestswing_img1 = (RecyclingImageView) profile_swingchart.findViewById(R.id.bestswing_img1);
		bestswing_club1 = (TextView) profile_swingchart.findViewById(R.id.bestswing_club1);
		bestswing_branch1 = (TextView) profile_swingchart.findViewById(R.id.bestswing_branch1);
		bestswing_date1 = (TextView) profile_swingchart.findViewById(R.id.bestswing_date1);
		bestswing_img2 = (RecyclingImageView) profile_swingchart.findViewById(R.id.bestswing_img2);
		bestswing_club2 = (TextView) profile_swingchart.findViewById(R.id.bestswing_club2);
		bestswing_branch2 = (TextView) profile_swingchart.findViewById(R.id.bestswing_branch2);
		bestswing_date2 = (TextView) profile_swingchart.findViewById(R.id.bestswing_date2);
		LinearLayout bestswing_layout1 = (LinearLayout) profile_swingchart.findViewById(R.id.bestswing_layout1);
		LinearLayout bestswing_layout2 = (LinearLayout) profile_swingchart.findViewById(R.id.bestswing_layout2);
		Button total_video_btn = (Button) profile_swingchart.findViewById(R.id.total_video_btn);
		bestswing_layout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(swing_movieUrl.size() > 0) {
					FlurryAgent.logEvent("ProfileActivity_bestSwing");
					VideoView(swing_movieUrl.get(0), swing_holeNo.get(0),"","");
				}
			}
		});
		bestswing_layout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(swing_movieUrl.size() > 1) {
					FlurryAgent.logEvent("ProfileActivity_bestSwing");
					VideoView(swing_movieUrl.get(1), swing_holeNo.get(1),"","");
				}
			}
		});
		total_video_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("ProfileActivity_swingVideo");
				if(profileFlag.equals("other")) {
					if(other_openSwingmovieFlag.equals("1")){
						Intent intent = new Intent(ProfileActivity.this, SwingActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("accountId", useraccountid);
						intent.putExtra("intent_SwingActivity", "commTab");
						intent.putExtra("profileFlag","other");
						startActivity(intent);
					} else {
						Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.video_best_more), Toast.LENGTH_SHORT).show();
					}
				} else {
					Intent intent = new Intent(ProfileActivity.this, SwingActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("accountId", pref.getString("accountId", ""));
					intent.putExtra("intent_SwingActivity", "commTab");
					intent.putExtra("profileFlag", "my");
					startActivity(intent);
				}
			}
		});
		
		profile_swing_layout.addView(profile_swingchart);		
	}
	
	/**
	 * Inflates the best-round scorecard and binds all 18 cells by index into scoreTextArray,
	 * parTextArray and scoreImgArray. The button opens ScoreCardActivity for the best round with
	 * RoundType "0". Another account's card needs openRoundListFlag "1" and is opened with
	 * rankFlag and activityFlag "1" instead of "0".
	 */
	private void ScoreInit() {
		profile_score_layout  = (RelativeLayout) findViewById(R.id.profile_score_layout);
		profile_score_layout.removeAllViews();
		View profile_scorechart = getLayoutInflater().inflate(R.layout.profile_scorechart, null);
		TextView score_title_text = (TextView) profile_scorechart.findViewById(R.id.score_title_text);
		score_title_text.setText(getApplication().getString(R.string.home_avg_best));
		score_course_name = (TextView) profile_scorechart.findViewById(R.id.course_name);
		score_hole_name = (TextView) profile_scorechart.findViewById(R.id.hole_name);
		score_course_score = (TextView) profile_scorechart.findViewById(R.id.course_score);
		score_course_score_avg = (TextView) profile_scorechart.findViewById(R.id.course_score_avg);
		Button score_total_btn = (Button) profile_scorechart.findViewById(R.id.score_total_btn);
		score_course_img = (RecyclingImageView) profile_scorechart.findViewById(R.id.course_img);
		score_course_logo_img = (RecyclingImageView) profile_scorechart.findViewById(R.id.course_logo_img);
		out_par_total = (TextView) profile_scorechart.findViewById(R.id.out_par_total);
		in_par_total = (TextView) profile_scorechart.findViewById(R.id.in_par_total);
		out_score_total = (TextView) profile_scorechart.findViewById(R.id.out_score_total);
		in_score_total = (TextView) profile_scorechart.findViewById(R.id.in_score_total);
		for(int i = 0; i < scoreTextArray.length; i++) {
			scoreTextArray[i] = (TextView) profile_scorechart.findViewById(scoreId[i]);
			parTextArray[i] = (TextView) profile_scorechart.findViewById(parId[i]);
			scoreImgArray[i] = (RecyclingImageView) profile_scorechart.findViewById(scoreImgId[i]);
		}
		profile_score_layout.addView(profile_scorechart);
		score_total_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("ProfileActivity_total_score");
				if(profileFlag.equals("my")) {
					Intent intent = new Intent(ProfileActivity.this, ScoreCardActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("RoundType", "0");
					intent.putExtra("Completed", "1");
					intent.putExtra("CharRoundId", score_charRoundId);
					intent.putExtra("RoundId", score_roundId);
					intent.putExtra("notice_intent_flag", "scorecard");
					intent.putExtra("nickNm", pref.getString("nicknm", ""));
					intent.putExtra("accountId", pref.getString("accountId", ""));
					intent.putExtra("rankFlag", "0");
					intent.putExtra("activityFlag", "0");
					startActivity(intent);
				} else {
					if(other_openRoundListFlag.equals("1")) {
						Intent intent = new Intent(ProfileActivity.this, ScoreCardActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("RoundType", "0");
						intent.putExtra("Completed", "1");
						intent.putExtra("CharRoundId", score_charRoundId);
						intent.putExtra("RoundId", score_roundId);
						intent.putExtra("notice_intent_flag", "scorecard");
						intent.putExtra("nickNm", other_nickNm);
						intent.putExtra("accountId", useraccountid);
						intent.putExtra("rankFlag", "1");
						intent.putExtra("activityFlag", "1");
						startActivity(intent);
					} else {
						Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.scorecard_nonscore_more), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	
	/**
	 * Inflates the item-pad card. Its click passes itemRoundintentData, which is set only when the
	 * simple profile's itemRoundFlag was "1" and otherwise stays "". lastRoundUi and
	 * profileGolfTask decide whether the card is visible.
	 */
	private void addItemPadLayout() {
		profile_itempad_layout  = (RelativeLayout) findViewById(R.id.profile_itempad_layout);
		profile_itempad_layout.removeAllViews();
			View itempad_view = getLayoutInflater().inflate(R.layout.home_itempad, null);
			item_LinearLayout = (LinearLayout) itempad_view.findViewById(R.id.item_LinearLayout);
			itempad_info_txt = (TextView)itempad_view.findViewById(R.id.item_name);
			item_LinearLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(ProfileActivity.this, ItemPadActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("itempadRoundId", itemRoundintentData);
					startActivity(intent);
				}
			});
			profile_itempad_layout.addView(itempad_view);
	}
	
	/**
	 * Reuses the scorecard layout for the latest round and binds either all 18 cells or only the
	 * first nine, chosen by last_scoreCount. It therefore has to run after lastprofile has set
	 * that count. That order holds because lastRoundUi calls it from
	 * profileSimpleTask.onPostExecute.
	 */
	private void LastScoreInit() {
		profile_last_score_layout  = (RelativeLayout) findViewById(R.id.profile_last_score_layout);
		profile_last_score_layout.removeAllViews();
		View profile_scorechart = getLayoutInflater().inflate(R.layout.profile_scorechart, null);
		TextView score_title_text = (TextView) profile_scorechart.findViewById(R.id.score_title_text);
		score_title_text.setText(getApplication().getString(R.string.score_list));
		last_in_hole_layout = (LinearLayout) profile_scorechart.findViewById(R.id.in_hole_layout);
		last_score_course_name = (TextView) profile_scorechart.findViewById(R.id.course_name);
		last_score_hole_name = (TextView) profile_scorechart.findViewById(R.id.hole_name);
		last_score_course_score = (TextView) profile_scorechart.findViewById(R.id.course_score);
		last_score_course_score_avg = (TextView) profile_scorechart.findViewById(R.id.course_score_avg);
		Button last_score_total_btn = (Button) profile_scorechart.findViewById(R.id.score_total_btn);
		last_score_course_img = (RecyclingImageView) profile_scorechart.findViewById(R.id.course_img);
		last_score_course_logo_img = (RecyclingImageView) profile_scorechart.findViewById(R.id.course_logo_img);
		last_out_par_total = (TextView) profile_scorechart.findViewById(R.id.out_par_total);
		last_in_par_total = (TextView) profile_scorechart.findViewById(R.id.in_par_total);
		last_out_score_total = (TextView) profile_scorechart.findViewById(R.id.out_score_total);
		last_in_score_total = (TextView) profile_scorechart.findViewById(R.id.in_score_total);
		if(last_scoreCount > 9) {
			last_in_hole_layout.setVisibility(View.VISIBLE);
			for(int i = 0; i < last_scoreTextArray.length; i++) {
				last_scoreTextArray[i] = (TextView) profile_scorechart.findViewById(scoreId[i]);
				last_parTextArray[i] = (TextView) profile_scorechart.findViewById(parId[i]);
				last_scoreImgArray[i] = (RecyclingImageView) profile_scorechart.findViewById(scoreImgId[i]);
			}
		} else {
			last_in_hole_layout.setVisibility(View.GONE);
			for(int i = 0; i < last_scoreTextNineArray.length; i++) {
				last_scoreTextNineArray[i] = (TextView) profile_scorechart.findViewById(scoreNineId[i]);
				last_parTextNineArray[i] = (TextView) profile_scorechart.findViewById(parNineId[i]);
				last_scoreImgNineArray[i] = (RecyclingImageView) profile_scorechart.findViewById(scoreImgNineId[i]);
			}
		}
		profile_last_score_layout.addView(profile_scorechart);
		last_score_total_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("ProfileActivity_last_scoreCard");
				if(profileFlag.equals("my")) {
					Intent intent = new Intent(ProfileActivity.this, ScoreCardActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("RoundType", last_score_roundType);
					intent.putExtra("Completed", "1");
					intent.putExtra("CharRoundId", last_score_charRoundId);
					intent.putExtra("RoundId", last_score_roundId);
					intent.putExtra("notice_intent_flag", "scorecard");
					intent.putExtra("nickNm", pref.getString("nicknm", ""));
					intent.putExtra("accountId", pref.getString("accountId", ""));
					intent.putExtra("rankFlag", "0");
					intent.putExtra("activityFlag", "0");
					startActivity(intent);
				} else {
					if(other_openRoundListFlag.equals("1")) {
						Intent intent = new Intent(ProfileActivity.this, ScoreCardActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("RoundType", last_score_roundType);
						intent.putExtra("Completed", "1");
						intent.putExtra("CharRoundId", last_score_charRoundId);
						intent.putExtra("RoundId", last_score_roundId);
						intent.putExtra("notice_intent_flag", "scorecard");
						intent.putExtra("nickNm", other_nickNm);
						intent.putExtra("accountId", useraccountid);
						intent.putExtra("rankFlag", "1");
						intent.putExtra("activityFlag", "1");
						startActivity(intent);
					} else {
						Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.scorecard_nonscore_more), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	
	
	
	//score avg draw
	private void setData(int count, float range) {

		// Builds the pie from the six circle_ counts in a fixed order, worst to best: triple bogey
		// or worse, double, bogey, par, birdie, eagle or better. count must not exceed 6, the
		// length of value. If any count fails to parse, such as "" or "null", all six become zero
		// and the chart is empty. Zero categories are dropped from entries, labels and colours
		// alike: counts 0,2,5,8,3,0 give four slices, double through birdie, with the second to
		// fifth colours.
		ArrayList<String> array = new ArrayList<String>();
		array.clear();
		array.add(getApplication().getString(R.string.scorecard_detail_triple_bogie));
		array.add(getApplication().getString(R.string.scorecard_detail_double));
		array.add(getApplication().getString(R.string.scorecard_detail_bogie));
		array.add(getApplication().getString(R.string.scorecard_detail_par));
		array.add(getApplication().getString(R.string.scorecard_detail_birdie));
		array.add(getApplication().getString(R.string.scorecard_detail_eagle));
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		float value[];
		try {
			value = new float[] {Float.valueOf(circle_overTripleBogeyCnt),Float.valueOf(circle_doubleBogeyCnt),Float.valueOf(circle_bogeyCnt),
					Float.valueOf(circle_parCnt),Float.valueOf(circle_birdieCnt),Float.valueOf(circle_underEagleCnt)};
		} catch (Exception e) {
			value = new float[] {0,0,0,0,0,0};
		}
		
		for (int i = 0; i < value.length; i++) {
			if(value[i] != 0) {
				yVals1.add(new Entry(value[i], i));
			}
		}

		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < count; i++) {
			if(value[i] != 0) {
				xVals.add(array.get(i));
			}
		}

		PieDataSet dataSet = new PieDataSet(yVals1, null);
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(6f);
		ArrayList<Integer> colors = new ArrayList<Integer>();

		// Each colour belongs to one category and is added under the same zero test, which keeps
		// the colours in step with the slices that were kept.
		if(value[0] != 0) {
			colors.add(Color.parseColor("#4DCDF0"));
		}
		if(value[1] != 0) {
			colors.add(Color.parseColor("#FFD167"));
		}
		if(value[2] != 0) {
			colors.add(Color.parseColor("#92D683"));
		}
		if(value[3] != 0) {
			colors.add(Color.parseColor("#FE797E"));
		}
		if(value[4] != 0) {
			colors.add(Color.parseColor("#B999E4"));
		}
		if(value[5] != 0) {
			colors.add(Color.parseColor("#A2E9D7"));
		}

		dataSet.setColors(colors);

		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new Percent2PointFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		circle_chart.setData(data);
		
		circle_chart.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
		circle_chart.setCenterTextSize(40f);
		circle_chart.setCenterTextColor(getResources().getColor(R.color.main_pink));
		
		
		// undo all highlights
		circle_chart.highlightValues(null);
		circle_chart.invalidate();
		// The average shot count goes into a separate TextView under the chart, not into the pie's
		// centre text.
		pie_score_value.setText(circle_avgShotCnt + getResources().getString(R.string.score_count));
		pie_score_text.setText(getResources().getString(R.string.score_avg));
	}

	/**
	 * Formats slice percentages. DecimalFormat gives two decimals with US symbols, then
	 * underChartValue rounds again at three decimals and cuts to one, so 33.333 becomes "33.33",
	 * then "33.3 %". A share of the total stays at or below 100, so no grouping separator appears.
	 */
	class Percent2PointFormatter implements ValueFormatter {
		protected DecimalFormat mFormat;
		public Percent2PointFormatter() {
			mFormat = new DecimalFormat("###,###,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
		}
		@Override
		public String getFormattedValue(float value) {
			return underChartValue(mFormat.format(value)) + " %";
		}
	}
	
	//최근 라운드 그리기
	private void lastRoundUi() {
		// Draws the item-pad card and the latest-round scorecard from the fields lastprofile
		// filled. The item-pad card shows only in own mode with itemRoundData "1". Icons follow
		// the score against par: +1 is a bogey, +2 or more a double, -1 a birdie, and -2 an eagle
		// except on a par 3, where it is a hole-in-one. Below -2 is a hole-in-one except on a par
		// 3, which gets no icon, and 0 gets none. Example: par 4 with "-3" gets the hole-in-one
		// icon.
		addItemPadLayout();
		if(profileFlag.equals("my")) {
			if(itemRoundData.equals("1")) {
				profile_itempad_layout.setVisibility(View.VISIBLE);
			} else {
				profile_itempad_layout.setVisibility(View.GONE);
			}
		} else {
			profile_itempad_layout.setVisibility(View.GONE);
		}
		
		LastScoreInit();
		if(DataNullCheck(lastRound)) {
			Log.i("log","lastRound : "+lastRound);
			profile_last_score_layout.setVisibility(View.GONE);
		} else {
			profile_last_score_layout.setVisibility(View.VISIBLE);
			last_score_course_name.setText(last_score_ccNm);
			last_score_course_score.setText(last_score_shotCnt + getApplication().getString(R.string.score_count));
			last_score_course_score_avg.setText(getApplication().getString(R.string.home_grade) + last_score_sameLvShotCnt 
					+ getApplication().getString(R.string.score_count));
			last_score_course_img.setImageDrawable(last_score_introImg);
			last_score_course_logo_img.setImageDrawable(last_score_ccLogoImg);
			if(last_scoreCount > 9) {
				for(int i = 0; i < last_scoreTextArray.length; i++) {
					try {
						int scoreValue = Integer.parseInt(last_score_array[i]);
						int parValue = Integer.parseInt(last_parCnt_array[i]);
						if(scoreValue > 0) {
							last_scoreTextArray[i].setText("+" + scoreValue);
							if(scoreValue == 1) {
								last_scoreImgArray[i].setBackgroundResource(R.drawable.score_bogie);
							} else if(scoreValue >= 2) {
								last_scoreImgArray[i].setBackgroundResource(R.drawable.score_double);
							}
						} else {
							last_scoreTextArray[i].setText("" + scoreValue);
							if(parValue == 3) {
								if(scoreValue == -1) {
									last_scoreImgArray[i].setBackgroundResource(R.drawable.score_birdie);
								} else if(scoreValue == -2){
									last_scoreImgArray[i].setBackgroundResource(R.drawable.score_holeinone);
								}
							} else {
								if(scoreValue == -1) {
									last_scoreImgArray[i].setBackgroundResource(R.drawable.score_birdie);
								} else if(scoreValue == -2){
									last_scoreImgArray[i].setBackgroundResource(R.drawable.score_eagle);
								} else if(scoreValue < -2) {
									last_scoreImgArray[i].setBackgroundResource(R.drawable.score_holeinone);
								}
							}
						}
					} catch (Exception e) {
						// If either the score or the par isn't an integer, such as "-", the cell
						// shows "-" and gets no icon. The par text below is still written.
						e.printStackTrace();
						last_scoreTextArray[i].setText("-");
					}
					last_parTextArray[i].setText(last_parCnt_array[i]);
				}
				// Out totals over slots 0-8, where "null", "" and "-" count as zero. Scores
				// 1,0,-1,2,0,0,1,1,"-" add up to 4. With more than nine entries these slots are
				// all filled.
				for(int i = 0; i < 9; i++) {
					if(last_score_array[i].equals("null") || last_score_array[i].equals("") || last_score_array[i].equals("-")) {
						last_out_score_total_value = last_out_score_total_value + 0;
					} else {
						last_out_score_total_value = last_out_score_total_value + Integer.parseInt(last_score_array[i]);
					}
					if(last_parCnt_array[i].equals("null") || last_parCnt_array[i].equals("") || last_parCnt_array[i].equals("-")) {
						last_out_par_total_value = last_out_par_total_value + 0;
					} else {
						last_out_par_total_value = last_out_par_total_value + Integer.parseInt(last_parCnt_array[i]);
					}
				}
				// In totals over slots 9-17. A twelve-entry round leaves slots 12-17 null, so the
				// first null throws and the break ends the sum after holes 10-12.
				for(int i = 9; i < 18; i++) {
					try {
						if(last_score_array[i].equals("null") || last_score_array[i].equals("") || last_score_array[i].equals("-")) {
							last_in_score_total_value = last_in_score_total_value + 0;
						} else {
							last_in_score_total_value = last_in_score_total_value + Integer.parseInt(last_score_array[i]);
						}
						if(last_parCnt_array[i].equals("null") || last_parCnt_array[i].equals("") || last_parCnt_array[i].equals("-")) {
							last_in_par_total_value = last_in_par_total_value + 0;
						} else {
							last_in_par_total_value = last_in_par_total_value + Integer.parseInt(last_parCnt_array[i]);
						}
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
				last_out_par_total.setText(last_out_par_total_value+"");
				last_out_score_total.setText(last_out_score_total_value+"");
				last_in_par_total.setText(last_in_par_total_value+"");
				last_in_score_total.setText(last_in_score_total_value+"");
			} else {
				for(int i = 0; i < last_scoreTextNineArray.length; i++) {
					try {
						int scoreValue = Integer.parseInt(last_score_nine_array[i]);
						int parValue = Integer.parseInt(last_parCnt_nine_array[i]);
						if(scoreValue > 0) {
							last_scoreTextNineArray[i].setText("+" + scoreValue);
							if(scoreValue == 1) {
								last_scoreImgNineArray[i].setBackgroundResource(R.drawable.score_bogie);
							} else if(scoreValue >= 2) {
								last_scoreImgNineArray[i].setBackgroundResource(R.drawable.score_double);
							}
						} else {
							last_scoreTextNineArray[i].setText("" + scoreValue);
							if(parValue == 3) {
								if(scoreValue == -1) {
									last_scoreImgNineArray[i].setBackgroundResource(R.drawable.score_birdie);
								} else if(scoreValue == -2){
									last_scoreImgNineArray[i].setBackgroundResource(R.drawable.score_holeinone);
								}
							} else {
								if(scoreValue == -1) {
									last_scoreImgNineArray[i].setBackgroundResource(R.drawable.score_birdie);
								} else if(scoreValue == -2){
									last_scoreImgNineArray[i].setBackgroundResource(R.drawable.score_eagle);
								} else if(scoreValue < -2) {
									last_scoreImgNineArray[i].setBackgroundResource(R.drawable.score_holeinone);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						last_scoreTextNineArray[i].setText("-");
					}
					last_parTextNineArray[i].setText(last_parCnt_nine_array[i]);
				}
				// Nine-hole branch: only the out totals are summed. The in totals shown below are
				// whatever those fields hold, which is zero on a first draw.
				for(int i = 0; i < 9; i++) {
					if(last_score_nine_array[i].equals("null") || last_score_nine_array[i].equals("") || last_score_nine_array[i].equals("-")) {
						last_out_score_total_value = last_out_score_total_value + 0;
					} else {
						last_out_score_total_value = last_out_score_total_value + Integer.parseInt(last_score_nine_array[i]);
					}
					if(last_parCnt_nine_array[i].equals("null") || last_parCnt_nine_array[i].equals("") || last_parCnt_nine_array[i].equals("-")) {
						last_out_par_total_value = last_out_par_total_value + 0;
					} else {
						last_out_par_total_value = last_out_par_total_value + Integer.parseInt(last_parCnt_nine_array[i]);
					}
				}
				last_out_par_total.setText(last_out_par_total_value+"");
				last_out_score_total.setText(last_out_score_total_value+"");
				last_in_par_total.setText(last_in_par_total_value+"");
				last_in_score_total.setText(last_in_score_total_value+"");
			}
		}
	}
	
	/**
	 * Asks the version-3 endpoint whether a survey is pending for the stored account and, on
	 * "Success", stores surveyNo and joinFlag for profileSimpleTask.onPostExecute. No timeouts are
	 * set on this client here. Any failure leaves both fields as they were.
	 */
	private void surveyHttp() {
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tv_check_survey"));
		apilist.add(new BasicNameValuePair("accountid",pref.getString("accountId", "")));
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);
		Log.i("log", "tv_check_survey accountid : "+pref.getString("accountId", ""));
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist,"UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if(entity != null){
				String json = EntityUtils.toString(entity);
				Log.i("log", "tv_check_survey json : "+json);
				JSONObject jsonResultObj = new JSONObject(json);
				String message = jsonResultObj.getString("resultMessage");
				if(message.equals("Success")) {
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
					joinFlag = resultData.getString("joinFlag");
					surveyNo = resultData.getString("surveyNo");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//simple
    public void simpleProfile() {
		// Fetches the "simple" profile, using "tv_userprofile" with the target id for another
		// account and "tv_myprofile" with the stored token otherwise. It runs on
		// profileSimpleTask's background thread, together with the profile-image download for
		// another account. A missing key throws a JSONException into the generic catch, which
		// leaves the later fields at their previous values.
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		if(profileFlag.equals("other")) {
			apilist.add(new BasicNameValuePair("mode", "tv_userprofile"));
			apilist.add(new BasicNameValuePair("accountid",pref.getString("accountId", "")));
			apilist.add(new BasicNameValuePair("useraccountid",useraccountid));
			apilist.add(new BasicNameValuePair("profiletype","simple"));
		} else {
			apilist.add(new BasicNameValuePair("mode", "tv_myprofile"));
			apilist.add(new BasicNameValuePair("accountid",pref.getString("accountId", "")));
			apilist.add(new BasicNameValuePair("token",pref.getString("token", "")));
			apilist.add(new BasicNameValuePair("profiletype","simple"));
		}
		HttpClient client = HttpHelper.getSSLHttpClient();
		client.getParams().setParameter("http.protocol.expect-continue", false);
        client.getParams().setParameter("http.connection.timeout", 5000);
        client.getParams().setParameter("http.socket.timeout", 5000);
		HttpPost post = new HttpPost(App.apiVersion2Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist,"UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if(entity != null){
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				String message = jsonResultObj.getString("resultMessage");
				if(message.equals("Success")) {
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
					// A JSON null reads back as the text "null" and is stored as "-".
					if(resultData.getString("avgShotCnt").equals("null")) {
						simple_avgShotCnt = "-";
					} else {
						simple_avgShotCnt = resultData.getString("avgShotCnt");
					}
					if(resultData.getString("avgFairwayHit").equals("null")) {
						simple_avgFairwayHit = "-";
					} else {
						simple_avgFairwayHit = resultData.getString("avgFairwayHit");
					}
					if(resultData.getString("avgGIR").equals("null")) {
						simple_avgGIR = "-";
					} else {
						simple_avgGIR = resultData.getString("avgGIR");
					}
					if(resultData.getString("avgPuttCnt").equals("null")) {
						simple_avgPuttCnt = "-";
					} else {
						simple_avgPuttCnt = resultData.getString("avgPuttCnt");
					}
					
					String itemRoundInfo = resultData.getString("itemRoundFlag");
					itemRoundData = itemRoundInfo;
					simple_roundId = resultData.getString("roundId");
					// The item-pad target is updated only when the flag is "1"; otherwise it keeps
					// its earlier value.
					if(itemRoundInfo.equals("1")) {
						itemRoundintentData = simple_roundId;
					}
					roundSeeFlag = resultData.getString("roundSeeFlag");
					if(profileFlag.equals("other")) {
						other_nickNm = resultData.getString("nickNm");
						other_profile = App.getBitmapFromURL(resultData.getString("profile"));
						other_thandicap = resultData.getString("thandicap");
						other_openProfileFlag = resultData.getString("openProfileFlag");
						other_relationMe = resultData.getString("relationMe");
						other_relationUser = resultData.getString("relationUser");
						other_openSwingmovieFlag = resultData.getString("openSwingmovieFlag");
						other_openRoundListFlag = resultData.getString("openRoundListFlag");
						other_openRoundFlag = resultData.getString("openRoundFlag");
						other_roundId = resultData.getString("roundId");
					}
				}
			}
		} catch (UnknownHostException e) {
			// An unresolvable host is the one failure here that reaches the user. The loading
			// dialog is hidden and a dialog either reruns the whole profileSimpleTask or calls
			// App.allFinishActivity(null). Meanwhile the current task's onPostExecute still runs
			// with whatever fields are set.
			e.printStackTrace();
			LoadingDialog.hideLoading();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder gsDialog = new AlertDialog.Builder(ProfileActivity.this);
					gsDialog.setTitle(getApplication().getString(R.string.connection_failed));
					gsDialog.setMessage(getApplication().getString(R.string.connection_failed_message));
					gsDialog.setPositiveButton(getApplication().getString(R.string.connection_failed_btn1),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							new profileSimpleTask().execute();
						}
					}).setNegativeButton(getApplication().getString(R.string.connection_failed_btn2),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									App.allFinishActivity(null);
								}
					});
					AlertDialog alert = gsDialog.create();
					alert.show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	//프로필 보기
	public void profile() {
		// Fetches the "golf" profile and keeps five sections as raw JSON text, parsing each one
		// only when DataNullCheck finds content. It runs in profileFirstGolfTask's background
		// step, and every swing thumbnail and both best-round images are downloaded one after
		// another on that thread. The lists are appended to, which is why the task clears them
		// beforehand; the best-round arrays are overwritten slot by slot.
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		if(profileFlag.equals("other")) {
			apilist.add(new BasicNameValuePair("mode", "tv_userprofile"));
			apilist.add(new BasicNameValuePair("accountid",pref.getString("accountId", "")));
			apilist.add(new BasicNameValuePair("useraccountid",useraccountid));
			apilist.add(new BasicNameValuePair("profiletype","golf"));
		} else {
			apilist.add(new BasicNameValuePair("mode", "tv_myprofile"));
			apilist.add(new BasicNameValuePair("accountid",pref.getString("accountId", "")));
			apilist.add(new BasicNameValuePair("token",pref.getString("token", "")));
			apilist.add(new BasicNameValuePair("profiletype","golf"));
		}
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist,"UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if(entity != null){
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				String message = jsonResultObj.getString("resultMessage");
				if(message.equals("Success")) {
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
					avgScore = resultData.getString("avgScore");
					statistic = resultData.getString("statistic");
					swingMovie = resultData.getString("swingMovie");
					bestRound = resultData.getString("bestRound");
					scoreList = resultData.getString("scoreList");
					
					if(!DataNullCheck(avgScore)) {
						JSONObject avgScoreData = new JSONObject(avgScore);
						circle_avgShotCnt = avgScoreData.getString("avgShotCnt");
						circle_underEagleCnt = avgScoreData.getString("underEagleCnt");
						circle_birdieCnt = avgScoreData.getString("birdieCnt");
						circle_parCnt = avgScoreData.getString("parCnt");
						circle_bogeyCnt = avgScoreData.getString("bogeyCnt");
						circle_doubleBogeyCnt = avgScoreData.getString("doubleBogeyCnt");
						circle_overTripleBogeyCnt = avgScoreData.getString("overTripleBogeyCnt");
					}
					
					if(!DataNullCheck(statistic)) {
						JSONObject statisticData = new JSONObject(statistic);
						percentileRankAll = statisticData.getString("percentileRankAll");
						
						// myAvg and sameLvAvg are nested objects. They are read back as JSON text
						// and parsed a second time.
						String myAvg = statisticData.getString("myAvg");
						String sameLvAvg = statisticData.getString("sameLvAvg");
						JSONObject myAvgData = new JSONObject(myAvg);
						JSONObject sameLvAvgData = new JSONObject(sameLvAvg);
						
						my_driverDist = myAvgData.getString("driverDist");
						my_gir = myAvgData.getString("gir");
						my_fairwayHit = myAvgData.getString("fairwayHit");
						my_puttCnt = myAvgData.getString("puttCnt");
						my_scrambling = myAvgData.getString("scrambling");
						my_sandSave = myAvgData.getString("sandSave");
						
						same_driverDist = sameLvAvgData.getString("driverDist");
						same_gir = sameLvAvgData.getString("gir");
						same_fairwayHit = sameLvAvgData.getString("fairwayHit");
						same_puttCnt = sameLvAvgData.getString("puttCnt");
						same_scrambling = sameLvAvgData.getString("scrambling");
						same_sandSave = sameLvAvgData.getString("sandSave");
					}
					if(!DataNullCheck(swingMovie)) {
						JSONArray swingMovieArray = new JSONArray(swingMovie);
						for(int i = 0; i < swingMovieArray.length(); i++) {
							JSONObject swingMovieObj = swingMovieArray.getJSONObject(i);
							swing_movieType.add(swingMovieObj.getString("movieType"));
							swing_movieId.add(swingMovieObj.getString("movieId"));
							swing_movieUrl.add(swingMovieObj.getString("movieUrl"));
							swing_thumbnail.add(App.getBitmapFromURL(swingMovieObj.getString("thumbnail")));
							swing_club.add(swingMovieObj.getString("club"));
							swing_distance.add(swingMovieObj.getString("distance"));
							swing_branchNm.add(swingMovieObj.getString("branchNm"));
							swing_createDate.add(swingMovieObj.getString("createDate"));
							swing_holeNo.add(swingMovieObj.getString("holeNo"));
						}
					}
					if(!DataNullCheck(bestRound)) {
						JSONObject bestRoundData = new JSONObject(bestRound);
						String score = bestRoundData.getString("score");
						score_roundId = bestRoundData.getString("roundId");
						score_charRoundId = bestRoundData.getString("charRoundId");
						score_ccId = bestRoundData.getString("ccId");
						score_ccNm = bestRoundData.getString("ccNm_E");
						score_shotCnt = bestRoundData.getString("shotCnt");
						score_sameLvShotCnt = bestRoundData.getString("sameLvShotCnt");
						score_introImg = App.getBitmapFromURL(bestRoundData.getString("introImg"));
						score_ccLogoImg = App.getBitmapFromURL(bestRoundData.getString("logoImg"));
						JSONArray scoreArray = new JSONArray(score);
						// Each hole goes into a fixed 18-slot array at its position in the list.
						// More than 18 entries run past the end, and the catch below then skips
						// all later parsing, scoreList included. Fewer than 18 leave null slots,
						// and the best-round block in profileGolfTask stops at the first of them.
						for(int i = 0; i < scoreArray.length(); i++) {
							JSONObject scoreObj = scoreArray.getJSONObject(i);
							holeNo_array[i] = scoreObj.getString("holeNo");
							parCnt_array[i] = scoreObj.getString("parCnt");
							shotCnt_array[i] = scoreObj.getString("shotCnt");
							score_array[i] = scoreObj.getString("score");
						}
					}
					
					if(!DataNullCheck(scoreList)) {
						JSONArray scoreListArray = new JSONArray(scoreList);
						for(int i = 0; i < scoreListArray.length(); i++) {
							JSONObject scoreListObj = scoreListArray.getJSONObject(i);
							line_roundId_array.add(scoreListObj.getString("roundId"));
							line_charRoundId_array.add(scoreListObj.getString("charRoundId"));
							line_ccNm_array.add(scoreListObj.getString("ccNm_E"));
							line_shotCnt_array.add(scoreListObj.getString("shotCnt"));
							line_score_array.add(scoreListObj.getString("score"));
							line_date_array.add(scoreListObj.getString("date"));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//최근 프로필 보기
	public void lastprofile() {
		// Sends the same "golf" request as profile() but keeps only lastRound, which profile()
		// does not read. It runs in profileSimpleTask, so the latest-round card can be drawn
		// before the other golf sections. Failures are logged and leave lastRound as "", which
		// hides the card.
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		if(profileFlag.equals("other")) {
			apilist.add(new BasicNameValuePair("mode", "tv_userprofile"));
			apilist.add(new BasicNameValuePair("accountid",pref.getString("accountId", "")));
			apilist.add(new BasicNameValuePair("useraccountid",useraccountid));
			apilist.add(new BasicNameValuePair("profiletype","golf"));
		} else {
			apilist.add(new BasicNameValuePair("mode", "tv_myprofile"));
			apilist.add(new BasicNameValuePair("accountid",pref.getString("accountId", "")));
			apilist.add(new BasicNameValuePair("token",pref.getString("token", "")));
			apilist.add(new BasicNameValuePair("profiletype","golf"));
		}
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist,"UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if(entity != null){
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				String message = jsonResultObj.getString("resultMessage");
				if(message.equals("Success")) {
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
					lastRound = resultData.getString("lastRound");
					Log.i("log","log profile last : "+lastRound);
					if(!DataNullCheck(lastRound)) {
						JSONObject recentlyScoreData= new JSONObject(lastRound);
						String last_score = recentlyScoreData.getString("score");
						last_score_roundType = recentlyScoreData.getString("roundType");
						last_score_roundId = recentlyScoreData.getString("roundId");
						last_score_charRoundId = recentlyScoreData.getString("charRoundId");
						last_score_ccId = recentlyScoreData.getString("ccId");
						last_score_ccNm = recentlyScoreData.getString("ccNm_E");
						last_score_shotCnt = recentlyScoreData.getString("shotCnt");
						last_score_sameLvShotCnt = recentlyScoreData.getString("sameLvShotCnt");
						last_score_introImg = App.getBitmapFromURL(recentlyScoreData.getString("introImg"));
						last_score_ccLogoImg = App.getBitmapFromURL(recentlyScoreData.getString("logoImg"));
						JSONArray last_scoreArray = new JSONArray(last_score);
						// Each entry goes to the 18-slot arrays when the round has more than nine
						// entries and to the nine-slot arrays otherwise. A nine-hole round fills
						// slots 0-8 of the nine arrays, and an eighteen-hole round fills slots
						// 0-17 of the others; a nineteenth entry throws at slot 18 into the catch.
						// last_scoreCount is set inside the loop, so an empty array leaves it
						// unchanged.
						for(int i = 0; i < last_scoreArray.length(); i++) {
							JSONObject last_scoreObj = last_scoreArray.getJSONObject(i);
							last_scoreCount = last_scoreArray.length();
							if(last_scoreArray.length() > 9) {
								last_holeNo_array[i] = last_scoreObj.getString("holeNo");
								last_parCnt_array[i] = last_scoreObj.getString("parCnt");
								if(last_scoreObj.getString("shotCnt").equals("null") || last_scoreObj.getString("shotCnt").equals("")) {
									last_shotCnt_array[i] = "-";
								} else {
									last_shotCnt_array[i] = last_scoreObj.getString("shotCnt");
								}
								if(last_scoreObj.getString("score").equals("null") || last_scoreObj.getString("score").equals("")) {
									last_score_array[i] = "-";
								} else {
									last_score_array[i] = last_scoreObj.getString("score");
								}
							} else {
								last_holeNo_nine_array[i] = last_scoreObj.getString("holeNo");
								last_parCnt_nine_array[i] = last_scoreObj.getString("parCnt");
								if(last_scoreObj.getString("shotCnt").equals("null") || last_scoreObj.getString("shotCnt").equals("")) {
									last_shotCnt_nine_array[i] = "-";
								} else {
									last_shotCnt_nine_array[i] = last_scoreObj.getString("shotCnt");
								}
								if(last_scoreObj.getString("score").equals("null") || last_scoreObj.getString("score").equals("")) {
									last_score_nine_array[i] = "-";
								} else {
									last_score_nine_array[i] = last_scoreObj.getString("score");
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	//스레드 종료
	public void threadKill() {
		// Acts only on a live thread. interrupt cuts the current sleep short, which RoundThread
		// catches before carrying on, and the cleared flag ends its loop at the next test. One
		// more message may be posted in between.
		if (thread != null && thread.isAlive()) {
			thread.interrupt();
			isRunningflag = false;
		}
	}
	
	/**
	 * Blinks the round button: every 500 ms it posts message 1 and then message 2, so the blue
	 * ring is on for half a second and off for half a second. It touches no views itself;
	 * RoundHandler applies each change on the thread that created it.
	 */
	class RoundThread extends Thread {
		@Override
		public void run() {
			while (isRunningflag) {
				try {
					Thread.sleep(500);
					RoundHandler.sendEmptyMessage(1);
				} catch( InterruptedException e) {
					e.printStackTrace();
				}
				try {
					Thread.sleep(500);
					RoundHandler.sendEmptyMessage(2);
				} catch( InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
    }
	
	/**
	 * Created with the no-argument constructor while the activity is being constructed, so it is
	 * bound to the main thread's looper and may set backgrounds. Message 1 draws the blue ring,
	 * and any other message clears it.
	 */
	Handler RoundHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				round_layout.setBackgroundResource(R.drawable.profile_page_blue_circle2);
			} else {
				round_layout.setBackgroundResource(R.color.main_clear);
			}
		}
    };
    
    /**
     * Treats "", the text "null", "{}" and "[]" as no data, which are the forms an absent section
     * takes when read with getString. It expects a non-null string; every field it is used on
     * starts as "".
     */
    private boolean DataNullCheck(String str) {
		if(str.equals("") || str == null || str.equals("null") || str.equals("{}") || str.equals("[]")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Shows a confirmation dialog first and opens CustomVideoActivity only on confirm.
	 * videoPosition is the swing's holeNo, parsed as an int at that moment, so a non-numeric
	 * holeNo throws when the user confirms. The two course arguments pass through unchanged, and
	 * both callers send "".
	 */
	private void VideoView(final String url,final String videoPosition, final String outcourse, final String incourse) {
		AlertDialog.Builder gsDialog = new AlertDialog.Builder(ProfileActivity.this);
		gsDialog.setTitle(R.string.data_notify);
		gsDialog.setMessage(R.string.data_notify_wifi);
		gsDialog.setPositiveButton(R.string.dialog_btn_confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				Intent intent = new Intent(ProfileActivity.this, CustomVideoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("url", url);
				intent.putExtra("videoPosition", Integer.valueOf(videoPosition));
				intent.putExtra("outcourse", outcourse);
				intent.putExtra("incourse", incourse);
				startActivity(intent);
			}
		}).setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = gsDialog.create();      
		alert.show();
		alert.setCancelable(true);
	}
	
	//친구추가, 친구취소 후 차단 번호 목록 갱신
	private void friendChange(String updatetype) {
		// Posts an "Add" or "Cut" friend update for the viewed account and stores resultMessage
		// for friendChangeTask. On success it also updates the "pref_cut_phone" file, keyed by the
		// phone number in resultData: "Cut" stores the number with the value "Cut", and "Add"
		// removes it.
		ArrayList<BasicNameValuePair> sendDateList = new ArrayList<BasicNameValuePair>();
		sendDateList.add(new BasicNameValuePair("mode", "tv_update_friend"));
		sendDateList.add(new BasicNameValuePair("updatetype", updatetype));
		sendDateList.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		sendDateList.add(new BasicNameValuePair("useraccountid", useraccountid));
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(sendDateList,"UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				friendChangeMsg = jsonResultObj.getString("resultMessage");
				if(friendChangeMsg.equals("Success")){
					JSONObject resultDataObj = new JSONObject(jsonResultObj.getString("resultData"));
					if(updatetype.equals("Cut")) {
						SharedPreferences pref_cut_phone = getSharedPreferences("pref_cut_phone", MODE_PRIVATE);
				        SharedPreferences.Editor pref_cut_editor = pref_cut_phone.edit();
				        
				        // The map holds exactly one entry, so the loop writes that single key.
				        HashMap<String,String> cutPhoneMap = new HashMap<String,String>(); 
				        cutPhoneMap.put(resultDataObj.getString("userPhonenumber"), "Cut");
				        
				        Set<String> keys = cutPhoneMap.keySet();
				        Iterator<String> it = keys.iterator();
				        while(it.hasNext()) {
							String key = it.next();
							String value = cutPhoneMap.get(key);
							pref_cut_editor.putString(key, value);
						}

						pref_cut_editor.commit();
					} else if(updatetype.equals("Add")) {
						SharedPreferences pref_cut_phone = getSharedPreferences("pref_cut_phone", MODE_PRIVATE);
				        SharedPreferences.Editor pref_cut_editor = pref_cut_phone.edit();
						pref_cut_editor.remove(resultDataObj.getString("userPhonenumber"));
						pref_cut_editor.commit();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * First step of the golf sections. It clears the swing and score-line lists on the main
	 * thread, then runs profile() in the background unless the screen is being destroyed.
	 * onPostExecute updates views from the main thread, so runOnUiThread runs the Runnable at
	 * once, and its 500 ms sleep holds the main thread before profileGolfTask starts.
	 */
	class profileFirstGolfTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {
			ArrayListClear();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			if(!taskCancelFlag) {
				profile();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(500);
						new profileGolfTask().execute();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	/**
	 * Draws every golf section from what profile() stored. onPreExecute inflates the pie,
	 * statistics, swing and best-round cards, and onPostExecute fills them. Each section is shown
	 * or hidden by its own DataNullCheck. The statistics, swing and best-round blocks each swallow
	 * exceptions, so a bad value leaves that card partly filled without stopping the rest.
	 */
	class profileGolfTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {
			CircleDraw();
			RecordInit();
			SwingInit();
			ScoreInit();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			if(!taskCancelFlag) {
				
			} else {
				
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// When all five sections are empty, the screen shows the no-record message instead, or
			// the item-pad card in own mode with itemRoundFlag "1". The per-section checks below
			// then find the same sections empty.
			if(DataNullCheck(lastRound) && DataNullCheck(avgScore) && DataNullCheck(swingMovie) && DataNullCheck(bestRound) && DataNullCheck(scoreList)) {
				if(itemRoundData.equals("1")) {
					//아이템 패드 여부
					if(profileFlag.equals("other")) {
						profile_itempad_layout.setVisibility(View.GONE);
						profile_non_layout.setVisibility(View.VISIBLE);
						profile_non_text.setText(getApplication().getString(R.string.score_nonscore_text1));
					} else {
						profile_itempad_layout.setVisibility(View.VISIBLE);
						profile_non_layout.setVisibility(View.GONE);
					}
				} else {
					profile_non_layout.setVisibility(View.VISIBLE);
					profile_itempad_layout.setVisibility(View.GONE);
					if(profileFlag.equals("other")) {
						profile_non_text.setText(getApplication().getString(R.string.score_nonscore_text1));
					} else {
						profile_non_text.setText(getApplication().getString(R.string.score_nonscore_text1));
						profile_non_subtext.setText(getApplication().getString(R.string.score_nonscore_text2));
					}
				}
				profile_circle_layout.setVisibility(View.GONE);
				profile_record_layout.setVisibility(View.GONE);
				profile_swing_layout.setVisibility(View.GONE);
				profile_score_layout.setVisibility(View.GONE);
				profile_last_score_layout.setVisibility(View.GONE);
			}
			//pie
			if(DataNullCheck(avgScore)) {
				profile_circle_layout.setVisibility(View.GONE);
			} else {
				profile_circle_layout.setVisibility(View.VISIBLE);
				// 6 covers all six outcome categories when the labels are built.
				setData(6, 18);
			}
			
			try {
				//DashBoard
				if(DataNullCheck(statistic)) {
					profile_record_layout.setVisibility(View.GONE);
				} else {
					// The card also stays hidden when the driver distance is "null" or "", even if
					// other statistics exist.
					if(my_driverDist.equals("null") || my_driverDist.equals("")) {
						profile_record_layout.setVisibility(View.GONE);
					} else {
						profile_record_layout.setVisibility(View.VISIBLE);
						if(profileFlag.equals("other")) {
							user_profile_myrecord.setText(getResources().getString(R.string.scorecard_detail_text7));
						} else {
							user_profile_myrecord.setText(getResources().getString(R.string.scorecard_detail_text2));
						}
						//미터조건 만들기
						if(pref.getString("settingDist", "0").equals("0")) {
							// settingDist "0", which is the default, converts metres through
							// App.meter2yard and prints two decimals. Any other value prints the
							// raw metres.
							my_driverDist_text.setText(String.format("%.2f", App.meter2yard(Double.parseDouble(my_driverDist))) + "yd");
							same_driverDist_text.setText(String.format("%.2f", App.meter2yard(Double.parseDouble(same_driverDist))) + "yd");
						} else {
							my_driverDist_text.setText(my_driverDist + "m");
							same_driverDist_text.setText(same_driverDist + "m");
						}
						
						// Percent statistics go through underMinorityValue, which truncates to two
						// decimals, so "54.678" shows "54.67%". Putt counts get no percent sign.
						my_gir_text.setText(underMinorityValue(my_gir) + "%");
						my_fairwayHit_text.setText(underMinorityValue(my_fairwayHit) + "%");
						my_puttCnt_text.setText(underMinorityValue(my_puttCnt));
						my_scrambling_text.setText(underMinorityValue(my_scrambling) + "%");
						my_sandSave_text.setText(underMinorityValue(my_sandSave) + "%");
						same_gir_text.setText(underMinorityValue(same_gir) + "%");
						same_fairwayHit_text.setText(underMinorityValue(same_fairwayHit) + "%");
						same_puttCnt_text.setText(underMinorityValue(same_puttCnt));
						same_scrambling_text.setText(underMinorityValue(same_scrambling) + "%");
						same_sandSave_text.setText(underMinorityValue(same_sandSave) + "%");
					}
				}
			}catch (Exception e) {}
			
			try {
				//스윙
				if(DataNullCheck(swingMovie)) {
					profile_swing_layout.setVisibility(View.GONE);
				} else {
					profile_swing_layout.setVisibility(View.VISIBLE);
					// Expects at least two swings. With only one, get(1) throws into the empty
					// catch after the first slot is filled, leaving the second slot blank.
					// Distances are cut to two decimals by underSwingValue before any conversion
					// to yards.
					bestswing_img1.setImageDrawable(swing_thumbnail.get(0));
					if(pref.getString("settingDist", "0").equals("0")) {
						bestswing_club1.setText(swing_club.get(0) + " / " + String.format("%.2f", App.meter2yard(Double.parseDouble(underSwingValue(swing_distance.get(0))))) + "yd");
					} else {
						bestswing_club1.setText(swing_club.get(0) + " / " + underSwingValue(swing_distance.get(0)) + "m");
					}
					bestswing_branch1.setText(swing_branchNm.get(0));
					bestswing_branch1.setGravity(Gravity.LEFT);
					bestswing_date1.setText(swing_createDate.get(0));
					bestswing_img2.setImageDrawable(swing_thumbnail.get(1));
					if(pref.getString("settingDist", "0").equals("0")) {
						bestswing_club2.setText(swing_club.get(1) + " / " + String.format("%.2f", App.meter2yard(Double.parseDouble(underSwingValue(swing_distance.get(1))))) + "yd");
					} else {
						bestswing_club2.setText(swing_club.get(1) + " / " + underSwingValue(swing_distance.get(1)) + "m");
					}
					bestswing_branch2.setText(swing_branchNm.get(1));
					bestswing_branch2.setGravity(Gravity.LEFT);
					bestswing_date2.setText(swing_createDate.get(1));
				}
			} catch (Exception e) {
			}
			
			try {
				//최고 기록
				if(DataNullCheck(bestRound)) {
					profile_score_layout.setVisibility(View.GONE);
				} else {
					profile_score_layout.setVisibility(View.VISIBLE);
					score_course_name.setText(score_ccNm);
					score_course_score.setText(score_shotCnt + getApplication().getString(R.string.score_count));
					score_course_score_avg.setText(getApplication().getString(R.string.home_grade) + score_sameLvShotCnt
							+ getApplication().getString(R.string.score_count));
					score_course_img.setImageDrawable(score_introImg);
					score_course_logo_img.setImageDrawable(score_ccLogoImg);
					int scoreValue;
					int parValue;
					// Fills cells up to the first null slot, so a nine-hole best round fills only
					// the out row. Icons are chosen the same way as in lastRoundUi.
					for(int i = 0; i < scoreTextArray.length; i++) {
						if(score_array[i] == null) break;
						scoreValue = Integer.parseInt(score_array[i]);
						parValue = Integer.parseInt(parCnt_array[i]);
						if(scoreValue > 0) {
							scoreTextArray[i].setText("+" + scoreValue);
							if(scoreValue == 1) {
								scoreImgArray[i].setBackgroundResource(R.drawable.score_bogie);
							} else if(scoreValue >= 2) {
								scoreImgArray[i].setBackgroundResource(R.drawable.score_double);
							}
						} else {
							scoreTextArray[i].setText("" + scoreValue);
							if(parValue == 3) {
								if(scoreValue == -1) {
									scoreImgArray[i].setBackgroundResource(R.drawable.score_birdie);
								} else if(scoreValue == -2){
									scoreImgArray[i].setBackgroundResource(R.drawable.score_holeinone);
								}
							} else {
								if(scoreValue == -1) {
									scoreImgArray[i].setBackgroundResource(R.drawable.score_birdie);
								} else if(scoreValue == -2){
									scoreImgArray[i].setBackgroundResource(R.drawable.score_eagle);
								} else if(scoreValue < -2) {
									scoreImgArray[i].setBackgroundResource(R.drawable.score_holeinone);
								}
							}
						}
						parTextArray[i].setText(parCnt_array[i]);
					}
					// The out totals expect slots 0-8 to be filled. A best round with fewer than
					// nine entries throws here, and the empty catch then leaves every total text
					// unset. The in loop stops at the first null slot.
					for(int i = 0; i < 9; i++) {
						out_score_total_value = out_score_total_value + Integer.parseInt(score_array[i]);
						out_par_total_value = out_par_total_value + Integer.parseInt(parCnt_array[i]);
					}
					for(int i = 9; i < 18; i++) {
						if(score_array[i] == null) break;
						in_score_total_value = in_score_total_value + Integer.parseInt(score_array[i]);
						in_par_total_value = in_par_total_value + Integer.parseInt(parCnt_array[i]);
					}
					out_par_total.setText(out_par_total_value+"");
					out_score_total.setText(out_score_total_value+"");
					in_par_total.setText(in_par_total_value+"");
					in_score_total.setText(in_score_total_value+"");
				}
			} catch (Exception e) {}
			
			
			// LineDraw is what looks up profile_line_layout, so the visibility call has to come
			// after it. With no scoreList the layout keeps the visibility given in its XML.
			if(!DataNullCheck(scoreList)) {
				LineDraw();
				profile_line_layout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Loads the header. ProfileInit inflates it, then simpleProfile, lastprofile and surveyHttp
	 * run one after another in the background. onPostExecute applies the access rules and starts
	 * the golf chain only when the profile may be shown; otherwise profile_non_layout stays up and
	 * no golf data is requested. It ends by hiding the loading dialog.
	 */
	class profileSimpleTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() { 
			ProfileInit();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			if(!taskCancelFlag) {
				simpleProfile();
				lastprofile();
				surveyHttp();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(profileFlag.equals("other")) {
				try {
					user_nick.setText(other_nickNm);
					handi_value.setText(other_thandicap);
					// loginHandi feeds the level icon below. A handicap that doesn't parse leaves
					// it at 0.
					loginHandi = Double.parseDouble(other_thandicap);
					profile_image.setImageDrawable(App.getRoundedCornerBitmapDrawable(ProfileActivity.this, other_profile.getBitmap()));
				} catch (Exception e) {}
				
				//이곳에서 권한 처리를 해준다.
				Log.i("log","other_openProfileFlag : "+other_openProfileFlag);
				Log.i("log","other_relationUser : "+other_relationUser);
				// Uses the same access table as the round button. openProfileFlag "1" admits every
				// relation except relationUser "4", "2" needs relationMe and relationUser both
				// "1", and "3" needs relationMe "1" with relationUser "1" or "3". An admitted
				// profile colours the round button grey or blue by roundId, starts the blink only
				// when openRoundFlag is "1", and loads the golf sections.
				if(other_openProfileFlag.equals("1")) {
					if(other_relationUser.equals("4")) {
						round_sub_layout.setBackgroundResource(R.drawable.profile_page_gray_circle1);
						round_sub_image.setBackgroundResource(R.drawable.new_profile_round_gray_ov);
						round_sub_text.setTextColor(getResources().getColor(R.color.main_line_color));
						profile_non_layout.setVisibility(View.VISIBLE);
					} else {
						if(other_roundId.equals("0") || other_roundId.equals("") || other_roundId.equals("null") || other_roundId == null) {
							//gray
							round_sub_layout.setBackgroundResource(R.drawable.profile_page_gray_circle1);
							round_sub_image.setBackgroundResource(R.drawable.new_profile_round_gray_ov);
							round_sub_text.setTextColor(getResources().getColor(R.color.main_line_color));
						} else {
							//blue
							//thread start
							round_layout.setBackgroundResource(R.drawable.profile_page_blue_circle2);
							round_sub_layout.setBackgroundResource(R.drawable.profile_page_blue_circle1);
							round_sub_image.setBackgroundResource(R.drawable.new_profile_round_blue_ov);
							round_sub_text.setTextColor(getResources().getColor(R.color.main_blue));
							if(other_openRoundFlag.equals("1")) {
								thread = new RoundThread();
								if (!thread.isAlive()) {
									thread.start();
								}
							}
						}
						profile_non_layout.setVisibility(View.GONE);
						lastRoundUi();
						new profileFirstGolfTask().execute();
					}
				} else if(other_openProfileFlag.equals("2")) {
					if(other_relationMe.equals("1") && other_relationUser.equals("1")) {
						if(other_roundId.equals("0") || other_roundId.equals("") || other_roundId.equals("null") || other_roundId == null) {
							//gray
							round_sub_layout.setBackgroundResource(R.drawable.profile_page_gray_circle1);
							round_sub_image.setBackgroundResource(R.drawable.new_profile_round_gray_ov);
							round_sub_text.setTextColor(getResources().getColor(R.color.main_line_color));
						} else {
							//blue
							//thread start
							round_layout.setBackgroundResource(R.drawable.profile_page_blue_circle2);
							round_sub_layout.setBackgroundResource(R.drawable.profile_page_blue_circle1);
							round_sub_image.setBackgroundResource(R.drawable.new_profile_round_blue_ov);
							round_sub_text.setTextColor(getResources().getColor(R.color.main_blue));
							if(other_openRoundFlag.equals("1")) {
								thread = new RoundThread();
								if (!thread.isAlive()) {
									thread.start();
								}
							}
						}
						profile_non_layout.setVisibility(View.GONE);
						lastRoundUi();
						new profileFirstGolfTask().execute();
					} else {
						round_sub_layout.setBackgroundResource(R.drawable.profile_page_gray_circle1);
						round_sub_image.setBackgroundResource(R.drawable.new_profile_round_gray_ov);
						round_sub_text.setTextColor(getResources().getColor(R.color.main_line_color));
						profile_non_layout.setVisibility(View.VISIBLE);
					}
				} else if(other_openProfileFlag.equals("3")) {
					if(other_relationMe.equals("1") && (other_relationUser.equals("1") || other_relationUser.equals("3"))) {
						if(other_roundId.equals("0") || other_roundId.equals("") || other_roundId.equals("null") || other_roundId == null) {
							//gray
							round_sub_layout.setBackgroundResource(R.drawable.profile_page_gray_circle1);
							round_sub_image.setBackgroundResource(R.drawable.new_profile_round_gray_ov);
							round_sub_text.setTextColor(getResources().getColor(R.color.main_line_color));
						} else {
							//blue
							//thread start
							round_layout.setBackgroundResource(R.drawable.profile_page_blue_circle2);
							round_sub_layout.setBackgroundResource(R.drawable.profile_page_blue_circle1);
							round_sub_image.setBackgroundResource(R.drawable.new_profile_round_blue_ov);
							round_sub_text.setTextColor(getResources().getColor(R.color.main_blue));
							if(other_openRoundFlag.equals("1")) {
								thread = new RoundThread();
								if (!thread.isAlive()) {
									thread.start();
								}
							}
						}
						profile_non_layout.setVisibility(View.GONE);
						lastRoundUi();
						new profileFirstGolfTask().execute();
					} else {
						round_sub_layout.setBackgroundResource(R.drawable.profile_page_gray_circle1);
						round_sub_image.setBackgroundResource(R.drawable.new_profile_round_gray_ov);
						round_sub_text.setTextColor(getResources().getColor(R.color.main_line_color));
						profile_non_layout.setVisibility(View.VISIBLE);
					}
				} else {
					round_sub_layout.setBackgroundResource(R.drawable.profile_page_gray_circle1);
					round_sub_image.setBackgroundResource(R.drawable.new_profile_round_gray_ov);
					round_sub_text.setTextColor(getResources().getColor(R.color.main_line_color));
					profile_non_layout.setVisibility(View.VISIBLE);
				}
				// relationMe "null", "0" or "100" gets the add icon and the next update "Add". Any
				// other value gets the remove icon and "Cut".
				if(other_relationMe.equals("null") || other_relationMe.equals("0") || other_relationMe.equals("100")) {
					user_add_img.setBackgroundResource(R.drawable.new_friend_add);
					friendChangeType = "Add";
				} else {
					user_add_img.setBackgroundResource(R.drawable.new_friend_delete);
					friendChangeType = "Cut";
				}
				user_add_img.setVisibility(View.VISIBLE);
				round_sub_text.setText(getApplication().getString(R.string.round_watching));
			} else {
				// Own mode takes the header from local preferences rather than from the reply. The
				// stored handicap is shown as it is, but parsed with "40.0" as the fallback when
				// the key is missing.
				if(profileFlag.equals("my")) {
					try {
						location_value.setText(pref.getString("activeAreaNm", "-"));
						if(pref.getLong("kakaoId", 0) > 0) {
							kakaoid_layout.setVisibility(View.GONE);
							kakao_id.setText(pref.getLong("kakaoId", 0) + "");
						} else {
							kakaoid_layout.setVisibility(View.GONE);
						}
						user_nick.setText(pref.getString("nicknm", ""));
						handi_value.setText("" +pref.getString("loginHandi", ""));
						loginHandi = Double.parseDouble(pref.getString("loginHandi", "40.0"));
						Log.i("log", "profile_image : "+profile_image);
						App.LoadUserImage(profile_image, ProfileActivity.this, 1);
					} catch (Exception e) {
					}
					user_add_img.setVisibility(View.GONE);
					// Own mode starts the blink whenever a round id exists, without checking
					// roundSeeFlag, which only gates the click.
					if(simple_roundId.equals("0") || simple_roundId.equals("") || simple_roundId.equals("null") || simple_roundId == null) {
						round_sub_layout.setBackgroundResource(R.drawable.profile_page_gray_circle1);
						round_sub_image.setBackgroundResource(R.drawable.new_profile_round_gray_ov);
						round_sub_text.setTextColor(getResources().getColor(R.color.main_line_color));
					} else {
						round_layout.setBackgroundResource(R.drawable.profile_page_blue_circle2);
						round_sub_layout.setBackgroundResource(R.drawable.profile_page_blue_circle1);
						round_sub_image.setBackgroundResource(R.drawable.new_profile_round_blue_ov);
						round_sub_text.setTextColor(getResources().getColor(R.color.main_blue));
						thread = new RoundThread();
						if (!thread.isAlive()) {
							thread.start();
						}
					}
					round_sub_text.setText(getApplication().getString(R.string.round_watching));
					lastRoundUi();
					new profileFirstGolfTask().execute();
				}
			}
			// Level comes from 72 plus the handicap. 108 or more is level 5, above 90 and below
			// 108 is level 4, 82 to 90 is level 3, 72 up to 82 is level 2, and below 72 is level
			// 1. A handicap of 18.5 gives 90.5, level 4; exactly 18 gives 90, level 3; -2 gives
			// 70, level 1.
			if(108 <= 72 + loginHandi) {
				user_handi_img.setBackgroundResource(R.drawable.level_5);
			} else if(90 < (72 + loginHandi) && (72 + loginHandi) < 108) {
				user_handi_img.setBackgroundResource(R.drawable.level_4);
			} else if(82 <= (72 + loginHandi) && (72 + loginHandi) <= 90) {
				user_handi_img.setBackgroundResource(R.drawable.level_3);
			} else if(72 <= (72 + loginHandi) && (72 + loginHandi) < 82) {
				user_handi_img.setBackgroundResource(R.drawable.level_2);
			} else {
				user_handi_img.setBackgroundResource(R.drawable.level_1);
			}
			// avgShotCnt and avgPuttCnt are shown as stored, and a "-" from simpleProfile passes
			// through as "-".
			if(!simple_avgShotCnt.equals("") && !simple_avgShotCnt.equals("null") && simple_avgShotCnt != null) {
				simple_avgscore_text.setText(simple_avgShotCnt);
			} else {
				simple_avgscore_text.setText("-");
			}
			
			// Fairway and green percentages are cut to one decimal by underDashBoardProfileValue.
			// "63.74" shows "63.7", while "63.7996" first rounds to "63.800" and shows "63.8".
			if(!simple_avgFairwayHit.equals("-") && !simple_avgFairwayHit.equals("") && !simple_avgFairwayHit.equals("null") && simple_avgFairwayHit != null) {
				simple_avgfair_text.setText(underDashBoardProfileValue(simple_avgFairwayHit));
			} else {
				simple_avgfair_text.setText("-");
			}
			if(!simple_avgGIR.equals("-") && !simple_avgGIR.equals("") && !simple_avgGIR.equals("null") && simple_avgGIR != null) {
				simple_avggreen_text.setText(underDashBoardProfileValue(simple_avgGIR));
			} else {
				simple_avggreen_text.setText("-");
			}
			if(!simple_avgPuttCnt.equals("") && !simple_avgPuttCnt.equals("null") && simple_avgPuttCnt != null) {
				simple_avgputt_text.setText(simple_avgPuttCnt);
			} else {
				simple_avgputt_text.setText("-");
			}
			// Only the own profile lets the photo be changed.
			if(profileFlag.equals("my")) {
				profile_image_circle_layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						cameraDialog();
					}
				});
			}
			// A pending survey (surveyNo not "0" or "null") that the account hasn't joined
			// (joinFlag "-1" or "null") opens SurveyActivity. After a failed check both fields
			// stay "", which fails the joinFlag test.
			if(!surveyNo.equals("0") && !surveyNo.equals("null") && surveyNo != null) {
				if(joinFlag.equals("-1") || joinFlag.equals("null") || joinFlag == null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(ProfileActivity.this, SurveyActivity.class);
							intent.putExtra("surveyNo", surveyNo);
							intent.putExtra("accountid", pref.getString("accountId", ""));
							startActivity(intent);
						}
					});
				}
			}
			LoadingDialog.hideLoading();
		}
	}
	
	/**
	 * Runs friendChange in the background with the given update type. On "Success" it shows a
	 * toast and flips the button icon and friendChangeType, so the next tap sends the opposite
	 * update. Any other result changes nothing and shows nothing.
	 */
	class friendChangeTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected Void doInBackground(String... params) {
			friendChange(params[0]);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(friendChangeMsg.equals("Success")){
				if(friendChangeType.equals("Add")) {
					Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.friend_add_toast), Toast.LENGTH_SHORT).show();
					user_add_img.setBackgroundResource(R.drawable.new_friend_delete);
					friendChangeType = "Cut";
				} else {
					Toast.makeText(ProfileActivity.this, getApplication().getString(R.string.friend_cut_toast), Toast.LENGTH_SHORT).show();
					user_add_img.setBackgroundResource(R.drawable.new_friend_add);
					friendChangeType = "Add";
				}
			}
		}
	}
	
	/**
	 * Uploads the profile photo for the stored account in the background behind the loading
	 * dialog, then reloads the header image. It is started only after profile.jpg has been
	 * written.
	 */
	class uploadTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(ProfileActivity.this);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			App.photoUpload(pref.getString("accountId", ""));
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			App.LoadUserImage(profile_image, ProfileActivity.this, 1);
			LoadingDialog.hideLoading();
		}
	}
	
	class kakaoUploadTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(ProfileActivity.this);
		}
		
		@Override
		protected Void doInBackground(String... params) {
			App.kakaoProfileUpload(pref.getString("accountId", ""), params[0]);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			App.LoadUserImage(profile_image, ProfileActivity.this, 1);
			LoadingDialog.hideLoading();
		}
	}
	
	/**
	 * Offers the photo sources as a single-choice list. It uses R.array.camera when the stored
	 * connect flag is not "0" or loginState matches the login type tested below, and
	 * R.array.camera_unconn otherwise. Choice 0 opens the camera and choice 1 the gallery; any
	 * other choice only logs the event and closes the dialog.
	 */
	private void cameraDialog() {
		int arrId;
		if (pref.getString("kakaoConnectFlag", "0").equals("0")) {
			if (pref.getString("loginState", "tupVision").equals("Kakao")) {
				arrId = R.array.camera;
			} else {
				arrId = R.array.camera_unconn;
			}
		} else {
			arrId = R.array.camera;
		}
		new AlertDialog.Builder(this).setSingleChoiceItems(arrId, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				FlurryAgent.logEvent("setup_camera");
				switch (which) {
				case 0:
					camera();
					break;
				case 1:
					gallery();
					break;
				default:
					break;
				}
				dialog.cancel();
			}
		}).show();
	}
	
	/**
	 * Asks the camera app to write the full image into a new cache file. Keeping that URI in
	 * mImageCaptureUri lets onActivityResult use it, because with EXTRA_OUTPUT the result Intent
	 * may carry no data.
	 */
	private void camera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mImageCaptureUri = App.createCacheFile();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        startActivityForResult(cameraIntent, 1);
    }
    /** 갤러리에서 이미지 가져오기 */
    private void gallery() {
        // Opens an image picker under request code 1. It uses GET_CONTENT below KitKat and PICK
        // from the MediaStore images from KitKat on. Clearing mImageCaptureUri tells
        // onActivityResult that the image comes from the result Intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 1);
        } else {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            startActivityForResult(i, 1);
        }
        mImageCaptureUri = null;
        FlurryAgent.logEvent("setup_gallery");
    }
    
    /**
     * Handles two stages. Request 1 (camera or gallery) resolves the picked image and launches the
     * crop with a 200x200, 1:1 output written to a new cache file. Request 11 (crop done) decodes
     * that file, then saves and uploads it. Results other than RESULT_OK are ignored, and super is
     * called only for RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (resultCode == RESULT_OK) {
    		if (requestCode == 1) {
    			Uri mPicImageURI;
    			if (mImageCaptureUri != null) {
    				mPicImageURI = mImageCaptureUri;
    			} else {
    				mPicImageURI = data.getData();
    			}
    			Intent i = new Intent("com.android.camera.action.CROP");
    			// No URI means the camera returned only its small bitmap in the "data" extra. That
    			// bitmap is saved to a cache file so the crop can read it from there.
    			if (mPicImageURI == null) {
    				Log.d("bitmap", "bitmap");
    				captureBitmap = (Bitmap) data.getExtras().get("data");
    				ResultUri = App.createCacheFile();
    				App.BitmapSaveToFileCach(this, ResultUri, captureBitmap, 100);
    				i.setDataAndType(ResultUri, "image/*");
    			} else {
    				Log.d("URI", "URI");
    				ResultUri = App.createCacheFile();
    				i.setDataAndType(mPicImageURI, "image/*");
    			}
    			i.putExtra("outputX", 200);
    			i.putExtra("outputY", 200);
    			i.putExtra("aspectX", 1);
    			i.putExtra("aspectY", 1);
    			/** X,Y 의 비율을 이미지 비율 대신 */
    			i.putExtra("scale", true);
    			/** Bitmap 으로 데이터 전달이 아니라 Url을 전달 */
    			i.putExtra(MediaStore.EXTRA_OUTPUT, ResultUri);
    			startActivityForResult(i, 11);
    		} else if (requestCode == 11) {
    			
    			if (ResultUri != null) {
    				BitmapFactory.Options options = new BitmapFactory.Options();
    				int i = 1;
    				boolean goCatch = true;

    				// Decoding retries with a larger inSampleSize after each OutOfMemoryError: 1,
    				// 2, 3 and so on. The decoder rounds the value down to a power of two, so 3
    				// samples like 2. A file that can't be decoded returns null rather than
    				// throwing, so the loop still ends, and compress below then throws into the
    				// catch, so no upload runs.
    				while(goCatch) {
    					try {
    						options.inSampleSize = i;
    						captureBitmap = BitmapFactory.decodeFile(ResultUri.getPath(), options);
    						goCatch = false;
    					} catch (OutOfMemoryError e) {
    						e.printStackTrace();
    						i+=1;
    					}
    				}
    				
    				try {
    					
    					// The image is written in PNG format under the name profile.jpg in the
    					// app's private files, and PNG ignores the quality argument. The upload runs
    					// only when the image was written.
    					FileOutputStream fos = openFileOutput("profile.jpg", Context.MODE_PRIVATE);
    					boolean status;
    					try {
    						status = captureBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
    						if (status) {
    							Log.i("log", "profile.jpg saved");
    						} else {
    							Log.i("log", "profile.jpg save FAIL");
    						}
    						fos.flush();
    					} finally {
    						fos.close();
    					}
    					if (status) {
    						new uploadTask().execute();
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    		}else {
    			Log.i("null", "null");
    		}
    		super.onActivityResult(requestCode, resultCode, data);
    	}
    }
    
    /**
     * Empties the swing and score-line lists before profile() appends to them again. The fixed
     * best-round and latest-round arrays are not cleared, because they are overwritten slot by
     * slot.
     */
    private void ArrayListClear() {
    	swing_movieType.clear();
		swing_movieId.clear();
		swing_movieUrl.clear();
		swing_thumbnail.clear();
		swing_club.clear();
		swing_distance.clear();
		swing_branchNm.clear();
		swing_createDate.clear();
		swing_holeNo.clear();
		line_roundId_array.clear();
		line_charRoundId_array.clear();
		line_ccNm_array.clear();
		line_shotCnt_array.clear();
		line_score_array.clear();
		line_date_array.clear();
    }
    
    /**
     * Expects a numeric string or the text "null". Any other text makes Double.valueOf throw
     * NumberFormatException.
     */
    private String underMinorityValue(String value) {
		String roundValue = "";
		if(value.equals("null") || value == null) {
			roundValue = "null";
		} else {
			double doubleValue = Double.valueOf(value);
			// Truncates to two decimals instead of rounding: 12.345 becomes 12.34.
			// String.valueOf keeps one trailing zero, so a value like 12.0
			// gets a second zero appended ("12.00"), while 12.3 stays "12.3". The input "null" is
			// returned unchanged.
			roundValue = String.valueOf(BigDecimal.valueOf(doubleValue).setScale(2, RoundingMode.DOWN).doubleValue());
			if(roundValue.substring(roundValue.length() - 1, roundValue.length()).equals("0")){
				roundValue = roundValue + "0";
			}
		}
		return roundValue;
	}
    
    /**
     * Rounds to three decimals with US symbols, so the string has a "." to cut at, then keeps one
     * decimal. "7.25" becomes "7.250", then "7.2"; "7.2996" becomes "7.300", then "7.3". The text
     * "null" comes back unchanged, and other non-numeric text throws NumberFormatException.
     */
    private String underDashBoardProfileValue(String value) {
    	String roundValue = "";
		if(value.equals("null") || value == null) {
			roundValue = "null";
		} else {
			String roundString = String.format(Locale.US, "%.3f", Double.parseDouble(value));
			roundValue = roundString.substring(0, roundString.indexOf(".") + 2);
		}
		return roundValue;
	}
    
    /**
     * Rounds to three decimals in the same way but keeps two: "215.4567" becomes "215.457", then
     * "215.45". The result is parsed again when it is converted to yards.
     */
    private String underSwingValue(String value) {
    	String roundValue = "";
		if(value.equals("null") || value == null) {
			roundValue = "null";
		} else {
			String roundString = String.format(Locale.US, "%.3f", Double.parseDouble(value));
			roundValue = roundString.substring(0, roundString.indexOf(".") + 3);
		}
		return roundValue;
    }
    
    /**
     * Works the same way as underDashBoardProfileValue and keeps one decimal.
     * Percent2PointFormatter passes it values already formatted to two decimals.
     */
    private String underChartValue(String value) {
    	String roundValue = "";
		if(value.equals("null") || value == null) {
			roundValue = "null";
		} else {
			String roundString = String.format(Locale.US, "%.3f", Double.parseDouble(value));
			roundValue = roundString.substring(0, roundString.indexOf(".") + 2);
		}
		return roundValue;
    }
    
    /**
     * Runs apiLogin in the background and acts on its message. "Success" does nothing more, and
     * "Asleep Account" opens SleepAccountActivity with the stored user id. The three credential
     * failures, whose preferences apiLogin has already cleared, open MainActivity and finish this
     * screen. Any other message, including "" after a network failure, is ignored.
     */
    class apiLoginTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			apiLogin();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (loginResultFlag.equals("Success")) {
				return;
			} else if (loginResultFlag.equals("Asleep Account")) {
				Intent intent = new Intent(ProfileActivity.this, SleepAccountActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("sleepFlag", "HomeActivity");
				intent.putExtra("sleepId", pref.getString("user_id", ""));
				startActivity(intent);
			} else if (loginResultFlag.equals("Not Exist Required Parameter")
					|| loginResultFlag.equals("Non-existent ID") || loginResultFlag.equals("Invalid Token")) {
				Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
				finish();
			}
		}
	}
}
