/*
 * Shows a list of AddressItem entries with one row per item, each displaying the item's post value
 * and its address text in two text views. The list is kept by reference and read on every bind and
 * count.
 */
package com.evronor.tupVision.dev_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.CustomViewHolder> {

    private ArrayList<AddressItem> addressItemArrayList;

    public AddressAdapter(ArrayList<AddressItem> addressItemArrayList) {
        this.addressItemArrayList = addressItemArrayList;
    }


    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching to the parent, because RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_address, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        AddressItem addressItem = addressItemArrayList.get(position);

        // Both fields are set on every bind, so a recycled row never keeps the previous item's
        // text.
        holder.post.setText(addressItem.getPost());
        holder.address.setText(addressItem.getAddress());
    }

    @Override
    public int getItemCount() {
        return addressItemArrayList.size();
    }

    /**
     * Looks up the two text views once, when the row is created.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView post;
        private AppCompatTextView address;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);

            post = (AppCompatTextView) itemView.findViewById(R.id.post);
            address = (AppCompatTextView) itemView.findViewById(R.id.address);
        }
    }
}
