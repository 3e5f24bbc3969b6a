/*
 * Shows an account's completed achievements in a grid, loading them from the service ten rows at a
 * time and opening a detail screen when a cell is tapped. onCreate binds the grid to an adapter
 * over achievementItemArrayList and sends the first request. The scroll listener moves the
 * starMytrow/endMyrow window forward and sends the next request whenever the last cell comes into
 * view. completedAchievementTask posts the window as a form, parses the reply in the OkHttp
 * callback, and hands the new rows to the UI thread, where they are appended and the adapter gets
 * a fresh copy. mLockListView and totalCnt are shared by the callback and the scroll listener:
 * they keep the listener from starting a request while one is pending, and they stop paging once
 * the window reaches the server's total.
 */
package com.evronor.tupVision.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.evronor.tupVision.R;
import com.evronor.tupVision.data.CompletedAchievementsItem;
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

public class CompletedAchievementActivity extends BaseAppCompatActivity {

    /**
     * Sends each page request. Its callbacks go through runOnUiThread before they touch fields the
     * grid reads.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    /**
     * Rows loaded so far, in page order, growing by one page per successful response, and read by
     * position on item clicks. The adapter reads this same list at first and reads a copy of it
     * after the first setAchievementData.
     */
    private ArrayList<CompletedAchievementsItem> achievementItemArrayList = new ArrayList<>();

    private AchievementListAdapter achievementListAdapter;

    private String accountid;

    private GridView completed_achievement_list;
    /**
     * True while a page request is pending; onScroll checks it before asking for more.
     */
    private boolean mLockListView;

    private ApplicationActivity App;

    private CompletedAchievementsItem completedAchievementsItem;

    /**
     * Row window sent as startrow and endrow. Both start at 1 and 10 and always move together by
     * 10, so after two scroll loads the window is 21 to 30.
     */
    private int starMytrow = 1;
    private int endMyrow = 10;

