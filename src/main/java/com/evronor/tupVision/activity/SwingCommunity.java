/*
 * Shows a two-page swing-video screen. Page 0 is a grid of community swing videos filtered by
 * gender, shot type and sort order. Page 1 lists the user's own rounds, and each row holds a
 * horizontal strip of that round's videos. Each page requests 10 rows at a time through an
 * AsyncTask: the task sends a parameter map to App.sendHttp, parses the JSON reply into item
 * objects and gives the page's adapter a copy on the UI thread. Scrolling to the end of a list
 * moves the row window forward by 10, while a filter, a sort choice or a returned activity result
 * clears the list and resets the window to rows 1–10. The row windows, lock flags and filter
 * strings are shared fields that a task reads when it starts, so they must be set before execute()
 * is called.
 */
package com.evronor.tupVision.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.SwingMyData;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.utils.CenterLockHorizontalScrollview;
import com.evronor.tupVision.utils.RecyclingImageView;
import com.evronor.tupVision.utils.SwipeViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All page state lives in this activity's fields, and the inner adapters, tasks, dialog and
 * listeners read and write those fields directly. A change to one field's meaning reaches every
 * inner class that uses it, so search for its uses before changing it.
 */
public class SwingCommunity extends ReNewBaseAppCompatActivity implements View.OnClickListener {


    /**
     * Cast from the application context in onCreate, before the pager adapter is set. The adapters
     * and tasks call its sendHttp, getServiceUrl, dpToPx, meter2yard, getparsedDate and
     * DataNullCheck, so it has to be assigned before any page binds rows or loads data.
     */
    private ApplicationActivity App;
    /**
     * Adapter of page 1's list. It is created in instantiateItem for position 1 before that page's
     * first swingMyTask starts, and swingMyTask.onPostExecute hands it each new result.
     */
    private CustomMySwingListAdapter customMySwingListAdapter;
    private DrawerLayout rootLayout;
    /**
     * Queried on every row bind in both video adapters; its GetUnit result chooses between the
     * metre and yard labels.
     */
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    /**
     * Badge on the bottom bar's more item; onResume shows or hides it from two static flags on
     * ApplicationActivity.
     */
    private ImageView moreBadge;

    /* Http Protocol 데이터 */
    private String httpResult = "";
    /**
     * Page 0's rows in load order. It is created in instantiateItem for position 0, grows through
     * addAll in swingTask.onPostExecute, and must be cleared by whoever starts a fresh query. The
     * grid adapter starts out holding this very list and, after the first load finishes, holds a
     * copy instead.
     */
    public  ArrayList<CommSwingAdapter> swingItem = null;
    /**
     * Scratch reference reassigned for every community item parsed on the background thread; only
     * the task's loadedItems list keeps the items.
     */
    private CommSwingAdapter swing_comm_Adapter = null;
    /**
     * Grid adapter for page 0; swingTask.onPostExecute passes it swingItem after each load.
     */
    private CommSwingListAdapter swingListA = null;
    /**
     * Scratch references overwritten on every bind of a page 1 row. Each row builds its own
     * swingMyListAdapter, and these fields end up pointing at the last one built.
     */
    private SwingMyAdapter swing_my_Adapter = null;
    private swingMyListAdapter swingListB = null;
    /**
     * Shot type sent with the my-swing query, either "all" or "b". The two filter texts on page 1
     * switch it, and a tap on the one already active returns early.
     */
    private String mySwingStatus = "all";
    /**
     * Request parameter maps, cleared and refilled in each task's onPreExecute. A request
     * therefore carries the field values present when execute() was called, not when the
     * background call runs.
     */
    private HashMap<String, String> swing_comm_map = new HashMap<String, String>();
    private HashMap<String, String> swing_my_map = new HashMap<String, String>();
    /**
     * Row window of page 0's next request. A fresh query resets it to 1 and 10, and each
     * scroll-triggered load adds 10 to both ends, so successive requests ask for rows 1–10, 11–20,
     * 21–30 and so on.
     */
    private int startrow = 1;
    private int endrow = 10;
    /**
     * The same kind of row window for page 1, reset to 1 and 10 by the filter texts and by
     * onActivityResult. swingMyTask clears myswing_array only when starMytrow is 1.
     */
    private int starMytrow = 1;
    private int endMyrow = 10;
    /**
     * Server totals kept as strings. The scroll listeners compare them with endrow and endMyrow
     * through Integer.parseInt, and the tasks show the empty layout when a total is null, "0" or
     * "null".
     */
    private String totalCnt;
    private String totalMyCnt;
    /**
     * Raw list strings from the latest reply, kept in fields and parsed right away into a
     * JSONArray.
     */
    private String commlist;
    private String mylist;

    /**
     * Sort order sent as sorttype: "last", "like" or "click". The filter3 option or the LikeDialog
     * confirm button sets it, and swingTask.onPostExecute reads it to label the sort button.
     */
    private String selcetModeType = "last";

    /**
     * Holder for page 1 rows, kept in a field rather than a local.
     * CustomMySwingListAdapter.getView reassigns it at the start of each call and uses it only
     * until that call returns.
     */
    private MyHolder viewHolder = null; // MY 아답터
    /**
     * Account id from the launching intent's "accountid" extra, null if the extra is absent. It is
     * sent with the my-swing query and passed on to both play screens.
     */
    private String intentAccountId = "";
    /**
     * For REQUEST_CODE1 and REQUEST_CODE2, onActivityResult reloads only when the returned result
     * code equals the request code itself; REQUEST_CODE3 instead expects Activity.RESULT_OK.
     */
    private int REQUEST_CODE1 = 44;
    private int REQUEST_CODE2 = 55;
    private int REQUEST_CODE3 = 66;

    /**
     * Option indexes chosen in SwingFilterActivity, counted from 1 and sent back to it when it
     * opens. The defaults of 1 correspond to gender "0", shotType "all" and selcetModeType "last",
     * the values those fields start with, so the first query matches an untouched filter.
     */
    int filter1 = 1;
    int filter2 = 1;
    int filter3 = 1;

    /**
     * Community query filters, set from filter2 and filter1 in onActivityResult.
     */
    private String shotType = "all";
    private String gender = "0";


    /*List 바인더 & 전체보기*/
    private GridView swingList;
    /**
     * Page 0's grid and page 1's list, like the views below, stay null until the pager
     * instantiates their page. onActivityResult and both tasks use them directly, so they depend
     * on both pages having been built.
     */
    private ListView mySwing_List;

    private ImageView swingFilter;
    private TextView swingFilterText;
    private TextView mySwingAllText;
    private TextView mySwingBestText;
    /**
     * Empty-state layouts of page 1 and page 0. Both are looked up by R.id.non_layout, each inside
     * its own page's view.
     */
    private RelativeLayout non_layout, non_layout_comm;
    private Button non_btn;
    private RelativeLayout tab_btn1, tab_btn2;
    private Button swing_comm_button;
    private TextView tab_btn1_text, tab_btn2_text;
    private SwipeViewPager viewPager;

    /**
     * Display metrics read once in onCreate; the grid adapter picks its thumbnail size from
     * densityDpi.
     */
    private DisplayMetrics metrics;

    /**
     * Each flag is set true in its task's onPreExecute and false in its onPostExecute. The scroll
     * listeners and the page 1 filter texts return early while the matching flag is set, so
     * scrolling or a filter tap cannot start a second load on the same list while one is running.
     */
    private boolean mLockListView,mLockMyListView;
    /**
     * The swingTask most recently started, recorded in its onPreExecute on the UI thread. A task
     * that finishes after a newer one has started finds a different value here and discards its
     * results.
     */
    private swingTask currentSwingTask;

