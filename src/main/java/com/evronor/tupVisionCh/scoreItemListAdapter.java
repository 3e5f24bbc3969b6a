/*
 * Builds the rows of the item-round list, one ScoreItemAdapter round per row, through
 * ScoreRoundListAdapter.
 */
package com.evronor.tupVisionCh;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the item-round tab of ScoreActivity.
 */
public class scoreItemListAdapter extends ScoreRoundListAdapter<ScoreItemAdapter> {

	public scoreItemListAdapter(Context ct, int layout, ArrayList<ScoreItemAdapter> score) {
		super(ct, layout, score);
	}

	@Override
	void fill(ScoreListRow row, ScoreItemAdapter round) {
		// Null goes where the competition adapters pass the round's RoundAlias, since an item
		// round has no competition name; options comes from the superclass.
		row.fill(round.ccId, null, round.RoundName, round.BranchName, round.EndTime, round.Score, round.ParCnt, options);
	}
}
