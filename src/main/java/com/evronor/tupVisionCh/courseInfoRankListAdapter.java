package com.evronor.tupVisionCh;

import android.content.Context;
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
 * Adapter for a course's monthly ranking, used by CourseInfoActivity (type "info", the first
 * rows) and CourseTotalRankActivity (type "total", the whole ranking). Each row shows the rank,
 * profile image, nickname, shot count and score; the "total" rows also show the shop.
 */
class courseInfoRankListAdapter extends BaseAdapter {
	Context context;
	ArrayList<CourseInfoRankAdapter> rank;
	int layout;
	String type;
	LayoutInflater inflater;
	//캐시 처리를 위하여 상수 정의
	DisplayImageOptions options;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader = ImageLoader.getInstance();

	public courseInfoRankListAdapter(Context mContext, int mlayout, ArrayList<CourseInfoRankAdapter> mrank, String mtype) {
		context = mContext;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A copy, so that rows the loading task appends in the background show only once
		// setRankData hands them over.
		this.rank = new ArrayList<CourseInfoRankAdapter>(mrank);
		this.layout = mlayout;
		this.type = mtype;
		options = ((ApplicationActivity) mContext.getApplicationContext()).GetRoundImageLoaderConfiguration(mContext);
	}

	public int getCount() {
		return rank.size();
	}

	public Object getItem(int position) {
		return rank.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies the given list, so rows appended to the caller's list in the background are not
	 * shown until this is called again. It then redraws the list.
	 */
	public void setRankData(ArrayList<CourseInfoRankAdapter> mrank) {
		this.rank = new ArrayList<CourseInfoRankAdapter>(mrank);
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder viewholder = null;

		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
			viewholder = new viewHolder();
			viewholder.course_rank_grade = (TextView) convertView.findViewById(R.id.course_rank_grade);
			viewholder.course_rank_img = (RecyclingImageView) convertView.findViewById(R.id.course_rank_img);
			viewholder.course_rank_nick = (TextView) convertView.findViewById(R.id.course_rank_nick);
			viewholder.course_rank_shot = (TextView) convertView.findViewById(R.id.course_rank_shot);
			viewholder.course_rank_score = (TextView) convertView.findViewById(R.id.course_rank_score);
			viewholder.course_rank_branch = (TextView) convertView.findViewById(R.id.course_rank_branch);

			convertView.setTag(viewholder);
		} else {
			viewholder = (viewHolder) convertView.getTag();
		}

		viewholder.course_rank_grade.setText(rank.get(position).rank);
		imageLoader.displayImage(rank.get(position).profile, viewholder.course_rank_img, options, animateFirstListener);
		viewholder.course_rank_nick.setText(rank.get(position).accountNickNm);
		viewholder.course_rank_shot.setText(rank.get(position).shotCnt);
		viewholder.course_rank_score.setText("(" + rank.get(position).score + ")");
		if (type.equals("total")) {
			viewholder.course_rank_branch.setVisibility(View.VISIBLE);
			viewholder.course_rank_branch.setText(rank.get(position).branchNm);
		} else {
			viewholder.course_rank_branch.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the row's views, so a reused row needs no findViewById calls.
	 */
	class viewHolder {
		TextView course_rank_grade;
		RecyclingImageView course_rank_img;
		TextView course_rank_nick;
		TextView course_rank_shot;
		TextView course_rank_score;
		TextView course_rank_branch;
	}
}
