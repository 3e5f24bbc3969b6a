package com.evronor.tupVision.activity;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;

/**
 * Screen showing the six record score panels; the views inside the pager page are bound into this
 * activity's fields only when the adapter builds that page.
 */
public class RecordAnalysisActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private String isGameMode = "";
    private int position = 0;
    private ViewPager record_viewPager;
    private LinearLayout emptyView;

    private View indicator1, indicator2, indicator3, indicator4, indicator5, indicator6;

    private ImageView imgEmpty;
    private RelativeLayout record_hit_layout, record_distance_layout, record_fairway_layout, record_green_layout, record_send_layout, record_putt_layout;
    private TextView record_hit_score_text, record_distance_score_text, record_fairway_score_text, record_green_score_text, record_send_score_text, record_putt_score_text;
    private TextView record_hit_score_condition_text, record_distance_score_condition_text, record_fairway_score_condition_text, record_green_score_condition_text, record_send_score_condition_text, record_putt_score_condition_text;
    private TextView record_hit_score_text_more, record_putt_score_text_more, record_green_score_text_more, record_fairway_score_text_more, record_send_score_text_more, record_distance_score_text_more;
    private TextView tupvision_record_img, tupvision2_record_img;

    public class RecordPagerAdapter extends PagerAdapter {
        private LayoutInflater mInflater;

        /**
         * Holds the most recently built page; instantiateItem adds and returns whatever this
         * holds.
         */
        private View itemView = null;

        public RecordPagerAdapter(Context c) {
            super();
            mInflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            // One page only, so instantiateItem is only ever asked for position 0.
            return 1;
        }

        @Override
        public Object instantiateItem(View pager, int position) {
            if (position == 0) {
                itemView = mInflater.inflate(R.layout.fragment_record_tup2, null);
                // Rebinds the activity field to the pager inside the inflated page, so the field
                // is null until this page is instantiated.
                record_viewPager = (ViewPager) itemView.findViewById(R.id.record_viewPager);

                emptyView = itemView.findViewById(R.id.emptyView);

                indicator1 = itemView.findViewById(R.id.indicator1);
                indicator2 = itemView.findViewById(R.id.indicator2);
                indicator3 = itemView.findViewById(R.id.indicator3);
                indicator4 = itemView.findViewById(R.id.indicator4);
                indicator5 = itemView.findViewById(R.id.indicator5);
                indicator6 = itemView.findViewById(R.id.indicator6);

                imgEmpty = itemView.findViewById(R.id.imgEmpty);

                // ApplicationActivity.countryCode must be non-null here, since equals is called on
                // it.
                if (ApplicationActivity.countryCode.equals("CN")) {
                    imgEmpty.setImageResource(R.drawable.group_5_cn);
                }

                record_hit_layout = itemView.findViewById(R.id.record_hit_layout);
                record_distance_layout = itemView.findViewById(R.id.record_distance_layout);
                record_fairway_layout = itemView.findViewById(R.id.record_fairway_layout);
                record_green_layout = itemView.findViewById(R.id.record_green_layout);
                record_send_layout = itemView.findViewById(R.id.record_send_layout);
                record_putt_layout = itemView.findViewById(R.id.record_putt_layout);

                record_hit_score_text = itemView.findViewById(R.id.record_hit_score_text);
                record_hit_score_text_more = itemView.findViewById(R.id.record_hit_score_text_more);
                record_hit_score_condition_text = itemView.findViewById(R.id.record_hit_score_condition_text);

                record_distance_score_text = itemView.findViewById(R.id.record_distance_score_text);
                record_distance_score_condition_text = itemView.findViewById(R.id.record_distance_score_condition_text);
                record_distance_score_text_more = itemView.findViewById(R.id.record_distance_score_text_more);

                record_fairway_score_text = itemView.findViewById(R.id.record_fairway_score_text);
                record_fairway_score_text_more = itemView.findViewById(R.id.record_fairway_score_text_more);
                record_fairway_score_condition_text = itemView.findViewById(R.id.record_fairway_score_condition_text);

                record_green_score_text = itemView.findViewById(R.id.record_green_score_text);
                record_green_score_text_more = itemView.findViewById(R.id.record_green_score_text_more);
                record_green_score_condition_text = itemView.findViewById(R.id.record_green_score_condition_text);

                record_send_score_text = itemView.findViewById(R.id.record_send_score_text);
                record_send_score_text_more = itemView.findViewById(R.id.record_send_score_text_more);
                record_send_score_condition_text = itemView.findViewById(R.id.record_send_score_condition_text);

                record_putt_score_text = itemView.findViewById(R.id.record_putt_score_text);
                record_putt_score_text_more = itemView.findViewById(R.id.record_putt_score_text_more);
                record_putt_score_condition_text = itemView.findViewById(R.id.record_putt_score_condition_text);

                // Any value other than "tupvision2" selects the tupvision task; the task starts
                // only after every view field above is bound.
                if (isGameMode.equals("tupvision2")) {
                    new tupvision2RecordHttpTask().execute();
                } else {
                    new tupvisionRecordHttpTask().execute();
                }

                // All six panels share one listener, so it has to tell them apart by the clicked
                // view.
                record_hit_layout.setOnClickListener(pagerListener);
                record_distance_layout.setOnClickListener(pagerListener);
                record_fairway_layout.setOnClickListener(pagerListener);
                record_green_layout.setOnClickListener(pagerListener);
                record_send_layout.setOnClickListener(pagerListener);
                record_putt_layout.setOnClickListener(pagerListener);
            }

            ((ViewPager) pager).addView(itemView, 0);//, 0 (맨앞에)/-1(맨뒤에) 삽입

            // This returned object is what the pager later hands to isViewFromObject and
            // destroyItem.
            return itemView;
        }


        @Override
        public void destroyItem(View pager, int pertten, Object view) {
            // The object is the view returned by instantiateItem, so the cast holds.
            View v = (View) view;
            ((ViewPager) pager).removeView(v);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View pager, Object obj) {
            return pager == obj;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Nothing is saved, so when the page is rebuilt it inflates again and starts a new record
         * task.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    /**
     * Re-enables tupvision2_record_img; it touches a view, so it must run on the UI thread.
     */
    class tuphandler implements Runnable {
        @Override
        public void run() {
            tupvision2_record_img.setEnabled(true);
        }
    }

    /**
     * Re-enables tupvision_record_img; like tuphandler, it must run on the UI thread.
     */
    class tup2handler implements Runnable {
        @Override
        public void run() {
            tupvision_record_img.setEnabled(true);
        }
    }

}
