/*
 * Shows one shop's details. onCreate reads the shop index from the intent, binds the views and the
 * challenge list adapter, and starts mapDetailTask. That task's mapDetail call posts the index to
 * the API and parses the JSON reply into the info_ fields, the shop coordinates, the shop image
 * and a list of challenge rows. onPostExecute then copies those fields into the views, centres the
 * map on the shop with a pin, and shows either the challenge list or an empty-state layout. The
 * list shows at most three rows until the total button sets totalFlag and resizes the list to fit
 * listCount rows.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingBitmapDrawable;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class MapDetailActivity extends BaseFragmentActivity {

    private ApplicationActivity App;
    private SharedPreferences pref;

    /**
     * Shop key taken from the intent extra and sent as the shopidx form field in mapDetail.
     */
    private String shopIdx = "";
    /**
     * Coordinates stay as strings from the JSON and are parsed with Double.parseDouble in
     * setUpMapIfNeeded. The "0" defaults give (0,0) if the response never sets them.
     */
    private String shopLongitude = "0", shopLatitude = "0";
    /**
     * Launch source read from the intent. The value "push" triggers App.allFinishActivity in
     * onCreate and sends back presses to HomeActivity.
     */
    private String notice_intent_flag = "";
    // -- 이미지 다운로드 ---------

    private RecyclingBitmapDrawable shop_img_Bitmap = null;

    /**
     * The info_ fields are written by mapDetail and read in onPostExecute. Each one keeps its
     * default when parsing stops before that field is reached.
     */
    private String info_shopNm = "";
    private String info_tel = "";
    private String info_address = "";
    private String info_weekdayOpenTime = "";
    private String info_weekdayCloseTime = "";
    private String info_weekdayNextdayFlag = "";
    private String info_weekendOpenTime = "";
    private String info_weekendCloseTime = "";
    private String info_camera = "";
    private String info_ray = "";
    private String info_parking = "";
    /**
     * Only "1" shows the left-hand-available text. Any other value, including this default, shows
     * the unavailable text.
     */
    private String info_lefthandBoxFlag = "0";
    private String info_swingPlateFlag = "";
    private String info_introduce = "";
    private String info_shopImg = "";

    /**
     * Number of challenge rows added by mapDetail. It decides between the list and the empty-state
     * layout, and it sets the expanded list height.
     */
    private int listCount = 0;

    /**
     * While false, getCount caps the list at three rows. The total button sets it to true and
     * nothing clears it.
     */
    private boolean totalFlag = false;

    private ScrollView content_layout;
    private MapView mapView;
    private BaiduMap mBaidumap;

    private MarkerOptions marker;

    // 매장 사진
    private RecyclingImageView shop_img;

    private TextView address_value, tel_value, operate_weekday_value,
            operate_weekend_value, sensor_value, parking_value, handtype_value,
            introduce_value;
    private LinearLayout introduce_layout;

    /**
     * Rows filled by mapDetail. The list adapter never reads this list directly: it gets a copy
     * through setScoreData.
     */
    private ArrayList<MapDetailActivity.mapChallengeAdapter> challengeArray;

    private LinearLayout challenge_layout, challenge_non_layout,
            challenge_total_btn_layout;

    private ListView challenge_list;

    /**
     * Holds the most recently built row. Each pass of the parse loop replaces it before adding it
     * to challengeArray.
     */
    private MapDetailActivity.mapChallengeAdapter challengeAdapter;

    private MapDetailActivity.mapChallengeListAdapter challengeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentResID(R.layout.activity_map_detail);
        super.onCreate(savedInstanceState);

        App = (ApplicationActivity) getApplicationContext();

        // SharedPreferences 생성 및 초기화
        pref = this.getSharedPreferences("pref", MODE_PRIVATE);

        Intent intent = getIntent();

        // Both extras are required. A missing notice_intent_flag makes the equals call below throw
        // a NullPointerException.
        shopIdx = intent.getExtras().getString("shopIdx");
        notice_intent_flag = intent.getExtras().getString("notice_intent_flag");

        if (intent.getExtras().getString("notice_intent_flag").equals("push")) {
            App.allFinishActivity(MapDetailActivity.this);
        }

        // Activity를 추가한다.
        App.addActivity(MapDetailActivity.this);

        content_layout = (ScrollView) findViewById(R.id.content_layout);

        shop_img = (RecyclingImageView) findViewById(R.id.shop_img);
        address_value = (TextView) findViewById(R.id.address_value);
        tel_value = (TextView) findViewById(R.id.tel_value);
        operate_weekday_value = (TextView) findViewById(R.id.operate_weekday_value);
        operate_weekend_value = (TextView) findViewById(R.id.operate_weekend_value);
        sensor_value = (TextView) findViewById(R.id.sensor_value);
        parking_value = (TextView) findViewById(R.id.parking_value);
        handtype_value = (TextView) findViewById(R.id.handtype_value);

        mapView = (MapView) findViewById(R.id.map);

        introduce_layout = (LinearLayout) findViewById(R.id.introduce_layout);
        introduce_value = (TextView) findViewById(R.id.introduce_value);

        challenge_layout = (LinearLayout) findViewById(R.id.challenge_layout);
        challenge_non_layout = (LinearLayout) findViewById(R.id.challenge_non_layout);
        challenge_list = (ListView) findViewById(R.id.challenge_list);
        challenge_total_btn_layout = (LinearLayout) findViewById(R.id.challenge_total_btn_layout);

        // 지도
        mBaidumap = mapView.getMap();
        mBaidumap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // The adapter is attached while challengeArray is still empty, so the list exists before
        // any data arrives.
        challengeArray = new ArrayList<MapDetailActivity.mapChallengeAdapter>();
        challengeListAdapter = new MapDetailActivity.mapChallengeListAdapter(
                MapDetailActivity.this, R.layout.mapdetail_listrow,
                challengeArray);
        challenge_list.setAdapter(challengeListAdapter);

        // Nothing below waits for this load, so the listeners can fire while listCount is still 0.
        new mapDetailTask().execute();

        Button challenge_total_btn = (Button) findViewById(R.id.challenge_total_btn);
        challenge_total_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {
                // Lifts the three-row cap in getCount. setScoreData then re-copies the rows and
                // calls notifyDataSetChanged, so the extra rows appear.
                totalFlag = true;

                challengeListAdapter.setScoreData(challengeArray);

                // 60 units per row go through App.dpToPx. For example, 5 rows gives dpToPx(300).
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, App.dpToPx(listCount * 60,
                        MapDetailActivity.this));
                params.setMargins(App.dpToPx(5, MapDetailActivity.this), 0,
                        App.dpToPx(5, MapDetailActivity.this), 0);
                challenge_list.setLayoutParams(params);

                // Container height is the list height plus 54, each converted separately. With 5
                // rows that is dpToPx(300) + dpToPx(54).
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, App.dpToPx(listCount * 60,
                        MapDetailActivity.this)
                        + App.dpToPx(54, MapDetailActivity.this));
                params2.setMargins(App.dpToPx(10, MapDetailActivity.this),
                        App.dpToPx(20, MapDetailActivity.this),
                        App.dpToPx(10, MapDetailActivity.this),
                        App.dpToPx(20, MapDetailActivity.this));
                challenge_layout.setLayoutParams(params2);

                // The button hides itself, so the list can be expanded only once.
                challenge_total_btn_layout.setVisibility(View.GONE);
            }
        });

        challenge_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(MapDetailActivity.this,
                        ChallengeActivity.class);
                // Only this fixed extra is sent. None of the tapped row's fields go along, and
                // position and id are not used.
                intent.putExtra("notice_intent_flag", "challenge");
                startActivity(intent);

                SharedPreferences.Editor editor = pref.edit();
                // The tab choice is stored after startActivity is called. commit writes it
                // synchronously before the click handler returns.
                editor.putString("challengeTabFlag", "C_SHOP");
                editor.commit();
            }
        });

    }

    /**
     * Moves the map to the shop, zooms to level 17 and adds an ic_pin_01 marker there. Any
     * exception, such as a NumberFormatException from an unparsable coordinate, is swallowed, and
     * the steps after it are skipped.
     */
    private void setUpMapIfNeeded() {
        try {
            if (mBaidumap != null) {

                Log.i("log", "Double.parseDouble(shopLatitude) :  "
                        + Double.parseDouble(shopLatitude));

                Log.i("log", "Double.parseDouble(shopLongitude) :  "
                        + Double.parseDouble(shopLongitude));

                // 지도 중심 이동
                mBaidumap.setMapStatus(MapStatusUpdateFactory
                        .newLatLng(new LatLng(Double.parseDouble(shopLatitude),
                                Double.parseDouble(shopLongitude))));

                // 지도 줌 레벨 17
                mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));

                // 마커
                marker = new MarkerOptions();
                marker.position(new LatLng(Double.parseDouble(shopLatitude),
                        Double.parseDouble(shopLongitude)));
                marker.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ic_pin_01));

                // Each call adds one more marker overlay. onPostExecute is the only caller.
                mBaidumap.addOverlay(marker);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts Flurry for this activity and logs a "MapDetailActivity" event on every resume.
     */
    @Override
    public void _onResume() {
        // Flurry 기록 시작
        App.startFlurry(this);
        FlurryAgent.logEvent("MapDetailActivity");
    }

    @Override
    public void _onDestroy() {
        // Flurry 기록 종료
        App.endFlurry(this);
        // Activity를 삭제한다.
        App.removeActivity(this);
    }

    /**
     * Returns true only for a push launch, after opening HomeActivity and finishing this screen.
     * For any other launch it returns false, which leaves the press to BaseFragmentActivity.
     */
    @Override
    public boolean _onBackPressed() {
        boolean ret = false;

        if (notice_intent_flag.equals("push")) {
            Intent intent = new Intent(MapDetailActivity.this,
                    HomeActivity.class);
            startActivity(intent);
            finish();
            ret = true;
        }

        return ret;
    }

    /**
     * Posts mode=tv_shop_info and shopidx as a UTF-8 form to App.apiVersion3Url. The reply must
     * look like {resultData:{info:{...,sensorCnt:{camera,ray}},competition:[...]}}. Each nested
     * value is read as a string and then parsed again. A network error or missing key is caught
     * and printed, so fields read before the failure keep their new values and the rest keep their
     * defaults.
     */
    private void mapDetail() {
        Log.i("log", "log map detail shopIdx : " + shopIdx);
        ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
        apilist.add(new BasicNameValuePair("mode", "tv_shop_info"));
        apilist.add(new BasicNameValuePair("shopidx", shopIdx));

        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion3Url);

        try {
            post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));

            HttpResponse response = client.execute(post);
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                String page = EntityUtils.toString(resEntity);
                // 최상단
                JSONObject jsonResultObj = new JSONObject(page);
                String resultData = jsonResultObj.getString("resultData");

                // resultData
                JSONObject resultDataObj = new JSONObject(resultData);
                String info = resultDataObj.getString("info");

                // info
                JSONObject infoDataObj = new JSONObject(info);
                info_shopNm = infoDataObj.getString("shopNm");
                info_tel = infoDataObj.getString("tel");
                info_address = infoDataObj.getString("address");
                info_weekdayOpenTime = infoDataObj.getString("weekdayOpenTime");
                info_weekdayCloseTime = infoDataObj
                        .getString("weekdayCloseTime");
                info_weekdayNextdayFlag = infoDataObj
                        .getString("weekdayNextdayFlag");
                info_weekendOpenTime = infoDataObj.getString("weekendOpenTime");
                info_weekendCloseTime = infoDataObj
                        .getString("weekendCloseTime");

                // 센서
                String sensorCnt = infoDataObj.getString("sensorCnt");

                // 센서 cnt
                JSONObject sensorCntobj = new JSONObject(sensorCnt);
                info_camera = sensorCntobj.getString("camera");
                info_ray = sensorCntobj.getString("ray");

                info_parking = infoDataObj.getString("parking");

                info_lefthandBoxFlag = infoDataObj.getString("lefthandBoxFlag");
                info_swingPlateFlag = infoDataObj.getString("swingPlateFlag");
                info_introduce = infoDataObj.getString("introduce");
                info_shopImg = infoDataObj.getString("shopImg");

                shopLongitude = infoDataObj.getString("longitude");
                shopLatitude = infoDataObj.getString("latitude");

                // 이미지
                shop_img_Bitmap = App.getBitmapFromURL(info_shopImg);

                // competition 배열
                String competition = resultDataObj.getString("competition");
                Log.i("log", "log map detail competition: " + competition);

                Log.i("log", "log map detail competition: " + competition);

                // Each element becomes one mapChallengeAdapter row. A missing key in any element
                // ends the loop, and the rows already added are kept.
                JSONArray competitionArray = new JSONArray(competition);

                for (int i = 0; i < competitionArray.length(); i++) {
                    JSONObject competitionObj = competitionArray
                            .getJSONObject(i);

                    challengeAdapter = new MapDetailActivity.mapChallengeAdapter(
                            competitionObj.getString("competitionId"),
                            competitionObj.getString("competitionPlanId"),
                            competitionObj.getString("title"),
                            competitionObj.getString("startDate"),
                            competitionObj.getString("endDate"),
                            competitionObj.getString("status"));
                    challengeArray.add(challengeAdapter);
                    // Counts rows as they are added. onPostExecute uses it for the empty-state
                    // check and the total button uses it for the list height.
                    listCount++;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain record for one competition row. getView displays its title, its start and end text as
     * a range, and its status.
     */
    class mapChallengeAdapter {
        String competitionId, competitionPlanId, competitionPlanTitle,
                startTime, endTime, competitionStatusNm;

        public mapChallengeAdapter(String mcompetitionId,
                                   String mCompetitionPlanId, String mcompetitionPlanTitle,
                                   String mstartTime, String mendTime, String mcompetitionStatusNm) {

            competitionId = mcompetitionId;
            competitionPlanId = mCompetitionPlanId;
            competitionPlanTitle = mcompetitionPlanTitle;
            startTime = mstartTime;
            endTime = mendTime;
            competitionStatusNm = mcompetitionStatusNm;

        }
    }

    /**
     * Adapter over its own copy of the rows. getCount reads totalFlag from the enclosing activity
     * to decide between three rows and all of them.
     */
    class mapChallengeListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<MapDetailActivity.mapChallengeAdapter> event;

        int layout;

        public mapChallengeListAdapter(Context mContext, int mlayout,
                                       ArrayList<MapDetailActivity.mapChallengeAdapter> mEvent) {
            context = mContext;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            event = mEvent;
            layout = mlayout;
        }

        // 전체보기 전에는 최대 3개까지만 보여준다
        @Override
        public int getCount() {
            // For example, 5 rows give 3 before expansion and 5 after, while 2 rows give 2 either
            // way.
            int count = 3;
            if (totalFlag == true) {
                count = event.size();
            } else {

                if (event.size() > 3) {

                } else {
                    count = event.size();
                }
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            // Safe for any shown position, because getCount never exceeds event.size().
            return event.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Copies the list given to it, so later changes to challengeArray reach the view only
         * through another call.
         */
        public void setScoreData(
                ArrayList<MapDetailActivity.mapChallengeAdapter> mchallenge) {

            event = new ArrayList<MapDetailActivity.mapChallengeAdapter>(
                    mchallenge);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MapDetailActivity.mapChallengeListAdapter.viewHolder viewholder;

            if (convertView == null) {

                // Sets the layout field to the fixed row layout each time a new row is inflated.
                // Recycled views keep their holder in the tag, which avoids repeated findViewById
                // calls.
                layout = R.layout.mapdetail_listrow;
                convertView = inflater.inflate(layout, parent, false);

                viewholder = new MapDetailActivity.mapChallengeListAdapter.viewHolder();

                viewholder.challenge_name = (TextView) convertView
                        .findViewById(R.id.challenge_name);
                viewholder.challenge_date = (TextView) convertView
                        .findViewById(R.id.challenge_date);
                viewholder.challenge_ing = (TextView) convertView
                        .findViewById(R.id.challenge_ing);

                convertView.setTag(viewholder);

            } else {
                viewholder = (MapDetailActivity.mapChallengeListAdapter.viewHolder) convertView
                        .getTag();
            }

            viewholder.challenge_name
                    .setText(event.get(position).competitionPlanTitle);

            viewholder.challenge_date.setText(event.get(position).startTime
                    + " ~ " + event.get(position).endTime);

            // "End" gives white text on gray and "Ing" gives white text on pink. Any other status
            // shows the not-yet text in dark text on clear gray.
            if (event.get(position).competitionStatusNm.equals("End")) {
                viewholder.challenge_ing.setText(context.getResources()
                        .getString(R.string.challenge_list_stat_end));
                viewholder.challenge_ing.setTextColor(Color
                        .parseColor("#ffffff"));
                viewholder.challenge_ing
                        .setBackgroundResource(R.drawable.btn_gray_corners);
            } else if (event.get(position).competitionStatusNm.equals("Ing")) {
                viewholder.challenge_ing.setText(context.getResources()
                        .getString(R.string.challenge_list_stat_ing));
                viewholder.challenge_ing.setTextColor(Color
                        .parseColor("#ffffff"));
                viewholder.challenge_ing
                        .setBackgroundResource(R.drawable.btn_pink_corners);
            } else {
                viewholder.challenge_ing.setText(context.getResources()
                        .getString(R.string.challenge_list_stat_yet));
                viewholder.challenge_ing.setTextColor(Color
                        .parseColor("#323232"));
                viewholder.challenge_ing
                        .setBackgroundResource(R.drawable.btn_clear_gray_corners);
            }

            return convertView;
        }

        class viewHolder {
            TextView challenge_name, challenge_date, challenge_ing;
        }
    }

    /**
     * Reload cycle: onPreExecute empties the list, doInBackground runs mapDetail, and
     * onPostExecute fills the screen from the fields mapDetail set.
     */
    class mapDetailTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            // Clearing the rows and handing them to the adapter empties the displayed list before
            // the reload.
            challengeArray.clear();
            challengeListAdapter.setScoreData(challengeArray);
        }

        @Override
        protected Void doInBackground(Void... params) {

            mapDetail();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Title comes from info_shopNm, which stays "" if the request failed before reaching
            // it.
            setActionBarTitle(info_shopNm);

            setUpMapIfNeeded();

            // 매장 이미지
            try {
                // With no bitmap the new_shop_non drawable is shown. An exception hides the image
                // view instead.
                if (shop_img_Bitmap != null) {

                    shop_img.setVisibility(View.VISIBLE);
                    shop_img.setImageDrawable(shop_img_Bitmap);
                } else {
                    shop_img.setVisibility(View.VISIBLE);
                    shop_img.setImageDrawable(getResources().getDrawable(
                            R.drawable.new_shop_non));
                }
            } catch (Exception e) {
                shop_img.setVisibility(View.GONE);
            }

            // Each text field keeps its layout text when the value is "", "null" or "-". The text
            // "null" is what getString returns for a JSON null.
            if (info_address.equals("") || info_address.equals("null")
                    || info_address.equals("-") || info_address == null) {

            } else {
                address_value.setText(info_address);
            }

            if (info_tel.equals("") || info_tel.equals("null")
                    || info_tel.equals("-") || info_tel == null) {

            } else {
                tel_value.setText(info_tel);
            }

            // Only the open time is checked, and the close time is appended as it is. For example,
            // "10:00" and "22:00" give the weekday label followed by "10:00 ~ 22:00".
            if (info_weekdayOpenTime.equals("")
                    || info_weekdayOpenTime.equals("null")
                    || info_weekdayOpenTime.equals("-")
                    || info_weekdayOpenTime == null) {

            } else {
                operate_weekday_value.setText(getApplication().getString(
                        R.string.map_detail_weekday)
                        + info_weekdayOpenTime + " ~ " + info_weekdayCloseTime);

            }

            if (info_weekendOpenTime.equals("")
                    || info_weekendOpenTime.equals("null")
                    || info_weekendOpenTime.equals("-")
                    || info_weekendOpenTime == null) {

            } else {
                operate_weekend_value.setText(getApplication().getString(
                        R.string.map_detail_weekend)
                        + info_weekendOpenTime + " ~ " + info_weekendCloseTime);
            }

            if (info_camera.equals("") || info_camera.equals("null")
                    || info_camera.equals("-") || info_camera == null) {

            } else {
                // Only the camera count is shown, followed by the map_detail_squad suffix.
                sensor_value.setText(info_camera
                        + getApplication().getString(R.string.map_detail_squad));
            }

            if (info_parking.equals("") || info_parking.equals("null")
                    || info_parking.equals("-") || info_parking == null) {

            } else {
                parking_value.setText(info_parking);
            }

            // 왼손등록 가능 유무

            try {
                if (info_lefthandBoxFlag.equals("1")) {
                    handtype_value.setText(getApplication().getString(
                            R.string.map_detail_info_left_on));
                } else {
                    handtype_value.setText(getApplication().getString(
                            R.string.map_detail_info_left_off));
                }
            } catch (Exception e) {
            }

            // 소개글(긴글)
            try {
                // Here "-" counts as real text, unlike the fields above. The whole introduce block
                // is hidden when there is no text.
                if (info_introduce.equals("") || info_introduce.equals("null")
                        || info_introduce == null) {

                    introduce_layout.setVisibility(View.GONE);
                } else {
                    introduce_layout.setVisibility(View.VISIBLE);
                    introduce_value.setText(info_introduce);
                }
            } catch (Exception e) {

                introduce_layout.setVisibility(View.GONE);
            }

            // Hands the filled rows to the adapter, which copies them. Rows beyond three stay
            // hidden until the total button is pressed.
            challengeListAdapter.setScoreData(challengeArray);

            // With no challenges, the empty-state layout replaces the list and the total button is
            // hidden as well.
            if (listCount == 0) {
                challenge_layout.setVisibility(View.GONE);
                challenge_non_layout.setVisibility(View.VISIBLE);

                challenge_list.setVisibility(View.GONE);
                challenge_total_btn_layout.setVisibility(View.GONE);
            } else {
                challenge_layout.setVisibility(View.VISIBLE);
                challenge_non_layout.setVisibility(View.GONE);

                challenge_list.setVisibility(View.VISIBLE);
                // The total button shows for any nonzero count, even three rows or fewer.
                challenge_total_btn_layout.setVisibility(View.VISIBLE);

            }

            content_layout.smoothScrollBy(0, 0);
        }
    }


}
