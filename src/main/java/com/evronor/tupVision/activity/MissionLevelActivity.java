/*
 * Shows the user's missions and achievements on a two-page swipe pager, with the stored point
 * total above it. Page 0 loads daily, weekly and monthly missions from one POST request, sizes
 * each section by its number of sub-entries, and runs a once-per-second countdown to each group's
 * end time. Page 1 sends three more requests, for in-progress, completed and not-completed
 * achievement cards, and the first of these also returns the best records. Each network callback
 * parses its JSON and then changes views only inside runOnUiThread. When opened with the flag
 * "push", page 0 first shows a round-result popup, and the mission list loads only after its
 * confirm button is pressed.
 */
package com.evronor.tupVision.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.AchievePoPupItem;
import com.evronor.tupVision.data.MissionDailyItem;
import com.evronor.tupVision.data.MissionDailyListItem;
import com.evronor.tupVision.data.MissionMonthlyItem;
import com.evronor.tupVision.data.MissionMonthlyListItem;
import com.evronor.tupVision.data.MissionPoPupItem;
import com.evronor.tupVision.data.MissionWeeklyItem;
import com.evronor.tupVision.data.MissionWeeklyListItem;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.utils.RecyclingImageView;
import com.evronor.tupVision.utils.SwipeViewPager;
import com.evronor.tupVision.utils.VXCircularProgressBar;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three controls share one two-tab styling: the tab buttons, page swipes and the pager's page
 * listener. tab_btn1 stands for page 0 and tab_btn2 for page 1. Most view fields stay null until
 * pointPagerAdapter.instantiateItem binds them from the inflated page. The request methods write
 * those fields from their callbacks, so they must only start after their page is inflated.
 * instantiateItem ensures this by starting them itself, right after binding.
 */
public class MissionLevelActivity extends BaseAppCompatActivity implements View.OnClickListener{
    private AppCompatTextView point_text;
    /**
     * Raw JSON text of each mission group from the last list response, or "" when the response
     * lacked that key. App.DataNullCheck on these strings decides, in the UI block of
     * missionListTask, whether the daily, weekly or monthly section is hidden.
     */
    private String daily,weekly,monthly;
    /**
     * Shared request helper used by every request in this screen. Every handler passed to
     * requestHttp below changes views only from inside a runOnUiThread block, never directly from
     * the callback.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private RelativeLayout tab_btn1, tab_btn2;
    private SwipeViewPager viewPager;
    private ListView daily_mission_now_list,weekly_mission_now_list,monthly_mission_now_list;
    private TextView daily_mission_now_time,weekly_mission_now_time,monthly_mission_now_time;
    /**
     * Application object, cast in onCreate. It supplies DataNullCheck, dpToPx, meter2yard and
     * getListViewSize to the page setup and to the response handlers, so it must be set before the
     * pager builds its pages.
     */
    private ApplicationActivity App;
    /**
     * Parent mission rows, one per element of each group array. DailyAdapter, WeeklyAdapter and
     * MonthlyAdapter hold these same list objects. The lists are therefore only cleared and
     * refilled, followed by notifyDataSetChanged, and never reassigned.
     */
    private ArrayList<MissionDailyItem> missionDailyItemArrayList = new ArrayList<MissionDailyItem>();
    private ArrayList<MissionWeeklyItem> missionWeeklyItemArrayList = new ArrayList<MissionWeeklyItem>();
    private ArrayList<MissionMonthlyItem> missionMonthlyItemArrayList = new ArrayList<MissionMonthlyItem>();
    /**
     * Flattened sub-entries of every parent, in group order. Each entry keeps its index inside its
     * parent's list and a reference to that parent. The adapters' firstEntry methods scan these
     * lists to find a parent's first sub-entry.
     */
    private ArrayList<MissionDailyListItem> missionDailyListItemArrayList = new ArrayList<MissionDailyListItem>();
    private ArrayList<MissionWeeklyListItem> missionWeeklyListItemArrayList = new ArrayList<MissionWeeklyListItem>();
    private ArrayList<MissionMonthlyListItem> missionMonthlyListItemArrayList = new ArrayList<MissionMonthlyListItem>();
    private int startrow = 1;
    private int endrow = 10;
    /**
     * Launch extras read in onCreate. The flag is compared with "push" to choose the popup path
     * and the route back to the home screen. The round id is sent in the popup's request.
     */
    private String intentNotice_intent_flag = "";
    private String intentNotice_roundid = "";

    /**
     * Reassigned for each weekly element while parsing. The sub-entries built in the same pass
     * keep a reference to the object assigned in that iteration, so each still points at its own
     * parent.
     */
    private MissionWeeklyItem missionWeeklyItem;

    //카운트 다운 핸들러
    private Handler timerhandler = null;
    private Runnable timerUpdate;
    private Timer countTimer;
    private TimerTask countTimerTask;
    private boolean mTimePlaying = false;
    /**
     * Countdown parts built by countTimer2. Each second a TimerTask, running on the Timer's own
     * thread, posts timerUpdate2 to this handler. onDestroy cancels the Timer and the task and
     * clears pending handler messages.
     */
    private Handler timerhandler2 = null;
    private Timer countTimer2;
    private Runnable timerUpdate2;
    private TimerTask countTimerTask2;
    /**
     * Set true when page 0 is inflated and false in onDestroy. Three places check it: the
     * TimerTask before posting, the runnable before writing text, and countTimer2, which schedules
     * no Timer while it is false.
     */
    private boolean mTimePlaying2 = false;


    /**
     * Page-0 containers bound in instantiateItem. missionListTask hides or resizes the daily,
     * weekly and monthly sections. A click on info_layout opens MissionInfoActivity.
     */
    private RelativeLayout special_total_layout,special_layout,daily_layout,weekly_layout,monthly_layout,info_layout;
    /**
     * Empty-state layout for page 0. It is shown on a network failure or an "Empty Data" reply,
     * and hidden when a mission list loads.
     */
    private RelativeLayout non_mission_layout;
    private TextView special_mission_now_time;
    /**
     * Point area above the pager; onClick sends a tap on it to the point history screen.
     */
    private LinearLayout finish_point_layout;
    private TextView special_mission_one_text;
    private DecoView special_mission_one_view;
    private TextView tab_btn1_text, tab_btn2_text;

    /**
     * Sub-entry totals, summed over all parents of each group while the response is parsed. Each
     * total sets the height of the matching section. dailyPosition is written during the weekly
     * parse.
     */
    private int dailyPosition = 0,dailyCount = 0,weeklyCount = 0,monthlyCount = 0;
    private Button non_layout_btn;

    /**
     * Created when page 0 is inflated. The mission-list response calls notifyDataSetChanged on all
     * three without a null check, so they must exist before that response is handled.
     */
    private DailyAdapter dailyAdapter;
    private WeeklyAdapter weeklyAdapter;
    private MonthlyAdapter monthlyAdapter;

    //업적 지도
    private TextView achievements_best_hit_score_text,achievements_best_distance_score_text,achievements_best_fairway_score_text,achievements_best_distance_score_text_more;           //초기화 역대 최고 기록
    private LinearLayout ing_achievements_point_total_layout,completed_achievements_point_total_layout,nocompleted_achievements_point_total_layout;
    private RelativeLayout  ing_achievements_next_layout2,completed_achievements_next_layout,nocompleted_achievements_next_layout;                                  //다음페이지 매튼
    private VXCircularProgressBar ing_achievements_point_view1,ing_achievements_point_view2, ing_achievements_point_view3;                                   //취득 포인트 애니메이션
    private VXCircularProgressBar completed_achievements_point_view1,completed_achievements_point_view2, completed_achievements_point_view3;                 //취득 포인트 애니메이션0
    private VXCircularProgressBar nocompleted_achievements_point_view1,nocompleted_achievements_point_view2, nocompleted_achievements_point_view3;             //취득 포인트 애니메이션0
    private TextView ing_achievements_point_text1,ing_achievements_point_text2, ing_achievements_point_text3;                //리스트형 적립포인트
    private TextView ing_achievements_point_more_text1,ing_achievements_point_more_text2, ing_achievements_point_more_text3;        //리스트형 적립/미적립 포인트
    private TextView ing_achievements_count_text1,ing_achievements_count_text2, ing_achievements_count_text3;                 //리스트형 적립포인트 적용수 최대수
    private TextView completed_achievements_point_text1,completed_achievements_point_text2, completed_achievements_point_text3;                //리스트형 적립포인트
    private TextView completed_achievements_point_more_text1,completed_achievements_point_more_text2, completed_achievements_point_more_text3;        //리스트형 적립/미적립 포인트
    private TextView completed_achievements_count_text1,completed_achievements_count_text2, completed_achievements_count_text3;                 //리스트형 적립포인트 적용수 최대수
    private TextView nocompleted_achievements_point_text1,nocompleted_achievements_point_text2, nocompleted_achievements_point_text3;                //리스트형 적립포인트
    private TextView nocompleted_achievements_point_more_text1,nocompleted_achievements_point_more_text2, nocompleted_achievements_point_more_text3;        //리스트형 적립/미적립 포인트
    private TextView nocompleted_achievements_count_text1,nocompleted_achievements_count_text2, nocompleted_achievements_count_text3;                 //리스트형 적립포인트 적용수 최대수
    /**
     * Each card slot pairs a content layout with a placeholder ("nonlayout"). The handlers first
     * show every placeholder. Then, for each card actually received, they show its content layout
     * and hide its placeholder, so slots without a card keep the placeholder.
     */
    private RelativeLayout ing_achievements_point_nonlayout_1,ing_achievements_point_nonlayout_2, ing_achievements_point_nonlayout_3,ing_achievements_point_layout_1,ing_achievements_point_layout_2,ing_achievements_point_layout_3;                                               //아직적립하지 않은 상태
    private RelativeLayout completed_achievements_point_layout_1,completed_achievements_point_layout_2,completed_achievements_point_layout_3;                                               //적립완료된 상태
    private RelativeLayout completed_achievements_point_nonlayout_1,completed_achievements_point_nonlayout_2,completed_achievements_point_nonlayout_3;            //적립완료된 상태
    private RelativeLayout nocompleted_achievements_point_layout_1,nocompleted_achievements_point_layout_2,nocompleted_achievements_point_layout_3;                                               //적립되지 않은 상태
    private RelativeLayout nocompleted_achievements_point_nonlayout_1,nocompleted_achievements_point_nonlayout_2,nocompleted_achievements_point_nonlayout_3;            //적립되지 않은 상태

    /**
     * Best-record values from the in-progress achievement response. They start as "" and are
     * overwritten only when that response carries a non-empty best object. The UI shows "-" for
     * any value still empty.
     */
    private String bestScore = "", bestDrivedist = "", bestPuttcnt="";
    private String best = "", list = "", completedlist = "", accountId = "", token = "", gender = "";
    /**
     * Card arrays are kept as fields so that the callback, which parses them, can hand them to the
     * runOnUiThread block that reads them.
     */
    private JSONArray ingLisrCardArray, completedLisrCardArray, noCompletedLisrCardArray;
    private String resultIngMessage, resultCompletedMessage, resultNoCompletedMessage;

    /**
     * Parallel lists filled card by card in array order. Index i in each list belongs to the same
     * card, and indexes 0, 1 and 2 feed the three slots of that card kind.
     */
    private ArrayList<String> ingTitle = new ArrayList<String>();
    private ArrayList<String> ingGoalCnt = new ArrayList<String>();
    private ArrayList<String> ingSuccessCnt = new ArrayList<String>();
    private ArrayList<String> ingPoint = new ArrayList<String>();
    private ArrayList<String> completedTitle = new ArrayList<String>();
    private ArrayList<String> completeDt= new ArrayList<String>();
    private ArrayList<String> completedPoint = new ArrayList<String>();
    private ArrayList<String> nocompletedTitle = new ArrayList<String>();
    private ArrayList<String> nocompleteDt = new ArrayList<String>();
    private ArrayList<String> nocompletedPoint = new ArrayList<String>();

    /**
     * Popup views bound by the MissionPopUpDialog constructor and written later by
     * MissionPopUpTask's callback.
     */
    private TextView point_round_text,point_total_text;
    private TextView achieve_title_text,mission_title_text;
    /**
     * Popup point totals and the raw Achieve and Mission JSON from MissionPopUpTask. An empty
     * Achieve or Mission string hides that section of the popup.
     */
    private String pop_total_poiint = "",pop_round_poiint = "",Achieve = "",Mission = "";
    private ListView mission_list,achieve_list;
    private MissionPopupAdapter missionPopupAdapter;
    /**
     * Popup rows. MissionPopUpTask appends to these lists, and MissionPopupAdapter and
     * AchievePopupAdapter read them.
     */
    public ArrayList<MissionPoPupItem> missionPoPupItemArrayList = new ArrayList<MissionPoPupItem>();
    private AchievePopupAdapter achievePopupAdapter;
    private ArrayList<AchievePoPupItem> achievePoPupItemArrayList = new ArrayList<AchievePoPupItem>();

    /**
     * Reads the launch extras and the stored account, sets up the toolbar, tabs and pager, and
     * shows the stored point total. The title and layout id are handed to the base class before
     * super.onCreate runs. Setting the pager adapter leads to both pages being built, and their
     * setup starts the network requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.mission_title));
        setContentResID(R.layout.layout_mission);
        super.onCreate(savedInstanceState);

        // getStringExtra returns null for an absent extra. The flag is later the receiver of
        // equals("push") in several places, so every launch must supply it.
        Intent intent = getIntent();
        intentNotice_intent_flag = intent.getStringExtra("notice_intent_flag");
        intentNotice_roundid = intent.getStringExtra("roundid");

        // accountId, token and gender are read in that order. If one key is missing, getString
        // throws and the later keys are never read, so those fields keep their "" defaults. These
        // values go into every request.
        JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(this);

        try {
            accountId = jsonObject.getString("accountId");
            token = jsonObject.getString("token");
            gender = jsonObject.getString("gender");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // App is set before the pager adapter is created, because page setup and the response
        // handlers call methods on it.
        App = (ApplicationActivity) getApplicationContext();

        //커스텀 툴  바
        Toolbar toolbar = (Toolbar) findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar) ;
        RelativeLayout toolbar_back_btn = (RelativeLayout) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn) ;
        AppCompatTextView toolbar_title = (AppCompatTextView) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        AppCompatImageView divider = (AppCompatImageView) toolbar.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);

        // From a push launch the back arrow starts HomeActivity and then finishes; any other
        // launch just finishes. Unlike _onBackPressed, this path sends no button event and adds no
        // intent clear flags.
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(intentNotice_intent_flag.equals("push")) {
                    Intent intent = new Intent(MissionLevelActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else{
                    finish();
                }
            }
        });
        toolbar_title.setText(getResources().getString(R.string.mission_title));
        setSupportActionBar(toolbar);

        //뷰페이저 설정
        viewPager = (SwipeViewPager)findViewById(R.id.fragment_mission_Viewpager);
        // The adapter has two fixed pages. With an offscreen limit of 1 and only two pages, the
        // pager keeps both alive, so both are built at start. The page-1 achievement requests
        // therefore go out together with the page-0 request.
        viewPager.setAdapter(new pointPagerAdapter(getApplicationContext()));

        // finish_point_layout shares this activity's onClick with the two tabs; the switch there
        // tells them apart by view id.
        point_text = (AppCompatTextView) findViewById(R.id.point_text);

        tab_btn1 = (RelativeLayout) findViewById(R.id.tab_btn1);
        tab_btn2 = (RelativeLayout) findViewById(R.id.tab_btn2);

        finish_point_layout = (LinearLayout) findViewById(R.id.finish_point_layout);

        tab_btn1_text = (TextView) findViewById(R.id.tab_btn1_text);
        tab_btn2_text = (TextView) findViewById(R.id.tab_btn2_text);

        non_layout_btn = (Button)findViewById(R.id.non_layout_btn);

        tab_btn1.setOnClickListener(this);
        tab_btn2.setOnClickListener(this);

        finish_point_layout.setOnClickListener(this);

        // Initial styling marks tab 1 as selected: dark text and the selected drawable on tab 1,
        // grey text and a white background on tab 2. The same four calls recur in onClick and in
        // the page listener.
        tab_btn1_text.setTextColor(Color.parseColor("#222222"));
        tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
        tab_btn2_text.setTextColor(Color.parseColor("#777777"));
        tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));

        // Starts on page 0, which matches the tab 1 styling applied just above.
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(1);
        // The listener restyles the tabs on swipes and reports setCurrentEvent and setButtonEvent
        // for the page shown.
        viewPager.setOnPageChangeListener(pager);
        viewPager.setPagingEnabled(true);

        // A missing or empty stored point shows "0". Otherwise the stored string goes through
        // Integer.valueOf and ApplicationActivity.toNumFormat, so it must hold a plain integer.
        // GetPoint is read up to three times here.
        if(AccountInfoHelper.GetPoint(this) == null || AccountInfoHelper.GetPoint(this).equals("") ){
            point_text.setText("0");
        } else{
            point_text.setText(ApplicationActivity.toNumFormat(Integer.valueOf(AccountInfoHelper.GetPoint(this))));
        }
    }


    //클릭 리스너
    @Override
    public void onClick(View v) {
        // Tab clicks move the pager and restyle directly. setCurrentItem on the page already shown
        // fires no onPageSelected, so the listener alone would not restyle in that case. The point
        // area sends a button event first, then opens PointMenuHistory with the account id and
        // tabSelect "0".
        switch (v.getId()) {
            case R.id.tab_btn1:
                viewPager.setCurrentItem(0);

                tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
                break;

            case R.id.tab_btn2:
                viewPager.setCurrentItem(1);

                tab_btn2_text.setTextColor(Color.parseColor("#222222"));
                tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn1_text.setTextColor(Color.parseColor("#777777"));
                tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
                break;

            case R.id.finish_point_layout:
                // The button event is recorded before the history screen starts.
                ApplicationActivity.getMainApplicationContext().setButtonEvent("mission_pointB");

                Intent intent = new Intent(getApplication(), PointMenuHistory.class);
                intent.putExtra("accountid", accountId);
                intent.putExtra("tabSelect","0");
                startActivity(intent);
                break;
        }
    }

    /**
     * Reports the "mission" screen on every resume, even when page 1 is the one showing; only the
     * page listener reports "achieve".
     */
    @Override
    public void onResume() {
        super.onResume();
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "mission", null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stops the countdown. mTimePlaying2 is cleared first, so a tick that is running or already
     * queued changes nothing. countTimer2 stays null when no countdown was ever scheduled. That
     * happens when the mission list never loaded or the flag was false at that moment, and then
     * the cancel step is skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mTimePlaying2 = false;

        if (countTimer2 != null) {
            countTimer2.cancel();
            countTimerTask2.cancel();
            timerhandler2.removeMessages(0);
        }
    }

