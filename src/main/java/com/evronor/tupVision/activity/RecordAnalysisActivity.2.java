package com.evronor.tupVision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.utils.SwipeViewPager;

import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Record screen with two game modes, TUPVISION2 and TUPVISION. Each mode is picked through a pair
 * of mode buttons and a pair of tabs over a two-page pager.
 */
public class RecordAnalysisActivity extends BaseAppCompatActivity implements View.OnClickListener {


    private PieChart score_piechart;

    private SwipeViewPager viewPager;
    RecordPagerAdapter recordPagerAdapter;



    private TextView tupvision2_record_img;
    private TextView tupvision_record_img;

    private TextView changeMatchCount;

    private ApplicationActivity App;

    private String isGameMode = "";
    private String recordPosition = "";

    private int viewPosition = 0;

    private RelativeLayout tab_btn1,tab_btn2;

    private TextView tab_btn1_text,tab_btn2_text;




    /**
     * Switches from the empty state to the data state. Condition texts and their backgrounds set
     * by emptyViewInit are left as they are. The "_more" views also stay invisible until something
     * else shows them.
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

    private LinearLayout emptyView;
    private ViewPager record_viewPager;

    private TextView record_distance_score_text;
    private TextView record_fairway_score_text;
    private TextView record_green_score_text;
    private TextView record_hit_score_text;
    private TextView record_putt_score_text;
    private TextView record_send_score_text;

    private TextView record_distance_score_text_more;
    private TextView record_fairway_score_text_more;
    private TextView record_green_score_text_more;
    private TextView record_hit_score_text_more;
    private TextView record_putt_score_text_more;
    private TextView record_send_score_text_more;

    private View indicator1;
    private View indicator2;
    private View indicator3;
    private View indicator4;
    private View indicator5;
    private View indicator6;

    private TextView record_distance_score_condition_text;
    private TextView record_fairway_score_condition_text;
    private TextView record_green_score_condition_text;
    private TextView record_hit_score_condition_text;
    private TextView record_putt_score_condition_text;
    private TextView record_send_score_condition_text;

    private String accountId = "";

    /**
     * Puts all six score rows into the "counting" state and swaps the pager for the empty view.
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

        // INVISIBLE rather than GONE keeps the space of the "_more" labels, so the row layout does
        // not shift.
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
        // The hit condition text is the only one made visible here; the other five keep their
        // current visibility.
        record_hit_score_condition_text.setVisibility((View.VISIBLE));
        record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
        record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These setters are called before super.onCreate. The views below are looked up only after
        // it, once the layout given by setContentResID is in place.
        setDragMode(true);
        setMenuVisible(true);
        setTitle(getResources().getString(R.string.record_title));
        setContentResID(R.layout.activity_recordanalysis);
        super.onCreate(savedInstanceState);

        tupvision2_record_img = (TextView) findViewById(R.id.tupvision2_record_img);
        tupvision_record_img = (TextView) findViewById(R.id.tupvision_record_img);
        changeMatchCount = (TextView) findViewById(R.id.changeMatchCount);

        changeMatchCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationActivity.getMainApplicationContext().setButtonEvent("record_sortB");
                String titleName = changeMatchCount.getText().toString();

                LikeDialog test = new LikeDialog(RecordAnalysisActivity.this,titleName);

                test.show(); // 다이얼로그 띄우기

            }
        });

        tupvision2_record_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("record_T2B");

                // tup2handler re-enables only tupvision_record_img. This button stays disabled
                // while TUPVISION2 is the shown mode.
                tupvision2_record_img.setEnabled(false);
                tupvision_record_img.setEnabled(false);

                Handler hButton = new Handler();

                hButton.postDelayed(new tup2handler(), 1500);


                new tupvision2RecordHttpTask().execute();
                isGameMode = "tupvision2";
                tupvision_record_img.setTextColor(getResources().getColor(R.color.warm_gray));
                tupvision2_record_img.setTextColor(getResources().getColor(R.color.clear_blue));
                tupvision2_record_img.setBackground(getResources().getDrawable(R.drawable.round_main_img));
                tupvision_record_img.setBackground(null);

            }
        });

        tupvision_record_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("record_T1B");

                // tuphandler re-enables only tupvision2_record_img. This button stays disabled
                // while TUPVISION is the shown mode.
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

        // The application context is cast to ApplicationActivity, so the app's Application class
        // must be that type.
        App = (ApplicationActivity)this.getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        AppCompatImageView divider = (AppCompatImageView)toolbar.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
        setSupportActionBar(toolbar);


        Intent intent = getIntent();
        isGameMode = intent.getStringExtra("isGameMode");
        recordPosition = intent.getStringExtra("recordPosition");
        // recordPosition must be a decimal integer string. If the extra is missing or not numeric,
        // Integer.valueOf throws and onCreate stops here.
        viewPosition = Integer.valueOf(recordPosition);

        JSONObject object = AccountInfoHelper.GetAccountInfo(this);

        try {
            // If the account info has no accountId, the exception is only logged and accountId
            // stays "".
            accountId = object.getString("accountId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("log", "isGameMode : " + isGameMode + " / " + recordPosition + " / " + viewPosition);



        // isGameMode must be present in the intent, since equals is called on it. Any value other
        // than "tupvision2" falls through to TUPVISION.
        if (isGameMode.equals("tupvision2")) { // TUPVISION2

            // Both buttons start locked. Only the button of the other mode is re-enabled after
            // 1500 ms, so the mode already shown cannot be picked again.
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



        // The pager has two pages. Page 0 goes with tab_btn1 and TUPVISION2, page 1 with tab_btn2
        // and TUPVISION.
        viewPager = (SwipeViewPager)findViewById(R.id.viewPager);
        recordPagerAdapter = new RecordPagerAdapter(getApplication());
        viewPager.setAdapter(recordPagerAdapter);

        tab_btn1 = (RelativeLayout)findViewById(R.id.tab_btn1);
        tab_btn2 = (RelativeLayout)findViewById(R.id.tab_btn2);

        tab_btn1_text = (TextView)findViewById(R.id.tab_btn1_text);
        tab_btn2_text = (TextView)findViewById(R.id.tab_btn2_text);

        tab_btn1.setOnClickListener(this);
        tab_btn2.setOnClickListener(this);


        // Tab 1 is highlighted at start to match page 0 set below, whatever isGameMode came in.
        tab_btn1_text.setTextColor(Color.parseColor("#222222"));
        tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);

        tab_btn2_text.setTextColor(Color.parseColor("#777777"));
        tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));

        viewPager.setCurrentItem(0);

        // With two pages, a limit of 1 keeps both pages alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(pager);
        viewPager.setPagingEnabled(false);


    }

    @Override
    public void activity_finish() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("record_back_B");
        finish();
    }

    @Override
    public boolean _onBackPressed() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("record_back_B");
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this,"record",null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Each tab switches the page, restyles both tabs and reloads the records of its own
            // mode.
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

    // Re-enables the TUPVISION2 button after the click lock
    class tuphandler implements Runnable {
        @Override
        public void run() {
            tupvision2_record_img.setEnabled(true);
        }
    }
    // Re-enables the TUPVISION button after the click lock
    class tup2handler implements Runnable {
        @Override
        public void run() {
            tupvision_record_img.setEnabled(true);
        }
    }


    @Override
    public void onBackPressed() {


        // On any page after the first, back steps one page left instead of leaving the screen. The
        // back event is logged in both cases.
        if(viewPager.getCurrentItem() == 0){
            super.onBackPressed();
        }else{
            viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
        }

        ApplicationActivity.getMainApplicationContext().setButtonEvent("record_back_B");
    }

    /**
     * Turns a hex color string into an opaque color. For "#1A2B3C", r = 0x1A = 26, g = 0x2B = 43
     * and b = 0x3C = 60. The top byte of an eight-digit string is masked off, so its alpha is
     * dropped. More than sixteen digits, or any non-hex character, throws NumberFormatException.
     */
    public static int rgb(String hex) {
        // The cast keeps only the low 32 bits of the parsed long, which is why eight digits still
        // fit.
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }


    /**
     * The five slices are fixed and add up to 100 (15 + 10 + 30 + 20 + 25). Each value is
     * therefore already its share of the whole, and count and range do not change them.
     */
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

        // The cast requires score_piechart to sit directly in a RelativeLayout; any other parent
        // throws ClassCastException.
        final RelativeLayout.LayoutParams rlParams =
                (RelativeLayout.LayoutParams) score_piechart.getLayoutParams();
        rlParams.setMargins(0, 100, 0, (-1)*offset);
        score_piechart.setLayoutParams(rlParams);

    }



}
