/*
 * Shows the four ball color codes in a ListView, marks the one passed in the ballColor extra, and
 * posts each tapped choice to the server. onCreate builds one TupVisionBallColorItem per code. The
 * click listener moves the single checkmark and updates ballColor, then ballUpdate sends that
 * value and reports the outcome with a toast. The request mode, id field and URL are chosen from
 * ApplicationActivity.countryCode. The toolbar back button and _onBackPressed both close the
 * screen with RESULT_OK and an empty intent.
 */
package com.evronor.tupVision.dev_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.data.TupVisionBallColorItem;
import com.evronor.tupVision.dev_adapter.TupVisionBallColorAdapter;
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

/**
 * Single-choice list of ball colors taken from ballColors. Every click sends the choice to the server
 * right away. Nothing is saved locally.
 */
public class SettupTupvisionBallColorOptionActivity extends BaseAppCompatActivity {
    /**
     * Holds the current choice: the ballColor extra at start, then the text of the last tapped
     * item. This is the value ballUpdate sends.
     */
    private String ballColor = "";
    private ListView gameList;
    private ArrayList<TupVisionBallColorItem> tupVisionBallColorItemArrayList = new ArrayList<>();
    private TupVisionBallColorAdapter tupVisionBallColorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentResID(R.layout.layout_ballcolor_option);
        super.onCreate(savedInstanceState);
        // These toolbar ids come from com.evronor.tupVisionCh.R, not from this module's R.
        final Toolbar toolbar = findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatTextView toolbar_title = toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result intent carries no extras, so the caller gets only RESULT_OK and not
                // the chosen color.
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        toolbar_title.setText(getString(R.string.setting_t1)+" "+getString(R.string.setting_sectioin_2));
        setSupportActionBar(toolbar);

        // If the extra is absent this is null; equals then matches no code, so no item starts
        // checked.
        ballColor=getIntent().getStringExtra("ballColor");

        gameList=findViewById(R.id.gameList);
        // ballColors is filled by its field initializer at construction, before onCreate runs, even
        // though it is declared further down.
        for(int i = 0; i< ballColors.size(); i++){
            TupVisionBallColorItem tupVisionBallColorItem = new TupVisionBallColorItem();
            tupVisionBallColorItem.setText(ballColors.get(i));
            // The comparison is on strings, so the extra must be exactly one of the listed codes
            // for its row to start checked.
            if(ballColors.get(i).equals(ballColor)){
                tupVisionBallColorItem.setChecked(1);
            }
            tupVisionBallColorItemArrayList.add(tupVisionBallColorItem);
        }
        tupVisionBallColorAdapter = new TupVisionBallColorAdapter(this,tupVisionBallColorItemArrayList);
        gameList.setAdapter(tupVisionBallColorAdapter);


        /*
              출력된 리스트 아이템을 클릭했을 때 동작내용 설정
             */
        gameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Clearing every item first leaves exactly one item checked, whatever was marked
                // before.
                for(int i = 0; i < tupVisionBallColorItemArrayList.size(); i++){
                    tupVisionBallColorItemArrayList.get(i).setChecked(0);
                }
                tupVisionBallColorItemArrayList.get(position).setChecked(1);
                // ballColor is set before ballUpdate reads it. The checkmark moves before the
                // server replies and stays put even if the update fails.
                ballColor = tupVisionBallColorItemArrayList.get(position).getText();
                tupVisionBallColorAdapter.notifyDataSetChanged();

                // Each tap sends its own request, including a tap on the color already chosen.
                ballUpdate();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public boolean _onBackPressed() {
        // Unlike the toolbar button, this path calls the base class's _onBackPressed before
        // setting the result and finishing.
        super._onBackPressed();
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
        return false;
    }
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper =new AccountInfoHelper();
    /**
     * The codes are sent and compared as strings, and their order here is the order shown on
     * screen.
     */
    private ArrayList<String> ballColors = new ArrayList<String>(){{
        add("0");
        add("1");
        add("4");
        add("5");
    }};

    /**
     * Posts ballColor as the new ballcolor value for the logged-in id. For CN it uses the stored
     * qrlogin key, mode tp_modifygameinfo, form field id and getSmsUrl. Any other country uses
     * qrLoginId, tv2_modifygameinfo, form field qrloginid and getServiceUrl. The three countryCode
     * checks must stay in agreement.
     */
    private void ballUpdate() {
        JSONObject obj = AccountInfoHelper.GetAccountInfo(SettupTupvisionBallColorOptionActivity.this);
        String qrloginid = "";

        try {
            if(ApplicationActivity.countryCode.equals("CN")){

                qrloginid = obj.getString("qrlogin");
            }else{
                qrloginid = obj.getString("qrLoginId");
            }
        } catch (JSONException e) {
            // A missing id key is only printed, and the request still goes out with an empty id.
            e.printStackTrace();
        }
        RequestBody formBody = null;
        if(ApplicationActivity.countryCode.equals("CN")){
            formBody = new FormBody.Builder()
                    .add("mode", "tp_modifygameinfo")
                    .add("id", qrloginid)
                    .add("modifyfield", "ballcolor")
                    .add("modifyvalue", ballColor)
                    .build();
        }else{
            formBody = new FormBody.Builder()
                    .add("mode", "tv2_modifygameinfo")
                    .add("qrloginid", qrloginid)
                    .add("modifyfield", "ballcolor")
                    .add("modifyvalue", ballColor)
                    .build();
        }


        Request request = null;
        if(ApplicationActivity.countryCode.equals("CN")){
            request = new Request.Builder()
                    .url(ApplicationActivity.getSmsUrl())
                    .post(formBody)
                    .build();
        }else{
            request = new Request.Builder()
                    .url(ApplicationActivity.getServiceUrl())
                    .post(formBody)
                    .build();
        }

        // Every outcome ends in a toast posted with runOnUiThread. The success string appears only
        // when resultMessage is Success; a network failure, any other message or an unparsable
        // body shows the error string.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SettupTupvisionBallColorOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message2), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jObject = new JSONObject(response.body().string());
                    String resultMessage = jObject.getString("resultMessage");


                    if (resultMessage.equals("Success")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SettupTupvisionBallColorOptionActivity.this, getResources().getString(R.string.gamesetting_success_message), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SettupTupvisionBallColorOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message2), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SettupTupvisionBallColorOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message2), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
