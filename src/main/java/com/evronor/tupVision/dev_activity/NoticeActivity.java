/*
 * Shows the notice list: on create it clears the notice badge and saves the current notice
 * version, wires the toolbar back button, then posts one form request and fills the RecyclerView
 * from the JSON reply on the UI thread. Tapping a row opens NoticeWebView with that notice's
 * title, number and date. The notice_intent_flag extra, read once in onCreate, sets the back
 * behaviour: for "push" the other activities are finished at start, so both the toolbar button and
 * the back key start HomeActivity instead of only closing.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.HomeActivity;
import com.evronor.tupVision.dev_adapter.NoticeAdapter;
import com.evronor.tupVision.dev_adapter.NoticeItem;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.RecyclerItemClickListener;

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

public class NoticeActivity extends BaseAppCompatActivity {

    private ApplicationActivity App;
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();

    /**
     * Holds the caller's notice_intent_flag extra; the value "push" marks a launch from a
     * notification and changes both back paths.
     */
    private String notice_intent_flag = "";

    private RecyclerView notice_recycler;
    /**
     * Kept as the base adapter type, since this class only needs notifyDataSetChanged after
     * noticeItemList changes.
     */
    private RecyclerView.Adapter notice_adapter;
    private RecyclerView.LayoutManager notice_layoutManager;
    /**
     * Backing list shared with NoticeAdapter by reference: the network callback appends to it and
     * the click handler reads it by position, so both work on the same items.
     */
    private ArrayList<NoticeItem> noticeItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and layout id are set before super.onCreate, so the base class's onCreate already
        // has them.
        setTitle(getString(R.string.string__nav_menu_item__notice));
        setContentResID(R.layout.layout_notice);
        super.onCreate(savedInstanceState);
        
        // Opening the list clears the static badge flag and stores the current notice version
        // through AccountInfoHelper.
        ApplicationActivity.isNoticeBadge = false;
		AccountInfoHelper.PutNoticeVersion(getApplication(),  ApplicationActivity.noticeVersion);
        // These ids come from the com.evronor.tupVisionCh R class, while the other resources here
        // use com.evronor.tupVision.R.
        Toolbar toolbar = (Toolbar) this.findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        final RelativeLayout toolbar_back_btn = (RelativeLayout) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        final AppCompatTextView toolbar_title = (AppCompatTextView) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);

        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so this sees the value stored from the intent
                // later in onCreate.
                if(notice_intent_flag.equals("push")) {
                    Intent intent = new Intent(NoticeActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

        toolbar_title.setText(getString(R.string.string__nav_menu_item__notice));
        this.setSupportActionBar(toolbar);

        App = (ApplicationActivity) getApplicationContext();

        Intent intent = NoticeActivity.this.getIntent();
        // The extra is read twice: once into the field for the back handlers and once for the
        // check just below.
        this.notice_intent_flag = intent.getExtras().getString("notice_intent_flag");

        if(intent.getExtras().getString("notice_intent_flag").equals("push")){
            // For a push launch, App.allFinishActivity is called with this activity; the back
            // handlers then rebuild the stack from HomeActivity.
            App.allFinishActivity(NoticeActivity.this);
        }

        // Rows 0 to 10000 are requested in a single call, so the whole list comes back at once
        // with no paging.
        int noticeStartNumber = 0;
        int noticeEndNumber = 10000;
        notice_recycler = findViewById(R.id.notice_recycler);
        notice_recycler.setHasFixedSize(true);
        notice_layoutManager = new LinearLayoutManager(this);
        notice_recycler.setLayoutManager(notice_layoutManager);

        noticeItemList = new ArrayList<>();
        notice_adapter = new NoticeAdapter(this, noticeItemList);
        notice_recycler.setAdapter(notice_adapter);
        // Taps index noticeItemList directly; the position matches because the adapter holds the
        // same ArrayList.
        notice_recycler.addOnItemTouchListener(
                new RecyclerItemClickListener(this, notice_recycler, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        NoticeItem noticeItem = noticeItemList.get(position);

                        Intent intent = new Intent(NoticeActivity.this, NoticeWebView.class);
                        intent.putExtra("noticeTitle", noticeItem.getTitle());
                        // The notice number is stored in the item's url field and sent under the
                        // noticeNo key; NoticeWebView appends it to its base notice URL.
                        intent.putExtra("noticeNo", noticeItem.getUrl());
                        intent.putExtra("createDate", noticeItem.getDate());
                        ApplicationActivity.setIntentBackFlag(intent);
                        startActivity(intent);
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                })
        );

        // Starts the asynchronous load; the list stays empty until the response arrives.
        noticeList(noticeStartNumber, noticeEndNumber);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to the application as the "notice" event each time it comes to the
        // foreground.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "notice", null);
    }

    @Override
    public boolean _onBackPressed() {
        if(notice_intent_flag.equals("push")) {
            // opened from a push: other activities were finished, so return to home
            Intent intent = new Intent(this, HomeActivity.class);
            ApplicationActivity.setIntentClearFlag(intent);
            startActivity(intent);
            finish();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The package picks the request: com.evronor.tupVisionCh posts mode tp_noticelist to
     * App.getCommUrl(), any other package posts tv2_noticelist to the service URL. Both send os,
     * langcode ko and the row range as strings, e.g. startrow "0" and endrow "10000".
     */
    private void noticeList(final int noticeStartNumber, final int noticeEndNumber) {
        final Request request;
        if(this.getPackageName().equals("com.evronor.tupVisionCh")){
            RequestBody requestBody = new FormBody.Builder()
                    .add("mode", "tp_noticelist")
                    .add("os", "android")
                    .add("langcode", "ko")
                    .add("startrow", String.valueOf(noticeStartNumber))
                    .add("endrow", String.valueOf(noticeEndNumber))
                    .build();
            request =  new Request.Builder()
                    .url(App.getCommUrl())
                    .post(requestBody)
                    .build();

        } else {
            RequestBody requestBody = new FormBody.Builder()
                    .add("mode", "tv2_noticelist")
                    .add("os", "android")
                    .add("langcode", "ko")
                    .add("startrow", String.valueOf(noticeStartNumber))
                    .add("endrow", String.valueOf(noticeEndNumber))
                    .build();
            request =  new Request.Builder()
                    .url(ApplicationActivity.getServiceUrl())
                    .post(requestBody)
                    .build();
        }
        // The callback runs off the UI thread; a failure is only logged, so after a network error
        // the list stays empty.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only a resultMessage of exactly "Success" is processed and any other reply
                    // is ignored. resultData and data arrive as JSON text inside strings, which is
                    // why each is parsed again.
                    if(jsonObject.getString("resultMessage").equals("Success")) {
                        JSONObject result = new JSONObject(jsonObject.getString("resultData"));
                        final String data = result.getString("data");

                        final JSONArray dataArray = new JSONArray(data);
                        // Items are appended and the adapter notified on the UI thread, because
                        // RecyclerView data has to change there.
                        NoticeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for(int i = 0; i < dataArray.length(); i++){
                                    // A row missing subject, createDate, serviceNm or no is logged
                                    // and skipped, and the remaining rows still load.
                                    try{
                                        JSONObject dataObject = dataArray.getJSONObject(i);

                                        NoticeItem noticeItem = new NoticeItem();
                                        noticeItem.setTitle(dataObject.getString("subject"));
                                        noticeItem.setDate(dataObject.getString("createDate"));
                                        noticeItem.setType(dataObject.getString("serviceNm"));
                                        noticeItem.setUrl(dataObject.getString("no"));

                                        noticeItemList.add(noticeItem);
                                    }catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The adapter is refreshed once after the loop, not once per item.
                                notice_adapter.notifyDataSetChanged();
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
