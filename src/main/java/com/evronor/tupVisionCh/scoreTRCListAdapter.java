package com.evronor.tupVisionCh;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the competition tab of ScoreActivity, each with the competition's name.
 */
public class scoreTRCListAdapter extends ScoreRoundListAdapter<ScoreTRCAdapter> {

	public scoreTRCListAdapter(Context ct, int layout, ArrayList<ScoreTRCAdapter> score) {
		super(ct, layout, score);
	}

	@Override
	void fill(ScoreListRow row, ScoreTRCAdapter round) {
		row.fill(round.ccId, round.RoundAlias, round.RoundName, round.BranchName, round.EndTime, round.Score, round.ParCnt, options);
	}
}
