/*
 * Shows a grid of the account's achievements that are not yet completed, loaded from the service
 * in windows of 15 rows. onCreate wires the toolbar and the grid's scroll listener, then requests
 * the first window. Each response is parsed on the callback thread, and its items are appended on
 * the UI thread to the list the adapter shares, which also releases the lock. When the grid is
 * scrolled to its end and the lock is free, the window advances by 15, but only while endMyrow is
 * below the server's totalCnt. A failed page steps the window back. The paging state lives in
 * starMytrow, endMyrow, totalCnt and mLockListView, which carry it from one call to the next.
 */
package com.evronor.tupVision.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.evronor.tupVision.R;
import com.evronor.tupVision.data.NoCompletedAchievementsItem;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.utils.VXCircularProgressBar;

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

public class NoCompletedAchievementActivity extends BaseAppCompatActivity {

    private ApplicationActivity App;

    /**
     * Comes from the "accountid" intent extra and is sent as the request's accountid field.
     */
    private String            accountid;

    private GridView                            completed_achievement_list;
    private AchievementListAdapter              achievementListAdapter;
    /**
     * This same list instance is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged makes the new rows appear without building a new adapter.
     */
    private ArrayList<NoCompletedAchievementsItem>    achievementItemArrayList;
    /**
     * Holds only the item most recently built by the parse loop; each iteration replaces it, and
     * it is written on the network callback thread.
     */
    private NoCompletedAchievementsItem         noCompletedAchievementsItem;

    private HttpConnectionHelper                httpConnectionHelper;
    private AccountInfoHelper                   accountInfoHelper;

    /**
     * Row window sent as startrow and endrow. It starts at 1 and 15 and moves in steps of 15, for
     * example 1–15, then 16–30, then 31–45.
     */
    private int                                 starMytrow;
    private int                                 endMyrow;
    /**
     * Total row count from the latest successful page, kept as a string. It stays null until the
     * first page arrives.
     */
    private String                              totalCnt;
    /**
     * Stays true while a page request is in flight and before the first page arrives, so onScroll
     * cannot start another request. It is cleared only on the UI thread once a response or a
     * failure has been handled.
     */
    private boolean                             mLockListView;

