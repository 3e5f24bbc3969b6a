package com.evronor.tupVisionCh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for the notice list of NoticeActivity. Each row shows the title, the date and, for a
 * notice whose newValue is "1", the new mark.
 */
class noticeListAdapter extends BaseAdapter {
	Context context;
	ArrayList<NoticeAdapter> notice;
	int layout;
	LayoutInflater inflater;

	public noticeListAdapter(Context mContext, int mlayout, ArrayList<NoticeAdapter> mnotice) {
		context = mContext;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A copy: NoticeActivity fills its own list in the background.
		this.notice = new ArrayList<NoticeAdapter>(mnotice);
		this.layout = mlayout;
	}

	public int getCount() {
		return notice.size();
	}

	public Object getItem(int position) {
		return notice.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies the given list, so the caller may clear and refill its own list in the background
	 * while the shown rows stay as they are. It then redraws the list.
	 */
	public void setNoticeData(ArrayList<NoticeAdapter> mnotice) {
		this.notice = new ArrayList<NoticeAdapter>(mnotice);
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder viewholder = null;

		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
			viewholder = new viewHolder();
			viewholder.notice_title = (TextView) convertView.findViewById(R.id.notice_title);
			viewholder.notice_date = (TextView) convertView.findViewById(R.id.notice_date);
			viewholder.notice_new = (TextView) convertView.findViewById(R.id.notice_new);

			convertView.setTag(viewholder);
		} else {
			viewholder = (viewHolder) convertView.getTag();
		}

		viewholder.notice_title.setText(notice.get(position).title);
		viewholder.notice_date.setText(notice.get(position).date);
		// "1" marks a notice that is neither read nor older than the limit.
		if (notice.get(position).newValue.equals("1")) {
			viewholder.notice_new.setVisibility(View.VISIBLE);
		} else {
			viewholder.notice_new.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the row's views, so a reused row needs no findViewById calls.
	 */
	class viewHolder {
		TextView notice_title;
		TextView notice_date;
		TextView notice_new;
	}
}
