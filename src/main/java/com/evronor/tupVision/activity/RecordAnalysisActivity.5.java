package com.evronor.tupVision.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.data.Entry;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads recent round statistics in the background and shows them as charts across four pager
 * pages.
 */
public class RecordAnalysisActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private ApplicationActivity App;
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private ViewPager record_viewPager;

    private int viewPosition = 0; //해당 액티비티 진입 시 View Position 고정값 0번째

    private HashMap<String, String> tupvision2_recordDetail_map = new HashMap<String, String>();
    private String httpResult = "";

    private String accountId = "";
    private String recordCount = "5";
    private String resultTtup2Message = "";
    private String resultTtup2DetailMessage = "";

    private String timelineData = "";
    private String timeline = "";
    private ArrayList<Entry> scoreArrayList = new ArrayList<>();
    private ArrayList<Entry> distanceArrayList = new ArrayList<>();
    private ArrayList<Entry> fairwayhitArrayList = new ArrayList<>();
    private ArrayList<Entry> girArrayList = new ArrayList<>();
    private ArrayList<Entry> parsaveArrayList = new ArrayList<>();
    private ArrayList<Entry> sandsaveArrayList = new ArrayList<>();
    private ArrayList<Entry> puttsArrayList = new ArrayList<>();
    private String scoreBirdie = "0";
    private String scorePar = "0";
    private String scoreBogie = "0";
    private String scoreDbogie= "0";
    private String scoreTbogie= "0";
    private String roundDate="0";
    private String scoreDetail = "";
    private String distanceDetail = "";
    private String girDetail = "";
    private String parsaveDetail = "";
    private String puttsDetail = "";
    private String score = "";
    private String ballSpeed;
    private String verticalAngle;
    private String ob;
    private String rough;
    private String hazard;
    private String bunker;
    private String fairway;
    private String str3m;
    private String str5m;
    private String str10m;
    private String onePutt;
    private String twoPutt;
    private String threePutts;


    private class WizardPageChangeListener implements ViewPager.OnPageChangeListener {


        public void onPageScrollStateChanged(int state) { }

        public void onPageScrolled(int arg0, float arg1, int arg2) { }

        public void onPageSelected(int position) {

            // The indicators only move when a score is present. "-" and an empty string both count
            // as no data, the same test onPostExecute uses to choose the empty view.
            if(!score.equals("-")&&!score.isEmpty()) {
                updateIndicators(position);
            }

        }


    }

    /**
     * The pager has four fixed pages: score, distance, short game and putts.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private Context context;

        public ViewPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Must match the number of cases in instantiateItem. A position above 3 leaves
            // itemView null before addView.
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated View itself as the page key, so a plain
            // identity check is enough.
            return view == object;
        }

        /**
         * Inflates one of four fixed layouts for the page position and adds it to the pager.
         * Nothing is attached to the root during inflation because addView attaches it.
         */
        public Object instantiateItem(ViewGroup container, int position) {

            View itemView = null;

            //LayoutInflater를 통해 해당 레이아웃을 받아온다.
            switch(position)
            {
                case 0:
                    //PAGE 1
                    itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    ).inflate(R.layout.fragment_score_analysis, container, false);


                    break;

                case 1:
                    //PAGE 2
                    itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    ).inflate(R.layout.fragment_distance_analysis, container, false);

                    break;

                case 2:
                    //PAGE 3
                    itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    ).inflate(R.layout.fragment_short_game_analysis, container, false);


                    break;

                case 3:
                    //PAGE 4
                    itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    ).inflate(R.layout.fragment_putt_analysis, container, false);


                    break;


            }

            //뷰페이저에 추가하기
            container.addView(itemView);

            return itemView;

        }//( ViewGroup container, int position)


        /**
         * The object is the View returned by instantiateItem, so it can be removed directly.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            // 뷰페이지에서 지웁니다.
            ((ViewPager) container).removeView((View)object);
        }//( View container, int position, Object object)

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) { }//( Parcelable arg0, ClassLoader arg1)

        /**
         * Nothing is saved, so pages are always rebuilt from the layouts instead of restored.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }//()

        @Override
        public void startUpdate(View container) { }//( View container)

        @Override
        public void finishUpdate(View container) { }//( View container)

    }//ViewPagerAdapter extends PagerAdapter



    /****************************************************************************************************
     ***     tupVision Record Detail HttpConnect class
     ****************************************************************************************************/
    class tupvisionRecordDetailHttpTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute(){

            // Cleared first so that parameters from an earlier request are never sent again.
            tupvision2_recordDetail_map.clear();
            tupvision2_recordDetail_map.put("mode","tv2_statisticsrecord_v1");
            tupvision2_recordDetail_map.put("accountid",accountId);
            // recordCount is sent as "num"; its default is "5".
            tupvision2_recordDetail_map.put("num",recordCount);


        }

        /**
         * Runs off the UI thread. It only writes fields; onPostExecute reads them back on the UI
         * thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            //tupVISION_2 Record Detail
            httpResult = App.sendHttp(tupvision2_recordDetail_map,ApplicationActivity.getServiceUrl());
            // A missing key or malformed value throws JSONException and stops parsing at that
            // point. Fields set before the failure keep their new values and the rest keep what
            // they held before.
            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);
                resultTtup2DetailMessage = jsonResultObj.getString("resultMessage");

                //기록이 있는경우
                if(resultTtup2DetailMessage.equals("Success")) {

                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");

                    if(resultData.has("data")) {
                        // The payload is decoded in layers: "data" is read as a string and parsed
                        // again, and so is "timeline" inside it.
                        timelineData = resultData.getString("data");
                        if(!App.DataNullCheck(timelineData)) {
                            JSONObject objectdata = new JSONObject(timelineData);
                            timeline = objectdata.getString("timeline");
                            JSONObject scoreDetaildata = new JSONObject(timeline);
                            JSONArray scoreDetail = scoreDetaildata.getJSONArray("score");
                            JSONArray distanceDetail = scoreDetaildata.getJSONArray("distance");
                            JSONArray fairwayhitDetail = scoreDetaildata.getJSONArray("fairwayhit");
                            JSONArray girDetail = scoreDetaildata.getJSONArray("gir");
                            JSONArray sandsaveDetail = scoreDetaildata.getJSONArray("sandsave");
                            JSONArray parsaveDetail = scoreDetaildata.getJSONArray("parsave");
                            JSONArray puttsDetail = scoreDetaildata.getJSONArray("putts");

                            // Every list is cleared before it is filled, so running the task again
                            // replaces the chart data instead of appending to it.
                            scoreArrayList.clear();
                            distanceArrayList.clear();
                            fairwayhitArrayList.clear();
                            girArrayList.clear();
                            parsaveArrayList.clear();
                            sandsaveArrayList.clear();
                            puttsArrayList.clear();

                            // The x value of each Entry is the array index, so point i of every
                            // chart belongs to the same position in the timeline.
                            for (int i = 0; i < scoreDetail.length(); i++) {
                                String value = String.valueOf(scoreDetail.get(i));
                                scoreArrayList.add(new Entry(i, Float.parseFloat(value)));
                            }

                            for (int i = 0; i < distanceDetail.length(); i++) {
                                String value = String.valueOf(distanceDetail.get(i));
                                if (AccountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("yard")) {
                                    // Rounding to one decimal keeps the yard values on the same
                                    // scale as the meter values; for example 164.0419 becomes
                                    // "164.0" and then 164.0f. Locale.US fixes the decimal point
                                    // as '.', which Float.parseFloat needs; a comma-decimal
                                    // default locale would make the parse fail.
                                    distanceArrayList.add(new Entry(i, Float.parseFloat(String.format(Locale.US, "%.1f", App.meter2yard(Double.parseDouble(value))))));
                                } else {
                                    distanceArrayList.add(new Entry(i, Float.parseFloat(value)));
                                }
                            }

                            for (int i = 0; i < fairwayhitDetail.length(); i++) {
                                String value = String.valueOf(fairwayhitDetail.get(i));
                                fairwayhitArrayList.add(new Entry(i, Float.parseFloat(value)));
                            }

                            for (int i = 0; i < girDetail.length(); i++) {
                                String value = String.valueOf(girDetail.get(i));
                                girArrayList.add(new Entry(i, Float.parseFloat(value)));
                            }

                            for (int i = 0; i < parsaveDetail.length(); i++) {
                                String value = String.valueOf(parsaveDetail.get(i));
                                parsaveArrayList.add(new Entry(i, Float.parseFloat(value)));
                            }

                            for (int i = 0; i < sandsaveDetail.length(); i++) {
                                String value = String.valueOf(sandsaveDetail.get(i));
                                sandsaveArrayList.add(new Entry(i, Float.parseFloat(value)));
                            }

                            for (int i = 0; i < puttsDetail.length(); i++) {
                                String value = String.valueOf(puttsDetail.get(i));
                                puttsArrayList.add(new Entry(i, Float.parseFloat(value)));
                            }

                            //최근 기록 불러오기
                            String lastData = objectdata.getString("lastround");

                            JSONObject lastScoreDetaildata = new JSONObject(lastData);
                            JSONObject lastScoreData = lastScoreDetaildata.getJSONObject("score");
                            JSONObject lastDistanceData = lastScoreDetaildata.getJSONObject("distance");
                            JSONObject lastFairWayHitData = lastScoreDetaildata.getJSONObject("fairwayhit");
                            JSONObject lastGirData = lastScoreDetaildata.getJSONObject("gir");
                            JSONObject lastPuttsData = lastScoreDetaildata.getJSONObject("putts");

                            roundDate = lastScoreDetaildata.getString("roundDate");

                            // Only the date part before the first space is kept, and its dashes
                            // become dots, so "yyyy-MM-dd HH:mm:ss" turns into "yyyy.MM.dd".
                            roundDate = roundDate.split(" ")[0];
                            roundDate = roundDate.replace("-",".");


                            scoreBirdie = lastScoreData.getString("birdie");
                            scorePar = lastScoreData.getString("par");
                            scoreBogie = lastScoreData.getString("bogie");
                            scoreDbogie = lastScoreData.getString("dbogie");
                            scoreTbogie = lastScoreData.getString("tbogie");

                            ballSpeed = lastDistanceData.getString("ballspeed");
                            verticalAngle = lastDistanceData.getString("verticalangle");

                            ob = lastFairWayHitData.getString("ob");
                            rough = lastFairWayHitData.getString("rough");
                            hazard = lastFairWayHitData.getString("hazard");
                            bunker = lastFairWayHitData.getString("bunker");
                            fairway = lastFairWayHitData.getString("fairway");

                            str3m = lastGirData.getString("3m");
                            str5m = lastGirData.getString("5m");
                            str10m = lastGirData.getString("10m");

                            onePutt = lastPuttsData.getString("oneputt");
                            twoPutt = lastPuttsData.getString("twoputt");
                            threePutts = lastPuttsData.getString("threeputts");
                        }
                    }else{
                        // Cleared so that a timeline from an earlier run is not shown again when
                        // the response carries no data.
                        timelineData = "";
                    }
                }//if(resultTtup2DetailMessage == Success)

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;

        }//protected Void doInBackground(Void... voids)

        @Override
        protected void onPostExecute(Void aVoid) {

            if(resultTtup2Message.equals("Success")) {
                try {
                    if (!App.DataNullCheck(timelineData)) {
                        final ViewPagerAdapter adapter = new ViewPagerAdapter(getApplicationContext());
                        record_viewPager.setAdapter(adapter);
                        record_viewPager.setOnPageChangeListener(new RecordAnalysisActivity.WizardPageChangeListener());

                        // The pager always opens on viewPosition, which is 0 when the screen is
                        // entered.
                        record_viewPager.setCurrentItem(viewPosition);


                        //데이터가 비어있는지 확인하고 빈화면 또는 차트 화면을 출력한다.
                        if(score.equals("-")||score.isEmpty()) {//비어있으면
                            emptyViewInit();
                        }else{//해당 화면 진입

                            // The indicators are set for the starting page here because setting
                            // the current item during setup may not trigger onPageSelected.
                            updateIndicators(viewPosition);
                            viewInit();
                        }

                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // Any message other than "Success" shows the empty view together with a network
                // error toast.
                emptyViewInit();
                Toast.makeText(RecordAnalysisActivity.this, getString(R.string.global_1_network_err), Toast.LENGTH_SHORT).show();

            }
        }//protected void onPostExecute(Void aVoid)
    }//tupvisionRecordDetailHttpTask extends AsyncTask<Void, String, Void>


}//public class RecordAnalysisActivity extends BaseAppCompatActivity implements View.OnClickListener
