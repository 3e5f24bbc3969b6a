/*
 * Shows notices with one row per NoticeItem, each holding a service icon, a title and a date. The
 * icon is chosen from the item's type string. The list is kept by reference and read on every bind
 * and count.
 */
package com.evronor.tupVision.dev_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;

import java.util.ArrayList;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.CustomViewHolder> {

    private ArrayList<NoticeItem> noticeItemArrayList;
    private Context context;

    public NoticeAdapter(Context context, ArrayList<NoticeItem> noticeItemArrayList) {
        this.context = context;
        this.noticeItemArrayList = noticeItemArrayList;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching to the parent, because RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_notice, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        NoticeItem noticeItem = noticeItemArrayList.get(position);

        // A type of exactly "tupvision2" gets icon_t_2 and any other value gets icon_t_1. A null
        // type throws NullPointerException, because equals is called on it.
        if(noticeItem.getType().equals("tupvision2")) {
            holder.type.setBackgroundResource(R.drawable.icon_t_2);
        }
        else {
            holder.type.setBackgroundResource(R.drawable.icon_t_1);
        }

        // Title and date are reset on every bind so a recycled row doesn't keep older text.
        holder.title.setText(noticeItem.getTitle());
        holder.date.setText(noticeItem.getDate());
    }

    @Override
    public int getItemCount() {
        return noticeItemArrayList.size();
    }

    /**
     * Finds the icon and the two text views once per inflated row.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView type;
        private AppCompatTextView title;
        private AppCompatTextView date;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);

            type = (AppCompatImageView) itemView.findViewById(R.id.type);
            title = (AppCompatTextView) itemView.findViewById(R.id.title);
            date = (AppCompatTextView) itemView.findViewById(R.id.date);
        }
    }
}
