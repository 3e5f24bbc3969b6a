/*
 * Shows a paged list of an account's score cards fetched from the service as JSON, with an
 * all-rounds tab, a best-rounds tab, pull-to-refresh, and more rows loaded when the list is
 * scrolled to its end. onCreate wires the bottom bar, toolbar, tabs and list, then starts
 * scorecardListHttpTask. That task builds its request from the shared startrow, endrow and
 * tabState fields, parses rows off the main thread, and appends them to scorecard_array. Each
 * reload path clears the array, resets the window to rows 1 to 15 and increments listGeneration,
 * so results from an older task are dropped. CustomScoreCardMoreListAdapter draws from a copy of
 * the array, and tapping a row opens a detail screen whose OK result reloads the list.
 */
package com.evronor.tupVision.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evronor.tupVision.R;
import com.evronor.tupVision.data.ScoreCardListData;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.utils.RecyclingImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in fields shared by the UI thread, the background task and the adapter: the
 * paging window, the selected tab, the generation counter and the accumulated rows.
 */
public class ScorecardListActivity extends ReNewBaseAppCompatActivity {

    private RelativeLayout tab_btn1, tab_btn2;
    private TextView tab_btn1_text, tab_btn2_text;

    private ApplicationActivity App;

    private boolean isBackFlag = false;

    /**
     * httpResult holds the raw response body; it is written and read only inside doInBackground.
     */
    private String intentAccountId = "", httpResult = "";
    /**
     * Accumulates the rows of every page loaded for the current tab. Item clicks index into this
     * list directly, while the adapter draws from its own copy, which is refreshed on each
     * successful load.
     */
    private ArrayList<ScoreCardListData> scorecard_array = new ArrayList<>();
    /**
     * Request parameters, rebuilt from scratch in each onPreExecute and sent in doInBackground.
     */
    private HashMap<String, String> scoreCard_type1_map = new HashMap<>();
    private String scorecardListObj;
    /**
     * Total row count as a string from the last successful response. It stays null until then, so
     * the scroll listener's Integer.valueOf throws, the exception is caught, and no further page
     * is requested.
     */
    private String totalCnt;
    /**
     * Inclusive row window sent to the server, fifteen rows per page: 1–15, then 16–30, then
     * 31–45.
     */
    private int startrow = 1, endrow = 15;

    /**
     * Reassigned on every getView call, to a new Holder or to the one tagged on a recycled row.
     */
    private Holder viewHolder = null;
    private ScoreCardListData scorecard_data;

    private String resultMessage = "";
    private boolean isRefresh = false;
    /**
     * Incremented by each reload path; a task stores the value at start and discards its result if
     * the value has changed by the time it finishes.
     */
    private int listGeneration = 0;

    private CustomScoreCardMoreListAdapter customScoreCardListAdapter;

    /**
     * resultCode (34) is returned to the caller by the toolbar back button and by _onBackPressed;
     * tabState is 0 for all rounds and 1 for best rounds; mPosition is overwritten with the row
     * position on each getView call.
     */
    private int resultCode = 34, tabState = 0, mPosition;

    public static final int REFRESH_DELAY = 2000;

    private ListView mListView;
    private SwipeRefreshLayout swipe_layout;
    /**
     * mLockListView is set when a task starts and cleared only after a successful load, so
     * scrolling cannot start a second page request while one is running or after a failed one.
     */
    private boolean mIsRefreshing, mLockListView;

    private RelativeLayout non_layout;

    private ImageView scoreImage, moreBadge;
    private TextView footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setDragMode(true);
        setMenuVisible(true);
        setTitle(getResources().getString(R.string.socrecard_title));
        setContentResID(R.layout.fragment_scorecard);

        super.onCreate(savedInstanceState);
        intentAccountId = getIntent().getStringExtra("accountid");

        // The cast requires the application object to be an ApplicationActivity; otherwise it
        // throws ClassCastException here.
        App = (ApplicationActivity) getApplicationContext();

