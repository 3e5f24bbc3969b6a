/*
 * Shows the user's in-progress achievements in a grid and loads them from the service in windows
 * of ten rows. onCreate reads token and gender from AccountInfoHelper, sets up the toolbar and
 * adapter, and requests the first window. When the grid reaches its last row, a scroll listener
 * moves the window forward while the server's totalCnt allows. Each request sets a lock flag that
 * is cleared on the UI thread. On success the collected rows are pushed to the adapter. On failure
 * the window steps back so the same page can be asked for again.
 */
package com.evronor.tupVision.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.evronor.tupVision.data.IngAchievementsItem;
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

public class IngAchievementActivity extends BaseAppCompatActivity {
    private ApplicationActivity App;
    //    공통 장애변수 선언부분 시작
    private boolean mLockListView;
    /**
     * This is replaced by the "accountid" intent extra in onCreate and sent with every list
     * request.
     */
    private String accountid = "";
    /**
     * Shared singleton that sends the OkHttp requests. The callbacks run off the UI thread, which
     * is why later UI changes are posted with runOnUiThread.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    //    공통 장애변수 선언부분 끝

    //    서버통신에서 최대 게시물 받아오기 위해 선언하는 부분 시작
    private int starMytrow = 1;
    /**
     * Together with starMytrow, it bounds the requested window, starting at rows 1 to 10, and both
     * always move in steps of ten.
     */
    private int endMyrow = 10;
    //    서버통신에서 최대 게시물 받아오기 위해 선언하는 부분 끝
//    totalCnt for the page numbering
    private String totalCnt;
    /**
     * Stays null until the first "Success" response, and the scroll check relies on that to block
     * paging before then.
     */
    private GridView achievement_list;

    /**
     * A missing key in the stored account JSON leaves these fields as "", since the exception is
     * only logged.
     */
    private String token = "";
    private String gender = "";

    //   클래스 선언부분
    private AchievementListAdapter achievementListAdapter;
    //   완성된 list문을 담을 arraylist
    private ArrayList<IngAchievementsItem> achievementItemArrayList = new ArrayList<IngAchievementsItem>();
    /**
     * This is reused as a scratch object while parsing, and each loop pass stores a new instance
     * in pageItems.
     */
    private IngAchievementsItem ingAchievementsItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both run before super.onCreate, so the title and layout id are already set when the base
        // class's onCreate runs.
        setTitle(getResources().getString(R.string.ing_achievements_text));
        setContentResID(R.layout.layout_ing_achievement);

        super.onCreate(savedInstanceState);
        App = (ApplicationActivity) getApplicationContext();
        accountid = getIntent().getStringExtra("accountid");

