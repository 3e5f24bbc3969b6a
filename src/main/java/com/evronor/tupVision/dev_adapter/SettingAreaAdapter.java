/*
 * Feeds a BaseAdapter-backed list with SettingAreaItem rows, each showing a text and a check mark.
 * getView inflates a row only when it is given no view to reuse, and keeps the row's two views in
 * a ViewHolder stored as the view tag. On every call it rewrites the text, its color and the
 * mark's visibility from the item at that position.
 */
package com.evronor.tupVision.dev_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evronor.tupVision.R;

import java.util.ArrayList;

public class SettingAreaAdapter extends BaseAdapter {
    /**
     * Kept by reference; positions index into it and getCount reports its size.
     */
    private ArrayList<SettingAreaItem> areaItemArrayList;
    private LayoutInflater layoutInflater;

    public SettingAreaAdapter(Context c, ArrayList<SettingAreaItem> mList) {
        areaItemArrayList = mList;
        layoutInflater = (LayoutInflater) c.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public int getCount() {
        return areaItemArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return areaItemArrayList.get( position );
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means there is no row to reuse. Otherwise the tag set when that row
        // was first inflated holds its ViewHolder.
        if (convertView == null) {
            convertView = layoutInflater.inflate( R.layout.inflate_area, null );

            viewHolder = new ViewHolder();

            viewHolder.area_text = (AppCompatTextView) convertView.findViewById( R.id.area_text );
            viewHolder.area_checked = (AppCompatImageView) convertView.findViewById( R.id.area_checked );

            convertView.setTag( viewHolder );
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.area_text.setText( areaItemArrayList.get( position ).getText() );
        // Checked 0 draws the text in dark gray and hides the mark; any other value draws it in
        // blue and shows the mark.
        if (areaItemArrayList.get( position ).getChecked() == 0) {
            viewHolder.area_text.setTextColor(Color.parseColor("#363636"));
            viewHolder.area_checked.setVisibility( View.GONE );
        } else {
            viewHolder.area_text.setTextColor(Color.parseColor("#2793ff"));
            viewHolder.area_checked.setVisibility( View.VISIBLE );
        }
        return convertView;
    }

    class ViewHolder {
        AppCompatTextView area_text;
        AppCompatImageView area_checked;
    }
}
