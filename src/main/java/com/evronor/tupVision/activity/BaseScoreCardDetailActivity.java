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
 * What the three score card screens of one round (stroke, match and foursome) share: the round's
 * extras, the header, the tv2_roundrank_v2 request with its answer's envelope, the nine-hole
 * tables, the summary rows and the account's swing videos of the round. Each screen reads its own
 * rows (T, one per player or team) from the answer and draws them.
 */
public abstract class BaseScoreCardDetailActivity<T> extends BaseAppCompatActivity {

    protected ApplicationActivity App;
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();

    private String intentAccountId = "", intentRoundId = "", intentEndTime = "", intentCourseName = "",
            intentShopName = "", intentServiceName = "", intentDifficulty = "", intentPlayCount = "";
    private String gender = "";

    protected ArrayList<T> scoreCardDetailArray = new ArrayList<>();
    private ArrayList<ScoreCardVideoListData> scoreCardVideoArray = new ArrayList<>();

    protected LinearLayout scorecard_detail_player_layout;
    private LinearLayout scorecard_detail_out_table, scorecard_detail_in_table;
    private LinearLayout scorecard_detail_video_layout, scorecard_detail_content_layout;
    private RelativeLayout non_layout;

    protected int[] cellId = {R.id.nine_row_cell_1, R.id.nine_row_cell_2, R.id.nine_row_cell_3, R.id.nine_row_cell_4,
            R.id.nine_row_cell_5, R.id.nine_row_cell_6, R.id.nine_row_cell_7, R.id.nine_row_cell_8, R.id.nine_row_cell_9};

    /**
     * The roundsubtype sent with tv2_roundrank_v2.
     */
    protected abstract String roundSubType();

    /**
     * Reads the rows (and whatever else the screen shows) from resultData.data of a "Success"
     * answer into scoreCardDetailArray.
     */
    protected abstract void readRows(JSONObject data) throws JSONException;

    /**
     * Draws the score card once the answer holds at least one row.
     */
    protected abstract void setScoreCard();

    /**
     * The rows under the par row of the nine-hole table starting after hole {@code first}.
     */
    protected abstract void addNineRows(LinearLayout table, int first, String[] par);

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

