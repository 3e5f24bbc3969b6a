package com.evronor.tupVision.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.data.ScoreCardDetailData;
import com.evronor.tupVision.data.ScoreCardMatchMemberData;
import com.evronor.tupVision.data.ScoreCardStatisticsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Score card of one stroke round: a row per player (per team in a team round of TupVision 1) with
 * the shots of each hole, the out (holes 1-9) and in (holes 10-18) totals and the score against
 * par, all summed here from the hole list. Below it the round's statistics and the account's swing
 * videos of the round. Started from ScorecardListActivity and ReNewMainActivity with the round's
 * extras.
 */
public class ScoreCardDetailActivity extends BaseScoreCardDetailActivity<ScoreCardDetailData> {

    private String intentRoundType = "";

    private ArrayList<ScoreCardStatisticsData> scoreCardStatisticsArray = new ArrayList<>();

    private LinearLayout scorecard_detail_statistics_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        intentRoundType = getIntent().getStringExtra("roundType");

        super.onCreate(savedInstanceState);

        scorecard_detail_statistics_layout = findViewById(R.id.scorecard_detail_statistics_layout);
    }

    @Override
    protected String roundSubType() {
        // Round types 40 and 60 are team rounds, asked for as "foursome" as ShareActivityNew does.
        String roundSubType = "";
        if ("40".equals(intentRoundType) || "60".equals(intentRoundType)) {
            roundSubType = "foursome";
        }
        return roundSubType;
    }

    /**
     * The round's players with their hole lists, then the round's statistics. A team round asked
     * for as "foursome" answers its teams under team instead, each with its members.
     */
    @Override
    protected void readRows(JSONObject data) throws JSONException {
        scoreCardStatisticsArray.clear();

        boolean teams = data.has("team");
        JSONArray playerArray = new JSONArray(data.getString(teams ? "team" : "player"));
        for (int i = 0; i < playerArray.length(); i++) {
            JSONObject playerObj = playerArray.getJSONObject(i);
            String hole = playerObj.getString("hole");

            int[] shots = sumShots(hole);

            scoreCardDetailArray.add(new ScoreCardDetailData(
                    teams ? teamName(playerObj.getString("teamNm"), playerObj.getString("teamNmKR")) : playerObj.getString("nickNm"),
                    String.valueOf(shots[0] + shots[1]),
                    String.valueOf(shots[1]),
                    String.valueOf(shots[0]),
                    playerObj.getString("member"),
                    hole));
        }

        if (data.has("statistics") && !App.DataNullCheck(data.getString("statistics"))) {
            JSONArray statisticsArray = new JSONArray(data.getString("statistics"));
            for (int i = 0; i < statisticsArray.length(); i++) {
                JSONObject statisticsObj = statisticsArray.getJSONObject(i);
                scoreCardStatisticsArray.add(new ScoreCardStatisticsData(
                        statisticsObj.getString("code"),
                        statisticsObj.getString("drivingMaxdistance"),
                        statisticsObj.getString("drivingDistance"),
                        statisticsObj.getString("fairwayHit"),
                        statisticsObj.getString("gir"),
                        statisticsObj.getString("sandSave"),
                        statisticsObj.getString("parSave"),
                        statisticsObj.getString("averagePutts")));
            }
        }
    }

    /**
     * The out and in tables, one summary row per player, then the statistics.
     */
    @Override
    protected void setScoreCard() {
        setTables(scoreCardDetailArray.get(0).hole);

        for (int i = 0; i < scoreCardDetailArray.size(); i++) {
            ScoreCardDetailData detailData = scoreCardDetailArray.get(i);
            View playerRow = newPlayerRow(detailData.player, detailData.out, detailData.in, detailData.score);
            ((TextView) playerRow.findViewById(R.id.player_score)).setText(toScoreText(sumScore(detailData.hole)));

            // The player's own row is bold, a friend gets the friend mark, and the character
            // picture is the drawable named by storeItemId. A team's member is the list of its
            // members.
            try {
                if (detailData.member.startsWith("[")) {
                    setMembers(playerRow, detailData.member);
                } else {
                    ScoreCardMatchMemberData memberData = toMember(new JSONObject(detailData.member));
                    setMarks(playerRow, memberData.myRoundFlag.equals("1"), memberData.friendFlag.equals("1"));
                    setCharacter(playerRow, memberData.storeItemId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            scorecard_detail_player_layout.addView(playerRow);
        }

        setStatistics();
    }

    /**
     * Each player's shots with that player's out or in total as the sum.
     */
    @Override
    protected void addNineRows(LinearLayout table, int first, String[] par) {
        for (int p = 0; p < scoreCardDetailArray.size(); p++) {
            ScoreCardDetailData detailData = scoreCardDetailArray.get(p);
            addShotRow(table, first, par, detailData.player, detailData.hole, first == 0 ? detailData.out : detailData.in);
        }
    }

    /**
     * One block per statistics code. Distances follow the account's unit, as elsewhere: meters
     * as sent, yards converted with one decimal.
     */
    private void setStatistics() {
        scorecard_detail_statistics_layout.removeAllViews();
        findViewById(R.id.scorecard_detail_statistics_title).setVisibility(scoreCardStatisticsArray.size() > 0 ? View.VISIBLE : View.GONE);

        for (int i = 0; i < scoreCardStatisticsArray.size(); i++) {
            ScoreCardStatisticsData statisticsData = scoreCardStatisticsArray.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.inflate_scorecard_statistics_row, scorecard_detail_statistics_layout, false);

            TextView statistics_code = row.findViewById(R.id.statistics_code);
            if (statisticsData.code.equals("me")) {
                statistics_code.setText(getString(R.string.scorecard_statistics_me));
            } else if (statisticsData.code.equals("same")) {
                statistics_code.setText(getString(R.string.scorecard_statistics_same));
            } else if (statisticsData.code.equals("high")) {
                statistics_code.setText(getString(R.string.scorecard_statistics_high));
            } else {
                statistics_code.setText(statisticsData.code);
            }

            ((TextView) row.findViewById(R.id.statistics_max_distance)).setText(toDistanceText(statisticsData.drivingMaxdistance));
            ((TextView) row.findViewById(R.id.statistics_distance)).setText(toDistanceText(statisticsData.drivingDistance));
            ((TextView) row.findViewById(R.id.statistics_fairway)).setText(statisticsData.fairwayHit + "%");
            ((TextView) row.findViewById(R.id.statistics_gir)).setText(statisticsData.gir + "%");
            ((TextView) row.findViewById(R.id.statistics_sandsave)).setText(statisticsData.sandSave + "%");
            ((TextView) row.findViewById(R.id.statistics_parsave)).setText(statisticsData.parSave + "%");
            ((TextView) row.findViewById(R.id.statistics_putts)).setText(statisticsData.averagePutts);

            scorecard_detail_statistics_layout.addView(row);
        }
    }
}
