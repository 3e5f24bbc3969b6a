/*
 * Lists events fetched from the service page by page, 15 rows at a time, and opens an event's page
 * in a web view when its row is tapped. onCreate wires up the adapter, a pull to refresh that
 * resets paging, and a scroll listener that asks for the next page near the bottom. Each request
 * runs in EventListHttpTask. The task fills the request map on the UI thread, parses rows into
 * eventArray in the background, then on success hands a copy to the adapter and unlocks paging.
 * The listeners and the task share the row window, totalCnt, mLockListView and eventArray through
 * fields.
 */
package com.evronor.tupVision.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.EventListData;
import com.evronor.tupVision.dev_activity.EventWebView;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventPageActivity extends AppCompatActivity {

    //Holder Class
    class Holder
    {
        public ImageView imgEventImage;
        public TextView txtEventTitle;
        public TextView txtEventDate;
        public TextView txtEventEnd;
    }

    private ApplicationActivity App;
    private SwipeRefreshLayout swipe_layout;
    private ListView eventListView;

    //list Holde 변수
    private CustomEventMoreListAdapter customEventMoreListAdapter;
    private Holder viewHolder = null;

    //list더보기
    private ArrayList<EventListData> eventArray = new ArrayList<EventListData>();
    private int startrow = 1;
    private int endrow = 15;
    private boolean mLockListView;

    //통신
    private boolean isRefresh = false;
    private String resultMessage = "";
    private long mLastClickTime = 0;
    private String httpResult = "";
    private HashMap<String, String> eventListMap = new HashMap<String, String>();
    private String totalCnt = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the installed package name equals the one checked, the default locale and both the
        // base and application resource configurations switch to Chinese before any layout is
        // inflated, so strings loaded afterwards use that language.
        if(getApplicationContext().getPackageName().equals("com.evronor.tupVisionCh")){
            Locale locale = new Locale("zh");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
        }

        //이벤트 뱃지 해제 및 이벤트 버전 저장
        ApplicationActivity.isEventBadge = false;
        AccountInfoHelper.PutEventVersion(getApplication(), ApplicationActivity.eventViersion);

        this.setTitle(getString(R.string.more_menu_event));

        setContentView(R.layout.activity_event_page);

        /* 상단 타이틀바 세팅 */
        Toolbar toolbar = (Toolbar)findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = (RelativeLayout) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatTextView toolbar_title = (AppCompatTextView) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);

        //백버튼 동작 이벤트 리스너
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("event_backB");
                finish();
            }
        });

        //타이틀 텍스트 변경
        toolbar_title.setText(getString(R.string.more_menu_event));

        //타이틀 바 객체 이용
        setSupportActionBar(toolbar);

        App = (ApplicationActivity) getApplicationContext();

        //스와이프
        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        eventListView = (ListView) findViewById(R.id.eventList);
        //listView Adapter
        customEventMoreListAdapter = new CustomEventMoreListAdapter(getApplication(), R.layout.event_list_row, eventArray);
        eventListView.setAdapter(customEventMoreListAdapter);


        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //새로고침 초기화
                startrow = 1;
                endrow = 15;
                eventArray.clear();

                //딜레이 후 새로고침
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new EventListHttpTask().execute();
                    }
                }, 500);
            }
        });



        eventListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // count is the first-visible index at which the last row is on screen. With 20
                // rows and 6 visible, count is 14, so the test passes once row 14 or later is the
                // first one shown.
                int count = totalItemCount - visibleItemCount;
                // 리스트 스크롤이 끝에 도달한 경우
                if (firstVisibleItem >= count && totalItemCount != 0 && !mLockListView) {
                    try {
                        // Pages advance by 15 only while the last requested row is below the
                        // server's total. With a total of 40, requests go 1-15, 16-30, 31-45, then
                        // stop because 45 is not below 40. A non-numeric totalCnt throws
                        // NumberFormatException, which the catch swallows, so no further page is
                        // requested.
                        if(endrow < Integer.valueOf(totalCnt)) {
                            startrow = startrow + 15;
                            endrow = endrow + 15;
                            new EventListHttpTask().execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // First load, rows 1 to 15. Later loads come only from the refresh and scroll listeners.
        new EventListHttpTask().execute();

    }

    /**
     * Runs one page request. onPreExecute locks paging and fills the request map on the UI thread,
     * doInBackground sends and parses, and onPostExecute updates the list back on the UI thread.
     * Results pass through the activity's fields, not the AsyncTask result type.
     */
    class EventListHttpTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            isRefresh = true;
            // Set before the request leaves, so scroll events during the request cannot start an
            // overlapping page.
            mLockListView = true;
            // Cleared, so a reply that cannot be read does not pass for the last request's success.
            resultMessage = "";


            //이벤트 리스트 접근 정보 초기화
            eventListMap.clear();
            //이벤트 리스트 접근 정보 입력
            eventListMap.put("mode", "tv2_eventlist");
            // The row window is read when the task starts, after the scroll listener has already
            // advanced it, so each task asks for the window that is current at that moment.
            eventListMap.put("startrow", String.valueOf(startrow));
            eventListMap.put("endrow", String.valueOf(endrow));

        }

        @Override
        protected Void doInBackground(Void... params) {
            //이벤트 리스트 json 데이터 Receive
            httpResult = App.sendHttp(eventListMap, ApplicationActivity.getServiceUrl());
            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);
                // The JSONObject constructor throws JSONException on a body it cannot parse, and
                // getString throws when a key is missing. Either way, parsing stops at the catch
                // below.
                resultMessage = jsonResultObj.getString("resultMessage");
                if (resultMessage.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    String EventListObj = resultData.getString("list");
                    // Kept as text and parsed only by the scroll listener when it decides whether
                    // another page exists.
                    totalCnt = resultData.getString("total");


                    // 이벤트 리스트가 있다면
                    if (!App.DataNullCheck(EventListObj)) {
                        JSONArray eventJsonArray = new JSONArray(EventListObj);
                        // Each object becomes one EventListData appended to the end of eventArray,
                        // so pages build up in request order. Every key read here is required.
                        for (int i = 0; i < eventJsonArray.length(); i++) {
                            JSONObject eventObj = eventJsonArray.getJSONObject(i);
                            EventListData eventData = new EventListData();
                            eventData.setBoardNo(eventObj.getString("boardNo"));
                            eventData.setStats(eventObj.getString("stats"));
                            eventData.setTitle(eventObj.getString("title"));
                            eventData.setAppUrl(eventObj.getString("appUrl"));
                            eventData.setReadCnt(eventObj.getString("readCnt"));
                            eventData.setCreatDt(eventObj.getString("creatDt"));
                            eventData.setEventStartDt(eventObj.getString("eventStartDt"));
                            eventData.setEventEndDt(eventObj.getString("eventEndDt"));
                            eventData.setFileUrl(eventObj.getString("fileUrl"));
                            eventArray.add(eventData);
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
                // Stopped whatever the answer, so a failed reload can be pulled again.
                swipe_layout.setRefreshing(false);
                // On any other message, the adapter and click handling stay as they were and
                // paging stays locked.
                if (resultMessage.equals("Success")) {
                    mLockListView = false;
                    // Hands over a fresh copy of every row loaded so far, which replaces the
                    // adapter's rows and redraws the list.
                    customEventMoreListAdapter.setEventData(eventArray);

                    // Positions index the adapter's rows, which stay shown while a pull to refresh
                    // empties eventArray.
                    eventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            String url = ((EventListData) customEventMoreListAdapter.getItem(position)).getAppUrl();
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("event_bannerB_URL");

                            // A missing link, the literal text null, or an empty string shows a
                            // notice instead of opening a page.
                            if(url == null || url.equals("null") || url.length() == 0){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EventPageActivity.this, getString(R.string.more_menu_description_3), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }else {
                                //클릭 딜레이 막기
                                if( SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                                    return;
                                }

                                mLastClickTime = SystemClock.elapsedRealtime();

                                // The web view receives the row's link as web_url and the value
                                // event as notice_intent_flag.
                                Intent intent = new Intent(EventPageActivity.this, EventWebView.class);
                                intent.putExtra("web_url", ((EventListData) customEventMoreListAdapter.getItem(position)).getAppUrl());
                                intent.putExtra("notice_intent_flag", "event");

                                startActivity(intent);
                            }
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    //ListView 출력
    class CustomEventMoreListAdapter extends BaseAdapter {
        Context context;
        int layout;
        /**
         * Replaced as a whole by setEventData. getCount and getItem read only this list.
         */
        ArrayList<EventListData> eventListData = null;
        LayoutInflater inflater;

        //Constructor
        public CustomEventMoreListAdapter(Context mContext, int mLayout, ArrayList<EventListData> list) {
            this.context = mContext;
            this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
            // A copy, so rows the loading task appends in the background show only once
            // setEventData hands them over.
            this.eventListData = new ArrayList<EventListData>(list);
            this.layout = mLayout;
        }

        public int getCount() {
            return eventListData.size();
        }

        /**
         * Returns the row as an Object, which callers cast to EventListData.
         */
        public Object getItem(int position) {
            return eventListData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public void setEventData(ArrayList<EventListData> eventList){
            this.eventListData = new ArrayList<EventListData>(eventList);
            notifyDataSetChanged();
        }

        /**
         * Follows the holder pattern. A new row is inflated, its views are looked up and the
         * holder is stored as the tag, while a recycled row takes its holder back from the tag.
         * Both branches then bind the same fields for the row at position, through the
         * activity-wide viewHolder field.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(layout, parent,false);
                viewHolder = new Holder();
                viewHolder.imgEventImage = (ImageView)convertView.findViewById(R.id.imgEventImage);
                viewHolder.txtEventTitle = (TextView)convertView.findViewById(R.id.txtEventTitle);
                viewHolder.txtEventDate = (TextView)convertView.findViewById(R.id.txtEventDate);
                viewHolder.txtEventEnd = (TextView)convertView.findViewById(R.id.txtEventEnd);

                //이벤트 종료 구분값셋팅
                if(eventListData.get(position).getStats().equals("end")){
                    viewHolder.txtEventEnd.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.txtEventEnd.setVisibility(View.GONE);
                }


                //조회 이미지
                Glide.with(getApplicationContext()).load(eventListData.get(position).getFileUrl()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30,0, RoundedCornersTransformation.CornerType.ALL))).into(viewHolder.imgEventImage);
                viewHolder.imgEventImage.setScaleType(ImageView.ScaleType.FIT_XY);
                //조회 제목
                viewHolder.txtEventTitle.setText(eventListData.get(position).getTitle());
                //조회 기간
                String eventDate = "";
                // For country code CN the period reads as start - end. Otherwise a Korean label
                // meaning event period goes in front. In both cases every dash in the dates
                // becomes a dot.
                if (ApplicationActivity.countryCode.equals("CN"))

                    eventDate = eventListData.get(position).getEventStartDt().replace("-", ".") + " - " + eventListData.get(position).getEventEndDt().replace("-", ".");
                else
                    eventDate = "이벤트 기간 : " + eventListData.get(position).getEventStartDt().replace("-", ".") + " - " + eventListData.get(position).getEventEndDt().replace("-", ".");
                viewHolder.txtEventDate.setText(eventDate);


                // The tag keeps the holder so a recycled view can skip inflation.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Holder) convertView.getTag();
                viewHolder.imgEventImage = (ImageView)convertView.findViewById(R.id.imgEventImage);
                viewHolder.txtEventTitle = (TextView)convertView.findViewById(R.id.txtEventTitle);
                viewHolder.txtEventDate = (TextView)convertView.findViewById(R.id.txtEventDate);
                viewHolder.txtEventEnd = (TextView)convertView.findViewById(R.id.txtEventEnd);


                //이벤트 종료 구분값셋팅
                if(eventListData.get(position).getStats().equals("end")){
                    viewHolder.txtEventEnd.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.txtEventEnd.setVisibility(View.GONE);
                }

                //조회 이미지
                Glide.with(getApplicationContext()).load(eventListData.get(position).getFileUrl()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30,0, RoundedCornersTransformation.CornerType.ALL))).into(viewHolder.imgEventImage);
                viewHolder.imgEventImage.setScaleType(ImageView.ScaleType.FIT_XY);
                //조회 제목
                viewHolder.txtEventTitle.setText(eventListData.get(position).getTitle());
                //조회 기간
                String eventDate = "";
                if (ApplicationActivity.countryCode.equals("CN"))

                    eventDate = eventListData.get(position).getEventStartDt().replace("-", ".") + " - " + eventListData.get(position).getEventEndDt().replace("-", ".");
                else
                    eventDate = "이벤트 기간 : " + eventListData.get(position).getEventStartDt().replace("-", ".") + " - " + eventListData.get(position).getEventEndDt().replace("-", ".");
                viewHolder.txtEventDate.setText(eventDate);


            }
            return convertView;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each time this screen comes back to the front, the application is told that the current
        // screen is event.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "event", null);
    }

}
