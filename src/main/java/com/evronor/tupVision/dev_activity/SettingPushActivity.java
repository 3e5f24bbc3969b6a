/*
 * Shows six push notification switches as a list and keeps them in step with local storage and the
 * server. onCreate builds an empty list bound to PushAdapter, then checkPush asks the server for
 * the account's settings. On a Success reply those values go into pushValue, and createMenu fills
 * pushMap and the list on the UI thread. A tap flips one switch, saves the whole pushMap locally,
 * and checkUpdatePush posts all six values back. pushMap, pushItemList and the adapter are shared
 * by these steps, so nothing can be tapped until createMenu has filled the list.
 */
package com.evronor.tupVision.dev_activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_adapter.PushAdapter;
import com.evronor.tupVision.dev_adapter.PushItem;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.RecyclerItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPushActivity extends BaseAppCompatActivity {

    private HttpConnectionHelper httpConnectionHelper;
    private AccountInfoHelper accountInfoHelper;

    private RecyclerView push_recycler;
    private RecyclerView.Adapter push_adapter;
    private RecyclerView.LayoutManager push_layoutManager;
    private ArrayList<PushItem> pushItemList;

    /**
     * Maps each setting name to 0 or 1. Its iteration order sets each item's list position: the
     * push order on first run, or whatever order GetPushInfo returns later. Putting an existing
     * title keeps that position.
     */
    private LinkedHashMap<String, Integer> pushMap;
    /**
     * The six setting keys. Index i pairs with pushValue[i] in createMenu, and the same names are
     * the form fields in checkUpdatePush.
     */
    private String[] push;

    /**
     * Raw server strings, overwritten on a Success reply in checkPush; each must parse as an
     * integer when pushValue is rebuilt.
     */
    private String push_notice = "1";
    private String push_event = "1";
    private String push_shop= "1";
    private String push_store= "1";
    private String push_competition= "1";
    private String push_mission= "1";


    /**
     * Values createMenu uses when nothing is stored yet. Built at construction from the fields
     * above, so all six start at 1, but they are replaced by the server values before createMenu
     * runs.
     */
    private int[] pushValue = {
            Integer.valueOf("1"),   // Default 푸시 ON = 1, OFF =  0
            Integer.valueOf(push_event),
            Integer.valueOf(push_shop),
            Integer.valueOf(push_store),
            Integer.valueOf(push_competition),
            Integer.valueOf(push_mission)

    };

    public SettingPushActivity() {

        httpConnectionHelper = HttpConnectionHelper.getInstance();
        accountInfoHelper = new AccountInfoHelper();

        pushMap = new LinkedHashMap<>();
        push = new String[]{
                "notice",  // 공지: 1&0
                "event",   // 이벤트: 1&0
                "shop",     // 쇼핑: 1&0
                "store",    // 매장: 1&0
                "competition",  // 대회: 1&0
                "mission",  // 미션: 1&0
        };


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getString(R.string.setting_notice));
        setContentResID(R.layout.layout_push);
        super.onCreate(savedInstanceState);


        push_recycler = findViewById(R.id.push_recycler);
        push_recycler.setHasFixedSize(true);

        push_layoutManager = new LinearLayoutManager(this);
        push_recycler.setLayoutManager(push_layoutManager);

        pushItemList = new ArrayList<>();

        push_adapter = new PushAdapter(pushItemList);
        push_recycler.setAdapter(push_adapter);

        // Position indexes pushItemList directly, which assumes the adapter shows the items in
        // list order.
        push_recycler.addOnItemTouchListener(new RecyclerItemClickListener(this, push_recycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PushItem data = pushItemList.get(position);
                // Only exactly 0 counts as off; any other value is treated as on and becomes 0.
                if (data.getChecked() == 0) {
                    data.setChecked(1);

                    // The event string follows the position, not the item's title, so it matches
                    // the setting only while the list keeps the push order. Positions above 5 send
                    // nothing.
                    switch (position) {
                        case 0:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("push_noticeonB");
                            break;
                        case 1:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("push_eventonB");
                            break;
                        case 2:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("push_storeonB");
                            break;
                        case 3:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("push_charactonB");
                            break;
                        case 4:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("push_champonB");
                            break;
                        case 5:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("push_missiononB");
                            break;
                    }


                } else {
                    data.setChecked(0);

                    switch (position) {
                        case 0:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("push_noticeoffB");
                            break;
                        case 1:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("push_eventoffB");
                            break;
                        case 2:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("push_storeoffB");
                            break;
                        case 3:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("push_charactoffB");
                            break;
                        case 4:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("push_champoffB");
                            break;
                        case 5:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("push_missionoffB");
                            break;
                    }

                }

                // push 데이터 변경하기

                pushMap.put(data.getTitle(), data.getChecked());

                // The title is already a key, so the put above replaces its value in place; the
                // whole map, not just this entry, is then saved locally.
                accountInfoHelper.PutPushInfo(SettingPushActivity.this,pushMap);
                // adapter 새로고침
                push_adapter.notifyDataSetChanged();
                // Sends all six values after the local save; the local copy stays changed whatever
                // the server replies.
                checkUpdatePush();

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


        // Nothing is listed until the reply arrives. After a network failure or a reply other than
        // Success, the list stays empty.
        checkPush();

    }


    @Override
    public void activity_finish() {
        // Both exits report push_backB, but only this one calls finish; _onBackPressed just
        // reports and returns false.
        ApplicationActivity.getMainApplicationContext().setButtonEvent("push_backB");
        finish();
    }

    @Override
    public boolean _onBackPressed() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("push_backB");
        return false;
    }


    /**
     * Called only from the checkPush UI runnable, after pushValue holds the server values. When
     * nothing is stored locally, the server values are paired with the push keys and saved;
     * otherwise the stored map wins and the server values are ignored. Example: the server sends
     * notice 0 and nothing is stored, so notice=0 and its switch shows off; with notice=1 already
     * stored, it shows on. Each call appends to pushItemList without clearing it, so a second call
     * would list every entry twice.
     */
    private void createMenu() {
        //데이터 아직 없음
        if (AccountInfoHelper.GetPushInfo(this).isEmpty()) {

            for(int i =0; i < push.length; i++) {
                pushMap.put(push[i], pushValue[i]);
            }

            Log.i("log","pushMap : "+pushMap);

            AccountInfoHelper.PutPushInfo(this, pushMap);  // 푸쉬 설정 저장


        } else {

            // Replaces the map object itself, so later puts and checkUpdatePush work on the stored
            // map's keys and order.
            pushMap = AccountInfoHelper.GetPushInfo(this);
        }

        Set<Map.Entry<String, Integer>> set = pushMap.entrySet();
        Iterator<Map.Entry<String, Integer>> iterator = set.iterator();
        while(iterator.hasNext()){
            Map.Entry<String, Integer> entry = iterator.next();
            String name = entry.getKey();
            int checked = entry.getValue();
            PushItem item = new PushItem();
            item.setTitle(name);
            item.setChecked(checked);
            pushItemList.add(item);


        }

        push_adapter.notifyDataSetChanged();


    }
    /**
     * If accountId is missing, the JSONException is only printed and the request goes out with an
     * empty accountid.
     */
    public void checkPush() {
        JSONObject obj = AccountInfoHelper.GetAccountInfo(this);
        String accountId = "";

        try {
            accountId = obj.getString("accountId");
            // The token is read and discarded. A missing token only prints a stack trace, because
            // accountId is already assigned by then.
            obj.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }


            RequestBody formBody = new FormBody.Builder()
                .add("mode", "tv2_pushsetting")
                .add("accountid", accountId)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(formBody)
                .build();

        //HttpConnectionHelper 내 requestHttp 호출
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only printed, so createMenu never runs and no switches
                // appear.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once. A body that is not JSON, or that lacks resultMessage
                    // or any of the six keys, ends in the JSONException handler and leaves the
                    // list empty.
                    JSONObject jObject = new JSONObject(response.body().string());
                    String resultMessage = jObject.getString("resultMessage");


                    if (resultMessage.equals("Success")) {
                        JSONObject userInfo = jObject.getJSONObject("resultData");
                        Log.i("log", "resultData : "+userInfo);

                        push_notice = userInfo.getString("notice");
                        push_event = userInfo.getString("event");
                        push_shop = userInfo.getString("shop");
                        push_store = userInfo.getString("store");
                        push_competition = userInfo.getString("competition");
                        push_mission = userInfo.getString("mission");

                       // pushValue and createMenu touch the list and adapter, so they run on the
                       // UI thread.
                       runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Integer.valueOf throws NumberFormatException for a non-numeric
                                // value such as "on"; that is not a JSONException, so it is not
                                // caught here.
                                pushValue = new int[]{
                                        Integer.valueOf(push_notice),
                                        Integer.valueOf(push_event),
                                        Integer.valueOf(push_shop),
                                        Integer.valueOf(push_store),
                                        Integer.valueOf(push_competition),
                                        Integer.valueOf(push_mission)
                                };


                                createMenu();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(SettingPushActivity.this, "push", null);
    }
    /**
     * Posts the full current pushMap, not just the changed setting. A key missing from pushMap is
     * sent as the text null, because String.valueOf of a null Integer gives "null".
     */
    public void checkUpdatePush() {
    JSONObject obj = AccountInfoHelper.GetAccountInfo(this);
    String accountId = "";

    try {

        accountId = obj.getString("accountId");
        obj.getString("token");
    } catch (JSONException e) {

        e.printStackTrace();
    }

    Log.i("log", "update : "+  String.valueOf(pushMap.get("notice")+"/ "+pushMap.get("event")));
    RequestBody formBody;
        formBody = new FormBody.Builder()
                .add("mode", "tv2_updatepushsetting")
                .add("accountid", accountId)
                .add("notice", String.valueOf(pushMap.get("notice")))
                .add("event", String.valueOf(pushMap.get("event")))
                .add("shop", String.valueOf(pushMap.get("shop")))
                .add("competition", String.valueOf(pushMap.get("competition")))
                .add("store", String.valueOf(pushMap.get("store")))
                .add("mission", String.valueOf(pushMap.get("mission")))
                .build();


    Request request = new Request.Builder()
            .url(ApplicationActivity.getServiceUrl())
            .post(formBody)
            .build();

    //HttpConnectionHelper 내 requestHttp 호출
    httpConnectionHelper.requestHttp(request, new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                JSONObject jObject = new JSONObject(response.body().string());
               String resultMessage = jObject.getString("resultMessage");

                // A Success reply is only logged. Other replies and failures are ignored or
                // printed, and pushMap and local storage are not rolled back.
                if (resultMessage.equals("Success")) {

                    Log.i("log", "checkUpdatePush resultMessage : " + resultMessage);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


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
