/*
 * Binds a list of ChallengeRankAdapter entries to rows of challenge_rank_listrow for a challenge
 * ranking list. getView reuses rows through a ViewHolder kept in the row tag. For each row it
 * picks a highlighted or a plain rank badge from prizeRank, shows a rounded placeholder while the
 * shared ImageLoader fetches the profile image, and chooses one score display from which fields
 * are null: total score, newperioScore, prizeCnt, distance in yards or meters, or scramblingCnt.
 * setScoreData swaps in a copy of a new list and triggers a redraw.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.RecyclingImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

class ChallengeRankListAdapter extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	ArrayList<ChallengeRankAdapter> challenge;
	/**
	 * Reassigned at the start of every getView call, so it only ever holds the holder of the row
	 * bound most recently.
	 */
	ViewHolder viewHolder;
	/**
	 * Stores the constructor argument, but getView overwrites it with
	 * R.layout.challenge_rank_listrow whenever it inflates, so rows always use that layout.
	 */
	int layout;
	
	ApplicationActivity App;
	
	DisplayImageOptions options;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	/**
	 * Read in getView under the key "settingDist" to choose between a yard and a meter distance
	 * display.
	 */
	SharedPreferences pref;
	
	/**
	 * Keeps the caller's list by reference, unlike setScoreData, which copies it. The cast to
	 * ApplicationActivity fails with ClassCastException if the application object is of another
	 * class.
	 */
	public ChallengeRankListAdapter(Context mContext, int mlayout, ArrayList<ChallengeRankAdapter> mchallenge) {
		context = mContext;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		challenge = mchallenge;
		layout = mlayout;
		App = (ApplicationActivity) context.getApplicationContext();
		
		pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		
		
		// Fetched once per adapter and passed to every displayImage call.
		options = App.GetRoundImageLoaderConfiguration(context);
	}

	@Override
	public int getCount() {		
		
		return challenge.size();
	}

	@Override
	public Object getItem(int position) {		
		return challenge.get(position);
	}

	@Override
	public long getItemId(int position) {		
		// The id is just the position, so ids do not stay with an entry when setScoreData reorders
		// or replaces the list.
		return position;
	}
	
	/**
	 * Copies the list so that later edits to the caller's list do not show until this is called
	 * again; notifyDataSetChanged makes the list call getView again for visible rows.
	 */
	public void setScoreData(ArrayList<ChallengeRankAdapter> mchallenge) {
		challenge = new ArrayList<ChallengeRankAdapter>(mchallenge);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		
		// Inflates and looks up the child views only for new rows; recycled rows recover the same
		// holder from the tag set below.
		if (convertView == null) {
			layout = R.layout.challenge_rank_listrow;
			convertView = inflater.inflate(layout, parent, false);
			viewHolder = new ViewHolder();
			
			viewHolder.challenge_rank_total_layout = (RelativeLayout)convertView.findViewById(R.id.challenge_rank_total_layout);
			viewHolder.challenge_rank_layout = (RelativeLayout)convertView.findViewById(R.id.challenge_rank_layout);
			viewHolder.challenge_rank_score_layout = (RelativeLayout)convertView.findViewById(R.id.challenge_rank_score_layout);
			
			viewHolder.challenge_rank_top = (TextView)convertView.findViewById(R.id.challenge_rank_top);
			viewHolder.challenge_rank_grade = (TextView)convertView.findViewById(R.id.challenge_rank_grade);
			viewHolder.challenge_rank_image = (RecyclingImageView)convertView.findViewById(R.id.challenge_rank_image);
			viewHolder.challenge_rank_nicknm = (TextView)convertView.findViewById(R.id.challenge_rank_nicknm);
			viewHolder.challenge_rank_local = (TextView)convertView.findViewById(R.id.challenge_rank_local);
			viewHolder.challenge_rank_score = (TextView)convertView.findViewById(R.id.challenge_rank_score);
			viewHolder.challenge_rank_score_text = (TextView)convertView.findViewById(R.id.challenge_rank_score_text);
			viewHolder.challenge_rank_score_more = (TextView)convertView.findViewById(R.id.challenge_rank_score_more);
			viewHolder.challenge_rank_hdcp = (TextView)convertView.findViewById(R.id.challenge_rank_hdcp);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}	
				
		// A null prizeRank, or any value other than "1", shows rank in the grade text on white.
		// "1" shows it in the top text inside the visible rank layout on gray. Every branch sets
		// all three visibilities and the background, because a recycled row keeps the previous
		// entry's settings.
		if(challenge.get(position).prizeRank == null){
			viewHolder.challenge_rank_layout.setVisibility(View.INVISIBLE);
			viewHolder.challenge_rank_top.setVisibility(View.INVISIBLE);
			viewHolder.challenge_rank_grade.setVisibility(View.VISIBLE);
			viewHolder.challenge_rank_grade.setText(challenge.get(position).rank);
			viewHolder.challenge_rank_total_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
		}else{
			if(challenge.get(position).prizeRank.equals("1")){
				viewHolder.challenge_rank_layout.setVisibility(View.VISIBLE);
				viewHolder.challenge_rank_top.setVisibility(View.VISIBLE);
				viewHolder.challenge_rank_grade.setVisibility(View.INVISIBLE);
				viewHolder.challenge_rank_top.setText(challenge.get(position).rank);
				viewHolder.challenge_rank_total_layout.setBackgroundColor(context.getResources().getColor(R.color.chllaen_gray));
			}else{
				viewHolder.challenge_rank_layout.setVisibility(View.INVISIBLE);
				viewHolder.challenge_rank_top.setVisibility(View.INVISIBLE);
				viewHolder.challenge_rank_grade.setVisibility(View.VISIBLE);
				viewHolder.challenge_rank_grade.setText(challenge.get(position).rank);
				viewHolder.challenge_rank_total_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
			}						
		}
		
		// The placeholder is decoded and rounded again on every bind. It is set before the load
		// starts, so a recycled row does not show the previous entry's picture while the new one
		// loads.
		Bitmap profile = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_error);
		
		viewHolder.challenge_rank_image.setImageDrawable(App.getRoundedCornerBitmapDrawable(context, profile));
		imageLoader.displayImage(challenge.get(position).img, viewHolder.challenge_rank_image, options, new ImageLoadingListener() {
			
			// The interface requires every callback; only the failure case does anything here.
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// the shared viewHolder field may already belong to another row, so use the view that failed
				((RecyclingImageView) view).setImageBitmap(BitmapFactory.decodeResource(view.getResources(),
						R.drawable.web_error));				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
				
		viewHolder.challenge_rank_nicknm.setText(challenge.get(position).nicknm);
		viewHolder.challenge_rank_local.setText(challenge.get(position).local);
		
		// The mode follows the null fields. When distance and scramblingCnt are both null, the
		// score layout (or the prizeCnt text) is used. Otherwise the score layout is hidden and
		// the distance or scramblingCnt goes into the more text.
		if(challenge.get(position).distance == null && challenge.get(position).scramblingCnt == null){
			viewHolder.challenge_rank_score.setTextSize(22);
			if(challenge.get(position).newperioScore == null){
				// rankFlag must be non-null on this path, since equals is called on it. "7" hides
				// the score pair and shows prizeCnt instead.
				if(challenge.get(position).rankFlag.equals("7")){
					viewHolder.challenge_rank_score_layout.setVisibility(View.VISIBLE);
					viewHolder.challenge_rank_score_more.setVisibility(View.VISIBLE);
					viewHolder.challenge_rank_score.setVisibility(View.INVISIBLE);
					viewHolder.challenge_rank_score_text.setVisibility(View.INVISIBLE);
					viewHolder.challenge_rank_score_more.setTextSize(18);
					viewHolder.challenge_rank_score_more.setText(challenge.get(position).prizeCnt);
					// Cleared so a recycled row does not keep an earlier entry's bracketed score.
					viewHolder.challenge_rank_hdcp.setText("");
					
				}else{
					viewHolder.challenge_rank_score_layout.setVisibility(View.VISIBLE);
					viewHolder.challenge_rank_score_more.setVisibility(View.INVISIBLE);
					viewHolder.challenge_rank_score.setVisibility(View.VISIBLE);
					viewHolder.challenge_rank_score_text.setVisibility(View.VISIBLE);
					
					viewHolder.challenge_rank_score.setText(challenge.get(position).totalScore);
					// The bracketed value is score wrapped in parentheses; a score of 72 shows as
					// "(72)".
					viewHolder.challenge_rank_hdcp.setText("("+Integer.valueOf(challenge.get(position).score)+")");
				}
			}else{				
				// Uses size 20 instead of the 22 set above for this path.
				viewHolder.challenge_rank_score.setTextSize(20);
				viewHolder.challenge_rank_score_layout.setVisibility(View.VISIBLE);
				viewHolder.challenge_rank_score_more.setVisibility(View.INVISIBLE);
				viewHolder.challenge_rank_score.setVisibility(View.VISIBLE);
				viewHolder.challenge_rank_score_text.setVisibility(View.VISIBLE);
				
				viewHolder.challenge_rank_score.setText(challenge.get(position).newperioScore);
				viewHolder.challenge_rank_hdcp.setText("("+Integer.valueOf(challenge.get(position).score)+")");
			}
		}else{
			viewHolder.challenge_rank_score_layout.setVisibility(View.INVISIBLE);
			viewHolder.challenge_rank_score_more.setTextSize(18);
			
			// The literal text "null" counts as no distance, so such entries fall through to
			// scramblingCnt.
			if(challenge.get(position).distance != null && !challenge.get(position).distance.equals("null")){
				// A missing setting defaults to "0", which gives yards. The distance string is
				// parsed, passed through App.meter2yard, formatted with two decimals in the device
				// locale and suffixed "yd". A non-numeric distance throws NumberFormatException.
				if(pref.getString("settingDist", "0").equals("0")){
					viewHolder.challenge_rank_score_layout.setVisibility(View.INVISIBLE);
					viewHolder.challenge_rank_score_more.setText(String.format("%.2f",App.meter2yard(Double.parseDouble(challenge.get(position).distance))) + "yd");
					viewHolder.challenge_rank_score_more.setVisibility(View.VISIBLE);
					viewHolder.challenge_rank_hdcp.setText("("+Integer.valueOf(challenge.get(position).score)+")");
				}else{
					viewHolder.challenge_rank_score_layout.setVisibility(View.INVISIBLE);
					// Any other setting shows the distance string unchanged with "m" appended.
					viewHolder.challenge_rank_score_more.setText(challenge.get(position).distance + "m");
					viewHolder.challenge_rank_score_more.setVisibility(View.VISIBLE);
					viewHolder.challenge_rank_hdcp.setText("("+Integer.valueOf(challenge.get(position).score)+")");
				}
				
			}else{
				viewHolder.challenge_rank_score_layout.setVisibility(View.INVISIBLE);
				viewHolder.challenge_rank_score_more.setText(challenge.get(position).scramblingCnt);
				viewHolder.challenge_rank_score_more.setVisibility(View.VISIBLE);
				viewHolder.challenge_rank_hdcp.setText("("+Integer.valueOf(challenge.get(position).score)+")");
			}		
		}
		
		// Colors follow list position, not the rank value, so the first three rows are blue. Both
		// branches set all three colors to undo a recycled row's color.
		if((position == 0) || (position == 1) || (position == 2)){
			viewHolder.challenge_rank_score.setTextColor(context.getResources().getColor(R.color.main_blue));
			viewHolder.challenge_rank_score_more.setTextColor(context.getResources().getColor(R.color.main_blue));
			viewHolder.challenge_rank_score_text.setTextColor(context.getResources().getColor(R.color.main_blue));
		}else{
			viewHolder.challenge_rank_score.setTextColor(context.getResources().getColor(R.color.main_blue_black));
			viewHolder.challenge_rank_score_more.setTextColor(context.getResources().getColor(R.color.main_blue_black));
			viewHolder.challenge_rank_score_text.setTextColor(context.getResources().getColor(R.color.main_blue_black));
		}
		
		return convertView;
	}
	
	
	
	/**
	 * Caches each row's child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder{
		public RelativeLayout challenge_rank_total_layout;
		public RelativeLayout challenge_rank_layout;
		public RelativeLayout challenge_rank_score_layout;
		
		public TextView challenge_rank_top;
		public TextView challenge_rank_grade;
		public RecyclingImageView challenge_rank_image;
		public TextView challenge_rank_nicknm;
		public TextView challenge_rank_local;
		
		public TextView challenge_rank_score;
		public TextView challenge_rank_score_text;
		public TextView challenge_rank_score_more;
		public TextView challenge_rank_hdcp;
		
	}

}
