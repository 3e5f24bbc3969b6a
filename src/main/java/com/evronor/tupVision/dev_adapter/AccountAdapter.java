/*
 * Binds a list of AccountItem entries to rows that are all inflated from one layout holding both a
 * section header and a detail row. For each position, onBindViewHolder shows exactly one of those
 * two parts, chosen by the item's type. Detail rows are also styled by whether the item is
 * clickable. The adapter keeps the caller's list by reference, so the caller must notify the
 * adapter after changing that list.
 */
package com.evronor.tupVision.dev_adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;

import java.util.ArrayList;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.CustomViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly on every
     * call.
     */
    private ArrayList<AccountItem> accountItemList;

    public AccountAdapter(ArrayList<AccountItem> accountItemList) {
        this.accountItemList = accountItemList;
    }


    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's parameters resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_account, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        AccountItem accountItem = accountItemList.get(position);

        // Type 0 marks a header and every other type value is drawn as a detail row. Each branch
        // sets the visibility of both layouts because a recycled holder may still show the other
        // part.
        if(accountItem.getType() == 0) {
            // 메뉴 타이틀 설정
            holder.header_title_layout.setVisibility(View.VISIBLE);
            holder.account_title_layout.setVisibility(View.GONE);
            holder.header_title.setText(accountItem.getTitle());

        } else {
            // 메뉴 아이템 설정
            holder.header_title_layout.setVisibility(View.GONE);
            holder.account_title_layout.setVisibility(View.VISIBLE);

            // Clickable rows get a white background and a visible divider, and non-clickable rows
            // get a light grey background with no divider. Both branches set both properties so a
            // recycled row never keeps the previous item's styling.
            if(accountItem.getClickable()) {
                holder.account_title_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.account_divider.setVisibility(View.VISIBLE);

            } else {
                holder.account_title_layout.setBackgroundColor(Color.parseColor("#d8d8d8"));
                holder.account_divider.setVisibility(View.GONE);
            }

            holder.account_title.setText(accountItem.getTitle());
            holder.account_text.setText(accountItem.getText());
        }
    }

    @Override
    public int getItemCount() {
        return accountItemList.size();
    }

    /**
     * Caches the six child views once per inflated row, so binding does no repeated findViewById
     * lookups.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout header_title_layout;
        private TextView header_title;
        private RelativeLayout account_title_layout;
        private TextView account_title;
        private TextView account_text;
        private ImageView account_divider;

        public CustomViewHolder(@NonNull View itemView){
            super(itemView);

            header_title_layout = (RelativeLayout) itemView.findViewById(R.id.header_title_layout);
            header_title = (TextView) itemView.findViewById(R.id.header_title);
            account_title_layout = (RelativeLayout) itemView.findViewById(R.id.account_title_layout);
            account_title = (TextView) itemView.findViewById(R.id.account_title);
            account_text = (TextView) itemView.findViewById(R.id.account_text);
            account_divider = (ImageView) itemView.findViewById(R.id.account_divider);
        }
    }
}
