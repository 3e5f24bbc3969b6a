/*
 * Feeds a BaseAdapter-backed list with TupVisionBallColorItem rows, one per selectable ball.
 * getView reuses a recycled row when it is given one, keeping the row's views in a ViewHolder
 * stored as the tag. It maps the item's text code to a ball name, a ball picture and two rows of
 * five dots, each dot drawn either gray or colored. It then marks the row as chosen or not from
 * the item's checked value, with the same colors as the area list. Only the codes "0", "1", "4"
 * and "5" have a mapping.
 */
package com.evronor.tupVision.dev_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.data.TupVisionBallColorItem;
import com.evronor.tupVision.utils.RecyclingImageView;

import java.util.ArrayList;

public class TupVisionBallColorAdapter extends BaseAdapter {

    /**
     * Kept by reference; positions index into it and getCount reports its size.
     */
    private ArrayList<TupVisionBallColorItem> tupVisionBallColorItemArrayList;
    private LayoutInflater layoutInflater;

    public TupVisionBallColorAdapter(Context c, ArrayList<TupVisionBallColorItem> mList) {
        tupVisionBallColorItemArrayList = mList;
        layoutInflater = (LayoutInflater) c.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public int getCount() {
        return tupVisionBallColorItemArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return tupVisionBallColorItemArrayList.get( position );
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means there is nothing to reuse. The row is inflated and all its
        // views are looked up once, so later calls only read the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate( R.layout.inflate_ballcolor, null );

            viewHolder = new ViewHolder();

            viewHolder.ball_text = (AppCompatTextView) convertView.findViewById( R.id.ball_text );
            viewHolder.ball_checked = (AppCompatImageView) convertView.findViewById( R.id.ball_checked );

            viewHolder.game_ball_layout = (RelativeLayout) convertView.findViewById(R.id.game_ball_layout);
            viewHolder.ball_img = (RecyclingImageView) convertView.findViewById(R.id.ball_img);

            viewHolder.ball_dist_1 = (RecyclingImageView) convertView.findViewById(R.id.ball_dist_1);
            viewHolder.ball_dist_2 = (RecyclingImageView) convertView.findViewById(R.id.ball_dist_2);
            viewHolder.ball_dist_3 = (RecyclingImageView) convertView.findViewById(R.id.ball_dist_3);
            viewHolder.ball_dist_4 = (RecyclingImageView) convertView.findViewById(R.id.ball_dist_4);
            viewHolder.ball_dist_5 = (RecyclingImageView) convertView.findViewById(R.id.ball_dist_5);

            viewHolder.ball_spin_1 = (RecyclingImageView) convertView.findViewById(R.id.ball_spin_1);
            viewHolder.ball_spin_2 = (RecyclingImageView) convertView.findViewById(R.id.ball_spin_2);
            viewHolder.ball_spin_3 = (RecyclingImageView) convertView.findViewById(R.id.ball_spin_3);
            viewHolder.ball_spin_4 = (RecyclingImageView) convertView.findViewById(R.id.ball_spin_4);
            viewHolder.ball_spin_5 = (RecyclingImageView) convertView.findViewById(R.id.ball_spin_5);

            convertView.setTag( viewHolder );
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each mapped code sets the name, the picture and all ten dots, so a reused row does not
        // keep another ball's dots. A code outside these four matches no branch and leaves the
        // name, picture and dots as the inflated or reused view already had them.
        if (tupVisionBallColorItemArrayList.get( position ).getText().equals("0")) {
            viewHolder.ball_text.setText(convertView.getContext().getString(R.string.setting_ball_white));
            viewHolder.ball_img.setImageResource(R.drawable.ball_white);
            // distance
            viewHolder.ball_dist_1.setBackgroundResource(R.drawable.circle_power_gray);
            viewHolder.ball_dist_2.setBackgroundResource(R.drawable.circle_power_gray);
            viewHolder.ball_dist_3.setBackgroundResource(R.drawable.circle_power_gray);
            // Distance dots are colored from the fifth back toward the first: code "0" colors dots
            // 4 and 5 red, two of five.
            viewHolder.ball_dist_4.setBackgroundResource(R.drawable.circle_power_red);
            viewHolder.ball_dist_5.setBackgroundResource(R.drawable.circle_power_red);
            // spin
            viewHolder.ball_spin_1.setBackgroundResource(R.drawable.circle_control_gray);
            viewHolder.ball_spin_2.setBackgroundResource(R.drawable.circle_control_gray);
            viewHolder.ball_spin_3.setBackgroundResource(R.drawable.circle_control_gray);
            // Spin follows the same scheme, so code "0" also rates two of five with dots 4 and 5
            // blue.
            viewHolder.ball_spin_4.setBackgroundResource(R.drawable.circle_control_blue);
            viewHolder.ball_spin_5.setBackgroundResource(R.drawable.circle_control_blue);

        } else if (tupVisionBallColorItemArrayList.get( position ).getText().equals("1")) {
            viewHolder.ball_text.setText(convertView.getContext().getString(R.string.setting_ball_blue));
            viewHolder.ball_img.setImageResource(R.drawable.ball_blue);
            // distance
            viewHolder.ball_dist_1.setBackgroundResource(R.drawable.circle_power_gray);
            viewHolder.ball_dist_2.setBackgroundResource(R.drawable.circle_power_gray);
            viewHolder.ball_dist_3.setBackgroundResource(R.drawable.circle_power_gray);
            viewHolder.ball_dist_4.setBackgroundResource(R.drawable.circle_power_gray);
            // Code "1" colors only the fifth distance dot, one of five.
            viewHolder.ball_dist_5.setBackgroundResource(R.drawable.circle_power_red);
            // spin
            viewHolder.ball_spin_1.setBackgroundResource(R.drawable.circle_control_gray);
            viewHolder.ball_spin_2.setBackgroundResource(R.drawable.circle_control_gray);
            viewHolder.ball_spin_3.setBackgroundResource(R.drawable.circle_control_gray);
            viewHolder.ball_spin_4.setBackgroundResource(R.drawable.circle_control_gray);
            // Only the fifth spin dot is blue, so code "1" rates one of five on both rows.
            viewHolder.ball_spin_5.setBackgroundResource(R.drawable.circle_control_blue);

        } else if (tupVisionBallColorItemArrayList.get( position ).getText().equals("4")) {
            viewHolder.ball_text.setText(convertView.getContext().getString(R.string.setting_ball_pink));
            viewHolder.ball_img.setImageResource(R.drawable.ball_pink);
            // distance
            viewHolder.ball_dist_1.setBackgroundResource(R.drawable.circle_power_red);
            viewHolder.ball_dist_2.setBackgroundResource(R.drawable.circle_power_red);
            viewHolder.ball_dist_3.setBackgroundResource(R.drawable.circle_power_red);
            viewHolder.ball_dist_4.setBackgroundResource(R.drawable.circle_power_red);
            viewHolder.ball_dist_5.setBackgroundResource(R.drawable.circle_power_red);
            // spin
            viewHolder.ball_spin_1.setBackgroundResource(R.drawable.circle_control_gray);
            viewHolder.ball_spin_2.setBackgroundResource(R.drawable.circle_control_gray);
            viewHolder.ball_spin_3.setBackgroundResource(R.drawable.circle_control_gray);
            viewHolder.ball_spin_4.setBackgroundResource(R.drawable.circle_control_gray);
            // Its spin row has just the fifth dot colored, one of five.
            viewHolder.ball_spin_5.setBackgroundResource(R.drawable.circle_control_blue);

        } else if (tupVisionBallColorItemArrayList.get( position ).getText().equals("5")) {
            viewHolder.ball_text.setText(convertView.getContext().getString(R.string.setting_ball_yellow));
            viewHolder.ball_img.setImageResource(R.drawable.ball_yellow);
            // distance
            viewHolder.ball_dist_1.setBackgroundResource(R.drawable.circle_power_gray);
            viewHolder.ball_dist_2.setBackgroundResource(R.drawable.circle_power_gray);
            viewHolder.ball_dist_3.setBackgroundResource(R.drawable.circle_power_gray);
            viewHolder.ball_dist_4.setBackgroundResource(R.drawable.circle_power_gray);
            viewHolder.ball_dist_5.setBackgroundResource(R.drawable.circle_power_red);
            // spin
            viewHolder.ball_spin_1.setBackgroundResource(R.drawable.circle_control_blue);
            viewHolder.ball_spin_2.setBackgroundResource(R.drawable.circle_control_blue);
            viewHolder.ball_spin_3.setBackgroundResource(R.drawable.circle_control_blue);
            viewHolder.ball_spin_4.setBackgroundResource(R.drawable.circle_control_blue);
            viewHolder.ball_spin_5.setBackgroundResource(R.drawable.circle_control_blue);
        }

        // Checked 0 draws the name in dark gray and hides the mark; any other value draws it in
        // blue and shows the mark. This runs for every code, mapped or not.
        if (tupVisionBallColorItemArrayList.get( position ).getChecked() == 0) {
            viewHolder.ball_text.setTextColor(Color.parseColor("#363636"));
            viewHolder.ball_checked.setVisibility( View.GONE );
        } else {
            viewHolder.ball_text.setTextColor(Color.parseColor("#2793ff"));
            viewHolder.ball_checked.setVisibility( View.VISIBLE );
        }
        return convertView;
    }

    /**
     * Plain holder attached as the row tag; its fields are written only when the row is first
     * inflated.
     */
    class ViewHolder {
        private AppCompatTextView ball_text;
        private AppCompatImageView ball_checked;
        private RelativeLayout game_ball_layout;
        private RecyclingImageView ball_img;

        private RecyclingImageView ball_dist_1;
        private RecyclingImageView ball_dist_2;
        private RecyclingImageView ball_dist_3;
        private RecyclingImageView ball_dist_4;
        private RecyclingImageView ball_dist_5;

        private RecyclingImageView ball_spin_1;
        private RecyclingImageView ball_spin_2;
        private RecyclingImageView ball_spin_3;
        private RecyclingImageView ball_spin_4;
        private RecyclingImageView ball_spin_5;
    }
}
