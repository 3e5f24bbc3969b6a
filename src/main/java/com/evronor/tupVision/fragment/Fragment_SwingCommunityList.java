/*
 * Shows two pages in a ViewPager: a grid of community swing videos fetched in windows of rows from
 * the service, and a list of one account's rounds, each with a horizontal strip of that round's
 * swings. Tab buttons, the tab styling and onPageSelected are kept in step, so the highlighted tab
 * always matches the shown page. Each page's views are built in swingPagerAdapter.instantiateItem,
 * which starts the first swingTask or swingMyTask. Each task builds a request map, parses the JSON
 * reply into swingItem or myswing_array, and hands a copy to the page's adapter on the main
 * thread. Scrolling to the end moves the row window on and starts another task unless one is
 * running, and closing the sort dialog resets both windows and reloads both lists.
 */
package com.evronor.tupVision.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.CustomDialog;
import com.evronor.tupVision.activity.SwingCommunityPlay;
import com.evronor.tupVision.activity.SwingShareMyPlay;
import com.evronor.tupVision.data.SwingMyData;
import com.evronor.tupVision.utils.CenterLockHorizontalScrollview;
import com.evronor.tupVision.utils.RecyclingBitmapDrawable;
import com.evronor.tupVision.utils.RecyclingImageView;
import com.evronor.tupVision.utils.SwipeViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_SwingCommunityList extends BaseMemberFragment implements View.OnClickListener {
    private static final String LOG_TAG = Fragment_SwingCommunityList.class.getSimpleName();

    /**
     * Holds the two pages. Paging is turned off in onViewCreated, so page changes here come from
     * the tab buttons in onClick.
     */
    private SwipeViewPager viewPager;

    /**
     * Restyles the tab buttons whenever the selected page changes. Page 0 maps to tab_btn1 and
     * page 1 to tab_btn2, and any other index leaves the styling as it is.
     */
    public ViewPager.OnPageChangeListener pager = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

            // The selected tab gets the darker text color and the sub_menu_bg drawable, and the
            // other tab gets lighter text on white; onViewCreated and onClick apply the same pair
            // of styles.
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
    };

    private RelativeLayout tab_btn1;
    private RelativeLayout tab_btn2;
    private TextView tab_btn1_text;
    private TextView tab_btn2_text;
    private ListView mySwing_List;

    private GridView swingList;
    private Button swing_comm_button;

    /**
     * Raw text of the latest response; both tasks write it from their background threads, and each
     * parses it straight after writing.
     */
    private String httpResult = "";

    /**
     * Community rows gathered across all fetched windows. It is created when page 0 is
     * instantiated, appended to by swingTask, and read by position in the grid's item click
     * listener, so it is null until page 0 exists.
     */
    public ArrayList<CommSwingAdapter> swingItem = null;
    /**
     * Scratch reference to the row swingTask built most recently inside its parse loop.
     */
    private CommSwingAdapter swing_comm_Adapter = null;
    /**
     * Grid adapter for page 0; after each fetch it receives swingItem and keeps its own copy.
     */
    private CommSwingListAdapter swingListA = null;

    /**
     * Scratch reference to the swing parsed most recently in CustomMySwingListAdapter.getView.
     */
    private SwingMyAdapter swing_my_Adapter = null;
    /**
     * Strip adapter built fresh for each round row in CustomMySwingListAdapter.getView.
     */
    private swingMyListAdapter swingListB = null;
    private CustomMySwingListAdapter customMySwingListAdapter;

    /**
     * Request parameters for swingTask; cleared and refilled in every onPreExecute, so no key
     * carries over from an earlier request.
     */
    private HashMap<String, String> swing_comm_map = new HashMap<String, String>();
    /**
     * Request parameters for swingMyTask, rebuilt in the same way on each run.
     */
    private HashMap<String, String> swing_my_map = new HashMap<String, String>();

    private ApplicationActivity App;
    private RecyclingBitmapDrawable swing_img_Bitmap = null;
    /**
     * Rounds of the account gathered across fetched windows by swingMyTask; the list adapter
     * receives a copy of it after each fetch.
     */
    private ArrayList<SwingMyData> myswing_array = new ArrayList<>();
    private SwingMyData swingMyData;
    /**
     * Holder for the round row that CustomMySwingListAdapter.getView is binding. Being a fragment
     * field rather than a local, each getView call overwrites it with the current row's holder.
     */
    private Fragment_SwingCommunityList.MyHolder viewHolder = null;

    /**
     * Sort-option adapter handed to CustomDialog. It is created when page 0 is instantiated and
     * set to null in onDestroyView.
     */
    public static ListViewAdapter listviewadapter;
    /**
     * Row window for the community request, sent as startrow and endrow. The first request asks
     * for rows 1 to 10, each scroll page moves to the next ten (11 to 20), and a dialog close
     * resets it to 1 to 20.
     */
    private int startrow = 1;
    private int endrow = 10;
    /**
     * Total community row count from the last reply, kept as text. Scroll paging compares endrow
     * with it, and onPostExecute hides the grid when it is null, "0" or "null".
     */
    private String totalCnt;
    private String commlist;
    /**
     * Sort dialog shown from page 0's button; dismissed and cleared in onDestroyView.
     */
    public static CustomDialog cumtomdialog;
    /**
     * True from swingTask.onPreExecute until its onPostExecute; while it is set, the grid's scroll
     * listener starts no new request.
     */
    private boolean mLockListView;

    /**
     * Row window for the personal request. It starts at 1 to 10, and each scroll page moves both
     * ends by 10.
     */
    private int starMytrow = 1;
    private int endMyrow = 10;
    /**
     * Total personal row count from the last reply; the list's scroll listener compares endMyrow
     * with it.
     */
    private String totalMyCnt;
    private String mylist;
    /**
     * True while a swingMyTask is running; it blocks further scroll paging on page 1.
     */
    private boolean mLockMyListView;

    /**
     * Sort key sent as sorttype. It starts as "like" and is set to "like", "last" or "click" by
     * tapping rows 0, 1 or 2 in ListViewAdapter.
     */
    private String selcetType = "like";

    private String listPosition;
    /**
     * Set to the position of each strip row that swingMyListAdapter.getView inflates fresh.
     */
    private int swipePosition=0;

    /**
     * Position of the round row bound most recently by CustomMySwingListAdapter.getView.
     */
    int listPosition2=0;

    /**
     * Account whose own swings swingMyTask requests. It is read from the "accountid" argument and
     * stays empty when there are no arguments.
     */
    private String intentAccountId = "";

    /**
     * Passed to CustomDialog as its close action.
     */
    View.OnClickListener mClickCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing the dialog empties both lists and requests community rows 1 to 20 with the
            // current selcetType. The personal list is reloaded from its first window.
            swingItem.clear();
            // Both lists are cleared in place, so the adapters' next copies hold only rows fetched
            // under the new sort. swingItem is non-null here because the dialog can only be opened
            // from page 0's button.
            myswing_array.clear();

            startrow = 1;
            endrow = 20;
            starMytrow = 1;
            endMyrow = 10;

            // The tasks read the row windows in onPreExecute, so the resets above must come first
            // for the reload to start at row 1.
            new swingTask().execute();
            new swingMyTask().execute();
            cumtomdialog.dismiss();
        }
    };

    /**
     * Stores the account id under "accountid"; onViewCreated reads it back into intentAccountId.
     */
    public static Fragment_SwingCommunityList newInstance(String _accountId) {
        Fragment_SwingCommunityList m = new Fragment_SwingCommunityList();

        Bundle b = new Bundle();
        b.putString("accountid", _accountId);
        m.setArguments(b);

        return m;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_swingcommuntity, container, false);
        ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The application object is cast to ApplicationActivity. Both tasks use it for sendHttp
        // and DataNullCheck, and the round list uses it for getparsedDate, so it is set before the
        // pager adapter that starts those tasks.
        App = (ApplicationActivity) getContext().getApplicationContext();

        // Without arguments intentAccountId keeps its empty default, and swingMyTask sends that
        // value as accountid.
        if (getArguments() != null)
            intentAccountId = getArguments().getString("accountid");

        viewPager = (SwipeViewPager) view.findViewById(R.id.fragment_swing_Viewpager);
        // The pager adapter builds both pages and starts their first requests as the pager
        // instantiates them.
        viewPager.setAdapter(new swingPagerAdapter(getActivity()));

        tab_btn1 = (RelativeLayout) view.findViewById(R.id.tab_btn1);
        tab_btn2 = (RelativeLayout) view.findViewById(R.id.tab_btn2);
        tab_btn1_text = (TextView) view.findViewById(R.id.tab_btn1_text);
        tab_btn2_text = (TextView) view.findViewById(R.id.tab_btn2_text);
        tab_btn1.setOnClickListener(this);
        tab_btn2.setOnClickListener(this);

        // Initial styling matches page 0, which is selected just below.
        tab_btn1_text.setTextColor(Color.parseColor("#222222"));
        tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
        tab_btn2_text.setTextColor(Color.parseColor("#777777"));
        tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));

        viewPager.setCurrentItem(0);
        // With two pages and a limit of 1, the page next to the current one is kept alive as well,
        // so both pages and both first requests exist from the start.
        viewPager.setOffscreenPageLimit(1);
        // The listener is registered after setCurrentItem(0), so the initial selection does not
        // pass through it; the styling above covers that case.
        viewPager.setOnPageChangeListener(pager);
        // Paging is disabled through SwipeViewPager, so the tab buttons are the way to change
        // page.
        viewPager.setPagingEnabled(false);
    }

    @Override
    public void onClick(View v) {

        // Each tab switches the pager page and restyles both tabs at once.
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
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static dialog is dismissed and both static references are cleared when this view
        // goes away, so nothing from this view is reached through them afterwards.
        if (cumtomdialog != null) cumtomdialog.dismiss();
        cumtomdialog = null;
        listviewadapter = null;
    }

    /**
     * Builds the two pager pages directly in instantiateItem and also serves as the click listener
     * for page 0's sort button.
     */
    public class swingPagerAdapter extends PagerAdapter implements View.OnClickListener {

        private LayoutInflater mInflater;
        /**
         * Page built most recently; instantiateItem fills it, adds it to the pager and returns it
         * as the page key.
         */
        private View v = null;

        public swingPagerAdapter(Context ctx) {
            mInflater = LayoutInflater.from(ctx);

        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(View pager, int position) {

            if (position == 0) {
                v = mInflater.inflate(R.layout.fragment_swingcommuntiy_list_item, null);
                swingList = (GridView) v.findViewById(R.id.swing_list);
                swing_comm_button = (Button) v.findViewById(R.id.swing_comm_button);
                // A new swingItem replaces any earlier list, and the grid adapter is built over
                // it.
                swingItem = new ArrayList<CommSwingAdapter>();
                swingListA = new CommSwingListAdapter(getActivity(), R.layout.fragment_swing_comm_row, swingItem);
                swingList.setAdapter(swingListA);
                // The option adapter is created here, so listviewadapter exists only once page 0
                // has been instantiated.
                listviewadapter = new Fragment_SwingCommunityList.ListViewAdapter(getActivity());


                swing_comm_button.setOnClickListener(this);

                swingItem.clear();
                // First community request; on first creation it asks for rows 1 to 10.
                new swingTask().execute();

                swingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // SwingCommunityPlay
                        Intent Dintent = new Intent(getActivity(), SwingCommunityPlay.class);
                        Dintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Reads the tapped row from swingItem by grid position; the grid shows a
                        // copy of that list taken at the end of each fetch.
                        Dintent.putExtra("communityid", swingItem.get(position).communityId);
                        Dintent.putExtra("movieUrl", swingItem.get(position).movieUrl);
                        Dintent.putExtra("accountId", swingItem.get(position).accountId);
                        startActivity(Dintent);

                    }
                });


                swingList.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        // count is the first visible index when the list is scrolled to its
                        // bottom. For example, 20 items with 6 visible give 14, so
                        // firstVisibleItem >= 14 means the last row is in view.
                        int count = totalItemCount - visibleItemCount;

                        // 리스트 스크롤이 끝에 도달 할 경우 아래 작동
                        if (firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {
                            // Integer.parseInt throws while totalCnt is null or not numeric, for
                            // example before any reply has arrived, and the empty catch then skips
                            // paging.
                            try {
                                // 총 스윙 개수
                                if (endrow < Integer.parseInt(totalCnt)) {
                                    // Window moves on by ten: 1 to 10 becomes 11 to 20, and after
                                    // a dialog reload of 1 to 20 the next window is 21 to 30.
                                    startrow = endrow + 1;
                                    endrow += 10;
                                    // 리스트 스윙 정보 요청
                                    new swingTask().execute();
                                }

                            } catch (Exception e) {

                            }
                        }

                    }
                });
            } else if (position == 1) {
                v = mInflater.inflate(R.layout.fragment_swingcommuntiy_mylist_item, null);
                mySwing_List = (ListView) v.findViewById(R.id.mySwing_List);

                // The adapter starts with a copy of myswing_array. The list is then cleared so
                // that swingMyTask refills it from the current window.
                customMySwingListAdapter = new CustomMySwingListAdapter(getContext(), R.layout.fragment_myswing_list_layout, new ArrayList<SwingMyData>(myswing_array));
                mySwing_List.setAdapter(customMySwingListAdapter);
                myswing_array.clear();

                // First personal request, rows starMytrow to endMyrow (1 to 10 on first creation).
                new swingMyTask().execute();

                mySwing_List.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Same bottom test as the grid: the request fires once the last row is in
                        // view and no swingMyTask is running.
                        int count = totalItemCount - visibleItemCount;

                        // 리스트 스크롤이 끝에 도달 할 경우 아래 작동
                        if (firstVisibleItem >= count && totalItemCount != 0 && mLockMyListView == false) {
                            // parseInt on a null or non-numeric totalMyCnt throws here, and the
                            // catch then skips paging.
                            try {
                                // 총 스윙 개수
                                if (endMyrow < Integer.parseInt(totalMyCnt)) {
                                    // Both ends move by 10, so 1 to 10 becomes 11 to 20. Page 0
                                    // instead sets startrow to endrow + 1, which gives the same
                                    // next window only while the window is ten rows wide.
                                    starMytrow += 10;
                                    endMyrow += 10;
                                    // 리스트 스윙 정보 요청
                                    new swingMyTask().execute();
                                }

                            } catch (Exception e) {

                            }
                        }
                    }
                });
            }

            ((ViewPager) pager).addView(v, 0);
            // Returning the page view itself as the key is what isViewFromObject compares against.
            return v;
        }

        @Override
        public void destroyItem(View pager, int position, Object view) {
            ((ViewPager) pager).removeView((View) view);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public boolean isViewFromObject(View pager, Object obj) {
            // Pages are matched by identity with the view returned from instantiateItem.
            return pager == obj;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores what it is given.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.swing_comm_button:
                    // Opens the sort dialog with the current sort key, the option adapter and
                    // mClickCloseListener, which reloads both lists on close. It is stored in the
                    // static field so onDestroyView can dismiss it.
                    cumtomdialog = new CustomDialog(getActivity(), selcetType, listviewadapter, mClickCloseListener);
                    cumtomdialog.show();
                    break;
            }

        }

    }

    /**
     * Lists the sort options shown in CustomDialog. Row positions 0, 1 and 2 select the sort keys
     * like, last and click.
     */
    public class ListViewAdapter extends BaseAdapter {

        private Activity activity;
        private ArrayList<String> list;

        ListViewAdapter(Activity activity) {
            this.activity = activity;
            // The three labels are added in the order that getView's click handler maps to sort
            // keys.
            list = new ArrayList<String>();
            list.add(getString(R.string.swing_video_like));
            list.add(getString(R.string.swing_video_lately));
            list.add(getString(R.string.swing_video_view));

        }

        /**
         * Appends another label after the three options. A row at position 3 or later matches no
         * sort key, so tapping it leaves selcetType as it is but still highlights the row.
         */
        public void setName(String str) {
            list.add(str);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ListViewHolder holder;
          /* 캐시된 뷰가 없을 경우 새로 생성하고 뷰홀더를 생성한다*/
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = (View) inflater.inflate(R.layout.dialog_list_row, parent, false);

                LinearLayout dialog_row_layout = (LinearLayout) convertView.findViewById(R.id.dialog_row_layout);
                TextView name_text = (TextView) convertView.findViewById(R.id.name_text);
                RecyclingImageView check_img = (RecyclingImageView) convertView.findViewById(R.id.check_img);

                holder = new ListViewHolder();
                holder.dialog_row_layout = dialog_row_layout;
                holder.name_text = name_text;
                holder.check_img = check_img;

                convertView.setTag(holder);
                holder.name_text.setVisibility(View.VISIBLE);
            }
         /* 캐시된 뷰가 있을 경우 저장된 뷰홀더를 사용한다*/
            else {
                holder = (ListViewHolder) convertView.getTag();
                LinearLayout dialog_row_layout = holder.dialog_row_layout;
                TextView name_text = holder.name_text;
                RecyclingImageView check_img = holder.check_img;
            }


            if (selcetType.equals("like")) {

            } else if (selcetType.equals("last")) {

            } else if (selcetType.equals("click")) {

            }

            // Rows show the label at their own position, so a recycled row is relabelled on every
            // bind.
            holder.name_text.setText(list.get(position));

            // A new listener is set on each bind so it captures this bind's position and holder.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                    // Only the sort key changes here; no request is sent until the dialog's close
                    // listener runs.
                    if (position == 0) {
                        selcetType = "like";
                    } else if (position == 1) {
                        selcetType = "last";
                    } else if (position == 2) {
                        selcetType = "click";
                    }

                    // Only the tapped row's views are restyled.
                    holder.check_img.setVisibility(View.VISIBLE);
                    holder.name_text.setTextColor(getResources().getColor(R.color.clear_blue));
                    holder.dialog_row_layout.setBackgroundColor(getResources().getColor(R.color.white_two));

                    Toast.makeText(activity.getApplicationContext(), "선택한 이름:" + list.get(position), Toast.LENGTH_SHORT).show();

                }
            });

            return convertView;
        }

        private class ListViewHolder {

            LinearLayout dialog_row_layout;
            TextView name_text;
            RecyclingImageView check_img;

        }

    }

    /**
     * Holds one community row parsed from the reply. Every field keeps the string as received, and
     * the grid adapter parses dist when the row is shown.
     */
    public class CommSwingAdapter { // 커뮤니티 스윙

        String RowId = null;// 번호 
        String communityId = null; // 커뮤티니 아이디
        String movieId = null; // 아이디 
        String accountId = null; // 계정 아이디
        String likeCnt = null; // 좋아요 수
        String replyCnt = null; // 댓글 수
        String dist = null;  // 거리 
        String movieUrl = null; // 개인 동영상 
        String thumbnail = null; // 섬네일 
        String gender = null; // 성별
        String shotKind = null; // 스윙타입

        public CommSwingAdapter(String _RowId, String _communityId, String _movieId, String _accountId, String _likeCnt, String _replyCnt,
                                String _dist, String _movieUrl, String _thumbnail, String _gender, String _shotKind) {
            this.RowId = _RowId;
            this.communityId = _communityId;
            this.movieId = _movieId;
            this.accountId = _accountId;
            this.likeCnt = _likeCnt;
            this.replyCnt = _replyCnt;
            this.dist = _dist;
            this.movieUrl = _movieUrl;
            this.thumbnail = _thumbnail;
            this.gender = _gender;
            this.shotKind = _shotKind;
        }
    }

    /**
     * Grid adapter for page 0. It is built over the live swingItem list, and from its first
     * setCommSwingData call onwards it holds its own copy.
     */
    class CommSwingListAdapter extends BaseAdapter {
        ApplicationActivity App;
        Context context;
        ArrayList<CommSwingAdapter> swing;
        int layout;
        LayoutInflater inflater;

        public CommSwingListAdapter(Context mcontext, int mlayout, ArrayList<CommSwingAdapter> mSwing) {
            this.context = mcontext;
            this.layout = mlayout;
            this.swing = mSwing;
            this.inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return swing.size();
        }

        @Override
        public Object getItem(int position) {
            return swing.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Copying means rows a running task appends to swingItem do not show up in the grid until
         * the next call, which notifies the grid to redraw.
         */
        public void setCommSwingData(ArrayList<CommSwingAdapter> mSwing) {
            this.swing = new ArrayList<CommSwingAdapter>(mSwing);
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Fragment_SwingCommunityList.CommSwingListAdapter.ViewHolder viewHolder = null;

            if (convertView == null) {
                layout = R.layout.fragment_swing_comm_row;
                convertView = inflater.inflate(layout, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.fragment_swing_comm_video_view = (RecyclingImageView) convertView.findViewById(R.id.fragment_swing_comm_video_view);
                viewHolder.fragment_swing_comm_video_tee = (TextView) convertView.findViewById(R.id.fragment_swing_comm_video_tee);
                viewHolder.fragment_swing_comm_video_metter = (TextView) convertView.findViewById(R.id.fragment_swing_comm_video_metter);

                viewHolder.fragment_swing_comm_video_like_text = (TextView) convertView.findViewById(R.id.fragment_swing_comm_video_like_text);
                viewHolder.fragment_swing_comm_video_message_text = (TextView) convertView.findViewById(R.id.fragment_swing_comm_video_message_text);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (Fragment_SwingCommunityList.CommSwingListAdapter.ViewHolder) convertView.getTag();
            }

            RequestOptions options = new RequestOptions().centerCrop()
                    .error(R.drawable.non_swing)
                    .priority(Priority.HIGH);

            // Glide loads the thumbnail URL into the recycled image view with center crop, and the
            // non_swing drawable shows if the load fails.
            Glide.with(getContext())
                    .load(swing.get(position).thumbnail)
                    .apply(options)
                    .into(viewHolder.fragment_swing_comm_video_view);


            // dist must parse as a number, or Double.parseDouble throws. It is shown to one
            // decimal place in the default locale, so "12.345" is shown as "12.3m".
            double numnber = Double.parseDouble(swing.get(position).dist);
            String distanceText = String.format("%.1f", numnber);


            // Shot kind, distance and both counts are set on every bind, so a recycled cell never
            // keeps text from its earlier row.
            viewHolder.fragment_swing_comm_video_tee.setText(swing.get(position).shotKind);
            viewHolder.fragment_swing_comm_video_metter.setText(distanceText + "m");

            viewHolder.fragment_swing_comm_video_like_text.setText(swing.get(position).likeCnt);
            viewHolder.fragment_swing_comm_video_message_text.setText(swing.get(position).replyCnt);

            return convertView;
        }

        class ViewHolder {
            RecyclingImageView fragment_swing_comm_video_view;
            TextView fragment_swing_comm_video_tee;
            TextView fragment_swing_comm_video_metter;

            RecyclingImageView fragment_swing_comm_video_like_img;
            TextView fragment_swing_comm_video_like_text;

            RecyclingImageView fragment_swing_comm_video_message_img;
            TextView fragment_swing_comm_video_message_text;

        }

    }

    /**
     * Fetches one window of community rows. onPreExecute locks paging and builds the request on
     * the main thread, doInBackground sends it and appends the parsed rows to swingItem, and
     * onPostExecute unlocks paging and hands the list to the grid.
     */
    class swingTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            mLockListView = true;

            // The shared map is rebuilt from the current sort key and row window each time, so the
            // request reflects their values at execution.
            swing_comm_map.clear();
            swing_comm_map.put("mode", "tv2_swingcommunity");
            swing_comm_map.put("sorttype", selcetType);
            swing_comm_map.put("startrow", String.valueOf(startrow));
            swing_comm_map.put("endrow", String.valueOf(endrow));

        }

        @Override
        protected Void doInBackground(Void... unused) {
            // The reply is read as a JSON object whose resultMessage is checked for "Success". On
            // success, resultData.data holds a JSON string with total and list.
            httpResult = App.sendHttp(swing_comm_map, ApplicationActivity.getServiceUrl());

            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);

                // A missing resultMessage or a reply that is not JSON throws JSONException, which
                // the catch below prints.
                String resultMessage = jsonResultObj.getString("resultMessage");

                if (resultMessage.equals("Success")) {
                    String JsonData = jsonResultObj.getJSONObject("resultData").getString("data");

                    // Rows are parsed only when App.DataNullCheck returns false for the data
                    // string; otherwise totalCnt keeps its earlier value.
                    if (!App.DataNullCheck(JsonData)) {
                        JSONObject swingdata = new JSONObject(JsonData);
                        totalCnt = swingdata.getString("total");
                        commlist = swingdata.getString("list");

                        JSONArray jsonArray = new JSONArray(commlist);

                        // Every listed key must be present; getString throws on the first missing
                        // key, which ends the loop, and rows already added stay in swingItem.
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
                                    swingObj.getString("shotKind")
                            );

                            // Rows are appended, so each window adds to the rows already fetched
                            // rather than replacing them.
                            swingItem.add(swing_comm_Adapter);

                        }

                    }
                }
            } catch (JSONException e) {
                // After any JSON failure the task still completes, so onPostExecute unlocks paging
                // and shows whatever was added.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            mLockListView = false;

            // The grid is hidden while no total is known or the total is zero, and shown
            // otherwise.
            if (totalCnt == null || totalCnt.equals("0") || totalCnt.equals("null")) {
                swingList.setVisibility(View.GONE);

            } else {
                swingList.setVisibility(View.VISIBLE);
            }

            //  여기서 갱신 처리  
            swingListA.setCommSwingData(swingItem);
        }
    }

    /**
     * Holds one swing in a round's strip. A communityId of "0" makes the strip show the lock
     * layout instead of counts.
     */
    public class SwingMyAdapter { // 개인 스윙 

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

        public SwingMyAdapter(String _shotKind, String _dist, String _communityId, String _movieId, String _likeCnt, String _replyCnt,
                              String _movieUrl, String _thumbnail, String _shotMovieType, String _roundId) {
            this.shotKind = _shotKind;
            this.dist = _dist;
            this.communityId = _communityId;
            this.movieId = _movieId;
            this.likeCnt = _likeCnt;
            this.replyCnt = _replyCnt;
            this.movieUrl = _movieUrl;
            this.thumbnail = _thumbnail;
            this.shotMovieType = _shotMovieType;
            this.roundId = _roundId;
        }
    }

    /**
     * Adapter for the horizontal strip inside one round row; it is handed to
     * CenterLockHorizontalScrollview.setAdapter.
     */
    class swingMyListAdapter extends BaseAdapter {
        ApplicationActivity App;
        Context context;
        ArrayList<SwingMyAdapter> swing;
        int layout;
        LayoutInflater inflater;

        public swingMyListAdapter(Context mcontext, int mlayout, ArrayList<SwingMyAdapter> mSwing) {
            this.context = mcontext;
            this.layout = mlayout;
            this.swing = mSwing;
            this.inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return swing.size();
        }

        @Override
        public Object getItem(int position) {
            return swing.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Keeps the given list itself, not a copy, and asks the strip to redraw.
         */
        public void setMySwingPageData(ArrayList<SwingMyAdapter> mSwing) {
            this.swing = mSwing;
            this.notifyDataSetChanged();
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            Fragment_SwingCommunityList.swingMyListAdapter.ViewHolder viewHolder = null;

            if (convertView == null) {
                // Recorded only when a row is inflated fresh, not when one is recycled.
                swipePosition = position;
                layout = R.layout.fragment_swing_my_row;
                convertView = inflater.inflate(layout, parent, false);

                viewHolder = new Fragment_SwingCommunityList.swingMyListAdapter.ViewHolder();
                viewHolder.fragment_swing_my_video_view = (RecyclingImageView) convertView.findViewById(R.id.fragment_swing_my_video_view);
                viewHolder.fragment_swing_my_video_tee = (TextView) convertView.findViewById(R.id.fragment_swing_my_video_tee);
                viewHolder.fragment_swing_my_video_metter = (TextView) convertView.findViewById(R.id.fragment_swing_my_video_metter);
                viewHolder.fragment_swing_my_video_like_text = (TextView) convertView.findViewById(R.id.fragment_swing_my_video_like_text);
                viewHolder.fragment_swing_my_video_message_text = (TextView) convertView.findViewById(R.id.fragment_swing_my_video_message_text);

                viewHolder.fragment_socrecard_my_detail_video_lock_off_layout = (RelativeLayout) convertView.findViewById(R.id.fragment_socrecard_my_detail_video_lock_off_layout);
                viewHolder.fragment_socrecard_my_detail_video_lock_layout = (RelativeLayout) convertView.findViewById(R.id.fragment_socrecard_my_detail_video_lock_layout);
                viewHolder.fragment_socrecard_my_detail_video_lock_img = (RecyclingImageView) convertView.findViewById(R.id.fragment_socrecard_my_detail_video_lock_img);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (Fragment_SwingCommunityList.swingMyListAdapter.ViewHolder) convertView.getTag();
            }

            RequestOptions options = new RequestOptions().centerCrop()
                    .error(R.drawable.non_swing)
                    .priority(Priority.HIGH);

            Glide.with(getContext())
                    .load(swing.get(position).thumbnail)
                    .apply(options)
                    .into(viewHolder.fragment_swing_my_video_view);


            // Same one-decimal distance formatting as the grid; a non-numeric dist throws here.
            double numnber = Double.parseDouble(swing.get(position).dist);
            final String distanceText = String.format("%.1f", numnber); // 12.1 방식으로 나옴 

            viewHolder.fragment_swing_my_video_tee.setText(swing.get(position).shotKind);
            viewHolder.fragment_swing_my_video_metter.setText(distanceText + "m");


            // A communityId of "0" shows the lock layout and blanks both counts, and any other
            // value shows the counts. Both branches set every view they touch, so a recycled row
            // does not keep the other state.
            if (swing.get(position).communityId.equals("0")) {
                // 잠금 해당 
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

            // Opens SwingShareMyPlay for this swing with its roundId, movieId and its position
            // within the strip.
            viewHolder.fragment_swing_my_video_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent Dintent = new Intent(getActivity(), SwingShareMyPlay.class);
                    Dintent.putExtra("roundId", swing.get(position).roundId);
                    Dintent.putExtra("movieId", swing.get(position).movieId);
                    Dintent.putExtra("swipePosition", position);
                    startActivity(Dintent);

                }
            });

            return convertView;
        }

        class ViewHolder {
            com.evronor.tupVision.utils.RecyclingImageView fragment_swing_my_video_view;
            TextView fragment_swing_my_video_tee;
            TextView fragment_swing_my_video_metter;

            TextView fragment_swing_my_video_like_text;
            TextView fragment_swing_my_video_message_text;

            RelativeLayout fragment_socrecard_my_detail_video_lock_off_layout;
            RelativeLayout fragment_socrecard_my_detail_video_lock_layout;
            com.evronor.tupVision.utils.RecyclingImageView fragment_socrecard_my_detail_video_lock_img;
        }

    }

    /**
     * Fetches one window of the account's rounds. It follows the same lock, request, parse and
     * hand-over order as swingTask, adding to myswing_array.
     */
    class swingMyTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            mLockMyListView = true;

            swing_my_map.clear();
            swing_my_map.put("mode", "tv2_swingmine");
            // The account comes from the fragment argument, so this request depends on
            // onViewCreated having read it.
            swing_my_map.put("accountid", intentAccountId);
            swing_my_map.put("startrow", String.valueOf(starMytrow));
            swing_my_map.put("endrow", String.valueOf(endMyrow));

        }

        @Override
        protected Void doInBackground(Void... unused) {
            httpResult = App.sendHttp(swing_my_map, ApplicationActivity.getServiceUrl());

            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);

                String resultMessage = jsonResultObj.getString("resultMessage");

                if (resultMessage.equals("Success")) {
                    String JsonData = jsonResultObj.getJSONObject("resultData").getString("data");

                    if (!App.DataNullCheck(JsonData)) {
                        JSONObject swingdata = new JSONObject(JsonData);
                        // totalMyCnt is updated only when data parses, and the page-1 scroll
                        // listener reads it for paging.
                        totalMyCnt = swingdata.getString("total");
                        mylist = swingdata.getString("list");

                        JSONArray jsonArray = new JSONArray(mylist);
                        // Each round's "swing" field is kept as a JSON string, and
                        // CustomMySwingListAdapter.getView parses it again whenever the row is
                        // bound.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject swingObj = jsonArray.getJSONObject(i);

                            swingMyData = new SwingMyData(
                                    swingObj.getString("rowId"),
                                    swingObj.getString("roundId"),
                                    swingObj.getString("createDt"),
                                    swingObj.getString("ccNm"),
                                    swingObj.getString("swing"), // 해당 스윙 
                                    swingObj.getString("roundType")
                            );

                            myswing_array.add(swingMyData);
                        }
                    }
                }
            } catch (JSONException e) {
                // After a JSON failure the rounds parsed so far stay in myswing_array, and
                // onPostExecute still runs.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            mLockMyListView = false;

            // The adapter copies myswing_array, so later fetches can keep appending to it without
            // changing the data set until this call is made again.
            customMySwingListAdapter.setMySwingListData(myswing_array);

        }
    }

    /**
     * List adapter for page 1. Each row is one round with a date header, shown only when the date
     * differs from the row above, and a horizontal strip of that round's swings.
     */
    class CustomMySwingListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<SwingMyData> SwingMyDataList;

        /**
         * Strip list for the round row bound most recently; it is replaced on every getView call.
         */
        ArrayList<SwingMyAdapter> swingMyItem;

        int layout;
        int tagPosition;

        public CustomMySwingListAdapter(Context mContext, int mLayout, ArrayList<SwingMyData> list) {
            context = mContext;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            SwingMyDataList = list;
            layout = mLayout;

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
         * Copies the list and redraws, the same hand-over pattern as the grid adapter.
         */
        public void setMySwingListData(ArrayList<SwingMyData> mSwingMyData) {
            this.SwingMyDataList = new ArrayList<SwingMyData>(mSwingMyData);
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final int mPosition = position;

            if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
                // The fragment's viewHolder field is used here, so it always refers to the row
                // currently being bound.
                viewHolder = new MyHolder();

                viewHolder.swing_my_time_layout = (LinearLayout) convertView.findViewById(R.id.swing_my_time_layout);
                viewHolder.swing_my_time_text = (TextView) convertView.findViewById(R.id.swing_my_time_text);
                viewHolder.swing_my_img = (RecyclingImageView) convertView.findViewById(R.id.swing_my_img);
                viewHolder.swing_my_date = (TextView) convertView.findViewById(R.id.swing_my_date);
                viewHolder.swing_my_ccNm = (TextView) convertView.findViewById(R.id.swing_my_ccNm);
                viewHolder.my_swing_scrollView = (CenterLockHorizontalScrollview) convertView.findViewById(R.id.my_swing_scrollView);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (Fragment_SwingCommunityList.MyHolder) convertView.getTag();
            }

            // When getparsedDate throws, the matching string keeps its initial value. Row 0 never
            // reads a previous row and compares against the initial prevHeaderDate.
            String prevHeaderDate = "";
            String header = "";
            try {
                header = App.getparsedDate(SwingMyDataList.get(mPosition).createDt);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mPosition > 0) {
                try {
                    prevHeaderDate = App.getparsedDate(SwingMyDataList.get(mPosition - 1).createDt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A header appears only on the first row of each parsed date; for example, two rounds
            // on the same day show one header above the first of them.
            if (header.compareTo(prevHeaderDate) == 0) {
                viewHolder.swing_my_time_layout.setVisibility(View.GONE);
                viewHolder.swing_my_time_text.setText("");
            } else {
                viewHolder.swing_my_time_layout.setVisibility(View.VISIBLE);
                viewHolder.swing_my_time_text.setText(header);
            }

            // createDt must be at least ten characters, or substring throws. Characters 5 to 6 and
            // 8 to 9 become month and day, so a value laid out as yyyy-MM-dd is shown as MM.dd.
            String closeMonth = SwingMyDataList.get(mPosition).createDt.substring(5, 7);
            String closeDay = SwingMyDataList.get(mPosition).createDt.substring(8, 10);

            viewHolder.swing_my_date.setText(closeMonth + "." + closeDay);
            viewHolder.swing_my_ccNm.setText(SwingMyDataList.get(mPosition).ccNm);

            Log.i("log", "SwingMyDataList mPosition : " + mPosition + " / " + SwingMyDataList.get(mPosition).rowId + " / " + SwingMyDataList.get(mPosition).ccNm);

            // Each call builds a fresh strip adapter for this row. It is constructed with this
            // row's new swingMyItem list, which setMySwingPageData hands over again once filled.
            // If parsing throws, the strip shows only the swings parsed for this row.
            swingMyItem = new ArrayList<SwingMyAdapter>();
            swingListB = new swingMyListAdapter(getContext(), R.layout.fragment_swing_my_row, swingMyItem);

            try {
                // Each round's swing field must hold a JSON array. Every object needs all ten
                // keys, or getString throws and the rest of that round's swings are skipped.
                JSONArray jsonmyArray = new JSONArray(SwingMyDataList.get(mPosition).swing);

                for (int j = 0; j < jsonmyArray.length(); j++) {

                    JSONObject swingMyObj = jsonmyArray.getJSONObject(j);

                    swing_my_Adapter = new SwingMyAdapter(
                            swingMyObj.getString("shotKind"), // 스윙 방식 
                            swingMyObj.getString("dist"), // 거리 
                            swingMyObj.getString("communityId"), // 커뮤니티 
                            swingMyObj.getString("movieId"), // 무비 아이디 
                            swingMyObj.getString("likeCnt"), // 좋아요 
                            swingMyObj.getString("replyCnt"), // 메시지 개수 
                            swingMyObj.getString("movieUrl"), // 영상 주소 
                            swingMyObj.getString("thumbnail"), // 섬넬 
                            swingMyObj.getString("shotMovieType"), // 풀, 하프 스윙 
                            swingMyObj.getString("roundId") // 라운드 id 
                    );

                    swingMyItem.add(swing_my_Adapter);
                }

                swingListB.setMySwingPageData(swingMyItem);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The strip gets this row's new adapter on each bind, so a recycled row shows the
            // swings of its new round.
            viewHolder.my_swing_scrollView.setAdapter(getContext(), swingListB); // 스윙정보 

            // A recycled row is scrolled back to the strip's start, so it does not keep the offset
            // of the round it showed before.
            viewHolder.my_swing_scrollView.scrollTo(0, 0);

            // Recorded on every bind, so it holds the last position bound, which is not always the
            // last one visible.
            listPosition2 = mPosition;

            // 클릭 이벤트 
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The toast shows the row position captured in mPosition when this row was
                    // bound.
                    Toast.makeText(getActivity(), mPosition + "번째 리스트가 클릭되었습니다.", Toast.LENGTH_SHORT).show();

                }
            });

            return convertView;
        }
    }


    class Holder {
        public RecyclingImageView socrecard_service_name;
        public TextView socrecard_date;
        public TextView scorecard_couse_name;
        public TextView scorecard_shop_name;
        public TextView user_hole_total_socre;
        public TextView user_game_mode_difficulty_count;
        public TextView user_game_mode_difficulty;
        public LinearLayout scorecard_big_layout;
        public LinearLayout scorecard_small_layout;
        public LinearLayout toplayout;
        public TextView scorecard_time_text;
        public LinearLayout scorecard_time_layout;
    }

    /**
     * Views of one round row. It is stored as the row's tag and taken back from it when the row is
     * recycled.
     */
    class MyHolder {
        public TextView swing_my_time_text;
        public LinearLayout swing_my_time_layout;
        public RecyclingImageView swing_my_img;
        public TextView swing_my_date;
        public TextView swing_my_ccNm;
        public CenterLockHorizontalScrollview my_swing_scrollView;
    }


}
