package com.evronor.tupVisionCh;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the all-rounds tab of ScoreActivity, competitions with their name.
 */
public class scoreTotalListAdapter extends ScoreRoundListAdapter<ScoreTotalAdapter> {

	public scoreTotalListAdapter(Context ct, int layout, ArrayList<ScoreTotalAdapter> score) {
		super(ct, layout, score);
	}

	@Override
	void fill(ScoreListRow row, ScoreTotalAdapter round) {
		row.fill(round.ccId, round.RoundAlias, round.RoundName, round.BranchName, round.EndTime, round.Score, round.ParCnt, options);
	}
}