        JSONObject jObject = accountInfoHelper.GetAccountInfo(IngAchievementActivity.this);
        try {
            token = jObject.getString("token");
            gender = jObject.getString("gender");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Toolbar mtoolbar = findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = mtoolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatTextView toolbar_title = mtoolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar_title.setText(getResources().getString(R.string.ing_achievements_text));
        setSupportActionBar(mtoolbar);

        achievement_list = (GridView) findViewById(R.id.achievement_list);
        // The adapter receives a copy, so later appends to achievementItemArrayList reach the grid
        // only through setAchievementData.
        achievementListAdapter = new AchievementListAdapter(IngAchievementActivity.this, R.layout.achievement_list_row, new ArrayList<IngAchievementsItem>(achievementItemArrayList));
        achievement_list.setAdapter(achievementListAdapter);
        // The first window, rows 1 to 10, is requested before the scroll listener exists.
        achievementTask();
        achievement_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row is visible when firstVisibleItem reaches this value. For example,
                // with 10 items and 6 visible, count is 4, and firstVisibleItem 4 triggers a load.
                int count = totalItemCount - visibleItemCount;

                // 리스트 가장 아래까지 스크롤 되었을 때
                if (firstVisibleItem >= count && totalItemCount != 0 && !mLockListView) {
                    try {
                        // While totalCnt is null, parseInt throws and the empty catch skips
                        // paging. With totalCnt "25", the windows go 11-20, then 21-30, and then
                        // 30 < 25 fails and paging stops.
                        if (endMyrow < Integer.parseInt(totalCnt)) {
                            starMytrow = starMytrow + 10;
                            endMyrow = endMyrow + 10;
                            achievementTask();
                        }
                    } catch (Exception e) {

                    }

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "achieveING", null);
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

    private void achievementTask() {
        // The lock is cleared on the UI thread after a "Success" response. A failed call, any
        // other resultMessage, or a JSON error also clears it and steps the window back, so the
        // next scroll asks for the same page again.
        mLockListView = true;
        // Every request asks for the "ing" list type with the current gender and the one-based
        // startrow/endrow window.
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_achievelist")
                .add("accountid", accountid)
                .add("type", "ing")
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
                releaseFailedPage();
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The reply must hold resultMessage, and on success resultData.data is itself
                    // a JSON string that is parsed a second time.
                    JSONObject jObject = new JSONObject(response.body().string());
                    final String resultMessage = jObject.getString("resultMessage");
                    Log.i("log", "resultMessage : >>>>> " + resultMessage);
                    // The match is exact and case-sensitive. Any other message adds no rows and
                    // releases the list for a later retry.
                    if (resultMessage.equals("Success")) {
                        JSONObject resultData = jObject.getJSONObject("resultData");
                        String data = resultData.getString("data");
                        JSONObject dataData = new JSONObject(data);
                        // The value is dropped, but a missing "best" key throws and sends the
                        // reply down the failure path.
                        dataData.getString("best");
                        String list = dataData.getString("list");
                        totalCnt = dataData.getString("totalCnt");
                        JSONArray ingLisrCardArray = new JSONArray(list);
                        // Rows are built in a separate list and appended only after the whole page
                        // parses, so a parse error partway adds none of them.
                        ArrayList<IngAchievementsItem> pageItems = new ArrayList<IngAchievementsItem>();
                        for (int i = 0; i < ingLisrCardArray.length(); i++) {
                            JSONObject ingObj = ingLisrCardArray.getJSONObject(i);
                            ingAchievementsItem = new IngAchievementsItem();
                            ingAchievementsItem.setTitle(ingObj.getString("title"));
                            ingAchievementsItem.setGoalCnt(ingObj.getString("goalCnt"));
                            ingAchievementsItem.setSuccessCnt(ingObj.getString("successCnt"));
                            ingAchievementsItem.setPoint(ingObj.getString("point"));
                            pageItems.add(ingAchievementsItem);
                        }
                        // This append runs on the callback thread, and the adapter only receives a
                        // copy of the list afterwards on the UI thread.
                        achievementItemArrayList.addAll(pageItems);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLockListView = false;
                                // The adapter copies the full list and redraws it, so each page
                                // adds to what is already shown rather than replacing it.
                                achievementListAdapter.setAchievementData(achievementItemArrayList);
                            }
                        });

                    } else {
                        releaseFailedPage();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    releaseFailedPage();
                }
            }
        });


    }

    /**
     * Undoes the window step taken before a failed request so the next scroll to the bottom asks
     * for the same rows again, and clears the lock.
     */
    private void releaseFailedPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first window, starting at row 1, is never stepped back. For example, a
                // failure at 11-20 returns the window to 1-10, and the next scroll moves it
                // forward to 11-20 again.
                if (starMytrow > 1) {
                    starMytrow = starMytrow - 10;
                    endMyrow = endMyrow - 10;
                }
                mLockListView = false;
            }
        });
    }

    /**
     * Binds each IngAchievementsItem to a grid cell and uses its own list copy, which is refreshed
     * only through setAchievementData.
     */
    class AchievementListAdapter extends BaseAdapter {
        ApplicationActivity App;


        //        기본적으로 선언된 장애변수 선언부분
        LayoutInflater inflater;
        Context context;
        int layout;
        ArrayList<IngAchievementsItem> totalArrayList;
        //        기본적으로 선언된 장애변수 선언부분

        public AchievementListAdapter(Context mcontext, int mlayout, ArrayList<IngAchievementsItem> mTotalArrayList) {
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
            return position;
        }

        /**
         * The list is copied, so later changes to the caller's list do not change what getCount
         * and getView see until the next call.
         */
        public void setAchievementData(ArrayList<IngAchievementsItem> mTotalArrayList) {
            totalArrayList = new ArrayList<>(mTotalArrayList);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells are inflated once and their child views cached in a ViewHolder tag.
            // Recycled cells reuse that holder.
            if (convertView == null) {
                layout = R.layout.achievement_list_row;
                //아이템 리스트로 보여질 xml 파일 inflater 를 이용해서 메모리로 로딩
                convertView = inflater.inflate(R.layout.achievement_list_row, parent, false);
                holder = new ViewHolder();
                holder.ing_achievements_point_view = convertView.findViewById(R.id.ing_achievements_point_view);
                holder.ing_achievements_point_text = convertView.findViewById(R.id.ing_achievements_point_text);
                holder.ing_achievements_point_more_text = convertView.findViewById(R.id.ing_achievements_point_more_text);
                holder.ing_achievements_count_text = convertView.findViewById(R.id.ing_achievements_count_text);
                convertView.setTag(holder);

            } else { // 컨버튼 뷰가 재사용이 생길때
                //컨버트 뷰의 태그로 부터 뷰 홀더 객체를 얻어 옴
                holder = (ViewHolder) convertView.getTag();
            }

            // The ring is always drawn full, at 100 of 100, whatever the item's counts are.
            holder.ing_achievements_point_view.setProgressMax(100f);
            holder.ing_achievements_point_view.setProgress(100f);
            holder.ing_achievements_point_text.setText(totalArrayList.get(position).getPoint());
            holder.ing_achievements_point_more_text.setText(totalArrayList.get(position).getTitle());
            // Shows progress as successCnt/goalCnt, for example "3/10", using the server's strings
            // unchanged.
            holder.ing_achievements_count_text.setText(totalArrayList.get(position).getSuccessCnt() + "/" + totalArrayList.get(position).getGoalCnt());
            return convertView;
        }

        class ViewHolder {
            VXCircularProgressBar ing_achievements_point_view;
            TextView ing_achievements_point_text, ing_achievements_point_more_text, ing_achievements_count_text;


        }

    }

}
