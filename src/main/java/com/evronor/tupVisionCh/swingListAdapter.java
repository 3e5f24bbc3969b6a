package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.RecyclingImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Adapter for the swing video grid of SwingActivity. Each cell shows the thumbnail, the club, the
 * distance, the shop and the date, and marks a video moved to the community.
 */
class swingListAdapter extends BaseAdapter {
	Context context;
	ArrayList<SwingAdapter> swing;
	int layout;
	LayoutInflater inflater;
	SharedPreferences pref;
	//캐시 처리를 위하여 상수 정의
	DisplayImageOptions options;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader = ImageLoader.getInstance();

	public swingListAdapter(Context mContext, int mlayout, ArrayList<SwingAdapter> mswing) {
		context = mContext;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A copy, so that rows the loading task appends in the background show only once
		// setScoreData hands them over.
		this.swing = new ArrayList<SwingAdapter>(mswing);
		this.layout = mlayout;
		pref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
		options = ((ApplicationActivity) mContext.getApplicationContext()).GetImageLoaderConfiguration(mContext);
	}

	public int getCount() {
		return swing.size();
	}

	public Object getItem(int position) {
		return swing.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies the given list, so rows appended to the caller's list in the background are not
	 * shown until this is called again. It then redraws the grid.
	 */
	public void setScoreData(ArrayList<SwingAdapter> mswing) {
		this.swing = new ArrayList<SwingAdapter>(mswing);
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder viewholder = null;

		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
			viewholder = new viewHolder();
			viewholder.swing_list_img = (RecyclingImageView) convertView.findViewById(R.id.swing_list_img);
			viewholder.swing_list_type_img = (RecyclingImageView) convertView.findViewById(R.id.swing_list_type_img);
			viewholder.swing_list_club = (TextView) convertView.findViewById(R.id.swing_list_club);
			viewholder.swing_list_dist = (TextView) convertView.findViewById(R.id.swing_list_dist);
			viewholder.swing_list_branch = (TextView) convertView.findViewById(R.id.swing_list_branch);
			viewholder.swing_list_date = (TextView) convertView.findViewById(R.id.swing_list_date);

			convertView.setTag(viewholder);
		} else {
			viewholder = (viewHolder) convertView.getTag();
		}

		imageLoader.displayImage(swing.get(position).thumbNail, viewholder.swing_list_img, options, animateFirstListener);
		// commFlag is the row's sortType: "Commu" for a video moved to the community, "Swing"
		// otherwise. The same images mark the two kinds in SwingVideoActivity.
		if (swing.get(position).commFlag.equals("Commu")) {
			viewholder.swing_list_type_img.setBackgroundResource(R.drawable.player_thumbnail_r);
		} else {
			viewholder.swing_list_type_img.setBackgroundResource(R.drawable.player_thumbnail_g);
		}
		viewholder.swing_list_club.setText(swing.get(position).club);
		// A settingDist of "0" labels the distance in yards and any other value in metres; the
		// number itself is shown as received.
		if (pref.getString("settingDist", "0").equals("0")) {
			viewholder.swing_list_dist.setText(swing.get(position).distance + "yd");
		} else {
			viewholder.swing_list_dist.setText(swing.get(position).distance + "m");
		}
		viewholder.swing_list_branch.setText(swing.get(position).branchNm);
		// Keeps the date part ("yyyy-MM-dd") of createDt. A shorter string throws.
		viewholder.swing_list_date.setText(swing.get(position).createTime.substring(0, 10));
		return convertView;
	}

	/**
	 * Holds the cell's views, so a reused cell needs no findViewById calls.
	 */
	class viewHolder {
		RecyclingImageView swing_list_img;
		RecyclingImageView swing_list_type_img;
		TextView swing_list_club;
		TextView swing_list_dist;
		TextView swing_list_branch;
		TextView swing_list_date;
	}
}
