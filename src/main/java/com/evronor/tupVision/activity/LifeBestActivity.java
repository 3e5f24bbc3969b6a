/*
 * Shows a player's lifetime-best history for one category taken from the launching intent
 * ("score", "drivedist" or "puttcnt"). onCreate reads the extras, binds the views, sends one form
 * POST and attaches an adapter over a list that starts empty. The HTTP callback parses the nested
 * JSON and builds the rows in a local list. It then posts one runnable to the UI thread, which
 * appends those rows to the shared list, refreshes the adapter, fills the header texts and resizes
 * the list box from totalCnt. The adapter formats each row by the same intent type and converts
 * distances to yards when the stored unit asks for it.
 */
package com.evronor.tupVision.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.data.LifeBestItem;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.utils.RecyclingImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeBestActivity extends AppCompatActivity {

    private AppCompatTextView toolbar_title;
    private AppCompatImageView close_btn;
    private ListView life_best_list;

    /**
     * Backing list for the adapter, which keeps a reference to this same object. It is only
     * appended to inside the runnable posted to the UI thread.
     */
    private ArrayList<LifeBestItem> lifeBestItemArrayList = new ArrayList<>();
    private LifeBestdapter lifeBestdapter;

    /**
     * Launch extras: accountid and type are sent as form fields by lifeBestTask. type also picks
     * the header texts and the row format, and data is the best value shown in the header.
     */
    private String intentAccountId, intentType, intentData;
    private ApplicationActivity App;

    private RelativeLayout best_box_layout;
    private TextView achievements_best_score_text, achievements_best_score_text_more, achievements_point_info_title_text, achievements_point_info_text;

    /**
     * Row count sent by the server as a string. It is written on the callback thread and read on
     * the UI thread to size the list box, and it stays "0" until a successful response arrives.
     */
    private String totalCnt = "0";

    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Under the package name checked here, the default locale and both the base and the
        // application resource configurations are switched to "zh" before the layout is inflated,
        // so later string lookups resolve in that language.
        if(getApplicationContext().getPackageName().equals("com.evronor.tupVisionCh")){
            Locale locale = new Locale("zh");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.lifebest_info_layout);
        App = (ApplicationActivity) getApplicationContext();

        Intent intent = getIntent();
        intentAccountId = intent.getStringExtra("accountid");
        intentType = intent.getStringExtra("type");
        intentData = intent.getStringExtra("data");

        toolbar_title = findViewById(R.id.toolbar_title);
        close_btn = findViewById(R.id.close_btn);
        toolbar_title.setText(getResources().getString(R.string.life_best_text));
        best_box_layout = findViewById(R.id.best_box_layout);

        achievements_best_score_text = findViewById(R.id.achievements_best_score_text);
        achievements_best_score_text_more = findViewById(R.id.achievements_best_score_text_more);
        achievements_point_info_title_text = findViewById(R.id.achievements_point_info_title_text);
        achievements_point_info_text = findViewById(R.id.achievements_point_info_text);

        life_best_list = findViewById(R.id.life_best_list);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only fires the request; the results arrive later through the callback in lifeBestTask.
        lifeBestTask();

        // The adapter wraps the same list object that the callback appends to, so a later
        // notifyDataSetChanged is enough to show the fetched rows.
        lifeBestdapter = new LifeBestdapter(getApplication(), lifeBestItemArrayList);
        life_best_list.setAdapter(lifeBestdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen event named after the category. An unknown type reports nothing, and
        // any exception, including one from a null type, is swallowed so it cannot stop the
        // resume.
        try{
            if(intentType.equals("score")){
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "bestSTROKE", null);
            } else if(intentType.equals("drivedist")){
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "bestRANGE", null);
            } else if(intentType.equals("puttcnt")){
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "bestPUTT", null);
            }
        }catch (Exception e){
        }
    }

    /**
     * Posts mode, account id and type as a form to the service URL through the shared helper. The
     * reply is unwrapped in three stages: the body is parsed as JSON, resultData.data is a JSON
     * string that is parsed again to reach totalCnt and list, and list is a JSON-array string
     * parsed a third time.
     */
    private void lifeBestTask() {
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_lifebesthistory")
                .add("accountid", intentAccountId)
                .add("type", intentType)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged. The list stays empty and the header texts are
                // never set.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {

                    JSONObject jsonObject = new JSONObject(response.body().string());

                    // Any resultMessage other than "Success" ends the callback without touching
                    // the UI.
                    if(jsonObject.getString("resultMessage").equals("Success")){

                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        String data = resultData.getString("data");

                        JSONObject dataData = new JSONObject(data);
                        totalCnt = dataData.getString("totalCnt");
                        String list = dataData.getString("list");

                        Log.i("log", "dataData : >>>>> " + dataData);

                        JSONArray dataListCardArray = new JSONArray(list);
                        LifeBestItem lifeBestItem;
                        // Rows are collected here and handed to the UI thread in one go, so the
                        // shared list is only changed on the main thread.
                        final ArrayList<LifeBestItem> rows = new ArrayList<>();

                        // A row missing a key throws JSONException and ends the loop. Rows already
                        // parsed are dropped and the UI update below is never posted.
                        for(int i=0; i<dataListCardArray.length(); i++){

                            JSONObject bestObj = dataListCardArray.getJSONObject(i);

                            lifeBestItem = new LifeBestItem();
                            lifeBestItem.setLbvalue(bestObj.getString("lbvalue"));
                            lifeBestItem.setCcnm(bestObj.getString("ccnm"));
                            lifeBestItem.setDate(bestObj.getString("date"));
                            rows.add(lifeBestItem);

                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Appending to the list the adapter wraps and then calling
                                // notifyDataSetChanged makes the ListView ask again for getCount
                                // and getView.
                                lifeBestItemArrayList.addAll(rows);
                                lifeBestdapter.notifyDataSetChanged();

                                if(intentType.equals("score")){
                                    achievements_best_score_text.setText(intentData);
                                    achievements_best_score_text_more.setText(getString(R.string.record_data_shot));
                                    achievements_point_info_title_text.setText(getResources().getString(R.string.life_score_info_text));
                                    achievements_point_info_text.setText(getResources().getString(R.string.life_score_info_more_text));
                                }else if (intentType.equals("drivedist")){
                                    // For "meter" the value is shown as received with "m". For
                                    // "yard" it is parsed, converted by meter2yard and rounded to
                                    // one decimal by "%.1f", so a converted 251.46 shows as 251.5.
                                    // With any other unit both value texts keep what the layout
                                    // had.
                                    if(accountInfoHelper.GetUnit(LifeBestActivity.this).equals("meter")){
                                        achievements_best_score_text.setText(intentData);
                                        achievements_best_score_text_more.setText("m");
                                    } else if(accountInfoHelper.GetUnit(LifeBestActivity.this).equals("yard")){
                                        achievements_best_score_text.setText(String.format("%.1f", App.meter2yard(Double.parseDouble(intentData))));
                                        achievements_best_score_text_more.setText("yd");
                                    }
                                    achievements_point_info_title_text.setText(getResources().getString(R.string.life_drivedist_info_text));
                                    achievements_point_info_text.setText(getResources().getString(R.string.life_drivedist_info_more_text));
                                }else if(intentType.equals("puttcnt")){
                                    achievements_best_score_text.setText(intentData);
                                    achievements_best_score_text_more.setText(getString(R.string.main_home_count));
                                    achievements_point_info_title_text.setText(getResources().getString(R.string.life_puttcnt_info_text));
                                    achievements_point_info_text.setText(getResources().getString(R.string.life_puttcnt_info_more_text));
                                }

                                // The box height is totalCnt times a per-row dp value that shrinks
                                // as the count grows: 53 for more than 4, 63 for exactly 4, 70 for
                                // 3, 75 for 2 and 120 for 1. For example, 6 rows give 318 dp and 1
                                // row gives 120 dp. Every branch uses 18/28/18/20 dp margins and
                                // places the box below the info title. A count of 0 or less
                                // matches no branch and leaves the inflated layout params in
                                // place.
                                RelativeLayout.LayoutParams params;

                                if(Integer.valueOf(totalCnt) > 4){
                                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(Integer.valueOf(totalCnt) * 53, LifeBestActivity.this));
                                    params.setMargins(App.dpToPx(18, LifeBestActivity.this), App.dpToPx(28, LifeBestActivity.this), App.dpToPx(18, LifeBestActivity.this), App.dpToPx(20, LifeBestActivity.this));
                                    params.addRule(RelativeLayout.BELOW, R.id.achievements_point_info_title_text);
                                    best_box_layout.setLayoutParams(params);
                                } else if(Integer.valueOf(totalCnt) > 3){
                                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(Integer.valueOf(totalCnt) * 63, LifeBestActivity.this));
                                    params.setMargins(App.dpToPx(18, LifeBestActivity.this), App.dpToPx(28, LifeBestActivity.this), App.dpToPx(18, LifeBestActivity.this), App.dpToPx(20, LifeBestActivity.this));
                                    params.addRule(RelativeLayout.BELOW, R.id.achievements_point_info_title_text);
                                    best_box_layout.setLayoutParams(params);
                                } else if(Integer.valueOf(totalCnt) > 2){
                                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(Integer.valueOf(totalCnt) * 70, LifeBestActivity.this));
                                    params.setMargins(App.dpToPx(18, LifeBestActivity.this), App.dpToPx(28, LifeBestActivity.this), App.dpToPx(18, LifeBestActivity.this), App.dpToPx(20, LifeBestActivity.this));
                                    params.addRule(RelativeLayout.BELOW, R.id.achievements_point_info_title_text);
                                    best_box_layout.setLayoutParams(params);
                                } else if(Integer.valueOf(totalCnt) == 2){
                                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(Integer.valueOf(totalCnt) * 75, LifeBestActivity.this));
                                    params.setMargins(App.dpToPx(18, LifeBestActivity.this), App.dpToPx(28, LifeBestActivity.this), App.dpToPx(18, LifeBestActivity.this), App.dpToPx(20, LifeBestActivity.this));
                                    params.addRule(RelativeLayout.BELOW, R.id.achievements_point_info_title_text);
                                    best_box_layout.setLayoutParams(params);
                                } else if(Integer.valueOf(totalCnt) == 1){
                                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(Integer.valueOf(totalCnt) * 120, LifeBestActivity.this));
                                    params.setMargins(App.dpToPx(18, LifeBestActivity.this), App.dpToPx(28, LifeBestActivity.this), App.dpToPx(18, LifeBestActivity.this), App.dpToPx(20, LifeBestActivity.this));
                                    params.addRule(RelativeLayout.BELOW, R.id.achievements_point_info_title_text);
                                    best_box_layout.setLayoutParams(params);
                                }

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
     * Inner adapter over the activity's list. It reads the enclosing activity's intentType, App
     * and accountInfoHelper to format each row's value.
     */
    public class LifeBestdapter extends BaseAdapter {

        class ViewHolder {
            RecyclingImageView img_1;
            TextView text_1, text_2, text_3;
        }

        private LayoutInflater layoutInflater;
        private ArrayList<LifeBestItem> totalList_ItemArrayList;

        public LifeBestdapter(Context context, ArrayList<LifeBestItem> mList2) {
            totalList_ItemArrayList = mList2;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return totalList_ItemArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalList_ItemArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // A row view is inflated once and its children are cached in a ViewHolder stored as
            // the tag, so recycled convertViews skip findViewById.
            if (convertView == null) {

                convertView = layoutInflater.inflate(R.layout.life_best_list_row, null);

                viewHolder = new ViewHolder();

                viewHolder.img_1 = convertView.findViewById(R.id.best_img_1);

                viewHolder.text_1 = convertView.findViewById(R.id.best_text_1);
                viewHolder.text_2 = convertView.findViewById(R.id.best_text_2);
                viewHolder.text_3 = convertView.findViewById(R.id.best_text_3);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The date is cut at fixed positions: characters 0–3, 5–6 and 8–9 become year, month
            // and day joined with dots. The separators at positions 4 and 7 are dropped, and a
            // string shorter than 10 characters throws StringIndexOutOfBoundsException.
            String closeYear = totalList_ItemArrayList.get(position).getDate().substring(0, 4);
            String closeMonth = totalList_ItemArrayList.get(position).getDate().substring(5, 7);
            String closeDay = totalList_ItemArrayList.get(position).getDate().substring(8, 10);

            viewHolder.text_2.setText(totalList_ItemArrayList.get(position).getCcnm());
            viewHolder.text_3.setText(closeYear + "." + closeMonth + "." + closeDay);

            if (intentType.equals("score")) {
                viewHolder.text_1.setText(totalList_ItemArrayList.get(position).getLbvalue() + getString(R.string.record_data_shot));
            } else if (intentType.equals("drivedist")){
                Double.parseDouble(totalList_ItemArrayList.get(position).getLbvalue());
                // Rows follow the header's unit rule: the raw value with "m", or the converted
                // one-decimal value with "yd". With any other unit, text_1 keeps whatever a
                // recycled row last showed.
                if(accountInfoHelper.GetUnit(LifeBestActivity.this).equals("meter")){
                    viewHolder.text_1.setText(totalList_ItemArrayList.get(position).getLbvalue() + "m");
                } else if(accountInfoHelper.GetUnit(LifeBestActivity.this).equals("yard")){
                    viewHolder.text_1.setText(String.format("%.1f", App.meter2yard(Double.parseDouble(totalList_ItemArrayList.get(position).getLbvalue()))) + "yd");
                }
            } else if (intentType.equals("puttcnt")){
                viewHolder.text_1.setText(totalList_ItemArrayList.get(position).getLbvalue() + getString(R.string.main_home_count));
            }

            return convertView;

        }

    }

}