    /**
     * Course, shop, date, service, difficulty and player count come from the extras, so they show
     * before the service answers.
     */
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
     * tv2_roundrank_v2 answers the round under resultData.data: its players with their hole lists
     * and the round's statistics or, with roundsubtype "foursome", its teams under team, each with
     * its members and its hole list. Anything but "Success" with at least one row shows the empty
     * view.
     */
    private void roundDetailTask() {
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_roundrank_v2")
                .add("accountid", intentAccountId)
                .add("roundid", intentRoundId)
                .add("servicenm", intentServiceName)
                .add("gender", gender)
                .add("roundsubtype", roundSubType())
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
                scoreCardDetailArray.clear();

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    if (jsonObject.getString("resultMessage").equals("Success")) {
                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        JSONObject data = new JSONObject(resultData.getString("data"));

                        readRows(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (scoreCardDetailArray.size() > 0) {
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
                        // A screen left before the answer draws nothing: Glide refuses a destroyed activity.
                        if (!isDestroyed()) {
                            setVideoList();
                        }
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
     * Out (holes 1-9) and in (holes 10-18) shots summed from a hole list, as {out, in}. For
     * example 4 shots on each of 18 holes give {36, 36}.
     */
    protected int[] sumShots(String hole) throws JSONException {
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
        return new int[]{outShot, inShot};
    }

    /**
     * Builds the out table (holes 1-9) and, when the round has holes past 9, the in table, and
     * empties the summary rows. Par comes from {@code firstHole}, the first player's or team's
     * hole list.
     */
    protected void setTables(String firstHole) {
        scorecard_detail_content_layout.setVisibility(View.VISIBLE);
        non_layout.setVisibility(View.GONE);

        scorecard_detail_out_table.removeAllViews();
        scorecard_detail_in_table.removeAllViews();
        scorecard_detail_player_layout.removeAllViews();

        // Index 0 is hole 1; 0 shots means the hole was not played.
        String[] parCnt = new String[18];
        int maxHole = 0;
        try {
            JSONArray parArray = new JSONArray(firstHole);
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
    }

    /**
     * One nine-hole table starting after hole {@code first}: numbers, par with its sum, then the
     * screen's rows (addNineRows).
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

        addNineRows(table, first, par);
    }

    protected View addNineRow(LinearLayout table, String label, String[] cells, String sum) {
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
     * A row of one player's or team's shots on the nine holes after hole {@code first} with its
     * out or in total as the sum, each played hole marked by its score against par.
     */
    protected void addShotRow(LinearLayout table, int first, String[] par, String label, String hole, String sum) {
        String[] shot = new String[9];
        int[] score = new int[9];
        for (int i = 0; i < 9; i++) {
            shot[i] = "-";
        }
        try {
            JSONArray holeArray = new JSONArray(hole);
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

        View row = addNineRow(table, label, shot, sum);
        for (int i = 0; i < 9; i++) {
            if (!shot[i].equals("-")) {
                setScoreMark((TextView) row.findViewById(cellId[i]), score[i], par[i]);
            }
        }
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
     * A summary row, not yet added, with the name and the out, in and total shots.
     */
    protected View newPlayerRow(String name, String out, String in, String total) {
        View playerRow = LayoutInflater.from(this).inflate(R.layout.inflate_scorecard_detail_player_row, scorecard_detail_player_layout, false);
        ((TextView) playerRow.findViewById(R.id.player_name)).setText(name);
        ((TextView) playerRow.findViewById(R.id.player_out)).setText(out);
        ((TextView) playerRow.findViewById(R.id.player_in)).setText(in);
        ((TextView) playerRow.findViewById(R.id.player_total)).setText(total);
        return playerRow;
    }

    /**
     * Sum of the played holes' scores against par.
     */
    protected int sumScore(String hole) {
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
    protected String toScoreText(int score) {
        if (score > 0) {
            return "+" + score;
        }
        return String.valueOf(score);
    }

    /**
     * Korean screens show the team's Korean name, the others its plain name.
     */
    protected String teamName(String player, String playerKR) {
        if (ApplicationActivity.countryCode.equals("KR")) {
            return playerKR;
        }
        return player;
    }

    protected ScoreCardMatchMemberData toMember(JSONObject memberObj) throws JSONException {
        return new ScoreCardMatchMemberData(
                memberObj.getString("accountId"),
                memberObj.getString("storeItemId"),
                memberObj.getString("myRoundFlag"),
                memberObj.getString("nickNm"),
                memberObj.getString("friendFlag"));
    }

    private ArrayList<ScoreCardMatchMemberData> getMembers(String member) {
        ArrayList<ScoreCardMatchMemberData> memberArray = new ArrayList<>();
        try {
            JSONArray memberJsonArray = new JSONArray(member);
            for (int i = 0; i < memberJsonArray.length(); i++) {
                memberArray.add(toMember(memberJsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return memberArray;
    }

    /**
     * The team row's member line lists the nicknames. The team of the account is bold, a team
     * with a friend gets the friend mark, and the picture is the first member's character
     * (storeItemId).
     */
    protected void setMembers(View playerRow, String member) {
        ArrayList<ScoreCardMatchMemberData> memberArray = getMembers(member);
        TextView memberText = playerRow.findViewById(R.id.player_member);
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
        setMarks(playerRow, isMyTeam, hasFriend);
        if (memberArray.size() > 0) {
            setCharacter(playerRow, memberArray.get(0).storeItemId);
        }
    }

    /**
     * The account's own row is bold and a row with a friend gets the friend mark.
     */
    protected void setMarks(View playerRow, boolean mine, boolean withFriend) {
        if (mine) {
            ((TextView) playerRow.findViewById(R.id.player_name)).setTypeface(null, Typeface.BOLD);
        }
        playerRow.findViewById(R.id.player_friend).setVisibility(withFriend ? View.VISIBLE : View.GONE);
    }

    /**
     * The row's picture is the character drawable named by storeItemId.
     */
    protected void setCharacter(View playerRow, String storeItemId) {
        int resId = getResources().getIdentifier(storeItemId, "drawable", getPackageName());
        if (resId != 0) {
            ((ImageView) playerRow.findViewById(R.id.player_img)).setImageResource(resId);
        }
    }

    protected String toDistanceText(String meter) {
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