        LinearLayout bottombar = (LinearLayout) findViewById(R.id.inflate_bottom_bar);
        moreBadge = (ImageView) bottombar.findViewById(R.id.more_badge);
        FrameLayout etc = (FrameLayout) bottombar.findViewById(R.id.bottom_5_etc);
        etc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });
        LinearLayout home = (LinearLayout) bottombar.findViewById(R.id.bottom_1_home);
        LinearLayout score = (LinearLayout) bottombar.findViewById(R.id.bottom_2_score);
        scoreImage = (ImageView) bottombar.findViewById(R.id.bottom_2_score_image);
        final TextView scoreText = (TextView) bottombar.findViewById(R.id.bottom_2_score_text);
        scoreImage.setImageResource(R.drawable.score_menu);
        // score_menu must be an animation drawable, or this cast throws. The score tab is shown
        // animated and its label black to mark it as the current screen.
        AnimationDrawable animationDrawable = (AnimationDrawable) scoreImage.getDrawable();
        animationDrawable.start();
        scoreText.setTextColor(Color.BLACK);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the flag on the main activity before finishing this one, with the
                // transition animation turned off.
                ReNewMainActivity.isHomeButtonAnimation = true;
                finish();
                overridePendingTransition(0, 0);
            }
        });
        // Tapping the current screen's tab is consumed and does nothing.
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        LinearLayout swing = (LinearLayout) bottombar.findViewById(R.id.bottom_3_swing);
        swing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account id passed on comes from ReNewMainActivity.accountId, not from this
                // activity's intent extra.
                finish();
                ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_swingB");
                Intent intent = new Intent(getApplication(), SwingCommunity.class);
                ApplicationActivity.setIntentBackFlag(intent);
                intent.putExtra("accountid", ReNewMainActivity.accountId);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
        LinearLayout shop = (LinearLayout) bottombar.findViewById(R.id.bottom_4_shop);
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_storeLB");
                // The map screen is opened with "0" in every location and shop extra.
                Intent intent = new Intent(getApplication(), MapActivity.class);
                intent.putExtra("accountid", ReNewMainActivity.accountId);
                intent.putExtra("shopIdx", "0");
                intent.putExtra("latitude", "0");
                intent.putExtra("longitude", "0");
                intent.putExtra("remaindist", "0");
                intent.putExtra("home_more_intent", "0");
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        // The toolbar ids come from the com.evronor.tupVisionCh R class, not the R imported for
        // the rest of the file.
        Toolbar toolbar = (Toolbar) findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = (RelativeLayout) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        // The back button is hidden, but its listener still returns resultCode with an empty
        // Intent if the button is ever shown.
        toolbar_back_btn.setVisibility(View.GONE);
        AppCompatTextView toolbar_title = (AppCompatTextView) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent1 = new Intent();
                setResult(resultCode, intent1);
                finish();
            }
        });

        toolbar_title.setText(getResources().getString(R.string.socrecard_title));

        setSupportActionBar(toolbar);

        // 리스트 아래 안내 문구
        footerView = new TextView(this);
        // Footer text that appears under the list only while the best-rounds tab is selected.
        footerView.setText(getString(R.string.score_card_descript_7));
        footerView.setTextColor(0xff777777);

        footerView.setTextSize(14);
        footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Vertical padding is given in dp and converted to pixels through the application's
        // dpToPx.
        footerView.setPadding(0, App.dpToPx(15, this), 0, App.dpToPx(47, this));

        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);

        mListView = (ListView) findViewById(R.id.score_List);

        tab_btn1 = (RelativeLayout) findViewById(R.id.tab_btn1);
        tab_btn2 = (RelativeLayout) findViewById(R.id.tab_btn2);

        tab_btn1_text = (TextView) findViewById(R.id.tab_btn1_text);
        tab_btn2_text = (TextView) findViewById(R.id.tab_btn2_text);

        non_layout = (RelativeLayout) findViewById(R.id.non_layout);

        // Starts with the all-rounds tab highlighted, matching tabState's initial value of 0.
        changeTab(0);
        tab_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                scorecard_array.clear();

                mListView.setVisibility(View.GONE);
                startrow = 1;
                endrow = 15;

                tabState = 0;
                // Incrementing here, before the delayed task starts, makes any request already in
                // flight for the other tab drop its result.
                listGeneration++;

                // The all-rounds tab shows no footer. Removing a footer that is not attached does
                // nothing, so repeated taps are harmless.
                mListView.removeFooterView(footerView);

                // The fetch starts 500 ms later and reads startrow, endrow and tabState at that
                // moment, in onPreExecute.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        new scorecardListHttpTask().execute();
                    }

                }, 500);

                // The tab highlight changes at once, while the list stays hidden until the delayed
                // fetch succeeds.
                changeTab(tabState);
            }
        });
        tab_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                scorecard_array.clear();

                mListView.setVisibility(View.GONE);
                startrow = 1;
                endrow = 15;
                tabState = 1;
                listGeneration++;

                mListView.removeFooterView(footerView);
                // Removing before adding keeps exactly one footer attached, however many times the
                // tab is tapped.
                mListView.addFooterView(footerView);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        new scorecardListHttpTask().execute();
                    }

                }, 500);

                changeTab(tabState);
            }
        });
        // Sets the first page window before the initial fetch at the end of onCreate.
        startrow = 1;
        endrow = 15;
        scorecard_array.clear();

        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startrow = 1;
                endrow = 15;

                scorecard_array.clear();
                listGeneration++;
                // Hiding the list keeps the cleared rows off screen until a successful load makes
                // the list visible again.
                mListView.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        new scorecardListHttpTask().execute();
                    }

                }, 500);
            }
        });

        swipe_layout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The adapter starts out sharing scorecard_array itself; after the first setScoreData it
        // holds a copy instead.
        customScoreCardListAdapter = new CustomScoreCardMoreListAdapter(getApplication(),
                R.layout.fragment_scorecard_list_row, scorecard_array);
        mListView.setAdapter(customScoreCardListAdapter);

        // The first load runs at once, with no delay, for tab 0 and rows 1 to 15.
        new scorecardListHttpTask().execute();

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // count is the first-visible index at which the last item is on screen. For
                // example, with 15 items and 6 visible, count is 9, and scrolling to index 9 or
                // beyond requests the next page. In the best-rounds tab the footer is counted in
                // totalItemCount.
                int count = totalItemCount - visibleItemCount;

                // load the next page once the end of the list is reached
                if (firstVisibleItem >= count && totalItemCount != 0) {

                    if (mLockListView == false) {

                        try {
                            // Paging stops once endrow reaches totalCnt. With totalCnt "40", the
                            // windows go 1–15, 16–30, 31–45, and 45 < 40 fails, so no fourth
                            // request is made.
                            if (endrow < Integer.valueOf(totalCnt)) {
                                startrow = startrow + 15;
                                endrow = endrow + 15;

                                new scorecardListHttpTask().execute();
                            }

                        } catch (Exception e) {
                            // This also catches a null or non-numeric totalCnt, which leaves the
                            // window unchanged.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void openDrawer() {
        // Records the menu button event before the base class opens the drawer.
        ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreL_menuB");
        super.openDrawer();
    }

    /**
     * 0 highlights the first tab and greys the second, 1 does the reverse, and any other value
     * changes nothing.
     */
    private void changeTab(int arg0) {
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

    }

    @Override
    public void onResume() {
        super.onResume();

        // The badge on the more button shows if either the event flag or the notice flag on
        // ApplicationActivity is set.
        if (ApplicationActivity.isEventBadge || ApplicationActivity.isNoticeBadge) {
            moreBadge.setVisibility(View.VISIBLE);
        } else {
            moreBadge.setVisibility(View.INVISIBLE);
        }

        // Reports this screen as the current one each time it comes to the foreground.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "scoreL", null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void activity_finish() {
        // Records the back event and finishes without setting a result, unlike _onBackPressed.
        ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreL_backB");
        finish();
    }

    @Override
    public boolean _onBackPressed() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreL_backB");
        Intent intent = new Intent();
        setResult(resultCode, intent);
        finish();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The resultCode parameter shadows the field of the same name; this checks the returned
        // code, not 34.
        if (resultCode == RESULT_OK) {
            // Request code 1 is the one used when a row opens a detail screen, so an OK result
            // from any detail screen reloads from the first page.
            if (requestCode == 1) {
                startrow = 1;
                endrow = 15;

                scorecard_array.clear();
                listGeneration++;

                // Unlike the tab and refresh paths, this reload starts at once and leaves the list
                // visible while it loads.
                new scorecardListHttpTask().execute();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Caches the row's child views so getView looks them up only when it inflates a new row.
     */
    class Holder {
        public LinearLayout toplayout;
        public LinearLayout scorecard_small_layout;

        public RecyclingImageView textcard_user_img;
        public TextView socrecard_date;
        public RecyclingImageView socrecard_service_name;              //<-- 타입

        public TextView scorecard_couse_name;
        public TextView scorecard_shop_name;

        public TextView user_game_mode_difficulty;
        public TextView user_game_mode_difficulty_count;               //<-- 인원

        public LinearLayout scorecard_time_layout;
        public TextView scorecard_time_text;

        public RelativeLayout user_hole_total_match_layout;
        public TextView user_hole_total_match;
        public TextView user_hole_total_match_text;
        public RelativeLayout user_hole_socre_layout;
        public TextView user_hole_total_socre;

        public LinearLayout scorecard_big_layout;
    }

    class scorecardListHttpTask extends AsyncTask<Void, String, Void> {

        /**
         * Rows parsed by this task alone; they reach scorecard_array only in onPostExecute on the
         * UI thread.
         */
        private final ArrayList<ScoreCardListData> rows = new ArrayList<>();
        /**
         * The value of listGeneration when this task started, compared again in onPostExecute.
         */
        private int generation;

        @Override
        protected void onPreExecute() {
            isRefresh = true;
            // Blocks scroll paging until this task finishes successfully.
            mLockListView = true;
            generation = listGeneration;

            scoreCard_type1_map.clear();
            scoreCard_type1_map.put("mode", "tv2_roundlist");

            // Tab 0 requests every round and any other tab requests best rounds.
            if(tabState == 0){
                scoreCard_type1_map.put("roundtype", "All");
            }else{
                scoreCard_type1_map.put("roundtype", "best");
            }
            scoreCard_type1_map.put("accountid", intentAccountId);
            // The window is sent as decimal strings, for example startrow "16" and endrow "30" for
            // the second page.
            scoreCard_type1_map.put("startrow", String.valueOf(startrow));
            scoreCard_type1_map.put("endrow", String.valueOf(endrow));
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs on the background thread; the result and the parsed values are stored in
            // activity fields rather than returned.
            httpResult = App.sendHttp(scoreCard_type1_map, ApplicationActivity.getServiceUrl());

            try {

                JSONObject jsonResultObj = new JSONObject(httpResult);

                // getString throws if the key is missing, which lands in the catch and marks the
                // load as failed.
                resultMessage = jsonResultObj.getString("resultMessage");

                // Rows are collected here and appended to scorecard_array in onPostExecute, never
                // replaced. Any caller that wants a fresh first page must clear the list, step
                // listGeneration and reset startrow and endrow to 1 and 15 before executing, as the
                // tab, refresh and result handlers do.
                if (resultMessage.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");

                    // data is read as a string and parsed as a JSON array below; totalCnt is kept
                    // for the scroll listener.
                    scorecardListObj = resultData.getString("data");
                    totalCnt = resultData.getString("totalCnt");

                    // When DataNullCheck reports the data as empty, no rows are added, but the
                    // response still counts as Success and the list is shown.
                    if (!App.DataNullCheck(scorecardListObj)) {

                        JSONArray jsonScoreCardArray = new JSONArray(scorecardListObj);

                        for (int i = 0; i < jsonScoreCardArray.length(); ++i) {

                            JSONObject scoreObj = jsonScoreCardArray.getJSONObject(i);

                            // Every field is read with getString, so one missing key throws and
                            // ends the loop, and the page counts as failed.
                            scorecard_data = new ScoreCardListData(
                                    scoreObj.getString("charRoundId"),
                                    scoreObj.getString("roundId"),
                                    scoreObj.getString("roundType"),
                                    scoreObj.getString("roundRuleType"),
                                    scoreObj.getString("playerCnt"),
                                    scoreObj.getString("roundNm"),
                                    scoreObj.getString("roundNmE"),
                                    scoreObj.getString("ccId"),
                                    scoreObj.getString("branchNm"),
                                    scoreObj.getString("startTime"),
                                    scoreObj.getString("endTime"),
                                    scoreObj.getString("scoreType"),
                                    scoreObj.getString("totalShotCnt"),
                                    scoreObj.getString("difficulty"),
                                    scoreObj.getString("parCnt"),
                                    scoreObj.getString("completed"),
                                    scoreObj.getString("holeOut"),
                                    scoreObj.getString("serviceNm"),
                                    scoreObj.getString("isOpen"));

                            rows.add(scorecard_data);
                        }

                    }

                }
            } catch (JSONException e) {
                // Clearing the message makes onPostExecute take the failure branch and show the
                // empty-state layout.
                resultMessage = "";
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A newer reload has cleared the list since this task started, so its rows and state
            // changes are dropped. The newer task has already locked paging again.
            if (generation != listGeneration) {
                return;
            }
            // The rows are appended before the result is checked, so rows parsed before a failure
            // still enter scorecard_array, though the adapter is not handed them.
            scorecard_array.addAll(rows);
            try {
                if (resultMessage.equals("Success")) {

                    // Stops the pull-to-refresh spinner and swaps the empty-state layout for the
                    // list.
                    swipe_layout.setRefreshing(false);
                    mListView.setVisibility(View.VISIBLE);
                    non_layout.setVisibility(View.GONE);
                    mLockListView = false;

                    // The adapter receives a copy, so later clears of scorecard_array do not
                    // change what is drawn until the next successful load.
                    customScoreCardListAdapter.setScoreData(scorecard_array);

                    // The listener is set again on each successful load; each new one replaces the
                    // previous one.
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                            // the footer row has no score card behind it
                            if (position >= scorecard_array.size()) {
                                return;
                            }

                            ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreL_scoreB");
                            Intent intent;

                            // Rule type "1" with round type "40" or "60" opens the match detail,
                            // and other round types open the standard detail. Otherwise, service
                            // "tupvision2" with round type "40" or "60" opens
                            // ScoreCardForSomeDetailActivity, and everything else opens the
                            // standard detail.
                            if(scorecard_array.get(position).scorecard_roundRuleType.equals("1")){
                                if(scorecard_array.get(position).scorecard_roundType.equals("40") || scorecard_array.get(position).scorecard_roundType.equals("60")){
                                    intent = new Intent(getApplication(),
                                            ScoreCardMatchDetailActivity.class);
                                }else {
                                    intent = new Intent(getApplication(),
                                            ScoreCardDetailActivity.class);
                                }
                            }else{
                                if(scorecard_array.get(position).scorecard_serviceNm.equals("tupvision2")){
                                    if(scorecard_array.get(position).scorecard_roundType.equals("40") || scorecard_array.get(position).scorecard_roundType.equals("60")) {
                                        intent = new Intent(getApplication(),
                                                ScoreCardForSomeDetailActivity.class);
                                    }else{
                                        intent = new Intent(getApplication(),
                                                ScoreCardDetailActivity.class);
                                    }

                                }else {
                                    intent = new Intent(getApplication(),
                                            ScoreCardDetailActivity.class);
                                }
                            }

                            // Passes the row's key fields as extras and also the whole
                            // ScoreCardListData object under "scoreCardListData".
                            intent.putExtra("accountid", intentAccountId);
                            intent.putExtra("charroundid", scorecard_array.get(position).scorecard_charRoundId);
                            intent.putExtra("roundid", scorecard_array.get(position).scorecard_roundId);

                            intent.putExtra("endTime", scorecard_array.get(position).scorecard_endTime);
                            intent.putExtra("couseName", scorecard_array.get(position).scorecard_roundNm);
                            intent.putExtra("shopName", scorecard_array.get(position).scorecard_branchNm);
                            intent.putExtra("serviceName", scorecard_array.get(position).scorecard_serviceNm);

                            intent.putExtra("difficulty", scorecard_array.get(position).scorecard_difficulty);
                            intent.putExtra("playCount", scorecard_array.get(position).scorecard_playerCnt);
                            intent.putExtra("roundType", scorecard_array.get(position).scorecard_roundType);
                            intent.putExtra("scoreCardListData", scorecard_array.get(position));

                            ApplicationActivity.setIntentBackFlag(intent);

                            // Request code 1 brings the result back to onActivityResult, where
                            // RESULT_OK reloads the list.
                            startActivityForResult(intent, 1);
                        }
                    });

                } else {
                    swipe_layout.setRefreshing(false);
                    mListView.setVisibility(View.GONE);
                    non_layout.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adapter over score card rows. It starts with the list it is given and then draws from the
     * copy set by setScoreData.
     */
    class CustomScoreCardMoreListAdapter extends BaseAdapter {

        Context context;

        LayoutInflater inflater;
        ArrayList<ScoreCardListData> ScoreCardDataList;
        int layout;

        public CustomScoreCardMoreListAdapter(Context mContext, int mLayout, ArrayList<ScoreCardListData> list) {

            context = mContext;
            // Uses the context passed in, which the activity gives as the Application, to get the
            // inflater.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ScoreCardDataList = list;
            layout = mLayout;
        }

        @Override
        public int getCount() {
            return ScoreCardDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return ScoreCardDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setScoreData(ArrayList<ScoreCardListData> mScoreCard) {
            // Copies the list, so the adapter keeps its own snapshot until the next call;
            // notifyDataSetChanged makes the ListView redraw from it.
            this.ScoreCardDataList = new ArrayList<>(mScoreCard);
            notifyDataSetChanged();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Stores the position in an activity field. The rest of getView reads some values
            // through mPosition and others through position, and both hold the same index during
            // this call.
            mPosition = position;

            // A new row is inflated and its views cached in a Holder tag. A recycled row reuses
            // its tag, so every view state set below must be set on every call.
            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);

                viewHolder = new Holder();

                /* assigning them to the viewHolder member variable */
                viewHolder.toplayout = (LinearLayout) convertView.findViewById(R.id.toplayout);
                viewHolder.scorecard_small_layout = (LinearLayout) convertView.findViewById(R.id.scorecard_small_layout);

                viewHolder.textcard_user_img = (RecyclingImageView) convertView.findViewById(R.id.textcard_user_img);
                viewHolder.socrecard_date = (TextView) convertView.findViewById(R.id.socrecard_date);
                viewHolder.socrecard_service_name = (RecyclingImageView) convertView.findViewById(R.id.socrecard_service_name);

                viewHolder.scorecard_couse_name = (TextView) convertView.findViewById(R.id.scorecard_couse_name);
                viewHolder.scorecard_shop_name = (TextView) convertView.findViewById(R.id.scorecard_shop_name);
                viewHolder.user_game_mode_difficulty = (TextView) convertView.findViewById(R.id.user_game_mode_difficulty);
                viewHolder.user_game_mode_difficulty_count = (TextView) convertView.findViewById(R.id.user_game_mode_difficulty_count);

                viewHolder.scorecard_time_layout = (LinearLayout) convertView.findViewById(R.id.scorecard_time_layout);
                viewHolder.scorecard_time_text = (TextView) convertView.findViewById(R.id.scorecard_time_text);

                viewHolder.user_hole_total_match_layout = (RelativeLayout) convertView.findViewById(R.id.user_hole_total_match_layout);
                viewHolder.user_hole_total_match = (TextView) convertView.findViewById(R.id.user_hole_total_match);
                viewHolder.user_hole_total_match_text = (TextView) convertView.findViewById(R.id.user_hole_total_match_text);

                viewHolder.user_hole_socre_layout = (RelativeLayout) convertView.findViewById(R.id.user_hole_socre_layout);
                viewHolder.user_hole_total_socre = (TextView) convertView.findViewById(R.id.user_hole_total_socre);

                viewHolder.scorecard_big_layout = (LinearLayout) convertView.findViewById(R.id.scorecard_big_layout);

                /* we are setting our Holder class as a tag of our convertview */
                convertView.setTag(viewHolder);

            } else {

                /* here we get the holder back , and we avoid to perform the findViewById() again*/
                viewHolder = (Holder) convertView.getTag();
            }

            // prevHeaderDate stays empty for the first row, so the first row always differs from
            // it and gets a header.
            String header, prevHeaderDate = "";
            String closeYear, closeMonth, closeDay;

            try {
                // The header key is the row's endTime reduced to year and month by getparsedDate.
                header = getparsedDate(ScoreCardDataList.get(position).scorecard_endTime);
            }catch (Exception e){
                header = "";
                e.printStackTrace();
            }

            // Compares with the previous row's month, so a header marks where the month changes in
            // the list.
            if(mPosition > 0) {
                try {
                    prevHeaderDate = getparsedDate(ScoreCardDataList.get(position -1 ).scorecard_endTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            viewHolder.scorecard_time_layout.setVisibility(View.GONE);

            // month header is shown only on the first row of each month
            if(tabState == 0) {
                // Equal keys mean this row is in the same month as the one above it, so no header
                // is drawn. The header text comes straight from characters 0–4 and 5–7 of endTime,
                // joined by a dot.
                if (header.compareTo(prevHeaderDate) == 0) {
                    viewHolder.scorecard_time_layout.setVisibility(View.GONE);
                } else {
                    viewHolder.scorecard_time_layout.setVisibility(View.VISIBLE);

                    closeYear = ScoreCardDataList.get(position).scorecard_endTime.substring(0, 4);
                    closeMonth = ScoreCardDataList.get(position).scorecard_endTime.substring(5, 7);

                    viewHolder.scorecard_time_text.setText(closeYear + "." + closeMonth);

                }
            }

            // endTime is expected in yyyy-MM-dd HH:mm:ss order: characters 0–4 are the year, 5–7
            // the month and 8–10 the day. A value shorter than 10 characters throws here.
            closeYear = ScoreCardDataList.get(position).scorecard_endTime.substring(0, 4);
            closeMonth = ScoreCardDataList.get(position).scorecard_endTime.substring(5, 7);
            closeDay = ScoreCardDataList.get(position).scorecard_endTime.substring(8, 10);

            // Every row uses the small layout; the big layout is always hidden.
            viewHolder.scorecard_small_layout.setVisibility(View.VISIBLE);
            viewHolder.scorecard_big_layout.setVisibility(View.GONE);

            // The all-rounds tab shows month.day, since a month header groups the rows, and the
            // best-rounds tab, which has no headers, shows year.month.day.
            if(tabState == 0){
                viewHolder.socrecard_date.setText(closeMonth + "." + closeDay);

            }else if(tabState == 1){
                viewHolder.socrecard_date.setText(closeYear + "." + closeMonth + "." + closeDay);
            }

            // The service name picks the icon and the difficulty string set. Any other service
            // name sets neither, so a recycled row keeps its previous icon and text.
            if (ScoreCardDataList.get(mPosition).scorecard_serviceNm.equals("tupvision2")) {

                viewHolder.socrecard_service_name.setBackground(getResources().getDrawable(R.drawable.icon_t_2));

                // For "tupvision2", difficulty "1" maps to status_0, "0" to status_1 and "3" to
                // status_2. An unmatched value sets no text.
                if (ScoreCardDataList.get(mPosition).scorecard_difficulty.equals("1")) {
                    viewHolder.user_game_mode_difficulty.setText(getResources().getString(R.string.tup2_difficultystatus_0));
                } else if (ScoreCardDataList.get(mPosition).scorecard_difficulty.equals("0")) {
                    viewHolder.user_game_mode_difficulty.setText(getResources().getString(R.string.tup2_difficultystatus_1));
                } else if (ScoreCardDataList.get(mPosition).scorecard_difficulty.equals("3")) {
                    viewHolder.user_game_mode_difficulty.setText(getResources().getString(R.string.tup2_difficultystatus_2));
                }

            } else if (ScoreCardDataList.get(mPosition).scorecard_serviceNm.equals("tupvision")) {

                viewHolder.socrecard_service_name.setBackground(getResources().getDrawable(R.drawable.icon_t_1));

                // For "tupvision", difficulty values "0" to "3" map to the strings with the same
                // suffix.
                if (ScoreCardDataList.get(mPosition).scorecard_difficulty.equals("0")) {
                    viewHolder.user_game_mode_difficulty.setText(getResources().getString(R.string.tup1_difficultystatus_0));
                } else if (ScoreCardDataList.get(mPosition).scorecard_difficulty.equals("1")) {
                    viewHolder.user_game_mode_difficulty.setText(getResources().getString(R.string.tup1_difficultystatus_1));
                } else if (ScoreCardDataList.get(mPosition).scorecard_difficulty.equals("2")) {
                    viewHolder.user_game_mode_difficulty.setText(getResources().getString(R.string.tup1_difficultystatus_2));
                } else if (ScoreCardDataList.get(mPosition).scorecard_difficulty.equals("3")) {
                    viewHolder.user_game_mode_difficulty.setText(getResources().getString(R.string.tup1_difficultystatus_3));
                }
            }

            // Round type picks the row icon: "0" uses rectangle_2, "1" and "2" use rectangle_3,
            // "40" and "60" use forsom, and "50" uses item_icon. Any other value leaves the
            // recycled background.
            if (ScoreCardDataList.get(mPosition).scorecard_roundType.equals("0")) {

                viewHolder.textcard_user_img.setBackground(getResources().getDrawable(R.drawable.rectangle_2));

            } else if (ScoreCardDataList.get(mPosition).scorecard_roundType.equals("1")) {

                viewHolder.textcard_user_img.setBackground(getResources().getDrawable(R.drawable.rectangle_3));

            } else if (ScoreCardDataList.get(mPosition).scorecard_roundType.equals("2")) {

                viewHolder.textcard_user_img.setBackground(getResources().getDrawable(R.drawable.rectangle_3));

            } else if (ScoreCardDataList.get(mPosition).scorecard_roundType.equals("40") || (ScoreCardDataList.get(mPosition).scorecard_roundType.equals("60"))) {

                viewHolder.textcard_user_img.setBackground(getResources().getDrawable(R.drawable.forsom));

            } else if (ScoreCardDataList.get(mPosition).scorecard_roundType.equals("50")) {

                viewHolder.textcard_user_img.setBackground(getResources().getDrawable(R.drawable.item_icon));

            }

            // Only round types "40" and "60" with rule type "1" and completed "1" show the match
            // result layout. The same types with rule "1" but not completed show "-". Every other
            // row shows totalShotCnt in the score layout.
            if (ScoreCardDataList.get(mPosition).scorecard_roundType.equals("40") || (ScoreCardDataList.get(mPosition).scorecard_roundType.equals("60"))) {

                if (ScoreCardDataList.get(mPosition).scorecard_roundRuleType.equals("1")) {
                    if (ScoreCardDataList.get(mPosition).scorecard_completed.equals("1")) {
                        viewHolder.user_hole_total_match_layout.setVisibility(View.VISIBLE);
                        viewHolder.user_hole_socre_layout.setVisibility(View.GONE);

                        // "A/S" shows only the label in grey. "UP" and "DN" show totalShotCnt with
                        // the label beside it, in red for UP and blue for DN. Any other score type
                        // leaves the recycled text as it was.
                        if (ScoreCardDataList.get(mPosition).scorecard_scoreType.equals("A/S")) {
                            viewHolder.user_hole_total_match.setText(ScoreCardDataList.get(mPosition).scorecard_scoreType);
                            viewHolder.user_hole_total_match_text.setVisibility(View.GONE);

                            viewHolder.user_hole_total_match.setTextColor(getResources().getColor(R.color.greyish));

                        } else if (ScoreCardDataList.get(mPosition).scorecard_scoreType.equals("UP")) {
                            viewHolder.user_hole_total_match_text.setVisibility(View.VISIBLE);
                            viewHolder.user_hole_total_match.setText(ScoreCardDataList.get(mPosition).scorecard_totalShotCnt);
                            viewHolder.user_hole_total_match_text.setText(ScoreCardDataList.get(mPosition).scorecard_scoreType);

                            viewHolder.user_hole_total_match.setTextColor(getResources().getColor(R.color.red_point));
                            viewHolder.user_hole_total_match_text.setTextColor(getResources().getColor(R.color.red_point));

                        } else if (ScoreCardDataList.get(mPosition).scorecard_scoreType.equals("DN")) {
                            viewHolder.user_hole_total_match_text.setVisibility(View.VISIBLE);
                            viewHolder.user_hole_total_match.setText(ScoreCardDataList.get(mPosition).scorecard_totalShotCnt);
                            viewHolder.user_hole_total_match_text.setText(ScoreCardDataList.get(mPosition).scorecard_scoreType);
                            viewHolder.user_hole_total_match.setTextColor(getResources().getColor(R.color.clear_blue));
                            viewHolder.user_hole_total_match_text.setTextColor(getResources().getColor(R.color.clear_blue));
                        }

                    } else {
                        viewHolder.user_hole_total_match_layout.setVisibility(View.GONE);
                        viewHolder.user_hole_socre_layout.setVisibility(View.VISIBLE);
                        viewHolder.user_hole_total_socre.setText("-");
                    }

                } else {
                    viewHolder.user_hole_total_match_layout.setVisibility(View.GONE);
                    viewHolder.user_hole_socre_layout.setVisibility(View.VISIBLE);
                    viewHolder.user_hole_total_socre.setText(ScoreCardDataList.get(mPosition).scorecard_totalShotCnt);

                }

            } else {
                viewHolder.user_hole_total_match_layout.setVisibility(View.GONE);
                viewHolder.user_hole_socre_layout.setVisibility(View.VISIBLE);
                viewHolder.user_hole_total_socre.setText(ScoreCardDataList.get(mPosition).scorecard_totalShotCnt);
            }

            // Course, shop and player count are read through position and set on every call, so
            // recycled rows never keep stale values here.
            viewHolder.scorecard_couse_name.setText(ScoreCardDataList.get(position).scorecard_roundNm);
            viewHolder.scorecard_shop_name.setText(ScoreCardDataList.get(position).scorecard_branchNm);
            // The player count is followed by the localized persons suffix.
            viewHolder.user_game_mode_difficulty_count.setText(ScoreCardDataList.get(position).scorecard_playerCnt
                    + getString(R.string.score_card_persons));

            return convertView;
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and returns the year and month as yyyy-MM. It returns null when
     * the text cannot be parsed. Other exceptions, such as a null date, reach the caller, which
     * catches them.
     */
    private String getparsedDate(String date) throws Exception {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        String parsed = null;
        try {
            Date d = sdf.parse(date);
            // The output pattern has only digits and dashes, so the default locale used here does
            // not change the result for ordinary locales.
            parsed = new SimpleDateFormat("yyyy-MM").format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parsed;
    }
}
