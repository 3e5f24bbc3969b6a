package com.evronor.tupVisionCh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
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

/**
 * Shows one round's score card. The round is either single-player or a foursome with a partner,
 * depending on RoundType. It can also open each hole's video after a one-time mobile-data prompt.
 */
public class ScoreCardActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ApplicationActivity App;
    private String accountId = null;

    private String url, incourse, outcourse;
    private int videoPosition;
    private String videoFlag = null;
    private int videoFlagInt = 0;
    private SharedPreferences.Editor editor;

    private String RoundType = null;
    private String BranchName = null;
    private String RoundName = null;
    private String ParCnt = null;
    private String EndTime = null;
    /**
     * Score starts as "" rather than null, unlike the other header fields, so it can be read
     * before any response arrives.
     */
    private String Score = "";
    private String CharRoundId = null;
    private String CharNickName = null;
    private String RoundId = null;
    private String roundHandi = null;
    private String PartnerNickNm = null;
    private String PartnerHandicap = null;

    /**
     * dataNotify builds its intents from this context, so it must be assigned before a video is
     * opened.
     */
    public static Context scoreCard;
    private TextView scoreCard_value, scoreCard_title, scoreCard_hdcp, score_name,
            scoreCard_hole, scoreCard_time,
            scoreCard_out = null,
            scoreCard_in = null,
            scoreCard_out_setting = null,
            scoreCard_in_setting = null;
    private LinearLayout score_card_Ll, round_friend_view_Ll,
            out_video, in_video, out_par, out_score, out_putt,
            in_par, in_score, in_putt, out_hole, in_hole, round_my_view, scoreCard_in_holl_layout;
    private RelativeLayout scoreCard_Layout, scoreCard_forsome_layout;
    private Button facebook_link;

    private String teeNm;
    private String wind;
    private int scoreNineCount;
    private TextView out_par_total = null,
            in_par_total = null,
            out_score_total = null,
            in_score_total = null,
            out_putt_total = null,
            in_putt_total = null;

    // img
    private RecyclingImageView score_img, score_forsome_img, score_forsome_img_second;
    // name
    private TextView score_forsome_name, score_forsome_name_second;

    // 18-hole data
    private String[] holeScore = new String[18];
    private String[] holeIntentScore = new String[18];
    private String[] parCnt = new String[18];
    private String[] puttCnt = new String[18];
    private String[] movieUrl = new String[18];
    // hole_id
    private String[] hole_charRoundId = new String[18], hole_roundHoleId = new String[18],
            hole_holeId = new String[18], hole_ccId = new String[18], hole_courseId = new String[18];

    // 9-hole data
    private String[] holeNineScore = new String[9];
    private String[] holeNineIntentScore = new String[9];
    private String[] parNineCnt = new String[9];
    private String[] puttNineCnt = new String[9];
    private String[] movieNineUrl = new String[9];
    private String[] hole_Nine_charRoundId = new String[9], hole_Nine_roundHoleId = new String[9],
            hole_Nine_holeId = new String[9], hole_Nine_ccId = new String[9], hole_Nine_courseId = new String[9];

    /**
     * These count scored holes for the 18-hole and 9-hole sets respectively.
     */
    private int holeScoreCnt = 0;
    private int holeScoreNineCnt = 0;
    private String hole_partnercharroundid;

    /**
     * This opens the hole video at once when the prompt was already accepted. Otherwise it asks
     * first and records the acceptance.
     */
    public void dataNotify() {

        // videoFlag must be assigned before this runs, because equals is called on it directly.
        // Either the stored flag or the in-memory flag skips the data-usage prompt.
        if (videoFlag.equals("1") || videoFlagInt == 1) {
            Intent intent = new Intent(scoreCard, CustomVideoActivity.class);
            // If CustomVideoActivity is already in the task, the activities above it are cleared
            // and that one is reused instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("url", url);
            intent.putExtra("videoPosition", videoPosition);
            intent.putExtra("outcourse", outcourse);
            intent.putExtra("incourse", incourse);
            startActivity(intent);

        } else {

            AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
            gsDialog.setTitle(R.string.data_notify);
            gsDialog.setMessage(R.string.data_notify_wifi);
            gsDialog.setPositiveButton(R.string.dialog_btn_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FlurryAgent.logEvent("scoreCard_movie");

                    Intent intent = new Intent(scoreCard, CustomVideoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("url", url);
                    intent.putExtra("videoPosition", videoPosition);
                    intent.putExtra("outcourse", outcourse);
                    intent.putExtra("incourse", incourse);
                    startActivity(intent);

                    // The flag is both stored and mirrored in videoFlagInt. Later taps in this
                    // activity then skip the dialog without rereading preferences, and later
                    // launches read the stored "1".
                    editor.putString("scoreCardVideoFlag", "1");
                    videoFlagInt = 1;
                    editor.commit();
                }
            }).setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog alert = gsDialog.create();
            alert.show();
            // A back press or a tap outside closes the dialog like Cancel does. The flag is not
            // saved, so the prompt appears again next time.
            alert.setCancelable(true);

        }
    }

    /**
     * This fetches the round summary and the per-hole rows, and fills the header fields plus
     * either the 18-hole or the 9-hole arrays. It needs accountId, CharRoundId, RoundId, RoundType
     * and App to be set first.
     */
    private void scoreCardApi() {
        ArrayList<BasicNameValuePair> scoreCardList = new ArrayList<BasicNameValuePair>();
        scoreCardList.add(new BasicNameValuePair("mode", "tp_roundinfo"));
        scoreCardList.add(new BasicNameValuePair("accountid", accountId));
        scoreCardList.add(new BasicNameValuePair("charroundid", CharRoundId));
        scoreCardList.add(new BasicNameValuePair("roundid", RoundId));

        // RoundType "40" asks for the foursome variant. Only that variant's response is read for
        // the partner fields below, and a missing partner key aborts the whole parse.
        if (RoundType.equals("40")) {
            scoreCardList.add(new BasicNameValuePair("roundsubtype", "foursome"));
        }

        // execute blocks on network I/O. Android rejects it on the main thread, so callers must
        // run this method on a worker thread.
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion2Url);


        try {
            post.setEntity(new UrlEncodedFormEntity(scoreCardList, "UTF-8"));

            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String resultData;
                JSONObject jsonResultObj2;
                String resp = EntityUtils.toString(entity);
                JSONObject jsonObj = new JSONObject(resp);
                // getString on a nested object returns its JSON text, so reparsing works whether
                // the server sends resultData as an object or as a quoted string.
                resultData = jsonObj.getString("resultData");
                jsonResultObj2 = new JSONObject(resultData);
                if (RoundType.equals("40")) {
                    RoundName = jsonResultObj2.getString("ccNm_E");
                    BranchName = jsonResultObj2.getString("branchNm");
                    outcourse = jsonResultObj2.getString("outCourseNm_E");
                    incourse = jsonResultObj2.getString("inCourseNm_E");

                    teeNm = jsonResultObj2.getString("teeNm");
                    wind = jsonResultObj2.getString("windStatusCd");
                    EndTime = jsonResultObj2.getString("endTime");
                    ParCnt = jsonResultObj2.getString("parCnt");
                    Score = jsonResultObj2.getString("shotCnt");
                    PartnerNickNm = jsonResultObj2.getString("partnerNickNm");
                    PartnerHandicap = jsonResultObj2.getString("partnerHandicap");
                    hole_partnercharroundid = jsonResultObj2.getString("partnerCharRoundId");


                } else {
                    RoundName = jsonResultObj2.getString("ccNm_E");
                    BranchName = jsonResultObj2.getString("branchNm");
                    outcourse = jsonResultObj2.getString("outCourseNm_E");
                    incourse = jsonResultObj2.getString("inCourseNm_E");

                    teeNm = jsonResultObj2.getString("teeNm");
                    wind = jsonResultObj2.getString("windStatusCd");
                    EndTime = jsonResultObj2.getString("endTime");
                    ParCnt = jsonResultObj2.getString("parCnt");
                    Score = jsonResultObj2.getString("shotCnt");
                }

                // org.json returns the text "null" for a JSON null, so both a missing level and a
                // level of 0 are stored as "-1". Any code reading roundHandi has to treat "-1" as
                // "no handicap".
                if (jsonResultObj2.getString("roundHandiLevel").equals("null")
                        || jsonResultObj2.getString("roundHandiLevel").equals("0")) {
                    roundHandi = "-1";
                } else {
                    roundHandi = jsonResultObj2.getString("roundHandiLevel");
                }
                CharNickName = jsonResultObj2.getString("charNm");

                // The same reparse approach applies here, so holeData may arrive as an array or as
                // a string holding one.
                String holeData = jsonResultObj2.getString("holeData");

                JSONArray jsonArray = new JSONArray(holeData);
                // More than 9 holes fill the 18-hole arrays, otherwise the 9-hole arrays
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject scoreObj = jsonArray.getJSONObject(i);
                    // This is assigned inside the loop, so an empty holeData leaves scoreNineCount
                    // at its previous value. scoreCardCountApi instead sets it to 0 in that case.
                    scoreNineCount = jsonArray.length();

                    if (jsonArray.length() > 9) {
                        holeScore[i] = scoreObj.getString("holeScore");
                        parCnt[i] = scoreObj.getString("parCnt");
                        puttCnt[i] = scoreObj.getString("puttCnt");
                        movieUrl[i] = scoreObj.getString("movieUrl");
                        hole_charRoundId[i] = scoreObj.getString("charRoundId");
                        hole_ccId[i] = scoreObj.getString("ccId");
                        hole_courseId[i] = scoreObj.getString("courseId");
                        hole_roundHoleId[i] = scoreObj.getString("roundHoleId");
                        hole_holeId[i] = scoreObj.getString("holeId");

                        // An empty string or "-" marks a hole with no score. The counter is never
                        // reset in this method, so every call adds to the total from earlier
                        // calls.
                        if (holeScore[i].equals("") || holeScore[i].equals("-")) {
                        } else {
                            holeScoreCnt++;
                        }
                        // The raw score is kept in its own array alongside holeScore[i], so the
                        // two can diverge later without losing what the server sent.
                        holeIntentScore[i] = scoreObj.getString("holeScore");
                    } else {
                        holeNineScore[i] = scoreObj.getString("holeScore");
                        parNineCnt[i] = scoreObj.getString("parCnt");
                        puttNineCnt[i] = scoreObj.getString("puttCnt");
                        movieNineUrl[i] = scoreObj.getString("movieUrl");
                        hole_Nine_charRoundId[i] = scoreObj.getString("charRoundId");
                        hole_Nine_ccId[i] = scoreObj.getString("ccId");
                        hole_Nine_courseId[i] = scoreObj.getString("courseId");
                        hole_Nine_roundHoleId[i] = scoreObj.getString("roundHoleId");
                        hole_Nine_holeId[i] = scoreObj.getString("holeId");

                        if (holeNineScore[i].equals("") || holeNineScore[i].equals("-")) {
                        } else {
                            holeScoreNineCnt++;
                        }
                        holeNineIntentScore[i] = scoreObj.getString("holeScore");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * RoundType must be set before this call, because it chooses which of the two card layouts is
     * shown.
     */
    private void scoreTextView(View v) {
        score_card_Ll = (LinearLayout) v.findViewById(R.id.score_card_Ll);
        scoreCard_in_holl_layout = (LinearLayout) v.findViewById(R.id.scoreCard_in_holl_layout);
        out_video = (LinearLayout) v.findViewById(R.id.out_video);
        in_video = (LinearLayout) v.findViewById(R.id.in_video);

        out_par = (LinearLayout) v.findViewById(R.id.out_par);
        out_score = (LinearLayout) v.findViewById(R.id.out_score);
        out_putt = (LinearLayout) v.findViewById(R.id.out_putt);

        in_par = (LinearLayout) v.findViewById(R.id.in_par);
        in_score = (LinearLayout) v.findViewById(R.id.in_score);
        in_putt = (LinearLayout) v.findViewById(R.id.in_putt);

        out_hole = (LinearLayout) v.findViewById(R.id.out_hole);
        in_hole = (LinearLayout) v.findViewById(R.id.in_hole);
        scoreCard_Layout = (RelativeLayout) v.findViewById(R.id.scoreCard_Layout);
        scoreCard_forsome_layout = (RelativeLayout) v.findViewById(R.id.scoreCard_forsome_layout);
        // Exactly one of the two layouts is visible: the foursome one for type "40", the
        // single-player one otherwise.
        if (RoundType.equals("40")) {
            scoreCard_Layout.setVisibility(View.GONE);
            scoreCard_forsome_layout.setVisibility(View.VISIBLE);
        } else {
            scoreCard_Layout.setVisibility(View.VISIBLE);
            scoreCard_forsome_layout.setVisibility(View.GONE);
        }

        scoreCard_title = (TextView) v.findViewById(R.id.scoreCard_title);
        scoreCard_value = (TextView) v.findViewById(R.id.scoreCard_value);
        scoreCard_hdcp = (TextView) v.findViewById(R.id.scoreCard_hdcp);

        score_name = (TextView) v.findViewById(R.id.score_name);
        scoreCard_hole = (TextView) v.findViewById(R.id.scoreCard_hole);
        scoreCard_time = (TextView) v.findViewById(R.id.scoreCard_time);

        round_friend_view_Ll = (LinearLayout) v.findViewById(R.id.round_friend_view_Ll);
        scoreCard_out = (TextView) v.findViewById(R.id.scoreCard_out);
        scoreCard_in = (TextView) v.findViewById(R.id.scoreCard_in);
        scoreCard_out_setting = (TextView) v.findViewById(R.id.scoreCard_out_setting);
        scoreCard_in_setting = (TextView) v.findViewById(R.id.scoreCard_in_setting);

        round_my_view = (LinearLayout) v.findViewById(R.id.round_my_view);

        score_img = (RecyclingImageView) v.findViewById(R.id.score_img);
        facebook_link = (Button) v.findViewById(R.id.facebook_link);
        //friend
        score_forsome_img = (RecyclingImageView) v.findViewById(R.id.score_forsome_img);
        score_forsome_img_second = (RecyclingImageView) v.findViewById(R.id.score_forsome_img_second);
        score_forsome_name = (TextView) v.findViewById(R.id.score_forsome_name);
        score_forsome_name_second = (TextView) v.findViewById(R.id.score_forsome_name_second);

        out_par_total = (TextView) v.findViewById(R.id.out_par_total);
        in_par_total = (TextView) v.findViewById(R.id.in_par_total);
        out_score_total = (TextView) v.findViewById(R.id.out_score_total);
        in_score_total = (TextView) v.findViewById(R.id.in_score_total);
        out_putt_total = (TextView) v.findViewById(R.id.out_putt_total);
        in_putt_total = (TextView) v.findViewById(R.id.in_putt_total);
    }

    /**
     * This sends the same request as scoreCardApi but reads only the header fields and the hole
     * count. The per-hole arrays and score counters stay untouched.
     */
    private void scoreCardCountApi() {

        ArrayList<BasicNameValuePair> scoreCardList = new ArrayList<BasicNameValuePair>();
        scoreCardList.add(new BasicNameValuePair("mode", "tp_roundinfo"));
        scoreCardList.add(new BasicNameValuePair("accountid", accountId));
        scoreCardList.add(new BasicNameValuePair("charroundid", CharRoundId));
        scoreCardList.add(new BasicNameValuePair("roundid", RoundId));
        if (RoundType.equals("40")) {
            scoreCardList.add(new BasicNameValuePair("roundsubtype", "foursome"));
        }

        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion2Url);

        try {
            post.setEntity(new UrlEncodedFormEntity(scoreCardList, "UTF-8"));

            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String resultData;
                JSONObject jsonResultObj2;
                String resp = EntityUtils.toString(entity);
                JSONObject jsonObj = new JSONObject(resp);
                resultData = jsonObj.getString("resultData");
                jsonResultObj2 = new JSONObject(resultData);
                if (RoundType.equals("40")) {
                    RoundName = jsonResultObj2.getString("ccNm_E");
                    BranchName = jsonResultObj2.getString("branchNm");
                    outcourse = jsonResultObj2.getString("outCourseNm_E");
                    incourse = jsonResultObj2.getString("inCourseNm_E");

                    teeNm = jsonResultObj2.getString("teeNm");
                    wind = jsonResultObj2.getString("windStatusCd");
                    EndTime = jsonResultObj2.getString("endTime");
                    ParCnt = jsonResultObj2.getString("parCnt");
                    Score = jsonResultObj2.getString("shotCnt");
                    PartnerNickNm = jsonResultObj2.getString("partnerNickNm");
                    PartnerHandicap = jsonResultObj2.getString("partnerHandicap");
                    hole_partnercharroundid = jsonResultObj2.getString("partnerCharRoundId");
                } else {
                    RoundName = jsonResultObj2.getString("ccNm_E");
                    BranchName = jsonResultObj2.getString("branchNm");
                    outcourse = jsonResultObj2.getString("outCourseNm_E");
                    incourse = jsonResultObj2.getString("inCourseNm_E");

                    teeNm = jsonResultObj2.getString("teeNm");
                    wind = jsonResultObj2.getString("windStatusCd");
                    EndTime = jsonResultObj2.getString("endTime");
                    ParCnt = jsonResultObj2.getString("parCnt");
                    Score = jsonResultObj2.getString("shotCnt");
                }

                if (jsonResultObj2.getString("roundHandiLevel").equals("null")
                        || jsonResultObj2.getString("roundHandiLevel").equals("0")) {
                    roundHandi = "-1";
                } else {
                    roundHandi = jsonResultObj2.getString("roundHandiLevel");
                }
                CharNickName = jsonResultObj2.getString("charNm");

                String holeData = jsonResultObj2.getString("holeData");
                JSONArray jsonArray = new JSONArray(holeData);
                // This is set outside any loop, so an empty holeData gives 0 here.
                scoreNineCount = jsonArray.length();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
