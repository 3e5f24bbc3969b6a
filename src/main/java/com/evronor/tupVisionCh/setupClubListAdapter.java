package com.evronor.tupVisionCh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for one club type's list in SetupClubActivity. Each row shows the club's name and its
 * set distance: putters in cm, other clubs in m or, for the yard unit, converted to yd.
 */
class setupClubListAdapter extends BaseAdapter {
	Context context;
	ArrayList<SetupClubAdapter> array;
	int layout;
	LayoutInflater inflater;
	ApplicationActivity App;

	public setupClubListAdapter(Context mContext, int mlayout, ArrayList<SetupClubAdapter> mArray) {
		context = mContext;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A copy, so that rows the loading task appends in the background show only once
		// setClubData hands them over.
		this.array = new ArrayList<SetupClubAdapter>(mArray);
		this.layout = mlayout;
		App = (ApplicationActivity) mContext.getApplicationContext();
	}

	public int getCount() {
		return array.size();
	}

	public Object getItem(int position) {
		return array.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies the given list, so the caller may clear and refill its own list on the next reload
	 * while the shown rows stay as they are. It then redraws the list.
	 */
	public void setClubData(ArrayList<SetupClubAdapter> mArray) {
		this.array = new ArrayList<SetupClubAdapter>(mArray);
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder viewholder = null;

		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
			viewholder = new viewHolder();
			viewholder.club_name = (TextView) convertView.findViewById(R.id.club_name);
			viewholder.club_value = (TextView) convertView.findViewById(R.id.club_value);

			convertView.setTag(viewholder);
		} else {
			viewholder = (viewHolder) convertView.getTag();
		}

		SetupClubAdapter club = array.get(position);
		// Drivers and putters show the name alone, wedges of the four usual lofts their short
		// name, and every other club its number before the name (for example "7 Iron").
		if (club.adapter_clubType.equals("D") || club.adapter_clubType.equals("P")) {
			viewholder.club_name.setText(club.adapter_clubNm);
		} else if (club.adapter_clubNum.equals("48") && club.adapter_clubType.equals("WG")) {
			viewholder.club_name.setText("PW");
		} else if (club.adapter_clubNum.equals("52") && club.adapter_clubType.equals("WG")) {
			viewholder.club_name.setText("AW");
		} else if (club.adapter_clubNum.equals("56") && club.adapter_clubType.equals("WG")) {
			viewholder.club_name.setText("SW");
		} else if (club.adapter_clubNum.equals("60") && club.adapter_clubType.equals("WG")) {
			viewholder.club_name.setText("LW");
		} else {
			viewholder.club_name.setText(club.adapter_clubNum + " " + club.adapter_clubNm);
		}

		// The distance is stored in metres (a putter's step in cm). The unit is the one in force
		// when the row was built, as Club_Dialog shows it.
		if (club.adapter_clubType.equals("P")) {
			viewholder.club_value.setText(club.adapter_distance + " cm");
		} else if (club.adapter_unitType.equals("meter")) {
			viewholder.club_value.setText(club.adapter_distance + " m");
		} else {
			// A distance that is not numeric is shown as received.
			try {
				viewholder.club_value.setText(String.format("%.0f", App.meter2yard(Double.valueOf(club.adapter_distance))) + " yd");
			} catch (Exception e) {
				viewholder.club_value.setText(club.adapter_distance);
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's views, so a reused row needs no findViewById calls.
	 */
	class viewHolder {
		TextView club_name;
		TextView club_value;
	}
}
