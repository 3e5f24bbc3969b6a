/*
 * Builds the rows of the stroke-play list, one ScoreNomalAdapter round per row, through
 * ScoreRoundListAdapter.
 */
package com.evronor.tupVisionCh;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the stroke-play tab of ScoreActivity.
 */
public class scoreNomalListAdapter extends ScoreRoundListAdapter<ScoreNomalAdapter> {

	public scoreNomalListAdapter(Context ct, int layout, ArrayList<ScoreNomalAdapter> score) {
		super(ct, layout, score);
	}

	@Override
	void fill(ScoreListRow row, ScoreNomalAdapter round) {
		// Null goes where the competition adapters pass RoundAlias, since a stroke-play round has
		// no competition name; options comes from the superclass.
		row.fill(round.ccId, null, round.RoundName, round.BranchName, round.EndTime, round.Score, round.ParCnt, options);
	}
}
