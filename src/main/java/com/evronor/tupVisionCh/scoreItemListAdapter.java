package com.evronor.tupVisionCh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * Rows of the item-round tab of ScoreActivity.
 */
public class scoreItemListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<ScoreItemAdapter> score;
	int layout;
	DisplayImageOptions options;

	public scoreItemListAdapter(Context ct, int layout, ArrayList<ScoreItemAdapter> score) {
		context = ct;
		inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A copy, so that rows the loading task appends in the background show only once
		// setScoreData hands them over.
		this.score = new ArrayList<ScoreItemAdapter>(score);
		this.layout = layout;
		options = ((ApplicationActivity) ct.getApplicationContext()).GetImageLoaderConfiguration(ct);
	}

	@Override
	public int getCount() {
		return score.size();
	}

	@Override
	public Object getItem(int position) {
		return score.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<ScoreItemAdapter> getScoreData() {
		return score;
	}

	public void setScoreData(ArrayList<ScoreItemAdapter> score) {
		this.score = new ArrayList<ScoreItemAdapter>(score);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
		}
		ScoreItemAdapter round = score.get(position);
		ScoreListRow.of(convertView).fill(round.ccId, null, round.RoundName, round.BranchName, round.EndTime,
				round.Score, round.ParCnt, options);
		return convertView;
	}
}
