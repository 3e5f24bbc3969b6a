package com.evronor.tupVision.activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.utils.SwipeViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Statistics screen with two tabs on top and a strip of six stat boxes that switch
 * record_viewPager pages. Click handling for the boxes goes through pagerListener.
 */
public class RecordAnalysisActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * These are the two tabs for pages 0 and 1 of the pager that the pager listener is attached
     * to.
     */
    private RelativeLayout tab_btn1;
    private RelativeLayout tab_btn2;

    private LinearLayout emptyView;
    private ImageView imgEmpty;
    private TextView tab_btn1_text;
    private TextView tab_btn2_text;

    private SwipeViewPager viewPager;
    private ViewPager record_viewPager;
    RecordAnalysisActivity.RecordPagerAdapter recordPagerAdapter;

    private TextView tupvision2_record_img;
    private TextView tupvision_record_img;

    private RelativeLayout statistics_title_layout;

    /**
     * The six boxes map in order to pages 0 to 5 of record_viewPager. Each one's background shows
     * whether it is selected.
     */
    private RelativeLayout record_hit_layout;
    private RelativeLayout record_distance_layout;
    private RelativeLayout record_fairway_layout;
    private RelativeLayout record_green_layout;
    private RelativeLayout record_send_layout;
    private RelativeLayout record_putt_layout;

    private TextView record_hit_score_condition_text;
    private TextView record_hit_score_text;
    private TextView record_hit_score_text_more;

    private TextView record_distance_score_condition_text;
    private TextView record_distance_score_text;
    private TextView record_distance_score_text_more;

    private TextView record_fairway_score_condition_text;
    private TextView record_fairway_score_text;
    private TextView record_fairway_score_text_more;

    private TextView record_green_score_condition_text;
    private TextView record_green_score_text;
    private TextView record_green_score_text_more;

    private TextView record_send_score_condition_text;
    private TextView record_send_score_text;
    private TextView record_send_score_text_more;

    private TextView record_putt_score_condition_text;
    private TextView record_putt_score_text;
    private TextView record_putt_score_text_more;

    /**
     * There is one indicator per box, six in all. They are driven by the page index given to
     * updateIndicators.
     */
    private View indicator1;
    private View indicator2;
    private View indicator3;
    private View indicator4;
    private View indicator5;
    private View indicator6;

    private PieChart score_piechart;
    private LineChart score_chart;
    private LineChart distance_chart;
    private LineChart fairwayhit_chart;
    private LineChart gir_chart;
    private LineChart parsave_chart;
    private LineChart sandsave_chart;
    private LineChart putts_chart;

    private String isGameMode = "";
    private String recordPosition = "";

    /**
     * This is a separate index from position. The two are not synchronised here.
     */
    private int viewPosition = 0;

    /**
     * These maps are created with the activity and are never null, though they may be empty.
     */
    private HashMap<String, String> tupvision2_record_map = new HashMap<>();
    private HashMap<String, String> tupvision_record_map = new HashMap<>();
    private HashMap<String, String> tupvision2_recordDetail_map = new HashMap<>();
    private HashMap<String, String> tupvision_recordDetail_map = new HashMap<>();
    private String httpResult = "";
    private String accountId = "";
    /**
     * The default count is kept as a string, "5", so it can be used as is wherever a string count
     * is expected.
     */
    private String recordCount = "5";   //기본값

    private String resultTtup2Message = "";
    private String resultTtup2DetailMessage = "";
    private String resultTtup1Message = "";
    private String nRoundStatistics = "";
    private String nRoundStatisticsV1 = "";
    private String timelineData = "";
    private String timeline = "";
    private String timelineV1 = "";

    private TextView changeMatchCount;

    private ArrayList<Entry> scoreArrayList = new ArrayList<>();
    private ArrayList<Entry> distanceArrayList = new ArrayList<>();
    private ArrayList<Entry> fairwayhitArrayList = new ArrayList<>();
    private ArrayList<Entry> girArrayList = new ArrayList<>();
    private ArrayList<Entry> parsaveArrayList = new ArrayList<>();
    private ArrayList<Entry> sandsaveArrayList = new ArrayList<>();
    private ArrayList<Entry> puttsArrayList = new ArrayList<>();

    private ArrayList<Entry> entries = new ArrayList<>();

    /**
     * The round date and score counts default to "0" rather than "". A numeric parse before data
     * arrives then gives zero instead of failing.
     */
    private String roundDate = "0";

    private String scoreBirdie = "0";
    private String scorePar = "0";
    private String scoreBogie = "0";
    private String scoreDbogie = "0";
    private String scoreTbogie = "0";

    /**
     * Five colours, built once when the class loads. Any lookup into this array must stay within
     * indexes 0 to 4.
     */
    public static final int[] MATERIAL_COLORS = {
            rgb("#ffa1a1"), rgb("#f4f4f4"), rgb("#96dae3"), rgb("#8dc2ff"), rgb("#20a4ee")
    };

    private String scoreDetail = "";
    private String distanceDetail = "";
    private String fairwayHitDetail = "";
    private String girDetail = "";
    private String parsaveDetail = "";
    private String puttsDetail = "";

    private String statistics = "";
    private String statisticslist = "";
    private String statistics_v1 = "";
    private String statisticslist_v1 = "";

    private String score = "";
    private String distance = "";
    private String fairwayHit = "";
    private String gir = "";
    private String parsave = "";
    private String sandsave = "";
    private String putts = "";

    /**
     * These fields start as null, unlike the string fields above them that start as "". Code that
     * reads them before they are assigned must handle null.
     */
    private String equalityScore;
    private String equalityDistance;
    private String equalityFairwayHit;
    private String equalityGir;
    private String equalityParsave;
    private String equalitySandsave;
    private String equalityPutts;

    private String statisticsEquality;
    private String statisticsEquality_v1;

    private ApplicationActivity App;

    private String distance_rank = "";
    private String distance_record = "";
    private String fairway_rank = "";
    private String fairway_record = "";
    private String gir_rank = "";
    private String gir_record = "";
    private String parsave_rank = "";
    private String parsave_record = "";
    private String sandsave_rank = "";
    private String sandsave_record = "";
    private String putts_rank = "";
    private String putts_record = "";

    private String score_v1 = "";
    private String distance_v1 = "";
    private String fairwayHit_v1 = "";
    private String gir_v1 = "";
    private String parsave_v1 = "";
    private String putts_v1 = "";

    private String distance_rank_v1 = "";
    private String distance_record_v1 = "";
    private String fairway_rank_v1 = "";
    private String fairway_record_v1 = "";
    private String gir_rank_v1 = "";
    private String gir_record_v1 = "";
    private String parsave_rank_v1 = "";
    private String parsave_record_v1 = "";
    private String putts_rank_v1 = "";
    private String putts_record_v1 = "";

    /**
     * These also start as null and need the same care before their first assignment.
     */
    private String onePutt;
    private String twoPutt;
    private String threePutts;
    private String fairway;
    private String rough;
    private String hazard;
    private String ob;
    private String bunker;
    private String ballSpeed;
    private String verticalAngle;
    private String str3m;
    private String str5m;
    private String str10m;

    private int position = 0;

    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    public ViewPager.OnPageChangeListener pager = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            // Only pages 0 and 1 restyle the tabs. Any other index leaves both tabs as they were.
            // The selected tab gets dark text and sub_menu_bg, and the other gets grey text on
            // white.
            if (arg0 == 0) {
                tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
            } else if (arg0 == 1) {
                tab_btn2_text.setTextColor(Color.parseColor("#222222"));
                tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn1_text.setTextColor(Color.parseColor("#777777"));
                tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            // There is no null check here, so recordPagerAdapter must be assigned before this
            // listener can fire. Refreshing the adapter lets its pages redraw after every tab
            // change.
            recordPagerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * 하단의 박스를 선택하면 해당 페이지로 이동시킨다.
     */
    private View.OnClickListener pagerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Box taps are ignored until score holds real data. It starts as "" and "-" marks no
            // statistics, so changing either value changes when the strip becomes clickable.
            if(score.equals("-") || score.isEmpty())
                return;

            switch (v.getId()) {
                case R.id.record_hit_layout:
                    // The button event is logged before the page moves, so it is recorded even if
                    // the page is already showing.
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("record_strokeB");

                    // Page order is fixed: hit 0, distance 1, fairway 2, green 3, send 4, putt 5.
                    // The index passed to setCurrentItem and to updateIndicators must be the same,
                    // or the indicator shows a different page than the one displayed.
                    record_viewPager.setCurrentItem(0);
                    updateIndicators(0);

                    // Exactly one box is yellow at a time. Every case sets all six backgrounds, so
                    // a new box must be added to every case, not only its own.
                    record_hit_layout.setBackgroundColor(getResources().getColor(R.color.main_bar_yellow));
                    record_distance_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_fairway_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_green_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_send_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_putt_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    break;

                case R.id.record_distance_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("record_rangeB");

                    record_viewPager.setCurrentItem(1);
                    updateIndicators(1);

                    record_hit_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_distance_layout.setBackgroundColor(getResources().getColor(R.color.main_bar_yellow));
                    record_fairway_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_green_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_send_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_putt_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    break;

                case R.id.record_fairway_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("record_fairwayB");

                    record_viewPager.setCurrentItem(2);
                    updateIndicators(2);

                    record_hit_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_distance_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_fairway_layout.setBackgroundColor(getResources().getColor(R.color.main_bar_yellow));
                    record_green_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_send_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_putt_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    break;

                case R.id.record_green_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("record_greenB");

                    record_viewPager.setCurrentItem(3);
                    updateIndicators(3);

                    record_hit_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_distance_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_fairway_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_green_layout.setBackgroundColor(getResources().getColor(R.color.main_bar_yellow));
                    record_send_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_putt_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    break;

                // This box opens page 4 and logs "record_parsaveB". The event name does not follow
                // the layout id, so keep both as they are when editing.
                case R.id.record_send_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("record_parsaveB");

                    record_viewPager.setCurrentItem(4);
                    updateIndicators(4);

                    record_hit_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_distance_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_fairway_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_green_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_send_layout.setBackgroundColor(getResources().getColor(R.color.main_bar_yellow));
                    record_putt_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    break;

                case R.id.record_putt_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("record_puttB");

                    record_viewPager.setCurrentItem(5);
                    updateIndicators(5);

                    record_hit_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_distance_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_fairway_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_green_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_send_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    record_putt_layout.setBackgroundColor(getResources().getColor(R.color.main_bar_yellow));
                    break;
            }
        }
    };

}
