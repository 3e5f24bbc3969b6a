/*
 * Shows one course's details, the signed-in user's scores on it, a short monthly ranking and the
 * latest reviews, with buttons that open fuller pages. onCreate reads the course ids from the
 * launching intent, binds the views and starts four AsyncTasks. Each task posts a form with a
 * different mode value to App.apiVersion2Url on a background thread and stores the parsed JSON in
 * fields of this activity. Its onPostExecute then reads those fields on the UI thread to fill and
 * reveal a section. The loading dialog opened in onCreate is closed only by courseInfoTask.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.RecyclingBitmapDrawable;
import com.evronor.gc.RecyclingImageView;
import com.evronor.gc.interceptScrollView;
import com.evronor.httphelper.HttpHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lint suppression covers the SimpleDateFormat objects built in onCreate with the default
 * locale. The class is also its own click listener, and onClick dispatches on the view id.
 */
@SuppressLint("SimpleDateFormat")
public class CourseInfoActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Static, holds the most recently created or resumed instance, and is cleared when that
	 * instance is destroyed.
	 */
	public static Context courseInfoContext;
	
	/* View */
	private RecyclingImageView course_info_img, course_logo, course_rank_high_img, course_rank_line, course_my_score_value_img,
			course_my_best_value_img, course_my_dream_value_img;
	private TextView course_cc_name, course_hole_name, course_address,
			course_tel, course_description, course_rank_info_text, course_my_score_text2, course_my_score_value,
			course_rank_high_value, course_rank_same_value, course_my_dream_text2, course_my_best_text2,
			course_my_best_value, course_my_dream_value;
	private Button course_yardage, rank_more_btn, review_more_btn, review_insert_btn;
	private RelativeLayout course_info_Rl, course_description_Rl,
			course_my_compare_Rl, course_my_score, course_my_best;
	private LinearLayout course_my_info_Ll, course_review_non_Ll,
			course_rank_info_Ll, course_review_info_Ll, course_rank_non_Ll,
			course_rank_same_value_Ll, course_rank_high_value_Ll;
	
	private RecyclingImageView course_rank_same_img;
	private FrameLayout course_rank_same_Fl, course_rank_high_Fl, course_logo_img_Fl;
	private interceptScrollView scroll_view;
	
	// 앱 클래스
	private ApplicationActivity App;
	/**
	 * Set by courseInfoApi on the worker thread and read by courseInfoTask.onPostExecute. They
	 * stay null when the request fails or the result is not Success.
	 */
	private RecyclingBitmapDrawable couresBitmap = null, couresLogoBitmap = null;
	/**
	 * Private preference file "pref". This class reads the keys loginHandi, accountId and nicknm
	 * from it.
	 */
	private SharedPreferences pref;
	
	/**
	 * List adapter for the ranking rows. It is built over courseRankItem, so the same list object
	 * is shared with courseRankInfoApi.
	 */
	private courseInfoRankListAdapter courseRankListAdapter;
	/**
	 * Holds the last row object built in courseRankInfoApi. Every row built there is also appended
	 * to courseRankItem, which is what the list actually shows.
	 */
	private CourseInfoRankAdapter courseRankAdapter;
	private courseInfoReviewListAdapter courseReviewListAdapter;
	/**
	 * Holds the last review row built in courseReviewInfoApi. Each one is also appended to
	 * courseReviewItem.
	 */
	private CourseInfoReviewAdapter courseReviewAdapter;
	private ListView rank_list, review_list;

	/**
	 * Filled by starSetting. Index i of each view array pairs with index i of the matching id
	 * array below, so both sides need exactly five entries.
	 */
	private RecyclingImageView[] course_star = new RecyclingImageView[5],
			green_star = new RecyclingImageView[5];
	private int[] course_star_id = { R.id.course_star1, R.id.course_star2,
			R.id.course_star3, R.id.course_star4, R.id.course_star5 },
			green_star_id = { R.id.green_star1, R.id.green_star2,
					R.id.green_star3, R.id.green_star4, R.id.green_star5 };
	
	/**
	 * Filled by courseMyInfoApi. They start as "" so the checks in the post-execute code see an
	 * empty value if the request fails. JSONObject.getString returns the text "null" for a JSON
	 * null, which is why callers also test for that string.
	 */
	private String monthScore="", monthScoreCharroundId="", monthScoreRoundId="", bestScore="",
			bestScoreCharroundId="", bestScoreRoundId="", dreamScore="", sameLevelAvgShotCnt="",
			sameLevelAvgScore="", highLevelAvgShotCnt="", highLevelAvgScore="", nowYearMonth="", nowMonth="";

	/**
	 * Created in onCreate and handed to the list adapters. The background API methods append rows
	 * to them, and the matching task clears them in onPreExecute.
	 */
	private ArrayList<CourseInfoRankAdapter> courseRankItem = null;
	private ArrayList<CourseInfoReviewAdapter> courseReviewItem = null;
	
	/**
	 * Stays null until a successful ranking response is parsed. courseRankTask.onPostExecute uses
	 * its length, not courseRankItem, to choose between the list and the empty-ranking layout.
	 */
	private JSONArray rankDataArray = null;

	/* API 파라메타 */
	private String course_info_ccid, course_info_outcourseid,
			course_info_incourseid, totalCnt = "0";

	/* API 데이터 */
	private String course_info_ccname, course_info_outname, course_info_inname,
			course_info_ccdiff, course_info_puttdiff, course_info_address,
			course_info_tel, course_info_hompage, course_info_description;
	
	/**
	 * Parsed from the stored string, with "40.0" when the key is absent. courseRankTask adds 72 to
	 * it to pick the level images.
	 */
	private double loginHandi;
	
	/*
	 * push공지사항을 통해 들어온 경우 뒤로가기 시 HomeActivity를 호출해야 되므로
	 * intent를 통해 공지사항 페이지를 통해 들어왔는지에 대한 여부를 판단하기 위한 변수
	 */
	private String notice_intent_flag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// These setters run before super.onCreate, so anything the base onCreate does with them
		// sees these values.
		setContentResID(R.layout.activity_courseinfo);
		
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		super.onCreate(savedInstanceState);

		setActionBarTitle(getApplication().getString(R.string.actionbar_courseinfo_title));

		// The static reference points at this instance from here on, and the same context is used
		// to show the loading dialog. Only courseInfoTask.onPostExecute hides that dialog.
		courseInfoContext = this;
		LoadingDialog.showLoading(courseInfoContext);
		
		Intent intent = getIntent();
		// getExtras() must not be null here, or onCreate throws. A missing key leaves the id null,
		// and that null is sent as a form value in every API call.
		course_info_ccid = intent.getExtras().getString("course_info_ccid");
		course_info_outcourseid = intent.getExtras().getString(
				"course_info_outcourseid");
		course_info_incourseid = intent.getExtras().getString(
				"course_info_incourseid");
		
		if(intent.getExtras().getString("notice_intent_flag") != null){
			notice_intent_flag = intent.getExtras().getString("notice_intent_flag");
		}
		
		App = (ApplicationActivity) getApplicationContext();

		pref = getSharedPreferences("pref", MODE_PRIVATE);
		
		// When the screen was opened from a push notice, App.allFinishActivity runs before
		// addActivity, so this activity is not yet registered with App when that call is made.
		if(notice_intent_flag.equals("push")){
			App.allFinishActivity(this);
		}
		
		App.addActivity(this);
		
		// Double.parseDouble throws NumberFormatException if the stored string is not numeric, and
		// nothing here catches it.
		loginHandi = Double.parseDouble(pref.getString("loginHandi", "40.0"));
		
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		// nowYearMonth is six digits, year then month, and is sent as the ym parameter of the
		// ranking request. nowMonth is the two-digit month, such as "03", and is used for the
		// ranking caption.
		SimpleDateFormat CurYearMonthFormat = new SimpleDateFormat("yyyyMM");
		SimpleDateFormat CurMonthFormat = new SimpleDateFormat("MM");
		
		nowYearMonth = CurYearMonthFormat.format(date);
		nowMonth = CurMonthFormat.format(date);
		
		scroll_view = (interceptScrollView)findViewById(R.id.scroll_view);
		
		course_info_img = (RecyclingImageView) findViewById(R.id.course_info_img);
		course_logo = (RecyclingImageView) findViewById(R.id.course_logo);
		course_yardage = (Button) findViewById(R.id.course_yardage);
		course_cc_name = (TextView) findViewById(R.id.course_cc_name);
		course_hole_name = (TextView) findViewById(R.id.course_hole_name);
		course_info_Rl = (RelativeLayout) findViewById(R.id.course_info_Rl);
		course_description_Rl = (RelativeLayout) findViewById(R.id.course_description_Rl);

		course_my_info_Ll = (LinearLayout) findViewById(R.id.course_my_info_Ll);
		course_rank_info_Ll = (LinearLayout) findViewById(R.id.course_rank_info_Ll);
		course_review_info_Ll = (LinearLayout) findViewById(R.id.course_review_info_Ll);

		course_address = (TextView) findViewById(R.id.course_address);
		course_tel = (TextView) findViewById(R.id.course_tel);
		course_description = (TextView) findViewById(R.id.course_description);

		course_my_score_text2 = (TextView) findViewById(R.id.course_my_score_text2);
		course_my_score_value = (TextView) findViewById(R.id.course_my_score_value);
		course_my_score_value_img = (RecyclingImageView) findViewById(R.id.course_my_score_value_img);

		course_my_best_text2 = (TextView) findViewById(R.id.course_my_best_text2);
		course_my_best_value = (TextView) findViewById(R.id.course_my_best_value);
		course_my_best_value_img = (RecyclingImageView) findViewById(R.id.course_my_best_value_img);
		
		course_my_dream_text2 = (TextView) findViewById(R.id.course_my_dream_text2);
		course_my_dream_value = (TextView) findViewById(R.id.course_my_dream_value);
		course_my_dream_value_img = (RecyclingImageView) findViewById(R.id.course_my_dream_value_img);

		course_rank_info_text = (TextView) findViewById(R.id.course_rank_info_text);
		rank_list = (ListView) findViewById(R.id.rank_list);
		review_list = (ListView) findViewById(R.id.review_list);
		course_rank_same_img = (RecyclingImageView) findViewById(R.id.course_rank_same_img);
		course_rank_high_img = (RecyclingImageView) findViewById(R.id.course_rank_high_img);
		course_rank_same_value = (TextView) findViewById(R.id.course_rank_same_value);
		course_rank_high_value = (TextView) findViewById(R.id.course_rank_high_value);
		course_my_compare_Rl = (RelativeLayout) findViewById(R.id.course_my_compare_Rl);
		course_rank_same_Fl = (FrameLayout) findViewById(R.id.course_rank_same_Fl);
		course_rank_high_Fl = (FrameLayout) findViewById(R.id.course_rank_high_Fl);
		course_rank_line = (RecyclingImageView) findViewById(R.id.course_rank_line);
		course_rank_same_value_Ll = (LinearLayout) findViewById(R.id.course_rank_same_value_Ll);
		course_rank_high_value_Ll = (LinearLayout) findViewById(R.id.course_rank_high_value_Ll);
		course_rank_non_Ll = (LinearLayout) findViewById(R.id.course_rank_non_Ll);
		rank_more_btn = (Button) findViewById(R.id.rank_more_btn);
		review_more_btn = (Button) findViewById(R.id.review_more_btn);
		review_insert_btn = (Button) findViewById(R.id.review_insert_btn);
		course_review_non_Ll = (LinearLayout) findViewById(R.id.course_review_non_Ll);
		course_logo_img_Fl = (FrameLayout) findViewById(R.id.course_logo_img_Fl);
		course_my_score = (RelativeLayout) findViewById(R.id.course_my_score);
		course_my_best = (RelativeLayout) findViewById(R.id.course_my_best);
		
		// 랭킹 리스트 아답터 생성
		courseRankItem = new ArrayList<CourseInfoRankAdapter>();
		// Rank rows share courseRankItem with the adapter, so setRankData in onPostExecute
		// receives the same list that the background code filled.
		courseRankListAdapter = new courseInfoRankListAdapter(this,
				R.layout.course_info_rank_listrow, courseRankItem, "info");
		rank_list.setAdapter(courseRankListAdapter);

		courseReviewItem = new ArrayList<CourseInfoReviewAdapter>();
		courseReviewListAdapter = new courseInfoReviewListAdapter(this,
				R.layout.course_info_review_listrow, courseReviewItem);
		review_list.setAdapter(courseReviewListAdapter);

		// Clicks on all six views are routed to onClick below.
		course_yardage.setOnClickListener(this);
		rank_more_btn.setOnClickListener(this);
		review_more_btn.setOnClickListener(this);
		review_insert_btn.setOnClickListener(this);
		course_my_score.setOnClickListener(this);
		course_my_best.setOnClickListener(this);
		
		// On API 11 and later, execute() runs these four tasks one at a time in this order on a
		// single background thread, and their onPostExecute calls follow in the same order. On
		// earlier releases they may overlap. Only courseInfoTask closes the loading dialog.
		new courseInfoTask().execute();
		new courseMyInfoTask().execute();
		new courseRankTask().execute();
		new courseReviewTask().execute();
	}
	
	@Override
	public void _onResume() {
		// Resetting the static reference on resume keeps it pointing at the instance in front
		// after another instance has been created.
		courseInfoContext = this;
		App.startFlurry(this);
		FlurryAgent.logEvent("courseInfoActivity");
	}
	
	@Override
	public void _onDestroy() {
		App.endFlurry(this);
		// The reference is cleared only if it still points at this instance, so a newer instance
		// that replaced it keeps its reference.
		if (courseInfoContext == this) {
			courseInfoContext = null;
		}
		
		App.removeActivity(this);
	}
	
	@Override
	public boolean _onBackPressed() {
		
		// A push-opened screen goes back to HomeActivity and finishes itself, returning true to
		// mark the press as handled. Returning false leaves the normal back behaviour to the base
		// class.
		if(notice_intent_flag.equals("push")){
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passes the ids and names to the yardage screen. The three names come from courseInfoApi,
		// so they are null if that request has not succeeded.
		case R.id.course_yardage: // 야드지 화면(CourseYardageActivity)으로 전환
			Intent intent = new Intent(this,
					CourseYardageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("yardage_ccId", course_info_ccid);
			intent.putExtra("yardage_outCourseId", course_info_outcourseid);
			intent.putExtra("yardage_inCourseId", course_info_incourseid);
			intent.putExtra("yardage_outName", course_info_outname);
			intent.putExtra("yardage_inName", course_info_inname);
			intent.putExtra("yardage_ccNm", course_info_ccname);
			
			startActivity(intent);

			
			break;
		case R.id.course_my_score:
			// A month score counts as present only if it is not null, "null" or "". Otherwise the
			// toast joins two string resources in place of opening the scorecard.
			if(monthScore != null && !monthScore.equals("null") && !monthScore.equals("")){
				Intent intentScoreCard = new Intent(
						this, ScoreCardActivity.class);
				intentScoreCard.putExtra("CharRoundId", monthScoreCharroundId);
				// Fixed values: RoundType "1", Completed "1", and activityFlag and rankFlag both
				// "0". Only the two round ids differ between the month and best branches.
				intentScoreCard.putExtra("RoundType", "1");
				intentScoreCard.putExtra("Completed", "1");
				intentScoreCard.putExtra("RoundId", monthScoreRoundId);
				intentScoreCard.putExtra("nickNm", pref.getString("nicknm", ""));
				intentScoreCard.putExtra("activityFlag", "0");
				intentScoreCard.putExtra("rankFlag", "0");
				intentScoreCard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				//notice_intent_flag 값을 scorecard page로 의미 부여
				intentScoreCard.putExtra("notice_intent_flag", "scorecard");
	
				intentScoreCard.putExtra("accountId",
						pref.getString("accountId", ""));
	
				startActivity(intentScoreCard);
			}else{
				Toast.makeText(this, getResources().getString(R.string.course_this_month)+getResources().getString(R.string.course_null1), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.course_my_best:
			// Same test and same extras as the month branch, using the best-score round ids
			// instead.
			if(bestScore != null && !bestScore.equals("null") && !bestScore.equals("")){
				Intent intentScoreCard = new Intent(
						this, ScoreCardActivity.class);
				intentScoreCard.putExtra("CharRoundId", bestScoreCharroundId);
				intentScoreCard.putExtra("RoundType", "1");
				intentScoreCard.putExtra("Completed", "1");
				intentScoreCard.putExtra("RoundId", bestScoreRoundId);
				intentScoreCard.putExtra("nickNm", pref.getString("nicknm", ""));
				intentScoreCard.putExtra("activityFlag", "0");
				intentScoreCard.putExtra("accountId",
						pref.getString("accountId", ""));
				intentScoreCard.putExtra("rankFlag", "0");
				intentScoreCard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				//notice_intent_flag 값을 scorecard page로 의미 부여
				intentScoreCard.putExtra("notice_intent_flag", "scorecard");
	
				startActivity(intentScoreCard);
			}else{
				Toast.makeText(this, getResources().getString(R.string.course_best)+getResources().getString(R.string.course_null2), Toast.LENGTH_SHORT).show();
			}
			break;
		// The full ranking and review pages receive only the three course ids and load their own
		// data.
		case R.id.rank_more_btn: // 랭킹 더보기 페이지로 넘어감
			Intent intentRank = new Intent(this,
					CourseTotalRankActivity.class);
			intentRank.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentRank.putExtra("course_info_ccid", course_info_ccid);
			intentRank.putExtra("course_info_outcourseid",
					course_info_outcourseid);
			intentRank.putExtra("course_info_incourseid",
					course_info_incourseid);
			
			startActivity(intentRank);
			
			break;
		case R.id.review_insert_btn:

			// A new review is requested with commentId "0" and type "review", along with the
			// course ids.
			Intent intentInsert = new Intent(this,
					CommentEditActivity.class);
			intentInsert.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentInsert.putExtra("commentId", "0");
			intentInsert.putExtra("type", "review");
			intentInsert.putExtra("course_info_ccid",course_info_ccid);
			intentInsert.putExtra("course_info_outcourseid", course_info_outcourseid);
			intentInsert.putExtra("course_info_incourseid", course_info_incourseid);
			startActivity(intentInsert);
			break;
		case R.id.review_more_btn: // 리뷰 페이지로 넘어감
			Intent intentReview = new Intent(this,
					CourseTotalReviewActivity.class);
			intentReview.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentReview.putExtra("course_info_ccid", course_info_ccid);
			intentReview.putExtra("course_info_outcourseid",
					course_info_outcourseid);
			intentReview.putExtra("course_info_incourseid",
					course_info_incourseid);

			startActivity(intentReview);
			
			break;
		}
	}

	/**
	 * Scales the view's height so the bitmap keeps its aspect ratio at full screen width. For
	 * example, a 1080-pixel-wide screen and a 540x300 bitmap give a scale of 2.0 and a height of
	 * 600. image must not be null, because getBitmap() is called on it.
	 */
	@SuppressLint("NewApi")
	private void setImageSize(RecyclingBitmapDrawable image,
			RecyclingImageView mCourse_img) {
		// 화면 사이즈
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		double d_width = displayMetrics.widthPixels;

		double width = (double) image.getBitmap().getWidth();
		double height = (double) image.getBitmap().getHeight();
		double scaleValue = (d_width / width);
		int imageHeight = (int) (height * scaleValue);
		// These are RelativeLayout params placed below R.id.actionbar, so the target view has to
		// sit in a RelativeLayout, with a 5dp margin on every side.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
		params.addRule(RelativeLayout.BELOW, R.id.actionbar);
		params.setMargins(App.dpToPx(5, this),
				App.dpToPx(5, this),
				App.dpToPx(5, this),
				App.dpToPx(5, this));
		mCourse_img.setLayoutParams(params);

		// setBackground exists only from API 16 (Jelly Bean). Older releases use the deprecated
		// setBackgroundDrawable, which is why NewApi is suppressed.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			mCourse_img.setBackgroundDrawable(image);
		} else {
			mCourse_img.setBackground(image);
		}

	}

	/**
	 * Runs on the worker thread from courseInfoTask. It fields are set only when resultMessage is
	 * "Success". Any exception, whether from the network, the JSON or a missing key, is printed
	 * and ends the method. Fields assigned before the failing line keep their new values, and the
	 * rest stay as they were.
	 */
	private void courseInfoApi() {
		ArrayList<BasicNameValuePair> courselist = new ArrayList<BasicNameValuePair>();
		courselist.add(new BasicNameValuePair("mode", "tp_courseinfo"));
		courselist.add(new BasicNameValuePair("ccid", course_info_ccid));
		courselist
				.add(new BasicNameValuePair("outcourseid", course_info_outcourseid));
		courselist
				.add(new BasicNameValuePair("incourseid", course_info_incourseid));

		HttpClient client = HttpHelper.getSSLHttpClient();

		HttpPost post = new HttpPost(App.apiVersion2Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(courselist, "UTF-8"));
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);

				JSONObject jsonResultObj = new JSONObject(json);

				// resultData is read as text and parsed again. getString on a nested object
				// returns its JSON form, so this works whether the server nests an object or sends
				// a string holding JSON.
				String msg = jsonResultObj.getString("resultMessage");
				String resultData = jsonResultObj.getString("resultData");

				if (msg.equals("Success")) {

					JSONObject resultDataObj = new JSONObject(resultData);

					// App.getBitmapFromURL is called here on the worker thread, before any text
					// field is read. The logo is fetched last, after all the text fields.
					couresBitmap = App.getBitmapFromURL(resultDataObj
							.getString("introImg"));
					course_info_ccname = resultDataObj.getString("ccNm_E");
					course_info_outname = resultDataObj
							.getString("outCourseNm_E");
					course_info_inname = resultDataObj
							.getString("inCourseNm_E");
					course_info_ccdiff = resultDataObj
							.getString("ccDifficulty");
					course_info_puttdiff = resultDataObj
							.getString("puttDifficulty");
					course_info_address = resultDataObj.getString("address");
					course_info_tel = resultDataObj.getString("tel");
					course_info_hompage = resultDataObj.getString("homepage");
					course_info_description = resultDataObj
							.getString("description");

					couresLogoBitmap = App.getBitmapFromURL(resultDataObj
							.getString("logoImg"));

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same request and response pattern as courseInfoApi, with mode tp_coursemyround and the
	 * stored accountId. Fields missing because of an error keep their "" defaults.
	 */
	private void courseMyInfoApi() {
		ArrayList<BasicNameValuePair> courselist = new ArrayList<BasicNameValuePair>();
		courselist.add(new BasicNameValuePair("mode", "tp_coursemyround"));
		courselist
				.add(new BasicNameValuePair("accountid", pref.getString(
						"accountId", "")));
		courselist.add(new BasicNameValuePair("ccid", course_info_ccid));
		courselist
				.add(new BasicNameValuePair("outcourseid", course_info_outcourseid));
		courselist
				.add(new BasicNameValuePair("incourseid", course_info_incourseid));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(courselist, "UTF-8"));
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);

				JSONObject jsonResultObj = new JSONObject(json);

				String msg = jsonResultObj.getString("resultMessage");
				String resultData = jsonResultObj.getString("resultData");

				if (msg.equals("Success")) {

					JSONObject resultDataObj = new JSONObject(resultData);

					monthScore = resultDataObj.getString("monthScore");
					monthScoreCharroundId = resultDataObj.getString("monthScoreCharroundId");
					monthScoreRoundId = resultDataObj.getString("monthScoreRoundId");
					bestScore = resultDataObj.getString("bestScore");
					bestScoreCharroundId = resultDataObj.getString("bestScoreCharroundId");
					bestScoreRoundId = resultDataObj.getString("bestScoreRoundId");
					dreamScore = resultDataObj.getString("dreamScore");
					sameLevelAvgShotCnt = resultDataObj.getString("sameLevelAvgShotCnt");
					sameLevelAvgScore = resultDataObj.getString("sameLevelAvgScore");
					highLevelAvgShotCnt = resultDataObj.getString("highLevelAvgShotCnt");
					highLevelAvgScore = resultDataObj.getString("highLevelAvgScore");

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the current month's ranking (ym = nowYearMonth) and appends one row object per array
	 * element to courseRankItem. A parse error partway through leaves the earlier rows in the list
	 * while rankDataArray is already set.
	 */
	private void courseRankInfoApi() {
		ArrayList<BasicNameValuePair> courselist = new ArrayList<BasicNameValuePair>();
		courselist.add(new BasicNameValuePair("mode", "tp_courseroundrank"));
		courselist
				.add(new BasicNameValuePair("accountid", pref.getString(
						"accountId", "")));
		courselist.add(new BasicNameValuePair("ccid", course_info_ccid));
		courselist
				.add(new BasicNameValuePair("outcourseid", course_info_outcourseid));
		courselist
				.add(new BasicNameValuePair("incourseid", course_info_incourseid));

		courselist.add(new BasicNameValuePair("ym", nowYearMonth));
		
		// Only rows 1 to 5 are requested. rank_more_btn opens CourseTotalRankActivity for the full
		// list.
		courselist.add(new BasicNameValuePair("startrow", "1"));
		courselist.add(new BasicNameValuePair("endrow", "5"));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(courselist, "UTF-8"));
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);

				JSONObject jsonResultObj = new JSONObject(json);

				String msg = jsonResultObj.getString("resultMessage");
				String resultData = jsonResultObj.getString("resultData");

				if (msg.equals("Success")) {

					JSONObject resultDataObj = new JSONObject(resultData);
					String data = resultDataObj.getString("data");
					
					rankDataArray = new JSONArray(data);

					for (int i = 0; i < rankDataArray.length(); i++) {
						JSONObject rankDataObj = rankDataArray.getJSONObject(i);
						courseRankAdapter = new CourseInfoRankAdapter(
								rankDataObj.getString("rank"),
								rankDataObj.getString("accountid"),
								rankDataObj.getString("accountNickNm"),
								rankDataObj.getString("profile"),
								rankDataObj.getString("shotCnt"),
								rankDataObj.getString("score"),
								rankDataObj.getString("branchNm"));

						courseRankItem.add(courseRankAdapter);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fetches the first five reviews. totalCnt is the server's overall count, not the number of
	 * rows parsed, and it alone decides whether the empty-review layout is shown.
	 */
	private void courseReviewInfoApi() {

		ArrayList<BasicNameValuePair> courselist = new ArrayList<BasicNameValuePair>();
		courselist.add(new BasicNameValuePair("mode", "tp_coursereview"));
		courselist.add(new BasicNameValuePair("ccid", course_info_ccid));
		courselist
				.add(new BasicNameValuePair("outcourseid", course_info_outcourseid));
		courselist
				.add(new BasicNameValuePair("incourseid", course_info_incourseid));
		courselist.add(new BasicNameValuePair("startrow", "1"));
		courselist.add(new BasicNameValuePair("endrow", "5"));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(courselist, "UTF-8"));
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);

				JSONObject jsonResultObj = new JSONObject(json);

				String msg = jsonResultObj.getString("resultMessage");
				String resultData = jsonResultObj.getString("resultData");

				if (msg.equals("Success")) {

					JSONObject resultDataObj = new JSONObject(resultData);
					// totalCnt is read before the data array. If the data fails to parse, the
					// count is still updated while the list may be empty or partly filled.
					totalCnt = resultDataObj.getString("totalCnt");
					String data = resultDataObj.getString("data");

					JSONArray reviewDataArray = new JSONArray(data);

					for (int i = 0; i < reviewDataArray.length(); i++) {
						JSONObject reviewDataObj = reviewDataArray
								.getJSONObject(i);
						courseReviewAdapter = new CourseInfoReviewAdapter(
								reviewDataObj.getString("accountNickNm"),
								reviewDataObj.getString("accountId"),
								reviewDataObj.getString("comment"),
								reviewDataObj.getString("createDt"),
								reviewDataObj.getString("commentId"),
								reviewDataObj.getString("profile"),
								course_info_ccid, course_info_outcourseid,
								course_info_incourseid);
						courseReviewItem.add(courseReviewAdapter);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Binds the two rows of five star views and resets all ten to star01. It then fills
	 * floor(value) stars and adds a half star at the next index when the value has a fraction. For
	 * example, ccDifficulty "3.5" fills indices 0 to 2 with star02 and puts star02_half at index
	 * 3. Values must stay within 0 to 5 so the indices fit the five views. A null or non-numeric
	 * value throws, which the caller's catch absorbs.
	 */
	private void starSetting() {
		int i;

		for (i = 0; i < course_star.length; i++) {
			course_star[i] = (RecyclingImageView) findViewById(course_star_id[i]);
			green_star[i] = (RecyclingImageView) findViewById(green_star_id[i]);

			course_star[i].setBackgroundResource(R.drawable.star01);
			green_star[i].setBackgroundResource(R.drawable.star01);
		}

		// After this loop, i equals floor(value), which is exactly the index the half star uses
		// below.
		for (i = 0; i < Math.floor(Double.parseDouble(course_info_ccdiff)); i++) {
			course_star[i].setBackgroundResource(R.drawable.star02);
		}

		if (Math.floor(Double.parseDouble(course_info_ccdiff)) < Double
				.parseDouble(course_info_ccdiff)) {
			course_star[i].setBackgroundResource(R.drawable.star02_half);
		}

		// Same scheme for the putting difficulty, using the star03 drawables.
		for (i = 0; i < Math.floor(Double.parseDouble(course_info_puttdiff)); i++) {
			green_star[i].setBackgroundResource(R.drawable.star03);
		}
		
		if (Math.floor(Double.parseDouble(course_info_puttdiff)) < Double
				.parseDouble(course_info_puttdiff)) {
			green_star[i].setBackgroundResource(R.drawable.star03_half);
		}
	}

	/**
	 * Loads the ranking, then sets the level images and average stroke counts, picks the list or
	 * the empty layout, and writes the month caption.
	 */
	class courseRankTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			// Clearing on the UI thread before the background append keeps rows from an earlier
			// run from being shown twice.
			courseRankItem.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			courseRankInfoApi();
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			courseRankListAdapter.setRankData(courseRankItem);
			
			try{
				
				// 핸디(기준 72타)에 따른 동급/상위 레벨 이미지 세팅
				if(108.0 <= loginHandi + 72.0){
					course_rank_same_img.setBackgroundResource(R.drawable.level_5);
					course_rank_high_img.setBackgroundResource(R.drawable.level_4);
				}else if(90.0 < loginHandi + 72.0 && loginHandi + 72.0 < 108.0){
					course_rank_same_img.setBackgroundResource(R.drawable.level_4);
					course_rank_high_img.setBackgroundResource(R.drawable.level_3);
				}else if(82.0 <= loginHandi + 72.0 && loginHandi + 72.0 <= 90.0){
					course_rank_same_img.setBackgroundResource(R.drawable.level_3);
					course_rank_high_img.setBackgroundResource(R.drawable.level_2);
				}else if(72.0 <= loginHandi + 72.0 && loginHandi + 72.0 < 82.0){
					course_rank_same_img.setBackgroundResource(R.drawable.level_2);
					course_rank_high_img.setBackgroundResource(R.drawable.level_1);
				}else{
					//비 정상적인 값이 넘어오는 경우
					course_rank_same_img.setBackgroundResource(R.drawable.level_1);	
					course_rank_high_img.setBackgroundResource(R.drawable.level_1);
					course_rank_high_value.setText("-");
				}
				
				//평균
				if(!sameLevelAvgShotCnt.equals("null") && !sameLevelAvgShotCnt.equals("") && sameLevelAvgShotCnt != null)
					course_rank_same_value.setText(sameLevelAvgShotCnt);
				else
					course_rank_same_value.setText("-");
				
				if(!highLevelAvgShotCnt.equals("null") && !highLevelAvgShotCnt.equals("") && highLevelAvgShotCnt != null)
					course_rank_high_value.setText(highLevelAvgShotCnt);
				else
					course_rank_high_value.setText("-");
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// A failed request leaves rankDataArray null, and a month without rows gives length 0.
			// Both cases show course_rank_non_Ll in place of the list.
			if(rankDataArray == null || rankDataArray.length() == 0){
				rank_list.setVisibility(View.GONE);
				course_rank_non_Ll.setVisibility(View.VISIBLE);
			}else{
				rank_list.setVisibility(View.VISIBLE);
				course_rank_non_Ll.setVisibility(View.GONE);
				App.getListViewSize(rank_list);
			}
			
			// Drops a leading zero from the month before the caption text is appended, so "03"
			// becomes "3" while "11" is used as is.
			if(nowMonth.substring(0, 1).equals("0"))
				course_rank_info_text.setText(nowMonth.substring(1, 2)+getResources().getString(R.string.course_select_month_text));
			else
				course_rank_info_text.setText(nowMonth+getResources().getString(R.string.course_select_month_text));
						
			course_rank_info_Ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads the reviews, then shows either the list or the no-reviews layout.
	 */
	class courseReviewTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			courseReviewItem.clear();
			// The empty-state view is hidden before loading, and onPostExecute then shows exactly
			// one of the empty view and the list.
			course_review_non_Ll.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			courseReviewInfoApi();
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			course_review_info_Ll.setVisibility(View.VISIBLE);
			courseReviewListAdapter.setReviewData(courseReviewItem);
			
			// If the request fails, totalCnt keeps its "0" default, so the no-reviews layout
			// appears.
			if (totalCnt == null || totalCnt.equals("0") || totalCnt.equals("null") || totalCnt.equals("")) {
				course_review_non_Ll.setVisibility(View.VISIBLE);
				review_list.setVisibility(View.GONE);
			} else {
				course_review_non_Ll.setVisibility(View.GONE);
				review_list.setVisibility(View.VISIBLE);
				App.getListViewSize(review_list);
			}
			
		}
	}

	/**
	 * Loads the user's month, best and dream scores for this course and fills the "my info"
	 * section.
	 */
	class courseMyInfoTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			courseMyInfoApi();
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			course_my_info_Ll.setVisibility(View.VISIBLE);
			try{
				
				// 마이 월간 정보 셋팅
				if (monthScore.equals("null") || monthScore == null || monthScore.equals("")) {
					course_my_score_value.setVisibility(View.INVISIBLE);
					course_my_score_text2.setVisibility(View.VISIBLE);
					course_my_score_value_img.setVisibility(View.VISIBLE);
				} else {
					course_my_score_value.setVisibility(View.VISIBLE);
					course_my_score_value.setText(monthScore);
					course_my_score_text2.setVisibility(View.INVISIBLE);
					course_my_score_value_img.setVisibility(View.INVISIBLE);
				}
	
				//마이 베스트
				if (bestScore.equals("null") || bestScore == null || bestScore.equals("")) {
					course_my_best_value.setVisibility(View.INVISIBLE);
					course_my_best_text2.setVisibility(View.VISIBLE);
					course_my_best_value_img.setVisibility(View.VISIBLE);
				} else {
					course_my_best_value.setVisibility(View.VISIBLE);
					course_my_best_value.setText(bestScore);
					course_my_best_text2.setVisibility(View.INVISIBLE);
					course_my_best_value_img.setVisibility(View.INVISIBLE);
				}
				
				//마이 드림
				if (dreamScore.equals("null") || dreamScore == null || dreamScore.equals("")) {
					course_my_dream_value.setVisibility(View.INVISIBLE);
					course_my_dream_text2.setVisibility(View.VISIBLE);
					course_my_dream_value_img.setVisibility(View.VISIBLE);
				} else {
					course_my_dream_value.setVisibility(View.VISIBLE);
					course_my_dream_value.setText(dreamScore);
					course_my_dream_text2.setVisibility(View.INVISIBLE);
					course_my_dream_value_img.setVisibility(View.INVISIBLE);
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			
		}
	}

	/**
	 * Loads the course's images and text, fills the header, address and description, sets the
	 * difficulty stars, and closes the loading dialog.
	 */
	class courseInfoTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			courseInfoApi();
			return null;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onPostExecute(Void param) {
			try{

				// Any exception in this block, such as a null couresBitmap inside setImageSize or
				// an unparsable difficulty in starSetting, skips every later line of the block.
				// The header sections then stay in their layout state.
				setImageSize(couresBitmap, course_info_img);
				if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					course_logo.setBackgroundDrawable(couresLogoBitmap);
				} else {
					course_logo.setBackground(couresLogoBitmap);
				}
			
				course_cc_name.setText(course_info_ccname);
				course_hole_name.setText(course_info_outname + ","
								+ course_info_inname);
				course_info_Rl.setVisibility(View.VISIBLE);
				course_description_Rl.setVisibility(View.VISIBLE);
	
				course_address.setText(course_info_address);
				course_tel.setText(course_info_tel);
	
				course_description.setText(course_info_description);
				course_logo_img_Fl.setVisibility(View.VISIBLE);
				starSetting();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// This call sits outside the try, so the dialog opened in onCreate is dismissed even
			// when the block above fails. None of the other three tasks dismiss it.
			LoadingDialog.hideLoading();
			
		}
		
		
	}
}