    /**
     * The lock starts out true, so scroll events that fire while the grid is still empty or before
     * the first page arrives cannot start a request.
     */
    public NoCompletedAchievementActivity() {
        this.httpConnectionHelper       = HttpConnectionHelper.getInstance();
        this.accountInfoHelper          = new AccountInfoHelper();
        this.achievementItemArrayList   = new ArrayList<NoCompletedAchievementsItem>();
        this.starMytrow = 1;
        this.endMyrow = 15;
        this.mLockListView = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.nocompleted_achievements_text));
        setContentResID(R.layout.layout_completed_achievement);

        super.onCreate(savedInstanceState);
        App = (ApplicationActivity)getApplicationContext();

        Intent intent = getIntent();
        accountid = intent.getStringExtra("accountid");

        Toolbar toolbar = findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);     // Attaching the layout to the toolbar object
        RelativeLayout toolbar_back_btn = toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatTextView toolbar_title = toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar_title.setText(getResources().getString(R.string.nocompleted_achievements_text));
        setSupportActionBar(toolbar);

        completed_achievement_list = (GridView)findViewById(R.id.completed_achievement_list);
        completed_achievement_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last item is visible once firstVisibleItem reaches count. For example, with
                // 15 items and 9 visible, count is 6, and firstVisibleItem 6 shows items 6 to 14.
                int count = totalItemCount - visibleItemCount;

                // 목록 끝에 도달하면 다음 15개를 불러옴
                if((firstVisibleItem >= count) && (totalItemCount != 0) && (mLockListView == false)) {
                    // Integer.parseInt throws on a null or non-numeric totalCnt; the empty catch
                    // then leaves the window unchanged and no request is sent.
                    try {
                        // With totalCnt "40", endMyrow 15 advances to the window 16–30, and 30
                        // advances to 31–45. At 45 the test fails, so no further request is made.
                        if (endMyrow < Integer.parseInt(totalCnt)) {
                            starMytrow += 15;
                            endMyrow += 15;
                            // noCompletedAchievementTask sets the lock before returning, so further
                            // onScroll calls in the same gesture do not request the same window
                            // again.
                            noCompletedAchievementTask();
                        }
                    } catch (Exception ex) { }
                }
            }
        });

        // The adapter receives the activity's own list and not a copy, which is what lets the
        // appended pages reach the grid.
        achievementListAdapter = new AchievementListAdapter(this, R.layout.achievement_list_row, achievementItemArrayList);
        completed_achievement_list.setAdapter(achievementListAdapter);

        // First request, for rows 1 to 15; until it completes, the lock set in the constructor
        // keeps onScroll idle.
        noCompletedAchievementTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "achieveNOT",null);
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
    public  boolean _onBackPressed() {
        return false;
    }

    /**
     * Reads gender from the stored account info and posts one page request for the current window.
     * The three keys are read in order, so if "accountId" or "token" is missing, gender stays
     * empty and an empty gender is sent.
     */
    private void  noCompletedAchievementTask() {
        JSONObject accountInfoJsonObj = accountInfoHelper.GetAccountInfo(this);
        String gender = "";
        try {
            String accountId = accountInfoJsonObj.getString("accountId");
            String token = accountInfoJsonObj.getString("token");
            gender = accountInfoJsonObj.getString("gender");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The lock is set before the request is queued, so onScroll calls that arrive before the
        // reply find it set and do not advance the window again.
        mLockListView = true;
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_achievelist")
                .add("accountid", accountid)
                .add("type", "nonecompleted")
                .add("gender", gender)
                .add("startrow", String.valueOf(starMytrow))
                .add("endrow", String.valueOf(endMyrow))
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(requestBody)
                .build();

        // The lock is released either by the success runnable or by onPageFailed. onPageFailed
        // covers a network failure, a resultMessage other than "Success", and a JSONException.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                onPageFailed();
            }

            @Override
            public void onResponse(Call call, Response response ) throws IOException {
                try {
                    JSONObject resultObj = new JSONObject(response.body().string());
                    if (resultObj.getString("resultMessage").equals("Success")) {
                        // The "data" field is itself a JSON string, so it is read as text and
                        // parsed again in the next line.
                        String resultDataObj = resultObj.getJSONObject("resultData").getString("data");
                        JSONObject totalDatasObj = new JSONObject(resultDataObj);

                        // best는 사용하지 않고 list만 사용
                        String best = totalDatasObj.getString("best");
                        // "list" is also a JSON string, parsed into an array below.
                        String ingCardsInfo = totalDatasObj.getString("list");
                        // Updated on every successful page, on the callback thread; onScroll reads
                        // it later to decide whether more rows exist.
                        totalCnt = totalDatasObj.getString("totalCnt");
                        JSONArray ingLisrCardArray = new JSONArray(ingCardsInfo);
                        final ArrayList<NoCompletedAchievementsItem> pageItems = new ArrayList<NoCompletedAchievementsItem>();
                        // A missing key in any item throws JSONException. The whole page,
                        // including items already built, is then dropped and onPageFailed runs.
                        for (int i = 0; i< ingLisrCardArray.length(); i++) {
                            JSONObject ingObj = ingLisrCardArray.getJSONObject(i);

                            noCompletedAchievementsItem = new NoCompletedAchievementsItem();
                            noCompletedAchievementsItem.setTitle(ingObj.getString("title"));//업적 타이틀(배너)
                            noCompletedAchievementsItem.setGoalCnt(ingObj.getString("goalCnt"));//최대치(냠)
                            noCompletedAchievementsItem.setSuccessCnt(ingObj.getString("successCnt"));//현재 달성 횟수
                            noCompletedAchievementsItem.setPoint(ingObj.getString("point"));//달성했을때얻는 포인트
                            noCompletedAchievementsItem.setAchieveType(ingObj.getString("achieveType"));// best업적인지
                            noCompletedAchievementsItem.setCompleted(ingObj.getString("completed"));// 달성여부
                            noCompletedAchievementsItem.setCompleteDt(ingObj.getString("completeDt"));// 달성날짜
                            // Collected here and appended on the UI thread to the list the
                            // adapter holds, so earlier pages stay and the new page follows them.
                            pageItems.add(noCompletedAchievementsItem);
                        }

                        NoCompletedAchievementActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The shared list is changed only here on the UI thread, so the
                                // adapter never sees it grow from the network thread; the lock is
                                // released before the grid is refreshed.
                                achievementItemArrayList.addAll(pageItems);
                                mLockListView = false;
                                achievementListAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        onPageFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onPageFailed();
                }
            }
        });
    }

    /**
     * Steps the row window back and releases the lock on the UI thread, so the same window is
     * requested again on the next scroll.
     */
    private void onPageFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After a failed request for 16–30, the window returns to 1–15, and the next
                // end-of-list scroll advances it again to 16–30. The first window is never stepped
                // below 1–15.
                if (starMytrow > 1) {
                    starMytrow -= 15;
                    endMyrow -= 15;
                }
                mLockListView = false;
            }
        });
    }

    /**
     * Binds each item in the shared list to an achievement_list_row view. The row count is the
     * list's current size.
     */
    class AchievementListAdapter extends BaseAdapter {
        ApplicationActivity App;
        Context context;
        ArrayList<NoCompletedAchievementsItem> totalArrayList;
        int layout;
        LayoutInflater inflater;

        public AchievementListAdapter(Context mcontext, int mlayout, ArrayList<NoCompletedAchievementsItem> mTotalArrayList) {
            this.context = mcontext;
            this.layout = mlayout;
            this.totalArrayList = mTotalArrayList;
            this.inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids follow the list order.
            return position;
        }

        public void setAchievementData(ArrayList<NoCompletedAchievementsItem> mTotalArrayList) {
            // Replaces the shared list with a copy. After this call, rows appended by
            // noCompletedAchievementTask no longer reach this adapter.
            totalArrayList = new ArrayList<NoCompletedAchievementsItem>(mTotalArrayList);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and their child views cached in a ViewHolder stored as
            // the tag; recycled rows get the holder back from that tag.
            if (convertView == null) {
                layout = R.layout.achievement_list_row;
                convertView = inflater.inflate(R.layout.achievement_list_row, parent, false);
                holder = new ViewHolder();
                holder.completed_achievements_point_view = (VXCircularProgressBar) convertView.findViewById(R.id.ing_achievements_point_view);
                holder.completed_achievements_point_text = (TextView)convertView.findViewById(R.id.ing_achievements_point_text);
                holder.completed_achievements_point_more_text = (TextView)convertView.findViewById(R.id.ing_achievements_point_more_text);
                holder.completed_achievements_count_text = (TextView)convertView.findViewById(R.id.ing_achievements_count_text);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every bind resets the ring to 0 out of 100, so a recycled row never keeps a previous
            // row's progress. The point and the title come from the item, and the count text is a
            // fixed string.
            holder.completed_achievements_point_view.setProgressMax(100f);
            holder.completed_achievements_point_view.setProgress(0f);
            holder.completed_achievements_point_text.setText(totalArrayList.get(position).getPoint());
            holder.completed_achievements_point_more_text.setText(totalArrayList.get(position).getTitle());
            holder.completed_achievements_count_text.setText(getString(R.string.mission_achv_just_not_had));

            return convertView;
        }

        /**
         * Caches the four child views of one row, so findViewById runs only when a row is first
         * inflated.
         */
        class ViewHolder {
            VXCircularProgressBar completed_achievements_point_view;
            TextView completed_achievements_point_text;
            TextView completed_achievements_point_more_text;
            TextView completed_achievements_count_text;
        }
    }

}
