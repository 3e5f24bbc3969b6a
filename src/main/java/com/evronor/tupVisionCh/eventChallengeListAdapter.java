package com.evronor.tupVisionCh;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for the event competition rows of ChallengeActivity. Each row shows the title, course
 * name, date range and a status badge. The fragment that builds it is static, so this is a
 * top-level class.
 */
class eventChallengeListAdapter extends BaseAdapter {
	Context context;
	ArrayList<EventChallengeAdapter> event;
	int layout;
	LayoutInflater inflater;

	public eventChallengeListAdapter(Context mContext, int mlayout, ArrayList<EventChallengeAdapter> mevent) {
		context = mContext;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A copy, so that rows the loading task appends in the background show only once
		// setScoreData hands them over.
		this.event = new ArrayList<EventChallengeAdapter>(mevent);
		this.layout = mlayout;
	}

	public int getCount() {
		return event.size();
	}

	public Object getItem(int position) {
		return event.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies the given list, so rows appended to the caller's list in the background are not
	 * shown until this is called again. It then redraws the list.
	 */
	public void setScoreData(ArrayList<EventChallengeAdapter> mevent) {
		this.event = new ArrayList<EventChallengeAdapter>(mevent);
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder viewholder = null;

		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
			viewholder = new viewHolder();
			viewholder.challenge_name = (TextView) convertView.findViewById(R.id.challenge_name);
			viewholder.challenge_ccname = (TextView) convertView.findViewById(R.id.challenge_ccname);
			viewholder.challenge_date = (TextView) convertView.findViewById(R.id.challenge_date);
			viewholder.challenge_ing = (TextView) convertView.findViewById(R.id.challenge_ing);

			convertView.setTag(viewholder);
		} else {
			viewholder = (viewHolder) convertView.getTag();
		}

		viewholder.challenge_name.setText(event.get(position).competitionPlanTitle);
		viewholder.challenge_ccname.setText(event.get(position).ccNm);

		// The badge follows competitionStatusNm ("End", "Ing", "Yet"). Text, colour and background
		// are set together because a recycled row still carries the previous item's values.
		if (event.get(position).competitionStatusNm.equals("End")) {
			viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_mode3));
			viewholder.challenge_ing.setTextColor(Color.parseColor("#ffffff"));
			viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_gray_corners);
		} else if (event.get(position).competitionStatusNm.equals("Ing")) {
			viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_mode0));
			viewholder.challenge_ing.setTextColor(Color.parseColor("#ffffff"));
			viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_pink_corners);
		} else {
			viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_mode1));
			viewholder.challenge_ing.setTextColor(Color.parseColor("#323232"));
			viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_clear_gray_corners);
		}

		// Keeps the date part ("yyyy-MM-dd") of each time. A string shorter than ten characters
		// throws.
		viewholder.challenge_date.setText(event.get(position).startTime.substring(0, 10)
				+ " ~ " + event.get(position).endTime.substring(0, 10));
		return convertView;
	}

	/**
	 * Holds the row's TextViews, so a reused row needs no findViewById calls.
	 */
	class viewHolder {
		TextView challenge_name;
		TextView challenge_ccname;
		TextView challenge_date;
		TextView challenge_ing;
	}
}
