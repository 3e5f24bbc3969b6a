package com.evronor.tupVision.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;

/**
 * Record analysis screen. A six-page pager is kept in step with six dot indicators and six record
 * rows, and a dialog picks how many recent records (5, 10 or 20) the request uses.
 */
public class RecordAnalysisActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private RelativeLayout record_hit_layout, record_distance_layout, record_fairway_layout, record_green_layout, record_send_layout, record_putt_layout;
    /**
     * Compared with "tupvision2" to choose the record request. Any other value, including this
     * default, uses the other task.
     */
    private String isGameMode = "";
    /**
     * Set only by updateIndicators, so it follows the pager only while the score check in
     * onPageSelected passes.
     */
    private int viewPosition = 0; // 현재 해당보는 페이지 위치

    /**
     * Starts at "5", matching new_layout. It changes only when a row in LikeDialog is clicked.
     */
    private String recordCount = "5";
    /**
     * Gates indicator updates in WizardPageChangeListener; "" and "-" both disable them.
     */
    private String score = "";

    private int position = 0;

    private ImageView imgEmpty;

    private View indicator1,indicator2,indicator3,indicator4,indicator5,indicator6;


    private TextView changeMatchCount;

    /**
     * Marks page position as selected. That indicator becomes larger and yellow, the others become
     * small and plain, and the matching record row is highlighted. viewPosition is also set to
     * position.
     */
    public void updateIndicators(int position) {
        Resources r = getResources();
        DisplayMetrics dp = r.getDisplayMetrics();
        // The dp-to-pixel result is truncated by the int cast. At density 1.5 the selected size is
        // 15 px and the unselected size is 12 px (from 8 dp); at density 2.625 they become 26 px
        // and 21 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dp); // 선택된 인디케이터 dp
        int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dp); // 선택 안된 인디케이터 dp

        // Every indicator is reset to the unselected drawable before the switch, so each case only
        // has to set the selected one. Removing this reset would leave the previously selected
        // indicator yellow.
        indicator1.setBackgroundResource(R.drawable.indicator_bg);
        indicator2.setBackgroundResource(R.drawable.indicator_bg);
        indicator3.setBackgroundResource(R.drawable.indicator_bg);
        indicator4.setBackgroundResource(R.drawable.indicator_bg);
        indicator5.setBackgroundResource(R.drawable.indicator_bg);
        indicator6.setBackgroundResource(R.drawable.indicator_bg);

        // A position outside 0..5 matches no case. All indicators then end up with the unselected
        // drawable, but their sizes, the row colors and viewPosition keep their old values.
        switch(position){
            case 0: // record_hit
                viewPosition = 0;
                indicator1.getLayoutParams().height = px;
                indicator1.getLayoutParams().width = px;
                indicator1.setBackgroundResource(R.drawable.indicator_ffe600);
                // The layout params are changed in place, which does not trigger a relayout by
                // itself, so requestLayout is needed for the new size to show.
                indicator1.requestLayout();

                indicator2.getLayoutParams().height = px2;
                indicator2.getLayoutParams().width = px2;
                indicator2.requestLayout();

                indicator3.getLayoutParams().height = px2;
                indicator3.getLayoutParams().width = px2;
                indicator3.requestLayout();

                indicator4.getLayoutParams().height = px2;
                indicator4.getLayoutParams().width = px2;
                indicator4.requestLayout();

                indicator5.getLayoutParams().height = px2;
                indicator5.getLayoutParams().width = px2;
                indicator5.requestLayout();

                indicator6.getLayoutParams().height = px2;
                indicator6.getLayoutParams().width = px2;
                indicator6.requestLayout();

                // The row highlight mirrors the indicator, so exactly one of the six rows gets
                // main_bar_yellow and the other five are set back to white.
                record_hit_layout.setBackgroundColor(getResources().getColor(R.color.main_bar_yellow));
                record_distance_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_fairway_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_green_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_send_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_putt_layout.setBackgroundColor(getResources().getColor(R.color.white));

                break;

            case 1: // record_distance
                viewPosition = 1;
                indicator1.getLayoutParams().height = px2;
                indicator1.getLayoutParams().width = px2;
                indicator1.requestLayout();

                indicator2.setBackgroundResource(R.drawable.indicator_ffe600);
                indicator2.getLayoutParams().height = px;
                indicator2.getLayoutParams().width = px;
                indicator2.requestLayout();

                indicator3.getLayoutParams().height = px2;
                indicator3.getLayoutParams().width = px2;
                indicator3.requestLayout();

                indicator4.getLayoutParams().height = px2;
                indicator4.getLayoutParams().width = px2;
                indicator4.requestLayout();

                indicator5.getLayoutParams().height = px2;
                indicator5.getLayoutParams().width = px2;
                indicator5.requestLayout();

                indicator6.getLayoutParams().height = px2;
                indicator6.getLayoutParams().width = px2;
                indicator6.requestLayout();

                record_hit_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_distance_layout.setBackgroundColor(getResources().getColor(R.color.main_bar_yellow));
                record_fairway_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_green_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_send_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_putt_layout.setBackgroundColor(getResources().getColor(R.color.white));

                break;

            case 2: // record_fairway
                viewPosition = 2;
                indicator1.getLayoutParams().height = px2;
                indicator1.getLayoutParams().width = px2;
                indicator1.requestLayout();

                indicator2.getLayoutParams().height = px2;
                indicator2.getLayoutParams().width = px2;
                indicator2.requestLayout();

                indicator3.setBackgroundResource(R.drawable.indicator_ffe600);
                indicator3.getLayoutParams().height = px;
                indicator3.getLayoutParams().width = px;
                indicator3.requestLayout();

                indicator4.getLayoutParams().height = px2;
                indicator4.getLayoutParams().width = px2;
                indicator4.requestLayout();

                indicator5.getLayoutParams().height = px2;
                indicator5.getLayoutParams().width = px2;
                indicator5.requestLayout();

                indicator6.getLayoutParams().height = px2;
                indicator6.getLayoutParams().width = px2;
                indicator6.requestLayout();

                record_hit_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_distance_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_fairway_layout.setBackgroundColor(getResources().getColor(R.color.main_bar_yellow));
                record_green_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_send_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_putt_layout.setBackgroundColor(getResources().getColor(R.color.white));

                break;


            case 3: // record_green
                viewPosition = 3;
                indicator1.getLayoutParams().height = px2;
                indicator1.getLayoutParams().width = px2;
                indicator1.requestLayout();

                indicator2.getLayoutParams().height = px2;
                indicator2.getLayoutParams().width = px2;
                indicator2.requestLayout();

                indicator3.getLayoutParams().height = px2;
                indicator3.getLayoutParams().width = px2;
                indicator3.requestLayout();

                indicator4.setBackgroundResource(R.drawable.indicator_ffe600);
                indicator4.getLayoutParams().height = px;
                indicator4.getLayoutParams().width = px;
                indicator4.requestLayout();

                indicator5.getLayoutParams().height = px2;
                indicator5.getLayoutParams().width = px2;
                indicator5.requestLayout();

                indicator6.getLayoutParams().height = px2;
                indicator6.getLayoutParams().width = px2;
                indicator6.requestLayout();

                record_hit_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_distance_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_fairway_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_green_layout.setBackgroundColor(getResources().getColor(R.color.main_bar_yellow));
                record_send_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_putt_layout.setBackgroundColor(getResources().getColor(R.color.white));

                break;

            case 4: // record_send
                viewPosition = 4;
                indicator1.getLayoutParams().height = px2;
                indicator1.getLayoutParams().width = px2;
                indicator1.requestLayout();

                indicator2.getLayoutParams().height = px2;
                indicator2.getLayoutParams().width = px2;
                indicator2.requestLayout();

                indicator3.getLayoutParams().height = px2;
                indicator3.getLayoutParams().width = px2;
                indicator3.requestLayout();

                indicator4.getLayoutParams().height = px2;
                indicator4.getLayoutParams().width = px2;
                indicator4.requestLayout();

                indicator5.setBackgroundResource(R.drawable.indicator_ffe600);
                indicator5.getLayoutParams().height = px;
                indicator5.getLayoutParams().width = px;
                indicator5.requestLayout();

                indicator6.getLayoutParams().height = px2;
                indicator6.getLayoutParams().width = px2;
                indicator6.requestLayout();

                record_hit_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_distance_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_fairway_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_green_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_send_layout.setBackgroundColor(getResources().getColor(R.color.main_bar_yellow));
                record_putt_layout.setBackgroundColor(getResources().getColor(R.color.white));

                break;

            case 5: // record_putt
                viewPosition = 5;
                indicator1.getLayoutParams().height = px2;
                indicator1.getLayoutParams().width = px2;
                indicator1.requestLayout();

                indicator2.getLayoutParams().height = px2;
                indicator2.getLayoutParams().width = px2;
                indicator2.requestLayout();

                indicator3.getLayoutParams().height = px2;
                indicator3.getLayoutParams().width = px2;
                indicator3.requestLayout();

                indicator4.getLayoutParams().height = px2;
                indicator4.getLayoutParams().width = px2;
                indicator4.requestLayout();

                indicator5.getLayoutParams().height = px2;
                indicator5.getLayoutParams().width = px2;
                indicator5.requestLayout();

                indicator6.setBackgroundResource(R.drawable.indicator_ffe600);
                indicator6.getLayoutParams().height = px;
                indicator6.getLayoutParams().width = px;
                indicator6.requestLayout();

                record_hit_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_distance_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_fairway_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_green_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_send_layout.setBackgroundColor(getResources().getColor(R.color.white));
                record_putt_layout.setBackgroundColor(getResources().getColor(R.color.main_bar_yellow));

                break;

        }
    }

    private class ViewPagerAdapter extends PagerAdapter {

        /**
         * Six pages, matching the six indicators and the six cases in updateIndicators. Changing
         * one without the others leaves pages with no indicator or cases that are never reached.
         */
        private int WIZARD_PAGES_COUNT = 6;
        private LayoutInflater mInflater;

        public ViewPagerAdapter(Context c) {
            mInflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() { return WIZARD_PAGES_COUNT; }

    }

    /**
     * Only page selection is handled; scroll offsets and scroll state changes are ignored.
     */
    private class WizardPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int pos, float posOffset, int posOffsetPx) {

        }

        @Override
        public void onPageSelected(int position) {

            // Indicators and row highlights follow the pager only once score holds a real value.
            // While score is still "" or is "-", page changes are ignored, so viewPosition and the
            // highlighted row stay on the last page that was applied.
            if (!score.equals("-") && !score.isEmpty())
                updateIndicators(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Dialog for choosing how many recent records to load. The three rows are styled as a single
     * choice: the chosen row gets the white_two background, clear_blue text and a visible check.
     */
    public class LikeDialog extends Dialog {

        private Context context;
        private String selcetType;
        RelativeLayout like_layout,new_layout,search_layout;
        AppCompatTextView like_text,new_text,search_text;
        AppCompatImageView like_text_check,new_text_check,search_text_check;


        /**
         * mSelcetType must be non-null, because equals is called on it. It should be one of the
         * main_home_lately5, 10 or 20 strings for a row to start out selected.
         */
        public LikeDialog(Context mContext, String mSelcetType) {
            super(mContext);
            // requestWindowFeature must come before setContentView, because Android rejects window
            // features once content has been added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent window background lets the like_alert layout draw its own shape, and
            // FLAG_DIM_BEHIND darkens the screen behind it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setContentView(R.layout.like_alert);

            context = mContext;
            selcetType = mSelcetType;

            setCanceledOnTouchOutside(false); // 그 외 영역 터치불가

            setCancelable(true); //  ture 일때만 백키눌렀을때 다이얼로그 꺼짐

            like_layout = (RelativeLayout) findViewById(R.id.like_layout);
            new_layout = (RelativeLayout) findViewById(R.id.new_layout);
            search_layout = (RelativeLayout) findViewById(R.id.search_layout);

            // The row labels are set here from string resources, so the comparison below and the
            // values assigned on click all use the same localized text.
            like_text = (AppCompatTextView) findViewById(R.id.like_text); like_text.setText(getString(R.string.main_home_lately10));
            like_text_check = (AppCompatImageView) findViewById(R.id.like_text_check);
            new_text = (AppCompatTextView) findViewById(R.id.new_text); new_text.setText(getString(R.string.main_home_lately5));
            new_text_check = (AppCompatImageView) findViewById(R.id.new_text_check);
            search_text  = (AppCompatTextView)findViewById(R.id.search_text); search_text.setText(getString(R.string.main_home_lately20));
            search_text_check  = (AppCompatImageView)findViewById(R.id.search_text_check);

            AppCompatButton confirm  = (AppCompatButton)findViewById(R.id.confirm);

            // The incoming type is matched against the localized strings. A value that matches
            // none of the three leaves every row unhighlighted and every check hidden. This block
            // only styles the rows; recordCount stays as it was until a row is clicked.
            if (selcetType.equals(getString(R.string.main_home_lately5))){
                like_layout.setBackgroundColor(getResources().getColor(R.color.white));
                new_layout.setBackgroundColor(getResources().getColor(R.color.white_two));
                search_layout.setBackgroundColor(getResources().getColor(R.color.white));
                like_text.setTextColor(getResources().getColor(R.color.black));
                new_text.setTextColor(getResources().getColor(R.color.clear_blue));
                search_text.setTextColor(getResources().getColor(R.color.black));
                like_text_check.setVisibility(View.GONE);
                new_text_check.setVisibility(View.VISIBLE);
                search_text_check.setVisibility(View.GONE);
            }else if (selcetType.equals(getString(R.string.main_home_lately10))){

                like_layout.setBackgroundColor(getResources().getColor(R.color.white_two));
                new_layout.setBackgroundColor(getResources().getColor(R.color.white));
                search_layout.setBackgroundColor(getResources().getColor(R.color.white));
                like_text.setTextColor(getResources().getColor(R.color.clear_blue));
                new_text.setTextColor(getResources().getColor(R.color.black));
                search_text.setTextColor(getResources().getColor(R.color.black));
                like_text_check.setVisibility(View.VISIBLE);
                new_text_check.setVisibility(View.GONE);
                search_text_check.setVisibility(View.GONE);
            }else if (selcetType.equals(getString(R.string.main_home_lately20))){
                like_layout.setBackgroundColor(getResources().getColor(R.color.white));
                new_layout.setBackgroundColor(getResources().getColor(R.color.white));
                search_layout.setBackgroundColor(getResources().getColor(R.color.white_two));
                like_text.setTextColor(getResources().getColor(R.color.black));
                new_text.setTextColor(getResources().getColor(R.color.black));
                search_text.setTextColor(getResources().getColor(R.color.clear_blue));
                like_text_check.setVisibility(View.GONE);
                new_text_check.setVisibility(View.GONE);
                search_text_check.setVisibility(View.VISIBLE);
            }

            like_layout.setOnClickListener(clickListener);
            new_layout.setOnClickListener(clickListener);
            search_layout.setOnClickListener(clickListener);


            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The endpoint choice depends only on isGameMode. The default "" and any value
                    // other than "tupvision2" use tupvisionRecordHttpTask. The task is started
                    // before the label changes and the dialog closes.
                    if(isGameMode.equals("tupvision2")){
                        new tupvision2RecordHttpTask().execute();

                    }else {
                        new tupvisionRecordHttpTask().execute();

                    }

                    // The label shows selcetType, which is the constructor value unless a row was
                    // clicked.
                    changeMatchCount.setText(selcetType);
                    dismiss(); // 팝업창 종료

                }
            });



        }

        /**
         * This field initializer runs after super() returns but before the rest of the constructor
         * body, so clickListener is already non-null when the rows register it.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sets recordCount and the imgEmpty drawable right away, but only the
                // confirm button starts a request and updates changeMatchCount. Closing with the
                // back key after a row click therefore keeps the new recordCount while the label
                // still shows the old selection. Note the mapping: like_layout is 10 records,
                // new_layout is 5 and search_layout is 20.
                switch (v.getId()) {

                    case R.id.like_layout:
                        like_layout.setBackgroundColor(getResources().getColor(R.color.white_two));
                        new_layout.setBackgroundColor(getResources().getColor(R.color.white));
                        search_layout.setBackgroundColor(getResources().getColor(R.color.white));
                        like_text.setTextColor(getResources().getColor(R.color.clear_blue));
                        new_text.setTextColor(getResources().getColor(R.color.black));
                        search_text.setTextColor(getResources().getColor(R.color.black));
                        like_text_check.setVisibility(View.VISIBLE);
                        new_text_check.setVisibility(View.GONE);
                        search_text_check.setVisibility(View.GONE);
                        // selcetType is updated so that confirm writes the newly chosen label to
                        // changeMatchCount.
                        selcetType = getString(R.string.main_home_lately10);
                        recordCount = "10";
                        // ApplicationActivity.countryCode must be non-null, because equals is
                        // called on it. "CN" selects the _cn variant of the drawable.
                        if(ApplicationActivity.countryCode.equals("CN")){
                            imgEmpty.setImageResource(R.drawable.group_10_cn);
                        }else{
                            imgEmpty.setImageResource(R.drawable.group_10);
                        }
                        break;

                    case R.id.new_layout:
                        like_layout.setBackgroundColor(getResources().getColor(R.color.white));
                        new_layout.setBackgroundColor(getResources().getColor(R.color.white_two));
                        search_layout.setBackgroundColor(getResources().getColor(R.color.white));
                        like_text.setTextColor(getResources().getColor(R.color.black));
                        new_text.setTextColor(getResources().getColor(R.color.clear_blue));
                        search_text.setTextColor(getResources().getColor(R.color.black));
                        like_text_check.setVisibility(View.GONE);
                        new_text_check.setVisibility(View.VISIBLE);
                        search_text_check.setVisibility(View.GONE);
                        selcetType = getString(R.string.main_home_lately5);
                        recordCount = "5";
                        if(ApplicationActivity.countryCode.equals("CN")){
                            imgEmpty.setImageResource(R.drawable.group_5_cn);
                        }else{
                            imgEmpty.setImageResource(R.drawable.group_5);
                        }
                        break;

                    case R.id.search_layout:
                        like_layout.setBackgroundColor(getResources().getColor(R.color.white));
                        new_layout.setBackgroundColor(getResources().getColor(R.color.white));
                        search_layout.setBackgroundColor(getResources().getColor(R.color.white_two));
                        like_text.setTextColor(getResources().getColor(R.color.black));
                        new_text.setTextColor(getResources().getColor(R.color.black));
                        search_text.setTextColor(getResources().getColor(R.color.clear_blue));
                        like_text_check.setVisibility(View.GONE);
                        new_text_check.setVisibility(View.GONE);
                        search_text_check.setVisibility(View.VISIBLE);
                        selcetType = getString(R.string.main_home_lately20);
                        recordCount = "20";
                        if(ApplicationActivity.countryCode.equals("CN")){
                            imgEmpty.setImageResource(R.drawable.group_20_cn);
                        }else{
                            imgEmpty.setImageResource(R.drawable.group_20);
                        }
                        break;

                }

            }
        };

    }

}
