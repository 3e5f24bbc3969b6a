package com.evronor.tupVision.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.data.ScoreCardMatchDetailData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Score card of a team match round (rule type "1", round type 40 or 60): a row per team with the
 * shots of each hole and, under it, the hole's match result (UP, DN or A/S). The out and in shot
 * totals and the match standing are summed here from the hole list: each UP counts +1 and each DN
 * -1, so 3 UP and 1 DN stand at "2UP". Below the card the account's swing videos of the round.
 */
public class ScoreCardMatchDetailActivity extends BaseScoreCardDetailActivity<ScoreCardMatchDetailData> {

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

            // UP adds one to the standing and DN takes one off, A/S leaves it.
            int standing = 0;
            JSONArray holeArray = new JSONArray(hole);
            for (int j = 0; j < holeArray.length(); j++) {
                JSONObject holeObj = holeArray.getJSONObject(j);
                if (holeObj.getString("result").equals("UP")) {
                    standing++;
                } else if (holeObj.getString("result").equals("DN")) {
                    standing--;
                }
            }

            // The list screen's form: scoreType "UP", "DN" or "A/S" and the count
            // of holes up or down as the score.
            String scoreType;
            if (standing > 0) {
                scoreType = "UP";
            } else if (standing < 0) {
                scoreType = "DN";
            } else {
                scoreType = "A/S";
            }

            scoreCardDetailArray.add(new ScoreCardMatchDetailData(
                    teamObj.getString("teamNm"),
                    scoreType,
                    String.valueOf(Math.abs(standing)),
                    String.valueOf(shots[1]),
                    String.valueOf(shots[0]),
                    teamObj.getString("member"),
                    hole,
                    teamObj.getString("teamNmKR")));
        }
    }

    /**
     * The out and in tables, then one summary row per team with its members and match standing.
     */
    @Override
    protected void setScoreCard() {
        setTables(scoreCardDetailArray.get(0).hole);

        for (int i = 0; i < scoreCardDetailArray.size(); i++) {
            ScoreCardMatchDetailData detailData = scoreCardDetailArray.get(i);
            View playerRow = newPlayerRow(teamName(detailData.player, detailData.playerKR), detailData.out, detailData.in,
                    String.valueOf(Integer.parseInt(detailData.out) + Integer.parseInt(detailData.in)));
            TextView player_score = playerRow.findViewById(R.id.player_score);

            // Same colours as the score card list: UP red, DN blue, A/S grey without a count.
            if (detailData.scoreType.equals("UP")) {
                player_score.setText(detailData.score + detailData.scoreType);
                player_score.setTextColor(getResources().getColor(R.color.red_point));
            } else if (detailData.scoreType.equals("DN")) {
                player_score.setText(detailData.score + detailData.scoreType);
                player_score.setTextColor(getResources().getColor(R.color.clear_blue));
            } else {
                player_score.setText(detailData.scoreType);
                player_score.setTextColor(getResources().getColor(R.color.greyish));
            }

            setMembers(playerRow, detailData.member);

            scorecard_detail_player_layout.addView(playerRow);
        }
    }

    /**
     * Per team its shots with the team's out or in total, and a row of the holes' match results.
     */
    @Override
    protected void addNineRows(LinearLayout table, int first, String[] par) {
        for (int t = 0; t < scoreCardDetailArray.size(); t++) {
            ScoreCardMatchDetailData detailData = scoreCardDetailArray.get(t);
            String[] shot = new String[9];
            String[] result = new String[9];
            for (int i = 0; i < 9; i++) {
                shot[i] = "-";
                result[i] = "";
            }
            try {
                JSONArray holeArray = new JSONArray(detailData.hole);
                for (int j = 0; j < holeArray.length(); j++) {
                    JSONObject holeObj = holeArray.getJSONObject(j);
                    int index = holeObj.getInt("holeSeq") - 1 - first;
                    if (index >= 0 && index < 9 && holeObj.getInt("shotCnt") != 0) {
                        shot[index] = holeObj.getString("shotCnt");
                        result[index] = holeObj.getString("result");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            addNineRow(table, teamName(detailData.player, detailData.playerKR), shot, first == 0 ? detailData.out : detailData.in);
            View resultRow = addNineRow(table, getString(R.string.scorecard_detail_result), result, "");
            for (int i = 0; i < 9; i++) {
                TextView cell = resultRow.findViewById(cellId[i]);
                if (result[i].equals("UP")) {
                    cell.setTextColor(getResources().getColor(R.color.red_point));
                } else if (result[i].equals("DN")) {
                    cell.setTextColor(getResources().getColor(R.color.clear_blue));
                } else {
                    cell.setTextColor(getResources().getColor(R.color.greyish));
                }
            }
        }
    }
}
