/*
 * Shows a member's point history and cash history on a two-page pager. The code changes pages only
 * through setCurrentItem, called from onCreate and the two tab buttons. Each page holds a balance
 * summary and two list views, one for save history and one for use history. Tapping the save or
 * use label opens a confirm dialog. Its confirm clears that list, resets the row window to 1 to 10
 * and calls the matching fetch method. Each fetch posts a form request to the service URL, parses
 * the JSON in the HTTP callback and posts list appends, adapter refreshes and summary text to the
 * UI thread. Row windows, totals and loading locks are activity fields shared by the scroll
 * listeners, fetch methods and dialog.
 */
package com.evronor.tupVision.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evronor.tupVision.R;
import com.evronor.tupVision.data.CashMenuItem;
import com.evronor.tupVision.data.CashUseItem;
import com.evronor.tupVision.data.PointMenuItem;
import com.evronor.tupVision.data.PointUseItem;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.utils.SwipeViewPager;

import java.io.IOException;
import java.util.ArrayList;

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
 * Activity holding both history pages. It implements View.OnClickListener for the two tab buttons
 * only; the list header labels use the separate useClickListener field.
 */
public class PointMenuHistory extends BaseAppCompatActivity implements View.OnClickListener{

    /**
     * Summary and toggle views of both pages. They stay null until
     * pointPagerAdapter.instantiateItem inflates the page that owns them, so code touching them
     * must run after that page has been built.
     */
    private TextView point_now_data_text, point_extinction_data_text, point_extinction_day_text, point_add_img, point_use_img,
                    cash_now_data_text, cash_extinction_data_text, cash_extinction_day_text, cash_add_img, cash_use_img;

    private RelativeLayout tab_btn1, tab_btn2, point_option_layout, cash_option_layout;
    private RelativeLayout point_list_top_layout, cash_list_top_layout;
    private AppCompatButton finish_button;
    private TextView tab_btn1_text,tab_btn2_text;
    private SwipeViewPager viewPager;

    /**
     * Values read from the intent, the stored account info and the responses. The point summary
     * strings are written by both point fetches on the HTTP callback thread and read afterwards in
     * the posted UI runnable. The cash summary strings come only from cashSelectTask. accountId
     * keys the point requests and kakaokeyid keys the cash requests.
     */
    private String kakaokeyid, totalPoint, useblePoint, expiredPoint, expiredDt, totalCash, usebleCash, expiredCash, expiredDt_Cash, accountId;
    private AccountInfoHelper accountInfoHelper;
    private HttpConnectionHelper httpConnectionHelper;
    private ListView point_list, use_list;
    private ListView cash_add_list, cash_use_list;
    private PointMenuAdapter pointMenuAdapter;
    private PointUseAdapter pointUseAdapter;
    private CashMenuAdapter cashMenuAdapter;
    private CashUseAdapter cashUseAdapter;
    private ArrayList<PointMenuItem> pointMenuItemArrayList;
    private ArrayList<PointUseItem> pointUseItemArrayList;
    private ArrayList<CashMenuItem> cashMenuItemArrayList;
    private ArrayList<CashUseItem> cashUseItemArrayList;
    /**
     * Inclusive row windows sent as startrow and endrow. Each pair starts at 1 and 10 and moves in
     * steps of 10, so the second page asks for rows 11 to 20. A dialog confirm resets a pair to 1
     * and 10, and a failed point fetch moves its pair back one step.
     */
    private int startrow, endrow;
    private int starUsetrow, endUserow;
    private int startCashrow, endCashrow;
    private int starCashUsetrow, endCashUserow;
    /**
     * Server totals kept as text and parsed with Integer.parseInt by the scroll listeners.
     * totalUseCnt is written by both the point use and the cash use responses.
     */
    private String totalSaveCnt, totalUseCnt, totalCashSaveCnt;
    private boolean isAddFlag, isCashAddFlag;
    /**
     * Loading locks checked by the scroll listeners. A fetch sets its lock when it starts and its
     * UI runnable clears it, so the window is not advanced again while a response is pending.
     * cashUsedMenuItemTask sets and clears mLockUseListView, the same flag the point use list
     * checks.
     */
    private boolean mLockListView, mLockUseListView, mLockCashListView;
    /**
     * checkData holds the dialog code of the last header tapped: 0 point save, 1 point use, 2 cash
     * save, 3 cash use. tabSelect holds the launch extra and later picks which back event name is
     * logged.
     */
    private String checkData, tabSelect;
    /**
     * Application object cast from getApplicationContext. It supplies toNumFormat for the balance
     * texts.
     */
    private ApplicationActivity App;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setContentResID(R.layout.layout_pointmenu);
        super.onCreate(savedInstanceState);

