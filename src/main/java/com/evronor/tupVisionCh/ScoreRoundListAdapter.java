package com.evronor.tupVisionCh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * What the four round lists of ScoreActivity share: the rows (score), the row layout they are given and the
 * image options. Each list says only how one of its rounds fills a ScoreListRow.
 */
abstract class ScoreRoundListAdapter<T> extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<T> score;
	int layout;
	DisplayImageOptions options;

	ScoreRoundListAdapter(Context ct, int layout, ArrayList<T> score) {
		context = ct;
		inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A copy, so that rows the loading task appends in the background show only once
		// setScoreData hands them over.
		this.score = new ArrayList<T>(score);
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

	public ArrayList<T> getScoreData() {
		return score;
	}

	public void setScoreData(ArrayList<T> score) {
		this.score = new ArrayList<T>(score);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
		}
		fill(ScoreListRow.of(convertView), score.get(position));
		return convertView;
	}

	abstract void fill(ScoreListRow row, T round);
}
