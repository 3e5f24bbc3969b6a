/*
 * Shows a golf player's recent-round statistics for one of two game modes as a row of six summary
 * tiles and a set of six chart pages, with all data fetched through App.sendHttp from the service
 * URL. The outer SwipeViewPager holds one page built by RecordPagerAdapter. Building that page
 * binds the tile views and starts the mode's summary task. That task's onPostExecute fills the
 * tiles and chains the matching detail task, whose onPostExecute installs a fresh ViewPagerAdapter
 * on the inner record_viewPager. Every task stores its results in the activity's fields: the
 * background half writes them and the UI half and the chart pages read them. Tapping a mode button
 * or a tab, or confirming the match-count dialog, restarts this chain with the current isGameMode
 * and recordCount.
 */
package com.evronor.tupVision.activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.utils.DrawSectorGraph;
import com.evronor.tupVision.utils.MyValueFormatter;
import com.evronor.tupVision.utils.MyValuePuttFormatter;
import com.evronor.tupVision.utils.MyValueScoreFormatter;
import com.evronor.tupVision.utils.SwipeViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the two tab buttons only; the mode buttons, the match-count
 * label, the six tiles and the dialog rows each have their own listeners. Views inside the outer
 * pager's page are looked up in RecordPagerAdapter, not in onCreate, so those fields stay null
 * until that page has been instantiated.
 */
