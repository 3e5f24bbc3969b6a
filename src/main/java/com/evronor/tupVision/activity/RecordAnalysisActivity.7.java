package com.evronor.tupVision.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;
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

public class RecordAnalysisActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private ApplicationActivity App;
    private ViewPager record_viewPager;


    private int viewPosition = 0;
    private HashMap<String, String> tupvision2_recordDetail_map = new HashMap<>();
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
    private String scoreDbogie = "0";
    private String scoreTbogie = "0";

    private String roundDate = "0";

    // distance part
    private String ballSpeed;
    private String verticalAngle;

    // fairway part
    private String ob;
    private String rough;
    private String hazard;
    private String bunker;
    private String fairway;

    // GIR, putts part
    private String str3m;
    private String str5m;
    private String str10m;
    private String onePutt;
    private String twoPutt;
    private String threePutts;

    private String scoreDetail = "";
    private String distanceDetail = "";
    private String girDetail = "";
    private String parsaveDetail = "";
    private String puttsDetail = "";

    private String score = "";

    private class WizardPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Indicators follow the selected page only while score holds a value other than "-" or
            // empty.
            if(score.equals("-") || score.isEmpty()) {
            } else {
                updateIndicators(position);
            }
        }
    }

    /**
     * Loads the statistics record for accountId and fills the chart lists and last-round fields.
     * The request map is set up on the UI thread, the network call and parsing run in the
     * background, and the views are built in onPostExecute. AsyncTask makes field writes in
     * doInBackground visible in onPostExecute.
     */
    class tupvision2RecordDetailHttpTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            // The map is a field reused on every run, so clearing it drops keys left over from an
            // earlier request.
            tupvision2_recordDetail_map.clear();
            tupvision2_recordDetail_map.put("mode", "tv2_statisticsrecord");
            tupvision2_recordDetail_map.put("accountid", accountId);
            // recordCount is sent as "num", the number of records asked for.
            tupvision2_recordDetail_map.put("num", recordCount);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The network call stays off the main thread, where Android rejects network access.
            httpResult = App.sendHttp(tupvision2_recordDetail_map, ApplicationActivity.getServiceUrl());

            try {
                //전달받은 메시지 JSON 변환
                JSONObject jsonResultObj = new JSONObject(httpResult);
                //전달받은 resultMessage 확인
                resultTtup2DetailMessage = jsonResultObj.getString("resultMessage");
                if (resultTtup2DetailMessage.equals("Success")) {
                    // resultData 키 값을 가진 데이터가 있는지 확인
                    if(jsonResultObj.has("resultData")) {
                        JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                        if(resultData.has("data")) {
                            // "data", "timeline" and "lastround" each carry JSON as text, so every
                            // level is parsed again from a string.
                            timelineData = resultData.getString("data");
                            // 통계 정보 있다면
                            if (!App.DataNullCheck(timelineData)) {
                                JSONObject objectdata = new JSONObject(timelineData);
                                timeline = objectdata.getString("timeline");


                                // 그래프 데이터
                                JSONObject scoreDetaildata = new JSONObject(timeline);

                                JSONArray scoreDetail = scoreDetaildata.getJSONArray("score");
                                JSONArray distanceDetail = scoreDetaildata.getJSONArray("distance");
                                JSONArray fairwayhitDetail = scoreDetaildata.getJSONArray("fairwayhit");
                                JSONArray girDetail = scoreDetaildata.getJSONArray("gir");
                                JSONArray sandsaveDetail = scoreDetaildata.getJSONArray("sandsave");
                                JSONArray parsaveDetail = scoreDetaildata.getJSONArray("parsave");
                                JSONArray puttsDetail = scoreDetaildata.getJSONArray("putts");

                                // The lists are cleared before refilling, so a repeat run does not
                                // append to the previous points. If parsing fails partway, the
                                // lists stay partly filled.
                                scoreArrayList.clear();
                                distanceArrayList.clear();
                                fairwayhitArrayList.clear();
                                girArrayList.clear();
                                parsaveArrayList.clear();
                                sandsaveArrayList.clear();
                                puttsArrayList.clear();

                                // The x value of each Entry is the array index, so points are
                                // plotted 0..n-1 in the server's order, not by date.
                                for(int i=0; i<scoreDetail.length(); i++) {
                                    String str = String.valueOf(scoreDetail.get(i));
                                    scoreArrayList.add(new Entry(i, Float.parseFloat(str)));
                                }
                                for(int i=0; i<distanceDetail.length(); i++) {
                                    String str = String.valueOf(distanceDetail.get(i));
                                    // The unit is checked per element. In yard mode a point is the
                                    // converted value rounded to one decimal place. In meter mode
                                    // the server value is used as is.
                                    if(accountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("yard")) {
                                        // rounded to one decimal; Locale.US keeps '.' so parseFloat can read it back
                                        String yard = String.format(Locale.US, "%.1f", App.meter2yard(Double.parseDouble(str)));
                                        distanceArrayList.add(new Entry(i, Float.parseFloat(yard)));
                                    } else {  // meter
                                        distanceArrayList.add(new Entry(i, Float.parseFloat(str)));
                                    }
                                }
                                for(int i=0; i<fairwayhitDetail.length(); i++) {
                                    String str = String.valueOf(fairwayhitDetail.get(i));
                                    fairwayhitArrayList.add(new Entry(i, Float.parseFloat(str)));
                                }
                                for(int i=0; i<girDetail.length(); i++) {
                                    String str = String.valueOf(girDetail.get(i));
                                    girArrayList.add(new Entry(i, Float.parseFloat(str)));
                                }
                                for(int i=0; i<parsaveDetail.length(); i++) {
                                    String str = String.valueOf(parsaveDetail.get(i));
                                    parsaveArrayList.add(new Entry(i, Float.parseFloat(str)));
                                }
                                for(int i=0; i<sandsaveDetail.length(); i++) {
                                    String str = String.valueOf(sandsaveDetail.get(i));
                                    sandsaveArrayList.add(new Entry(i, Float.parseFloat(str)));
                                }
                                for(int i=0; i<puttsDetail.length(); i++) {
                                    String str = String.valueOf(puttsDetail.get(i));
                                    puttsArrayList.add(new Entry(i, Float.parseFloat(str)));
                                }

                                // Time Card 정보 (lastround 라운드 기록)
                                String lastData = objectdata.getString("lastround");
                                JSONObject lastScoreDetaildata = new JSONObject(lastData);
                                JSONObject lastScoreData = lastScoreDetaildata.getJSONObject("score");
                                JSONObject lastDistanceData = lastScoreDetaildata.getJSONObject("distance");
                                JSONObject lastFairWayHitData = lastScoreDetaildata.getJSONObject("fairwayhit");
                                JSONObject lastGirData = lastScoreDetaildata.getJSONObject("gir");
                                JSONObject lastPuttsData = lastScoreDetaildata.getJSONObject("putts");

                                roundDate = lastScoreDetaildata.getString("roundDate");
                                // Keeps the text before the first space and turns dashes into
                                // dots, so a value shaped like yyyy-MM-dd HH:mm:ss becomes
                                // yyyy.MM.dd.
                                roundDate = roundDate.split(" ")[0];
                                roundDate = roundDate.replace("-", ".");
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
                        } else {
                            // An empty timelineData makes onPostExecute skip the adapter setup. If
                            // "resultData" itself is missing, timelineData keeps whatever the last
                            // run left.
                            timelineData = "";
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // doInBackground runs on a worker thread, so the empty view has to be shown
                // through the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        emptyViewInit();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            if(resultTtup2Message.equals("Success")) {
                try {
                    if (!App.DataNullCheck(timelineData)) {
                        record_viewPager.setAdapter(new ViewPagerAdapter(getApplicationContext()));
                        // setOnPageChangeListener holds a single listener, so running the task
                        // again replaces the listener instead of stacking another one.
                        record_viewPager.setOnPageChangeListener(new WizardPageChangeListener());
                        // ViewPager fires onPageSelected only when the item changes. Setting the
                        // starting item after a new adapter may not fire it, so the indicators for
                        // that page are updated directly below.
                        record_viewPager.setCurrentItem(viewPosition);
                        // A score of "-" or empty means the indicators are not updated.
                        // WizardPageChangeListener applies the same rule on every page change.
                        if(score.equals("-") || score.isEmpty()) {
                        } else {
                            updateIndicators(viewPosition);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The score guard, not the presence of timeline data, decides between the empty
                // view and the full view.
                if(score.equals("-") || score.isEmpty()) {
                    emptyViewInit();
                } else {
                    viewInit();
                }
            } else {
                emptyViewInit();
                Toast.makeText(RecordAnalysisActivity.this, getString(R.string.global_1_network_err), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
