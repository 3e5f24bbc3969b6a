package com.evronor.tupVision.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.CompetitionData;
import com.evronor.tupVision.data.GpsNearItem;
import com.evronor.tupVision.data.ScoreCardData;
import com.evronor.tupVision.data.ScoreCardHoleData;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.utils.GPSTracker;
import com.evronor.tupVision.utils.RecyclingImageView;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener {

    private ApplicationActivity App;


    /**
     * These are static, so every instance of the activity shares the same account id and gender.
     * gender defaults to "1".
     */
    public static String accountId = "";
    public static String gender = "1";
    private String httpResult = "";
    private HashMap<String, String> home_type4_map = new HashMap<String, String>();

    LinearLayout home;

    private RelativeLayout mynearshop_layout;
    private Button home_nerar_shop_btn;
    private TextView home_nerar_shop_adress_text;

    
    private GPSTracker gps = null;
    private double latitude = 0;
    private double longitude = 0;
    
    

    private String GPSNearBranch = "";
    private ArrayList<GpsNearItem> gpsNearItemArrayList = new ArrayList<GpsNearItem>();
    private int gpsPosition = 0;
    

    private String playBranch = "";
    private ArrayList<GpsNearItem> playItemArrayList = new ArrayList<GpsNearItem>();
    private int playPosition = 0;



    /**
     * 홀 정보 저장
     */
    private ScoreCardHoleData scorecardHole_data;
    private ArrayList<ScoreCardData> scorecard_array = new ArrayList<ScoreCardData>();
    private ArrayList<ScoreCardHoleData> scorecardHole_array = new ArrayList<ScoreCardHoleData>();
    /**
     * Fixed at 18 entries, one per hole.
     */
    private int[] holeScore = new int[18];
    private String token = "";
    
    private String resultMessage4 = "";
    private ImageView refreshTitle;
    private TextView tupvision2_record_img, tupvision_record_img;





    class ViewHolder{
        TextView friend_nick;
        RecyclingImageView friend_img;
        Button friend_add;
        TextView hiddenhole_nick;
        RecyclingImageView hiddenhole_img;
        TextView hiddenhole_date;
        TextView challenge_title;
        TextView challenge_name;
        TextView challenge_distance;
        TextView popularity_course, popularity_course_location;
        TextView popularity_course_avg;
        TextView popularity_branch;
        RecyclingImageView popularity_course_logo_img, popularity_course_img;


        TextView home_my_competition_date;
        TextView competition_kind;
        TextView home_my_competition_rank;
        TextView home_my_competition_name_text;
        TextView home_my_competition_partic_condition;
        RecyclingImageView home_my_competition_partic_service_name_image;
        TextView home_my_competition_partic_shopname_text;
        TextView home_my_competition_partic_name_text;
        TextView home_my_competition_partic_condition_text;
        LinearLayout home_my_competition_layout_1, home_my_competition_layout_2;
        LinearLayout home_my_competition_box_layout_1, home_my_competition_box_layout_2;


    }




    /**
     * The adapter binds a competition list to rows of the given layout and reads the list it was
     * given, so changes to that list show on the next bind.
     */
    class CustomListAdapter extends BaseAdapter{

        Context context;
        int layout;
        LayoutInflater inflater;
        ArrayList<CompetitionData> competitionDataArray;





        public CustomListAdapter(Context mContext, int mLayout, ArrayList<CompetitionData> mCompetitionDataArray) {

            context = mContext;
            inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            competitionDataArray = mCompetitionDataArray;
            layout = mLayout;

        }

        @Override
        public int getCount() {
            return competitionDataArray.size();
        }

        @Override
        public Object getItem(int position) {
            return competitionDataArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, so they are not stable when the list changes.
            return position;
        }

        @SuppressLint({"SetTextI18n", "CutPasteId"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // A null convertView means no recycled row is available. The new holder is stored as
            // the view's tag so later binds can skip the findViewById lookups.
            if(convertView == null){

                convertView = inflater.inflate(layout, parent, false);
                viewHolder = new ViewHolder();


                // Only this layout fills the holder's fields. The binding below uses them without
                // a check, so with any other layout they stay null and getView throws
                // NullPointerException.
                if(layout == R.layout.fragment_home_competition_listrow){

                    viewHolder.home_my_competition_layout_1 = (LinearLayout)convertView.findViewById(R.id.home_my_competition_layout_1);
                    viewHolder.home_my_competition_layout_2 = (LinearLayout)convertView.findViewById(R.id.home_my_competition_layout_2);
                    viewHolder.home_my_competition_box_layout_1 = (LinearLayout)convertView.findViewById(R.id.home_my_competition_box_layout_1);
                    viewHolder.home_my_competition_box_layout_2 = (LinearLayout)convertView.findViewById(R.id.home_my_competition_box_layout_2);
                    viewHolder.home_my_competition_date = (TextView)convertView.findViewById(R.id.home_my_competition_date);
                    viewHolder.competition_kind = (TextView)convertView.findViewById(R.id.competition_kind);
                    viewHolder.home_my_competition_rank = (TextView)convertView.findViewById(R.id.home_my_competition_rank);
                    viewHolder.home_my_competition_name_text = (TextView)convertView.findViewById(R.id.home_my_competition_name_text);
                    viewHolder.home_my_competition_partic_condition = (TextView)convertView.findViewById(R.id.home_my_competition_partic_condition);
                }


                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }




            // Times are read as "yyyy-MM-dd..." text, with characters 5-6 as the month and 8-9 as
            // the day. A string shorter than ten characters throws
            // StringIndexOutOfBoundsException.
            String openMonth = competitionDataArray.get(position).startTime.substring(5,7);
            String openDay = competitionDataArray.get(position).startTime.substring(8,10);
            String closeMonth = competitionDataArray.get(position).closeTime.substring(5,7);
            String closeDay = competitionDataArray.get(position).closeTime.substring(8,10);


            // Rows are recycled, so the label is set on every bind instead of keeping the previous
            // row's text.
            viewHolder.competition_kind.setText(getString(R.string.main_home_official));
            if(competitionDataArray.get(position).competitionFlag.equals("1")){

                if(competitionDataArray.get(position).competitionAlias.equals("pga")) {

                    if(competitionDataArray.get(position).roundJoinFlag.equals("0")){

                        viewHolder.home_my_competition_rank.setText("-");
                        viewHolder.home_my_competition_box_layout_1.setVisibility(View.GONE);

                        // With competitionDday "3", this reads as the opening label followed by "
                        // D-3".
                        viewHolder.home_my_competition_date.setText(getString(R.string.main_home_opening) + " D-" +
                                competitionDataArray.get(position).competitionDday);

                    }else if(competitionDataArray.get(position).roundJoinFlag.equals("1")){


                        viewHolder.home_my_competition_box_layout_1.setVisibility(View.VISIBLE);
                        viewHolder.home_my_competition_rank.setText(competitionDataArray.get(position).minScore);


                        viewHolder.home_my_competition_date.setText(getString(R.string.main_home_participation) + " D-" +
                                competitionDataArray.get(position).competitionDday);



                    }

                }else if(competitionDataArray.get(position).competitionAlias.equals("sports")) {

                    viewHolder.competition_kind.setText(getString(R.string.main_home_official));

                    if(competitionDataArray.get(position).roundJoinFlag.equals("0")){

                        viewHolder.home_my_competition_partic_condition.setText(getString(R.string.main_home_competition));
                        viewHolder.home_my_competition_box_layout_1.setVisibility(View.GONE);

                        viewHolder.home_my_competition_date.setText(getString(R.string.main_home_opening) + " D-" +
                                competitionDataArray.get(position).competitionDday);


                    }else if(competitionDataArray.get(position).roundJoinFlag.equals("1")){


                        viewHolder.home_my_competition_box_layout_1.setVisibility(View.VISIBLE);
                        viewHolder.home_my_competition_rank.setText(competitionDataArray.get(position).minScore);


                        viewHolder.home_my_competition_date.setText(getString(R.string.main_home_participation) + " D-" +
                                competitionDataArray.get(position).competitionDday);


                    }
                }

            }


            // Both branches set the drawable, so a recycled row never keeps the other service's
            // icon.
            if(competitionDataArray.get(position).serviceNm.equals("tupvision2")){
                viewHolder.home_my_competition_name_text.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_t_2,0);
            }else{
                viewHolder.home_my_competition_name_text.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_t_1,0);
            }
            viewHolder.home_my_competition_name_text.setText(competitionDataArray.get(position).competitionNm);

            return convertView;
        }
    }


    /**
     * These runnables re-enable views. Because they touch widgets, they must run on the UI thread.
     */
    class tup2handler implements Runnable{
        public void run() {
            tupvision_record_img.setEnabled(true);
        }

    }

    class  tuphandler implements Runnable{
        public void run() {
            tupvision2_record_img.setEnabled(true);
        }

    }

    class  sphandler implements Runnable{
        public void run() {
            home.setEnabled(true);
            refreshTitle.setEnabled(true);
        }

    }


    public Handler mGpsHandler;





    /**
     * Each page is inflated fresh and is not recycled, and instantiateItem also fills the
     * activity's holeScore and scorecardHole_array.
     */
    public class CustomPageAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater layoutInflater;
        private ArrayList<ScoreCardData> ScoreCardDataList;





        public CustomPageAdapter(Context context, ArrayList<ScoreCardData> dataObjectList) {

            this.context = context;
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ScoreCardDataList = dataObjectList;
        }

        @Override
        public int getCount() {
            return ScoreCardDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough here.
            return view == (View)object;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            final int intentPosition = position;




            View view = layoutInflater.inflate(R.layout.inflate_score_card_view, container, false);
            TextView home_socrecard_date = (TextView) view.findViewById(R.id.home_socrecard_date);
            TextView home_scorecard_couse_name = (TextView) view.findViewById(R.id.home_scorecard_couse_name);
            TextView home_user_hole_total_socre = (TextView) view.findViewById(R.id.home_user_hole_total_socre);

            LinearLayout home_socrecard_more_list_layout = (LinearLayout) view.findViewById(R.id.home_socrecard_more_list_layout);
            LinearLayout home_socrecard_sns_button = (LinearLayout)view.findViewById(R.id.home_socrecard_sns_button);



            // substring(2,4) keeps the last two digits of the year, so a "yyyy-MM-dd" start time
            // is shown as "yy. MM. dd".
            String closeYear = ScoreCardDataList.get(position).scorecard_startTime.substring(2,4);
            String closeMonth = ScoreCardDataList.get(position).scorecard_startTime.substring(5,7);
            String closeDay = ScoreCardDataList.get(position).scorecard_startTime.substring(8,10);


            home_socrecard_date.setText(closeYear + ". "+closeMonth + ". "+closeDay);
            home_scorecard_couse_name.setText(ScoreCardDataList.get(position).scorecard_roundNm);
            home_user_hole_total_socre.setText(ScoreCardDataList.get(position).scorecard_totalShotCnt);


            // 홀별 스코어 저장
            try {
                JSONArray scoreObj_hole_Array = new JSONArray(ScoreCardDataList.get(position).scorecard_hole);
                for(int j = 0; j < scoreObj_hole_Array.length(); j++){
                    JSONObject scoreDataObj = scoreObj_hole_Array.getJSONObject(j);
                    // holeScore has 18 slots and is indexed by array order, not by holeSeq. A hole
                    // list longer than 18 throws ArrayIndexOutOfBoundsException, which the
                    // JSONException handler below does not catch. All pages share this array, so
                    // the page instantiated last decides its contents.
                    holeScore[j] = scoreDataObj.getInt("score");
                    scorecardHole_data = new ScoreCardHoleData(scoreDataObj.getInt("holeSeq"), scoreDataObj.getInt("score"));
                    scorecardHole_array.add(scorecardHole_data);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            home_socrecard_more_list_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;

                    ApplicationActivity.getMainApplicationContext().setButtonEvent("main_scoreB");


                    // This reads the activity's scorecard_array, not the adapter's own list, so a
                    // page position must point to the same round in both. Under rule type "1",
                    // round types "40" and "60" open the match view. Otherwise the for-some view
                    // is used only for tupvision2 with those types. Every other case falls back to
                    // ScoreCardDetailActivity, so intent is never null below.
                    if(scorecard_array.get(intentPosition).scorecard_roundRuleType.equals("1")){
                        if(scorecard_array.get(intentPosition).scorecard_roundType.equals("40") || scorecard_array.get(intentPosition).scorecard_roundType.equals("60")){
                            intent = new Intent(getApplication(), ScoreCardMatchDetailActivity.class);
                        }else{
                            intent = new Intent(getApplication(), ScoreCardDetailActivity.class);
                        }

                    }else{
                        if(scorecard_array.get(intentPosition).scorecard_serviceNm.equals("tupvision2")){

                            if(scorecard_array.get(intentPosition).scorecard_roundType.equals("40") || scorecard_array.get(intentPosition).scorecard_roundType.equals("60")){
                                intent = new Intent(getApplication(), ScoreCardForSomeDetailActivity.class);
                            }else{
                                intent = new Intent(getApplication(), ScoreCardDetailActivity.class);
                            }


                        }else{
                            intent = new Intent(getApplication(), ScoreCardDetailActivity.class);
                        }


                    }



                    intent.putExtra("accountid", accountId); //사용자 accountid
                    intent.putExtra("charroundid", scorecard_array.get(intentPosition).scorecard_charRoundId); // charroundid 값
                    intent.putExtra("roundid", scorecard_array.get(intentPosition).scorecard_roundId); // roundid 값
                    intent.putExtra("endTime", scorecard_array.get(intentPosition).scorecard_startTime); // startTime 값
                    intent.putExtra("couseName", scorecard_array.get(intentPosition).scorecard_ccNm); // ccNm 값
                    intent.putExtra("shopName", scorecard_array.get(intentPosition).scorecard_branchNm); // 샵 이름
                    intent.putExtra("serviceName", scorecard_array.get(intentPosition).scorecard_serviceNm); // 서비스 이름
                    intent.putExtra("difficulty", scorecard_array.get(intentPosition).scorecard_difficulty); // 난이도
                    intent.putExtra("playCount", scorecard_array.get(intentPosition).scorecard_loginCnt); // 플레이어 수
                    intent.putExtra("roundType", scorecard_array.get(intentPosition).scorecard_roundType); // 라운드 종류
                    // The cast requires ScoreCardData to be Serializable, otherwise it throws
                    // ClassCastException when the user taps.
                    intent.putExtra("scoreData", (Serializable) scorecard_array.get(intentPosition));
                    startActivity(intent);
                }
            });




            // For country code "CN" the share button is hidden. Its listener is still attached
            // below, but a hidden view receives no taps.
            if(ApplicationActivity.countryCode.equals("CN")) {
                home_socrecard_sns_button.setVisibility(View.GONE);
            }

            home_socrecard_sns_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click already arrives on the UI thread, so runOnUiThread runs this at
                    // once instead of posting it.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ScoreCardData scoreCardData = scorecard_array.get(intentPosition);
                            Intent socreEndingBitmapImg = new Intent(getApplicationContext(), ShareActivityNew.class);
                            socreEndingBitmapImg.putExtra("bitmap", "");
                            socreEndingBitmapImg.putExtra("courseName", scoreCardData.scorecard_ccNm);
                            socreEndingBitmapImg.putExtra("scoreData", scoreCardData);
                            startActivity(socreEndingBitmapImg);
                        }
                    });
                }
            });




            // The page must be added to the container before it is returned. destroyItem removes
            // the same view.
            container.addView(view);


            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    class mainHomeType4HttpTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {

            // onPreExecute runs on the UI thread before the request. Both lists start empty and
            // the request map is rebuilt from the current account, token, gender and coordinates
            // on every run. Coordinates are sent as they stand, so they are 0 if never set.
            gpsNearItemArrayList.clear();
            playItemArrayList.clear();
            home_type4_map.clear();
            home_type4_map.put("mode", "tv2_home");
            home_type4_map.put("accountid", accountId);
            home_type4_map.put("token", token);
            home_type4_map.put("gender", gender);
            home_type4_map.put("pageno", String.valueOf(4));
            home_type4_map.put("latitude", String.valueOf(latitude));
            home_type4_map.put("longitude", String.valueOf(longitude));
        }


        @Override
        protected Void doInBackground(Void... voids) {


            // This runs off the UI thread. The fields it fills are read in onPostExecute, which
            // AsyncTask runs on the UI thread after this method returns.
            httpResult = App.sendHttp(home_type4_map, ApplicationActivity.getServiceUrl());

            try {
                JSONObject jObject = new JSONObject(httpResult);
                resultMessage4 = jObject.getString("resultMessage");

                if(resultMessage4.equals("Success")) {

                    JSONObject obj = jObject.getJSONObject("resultData");


                    if(obj.has("playBranch")){
                        playBranch = obj.getString("playBranch");
                        if(App.DataNullCheck(playBranch) != true) {
                            JSONArray jsonPlayBranchArray = new JSONArray(playBranch);
                            // Only the first two branches are kept, however many the server
                            // returns. playPosition counts each item added.
                            for (int i = 0; i < jsonPlayBranchArray.length() && i < 2; i++) {
                                JSONObject jsonPlayBranchObj = jsonPlayBranchArray.getJSONObject(i);
                                playPosition++;
                                GpsNearItem gpsNearItem = new GpsNearItem();
                                gpsNearItem.setShopImg(jsonPlayBranchObj.getString("shopImg"));
                                gpsNearItem.setShopIdx(jsonPlayBranchObj.getString("shopIdx"));
                                gpsNearItem.setShopNm(jsonPlayBranchObj.getString("shopNm"));
                                gpsNearItem.setTel(jsonPlayBranchObj.getString("tel"));
                                gpsNearItem.setxPos(jsonPlayBranchObj.getString("xPos"));
                                gpsNearItem.setyPos(jsonPlayBranchObj.getString("yPos"));
                                gpsNearItem.setRemainKmDist(jsonPlayBranchObj.getString("remainKmDist"));
                                playItemArrayList.add(gpsNearItem);

                            }
                        }
                    }

                    if(obj.has("GPSNearBranch")){
                        GPSNearBranch = obj.getString("GPSNearBranch");

                        if(App.DataNullCheck(GPSNearBranch) != true){
                            JSONArray jsonGPSNearBranchArray = new JSONArray(GPSNearBranch);
                            // Capped at two entries, the same as the play branch list above.
                            for(int i = 0; i < jsonGPSNearBranchArray.length() && i < 2; i++){
                                JSONObject jsonGPSNearBranchObj = jsonGPSNearBranchArray.getJSONObject(i);
                                gpsPosition++;
                                GpsNearItem gpsNearItem = new GpsNearItem();
                                gpsNearItem.setShopImg(jsonGPSNearBranchObj.getString("shopImg"));
                                gpsNearItem.setShopIdx(jsonGPSNearBranchObj.getString("shopIdx"));
                                gpsNearItem.setShopNm(jsonGPSNearBranchObj.getString("shopNm"));
                                gpsNearItem.setTel(jsonGPSNearBranchObj.getString("tel"));
                                gpsNearItem.setxPos(jsonGPSNearBranchObj.getString("xPos"));
                                gpsNearItem.setyPos(jsonGPSNearBranchObj.getString("yPos"));
                                gpsNearItem.setRemainKmDist(jsonGPSNearBranchObj.getString("remainKmDist"));
                                gpsNearItemArrayList.add(gpsNearItem);
                            }
                        }
                    }else{
                        // Cleared when the key is absent, so onPostExecute does not act on a
                        // previous run's branch list.
                        GPSNearBranch = "";
                    }
                }

            } catch (JSONException e) {
                // A parse failure partway through leaves the lists holding only the items read
                // before it.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if(resultMessage4.equals("Success")) {
                // The nearby-shop layout is shown on any successful response. The address and
                // button are wired only when GPSNearBranch holds data.
                mynearshop_layout.setVisibility(View.VISIBLE);
                if (App.DataNullCheck(GPSNearBranch) != true) {
                    home_nerar_shop_adress_text.setText(getAddress(ReNewMainActivity.this, latitude, longitude));
                    // setOnClickListener replaces any earlier listener, so repeated successful
                    // runs still leave one handler on the button.
                    home_nerar_shop_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gpsPosition = 0;

                            gps.getLocation();
                            mGpsHandler.removeMessages(0);
                            // An AsyncTask instance can execute only once, so each refresh creates
                            // a new task. Any pending what=0 messages on mGpsHandler are dropped
                            // before it starts.
                            new mainHomeType4HttpTask().execute();
                        }
                    });
                    setShopData(true);
                }
            }
        }
    }

}
