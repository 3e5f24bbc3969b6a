package com.evronor.tupVision.activity;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.util.Log;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener {
    public static String accountId = "";
    /**
     * Sent as the "gender" request parameter, and "1" is used until it is reassigned.
     */
    public static String gender = "1";
    private ApplicationActivity App;
    private HashMap<String, String> home_type3_map = new HashMap<>();

    /**
     * This is the raw response body from the last request, kept even when parsing fails.
     */
    private String httpResult = "";
    private String best = "";
    private String nRoundStatistics = "";
    private String nRoundStatisticsV1 = "";
    private String youtubeMovie = "";
    private String hotSwing = "";
    private String mySwing = "";

    private String bestScore = "";
    private String bestDriveDist = "";
    private String bestPuttCnt = "";

    /**
     * These count the hot-swing and my-swing entries added by the latest request.
     */
    private int hotSwingPosition = 0;
    private int mySwingPosition = 0;

    private String publishedat = "";
    private String youtubetitle = "";
    private String thumbnail = "";
    private String youtubeurl = "";
    private String videoid = "";
    private String ai = "";
    private String aititle = "";
    private String aicomment1 = "";
    private String aicomment2 = "";
    private String ai_v1 = "";
    private String aicomment1_v1 = "";
    private String aicomment2_v1 = "";

    /**
     * These are parallel lists filled from "hotSwing", and the same index in each describes one
     * entry.
     */
    private ArrayList<String> movie_communityId = new ArrayList<>();
    private ArrayList<String> movie_title = new ArrayList<>();
    private ArrayList<String> movie_likeCnt = new ArrayList<>();
    private ArrayList<String> movie_clickCnt = new ArrayList<>();
    private ArrayList<String> movie_movieUrl = new ArrayList<>();
    private ArrayList<String> movie_thumbnail = new ArrayList<>();
    private ArrayList<String> movie_gender = new ArrayList<>();
    private ArrayList<String> movie_nickNm = new ArrayList<>();
    private ArrayList<String> movie_shotkind = new ArrayList<>();
    private ArrayList<String> movie_dist = new ArrayList<>();
    private ArrayList<String> movie_replay_yn = new ArrayList<>();
    private ArrayList<String> movie_hole_seq = new ArrayList<>();

    /**
     * These are parallel lists filled from "mySwing", and the same index in each describes one
     * entry.
     */
    private ArrayList<String> my_movie_communityId = new ArrayList<>();
    private ArrayList<String> my_movie_roundId = new ArrayList<>();
    private ArrayList<String> my_movie_movieId = new ArrayList<>();
    private ArrayList<String> my_movie_likeCnt = new ArrayList<>();
    private ArrayList<String> my_movie_movieUrl = new ArrayList<>();
    private ArrayList<String> my_movie_thumbnail = new ArrayList<>();
    private ArrayList<String> my_movie_replay_yn = new ArrayList<>();
    private ArrayList<String> my_movie_dist = new ArrayList<>();
    private ArrayList<String> my_movie_shotkind = new ArrayList<>();
    private ArrayList<String> my_movie_hole_seq = new ArrayList<>();

    private String statistics = "";
    private String statisticslist = "";
    private String statisticsEquality = "";
    private String statistics_v1 = "";
    private String statisticslist_v1 = "";
    private String statisticsEquality_v1 = "";

    private String score = "";
    private String distance = "";
    private String fairwayHit = "";
    private String gir = "";
    private String parsave = "";
    private String sandsave = "";
    private String putts = "";

    private String scoreEquality = "";
    private String distanceEquality = "";
    private String fairwayHitEquality = "";
    private String girEquality = "";
    private String sandsaveEquality = "";
    private String puttsEquality = "";

    private String sandsave_rank = "";
    private String sandsave_record = "";
    private String distance_rank = "";
    private String distance_record = "";
    private String fairway_rank = "";
    private String fairway_record = "";
    private String gir_rank = "";
    private String gir_record = "";
    private String parsave_rank = "";
    private String parsave_record = "";
    private String putts_rank = "";
    private String putts_record = "";

    private String score_v1 = "";
    private String distance_v1 = "";
    private String fairwayHit_v1 = "";
    private String gir_v1 = "";
    private String parsave_v1 = "";
    private String putts_v1 = "";

    private String distance_rank_v1 = "";
    private String distance_record_v1 = "";
    private String fairway_rank_v1 = "";
    private String fairway_record_v1 = "";
    private String gir_rank_v1 = "";
    private String gir_record_v1 = "";
    private String parsave_rank_v1 = "";
    private String parsave_record_v1 = "";
    private String putts_rank_v1 = "";
    private String putts_record_v1 = "";

    private String token = "";
    private String resultMessage3 = "";

    // Requests the third home page and parses the returned statistics, movie and swing data.
    class mainHomeType3HttpTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            // The counters restart for each request, but the movie lists are only appended to in
            // doInBackground and are not cleared here.
            hotSwingPosition = 0;
            mySwingPosition = 0;

            // The map is a reused field, so it is cleared first to keep keys from an earlier
            // request out of this one.
            home_type3_map.clear();
            home_type3_map.put("mode", "tv2_home");
            // accountId and gender are static, so the values sent are those set most recently on
            // any instance.
            home_type3_map.put("accountid", accountId);
            home_type3_map.put("token", token);
            home_type3_map.put("gender", gender);
            // Selects the third page of "tv2_home". Other fields of this class hold the data from
            // this page.
            home_type3_map.put("pageno", "3");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Any non-JSON body makes the constructor below throw JSONException. That is caught at
            // the end, so every field keeps its value from before this request.
            httpResult = App.sendHttp(home_type3_map, ApplicationActivity.getServiceUrl());

            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);
                resultMessage3 = jsonResultObj.getString("resultMessage");
                // The match is exact and case-sensitive. Any other resultMessage leaves all parsed
                // fields unchanged, with no error.
                if(resultMessage3.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");

                    // There is no else branch here. When "best" is absent, bestScore,
                    // bestDriveDist and bestPuttCnt keep whatever an earlier run stored.
                    if (resultData.has("best")) {
                        best = resultData.getString("best");
                        if(!App.DataNullCheck(best)) {
                            // Nested objects come back from getString as JSON text, so each level
                            // is parsed again with new JSONObject.
                            JSONObject bestData = new JSONObject(best);
                            bestScore = bestData.getString("score");
                            bestDriveDist = bestData.getString("drivedist");
                            bestPuttCnt = bestData.getString("puttcnt");
                        }
                    }

                    // Each section uses getString, so a missing key throws JSONException. The
                    // single outer catch then skips every later section (V1, video and swing
                    // lists). Fields assigned before the throw hold new values and the rest keep
                    // old ones.
                    if(resultData.has("nRoundStatistics")) {
                        nRoundStatistics = resultData.getString("nRoundStatistics");
                        if(!App.DataNullCheck(nRoundStatistics)) {
                            JSONObject nRoundStatisticsdata = new JSONObject(nRoundStatistics);
                            ai = nRoundStatisticsdata.getString("ai");
                            statistics = nRoundStatisticsdata.getString("statistics");

                            JSONObject aidata = new JSONObject(ai);
                            aititle = aidata.getString("title");
                            aicomment1 = aidata.getString("comment1");
                            aicomment2 = aidata.getString("comment2");

                            JSONObject statisticsdata = new JSONObject(statistics);
                            statisticslist = statisticsdata.getString("list");
                            statisticsEquality = statisticsdata.getString("equality");

                            JSONObject equality = new JSONObject(statisticsEquality);
                            scoreEquality = equality.getString("score");
                            distanceEquality = equality.getString("distance");
                            fairwayHitEquality = equality.getString("fairwayHit");
                            girEquality = equality.getString("gir");
                            puttsEquality = equality.getString("putts");
                            sandsaveEquality = equality.getString("sandsave");

                            JSONObject statisticslistdata = new JSONObject(statisticslist);
                            score = statisticslistdata.getString("score");
                            distance = statisticslistdata.getString("distance");
                            fairwayHit = statisticslistdata.getString("fairwayHit");//페어웨이홀드.
                            gir = statisticslistdata.getString("gir");
                            parsave = statisticslistdata.getString("parsave");//파온대비 싸온 파수
                            putts = statisticslistdata.getString("putts");
                            sandsave = statisticslistdata.getString("sandsave");//벙커에서 싸온 파수

                            JSONObject distancedata = new JSONObject(distance);
                            distance_rank = distancedata.getString("rank");
                            distance_record = distancedata.getString("record");

                            JSONObject fairwayHitdata = new JSONObject(fairwayHit);
                            fairway_rank = fairwayHitdata.getString("rank");
                            fairway_record = fairwayHitdata.getString("record");

                            JSONObject girdata = new JSONObject(gir);
                            gir_rank = girdata.getString("rank");
                            gir_record = girdata.getString("record");

                            JSONObject parsavedata = new JSONObject(parsave);
                            parsave_rank = parsavedata.getString("rank");
                            parsave_record = parsavedata.getString("record");

                            JSONObject puttsdata = new JSONObject(putts);
                            putts_rank = puttsdata.getString("rank");
                            putts_record = puttsdata.getString("record");

                            JSONObject sandsavedata = new JSONObject(sandsave);
                            sandsave_rank = sandsavedata.getString("rank");
                            sandsave_record = sandsavedata.getString("record");
                        }
                    } else {
                        // Only the raw string is cleared. The derived ai*, *Equality, *_rank and
                        // *_record fields keep their previous values.
                        nRoundStatistics = "";
                    }

                    if(resultData.has("nRoundStatisticsV1")) {
                        nRoundStatisticsV1 = resultData.getString("nRoundStatisticsV1");
                        if(!App.DataNullCheck(nRoundStatisticsV1)) {
                            Log.i("log", "nRoundStatisticsV1 : " + nRoundStatisticsV1);
                            JSONObject nRoundStatistics_v1data = new JSONObject(nRoundStatisticsV1);
                            ai_v1 = nRoundStatistics_v1data.getString("ai");
                            statistics_v1 = nRoundStatistics_v1data.getString("statistics");

                            JSONObject ai_v1data = new JSONObject(ai_v1);
                            aicomment1_v1 = ai_v1data.getString("comment1");
                            aicomment2_v1 = ai_v1data.getString("comment2");

                            // Unlike the first statistics block, V1 reads no "title" and no
                            // "sandsave", and its equality string is stored but not parsed
                            // further.
                            JSONObject statistics_v1data = new JSONObject(statistics_v1);
                            statisticslist_v1 = statistics_v1data.getString("list");
                            statisticsEquality_v1 = statistics_v1data.getString("equality");

                            JSONObject statisticslist_v1data = new JSONObject(statisticslist_v1);
                            score_v1 = statisticslist_v1data.getString("score");
                            distance_v1 = statisticslist_v1data.getString("distance");
                            fairwayHit_v1 = statisticslist_v1data.getString("fairwayHit");//페어웨이홀드.
                            gir_v1 = statisticslist_v1data.getString("gir");
                            parsave_v1 = statisticslist_v1data.getString("parsave");//파온대비 싸온 파수
                            putts_v1 = statisticslist_v1data.getString("putts");

                            JSONObject distance_v1data = new JSONObject(distance_v1);
                            distance_rank_v1 = distance_v1data.getString("rank");
                            distance_record_v1 = distance_v1data.getString("record");

                            JSONObject fairwayHit_v1data = new JSONObject(fairwayHit_v1);
                            fairway_rank_v1 = fairwayHit_v1data.getString("rank");
                            fairway_record_v1 = fairwayHit_v1data.getString("record");

                            JSONObject gir_v1data = new JSONObject(gir_v1);
                            gir_rank_v1 = gir_v1data.getString("rank");
                            gir_record_v1 = gir_v1data.getString("record");

                            JSONObject parsave_v1data = new JSONObject(parsave_v1);
                            parsave_rank_v1 = parsave_v1data.getString("rank");
                            parsave_record_v1 = parsave_v1data.getString("record");

                            JSONObject putts_v1data = new JSONObject(putts_v1);
                            putts_rank_v1 = putts_v1data.getString("rank");
                            putts_record_v1 = putts_v1data.getString("record");
                        }
                    } else {
                        nRoundStatisticsV1 = "";
                    }

                    // This block has its own catch, so a malformed or incomplete video object does
                    // not stop the swing lists below from being read.
                    try {
                        if(resultData.has("youtubeMovie")) {
                            youtubeMovie = resultData.getString("youtubeMovie");
                            JSONObject youtubeMoviedata = new JSONObject(youtubeMovie);
                            publishedat = youtubeMoviedata.getString("publishedat");
                            youtubetitle = youtubeMoviedata.getString("title");
                            thumbnail = youtubeMoviedata.getString("thumbnail");
                            videoid = youtubeMoviedata.getString("videoid");

                            // The "thumbnail" value is itself an object, and its "url" becomes
                            // youtubeurl.
                            JSONObject thumbnaildata = new JSONObject(thumbnail);
                            youtubeurl = thumbnaildata.getString("url");
                        }
                        else {
                            youtubeMovie = "";
                        }
                    } catch (Exception e) {
                        // Fields assigned before the failure, such as publishedat or youtubetitle,
                        // are not reset. Only youtubeMovie is emptied.
                        youtubeMovie = "";
                    }



                    if(resultData.has("mySwing")) {
                        mySwing = resultData.getString("mySwing");

                        JSONArray mySwingArray = new JSONArray(mySwing);
                        // The my_movie_* lists are parallel: index i in each refers to the same
                        // swing, so all of them must get exactly one add per entry. If a key is
                        // missing partway through an entry, the lists already appended to end up
                        // one longer than the rest, and mySwingPosition already counts that entry.
                        for(int i = 0 ; i < mySwingArray.length() ; i++){
                            JSONObject mySwingObj = mySwingArray.getJSONObject(i);
                            // After the loop this equals the number of entries appended during
                            // this request, because onPreExecute reset it to 0.
                            mySwingPosition++;
                            my_movie_communityId.add(mySwingObj.getString("communityId"));
                            my_movie_roundId.add(mySwingObj.getString("roundId"));
                            my_movie_movieId.add(mySwingObj.getString("movieId"));
                            my_movie_likeCnt.add(mySwingObj.getString("likeCnt"));
                            my_movie_movieUrl.add(mySwingObj.getString("movieUrl"));
                            my_movie_thumbnail.add(mySwingObj.getString("thumbnail"));
                            // The "status" key fills the replay_yn list.
                            my_movie_replay_yn.add(mySwingObj.getString("status"));
                            my_movie_hole_seq.add(mySwingObj.getString("holeSeq"));
                            my_movie_dist.add(mySwingObj.getString("dist"));
                            my_movie_shotkind.add(mySwingObj.getString("shotKind"));
                        }
                    } else {
                        mySwing = "";
                    }

                    if(resultData.has("hotSwing")) {
                        hotSwing = resultData.getString("hotSwing");

                        JSONArray hotSwingArray = new JSONArray(hotSwing);
                        // The movie_* lists follow the same parallel-index rule as the my_movie_*
                        // lists above. hotSwingPosition likewise counts the entries added during
                        // this run.
                        for(int i = 0 ; i < hotSwingArray.length() ; i++){
                            JSONObject hotSwingObj = hotSwingArray.getJSONObject(i);
                            hotSwingPosition++;
                            movie_communityId.add(hotSwingObj.getString("communityId"));
                            movie_title.add(hotSwingObj.getString("title"));
                            movie_likeCnt.add(hotSwingObj.getString("likeCnt"));
                            movie_clickCnt.add(hotSwingObj.getString("clickCnt"));
                            movie_movieUrl.add(hotSwingObj.getString("movieUrl"));
                            movie_thumbnail.add(hotSwingObj.getString("thumbnail"));
                            movie_gender.add(hotSwingObj.getString("gender"));
                            movie_nickNm.add(hotSwingObj.getString("nickNm"));
                            movie_replay_yn.add(hotSwingObj.getString("status"));
                            movie_hole_seq.add(hotSwingObj.getString("holeSeq"));
                            movie_dist.add(hotSwingObj.getString("dist"));
                            movie_shotkind.add(hotSwingObj.getString("shotKind"));
                        }
                    } else {
                        hotSwing = "";
                    }
                }
            } catch (JSONException e) {
                // The stack trace is only printed, so nothing is reported back to the caller.
                e.printStackTrace();
            }

            return null;
        }
    }

}
