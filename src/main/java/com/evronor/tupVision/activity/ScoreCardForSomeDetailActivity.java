package com.evronor.tupVision.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.data.ScoreCardForSomeDetailData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Score card of a foursome round of TupVision 2 (round type 40 or 60, not match play): a row per
 * team with the shots of each hole, the out (holes 1-9) and in (holes 10-18) totals and the score
 * against par, all summed here from the team's hole list. Below the card the account's swing
 * videos of the round.
 */
public class ScoreCardForSomeDetailActivity extends BaseScoreCardDetailActivity<ScoreCardForSomeDetailData> {

    @Override
    protected String roundSubType() {
        return "foursome";
    }

    /**
     * The round's teams under team, each with its members and its hole list.
     */
    @Override
    protected void readRows(JSONObject data) throws JSONException {
        JSONArray teamArray = new JSONArray(data.getString("team"));
        for (int i = 0; i < teamArray.length(); i++) {
            JSONObject teamObj = teamArray.getJSONObject(i);
            String hole = teamObj.getString("hole");
            int[] shots = sumShots(hole);

            scoreCardDetailArray.add(new ScoreCardForSomeDetailData(
                    teamObj.getString("teamNm"),
                    String.valueOf(shots[0] + shots[1]),
                    String.valueOf(shots[1]),
                    String.valueOf(shots[0]),
                    teamObj.getString("member"),
                    hole,
                    teamObj.getString("teamNmKR")));
        }
    }

    /**
     * The out and in tables, then one summary row per team with its members, shot totals and
     * score against par.
     */
    @Override
    protected void setScoreCard() {
        setTables(scoreCardDetailArray.get(0).hole);

        for (int i = 0; i < scoreCardDetailArray.size(); i++) {
            ScoreCardForSomeDetailData detailData = scoreCardDetailArray.get(i);
            View playerRow = newPlayerRow(teamName(detailData.player, detailData.playerKR), detailData.out, detailData.in, detailData.score);
            ((TextView) playerRow.findViewById(R.id.player_score)).setText(toScoreText(sumScore(detailData.hole)));

            setMembers(playerRow, detailData.member);

            scorecard_detail_player_layout.addView(playerRow);
        }
    }

    /**
     * Per team its shots with the team's out or in total.
     */
    @Override
    protected void addNineRows(LinearLayout table, int first, String[] par) {
        for (int t = 0; t < scoreCardDetailArray.size(); t++) {
            ScoreCardForSomeDetailData detailData = scoreCardDetailArray.get(t);
            addShotRow(table, first, par, teamName(detailData.player, detailData.playerKR), detailData.hole, first == 0 ? detailData.out : detailData.in);
        }
    }
}