    /**
     * Base-class finish hook: reports the back button event and finishes, without the push-launch
     * routing that _onBackPressed performs.
     */
    @Override
    public void activity_finish() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("achieve_backB");
        this.finish();
    }

    /**
     * Back key handler. Both paths first report the back button event. From a push launch it
     * starts HomeActivity, with the flags from ApplicationActivity.setIntentClearFlag, finishes
     * and returns true. Otherwise it finishes and returns false.
     */
    @Override
    public boolean _onBackPressed() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("achieve_backB");
        if(intentNotice_intent_flag.equals("push")) {

            Intent intent = new Intent(MissionLevelActivity.this, HomeActivity.class);
            ApplicationActivity.setIntentClearFlag(intent);
            startActivity(intent);

            finish();

            return true;
        } else{
            this.finish();

            return false;
        }
    }

    /**
     * Formats the time left until an end time given as "yyyy-MM-dd HH:mm:ss". It returns
     * "00:00:00" when the string fails to parse, which includes the "" passed for an empty group,
     * and when the end is not in the future. A future end on a later calendar day shows a day
     * count. A future end later today shows hours, minutes and seconds.
     */
    private String timeString(String data) {
        String timer = "00:00:00";

        try {
            Calendar dday = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            dday.setTime(formatter.parse(data));

            // Both values are epoch milliseconds. Their difference drives the clock display, while
            // the day count comes from calendar days below.
            long day = dday.getTimeInMillis() ;
            long today = System.currentTimeMillis();
            long diff = day - today;

            // DAY_OF_YEAR counts from 1 within each year, so this difference alone is only right
            // within one year; the loop below adds the days of the years in between.
            int endDayOfYear = dday.get(Calendar.DAY_OF_YEAR);
            Calendar currentCalendar = Calendar.getInstance();
            int currentDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR);

            // This counts calendar days, not 24-hour blocks. An end at 01:00 tomorrow, seen at
            // 23:00 today, gives total 1 and so shows days rather than 02:00:00. An end in a later
            // year adds the days of each year in between.
            int total = endDayOfYear-currentDayOfYear;
            // Walks a copy of today forward one year at a time until it reaches the end year,
            // adding each year's length. Example: from day 365 of a 365-day year to day 2 of the
            // next year, total starts at 2 - 365 = -363; one pass adds 365, giving 2.
            Calendar yearCalendar = (Calendar) currentCalendar.clone();
            while (yearCalendar.get(Calendar.YEAR) < dday.get(Calendar.YEAR)) {
                total += yearCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                yearCalendar.add(Calendar.YEAR, 1);
            }

            // A zero or negative difference means the end has passed or is now, and the default
            // text is kept.
            if(diff > 0 ) {
                  // Example: a diff of 3,725,000 ms gives 3725 seconds in all. That is second 3725
                  // % 60 = 5, minute 62 % 60 = 2 and hour 1, so the clock reads 01:02:05.
                  long second = (diff/1000)%60;
                  long minute = (diff/(1000 * 60))%60;
                  long hour = (diff/(1000 * 60 * 60))%24;
                  long day1 = (diff/(1000 * 60 * 60 * 24));

                // "%2d" pads a one-digit day count with a leading space, so 5 days renders as " 5"
                // before the suffix.
                if(total>0)
                    timer = String.format("%2d일",total)+ " " +"남음";
                else
                    timer = String.format("%02d:%02d:%02d",hour, minute, second);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Returns the default whenever parsing failed, because the catch only logs.
        return timer;
    }

    //타이머를 구성해 주는 함수
    private void countTimer2(final String date1, final String date2, final String date3)
    {
        // Starts the once-per-second countdown for the three group end times. new Handler() binds
        // to the calling thread's looper. The only caller here is missionListTask's runOnUiThread
        // block, so the posted runnable may set text on views. The handler, runnable and task are
        // always created, but the Timer is scheduled only if mTimePlaying2 is true.
        try {
            // Handler 를 통해 주기적으로 타이머 변경
            timerhandler2 = new Handler();
            timerUpdate2 = new Runnable() {
                public void run() {

                    // Each tick re-parses all three end times and rewrites all three labels,
                    // including the labels of sections that were hidden.
                    if (mTimePlaying2 == true) {
                        daily_mission_now_time.setText(timeString(date1));
                        weekly_mission_now_time.setText(timeString(date2));
                        monthly_mission_now_time.setText(timeString(date3));
                    }
                }
            };
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // 남은 시간 갱신을 위한 timertask 생성
        countTimerTask2 = new TimerTask() {
            @Override
            public void run() {
                // 타이머 스레드에서는 뷰를 바꿀 수 없어 Handler 를 통한다.
                if (mTimePlaying2 == true) {
                    timerhandler2.post(timerUpdate2);
                }
            }
        };

        // While the flag is false, the handler, runnable and task fields have already been
        // replaced, but the method returns before any Timer exists, so nothing ticks.
        if (mTimePlaying2 == false) {
            return;
        }

        // The first run comes at once (delay 0) and then every 1000 ms. Each call of this method
        // creates a new Timer and overwrites the field that onDestroy cancels.
        countTimer2 = new Timer();
        // 1초마다 timer Task를 동작
        countTimer2.schedule(countTimerTask2, 0, 1000);
    }
    
    /**
     * Builds a coarse remaining-time label for an end time and also writes it into
     * monthly_mission_now_time. Calendar fields are compared one unit at a time, from year down to
     * day. The first unit whose end value is larger than the current value decides the label. If
     * no unit is larger, it falls back to separate hour, minute and second differences. On a parse
     * failure the input string is returned and no label is written.
     */
    public String relativeDate2(String date) {
        String printStr = date;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            Date beginDate = formatter.parse(date.trim());

            Calendar endDate = Calendar.getInstance();
            endDate.setTime(beginDate);

            Calendar currentCalendar = Calendar.getInstance();
            int currentYear = currentCalendar.get(Calendar.YEAR);
            int currentMonth = currentCalendar.get(Calendar.MONTH);
            int currentWeeks = currentCalendar.get(Calendar.WEEK_OF_YEAR);
            int currentDays = currentCalendar.get(Calendar.DAY_OF_MONTH);
            int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            int currentMinutes = currentCalendar.get(Calendar.MINUTE);
            int currentSeconds = currentCalendar.get(Calendar.SECOND);

            // Logs the current and input times to standard error on every call.
            System.err.println(String.format("CurrentTime : %s InputTime : %s", formatter.format(currentCalendar.getTime()), date));

            int endYear = endDate.get(Calendar.YEAR);
            int endMonth = endDate.get(Calendar.MONTH);
            int endWeeks = endDate.get(Calendar.WEEK_OF_YEAR);
            int endDays = endDate.get(Calendar.DAY_OF_MONTH);
            int endHour = endDate.get(Calendar.HOUR_OF_DAY);
            int endminutes = endDate.get(Calendar.MINUTE);
            int endseconds = endDate.get(Calendar.SECOND);

            // Example: an end two months ahead in the same year has an equal year, so the month
            // branch uses 2. An end in the next year but an earlier month still takes the year
            // branch, with 1.
            if (endYear - currentYear > 0) {
                printStr = String.format("%s년 남음", endYear - currentYear);
            } else if (endMonth - currentMonth > 0) {
                printStr = String.format("%s달 남음", endMonth - currentMonth);
            } else if (endWeeks - currentWeeks > 0) {
                printStr = String.format("%s주 남음", endWeeks - currentWeeks);
            } else if (endDays - currentDays > 0) {
                printStr = String.format("%s일 남음", endDays - currentDays);
            } else {
                // Hours, minutes and seconds are subtracted separately and printed without zero
                // padding. An end at 16:45:50 seen at 14:20:30 gives 2:25:20.
                printStr = String.format("%s:%s:%s",endHour - currentHour,endminutes - currentMinutes,endseconds - currentSeconds);
            }

            // This method writes its label into the monthly time view itself. It does not touch
            // the daily or weekly views.
            monthly_mission_now_time.setText(printStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return printStr;
    }

    /**
     * Loads all mission groups with one POST (mode tv2_missionlist) and rebuilds page 0. It is
     * called on the UI thread, either from instantiateItem or from the popup's confirm button, and
     * clears the six shared lists at once. The response is parsed into local lists in the
     * callback. Those lists are merged into the shared lists only inside runOnUiThread, right
     * before the adapters are notified.
     */
    private void missionListTask() {

        missionDailyItemArrayList.clear();
        missionDailyListItemArrayList.clear();

        missionWeeklyItemArrayList.clear();
        missionWeeklyListItemArrayList.clear();

        missionMonthlyItemArrayList.clear();
        missionMonthlyListItemArrayList.clear();

        // Form fields: mode selects the server operation, and accountid and gender come from the
        // stored account read in onCreate.
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_missionlist")
                .add("accountid", accountId)
                .add("gender", gender)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        // The request runs through the shared helper, and both outcomes below reach views only
        // through runOnUiThread.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        non_mission_layout.setVisibility(View.VISIBLE);
                        non_layout_btn.setVisibility(View.GONE);
                        non_layout_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MissionLevelActivity.this,MapActivity.class);
                                intent.putExtra("accountid",accountId);
                                intent.putExtra("shopIdx", "0");
                                intent.putExtra("latitude", "0");
                                intent.putExtra("longitude", "0");
                                intent.putExtra("remaindist", "0");
                                intent.putExtra("home_more_intent","0");
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once as a string. resultMessage "Success" builds the lists,
                    // "Empty Data" shows the empty state, and any other value changes nothing on
                    // screen.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");

                    // Only "Success" reaches the parsing and layout code; the section sizes
                    // computed below depend on the counters filled here.
                    if (resultMessage.equals("Success")) {

                        // Parsed rows collect in these local lists, declared final so that the UI
                        // runnable can capture them.
                        final ArrayList<MissionDailyItem> dailyItems = new ArrayList<MissionDailyItem>();
                        final ArrayList<MissionDailyListItem> dailyListItems = new ArrayList<MissionDailyListItem>();
                        final ArrayList<MissionWeeklyItem> weeklyItems = new ArrayList<MissionWeeklyItem>();
                        final ArrayList<MissionWeeklyListItem> weeklyListItems = new ArrayList<MissionWeeklyListItem>();
                        final ArrayList<MissionMonthlyItem> monthlyItems = new ArrayList<MissionMonthlyItem>();
                        final ArrayList<MissionMonthlyListItem> monthlyListItems = new ArrayList<MissionMonthlyListItem>();

                        // "data" holds JSON encoded as a string, so it is read with getString and
                        // parsed a second time. Each group value and each "list" below is likewise
                        // a string holding a JSON array.
                        String resultData = jsonObject.getJSONObject("resultData").getString("data");
                        JSONObject jsonObject2 = new JSONObject(resultData);

                        // A group key missing from the response sets its raw string to "", which
                        // later hides that section.
                        if(jsonObject2.has("daily")) {
                            daily = jsonObject2.getString("daily");

                            JSONArray dailyJsonArray = null;
                            dailyJsonArray = new JSONArray(daily);

                            // Each daily array element is one parent mission, and every field read
                            // here must be present. getString throws on a missing key, and the
                            // catch at the end of the handler then abandons the whole response.
                            for (int i = 0; i < dailyJsonArray.length(); i++) {
                                JSONObject dailyJsonObject = dailyJsonArray.getJSONObject(i);
                                MissionDailyItem missionDailyItem = new MissionDailyItem();
                                missionDailyItem.setIndexNum(dailyJsonObject.getString("indexNum"));
                                missionDailyItem.setMissionTitle(dailyJsonObject.getString("missionTitle"));
                                missionDailyItem.setCompleted(dailyJsonObject.getString("completed"));
                                missionDailyItem.setPoint(dailyJsonObject.getString("point"));
                                missionDailyItem.setCashPoint(dailyJsonObject.getString("cashPoint"));
                                missionDailyItem.setGetMissionDt(dailyJsonObject.getString("getMissionDt"));
                                missionDailyItem.setMissionEndDt(dailyJsonObject.getString("missionEndDt"));
                                missionDailyItem.setUpdateDt(dailyJsonObject.getString("updateDt"));
                                missionDailyItem.setPeriodEndDt(dailyJsonObject.getString("periodEndDt"));
                                // The raw sub-entry JSON is also kept on the parent, because the
                                // package branch of each adapter re-parses it to build the
                                // sub-rows.
                                missionDailyItem.setList(dailyJsonObject.getString("list"));

                                dailyItems.add(missionDailyItem);

                                String data = dailyJsonObject.getString("list");
                                JSONArray dailyListJsonArray = new JSONArray(data);
                                // Each sub-entry becomes a flat row that carries its index j
                                // inside the parent and a reference to the parent. The j = 0 row
                                // is the one firstEntry finds. dailyCount grows by one per
                                // sub-entry across all parents: parents with 1 and 3 sub-entries
                                // give 4.
                                for (int j = 0; j < dailyListJsonArray.length(); j++) {
                                    JSONObject dailyListJsonObject = dailyListJsonArray.getJSONObject(j);
                                    dailyCount +=1;

                                    MissionDailyListItem missionDailyListItem = new MissionDailyListItem();
                                    missionDailyListItem.setIndexNumPackage(dailyListJsonObject.getString("indexNumPackage"));
                                    missionDailyListItem.setMissionId(dailyListJsonObject.getString("missionId"));
                                    missionDailyListItem.setPackageMissionTitle(dailyListJsonObject.getString("packageMissionTitle"));
                                    missionDailyListItem.setSuccessCnt(dailyListJsonObject.getString("successCnt"));
                                    missionDailyListItem.setGoalCnt(dailyListJsonObject.getString("goalCnt"));
                                    missionDailyListItem.setPosition(j);

                                    missionDailyListItem.setMissionDailyItem(missionDailyItem);

                                    dailyListItems.add(missionDailyListItem);
                                }
                            }
                        } else{
                            daily = "";
                        }
                        if(jsonObject2.has("weekly")) {
                            weekly = jsonObject2.getString("weekly");

                            JSONArray weeklyJsonArray = null;
                            weeklyJsonArray = new JSONArray(weekly);
                            for (int i = 0; i < weeklyJsonArray.length(); i++) {

                                JSONObject weeklyJsonObject = weeklyJsonArray.getJSONObject(i);
                                dailyPosition = i;
                                // Unlike the daily and monthly loops, the parent goes into the
                                // missionWeeklyItem field rather than a local. Each sub-entry is
                                // still linked to the object assigned in its own iteration.
                                missionWeeklyItem = new MissionWeeklyItem();
                                missionWeeklyItem.setIndexNum(weeklyJsonObject.getString("indexNum"));
                                missionWeeklyItem.setMissionTitle(weeklyJsonObject.getString("missionTitle"));
                                missionWeeklyItem.setCompleted(weeklyJsonObject.getString("completed"));
                                missionWeeklyItem.setPoint(weeklyJsonObject.getString("point"));
                                missionWeeklyItem.setCashPoint(weeklyJsonObject.getString("cashPoint"));
                                missionWeeklyItem.setGetMissionDt(weeklyJsonObject.getString("getMissionDt"));
                                missionWeeklyItem.setMissionEndDt(weeklyJsonObject.getString("missionEndDt"));
                                missionWeeklyItem.setUpdateDt(weeklyJsonObject.getString("updateDt"));
                                missionWeeklyItem.setPeriodEndDt(weeklyJsonObject.getString("periodEndDt"));
                                missionWeeklyItem.setList(weeklyJsonObject.getString("list"));

                                weeklyItems.add(missionWeeklyItem);

                                String data = weeklyJsonObject.getString("list");

                                JSONArray weeklyListJsonArray = new JSONArray(data);

                                for (int j = 0; j < weeklyListJsonArray.length(); j++) {
                                    JSONObject weeklyListJsonObject = weeklyListJsonArray.getJSONObject(j);

                                    weeklyCount += 1;

                                    MissionWeeklyListItem missionWeeklyListItem = new MissionWeeklyListItem();
                                    missionWeeklyListItem.setIndexNumPackage(weeklyListJsonObject.getString("indexNumPackage"));
                                    missionWeeklyListItem.setMissionId(weeklyListJsonObject.getString("missionId"));
                                    missionWeeklyListItem.setPackageMissionTitle(weeklyListJsonObject.getString("packageMissionTitle"));
                                    missionWeeklyListItem.setSuccessCnt(weeklyListJsonObject.getString("successCnt"));
                                    missionWeeklyListItem.setGoalCnt(weeklyListJsonObject.getString("goalCnt"));

                                    missionWeeklyListItem.setPosition(j);
                                    missionWeeklyListItem.setMissionWeeklyItem(missionWeeklyItem);

                                    weeklyListItems.add(missionWeeklyListItem);
                                }
                            }
                        }else{
                            weekly = "";
                        }
                        // Same structure as the daily parse. monthlyCount sums the sub-entries
                        // over all monthly parents.
                        if(jsonObject2.has("monthly")) {
                            monthly = jsonObject2.getString("monthly");

                            JSONArray monthlyJsonArray = null;
                            monthlyJsonArray = new JSONArray(monthly);
                            for (int i = 0; i < monthlyJsonArray.length(); i++) {

                                JSONObject monthlyJsonObject = monthlyJsonArray.getJSONObject(i);

                                MissionMonthlyItem missionMonthlyItem = new MissionMonthlyItem();
                                missionMonthlyItem.setIndexNum(monthlyJsonObject.getString("indexNum"));
                                missionMonthlyItem.setMissionTitle(monthlyJsonObject.getString("missionTitle"));
                                missionMonthlyItem.setCompleted(monthlyJsonObject.getString("completed"));
                                missionMonthlyItem.setPoint(monthlyJsonObject.getString("point"));
                                missionMonthlyItem.setCashPoint(monthlyJsonObject.getString("cashPoint"));
                                missionMonthlyItem.setGetMissionDt(monthlyJsonObject.getString("getMissionDt"));
                                missionMonthlyItem.setMissionEndDt(monthlyJsonObject.getString("missionEndDt"));
                                missionMonthlyItem.setUpdateDt(monthlyJsonObject.getString("updateDt"));
                                missionMonthlyItem.setPeriodEndDt(monthlyJsonObject.getString("periodEndDt"));
                                missionMonthlyItem.setList(monthlyJsonObject.getString("list"));

                                monthlyItems.add(missionMonthlyItem);

                                String data = monthlyJsonObject.getString("list");

                                JSONArray monthlyListJsonArray = new JSONArray(data);

                                for (int j = 0; j < monthlyListJsonArray.length(); j++) {
                                    JSONObject monthlyListJsonObject = monthlyListJsonArray.getJSONObject(j);

                                    monthlyCount += 1;

                                    MissionMonthlyListItem missionMonthlyListItem = new MissionMonthlyListItem();
                                    missionMonthlyListItem.setIndexNumPackage(monthlyListJsonObject.getString("indexNumPackage"));
                                    missionMonthlyListItem.setMissionId(monthlyListJsonObject.getString("missionId"));
                                    missionMonthlyListItem.setPackageMissionTitle(monthlyListJsonObject.getString("packageMissionTitle"));
                                    missionMonthlyListItem.setSuccessCnt(monthlyListJsonObject.getString("successCnt"));
                                    missionMonthlyListItem.setGoalCnt(monthlyListJsonObject.getString("goalCnt"));

                                    missionMonthlyListItem.setPosition(j);
                                    missionMonthlyListItem.setMissionMonthlyItem(missionMonthlyItem);

                                    monthlyListItems.add(missionMonthlyListItem);

                                }
                            }
                        }else{
                            monthly = "";
                        }
                        // All view updates happen here: hide the empty state, merge the parsed
                        // rows, notify the adapters, start the countdown and size the sections.
                        // The empty catch swallows any exception. A failure partway therefore
                        // leaves the remaining steps undone, with no log.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    non_mission_layout.setVisibility(View.GONE);
                                    non_layout_btn.setVisibility(View.GONE);

                                    // The merge happens on the UI thread, in the same block as the
                                    // notifications, so each adapter's getCount changes together
                                    // with the notice.
                                    missionDailyItemArrayList.addAll(dailyItems);
                                    missionDailyListItemArrayList.addAll(dailyListItems);
                                    missionWeeklyItemArrayList.addAll(weeklyItems);
                                    missionWeeklyListItemArrayList.addAll(weeklyListItems);
                                    missionMonthlyItemArrayList.addAll(monthlyItems);
                                    missionMonthlyListItemArrayList.addAll(monthlyListItems);

                                    // The countdown that follows takes the first parent's end time
                                    // in each group, or "" for an empty group, which timeString
                                    // shows as 00:00:00.
                                    dailyAdapter.notifyDataSetChanged();
                                    weeklyAdapter.notifyDataSetChanged();
                                    monthlyAdapter.notifyDataSetChanged();

                                    //남은마감시간
                                    countTimer2(missionDailyItemArrayList.isEmpty() ? "" : missionDailyItemArrayList.get(0).getMissionEndDt(),
                                            missionWeeklyItemArrayList.isEmpty() ? "" : missionWeeklyItemArrayList.get(0).getMissionEndDt(),
                                            missionMonthlyItemArrayList.isEmpty() ? "" : missionMonthlyItemArrayList.get(0).getMissionEndDt());

                                    // A group absent from the response is hidden; a present one
                                    // gets its height from the sub-entry count under the rule
                                    // described below.
                                    if (App.DataNullCheck(daily)) {
                                        daily_layout.setVisibility(View.GONE);
                                    } else {
                                        // The section height grows with the number of sub-entries.
                                        // Above two entries it is 89 per entry, and at two or
                                        // fewer it is 109 per entry, passed through App.dpToPx.
                                        // For example, 3 entries give 267 and 2 entries give 218.
                                        if(dailyCount>2){
                                            // Margins are 18 dp left and right and 25 dp on top,
                                            // with none at the bottom. The section is anchored
                                            // below info_layout, so it always starts under the
                                            // info header.
                                            RelativeLayout.LayoutParams DailyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(dailyCount * 89,MissionLevelActivity.this));
                                            DailyLayoutParams.setMargins(App.dpToPx(18,MissionLevelActivity.this),App.dpToPx(25,MissionLevelActivity.this),App.dpToPx(18,MissionLevelActivity.this),App.dpToPx(0,MissionLevelActivity.this));
                                            DailyLayoutParams.addRule(RelativeLayout.BELOW, R.id.info_layout);
                                            daily_layout.setLayoutParams(DailyLayoutParams);
                                        } else{
                                            RelativeLayout.LayoutParams DailyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(dailyCount * 109,MissionLevelActivity.this));
                                            DailyLayoutParams.setMargins(App.dpToPx(18,MissionLevelActivity.this),App.dpToPx(25,MissionLevelActivity.this),App.dpToPx(18,MissionLevelActivity.this),App.dpToPx(0,MissionLevelActivity.this));
                                            DailyLayoutParams.addRule(RelativeLayout.BELOW, R.id.info_layout);
                                            daily_layout.setLayoutParams(DailyLayoutParams);
                                        }

                                    }
                                    if (App.DataNullCheck(weekly)) {
                                        weekly_layout.setVisibility(View.GONE);
                                    } else {
                                        // Same sizing rule for weekly: 4 sub-entries give
                                        // dpToPx(356) and 1 gives dpToPx(109). The section is
                                        // anchored below daily_layout and above month_layout.
                                        if(weeklyCount>2){
                                            RelativeLayout.LayoutParams WeeklyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(weeklyCount * 89,MissionLevelActivity.this));
                                            WeeklyLayoutParams.setMargins(App.dpToPx(18,MissionLevelActivity.this),App.dpToPx(25,MissionLevelActivity.this),App.dpToPx(18,MissionLevelActivity.this),App.dpToPx(0,MissionLevelActivity.this));
                                            WeeklyLayoutParams.addRule(RelativeLayout.BELOW, R.id.daily_layout);
                                            WeeklyLayoutParams.addRule(RelativeLayout.ABOVE, R.id.month_layout);
                                            weekly_layout.setLayoutParams(WeeklyLayoutParams);

                                        } else{
                                            RelativeLayout.LayoutParams WeeklyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  App.dpToPx(weeklyCount * 109,MissionLevelActivity.this));
                                            WeeklyLayoutParams.setMargins( App.dpToPx(18,MissionLevelActivity.this), App.dpToPx(25,MissionLevelActivity.this), App.dpToPx(18,MissionLevelActivity.this), App.dpToPx(0,MissionLevelActivity.this));
                                            WeeklyLayoutParams.addRule(RelativeLayout.BELOW, R.id.daily_layout);
                                            WeeklyLayoutParams.addRule(RelativeLayout.ABOVE, R.id.month_layout);
                                            weekly_layout.setLayoutParams(WeeklyLayoutParams);
                                        }
                                    }
                                    if (App.DataNullCheck(monthly)) {
                                        monthly_layout.setVisibility(View.GONE);
                                    } else {
                                        // Monthly sizing follows the same rule and is anchored
                                        // below weekly_layout. It has a 30 dp bottom margin, which
                                        // the other two sections do not have.
                                        if(monthlyCount>2){
                                            RelativeLayout.LayoutParams MonthlyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(monthlyCount * 89,MissionLevelActivity.this));
                                            MonthlyLayoutParams.setMargins( App.dpToPx(18,MissionLevelActivity.this), App.dpToPx(25,MissionLevelActivity.this), App.dpToPx(18,MissionLevelActivity.this), App.dpToPx(30,MissionLevelActivity.this));
                                            MonthlyLayoutParams.addRule(RelativeLayout.BELOW, R.id.weekly_layout);
                                            monthly_layout.setLayoutParams(MonthlyLayoutParams);

                                        } else{
                                            RelativeLayout.LayoutParams MonthlyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  App.dpToPx(monthlyCount * 109,MissionLevelActivity.this));
                                            MonthlyLayoutParams.setMargins( App.dpToPx(18,MissionLevelActivity.this), App.dpToPx(25,MissionLevelActivity.this), App.dpToPx(18,MissionLevelActivity.this), App.dpToPx(30,MissionLevelActivity.this));
                                            MonthlyLayoutParams.addRule(RelativeLayout.BELOW, R.id.weekly_layout);
                                            monthly_layout.setLayoutParams(MonthlyLayoutParams);
                                        }

                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else if(resultMessage.equals("Empty Data")){

                        // "Empty Data" gets the same empty-state treatment as a network failure,
                        // including the hidden button and its MapActivity handler.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                non_mission_layout.setVisibility(View.VISIBLE);
                                non_layout_btn.setVisibility(View.GONE);
                                non_layout_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MissionLevelActivity.this,MapActivity.class);
                                        intent.putExtra("accountid",accountId);
                                        intent.putExtra("shopIdx", "0");
                                        intent.putExtra("latitude", "0");
                                        intent.putExtra("longitude", "0");
                                        intent.putExtra("remaindist", "0");
                                        intent.putExtra("home_more_intent","0");
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        });

                    }
                } catch (JSONException e) {
                    // A malformed body or a missing required key ends up here. It is only logged,
                    // so page 0 keeps whatever it showed before, with the shared lists already
                    // cleared.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches in-progress achievements (type "ing", rows 1 to 3) together with the best records.
     * It then fills the three in-progress slots and the best-record texts on page 1. The best
     * values and the card array are stored in fields from the callback and read by the
     * runOnUiThread block. Of the three achievement requests, only this one shows a toast on
     * network failure.
     */
    private void achievementIngTask(){
        ingTitle.clear();
        ingGoalCnt.clear();
        ingSuccessCnt.clear();
        ingPoint.clear();

        // startrow 1 and endrow 3 ask for the first three rows, matching the three in-progress
        // slots on the page.
        RequestBody body = new FormBody.Builder()
                                    .add("mode", "tv2_achievelist")
                                    .add("accountid", accountId)
                                    .add("type", "ing")
                                    .add("gender",gender)
                                    .add("startrow","1")
                                    .add("endrow","3")
                               .build();

        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(body).build();
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "통신 실패 했습니다.", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                        resultIngMessage = jsonObject.getString("resultMessage");

                    // The message is kept in a field. Only "Success" and "Empty Data" lead to UI
                    // work; any other value leaves page 1 untouched.
                    if (resultIngMessage.equals("Success")) {
                        String resultData = jsonObject.getJSONObject("resultData").getString("data");
                        JSONObject jsonObject2 = new JSONObject(resultData);


                        // "best" is a JSON string holding score, drivedist and puttcnt. If any of
                        // the three is missing, getString throws and the handling ends. An empty
                        // best leaves the three best fields with their earlier values.
                        if(jsonObject2.has("best")) {
                            best = jsonObject2.getString("best");

                            if(!App.DataNullCheck(best)){
                                JSONObject bestObject = new JSONObject(best);
                                bestScore = bestObject.getString("score");
                                bestDrivedist = bestObject.getString("drivedist");
                                bestPuttcnt = bestObject.getString("puttcnt");
                            } else{
                                best = "";
                            }
                        } else{
                            best = "";
                        }
                        // With no "list" key, list becomes "" and the UI block skips the cards.
                        // ingLisrCardArray keeps any earlier value, but that branch does not read
                        // it.
                        if(jsonObject2.has("list")) {
                            list = jsonObject2.getString("list");
                            ingLisrCardArray = new JSONArray(list);
                        } else{
                            list = "";
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // All three placeholders start visible. A slot's placeholder is
                                // hidden only when its card is filled, so a reply with fewer than
                                // three cards keeps placeholders in the unused slots.
                                ing_achievements_point_nonlayout_1.setVisibility(View.VISIBLE);
                                ing_achievements_point_nonlayout_2.setVisibility(View.VISIBLE);
                                ing_achievements_point_nonlayout_3.setVisibility(View.VISIBLE);

                                // Each best-record text falls back to "-" when its value is empty.
                                if(!App.DataNullCheck(bestScore)){
                                    achievements_best_hit_score_text.setText(bestScore);
                                } else{
                                    achievements_best_hit_score_text.setText("-");
                                }

                                // The distance is treated as metres. With the unit "meter" it
                                // shows one decimal plus "m", so 215.46 becomes 215.5. With "yard"
                                // it goes through App.meter2yard first and shows "yd". Any other
                                // unit setting leaves both texts as they were.
                                if(!App.DataNullCheck(bestDrivedist)){
                                    if(AccountInfoHelper.GetUnit(MissionLevelActivity.this).equals("meter")){
                                        achievements_best_distance_score_text.setText(String.format("%.1f", Double.parseDouble(bestDrivedist)));
                                        achievements_best_distance_score_text_more.setText("m");
                                    } else  if(AccountInfoHelper.GetUnit(MissionLevelActivity.this).equals("yard")){
                                        achievements_best_distance_score_text.setText(String.format("%.1f", (App.meter2yard(Double.parseDouble(bestDrivedist)))));
                                        achievements_best_distance_score_text_more.setText("yd");
                                    }
                                } else{
                                    // An empty distance shows "-" and leaves the unit label as the
                                    // layout set it.
                                    achievements_best_distance_score_text.setText("-");
                                }

                                if(!App.DataNullCheck(bestPuttcnt)){
                                    achievements_best_fairway_score_text.setText(bestPuttcnt);
                                } else{
                                    achievements_best_fairway_score_text.setText("-");
                                }

                                // Cards are read and shown in array order, and entries past index
                                // 2 are added to the lists but have no slot. Each card's field
                                // reads and its display sit in separate try blocks, so a failure
                                // on one card does not stop the next.
                                if (!App.DataNullCheck(list)) {
                                    for (int i = 0; i < ingLisrCardArray.length(); i++) {
                                        try {
                                            JSONObject ingObject = ingLisrCardArray.getJSONObject(i);
                                            ingTitle.add(ingObject.getString("title"));
                                            ingGoalCnt.add(ingObject.getString("goalCnt"));
                                            ingSuccessCnt.add(ingObject.getString("successCnt"));
                                            ingPoint.add(ingObject.getString("point"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            if (i == 0) {
                                                ing_achievements_point_layout_1.setVisibility(View.VISIBLE);
                                                ing_achievements_point_nonlayout_1.setVisibility(View.GONE);
                                                // The ring is drawn full, 100 of 100. The count text
                                                // joins success and goal with a slash, so 2 and 5
                                                // show "2/5".
                                                ing_achievements_point_view1.setProgressMax(100);
                                                ing_achievements_point_view1.setProgress(100);
                                                ing_achievements_point_text1.setText(ingPoint.get(0));
                                                ing_achievements_point_more_text1.setText(ingTitle.get(0));
                                                ing_achievements_count_text1.setText(ingSuccessCnt.get(0) + "/" + ingGoalCnt.get(0));
                                            } else if (i == 1) {
                                                ing_achievements_point_layout_2.setVisibility(View.VISIBLE);
                                                ing_achievements_point_nonlayout_2.setVisibility(View.GONE);
                                                ing_achievements_point_view2.setProgressMax(100);
                                                ing_achievements_point_view2.setProgress(100);
                                                ing_achievements_point_text2.setText(ingPoint.get(1));
                                                ing_achievements_point_more_text2.setText(ingTitle.get(1));
                                                ing_achievements_count_text2.setText(ingSuccessCnt.get(1) + "/" + ingGoalCnt.get(1));
                                            } else if (i == 2) {
                                                ing_achievements_point_layout_3.setVisibility(View.VISIBLE);
                                                ing_achievements_point_nonlayout_3.setVisibility(View.GONE);
                                                ing_achievements_point_view3.setProgressMax(100);
                                                ing_achievements_point_view3.setProgress(100);
                                                ing_achievements_point_text3.setText(ingPoint.get(2));
                                                ing_achievements_point_more_text3.setText(ingTitle.get(2));
                                                ing_achievements_count_text3.setText(ingSuccessCnt.get(2) + "/" + ingGoalCnt.get(2));
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    // The link to the full in-progress list is attached only when
                                    // a card list came back.
                                    ing_achievements_next_layout2.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            ApplicationActivity.getMainApplicationContext().setButtonEvent("achieve_ingB");

                                            Intent intent = new Intent(MissionLevelActivity.this, IngAchievementActivity.class);
                                            intent.putExtra("accountid", accountId);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    ing_achievements_point_nonlayout_1.setVisibility(View.VISIBLE);
                                    ing_achievements_point_nonlayout_2.setVisibility(View.VISIBLE);
                                    ing_achievements_point_nonlayout_3.setVisibility(View.VISIBLE);
                                }

                                // Each best-record text opens LifeBestActivity with its type and
                                // the raw value; for distance this is the unconverted number. The
                                // click is attached only when that value is non-empty.
                                if(!App.DataNullCheck(bestScore)){
                                    achievements_best_hit_score_text.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            ApplicationActivity.getMainApplicationContext().setButtonEvent("achieve_strokeB");

                                            Intent intent = new Intent(MissionLevelActivity.this, LifeBestActivity.class);
                                            intent.putExtra("accountid", accountId);
                                            intent.putExtra("type", "score");
                                            intent.putExtra("data", bestScore);
                                            startActivity(intent);
                                        }
                                    });

                                }

                                if(!App.DataNullCheck(bestDrivedist)){
                                    achievements_best_distance_score_text.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            ApplicationActivity.getMainApplicationContext().setButtonEvent("achieve_rangeB");

                                            Intent intent = new Intent(MissionLevelActivity.this, LifeBestActivity.class);
                                            intent.putExtra("accountid", accountId);
                                            intent.putExtra("type", "drivedist");
                                            intent.putExtra("data", bestDrivedist);
                                            startActivity(intent);
                                        }
                                    });
                                }

                                if(!App.DataNullCheck(bestPuttcnt)){
                                    achievements_best_fairway_score_text.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            ApplicationActivity.getMainApplicationContext().setButtonEvent("achieve_puttB");

                                            Intent intent = new Intent(MissionLevelActivity.this, LifeBestActivity.class);
                                            intent.putExtra("accountid", accountId);
                                            intent.putExtra("type", "puttcnt");
                                            intent.putExtra("data", bestPuttcnt);
                                            startActivity(intent);
                                        }
                                    });
                                }

                                // Requests a new layout pass for the card block after the slots
                                // changed visibility.
                                ing_achievements_point_total_layout.requestLayout();

                            }
                        });
                    } else if(resultIngMessage.equals("Empty Data")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ing_achievements_point_nonlayout_1.setVisibility(View.VISIBLE);
                                ing_achievements_point_nonlayout_2.setVisibility(View.VISIBLE);
                                ing_achievements_point_nonlayout_3.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches completed achievements (rows 1 to 3) and fills the three completed slots with point,
     * title and completion date. A network failure is only logged. Field handling mirrors
     * achievementIngTask, but no best records are used.
     */
    private void achievementCompletedTask(){
        completedTitle.clear();
        completeDt.clear();
        completedPoint.clear();

        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_achievelist")
                .add("accountid", accountId)
                .add("type", "completed")
                .add("gender",gender)
                .add("startrow","1")
                .add("endrow","3")
                .build();

        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(body).build();
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    resultCompletedMessage = jsonObject.getString("resultMessage");

                    // Only "Success" fills slots and "Empty Data" shows the placeholders; anything
                    // else changes nothing.
                    if (resultCompletedMessage.equals("Success")) {
                        String resultData = jsonObject.getJSONObject("resultData").getString("data");
                        JSONObject jsonObject2 = new JSONObject(resultData);

                        // The value is discarded, but the call requires the key: without "best", a
                        // JSONException ends the handling before any UI change.
                        jsonObject2.getString("best");
                        if(jsonObject2.has("list")) {
                            // When "list" is absent, completedlist is "" and the UI block skips
                            // the cards.
                            completedlist = jsonObject2.getString("list");

                            completedLisrCardArray = new JSONArray(completedlist);
                        }else{
                            completedlist = "";
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // All placeholders start visible, and only slots with a received
                                // card switch to their content layout.
                                completed_achievements_point_nonlayout_1.setVisibility(View.VISIBLE);
                                completed_achievements_point_nonlayout_2.setVisibility(View.VISIBLE);
                                completed_achievements_point_nonlayout_3.setVisibility(View.VISIBLE);

                               if(!App.DataNullCheck(completedlist)){
                                   for(int i = 0; i < completedLisrCardArray.length(); i++) {
                                       try {
                                           JSONObject completedObject = completedLisrCardArray.getJSONObject(i);
                                           completedTitle.add(completedObject.getString("title"));
                                           completeDt.add(completedObject.getString("completeDt"));
                                           completedPoint.add(completedObject.getString("point"));
                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       }

                                       try{
                                           if(i==0) {
                                               completed_achievements_point_layout_1.setVisibility(View.VISIBLE);
                                               completed_achievements_point_nonlayout_1.setVisibility(View.GONE);
                                               completed_achievements_point_view1.setProgressMax(100);
                                               completed_achievements_point_view1.setProgress(100);
                                               // completeDt must start with "yyyy-MM-dd".
                                               // Characters 0-4, 5-7 and 8-10 are joined with dots
                                               // into yyyy.MM.dd. A shorter string throws after the
                                               // slot's visibility was already switched, and the
                                               // rest of that card's texts are then not set.
                                               String closeYear = completeDt.get(0).substring(0,4);
                                               String closeMonth = completeDt.get(0).substring(5,7);
                                               String closeDay = completeDt.get(0).substring(8,10);
                                               completed_achievements_point_text1.setText(completedPoint.get(0));
                                               completed_achievements_point_more_text1.setText(completedTitle.get(0));
                                               completed_achievements_count_text1.setText(closeYear+"."+closeMonth+"."+closeDay);
                                           } else if(i==1) {
                                               completed_achievements_point_layout_2.setVisibility(View.VISIBLE);
                                               completed_achievements_point_nonlayout_2.setVisibility(View.GONE);
                                               completed_achievements_point_view2.setProgressMax(100);
                                               completed_achievements_point_view2.setProgress(100);
                                               String closeYear = completeDt.get(1).substring(0,4);
                                               String closeMonth = completeDt.get(1).substring(5,7);
                                               String closeDay = completeDt.get(1).substring(8,10);
                                               completed_achievements_point_text2.setText(completedPoint.get(1));
                                               completed_achievements_point_more_text2.setText(completedTitle.get(1));
                                               completed_achievements_count_text2.setText(closeYear+"."+closeMonth+"."+closeDay);
                                           } else if(i==2) {
                                               completed_achievements_point_layout_3.setVisibility(View.VISIBLE);
                                               completed_achievements_point_nonlayout_3.setVisibility(View.GONE);
                                               completed_achievements_point_view3.setProgressMax(100);
                                               completed_achievements_point_view3.setProgress(100);
                                               String closeYear = completeDt.get(2).substring(0,4);
                                               String closeMonth = completeDt.get(2).substring(5,7);
                                               String closeDay = completeDt.get(2).substring(8,10);
                                               completed_achievements_point_text3.setText(completedPoint.get(2));
                                               completed_achievements_point_more_text3.setText(completedTitle.get(2));
                                               completed_achievements_count_text3.setText(closeYear+"."+closeMonth+"."+closeDay);
                                           }
                                       } catch(Exception ex){
                                            ex.printStackTrace();
                                       }
                                   }
                                   // The completed block re-lays out only when a list was present.
                                   // The link to CompletedAchievementActivity is attached in that
                                   // same case.
                                   completed_achievements_point_total_layout.requestLayout();

                                   completed_achievements_next_layout.setOnClickListener(new View.OnClickListener() {
                                       public void onClick(View v) {
                                           ApplicationActivity.getMainApplicationContext().setButtonEvent("achieve_comB");

                                           Intent intent = new Intent(MissionLevelActivity.this, CompletedAchievementActivity.class);
                                           intent.putExtra("accountid", accountId);
                                           startActivity(intent);
                                       }
                                   });
                                } else{
                                   completed_achievements_point_nonlayout_1.setVisibility(View.VISIBLE);
                                   completed_achievements_point_nonlayout_2.setVisibility(View.VISIBLE);
                                   completed_achievements_point_nonlayout_3.setVisibility(View.VISIBLE);
                               }
                            }
                        });
                    } else if(resultCompletedMessage.equals("Empty Data")){

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completed_achievements_point_nonlayout_1.setVisibility(View.VISIBLE);
                                completed_achievements_point_nonlayout_2.setVisibility(View.VISIBLE);
                                completed_achievements_point_nonlayout_3.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches achievements not yet completed (rows 1 to 3) and fills three slots with point and
     * title. The response must contain both "best" and "list". Both are read with getString, so a
     * missing key ends the handling before any UI change. A network failure is only logged.
     */
    private void achievementNonecompletedTask(){

        nocompletedTitle.clear();
        nocompleteDt.clear();
        nocompletedPoint.clear();

        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_achievelist")
                .add("accountid", accountId)
                .add("type", "nonecompleted")
                .add("gender",gender)
                .add("startrow","1")
                .add("endrow","3")
                .build();

        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(body).build();
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());


                    resultNoCompletedMessage = jsonObject.getString("resultMessage");

                    if (resultNoCompletedMessage.equals("Success")) {
                        String resultData = jsonObject.getJSONObject("resultData").getString("data");
                        JSONObject jsonObject2 = new JSONObject(resultData);


                        // Result discarded; the call only requires the key to be present.
                        jsonObject2.getString("best");
                        String nocompletedlist = jsonObject2.getString("list");
                        // The card array is parsed here in the callback and stored in a field for
                        // the UI block.
                        noCompletedLisrCardArray = new JSONArray(nocompletedlist);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nocompleted_achievements_point_nonlayout_1.setVisibility(View.VISIBLE);
                                nocompleted_achievements_point_nonlayout_2.setVisibility(View.VISIBLE);
                                nocompleted_achievements_point_nonlayout_3.setVisibility(View.VISIBLE);

                                // There is no empty-list check here. An empty array simply fills
                                // no slot, and the link below is attached on every successful
                                // reply.
                                for(int i = 0; i < noCompletedLisrCardArray.length(); i++) {
                                    try {
                                        JSONObject noCompletedObject = noCompletedLisrCardArray.getJSONObject(i);
                                        nocompletedTitle.add(noCompletedObject.getString("title"));
                                        nocompleteDt.add(noCompletedObject.getString("completeDt"));
                                        nocompletedPoint.add(noCompletedObject.getString("point"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try{
                                        if(i==0) {
                                            nocompleted_achievements_point_layout_1.setVisibility(View.VISIBLE);
                                            nocompleted_achievements_point_nonlayout_1.setVisibility(View.GONE);
                                            nocompleted_achievements_point_view1.setProgressMax(100);
                                            // The ring is set to 0 of 100, the empty counterpart
                                            // of the full rings used for in-progress and completed
                                            // cards.
                                            nocompleted_achievements_point_view1.setProgress(0);
                                            nocompleted_achievements_point_text1.setText(nocompletedPoint.get(0));
                                            nocompleted_achievements_point_more_text1.setText(nocompletedTitle.get(0));
                                        } else if(i==1) {
                                            nocompleted_achievements_point_layout_2.setVisibility(View.VISIBLE);
                                            nocompleted_achievements_point_nonlayout_2.setVisibility(View.GONE);
                                            nocompleted_achievements_point_view2.setProgressMax(100);
                                            nocompleted_achievements_point_view2.setProgress(0);
                                            nocompleted_achievements_point_text2.setText(nocompletedPoint.get(1));
                                            nocompleted_achievements_point_more_text2.setText(nocompletedTitle.get(1));
                                        } else if(i==2) {
                                            nocompleted_achievements_point_layout_3.setVisibility(View.VISIBLE);
                                            nocompleted_achievements_point_nonlayout_3.setVisibility(View.GONE);
                                            nocompleted_achievements_point_view3.setProgressMax(100);
                                            nocompleted_achievements_point_view3.setProgress(0);
                                            nocompleted_achievements_point_text3.setText(nocompletedPoint.get(2));
                                            nocompleted_achievements_point_more_text3.setText(nocompletedTitle.get(2));
                                        }
                                    } catch(Exception ex){
                                        ex.printStackTrace();
                                    }
                                }
                                nocompleted_achievements_point_total_layout.requestLayout();

                                // Opens NoCompletedAchievementActivity with the account id after
                                // sending its button event.
                                nocompleted_achievements_next_layout.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        ApplicationActivity.getMainApplicationContext().setButtonEvent("achieve_notB");

                                        Intent intent = new Intent(MissionLevelActivity.this, NoCompletedAchievementActivity.class);
                                        intent.putExtra("accountid", accountId);
                                        startActivity(intent);
                                    }
                                });
                            }
                        });
                    } else if(resultNoCompletedMessage.equals("Empty Data")){

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nocompleted_achievements_point_nonlayout_1.setVisibility(View.VISIBLE);
                                nocompleted_achievements_point_nonlayout_2.setVisibility(View.VISIBLE);
                                nocompleted_achievements_point_nonlayout_3.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //페이지 리스너
    public ViewPager.OnPageChangeListener pager = new ViewPager.OnPageChangeListener() {
        // Only onPageSelected acts. Page 0 styles tab 1 as selected and reports the "mission"
        // screen; page 1 styles tab 2 and reports "achieve". Both also send a tab button event, so
        // a tab click that changes the page reports its event through here.
        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // Positions other than 0 and 1 cannot arrive, because the adapter reports two pages.
        public void onPageSelected(int arg0) {
            if (arg0 == 0) {
                tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));

                ApplicationActivity.getMainApplicationContext().setCurrentEvent(MissionLevelActivity.this, "mission", null);
                ApplicationActivity.getMainApplicationContext().setButtonEvent( "mission_missionTB");

            } else if (arg0 == 1) {
                tab_btn2_text.setTextColor(Color.parseColor("#222222"));
                tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn1_text.setTextColor(Color.parseColor("#777777"));
                tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));

                ApplicationActivity.getMainApplicationContext().setCurrentEvent(MissionLevelActivity.this, "achieve", null);
                ApplicationActivity.getMainApplicationContext().setButtonEvent( "mission_achieveTB");
            }
        }
    };

    /**
     * Two-page adapter whose page views are built afresh on each instantiation. instantiateItem
     * binds the page's views into activity fields and starts that page's requests. Building a page
     * again therefore rebinds the fields and sends the requests again.
     */
    public class pointPagerAdapter extends PagerAdapter {
        /**
         * Holds the most recently inflated page. instantiateItem overwrites it on each call and
         * returns it.
         */
        private View v = null;
        private LayoutInflater mInflater;

        /**
         * Uses the context passed in, which onCreate supplies as the application context.
         */
        public pointPagerAdapter(Context c) {
            super();

            mInflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Inflates page 0 (missions) or page 1 (achievements), binds its views into activity
         * fields, starts its data loading and adds the page at index 0 of the pager. The returned
         * view is the key that isViewFromObject matches.
         */
        @Override
        public Object instantiateItem(View pager, int position) {
            //inflate시켜준다.
            if (position == 0) {
                v = mInflater.inflate(R.layout.mission_view_list_item, null);

                // Set before any load path starts, so that when the mission response arrives,
                // countTimer2 actually schedules its Timer.
                mTimePlaying2 = true;

                special_total_layout = (RelativeLayout) v.findViewById(R.id.special_total_layout);
                special_layout = (RelativeLayout) v.findViewById(R.id.special_layout);
                special_mission_now_time = (TextView) v.findViewById(R.id.special_mission_now_time);
                special_mission_one_view = (DecoView) v.findViewById(R.id.special_mission_one_view);
                special_mission_one_text = (TextView) v.findViewById(R.id.special_mission_one_text);

                // The special-mission block is hidden as soon as it is bound.
                special_total_layout.setVisibility(View.GONE);

                daily_layout = (RelativeLayout) v.findViewById(R.id.daily_layout);
                weekly_layout = (RelativeLayout) v.findViewById(R.id.weekly_layout);
                monthly_layout = (RelativeLayout) v.findViewById(R.id.monthly_layout);
                info_layout = (RelativeLayout) v.findViewById(R.id.info_layout);

                daily_mission_now_time = (TextView) v.findViewById(R.id.daily_mission_now_time);
                weekly_mission_now_time = (TextView) v.findViewById(R.id.weekly_mission_now_time);
                monthly_mission_now_time = (TextView) v.findViewById(R.id.monthly_mission_now_time);

                daily_mission_now_list = (ListView) v.findViewById(R.id.daily_mission_now_list);
                weekly_mission_now_list = (ListView) v.findViewById(R.id.weekly_mission_now_list);
                monthly_mission_now_list = (ListView) v.findViewById(R.id.monthly_mission_now_list);

                non_mission_layout = (RelativeLayout) v.findViewById(R.id.non_mission_layout);

                // The adapters wrap the activity's lists directly. missionListTask fills those
                // lists and then calls notifyDataSetChanged.
                dailyAdapter = new DailyAdapter(getApplication(), missionDailyItemArrayList);
                // Created before either load path below, because the response handler calls
                // notifyDataSetChanged on all three adapters without checking them.
                daily_mission_now_list.setAdapter(dailyAdapter);

                weeklyAdapter = new WeeklyAdapter(getApplication(), missionWeeklyItemArrayList);
                weekly_mission_now_list.setAdapter(weeklyAdapter);

                monthlyAdapter = new MonthlyAdapter(getApplication(), missionMonthlyItemArrayList);
                monthly_mission_now_list.setAdapter(monthlyAdapter);

                // A push launch shows the round-result popup first. Its confirm button calls
                // missionListTask, so the mission list does not load until then.
                if(intentNotice_intent_flag.equals("push")) {
                    MissionPopUpDialog missionPopUpDialog = new MissionPopUpDialog(MissionLevelActivity.this);
                    missionPopUpDialog.show();
                } else{
                    missionListTask();
                }

                // Sends a button event, then opens MissionInfoActivity.
                info_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent( "mission_sectionB");

                        Intent intent = new Intent(getApplication(), MissionInfoActivity.class);
                        startActivity(intent);
                    }
                });

            } else if (position == 1) {
                // Page 1 binds three groups of three card slots. Each slot has a ring, a point
                // text, a title text, a count or date text, a content layout and a placeholder
                // layout.
                v = mInflater.inflate(R.layout.achievementdputting_view_list_item, null);

                achievements_best_hit_score_text = (TextView) v.findViewById(R.id.achievements_best_hit_score_text);
                achievements_best_distance_score_text = (TextView) v.findViewById(R.id.achievements_best_distance_score_text);
                achievements_best_fairway_score_text = (TextView) v.findViewById(R.id.achievements_best_fairway_score_text);
                achievements_best_distance_score_text_more = (TextView) v.findViewById(R.id.achievements_best_distance_score_text_more);

                ing_achievements_point_total_layout = (LinearLayout) v.findViewById(R.id.ing_achievements_point_total_layout);

                ing_achievements_point_view1 = (VXCircularProgressBar) v.findViewById(R.id.ing_achievements_point_view1);
                ing_achievements_point_text1 = (TextView) v.findViewById(R.id.ing_achievements_point_text1);
                ing_achievements_point_more_text1 = (TextView) v.findViewById(R.id.ing_achievements_point_more_text1);
                ing_achievements_count_text1 = (TextView) v.findViewById(R.id.ing_achievements_count_text1);
                ing_achievements_point_layout_1 = (RelativeLayout) v.findViewById(R.id.ing_achievements_point_layout_1);
                ing_achievements_point_nonlayout_1 = (RelativeLayout) v.findViewById(R.id.ing_achievements_point_nonlayout_1);

                ing_achievements_point_view2 = (VXCircularProgressBar) v.findViewById(R.id.ing_achievements_point_view2);
                ing_achievements_point_text2 = (TextView) v.findViewById(R.id.ing_achievements_point_text2);
                ing_achievements_point_more_text2 = (TextView) v.findViewById(R.id.ing_achievements_point_more_text2);
                ing_achievements_count_text2 = (TextView) v.findViewById(R.id.ing_achievements_count_text2);
                ing_achievements_point_layout_2 = (RelativeLayout) v.findViewById(R.id.ing_achievements_point_layout_2);
                ing_achievements_point_nonlayout_2 = (RelativeLayout) v.findViewById(R.id.ing_achievements_point_nonlayout_2);

                ing_achievements_point_view3 = (VXCircularProgressBar) v.findViewById(R.id.ing_achievements_point_view3);
                ing_achievements_point_text3= (TextView) v.findViewById(R.id.ing_achievements_point_text3);
                ing_achievements_point_more_text3 = (TextView) v.findViewById(R.id.ing_achievements_point_more_text3);
                ing_achievements_count_text3 = (TextView) v.findViewById(R.id.ing_achievements_count_text3);
                ing_achievements_point_layout_3= (RelativeLayout) v.findViewById(R.id.ing_achievements_point_layout_3);
                ing_achievements_point_nonlayout_3= (RelativeLayout) v.findViewById(R.id.ing_achievements_point_nonlayout_3);

                ing_achievements_next_layout2 = (RelativeLayout) v.findViewById(R.id.ing_achievements_next_layout2);

                completed_achievements_point_total_layout = (LinearLayout) v.findViewById(R.id.completed_achievements_point_total_layout);

                completed_achievements_point_view1 = (VXCircularProgressBar) v.findViewById(R.id.completed_achievements_point_view1);
                completed_achievements_point_text1 = (TextView) v.findViewById(R.id.completed_achievements_point_text1);
                completed_achievements_point_more_text1 = (TextView) v.findViewById(R.id.completed_achievements_point_more_text1);
                completed_achievements_count_text1 = (TextView) v.findViewById(R.id.completed_achievements_count_text1);
                completed_achievements_point_layout_1 = (RelativeLayout) v.findViewById(R.id.completed_achievements_point_layout_1);
                completed_achievements_point_nonlayout_1 = (RelativeLayout) v.findViewById(R.id.completed_achievements_point_nonlayout_1);

                completed_achievements_point_view2 = (VXCircularProgressBar) v.findViewById(R.id.completed_achievements_point_view2);
                completed_achievements_point_text2 = (TextView) v.findViewById(R.id.completed_achievements_point_text2);
                completed_achievements_point_more_text2 = (TextView) v.findViewById(R.id.completed_achievements_point_more_text2);
                completed_achievements_count_text2 = (TextView) v.findViewById(R.id.completed_achievements_count_text2);
                completed_achievements_point_layout_2 = (RelativeLayout) v.findViewById(R.id.completed_achievements_point_layout_2);
                completed_achievements_point_nonlayout_2 = (RelativeLayout) v.findViewById(R.id.completed_achievements_point_nonlayout_2);

                completed_achievements_point_view3 = (VXCircularProgressBar) v.findViewById(R.id.completed_achievements_point_view3);
                completed_achievements_point_text3= (TextView) v.findViewById(R.id.completed_achievements_point_text3);
                completed_achievements_point_more_text3 = (TextView) v.findViewById(R.id.completed_achievements_point_more_text3);
                completed_achievements_count_text3 = (TextView) v.findViewById(R.id.completed_achievements_count_text3);
                completed_achievements_point_layout_3= (RelativeLayout) v.findViewById(R.id.completed_achievements_point_layout_3);
                completed_achievements_point_nonlayout_3= (RelativeLayout) v.findViewById(R.id.completed_achievements_point_nonlayout_3);

                completed_achievements_next_layout = (RelativeLayout) v.findViewById(R.id.completed_achievements_next_layout);

                nocompleted_achievements_point_total_layout = (LinearLayout) v.findViewById(R.id.nocompleted_achievements_point_total_layout);

                nocompleted_achievements_point_view1 = (VXCircularProgressBar) v.findViewById(R.id.nocompleted_achievements_point_view1);
                nocompleted_achievements_point_text1 = (TextView) v.findViewById(R.id.nocompleted_achievements_point_text1);
                nocompleted_achievements_point_more_text1 = (TextView) v.findViewById(R.id.nocompleted_achievements_point_more_text1);
                nocompleted_achievements_count_text1 = (TextView) v.findViewById(R.id.nocompleted_achievements_count_text1);
                nocompleted_achievements_point_layout_1 = (RelativeLayout) v.findViewById(R.id.nocompleted_achievements_point_layout_1);
                nocompleted_achievements_point_nonlayout_1 = (RelativeLayout) v.findViewById(R.id.nocompleted_achievements_point_nonlayout_1);

                nocompleted_achievements_point_view2 = (VXCircularProgressBar) v.findViewById(R.id.nocompleted_achievements_point_view2);
                nocompleted_achievements_point_text2 = (TextView) v.findViewById(R.id.nocompleted_achievements_point_text2);
                nocompleted_achievements_point_more_text2 = (TextView) v.findViewById(R.id.nocompleted_achievements_point_more_text2);
                nocompleted_achievements_count_text2 = (TextView) v.findViewById(R.id.nocompleted_achievements_count_text2);
                nocompleted_achievements_point_layout_2 = (RelativeLayout) v.findViewById(R.id.nocompleted_achievements_point_layout_2);
                nocompleted_achievements_point_nonlayout_2 = (RelativeLayout) v.findViewById(R.id.nocompleted_achievements_point_nonlayout_2);

                nocompleted_achievements_point_view3 = (VXCircularProgressBar) v.findViewById(R.id.nocompleted_achievements_point_view3);
                nocompleted_achievements_point_text3= (TextView) v.findViewById(R.id.nocompleted_achievements_point_text3);
                nocompleted_achievements_point_more_text3 = (TextView) v.findViewById(R.id.nocompleted_achievements_point_more_text3);
                nocompleted_achievements_count_text3 = (TextView) v.findViewById(R.id.nocompleted_achievements_count_text3);
                nocompleted_achievements_point_layout_3= (RelativeLayout) v.findViewById(R.id.nocompleted_achievements_point_layout_3);
                nocompleted_achievements_point_nonlayout_3= (RelativeLayout) v.findViewById(R.id.nocompleted_achievements_point_nonlayout_3);
                nocompleted_achievements_next_layout = (RelativeLayout) v.findViewById(R.id.nocompleted_achievements_next_layout);

                // The three achievement requests run side by side, and each writes only its own
                // group of slots, so the order in which they finish does not matter.
                achievementIngTask();
                achievementCompletedTask();
                achievementNonecompletedTask();
            }
            //세팅된 layout을 pager에 추가한다.
            ((ViewPager) pager).addView(v, 0);
            // The inflated view is both the pager child and the page key.
            return v;
        }

        /**
         * Removes the page view. The activity fields bound to it keep referring to the detached
         * views.
         */
        @Override
        public void destroyItem(View pager, int position, Object view) {
            ((ViewPager) pager).removeView((View) view);
        }

        /**
         * instantiateItem returns the page view itself, so a page is matched to its view by
         * identity.
         */
        @Override
        public boolean isViewFromObject(View pager, Object obj) {
            return pager == obj;
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        /**
         * No pager state is saved or restored; pages are rebuilt, and their data fetched again,
         * when they are built.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    /**
     * One row per daily parent mission, read from the shared missionDailyItemArrayList. If the
     * parent's first sub-entry has indexNumPackage "0", the row is a single mission with a
     * success/goal count. Any other parent is shown as a package, with one inflated sub-row per
     * sub-entry whose indexNumPackage is not "0". Completed parents ("1") show a stamp and the
     * total_layout overlay.
     */
    public class DailyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private ArrayList<MissionDailyItem> totalList_ItemArrayList;

        public DailyAdapter(Context context, ArrayList<MissionDailyItem> totalList_ItemArrayList) {
            this.totalList_ItemArrayList = totalList_ItemArrayList;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return totalList_ItemArrayList.size();
        }

        public Object getItem(int position) {
            return totalList_ItemArrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows reuse daily_list_row through the ViewHolder stored in the view's tag. Text and
         * visibility are set again on each call, because a recycled row keeps whatever state the
         * previous position left on it.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.daily_list_row, null);

                viewHolder = new ViewHolder();

                viewHolder.total_layout = (FrameLayout)convertView.findViewById(R.id.total_layout);
                viewHolder.daily_mission_title_layout = (RelativeLayout) convertView.findViewById(R.id.daily_mission_title_layout);
                viewHolder.daily_mission_subtitle_layout = (LinearLayout) convertView.findViewById(R.id.daily_mission_subtitle_layout);
                viewHolder.daily_mission_count_layout = (RelativeLayout) convertView.findViewById(R.id.daily_mission_count_layout);
                viewHolder.daily_mission_one_text = (TextView) convertView.findViewById(R.id.daily_mission_one_text);
                viewHolder.daily_mission_one_text2 = (TextView) convertView.findViewById(R.id.daily_mission_one_text2);
                viewHolder.daily_mission_one_view = (DecoView) convertView.findViewById(R.id.daily_mission_one_view);
                viewHolder.daily_mission_title_text = (TextView) convertView.findViewById(R.id.daily_mission_title_text);
                viewHolder.daily_mission_count_text = (TextView) convertView.findViewById(R.id.daily_mission_count_text);
                viewHolder.daily_mission_stamp_img  = (RecyclingImageView)convertView.findViewById(R.id.daily_mission_stamp_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The sub-row background is reapplied on each bind.
            viewHolder.daily_mission_subtitle_layout.setBackground(getResources().getDrawable(R.drawable.input_whitegary_box));

            // Each call adds a grey background track and a yellow series to the row's DecoView,
            // both on a 0 to 100 range. It also adds an event that moves each to 100, so the ring
            // draws full.
            SeriesItem seriesItem4 = new SeriesItem.Builder(Color.parseColor("#d8d8d8"))
                    .setRange(0, 100, 0)
                    .build();

            int backIndex4 = viewHolder.daily_mission_one_view.addSeries(seriesItem4);

            viewHolder.daily_mission_one_view.addEvent(new DecoEvent.Builder(100).setIndex(backIndex4).build());

            SeriesItem seriesItem5 = new SeriesItem.Builder(Color.parseColor("#ffe600"))
                    .setRange(0, 100, 0)
                    .build();

            int series1Index = viewHolder.daily_mission_one_view.addSeries(seriesItem5);

            viewHolder.daily_mission_one_view.addEvent(new DecoEvent.Builder(100).setIndex(series1Index).build());

            // firstEntry compares object identity against the shared sub-entry list. Its first
            // match is the sub-entry parsed with j = 0, so that entry's position is 0. A parent
            // whose list was empty has no match and gets null.
            final MissionDailyListItem entry = firstEntry(totalList_ItemArrayList.get(position));
            if (entry == null || entry.getPosition() == 0) {

            // A null entry fails this test and falls to the package branch, where its empty list
            // adds no sub-rows and only the point and title appear.
            if (entry != null && entry.getIndexNumPackage().equals("0")) {
                viewHolder.daily_mission_one_view.setVisibility(View.VISIBLE);
                viewHolder.daily_mission_one_text.setVisibility(View.VISIBLE);
                viewHolder.daily_mission_one_text2.setVisibility(View.VISIBLE);

                viewHolder.daily_mission_subtitle_layout.setVisibility(View.GONE);
                viewHolder.daily_mission_count_layout.setVisibility(View.VISIBLE);
                viewHolder.daily_mission_one_text.setText(totalList_ItemArrayList.get(position).getPoint());
                viewHolder.daily_mission_title_text.setText(totalList_ItemArrayList.get(position).getMissionTitle());

                // completed "1" hides the count and shows the stamp and overlay. Any other value
                // shows the first sub-entry's successCnt / goalCnt, for example "1 / 3".
                if(totalList_ItemArrayList.get(position).getCompleted().equals("1")) {
                    viewHolder.daily_mission_count_layout.setVisibility(View.GONE);
                    viewHolder.daily_mission_stamp_img.setVisibility(View.VISIBLE);
                    viewHolder.daily_mission_count_text.setVisibility(View.GONE);
                    viewHolder.total_layout.setVisibility(View.VISIBLE);
                } else{
                    viewHolder.daily_mission_count_layout.setVisibility(View.VISIBLE);
                    viewHolder.daily_mission_count_text.setVisibility(View.VISIBLE);
                    viewHolder.daily_mission_stamp_img.setVisibility(View.GONE);
                    viewHolder.total_layout.setVisibility(View.GONE);
                    viewHolder.daily_mission_count_text.setText(entry.getSuccessCnt()+" / "+entry.getGoalCnt());
                }
            }
            else{
                // The package branch shows the point and the parent title under a fixed bracketed
                // prefix and a line break, and hides the single-mission count.
                viewHolder.daily_mission_one_view.setVisibility(View.VISIBLE);
                viewHolder.daily_mission_one_text.setVisibility(View.VISIBLE);
                viewHolder.daily_mission_one_text2.setVisibility(View.VISIBLE);

                viewHolder.daily_mission_subtitle_layout.setVisibility(View.VISIBLE);
                // Clearing first stops a recycled row from stacking the sub-rows of an earlier
                // position.
                viewHolder.daily_mission_subtitle_layout.removeAllViews();
                viewHolder.daily_mission_one_text.setText(totalList_ItemArrayList.get(position).getPoint());
                viewHolder.daily_mission_title_text.setText("[패키지 미션] \n"+totalList_ItemArrayList.get(position).getMissionTitle());

                viewHolder.daily_mission_count_text.setVisibility(View.GONE);
                viewHolder.daily_mission_count_layout.setVisibility(View.GONE);

                try {
                    // The sub-entries are parsed again from the raw list JSON kept on the parent.
                    // A JSONException stops adding sub-rows and skips the completed check below.
                    JSONArray child_Array = new JSONArray(totalList_ItemArrayList.get(position).getList());

                    for (int i = 0; i < child_Array.length(); i++) {

                        JSONObject child_ArrayDetailObj = child_Array.getJSONObject(i);
                        String indexNumPackage = child_ArrayDetailObj.getString("indexNumPackage");
                        String missionId = child_ArrayDetailObj.getString("missionId");
                        String packageMissionTitle = child_ArrayDetailObj.getString("packageMissionTitle");
                        String successCnt = child_ArrayDetailObj.getString("successCnt");
                        String goalCnt = child_ArrayDetailObj.getString("goalCnt");

                        // Sub-entries with indexNumPackage "0" get no sub-row.
                        if (!indexNumPackage.equals("0")) {
                            View view = getLayoutInflater().inflate(R.layout.inflate_daily_list_row,null);

                            TextView daily_mission_subtitle_text = (TextView)view.findViewById(R.id.daily_mission_subtitle_text);
                            TextView daily_mission_subcount_text = (TextView)view.findViewById(R.id.daily_mission_subcount_text);
                            RecyclingImageView daily_mission_subcount_img = (RecyclingImageView)view.findViewById(R.id.daily_mission_subcount_img);

                            // The counts are compared as strings, so "3" against "3" shows the
                            // check image, while "3" against "03" would show the text.
                            if(successCnt.equals(goalCnt)){
                                daily_mission_subcount_text.setVisibility(View.GONE);
                                daily_mission_subcount_img.setVisibility(View.VISIBLE);
                            } else {
                                daily_mission_subcount_text.setVisibility(View.VISIBLE);
                                daily_mission_subcount_img.setVisibility(View.GONE);
                                daily_mission_subcount_text.setText(successCnt + " / " + goalCnt);
                            }

                            daily_mission_subtitle_text.setText("· "+packageMissionTitle);

                            viewHolder.daily_mission_subtitle_layout.addView(view);
                        }
                    }
                    // A completed package fades its sub-rows to 65% opacity, with the stamp and
                    // overlay shown on top.
                    if(totalList_ItemArrayList.get(position).getCompleted().equals("1")) {
                        viewHolder.daily_mission_stamp_img.setVisibility(View.VISIBLE);
                        viewHolder.total_layout.setVisibility(View.VISIBLE);
                        viewHolder.daily_mission_subtitle_layout.setAlpha((float) 0.65);
                    } else{
                        viewHolder.daily_mission_stamp_img.setVisibility(View.GONE);
                        viewHolder.total_layout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            } else{
            // This branch takes the flat sub-entry list at the row position instead of looking the
            // entry up by parent.
            if (missionDailyListItemArrayList.get(position).getIndexNumPackage().equals("0")) {

                viewHolder.daily_mission_one_view.setVisibility(View.VISIBLE);
                viewHolder.daily_mission_one_text.setVisibility(View.VISIBLE);
                viewHolder.daily_mission_one_text2.setVisibility(View.VISIBLE);

                viewHolder.daily_mission_subtitle_layout.setVisibility(View.GONE);
                viewHolder.daily_mission_count_layout.setVisibility(View.VISIBLE);
                viewHolder.daily_mission_one_text.setText(missionDailyListItemArrayList.get(position).getMissionDailyItem().getPoint());
                viewHolder.daily_mission_title_text.setText(missionDailyListItemArrayList.get(position).getMissionDailyItem().getMissionTitle());

                if(totalList_ItemArrayList.get(position).getCompleted().equals("1")) {
                    viewHolder.daily_mission_count_layout.setVisibility(View.GONE);
                    viewHolder.daily_mission_stamp_img.setVisibility(View.VISIBLE);
                    viewHolder.daily_mission_count_text.setVisibility(View.GONE);
                    viewHolder.total_layout.setVisibility(View.VISIBLE);
                } else{
                    viewHolder.daily_mission_count_layout.setVisibility(View.VISIBLE);
                    viewHolder.daily_mission_count_text.setVisibility(View.VISIBLE);
                    viewHolder.daily_mission_stamp_img.setVisibility(View.GONE);
                    viewHolder.total_layout.setVisibility(View.GONE);
                    viewHolder.daily_mission_count_text.setText(missionDailyListItemArrayList.get(position).getSuccessCnt()+" / "+missionDailyListItemArrayList.get(position).getGoalCnt());
                }
            }
            else{
                viewHolder.daily_mission_one_view.setVisibility(View.VISIBLE);
                viewHolder.daily_mission_one_text.setVisibility(View.VISIBLE);
                viewHolder.daily_mission_one_text2.setVisibility(View.VISIBLE);

                viewHolder.daily_mission_subtitle_layout.setVisibility(View.VISIBLE);
                viewHolder.daily_mission_one_text.setText(missionDailyListItemArrayList.get(position).getMissionDailyItem().getPoint());
                viewHolder.daily_mission_title_text.setText("[패키지 미션] \n"+missionDailyListItemArrayList.get(position).getMissionDailyItem().getMissionTitle());

                viewHolder.daily_mission_count_text.setVisibility(View.GONE);
                viewHolder.daily_mission_count_layout.setVisibility(View.GONE);

                try {
                    JSONArray child_Array = new JSONArray(totalList_ItemArrayList.get(position).getList());

                    for (int i = 0; i < child_Array.length(); i++) {

                        JSONObject child_ArrayDetailObj = child_Array.getJSONObject(i);
                        String indexNumPackage = child_ArrayDetailObj.getString("indexNumPackage");
                        String missionId = child_ArrayDetailObj.getString("missionId");
                        String packageMissionTitle = child_ArrayDetailObj.getString("packageMissionTitle");
                        String successCnt = child_ArrayDetailObj.getString("successCnt");
                        String goalCnt = child_ArrayDetailObj.getString("goalCnt");

                        if (!indexNumPackage.equals("0")) {
                            View view = getLayoutInflater().inflate(R.layout.inflate_daily_list_row,null);

                            TextView daily_mission_subtitle_text = (TextView)view.findViewById(R.id.daily_mission_subtitle_text);
                            TextView daily_mission_subcount_text = (TextView)view.findViewById(R.id.daily_mission_subcount_text);
                            RecyclingImageView daily_mission_subcount_img = (RecyclingImageView)view.findViewById(R.id.daily_mission_subcount_img);

                            if(successCnt.equals(goalCnt)){
                                daily_mission_subcount_text.setVisibility(View.GONE);
                                daily_mission_subcount_img.setVisibility(View.VISIBLE);
                            } else {
                                daily_mission_subcount_text.setVisibility(View.VISIBLE);
                                daily_mission_subcount_img.setVisibility(View.GONE);
                                daily_mission_subcount_text.setText(successCnt + " / " + goalCnt);
                            }

                            daily_mission_subtitle_text.setText("· "+packageMissionTitle);

                            viewHolder.daily_mission_subtitle_layout.addView(view);
                        }
                    }
                    if(totalList_ItemArrayList.get(position).getCompleted().equals("1")) {
                        viewHolder.daily_mission_stamp_img.setVisibility(View.VISIBLE);
                        viewHolder.total_layout.setVisibility(View.VISIBLE);
                        viewHolder.daily_mission_subtitle_layout.setAlpha((float) 0.65);
                    } else{
                        viewHolder.daily_mission_stamp_img.setVisibility(View.GONE);
                        viewHolder.total_layout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            }
            return convertView;
        }
        /**
         * Linear search over all daily sub-entries, run once per bound row. It returns the first
         * sub-entry whose stored parent is this exact object.
         */
        private MissionDailyListItem firstEntry(MissionDailyItem missionDailyItem) {
            for (MissionDailyListItem missionDailyListItem : missionDailyListItemArrayList) {
                if (missionDailyListItem.getMissionDailyItem() == missionDailyItem) {
                    return missionDailyListItem;
                }
            }
            return null;
        }

        /**
         * Caches the row's views so that binding a recycled row needs no findViewById calls.
         */
        class ViewHolder {
            RelativeLayout daily_mission_title_layout;
            LinearLayout daily_mission_subtitle_layout;
            RelativeLayout daily_mission_count_layout;
            TextView daily_mission_one_text,daily_mission_one_text2,daily_mission_title_text;
            DecoView daily_mission_one_view;
            TextView daily_mission_count_text;
            RecyclingImageView daily_mission_stamp_img;
            FrameLayout total_layout;
        }
    }

    /**
     * Same row layout, branches and formatting as DailyAdapter, applied to weekly parents. It
     * reads missionWeeklyItemArrayList and finds sub-entries in missionWeeklyListItemArrayList.
     * Its view lookups use the daily_list_row ids.
     */
    public class WeeklyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private ArrayList<MissionWeeklyItem> totalList_ItemArrayList;

        public WeeklyAdapter(Context context, ArrayList<MissionWeeklyItem> totalList_ItemArrayList) {
            this.totalList_ItemArrayList = totalList_ItemArrayList;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return totalList_ItemArrayList.size();
        }

        public Object getItem(int position) {
            return totalList_ItemArrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Binding follows DailyAdapter.getView step by step: ring series, firstEntry lookup, then
         * the single-mission or package branch.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.daily_list_row, null);
                viewHolder = new ViewHolder();

                viewHolder.total_layout = (FrameLayout)convertView.findViewById(R.id.total_layout);
                viewHolder.weekly_mission_title_layout = (RelativeLayout) convertView.findViewById(R.id.daily_mission_title_layout);
                viewHolder.weekly_mission_subtitle_layout = (LinearLayout) convertView.findViewById(R.id.daily_mission_subtitle_layout);
                viewHolder.weekly_mission_count_layout = (RelativeLayout) convertView.findViewById(R.id.daily_mission_count_layout);
                viewHolder.weekly_mission_one_text = (TextView) convertView.findViewById(R.id.daily_mission_one_text);
                viewHolder.weekly_mission_one_text2 = (TextView) convertView.findViewById(R.id.daily_mission_one_text2);
                viewHolder.weekly_mission_one_view = (DecoView) convertView.findViewById(R.id.daily_mission_one_view);
                viewHolder.weekly_mission_title_text = (TextView) convertView.findViewById(R.id.daily_mission_title_text);
                viewHolder.weekly_mission_count_text = (TextView) convertView.findViewById(R.id.daily_mission_count_text);
                viewHolder.weekly_mission_stamp_img  = (RecyclingImageView)convertView.findViewById(R.id.daily_mission_stamp_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.weekly_mission_subtitle_layout.setBackground(getResources().getDrawable(R.drawable.input_whitegary_box));

            SeriesItem seriesItem4 = new SeriesItem.Builder(Color.parseColor("#d8d8d8"))
                    .setRange(0, 100, 0)
                    .build();

            int backIndex4 = viewHolder.weekly_mission_one_view.addSeries(seriesItem4);

            viewHolder.weekly_mission_one_view.addEvent(new DecoEvent.Builder(100).setIndex(backIndex4).build());

            SeriesItem seriesItem5 = new SeriesItem.Builder(Color.parseColor("#ffe600"))
                    .setRange(0, 100, 0)
                    .build();

            int series1Index = viewHolder.weekly_mission_one_view.addSeries(seriesItem5);

            viewHolder.weekly_mission_one_view.addEvent(new DecoEvent.Builder(100).setIndex(series1Index).build());

            // Same rule as the daily adapter: a null entry means a parent without sub-entries and
            // goes to the package branch.
            final MissionWeeklyListItem entry = firstEntry(totalList_ItemArrayList.get(position));
            if (entry == null || entry.getPosition() == 0) {

            // Single weekly mission: point, title and, unless completed, the first sub-entry's
            // success / goal count.
            if (entry != null && entry.getIndexNumPackage().equals("0")) {
                viewHolder.weekly_mission_one_view.setVisibility(View.VISIBLE);
                viewHolder.weekly_mission_one_text.setVisibility(View.VISIBLE);
                viewHolder.weekly_mission_one_text2.setVisibility(View.VISIBLE);

                viewHolder.weekly_mission_subtitle_layout.setVisibility(View.GONE);
                viewHolder.weekly_mission_count_layout.setVisibility(View.VISIBLE);
                viewHolder.weekly_mission_one_text.setText(totalList_ItemArrayList.get(position).getPoint());
                viewHolder.weekly_mission_title_text.setText(totalList_ItemArrayList.get(position).getMissionTitle());

                if(totalList_ItemArrayList.get(position).getCompleted().equals("1")) {
                    viewHolder.weekly_mission_stamp_img.setVisibility(View.VISIBLE);
                    viewHolder.weekly_mission_count_text.setVisibility(View.GONE);
                    viewHolder.total_layout.setVisibility(View.VISIBLE);
                } else{
                    viewHolder.weekly_mission_count_text.setVisibility(View.VISIBLE);
                    viewHolder.weekly_mission_stamp_img.setVisibility(View.GONE);
                    viewHolder.total_layout.setVisibility(View.GONE);
                    viewHolder.weekly_mission_count_text.setText(entry.getSuccessCnt()+" / "+entry.getGoalCnt());
                }
            }
            else{
                viewHolder.weekly_mission_one_view.setVisibility(View.VISIBLE);
                viewHolder.weekly_mission_one_text.setVisibility(View.VISIBLE);
                viewHolder.weekly_mission_one_text2.setVisibility(View.VISIBLE);

                viewHolder.weekly_mission_subtitle_layout.setVisibility(View.VISIBLE);
                // Clearing keeps a recycled row from keeping an earlier position's sub-rows.
                viewHolder.weekly_mission_subtitle_layout.removeAllViews();
                viewHolder.weekly_mission_one_text.setText(totalList_ItemArrayList.get(position).getPoint());
                viewHolder.weekly_mission_title_text.setText("[패키지 미션] \n"+totalList_ItemArrayList.get(position).getMissionTitle());

                viewHolder.weekly_mission_count_text.setVisibility(View.GONE);
                viewHolder.weekly_mission_count_layout.setVisibility(View.GONE);

                try {
                    // Sub-rows are rebuilt from the parent's raw list JSON with the daily sub-row
                    // layout; their counts and check image follow the same string comparison as in
                    // DailyAdapter.
                    JSONArray child_Array = new JSONArray(totalList_ItemArrayList.get(position).getList());

                    for (int i = 0; i < child_Array.length(); i++) {

                        JSONObject child_ArrayDetailObj = child_Array.getJSONObject(i);
                        String indexNumPackage = child_ArrayDetailObj.getString("indexNumPackage");
                        String missionId = child_ArrayDetailObj.getString("missionId");
                        String packageMissionTitle = child_ArrayDetailObj.getString("packageMissionTitle");
                        String successCnt = child_ArrayDetailObj.getString("successCnt");
                        String goalCnt = child_ArrayDetailObj.getString("goalCnt");

                        if (!indexNumPackage.equals("0")) {
                            View view = getLayoutInflater().inflate(R.layout.inflate_daily_list_row,null);

                            TextView daily_mission_subtitle_text = (TextView)view.findViewById(R.id.daily_mission_subtitle_text);
                            TextView daily_mission_subcount_text = (TextView)view.findViewById(R.id.daily_mission_subcount_text);
                            RecyclingImageView daily_mission_subcount_img = (RecyclingImageView)view.findViewById(R.id.daily_mission_subcount_img);

                            if(successCnt.equals(goalCnt)){
                                daily_mission_subcount_text.setVisibility(View.GONE);
                                daily_mission_subcount_img.setVisibility(View.VISIBLE);
                            } else {
                                daily_mission_subcount_text.setVisibility(View.VISIBLE);
                                daily_mission_subcount_img.setVisibility(View.GONE);
                                daily_mission_subcount_text.setText(successCnt + " / " + goalCnt);
                            }

                            daily_mission_subtitle_text.setText("· "+packageMissionTitle);

                            viewHolder.weekly_mission_subtitle_layout.addView(view);
                        }
                    }

                    if(totalList_ItemArrayList.get(position).getCompleted().equals("1")) {
                        viewHolder.weekly_mission_stamp_img.setVisibility(View.VISIBLE);
                        viewHolder.total_layout.setVisibility(View.VISIBLE);
                        viewHolder.weekly_mission_subtitle_layout.setAlpha((float) 0.65);
                    } else{
                        viewHolder.weekly_mission_stamp_img.setVisibility(View.GONE);
                        viewHolder.total_layout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            } else{

            // This branch takes the flat weekly sub-entry list at the row position instead of
            // looking the entry up by parent.
            if (missionWeeklyListItemArrayList.get(position).getIndexNumPackage().equals("0")) {

                viewHolder.weekly_mission_one_view.setVisibility(View.VISIBLE);
                viewHolder.weekly_mission_one_text.setVisibility(View.VISIBLE);
                viewHolder.weekly_mission_one_text2.setVisibility(View.VISIBLE);

                viewHolder.weekly_mission_subtitle_layout.setVisibility(View.GONE);
                viewHolder.weekly_mission_one_text.setText(missionWeeklyListItemArrayList.get(position).getMissionWeeklyItem().getPoint());
                viewHolder.weekly_mission_title_text.setText(missionWeeklyListItemArrayList.get(position).getMissionWeeklyItem().getMissionTitle());

                if(totalList_ItemArrayList.get(position).getCompleted().equals("1")) {
                    viewHolder.weekly_mission_count_layout.setVisibility(View.GONE);
                    viewHolder.weekly_mission_stamp_img.setVisibility(View.VISIBLE);
                    viewHolder.weekly_mission_count_text.setVisibility(View.GONE);
                    viewHolder.total_layout.setVisibility(View.VISIBLE);
                } else{
                    viewHolder.weekly_mission_count_layout.setVisibility(View.VISIBLE);
                    viewHolder.weekly_mission_count_text.setVisibility(View.VISIBLE);
                    viewHolder.weekly_mission_stamp_img.setVisibility(View.GONE);
                    viewHolder.total_layout.setVisibility(View.GONE);
                    viewHolder.weekly_mission_count_text.setText(missionWeeklyListItemArrayList.get(position).getSuccessCnt()+" / "+missionWeeklyListItemArrayList.get(position).getGoalCnt());
                }
            }
            else{
                viewHolder.weekly_mission_one_view.setVisibility(View.VISIBLE);
                viewHolder.weekly_mission_one_text.setVisibility(View.VISIBLE);
                viewHolder.weekly_mission_one_text2.setVisibility(View.VISIBLE);

                viewHolder.weekly_mission_subtitle_layout.setVisibility(View.VISIBLE);
                viewHolder.weekly_mission_one_text.setText(missionWeeklyListItemArrayList.get(position).getMissionWeeklyItem().getPoint());
                viewHolder.weekly_mission_title_text.setText("[패키지 미션] \n"+missionWeeklyListItemArrayList.get(position).getMissionWeeklyItem().getMissionTitle());

                viewHolder.weekly_mission_count_text.setVisibility(View.GONE);
                viewHolder.weekly_mission_count_layout.setVisibility(View.GONE);

                try {
                    JSONArray child_Array = new JSONArray(totalList_ItemArrayList.get(position).getList());

                    for (int i = 0; i < child_Array.length(); i++) {

                        JSONObject child_ArrayDetailObj = child_Array.getJSONObject(i);
                        String indexNumPackage = child_ArrayDetailObj.getString("indexNumPackage");
                        String missionId = child_ArrayDetailObj.getString("missionId");
                        String packageMissionTitle = child_ArrayDetailObj.getString("packageMissionTitle");
                        String successCnt = child_ArrayDetailObj.getString("successCnt");
                        String goalCnt = child_ArrayDetailObj.getString("goalCnt");

                        if (!indexNumPackage.equals("0")) {
                            View view = getLayoutInflater().inflate(R.layout.inflate_daily_list_row,null);

                            TextView daily_mission_subtitle_text = (TextView)view.findViewById(R.id.daily_mission_subtitle_text);
                            TextView daily_mission_subcount_text = (TextView)view.findViewById(R.id.daily_mission_subcount_text);
                            RecyclingImageView daily_mission_subcount_img = (RecyclingImageView)view.findViewById(R.id.daily_mission_subcount_img);

                            if(successCnt.equals(goalCnt)){
                                daily_mission_subcount_text.setVisibility(View.GONE);
                                daily_mission_subcount_img.setVisibility(View.VISIBLE);
                            } else {
                                daily_mission_subcount_text.setVisibility(View.VISIBLE);
                                daily_mission_subcount_img.setVisibility(View.GONE);
                                daily_mission_subcount_text.setText(successCnt + " / " + goalCnt);
                            }

                            daily_mission_subtitle_text.setText("· "+packageMissionTitle);

                            viewHolder.weekly_mission_subtitle_layout.addView(view);
                        }
                    }
                    if(totalList_ItemArrayList.get(position).getCompleted().equals("1")) {
                        viewHolder.weekly_mission_stamp_img.setVisibility(View.VISIBLE);
                        viewHolder.total_layout.setVisibility(View.VISIBLE);
                        viewHolder.weekly_mission_subtitle_layout.setAlpha((float) 0.65);
                    } else{
                        viewHolder.weekly_mission_stamp_img.setVisibility(View.GONE);
                        viewHolder.total_layout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            }
            return convertView;
        }
        /**
         * Linear identity search for the first weekly sub-entry whose parent is this object; null
         * when the parent had none.
         */
        private MissionWeeklyListItem firstEntry(MissionWeeklyItem missionWeeklyItem) {
            for (MissionWeeklyListItem missionWeeklyListItem : missionWeeklyListItemArrayList) {
                if (missionWeeklyListItem.getMissionWeeklyItem() == missionWeeklyItem) {
                    return missionWeeklyListItem;
                }
            }
            return null;
        }

        class ViewHolder {
            RelativeLayout weekly_mission_title_layout;
            LinearLayout weekly_mission_subtitle_layout;
            RelativeLayout weekly_mission_count_layout;
            TextView weekly_mission_one_text,weekly_mission_one_text2,weekly_mission_title_text;
            DecoView weekly_mission_one_view;
            TextView weekly_mission_count_text;
            RecyclingImageView weekly_mission_stamp_img;
            FrameLayout total_layout;
        }
    }

    /**
     * Same as DailyAdapter for monthly parents. The one difference is that the single-mission
     * branch writes the count text before the completed check, which then hides it again for
     * completed missions.
     */
    public class MonthlyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private ArrayList<MissionMonthlyItem> totalList_ItemArrayList;

        public MonthlyAdapter(Context context, ArrayList<MissionMonthlyItem> totalList_ItemArrayList) {
            this.totalList_ItemArrayList = totalList_ItemArrayList;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return totalList_ItemArrayList.size();
        }

        public Object getItem(int position) {
            return totalList_ItemArrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Binding mirrors DailyAdapter.getView: ViewHolder reuse, a two-series ring drawn full,
         * then the branch chosen by the first sub-entry.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.daily_list_row, null);
                viewHolder = new ViewHolder();

                viewHolder.total_layout = (FrameLayout)convertView.findViewById(R.id.total_layout);
                viewHolder.monthly_mission_title_layout = (RelativeLayout) convertView.findViewById(R.id.daily_mission_title_layout);
                viewHolder.monthly_mission_subtitle_layout = (LinearLayout) convertView.findViewById(R.id.daily_mission_subtitle_layout);
                viewHolder.monthly_mission_count_layout = (RelativeLayout) convertView.findViewById(R.id.daily_mission_count_layout);
                viewHolder.monthly_mission_one_text = (TextView) convertView.findViewById(R.id.daily_mission_one_text);
                viewHolder.monthly_mission_one_text2 = (TextView) convertView.findViewById(R.id.daily_mission_one_text2);
                viewHolder.monthly_mission_one_view = (DecoView) convertView.findViewById(R.id.daily_mission_one_view);
                viewHolder.monthly_mission_title_text = (TextView) convertView.findViewById(R.id.daily_mission_title_text);
                viewHolder.monthly_mission_count_text = (TextView) convertView.findViewById(R.id.daily_mission_count_text);
                viewHolder.monthly_mission_stamp_img  = (RecyclingImageView)convertView.findViewById(R.id.daily_mission_stamp_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.monthly_mission_subtitle_layout.setBackground(getResources().getDrawable(R.drawable.input_whitegary_box));

            SeriesItem seriesItem4 = new SeriesItem.Builder(Color.parseColor("#d8d8d8"))
                    .setRange(0, 100, 0)
                    .build();

            int backIndex4 = viewHolder.monthly_mission_one_view.addSeries(seriesItem4);

            viewHolder.monthly_mission_one_view.addEvent(new DecoEvent.Builder(100).setIndex(backIndex4).build());

            SeriesItem seriesItem5 = new SeriesItem.Builder(Color.parseColor("#ffe600"))
                    .setRange(0, 100, 0)
                    .build();

            int series1Index = viewHolder.monthly_mission_one_view.addSeries(seriesItem5);

            viewHolder.monthly_mission_one_view.addEvent(new DecoEvent.Builder(100).setIndex(series1Index).build());

            final MissionMonthlyListItem entry = firstEntry(totalList_ItemArrayList.get(position));
            if (entry == null || entry.getPosition() == 0) {

            // Single monthly mission: the count comes from the first sub-entry, and completed "1"
            // swaps it for the stamp and overlay.
            if (entry != null && entry.getIndexNumPackage().equals("0")) {
                viewHolder.monthly_mission_one_view.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_one_text.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_one_text2.setVisibility(View.VISIBLE);

                viewHolder.monthly_mission_subtitle_layout.setVisibility(View.GONE);

                viewHolder.monthly_mission_count_layout.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_one_text.setText(totalList_ItemArrayList.get(position).getPoint());
                viewHolder.monthly_mission_title_text.setText(totalList_ItemArrayList.get(position).getMissionTitle());

                // The count is set here and again in the incomplete case below. The completed case
                // hides it.
                viewHolder.monthly_mission_count_text.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_count_text.setText(entry.getSuccessCnt()+" / "+entry.getGoalCnt());

                if(totalList_ItemArrayList.get(position).getCompleted().equals("1")) {
                    viewHolder.monthly_mission_count_layout.setVisibility(View.GONE);
                    viewHolder.monthly_mission_stamp_img.setVisibility(View.VISIBLE);
                    viewHolder.monthly_mission_count_text.setVisibility(View.GONE);
                    viewHolder.total_layout.setVisibility(View.VISIBLE);
                } else{
                    viewHolder.monthly_mission_count_layout.setVisibility(View.VISIBLE);
                    viewHolder.monthly_mission_count_text.setVisibility(View.VISIBLE);
                    viewHolder.monthly_mission_stamp_img.setVisibility(View.GONE);
                    viewHolder.total_layout.setVisibility(View.GONE);
                    viewHolder.monthly_mission_count_text.setText(entry.getSuccessCnt()+" / "+entry.getGoalCnt());
                }
            }
            else{
                viewHolder.monthly_mission_one_view.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_one_text.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_one_text2.setVisibility(View.VISIBLE);

                viewHolder.monthly_mission_subtitle_layout.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_subtitle_layout.removeAllViews();
                viewHolder.monthly_mission_one_text.setText(totalList_ItemArrayList.get(position).getPoint());
                viewHolder.monthly_mission_title_text.setText("[패키지 미션] \n"+totalList_ItemArrayList.get(position).getMissionTitle());

                viewHolder.monthly_mission_count_text.setVisibility(View.GONE);
                viewHolder.monthly_mission_count_layout.setVisibility(View.GONE);

                try {
                    // Package sub-rows are rebuilt from the parent's raw list JSON; a parse error
                    // leaves the rows added so far and skips the completion styling.
                    JSONArray child_Array = new JSONArray(totalList_ItemArrayList.get(position).getList());

                    for (int i = 0; i < child_Array.length(); i++) {

                        JSONObject child_ArrayDetailObj = child_Array.getJSONObject(i);
                        String indexNumPackage = child_ArrayDetailObj.getString("indexNumPackage");
                        String missionId = child_ArrayDetailObj.getString("missionId");
                        String packageMissionTitle = child_ArrayDetailObj.getString("packageMissionTitle");
                        String successCnt = child_ArrayDetailObj.getString("successCnt");
                        String goalCnt = child_ArrayDetailObj.getString("goalCnt");

                        if (!indexNumPackage.equals("0")) {
                            View view = getLayoutInflater().inflate(R.layout.inflate_daily_list_row,null);

                            TextView daily_mission_subtitle_text = (TextView)view.findViewById(R.id.daily_mission_subtitle_text);
                            TextView daily_mission_subcount_text = (TextView)view.findViewById(R.id.daily_mission_subcount_text);
                            RecyclingImageView daily_mission_subcount_img = (RecyclingImageView)view.findViewById(R.id.daily_mission_subcount_img);

                            if(successCnt.equals(goalCnt)){
                                daily_mission_subcount_text.setVisibility(View.GONE);
                                daily_mission_subcount_img.setVisibility(View.VISIBLE);
                            } else {
                                daily_mission_subcount_text.setVisibility(View.VISIBLE);
                                daily_mission_subcount_img.setVisibility(View.GONE);
                                daily_mission_subcount_text.setText(successCnt + " / " + goalCnt);
                            }

                            daily_mission_subtitle_text.setText("· "+packageMissionTitle);

                            viewHolder.monthly_mission_subtitle_layout.addView(view);
                        }
                    }
                    if(totalList_ItemArrayList.get(position).getCompleted().equals("1")) {
                        viewHolder.monthly_mission_stamp_img.setVisibility(View.VISIBLE);
                        viewHolder.total_layout.setVisibility(View.VISIBLE);
                        viewHolder.monthly_mission_subtitle_layout.setAlpha((float) 0.65);
                    } else{
                        viewHolder.monthly_mission_stamp_img.setVisibility(View.GONE);
                        viewHolder.total_layout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            } else{
            // This branch takes the flat monthly sub-entry list at the row position instead of
            // looking the entry up by parent.
            if (missionMonthlyListItemArrayList.get(position).getIndexNumPackage().equals("0")) {

                viewHolder.monthly_mission_one_view.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_one_text.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_one_text2.setVisibility(View.VISIBLE);

                viewHolder.monthly_mission_subtitle_layout.setVisibility(View.GONE);
                viewHolder.monthly_mission_count_layout.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_one_text.setText(missionMonthlyListItemArrayList.get(position).getMissionMonthlyItem().getPoint());
                viewHolder.monthly_mission_title_text.setText(missionMonthlyListItemArrayList.get(position).getMissionMonthlyItem().getMissionTitle());

                viewHolder.monthly_mission_count_text.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_count_text.setText(missionMonthlyListItemArrayList.get(position).getSuccessCnt()+" / "+missionMonthlyListItemArrayList.get(position).getGoalCnt());

                if(totalList_ItemArrayList.get(position).getCompleted().equals("1")) {
                    viewHolder.monthly_mission_count_layout.setVisibility(View.GONE);
                    viewHolder.monthly_mission_stamp_img.setVisibility(View.VISIBLE);
                    viewHolder.monthly_mission_count_text.setVisibility(View.GONE);
                    viewHolder.total_layout.setVisibility(View.VISIBLE);
                } else{
                    viewHolder.monthly_mission_count_layout.setVisibility(View.VISIBLE);
                    viewHolder.monthly_mission_count_text.setVisibility(View.VISIBLE);
                    viewHolder.monthly_mission_stamp_img.setVisibility(View.GONE);
                    viewHolder.total_layout.setVisibility(View.GONE);
                    viewHolder.monthly_mission_count_text.setText(missionMonthlyListItemArrayList.get(position).getSuccessCnt()+" / "+missionMonthlyListItemArrayList.get(position).getGoalCnt());
                }
            }
            else{
                viewHolder.monthly_mission_one_view.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_one_text.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_one_text2.setVisibility(View.VISIBLE);

                viewHolder.monthly_mission_subtitle_layout.setVisibility(View.VISIBLE);
                viewHolder.monthly_mission_one_text.setText(missionMonthlyListItemArrayList.get(position).getMissionMonthlyItem().getPoint());
                viewHolder.monthly_mission_title_text.setText("[패키지 미션] \n"+missionMonthlyListItemArrayList.get(position).getMissionMonthlyItem().getMissionTitle());

                viewHolder.monthly_mission_count_text.setVisibility(View.GONE);
                viewHolder.monthly_mission_count_layout.setVisibility(View.GONE);

                try {
                    JSONArray child_Array = new JSONArray(totalList_ItemArrayList.get(position).getList());

                    for (int i = 0; i < child_Array.length(); i++) {

                        JSONObject child_ArrayDetailObj = child_Array.getJSONObject(i);
                        String indexNumPackage = child_ArrayDetailObj.getString("indexNumPackage");
                        String missionId = child_ArrayDetailObj.getString("missionId");
                        String packageMissionTitle = child_ArrayDetailObj.getString("packageMissionTitle");
                        String successCnt = child_ArrayDetailObj.getString("successCnt");
                        String goalCnt = child_ArrayDetailObj.getString("goalCnt");

                        if (!indexNumPackage.equals("0")) {
                            View view = getLayoutInflater().inflate(R.layout.inflate_daily_list_row,null);

                            TextView daily_mission_subtitle_text = (TextView)view.findViewById(R.id.daily_mission_subtitle_text);
                            TextView daily_mission_subcount_text = (TextView)view.findViewById(R.id.daily_mission_subcount_text);
                            RecyclingImageView daily_mission_subcount_img = (RecyclingImageView)view.findViewById(R.id.daily_mission_subcount_img);

                            if(successCnt.equals(goalCnt)){
                                daily_mission_subcount_text.setVisibility(View.GONE);
                                daily_mission_subcount_img.setVisibility(View.VISIBLE);
                            } else {
                                daily_mission_subcount_text.setVisibility(View.VISIBLE);
                                daily_mission_subcount_img.setVisibility(View.GONE);
                                daily_mission_subcount_text.setText(successCnt + " / " + goalCnt);
                            }

                            daily_mission_subtitle_text.setText("· "+packageMissionTitle);

                            viewHolder.monthly_mission_subtitle_layout.addView(view);
                        }
                    }
                    if(totalList_ItemArrayList.get(position).getCompleted().equals("1")) {
                        viewHolder.monthly_mission_stamp_img.setVisibility(View.VISIBLE);
                        viewHolder.total_layout.setVisibility(View.VISIBLE);
                        viewHolder.monthly_mission_subtitle_layout.setAlpha((float) 0.65);
                    } else{
                        viewHolder.monthly_mission_stamp_img.setVisibility(View.GONE);
                        viewHolder.total_layout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            }
            return convertView;
        }
        /**
         * Linear identity search for the first monthly sub-entry whose parent is this object; null
         * when the parent had none.
         */
        private MissionMonthlyListItem firstEntry(MissionMonthlyItem missionMonthlyItem) {
            for (MissionMonthlyListItem missionMonthlyListItem : missionMonthlyListItemArrayList) {
                if (missionMonthlyListItem.getMissionMonthlyItem() == missionMonthlyItem) {
                    return missionMonthlyListItem;
                }
            }
            return null;
        }

        class ViewHolder {
            RelativeLayout monthly_mission_title_layout;
            LinearLayout monthly_mission_subtitle_layout;
            RelativeLayout monthly_mission_count_layout;
            TextView monthly_mission_one_text,monthly_mission_one_text2,monthly_mission_title_text;
            DecoView monthly_mission_one_view;
            TextView monthly_mission_count_text;
            RecyclingImageView monthly_mission_stamp_img;
            FrameLayout total_layout;
        }
    }

    /**
     * Round-result popup shown on a push launch. The constructor builds the dialog and starts
     * MissionPopUpTask at once, before show() is called. It also binds the popup views into
     * activity fields that the task's callback writes later. Back presses and outside taps do not
     * close it; confirm loads the mission list and then dismisses.
     */
    public class MissionPopUpDialog extends Dialog
    {
        private Context context ;
        public MissionPopUpDialog(Context mContext) {
            super(mContext);

            // 다이얼로그 바깥 화면을 흐리게 조절통한 팝업효과.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // requestWindowFeature has to come before setContentView. The transparent window
            // background lets the layout's own shape show, and FLAG_DIM_BEHIND darkens the
            // activity behind.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // With both cancel paths off, the confirm button is the only way out, and that
            // guarantees missionListTask runs on the push path.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            setContentView(R.layout.mission_popup);

            context = mContext;

            // These are activity fields, bound here so that MissionPopUpTask's UI block can fill
            // them.
            point_round_text = (TextView)findViewById(R.id.point_round_text);
            point_total_text = (TextView)findViewById(R.id.point_total_text);
            mission_title_text = (TextView)findViewById(R.id.mission_title_text);
            achieve_title_text = (TextView)findViewById(R.id.achieve_title_text);
            mission_list = (ListView)findViewById(R.id.mission_list);
            achieve_list = (ListView)findViewById(R.id.achieve_list);
            AppCompatButton confirm = (AppCompatButton)findViewById(R.id.confirm);

            // The adapters wrap the activity's popup lists, which MissionPopUpTask appends to
            // before notifying them.
            missionPopupAdapter = new MissionPopupAdapter(MissionLevelActivity.this, missionPoPupItemArrayList);
            mission_list.setAdapter(missionPopupAdapter);

            achievePopupAdapter = new AchievePopupAdapter(MissionLevelActivity.this, achievePoPupItemArrayList);
            achieve_list.setAdapter(achievePopupAdapter);

            // The request starts inside the constructor, so it goes out even before the dialog is
            // shown.
            MissionPopUpTask();

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the push path this is where the mission list request starts, since
                    // instantiateItem skipped it.
                    missionListTask();

                    dismiss();
                }
            });
        }
    }

    /**
     * One row per mission that paid out in the round: its title and its point, formatted as an
     * integer with a "P" suffix. The point must parse with Integer.valueOf.
     */
    public class MissionPopupAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private ArrayList<MissionPoPupItem> totalList_ItemArrayList;

        public MissionPopupAdapter(Context context, ArrayList<MissionPoPupItem> totalList_ItemArrayList) {
            this.totalList_ItemArrayList = totalList_ItemArrayList;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return totalList_ItemArrayList.size();
        }

        public Object getItem(int position) {
            return totalList_ItemArrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses mission_popup_list_row through a ViewHolder kept in the view's tag.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.mission_popup_list_row, null);
                viewHolder = new ViewHolder();

                viewHolder.title_text = (TextView) convertView.findViewById(R.id.title_text);
                viewHolder.point_text = (TextView) convertView.findViewById(R.id.point_text);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.title_text.setText(totalList_ItemArrayList.get(position).getTitle());
            // Example: a point of "1500" goes through Integer.valueOf and toNumFormat, and "P" is
            // appended to the result.
            viewHolder.point_text.setText(ApplicationActivity.toNumFormat(Integer.valueOf(totalList_ItemArrayList.get(position).getPoint()))+"P");

            return convertView;
        }
        class ViewHolder {
            TextView title_text;
            TextView point_text;
        }
    }

    /**
     * Same row layout and formatting as MissionPopupAdapter, used for the achievement items of the
     * round.
     */
    public class AchievePopupAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private ArrayList<AchievePoPupItem> totalList_ItemArrayList;

        public AchievePopupAdapter(Context context, ArrayList<AchievePoPupItem> totalList_ItemArrayList) {
            this.totalList_ItemArrayList = totalList_ItemArrayList;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return totalList_ItemArrayList.size();
        }

        public Object getItem(int position) {
            return totalList_ItemArrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Same ViewHolder reuse and title/point formatting as MissionPopupAdapter.getView.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.mission_popup_list_row, null);
                viewHolder = new ViewHolder();

                viewHolder.title_text = (TextView) convertView.findViewById(R.id.title_text);
                viewHolder.point_text = (TextView) convertView.findViewById(R.id.point_text);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.title_text.setText(totalList_ItemArrayList.get(position).getTitle());
            viewHolder.point_text.setText(ApplicationActivity.toNumFormat(Integer.valueOf(totalList_ItemArrayList.get(position).getPoint()))+"P");

            return convertView;
        }
        class ViewHolder {
            TextView title_text;
            TextView point_text;
        }
    }

    /**
     * Fetches what the round named by intentNotice_roundid paid out (mode tv2_successmissionlist):
     * the round and total points plus optional Achieve and Mission lists. It reads the account id
     * again into a local that hides the field. The token and gender reads only check that those
     * keys exist. Only "Success" updates the popup; a failure or any other result leaves the
     * layout defaults and a working confirm button.
     */
    private void MissionPopUpTask(){

        JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(this);
        String accountId = "";

        try {
            accountId = jsonObject.getString("accountId");

            jsonObject.getString("token");
            jsonObject.getString("gender");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The round id comes from the launch intent, and the account id from the local read above.
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_successmissionlist")
                .add("accountid", accountId)
                .add("roundid", intentNotice_roundid)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        // A network failure is only logged, and the popup stays as built.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");

                    if (resultMessage.equals("Success")) {

                        // "data", its "point" and its "list" are each JSON encoded as strings and
                        // parsed again. "point" must contain both "total" and "round", or the
                        // handling ends.
                        String resultData = jsonObject.getJSONObject("resultData").getString("data");
                        JSONObject jsonObject2 = new JSONObject(resultData);
                        String pointJson = jsonObject2.getString("point");
                        JSONObject jsonObject3 = new JSONObject(pointJson);
                        pop_total_poiint = jsonObject3.getString("total");
                        pop_round_poiint = jsonObject3.getString("round");

                        String listJson = jsonObject2.getString("list");
                        JSONObject jsonObject4 = new JSONObject(listJson);

                        // Achieve and Mission are optional. A missing key sets that string to "",
                        // which hides the matching popup section.
                        if(jsonObject4.has("Achieve")) {
                            Achieve = jsonObject4.getString("Achieve");

                            JSONArray jsonArrayA = new JSONArray(Achieve);

                            for (int a = 0; a < jsonArrayA.length(); a++) {
                                JSONObject jsonArrayAObj = jsonArrayA.getJSONObject(a);
                                AchievePoPupItem achievePoPupItem = new AchievePoPupItem();

                                achievePoPupItem.setCategory(jsonArrayAObj.getString("category"));
                                achievePoPupItem.setTitle(jsonArrayAObj.getString("title"));
                                achievePoPupItem.setPoint(jsonArrayAObj.getString("point"));

                                // Rows are appended, not replaced, so each reply adds to whatever
                                // the lists already hold.
                                achievePoPupItemArrayList.add(achievePoPupItem);
                            }

                        } else{
                            Achieve = "";
                        }
                        if(jsonObject4.has("Mission")) {
                            Mission = jsonObject4.getString("Mission");

                            JSONArray jsonArrayM = new JSONArray(Mission);

                            for (int m = 0; m < jsonArrayM.length(); m++) {
                                JSONObject jsonArrayMObj = jsonArrayM.getJSONObject(m);
                                MissionPoPupItem missionPoPupItem = new MissionPoPupItem();

                                missionPoPupItem.setCategory(jsonArrayMObj.getString("category"));
                                missionPoPupItem.setTitle(jsonArrayMObj.getString("title"));
                                missionPoPupItem.setPoint(jsonArrayMObj.getString("point"));

                                missionPoPupItemArrayList.add(missionPoPupItem);
                            }
                        } else{
                            Mission = "";
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A section with data is shown, and its adapter is notified
                                    // before App.getListViewSize is called on that list, so the
                                    // call sees the new row count.
                                    if(!App.DataNullCheck(Achieve)) {
                                        achieve_title_text.setVisibility(View.VISIBLE);
                                        achieve_list.setVisibility(View.VISIBLE);

                                        achievePopupAdapter.notifyDataSetChanged();

                                        App.getListViewSize(achieve_list);

                                    } else{
                                        achieve_title_text.setVisibility(View.GONE);
                                        achieve_list.setVisibility(View.GONE);
                                    }
                                    if(!App.DataNullCheck(Mission)) {
                                        mission_title_text.setVisibility(View.VISIBLE);
                                        mission_list.setVisibility(View.VISIBLE);

                                        missionPopupAdapter.notifyDataSetChanged();

                                        App.getListViewSize(mission_list);

                                    } else{
                                        mission_title_text.setVisibility(View.GONE);
                                        mission_list.setVisibility(View.GONE);
                                    }
                                    // Round and total points are shown raw with a "P" suffix,
                                    // without the toNumFormat formatting that the list rows use.
                                    point_round_text.setText(pop_round_poiint+"P");
                                    point_total_text.setText(pop_total_poiint+"P");
                                } catch(Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
