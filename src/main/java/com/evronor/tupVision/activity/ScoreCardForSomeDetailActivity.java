package com.evronor.tupVision.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.ScoreCardForSomeDetailData;
import com.evronor.tupVision.data.ScoreCardMatchMemberData;
import com.evronor.tupVision.data.ScoreCardVideoListData;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Score card of a foursome round of TupVision 2 (round type 40 or 60, not match play): a row per
 * team with the shots of each hole, the out (holes 1-9) and in (holes 10-18) totals and the score
 * against par, all summed here from the team's hole list. Below the card the account's swing
 * videos of the round.
 */
public class ScoreCardForSomeDetailActivity extends BaseAppCompatActivity {

    private ApplicationActivity App;
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();

    private String intentAccountId = "", intentRoundId = "", intentEndTime = "", intentCourseName = "",
            intentShopName = "", intentServiceName = "", intentDifficulty = "", intentPlayCount = "";
    private String gender = "";

    private ArrayList<ScoreCardForSomeDetailData> scoreCardForSomeDetailArray = new ArrayList<>();
    private ArrayList<ScoreCardVideoListData> scoreCardVideoArray = new ArrayList<>();

    private LinearLayout scorecard_detail_out_table, scorecard_detail_in_table, scorecard_detail_player_layout;
    private LinearLayout scorecard_detail_video_layout, scorecard_detail_content_layout;
    private RelativeLayout non_layout;

    private int[] cellId = {R.id.nine_row_cell_1, R.id.nine_row_cell_2, R.id.nine_row_cell_3, R.id.nine_row_cell_4,
            R.id.nine_row_cell_5, R.id.nine_row_cell_6, R.id.nine_row_cell_7, R.id.nine_row_cell_8, R.id.nine_row_cell_9};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intentAccountId = intent.getStringExtra("accountid");
        intentRoundId = intent.getStringExtra("roundid");
        intentEndTime = intent.getStringExtra("endTime");
        intentCourseName = intent.getStringExtra("couseName");
        intentShopName = intent.getStringExtra("shopName");
        intentServiceName = intent.getStringExtra("serviceName");
        intentDifficulty = intent.getStringExtra("difficulty");
        intentPlayCount = intent.getStringExtra("playCount");

        setTitle(getString(R.string.socrecard_title));
        setContentResID(R.layout.activity_scorecard_detail);
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        setSupportActionBar(toolbar);

        App = (ApplicationActivity) getApplicationContext();

