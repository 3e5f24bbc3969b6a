/*
 * Binds a list of SignItems into a RecyclerView whose row layout holds a header block and a
 * sign-row block. onBindViewHolder first sets the divider and arrow from the item, then branches
 * on type. Type 0 shows only a header title; type 1 shows a title with two sub texts; type 2 shows
 * a title, an option label and the second sub text; any other type shows a title and an option
 * label with no sub texts. Each branch sets the visibility of the views it shows or hides, so a
 * recycled holder reflects only the current item.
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

import java.util.ArrayList;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.CustomViewHolder> {
    /**
     * Used only to read the option label strings from resources.
     */
    private Context context;
    private ArrayList<SignItem> signItemArrayList;

    public SignAdapter(Context context, ArrayList<SignItem> signItemArrayList) {
        this.context = context;
        this.signItemArrayList = signItemArrayList;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.inflate_sign, parent, false );
        CustomViewHolder viewHolder = new CustomViewHolder( view );

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        final SignItem signItem = signItemArrayList.get(position);

        // Divider and arrow are set before the type branch, so they apply to headers and sign rows
        // alike; 0 hides each and any other value shows it.
        if(signItem.getDivider() == 0) {
            holder.divider.setVisibility( View.GONE );
        } else {
            holder.divider.setVisibility( View.VISIBLE );
        }

        if(signItem.getArrow() == 0) {
            holder.sign_arrow.setVisibility( View.GONE );
        } else {
            holder.sign_arrow.setVisibility( View.VISIBLE );

        }

        // Type 0 is a header: only its title is written, and the whole sign block is hidden.
        if(signItem.getType() == 0) {
            holder.header_title.setText( signItem.getTitle() );

            holder.header_title_layout.setVisibility( View.VISIBLE );
            holder.sign_title_layout.setVisibility( View.GONE );

        } else if(signItem.getType() == 1) {
            // Type 1 rows hide the option label and show both sub texts with their values.
            holder.header_title_layout.setVisibility( View.GONE );
            holder.sign_title_layout.setVisibility( View.VISIBLE );

            holder.sign_title.setVisibility( View.VISIBLE );
            holder.sign_title_option.setVisibility( View.GONE );

            holder.sign_sub_text1.setVisibility( View.VISIBLE );
            holder.sign_sub_text2.setVisibility( View.VISIBLE );

            holder.sign_title.setText( signItem.getTitle() );
            holder.sign_sub_text1.setText( signItem.getSubTitle1() );
            holder.sign_sub_text2.setText( signItem.getSubTitle2() );
            // Checked 0 shows the empty-box image and any other value shows the checked image; the
            // two later branches repeat this rule.
            if(signItem.getChecked() == 0) {
                holder.check_box.setImageResource( R.drawable.dev_ic_icon_no_check );
            } else {
                holder.check_box.setImageResource( R.drawable.dev_ic_btn_check_thum );
            }

        } else if(signItem.getType() == 2) {
            holder.header_title_layout.setVisibility( View.GONE );
            holder.sign_title_layout.setVisibility( View.VISIBLE );

            holder.sign_title.setVisibility( View.VISIBLE );
            // The option label is made visible before its text is chosen, so the fallback case
            // below can hide it again and a label hidden for an earlier item does not stay hidden.
            holder.sign_title_option.setVisibility( View.VISIBLE );

            holder.sign_sub_text1.setVisibility( View.GONE );
            holder.sign_sub_text2.setVisibility( View.VISIBLE );

            holder.sign_title.setText( signItem.getTitle() );
            holder.sign_sub_text2.setText( signItem.getSubTitle2() );
            // Option 0 gives the optional label in gray, 1 gives the necessary label in blue, and
            // any other value hides the label.
            if(signItem.getOption() == 0) {
                holder.sign_title_option.setText(context.getString(R.string.permission_label_option));
                holder.sign_title_option.setTextColor(Color.parseColor("#777777"));
            } else if(signItem.getOption() == 1) {
                holder.sign_title_option.setText(context.getString(R.string.permission_label_necessary));
                holder.sign_title_option.setTextColor(Color.parseColor("#2793ff"));
            } else {
                holder.sign_title_option.setVisibility( View.GONE );
            }

            if(signItem.getChecked() == 0) {
                holder.check_box.setImageResource( R.drawable.dev_ic_icon_no_check );
            } else {
                holder.check_box.setImageResource( R.drawable.dev_ic_btn_check_thum );
            }

        } else {
            // Every type other than 0, 1 or 2 lands here: only the title and option label are
            // shown, and both sub texts are hidden.
            holder.header_title_layout.setVisibility( View.GONE );
            holder.sign_title_layout.setVisibility( View.VISIBLE );

            holder.sign_title.setVisibility( View.VISIBLE );
            holder.sign_title_option.setVisibility( View.VISIBLE );

            holder.sign_sub_text1.setVisibility( View.GONE );
            holder.sign_sub_text2.setVisibility( View.GONE );

            holder.sign_title.setText( signItem.getTitle() );
            holder.sign_sub_text1.setText( signItem.getSubTitle1() );
            // Same option mapping as type 2, except that option 0 uses a literal label instead of
            // a string resource.
            if(signItem.getOption() == 0) {
                holder.sign_title_option.setText("(선택)");
                holder.sign_title_option.setTextColor(Color.parseColor("#777777"));
            } else if(signItem.getOption() == 1) {
                holder.sign_title_option.setText(context.getString(R.string.permission_label_necessary));
                holder.sign_title_option.setTextColor(Color.parseColor("#2793ff"));
            } else {
                holder.sign_title_option.setVisibility( View.GONE );
            }
            if(signItem.getChecked() == 0) {
                holder.check_box.setImageResource( R.drawable.dev_ic_icon_no_check );
            } else {
                holder.check_box.setImageResource( R.drawable.dev_ic_btn_check_thum );
            }
        }
    }

    @Override
    public int getItemCount() {
        return signItemArrayList.size();
    }

    /**
     * Keeps the views of both blocks so the lookups run once per inflated row.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout header_title_layout;
        private TextView header_title;
        private RelativeLayout sign_title_layout;
        private ImageView check_box;
        private TextView sign_title;
        private TextView sign_title_option;
        private TextView sign_sub_text1;
        private TextView sign_sub_text2;
        private AppCompatImageView sign_arrow;
        private ImageView divider;

        public CustomViewHolder(@NonNull View itemView) {
            super( itemView );

            header_title_layout = (RelativeLayout) itemView.findViewById( R.id.header_title_layout );
            header_title = itemView.findViewById( R.id.header_title );

            sign_title_layout = (RelativeLayout) itemView.findViewById( R.id.sign_title_layout );
            check_box = itemView.findViewById( R.id.check_box );
            sign_title = itemView.findViewById( R.id.sign_title );
            sign_title_option = itemView.findViewById( R.id.sign_title_option );
            sign_sub_text1 = itemView.findViewById( R.id.sign_sub_text1 );
            sign_sub_text2 = itemView.findViewById( R.id.sign_sub_text2 );
            sign_arrow = itemView.findViewById( R.id.sign_arrow );
            divider = itemView.findViewById( R.id.divider );

        }
    }
}
