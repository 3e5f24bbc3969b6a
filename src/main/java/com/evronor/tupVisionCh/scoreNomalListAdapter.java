package com.evronor.tupVisionCh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * Rows of the stroke-play tab of ScoreActivity.
 */
public class scoreNomalListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<ScoreNomalAdapter> score;
	int layout;
	DisplayImageOptions options;

	public scoreNomalListAdapter(Context ct, int layout, ArrayList<ScoreNomalAdapter> score) {
		context = ct;
		inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A copy, so that rows the loading task appends in the background show only once
		// setScoreData hands them over.
		this.score = new ArrayList<ScoreNomalAdapter>(score);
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

	public ArrayList<ScoreNomalAdapter> getScoreData() {
		return score;
	}

	public void setScoreData(ArrayList<ScoreNomalAdapter> score) {
		this.score = new ArrayList<ScoreNomalAdapter>(score);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
		}
		ScoreNomalAdapter round = score.get(position);
		ScoreListRow.of(convertView).fill(round.ccId, null, round.RoundName, round.BranchName, round.EndTime,
				round.Score, round.ParCnt, options);
		return convertView;
	}
}