    /**
     * Server's total row count as a string. It stays null until the first successful response, so
     * parsing it in onScroll throws and no further page is requested before then.
     */
    private String totalCnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.completed_achievements_text));
        setContentResID(R.layout.layout_completed_achievement);
        super.onCreate(savedInstanceState);

        App = (ApplicationActivity)getApplicationContext();

        Intent intent = getIntent();
        // Sent as the accountid form field; it comes from the launching intent, not from stored
        // account info.
        accountid = intent.getStringExtra("accountid");

        Toolbar toolbar = (Toolbar)findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = (RelativeLayout) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatTextView toolbar_title = (AppCompatTextView)toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);

        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar_title.setText(getResources().getString(R.string.completed_achievements_text));

        setSupportActionBar(toolbar);

        completed_achievement_list = (GridView) findViewById(R.id.completed_achievement_list);
        achievementListAdapter = new AchievementListAdapter(CompletedAchievementActivity.this, R.layout.achievement_list_row, achievementItemArrayList);
        completed_achievement_list.setAdapter(achievementListAdapter);

        // Requests the first window, rows 1 to 10, before the scroll listener is attached.
        completedAchievementTask();

        completed_achievement_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // count is the first-visible index at which the last item is on screen; with 10
                // rows and 6 visible, a first visible index of 4 gives 4 >= 4 and triggers a load.
                int count = totalItemCount - visibleItemCount;

                // totalItemCount != 0 skips the empty grid shown before the first page arrives.
                if(firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {
                    try {

                        // Advances only while the current window ends below the total. With
                        // totalCnt "25", windows 1-10 and 11-20 each advance, reaching 21-30; then
                        // 30 < 25 fails and loading stops. A null or non-numeric totalCnt throws
                        // and is swallowed by the empty catch.
                        if(endMyrow < Integer.parseInt(totalCnt)) {
                            starMytrow += 10;
                            endMyrow += 10;
                            completedAchievementTask();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

        completed_achievement_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Detail values come from achievementItemArrayList at the tapped position. That
                // list matches the adapter's copy because both are updated together on the UI
                // thread.
                Intent intent = new Intent(getApplication(), AchievementInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("point", achievementItemArrayList.get(position).getPoint());
                intent.putExtra("title", achievementItemArrayList.get(position).getTitle());
                intent.putExtra("completeDt", achievementItemArrayList.get(position).getCompleteDt());
                intent.putExtra("ccNm", achievementItemArrayList.get(position).getCcNm());

                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passes this activity and the "achieveCOM" key to the application object on every resume.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "achieveCOM", null);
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
    public boolean _onBackPressed() {
        return false;
    }

    private void completedAchievementTask() {
        JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(this);

        // gender defaults to empty and is set only when all three keys read without error. A
        // missing accountId or token throws first, so the request then carries an empty gender.
        String gender = "";
        try {
            String accountId = jsonObject.getString("accountId");
            String token = jsonObject.getString("token");
            gender = jsonObject.getString("gender");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set before sending so onScroll cannot start a second request for the same window. Only a
        // "Success" response or a network failure clears it. After any other resultMessage it stays
        // true, and scrolling requests nothing further.
        mLockListView = true;
        // Captures which window this request is for; onFailure steps back only if the window still
        // starts here.
        final int requestedStart = starMytrow;

        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_achievelist")
                .add("accountid", accountid)
                .add("type", "completed")
                .add("gender", gender)
                .add("startrow", String.valueOf(starMytrow))
                .add("endrow", String.valueOf(endMyrow))
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Step back to the window that failed so the next scroll asks for it again.
                        if (starMytrow == requestedStart && requestedStart > 1) {
                            // requestedStart > 1 leaves the first window where it is. A failed
                            // window 11-20 becomes 1-10, and the next scroll to the end advances
                            // it back to 11-20 and asks again.
                            starMytrow -= 10;
                            endMyrow -= 10;
                        }
                        mLockListView = false;
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");

                    Log.i("log", "resultMessage : >>>>> " + resultMessage);

                    // Any other resultMessage drops the response without changing the rows or the
                    // window.
                    if (resultMessage.equals("Success")) {
                        JSONObject mainObject = jsonObject.getJSONObject("resultData");

                        // data holds JSON encoded as a string, so it is parsed a second time; list
                        // inside it is also a string and is parsed into an array.
                        String data = mainObject.getString("data");
                        JSONObject dataData = new JSONObject(data);

                        String best = dataData.getString("best");
                        String list = dataData.getString("list");

                        totalCnt = dataData.getString("totalCnt");

                        JSONArray ingLisrCardArray = new JSONArray(list);
                        // Rows are built into a local list inside the callback and appended only
                        // within runOnUiThread, so the adapter's source list changes only on the
                        // UI thread.
                        final ArrayList<CompletedAchievementsItem> pageItems = new ArrayList<>();
                        for (int i = 0; i < ingLisrCardArray.length(); i++) {
                            JSONObject ingObj = ingLisrCardArray.getJSONObject(i);

                            completedAchievementsItem = new CompletedAchievementsItem();
                            completedAchievementsItem.setTitle(ingObj.getString("title"));
                            completedAchievementsItem.setGoalCnt(ingObj.getString("goalCnt"));
                            completedAchievementsItem.setSuccessCnt(ingObj.getString("successCnt"));
                            completedAchievementsItem.setPoint(ingObj.getString("point"));
                            completedAchievementsItem.setAchieveType(ingObj.getString("achieveType"));
                            completedAchievementsItem.setCompleted(ingObj.getString("completed"));
                            completedAchievementsItem.setCompleteDt(ingObj.getString("completeDt"));
                            completedAchievementsItem.setCcNm(ingObj.getString("ccNm"));

                            pageItems.add(completedAchievementsItem);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLockListView = false;
                                achievementItemArrayList.addAll(pageItems);
                                // Passes the whole accumulated list, which setAchievementData
                                // copies, so the grid shows every page loaded so far, not only
                                // this one.
                                achievementListAdapter.setAchievementData(achievementItemArrayList);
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
     * Binds achievement rows to the grid from its own snapshot of the list. Call setAchievementData
     * to replace the snapshot and redraw.
     */
    class AchievementListAdapter extends BaseAdapter {
        Context context;
        int layout;
        ArrayList<CompletedAchievementsItem> totalArrayList;
        LayoutInflater inflater;
        ApplicationActivity App;


        /**
         * Keeps the given list itself, not a copy, until setAchievementData is first called.
         */
        public AchievementListAdapter(Context mcontext, int mlayout, ArrayList<CompletedAchievementsItem> mTotalArrayList) {
            context = mcontext;
            layout = mlayout;
            totalArrayList = mTotalArrayList;
            inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // The row position doubles as the item id.
            return position;
        }

        public void setAchievementData(ArrayList<CompletedAchievementsItem> mTotalArrayList) {
            // Because the adapter holds a copy, later changes to the caller's list stay hidden
            // until the next call; notifyDataSetChanged then redraws the grid from the new copy.
            totalArrayList = new ArrayList<>(mTotalArrayList);
            notifyDataSetChanged();

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // layout is reset to the row layout whenever a new view is inflated, so the value
                // passed to the constructor is not what gets inflated here.
                layout = R.layout.achievement_list_row;
                convertView = inflater.inflate(layout, parent, false);

                // A newly inflated row looks up its four views once and stores them in the tag;
                // recycled rows take them back from the tag instead.
                viewHolder = new ViewHolder();
                viewHolder.completed_achievements_point_view = (VXCircularProgressBar)convertView.findViewById(R.id.ing_achievements_point_view);
                viewHolder.completed_achievements_point_text = (TextView) convertView.findViewById(R.id.ing_achievements_point_text);
                viewHolder.completed_achievements_point_more_text = (TextView) convertView.findViewById(R.id.ing_achievements_point_more_text);
                viewHolder.completed_achievements_count_text = (TextView) convertView.findViewById(R.id.ing_achievements_count_text);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // A completed value of "1" fills the ring, 100 of 100; any other value leaves it at 0
            // with the same maximum.
            if(totalArrayList.get(position).getCompleted().equals("1")) {
                viewHolder.completed_achievements_point_view.setProgressMax(100f);
                viewHolder.completed_achievements_point_view.setProgress(100f);
            } else {
                viewHolder.completed_achievements_point_view.setProgressMax(100f);
                viewHolder.completed_achievements_point_view.setProgress(0f);
            }
            viewHolder.completed_achievements_point_text.setText(totalArrayList.get(position).getPoint());
            viewHolder.completed_achievements_point_more_text.setText(totalArrayList.get(position).getTitle());

            // completeDt must be at least 10 characters shaped like YYYY-MM-DD. Characters 0-3,
            // 5-6 and 8-9 are kept and joined with dots, so the separators at 4 and 7 and anything
            // from index 10 on are dropped. A shorter value throws
            // StringIndexOutOfBoundsException.
            String closeYear = totalArrayList.get(position).getCompleteDt().substring(0,4);
            String closeMonth = totalArrayList.get(position).getCompleteDt().substring(5,7);
            String closeDay = totalArrayList.get(position).getCompleteDt().substring(8,10);

            viewHolder.completed_achievements_count_text.setText(closeYear + "." + closeMonth + "." + closeDay);

            return convertView;
        }

        /**
         * Cached views for one grid cell, stored as the cell view's tag.
         */
        class ViewHolder {

            VXCircularProgressBar completed_achievements_point_view;
            TextView completed_achievements_point_text;
            TextView completed_achievements_point_more_text;
            TextView completed_achievements_count_text;


        }
    }
}
