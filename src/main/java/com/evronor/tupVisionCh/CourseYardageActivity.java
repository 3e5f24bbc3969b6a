/*
 * Shows yardage for one hole of an 18-hole round, made of a front (out) and back (in) course of
 * nine holes each. Each navigation, by the previous/next buttons or one of the eighteen hole
 * labels, sets courseHole and that course's own hole number, then runs a new yardageTask. The task
 * clears the tee views on the UI thread and calls courseHoleApi in the background to fill shared
 * fields with par, hole image and tee distances. On the UI thread it then sizes the image,
 * highlights the hole, fills the labels and builds the tee rows, reading those fields only after
 * the fetch is done.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.RecyclingBitmapDrawable;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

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
 * Receives clicks from the previous/next buttons; the hole labels use the two listener fields at
 * the end instead.
 */
public class CourseYardageActivity extends BaseFragmentActivity implements View.OnClickListener {

	/** 코스 야디지 정보 하단 변수들 **/
	private TextView yardage_ccnm, yardage_coursenm, out_name, in_name;																//코스 야디지 코스 정보 텍스트뷰 
	private RecyclingImageView course_img;																												//코스 야디지 코스 이미지
	private FrameLayout course_img_Fl;																							//코스 야디지 뷰 프레임
	/**
	 * The four view arrays line up with their id arrays by index: onCreate looks up id[k] into
	 * array[k], so index 0 is hole 1 (out) or hole 10 (in).
	 */
	private TextView out_hole_array[] = new TextView[9];																		//코스 야디지 전반홀 텍스트뷰 배열
	private int out_hole_id[] = {R.id.out_hole1, R.id.out_hole2, R.id.out_hole3, R.id.out_hole4, R.id.out_hole5,				
			R.id.out_hole6, R.id.out_hole7, R.id.out_hole8, R.id.out_hole9};											//코스 야디지 전반홀 txt id
	private TextView in_hole_array[] = new TextView[9];	   																	//코스 야디지 후반홀 텍스트뷰 배열
	private int in_hole_id[] = {R.id.in_hole1, R.id.in_hole2, R.id.in_hole3, R.id.in_hole4, R.id.in_hole5,
			R.id.in_hole6, R.id.in_hole7, R.id.in_hole8, R.id.in_hole9}; 											//코스 야디지 후반홀 txt id
	private RecyclingImageView out_hole_img_array[] = new RecyclingImageView[9];							//코스 야디지 전반홈 red img 배열
	private int out_hole_img_id[] = {R.id.out_hole1_img, R.id.out_hole2_img, R.id.out_hole3_img, R.id.out_hole4_img, R.id.out_hole5_img,				
			R.id.out_hole6_img, R.id.out_hole7_img, R.id.out_hole8_img, R.id.out_hole9_img}; 					//코스 야디지 전반홀 red img id
	private RecyclingImageView in_hole_img_array[] = new RecyclingImageView[9];							//코스 야디지 후반홈 red img 배열
	private int in_hole_img_id[] = {R.id.in_hole1_img, R.id.in_hole2_img, R.id.in_hole3_img, R.id.in_hole4_img, R.id.in_hole5_img,				
			R.id.in_hole6_img, R.id.in_hole7_img, R.id.in_hole8_img, R.id.in_hole9_img}; 						//코스 야디지 후반홀 red img id
	private Button course_previous, course_next;																						//이전/다음홀
	/**
	 * resizeImg is the hole image's width divided by its height, set in getBitmapFromURL; for
	 * example a 600x400 image gives 1.5.
	 */
	private double get_w=0, get_h=0, resizeImg=0;																//이미지 가로/세로 길이 값과 resize 비율 값 
	private int course_img_Fl_h =0;																//코스 이미지 조정
	private RecyclingBitmapDrawable couresBitmap = null;														//코스 이미지 비트맵
	/**
	 * Ranges from 1 to 18: 1 to 9 are front-course holes and 10 to 18 are back-course holes.
	 */
	private int courseHole = 1;																//현재 홀 정보
	/**
	 * The two course numbers run 1 to 9 and are sent to the server as holeno; for back holes the
	 * in number is courseHole minus 9.
	 */
	private int courseOutHoleNumber = 1;												//전반 홀 넘버
	private int courseInHoleNumber = 1;													//후반 홀 넘버
	private String parCnt;																//PAR 카운트	
	private LinearLayout tee_info_Ll, distance_info_Ll;											//티정보(텍스트, 거리)
	private LinearLayout yardage_info_Ll;		
	private String holeImg;			
	/**
	 * Most recently decoded hole bitmap, recycled in _onDestroy.
	 */
	private Bitmap bm = null;
	private String yardage_ccId, yardage_outCourseId, yardage_inCourseId, yardage_outName, yardage_inName, yardage_ccNm;	//코스 정보(야디지에서 사용됨)				
	private JSONArray teeInfoArr;				
	private RelativeLayout tee_info_Rl;
	private ApplicationActivity App;
	private SharedPreferences pref;				
	private ArrayList<String> teeArray = new ArrayList<String>();
	/**
	 * teeValueMap goes from tee name to distance text and teeKeyMap from teeSeq to tee name; two
	 * tees with the same name share a single distance entry.
	 */
	private HashMap<String, String> teeValueMap = new HashMap<String, String>();
	private HashMap<String, String> teeKeyMap = new HashMap<String, String>();
		
	 	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_courseyardage);
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_courseyardage_title));
		
		App = (ApplicationActivity)getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		App.addActivity(this);
		
		/** 이전페이지에서 가져온 정보 변수 설정 **/
		Intent intent = getIntent();
		// getExtras() returns null when the starting intent has no extras, so these reads require
		// the caller to supply the bundle.
		yardage_ccId = intent.getExtras().getString("yardage_ccId");												//CC 아이디값
		yardage_outCourseId = intent.getExtras().getString("yardage_outCourseId");									//CC 전반 아이디 값	
		yardage_inCourseId = intent.getExtras().getString("yardage_inCourseId");									//CC 후반 아이디 값	
		yardage_outName = intent.getExtras().getString("yardage_outName");											//CC 전반 이름 값	
		yardage_inName = intent.getExtras().getString("yardage_inName");											//CC 후반 이름 값
		yardage_ccNm = intent.getExtras().getString("yardage_ccNm");												//CC 이름 값
		
		/** 야디지 구장명 텍스트 변수 설정 **/
		yardage_ccnm = (TextView)findViewById(R.id.yardage_ccnm);
		yardage_coursenm = (TextView)findViewById(R.id.yardage_coursenm);
		
		/** 야디지 홀 이미지 및 정보 변수 설정 **/
		course_img = (RecyclingImageView)findViewById(R.id.course_img);
		course_img_Fl = (FrameLayout)findViewById(R.id.course_img_Fl);
		course_previous = (Button)findViewById(R.id.course_previous);			//이전홀		
		course_next = (Button)findViewById(R.id.course_next);					//다음홀
		
		/** 티정보 정보 텍스트 변수 설장 **/
		yardage_info_Ll = (LinearLayout)findViewById(R.id.yardage_info_Ll);
		tee_info_Rl = (RelativeLayout)findViewById(R.id.tee_info_Rl);
		out_name = (TextView)findViewById(R.id.out_name);
		in_name = (TextView)findViewById(R.id.in_name);
		tee_info_Ll = (LinearLayout)findViewById(R.id.tee_info_Ll);
		distance_info_Ll = (LinearLayout)findViewById(R.id.distance_info_Ll);
		
		/** 각 버튼과 리스너 연결 **/
		course_previous.setOnClickListener(this);				//이전 버튼
		course_next.setOnClickListener(this);					//다음 버튼
		// The loop bound of 9 serves all four arrays, because they share the same index.
		for (int idIndex = 0; idIndex < out_hole_array.length; idIndex++) {
			out_hole_array[idIndex] = (TextView)findViewById(out_hole_id[idIndex]); 
			in_hole_array[idIndex] = (TextView)findViewById(in_hole_id[idIndex]); 
			out_hole_img_array[idIndex] = (RecyclingImageView)findViewById(out_hole_img_id[idIndex]);
			in_hole_img_array[idIndex] = (RecyclingImageView)findViewById(in_hole_img_id[idIndex]);
			out_hole_array[idIndex].setOnClickListener(out_hole_click);
			in_hole_array[idIndex].setOnClickListener(in_hole_click);
			
		}
		
		// Loads hole 1, the starting value of courseHole.
		new yardageTask().execute();
	}
	
	/**
	 * AsyncTask instances run only once, so every navigation creates a new one.
	 */
	class yardageTask extends AsyncTask<Void, String, Void>{
		
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(CourseYardageActivity.this);
			// Emptied before the background fill; without this, tees from the previous hole would
			// stay in the maps and the rows would keep piling up.
			teeArray.clear();
			teeValueMap.clear();
			teeKeyMap.clear();
			tee_info_Ll.removeAllViews();
			distance_info_Ll.removeAllViews();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Runs both the JSON request and the image download off the UI thread.
			courseHoleApi();
			return null;
			
		}

		@Override
		protected void onPostExecute(Void result) {
			
			setImageSize();
			holeSelected();
			
			/** 구장 텍스트뷰 정보 입력 **/
			yardage_ccnm.setText(yardage_ccNm);
			// For example, out "A", in "B", hole 12 and par 4 give "A,B / 12Hole(PAR4)".
			yardage_coursenm.setText(yardage_outName+","+yardage_inName+" / "+courseHole+"Hole(PAR"+parCnt+")");
			
			/** 옵션 텍스트 뷰 입력 **/
			out_name.setText(yardage_outName);
			in_name.setText(yardage_inName);
			
			FrameLayout.LayoutParams lp;
			
			/** 구장명이 적거나 너무 길 경우 LayoutParams 조정 **/
			if(yardage_ccnm.getText().length() <= 5 && yardage_coursenm.getText().length() <= 9) 
			{ lp = new FrameLayout.LayoutParams(App.dpToPx(100, CourseYardageActivity.this), LayoutParams.WRAP_CONTENT); }
			else { lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); }
			lp.topMargin = App.dpToPx(10, CourseYardageActivity.this);
			yardage_info_Ll.setLayoutParams(lp);
			yardage_info_Ll.setVisibility(View.VISIBLE);
			
			/** 티정보 TextView 생성 **/
			teeTextViewCreate();
			
			LoadingDialog.hideLoading();
		}
	}
	
	@Override
	public void _onResume() {
		App.startFlurry(this);
		FlurryAgent.logEvent("courseYardageActivity");
	}

	@Override
	public void _onDestroy() {
		App.endFlurry(this);
		if(bm != null) {
			bm.recycle();
			bm = null;
		}
		App.removeActivity(this);
	}

	@Override
	public boolean _onBackPressed() {
		return false;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** back **/
		case R.id.course_previous:
			// Going back from hole 1 wraps to hole 18, with both course numbers set to 9.
			if (courseHole == 1) {
				courseHole = 18;
				courseOutHoleNumber = 9;
				courseInHoleNumber = 9;
			} else {
				courseHole--;
				// Moving from 10 down to 9 sets the out number to 9; from 9 down to 1 it is
				// decremented, and above 9 the in number is decremented.
				if(courseHole < 10) { if(courseHole != 9) { courseOutHoleNumber--; } else { courseOutHoleNumber = 9; }
				} else { courseInHoleNumber--; } }
			new yardageTask().execute();
			break;
		/** next **/
		case R.id.course_next:
			// Going forward from 18 wraps to hole 1, with both course numbers reset to 1.
			if (courseHole == 18) {
				courseHole = 1;
				courseOutHoleNumber = 1;
				courseInHoleNumber = 1;
			} else {
				courseHole++;
				// Holes 2 to 9 bump the out number, hole 10 resets the in number to 1, and holes
				// 11 to 18 bump it.
				if(courseHole < 10) { courseOutHoleNumber++; }
				else if(courseHole != 10){ courseInHoleNumber++;}
				else { courseInHoleNumber = 1; }
			}
			new yardageTask().execute();
			break;
		}
	}
	
	/** 실제적용되는 이미지가 크기가 조절되는 함수 **/
	@SuppressLint("NewApi") private void setImageSize(){
		
		// Measured height in pixels; 100 px are kept free, so a 900 px frame gives an 800 px tall
		// image that is 800*resizeImg wide.
		course_img_Fl_h = course_img_Fl.getHeight();
		
		FrameLayout.LayoutParams layoutParams;
		if("3".equals(parCnt)){
			// Par-3 holes are drawn at 70%: with a 900 px frame and a ratio of 0.5 the image is
			// 280x560 px, with the int casts truncating.
			layoutParams = new FrameLayout.LayoutParams((int)(resizeImg*(course_img_Fl_h-100)*0.7), (int)((course_img_Fl_h-100)*0.7)); 
		}else {
			layoutParams = new FrameLayout.LayoutParams((int)(resizeImg*(course_img_Fl_h-100)), course_img_Fl_h-100); 
		}
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.topMargin = 5;
		course_img.setLayoutParams(layoutParams);
		// setBackground exists from API 16, so older devices use setBackgroundDrawable; a null
		// couresBitmap leaves no background.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			course_img.setBackground(couresBitmap);
		}else{
			course_img.setBackgroundDrawable(couresBitmap);
		}
	}
	
	/** url로 부터 비트맵 생성 함수 **/
	private RecyclingBitmapDrawable getBitmapFromURL(String src){
		// Decodes the hole image, stores it in bm and updates the aspect ratio. It returns null on
		// IOException or when the image does not decode, and setImageSize then sets a null
		// background.
		HttpURLConnection connection = null;
		try{
			URL url = new URL(src);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			BitmapFactory.Options option = new BitmapFactory.Options();
			
            // inPurgeable is set only on KitKat and below.
            if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){option.inPurgeable = true;}
            option.inDither = true;
            
            bm = BitmapFactory.decodeStream(input, null, option);
			if(bm == null){
				return null;
			}
			
			get_w = bm.getWidth();
			get_h = bm.getHeight();
			// Cast to double before dividing, so the ratio keeps its fraction, for example 300/600
			// = 0.5.
			resizeImg = get_w/get_h;
			
			return new RecyclingBitmapDrawable(null, bm);
		}catch (IOException e){
			e.printStackTrace();
			return null;
		}finally{
			if(connection != null)
				connection.disconnect();
		}
	}
	
	/** 홀 선택 변화 함수 (이미지와 폰트 색상 변화) **/
	private void holeSelected(){
		/** 폰트 및 홀 이미지 색상 변환 Out**/
		for (int i = 0; i < 9; i++) {
			// Only holes 1 to 9 make courseHole - 1 fall in 0 to 8, so on a back hole every front
			// label is shown as normal.
			if (i == (courseHole - 1)) {
				out_hole_array[i].setTypeface(null, Typeface.BOLD);
				out_hole_array[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				out_hole_img_array[i].setBackgroundResource(R.drawable.course_hole_selected_img);
				
			} else {
				out_hole_array[i].setTypeface(null, Typeface.NORMAL);
				out_hole_array[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				out_hole_img_array[i].setBackgroundResource(0);
				
			}
		}
		/** 폰트 및 홀 이미지 색상 변환 In**/
		for (int i = 9; i < 18; i++) {
			// i runs from 9 to 17 to match courseHole 10 to 18, and i-9 maps it to the back
			// arrays' 0 to 8.
			if (i == (courseHole - 1)) {
				in_hole_array[i-9].setTypeface(null, Typeface.BOLD);
				in_hole_array[i-9].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				in_hole_img_array[i-9].setBackgroundResource(R.drawable.course_hole_selected_img);
			} else {
				in_hole_array[i-9].setTypeface(null, Typeface.NORMAL);
				in_hole_array[i-9].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				in_hole_img_array[i-9].setBackgroundResource(0);
			}
		}
	}
	
	/*** 홀변경에 따른 홀정보 가져오기 **/
	private void courseHoleApi(){
		
		// Cleared at the start of each request, so a failed or non-Success response shows an empty
		// par, no image and no tees.
		parCnt = "";
		couresBitmap = null;
		teeInfoArr = new JSONArray();
		
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mode", "tp_holeinfo"));																		//mode
		params.add(new BasicNameValuePair("ccid", yardage_ccId));																		//ccid
		// Front holes send the out course id with the out hole number; any other value sends the
		// in course id and in number.
		if (courseHole > 0 && courseHole < 10) {
			params.add(new BasicNameValuePair("courseid", yardage_outCourseId));
			params.add(new BasicNameValuePair("holeno", String.valueOf(courseOutHoleNumber)));
		} else {
			params.add(new BasicNameValuePair("courseid", yardage_inCourseId));
			params.add(new BasicNameValuePair("holeno", String.valueOf(courseInHoleNumber)));
		}
		
		// Sends a UTF-8 form-encoded POST to App.apiVersion2Url.
		HttpClient httpClient = HttpHelper.getSSLHttpClient();
		HttpPost httpPost = new HttpPost(App.apiVersion2Url);

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			
			if (entity != null) {
				String result = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(result);
				String msg = jsonResultObj.getString("resultMessage");
				// resultData is read as a string and then parsed a second time as its own JSON
				// object.
				String resultData = jsonResultObj.getString("resultData");
				
				// Fields are filled only on "Success". Otherwise, or on any exception, parCnt, the
				// bitmap and teeInfoArr stay empty, so no data from the previous hole is shown.
				if (msg.equals("Success")) {
					JSONObject dataObj = new JSONObject(resultData);
					parCnt = dataObj.getString("parCnt");
					holeImg = dataObj.getString("holeImg");
					
					couresBitmap = getBitmapFromURL(holeImg);					//이미지 비트맵 생성
				
					// teeInfo is likewise a JSON string; each entry carries teeSeq, teeNm and
					// distance.
					teeInfoArr = new JSONArray(dataObj.getString("teeInfo"));
					
					
					for (int i = 0; i < teeInfoArr.length(); i++) {
						JSONObject teeInfoObj = teeInfoArr.getJSONObject(i);
						teeKeyMap.put(teeInfoObj.getString("teeSeq"), teeInfoObj.getString("teeNm"));
						teeValueMap.put(teeInfoObj.getString("teeNm"), teeInfoObj.getString("distance"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 티정보 TextView 생성 함수 (동적) **/
	private void teeTextViewCreate(){
		try {
			// Counts down from the tee count to 1 and looks up each number as a teeSeq, so tees
			// show in descending teeSeq order when the seqs are 1 to n; a lookup that fails
			// throws, the catch stops the loop, and rows already added remain.
			for(int i = teeInfoArr.length(); i > 0; i--){
				
				TextView teeText = new TextView(CourseYardageActivity.this);
				teeText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						App.dpToPx(18, CourseYardageActivity.this)));
				teeText.setTextColor(getResources().getColor(R.color.main_font_defalut));
				teeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);			
				teeText.setGravity(Gravity.CENTER_VERTICAL);
				teeText.setTextScaleX(0.9f);
				teeText.setText(teeKeyMap.get(String.valueOf(i)));
				// Name and distance go into two parallel layouts at the same position, so row k of
				// one lines up with row k of the other.
				tee_info_Ll.addView(teeText);
				
				
				TextView teeDistanceText = new TextView(CourseYardageActivity.this);
				teeDistanceText.setLayoutParams((new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						App.dpToPx(18, CourseYardageActivity.this))));
				teeDistanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				teeDistanceText.setTextScaleX(0.9f);
				
				// settingDist defaults to "0", which means yards; for example distance "150.7" is
				// truncated to 150 and then converted by meter2yard and printed with two decimals.
				if(pref.getString("settingDist", "0").equals("0")){																							// settingDist가 0일때 야드 단위로 표시
					teeDistanceText.setText(String.format("%.2f",
							App.meter2yard((int) Double.parseDouble(teeValueMap.get(teeKeyMap.get(String.valueOf(i))))))+ "yd");		// 야드값으로 계산해서 수치 출력
				}
				else{																																		// 그 외에는 미터 단위로 표시
					// In metres the same "150.7" is shown as "150m".
					teeDistanceText.setText((int)Double.parseDouble(teeValueMap.get(teeKeyMap.get(String.valueOf(i)))) + "m"); 	// 미터값으로 해서 적용
				}
				
				teeDistanceText.setTypeface(null, Typeface.BOLD);
				teeDistanceText.setTextColor(getResources().getColor(R.color.main_font_bold));
				teeDistanceText.setGravity(Gravity.CENTER_VERTICAL);
				distance_info_Ll.addView(teeDistanceText);
			}
		} catch (Exception e) { e.printStackTrace(); }
		
	}
	
	/** click listener for option out holes **/
	private View.OnClickListener out_hole_click = new View.OnClickListener() {
		
		@SuppressLint("NewApi") @Override
		public void onClick(View v) {
			// The case and its number always match; an id outside these cases changes nothing but
			// still reloads the current hole.
			switch (v.getId()) {
			case R.id.out_hole1:
				courseHole = 1;
				courseOutHoleNumber = 1;
				break;
			case R.id.out_hole2:
				courseHole = 2;
				courseOutHoleNumber = 2;
				break;
			case R.id.out_hole3:
				courseHole = 3;
				courseOutHoleNumber = 3;
				break;
			case R.id.out_hole4:
				courseHole = 4;
				courseOutHoleNumber = 4;
				break;
			case R.id.out_hole5:
				courseHole = 5;
				courseOutHoleNumber = 5;
				break;
			case R.id.out_hole6:
				courseHole = 6;
				courseOutHoleNumber = 6;
				break;
			case R.id.out_hole7:
				courseHole = 7;
				courseOutHoleNumber = 7;
				break;
			case R.id.out_hole8:
				courseHole = 8;
				courseOutHoleNumber = 8;
				break;
			case R.id.out_hole9:
				courseHole = 9;
				courseOutHoleNumber = 9;
				break;
			}
			
			new yardageTask().execute();
		}
	};
	
	/** click listener for option in holes **/
	private View.OnClickListener in_hole_click = new View.OnClickListener() {
		
		@SuppressLint("NewApi") @Override
		public void onClick(View v) {
			// Back-nine labels set courseHole to 9 plus the in number, for example in_hole3 gives
			// hole 12.
			switch (v.getId()) {
			case R.id.in_hole1:
				courseHole = 10;
				courseInHoleNumber = 1;
				break;
			case R.id.in_hole2:
				courseHole = 11;
				courseInHoleNumber = 2;
				break;
			case R.id.in_hole3:
				courseHole = 12;
				courseInHoleNumber = 3;
				break;
			case R.id.in_hole4:
				courseHole = 13;
				courseInHoleNumber = 4;
				break;
			case R.id.in_hole5:
				courseHole = 14;
				courseInHoleNumber = 5;
				break;
			case R.id.in_hole6:
				courseHole = 15;
				courseInHoleNumber = 6;
				break;
			case R.id.in_hole7:
				courseHole = 16;
				courseInHoleNumber = 7;
				break;
			case R.id.in_hole8:
				courseHole = 17;
				courseInHoleNumber = 8;
				break;
			case R.id.in_hole9:
				courseHole = 18;
				courseInHoleNumber = 9;
				break;
				
			}
			
			new yardageTask().execute();
		}
	};
}
