/*
 * Fills a RecyclerView with game-option rows from a list of TupvisionGameItem. It uses the same
 * row layout and header/option switching as Tupvision2GameAdapter, but with its own tee and
 * difficulty codes. Position 6 adds a ball panel whose image and two rows of five dots come from
 * the ball color code that AccountInfoHelper.GetballColor reads with the stored context, not from
 * the item. Every setting is chosen by adapter position, so the caller's list order decides which
 * row shows which value. CustomViewHolder finds every view once, when a row is inflated.
 */
package com.evronor.tupVision.dev_adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.utils.RecyclingImageView;

import java.util.ArrayList;

public class TupvisionGameAdapter extends RecyclerView.Adapter<TupvisionGameAdapter.CustomViewHolder> {
    /**
     * Held by reference, not copied, so the caller's later changes to the list are what
     * getItemCount and binding see once the adapter is notified.
     */
    private ArrayList<TupvisionGameItem> tupvisionGameItems;
    /**
     * Needed at bind time, because the position-6 row passes it to AccountInfoHelper.GetballColor.
     */
    private Context context;
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    public TupvisionGameAdapter(Context context, ArrayList<TupvisionGameItem> tupvisionGameItems) {
        this.context = context;
        this.tupvisionGameItems = tupvisionGameItems;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row, so viewType is ignored. attachToRoot is false because
        // RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_gameoption, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        // Holders are reused across positions, so each branch sets the ball panel's visibility
        // itself rather than relying on what the holder last showed.
        TupvisionGameItem gameItem = tupvisionGameItems.get(position);

        // Type 0 is a section header: the option part and the ball panel are hidden, and only the
        // header title is set.
        if (gameItem.getType() == 0) {
            holder.header_title_layout.setVisibility(View.VISIBLE);
            holder.game_title_layout.setVisibility(View.GONE);
            holder.game_ball_layout.setVisibility(View.GONE);

            holder.header_title.setText(gameItem.getTitle());
        } else {
            // The setting is picked by position, not by item data. A non-header row at a position
            // outside 1 to 6 keeps whatever arrow and value text its holder last had.
            if (position == 1) {
                holder.game_ball_layout.setVisibility(View.GONE);
                holder.game_arrow.setBackgroundResource(R.drawable.arrow);
                holder.game_text.setText("");
            } else if (position == 2) {
                // Logs the raw value, which is then shown with a unit suffix; for example, "45"
                // displays as "45mm".
                Log.i("log", "티높이 : " + gameItem.getText());
                holder.game_ball_layout.setVisibility(View.GONE);
                holder.game_arrow.setBackgroundResource(R.drawable.arrow_down);
                holder.game_text.setText(gameItem.getText() + "mm");
            } else if (position == 3) {
                Log.i("log", "티 박스 : " + gameItem.getText());
                holder.game_ball_layout.setVisibility(View.GONE);
                holder.game_arrow.setBackgroundResource(R.drawable.arrow_down);
                // Only "0" and "1" have their own tee strings; every other code shows the far-tee
                // string.
                if (gameItem.getText().equals("0")) {
                    holder.game_text.setText(R.string.tup1_near_tee);
                } else if (gameItem.getText().equals("1")) {
                    holder.game_text.setText(R.string.tup1_mid_tee);
                } else {
                    holder.game_text.setText(R.string.tup1_far_tee);
                }
            } else if (position == 4) {
                holder.game_ball_layout.setVisibility(View.GONE);
                holder.game_arrow.setBackgroundResource(R.drawable.arrow_down);
                Log.i("log", "난이도 : " + gameItem.getText());
                // Codes "0" to "3" each map to the difficulty string with the same number. Any
                // other code leaves game_text as it was.
                if (gameItem.getText().equals("3")) {
                    holder.game_text.setText(R.string.tup1_difficultystatus_3);
                } else if (gameItem.getText().equals("0")) {
                    holder.game_text.setText(R.string.tup1_difficultystatus_0);
                } else if (gameItem.getText().equals("1")) {
                    holder.game_text.setText(R.string.tup1_difficultystatus_1);
                } else if (gameItem.getText().equals("2")) {
                    holder.game_text.setText(R.string.tup1_difficultystatus_2);
                }
            } else if (position == 5) {
                //좌우타 : 1 왼손, 그 외 오른손
                holder.game_ball_layout.setVisibility(View.GONE);
                holder.game_arrow.setBackgroundResource(R.drawable.arrow_down);
                if (gameItem.getText().equals("1")) {
                    holder.game_text.setText(R.string.left_hand);
                } else {
                    holder.game_text.setText(R.string.right_hand);
                }
            } else if (position == 6) {
                // The ball panel is made visible only in this branch. Each known color code below
                // sets the ball image and all ten dots, so a reused holder keeps no dots from a
                // different color.
                holder.game_ball_layout.setVisibility(View.VISIBLE);
                holder.game_arrow.setBackgroundResource(R.drawable.arrow);
                // GetballColor is called again in each else-if, so it can run up to four times per
                // bind. Each code sets how many distance dots are red and how many spin dots are
                // blue, counted down from dot 5. "0" gives 2 red and 2 blue, "1" gives 1 and 1,
                // "4" gives 5 and 1, and "5" gives 1 and 5. Any other code sets none of the ball
                // views.
                if (AccountInfoHelper.GetballColor(context).equals("0")) {
                    holder.ball_img.setImageResource(R.drawable.ball_white);

                    // Dots 4 and 5 are filled and dots 1 to 3 are grey; the spin row below follows
                    // the same pattern.
                    holder.ball_dist_1.setBackgroundResource(R.drawable.circle_power_gray);
                    holder.ball_dist_2.setBackgroundResource(R.drawable.circle_power_gray);
                    holder.ball_dist_3.setBackgroundResource(R.drawable.circle_power_gray);
                    holder.ball_dist_4.setBackgroundResource(R.drawable.circle_power_red);
                    holder.ball_dist_5.setBackgroundResource(R.drawable.circle_power_red);

                    holder.ball_spin_1.setBackgroundResource(R.drawable.circle_control_gray);
                    holder.ball_spin_2.setBackgroundResource(R.drawable.circle_control_gray);
                    holder.ball_spin_3.setBackgroundResource(R.drawable.circle_control_gray);
                    holder.ball_spin_4.setBackgroundResource(R.drawable.circle_control_blue);
                    holder.ball_spin_5.setBackgroundResource(R.drawable.circle_control_blue);
                } else if (AccountInfoHelper.GetballColor(context).equals("1")) {
                    holder.ball_img.setImageResource(R.drawable.ball_blue);

                    // Only dot 5 is filled in the distance row and in the spin row.
                    holder.ball_dist_1.setBackgroundResource(R.drawable.circle_power_gray);
                    holder.ball_dist_2.setBackgroundResource(R.drawable.circle_power_gray);
                    holder.ball_dist_3.setBackgroundResource(R.drawable.circle_power_gray);
                    holder.ball_dist_4.setBackgroundResource(R.drawable.circle_power_gray);
                    holder.ball_dist_5.setBackgroundResource(R.drawable.circle_power_red);

                    holder.ball_spin_1.setBackgroundResource(R.drawable.circle_control_gray);
                    holder.ball_spin_2.setBackgroundResource(R.drawable.circle_control_gray);
                    holder.ball_spin_3.setBackgroundResource(R.drawable.circle_control_gray);
                    holder.ball_spin_4.setBackgroundResource(R.drawable.circle_control_gray);
                    holder.ball_spin_5.setBackgroundResource(R.drawable.circle_control_blue);
                } else if (AccountInfoHelper.GetballColor(context).equals("4")) {
                    holder.ball_img.setImageResource(R.drawable.ball_pink);

                    // All five distance dots are red, but only spin dot 5 is blue.
                    holder.ball_dist_1.setBackgroundResource(R.drawable.circle_power_red);
                    holder.ball_dist_2.setBackgroundResource(R.drawable.circle_power_red);
                    holder.ball_dist_3.setBackgroundResource(R.drawable.circle_power_red);
                    holder.ball_dist_4.setBackgroundResource(R.drawable.circle_power_red);
                    holder.ball_dist_5.setBackgroundResource(R.drawable.circle_power_red);

                    holder.ball_spin_1.setBackgroundResource(R.drawable.circle_control_gray);
                    holder.ball_spin_2.setBackgroundResource(R.drawable.circle_control_gray);
                    holder.ball_spin_3.setBackgroundResource(R.drawable.circle_control_gray);
                    holder.ball_spin_4.setBackgroundResource(R.drawable.circle_control_gray);
                    holder.ball_spin_5.setBackgroundResource(R.drawable.circle_control_blue);
                } else if (AccountInfoHelper.GetballColor(context).equals("5")) {
                    holder.ball_img.setImageResource(R.drawable.ball_yellow);

                    // The reverse of the previous branch: one red distance dot and all five spin
                    // dots blue.
                    holder.ball_dist_1.setBackgroundResource(R.drawable.circle_power_gray);
                    holder.ball_dist_2.setBackgroundResource(R.drawable.circle_power_gray);
                    holder.ball_dist_3.setBackgroundResource(R.drawable.circle_power_gray);
                    holder.ball_dist_4.setBackgroundResource(R.drawable.circle_power_gray);
                    holder.ball_dist_5.setBackgroundResource(R.drawable.circle_power_red);

                    holder.ball_spin_1.setBackgroundResource(R.drawable.circle_control_blue);
                    holder.ball_spin_2.setBackgroundResource(R.drawable.circle_control_blue);
                    holder.ball_spin_3.setBackgroundResource(R.drawable.circle_control_blue);
                    holder.ball_spin_4.setBackgroundResource(R.drawable.circle_control_blue);
                    holder.ball_spin_5.setBackgroundResource(R.drawable.circle_control_blue);
                }
            }

            // Runs for every non-header row after the position branches, so a holder last used as
            // a header gets its option part back.
            holder.header_title_layout.setVisibility(View.GONE);
            holder.game_title_layout.setVisibility(View.VISIBLE);

            // Clickable rows get a white background and a visible divider; all other rows get grey
            // #d8d8d8 and no divider.
            if (gameItem.getClickable()) {
                holder.game_title_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.game_divider.setVisibility(View.VISIBLE);
            } else {
                holder.game_title_layout.setBackgroundColor(Color.parseColor("#d8d8d8"));
                holder.game_divider.setVisibility(View.GONE);
            }

            holder.game_title.setText(gameItem.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return tupvisionGameItems.size();
    }

    /**
     * Header views, option views and the ball panel all live in one inflated row and are switched
     * by visibility. Every view is looked up once, here.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout header_title_layout;
        private TextView header_title;

        private RelativeLayout game_title_layout;
        private TextView game_title;
        private TextView game_text;
        private AppCompatImageView game_arrow;
        private ImageView game_divider;

        private RelativeLayout game_ball_layout;
        /**
         * The ball image plus five distance dots and five spin dots, which only the position-6
         * branch of onBindViewHolder writes.
         */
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

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);

            header_title_layout = itemView.findViewById(R.id.header_title_layout);
            header_title = itemView.findViewById(R.id.header_title);

            game_title_layout = itemView.findViewById(R.id.game_title_layout);
            game_title = itemView.findViewById(R.id.game_title);
            game_text = itemView.findViewById(R.id.game_text);
            game_arrow = itemView.findViewById(R.id.game_arrow);
            game_divider = itemView.findViewById(R.id.game_divider);

            game_ball_layout = itemView.findViewById(R.id.game_ball_layout);
            ball_img = itemView.findViewById(R.id.ball_img);

            ball_dist_1 = itemView.findViewById(R.id.ball_dist_1);
            ball_dist_2 = itemView.findViewById(R.id.ball_dist_2);
            ball_dist_3 = itemView.findViewById(R.id.ball_dist_3);
            ball_dist_4 = itemView.findViewById(R.id.ball_dist_4);
            ball_dist_5 = itemView.findViewById(R.id.ball_dist_5);
            ball_spin_1 = itemView.findViewById(R.id.ball_spin_1);
            ball_spin_2 = itemView.findViewById(R.id.ball_spin_2);
            ball_spin_3 = itemView.findViewById(R.id.ball_spin_3);
            ball_spin_4 = itemView.findViewById(R.id.ball_spin_4);
            ball_spin_5 = itemView.findViewById(R.id.ball_spin_5);
        }
    }
}
