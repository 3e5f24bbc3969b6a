/*
 * Binds ChallengeShopAdapter entries to challenge_shop_listrow rows. Each row shows the challenge
 * title, its date range, a status badge, the shop name and a distance. getView reuses rows through
 * a ViewHolder tag and sets every field again on each bind. setScoreData swaps in a copy of a new
 * list and triggers a redraw.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

class ChallengeShopListAdapter extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	ArrayList<ChallengeShopAdapter> challengeShop;
	/**
	 * Overwritten in getView with R.layout.challenge_shop_listrow before each inflate, so the
	 * constructor value is not used for rows.
	 */
	int layout;
	
	
	public ChallengeShopListAdapter(Context mContext, int mlayout, ArrayList<ChallengeShopAdapter> mchallengeShop) {
		context = mContext;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		challengeShop = mchallengeShop;
		layout = mlayout;
	}

	@Override
	public int getCount() {		
		
		return challengeShop.size();
	}

	@Override
	public Object getItem(int position) {		
		return challengeShop.get(position);
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}
	
	/**
	 * Copies the list so later edits by the caller stay hidden until the next call;
	 * notifyDataSetChanged makes the list call getView again.
	 */
	public void setScoreData(ArrayList<ChallengeShopAdapter> mchallengeShop) {
		challengeShop = new ArrayList<ChallengeShopAdapter>(mchallengeShop);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if (convertView == null) {
			layout = R.layout.challenge_shop_listrow;
			convertView = inflater.inflate(layout, parent, false);
			viewHolder = new ViewHolder();
			
			viewHolder.challenge_name 		= (TextView)convertView.findViewById(R.id.challenge_name);
			viewHolder.challenge_date 		= (TextView)convertView.findViewById(R.id.challenge_date);
			viewHolder.challenge_shop_name 	= (TextView)convertView.findViewById(R.id.challenge_shop_name);
			viewHolder.challenge_ing 		= (TextView)convertView.findViewById(R.id.challenge_ing);
			
			viewHolder.challenge_m			= (TextView)convertView.findViewById(R.id.challenge_m);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.challenge_name.setText(challengeShop.get(position).competitionPlanTitle);
		// Keeps only the first ten characters of each time string. A null time string, or one
		// shorter than ten characters, throws.
		viewHolder.challenge_date.setText(challengeShop.get(position).startTime.substring(0, 10) + " ~ " + challengeShop.get(position).endTime.substring(0, 10));
		
		// "End" and "Ing" pick the ended and in-progress badges; any other value gets the not-yet
		// badge. A null status throws. Each branch sets text, color and background, because rows
		// are recycled.
		if(challengeShop.get(position).competitionStatusNm.equals("End")){
			viewHolder.challenge_ing.setText(context.getResources().getString(R.string.challenge_list_stat_end));
			viewHolder.challenge_ing.setTextColor(Color.parseColor("#ffffff"));
			viewHolder.challenge_ing.setBackgroundResource(R.drawable.btn_gray_corners);
		}
		else if(challengeShop.get(position).competitionStatusNm.equals("Ing")){
			viewHolder.challenge_ing.setText(context.getResources().getString(R.string.challenge_list_stat_ing));
			viewHolder.challenge_ing.setTextColor(Color.parseColor("#ffffff"));
			viewHolder.challenge_ing.setBackgroundResource(R.drawable.btn_pink_corners);
		}
		else{
			viewHolder.challenge_ing.setText(context.getResources().getString(R.string.challenge_list_stat_yet));
			viewHolder.challenge_ing.setTextColor(Color.parseColor("#323232"));
			viewHolder.challenge_ing.setBackgroundResource(R.drawable.btn_clear_gray_corners);		
		}
			
		
		String dist_m;
		
		// rounded with a fixed locale so parseDouble always sees a '.' decimal separator
		double dist = Double.parseDouble(String.format(Locale.US, "%.3f", challengeShop.get(position).dist));
		
		SpannableString ss;
		
		// Values below 1 become whole meters by truncation: 0.25 rounds to 0.250 and shows "250m
		// ". A value such as 0.9996 rounds to 1.000, so it takes the Km branch instead.
		if(dist<1){
		
			int meters;
			meters = (int)(dist * 1000);
		
			dist_m = "m";
			
			ss = new SpannableString(meters + dist_m + " ");
		
		}else{			
			// Rounds again from the unrounded value, to one decimal: 3.46 gives 3.5 and shows
			// "3.5Km ", and 12 shows "12.0Km ".
			dist = Double.parseDouble(String.format(Locale.US, "%.1f", challengeShop.get(position).dist));
			 
			dist_m = "Km";
			
			ss = new SpannableString(dist + dist_m + " ");
		   
		}
			
		// The marker "All_Shop" is replaced by the localized title string; any other branch name
		// is shown as is. A null branch name throws.
		if(challengeShop.get(position).branchNm.equals("All_Shop"))
		viewHolder.challenge_shop_name.setText(context.getResources().getString(R.string.branchstatus_titlename));
		else
		viewHolder.challenge_shop_name.setText(challengeShop.get(position).branchNm);
		
		viewHolder.challenge_m.setText(ss);
		
		
		
		
		return convertView;
	}
	
	/**
	 * Holds the five text views found once per inflated row.
	 */
	class ViewHolder{
		TextView challenge_name;
		TextView challenge_date;
		TextView challenge_shop_name;
		TextView challenge_ing;
		TextView challenge_m;
	
		
		
	}

}
