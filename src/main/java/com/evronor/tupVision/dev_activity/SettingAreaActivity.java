/*
 * Lets the user pick one activity area from a fixed list shown in a grid, then saves that choice
 * to the server. onCreate builds one SettingAreaItem per name and checks the item whose text
 * equals the "select_area" intent extra. Each grid tap moves the single check and keeps
 * select_area and select_area_code in step. The finish button runs areaUpdate, which posts the
 * numeric code with the stored account id and token. Only a "Success" reply hands the chosen name
 * back to the caller with RESULT_OK and closes the screen.
 */
package com.evronor.tupVision.dev_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_adapter.SettingAreaAdapter;
import com.evronor.tupVision.dev_adapter.SettingAreaItem;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingAreaActivity extends BaseAppCompatActivity {

    private GridView area_gridView;
    private AppCompatButton finish_button;

    private SettingAreaAdapter                  settingAreaAdapter;
    private ArrayList<SettingAreaItem>          areaItemArrayList = new ArrayList<>();
    /**
     * Grid order follows this list, because onCreate fills areaItemArrayList in the same order and
     * a tapped position indexes that list. Adding or reordering names here changes which text each
     * position maps to, and each name is passed as-is to ApplicationActivity.areaCode.
     */
    private ArrayList<String> areas     =   new ArrayList<String>(){
        {
            add("서울특별시");
            add("울산광역시");
            add("경기도");
            add("대구광역시");
            add("인천광역시");
            add("경상북도");
            add("강원도");
            add("경상남도");
            add("충청남도");
            add("전라남도");
            add("대전광역시");
            add("광주광역시");
            add("충청북도");
            add("전라북도");
            add("세종특별자치시");
            add("제주특별자치도");
            add("부산광역시");
            add("선택안함");
        }
    };

    private HttpConnectionHelper httpConnectionHelper   =   HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    /**
     * Null when the launching intent has no "select_area" extra; in that case no item starts
     * checked and the value stays null until a tap.
     */
    private  String select_area =   "";
    /**
     * Taken from the preselected area in onCreate, then updated whenever a grid item is tapped.
     */
    private  int    select_area_code    =   0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and layout id are set before super.onCreate, and the view lookups below come only
        // after it.
        setTitle("활동지역");
        setContentResID(R.layout.layout_setting_area);
        super.onCreate(savedInstanceState);

        select_area         =   getIntent().getStringExtra("select_area");
        area_gridView       =   findViewById(R.id.area_gridView);
        finish_button       =   findViewById(R.id.finish_button);

        for(int i = 0;i < areas.size();i++){
            SettingAreaItem settingAreaItem =   new SettingAreaItem();
            settingAreaItem.setText(areas.get(i));
            // Exact string match, so a null or unknown extra matches nothing, leaving every item
            // unchecked and select_area_code at 0.
            if(areas.get(i).equals(select_area)){
                settingAreaItem.setChecked(1);
                select_area_code    =   ApplicationActivity.areaCode(select_area);
            }
            areaItemArrayList.add(settingAreaItem);
        }

        settingAreaAdapter  =   new SettingAreaAdapter(this,areaItemArrayList);
        area_gridView.setAdapter(settingAreaAdapter);
        area_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Clearing every item before checking the tapped one keeps exactly one item
                // checked; for example, tapping position 2 after position 0 unchecks 0 and checks
                // 2.
                for(int i = 0; i < areaItemArrayList.size();i++){
                    areaItemArrayList.get(i).setChecked(0);
                }
                areaItemArrayList.get(position).setChecked(1);
                select_area =   areaItemArrayList.get(position).getText();
                select_area_code    =   ApplicationActivity.areaCode(select_area);

                // The adapter is told the whole list changed, since two items (the old check and
                // the new one) changed state.
                settingAreaAdapter.notifyDataSetChanged();
            }
        });

        finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaUpdate();
            }
        });
    }

    private void areaUpdate(){
        // If "accountId" is missing, the JSONException is caught before "token" is read, so both
        // stay empty strings, and the request is still sent with them.
        JSONObject accountInfo = accountInfoHelper.GetAccountInfo(SettingAreaActivity.this);
        String accountId = "";
        String token = "";
        try {
            accountId = accountInfo.getString("accountId");
            token = accountInfo.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The server receives the numeric code, not the area name; pressing finish with no area
        // ever checked sends 0.
        RequestBody body = new FormBody.Builder()
                .add("mode","tv2_modify_activearea")
                .add("accountid",accountId)
                .add("token",token)
                .add("activearea",String.valueOf(select_area_code))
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
                        Toast.makeText(SettingAreaActivity.this, "활동지역 변경 실패", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());


                    // getString throws JSONException when "resultMessage" is absent, which lands
                    // in the catch below and shows the same failure toast as any message other
                    // than "Success".
                    if(jsonObject.getString("resultMessage").equals("Success")){

                        Intent intent   =   new Intent();
                        // The caller gets the area name back under "select_area", the same key
                        // this screen reads when it starts.
                        intent.putExtra("select_area",select_area);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                    else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SettingAreaActivity.this, "활동지역 변경 실패", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SettingAreaActivity.this, "활동지역 변경 실패", Toast.LENGTH_SHORT).show();
                        }
                    });
                }


            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();


        // Reports the "zone" event to the application object each time this screen comes to the
        // foreground.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "zone", null);
    }
}