    /**
     * Wires the bottom bar, toolbar, pager and tabs. The data loads themselves start later, when
     * the pager builds its pages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Base-activity settings are applied before super.onCreate, and every findViewById below
        // runs after it.
        setDragMode(true);
        setMenuVisible(true);
        setTitle(getResources().getString(R.string.swing_title));
        setContentResID(R.layout.fragment_swingcommuntity);
        super.onCreate(savedInstanceState);
        // Bottom navigation bar. Home, score and shop each finish this screen, etc opens the
        // drawer, and swing does nothing.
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
        ImageView playImage = (ImageView) bottombar.findViewById(R.id.bottom_3_play_image);
        TextView playText = (TextView) bottombar.findViewById(R.id.bottom_3_play_text);

        // play_menu overwrites the icon set just before it, and the drawable is then cast to
        // AnimationDrawable. play_menu must therefore be an animation-list resource, or the cast
        // throws ClassCastException.
        playImage.setImageResource(R.drawable.m_icon_3_play_on);
        playImage.setImageResource(R.drawable.play_menu);

        AnimationDrawable animationDrawable = (AnimationDrawable) playImage.getDrawable();
        animationDrawable.start();
        playText.setTextColor(Color.BLACK);
        // Home only sets a static flag on ReNewMainActivity and finishes with no transition
        // animation; no new activity is started.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReNewMainActivity.isHomeButtonAnimation = true;
                finish();
                overridePendingTransition(0, 0);

            }
        });

        // finish() comes before startActivity, so this screen is not kept under the score card
        // list. The account id sent is ReNewMainActivity.accountId, not intentAccountId.
        LinearLayout score = (LinearLayout) bottombar.findViewById(R.id.bottom_2_score);
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_scoreB");
                Intent sIntent = new Intent(getApplication(),ScorecardListActivity.class);
                ApplicationActivity.setIntentBackFlag(sIntent);
                sIntent.putExtra("accountid", ReNewMainActivity.accountId);
                startActivity(sIntent);
                overridePendingTransition(0,0);
            }
        });

        LinearLayout swing = (LinearLayout) bottombar.findViewById(R.id.bottom_3_swing);
        // Tapping the tab of the screen already shown does nothing.
        swing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Finishes this screen and opens MapActivity with every location extra set to "0".
        LinearLayout shop = (LinearLayout) bottombar.findViewById(R.id.bottom_4_shop);
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_storeLB");
                Intent storeIntent = new Intent(getApplication(), MapActivity.class);
                storeIntent.putExtra("accountid", ReNewMainActivity.accountId);
                storeIntent.putExtra("shopIdx", "0");
                storeIntent.putExtra("latitude", "0");
                storeIntent.putExtra("longitude", "0");
                storeIntent.putExtra("remaindist", "0");
                storeIntent.putExtra("home_more_intent","0");
                startActivity(storeIntent);
                overridePendingTransition(0,0);
            }
        });


        // The toolbar comes from a different R class package; its divider and back button are
        // hidden.
        Toolbar toolbar = (Toolbar) findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        AppCompatImageView divider = (AppCompatImageView) toolbar.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
        setSupportActionBar(toolbar);

        RelativeLayout toolbar_back_btn = (RelativeLayout) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        toolbar_back_btn.setVisibility(View.GONE);

        intentAccountId = getIntent().getStringExtra("accountid");

        AppCompatTextView toolbar_title = (AppCompatTextView) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.swing_title));

        App = (ApplicationActivity) getApplicationContext();

        // Fills metrics from the default display before the adapter is set, because the grid's
        // getView reads densityDpi.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        this.viewPager = (SwipeViewPager) findViewById(R.id.fragment_swing_Viewpager);
        rootLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Pages are built in swingPagerAdapter.instantiateItem, which also starts each page's
        // first network load.
        this.viewPager.setAdapter(new swingPagerAdapter(getApplication()));

        tab_btn1 = (RelativeLayout) findViewById(R.id.tab_btn1);
        tab_btn2 = (RelativeLayout) findViewById(R.id.tab_btn2);
        tab_btn1_text = (TextView) findViewById(R.id.tab_btn1_text);
        tab_btn2_text = (TextView) findViewById(R.id.tab_btn2_text);

        tab_btn1.setOnClickListener(this);
        tab_btn2.setOnClickListener(this);

        // Tab look for page 0. The same colour pairs are repeated in onPageSelected and in
        // onClick.
        tab_btn1_text.setTextColor(Color.parseColor("#222222"));
        tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);

        tab_btn2_text.setTextColor(Color.parseColor("#777777"));
        tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));



        // The page listener is attached after this setCurrentItem(0), so the starting tab look
        // comes from the colour calls above rather than from onPageSelected.
        this.viewPager.setCurrentItem(0);
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.setOnPageChangeListener(pager);
        this.viewPager.setPagingEnabled(false);

    }

    /**
     * Logs the menu button event, then lets the base class open the drawer. The bottom bar's etc
     * item calls this.
     */
    @Override
    public void openDrawer() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("swingL_menuB");
        super.openDrawer();
    }

    /**
     * Reports a back event named after the visible page, where 0 means the community grid and any
     * other page means my swings, then finishes.
     */
    @Override
    public void activity_finish() {
        if(this.viewPager.getCurrentItem() == 0) {

            ApplicationActivity.getMainApplicationContext().setButtonEvent("swingL_backB");

        }else{
            ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingL_backB");
        }

        finish();
    }

    /**
     * Uses the same event choice as activity_finish, then finishes and returns false.
     */
    @Override
    public boolean _onBackPressed() {
        if(this.viewPager.getCurrentItem() == 0) {
            ApplicationActivity.getMainApplicationContext().setButtonEvent("swingL_backB");
        }else{
            ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingL_backB");
        }

        finish();
        return false;
    }

    /**
     * Handles three results. A return from the community player reloads page 0, a return from the
     * my-swing player reloads page 1, and the filter screen's result applies new filters and
     * reloads page 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("debug", "requestCode : " + requestCode + "/ "+resultCode+" / " + Activity.RESULT_OK);
        if (requestCode == REQUEST_CODE1) {
            if (resultCode == REQUEST_CODE1) {
                this.viewPager.setCurrentItem(0);
                startrow = 1;
                endrow = 10;
                // swingTask appends to swingItem, so the list is cleared and the window reset
                // before the new task starts. Once a load has finished the grid adapter holds a
                // copy, so the old rows stay visible until this task delivers.
                swingItem.clear();
                swingList.setSelection(0);
                new swingTask().execute();
            }
        }else if (requestCode == REQUEST_CODE2){
            if (resultCode == REQUEST_CODE2){
                this.viewPager.setCurrentItem(1);
                // Cleared here and again by swingMyTask, which clears whenever starMytrow is 1.
                myswing_array.clear();
                starMytrow = 1;
                endMyrow = 10;
                mySwing_List.setSelection(0);
                new swingMyTask().execute();
            }
        } else if (requestCode == REQUEST_CODE3){
            // The result's filter1, filter2 and filter3 each pick one query field and one hashtag
            // for the label. A missing extra counts as 1. A value outside the known options leaves
            // that query field as it was and adds nothing to the label.
            if (resultCode == Activity.RESULT_OK){

                String strSelected = "";

                filter1 = data.getIntExtra("filter1", 1);
                filter2 = data.getIntExtra("filter2", 1);
                filter3 = data.getIntExtra("filter3", 1);

                // filter1 picks the gender code: 1 gives "0", 2 gives "1" and 3 gives "2".
                if(filter1 == 1){
                    strSelected = "#"+ getString(R.string.swing_video_genderAll)+" ";
                    gender = "0";
                }else if(filter1 == 2){
                    strSelected = "#"+ getString(R.string.swing_video_male) + " ";
                    gender = "1";
                }else if(filter1 == 3){
                    strSelected = "#"+ getString(R.string.swing_video_female)+" ";
                    gender = "2";
                }


                // filter2 picks the shot type code: 1 to 6 give "all", "t", "s", "a", "p" and "b",
                // in that order.
                if(filter2 == 1){
                    strSelected = strSelected + "#"+ getString(R.string.swing_video_shotAll) +" ";
                    shotType = "all";
                }else if(filter2 == 2){
                    strSelected = strSelected + "#"+ getString(R.string.global_1_tee_shot)+" ";
                    shotType = "t";
                }else if(filter2 == 3){
                    strSelected = strSelected + "#"+ getString(R.string.score_card_second)+" " ;
                    shotType = "s";
                }else if(filter2 == 4){
                    strSelected = strSelected + "#"+ getString(R.string.global_1_approach)+" ";
                    shotType = "a";
                }else if(filter2 == 5){
                    strSelected = strSelected + "#"+ getString(R.string.global_1_putt) +" ";
                    shotType = "p";
                }else if(filter2 == 6){
                    strSelected = strSelected + "#"+ getString(R.string.swing_video_shot_best) +" ";
                    shotType = "b";
                }

                // filter3 picks the sort: 1 gives "last", 2 gives "like" and 3 gives "click". The
                // last tag has no trailing space, so the label ends without one.
                if(filter3 == 1){
                    strSelected  = strSelected + "#"+ getString(R.string.swing_video_lately);
                    selcetModeType = "last";
                }else if(filter3 == 2){
                    strSelected  = strSelected + "#"+ getString(R.string.swing_video_like);
                    selcetModeType = "like";
                }else if(filter3 == 3){
                    strSelected  = strSelected + "#"+ getString(R.string.swing_video_view);
                    selcetModeType = "click";
                }


                // Example: filter1 2, filter2 3 and filter3 2 set gender "1", shotType "s" and
                // selcetModeType "like". The label then reads the male, second-shot and like
                // strings, each after a "#", separated by spaces.
                swingFilterText.setText(strSelected);


                // New filters mean a fresh query, so the window and the list restart just as they
                // do for REQUEST_CODE1.
                startrow = 1;
                endrow = 10;
                swingItem.clear();
                swingList.setSelection(0);
                new swingTask().execute();

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes the badge and reports the current screen as "swingL" on every resume, whichever
     * page is showing.
     */
    @Override
    public void onResume() {
        super.onResume();

        // INVISIBLE, not GONE, keeps the badge's space in the bar.
        if(ApplicationActivity.isEventBadge || ApplicationActivity.isNoticeBadge){
            moreBadge.setVisibility(View.VISIBLE);
        }else{
            moreBadge.setVisibility(View.INVISIBLE);
        }


        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this,"swingL",null);

        Log.i("debug", "onResume : come");
    }

    @Override
    public void onPause() {
        Log.i("debug", "onPause : come");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.i("debug", "onDestroy : come");
        super.onDestroy();
    }

    /**
     * Reacts to page changes by restyling the two tabs and reporting the screen and tab button
     * events. Tab taps and onActivityResult's setCurrentItem calls both reach onPageSelected when
     * the page actually changes.
     */
    public ViewPager.OnPageChangeListener pager = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {

            // Position 0 logs the community screen and tab events; position 1 logs the my-swing
            // screen and tab events.
            if(position == 0){
                tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);

                tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(SwingCommunity.this,"swingL",null);
                ApplicationActivity.getMainApplicationContext().setButtonEvent("swingL_commuTB");
            }else if(position == 1){
                tab_btn2_text.setTextColor(Color.parseColor("#222222"));
                tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);

                tab_btn1_text.setTextColor(Color.parseColor("#777777"));
                tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(SwingCommunity.this,"myswingL",null);
                ApplicationActivity.getMainApplicationContext().setButtonEvent("swingL_myswingTB");
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /*** 커뮤니티 스윙 리스트 커스텀 ***/
    class CommSwingListAdapter extends BaseAdapter {

        /**
         * Grid adapter for page 0. Its list reference starts as swingItem itself and becomes a
         * copy on each setCommSwingData call, so later changes to swingItem show only after the
         * next call.
         */
        Context context;
        int layout;
        LayoutInflater inflater;
        ArrayList<CommSwingAdapter> swing;
        public CommSwingListAdapter(Context mcontext, int mlayout,
                                    ArrayList<CommSwingAdapter> mSwing) {

            context = mcontext;
            layout = mlayout;
            this.swing = mSwing;
            this.inflater = (LayoutInflater) mcontext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return swing.size();
        }

        public Object getItem(int position) {
            return swing.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Copies the list before notifying. Clearing or appending to the caller's list afterwards
         * does not alter what the grid shows until this is called again.
         */
        public void setCommSwingData(ArrayList<CommSwingAdapter> mSwing) {
            swing = new ArrayList<>(mSwing);
            notifyDataSetChanged();
        }

        /**
         * View lookups cached in each cell's tag, so recycled cells skip findViewById.
         */
        class ViewHolder {
            RecyclingImageView comm_row_frame;
            RelativeLayout fragment_swing_comm_video_view_layout;
            RecyclingImageView fragment_swing_comm_video_view;
            TextView fragment_swing_comm_video_tee;
            TextView fragment_swing_comm_video_metter;
            RecyclingImageView fragment_swing_comm_video_like_img;
            TextView fragment_swing_comm_video_like_text;
            RecyclingImageView fragment_swing_comm_video_message_img;
            TextView fragment_swing_comm_video_message_text;
            ImageView replay_icon;
        }

        /**
         * Binds one grid cell: it sizes the thumbnail box for the screen density, then fills the
         * image, shot kind, distance and counts from swing at position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CommSwingListAdapter.ViewHolder viewHolder;
            if (convertView == null) {
                // layout is replaced with the row layout on every inflate, whatever the
                // constructor was given.
                layout = R.layout.fragment_swing_comm_row;
                convertView = inflater.inflate(layout, parent, false);
                viewHolder = new CommSwingListAdapter.ViewHolder();

                viewHolder.fragment_swing_comm_video_view_layout = (RelativeLayout) convertView.findViewById(R.id.fragment_swing_comm_video_view_layout);
                viewHolder.fragment_swing_comm_video_view = (RecyclingImageView) convertView.findViewById(R.id.fragment_swing_comm_video_view);
                viewHolder.fragment_swing_comm_video_tee = (TextView) convertView.findViewById(R.id.fragment_swing_comm_video_tee);
                viewHolder.fragment_swing_comm_video_metter = (TextView) convertView.findViewById(R.id.fragment_swing_comm_video_metter);
                viewHolder.fragment_swing_comm_video_like_text = (TextView) convertView.findViewById(R.id.fragment_swing_comm_video_like_text);
                viewHolder.fragment_swing_comm_video_message_text = (TextView) convertView.findViewById(R.id.fragment_swing_comm_video_message_text);
                viewHolder.replay_icon = (ImageView) convertView.findViewById(R.id.replay_icon);
                viewHolder.comm_row_frame = (RecyclingImageView) convertView.findViewById(R.id.comm_row_frame);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (CommSwingListAdapter.ViewHolder) convertView.getTag();
            }

            // Thumbnail box size depends on screen density. Up to 420 dpi and 481-560 dpi use
            // 140x180. 421-480 dpi and above 560 dpi use 120x166. Both sizes go through
            // App.dpToPx.
            if(metrics.densityDpi <= 420){
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(App.dpToPx(140, SwingCommunity.this),App.dpToPx(180, SwingCommunity.this));
                viewHolder.fragment_swing_comm_video_view_layout.setLayoutParams(params1);
            }else if(metrics.densityDpi <= 480){
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(App.dpToPx(120, SwingCommunity.this),App.dpToPx(166, SwingCommunity.this));
                viewHolder.fragment_swing_comm_video_view_layout.setLayoutParams(params1);
            }else if(metrics.densityDpi <= 560){
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(App.dpToPx(140, SwingCommunity.this),App.dpToPx(180, SwingCommunity.this));
                viewHolder.fragment_swing_comm_video_view_layout.setLayoutParams(params1);
            }else{
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(App.dpToPx(120, SwingCommunity.this),App.dpToPx(166, SwingCommunity.this));
                viewHolder.fragment_swing_comm_video_view_layout.setLayoutParams(params1);
            }

            try {
                // dist is parsed first inside the try. A non-numeric or null dist throws, and the
                // catch skips every update below, so a recycled cell keeps showing its previous
                // item.
                double numnber = Double.parseDouble(swing.get(position).dist);

                // Status "2" shows the replay background and icon with the frame hidden; any other
                // status loads the item's thumbnail URL with the frame shown. Both Glide requests
                // use the application context, so they are not tied to this activity's lifecycle.
                if(swing.get(position).status.equals("2")){
                    viewHolder.replay_icon.setVisibility(View.VISIBLE);
                    Glide.with(getApplication()).load(R.drawable.replay_background).into(viewHolder.fragment_swing_comm_video_view);
                    viewHolder.comm_row_frame.setVisibility(View.GONE);
                }else{
                    viewHolder.replay_icon.setVisibility(View.GONE);
                    Glide.with(getApplication()).load(swing.get(position).thumbnail).into(viewHolder.fragment_swing_comm_video_view);
                    viewHolder.comm_row_frame.setVisibility(View.VISIBLE);
                }

                // Formats to one decimal place in the default locale; a dist of "150.26" becomes
                // "150.3".
                String String_Result = String.format("%.1f", numnber);

                viewHolder.fragment_swing_comm_video_tee.setText(swing.get(position).shotKind);

                // Any unit other than "meter" or "yard" falls back to the metre label. The yard
                // label converts the parsed dist through App.meter2yard and formats it the same
                // way.
                if (accountInfoHelper.GetUnit(SwingCommunity.this).equals("meter")){
                    viewHolder.fragment_swing_comm_video_metter.setText(String_Result + "m");
                }else if (accountInfoHelper.GetUnit(SwingCommunity.this).equals("yard")){
                    String yard_Result = String.format("%.1f", App.meter2yard(Double.parseDouble(swing.get(position).dist)));
                    viewHolder.fragment_swing_comm_video_metter.setText(yard_Result + "yd");
                }else {
                    viewHolder.fragment_swing_comm_video_metter.setText(String_Result + "m");
                }


                // Counts are shown exactly as the server sent them, with no parsing.
                viewHolder.fragment_swing_comm_video_like_text.setText(swing.get(position).likeCnt);
                viewHolder.fragment_swing_comm_video_message_text.setText(swing.get(position).replyCnt);

            }catch (Exception e){
            e.printStackTrace();
        }

            return convertView;
        }
    }

    /*** 스윙 정보 담음 ****/
    public class CommSwingAdapter {
        /**
         * One community grid item, with every field a string as read from the server JSON. dist is
         * parsed only when a cell is bound, and status "2" selects the replay look.
         */
        String RowId = null;
        String communityId = null;
        String movieId = null;
        String accountId = null;
        String likeCnt = null;
        String replyCnt = null;
        String dist = null;
        String movieUrl = null;
        String thumbnail = null;
        String gender = null;
        String shotKind = null;
        String status = null;
        String holeSeq = null;

        /**
         * Arguments are positional and all strings, so they must stay in the same order as the
         * getString calls in swingTask.doInBackground.
         */
        public CommSwingAdapter(
                String mRowId,
                String mCommunityId,
                String mMovieId,
                String mAccountId,
                String mLikeCnt,
                String mReplyCnt,
                String mDist,
                String mMovieUrl,
                String mThumbnail,
                String mGender,
                String mShotKind,
                String mStatus,
                String mHoleSeq) {

            this.RowId = mRowId;
            this.communityId = mCommunityId;
            this.movieId = mMovieId;
            this.accountId = mAccountId;
            this.likeCnt = mLikeCnt;
            this.replyCnt = mReplyCnt;
            this.dist = mDist;
            this.movieUrl = mMovieUrl;
            this.thumbnail = mThumbnail;
            this.gender = mGender;
            this.shotKind = mShotKind;
            this.status = mStatus;
            this.holeSeq = mHoleSeq;

        }
    }

    /**
     * Cached views of a page 1 row: the month header, the date, the round-type image, the ccNm
     * text and the horizontal strip of that round's videos.
     */
    class MyHolder {
        public TextView swing_my_time_text;
        public TextView swing_my_date;
        public RecyclingImageView swing_my_img;
        public TextView swing_my_ccNm;
        public CenterLockHorizontalScrollview my_swing_scrollView;
        public LinearLayout swing_my_time_layout;
    }

    /**
     * Page 1 list adapter with one row per SwingMyData round. On every bind, each row parses its
     * own swing JSON into a nested swingMyListAdapter for its horizontal strip.
     */
    class CustomMySwingListAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList<SwingMyAdapter> swingMyItem;
        ArrayList<SwingMyData> SwingMyDataList;
        int layout;
        int tagPosition;

        /**
         * list is the copy made in instantiateItem; later data arrives through setMySwingListData.
         */
        public CustomMySwingListAdapter(Context mContext, int mLayout,
                                        ArrayList<SwingMyData> list) {
            this.context = mContext;
            this.inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.SwingMyDataList = list;
            this.layout = mLayout;
        }

        @Override
        public int getCount() {
            return SwingMyDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return SwingMyDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The adapter keeps this copy until the next call, and myswing_array is not read again in
         * between.
         */
        public void setMySwingListData(ArrayList<SwingMyData> mSwingMyData) {
            this.SwingMyDataList = new ArrayList<>(mSwingMyData);
            notifyDataSetChanged();
        }

        /**
         * Binds one round row: the month header, day label, round-type image and ccNm, then
         * rebuilds the row's video strip from its swing JSON.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final int mPosition = position;

            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
                viewHolder = new MyHolder();

                viewHolder.swing_my_time_layout = (LinearLayout) convertView.findViewById(R.id.swing_my_time_layout);
                viewHolder.swing_my_time_text = (TextView) convertView.findViewById(R.id.swing_my_time_text);
                viewHolder.swing_my_img = (RecyclingImageView) convertView.findViewById(R.id.swing_my_img);
                viewHolder.swing_my_date = (TextView) convertView.findViewById(R.id.swing_my_date);
                viewHolder.swing_my_ccNm = (TextView) convertView.findViewById(R.id.swing_my_ccNm);
                viewHolder.my_swing_scrollView = (CenterLockHorizontalScrollview) convertView.findViewById(R.id.my_swing_scrollView);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyHolder) convertView.getTag();
            }

            // parsedDate stays "" for the first row and whenever parsing fails. The first row
            // therefore shows a header unless its own date also failed to parse.
            String parsedDate = "";
            String parsedDate2 = "";

            try {
                parsedDate2 = App.getparsedDate(SwingMyDataList.get(mPosition).createDt);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The previous row's date decides the header. Rows whose parsed dates compare equal
            // with the row above share that row's header and hide their own.
            if (mPosition > 0) {
                try {
                    parsedDate = App.getparsedDate(SwingMyDataList.get(mPosition - 1).createDt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // roundType "0" gets rectangle_2, "1" and "2" get rectangle_3, "40" gets forsom and
            // "50" gets item_icon. Any other value sets no background, so a recycled row keeps the
            // one it had.
            if (SwingMyDataList.get(position).roundType.equals("0")) {
                viewHolder.swing_my_img.setBackground(getResources().getDrawable(R.drawable.rectangle_2));
            }  else if (SwingMyDataList.get(position).roundType.equals("1")) {
                viewHolder.swing_my_img.setBackground(getResources().getDrawable(R.drawable.rectangle_3));
            }  else if (SwingMyDataList.get(position).roundType.equals("2")) {
                viewHolder.swing_my_img.setBackground(getResources().getDrawable(R.drawable.rectangle_3));
            } else if (SwingMyDataList.get(position).roundType.equals("40")) {
                viewHolder.swing_my_img.setBackground(getResources().getDrawable(R.drawable.forsom));
            } else if (SwingMyDataList.get(position).roundType.equals("50")){
                viewHolder.swing_my_img.setBackground(getResources().getDrawable(R.drawable.item_icon));
            }



            // The header is hidden when the parsed date matches the row above. Otherwise
            // characters 0–3 and 5–6 of the parsed date are joined with a dot, so parsedDate2 must
            // be at least 7 characters long here.
            if (parsedDate2.compareTo(parsedDate) == 0) {
                viewHolder.swing_my_time_layout.setVisibility(View.GONE);
                viewHolder.swing_my_time_text.setText("");
            } else {

                viewHolder.swing_my_time_layout.setVisibility(View.VISIBLE);
                String closeYear = parsedDate2.substring(0, 4);
                String closeMonth = parsedDate2.substring(5, 7);
                viewHolder.swing_my_time_text.setText(closeYear + "." + closeMonth);
            }
            // The day label uses the raw createDt, not the parsed one: characters 5–6 and 8–9
            // joined with a dot. createDt must therefore be at least 10 characters long.
            String closeMonth = SwingMyDataList.get(mPosition).createDt.substring(5, 7);
            String closeDay = SwingMyDataList.get(mPosition).createDt.substring(8, 10);
            viewHolder.swing_my_date.setText(closeMonth + "." + closeDay);
            viewHolder.swing_my_ccNm.setText(SwingMyDataList.get(mPosition).ccNm);

            // A new item list and nested adapter are built on every bind, so each rebind while
            // scrolling parses the JSON again.
            swingMyItem = new ArrayList<SwingMyAdapter>();
            swingListB = new swingMyListAdapter(getApplication(), R.layout.fragment_swing_my_row, swingMyItem);

            try {

                // Each element needs all twelve keys. A missing key throws JSONException and the
                // catch ends parsing, and the strip keeps the items added before it.
                JSONArray jsonmyArray = new JSONArray(SwingMyDataList.get(mPosition).swing);

                for (int j = 0; j < jsonmyArray.length(); j++) {
                    JSONObject swingMyObj = jsonmyArray.getJSONObject(j);
                    swing_my_Adapter = new SwingMyAdapter(
                            swingMyObj.getString("shotKind"),
                            swingMyObj.getString("dist"),
                            swingMyObj.getString("communityId"),
                            swingMyObj.getString("movieId"),
                            swingMyObj.getString("likeCnt"),
                            swingMyObj.getString("replyCnt"),
                            swingMyObj.getString("movieUrl"),
                            swingMyObj.getString("thumbnail"),
                            swingMyObj.getString("shotMovieType"),
                            swingMyObj.getString("roundId"),
                            swingMyObj.getString("status"),
                            swingMyObj.getString("holeSeq")
                    );
                    swingMyItem.add(swing_my_Adapter);
                }

                // The nested adapter already holds swingMyItem from its constructor; this call
                // sets the same list and notifies.
                swingListB.setMySwingPageData(swingMyItem);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The strip gets the fresh adapter, and scrollTo(0, 0) puts a recycled row back at its
            // start instead of at the previous round's offset.
            viewHolder.my_swing_scrollView.setAdapter(getApplication(), swingListB);
            viewHolder.my_swing_scrollView.scrollTo(0, 0);
            return convertView;
        }
    }

    /*** 나의 스윙 정보 담음 ***/
    public class SwingMyAdapter {

        /**
         * One video inside a round's strip, with every field a string from the round's swing JSON.
         * communityId "0" shows the lock layout and blanks the counts, and status "2" shows the
         * replay look.
         */
        String shotKind = null;
        String dist = null;
        String communityId = null;
        String movieId = null;
        String likeCnt = null;
        String replyCnt = null;
        String movieUrl = null;
        String thumbnail = null;
        String shotMovieType = null;
        String roundId = null;
        String status = null;
        String holeSeq = null;

        public SwingMyAdapter(String mShotKind,
                              String mDist,
                              String mCommunityId,
                              String mMovieId,
                              String mLikeCnt,
                              String mReplyCnt,
                              String mMovieUrl,
                              String mThumbnail,
                              String mShotMovieType,
                              String mRoundId,
                              String mStatus,
                              String mHoleSeq) {

            this.shotKind = mShotKind;
            this.dist = mDist;
            this.communityId = mCommunityId;
            this.movieId = mMovieId;
            this.likeCnt = mLikeCnt;
            this.replyCnt = mReplyCnt;
            this.movieUrl = mMovieUrl;
            this.thumbnail = mThumbnail;
            this.shotMovieType = mShotMovieType;
            this.roundId = mRoundId;
            this.status = mStatus;
            this.holeSeq = mHoleSeq;
        }
    }

    /**
     * Adapter for one round's video strip, built for each row by CustomMySwingListAdapter.
     */
    class swingMyListAdapter extends BaseAdapter {

        Context context;
        int layout;
        LayoutInflater inflater;
        ArrayList<SwingMyAdapter> swing;

        public swingMyListAdapter(Context mcontext, int mlayout,
                                  ArrayList<SwingMyAdapter> mSwing) {

            context = mcontext;
            layout = mlayout;
            this.swing = mSwing;
            this.inflater = (LayoutInflater) mcontext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return swing.size();
        }

        public Object getItem(int position) {
            return swing.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Unlike the other two setters, this keeps the caller's list itself rather than a copy.
         */
        public void setMySwingPageData(ArrayList<SwingMyAdapter> mSwing) {
            this.swing = mSwing;
            notifyDataSetChanged();
        }

        class ViewHolder {
            RecyclingImageView fragment_socrecard_my_detail_video_lock_img;
            RecyclingImageView fragment_swing_my_video_view;
            RecyclingImageView my_row_frame;
            TextView fragment_swing_my_video_tee;
            TextView fragment_swing_my_video_metter;
            RelativeLayout fragment_socrecard_my_detail_video_lock_off_layout;
            RelativeLayout fragment_socrecard_my_detail_video_lock_layout;
            TextView fragment_swing_my_video_like_text;
            TextView fragment_swing_my_video_message_text;
            ImageView replay_icon;
            ImageView replay_icon2;
        }



        /**
         * Binds one strip cell and sets its tap handler to open SwingShareMyPlay for that video.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            swingMyListAdapter.ViewHolder viewHolder;
            if (convertView == null) {
                layout = R.layout.fragment_swing_my_row;
                convertView = inflater.inflate(layout, parent, false);
                viewHolder = new swingMyListAdapter.ViewHolder();
                viewHolder.fragment_swing_my_video_view = (RecyclingImageView) convertView.findViewById(R.id.fragment_swing_my_video_view);
                viewHolder.fragment_swing_my_video_tee = (TextView) convertView.findViewById(R.id.fragment_swing_my_video_tee);
                viewHolder.fragment_swing_my_video_metter = (TextView) convertView.findViewById(R.id.fragment_swing_my_video_metter);
                viewHolder.fragment_swing_my_video_like_text = (TextView) convertView.findViewById(R.id.fragment_swing_my_video_like_text);
                viewHolder.fragment_swing_my_video_message_text = (TextView) convertView.findViewById(R.id.fragment_swing_my_video_message_text);
                viewHolder.replay_icon = (ImageView) convertView.findViewById(R.id.replay_icon);
                viewHolder.replay_icon2 = (ImageView) convertView.findViewById(R.id.replay_icon2);
                viewHolder.fragment_socrecard_my_detail_video_lock_off_layout = (RelativeLayout) convertView.findViewById(R.id.fragment_socrecard_my_detail_video_lock_off_layout);
                viewHolder.fragment_socrecard_my_detail_video_lock_layout = (RelativeLayout) convertView.findViewById(R.id.fragment_socrecard_my_detail_video_lock_layout);
                viewHolder.fragment_socrecard_my_detail_video_lock_img = (RecyclingImageView) convertView.findViewById(R.id.fragment_socrecard_my_detail_video_lock_img);
                viewHolder.my_row_frame = (RecyclingImageView) convertView.findViewById(R.id.my_row_frame);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (swingMyListAdapter.ViewHolder) convertView
                        .getTag();
            }

            // This parse has no try around it, so every dist in the swing JSON must be numeric for
            // the row to bind.
            double numnber = Double.parseDouble(swing.get(position).dist);

            String String_Result = String.format("%.1f", numnber);

            viewHolder.fragment_swing_my_video_tee.setText(swing.get(position).shotKind);

            if (accountInfoHelper.GetUnit(SwingCommunity.this).equals("meter")){
                viewHolder.fragment_swing_my_video_metter.setText(String_Result + "m");
            }else if (accountInfoHelper.GetUnit(SwingCommunity.this).equals("yard")){
                String yard_Result = String.format("%.1f", App.meter2yard(Double.parseDouble(swing.get(position).dist)));
                viewHolder.fragment_swing_my_video_metter.setText(yard_Result + "yd");
            }else {
                viewHolder.fragment_swing_my_video_metter.setText(String_Result + "m");
            }

            if(swing.get(position).status.equals("2")){
                viewHolder.replay_icon.setVisibility(View.VISIBLE);
                viewHolder.replay_icon2.setVisibility(View.VISIBLE);
                viewHolder.my_row_frame.setVisibility(View.GONE);
                // Glide here is tied to this activity and bypasses both the disk cache and the
                // memory cache, so each bind loads the image again from its source.
                Glide.with(SwingCommunity.this).load(R.drawable.replay_background)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true))
                        .into(viewHolder.fragment_swing_my_video_view);
            }else{
                viewHolder.replay_icon.setVisibility(View.GONE);
                viewHolder.replay_icon2.setVisibility(View.GONE);
                viewHolder.my_row_frame.setVisibility(View.VISIBLE);
                Glide.with(SwingCommunity.this).load(swing.get(position).thumbnail)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true))
                        .into(viewHolder.fragment_swing_my_video_view);
            }

            // communityId "0" shows the lock layout with empty counts; any other id shows the open
            // layout with the like and reply counts.
            if (swing.get(position).communityId.equals("0")) {
                viewHolder.fragment_socrecard_my_detail_video_lock_off_layout.setVisibility(View.GONE);
                viewHolder.fragment_socrecard_my_detail_video_lock_layout.setVisibility(View.VISIBLE);
                viewHolder.fragment_swing_my_video_like_text.setText("");
                viewHolder.fragment_swing_my_video_message_text.setText("");
            } else {
                viewHolder.fragment_socrecard_my_detail_video_lock_off_layout.setVisibility(View.VISIBLE);
                viewHolder.fragment_socrecard_my_detail_video_lock_layout.setVisibility(View.GONE);
                viewHolder.fragment_swing_my_video_like_text.setText(swing.get(position).likeCnt);
                viewHolder.fragment_swing_my_video_message_text.setText(swing.get(position).replyCnt);
            }

            // A new listener is set on every bind and replaces the one a recycled cell had. It
            // reads swing and position when tapped.
            viewHolder.fragment_swing_my_video_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("myswing_movB");
                    Intent sIntent = new Intent(getApplication(), SwingShareMyPlay.class);
                    sIntent.putExtra("accountid", intentAccountId);
                    sIntent.putExtra("roundId",swing.get(position).roundId);
                    sIntent.putExtra("movieId", swing.get(position).movieId);
                    sIntent.putExtra("swipePosition",position);
                    sIntent.putExtra("holeSeq",swing.get(position).holeSeq);
                    sIntent.putExtra("status",swing.get(position).status);
                    // The player's result comes back under REQUEST_CODE2, and onActivityResult
                    // reloads page 1 only if the result code is also REQUEST_CODE2.
                    startActivityForResult(sIntent, REQUEST_CODE2);
                }
            });

            return convertView;

        }



}

    /**************** My Swing 데이터 접근 *****************/
    private ArrayList<SwingMyData> myswing_array = new ArrayList<>();
    /**
     * Scratch reference reassigned for each parsed round on the background thread.
     */
    private SwingMyData swingMyData;

    /**
     * Loads one window of the user's rounds. onPreExecute builds the request on the UI thread, and
     * doInBackground fetches the reply and parses it into myswing_array. onPostExecute then
     * updates the empty state, gives the list a copy and re-enables the filter texts.
     */
    class swingMyTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {

            // Locks page 1's scroll paging and filter taps until onPostExecute runs.
            mLockMyListView = true;
            swing_my_map.clear();
            swing_my_map.put("mode", "tv2_swingmine_v2");
            swing_my_map.put("accountid", intentAccountId);
            // shottype comes from mySwingStatus ("all" or "b"), and the row window comes from
            // starMytrow and endMyrow as they stand now.
            swing_my_map.put("shottype", mySwingStatus);
            swing_my_map.put("startrow", String.valueOf(starMytrow));
            swing_my_map.put("endrow", String.valueOf(endMyrow));

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The blocking call runs on the background thread. Its reply goes into the shared
            // httpResult field before parsing.
            httpResult = App.sendHttp(swing_my_map, App.getServiceUrl());

            try {

                JSONObject jsonResultObj = new JSONObject(httpResult);

                // Any resultMessage other than "Success" skips parsing, so myswing_array and
                // totalMyCnt stay as the previous load left them.
                if (jsonResultObj.getString("resultMessage").equals("Success")) {

                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    Log.i("log", "swingMyTask : " + resultData);

                    String data = resultData.getString("data");

                    // When App.DataNullCheck(data) returns true, parsing is skipped and the rows
                    // and total also stay as they were.
                    if (!App.DataNullCheck(data)) {
                        JSONObject swingdata = new JSONObject(data);

                        totalMyCnt = swingdata.getString("total");
                        mylist = swingdata.getString("list");

                        JSONArray jsonArray = new JSONArray(mylist);
                        // A first-window load replaces the rounds, and any later window is
                        // appended. Example: rows 11–20 arrive with starMytrow 11 and join the ten
                        // already held.
                        if (starMytrow == 1) {
                            myswing_array.clear();
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject swingObj = jsonArray.getJSONObject(i);
                            swingMyData = new SwingMyData(
                                    swingObj.getString("rowId"),
                                    swingObj.getString("roundId"),
                                    swingObj.getString("createDt"),
                                    swingObj.getString("ccNm"),
                                    swingObj.getString("swing"),
                                    swingObj.getString("roundType"));
                            myswing_array.add(swingMyData);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {


                // Unlocked before the UI updates, so a throw in them cannot leave page 1 locked.
                mLockMyListView = false;

                // A null total (no successful reply yet), "0" or the text "null" shows the empty
                // layout in place of the list.
                if (totalMyCnt == null || totalMyCnt.equals("0") || totalMyCnt.equals("null")) {
                    non_layout.setVisibility(View.VISIBLE);
                    mySwing_List.setVisibility(View.GONE);
                } else {
                    non_layout.setVisibility(View.GONE);
                    mySwing_List.setVisibility(View.VISIBLE);
                }

                // The adapter shows a copy of myswing_array, taken here on the UI thread, so the
                // list never sees the rows change in the background before it is notified.
                customMySwingListAdapter.setMySwingListData(myswing_array);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Re-enables the filter texts that a filter tap disabled. This runs outside the try,
            // so it happens even if the updates above throw.
            mySwingAllText.setEnabled(true);
            mySwingBestText.setEnabled(true);
        }

    }

    /**************** Swing 커뮤니티 데이터 접근 *****************/
    class swingTask extends AsyncTask<Void, String, Void> {

        /**
         * Items of this task alone, filled on the background thread and read only in
         * onPostExecute. A task that a newer one has replaced never adds its items to swingItem.
         */
        private final ArrayList<CommSwingAdapter> loadedItems = new ArrayList<>();
        /**
         * Total from this reply; it stays null if the reply failed or had no data.
         */
        private String loadedTotal;

        @Override
        protected void onPreExecute() {


            // Locks the grid's scroll paging until this task, or a newer one, reaches
            // onPostExecute.
            mLockListView = true;
            // Recording this task here, on the UI thread, marks every earlier task as replaced.
            currentSwingTask = this;
            swing_comm_map.clear();
            swing_comm_map.put("mode", "tv2_swingcommunity_v2");
            // Filters and the row window are copied into the map now; changes made after this
            // point wait for the next task.
            swing_comm_map.put("shottype", shotType);
            swing_comm_map.put("gender", gender);
            swing_comm_map.put("sorttype", selcetModeType);
            swing_comm_map.put("startrow", String.valueOf(startrow));
            swing_comm_map.put("endrow", String.valueOf(endrow));

        }

        @Override
        protected Void doInBackground(Void... voids) {

            httpResult = App.sendHttp(swing_comm_map, App.getServiceUrl());

            try {

                JSONObject jsonResultObj = new JSONObject(httpResult);

                // A reply without resultMessage "Success" adds no items and sets no total.
                if (jsonResultObj.getString("resultMessage").equals("Success")) {

                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");

                    String data = resultData.getString("data");

                    if (!App.DataNullCheck(data)) {
                        JSONObject swingdata = new JSONObject(data);

                        loadedTotal = swingdata.getString("total");
                        commlist = swingdata.getString("list");

                        JSONArray jsonArray = new JSONArray(commlist);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject swingObj = jsonArray.getJSONObject(i);
                            swing_comm_Adapter = new CommSwingAdapter(
                                    swingObj.getString("RowId"),
                                    swingObj.getString("communityId"),
                                    swingObj.getString("movieId"),
                                    swingObj.getString("accountId"),
                                    swingObj.getString("likeCnt"),
                                    swingObj.getString("replyCnt"),
                                    swingObj.getString("dist"),
                                    swingObj.getString("movieUrl"),
                                    swingObj.getString("thumbnail"),
                                    swingObj.getString("gender"),
                                    swingObj.getString("shotKind"),
                                    swingObj.getString("status"),
                                    swingObj.getString("holeSeq"));
                            // Results are collected here and appended to swingItem in
                            // onPostExecute, never replacing it. Any caller
                            // that starts a fresh query must first clear swingItem and reset
                            // startrow to 1 and endrow to 10. A missing key makes getString throw
                            // JSONException, which ends the loop. Items added before that one stay
                            // in the list.
                            loadedItems.add(swing_comm_Adapter);

                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // A task replaced by a newer query drops its rows.
            if (currentSwingTask != this) {
                // Returning here leaves mLockListView, totalCnt and the grid to the newer task,
                // which sets them when it finishes.
                return;
            }
            // A failed reply keeps the earlier total, so paging still works from the last known
            // count.
            if (loadedTotal != null) {
                totalCnt = loadedTotal;
            }
            // Appends, so a window that was not reset continues the list: the second request's ten
            // items follow the first ten.
            swingItem.addAll(loadedItems);

            try {

                // Unlocked before the UI updates, so a throw in them cannot leave the grid locked.
                mLockListView = false;

                // Example: a total of "0" hides the grid and shows non_layout_comm; a total of
                // "25" shows the grid.
                if (totalCnt == null || totalCnt.equals("0") || totalCnt.equals("null")) {
                    swingList.setVisibility(View.GONE);
                    non_layout_comm.setVisibility(View.VISIBLE);
                } else {
                    swingList.setVisibility(View.VISIBLE);
                    non_layout_comm.setVisibility(View.GONE);
                }

                // Gives the adapter a copy of swingItem.
                swingListA.setCommSwingData(swingItem);

                // The sort button shows the current sort; an unknown selcetModeType leaves its
                // text as it was.
                if(selcetModeType.equals("last")){
                    swing_comm_button.setText(getString(R.string.swing_video_lately));
                }else if(selcetModeType.equals("like")){
                    swing_comm_button.setText(getString(R.string.swing_video_like));
                }else if(selcetModeType.equals("click")){
                    swing_comm_button.setText(getString(R.string.swing_video_view));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    class Holder {

        public TextView socrecard_date;
        public TextView scorecard_couse_name;
        public TextView scorecard_shop_name;
        public TextView user_hole_total_socre;
        public RecyclingImageView socrecard_service_name;
        public TextView scorecard_time_text;
        public LinearLayout toplayout;
        public LinearLayout scorecard_small_layout;
        public LinearLayout scorecard_big_layout;
        public TextView user_game_mode_difficulty;
        public TextView user_game_mode_difficulty_count;
        public LinearLayout scorecard_time_layout;
    }

    /**
     * Tab buttons switch the page and restyle both tabs right away. onPageSelected repeats the
     * styling and logs the events when the page changes.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tab_btn1:
                this.viewPager.setCurrentItem(0);
                tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);

                tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));

                break;
            case R.id.tab_btn2:
                this.viewPager.setCurrentItem(1);
                tab_btn2_text.setTextColor(Color.parseColor("#222222"));
                tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);

                tab_btn1_text.setTextColor(Color.parseColor("#777777"));
                tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));

                break;
        }

    }

    /**
     * Two fixed pages built from layouts rather than fragments. instantiateItem assigns the
     * activity's page view fields, creates each page's adapter and starts its first load, and the
     * returned view doubles as the page key.
     */
    public class swingPagerAdapter extends PagerAdapter implements View.OnClickListener
    {
        Context context;
        private LayoutInflater mInflater;
        private View v = null;

        public swingPagerAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount()
        {
            // Page 0 is the community grid and page 1 is the user's rounds.
            return 2;
        }

        /**
         * Builds one page, assigns its views to the activity's fields and starts its first load.
         * Building a page again would replace those fields and start another load.
         */
        @Override
        public Object instantiateItem(View pager, int position)
        {
            if(position == 0){
                v = mInflater.inflate(R.layout.fragment_swingcommuntiy_list_item, null);

                swingList = (GridView) v.findViewById(R.id.swing_list);
                swing_comm_button = (Button) v.findViewById(R.id.swing_comm_button);

                swingFilter = (ImageView) v.findViewById(R.id.swing_filter);
                swingFilterText = (TextView) v.findViewById(R.id.swing_filter_text);

                // Creates a new list and adapter on each build; the grid adapter starts with this
                // same list.
                swingItem = new ArrayList<CommSwingAdapter>();
                swingListA = new CommSwingListAdapter(getApplication(), R.layout.fragment_swing_comm_row, swingItem);
                swingList.setAdapter(swingListA);

                non_layout_comm = (RelativeLayout) v.findViewById(R.id.non_layout);

                swing_comm_button.setOnClickListener(this);

                // Clears the list, then loads rows 1–10 with the current filters.
                swingItem.clear();
                new swingTask().execute();

                // The filter text and the filter icon open the same screen with the current option
                // indexes. A tap while page 1 is showing does nothing.
                swingFilterText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(viewPager.getCurrentItem() == 0){
                            Intent intent = new Intent(context,SwingFilterActivity.class);
                            intent.putExtra("filter1",filter1);
                            intent.putExtra("filter2",filter2);
                            intent.putExtra("filter3",filter3);
                            startActivityForResult(intent,REQUEST_CODE3);
                        }
                    }
                });

                swingFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(viewPager.getCurrentItem() == 0){
                            Intent intent = new Intent(context,SwingFilterActivity.class);
                            intent.putExtra("filter1",filter1);
                            intent.putExtra("filter2",filter2);
                            intent.putExtra("filter3",filter3);
                            startActivityForResult(intent,REQUEST_CODE3);
                        }
                    }
                });


                // Opens the community player for the tapped item; its result code decides whether
                // page 0 reloads.
                swingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Intent sIntent = new Intent(getApplication(), SwingCommunityPlay.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if a SwingCommunityPlay is already in the
                        // task, the activities above it are closed and that instance receives the
                        // intent.
                        sIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Reads the item the grid itself shows at this position.
                        CommSwingAdapter item = (CommSwingAdapter) parent.getItemAtPosition(position);
                        sIntent.putExtra("communityid", item.communityId);
                        sIntent.putExtra("movieUrl", item.movieUrl);
                        sIntent.putExtra("accountId", intentAccountId);
                        sIntent.putExtra("status",item.status);
                        sIntent.putExtra("holeSeq",item.holeSeq);

                        ApplicationActivity.getMainApplicationContext().setButtonEvent("swingL_movB");

                        startActivityForResult(sIntent, REQUEST_CODE1);
                    }
                });

                // Loads the next 10 rows when the last item comes into view.
                swingList.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }


                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // count is the first-visible index at which the last item is on screen.
                        // Example: 10 items with 6 visible gives count 4, so firstVisibleItem 4
                        // triggers a load; a totalItemCount of 0 never does.
                        int count = totalItemCount - visibleItemCount;
                        if (firstVisibleItem >= count && totalItemCount != 0) {

                            // onScroll fires often, so a load in flight stops it from starting
                            // another.
                            if(mLockListView){
                               return;
                            }
                            try {

                            // Example: a total of "25" loads rows 11–20, then 21–30, and stops
                            // once endrow 30 is not below 25. A null or non-numeric totalCnt
                            // throws here, and the catch skips the load.
                            if (endrow < Integer.parseInt(totalCnt)) {
                                startrow = startrow + 10;
                                endrow = endrow + 10;
                                new swingTask().execute();
                            }

                        } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }else if(position == 1){
                // Builds page 1, whose list adapter starts from a copy of myswing_array.
                v = mInflater.inflate(R.layout.fragment_swingcommuntiy_mylist_item, null);

                mySwing_List = (ListView) v.findViewById(R.id.mySwing_List); // My 스윙
                non_layout = (RelativeLayout) v.findViewById(R.id.non_layout);
                non_btn = (Button) v.findViewById(R.id.non_btn);

                // The adapter gets copies of myswing_array (see swingMyTask.onPostExecute).
                customMySwingListAdapter = new CustomMySwingListAdapter(getApplication(), R.layout.fragment_myswing_list_layout, new ArrayList<>(myswing_array));
                mySwing_List.setAdapter(customMySwingListAdapter);
                // Cleared before the first load; swingMyTask would also clear it, since starMytrow
                // starts at 1.
                myswing_array.clear();
                new swingMyTask().execute();

                mySwingAllText = (TextView) v.findViewById(R.id.my_filter_all);
                mySwingBestText = (TextView) v.findViewById(R.id.my_filter_best);

                // Switches to all shots. The tap is ignored if "all" is already active or a load
                // is running. Otherwise both texts are disabled until swingMyTask.onPostExecute,
                // both are restyled, and rows 1–10 are requested.
                mySwingAllText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(mySwingStatus.equals("all")){
                            return;
                        }

                        if(mLockMyListView){
                            return;
                        }

                        mySwingAllText.setEnabled(false);
                        mySwingBestText.setEnabled(false);

                        mySwingStatus = "all";

                        mySwingAllText.setBackgroundResource(R.drawable.input_blue_box);
                        mySwingAllText.setTextColor(Color.WHITE);

                        mySwingBestText.setBackgroundResource(R.drawable.input_box_line2);
                        mySwingBestText.setTextColor(Color.BLACK);



                        // No clear here; swingMyTask clears myswing_array itself because
                        // starMytrow is 1.
                        starMytrow = 1;
                        endMyrow = 10;
                        mySwing_List.setSelection(0);
                        new swingMyTask().execute();
                    }
                });

                // Same steps as the all filter, with status "b".
                mySwingBestText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(mySwingStatus.equals("b")){
                            return;
                        }

                        if(mLockMyListView){
                            return;
                        }

                        mySwingAllText.setEnabled(false);
                        mySwingBestText.setEnabled(false);

                        mySwingStatus = "b";

                        mySwingBestText.setBackgroundResource(R.drawable.input_blue_box);
                        mySwingBestText.setTextColor(Color.WHITE);

                        mySwingAllText.setBackgroundResource(R.drawable.input_box_line2);
                        mySwingAllText.setTextColor(Color.BLACK);


                        starMytrow = 1;
                        endMyrow = 10;
                        mySwing_List.setSelection(0);
                        new swingMyTask().execute();
                    }
                });

                // Same end-of-list paging as page 0, using the page 1 window and lock.
                mySwing_List.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        int count = totalItemCount - visibleItemCount;

                        if (firstVisibleItem >= count && totalItemCount != 0) {


                            if(mLockMyListView){
                                return;
                            }

                            try {
                                // A null or non-numeric totalMyCnt throws here, and the empty
                                // catch skips the load silently.
                                if (endMyrow < Integer.parseInt(totalMyCnt)) {
                                    starMytrow += 10;
                                    endMyrow += 10;
                                    new swingMyTask().execute();
                                }
                            }catch (Exception e){

                            }


                        }
                    }
                });


            }

            ((ViewPager)pager).addView(v, 0);
            // The returned view is also the page key, so isViewFromObject compares by identity.
            return v;
        }

        /**
         * Only the sort button is wired here; it opens LikeDialog preselected with the current
         * sort.
         */
        public void onClick(View arg0)
        {
            if(arg0.getId() == R.id.swing_comm_button){

                ApplicationActivity.getMainApplicationContext().setButtonEvent("swingL_sortB");
                LikeDialog likeDialog = new LikeDialog(SwingCommunity.this, selcetModeType);
                likeDialog.show();
            }

        }

        /**
         * Removes the page view that instantiateItem added.
         */
        @Override
        public void destroyItem(View pager, int position, Object view)
        {
            ((ViewPager)pager).removeView((View)view);
        }

        @Override
        public boolean isViewFromObject(View pager, Object obj)
        {
            if (pager == obj)
                return true;
            else
                return false;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1)
        {
        }

        /**
         * No state is saved, and restoreState ignores what it receives.
         */
        @Override
        public Parcelable saveState()
        {
            return null;
        }

        @Override
        public void startUpdate(View pager)
        {
        }

        @Override
        public void finishUpdate(View pager)
        {
        }
    }

    /**
     * Sort picker with three rows mapped to "like", "last" and "click". Tapping a row only changes
     * the pending choice. Confirm commits it to selcetModeType and restarts the community query,
     * and dismissing with back leaves the sort unchanged.
     */
    public class LikeDialog extends Dialog {
        private Context context;
        RelativeLayout like_layout, new_layout, search_layout;
        AppCompatTextView like_text, new_text, search_text;
        AppCompatImageView like_text_check, new_text_check, search_text_check;
        /**
         * Pending sort choice; it starts from the value passed in and changes with row taps.
         */
        private String selcetType;

        public LikeDialog(Context mContext, String mSelcetType) {
            super(mContext);
            // Android requires the title feature to be requested before setContentView, so this
            // order cannot change.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A colour of 0 draws a fully transparent window background, and the dim flag darkens
            // the screen behind the dialog.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setContentView(R.layout.like_alert);
            this.context = mContext;
            this.selcetType = mSelcetType;
            // Back dismisses the dialog; taps outside it do not.
            setCanceledOnTouchOutside(false);
            setCancelable(true);

            like_layout = (RelativeLayout) findViewById(R.id.like_layout);
            new_layout = (RelativeLayout) findViewById(R.id.new_layout);
            search_layout = (RelativeLayout) findViewById(R.id.search_layout);
            like_text = (AppCompatTextView) findViewById(R.id.like_text);
            like_text_check = (AppCompatImageView) findViewById(R.id.like_text_check);
            new_text = (AppCompatTextView) findViewById(R.id.new_text);
            new_text_check = (AppCompatImageView) findViewById(R.id.new_text_check);
            search_text = (AppCompatTextView) findViewById(R.id.search_text);
            search_text_check = (AppCompatImageView) findViewById(R.id.search_text_check);

            AppCompatButton confirm = (AppCompatButton) findViewById(R.id.confirm);

            // Highlights the row that matches the current sort; a value other than the three
            // leaves no row highlighted.
            if (selcetType.equals("like")) {
                like_layout.setBackgroundColor(getResources().getColor(R.color.white_two));
                new_layout.setBackgroundColor(getResources().getColor(R.color.white));
                search_layout.setBackgroundColor(getResources().getColor(R.color.white));

                like_text.setTextColor(getResources().getColor(R.color.clear_blue));
                new_text.setTextColor(getResources().getColor(R.color.black));
                search_text.setTextColor(getResources().getColor(R.color.black));

                like_text_check.setVisibility(View.VISIBLE);
                new_text_check.setVisibility(View.GONE);
                search_text_check.setVisibility(View.GONE);
            } else if (selcetType.equals("last")) {
                like_layout.setBackgroundColor(getResources().getColor(R.color.white));
                new_layout.setBackgroundColor(getResources().getColor(R.color.white_two));
                search_layout.setBackgroundColor(getResources().getColor(R.color.white));

                like_text.setTextColor(getResources().getColor(R.color.black));
                new_text.setTextColor(getResources().getColor(R.color.clear_blue));
                search_text.setTextColor(getResources().getColor(R.color.black));

                like_text_check.setVisibility(View.GONE);
                new_text_check.setVisibility(View.VISIBLE);
                search_text_check.setVisibility(View.GONE);
            } else if (selcetType.equals("click")) {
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

            // All three rows share clickListener, which switches on the view id.
            like_layout.setOnClickListener(clickListener);
            new_layout.setOnClickListener(clickListener);
            search_layout.setOnClickListener(clickListener);

            confirm.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Commits the pending choice to the activity, even when it is unchanged, and
                    // reloads from row 1 with it.
                    selcetModeType = selcetType;

                    Log.i("log", "selcetModeType : " + selcetModeType);

                    // The list is cleared and the window reset before the task because swingTask
                    // appends. The sort button label updates when that task finishes.
                    swingItem.clear();
                    startrow = 1;
                    endrow = 10;
                    new swingTask().execute();

                    LikeDialog.this.dismiss();

                }
            });

        }

        /**
         * Restyles the tapped row as selected and the other two as not, and records its sort value
         * in selcetType without querying anything.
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

                        selcetType = "like";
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

                        selcetType = "last";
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

                        selcetType = "click";
                        break;
                }


            }

        };

    }
}
