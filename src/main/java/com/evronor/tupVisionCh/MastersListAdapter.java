/*
 * Binds a list of MastersAdapter records to list rows, filling each row with a title, a course
 * name, a date range and a status badge. The records are held in challenge, and setScoreData swaps
 * in a copy and tells the view to redraw. The framework then calls getCount and getView for each
 * visible position. getView reuses recycled rows through a holder stored in the row's tag, so the
 * four TextView lookups run once per inflated row. The badge's text, colour and background depend
 * on whether finalCompetitionId equals competitionId and then on a matched status string.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class MastersListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Backing list read by getCount, getItem and getView; setScoreData replaces the whole list
	 * instead of changing it in place.
	 */
	ArrayList<MastersAdapter> challenge;
	int layout;
	LayoutInflater inflater;

	public MastersListAdapter(Context mContext, int mlayout, ArrayList<MastersAdapter> mchallenge) {
		context = mContext;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.challenge = mchallenge;
		this.layout = mlayout;
	}

	public int getCount() {
		return challenge.size();
	}

	public Object getItem(int position) {
		return challenge.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id follows whatever record sits at that index
		// after the next setScoreData.
		return position;
	}

	public void setScoreData(ArrayList<MastersAdapter> mchallenge) {
		// Copies the caller's list, so later edits to the caller's list do not show until the next
		// call; notifyDataSetChanged makes the list view ask again for the count and the rows.
		this.challenge = new ArrayList<MastersAdapter>(mchallenge);
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder viewholder = null;

		// A null convertView means no recycled row is available, so a row is inflated, its child
		// views are looked up once and the holder is set as the tag; a reused row reads that tag
		// back instead.
		if (convertView == null) {
			// Inflation always uses challenge_masters_listrow and stores it into layout, whatever
			// layout the constructor received.
			layout = R.layout.challenge_masters_listrow;
			// Passing parent with attachToRoot false applies the parent's layout params without
			// attaching the row, because the ListView adds it itself.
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
		
		viewholder.challenge_name.setText(challenge.get(position).competitionPlanTitle);
		viewholder.challenge_ccname.setText(challenge.get(position).ccNm);
		
		
		// Each branch sets the text, the text colour and the background together, since a recycled
		// row keeps every property the previous item set.
		if(challenge.get(position).finalCompetitionId.equals(challenge.get(position).competitionId)){
			if (challenge.get(position).competitionStatusNm.equals("End")) {
				viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_mode3));
				viewholder.challenge_ing.setTextColor(Color.parseColor("#ffffff"));
				viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_gray_corners);
			} else if (challenge.get(position).competitionStatusNm.equals("Ing")) {
				viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_mode0));
				viewholder.challenge_ing.setTextColor(Color.parseColor("#ffffff"));
				viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_pink_corners);
			} else if (challenge.get(position).competitionStatusNm.equals("Yet")) {
				viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_mode1));
				viewholder.challenge_ing.setTextColor(Color.parseColor("#323232"));
				viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_clear_gray_corners);
			} else {
				// Any status outside End, Ing and Yet gets the same challenge_mode1 look as Yet.
				viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_mode1));
				viewholder.challenge_ing.setTextColor(Color.parseColor("#323232"));
				viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_clear_gray_corners);
			}
		}else{
			if (challenge.get(position).competitionStatusNm_New.equals("NonFinal_End")) {
				viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_final_mode1));
				viewholder.challenge_ing.setTextColor(Color.parseColor("#ffffff"));
				viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_gray_corners);
			} else if (challenge.get(position).competitionStatusNm_New.equals("NonFinal_Ing")) {
				viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_final_mode2));
				viewholder.challenge_ing.setTextColor(Color.parseColor("#ffffff"));
				viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_pink_corners);
			} else if (challenge.get(position).competitionStatusNm_New.equals("NonFinal_Yet")) {
				viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_final_mode3));
				viewholder.challenge_ing.setTextColor(Color.parseColor("#323232"));
				viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_clear_gray_corners);
			} else if (challenge.get(position).competitionStatusNm_New.equals("Final_End")) {
				viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_final_mode4));
				viewholder.challenge_ing.setTextColor(Color.parseColor("#ffffff"));
				viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_gray_corners);
			} else if (challenge.get(position).competitionStatusNm_New.equals("Final_Ing")) {
				viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_final_mode5));
				viewholder.challenge_ing.setTextColor(Color.parseColor("#ffffff"));
				viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_pink_corners);
			} else if (challenge.get(position).competitionStatusNm_New.equals("Final_Yet")) {
				viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_final_mode6));
				viewholder.challenge_ing.setTextColor(Color.parseColor("#323232"));
				viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_clear_gray_corners);
			}else {
				// An unmatched combined status gets the challenge_mode1 text and clear gray style
				// also used for Yet in the first branch.
				viewholder.challenge_ing.setText(context.getApplicationContext().getString(R.string.challenge_mode1));
				viewholder.challenge_ing.setTextColor(Color.parseColor("#323232"));
				viewholder.challenge_ing.setBackgroundResource(R.drawable.btn_clear_gray_corners);
			}
		}

		String challenge_date = "";
		// The range joins the first ten characters of startTime and of the chosen end with " ~ ",
		// so each string must hold at least ten characters or substring throws. With no final
		// competition ("null" or empty id) the range ends at endTime, otherwise at finalEndTime.
		if (challenge.get(position).finalCompetitionId.equals("null") || 
				challenge.get(position).finalCompetitionId==null || 
				challenge.get(position).finalCompetitionId.equals("")) {
			challenge_date = challenge.get(position).startTime.substring(0, 10) 
					+ " ~ " + challenge.get(position).endTime.substring(0, 10);
		}else{
			challenge_date = challenge.get(position).startTime.substring(0, 10) 
					+ " ~ " + challenge.get(position).finalEndTime.substring(0, 10);
		}

		viewholder.challenge_date.setText(challenge_date);
		return convertView;
	}

	/**
	 * Caches a row's four TextViews so recycled rows skip findViewById.
	 */
	class viewHolder {
		TextView challenge_name;
		TextView challenge_ccname;
		TextView challenge_date;
		TextView challenge_ing;
	}
}