        try {
            gender = AccountInfoHelper.GetAccountInfo(this).getString("gender");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        scorecard_detail_content_layout = findViewById(R.id.scorecard_detail_content_layout);
        scorecard_detail_out_table = findViewById(R.id.scorecard_detail_out_table);
        scorecard_detail_in_table = findViewById(R.id.scorecard_detail_in_table);
        scorecard_detail_player_layout = findViewById(R.id.scorecard_detail_player_layout);
        scorecard_detail_video_layout = findViewById(R.id.scorecard_detail_video_layout);
        non_layout = findViewById(R.id.non_layout);

        setHeader();

        roundDetailTask();
        roundVideoTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "scoreD", null);
    }

    @Override
    public void activity_finish() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreD_backB");
        finish();
    }

    private void setHeader() {
        TextView scorecard_detail_course_name = findViewById(R.id.scorecard_detail_course_name);
        TextView scorecard_detail_shop_name = findViewById(R.id.scorecard_detail_shop_name);
        TextView scorecard_detail_date = findViewById(R.id.scorecard_detail_date);
        TextView scorecard_detail_difficulty = findViewById(R.id.scorecard_detail_difficulty);
        TextView scorecard_detail_player_count = findViewById(R.id.scorecard_detail_player_count);
        ImageView scorecard_detail_service_name = findViewById(R.id.scorecard_detail_service_name);

        scorecard_detail_course_name.setText(intentCourseName);
        scorecard_detail_shop_name.setText(intentShopName);
        // endTime is "yyyy-MM-dd HH:mm:ss"; the card shows "yyyy.MM.dd".
        if (intentEndTime != null && intentEndTime.length() >= 10) {
            scorecard_detail_date.setText(intentEndTime.substring(0, 4) + "." + intentEndTime.substring(5, 7) + "." + intentEndTime.substring(8, 10));
        }
        scorecard_detail_player_count.setText(intentPlayCount + getString(R.string.score_card_persons));

        // Same difficulty codes per service as the score card list.
        if ("tupvision2".equals(intentServiceName)) {
            scorecard_detail_service_name.setImageResource(R.drawable.icon_t_2);
            if ("1".equals(intentDifficulty)) {
                scorecard_detail_difficulty.setText(getString(R.string.tup2_difficultystatus_0));
            } else if ("0".equals(intentDifficulty)) {
                scorecard_detail_difficulty.setText(getString(R.string.tup2_difficultystatus_1));
            } else if ("3".equals(intentDifficulty)) {
                scorecard_detail_difficulty.setText(getString(R.string.tup2_difficultystatus_2));
            }
        } else if ("tupvision".equals(intentServiceName)) {
            scorecard_detail_service_name.setImageResource(R.drawable.icon_t_1);
            if ("0".equals(intentDifficulty)) {
                scorecard_detail_difficulty.setText(getString(R.string.tup1_difficultystatus_0));
            } else if ("1".equals(intentDifficulty)) {
                scorecard_detail_difficulty.setText(getString(R.string.tup1_difficultystatus_1));
            } else if ("2".equals(intentDifficulty)) {
                scorecard_detail_difficulty.setText(getString(R.string.tup1_difficultystatus_2));
            } else if ("3".equals(intentDifficulty)) {
                scorecard_detail_difficulty.setText(getString(R.string.tup1_difficultystatus_3));
            }
        }
    }

    /**
     * tv2_roundrank_v2 with roundsubtype "foursome" answers the round's teams under
     * resultData.data.team, each with its members and its hole list.
     */
    private void roundDetailTask() {
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_roundrank_v2")
                .add("accountid", intentAccountId)
                .add("roundid", intentRoundId)
                .add("servicenm", intentServiceName)
                .add("gender", gender)
                .add("roundsubtype", "foursome")
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showEmpty();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                scoreCardForSomeDetailArray.clear();

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    if (jsonObject.getString("resultMessage").equals("Success")) {
                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        JSONObject data = new JSONObject(resultData.getString("data"));

                        JSONArray teamArray = new JSONArray(data.getString("team"));
                        for (int i = 0; i < teamArray.length(); i++) {
                            JSONObject teamObj = teamArray.getJSONObject(i);
                            String hole = teamObj.getString("hole");

                            // Holes 1-9 sum into out and 10-18 into in.
                            int outShot = 0, inShot = 0;
                            JSONArray holeArray = new JSONArray(hole);
                            for (int j = 0; j < holeArray.length(); j++) {
                                JSONObject holeObj = holeArray.getJSONObject(j);
                                if (holeObj.getInt("holeSeq") <= 9) {
                                    outShot += holeObj.getInt("shotCnt");
                                } else {
                                    inShot += holeObj.getInt("shotCnt");
                                }
                            }

                            scoreCardForSomeDetailArray.add(new ScoreCardForSomeDetailData(
                                    teamObj.getString("teamNm"),
                                    String.valueOf(outShot + inShot),
                                    String.valueOf(inShot),
                                    String.valueOf(outShot),
                                    teamObj.getString("member"),
                                    hole,
                                    teamObj.getString("teamNmKR")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (scoreCardForSomeDetailArray.size() > 0) {
                            setScoreCard();
                        } else {
                            showEmpty();
                        }
                    }
                });
            }
        });
    }

    /**
     * tv2_swingmineview lists the account's swing videos of this round. Without any, the video
     * part stays hidden.
     */
    private void roundVideoTask() {
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_swingmineview")
                .add("accountid", intentAccountId)
                .add("roundid", intentRoundId)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                scoreCardVideoArray.clear();

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    if (jsonObject.getString("resultMessage").equals("Success")) {
                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        JSONArray swingArray = new JSONArray(resultData.getString("swing"));

                        for (int i = 0; i < swingArray.length(); i++) {
                            JSONObject swingObj = swingArray.getJSONObject(i);
                            scoreCardVideoArray.add(new ScoreCardVideoListData(
                                    swingObj.getString("movieId"),
                                    swingObj.getString("movieUrl"),
                                    swingObj.getString("dist"),
                                    swingObj.getString("communityId"),
                                    swingObj.getString("likeCnt"),
                                    swingObj.getString("replyCnt"),
                                    swingObj.getString("shotKind"),
                                    swingObj.getString("thumbnail"),
                                    swingObj.getString("status"),
                                    swingObj.getString("holeSeq")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setVideoList();
                    }
                });
            }
        });
    }

    private void showEmpty() {
        scorecard_detail_content_layout.setVisibility(View.GONE);
        non_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Korean screens show the team's Korean name, the others its plain name.
     */
    private String teamName(ScoreCardForSomeDetailData detailData) {
        if (ApplicationActivity.countryCode.equals("KR")) {
            return detailData.playerKR;
        }
        return detailData.player;
    }

    /**
     * Builds the out table (holes 1-9) and, when the round has holes past 9, the in table, then
     * one summary row per team with its members, shot totals and score against par.
     */
    private void setScoreCard() {
        scorecard_detail_content_layout.setVisibility(View.VISIBLE);
        non_layout.setVisibility(View.GONE);

        scorecard_detail_out_table.removeAllViews();
        scorecard_detail_in_table.removeAllViews();
        scorecard_detail_player_layout.removeAllViews();

        // Index 0 is hole 1. Par comes from the first team's hole list.
        String[] parCnt = new String[18];
        int maxHole = 0;
        try {
            JSONArray parArray = new JSONArray(scoreCardForSomeDetailArray.get(0).hole);
            for (int j = 0; j < parArray.length(); j++) {
                JSONObject holeObj = parArray.getJSONObject(j);
                int holeSeq = holeObj.getInt("holeSeq");
                if (holeSeq >= 1 && holeSeq <= 18) {
                    parCnt[holeSeq - 1] = holeObj.getString("parCnt");
                    maxHole = Math.max(maxHole, holeSeq);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addNineTable(scorecard_detail_out_table, 0, parCnt, getString(R.string.scorecard_detail_out));
        if (maxHole > 9) {
            scorecard_detail_in_table.setVisibility(View.VISIBLE);
            addNineTable(scorecard_detail_in_table, 9, parCnt, getString(R.string.scorecard_detail_in));
        } else {
            scorecard_detail_in_table.setVisibility(View.GONE);
        }

        for (int i = 0; i < scoreCardForSomeDetailArray.size(); i++) {
            ScoreCardForSomeDetailData detailData = scoreCardForSomeDetailArray.get(i);
            View playerRow = LayoutInflater.from(this).inflate(R.layout.inflate_scorecard_detail_player_row, scorecard_detail_player_layout, false);

            TextView player_name = playerRow.findViewById(R.id.player_name);
            TextView player_member = playerRow.findViewById(R.id.player_member);
            TextView player_score = playerRow.findViewById(R.id.player_score);

            player_name.setText(teamName(detailData));
            ((TextView) playerRow.findViewById(R.id.player_out)).setText(detailData.out);
            ((TextView) playerRow.findViewById(R.id.player_in)).setText(detailData.in);
            ((TextView) playerRow.findViewById(R.id.player_total)).setText(detailData.score);
            player_score.setText(toScoreText(sumScore(detailData.hole)));

            setMembers(getMembers(detailData.member), player_name, player_member,
                    (ImageView) playerRow.findViewById(R.id.player_img), (ImageView) playerRow.findViewById(R.id.player_friend));

            scorecard_detail_player_layout.addView(playerRow);
        }
    }

    private ArrayList<ScoreCardMatchMemberData> getMembers(String member) {
        ArrayList<ScoreCardMatchMemberData> memberArray = new ArrayList<>();
        try {
            JSONArray memberJsonArray = new JSONArray(member);
            for (int i = 0; i < memberJsonArray.length(); i++) {
                JSONObject memberObj = memberJsonArray.getJSONObject(i);
                memberArray.add(new ScoreCardMatchMemberData(
                        memberObj.getString("accountId"),
                        memberObj.getString("storeItemId"),
                        memberObj.getString("myRoundFlag"),
                        memberObj.getString("nickNm"),
                        memberObj.getString("friendFlag")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return memberArray;
    }

    /**
     * The member line lists the nicknames. The team of the account is bold, a team with a friend
     * gets the friend mark, and the picture is the first member's character (storeItemId).
     */
    private void setMembers(ArrayList<ScoreCardMatchMemberData> memberArray, TextView name, TextView memberText, ImageView img, ImageView friend) {
        StringBuilder members = new StringBuilder();
        boolean isMyTeam = false, hasFriend = false;
        for (int i = 0; i < memberArray.size(); i++) {
            if (i > 0) {
                members.append(" / ");
            }
            members.append(memberArray.get(i).nickNm);
            isMyTeam |= memberArray.get(i).myRoundFlag.equals("1");
            hasFriend |= memberArray.get(i).friendFlag.equals("1");
        }
        memberText.setText(members.toString());
        memberText.setVisibility(View.VISIBLE);
        if (isMyTeam) {
            name.setTypeface(null, Typeface.BOLD);
        }
        friend.setVisibility(hasFriend ? View.VISIBLE : View.GONE);
        if (memberArray.size() > 0) {
            int resId = getResources().getIdentifier(memberArray.get(0).storeItemId, "drawable", getPackageName());
            if (resId != 0) {
                img.setImageResource(resId);
            }
        }
    }

    /**
     * One nine-hole table starting after hole {@code first}: numbers, par with its sum, then per
     * team its shots with the team's out or in total.
     */
    private void addNineTable(LinearLayout table, int first, String[] parCnt, String sumLabel) {
        String[] holeNo = new String[9];
        String[] par = new String[9];
        int parSum = 0;
        for (int i = 0; i < 9; i++) {
            holeNo[i] = String.valueOf(first + i + 1);
            par[i] = parCnt[first + i] == null ? "-" : parCnt[first + i];
            if (parCnt[first + i] != null) {
                parSum += Integer.parseInt(parCnt[first + i]);
            }
        }
        addNineRow(table, getString(R.string.swing_video_hole), holeNo, sumLabel);
        addNineRow(table, getString(R.string.score_card_par), par, String.valueOf(parSum));

        for (int t = 0; t < scoreCardForSomeDetailArray.size(); t++) {
            ScoreCardForSomeDetailData detailData = scoreCardForSomeDetailArray.get(t);
            String[] shot = new String[9];
            int[] score = new int[9];
            for (int i = 0; i < 9; i++) {
                shot[i] = "-";
            }
            try {
                JSONArray holeArray = new JSONArray(detailData.hole);
                for (int j = 0; j < holeArray.length(); j++) {
                    JSONObject holeObj = holeArray.getJSONObject(j);
                    int index = holeObj.getInt("holeSeq") - 1 - first;
                    if (index >= 0 && index < 9 && holeObj.getInt("shotCnt") != 0) {
                        shot[index] = holeObj.getString("shotCnt");
                        score[index] = holeObj.getInt("score");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            View row = addNineRow(table, teamName(detailData), shot, first == 0 ? detailData.out : detailData.in);
            for (int i = 0; i < 9; i++) {
                if (!shot[i].equals("-")) {
                    setScoreMark((TextView) row.findViewById(cellId[i]), score[i], par[i]);
                }
            }
        }
    }

    private View addNineRow(LinearLayout table, String label, String[] cells, String sum) {
        View row = LayoutInflater.from(this).inflate(R.layout.inflate_scorecard_detail_nine_row, table, false);
        ((TextView) row.findViewById(R.id.nine_row_label)).setText(label);
        for (int i = 0; i < 9; i++) {
            ((TextView) row.findViewById(cellId[i])).setText(cells[i]);
        }
        ((TextView) row.findViewById(R.id.nine_row_sum)).setText(sum);
        table.addView(row);
        return row;
    }

    /**
     * Marks a hole by its score against par, as the older score card did: -1 birdie, -2 eagle
     * (hole in one on a par 3), below -2 hole in one, +1 bogey, +2 or more double bogey.
     */
    private void setScoreMark(TextView cell, int score, String par) {
        if (score == -1) {
            cell.setBackgroundResource(R.drawable.score_birdie);
        } else if (score == -2) {
            if ("3".equals(par)) {
                cell.setBackgroundResource(R.drawable.score_holeinone);
            } else {
                cell.setBackgroundResource(R.drawable.score_eagle);
            }
        } else if (score < -2) {
            cell.setBackgroundResource(R.drawable.score_holeinone);
        } else if (score == 1) {
            cell.setBackgroundResource(R.drawable.score_bogie);
        } else if (score >= 2) {
            cell.setBackgroundResource(R.drawable.score_double);
        }
    }

    /**
     * Sum of the played holes' scores against par.
     */
    private int sumScore(String hole) {
        int sum = 0;
        try {
            JSONArray holeArray = new JSONArray(hole);
            for (int j = 0; j < holeArray.length(); j++) {
                JSONObject holeObj = holeArray.getJSONObject(j);
                if (holeObj.getInt("shotCnt") != 0) {
                    sum += holeObj.getInt("score");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sum;
    }

    /**
     * Same sign rule as the shared score card: only a positive score gets "+", e.g. 3 gives "+3",
     * 0 gives "0" and -2 gives "-2".
     */
    private String toScoreText(int score) {
        if (score > 0) {
            return "+" + score;
        }
        return String.valueOf(score);
    }

    private String toDistanceText(String meter) {
        if (AccountInfoHelper.GetUnit(this).equals("yard")) {
            return String.format("%.1f", App.meter2yard(Double.parseDouble(meter))) + "yd";
        }
        return meter + "m";
    }

    /**
     * One tile per swing video; a tap plays it in SwingShareMyPlay among the round's videos.
     */
    private void setVideoList() {
        scorecard_detail_video_layout.removeAllViews();
        findViewById(R.id.scorecard_detail_video_title).setVisibility(scoreCardVideoArray.size() > 0 ? View.VISIBLE : View.GONE);

        for (int i = 0; i < scoreCardVideoArray.size(); i++) {
            final ScoreCardVideoListData videoData = scoreCardVideoArray.get(i);
            final int swipePosition = i;
            View row = LayoutInflater.from(this).inflate(R.layout.inflate_scorecard_video_row, scorecard_detail_video_layout, false);

            ImageView video_thumbnail = row.findViewById(R.id.video_thumbnail);
            RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.non_swing_list);
            Glide.with(this).load(videoData.thumbnail).apply(options).into(video_thumbnail);

            ((TextView) row.findViewById(R.id.video_hole)).setText(videoData.holeSeq + getString(R.string.swing_video_hole));
            ((TextView) row.findViewById(R.id.video_shot_kind)).setText(videoData.shotKind);
            ((TextView) row.findViewById(R.id.video_dist)).setText(toDistanceText(videoData.dist));
            ((TextView) row.findViewById(R.id.video_like)).setText(videoData.likeCnt);
            ((TextView) row.findViewById(R.id.video_reply)).setText(videoData.replyCnt);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreD_swingB");
                    Intent intent = new Intent(getApplication(), SwingShareMyPlay.class);
                    intent.putExtra("accountid", intentAccountId);
                    intent.putExtra("roundId", intentRoundId);
                    intent.putExtra("movieId", videoData.movieId);
                    intent.putExtra("swipePosition", swipePosition);
                    intent.putExtra("status", videoData.status);
                    intent.putExtra("holeSeq", videoData.holeSeq);
                    startActivity(intent);
                }
            });

            scorecard_detail_video_layout.addView(row);
        }
    }
}
