/*
 * Shows one hole of a scorecard: its course map, a par and result line, the tee distance and a
 * table with one row per shot, and lets the user step through the holes with wrap-around. Each
 * hole change starts a rowsetTask. Its background step calls shotinfo, which posts the hole's ids
 * to the API, fills the hole fields, downloads the map through getBitmapFromURL and queues one
 * rowset call per shot onto the UI thread. onPostExecute then sizes the map and writes the header
 * texts. scoreCardHole picks entries from the id arrays passed in the intent, and itemMap, cleared
 * before each load, links shot sequence numbers to the item lists opened from table rows.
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
import android.view.animation.Animation;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreCardHoleItemActivity extends BaseFragmentActivity implements View.OnClickListener {
	private Context context ;
    private ApplicationActivity App;
    private SharedPreferences pref;

	/**
	 * 1-based index of the shown hole. shotinfo reads every id array at scoreCardHole-1, and
	 * onClick keeps the value between 1 and scoreCardHoleScoreCnt.
	 */
	private int scoreCardHole;
	private String scoreCardHoleParCnt;
	private String scoreCardHoleScore;
	/**
	 * Number of holes the arrows can reach. It is the wrap bound for both previous and next.
	 */
	private int scoreCardHoleScoreCnt;
	private String hole_intentFlag;
    
	private TextView hole_shot;
	private TextView hole_dist;
	private TextView hole_quality;
    private RelativeLayout hole_item_palyer;
    private RecyclingImageView hole_item_img;
	
	private RecyclingImageView hole_img;
	private FrameLayout hole_image_Fl;
	private TableLayout scoreCardHole_item_table;
	private Button hole_previous;
	private Button hole_next;
	private RelativeLayout hole_zoom;
	private TextView hole_num;
    private TextView hole_value;
	private TextView hole_shotCnt;
	/**
	 * These hole fields are written by shotinfo on the background thread and read by
	 * onPostExecute. They are not reset before a load, so a request that fails keeps the last
	 * loaded values in them.
	 */
	private String holeNo;
	private String parCnt;
    private String distance;
    private String teeNm;
    private String score ;
    private String ongreenShotCnt;
    private String puttCnt;
    private String holeinoneFlag;
    private String holeoutFlag;
    private String doubleparFlag;
	private String mapUrl;
    /**
     * Either "yd" or "m". It is chosen once in onCreate from settingDist and sent as the unit
     * parameter of every shot request.
     */
    private String unit;
    private RecyclingBitmapDrawable mBitmap = null;
    private RecyclingBitmapDrawable mPlayerBitmap = null;

	private boolean touchFlag = true;

	private double get_w = 0;
	private double get_h = 0;
	/**
	 * Per-hole ids indexed by hole number minus one. onCreate replaces them with the intent's
	 * arrays, so those arrays must cover every hole up to scoreCardHoleScoreCnt.
	 */
	private String[] hole_charRoundId = new String[18];
	private String[] hole_roundHoleId = new String[18];
	private String[] hole_holeId = new String[18];
    private String[] hole_ccId = new String[18];
    private String[] hole_courseId = new String[18];
	Animation tooltipAnimation;
	/**
	 * Width-to-height ratio of the last decoded map image. onPostExecute multiplies it by the
	 * chosen height to get the image width.
	 */
	private double resizeImg;
	private int hole_image_Fl_h = 0;

	private RecyclingBitmapDrawable myBitmap = null;

	private Bitmap captureView = null;
	private Bitmap bm = null;
	private int iposition = 0;
	private String profile_Principal_flag = "";
    DisplayImageOptions options;
    ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Maps a shot's shotSeq to the raw itemList JSON text for that shot. Only shots whose itemList
     * is not null get an entry.
     */
    HashMap<String,String> itemMap = new HashMap<String,String>();
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // These setters run before super.onCreate, so they are already in place when
        // BaseFragmentActivity's onCreate runs.
        setContentResID(R.layout.activity_scorecard_item_hole);
        setVisibleDockBar(true);
        setVisibleTimeBtn(true);
        super.onCreate(savedInstanceState);
        setActionBarTitle(getApplication().getString(R.string.actionbar_scorecard_title));
        context = this;
        App = (ApplicationActivity) getApplicationContext();
		pref = this.getSharedPreferences("pref", Context.MODE_PRIVATE);
        App.addActivity(this);
        Intent i = getIntent();
		// The hole number arrives as a string and is parsed here, so a non-numeric extra throws
		// NumberFormatException before any view is set up. The hole count, by contrast, is read
		// with getInt.
		scoreCardHole =Integer.parseInt(i.getExtras().getString("scoreCardHole"));
		scoreCardHoleParCnt = i.getExtras().getString("scoreCardHoleParCnt");
		scoreCardHoleScore = i.getExtras().getString("scoreCardHoleScore");
		scoreCardHoleScoreCnt = i.getExtras().getInt("scoreCardHoleScoreCnt");
		hole_charRoundId = i.getExtras().getStringArray("hole_charRoundId");
		hole_roundHoleId = i.getExtras().getStringArray("hole_roundHoleId");
		hole_holeId = i.getExtras().getStringArray("hole_holeId");
        hole_ccId = i.getExtras().getStringArray("hole_ccId");
        hole_courseId = i.getExtras().getStringArray("hole_courseId");
		hole_intentFlag = i.getExtras().getString("hole_intentFlag");
        // A missing or "0" settingDist means yards. Any other value means metres.
        if(pref.getString("settingDist", "0").equals("0")){
            unit = "yd";
        }else{
            unit = "m";
        }
		
       
		profile_Principal_flag = pref.getString("profile_intent_flag", "");

		hole_image_Fl = (FrameLayout)findViewById(R.id.hole_image_Fl);
		scoreCardHole_item_table = (TableLayout)findViewById(R.id.scoreCardHole_item_table);
		hole_previous = (Button)findViewById(R.id.hole_previous);
		hole_next = (Button)findViewById(R.id.hole_next);
		hole_img = (RecyclingImageView)findViewById(R.id.hole_img);
		hole_zoom  = (RelativeLayout)findViewById(R.id.hole_zoom);
		hole_num = (TextView)findViewById(R.id.hole_num);
		hole_value = (TextView)findViewById(R.id.hole_value);
		hole_shotCnt = (TextView)findViewById(R.id.hole_shotCnt);

        /* API 서버 통신하여 데이터 생성 */
        rowsetTask task = new rowsetTask();
        // First load, for the hole passed in the intent.
        task.execute();

		hole_previous.setOnClickListener(this);
		hole_next.setOnClickListener(this);


		hole_zoom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// parCnt stays null until a load succeeds, so a tap before then does nothing. Only
				// the par count travels in the intent; the map bitmap reaches the zoom screen
				// through App.zoomImage, which getBitmapFromURL sets.
				if(touchFlag && parCnt != null){
					Intent zoomIntent = new Intent(ScoreCardHoleItemActivity.this, ScoreCardHoleZoomActivity.class);
					zoomIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					zoomIntent.putExtra("parCnt",parCnt);

					startActivity(zoomIntent);
				}
			}
		});

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hole_previous:
			// With 18 holes, previous on hole 1 jumps to 18 and next on hole 18 jumps to 1. Every
			// other press moves by one and reloads through a new rowsetTask.
			if(scoreCardHole == 1){
				scoreCardHole = scoreCardHoleScoreCnt;
                rowsetTask task = new rowsetTask();
                task.execute();
			}else{
				scoreCardHole--;
				if(scoreCardHole <= scoreCardHoleScoreCnt){
					Log.i("log", "scoreCardHole : "+scoreCardHole);
					Log.i("log", "scoreCardHoleScoreCnt : "+scoreCardHoleScoreCnt);
                    rowsetTask task = new rowsetTask();
                    task.execute();
				}

			}
			break;
		case R.id.hole_next:
			if(scoreCardHole == scoreCardHoleScoreCnt){
				scoreCardHole = 1;
                rowsetTask task = new rowsetTask();
                task.execute();
			}else{
				scoreCardHole++;
				if(scoreCardHole <= scoreCardHoleScoreCnt){
                    rowsetTask task = new rowsetTask();
                    task.execute();
				}

			}
			break;

		}
	}

	class rowsetTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(context);
			// Runs on the UI thread before the background fetch, so the previous hole's rows and
			// item entries are gone before the new ones are added.
			scoreCardHole_item_table.removeAllViews();
            itemMap.clear();
		}

		@Override
		protected Void doInBackground(Void... unused) {
            shotinfo();
			return null;
		}

		@SuppressLint("NewApi")
		protected void onPostExecute(Void unused) {
			// These fields are null only until the first successful load. In that case the loader
			// is dismissed and the screen is left untouched.
			if(parCnt == null || distance == null || holeinoneFlag == null || holeoutFlag == null || doubleparFlag == null){
				LoadingDialog.hideLoading();
				return;
			}
			// View.setBackground exists only from API 16. Older devices fall back to
			// setBackgroundDrawable.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				hole_img.setBackground(mBitmap);
			}else{
				hole_img.setBackgroundDrawable(mBitmap);
			}
			// The frame's current height drives the image size. 100 px of it is left free, and
			// par-3 maps are scaled down further.
			hole_image_Fl_h = hole_image_Fl.getHeight();

			// 이미지 비율에 맞춰 사이즈 지정 (파3는 70%)
			FrameLayout.LayoutParams lp = parCnt.equals("3")?new FrameLayout.LayoutParams((int)(resizeImg*(hole_image_Fl_h-100) * 0.7), (int)((hole_image_Fl_h-100) * 0.7)):new FrameLayout.LayoutParams((int)(resizeImg*(hole_image_Fl_h-100)), hole_image_Fl_h-100);
			lp.gravity = Gravity.CENTER;
			lp.topMargin = 5;
			hole_img.setLayoutParams(lp);

			try
			{
				// Values that are empty, "null" or "-" leave the header as it was. A parse failure
				// is caught. Score "2" on hole 7 shows "7Hole(+2)" and "-1" shows "7Hole(-1)".
				if(!score.equals("") && !score.equals("null") && !score.equals("-") && score != null){
                    int scoreInt = Integer.valueOf(score);
                    if( scoreInt >=0){
                        hole_num.setText(holeNo+"Hole(+"+score+")");
                    }else{
                        hole_num.setText(holeNo+"Hole("+score+")");
                    }


				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
            // Checked in order: hole-in-one, then hole-out, then double par. Only when none of
            // these flags is "1" does the line show the on-green shot and putt counts.
            if(holeinoneFlag.equals("1")){
                hole_value.setText("PAR"+parCnt+"(HoleInOne)");
            }else if(holeoutFlag.equals("1")){
                hole_value.setText("PAR"+parCnt+"(HoleOut)");
            }else if(doubleparFlag.equals("1")){
                hole_value.setText("PAR"+parCnt+"(DoublePar)");
            }else{
                hole_value.setText("PAR"+parCnt+"("+ongreenShotCnt+getApplication().getString(R.string.score_on)+puttCnt+getApplication().getString(R.string.score_putting)+")");
            }

            // In the yard setting the distance goes through App.meter2yard and is printed with two
            // decimals. In the metre setting the server value is printed as it is.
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
	 * Builds one table row for a shot and appends it. It runs on the UI thread through
	 * runOnUiThread in shotinfo. position is the shot's shotSeq and serves as the key into
	 * itemMap. The hole_shot and related fields end up pointing at the latest row only.
	 */
	private void rowset(holeInfo holeInfoValue,final String position){
        View scoreCardHole_Item_table_row = View.inflate(context,R.layout.scorecardhole_item_tablerow, null);
        hole_shot = (TextView)scoreCardHole_Item_table_row.findViewById(R.id.hole_item_shot);
        hole_dist = (TextView)scoreCardHole_Item_table_row.findViewById(R.id.hole_item_dist);
        hole_quality = (TextView)scoreCardHole_Item_table_row.findViewById(R.id.hole_item_quality);
        hole_item_palyer = (RelativeLayout)scoreCardHole_Item_table_row.findViewById(R.id.hole_item_palyer);
        hole_item_img = (RecyclingImageView)scoreCardHole_Item_table_row.findViewById(R.id.hole_palyer_item_img);

        options = App.GetImageLoaderConfiguration(context);
        hole_shot.setText(holeInfoValue.shotSeq+"("+holeInfoValue.club+")");
        if(pref.getString("settingDist", "0").equals("0")){
            // A distance of "", "0" or "-" prints "-" in either unit.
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
        // Putter shots and Concede, Penalty or DoublePar positions show "-" instead of the ball
        // flight.
        if(holeInfoValue.club.equals("PT") || holeInfoValue.position.equals("Concede") || holeInfoValue.position.equals("Penalty") || holeInfoValue.position.equals("DoublePar")){
            hole_quality.setText("-");
        }else{
            hole_quality.setText(holeInfoValue.ballFlight);
        }

        // The item icon shows only for shots that have an itemMap entry. Resource 0 clears the
        // background, so no stale icon is left on the row.
        if(itemMap.containsKey(position)){
            hole_item_img.setBackgroundResource(R.drawable.item_use);
        }else{
            hole_item_img.setBackgroundResource(0);
        }

        hole_item_palyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemMap is looked up at click time, not when the row is built. The dialog gets
                // the raw itemList JSON text for this shot.
                if(itemMap.containsKey(position)){
                    FlurryAgent.logEvent("scoreCardHoleItemActivity_ItemDialog");
                    ItemEventDialog itemDialog = new ItemEventDialog(ScoreCardHoleItemActivity.this,itemMap.get(position));
                    itemDialog.show();
                }else{
                    Log.i("log view tag",position+"번째 아이템 없음");
                }
            }
        });
        scoreCardHole_item_table.addView(scoreCardHole_Item_table_row);
    }

	/**
	 * This runs on the background thread. Besides returning the drawable, it sets bm,
	 * App.zoomImage and resizeImg. On an IOException, or when the image does not decode, it returns
	 * null and leaves resizeImg from the previous map.
	 */
	private RecyclingBitmapDrawable getBitmapFromURL(String src) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(src); 
			connection = (HttpURLConnection) url.openConnection(); 
			connection.setDoInput(true); 
			connection.connect(); 
			InputStream is = connection.getInputStream(); // 다운로드

			BitmapFactory.Options options = new BitmapFactory.Options(); 
			options.inDither=true;
			bm = BitmapFactory.decodeStream(is, null, options); // Bitmap으로 변환
			// This is assigned before the null check, so an image that fails to decode leaves
			// App.zoomImage null for the zoom screen.
			App.zoomImage = bm;  
			if(bm == null){
				return null;
			}

			get_w= bm.getWidth();
			get_h=bm.getHeight();

			// Example: an 800×600 map gives 800/600 ≈ 1.33, so a 500 px tall image is laid out
			// about 666 px wide.
			resizeImg = get_w/get_h;

			myBitmap = new RecyclingBitmapDrawable(null, bm);
			return myBitmap;
		} catch (IOException e) { 
			e.printStackTrace(); 
		} finally { 
			if (connection != null) connection.disconnect(); 
		}

		return null;
	}
	
	@Override  
    public void _onResume() {    	
    	App.startFlurry(this);
    	FlurryAgent.logEvent("scoreCardHoleItemActivity");
    } 
    @Override  
    public void _onDestroy() {
        // Cleanup on destroy: the app's temporary file path is deleted, and the captured and
        // downloaded bitmaps are recycled through App.recycleBitmap.
        App.FilePathDelete();
    	App.endFlurry(this);
    	App.recycleBitmap(captureView);
    	App.recycleBitmap(bm);
        App.removeActivity(this);
    } 
    @Override
    public boolean _onBackPressed(){
    	return false;
    }


    /**
     * Holds one shot's fields from shotInfo. shotinfo fills six of them: shotSeq, shotType, club,
     * position, ballFlight and distance.
     */
    private class holeInfo{
        String club;
        String position;
        String shotSeq;
        String shotType;
        String ballFlight;
        String distance;
        String itemName;
        String itemImg;
        String useCnt;
        String playeritem;
        String useNickNm;
    }

    /**
     * Runs on the background thread inside rowsetTask. It posts a form-encoded UTF-8 request with
     * mode tp_shotinfo, the five ids of the current hole and unit to App.apiVersion2Url. Any
     * network or JSON exception is caught and logged, and fields already set before the exception
     * keep their new values.
     */
    private void shotinfo(){//홀 정보 API
        final ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
        JSONObject resultObj;
        apilist.add(new BasicNameValuePair("mode", "tp_shotinfo"));
        apilist.add(new BasicNameValuePair("ccid", hole_ccId[scoreCardHole-1]));
        apilist.add(new BasicNameValuePair("courseid", hole_courseId[scoreCardHole-1]));
        apilist.add(new BasicNameValuePair("charroundid", hole_charRoundId[scoreCardHole-1]));
        apilist.add(new BasicNameValuePair("roundholeid", hole_roundHoleId[scoreCardHole-1]));
        apilist.add(new BasicNameValuePair("holeid", hole_holeId[scoreCardHole-1]));
        apilist.add(new BasicNameValuePair("unit", unit));

        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion2Url);
        try {
            post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
            HttpResponse response = client.execute(post);
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                String resTxt = EntityUtils.toString(resEntity);
                JSONObject resultObjJson = new JSONObject(resTxt);
                String resultMsg = resultObjJson.getString("resultMessage");
                // Only a resultMessage of "Success" is processed. resultData carries holeInfo,
                // shotInfo and teeInfo as JSON strings, which are parsed a second time below.
                if (resultMsg.equals("Success")) {
                    resultObj = resultObjJson.getJSONObject("resultData");
                    String holeInfo = resultObj.getString("holeInfo");
                    String shotInfo = resultObj.getString("shotInfo");
                    String teeInfo = resultObj.getString("teeInfo");
                    JSONObject holeinfoJson = new JSONObject(holeInfo);
                    holeNo = holeinfoJson.getString("holeNo");
                    parCnt = holeinfoJson.getString("parCnt");
                    distance = holeinfoJson.getString("distance");
                    score = holeinfoJson.getString("score");
                    ongreenShotCnt = holeinfoJson.getString("ongreenShotCnt");
                    puttCnt = holeinfoJson.getString("puttCnt");
                    holeinoneFlag = holeinfoJson.getString("holeinoneFlag");
                    holeoutFlag = holeinfoJson.getString("holeoutFlag");
                    doubleparFlag = holeinfoJson.getString("doubleparFlag");
                    mapUrl = holeinfoJson.getString("mapUrl");

                    // The map is downloaded on this same background thread before any shot is
                    // read. A slow image therefore delays the rows as well.
                    mBitmap = getBitmapFromURL(mapUrl);

                    JSONArray shotinfoJson = new JSONArray(shotInfo);
                    for ( iposition = 0; iposition < shotinfoJson.length(); iposition++) {
                        JSONObject sInfoJson = shotinfoJson.getJSONObject(iposition);
                        final holeInfo holeInfoValue = new holeInfo();
                        holeInfoValue.shotSeq = sInfoJson.getString("shotSeq");
                        holeInfoValue.shotType = sInfoJson.getString("shotType");
                        holeInfoValue.club = sInfoJson.getString("club");
                        holeInfoValue.position = sInfoJson.getString("position_E");
                        holeInfoValue.ballFlight = sInfoJson.getString("ballFlight");
                        holeInfoValue.distance = sInfoJson.getString("distance");
                        // Keyed by shotSeq. If two shots share a sequence value, the later
                        // itemList replaces the earlier one.
                        if(!sInfoJson.isNull("itemList")){
                            itemMap.put(sInfoJson.getString("shotSeq"),sInfoJson.getString("itemList"));
                        }
                        // Views may only be touched on the UI thread, so each row is posted there.
                        // holeInfoValue is final so that the Runnable can capture it.
                        runOnUiThread(new Runnable(){
                            public void run() {
                                rowset(holeInfoValue,holeInfoValue.shotSeq);
                            }
                        });

                    }
                    JSONArray teeinfoJson = new JSONArray(teeInfo);
                    for ( int i = 0; i < teeinfoJson.length(); i++) {
                        JSONObject tInfoJson = teeinfoJson.getJSONObject(i);
                        String myteeFlag = tInfoJson.getString("myTeeFlag");
                        // teeNm comes from the entry whose myTeeFlag is "1". If several match, the
                        // last one wins. If none match, teeNm keeps its earlier value, and Java
                        // concatenation prints a null one as "null".
                        if(myteeFlag.equals("1")){
                            teeNm = tInfoJson.getString("teeNm");
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Hides the map, zoom area and arrows, renders layoutView into its drawing cache, writes that
	 * bitmap as a PNG to App.GetFilePath and shares it, then shows the hidden views again.
	 */
	private void captureBitmap(View layoutView){
		//캡쳐시 홀 정렬 영역 없애기
		hole_image_Fl.setVisibility(View.INVISIBLE);
		hole_zoom.setVisibility(View.INVISIBLE);
		hole_previous.setVisibility(View.INVISIBLE);
		hole_next.setVisibility(View.INVISIBLE);

		//홀정보 화면을 캡쳐하여 저장
		layoutView.setDrawingCacheEnabled(true); 
		// The view is measured and laid out at its exact current size so the drawing cache matches
		// what is on screen.
		layoutView.measure(View.MeasureSpec.makeMeasureSpec(layoutView.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(layoutView.getHeight(), View.MeasureSpec.EXACTLY));
		layoutView.layout(0, 0, layoutView.getMeasuredWidth(), layoutView.getMeasuredHeight()); 

		// 캡쳐한 비트맵을 생성
		layoutView.buildDrawingCache(true);
		captureView = layoutView.getDrawingCache();

		if(captureView != null){
			try
			{
				String filepath = App.GetFilePath();
				FileOutputStream fos = new FileOutputStream(filepath);
				try {
					captureView.compress(Bitmap.CompressFormat.PNG, 100, fos);
				} finally {
					fos.close();
				}

				// The authority string must match a FileProvider declared with that authority.
				// Otherwise getUriForFile throws, and the catch below shows the failure toast.
				Uri fileUri = FileProvider.getUriForFile(this, "com.evronor.tupVisionCh.provider", new File(filepath));
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, fileUri);
				// setPackage limits the share to one installed app. If that app is missing,
				// startActivity throws ActivityNotFoundException, which is caught below.
				share.setPackage("com.kakao.talk");
				startActivity(share);
			}catch(Exception e)
			{
				e.printStackTrace();
				Toast.makeText(this, getApplication().getString(R.string.map_screenshot_fail_toast),Toast.LENGTH_SHORT).show();
			}

		}else{
			Toast.makeText(this, getApplication().getString(R.string.map_screenshot_fail_toast),Toast.LENGTH_SHORT).show();
		}
		// The cache is switched off once the PNG is written or the failure is reported.
		// captureView is kept in its field and recycled in _onDestroy.
		layoutView.setDrawingCacheEnabled(false);


		//공유 후 홀 정보 영역 다시 출력
		hole_image_Fl.setVisibility(View.VISIBLE);
		hole_zoom.setVisibility(View.VISIBLE);
		hole_previous.setVisibility(View.VISIBLE);
		hole_next.setVisibility(View.VISIBLE);
	}


}