        // The toolbar views are looked up through the R class of another package. The divider
        // under the toolbar is hidden on this screen.
        Toolbar toolbar = findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatTextView toolbar_title = toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        AppCompatImageView divider = toolbar.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);

        // The toolbar back button calls finish directly, without the back event logging done in
        // activity_finish and _onBackPressed.
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar_title.setText(getString(R.string.points_cash_title_1));
        setSupportActionBar(toolbar);

        accountInfoHelper = new AccountInfoHelper();
        httpConnectionHelper = HttpConnectionHelper.getInstance();
        // The four lists are created once here and passed by reference to their adapters. Later
        // clear and addAll calls on these fields therefore change what the adapters show.
        pointMenuItemArrayList = new ArrayList<>();
        pointUseItemArrayList = new ArrayList<PointUseItem>();
        cashMenuItemArrayList = new ArrayList<CashMenuItem>();
        cashUseItemArrayList = new ArrayList<CashUseItem>();
        // Every window starts at rows 1 to 10, matching the step of 10 used by the scroll
        // listeners.
        startrow = 1;
        endrow = 10;
        starUsetrow = 1;
        endUserow = 10;
        startCashrow = 1;
        endCashrow = 10;
        starCashUsetrow = 1;
        endCashUserow = 10;
        // With empty totals, Integer.parseInt throws inside the scroll listeners, and their empty
        // catch swallows it. No further page is requested until a response has set the total.
        totalSaveCnt = "";
        totalUseCnt = "";
        isAddFlag = true;
        isCashAddFlag = true;
        checkData = "0";
        tabSelect = "0";
        // The default tabSelect of 0 is replaced by the launch extra. Any value other than 0 or 1
        // falls to the point page in the branches below.
        Intent intent = getIntent();
        accountId = intent.getStringExtra("accountid");
        tabSelect = intent.getStringExtra("tabSelect");
        JSONObject accountInfoData = AccountInfoHelper.GetAccountInfo(PointMenuHistory.this);
        try {
            // If the key is absent the exception is logged and kakaokeyid is left empty, as for an
            // account without a linked id. The cash tab click then shows the toast instead of
            // switching pages.
            kakaokeyid = accountInfoData.getString("kakaokeyid");
        } catch (JSONException e) {
            e.printStackTrace();
            kakaokeyid = "";
        }

        // Kept for the number formatting used when balances are written.
        App = (ApplicationActivity) getApplicationContext();

        //viewpager
        viewPager = (SwipeViewPager)findViewById(R.id.fragment_point_Viewpager);
        // The pager adapter builds both pages itself and fills many activity fields while doing
        // so, including the list views the fetch methods write to.
        viewPager.setAdapter(new pointPagerAdapter(getApplicationContext()));
        //finish_button
        finish_button = (AppCompatButton) findViewById(R.id.finish_button);
        //tab
        tab_btn1 = (RelativeLayout) findViewById(R.id.tab_btn1);
        tab_btn2 = (RelativeLayout) findViewById(R.id.tab_btn2);

        tab_btn1_text = (TextView) findViewById(R.id.tab_btn1_text);
        tab_btn2_text = (TextView) findViewById(R.id.tab_btn2_text);


        tab_btn1.setOnClickListener(this);
        tab_btn2.setOnClickListener(this);

        // Default styling marks the point tab as selected: dark text and sub_menu_bg on tab 1,
        // grey text on white on tab 2. The branches below apply the styles for the chosen page
        // directly, because the page listener is attached only afterwards.
        tab_btn1_text.setTextColor(Color.parseColor("#222222"));
        tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
        tab_btn2_text.setTextColor(Color.parseColor("#777777"));
        tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));

        // With two pages and a limit of 1, the pager keeps both pages instantiated. Opening the
        // screen therefore sends the point save request and both cash requests, whichever page is
        // shown.
        viewPager.setOffscreenPageLimit(1);
        if(tabSelect.equals("0")){//포인트
            viewPager.setCurrentItem(0);
            tab_btn1_text.setTextColor(Color.parseColor("#222222"));
            tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
            tab_btn2_text.setTextColor(Color.parseColor("#777777"));
            tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
        }else if(tabSelect.equals("1")){//캐쉬
            viewPager.setCurrentItem(1);
            tab_btn1_text.setTextColor(Color.parseColor("#777777"));
            tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
            tab_btn2_text.setTextColor(Color.parseColor("#222222"));
            tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
        }else{
            viewPager.setCurrentItem(0);
            tab_btn1_text.setTextColor(Color.parseColor("#222222"));
            tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
            tab_btn2_text.setTextColor(Color.parseColor("#777777"));
            tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Attached after the initial selection. Later setCurrentItem calls from the tab buttons
        // also reach onPageSelected, which applies the same tab styles again.
        viewPager.setOnPageChangeListener(pager);
        viewPager.setPagingEnabled(false);

    }


    @Override
    public void onClick(View v) {
        // Both cases log a button event and a current-event name before anything else. The cash
        // tab therefore logs even when the switch is refused.
        switch(v.getId()) {
            // Point tab: always allowed. It reports the point screen, moves to page 0 and restyles
            // the tabs.
            case R.id.tab_btn1:
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(this,"point",null);
                ApplicationActivity.getMainApplicationContext().setButtonEvent("point_pointTB");
                viewPager.setCurrentItem(0);
                tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case R.id.tab_btn2:
                ApplicationActivity.getMainApplicationContext().setButtonEvent("point_cashTB");
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(this,"cash",null);
                // getString on a JSON null gives the text "null", hence the literal check. A
                // missing key was turned into "" in onCreate. Without a usable id the page stays
                // put and only the toast shows.
                if(kakaokeyid != null && !kakaokeyid.equals("") && !kakaokeyid.equals("null")){
                    viewPager.setCurrentItem(1);
                    tab_btn2_text.setTextColor(Color.parseColor("#222222"));
                    tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
                    tab_btn1_text.setTextColor(Color.parseColor("#777777"));
                    tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    // Refusal path. The page and the tab styles stay as they were and only the
                    // toast appears.
                    ApplicationActivity.showToast(PointMenuHistory.this.getApplication(), "카카오 계정을 연동한 회원만 이용 가능합니다.");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports the point screen as current, whichever page is showing.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this,"point",null);
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Logs a back event named after the launch tab, not the page now showing, then finishes.
     */
    @Override
    public void activity_finish() {
        if(tabSelect.equals("0")){
            ApplicationActivity.getMainApplicationContext().setButtonEvent("point_backB");
        }else{
            ApplicationActivity.getMainApplicationContext().setButtonEvent("cash_backB");
        }
        finish();
    }

    /**
     * The base class handles the back press first. The same launch-tab based back event as in
     * activity_finish is then logged.
     */
    @Override
    public boolean _onBackPressed() {
        super._onBackPressed();

        if(tabSelect.equals("0")){
            ApplicationActivity.getMainApplicationContext().setButtonEvent("point_backB");
        }else{
            ApplicationActivity.getMainApplicationContext().setButtonEvent("cash_backB");
        }
        return false;
    }

    //ViewPager
    public class pointPagerAdapter extends PagerAdapter {
        private LayoutInflater mInflater;
        /**
         * Most recently inflated page, returned from instantiateItem. Both positions share this
         * field.
         */
        private View v = null;
        /**
         * The inflater comes from the context passed in, which onCreate supplies as the
         * application context.
         */
        public pointPagerAdapter(Context c){
            super();
            mInflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            // Fixed at two pages: points, then cash.
            return 2;
        }
        @Override
        public Object instantiateItem(View pager, int position) {
            // The page is added as child 0 of the pager. The ViewPager finds it again through
            // isViewFromObject, so the child index does not set its position.
            if(position == 0) {
                v = mInflater.inflate(R.layout.point_menu_view_list_item, null);
                ((ViewPager)pager).addView(v, 0);
                point_list_top_layout = (RelativeLayout) v.findViewById(R.id.point_list_top_layout);
                //listview
                point_list = (ListView) v.findViewById(R.id.point_list);
                use_list = (ListView) v.findViewById(R.id.use_list);
                //point_img
                point_add_img = (TextView) v.findViewById(R.id.point_add_img);
                point_use_img = (TextView) v.findViewById(R.id.point_use_img);
                //option_img
                point_option_layout = (RelativeLayout) v.findViewById(R.id.point_option_layout);
                //point_money
                point_now_data_text = (TextView) v.findViewById(R.id.point_now_data_text);
                point_extinction_data_text = (TextView) v.findViewById(R.id.point_extinction_data_text);
                point_extinction_day_text = (TextView) v.findViewById(R.id.point_extinction_day_text);

                // Only the save adapter is made here. use_list gets its adapter from the point-use
                // dialog confirm, so until then it has no items and its scroll listener sees
                // totalItemCount 0.
                pointMenuAdapter = new PointMenuAdapter(PointMenuHistory.this.getApplication(), pointMenuItemArrayList);
                point_list.setAdapter(pointMenuAdapter);

                point_add_img.setOnClickListener(useClickListener);
                point_use_img.setOnClickListener(useClickListener);
                point_option_layout.setOnClickListener(useClickListener);

                // First fetch of point save rows 1 to 10, which also fills the point summary.
                pointMenuItemTask();

                point_list.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {  }
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // 화면에 보이는 첫번째 아이템의 번호가 현재 표시되어있는 아이템의 수보다 크거나 같을때
                        int count = totalItemCount - visibleItemCount;
                        // Worked example: with 10 rows loaded and 6 visible, count is 4, so the
                        // check passes once the first visible row reaches index 4. With
                        // totalSaveCnt 25 and endrow 10 the window moves to 11 to 20 and a fetch
                        // starts. At endrow 20 the window moves to 21 to 30. At endrow 30 the
                        // check fails and no more requests go out.
                        if(firstVisibleItem >= count && totalItemCount != 0)
                            if(!mLockListView) //아이템을 불러오는 중이 아니라면
                            try {
                                // The window moves before the request is sent. On a transport
                                // failure pointMenuItemTask moves it back.
                                if (endrow < Integer.parseInt(totalSaveCnt)) {
                                    startrow += 10;
                                    endrow += 10;
                                    pointMenuItemTask();
                                }
                            }catch (Exception e){}

                    }
                });

                // Pages the point use list the same way as the save list, using the use window,
                // totalUseCnt and mLockUseListView.
                use_list.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {  }
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // 화면에 보이는 첫번째 아이템의 번호가 현재 표시되어있는 아이템의 수보다 크거나 같을때
                        int count = totalItemCount - visibleItemCount;
                        if(firstVisibleItem >= count && totalItemCount != 0)
                            if(!mLockUseListView) //아이템을 불러오는 중이 아니라면
                            try {
                                // Because cash use responses also write totalUseCnt, this bound is
                                // whichever of the two use totals was written last.
                                if (endUserow < Integer.parseInt(totalUseCnt)) {
                                    starUsetrow += 10;
                                    endUserow += 10;
                                    pointUsedMenuItemTask();
                                }
                            }catch (Exception e){}

                    }
                });

            }else if(position == 1){
                // Cash page. It sets up the summary views and the save list; the cash use list
                // gets its adapter from the cash-use dialog confirm.
                v = mInflater.inflate(R.layout.cash_menu_view_list_item, null);
                ((ViewPager)pager).addView(v, 0);
                cash_list_top_layout = (RelativeLayout) v.findViewById(R.id.cash_list_top_layout);

                //listview
                cash_add_list = (ListView) v.findViewById(R.id.cash_add_list);
                cash_use_list = (ListView) v.findViewById(R.id.cash_use_list);
                //cash_img
                cash_add_img = (TextView) v.findViewById(R.id.cash_add_img);
                cash_use_img = (TextView) v.findViewById(R.id.cash_use_img);
                //option_img
                cash_option_layout = (RelativeLayout) v.findViewById(R.id.cash_option_layout);
                //cash_money
                cash_now_data_text = (TextView) v.findViewById(R.id.cash_now_data_text);
                cash_extinction_data_text = (TextView) v.findViewById(R.id.cash_extinction_data_text);
                cash_extinction_day_text = (TextView) v.findViewById(R.id.cash_extinction_day_text);

                cash_add_img.setOnClickListener(useClickListener);
                cash_use_img.setOnClickListener(useClickListener);
                cash_option_layout.setOnClickListener(useClickListener);

                // The balance summary and the first ten cash save rows are requested separately.
                // Both requests post kakaokeyid as onCreate left it.
                cashSelectTask();

                // Attached before cashMenuItemTask starts, so the adapter exists when that task's
                // runnable calls notifyDataSetChanged.
                cashMenuAdapter = new CashMenuAdapter(PointMenuHistory.this.getApplication(), cashMenuItemArrayList);
                cash_add_list.setAdapter(cashMenuAdapter);

                cashMenuItemTask();
            }

            // Set again each time either page is built. It opens MissionLevelActivity with empty
            // notice_intent_flag and roundid extras.
            finish_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PointMenuHistory.this.getApplication(), MissionLevelActivity.class);
                    intent.putExtra("notice_intent_flag", "");
                    intent.putExtra("roundid", "");
                    startActivity(intent);
                }
            });

            return v;
        }
        /**
         * Removes the page view passed as the key. This matches instantiateItem, which returns the
         * view itself.
         */
        @Override
        public void destroyItem(View pager, int position, Object view) {
            ((ViewPager)pager).removeView((View)view);
        }
        @Override
        public boolean isViewFromObject(View pager, Object object) {
            // The key object is the page view, so a page matches only itself.
            return pager == object;
        }
        /**
         * Page state is neither saved nor restored, and the update hooks do nothing.
         */
        @Override public void restoreState(Parcelable arg0, ClassLoader arg1) {}
        @Override public Parcelable saveState() {return null;}
        @Override public void startUpdate(View arg0) {}
        @Override public void finishUpdate(View arg0) {}
    }

    /**
     * Rows for cash use history. Each shows the source name in brackets with the description, the
     * amount colored by its sign, and the use date. It reads the list it was given, which is the
     * activity's cashUseItemArrayList.
     */
    public class CashUseAdapter extends BaseAdapter {

        private ArrayList<CashUseItem> totalItemArrayList;
        private LayoutInflater layoutInflater;

        public CashUseAdapter(Context context, ArrayList<CashUseItem> mList) {
            totalItemArrayList = mList;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return totalItemArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalItemArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are list positions, so they change whenever the list is cleared and
            // refilled.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            // Row views are recycled. A row is inflated and its children cached in a ViewHolder
            // tag only when no view is passed in; otherwise the cached holder is reused. Every
            // field below is set on each call so a recycled row never keeps the previous row's
            // values.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.point_menu_list_row, null);

                viewHolder = new ViewHolder();

                viewHolder.nav_list_top_divider = (View) convertView.findViewById(R.id.nav_list_top_divider);
                viewHolder.point_add = (TextView) convertView.findViewById(R.id.point_add);
                viewHolder.point_add_text = (TextView) convertView.findViewById(R.id.point_add_text);
                viewHolder.point_date_text = (TextView) convertView.findViewById(R.id.point_date_text);
                viewHolder.point_date_text2 = (TextView) convertView.findViewById(R.id.point_date_text2);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The top divider is hidden on the first row only.
            viewHolder.nav_list_top_divider.setVisibility((position==0)?View.GONE:View.VISIBLE);
            viewHolder.point_add.setText("["+totalItemArrayList.get(position).getUseFromName()+"] "+totalItemArrayList.get(position).getUseInfo());

            // useCash is parsed as an integer: positive amounts are blue, zero or negative amounts
            // red. The amount is shown as received, with no sign added. Text that is not an
            // integer makes Integer.valueOf throw from getView.
            if(Integer.valueOf(totalItemArrayList.get(position).getUseCash())>0)
            viewHolder.point_add_text.setTextColor(PointMenuHistory.this.getResources().getColor(R.color.clear_blue));
            else
                viewHolder.point_add_text.setTextColor(PointMenuHistory.this.getResources().getColor(R.color.red_point));

            viewHolder.point_add_text.setText(totalItemArrayList.get(position).getUseCash()+" "+getString(R.string.points_cash_won));

            // useDt needs at least 10 characters: year at 0 to 3, month at 5 and 6, day at 8 and
            // 9. The characters at 4 and 7 are skipped and the parts are joined with dots. A
            // shorter value throws StringIndexOutOfBoundsException.
            String closeYear2 = totalItemArrayList.get(position).getUseDt().substring(0, 4);
            String closeMonth2 = totalItemArrayList.get(position).getUseDt().substring(5, 7);
            String closeDay2 = totalItemArrayList.get(position).getUseDt().substring(8, 10);

            viewHolder.point_date_text.setText(closeYear2+"."+closeMonth2+"."+closeDay2+" 사용");
            // Cash use rows show one date, so the second date line is hidden.
            viewHolder.point_date_text2.setVisibility(View.GONE);

            return convertView;
        }

        class ViewHolder {
            View nav_list_top_divider;
            TextView point_add;
            TextView point_add_text;
            TextView point_date_text;
            TextView point_date_text2;
        }
    }

    /**
     * Rows for cash save history. Each shows the bracketed source name with the description, the
     * amount with a plus sign, the save date and the expiry date.
     */
    public class CashMenuAdapter extends BaseAdapter {

        private ArrayList<CashMenuItem> totalItemArrayList;
        private LayoutInflater layoutInflater;

        public CashMenuAdapter(Context context, ArrayList<CashMenuItem> mList) {
            totalItemArrayList = mList;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return totalItemArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalItemArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.point_menu_list_row, null);

                viewHolder = new ViewHolder();

                viewHolder.nav_list_top_divider = (View) convertView.findViewById(R.id.nav_list_top_divider);
                viewHolder.point_add = (TextView) convertView.findViewById(R.id.point_add);
                viewHolder.point_add_text = (TextView) convertView.findViewById(R.id.point_add_text);
                viewHolder.point_date_text = (TextView) convertView.findViewById(R.id.point_date_text);
                viewHolder.point_date_text2 = (TextView) convertView.findViewById(R.id.point_date_text2);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nav_list_top_divider.setVisibility((position==0)?View.GONE:View.VISIBLE);
            viewHolder.point_add.setText("["+totalItemArrayList.get(position).getSaveFromName()+"] "+totalItemArrayList.get(position).getSaveInfo());

            // A plus sign is always put in front of saveCash as received.
            viewHolder.point_add_text.setText("+"+totalItemArrayList.get(position).getSaveCash()+" "+getString(R.string.points_cash_won));

            // saveDt and expireDt are cut at the same fixed positions as in the other adapters, so
            // each needs at least 10 characters.
            String closeYear = totalItemArrayList.get(position).getSaveDt().substring(0, 4);
            String closeMonth = totalItemArrayList.get(position).getSaveDt().substring(5, 7);
            String closeDay = totalItemArrayList.get(position).getSaveDt().substring(8, 10);

            String closeYear2 = totalItemArrayList.get(position).getExpireDt().substring(0, 4);
            String closeMonth2 = totalItemArrayList.get(position).getExpireDt().substring(5, 7);
            String closeDay2 = totalItemArrayList.get(position).getExpireDt().substring(8, 10);


            viewHolder.point_date_text.setText(closeYear+"."+closeMonth+"."+closeDay+" 획득");
            viewHolder.point_date_text2.setText(closeYear2+"."+closeMonth2+"."+closeDay2+" 소멸");

            return convertView;
        }

        class ViewHolder {
            View nav_list_top_divider;
            TextView point_add;
            TextView point_add_text;
            TextView point_date_text;
            TextView point_date_text2;
        }
    }

    /**
     * Rows for point use history. Each shows the item name, the point amount with a minus sign in
     * red, and the use date on the second date line.
     */
    public class PointUseAdapter extends BaseAdapter {

        private ArrayList<PointUseItem> totalItemArrayList;
        private LayoutInflater layoutInflater;

        public PointUseAdapter(Context context, ArrayList<PointUseItem> mList) {
            totalItemArrayList = mList;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return totalItemArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalItemArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.point_menu_list_row, null);

                viewHolder = new ViewHolder();

                viewHolder.nav_list_top_divider = (View) convertView.findViewById(R.id.nav_list_top_divider);
                viewHolder.point_add = (TextView) convertView.findViewById(R.id.point_add);
                viewHolder.point_add_text = (TextView) convertView.findViewById(R.id.point_add_text);
                viewHolder.point_date_text = (TextView) convertView.findViewById(R.id.point_date_text);
                viewHolder.point_date_text2 = (TextView) convertView.findViewById(R.id.point_date_text2);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nav_list_top_divider.setVisibility((position==0)?View.GONE:View.VISIBLE);
            viewHolder.point_add.setText(totalItemArrayList.get(position).getStoreItemNm());
            // The item name is set first and then replaced by the event label for code 19Hole, so
            // each recycled row gets exactly one of the two labels.
            if(totalItemArrayList.get(position).getUseCodeNm().equals("19Hole")){
                viewHolder.point_add.setText(getString(R.string.more_menu_event));
            }
            // The minus sign and the red color are fixed. The point value is shown as received.
            viewHolder.point_add_text.setText("-"+totalItemArrayList.get(position).getPoint()+" P");
            viewHolder.point_add_text.setTextColor(PointMenuHistory.this.getResources().getColor(R.color.red_point));

            String closeYear2 = totalItemArrayList.get(position).getUseDt().substring(0, 4);
            String closeMonth2 = totalItemArrayList.get(position).getUseDt().substring(5, 7);
            String closeDay2 = totalItemArrayList.get(position).getUseDt().substring(8, 10);

            // Only the second date line is used; the first is hidden on every use row.
            viewHolder.point_date_text.setVisibility(View.GONE);
            viewHolder.point_date_text2.setText(closeYear2+"."+closeMonth2+"."+closeDay2 + " 사용");

            return convertView;
        }

        class ViewHolder {
            View nav_list_top_divider;
            TextView point_add;
            TextView point_add_text;
            TextView point_date_text;
            TextView point_date_text2;
        }
    }

    /**
     * Rows for point save history. Each shows a label chosen from saveCodeNm, the points with a
     * plus sign, the save date and the expiry date, each date followed by a localized suffix.
     */
    public class PointMenuAdapter extends BaseAdapter {

        private ArrayList<PointMenuItem> totalItemArrayList;
        private LayoutInflater layoutInflater;

        public PointMenuAdapter(Context context, ArrayList<PointMenuItem> mList) {
            totalItemArrayList = mList;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return totalItemArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalItemArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.point_menu_list_row, null);

                viewHolder = new ViewHolder();

                viewHolder.nav_list_top_divider = (View) convertView.findViewById(R.id.nav_list_top_divider);
                viewHolder.point_add = (TextView) convertView.findViewById(R.id.point_add);
                viewHolder.point_add_text = (TextView) convertView.findViewById(R.id.point_add_text);
                viewHolder.point_date_text = (TextView) convertView.findViewById(R.id.point_date_text);
                viewHolder.point_date_text2 = (TextView) convertView.findViewById(R.id.point_date_text2);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nav_list_top_divider.setVisibility((position==0)?View.GONE:View.VISIBLE);
            // Only "Mission" and "Achieve" replace the label. For other save codes the label is
            // cleared.
            if(totalItemArrayList.get(position).getSaveCodeNm().equals("Mission")){
                viewHolder.point_add.setText(getString(R.string.points_cash_mission_reward));
            }else if(totalItemArrayList.get(position).getSaveCodeNm().equals("Achieve")){
                viewHolder.point_add.setText(getString(R.string.points_cash_achv_reward));
            }else{
                viewHolder.point_add.setText("");
            }
            viewHolder.point_add_text.setText("+"+totalItemArrayList.get(position).getPoint()+" P");

            // saveDt and expiryDt use the same fixed-position slicing. Both lines are set on every
            // call, so recycled rows never show stale dates.
            String closeYear = totalItemArrayList.get(position).getSaveDt().substring(0, 4);
            String closeMonth = totalItemArrayList.get(position).getSaveDt().substring(5, 7);
            String closeDay = totalItemArrayList.get(position).getSaveDt().substring(8, 10);

            String closeYear2 = totalItemArrayList.get(position).getExpiryDt().substring(0, 4);
            String closeMonth2 = totalItemArrayList.get(position).getExpiryDt().substring(5, 7);
            String closeDay2 = totalItemArrayList.get(position).getExpiryDt().substring(8, 10);


            viewHolder.point_date_text.setText(closeYear+"."+closeMonth+"."+closeDay+" "+getString(R.string.points_cash_acquisition));
            viewHolder.point_date_text2.setText(closeYear2+"."+closeMonth2+"."+closeDay2+" "+getString(R.string.points_cash_extinction));

            return convertView;
        }

        class ViewHolder {
            View nav_list_top_divider;
            TextView point_add;
            TextView point_add_text;
            TextView point_date_text;
            TextView point_date_text2;
        }
    }

    //VIEWPAGER CHANGE EVENT
    public ViewPager.OnPageChangeListener pager = new ViewPager.OnPageChangeListener(){
        @Override
        public void onPageScrollStateChanged(int arg0) {}

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        // Restyles the tabs to match the newly selected page: the selected tab gets dark text and
        // sub_menu_bg, the other grey text on white.
        @Override
        public void onPageSelected(int position) {
            if(position == 0){
                tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
            }else if(position == 1){
                tab_btn2_text.setTextColor(Color.parseColor("#222222"));
                tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn1_text.setTextColor(Color.parseColor("#777777"));
                tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    };

    /**
     * Handles taps on the four save and use labels and on the point terms layout. Each label logs
     * its button event, records the list choice and dialog code, and opens a confirm dialog.
     * Nothing reloads until the dialog's confirm is pressed.
     */
    public View.OnClickListener useClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.point_add_img:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("point_gainB");
                    isAddFlag = true;
                    checkData = "0";
                    AlartPointCashDialog alartDialog = new AlartPointCashDialog(PointMenuHistory.this, checkData);
                    alartDialog.show();
                    break;
                case R.id.point_use_img:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("point_useB");
                    isAddFlag = false;
                    checkData = "1";
                    AlartPointCashDialog alartDialog2 = new AlartPointCashDialog(PointMenuHistory.this, checkData);
                    alartDialog2.show();
                    break;
                case R.id.cash_add_img:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("cash_gainB");
                    isCashAddFlag = true;
                    checkData = "2";
                    AlartPointCashDialog alartDialog3 = new AlartPointCashDialog(PointMenuHistory.this, checkData);
                    alartDialog3.show();
                    break;
                case R.id.cash_use_img:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("cash_useB");
                    isCashAddFlag = false;
                    checkData = "3";
                    AlartPointCashDialog alartDialog4 = new AlartPointCashDialog(PointMenuHistory.this, checkData);
                    alartDialog4.show();
                    break;
                // The terms layout opens PointOptionActivity directly, without a dialog.
                case R.id.point_option_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("point_termsTB");
                    Intent intent = new Intent(PointMenuHistory.this.getApplication(), PointOptionActivity.class);
                    startActivity(intent);
                    break;

            }
        }
    };

    /**
     * Fetches one window of point save history together with the point summary. The request is
     * asynchronous: this method returns once it is handed to requestHttp, and results arrive in
     * the Callback below.
     */
    private void pointMenuItemTask(){
        isAddFlag = true;
        // The lock is cleared only near the end of the UI runnable, after a "Success" response.
        // A network failure clears it again. After any other resultMessage or a JSON error it
        // stays true.
        // Scrolling then fetches nothing more until a later call to this method succeeds.
        mLockListView = true;
        // Form fields: mode tv2_pointhistory, the account id from the intent, type save and the
        // current window, for example startrow 11 and endrow 20 for the second page.
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_pointhistory")
                .add("accountid", accountId)
                .add("type", "save")
                .add("startrow", String.valueOf(startrow))
                .add("endrow", String.valueOf(endrow))
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        // OkHttp reports transport errors through onFailure. A reply that arrives with an error
        // result still goes to onResponse and is filtered by the resultMessage check.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                PointMenuHistory.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the step taken by the scroll listener so the same rows can be
                        // asked for again, for example 11 to 20 back to 1 to 10. The first window
                        // is never moved below row 1.
                        if (startrow > 1) {
                            startrow -= 10;
                            endrow -= 10;
                        }
                        mLockListView = false;
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read as a string once. resultMessage must equal Success for
                    // anything to change.
                    JSONObject responseJsonObject = new JSONObject(response.body().string());
                    if (responseJsonObject.getString("resultMessage").equals("Success")) {
                        // data is read with getString and parsed again, which accepts it whether
                        // it arrives as a nested object or as JSON text.
                        String dataData = responseJsonObject.getJSONObject("resultData").getString("data");
                        JSONObject jsonData = new JSONObject(dataData);
                        if(jsonData.has("totalCnt")){

                            // Only point save responses write totalSaveCnt, the limit the point
                            // save scroll compares against.
                            totalSaveCnt = jsonData.getString("totalCnt");
                        }else{
                            // A missing total becomes 0. The scroll check endrow < 0 then fails
                            // and no further pages are requested.
                            totalSaveCnt = "0";
                        }
                        String pointData = jsonData.getString("point");
                        JSONObject jsonPointData = new JSONObject(pointData);
                        // A missing key among these throws JSONException, caught below, so neither
                        // the rows nor the summary of that response are shown.
                        totalPoint = jsonPointData.getString("total");
                        useblePoint = jsonPointData.getString("useblePoint");
                        expiredPoint = jsonPointData.getString("expiredPoint");
                        expiredDt = jsonPointData.getString("expiredDt");
                        String listData = jsonData.getString("list");
                        JSONArray jsonArray = new JSONArray(listData);
                        final ArrayList<PointMenuItem> newItems = new ArrayList<>();
                        for (int i=0; i<jsonArray.length(); i++){
                            JSONObject pointObj = jsonArray.getJSONObject(i);

                            PointMenuItem pointMenuItem = new PointMenuItem();
                            pointMenuItem.setRowNum(pointObj.getString("rowNum"));
                            pointMenuItem.setSaveDt(pointObj.getString("saveDt"));
                            pointMenuItem.setExpiryDt(pointObj.getString("expiryDt"));
                            pointMenuItem.setSaveCodeNm(pointObj.getString("saveCodeNm"));
                            pointMenuItem.setPoint(pointObj.getString("point"));

                            // Rows are collected here and later appended, with no check for
                            // duplicates. The dialog's confirm clears the list before fetching
                            // again from row 1.
                            newItems.add(pointMenuItem);

                        }

                        // Parsing happens in the HTTP callback. The list appends, the adapter
                        // refresh and every view update are posted to the UI thread here.
                        PointMenuHistory.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    pointMenuItemArrayList.addAll(newItems);
                                    pointMenuAdapter.notifyDataSetChanged();

                                    // useblePoint must be an integer string. If it, or
                                    // expiredPoint below, fails to parse, the catch skips
                                    // everything after it, including the unlock at the end.
                                    point_now_data_text.setText(App.toNumFormat(Integer.valueOf(useblePoint))+" P");
                                    // The zero check compares text. 0 shows "0 P" and makes the
                                    // date line INVISIBLE, which keeps its space. Any other value
                                    // is formatted after a minus sign and shown with the expiry
                                    // date.
                                    if(expiredPoint.equals("0")) {
                                        point_extinction_data_text.setText(expiredPoint+" P");
                                        point_extinction_day_text.setVisibility(View.INVISIBLE);
                                    }else {
                                        point_extinction_day_text.setVisibility(View.VISIBLE);
                                        point_extinction_data_text.setText("-"+App.toNumFormat(Integer.valueOf(expiredPoint))+" P");
                                        String closeYear = expiredDt.substring(0, 4);
                                        String closeMonth = expiredDt.substring(5, 7);
                                        String closeDay = expiredDt.substring(8, 10);
                                        point_extinction_day_text.setText(closeYear + "." + closeMonth + "." + closeDay + getString(R.string.points_cash_until));
                                    }
                                    mLockListView = false;
                                } catch (Exception ex) {
                                    ex.printStackTrace();

                                }
                            }
                        });

                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches one window of point use history. It follows pointMenuItemTask but uses type use, the
     * use window and the use lock. It refreshes the same summary views, so the point page balance
     * reflects whichever point response arrived last.
     */
    private void pointUsedMenuItemTask(){
        isAddFlag = false;
        mLockUseListView = true;
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_pointhistory")
                .add("accountid", accountId)
                .add("type", "use")
                .add("startrow", String.valueOf(starUsetrow))
                .add("endrow", String.valueOf(endUserow))
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                PointMenuHistory.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same rollback as in the save fetch, applied to the use window.
                        if (starUsetrow > 1) {
                            starUsetrow -= 10;
                            endUserow -= 10;
                        }
                        mLockUseListView = false;
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject responseJsonObject = new JSONObject(response.body().string());
                    if (responseJsonObject.getString("resultMessage").equals("Success")) {
                        String dataData = responseJsonObject.getJSONObject("resultData").getString("data");
                        JSONObject jsonData = new JSONObject(dataData);
                        if(jsonData.has("totalCnt")){
                            totalUseCnt = jsonData.getString("totalCnt");
                        }else{
                            totalUseCnt = "0";
                        }
                        String pointData = jsonData.getString("point");
                        JSONObject jsonPointData = new JSONObject(pointData);
                        totalPoint = jsonPointData.getString("total");
                        useblePoint = jsonPointData.getString("useblePoint");
                        expiredPoint = jsonPointData.getString("expiredPoint");
                        expiredDt = jsonPointData.getString("expiredDt");
                        String listData = jsonData.getString("list");
                        JSONArray jsonArray = new JSONArray(listData);
                        final ArrayList<PointUseItem> newItems = new ArrayList<>();
                        for (int i=0; i<jsonArray.length(); i++){
                            JSONObject pointObj = jsonArray.getJSONObject(i);

                            PointUseItem pointUseItem = new PointUseItem();
                            pointUseItem.setRowNum(pointObj.getString("rowNum"));
                            pointUseItem.setUseDt(pointObj.getString("useDt"));
                            pointUseItem.setUseCodeNm(pointObj.getString("useCodeNm"));
                            pointUseItem.setStoreItemId(pointObj.getString("storeItemId"));
                            pointUseItem.setPoint(pointObj.getString("point"));
                            pointUseItem.setStoreItemNm(pointObj.getString("storeItemNm"));
                            newItems.add(pointUseItem);

                        }

                        // pointUseAdapter exists by now. The point-use dialog confirm creates it
                        // before calling this method, and the scroll listener fetches only after
                        // that list has rows.
                        PointMenuHistory.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    pointUseItemArrayList.addAll(newItems);
                                    pointUseAdapter.notifyDataSetChanged();
                                    // Unlike the save fetch, the lock is released before the
                                    // summary updates. A parse error in the summary therefore does
                                    // not stop further use pages from loading.
                                    mLockUseListView = false;
                                    point_now_data_text.setText(App.toNumFormat(Integer.valueOf(useblePoint))+" P");
                                    if(expiredPoint.equals("0")) {
                                        point_extinction_data_text.setText(expiredPoint+" P");
                                        point_extinction_day_text.setVisibility(View.INVISIBLE);
                                    }else {
                                        point_extinction_day_text.setVisibility(View.VISIBLE);
                                        point_extinction_data_text.setText("-"+App.toNumFormat(Integer.valueOf(expiredPoint))+" P");
                                        String closeYear = expiredDt.substring(0, 4);
                                        String closeMonth = expiredDt.substring(5, 7);
                                        String closeDay = expiredDt.substring(8, 10);
                                        point_extinction_day_text.setText(closeYear + "." + closeMonth + "." + closeDay + getString(R.string.points_cash_until));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches only the cash balance summary, keyed by kakaokeyid, and writes it to the cash page
     * header. It has no row window or lock. A failure is only logged, and the header keeps what
     * the layout inflated.
     */
    private void cashSelectTask(){
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_membercashinfo")
                .add("kakaoid", kakaokeyid)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject responseJsonObject = new JSONObject(response.body().string());
                    if (responseJsonObject.getString("resultMessage").equals("Success")) {
                        // Unlike the point responses, the summary keys sit directly in resultData.
                        JSONObject jsonData = responseJsonObject.getJSONObject("resultData");
                        totalCash = jsonData.getString("total");
                        usebleCash = jsonData.getString("usebleCash");
                        expiredCash = jsonData.getString("expiredCash");
                        expiredDt_Cash = jsonData.getString("expiredDt");

                        PointMenuHistory.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Same rule as the point summary. expiredCash text 0 shows a
                                    // zero amount with the date hidden; any other value shows an
                                    // amount after a minus sign and the expiry date.
                                    cash_now_data_text.setText(App.toNumFormat(Integer.valueOf(usebleCash))+" "+getString(R.string.points_cash_won));
                                    if(expiredCash.equals("0")) {
                                        cash_extinction_data_text.setText(expiredCash+" "+getString(R.string.points_cash_won));
                                        cash_extinction_day_text.setVisibility(View.INVISIBLE);
                                    }else {
                                        cash_extinction_data_text.setText("-"+App.toNumFormat(Integer.valueOf(expiredCash))+" "+getString(R.string.points_cash_won));
                                        cash_extinction_day_text.setVisibility(View.VISIBLE);
                                        String closeYear = expiredDt_Cash.substring(0, 4);
                                        String closeMonth = expiredDt_Cash.substring(5, 7);
                                        String closeDay = expiredDt_Cash.substring(8, 10);
                                        cash_extinction_day_text.setText(closeYear + "." + closeMonth + "." + closeDay + getString(R.string.points_cash_until));
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches one window of cash save history keyed by kakaokeyid, with the rows directly in
     * resultData. It is called from page creation and from the cash-save dialog confirm, each time
     * with rows 1 to 10.
     */
    private void cashMenuItemTask(){
        isCashAddFlag = true;
        // This uses its own lock, so a cash save page load does not hold off point save
        // scrolling. The lock is released only when this response's runnable finishes.
        mLockCashListView = true;
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_cashhistory")
                .add("kakaoid", kakaokeyid)
                .add("type", "save")
                .add("startrow", String.valueOf(startCashrow))
                .add("endrow", String.valueOf(endCashrow))
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a transport failure only the stack trace is printed. mLockCashListView stays
                // true and the window is not moved back.
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject responseJsonObject = new JSONObject(response.body().string());
                    if (responseJsonObject.getString("resultMessage").equals("Success")) {
                        JSONObject jsonData = responseJsonObject.getJSONObject("resultData");
                        // Cash save history keeps its own total. Cash use history writes the same
                        // totalUseCnt field as point history.
                        if(jsonData.has("totalCnt")){
                            totalCashSaveCnt = jsonData.getString("totalCnt");
                        }else{
                            totalCashSaveCnt = "0";
                        }
                        String listData = jsonData.getString("list");
                        JSONArray jsonArray = new JSONArray(listData);
                        final ArrayList<CashMenuItem> newItems = new ArrayList<>();
                        for (int i=0; i<jsonArray.length(); i++){
                            JSONObject cashObj = jsonArray.getJSONObject(i);
                            CashMenuItem cashMenuItem = new CashMenuItem();
                            cashMenuItem.setSaveDt(cashObj.getString("saveDt"));
                            cashMenuItem.setSaveFromType(cashObj.getString("saveFromType"));
                            cashMenuItem.setSaveFromName(cashObj.getString("saveFromName"));
                            cashMenuItem.setOrderNumber(cashObj.getString("orderNumber"));
                            cashMenuItem.setSaveInfo(cashObj.getString("saveInfo"));
                            cashMenuItem.setSaveCash(cashObj.getString("saveCash"));
                            cashMenuItem.setExpireDt(cashObj.getString("expireDt"));
                            newItems.add(cashMenuItem);

                        }

                        PointMenuHistory.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    cashMenuItemArrayList.addAll(newItems);
                                    cashMenuAdapter.notifyDataSetChanged();
                                    mLockCashListView = false;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches one window of cash use history keyed by kakaokeyid. It sets and clears
     * mLockUseListView, the lock the point use scroll listener also checks. On a transport failure
     * it only logs, and that lock stays true.
     */
    private void cashUsedMenuItemTask(){
        isCashAddFlag = false;
        mLockUseListView = true;
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_cashhistory")
                .add("kakaoid", kakaokeyid)
                .add("type", "use")
                .add("startrow", String.valueOf(starCashUsetrow))
                .add("endrow", String.valueOf(endCashUserow))
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject responseJsonObject = new JSONObject(response.body().string());
                    if (responseJsonObject.getString("resultMessage").equals("Success")) {
                        JSONObject jsonData = responseJsonObject.getJSONObject("resultData");
                        if(jsonData.has("totalCnt")){
                            totalUseCnt = jsonData.getString("totalCnt");
                        }else{
                            totalUseCnt = "0";
                        }
                        String listData = jsonData.getString("list");
                        JSONArray jsonArray = new JSONArray(listData);
                        final ArrayList<CashUseItem> newItems = new ArrayList<>();
                        for (int i=0; i<jsonArray.length(); i++){
                            JSONObject cashObj = jsonArray.getJSONObject(i);
                            CashUseItem cashUseItem = new CashUseItem();
                            cashUseItem.setUseDt(cashObj.getString("useDt"));
                            cashUseItem.setUseFromType(cashObj.getString("useFromType"));
                            cashUseItem.setUseFromName(cashObj.getString("useFromName"));
                            cashUseItem.setOrderNumber(cashObj.getString("orderNumber"));
                            cashUseItem.setUseInfo(cashObj.getString("useInfo"));
                            cashUseItem.setUseCash(cashObj.getString("useCash"));
                            newItems.add(cashUseItem);

                        }

                        PointMenuHistory.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // cashUseAdapter was created by the cash-use dialog confirm
                                    // before this fetch was started.
                                    cashUseItemArrayList.addAll(newItems);
                                    cashUseAdapter.notifyDataSetChanged();
                                    mLockUseListView = false;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Confirm dialog shown before a list switches between save and use history. The code passed in
     * picks the message and the confirm action: 0 point save, 1 point use, 2 cash save, 3 cash
     * use. Its checkData field hides the activity field of the same name. Any other code leaves
     * confirm without a listener.
     */
    public class AlartPointCashDialog extends Dialog {
        String checkData = "";

        public AlartPointCashDialog(Context context, String mCheckData) {
            super(context);
            // requestWindowFeature must run before setContentView adds content, so the window is
            // set up first. FLAG_DIM_BEHIND dims the screen under the dialog.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setContentView(R.layout.inflate_kakao_alert);
            checkData = mCheckData;
            // 팝업 창 외부 touchevent 발생 시 동작 안함
            setCanceledOnTouchOutside(false);
            // back key 발생 시 닫힘
            setCancelable(true);

            AppCompatTextView text = (AppCompatTextView) findViewById(R.id.text);
            AppCompatButton cancel = (AppCompatButton) findViewById(R.id.cancel);
            AppCompatButton confirm = (AppCompatButton) findViewById(R.id.confirm);

            // Point save: show the save list, clear it, reset its window to 1 to 10 and fetch
            // again, then mark the save label as selected. The save adapter already holds this
            // list, so clearing it is enough before the new rows arrive.
            if (checkData.equals("0")) {
                text.setText(PointMenuHistory.this.getString(R.string.points_cash_description_7));
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        point_list.setVisibility(View.VISIBLE);
                        use_list.setVisibility(View.GONE);
                        pointMenuItemArrayList.clear();
                        startrow = 1;
                        endrow = 10;
                        pointMenuItemTask();
                        point_add_img.setTextColor(getResources().getColor(R.color.black));
                        point_use_img.setTextColor(getResources().getColor(R.color.greyish));
                        point_add_img.setBackground(getResources().getDrawable(R.drawable.rectangle_20));
                        point_use_img.setBackground(null);
                        AlartPointCashDialog.this.dismiss();
                    }
                });
            } else if (checkData.equals("1")) {
                text.setText(PointMenuHistory.this.getString(R.string.points_cash_description_6));
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        point_list.setVisibility(View.GONE);
                        use_list.setVisibility(View.VISIBLE);
                        pointUseItemArrayList.clear();
                        pointUseAdapter = new PointUseAdapter(PointMenuHistory.this.getApplication(), pointUseItemArrayList);
                        use_list.setAdapter(pointUseAdapter);
                        starUsetrow = 1;
                        endUserow = 10;
                        pointUsedMenuItemTask();
                        point_add_img.setTextColor(getResources().getColor(R.color.greyish));
                        point_use_img.setTextColor(getResources().getColor(R.color.black));
                        point_use_img.setBackground(getResources().getDrawable(R.drawable.rectangle_20));
                        point_add_img.setBackground(null);
                        AlartPointCashDialog.this.dismiss();
                    }
                });
            } else if (checkData.equals("2")) {
                text.setText(PointMenuHistory.this.getString(R.string.points_cash_description_14));
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cash_add_list.setVisibility(View.VISIBLE);
                        cash_use_list.setVisibility(View.GONE);
                        cashMenuItemArrayList.clear();
                        startCashrow = 1;
                        endCashrow = 10;
                        cashMenuItemTask();
                        cash_add_img.setTextColor(getResources().getColor(R.color.black));
                        cash_use_img.setTextColor(getResources().getColor(R.color.greyish));
                        cash_add_img.setBackground(getResources().getDrawable(R.drawable.rectangle_20));
                        cash_use_img.setBackground(null);
                        AlartPointCashDialog.this.dismiss();
                    }
                });
            } else if (checkData.equals("3")) {
                text.setText(PointMenuHistory.this.getString(R.string.points_cash_description_13));
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cash_add_list.setVisibility(View.GONE);
                        cash_use_list.setVisibility(View.VISIBLE);
                        cashUseAdapter = new CashUseAdapter(PointMenuHistory.this.getApplication(), cashUseItemArrayList);
                        cash_use_list.setAdapter(cashUseAdapter);
                        cashUseItemArrayList.clear();
                        starCashUsetrow = 1;
                        endCashUserow = 10;
                        cashUsedMenuItemTask();
                        cash_add_img.setTextColor(getResources().getColor(R.color.greyish));
                        cash_use_img.setTextColor(getResources().getColor(R.color.black));
                        cash_use_img.setBackground(getResources().getDrawable(R.drawable.rectangle_20));
                        cash_add_img.setBackground(null);
                        AlartPointCashDialog.this.dismiss();
                    }
                });
            }
            // The confirm text is set for every code. Cancel only dismisses, leaving the lists and
            // windows as they were.
            confirm.setText(PointMenuHistory.this.getString(R.string.global_1_confirm));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlartPointCashDialog.this.dismiss();
                }
            });
        }
    }


}
