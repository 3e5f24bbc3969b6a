/*
 * Lists push entries, one row per PushItem, each with a label and a check image. The label comes
 * from a fixed set of title keys mapped to string resources through ApplicationActivity's static
 * context rather than a passed-in one. The check image depends on whether the item's checked value
 * is 0. The list is held by reference, so the caller must notify the adapter after changing it.
 */
package com.evronor.tupVision.dev_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;

import java.util.ArrayList;

public class PushAdapter extends RecyclerView.Adapter<PushAdapter.CustomViewHolder> {

    /**
     * The caller's list, read directly by getItemCount and onBindViewHolder.
     */
    private ArrayList<PushItem> pushItemList;

    public PushAdapter(ArrayList<PushItem> pushItemList) {
        this.pushItemList = pushItemList;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching to the parent, because RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_push, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        PushItem pushItem = pushItemList.get(position);

        // Six title keys map to localized labels taken from the application context. Any other key
        // clears the label. A null title throws here.
        if(pushItem.getTitle().equals("notice")) {
            // Matching is case-sensitive, so "Notice" falls through to the empty label. As an
            // example, "event" below shows push_messagetye2.
            holder.push_title.setText(ApplicationActivity.getMainApplicationContext().getString(R.string.push_messagetye1));
        }
        else if(pushItem.getTitle().equals("event")) {
            holder.push_title.setText(ApplicationActivity.getMainApplicationContext().getString(R.string.push_messagetye2));
        }
        else if(pushItem.getTitle().equals("shop")) {
            holder.push_title.setText(ApplicationActivity.getMainApplicationContext().getString(R.string.push_messagetye3));
        }
        else if(pushItem.getTitle().equals("store")) {
            holder.push_title.setText(ApplicationActivity.getMainApplicationContext().getString(R.string.push_messagetye4));
        }
        else if(pushItem.getTitle().equals("competition")) {
            holder.push_title.setText(ApplicationActivity.getMainApplicationContext().getString(R.string.push_messagetye5));
        }
        else if(pushItem.getTitle().equals("mission")) {
            holder.push_title.setText(ApplicationActivity.getMainApplicationContext().getString(R.string.push_messagetye6));
        }
        else {
            // Setting an empty string clears any label a recycled row may still show.
            holder.push_title.setText("");
        }

        // Only 0 means unchecked; any other value, such as 1, 2 or a negative number, shows
        // check_on.
        if(pushItem.getChecked() == 0) {
            holder.push_checked.setBackgroundResource(R.mipmap.check_off);
        }
        else {
            holder.push_checked.setBackgroundResource(R.mipmap.check_on);
        }
    }

    @Override
    public int getItemCount() {
        return pushItemList.size();
    }

    /**
     * Holds the label and the check image, found once when the row is inflated.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView push_title;
        private AppCompatImageView push_checked;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);

            push_title = (AppCompatTextView) itemView.findViewById(R.id.push_title);
            push_checked = (AppCompatImageView) itemView.findViewById(R.id.push_checked);
        }
    }
}
