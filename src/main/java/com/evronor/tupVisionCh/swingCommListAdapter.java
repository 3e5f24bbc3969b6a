package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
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
 * Adapter for the community list of SwingActivity. Each row shows the thumbnail, the title, the
 * poster's nickname, the date, the description and the like and reply counts. Tapping a row opens
 * the video in CommVideoActivity.
 */
class swingCommListAdapter extends BaseAdapter {
	Context context;
	ArrayList<SwingCommAdapter> swing;
	int layout;
	LayoutInflater inflater;
	//캐시 처리를 위하여 상수 정의
	DisplayImageOptions options;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader = ImageLoader.getInstance();

	public swingCommListAdapter(Context mContext, int mlayout, ArrayList<SwingCommAdapter> mswing) {
		context = mContext;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A copy, so that rows the loading task appends in the background show only once
		// setScoreData hands them over.
		this.swing = new ArrayList<SwingCommAdapter>(mswing);
		this.layout = mlayout;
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
	 * shown until this is called again. It then redraws the list.
	 */
	public void setScoreData(ArrayList<SwingCommAdapter> mswing) {
		this.swing = new ArrayList<SwingCommAdapter>(mswing);
		this.notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder viewholder = null;

		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
			viewholder = new viewHolder();
			viewholder.comm_list_img = (RecyclingImageView) convertView.findViewById(R.id.comm_list_img);
			viewholder.comm_list_title = (TextView) convertView.findViewById(R.id.comm_list_title);
			viewholder.comm_list_nick = (TextView) convertView.findViewById(R.id.comm_list_nick);
			viewholder.comm_list_date = (TextView) convertView.findViewById(R.id.comm_list_date);
			viewholder.comm_list_desc = (TextView) convertView.findViewById(R.id.comm_list_desc);
			viewholder.comm_list_like = (TextView) convertView.findViewById(R.id.comm_list_like);
			viewholder.comm_list_reply = (TextView) convertView.findViewById(R.id.comm_list_reply);

			convertView.setTag(viewholder);
		} else {
			viewholder = (viewHolder) convertView.getTag();
		}

		final SwingCommAdapter item = swing.get(position);
		imageLoader.displayImage(item.commThumbnail, viewholder.comm_list_img, options, animateFirstListener);
		viewholder.comm_list_title.setText(item.videoNm);
		viewholder.comm_list_nick.setText(item.nickNm);
		viewholder.comm_list_date.setText(item.date);
		viewholder.comm_list_desc.setText(item.commTitleDesc);
		viewholder.comm_list_like.setText(item.commLikeCnt);
		viewholder.comm_list_reply.setText(item.commReplyCnt);

		// SwingActivity sets no item click listener on this list, so the row opens the video
		// itself, with the extras CommVideoActivity reads. commAccountId is the viewer's account.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommVideoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("commAccountId", item.commAccountId);
				intent.putExtra("commMovieId", item.movieId);
				intent.putExtra("commLikeCnt", item.commLikeCnt);
				intent.putExtra("commReplyCnt", item.commReplyCnt);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's views, so a reused row needs no findViewById calls.
	 */
	class viewHolder {
		RecyclingImageView comm_list_img;
		TextView comm_list_title;
		TextView comm_list_nick;
		TextView comm_list_date;
		TextView comm_list_desc;
		TextView comm_list_like;
		TextView comm_list_reply;
	}
}
