package com.evronor.tupVision.activity;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import com.evronor.tupVision.data.CompetitionData;
import com.evronor.tupVision.data.KakaofriendsItemData;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.utils.GPSTracker;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReNewMainActivity extends ReNewBaseAppCompatActivity  implements SensorEventListener {



    /**
     * Compared against msg.what in mGpsHandler.
     */
    public static int RENEW_GPS = 1;
    public static int SEND_PRINT = 2;


    public Handler mGpsHandler;








    private ApplicationActivity App;
    public static String accountId = "";
    public static String gender = "1";

    public ArrayList<KakaofriendsItemData> itemData = new ArrayList<>();

    private ArrayList<CompetitionData> competition_array = new ArrayList<CompetitionData>();
    private int competitionCount = 0;
    private int kakaofriendsItemCount = 0;

    private HashMap<String, String> home_type2_map = new HashMap<String, String>();

    private String httpResult = "";
    private String competitionTop3 = "";
    private String myRank = "";
    private String kakaofriendsItem = "";
    private String friendRank = "";
    private String friendCnt = "";
    private String genderRank = "";
    private String gradeRank = "";

    private GPSTracker gps = null;
    private boolean isGpsflag = true;
    private double latitude = 0;
    private double longitude = 0;

    private int gpsPosition = 0;
    private int playPosition = 0;

    private String token = "";
    private String resultMessage2 = "";
    private Runnable Update;
    private CompetitionData competition_data;

    /**
     * Builds the request on the main thread, then sends it and parses the reply in the background;
     * results are left in activity fields and nothing is returned.
     */
    class mainHomeType2HttpTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {

            // Reset before each request so that the counts describe only the current response.
            competitionCount = 0;
            gpsPosition = 0;
            playPosition = 0;


            // Created on the main thread, so RENEW_GPS messages run makeNewGpsService there. Only
            // a newly built tracker receives this handler; an existing tracker is refreshed
            // through Update().
            mGpsHandler = new Handler() {
                public void handleMessage(Message msg) {

                    if (msg.what == RENEW_GPS) makeNewGpsService();
                }
            };
            if (gps == null) {
                gps = new GPSTracker(ReNewMainActivity.this, mGpsHandler);
            } else {
                gps.Update();


            }
            // check if GPS enabled
            if (gps.canGetLocation()) {
                isGpsflag = true;
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                // Fixed coordinates are used when no location is available, so latitude and
                // longitude are always assigned on every run.
                isGpsflag = false;
                gps.showSettingsAlert();

                // fallback location when GPS is unavailable
                latitude = 37.4015621;
                longitude = 127.1076887;
            }







            // Cleared first so that no key from an earlier run carries over into this request.
            home_type2_map.clear();

            home_type2_map.put("mode", "tv2_home");
            home_type2_map.put("accountid", accountId);
            home_type2_map.put("token", token);
            home_type2_map.put("gender", gender);
            home_type2_map.put("pageno", "2");
        }

        @Override
        protected Void doInBackground(Void... params) {


            httpResult = App.sendHttp(home_type2_map, App.getServiceUrl());

            {


                // A JSONException ends parsing where it occurs, so fields set before it keep their
                // new values and later ones keep their old values.
                try {

                    JSONObject jsonResultObj = new JSONObject(httpResult);

                    resultMessage2 = jsonResultObj.getString("resultMessage");

                    // Only a "Success" message reads resultData; any other message leaves every
                    // parsed field at its previous value.
                    if (resultMessage2.equals("Success")) {


                        JSONObject resultData = jsonResultObj.getJSONObject("resultData");



                        if (resultData.has("competitionTop3")) {
                            competitionTop3 = resultData.getString("competitionTop3");
                            if (App.DataNullCheck(competitionTop3) == false) {
                                JSONArray jsonCompetitionCardArray = new JSONArray(competitionTop3);

                                int index;
                                // Reads at most the first two entries: a three-entry array gives
                                // index 2, and a one-entry array gives index 1.
                                if (jsonCompetitionCardArray.length() > 2) {
                                    index = 2;
                                } else {
                                    index = jsonCompetitionCardArray.length();
                                }

                                for (int i = 0; i < index; i++) {
                                    JSONObject competitionObj = jsonCompetitionCardArray.getJSONObject(i);


                                    competitionCount++;

                                    competition_data = new CompetitionData
                                            (competitionObj.getString("competitionId"),
                                                    competitionObj.getString("competitionPlanId"),
                                                    competitionObj.getString("competitionNm"),
                                                    competitionObj.getString("startTime"),
                                                    competitionObj.getString("closeTime"),
                                                    competitionObj.getString("serviceNm"),
                                                    competitionObj.getString("minScore"),
                                                    competitionObj.getString("CompetitionAlias"),
                                                    competitionObj.getString("competitionFlag"),
                                                    competitionObj.getString("roundJoinFlag"),
                                                    competitionObj.getString("competitionDday")
                                            );

                                    competition_array.add(competition_data);


                                }
                            }
                        } else {
                            // When the key is absent, only the raw string is reset;
                            // competition_array keeps whatever it already held.
                            competitionTop3 = "";
                        }


                        if (resultData.has("myRank")) {
                            myRank = resultData.getString("myRank");

                            JSONObject rankata = new JSONObject(myRank);

                            // Both "-" and an empty string become "-", so the screen shows one
                            // placeholder for a missing rank.
                            if (rankata.getString("friendRank").equals("-") || rankata.getString("friendRank").equals("")) {
                                friendRank = "-";
                            } else {
                                friendRank = rankata.getString("friendRank");
                            }


                            friendCnt = rankata.getString("friendCnt");

                            if (rankata.getString("genderRank").equals("-") || rankata.getString("genderRank").equals("")) {
                                genderRank = "-";
                            } else {
                                genderRank = rankata.getString("genderRank");
                            }


                            if (rankata.getString("gradeRank").equals("-") || rankata.getString("gradeRank").equals("")) {
                                gradeRank = "-";
                            } else {
                                gradeRank = rankata.getString("gradeRank");
                            }


                        } else {
                            // When the key is absent, the rank fields keep their previous values.
                            myRank = "";
                        }

                        if (resultData.has("kakaofriendsItem")) {
                            kakaofriendsItem = resultData.getString("kakaofriendsItem");
                            // Cleared before parsing, so each successful response replaces the
                            // previous item list instead of adding to it.
                            itemData.clear();
                            JSONArray itemArray = new JSONArray(kakaofriendsItem);

                            // keep at most six items
                            for (int i = 0; i < itemArray.length(); i++) {
                                JSONObject item = itemArray.getJSONObject(i);

                                kakaofriendsItemCount++;
                                KakaofriendsItemData kakaofriendsItemData = new KakaofriendsItemData(item.getString("linkUrl"), item.getString("imageUrl"), item.getString("title"), item.getString("price"));
                                itemData.add(kakaofriendsItemData);
                                // Stops once the sixth item is added, so itemData holds at most
                                // six entries even when the array is longer.
                                if (itemData.size() == 6) break;

                            }
                        } else {
                            kakaofriendsItem = "";
                        }






                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            return null;
        }

    }
}
