/*
 * Lists promotional videos in a ListView and plays the chosen one in the YouTube app. onCreate
 * fills promotion_Item with promotionAdapter records, each holding a title from string resources,
 * a duration label and a YouTube video id. The same ArrayList is given to promotionListAdapter, so
 * a row's position is also its index in that list. A tap passes the position to dataNotify. When
 * the YouTube app can play videos, dataNotify shows a data-usage confirmation dialog, and
 * confirming logs a Flurry event and starts playback. Otherwise it shows a toast.
 */
package com.evronor.tupVisionCh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.youtube.player.YouTubeIntents;

import java.util.ArrayList;

public class PromotionActivity extends BaseFragmentActivity {
    private ListView promotion_List;

    private ArrayList<promotionAdapter> promotion_Item = null;
    private promotionAdapter promotion_Adapter = null;
    private promotionListAdapter promotion_ListAdapter = null;
    private ApplicationActivity App;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentResID(R.layout.activity_promotion);
        setVisibleDockBar(true);
        setVisibleTimeBtn(false);
        setVisibleCloseBtn(true);
        super.onCreate(savedInstanceState);
        setActionBarTitle(getApplication().getString(R.string.actionbar_promotion_title));
        App = (ApplicationActivity) getApplicationContext();
        App.addActivity(this);

        promotion_List = (ListView) findViewById(R.id.promotion_List);

        promotion_Item = new ArrayList<promotionAdapter>();
        // The adapter keeps a reference to the still-empty list. The items added below appear
        // without notifyDataSetChanged because getCount and getView read that list each time, and
        // all adds finish inside onCreate before the list is first drawn.
        promotion_ListAdapter = new promotionListAdapter(this, R.layout.promotion_listrow, promotion_Item);
        promotion_List.setAdapter(promotion_ListAdapter);

        // Rows appear in the order of these adds, so this entry is position 0. The second argument
        // is only display text, and the third is the video id passed to YouTubeIntents.
        promotion_Adapter = new promotionAdapter(getResources().getString(R.string.promotion_title10), "15초", "TqB8TlUTAEU");
        promotion_Item.add(promotion_Adapter);

        promotion_Adapter = new promotionAdapter(getResources().getString(R.string.promotion_title2), "30초", "T25J2D9KKhM");
        promotion_Item.add(promotion_Adapter);

        promotion_Adapter = new promotionAdapter(getResources().getString(R.string.promotion_title3), "30초", "Of9KD3wEyKk");
        promotion_Item.add(promotion_Adapter);

        promotion_Adapter = new promotionAdapter(getResources().getString(R.string.promotion_title4), "1분 48초", "UnA_1NtKO1A");
        promotion_Item.add(promotion_Adapter);

        promotion_Adapter = new promotionAdapter(getResources().getString(R.string.promotion_title5), "43초", "f9fYWGK7oRI");
        promotion_Item.add(promotion_Adapter);

        promotion_Adapter = new promotionAdapter(getResources().getString(R.string.promotion_title6), "43초", "9t3fRjyZ2i0");
        promotion_Item.add(promotion_Adapter);

        promotion_Adapter = new promotionAdapter(getResources().getString(R.string.promotion_title7), "45초", "O6HC2p5cHQ8");
        promotion_Item.add(promotion_Adapter);

        promotion_Adapter = new promotionAdapter(getResources().getString(R.string.promotion_title8), "59초", "zo-7WoLNbvU");
        promotion_Item.add(promotion_Adapter);

        promotion_Adapter = new promotionAdapter(getResources().getString(R.string.promotion_title9), "45초", "PvAHbKeF554");
        promotion_Item.add(promotion_Adapter);

        promotion_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
                // i is the tapped row's position, which dataNotify uses directly as an index into
                // arSrc.
                dataNotify(i);
            }
        });
    }

    @Override
    public void _onDestroy() {
        // Flurry is ended before the activity is removed from the application's registry.
        App.endFlurry(this);
        App.removeActivity(this);
    }

    private void dataNotify(final int position) {
        // Check if the required application is installed.
        if (YouTubeIntents.canResolvePlayVideoIntent(this)) {
            AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
            gsDialog.setTitle(R.string.data_notify);
            gsDialog.setMessage(R.string.data_notify_wifi);
            gsDialog.setPositiveButton(R.string.dialog_btn_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FlurryAgent.logEvent("youtube_promotion");
                    // position is captured as final by the click listener. The video id is read
                    // from the adapter's arSrc, the same list as promotion_Item. The two flags
                    // request fullscreen playback and tell the player not to finish when the video
                    // ends.
                    Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(PromotionActivity.this, promotion_ListAdapter.arSrc.get(position).promotionLink, true, false);
                    startActivity(intent);
                }
            }).setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog alert = gsDialog.create();
            alert.show();
            // Making the dialog cancelable lets back or an outside touch close it like the cancel
            // button.
            alert.setCancelable(true);
        } else {
            Toast.makeText(PromotionActivity.this, getResources().getString(R.string.promotion_youtube_version), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * A plain record for one row. Its fields are package-private and are read directly by getView
     * and by the click handler in dataNotify.
     */
    public class promotionAdapter {
        String promotionTitle;
        String promotionTime;
        String promotionLink;

        public promotionAdapter(String mPromotionTitle, String mPromotionTime, String mPromotionLink) {
            promotionTitle = mPromotionTitle;
            promotionTime = mPromotionTime;
            promotionLink = mPromotionLink;
        }
    }

    /**
     * Caches a row's two TextViews in the row view's tag, so recycled rows skip findViewById.
     */
    class viewHolder {
        TextView title;
        TextView time;
    }

    class promotionListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<promotionAdapter> arSrc;
        int layout;

        public promotionListAdapter(Context mContext, int mlayout, ArrayList<promotionAdapter> marSrc) {
            context = mContext;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            arSrc = marSrc;
            layout = mlayout;
        }

        @Override
        public int getCount() {
            return arSrc.size();
        }

        @Override
        public Object getItem(int position) {
            return arSrc.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, matching the index used in dataNotify.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder view_holder;
            if (convertView == null) {
                // Rows are always inflated from promotion_listrow, whatever layout id was passed
                // to the constructor, and the field is overwritten with it.
                layout = R.layout.promotion_listrow;
                convertView = inflater.inflate(layout, parent, false);
                view_holder = new viewHolder();
                view_holder.title = (TextView) convertView.findViewById(R.id.title);
                view_holder.time = (TextView) convertView.findViewById(R.id.time);
                convertView.setTag(view_holder);
            } else {
                view_holder = (viewHolder) convertView.getTag();
            }
            view_holder.title.setText(arSrc.get(position).promotionTitle);
            // The duration is wrapped in parentheses, so "30초" is shown as "(30초)".
            view_holder.time.setText("(" + arSrc.get(position).promotionTime + ")");
            return convertView;
        }
    }
}
