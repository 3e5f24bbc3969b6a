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
 * Adapter for the reply list of CommVideoActivity. Each row shows the writer's profile image,
 * nickname, reply text and date.
 */
class commCommentListAdapter extends BaseAdapter {
	Context context;
	ArrayList<CommCommentAdapter> comment;
	int layout;
	LayoutInflater inflater;
	//캐시 처리를 위하여 상수 정의
	DisplayImageOptions options;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader = ImageLoader.getInstance();

	public commCommentListAdapter(Context mContext, int mlayout, ArrayList<CommCommentAdapter> mcomment) {
		context = mContext;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A copy, so that rows the loading task appends in the background show only once
		// setCommentData hands them over.
		this.comment = new ArrayList<CommCommentAdapter>(mcomment);
		this.layout = mlayout;
		options = ((ApplicationActivity) mContext.getApplicationContext()).GetRoundImageLoaderConfiguration(mContext);
	}

	public int getCount() {
		return comment.size();
	}

	public Object getItem(int position) {
		return comment.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies the given list, so the caller may clear and refill its own list in the background
	 * while the shown rows stay as they are. It then redraws the list.
	 */
	public void setCommentData(ArrayList<CommCommentAdapter> mcomment) {
		this.comment = new ArrayList<CommCommentAdapter>(mcomment);
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder viewholder = null;

		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
			viewholder = new viewHolder();
			viewholder.comment_profile_img = (RecyclingImageView) convertView.findViewById(R.id.comment_profile_img);
			viewholder.comment_nick = (TextView) convertView.findViewById(R.id.comment_nick);
			viewholder.comment_text = (TextView) convertView.findViewById(R.id.comment_text);
			viewholder.comment_date = (TextView) convertView.findViewById(R.id.comment_date);

			convertView.setTag(viewholder);
		} else {
			viewholder = (viewHolder) convertView.getTag();
		}

		imageLoader.displayImage(comment.get(position).replyProfile, viewholder.comment_profile_img, options, animateFirstListener);
		viewholder.comment_nick.setText(comment.get(position).id);
		viewholder.comment_text.setText(comment.get(position).recomment);
		viewholder.comment_date.setText(comment.get(position).replyRegDt);
		return convertView;
	}

	/**
	 * Holds the row's views, so a reused row needs no findViewById calls.
	 */
	class viewHolder {
		RecyclingImageView comment_profile_img;
		TextView comment_nick;
		TextView comment_text;
		TextView comment_date;
	}
}
