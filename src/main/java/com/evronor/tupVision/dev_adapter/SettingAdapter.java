/*
 * Binds a list of SettingItems into a RecyclerView whose row layout holds both a section-header
 * block and a setting-row block, and shows one of them according to the item type.
 * CustomViewHolder looks up its views once when a row is created. onBindViewHolder then resets the
 * visibilities on every bind, so a recycled row does not keep the previous item's state. Setting
 * rows read two stored values through AccountInfoHelper, the app version flag and the shake flag,
 * so what they show follows the stored values at bind time. When the country code is "CN", some
 * row positions are bound with both blocks hidden.
 */
package com.evronor.tupVision.dev_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import java.util.ArrayList;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.CustomViewHolder> {
    /**
     * Used only while binding, to read the stored version and shake flags with the adapter's
     * context.
     */
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    private Context context;
    /**
     * Kept by reference. Adapter positions are indices into this list and getItemCount reports its
     * size, so a change to the list shows only after the adapter is notified.
     */
    private ArrayList<SettingItems> settingItemList;


    public SettingAdapter(Context context, ArrayList<SettingItems> settingItemList) {
        this.context = context;
        this.settingItemList = settingItemList;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row root's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_setting, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        final SettingItems settingItem = settingItemList.get(position);

        // Type 0 marks a section header: only the header block is shown and only its title text is
        // set.
        if(settingItem.getType() == 0) {
            holder.header_title_layout.setVisibility(View.VISIBLE);
            holder.setting_title_layout.setVisibility(View.GONE);

            holder.header_title.setText(settingItem.getTitle());
        } else {
            // Some settings rows are hidden for the CN region
            if(ApplicationActivity.countryCode.equals("CN")) {
                // These are list indices, not item identities, so adding or removing an item above
                // them changes which rows are hidden. The early return leaves the row with neither
                // block visible and its texts untouched, and the next bind of this holder resets
                // both blocks anyway.
                if(position == 8 || position == 9 || position == 11 || position == 12 || position == 14 || position == 22 || position == 23) {
                    holder.header_title_layout.setVisibility(View.GONE);
                    holder.setting_title_layout.setVisibility(View.GONE);

                    return;
                }
            }

            // Both blocks are set explicitly because a recycled holder may last have shown a
            // header or a hidden row.
            holder.header_title_layout.setVisibility(View.GONE);
            holder.setting_title_layout.setVisibility(View.VISIBLE);

            holder.setting_title.setText(settingItem.getTitle());

            // An empty subtitle hides its line. getSubTitle must not return null, or length()
            // throws.
            if(settingItem.getSubTitle().length() == 0) {
                holder.setting_sub_title.setVisibility(View.GONE);
            } else {
                holder.setting_sub_title.setVisibility(View.VISIBLE);
                holder.setting_sub_title.setText(settingItem.getSubTitle());
            }

            holder.setting_text.setText(settingItem.getText());

            // Arrow 0 hides the arrow icon; any other value shows it.
            if(settingItem.getArrow() == 0) {
                holder.setting_arrow.setVisibility(View.GONE);
            } else {
                holder.setting_arrow.setVisibility(View.VISIBLE);
            }

            // A non-empty version string shows the version label, and its text is one of two
            // resources. If the item's version equals the stored version flag,
            // setting_description_6 is shown; any other value shows setting_description_23.
            if(settingItem.getVersion().length() > 0) {
                holder.setting_version_text.setVisibility(View.VISIBLE);

                if(settingItem.getVersion().equals(accountInfoHelper.GetAppVersionFlagData( context )) ) {
                    holder.setting_version_text.setText(context.getString(R.string.setting_description_6));
                } else {
                    holder.setting_version_text.setText(context.getString(R.string.setting_description_23));
                }

            } else {
                holder.setting_version_text.setVisibility(View.GONE);
            }

            // Any non-empty shake value shows the toggle image. Its state comes from the stored
            // shake flag, and only the exact string "true" selects check_on.
            if(settingItem.getShake().length() > 0) {
                holder.setting_shake.setVisibility(View.VISIBLE);

                if(accountInfoHelper.GetShakeFlagData(context).equals("true")) {
                    holder.setting_shake.setBackgroundResource(R.mipmap.check_on);
                } else {
                    holder.setting_shake.setBackgroundResource(R.mipmap.check_off);
                }
            } else {
                holder.setting_shake.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return settingItemList.size();
    }

    /**
     * Keeps the views of both blocks so findViewById runs once per inflated row, not once per
     * bind.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout header_title_layout;
        private TextView header_title;
        private RelativeLayout setting_title_layout;
        private TextView setting_title;
        private TextView setting_text;
        private AppCompatImageView setting_arrow;
        private TextView setting_sub_title;
        private TextView setting_version_text;
        private AppCompatImageView setting_shake;
        private RelativeLayout layout_setting_item;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);

            header_title_layout = (RelativeLayout) itemView.findViewById(R.id.header_title_layout);
            header_title = itemView.findViewById(R.id.header_title);

            setting_title_layout = (RelativeLayout) itemView.findViewById(R.id.setting_title_layout);
            setting_title = itemView.findViewById(R.id.setting_title);
            setting_text = itemView.findViewById(R.id.setting_text);
            setting_arrow = itemView.findViewById(R.id.setting_arrow);
            setting_sub_title = itemView.findViewById(R.id.setting_sub_title);
            setting_version_text = itemView.findViewById(R.id.setting_version_text);
            setting_shake = itemView.findViewById(R.id.shake_checked);
            layout_setting_item = itemView.findViewById(R.id.layout_setting_item);

        }
    }
}
