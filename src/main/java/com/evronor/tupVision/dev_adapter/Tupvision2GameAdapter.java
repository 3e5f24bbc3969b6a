/*
 * Fills a RecyclerView with game-option rows built from a list of Tupvision2GameItem. Every row is
 * inflated from one shared layout. onBindViewHolder shows the header part or the option part of
 * that layout according to the item type. For option rows, the arrow and value text are picked by
 * the row's adapter position. CustomViewHolder looks the views up once, so each bind only has to
 * set them.
 */
package com.evronor.tupVision.dev_adapter;

import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;

public class Tupvision2GameAdapter extends RecyclerView.Adapter<Tupvision2GameAdapter.CustomViewHolder> {

    /**
     * Held by reference, not copied, so whatever the caller adds or removes is what getItemCount
     * and binding see after the adapter is notified.
     */
    private ArrayList<Tupvision2GameItem> tupvision2GameItems;
    private Context context;
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    public Tupvision2GameAdapter(Context context, ArrayList<Tupvision2GameItem> tupvision2GameItems) {
        this.context = context;
        this.tupvision2GameItems = tupvision2GameItems;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves headers and options alike, so viewType is ignored. attachToRoot is
        // false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_gameoption, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        // Holders are reused across positions, so each branch below sets the visibility of the
        // parts it relies on instead of trusting layout defaults.
        Tupvision2GameItem gameItem = tupvision2GameItems.get(position);

        // Type 0 is a section header: only the header part is shown, and only its title is set.
        if (gameItem.getType() == 0) {
            holder.header_title_layout.setVisibility(View.VISIBLE);
            holder.game_title_layout.setVisibility(View.GONE);
            holder.game_ball_layout.setVisibility(View.GONE);

            holder.header_title.setText(gameItem.getTitle());
        } else {
            // The setting a row shows is chosen by adapter position, not by item fields, so the
            // caller's list order must match these positions. A non-header row at any other
            // position gets no arrow or value text set here.
            if (position == 1) {
                holder.game_ball_layout.setVisibility(View.GONE);
                holder.game_arrow.setBackgroundResource(R.drawable.arrow);
                // Position 1 shows the plain arrow and an empty value.
                holder.game_text.setText("");
            } else if (position == 2) {
                holder.game_ball_layout.setVisibility(View.GONE);
                holder.game_arrow.setBackgroundResource(R.drawable.arrow_down);
                // The value is shown with a unit suffix; for example, "45" becomes "45mm".
                holder.game_text.setText(gameItem.getText() + "mm");
            } else if (position == 3) {
                //티박스
                holder.game_ball_layout.setVisibility(View.GONE);
                holder.game_arrow.setBackgroundResource(R.drawable.arrow_down);
                // Codes "1" to "5" each select one tee string resource, and any other code leaves
                // game_text unchanged.
                if (gameItem.getText().equals("5")) {
                    holder.game_text.setText(R.string.tup2_red_tee_5);
                } else if (gameItem.getText().equals("4")) {
                    holder.game_text.setText(R.string.tup2_yellow_tee_4);
                } else if (gameItem.getText().equals("3")) {
                    holder.game_text.setText(R.string.tup2_white_tee_3);
                } else if (gameItem.getText().equals("2")) {
                    holder.game_text.setText(R.string.tup2_blue_tee_2);
                } else if (gameItem.getText().equals("1")) {
                    holder.game_text.setText(R.string.tup2_black_tee_1);
                }
            } else if (position == 4) {
                //난이도
                holder.game_ball_layout.setVisibility(View.GONE);
                holder.game_arrow.setBackgroundResource(R.drawable.arrow_down);
                // The codes do not match the resource numbers: "0" shows difficultystatus_1, "1"
                // shows difficultystatus_0 and "3" shows difficultystatus_2. Any other code, "2"
                // included, sets no text.
                if (gameItem.getText().equals("0")) {
                    holder.game_text.setText(R.string.tup2_difficultystatus_1);
                } else if (gameItem.getText().equals("1")) {
                    holder.game_text.setText(R.string.tup2_difficultystatus_0);
                } else if (gameItem.getText().equals("3")) {
                    holder.game_text.setText(R.string.tup2_difficultystatus_2);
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
            }

            // Runs for every non-header row after the position branches, undoing a header state
            // left on a reused holder.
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
        return tupvision2GameItems.size();
    }

    /**
     * Header views and option views sit side by side in one row and are switched by visibility.
     * All of them are found once here, when the row is inflated.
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
        }
    }
}
