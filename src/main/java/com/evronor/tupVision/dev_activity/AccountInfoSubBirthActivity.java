/*
 * Lets the user edit their birth date as three year, month and day fields, and sends it with the
 * rest of their stored account details in one update request. onCreate fills the fields from the
 * AccountInfo passed in the intent and wires the listeners. A shared TextWatcher recolours the
 * finish button whenever the fields change. A valid tap calls infoHttp, which zero-pads month and
 * day into the shared year/month/day fields and posts them as one birthday string. The screen
 * closes only when the server answers "Success".
 */
package com.evronor.tupVision.dev_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_parcelable.AccountInfo;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoSubBirthActivity extends BaseAppCompatActivity {

    /**
     * Comes from the "info" intent extra. Every form field in the update request is echoed from
     * here except the birthday, which is rebuilt from the edit fields.
     */
    private AccountInfo accountInfo;

    private ConstraintLayout birth_layout;

    private AppCompatEditText year_edit,
                                month_edit,
                                day_edit;

    private AppCompatButton finish_button;

    /**
     * The HTTP helper is a shared instance from getInstance(). The AccountInfoHelper calls below
     * go through static methods, not through the field on the next line.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and content layout are set before super.onCreate, so they are in place when the
        // base activity's onCreate runs.
        setTitle(getString(R.string.setting_other_info));
        setContentResID(R.layout.layout_account_info_birth);
        super.onCreate(savedInstanceState);

        accountInfo = getIntent().getParcelableExtra("info");

        birth_layout = findViewById(R.id.content_layout);

        year_edit = findViewById(R.id.year_edit);
        month_edit = findViewById(R.id.month_edit);
        day_edit = findViewById(R.id.day_edit);

        finish_button = findViewById(R.id.finish_button);

        // The watcher is attached before the birthday is filled in below. The setText calls there
        // fire it, so the button colour follows the pre-filled values.
        year_edit.addTextChangedListener(watcher);
        month_edit.addTextChangedListener(watcher);
        day_edit.addTextChangedListener(watcher);

        // Picks the initial button style from whatever text the fields hold at this point: dark
        // text on yellow when all three are non-empty, grey on grey otherwise.
        if (year_edit.getText().toString().length() > 0
                && month_edit.getText().toString().length() > 0
                && day_edit.getText().toString().length() > 0){
            finish_button.setTextColor(Color.parseColor("#222222"));
            finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
        }else{
            finish_button.setTextColor(Color.parseColor("#777777"));
            finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
        }

        // 생년월일 ~~
        try {
            // Expects the stored birthday as yyyy-MM-dd. A ParseException jumps to the catch below
            // and skips all the filling, so the fields keep the layout's contents.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(accountInfo.birthday);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            year_edit.setText(String.valueOf(cal.get(Calendar.YEAR)));          //년도
            month_edit.setText(String.valueOf((cal.get(Calendar.MONTH))+1));     //월(MonthOfYear은 0부터 11까지이다.
            day_edit.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));   //일

            try {
                year = year_edit.getText().toString();
                month = month_edit.getText().toString();
                day = day_edit.getText().toString();

                //formatting 해주기
                if(Integer.valueOf(month) < 10){
                    month = "0"+month.replace("0", "");
                }
                if(Integer.valueOf(day) < 10){
                    day = "0"+day.replace("0", "");
                }

                // Writing the padded text back fires the watcher again. It also stores the padded
                // values in the shared year/month/day fields.
                month_edit.setText(month);
                day_edit.setText(day);

            }catch (Exception e){
                e.printStackTrace();
            }

            // edit text 포커스를 글자 마지막에 주기
            year_edit.setSelection(year_edit.length());
            month_edit.setSelection(month_edit.length());
            day_edit.setSelection(day_edit.length());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // ~~ 생년월일

        birth_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.hideKeyboard(AccountInfoSubBirthActivity.this);
            }
        });

        finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks that all three fields are non-empty. Numeric range is not checked
                // here, so whether the date is accepted is left to the server's resultMessage.
                if(!year_edit.getText().toString().equals("")
                        && !month_edit.getText().toString().equals("")
                        && !day_edit.getText().toString().equals("")){
                    infoHttp();
                }else{
                    Toast.makeText(AccountInfoSubBirthActivity.this, "생년월일을 입력해주세요", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports this screen to the application as the "addbirth" event each time it comes to the
        // foreground.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this,"addbirth",null);
    }

    // EditText TextWatcher
    private String year = "",
                   month = "",
                   day = "";

    /**
     * All three callbacks run the same all-fields-filled check, so the button style is correct
     * whichever callback fires last for an edit.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (year_edit.getText().toString().length() > 0
                    && month_edit.getText().toString().length() > 0
                    && day_edit.getText().toString().length() > 0){
                finish_button.setTextColor(Color.parseColor("#222222"));
                finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
            }else{
                finish_button.setTextColor(Color.parseColor("#777777"));
                finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (year_edit.getText().toString().length() > 0
                    && month_edit.getText().toString().length() > 0
                    && day_edit.getText().toString().length() > 0){
                finish_button.setTextColor(Color.parseColor("#222222"));
                finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
            }else{
                finish_button.setTextColor(Color.parseColor("#777777"));
                finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (year_edit.getText().toString().length() > 0
                    && month_edit.getText().toString().length() > 0
                    && day_edit.getText().toString().length() > 0){
                finish_button.setTextColor(Color.parseColor("#222222"));
                finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
            }else{
                finish_button.setTextColor(Color.parseColor("#777777"));
                finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
            }
        }
    };


    /**
     * Builds a form POST in "tv2_modifysubinfo" mode with execflag UPDATE. It carries every
     * sub-info field; only the birthday comes from this screen.
     */
    private void infoHttp(){

        //formatting 해주기
        try {

            // All three strings are assigned before Integer.valueOf can throw. On non-numeric
            // input, such as an empty month, the catch leaves the raw text in place and it is sent
            // unpadded. A typed day "7" becomes "07".
            year = year_edit.getText().toString();
            month = month_edit.getText().toString();
            day = day_edit.getText().toString();

            if(Integer.valueOf(month) < 10){
                month = "0"+month.replace("0", "");
            }
            if(Integer.valueOf(day) < 10){
                day = "0"+day.replace("0", "");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Reads the account id and key from the stored account JSON. If a key is missing, the
        // JSONException leaves that value, and any read after it, as an empty string.
        JSONObject accountJson = AccountInfoHelper.GetAccountInfo(this);
        String accountid = "",
                kakaoKeyId ="";
        try {
            accountid = accountJson.getString("accountId");
            kakaoKeyId = accountJson.getString("kakaokeyid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fields after execflag are copied from the intent's AccountInfo, so changing any of
        // them on another screen does not affect this request.
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_modifysubinfo")
                .add("accountid", accountid)
                .add("kakaokeyid",kakaoKeyId)
                .add("tid", AccountInfoHelper.GetUserId(this))
                .add("execflag", "UPDATE")
                .add("name", accountInfo.name)
                .add("gender", accountInfo.gender)
                .add("phonenumber", accountInfo.phonenumber)
                .add("smsflag", accountInfo.smsflag)
                .add("email", accountInfo.email)
                .add("emailflag", accountInfo.emailflag)
                .add("zipcode", accountInfo.zipcode)
                .add("address1", accountInfo.address1)
                .add("address2", accountInfo.address2)
                .add("birthday", year+month+day)
                .build();
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(ApplicationActivity.getServiceUrl()).post(requestBody).build();

        // Toasts go through runOnUiThread so they show on the main thread, whichever thread
        // delivers these callbacks.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AccountInfoSubBirthActivity.this, "생년월일을 확인해주세요", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    // The body is read once and parsed as JSON. A body that is not JSON, or has no
                    // resultMessage, goes to the JSONException branch and its toast.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.i("debugLog",""+jsonObject);

                    String resultMessage = jsonObject.getString("resultMessage");

                    // Only the exact string "Success" closes the screen. Any other message keeps
                    // it open with a toast, so the user can correct the date and retry.
                    if (resultMessage.equals("Success")) {
                        // 부가정보 수정 끝나서 액티비티 종료
                        AccountInfoSubBirthActivity.this.finish();
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AccountInfoSubBirthActivity.this, "생년월일을 확인해주세요", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AccountInfoSubBirthActivity.this, "생년월일을 확인해주세요", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }
}
