package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.RecyclingImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Adapter for a course's reviews, used by CourseInfoActivity and CourseTotalReviewActivity. Each
 * row shows the writer's profile image, nickname, review and date. The viewer's own review also
 * gets a delete button, which asks through Confirm_Dialog_Review.
 */
class courseInfoReviewListAdapter extends BaseAdapter {
	Context context;
	ArrayList<CourseInfoReviewAdapter> review;
	int layout;
	LayoutInflater inflater;
	SharedPreferences pref;
	//캐시 처리를 위하여 상수 정의
	DisplayImageOptions options;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader = ImageLoader.getInstance();

	public courseInfoReviewListAdapter(Context mContext, int mlayout, ArrayList<CourseInfoReviewAdapter> mreview) {
		context = mContext;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A copy, so that rows the loading task appends in the background show only once
		// setReviewData hands them over.
		this.review = new ArrayList<CourseInfoReviewAdapter>(mreview);
		this.layout = mlayout;
		pref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
		options = ((ApplicationActivity) mContext.getApplicationContext()).GetRoundImageLoaderConfiguration(mContext);
	}

	public int getCount() {
		return review.size();
	}

	public Object getItem(int position) {
		return review.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies the given list, so rows appended to the caller's list in the background are not
	 * shown until this is called again. It then redraws the list.
	 */
	public void setReviewData(ArrayList<CourseInfoReviewAdapter> mreview) {
		this.review = new ArrayList<CourseInfoReviewAdapter>(mreview);
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder viewholder = null;

		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
			viewholder = new viewHolder();
			viewholder.course_review_img = (RecyclingImageView) convertView.findViewById(R.id.course_review_img);
			viewholder.course_review_nick = (TextView) convertView.findViewById(R.id.course_review_nick);
			viewholder.course_review_comment = (TextView) convertView.findViewById(R.id.course_review_comment);
			viewholder.course_review_date = (TextView) convertView.findViewById(R.id.course_review_date);
			viewholder.course_review_delete = (Button) convertView.findViewById(R.id.course_review_delete);

			convertView.setTag(viewholder);
		} else {
			viewholder = (viewHolder) convertView.getTag();
		}

		final CourseInfoReviewAdapter item = review.get(position);
		imageLoader.displayImage(item.profile, viewholder.course_review_img, options, animateFirstListener);
		viewholder.course_review_nick.setText(item.accountNickNm);
		viewholder.course_review_comment.setText(item.comment);
		viewholder.course_review_date.setText(item.createDt);

		// Only the viewer's own review can be deleted. The dialog sends the review again with an
		// empty comment and then reloads both review screens.
		if (item.accountId.equals(pref.getString("accountId", ""))) {
			viewholder.course_review_delete.setVisibility(View.VISIBLE);
			viewholder.course_review_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Confirm_Dialog_Review dialog = new Confirm_Dialog_Review(context,
							context.getResources().getString(R.string.course_review_delete), "reviewDelete",
							item.accountId, item.course_info_ccid, item.course_info_outcourseid,
							item.course_info_incourseid, "", item.commentId);
					dialog.show();
				}
			});
		} else {
			viewholder.course_review_delete.setVisibility(View.GONE);
			viewholder.course_review_delete.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * Holds the row's views, so a reused row needs no findViewById calls.
	 */
	class viewHolder {
		RecyclingImageView course_review_img;
		TextView course_review_nick;
		TextView course_review_comment;
		TextView course_review_date;
		Button course_review_delete;
	}
}