public class RecordAnalysisActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * The two tab buttons. The tab click handler and the outer pager's listener style them as a
     * pair: the selected tab gets dark text on the sub_menu_bg drawable and the other gets gray
     * text on white.
     */
    private RelativeLayout tab_btn1;
    private RelativeLayout tab_btn2;

    /**
     * Empty-state container. emptyViewInit shows it and viewInit hides it, and it takes the inner
     * pager's place when there are no rounds to chart.
     */
    private LinearLayout emptyView;
    /**
     * Empty-state image. RecordPagerAdapter and the match-count dialog switch it between the 5, 10
     * and 20 variants, and use the CN images when ApplicationActivity.countryCode is "CN".
     */
    private ImageView imgEmpty;
    private TextView tab_btn1_text;
    private TextView tab_btn2_text;

    /**
     * Outer pager holding the single page from RecordPagerAdapter. The tab buttons and the back
     * handler move it with setCurrentItem.
     */
    private SwipeViewPager viewPager;
    /**
     * Inner pager with the six chart pages. RecordPagerAdapter.instantiateItem assigns it, and
     * each successful detail request gives it a new ViewPagerAdapter.
     */
    private ViewPager record_viewPager;
    RecordAnalysisActivity.RecordPagerAdapter recordPagerAdapter;

    /**
     * Mode buttons. The selected one gets blue text and the round_main_img background; the other
     * gets gray text and no background.
     */
    private TextView tupvision2_record_img;
    private TextView tupvision_record_img;

    private RelativeLayout statistics_title_layout;

    /**
     * The six summary tiles, in chart-page order 0 to 5: strokes, distance, fairway, green, save
     * (the send tile) and putts. pagerListener moves the inner pager to the page that matches the
     * tapped tile.
     */
    private RelativeLayout record_hit_layout;
    private RelativeLayout record_distance_layout;
    private RelativeLayout record_fairway_layout;
    private RelativeLayout record_green_layout;
    private RelativeLayout record_send_layout;
    private RelativeLayout record_putt_layout;

    /**
     * Each tile has three texts: a condition badge driven by the metric's rank, the value itself,
     * and a unit text that stays hidden while there is no data. The strokes tile's badge is hidden
     * whenever statistics arrive.
     */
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
     * Six page dots under the inner pager. updateIndicators enlarges and recolors the dot for the
     * current page, and emptyViewInit hides all six.
     */
    private View indicator1;
    private View indicator2;
    private View indicator3;
    private View indicator4;
    private View indicator5;
    private View indicator6;

    /**
     * The chart fields are reassigned each time ViewPagerAdapter builds the page that holds them.
     * Each field therefore refers to the chart on the most recently built page, and that page may
     * already have been removed from the pager.
     */
    private PieChart score_piechart;
    private LineChart score_chart;
    private LineChart distance_chart;
    private LineChart fairwayhit_chart;
    private LineChart gir_chart;
    private LineChart parsave_chart;
    private LineChart sandsave_chart;
    private LineChart putts_chart;

    /**
     * Picks the request family. "tupvision2" runs the tupvision2 tasks; any other value,
     * "tupvision" included, runs the tupvision tasks. The value comes from the launching intent
     * and is changed by the mode buttons and the tabs.
     */
    private String isGameMode = "";
    private String recordPosition = "";

    /**
     * Inner-pager page to show, 0 to 5. It starts from the intent's recordPosition and is updated
     * by updateIndicators. Each detail task reapplies it when it installs a new adapter, so a
     * refetch reopens the same page.
     */
    private int viewPosition = 0;

    /**
     * Request parameters for both summary tasks. Each onPreExecute clears and refills the map on
     * the main thread before doInBackground sends it.
     */
    private HashMap<String, String> tupvision2_record_map = new HashMap<>();
    private HashMap<String, String> tupvision_record_map = new HashMap<>();
    /**
     * Request parameters for both detail tasks, rebuilt the same way in each detail onPreExecute.
     */
    private HashMap<String, String> tupvision2_recordDetail_map = new HashMap<>();
    private HashMap<String, String> tupvision_recordDetail_map = new HashMap<>();
    /**
     * Raw response text. Every task's doInBackground overwrites it, so it holds only the latest
     * response.
     */
    private String httpResult = "";
    /**
     * Account id sent as "accountid" in every request. It stays empty if the stored account info
     * has no accountId.
     */
    private String accountId = "";
    /**
     * Number of recent rounds requested, sent as "num". Tapping a row in LikeDialog sets it to
     * "5", "10" or "20".
     */
    private String recordCount = "5";   //기본값

    /**
     * Result messages of the summary and detail responses. Each onPostExecute treats any value
     * other than "Success" as a failure.
     */
    private String resultTtup2Message = "";
    private String resultTtup2DetailMessage = "";
    private String resultTtup1Message = "";
    /**
     * Raw "data" string from a summary response. It is cleared when the response has no data key,
     * and App.DataNullCheck must pass it before the tiles are filled.
     */
    private String nRoundStatistics = "";
    private String nRoundStatisticsV1 = "";
    /**
     * Raw "data" string from a detail response. A new chart adapter is installed only when
     * App.DataNullCheck passes it.
     */
    private String timelineData = "";
    private String timeline = "";
    private String timelineV1 = "";

    private TextView changeMatchCount;

    /**
     * Per-round chart points, where x is the round index counted from 0. setTimelineCharts
     * replaces all seven lists together, and ViewPagerAdapter reads them whenever it builds a
     * page.
     */
    private ArrayList<Entry> scoreArrayList = new ArrayList<>();
    private ArrayList<Entry> distanceArrayList = new ArrayList<>();
    private ArrayList<Entry> fairwayhitArrayList = new ArrayList<>();
    private ArrayList<Entry> girArrayList = new ArrayList<>();
    private ArrayList<Entry> parsaveArrayList = new ArrayList<>();
    private ArrayList<Entry> sandsaveArrayList = new ArrayList<>();
    private ArrayList<Entry> puttsArrayList = new ArrayList<>();

    private ArrayList<Entry> entries = new ArrayList<>();

    /**
     * Date of the last round, shown on the chart pages as its date part with "-" replaced by ".".
     * It holds "0" until a detail request fills it.
     */
    private String roundDate = "0";

    /**
     * The last round's hole counts as strings, from birdie through triple bogey. Page 0 parses
     * each one with Integer.parseInt for the half pie, so each must be a whole number.
     */
    private String scoreBirdie = "0";
    private String scorePar = "0";
    private String scoreBogie = "0";
    private String scoreDbogie = "0";
    private String scoreTbogie = "0";

    /**
     * Five slice colors for the half pie, applied in entry order: birdie, par, bogey, double
     * bogey, triple bogey. rgb() runs while the class initializes, so a malformed string here
     * would make class initialization fail.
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

    /**
     * Intermediate JSON texts from a summary response. doInBackground stores them here and then
     * parses them further.
     */
    private String statistics = "";
    private String statisticslist = "";
    private String statistics_v1 = "";
    private String statisticslist_v1 = "";

    /**
     * Summary results. score marks whether there is data: the summary tasks set all seven to "-"
     * before each request, and a score of "-" or empty means the empty state is shown and tile
     * taps are ignored. The other six hold JSON object text with rank and record, which
     * doInBackground parses further.
     */
    private String score = "";
    private String distance = "";
    private String fairwayHit = "";
    private String gir = "";
    private String parsave = "";
    private String sandsave = "";
    private String putts = "";

    /**
     * Averages from the "equality" block, drawn as dashed flat lines and shown as average texts on
     * the chart pages. They stay null until a summary request succeeds. Each one is parsed with
     * Float.parseFloat whenever its chart has points.
     */
    private String equalityScore;
    private String equalityDistance;
    private String equalityFairwayHit;
    private String equalityGir;
    private String equalityParsave;
    private String equalitySandsave;
    private String equalityPutts;

    /**
     * Raw "equality" JSON text, parsed into the equality fields above.
     */
    private String statisticsEquality;
    private String statisticsEquality_v1;

    private ApplicationActivity App;

    /**
     * Rank and record for each metric, taken from the summary list. Rank "4" or "3" shows the good
     * badge, "2" normal and "1" bad; any other value, empty included, falls back to normal.
     */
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
     * Last-round breakdowns from a detail request, shown on chart pages 1, 2, 3 and 5. They stay
     * null until a detail request fills them.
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

    /**
     * Listener for the outer pager. On a page change it restyles the two tabs so that the tab
     * matching the new page looks selected.
     */
    public ViewPager.OnPageChangeListener pager = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            // Page 0 selects tab 1 and page 1 selects tab 2. Any other index leaves the tab
            // styling unchanged.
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
        // Ignores taps while score is "-" or empty. At those times emptyViewInit has hidden the
        // inner pager, so there is nothing to move.
        @Override
        public void onClick(View v) {
            if(score.equals("-") || score.isEmpty())
                return;

            // Each case records its own button-event name through the application object, moves
            // the inner pager to the tile's page, and calls updateIndicators with the same index,
            // which also stores it in viewPosition. The case order follows ViewPagerAdapter's page
            // order, from 0 for strokes to 5 for putts.
            switch (v.getId()) {
                case R.id.record_hit_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("record_strokeB");

                    record_viewPager.setCurrentItem(0);
                    updateIndicators(0);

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

    /**
     * Switches to the chart state: shows the inner pager and the dots, hides the empty view, and
     * turns the badge text white. The summary task sets the badge texts, backgrounds and unit
     * visibility.
     */
    public void viewInit(){
        emptyView.setVisibility(View.GONE);
        record_viewPager.setVisibility(View.VISIBLE);

        indicator1.setVisibility(View.VISIBLE);
        indicator2.setVisibility(View.VISIBLE);
        indicator3.setVisibility(View.VISIBLE);
        indicator4.setVisibility(View.VISIBLE);
        indicator5.setVisibility(View.VISIBLE);
        indicator6.setVisibility(View.VISIBLE);

        record_distance_score_condition_text.setTextColor(Color.WHITE);
        record_fairway_score_condition_text.setTextColor(Color.WHITE);
        record_green_score_condition_text.setTextColor(Color.WHITE);
        record_hit_score_condition_text.setTextColor(Color.WHITE);
        record_putt_score_condition_text.setTextColor(Color.WHITE);
        record_send_score_condition_text.setTextColor(Color.WHITE);
    }

    /**
     * Switches to the empty state. Every value shows "-", the unit texts are hidden, the dots are
     * removed, and each badge shows the counting text in gray on the home_record_pre background.
     * viewInit undoes the visibility and text color changes but not the badge text or background.
     */
    public void emptyViewInit(){
        record_hit_score_text.setText("-");
        record_distance_score_text.setText("-");
        record_fairway_score_text.setText("-");
        record_green_score_text.setText("-");
        record_putt_score_text.setText("-");
        record_send_score_text.setText("-");

        emptyView.setVisibility(View.VISIBLE);
        record_viewPager.setVisibility(View.GONE);

        record_distance_score_text_more.setVisibility(View.INVISIBLE);
        record_fairway_score_text_more.setVisibility(View.INVISIBLE);
        record_green_score_text_more.setVisibility(View.INVISIBLE);
        record_hit_score_text_more.setVisibility(View.INVISIBLE);
        record_putt_score_text_more.setVisibility(View.INVISIBLE);
        record_send_score_text_more.setVisibility(View.INVISIBLE);

        indicator1.setVisibility(View.GONE);
        indicator2.setVisibility(View.GONE);
        indicator3.setVisibility(View.GONE);
        indicator4.setVisibility(View.GONE);
        indicator5.setVisibility(View.GONE);
        indicator6.setVisibility(View.GONE);

        record_distance_score_condition_text.setText(getString(R.string.score_card_counting));
        record_fairway_score_condition_text.setText(getString(R.string.score_card_counting));
        record_green_score_condition_text.setText(getString(R.string.score_card_counting));
        record_hit_score_condition_text.setText(getString(R.string.score_card_counting));
        record_putt_score_condition_text.setText(getString(R.string.score_card_counting));
        record_send_score_condition_text.setText(getString(R.string.score_card_counting));
        record_distance_score_condition_text.setTextColor(Color.parseColor("#bdbdbd"));
        record_fairway_score_condition_text.setTextColor(Color.parseColor("#bdbdbd"));
        record_green_score_condition_text.setTextColor(Color.parseColor("#bdbdbd"));
        record_hit_score_condition_text.setTextColor(Color.parseColor("#bdbdbd"));
        record_putt_score_condition_text.setTextColor(Color.parseColor("#bdbdbd"));
        record_send_score_condition_text.setTextColor(Color.parseColor("#bdbdbd"));

        record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
        record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
        record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
        record_hit_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
        // The summary tasks hide the strokes badge once statistics arrive, so the empty state
        // makes it visible again to show the counting text.
        record_hit_score_condition_text.setVisibility((View.VISIBLE));
        record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
        record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
    }

    /**
     * Sets up the toolbar, the mode buttons and the outer pager, reads the mode and starting page
     * from the intent, and reads the account id from stored account info. No request is sent here;
     * the first one starts when the outer pager instantiates its page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The base-class settings come before super.onCreate and every findViewById comes after
        // it. Keep that order when adding setup here.
        setDragMode(true);
        setMenuVisible(true);
        setTitle(getResources().getString(R.string.record_title));
        setContentResID(R.layout.activity_recordanalysis);
        super.onCreate(savedInstanceState);

        tupvision2_record_img = (TextView) findViewById(R.id.tupvision2_record_img);
        tupvision_record_img = (TextView) findViewById(R.id.tupvision_record_img);
        changeMatchCount = (TextView) findViewById(R.id.changeMatchCount);

        // Opens LikeDialog with the label's current text, which the dialog uses to preselect the
        // matching row.
        changeMatchCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationActivity.getMainApplicationContext().setButtonEvent("record_sortB");
                String titleName = changeMatchCount.getText().toString();

                LikeDialog dialog = new LikeDialog(RecordAnalysisActivity.this,titleName);

                dialog.show(); // 다이얼로그 띄우기

            }
        });

        // Both mode buttons are disabled together to block repeated taps while a request starts.
        // After 1500 ms, tup2handler re-enables only the TUPVISION button, so the button just
        // chosen stays disabled until the other one is tapped.
        tupvision2_record_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("record_T2B");

                tupvision2_record_img.setEnabled(false);
                tupvision_record_img.setEnabled(false);

                Handler hButton = new Handler();

                hButton.postDelayed(new tup2handler(), 1500);


                // execute runs onPreExecute synchronously on the main thread, so the request
                // parameters are built before the mode field and button styling change below.
                new tupvision2RecordHttpTask().execute();
                isGameMode = "tupvision2";
                tupvision_record_img.setTextColor(getResources().getColor(R.color.warm_gray));
                tupvision2_record_img.setTextColor(getResources().getColor(R.color.clear_blue));
                tupvision2_record_img.setBackground(getResources().getDrawable(R.drawable.round_main_img));
                tupvision_record_img.setBackground(null);

            }
        });

        // Mirrors the TUPVISION2 button with the same 1500 ms lock. Here tuphandler re-enables
        // only the TUPVISION2 button, and isGameMode is set before the request starts.
        tupvision_record_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("record_T1B");

                tupvision2_record_img.setEnabled(false);
                tupvision_record_img.setEnabled(false);

                Handler hButton = new Handler();

                hButton.postDelayed(new tuphandler(), 1500);
                isGameMode = "tupvision";
                new tupvisionRecordHttpTask().execute();

                tupvision2_record_img.setTextColor(getResources().getColor(R.color.warm_gray));
                tupvision_record_img.setTextColor(getResources().getColor(R.color.clear_blue));
                tupvision_record_img.setBackground(getResources().getDrawable(R.drawable.round_main_img));
                tupvision2_record_img.setBackground(null);
            }
        });

        // The application object must be an ApplicationActivity. The tasks use App for sendHttp,
        // DataNullCheck and meter2yard.
        App = (ApplicationActivity)this.getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        AppCompatImageView divider = (AppCompatImageView)toolbar.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
        setSupportActionBar(toolbar);


        // Both extras are required. isGameMode.equals below needs a non-null mode, and
        // Integer.valueOf throws NumberFormatException unless recordPosition is a decimal integer
        // string. For example, "2" opens page 2 once the charts load.
        Intent intent = getIntent();
        isGameMode = intent.getStringExtra("isGameMode");
        recordPosition = intent.getStringExtra("recordPosition");
        viewPosition = Integer.valueOf(recordPosition);

        // If the stored account info lacks accountId, the JSONException is printed and accountId
        // stays empty. It is still sent with every request.
        JSONObject object = AccountInfoHelper.GetAccountInfo(this);

        try {
            accountId = object.getString("accountId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("log", "isGameMode : " + isGameMode + " / " + recordPosition + " / " + viewPosition);



        // Styles and locks the mode buttons to match the intent's mode, just as a tap would, but
        // sends no request.
        if (isGameMode.equals("tupvision2")) { // TUPVISION2

            tupvision2_record_img.setEnabled(false);
            tupvision_record_img.setEnabled(false);

            Handler hButton = new Handler();

            hButton.postDelayed(new tup2handler(), 1500);

            tupvision_record_img.setTextColor(getResources().getColor(R.color.warm_gray));
            tupvision2_record_img.setTextColor(getResources().getColor(R.color.clear_blue));
            tupvision2_record_img.setBackground(getResources().getDrawable(R.drawable.round_main_img));
            tupvision_record_img.setBackground(null);
        } else {// TUPVISION

            tupvision2_record_img.setEnabled(false);
            tupvision_record_img.setEnabled(false);

            Handler hButton = new Handler();

            hButton.postDelayed(new tuphandler(), 1500);
            tupvision2_record_img.setTextColor(getResources().getColor(R.color.warm_gray));
            tupvision_record_img.setTextColor(getResources().getColor(R.color.clear_blue));
            tupvision_record_img.setBackground(getResources().getDrawable(R.drawable.round_main_img));
            tupvision2_record_img.setBackground(null);
        }



        // The outer pager gets a one-page RecordPagerAdapter. Building that page binds the tile
        // views and starts the first summary request.
        viewPager = (SwipeViewPager)findViewById(R.id.viewPager);
        recordPagerAdapter = new RecordPagerAdapter(getApplication());
        viewPager.setAdapter(recordPagerAdapter);

        tab_btn1 = (RelativeLayout)findViewById(R.id.tab_btn1);
        tab_btn2 = (RelativeLayout)findViewById(R.id.tab_btn2);

        tab_btn1_text = (TextView)findViewById(R.id.tab_btn1_text);
        tab_btn2_text = (TextView)findViewById(R.id.tab_btn2_text);

        tab_btn1.setOnClickListener(this);
        tab_btn2.setOnClickListener(this);


        tab_btn1_text.setTextColor(Color.parseColor("#222222"));
        tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);

        tab_btn2_text.setTextColor(Color.parseColor("#777777"));
        tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));

        viewPager.setCurrentItem(0);

        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(pager);
        viewPager.setPagingEnabled(false);


    }

    /**
     * Records the back event, then closes the activity.
     */
    @Override
    public void activity_finish() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("record_back_B");
        finish();
    }

    /**
     * Records the back event and returns false to the base class without finishing the activity
     * here.
     */
    @Override
    public boolean _onBackPressed() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("record_back_B");
        return false;
    }

    /**
     * Registers this screen with the application object under "record" every time it comes to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this,"record",null);
    }

    /**
     * Each tab restyles both tabs, sets isGameMode and starts that mode's summary request: tab 1
     * uses tupvision2 and tab 2 uses tupvision. The summary chain then refreshes both the tiles
     * and the chart pages.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tab_btn1:
                    viewPager.setCurrentItem(0);

                    tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                    tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);

                    tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                    tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));

                    isGameMode = "tupvision2";
                    new tupvision2RecordHttpTask().execute();
                break;
            case R.id.tab_btn2:
                    viewPager.setCurrentItem(1);

                    tab_btn2_text.setTextColor(Color.parseColor("#222222"));
                    tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);

                    tab_btn1_text.setTextColor(Color.parseColor("#777777"));
                    tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));

                    isGameMode = "tupvision";
                    new tupvisionRecordHttpTask().execute();
                break;
        }
    }

    /**
     * Moves the outer pager back one page when it is not on its first page; otherwise it leaves
     * the activity. In both cases the back event is recorded after the navigation call.
     */
    @Override
    public void onBackPressed() {


        if(viewPager.getCurrentItem() == 0){
            super.onBackPressed();
        }else{
            viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
        }

        ApplicationActivity.getMainApplicationContext().setButtonEvent("record_back_B");
    }

    /**
     * Turns "#RRGGBB" into an opaque color int. For example, "#102030" parses to 0x102030, giving
     * r = 0x10 = 16, g = 0x20 = 32 and b = 0x30 = 48. Long.parseLong accepts eight hex digits, but
     * only the low 24 bits are used, so any alpha byte is dropped. Non-hex text throws
     * NumberFormatException.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

    private void setData(int count, float range) {


        ArrayList<PieEntry> values = new ArrayList<>();

        values.add(new PieEntry(15f, getString(R.string.score_card_eagle)));
        values.add(new PieEntry(10f, getString(R.string.score_card_birdie)));
        values.add(new PieEntry(30f, getString(R.string.score_card_par)));
        values.add(new PieEntry(20f, getString(R.string.score_card_bogey)));
        values.add(new PieEntry(25f, getString(R.string.record_data_double_bogey)));


        PieDataSet dataSet = new PieDataSet(values, "Election Results");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        score_piechart.setData(data);

        score_piechart.invalidate();
    }

    // Pushes the pie chart down so that its lower part sits below the screen
    private void moveOffScreen() {


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int offset = (int) (height * 0.65);

        Log.i("log","height : " + -offset);

        final RelativeLayout.LayoutParams rlParams =
                (RelativeLayout.LayoutParams) score_piechart.getLayoutParams();
        rlParams.setMargins(0, 100, 0, (-1)*offset);
        score_piechart.setLayoutParams(rlParams);

    }

    /**
     * Marks the given position as current. Every dot is reset to indicator_bg, then the chosen dot
     * becomes 10 dp with indicator_ffe600, the other dots become 8 dp, and the matching tile gets
     * the main_bar_yellow background. The position is also stored in viewPosition. A position
     * outside 0 to 5 only resets the dot backgrounds.
     */
    public void updateIndicators(int position) {
        Resources r = getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // Converts dp to pixels using the screen density. At density 2.0, for example, 10 dp is 20
        // px and 8 dp is 16 px; the int cast truncates any fraction.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics); // 선택된 인디케이터 dp
        int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics); // 선택 안된 인디케이터 dp

        indicator1.setBackgroundResource(R.drawable.indicator_bg);
        indicator2.setBackgroundResource(R.drawable.indicator_bg);
        indicator3.setBackgroundResource(R.drawable.indicator_bg);
        indicator4.setBackgroundResource(R.drawable.indicator_bg);
        indicator5.setBackgroundResource(R.drawable.indicator_bg);
        indicator6.setBackgroundResource(R.drawable.indicator_bg);

        switch(position){
            // Every case follows the same pattern and differs only in which dot and tile are
            // highlighted. requestLayout is needed after each size change because the LayoutParams
            // are edited in place, which by itself does not trigger a new layout.
            case 0: // record_hit
                viewPosition = 0;
                indicator1.getLayoutParams().height = px;
                indicator1.getLayoutParams().width = px;
                indicator1.setBackgroundResource(R.drawable.indicator_ffe600);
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

    // Re-enables the TUPVISION2 button after the click lock
    class tuphandler implements Runnable {
        /**
         * Posted with a 1500 ms delay by the TUPVISION button and by the initial tupvision setup.
         * It runs on the main thread because its Handler was created there.
         */
        @Override
        public void run() {
            tupvision2_record_img.setEnabled(true);
        }
    }
    // Re-enables the TUPVISION button after the click lock
    class tup2handler implements Runnable {
        /**
         * Posted with a 1500 ms delay by the TUPVISION2 button and by the initial tupvision2
         * setup. Like tuphandler, it runs on the main thread.
         */
        @Override
        public void run() {
            tupvision_record_img.setEnabled(true);
        }
    }

    /**
     * Builds the six chart pages from the activity's fields when the inner pager asks for them.
     * Pages read the fields at the moment they are created, so a detail task installs a new
     * instance instead of updating this one.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        /**
         * Six pages, matching the six tiles and the six dots.
         */
        private int WIZARD_PAGES_COUNT = 6;
        private LayoutInflater mInflater;

        public ViewPagerAdapter(Context c) {
            mInflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() { return WIZARD_PAGES_COUNT; }

        /**
         * Inflates the layout for the given position, fills its texts and charts from the activity
         * fields, and adds it to the pager. Each page pairs the per-round line with a dashed flat
         * average line of the same length. An exception here, such as a null average or a
         * non-numeric count, propagates out of this call.
         */
        @Override
        public Object instantiateItem(View pager, int position) {
            View v = null;
            // Page 0: the stroke trend with its average, plus a half pie of the last round's hole
            // results.
            if (position == 0) {
                List<ILineDataSet> lineDataSets = new ArrayList<>();
                v = mInflater.inflate(R.layout.record_tup2_page1, null);

                score_chart = (LineChart) v.findViewById(R.id.score_chart);
                score_piechart = (PieChart) v.findViewById(R.id.score_piechart);

                TextView fragment_record_hit_score_text = (TextView) v.findViewById(R.id.fragment_record_hit_score_text);
                TextView fragment_record_average_hit_score_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_score_text);

                LineDataSet lineDataSetScore = new LineDataSet(scoreArrayList,getString(R.string.record_data_shot_count));
                ArrayList<Entry> scoreAvg = new ArrayList<>();
                // The average line gets one point for each round at the same x values, all at
                // equalityScore. Five rounds with an average of "82.4" give (0, 82.4) through (4,
                // 82.4). With no rounds the loop does not run and equalityScore is never parsed.
                for(int i = 0; i<scoreArrayList.size(); i++){
                    float value = Float.parseFloat(equalityScore);
                    Entry entry = new Entry(i,value);
                    scoreAvg.add(entry);
                }
                fragment_record_hit_score_text.setText(score);
                fragment_record_average_hit_score_text.setText(equalityScore);
                final LineDataSet lineDataSetScoreAvg = new LineDataSet(scoreAvg,"평균");
                lineDataSets.add(lineDataSetScore);
                lineDataSets.add(lineDataSetScoreAvg);

                // The per-round line draws point circles and a filled area in the record colors;
                // the average set below has neither.
                lineDataSetScore.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetScore.setColor(getResources().getColor(R.color.record_point_color));
                // The value text size below depends on the match-count label, compared against the
                // lately20 string, so the label must already be updated when this page is built.
                lineDataSetScore.setCircleColor(getResources().getColor(R.color.record_point_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetScore.setValueTextSize(7);
                }else {
                    lineDataSetScore.setValueTextSize(12);
                }
                lineDataSetScore.setFillColor(getResources().getColor(R.color.record_line_color));
                lineDataSetScoreAvg.setDrawCircles(false);
                // Text size 0 hides the average line's value labels. The dash pattern is 10 on and
                // 5 off, with no phase offset.
                lineDataSetScoreAvg.setValueTextSize(0);
                lineDataSetScoreAvg.enableDashedLine(10f,5f,0f);
                lineDataSetScoreAvg.setDrawFilled(false);
                lineDataSetScoreAvg.setColor(0xffcacaca);
                // Axes, grid lines, borders, description, legend and touch are all turned off,
                // leaving only the two lines and the formatted point values.
                YAxis leftAxis = score_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis.setEnabled(false);
                XAxis hitXAxis = score_chart.getXAxis();
                hitXAxis.setEnabled(false);
                YAxis rightAxis = score_chart.getAxisRight();
                rightAxis.setEnabled(false);
                score_chart.getXAxis().setDrawAxisLine(false);
                score_chart.getDescription().setEnabled(false);
                score_chart.getXAxis().setDrawGridLines(false);
                score_chart.getAxisLeft().setDrawGridLines(false);
                score_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetScore.setDrawFilled(true);
                lineDataSetScore.setValueFormatter(new MyValueScoreFormatter());
                score_chart.setDrawBorders(false);
                score_chart.setTouchEnabled(false);
                score_chart.setDrawGridBackground(false);
                score_chart.getLegend().setEnabled(false);


                // LineData keeps references to both sets, and the line set is drawn first and the
                // average second because of their order in the list.
                LineData lineData = new LineData(lineDataSets);
                score_chart.setData(lineData);
                score_chart.animateX(500);



                //piechart
                score_piechart.setUsePercentValues(true);
                // The hole and the transparent circle turn the pie into a ring. Their radii are
                // percentages of the chart radius, and the transparent circle is 3 points wider
                // than the hole.
                score_piechart.getDescription().setEnabled(false);
                score_piechart.setDrawHoleEnabled(true);
                score_piechart.setHoleColor(Color.WHITE);
                score_piechart.setTransparentCircleColor(Color.WHITE);
                score_piechart.setTransparentCircleAlpha(110);
                score_piechart.setHoleRadius(58f);
                score_piechart.setTransparentCircleRadius(61f);
                score_piechart.setDrawCenterText(true);
                score_piechart.setRotationEnabled(false);
                score_piechart.setHighlightPerTapEnabled(true);
                // 차트의 각을 180도로 변경
                score_piechart.setMaxAngle(180f); // HALF CHART
                // With a 180-degree maximum angle and a 180-degree starting rotation, the slices
                // sweep clockwise from the left edge across the top, producing a half pie.
                score_piechart.setRotationAngle(180f);
                score_piechart.setCenterTextOffset(0, -20);
                // The built-in legend is configured and then disabled; the counts appear in the
                // layout's own legend TextViews instead.
                Legend l = score_piechart.getLegend();
                l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                l.setDrawInside(false);
                l.setXEntrySpace(7f);
                l.setYEntrySpace(0f);
                l.setYOffset(0f);
                score_piechart.getLegend().setEnabled(false);
                // entry label styling
                score_piechart.setEntryLabelColor(Color.WHITE);
                score_piechart.setEntryLabelTextSize(12f);

                ArrayList<PieEntry> value = new ArrayList<PieEntry>();
                // One slice for each hole result, in MATERIAL_COLORS order and with empty labels.
                // Integer.parseInt throws on a count that is not a whole number, and a zero count
                // gives a slice with no angle.
                value.add(new PieEntry((float) Integer.parseInt(scoreBirdie),""));
                value.add(new PieEntry((float) Integer.parseInt(scorePar),""));
                value.add(new PieEntry((float) Integer.parseInt(scoreBogie),""));
                value.add(new PieEntry((float) Integer.parseInt(scoreDbogie),""));
                value.add(new PieEntry((float) Integer.parseInt(scoreTbogie),""));

                TextView piechart_legend1 = (TextView) v.findViewById(R.id.piechart_legend1);
                TextView piechart_legend2 = (TextView) v.findViewById(R.id.piechart_legend2);
                TextView piechart_legend3 = (TextView) v.findViewById(R.id.piechart_legend3);
                TextView piechart_legend4 = (TextView) v.findViewById(R.id.piechart_legend4);
                TextView piechart_legend5 = (TextView) v.findViewById(R.id.piechart_legend5);
                TextView lastRoundDate = (TextView) v.findViewById(R.id.lastRoundDate);
                // The legend texts show the raw count strings, while the slices show
                // MyValueFormatter's rendering of the percentage values.
                lastRoundDate.setText(roundDate);
                piechart_legend1.setText(scoreBirdie);
                piechart_legend2.setText(scorePar);
                piechart_legend3.setText(scoreBogie);
                piechart_legend4.setText(scoreDbogie);
                piechart_legend5.setText(scoreTbogie);



                PieDataSet dataSet = new PieDataSet(value, "Election Results");
                dataSet.setSliceSpace(0f);
                dataSet.setSelectionShift(5f);
                dataSet.setColors(MATERIAL_COLORS);
                PieData data = new PieData(dataSet);
                // The later setValueFormatter call replaces PercentFormatter, so MyValueFormatter
                // is the formatter in effect.
                data.setValueFormatter(new PercentFormatter());
                data.setValueTextSize(11f);
                data.setValueTextColor(Color.BLACK);
                data.setValueFormatter(new MyValueFormatter());
                score_piechart.setData(data);



            }else if (position == 1) {
                List<ILineDataSet> lineDataSets = new ArrayList<>();
                // Page 1: the distance trend with its average, the last round's vertical angle and
                // ball speed, and the sector graph drawn from that angle.
                v = mInflater.inflate(R.layout.record_tup2_page2, null);

                TextView record_fairway_distance_condition_text = (TextView) v.findViewById(R.id.record_fairway_distance_condition_text);
                // Rank mapping shared by every badge: "4" or "3" is good, "2" is normal, "1" is
                // bad, and anything else is normal. This page uses distance_rank.
                if(distance_rank.equals("4")||distance_rank.equals("3")){
                    record_fairway_distance_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                    record_fairway_distance_condition_text.setText(getResources().getString(R.string.good));
                }else if (distance_rank.equals("2")) {
                    record_fairway_distance_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_distance_condition_text.setText(getResources().getString(R.string.normal));
                }else if (distance_rank.equals("1")) {
                    record_fairway_distance_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                    record_fairway_distance_condition_text.setText(getResources().getString(R.string.bad));
                }else{
                    record_fairway_distance_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_distance_condition_text.setText(getResources().getString(R.string.normal));
                }

                TextView fragment_record_hit_distance_text = (TextView) v.findViewById(R.id.fragment_record_hit_distance_text);
                TextView fragment_record_hit_distance_text_more = (TextView) v.findViewById(R.id.fragment_record_hit_distance_text_more);
                TextView fragment_record_average_hit_distance_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_distance_text);
                TextView fragment_record_average_hit_distance_text_more = (TextView) v.findViewById(R.id.fragment_record_average_hit_distance_text_more);

                TextView txtVerticalAngle = (TextView) v.findViewById(R.id.txtVerticalAngle);
                TextView txtBallspeed = (TextView) v.findViewById(R.id.txtBallspeed);
                // For yard users, both texts are converted from meters and formatted to one
                // decimal in the default locale. Otherwise the stored strings are shown as
                // received, with "m".
                if(AccountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("yard")){
                    fragment_record_hit_distance_text.setText(String.format("%.1f",App.meter2yard(Double.parseDouble(distance_record))));
                    fragment_record_hit_distance_text_more.setText("yd");
                    fragment_record_average_hit_distance_text.setText(String.format("%.1f",App.meter2yard(Double.parseDouble(equalityDistance))));
                    fragment_record_average_hit_distance_text_more.setText("yd");
                }else {
                    fragment_record_hit_distance_text.setText(distance_record);
                    fragment_record_hit_distance_text_more.setText("m");
                    fragment_record_average_hit_distance_text.setText(equalityDistance);
                    fragment_record_average_hit_distance_text_more.setText("m");
                }
                txtVerticalAngle.setText(verticalAngle);
                txtBallspeed.setText(ballSpeed);

                DrawSectorGraph drawSectorGraph = (DrawSectorGraph) v.findViewById(R.id.sectorGraph);
                distance_chart = (LineChart) v.findViewById(R.id.distance_chart);

                // distanceArrayList is already in yards when the unit is "yard", because
                // setTimelineCharts converts it. The average line below is converted the same way
                // so both lines share one unit.
                LineDataSet lineDataSetDistanceGraph = new LineDataSet(distanceArrayList,getString(R.string.record_data_distance));
                lineDataSetDistanceGraph.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetDistanceGraph.setColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setCircleColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setFillColor(getResources().getColor(R.color.record_line_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetDistanceGraph.setValueTextSize(7);
                }else {
                    lineDataSetDistanceGraph.setValueTextSize(12);
                }

                // As on page 0, the axes, grid, borders, description, legend and touch are
                // disabled below.
                YAxis leftAxis2 = distance_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis2.setEnabled(false);
                XAxis hitXAxis2 = distance_chart.getXAxis();
                hitXAxis2.setEnabled(false);

                ArrayList<Entry> distanceAvg = new ArrayList<>();
                for(int i = 0; i<distanceArrayList.size(); i++){
                    // In yard mode the average is converted, formatted with Locale.US and parsed
                    // back. This rounds it to one decimal exactly as setTimelineCharts rounds the
                    // points, and the Locale.US string always uses a dot separator. For example, a
                    // converted 218.72 becomes "218.7" and then 218.7f.
                    if(AccountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("yard")){
                        float value = Float.parseFloat(String.format(Locale.US, "%.1f",App.meter2yard(Double.parseDouble(equalityDistance))));
                        Entry entry = new Entry(i,value);
                        distanceAvg.add(entry);
                    }else {
                        float value = Float.parseFloat(equalityDistance);
                        Entry entry = new Entry(i,value);
                        distanceAvg.add(entry);
                    }
                }
                final LineDataSet lineDataSetDistanceGraphAvg = new LineDataSet(distanceAvg,"평균");
                lineDataSetDistanceGraphAvg.setDrawCircles(false);
                lineDataSetDistanceGraphAvg.setValueTextSize(0);
                lineDataSetDistanceGraphAvg.enableDashedLine(10f,5f,0f);
                lineDataSetDistanceGraphAvg.setDrawFilled(false);
                lineDataSetDistanceGraphAvg.setColor(0xffcacaca);

                lineDataSets.add(lineDataSetDistanceGraph);
                lineDataSets.add(lineDataSetDistanceGraphAvg);
                LineData lineData2 = new LineData(lineDataSets);
                YAxis rightAxis2 = distance_chart.getAxisRight();
                rightAxis2.setEnabled(false);
                distance_chart.getXAxis().setDrawAxisLine(false);
                distance_chart.getDescription().setEnabled(false);
                distance_chart.getXAxis().setDrawGridLines(false);
                distance_chart.getAxisLeft().setDrawGridLines(false);
                distance_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetDistanceGraph.setDrawFilled(true);
                // All five charts on pages 1 to 5 format their point values with
                // MyValuePuttFormatter; only the strokes chart uses MyValueScoreFormatter.
                lineDataSetDistanceGraph.setValueFormatter(new MyValuePuttFormatter());
                distance_chart.setDrawBorders(false);
                distance_chart.setTouchEnabled(false);
                distance_chart.setDrawGridBackground(false);
                distance_chart.getLegend().setEnabled(false);
                distance_chart.setData(lineData2);
                distance_chart.animateX(500);

                TextView lastRoundDate = (TextView) v.findViewById(R.id.lastRoundDate);
                lastRoundDate.setText(roundDate);

                // The sector graph receives the vertical angle as a string, exactly as received;
                // it stays null until a detail request sets it.
                drawSectorGraph.setAngle(verticalAngle);
            }else if (position == 2) {
                List<ILineDataSet> lineDataSets = new ArrayList<>();
                // Page 2: the fairway-hit trend with its average, the rank badge, and the last
                // round's landing shares. Each share is shown as the received string with "%"
                // appended.
                v = mInflater.inflate(R.layout.record_tup2_page3, null);
                TextView lastRoundDate = (TextView) v.findViewById(R.id.lastRoundDate);
                TextView record_fairway_fairwayhit_condition_text = (TextView) v.findViewById(R.id.record_fairway_fairwayhit_condition_text);
                lastRoundDate.setText(roundDate);
                if(fairway_rank.equals("4")||fairway_rank.equals("3")){
                    record_fairway_fairwayhit_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                    record_fairway_fairwayhit_condition_text.setText(getResources().getString(R.string.good));
                }else if (fairway_rank.equals("2")) {
                    record_fairway_fairwayhit_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_fairwayhit_condition_text.setText(getResources().getString(R.string.normal));
                }else if (fairway_rank.equals("1")) {
                    record_fairway_fairwayhit_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                    record_fairway_fairwayhit_condition_text.setText(getResources().getString(R.string.bad));
                }else{
                    record_fairway_fairwayhit_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_fairwayhit_condition_text.setText(getResources().getString(R.string.normal));
                }
                fairwayhit_chart = (LineChart) v.findViewById(R.id.fairwayhit_chart);

                TextView fragment_record_hit_fairwayhit_text = (TextView) v.findViewById(R.id.fragment_record_hit_fairwayhit_text);
                TextView fragment_record_average_hit_fairwayhit_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_fairwayhit_text);
                fragment_record_hit_fairwayhit_text.setText(fairway_record);
                fragment_record_average_hit_fairwayhit_text.setText(equalityFairwayHit);

                TextView txtOb = (TextView) v.findViewById(R.id.txtOb);
                TextView txtHazard = (TextView) v.findViewById(R.id.txtHazard);
                TextView txtRough = (TextView) v.findViewById(R.id.txtRough);
                TextView txtFairway = (TextView) v.findViewById(R.id.txtFairWay);
                TextView txtBunker = (TextView) v.findViewById(R.id.txtBunker);

                txtOb.setText("OB\n"+ob+"%");
                txtHazard.setText(getString(R.string.record_data_hazard)+"\n"+hazard+"%");
                txtRough.setText(getString(R.string.record_data_rough)+"\n"+rough+"%");
                txtFairway.setText(getString(R.string.record_data_fairway_hit)+"\n"+fairway+"%");
                txtBunker.setText(getString(R.string.record_data_bunker)+"\n"+bunker+"%");

                // The same chart recipe as page 1, but LineData is created before the data set is
                // styled. That works because LineData holds references to the sets rather than
                // copies of their styling.
                LineDataSet lineDataSetDistanceGraph = new LineDataSet(fairwayhitArrayList,"페어웨이");

                ArrayList<Entry> fairwayAvg = new ArrayList<>();
                for(int i = 0; i<fairwayhitArrayList.size(); i++){
                    float value = Float.parseFloat(equalityFairwayHit);
                    Entry entry = new Entry(i,value);
                    fairwayAvg.add(entry);
                }
                final LineDataSet lineDataSetDistanceGraphAvg = new LineDataSet(fairwayAvg,"평균");
                lineDataSetDistanceGraphAvg.setDrawCircles(false);
                lineDataSetDistanceGraphAvg.setValueTextSize(0);
                lineDataSetDistanceGraphAvg.enableDashedLine(10f,5f,0f);
                lineDataSetDistanceGraphAvg.setDrawFilled(false);
                lineDataSetDistanceGraphAvg.setColor(0xffcacaca);

                lineDataSets.add(lineDataSetDistanceGraph);
                lineDataSets.add(lineDataSetDistanceGraphAvg);
                LineData lineData2 = new LineData(lineDataSets);


                lineDataSetDistanceGraph.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetDistanceGraph.setColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setCircleColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setFillColor(getResources().getColor(R.color.record_line_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetDistanceGraph.setValueTextSize(7);
                }else {
                    lineDataSetDistanceGraph.setValueTextSize(12);
                }
                YAxis leftAxis3 = fairwayhit_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis3.setEnabled(false);
                XAxis hitXAxis3 = fairwayhit_chart.getXAxis();
                hitXAxis3.setEnabled(false);
                YAxis rightAxis3 = fairwayhit_chart.getAxisRight();
                rightAxis3.setEnabled(false);
                fairwayhit_chart.getXAxis().setDrawAxisLine(false);
                fairwayhit_chart.getDescription().setEnabled(false);
                fairwayhit_chart.getXAxis().setDrawGridLines(false);
                fairwayhit_chart.getAxisLeft().setDrawGridLines(false);
                fairwayhit_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetDistanceGraph.setDrawFilled(true);
                lineDataSetDistanceGraph.setValueFormatter(new MyValuePuttFormatter());
                fairwayhit_chart.setDrawBorders(false);
                fairwayhit_chart.setTouchEnabled(false);
                fairwayhit_chart.setDrawGridBackground(false);
                fairwayhit_chart.getLegend().setEnabled(false);
                fairwayhit_chart.setData(lineData2);
                fairwayhit_chart.animateX(500);
            }else if (position == 3) {
                List<ILineDataSet> lineDataSets = new ArrayList<>();
                // Page 3: the green-in-regulation trend with its average, plus the last round's
                // shares within 10, 5 and 3 meters.
                v = mInflater.inflate(R.layout.record_tup2_page4, null);
                TextView lastRoundDate = (TextView) v.findViewById(R.id.lastRoundDate);
                TextView record_fairway_gir_condition_text = (TextView) v.findViewById(R.id.record_fairway_gir_condition_text);
                lastRoundDate.setText(roundDate);
                if(gir_rank.equals("4")||gir_rank.equals("3")){
                    record_fairway_gir_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                    record_fairway_gir_condition_text.setText(getResources().getString(R.string.good));
                }else if (gir_rank.equals("2")) {
                    record_fairway_gir_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_gir_condition_text.setText(getResources().getString(R.string.normal));
                }else if (gir_rank.equals("1")) {
                    record_fairway_gir_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                    record_fairway_gir_condition_text.setText(getResources().getString(R.string.bad));
                }else{
                    record_fairway_gir_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_gir_condition_text.setText(getResources().getString(R.string.normal));
                }

                TextView fragment_record_average_hit_gir_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_gir_text);
                TextView fragment_record_hit_gir_text = (TextView) v.findViewById(R.id.fragment_record_hit_gir_text);
                fragment_record_hit_gir_text.setText(gir_record);
                fragment_record_average_hit_gir_text.setText(equalityGir);

                // Each distance label joins the fixed meter text, the localized "within" string
                // and the received percentage on a second line.
                TextView txt10m = (TextView) v.findViewById(R.id.txt10m);
                TextView txt5m = (TextView) v.findViewById(R.id.txt5m);
                TextView txt3m = (TextView) v.findViewById(R.id.txt3m);

                txt10m.setText("10m"+getString(R.string.record_data_within)+"\n"+str10m+"%");
                txt5m.setText("5m"+getString(R.string.record_data_within)+"\n"+str5m+"%");
                txt3m.setText("3m"+getString(R.string.record_data_within)+"\n"+str3m+"%");

                gir_chart = (LineChart) v.findViewById(R.id.gir_chart);

                LineDataSet lineDataSetDistanceGraph = new LineDataSet(girArrayList,"그린");

                ArrayList<Entry> girAvg = new ArrayList<>();
                for(int i = 0; i<girArrayList.size(); i++){
                    float value = Float.parseFloat(equalityGir);
                    Entry entry = new Entry(i,value);
                    girAvg.add(entry);
                }
                final LineDataSet lineDataSetDistanceGraphAvg = new LineDataSet(girAvg,"평균");
                lineDataSetDistanceGraphAvg.setDrawCircles(false);
                lineDataSetDistanceGraphAvg.setValueTextSize(0);
                lineDataSetDistanceGraphAvg.enableDashedLine(10f,5f,0f);
                lineDataSetDistanceGraphAvg.setDrawFilled(false);
                lineDataSetDistanceGraphAvg.setColor(0xffcacaca);

                lineDataSets.add(lineDataSetDistanceGraph);
                lineDataSets.add(lineDataSetDistanceGraphAvg);
                LineData lineData2 = new LineData(lineDataSets);


                lineDataSetDistanceGraph.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetDistanceGraph.setColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setCircleColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setFillColor(getResources().getColor(R.color.record_line_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetDistanceGraph.setValueTextSize(7);
                }else {
                    lineDataSetDistanceGraph.setValueTextSize(12);
                }
                YAxis leftAxis4 = gir_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis4.setEnabled(false);
                XAxis hitXAxis4 = gir_chart.getXAxis();
                hitXAxis4.setEnabled(false);
                YAxis rightAxis4 = gir_chart.getAxisRight();
                rightAxis4.setEnabled(false);
                gir_chart.getXAxis().setDrawAxisLine(false);
                gir_chart.getDescription().setEnabled(false);
                gir_chart.getXAxis().setDrawGridLines(false);
                gir_chart.getAxisLeft().setDrawGridLines(false);
                gir_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetDistanceGraph.setDrawFilled(true);
                lineDataSetDistanceGraph.setValueFormatter(new MyValuePuttFormatter());
                gir_chart.setDrawBorders(false);
                gir_chart.setTouchEnabled(false);
                gir_chart.setDrawGridBackground(false);
                gir_chart.getLegend().setEnabled(false);
                gir_chart.setData(lineData2);
                gir_chart.animateX(500);
            }else if (position == 4) {
                List<ILineDataSet> lineDataSets = new ArrayList<>();
                List<ILineDataSet> lineDataSets3 = new ArrayList<>();
                // Page 4 holds two charts, par save and sand save. Each has its own data-set list
                // and its own LineData so that neither line appears in the other chart.
                v = mInflater.inflate(R.layout.record_tup2_page5, null);
                TextView fragment_record_average_hit_parsave_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_parsave_text);
                TextView fragment_record_hit_parsave_text = (TextView) v.findViewById(R.id.fragment_record_hit_parsave_text);
                TextView record_fairway_parsave_condition_text = (TextView) v.findViewById(R.id.record_fairway_parsave_condition_text);
                // Par save and sand save each get their own rank badge, using the shared rank
                // mapping.
                if(parsave_rank.equals("4")||parsave_rank.equals("3")){
                    record_fairway_parsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                    record_fairway_parsave_condition_text.setText(getResources().getString(R.string.good));
                }else if (parsave_rank.equals("2")) {
                    record_fairway_parsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_parsave_condition_text.setText(getResources().getString(R.string.normal));
                }else if (parsave_rank.equals("1")) {
                    record_fairway_parsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                    record_fairway_parsave_condition_text.setText(getResources().getString(R.string.bad));
                }else{
                    record_fairway_parsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_parsave_condition_text.setText(getResources().getString(R.string.normal));
                }
                TextView record_fairway_sandsave_condition_text = (TextView) v.findViewById(R.id.record_fairway_sandsave_condition_text);
                if(sandsave_rank.equals("4")||sandsave_rank.equals("3")){
                    record_fairway_sandsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                    record_fairway_sandsave_condition_text.setText(getResources().getString(R.string.good));
                }else if (sandsave_rank.equals("2")) {
                    record_fairway_sandsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_sandsave_condition_text.setText(getResources().getString(R.string.normal));
                }else if (sandsave_rank.equals("1")) {
                    record_fairway_sandsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                    record_fairway_sandsave_condition_text.setText(getResources().getString(R.string.bad));
                }else{
                    record_fairway_sandsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_sandsave_condition_text.setText(getResources().getString(R.string.normal));
                }
                fragment_record_average_hit_parsave_text.setText(equalityParsave);
                fragment_record_hit_parsave_text.setText(parsave_record);

                TextView fragment_record_average_hit_sandsave_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_sandsave_text);
                TextView fragment_record_hit_sandsave_text = (TextView) v.findViewById(R.id.fragment_record_hit_sandsave_text);
                fragment_record_average_hit_sandsave_text.setText(equalitySandsave);
                fragment_record_hit_sandsave_text.setText(sandsave_record);


                parsave_chart = (LineChart) v.findViewById(R.id.parsave_chart);

                // The data-set labels on this page are never displayed, because each chart's
                // legend is disabled.
                LineDataSet lineDataSetDistanceGraph = new LineDataSet(parsaveArrayList,getString(R.string.record_data_distance));

                ArrayList<Entry> parsaveAvg = new ArrayList<>();
                for(int i = 0; i<parsaveArrayList.size(); i++){
                    float value = Float.parseFloat(equalityParsave);
                    Entry entry = new Entry(i,value);
                    parsaveAvg.add(entry);
                }
                final LineDataSet lineDataSetDistanceGraphAvg = new LineDataSet(parsaveAvg,"평균");
                lineDataSetDistanceGraphAvg.setDrawCircles(false);
                lineDataSetDistanceGraphAvg.setValueTextSize(0);
                lineDataSetDistanceGraphAvg.enableDashedLine(10f,5f,0f);
                lineDataSetDistanceGraphAvg.setDrawFilled(false);
                lineDataSetDistanceGraphAvg.setColor(0xffcacaca);

                lineDataSets.add(lineDataSetDistanceGraph);
                lineDataSets.add(lineDataSetDistanceGraphAvg);
                LineData lineData2 = new LineData(lineDataSets);


                lineDataSetDistanceGraph.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetDistanceGraph.setColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setCircleColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setFillColor(getResources().getColor(R.color.record_line_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetDistanceGraph.setValueTextSize(7);
                }else {
                    lineDataSetDistanceGraph.setValueTextSize(12);
                }
                YAxis leftAxis5 = parsave_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis5.setEnabled(false);
                XAxis hitXAxis5 = parsave_chart.getXAxis();
                hitXAxis5.setEnabled(false);
                YAxis rightAxis5 = parsave_chart.getAxisRight();
                rightAxis5.setEnabled(false);
                parsave_chart.getXAxis().setDrawAxisLine(false);
                parsave_chart.getDescription().setEnabled(false);
                parsave_chart.getXAxis().setDrawGridLines(false);
                parsave_chart.getAxisLeft().setDrawGridLines(false);
                parsave_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetDistanceGraph.setDrawFilled(true);
                lineDataSetDistanceGraph.setValueFormatter(new MyValuePuttFormatter());
                parsave_chart.setDrawBorders(false);
                parsave_chart.setTouchEnabled(false);
                parsave_chart.setDrawGridBackground(false);
                parsave_chart.getLegend().setEnabled(false);
                parsave_chart.setData(lineData2);
                parsave_chart.animateX(500);

                // The sand-save chart repeats the par-save setup, with sandsaveArrayList and
                // equalitySandsave in place of the par-save values.
                sandsave_chart = (LineChart) v.findViewById(R.id.sandsave_chart);

                LineDataSet lineDataSetDistanceGraph2 = new LineDataSet(sandsaveArrayList,getString(R.string.record_data_distance));

                ArrayList<Entry> parsaveAvg2 = new ArrayList<>();
                for(int i = 0; i<sandsaveArrayList.size(); i++){
                    float value2 = Float.parseFloat(equalitySandsave);
                    Entry entry2 = new Entry(i,value2);
                    parsaveAvg2.add(entry2);
                }
                final LineDataSet lineDataSetDistanceGraphAvg2 = new LineDataSet(parsaveAvg2,"평균");
                lineDataSetDistanceGraphAvg2.setDrawCircles(false);
                lineDataSetDistanceGraphAvg2.setValueTextSize(0);
                lineDataSetDistanceGraphAvg2.enableDashedLine(10f,5f,0f);
                lineDataSetDistanceGraphAvg2.setDrawFilled(false);
                lineDataSetDistanceGraphAvg2.setColor(0xffcacaca);

                lineDataSets3.add(lineDataSetDistanceGraph2);
                lineDataSets3.add(lineDataSetDistanceGraphAvg2);
                LineData lineData3 = new LineData(lineDataSets3);


                lineDataSetDistanceGraph2.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetDistanceGraph2.setColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph2.setCircleColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph2.setFillColor(getResources().getColor(R.color.record_line_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetDistanceGraph.setValueTextSize(7);
                    lineDataSetDistanceGraph2.setValueTextSize(7);

                }else {
                    lineDataSetDistanceGraph.setValueTextSize(12);
                    lineDataSetDistanceGraph2.setValueTextSize(12);
                }
                YAxis leftAxis6 = sandsave_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis6.setEnabled(false);
                XAxis hitXAxis6 = sandsave_chart.getXAxis();
                hitXAxis6.setEnabled(false);
                YAxis rightAxis6 = sandsave_chart.getAxisRight();
                rightAxis6.setEnabled(false);
                sandsave_chart.getXAxis().setDrawAxisLine(false);
                sandsave_chart.getDescription().setEnabled(false);
                sandsave_chart.getXAxis().setDrawGridLines(false);
                sandsave_chart.getAxisLeft().setDrawGridLines(false);
                sandsave_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetDistanceGraph2.setDrawFilled(true);
                lineDataSetDistanceGraph2.setValueFormatter(new MyValuePuttFormatter());
                sandsave_chart.setDrawBorders(false);
                sandsave_chart.setTouchEnabled(false);
                sandsave_chart.setDrawGridBackground(false);
                sandsave_chart.getLegend().setEnabled(false);
                sandsave_chart.setData(lineData3);
                sandsave_chart.animateX(500);
            }else if (position == 5) {
                List<ILineDataSet> lineDataSets = new ArrayList<>();
                // Page 5: the putts trend with its average, the rank badge, and three bars sized
                // by the last round's one-, two- and three-putt counts.
                v = mInflater.inflate(R.layout.record_tup2_page6, null);
                TextView lastRoundDate = (TextView) v.findViewById(R.id.lastRoundDate);
                lastRoundDate.setText(roundDate);

                TextView record_fairway_putts_condition_text = (TextView) v.findViewById(R.id.record_fairway_putts_condition_text);
                if(putts_rank.equals("4")||putts_rank.equals("3")){
                    record_fairway_putts_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                    record_fairway_putts_condition_text.setText(getResources().getString(R.string.good));
                }else if (putts_rank.equals("2")) {
                    record_fairway_putts_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_putts_condition_text.setText(getResources().getString(R.string.normal));
                }else if (putts_rank.equals("1")) {
                    record_fairway_putts_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                    record_fairway_putts_condition_text.setText(getResources().getString(R.string.bad));
                }else{
                    record_fairway_putts_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_putts_condition_text.setText(getResources().getString(R.string.normal));
                }


                TextView fragment_record_average_hit_putts_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_putts_text);
                TextView fragment_record_hit_putts_text = (TextView) v.findViewById(R.id.fragment_record_hit_putts_text);

                TextView txtOnePutt = (TextView) v.findViewById(R.id.onePutt);
                TextView txtTwoPutt = (TextView) v.findViewById(R.id.twoPutt);
                TextView txtThreePutts = (TextView) v.findViewById(R.id.threePutts);

                LinearLayout onePuttBackground = (LinearLayout)  v.findViewById(R.id.onePuttBackground);
                LinearLayout twoPuttBackground = (LinearLayout)  v.findViewById(R.id.twoPuttBackground);
                LinearLayout threePuttBackground = (LinearLayout)  v.findViewById(R.id.threePuttBackground);

                // 퍼트 수에 비례한 막대 너비 (8 초과는 최대 너비)
                try {
                    // Bar length in dp: a count of 0 or less gives width 0, 1 to 8 give (n - 1) *
                    // 15 + 28, and anything above 8 caps at 167. For example, 1 gives 28, 4 gives
                    // 73 and 8 gives 133. The first LayoutParams argument is the width, so h
                    // carries the bar length and w the fixed 17 dp height.
                    int numOnePutt = Integer.parseInt(onePutt);
                    int w = 0;
                    int h = 0;

                    if(numOnePutt>8){
                        int dp = 167;
                        h = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, dp);
                        w = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        onePuttBackground.setLayoutParams(new LinearLayout.LayoutParams(h, w));
                    }else if(numOnePutt>0){
                        int dp = (numOnePutt-1)*15+28;
                        h = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, dp);
                        w = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        onePuttBackground.setLayoutParams(new LinearLayout.LayoutParams(h, w));
                    }else{
                        w = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        onePuttBackground.setLayoutParams(new LinearLayout.LayoutParams(0, w));
                    }
                }catch (Exception e){}

                // The same sizing is applied to two putts and then three putts. In each block, a
                // null or non-numeric count makes parseInt throw; the empty catch then skips that
                // bar, which keeps its layout size, and the next bar is still sized.
                try {
                    int numTwoPutt = Integer.parseInt(twoPutt);
                    int w = 0;
                    int h = 0;
                    if(numTwoPutt>8){
                        int dp = 167;
                        h = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, dp);
                        w = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        twoPuttBackground.setLayoutParams(new LinearLayout.LayoutParams(h, w));
                    }else if(numTwoPutt>0){
                        int dp = (numTwoPutt-1)*15+28;
                        h = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, dp);
                        w = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        twoPuttBackground.setLayoutParams(new LinearLayout.LayoutParams(h, w));
                    }else{
                        w = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        twoPuttBackground.setLayoutParams(new LinearLayout.LayoutParams(0, w));
                    }
                }catch (Exception e){}

                try {
                    int numThreePutt = Integer.parseInt(threePutts);
                    int w = 0;
                    int h = 0;
                    if(numThreePutt>8){
                        int dp = 167;
                        h = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, dp);
                        w = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        threePuttBackground.setLayoutParams(new LinearLayout.LayoutParams(h, w));
                    }else if(numThreePutt>0){
                        int dp = (numThreePutt-1)*15+28;
                        h = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, dp);
                        w = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        threePuttBackground.setLayoutParams(new LinearLayout.LayoutParams(h, w));
                    }else{
                        w = ReNewMainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        threePuttBackground.setLayoutParams(new LinearLayout.LayoutParams(0, w));
                    }
                }catch (Exception e){}

                // The counts are shown as received, even when they could not be parsed to size the
                // bars.
                txtOnePutt.setText(onePutt);
                txtTwoPutt.setText(twoPutt);
                txtThreePutts.setText(threePutts);

                fragment_record_hit_putts_text.setText(putts_record);
                fragment_record_average_hit_putts_text.setText(equalityPutts);



                // The putts chart follows the same recipe as the other trend charts, using
                // puttsArrayList and equalityPutts.
                putts_chart = (LineChart) v.findViewById(R.id.putts_chart);

                LineDataSet lineDataSetDistanceGraph = new LineDataSet(puttsArrayList,getString(R.string.record_data_distance));

                ArrayList<Entry> puttsAvg = new ArrayList<>();
                for(int i = 0; i<puttsArrayList.size(); i++){
                    float value = Float.parseFloat(equalityPutts);
                    Entry entry = new Entry(i,value);
                    puttsAvg.add(entry);
                }
                final LineDataSet lineDataSetDistanceGraphAvg = new LineDataSet(puttsAvg,"평균");
                lineDataSetDistanceGraphAvg.setDrawCircles(false);
                lineDataSetDistanceGraphAvg.setValueTextSize(0);
                lineDataSetDistanceGraphAvg.enableDashedLine(10f,5f,0f);
                lineDataSetDistanceGraphAvg.setDrawFilled(false);
                lineDataSetDistanceGraphAvg.setColor(0xffcacaca);

                lineDataSets.add(lineDataSetDistanceGraph);
                lineDataSets.add(lineDataSetDistanceGraphAvg);
                LineData lineData2 = new LineData(lineDataSets);


                lineDataSetDistanceGraph.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetDistanceGraph.setColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setCircleColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setFillColor(getResources().getColor(R.color.record_line_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetDistanceGraph.setValueTextSize(7);
                }else {
                    lineDataSetDistanceGraph.setValueTextSize(12);
                }
                YAxis leftAxis6 = putts_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis6.setEnabled(false);
                XAxis hitXAxis6 = putts_chart.getXAxis();
                hitXAxis6.setEnabled(false);
                YAxis rightAxis6 = putts_chart.getAxisRight();
                rightAxis6.setEnabled(false);
                putts_chart.getXAxis().setDrawAxisLine(false);
                putts_chart.getDescription().setEnabled(false);
                putts_chart.getXAxis().setDrawGridLines(false);
                putts_chart.getAxisLeft().setDrawGridLines(false);
                putts_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetDistanceGraph.setDrawFilled(true);
                lineDataSetDistanceGraph.setValueFormatter(new MyValuePuttFormatter());
                putts_chart.setDrawBorders(false);
                putts_chart.setTouchEnabled(false);
                putts_chart.setDrawGridBackground(false);
                putts_chart.getLegend().setEnabled(false);
                putts_chart.setData(lineData2);
                putts_chart.animateX(500);
            }
            // 뷰 페이지에 추가.
            ((ViewPager) pager).addView(v, 0);

            // The view added to the pager is also returned as the page key; isViewFromObject
            // compares the two by identity.
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the page view. The chart fields still refer to its charts until the page is
         * built again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            // 뷰페이지에서 지웁니다.
            ((ViewPager) container).removeView((View)object);
        }//( View container, int position, Object object)

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) { }//( Parcelable arg0, ClassLoader arg1)

        /**
         * No state is saved, so after a restore the pager rebuilds its pages from the current
         * fields.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }//()

        @Override
        public void startUpdate(View container) { }//( View container)

        @Override
        public void finishUpdate(View container) { }//( View container)

    }

    /**
     * Keeps the dots and the tile highlight in step when the inner pager changes page, whether by
     * swipe or by setCurrentItem, except while score marks the empty state.
     */
    private class WizardPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int pos, float posOffset, int posOffsetPx) {

        }

        @Override
        public void onPageSelected(int position) {

            if (!score.equals("-") && !score.isEmpty())
                updateIndicators(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Dialog for choosing how many recent rounds to analyze: the like row stands for 10, the new
     * row for 5 and the search row for 20. Tapping a row changes the highlight, recordCount and
     * the empty image immediately. The confirm button refetches for the current mode and then
     * updates the label.
     */
    public class LikeDialog extends Dialog {

        private Context context;
        /**
         * Label text of the highlighted row. The confirm button copies it to changeMatchCount, and
         * the chart pages compare it against the lately20 string.
         */
        private String selcetType;
        RelativeLayout like_layout,new_layout,search_layout;
        AppCompatTextView like_text,new_text,search_text;
        AppCompatImageView like_text_check,new_text_check,search_text_check;


        /**
         * mSelcetType is the label's current text. The row whose string equals it is preselected;
         * if none matches, no row is highlighted, but confirm still works with that text.
         */
        public LikeDialog(Context mContext, String mSelcetType) {
            super(mContext);
            // requestWindowFeature must be called before setContentView, because Android throws
            // once content has been added to the window.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background with dimming behind it, so only the layout's own
            // views are drawn over the dimmed screen.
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

            // Row texts come from the lately10, lately5 and lately20 strings. The preselect checks
            // below compare against those same strings.
            like_text = (AppCompatTextView) findViewById(R.id.like_text); like_text.setText(getString(R.string.main_home_lately10));
            like_text_check = (AppCompatImageView) findViewById(R.id.like_text_check);
            new_text = (AppCompatTextView) findViewById(R.id.new_text); new_text.setText(getString(R.string.main_home_lately5));
            new_text_check = (AppCompatImageView) findViewById(R.id.new_text_check);
            search_text  = (AppCompatTextView)findViewById(R.id.search_text); search_text.setText(getString(R.string.main_home_lately20));
            search_text_check  = (AppCompatImageView)findViewById(R.id.search_text_check);

            AppCompatButton confirm  = (AppCompatButton)findViewById(R.id.confirm);

            // The highlighted row gets the white_two background, blue text and a visible check;
            // the other rows get white, black text and no check.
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

                    // onPreExecute reads recordCount synchronously inside execute, so the count
                    // from the last row tap is sent. The label is changed afterwards, but since
                    // onPostExecute also runs on the main thread, the chart pages it builds
                    // already see the new label when they choose the value text size.
                    if(isGameMode.equals("tupvision2")){
                        new tupvision2RecordHttpTask().execute();

                    }else {
                        new tupvisionRecordHttpTask().execute();

                    }

                    changeMatchCount.setText(selcetType);
                    dismiss(); // 팝업창 종료

                }
            });



        }

        /**
         * Each row tap moves the highlight and check mark, stores the row's label text and sets
         * recordCount. The CN variant of the empty image is used when
         * ApplicationActivity.countryCode is "CN". Nothing is fetched until confirm is pressed.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                        selcetType = getString(R.string.main_home_lately10);
                        recordCount = "10";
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

    /**
     * Builds the seven timeline charts' points from the "timeline" object. Every list is built
     * fresh and swapped in once filled, so a repeat run replaces the chart data instead of
     * appending to it. If parsing fails partway, the previous lists stay.
     */
    private void setTimelineCharts(JSONObject scoreDetaildata) throws JSONException {
        // getJSONArray throws JSONException for a missing key or a non-array value. That happens
        // before any list is built, so all seven fields keep their old points.
        JSONArray scoreDetail = scoreDetaildata.getJSONArray("score");
        JSONArray distanceDetail = scoreDetaildata.getJSONArray("distance");
        JSONArray fairwayhitDetail = scoreDetaildata.getJSONArray("fairwayhit");
        JSONArray girDetail = scoreDetaildata.getJSONArray("gir");
        JSONArray sandsaveDetail = scoreDetaildata.getJSONArray("sandsave");
        JSONArray parsaveDetail = scoreDetaildata.getJSONArray("parsave");
        JSONArray puttsDetail = scoreDetaildata.getJSONArray("putts");

        ArrayList<Entry> scoreArrayList = new ArrayList<>();
        ArrayList<Entry> distanceArrayList = new ArrayList<>();
        ArrayList<Entry> fairwayhitArrayList = new ArrayList<>();
        ArrayList<Entry> girArrayList = new ArrayList<>();
        ArrayList<Entry> parsaveArrayList = new ArrayList<>();
        ArrayList<Entry> sandsaveArrayList = new ArrayList<>();
        ArrayList<Entry> puttsArrayList = new ArrayList<>();

        // Values may be JSON numbers or numeric strings, since each one is turned into text before
        // Float.parseFloat. A non-numeric value throws NumberFormatException, which is not a
        // JSONException.
        for (int i = 0; i < scoreDetail.length(); i++) {
            String value = String.valueOf(scoreDetail.get(i));
            scoreArrayList.add(new Entry(i, Float.parseFloat(value)));
        }

        for (int i = 0; i < distanceDetail.length(); i++) {
            String value = String.valueOf(distanceDetail.get(i));
            // When the account unit is "yard", distances are converted here, rounded to one
            // decimal through a Locale.US string so the dot separator parses. Chart page 1
            // converts its average the same way.
            if (AccountInfoHelper.GetUnit(this).equals("yard")) {
                distanceArrayList.add(new Entry(i, Float.parseFloat(String.format(Locale.US, "%.1f", App.meter2yard(Double.parseDouble(value))))));
            } else {
                distanceArrayList.add(new Entry(i, Float.parseFloat(value)));
            }
        }

        for (int i = 0; i < fairwayhitDetail.length(); i++) {
            String value = String.valueOf(fairwayhitDetail.get(i));
            fairwayhitArrayList.add(new Entry(i, Float.parseFloat(value)));
        }

        for (int i = 0; i < girDetail.length(); i++) {
            String value = String.valueOf(girDetail.get(i));
            girArrayList.add(new Entry(i, Float.parseFloat(value)));
        }

        for (int i = 0; i < parsaveDetail.length(); i++) {
            String value = String.valueOf(parsaveDetail.get(i));
            parsaveArrayList.add(new Entry(i, Float.parseFloat(value)));
        }

        for (int i = 0; i < sandsaveDetail.length(); i++) {
            String value = String.valueOf(sandsaveDetail.get(i));
            sandsaveArrayList.add(new Entry(i, Float.parseFloat(value)));
        }

        for (int i = 0; i < puttsDetail.length(); i++) {
            String value = String.valueOf(puttsDetail.get(i));
            puttsArrayList.add(new Entry(i, Float.parseFloat(value)));
        }
        // These assignments run on the background thread. ViewPagerAdapter reads the fields on the
        // main thread after onPostExecute installs a new adapter.
        this.scoreArrayList = scoreArrayList;
        this.distanceArrayList = distanceArrayList;
        this.fairwayhitArrayList = fairwayhitArrayList;
        this.girArrayList = girArrayList;
        this.parsaveArrayList = parsaveArrayList;
        this.sandsaveArrayList = sandsaveArrayList;
        this.puttsArrayList = puttsArrayList;
    }

    /****************************************************************************************************
     ***     tupVision Record Detail HttpConnect class
     ****************************************************************************************************/
    class tupvisionRecordDetailHttpTask extends AsyncTask<Void, String, Void> {

        /**
         * Detail request for the tupvision mode, sent with mode "tv2_statisticsrecord_v1", the
         * account id and the round count. The message is reset first, so a response that cannot be
         * parsed falls into the failure branch.
         */
        @Override
        protected void onPreExecute(){

            resultTtup2DetailMessage = "";
            tupvision2_recordDetail_map.clear();
            tupvision2_recordDetail_map.put("mode","tv2_statisticsrecord_v1");
            tupvision2_recordDetail_map.put("accountid",accountId);
            tupvision2_recordDetail_map.put("num",recordCount);


        }

        @Override
        protected Void doInBackground(Void... voids) {
            //tupVISION_2 Record Detail
            httpResult = App.sendHttp(tupvision2_recordDetail_map,ApplicationActivity.getServiceUrl());
            // A JSONException at any step is printed, and fields assigned before it keep their new
            // values. Only resultTtup2DetailMessage decides success in onPostExecute.
            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);
                resultTtup2DetailMessage = jsonResultObj.getString("resultMessage");

                //기록이 있는경우
                if(resultTtup2DetailMessage.equals("Success")) {

                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");

                    // A response without a data key clears timelineData, so onPostExecute keeps
                    // the current chart adapter.
                    if(resultData.has("data")) {
                        timelineData = resultData.getString("data");
                        if(!App.DataNullCheck(timelineData)) {
                            JSONObject objectdata = new JSONObject(timelineData);
                            timeline = objectdata.getString("timeline");
                            // The timeline is parsed before the lastround block, so the chart
                            // points still update if the lastround part then fails.
                            setTimelineCharts(new JSONObject(timeline));

                            //최근 기록 불러오기
                            String lastData = objectdata.getString("lastround");

                            // getJSONObject throws if any of the five sections is missing. Fields
                            // assigned before that point keep their new values, and the rest keep
                            // the previous round's values.
                            JSONObject lastScoreDetaildata = new JSONObject(lastData);
                            JSONObject lastScoreData = lastScoreDetaildata.getJSONObject("score");
                            JSONObject lastDistanceData = lastScoreDetaildata.getJSONObject("distance");
                            JSONObject lastFairWayHitData = lastScoreDetaildata.getJSONObject("fairwayhit");
                            JSONObject lastGirData = lastScoreDetaildata.getJSONObject("gir");
                            JSONObject lastPuttsData = lastScoreDetaildata.getJSONObject("putts");

                            roundDate = lastScoreDetaildata.getString("roundDate");

                            // Keeps the part before the first space and replaces "-" with ".". For
                            // example, "YYYY-MM-DD hh:mm" becomes "YYYY.MM.DD", and a value with
                            // no space is kept whole.
                            roundDate = roundDate.split(" ")[0];
                            roundDate = roundDate.replace("-",".");


                            // The five hole counts feed the half pie and legend on page 0. They
                            // stay strings here and are parsed only when that page is built.
                            scoreBirdie = lastScoreData.getString("birdie");
                            scorePar = lastScoreData.getString("par");
                            scoreBogie = lastScoreData.getString("bogie");
                            scoreDbogie = lastScoreData.getString("dbogie");
                            scoreTbogie = lastScoreData.getString("tbogie");

                            // Ball speed and vertical angle are shown on page 1; the angle also
                            // drives the sector graph.
                            ballSpeed = lastDistanceData.getString("ballspeed");
                            verticalAngle = lastDistanceData.getString("verticalangle");

                            // The five landing shares are shown as percentages on page 2.
                            ob = lastFairWayHitData.getString("ob");
                            rough = lastFairWayHitData.getString("rough");
                            hazard = lastFairWayHitData.getString("hazard");
                            bunker = lastFairWayHitData.getString("bunker");
                            fairway = lastFairWayHitData.getString("fairway");

                            // The three within-distance shares are shown on page 3.
                            str3m = lastGirData.getString("3m");
                            str5m = lastGirData.getString("5m");
                            str10m = lastGirData.getString("10m");

                            // The putt counts size and label the three bars on page 5.
                            onePutt = lastPuttsData.getString("oneputt");
                            twoPutt = lastPuttsData.getString("twoputt");
                            threePutts = lastPuttsData.getString("threeputts");
                        }
                    }else{
                        timelineData = "";
                    }
                }//if(resultTtup2DetailMessage == Success)

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;

        }//protected Void doInBackground(Void... voids)

        @Override
        protected void onPostExecute(Void aVoid) {

            // Only a Success response with timeline data installs a new ViewPagerAdapter, which
            // rebuilds the pages from the fields just parsed and reopens viewPosition. Without
            // timeline data the old adapter stays in place.
            if(resultTtup2DetailMessage.equals("Success")) {
                try {
                    if (!App.DataNullCheck(timelineData)) {
                        final ViewPagerAdapter adapter = new ViewPagerAdapter(getApplicationContext());
                        record_viewPager.setAdapter(adapter);
                        // The page listener is replaced together with the adapter, and it keeps
                        // the dots and tiles in step with swipes.
                        record_viewPager.setOnPageChangeListener(new RecordAnalysisActivity.WizardPageChangeListener());

                        record_viewPager.setCurrentItem(viewPosition);


                        //데이터가 비어있는지 확인하고 빈화면 또는 차트 화면을 출력한다.
                        if(score.equals("-")||score.isEmpty()) {//비어있으면
                            emptyViewInit();
                        }else{//해당 화면 진입

                            updateIndicators(viewPosition);
                            viewInit();
                        }

                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // On failure, the empty state and the network-error toast are shown.
                emptyViewInit();
                Toast.makeText(RecordAnalysisActivity.this, getString(R.string.global_1_network_err), Toast.LENGTH_SHORT).show();

            }
        }//protected void onPostExecute(Void aVoid)
    }//tupvisionRecordDetailHttpTask extends AsyncTask<Void, String, Void>

    //각개별 레코드 통계
    class tupvisionRecordHttpTask extends AsyncTask<Void, String, Void> {

        /**
         * Summary request for the tupvision mode. Resetting the seven summary fields to "-" first
         * means that a request returning no statistics leaves score at "-", and onPostExecute then
         * shows the empty state.
         */
        @Override
        protected void onPreExecute() {
            score = "-";
            distance = "-";
            fairwayHit = "-";
            gir = "-";
            parsave = "-";
            sandsave = "-";
            putts = "-";

            // Gender is read from the stored account info; if that throws JSONException, the
            // default "1" is sent. The parameters go into the shared tupvision2_record_map with
            // mode "tv2_statistics_v1".
            JSONObject jAccount = accountInfoHelper.GetAccountInfo(RecordAnalysisActivity.this);
            String genderType = "1";
            try {genderType = jAccount.getString("gender");} catch (JSONException e) {}

            tupvision2_record_map.clear();
            tupvision2_record_map.put( "mode", "tv2_statistics_v1" );
            tupvision2_record_map.put( "accountid", accountId );
            tupvision2_record_map.put( "gender", genderType );
            tupvision2_record_map.put( "num", recordCount );
        }

        /**
         * Each level of the response arrives as JSON text: data holds statistics, which holds list
         * and equality, and each list entry holds rank and record. Every level is read with
         * getString and then parsed again.
         */
        @Override
        protected Void doInBackground(Void... params) {
            httpResult = App.sendHttp(tupvision2_record_map, ApplicationActivity.getServiceUrl() );
            try {
                JSONObject httpResultObj = new JSONObject(httpResult);
                resultTtup2Message = httpResultObj.getString("resultMessage");
                // A non-Success message leaves all fields unchanged, and onPostExecute then shows
                // the empty state and the toast.
                if (resultTtup2Message.equals("Success")) {

                    JSONObject r = httpResultObj.getJSONObject("resultData");

                    if (r.has("data")) {
                        nRoundStatistics = r.getString("data");

                        // When App.DataNullCheck flags the data as empty, nRoundStatistics is
                        // cleared and score stays "-".
                        if(!App.DataNullCheck(nRoundStatistics)) {
                            JSONObject jnRoundStatistics = new JSONObject(nRoundStatistics);

                            statistics = jnRoundStatistics.getString("statistics");
                            JSONObject jstatistics = new JSONObject(statistics);

                            statisticslist = jstatistics.getString("list");
                            statisticsEquality = jstatistics.getString("equality");
                            JSONObject jstatisticslist = new JSONObject(statisticslist);

                            // score is kept as a plain string; only the other six entries are
                            // parsed into rank and record.
                            score = jstatisticslist.getString("score");
                            distance = jstatisticslist.getString("distance");
                            fairwayHit = jstatisticslist.getString("fairwayHit");
                            gir = jstatisticslist.getString("gir");
                            parsave = jstatisticslist.getString("parsave");
                            sandsave = jstatisticslist.getString("sandsave");
                            putts = jstatisticslist.getString("putts");

                            JSONObject distanceObj = new JSONObject(distance);
                            distance_rank = distanceObj.getString("rank");
                            distance_record = distanceObj.getString("record");

                            JSONObject fairwayHitObj = new JSONObject(fairwayHit);
                            fairway_rank = fairwayHitObj.getString("rank");
                            fairway_record = fairwayHitObj.getString("record");

                            JSONObject girObj = new JSONObject(gir);
                            gir_rank = girObj.getString("rank");
                            gir_record = girObj.getString("record");

                            JSONObject parsaveObj = new JSONObject(parsave);
                            parsave_rank = parsaveObj.getString("rank");
                            parsave_record = parsaveObj.getString("record");

                            JSONObject sandsaveObj = new JSONObject(sandsave);
                            sandsave_rank = sandsaveObj.getString("rank");
                            sandsave_record = sandsaveObj.getString("record");

                            JSONObject puttsObj = new JSONObject(putts);
                            putts_rank = puttsObj.getString("rank");
                            putts_record = puttsObj.getString("record");

                            // The averages are parsed last, so a failure in any earlier entry
                            // leaves the averages from the previous request in place.
                            JSONObject statisticslistEquality = new JSONObject(statisticsEquality);
                            equalityScore = statisticslistEquality.getString("score");
                            equalityDistance = statisticslistEquality.getString("distance");
                            equalityFairwayHit = statisticslistEquality.getString("fairwayHit");
                            equalityGir = statisticslistEquality.getString("gir");
                            equalityParsave = statisticslistEquality.getString("parsave");
                            equalitySandsave = statisticslistEquality.getString("sandsave");
                            equalityPutts = statisticslistEquality.getString("putts");

                        }
                        else {
                            nRoundStatistics = "";
                        }
                    }
                    else {
                        nRoundStatistics = "";
                    }
                }
            } catch (JSONException e) { e.printStackTrace(); }

            return null;
        }

        /**
         * Fills the tiles when statistics arrived and chooses the empty or chart state from score.
         * It then starts the detail request, so the chart pages, which read the averages stored
         * here, are built only after this summary.
         */
        @Override
        protected void onPostExecute(Void result) {
            if(resultTtup2Message.equals("Success") ) {
                try {
                    if(score.equals("-") || score.isEmpty())
                    {

                    }

                    // Without statistics the tile block is skipped, but the empty-state check
                    // further down still runs.
                    if(!App.DataNullCheck(nRoundStatistics)) {
                        if (score.equals("-") || score.isEmpty()) {
                            emptyViewInit();
                            record_hit_score_text_more.setVisibility(View.INVISIBLE);
                            record_distance_score_text_more.setVisibility(View.INVISIBLE);
                            record_fairway_score_text_more.setVisibility(View.INVISIBLE);
                            record_green_score_text_more.setVisibility(View.INVISIBLE);
                            record_putt_score_text_more.setVisibility(View.INVISIBLE);
                            record_send_score_text_more.setVisibility(View.INVISIBLE);
                        } else {
                            viewInit();
                            record_hit_score_text_more.setVisibility(View.VISIBLE);
                            record_distance_score_text_more.setVisibility(View.VISIBLE);
                            record_fairway_score_text_more.setVisibility(View.VISIBLE);
                            record_green_score_text_more.setVisibility(View.VISIBLE);
                            record_putt_score_text_more.setVisibility(View.VISIBLE);
                            record_send_score_text_more.setVisibility(View.VISIBLE);

                        }

                        {
                            // The strokes tile shows score as received and has no rank badge.
                            record_hit_score_text.setText(score);
                            record_hit_score_condition_text.setVisibility(View.INVISIBLE);

                            // Distance is stored in meters. "yard" converts it with meter2yard to
                            // one decimal in the default locale; "meter" or any other unit shows
                            // it as received. A non-numeric record throws here, and the catch
                            // below then skips the remaining tiles and the detail request.
                            if (accountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("meter")) {
                                record_distance_score_text.setText(distance_record);
                                record_distance_score_text_more.setText("m");
                            }
                            else if (accountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("yard")) {
                                record_distance_score_text.setText(String.format("%.1f", App.meter2yard(Double.parseDouble(distance_record))));
                                record_distance_score_text_more.setText("yd");
                            }
                            else {
                                // any other unit falls back to meters
                                record_distance_score_text.setText(distance_record);
                                record_distance_score_text_more.setText("m");
                            }

                            // The same rank mapping as the chart pages, applied to distance,
                            // fairway, green, save and putts. The save tile shows only the
                            // par-save record.
                            if (distance_rank.equals("4") || distance_rank.equals("3")) {
                                record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                record_distance_score_condition_text.setText(getResources().getString(R.string.good));
                            } else if (distance_rank.equals("2")) {
                                record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
                            } else if (distance_rank.equals("1")) {
                                record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                record_distance_score_condition_text.setText(getResources().getString(R.string.bad));
                            } else {
                                record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
                            }

                            record_fairway_score_text.setText(fairway_record);
                            if (fairway_rank.equals("4") || fairway_rank.equals("3")) {
                                record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                record_fairway_score_condition_text.setText(getResources().getString(R.string.good));
                            } else if (fairway_rank.equals("2")) {
                                record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
                            } else if (fairway_rank.equals("1")) {
                                record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                record_fairway_score_condition_text.setText(getResources().getString(R.string.bad));
                            } else {
                                record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
                            }

                            record_green_score_text.setText(gir_record);
                            if (gir_rank.equals("4") || gir_rank.equals("3")) {
                                record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                record_green_score_condition_text.setText(getResources().getString(R.string.good));
                            } else if (gir_rank.equals("2")) {
                                record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_green_score_condition_text.setText(getResources().getString(R.string.normal));
                            } else if (gir_rank.equals("1")) {
                                record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                record_green_score_condition_text.setText(getResources().getString(R.string.bad));
                            } else {
                                record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_green_score_condition_text.setText(getResources().getString(R.string.normal));
                            }

                            record_send_score_text.setText(parsave_record);
                            if (parsave_rank.equals("4") || parsave_rank.equals("3")) {
                                record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                record_send_score_condition_text.setText(getResources().getString(R.string.good));
                            } else if (parsave_rank.equals("2")) {
                                record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_send_score_condition_text.setText(getResources().getString(R.string.normal));
                            } else if (parsave_rank.equals("1")) {
                                record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                record_send_score_condition_text.setText(getResources().getString(R.string.bad));
                            } else {
                                record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_send_score_condition_text.setText(getResources().getString(R.string.normal));
                            }

                            record_putt_score_text.setText(putts_record);
                            if (putts_rank.equals("4") || putts_rank.equals("3")) {
                                record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                record_putt_score_condition_text.setText(getResources().getString(R.string.good));
                            } else if (putts_rank.equals("2")) {
                                record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
                            } else if (putts_rank.equals("1")) {
                                record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                record_putt_score_condition_text.setText(getResources().getString(R.string.bad));
                            } else {
                                record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
                            }
                        }
                    }

                    // Applied again after the tiles. Without statistics, score is still the "-"
                    // set in onPreExecute, so this call shows the empty state.
                    if (score.equals("-") || score.isEmpty()) {
                        emptyViewInit();
                    } else {
                        viewInit();
                    }

                    // Started after every Success response, with or without statistics; the detail
                    // task's onPostExecute decides what the chart area shows.
                    new tupvisionRecordDetailHttpTask().execute();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // On failure, the empty state and the network-error toast are shown, and no detail
                // request follows.
                emptyViewInit();
                Toast.makeText(RecordAnalysisActivity.this, getString(R.string.global_1_network_err), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Detail request for the tupvision2 mode, sent with mode "tv2_statisticsrecord". It parses the
     * same timeline and lastround blocks as tupvisionRecordDetailHttpTask and also checks that
     * resultData is present before reading it.
     */
    class tupvision2RecordDetailHttpTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            tupvision2_recordDetail_map.clear();
            tupvision2_recordDetail_map.put("mode", "tv2_statisticsrecord");
            resultTtup2DetailMessage = "";
            tupvision2_recordDetail_map.put("accountid", accountId);
            tupvision2_recordDetail_map.put("num", recordCount);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The response is parsed in the try below, and any JSONException there ends in the
            // catch, which shows the empty state.
            httpResult = App.sendHttp(tupvision2_recordDetail_map, ApplicationActivity.getServiceUrl());

            try {
                //전달받은 메시지 JSON 변환
                JSONObject jsonResultObj = new JSONObject(httpResult);
                //전달받은 resultMessage 확인
                resultTtup2DetailMessage = jsonResultObj.getString("resultMessage");
                // Only a Success message goes on to read resultData; any other message leaves
                // every field unchanged.
                if (resultTtup2DetailMessage.equals("Success")) {
                    // resultData 키 값을 가진 데이터가 있는지 확인
                    if(jsonResultObj.has("resultData")) {
                        // When resultData is present but data is not, timelineData is cleared so
                        // onPostExecute keeps the current chart adapter.
                        JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                        if(resultData.has("data")) {
                            timelineData = resultData.getString("data");
                            // 통계 정보 있다면
                            if (!App.DataNullCheck(timelineData)) {
                                // The timeline points are swapped in first; the lastround block
                                // below then fills the texts on pages 0, 1, 2, 3 and 5.
                                JSONObject objectdata = new JSONObject(timelineData);
                                timeline = objectdata.getString("timeline");


                                // 그래프 데이터
                                setTimelineCharts(new JSONObject(timeline));

                                // Time Card 정보 (lastround 라운드 기록)
                                String lastData = objectdata.getString("lastround");
                                // Each of the five sections must exist; otherwise getJSONObject
                                // throws and every field after that point keeps its previous
                                // value.
                                JSONObject lastScoreDetaildata = new JSONObject(lastData);
                                JSONObject lastScoreData = lastScoreDetaildata.getJSONObject("score");
                                JSONObject lastDistanceData = lastScoreDetaildata.getJSONObject("distance");
                                JSONObject lastFairWayHitData = lastScoreDetaildata.getJSONObject("fairwayhit");
                                JSONObject lastGirData = lastScoreDetaildata.getJSONObject("gir");
                                JSONObject lastPuttsData = lastScoreDetaildata.getJSONObject("putts");

                                // Uses the same date trimming as the tupvision detail task.
                                roundDate = lastScoreDetaildata.getString("roundDate");
                                roundDate = roundDate.split(" ")[0];
                                roundDate = roundDate.replace("-", ".");
                                scoreBirdie = lastScoreData.getString("birdie");
                                scorePar = lastScoreData.getString("par");
                                scoreBogie = lastScoreData.getString("bogie");
                                scoreDbogie = lastScoreData.getString("dbogie");
                                scoreTbogie = lastScoreData.getString("tbogie");

                                ballSpeed = lastDistanceData.getString("ballspeed");
                                verticalAngle = lastDistanceData.getString("verticalangle");

                                ob = lastFairWayHitData.getString("ob");
                                rough = lastFairWayHitData.getString("rough");
                                hazard = lastFairWayHitData.getString("hazard");
                                bunker = lastFairWayHitData.getString("bunker");
                                fairway = lastFairWayHitData.getString("fairway");

                                str3m = lastGirData.getString("3m");
                                str5m = lastGirData.getString("5m");
                                str10m = lastGirData.getString("10m");

                                onePutt = lastPuttsData.getString("oneputt");
                                twoPutt = lastPuttsData.getString("twoputt");
                                threePutts = lastPuttsData.getString("threeputts");

                            }
                        } else {
                            timelineData = "";
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Views may only be touched on the main thread, so the empty state is posted there
                // from the background thread. onPostExecute still runs afterwards and may switch
                // to the chart state if score holds data.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        emptyViewInit();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            // On Success with timeline data, the pager gets a new adapter and reopens
            // viewPosition, and the dots are updated only when score has data. The empty or chart
            // state is then set from score alone, whether or not timeline data arrived.
            if(resultTtup2DetailMessage.equals("Success")) {
                try {
                    if (!App.DataNullCheck(timelineData)) {
                        record_viewPager.setAdapter(new ViewPagerAdapter(getApplicationContext()));
                        record_viewPager.setOnPageChangeListener(new WizardPageChangeListener());
                        record_viewPager.setCurrentItem(viewPosition);
                        if(score.equals("-") || score.isEmpty()) {
                        } else {
                            updateIndicators(viewPosition);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(score.equals("-") || score.isEmpty()) {
                    emptyViewInit();
                } else {
                    viewInit();
                }
            } else {
                // On failure, the empty state and the network-error toast are shown.
                emptyViewInit();
                Toast.makeText(RecordAnalysisActivity.this, getString(R.string.global_1_network_err), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Summary request for the tupvision2 mode, sent with mode "tv2_statistics" and no gender. It
     * stores the same fields as tupvisionRecordHttpTask and, on Success, chains
     * tupvision2RecordDetailHttpTask.
     */
    class tupvision2RecordHttpTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            // Resetting to "-" means score marks "no data" unless this response fills it.
            score = "-";
            distance = "-";
            fairwayHit = "-";
            gir = "-";
            parsave = "-";
            sandsave = "-";
            putts = "-";
            tupvision2_record_map.clear();
            tupvision2_record_map.put("mode", "tv2_statistics");
            tupvision2_record_map.put("accountid", accountId);
            tupvision2_record_map.put("num", recordCount);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            httpResult = App.sendHttp(tupvision2_record_map, ApplicationActivity.getServiceUrl());
            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);
                resultTtup2Message = jsonResultObj.getString("resultMessage");
                if (resultTtup2Message.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    // A response without data clears nRoundStatistics. When DataNullCheck rejects
                    // the data, nRoundStatistics keeps that value and score stays "-".
                    if (resultData.has("data")) {
                        nRoundStatistics = resultData.getString("data");
                        if(!App.DataNullCheck(nRoundStatistics)){
                            JSONObject nRoundStatisticsdata = new JSONObject(nRoundStatistics);
                            statistics = nRoundStatisticsdata.getString("statistics");

                            JSONObject statisticsdata = new JSONObject(statistics);
                            statisticslist = statisticsdata.getString("list");
                            statisticsEquality = statisticsdata.getString("equality");

                            JSONObject statisticslistdata = new JSONObject(statisticslist);
                            score = statisticslistdata.getString("score");
                            distance = statisticslistdata.getString("distance");
                            fairwayHit = statisticslistdata.getString("fairwayHit");
                            gir = statisticslistdata.getString("gir");
                            parsave = statisticslistdata.getString("parsave");
                            sandsave = statisticslistdata.getString("sandsave");
                            putts = statisticslistdata.getString("putts");

                            JSONObject distancedata = new JSONObject(distance);
                            distance_rank = distancedata.getString("rank");
                            distance_record = distancedata.getString("record");

                            JSONObject fairwayHitdata = new JSONObject(fairwayHit);
                            fairway_rank = fairwayHitdata.getString("rank");
                            fairway_record = fairwayHitdata.getString("record");

                            JSONObject girdata = new JSONObject(gir);
                            gir_rank = girdata.getString("rank");
                            gir_record = girdata.getString("record");

                            JSONObject parsavedata = new JSONObject(parsave);
                            parsave_rank = parsavedata.getString("rank");
                            parsave_record = parsavedata.getString("record");

                            JSONObject sandsavedata = new JSONObject(sandsave);
                            sandsave_rank = sandsavedata.getString("rank");
                            sandsave_record = sandsavedata.getString("record");

                            JSONObject puttsdata = new JSONObject(putts);
                            putts_rank = puttsdata.getString("rank");
                            putts_record = puttsdata.getString("record");

                            // The averages are parsed last; they feed the dashed lines on every
                            // chart page.
                            JSONObject statisticslistEquality = new JSONObject(statisticsEquality);
                            equalityScore = statisticslistEquality.getString("score");
                            equalityDistance = statisticslistEquality.getString("distance");
                            equalityFairwayHit = statisticslistEquality.getString("fairwayHit");
                            equalityGir = statisticslistEquality.getString("gir");
                            equalityParsave = statisticslistEquality.getString("parsave");
                            equalitySandsave = statisticslistEquality.getString("sandsave");
                            equalityPutts = statisticslistEquality.getString("putts");
                        }
                    } else {
                        nRoundStatistics = "";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // On Success with statistics, the tiles are filled and score decides between the chart
            // and empty states. Without statistics no view is changed here, and the detail task's
            // onPostExecute sets the state afterwards.
            if (resultTtup2Message.equals("Success")) {
                try{
                    if(!App.DataNullCheck(nRoundStatistics)){
                        // The strokes value is written before the state switch; when score is
                        // empty or "-", emptyViewInit then overwrites it with "-".
                        record_hit_score_text.setText(score);
                        if(!score.equals("-") && !score.isEmpty()){
                            viewInit();
                            record_hit_score_text_more.setVisibility(View.VISIBLE);
                            record_distance_score_text_more.setVisibility(View.VISIBLE);
                            record_fairway_score_text_more.setVisibility(View.VISIBLE);
                            record_green_score_text_more.setVisibility(View.VISIBLE);
                            record_putt_score_text_more.setVisibility(View.VISIBLE);
                            record_send_score_text_more.setVisibility(View.VISIBLE);
                        }
                        else{
                            emptyViewInit();
                            record_hit_score_text_more.setVisibility(View.INVISIBLE);
                            record_distance_score_text_more.setVisibility(View.INVISIBLE);
                            record_fairway_score_text_more.setVisibility(View.INVISIBLE);
                            record_green_score_text_more.setVisibility(View.INVISIBLE);
                            record_putt_score_text_more.setVisibility(View.INVISIBLE);
                            record_send_score_text_more.setVisibility(View.INVISIBLE);
                        }
                        record_hit_score_condition_text.setVisibility(View.INVISIBLE);

                        // Uses the same unit handling as the tupvision summary: meters as
                        // received, yards converted to one decimal, and any other unit treated as
                        // meters.
                        if(accountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("meter")) {
                            record_distance_score_text.setText(distance_record);
                            record_distance_score_text_more.setText("m");
                        }
                        else if(accountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("yard")) {
                            //m->yd
                            record_distance_score_text.setText(String.format("%.1f", App.meter2yard(Double.parseDouble(distance_record))));
                            record_distance_score_text_more.setText("yd");
                        }
                        else {
                            record_distance_score_text.setText(distance_record);
                            record_distance_score_text_more.setText("m");
                        }

                        if(distance_rank.equals("4") || distance_rank.equals("3")){
                            record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                            record_distance_score_condition_text.setText(getResources().getString(R.string.good));
                        }
                        else if(distance_rank.equals("2")){
                            record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                            record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
                        }
                        else if(distance_rank.equals("1")){
                            record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                            record_distance_score_condition_text.setText(getResources().getString(R.string.bad));
                        }
                        else {
                            //기본 상태 누락시 보통 처리
                            record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                            record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
                        }

                        record_fairway_score_text.setText(fairway_record);
                        if(fairway_rank.equals("4") || fairway_rank.equals("3")){
                            record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                            record_fairway_score_condition_text.setText(getResources().getString(R.string.good));
                        }
                        else if(fairway_rank.equals("2")){
                            record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                            record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
                        }
                        else if(fairway_rank.equals("1")){
                            record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                            record_fairway_score_condition_text.setText(getResources().getString(R.string.bad));
                        }
                        else {
                            //기본 상태 누락시 보통 처리
                            record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                            record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
                        }

                        record_green_score_text.setText(gir_record);
                        if(gir_rank.equals("4") || gir_rank.equals("3")){
                            record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                            record_green_score_condition_text.setText(getResources().getString(R.string.good));
                        }
                        else if(gir_rank.equals("2")){
                            record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                            record_green_score_condition_text.setText(getResources().getString(R.string.normal));
                        }
                        else if(gir_rank.equals("1")){
                            record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                            record_green_score_condition_text.setText(getResources().getString(R.string.bad));
                        }
                        else {
                            //기본 상태 누락시 보통 처리
                            record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                            record_green_score_condition_text.setText(getResources().getString(R.string.normal));
                        }

                        record_send_score_text.setText(parsave_record);
                        if(parsave_rank.equals("4") || parsave_rank.equals("3")){
                            record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                            record_send_score_condition_text.setText(getResources().getString(R.string.good));
                        }
                        else if(parsave_rank.equals("2")){
                            record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                            record_send_score_condition_text.setText(getResources().getString(R.string.normal));
                        }
                        else if(parsave_rank.equals("1")){
                            record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                            record_send_score_condition_text.setText(getResources().getString(R.string.bad));
                        }
                        else {
                            //기본 상태 누락시 보통 처리
                            record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                            record_send_score_condition_text.setText(getResources().getString(R.string.normal));
                        }

                        record_putt_score_text.setText(putts_record);
                        if(putts_rank.equals("4") || putts_rank.equals("3")){
                            record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                            record_putt_score_condition_text.setText(getResources().getString(R.string.good));
                        }
                        else if(putts_rank.equals("2")){
                            record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                            record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
                        }
                        else if(putts_rank.equals("1")){
                            record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                            record_putt_score_condition_text.setText(getResources().getString(R.string.bad));
                        }
                        else {
                            //기본 상태 누락시 보통 처리
                            record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                            record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
                        }
                    }
                    // Started after every Success, even without statistics. An exception while
                    // filling the tiles, such as a non-numeric distance with yard units, jumps to
                    // the catch and skips this request.
                    new tupvision2RecordDetailHttpTask().execute();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                // On failure this only shows the toast; the tiles and the chart area keep their
                // current state.
                Toast.makeText(RecordAnalysisActivity.this,  getString(R.string.global_1_network_err), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adapter for the outer pager's single page, which hosts the tiles, the empty view, the dots
     * and the inner chart pager.
     */
    public class RecordPagerAdapter extends PagerAdapter {
        private LayoutInflater mInflater;

        private View itemView = null;

        public RecordPagerAdapter(Context c) {
            super();
            mInflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return 1;
        }

        /**
         * Inflates the tile page, binds every tile, badge, dot and empty-state view into the
         * activity's fields, and then starts the summary request for isGameMode. The request
         * starts here rather than in onCreate because its onPostExecute writes to these views,
         * which exist only once this page has been inflated.
         */
        @Override
        public Object instantiateItem(View pager, int position) {
            if (position == 0) {
                itemView = mInflater.inflate(R.layout.fragment_record_tup2, null);
                record_viewPager = (ViewPager) itemView.findViewById(R.id.record_viewPager);

                emptyView = itemView.findViewById(R.id.emptyView);

                indicator1 = itemView.findViewById(R.id.indicator1);
                indicator2 = itemView.findViewById(R.id.indicator2);
                indicator3 = itemView.findViewById(R.id.indicator3);
                indicator4 = itemView.findViewById(R.id.indicator4);
                indicator5 = itemView.findViewById(R.id.indicator5);
                indicator6 = itemView.findViewById(R.id.indicator6);

                imgEmpty = itemView.findViewById(R.id.imgEmpty);

                // For country code "CN", the CN image for 5 rounds replaces the layout's image;
                // otherwise the layout's own image stays.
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

                if (isGameMode.equals("tupvision2")) {
                    new tupvision2RecordHttpTask().execute();
                } else {
                    new tupvisionRecordHttpTask().execute();
                }

                // The tile listeners are attached after the request starts. A tap before data
                // arrives is ignored, because onPreExecute has already set score to "-".
                record_hit_layout.setOnClickListener(pagerListener);
                record_distance_layout.setOnClickListener(pagerListener);
                record_fairway_layout.setOnClickListener(pagerListener);
                record_green_layout.setOnClickListener(pagerListener);
                record_send_layout.setOnClickListener(pagerListener);
                record_putt_layout.setOnClickListener(pagerListener);
            }

            ((ViewPager) pager).addView(itemView, 0);//, 0 (맨앞에)/-1(맨뒤에) 삽입

            // The inflated page is added to the pager and returned as its key; isViewFromObject
            // compares the two by identity.
            return itemView;
        }


        /**
         * Removes the page. The activity's view fields still point into it until instantiateItem
         * runs again.
         */
        @Override
        public void destroyItem(View pager, int position, Object view) {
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

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

}
