/*
 * Lets the user edit the account name and saves it to the server. onCreate fills the edit box from
 * the AccountInfo in the "info" extra, and the TextWatcher recolors the finish button according to
 * whether the text is empty. The finish button requires non-empty text that passes
 * ApplicationActivity.checkString before it calls infoHttp. infoHttp posts a short form to the SMS
 * URL when countryCode is "CN" and the full account record to the service URL otherwise. A
 * "Success" reply closes the screen, and any other outcome shows the save-failed toast.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoSubNameActivity extends BaseAppCompatActivity {
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private ApplicationActivity App;
    private AccountInfo accountInfo;

    private ConstraintLayout name_layout;
    private AppCompatEditText name_text;
    private AppCompatButton finish_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getString(R.string.setting_other_info));
        setContentResID(R.layout.layout_account_info_name);
        super.onCreate(savedInstanceState);

        // The cast requires the application object to be an ApplicationActivity; otherwise it
        // throws ClassCastException.
        App = (ApplicationActivity)getApplicationContext();

        Intent intent = getIntent();
        accountInfo = intent.getParcelableExtra("info");

        name_layout = findViewById(R.id.content_layout);
        name_text = findViewById(R.id.name_text);
        // The watcher field is initialized with the instance, before onCreate runs, so it is
        // non-null here. It is attached before the setText below, so the prefilled name already
        // triggers one recolor.
        name_text.addTextChangedListener(watcher);
        finish_button = findViewById(R.id.finish_button);

        // setText dereferences accountInfo, so the "info" extra must be present. infoHttp also
        // reads the record's other fields.
        name_text.setText(accountInfo.name);

        // Tapping the background outside the edit box hides the soft keyboard.
        name_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.hideKeyboard(AccountInfoSubNameActivity.this);
            }
        });
        finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only recolored, never disabled, so emptiness is enforced here.
                // Example: "" shows the enter-a-name toast, and a non-empty name that checkString
                // rejects shows the special-character toast. Only a name that passes both checks
                // starts the request.
                if(name_text.getText().toString().length() > 0){
                    if(ApplicationActivity.checkString(name_text.getText().toString())) {
                        infoHttp();
                    } else {
                        Toast.makeText(AccountInfoSubNameActivity.this.getApplication(), "이름에 특수문자가 포함되어 있습니다.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(AccountInfoSubNameActivity.this, "이름을 입력해주세요", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Repeats the watcher's coloring for the current text. After the setText above, this gives
        // the same colors again.
        if(name_text.getText().toString().length() > 0){
            // 활성화
            finish_button.setTextColor(Color.parseColor("#222222"));
            finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
        }else{
            // 비활성화
            finish_button.setTextColor(Color.parseColor("#777777"));
            finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "addname", null);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads name_text rather than s. Both already hold the new text at this point, so
            // either gives the same length.
            if(name_text.getText().toString().length() > 0){
                // 활성화
                finish_button.setTextColor(Color.parseColor("#222222"));
                finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
            }else{
                // 비활성화
                finish_button.setTextColor(Color.parseColor("#777777"));
                finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void infoHttp() {
        // Ids default to "" so a missing key still yields a request. If accountId is absent, the
        // kakaokeyid read is skipped too, and both stay empty.
        JSONObject obj = AccountInfoHelper.GetAccountInfo(this);
        String accountId = "";
        String kakaoKeyId = "";
        try {
            accountId = obj.getString("accountId");
            kakaoKeyId = obj.getString("kakaokeyid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body;
        Request request;
        // For country code "CN" the request carries only the account id, the new name as accountnm
        // and the unchanged gender, and it goes to the SMS URL. kakaoKeyId and the user id are not
        // sent.
        if(ApplicationActivity.countryCode.equals("CN")){
            body = new FormBody.Builder()
                    .add("mode", "tp_modifysubinfo")
                    .add("accountid", accountId)
                    .add("execflag", "UPDATE")
                    .add("accountnm",name_text.getText().toString())
                    .add("gender", accountInfo.gender)
                    .build();
            request = new Request.Builder().url(ApplicationActivity.getSmsUrl()).post(body).build();

        }else{
            // Elsewhere every AccountInfo field is resent unchanged and only name comes from the
            // edit box. FormBody.Builder.add rejects null values, so each of these fields must be
            // non-null.
            body = new FormBody.Builder()
                    .add("mode", "tv2_modifysubinfo")
                    .add("accountid", accountId)
                    .add("kakaokeyid", kakaoKeyId)
                    .add("tid", AccountInfoHelper.GetUserId(this))
                    .add("execflag", "UPDATE")
                    .add("name", name_text.getText().toString())
                    .add("gender", accountInfo.gender)
                    .add("phonenumber", accountInfo.phonenumber)
                    .add("smsflag", accountInfo.smsflag)
                    .add("email", accountInfo.email)
                    .add("emailflag", accountInfo.emailflag)
                    .add("zipcode", accountInfo.zipcode)
                    .add("address1", accountInfo.address1)
                    .add("address2", accountInfo.address2)
                    .add("birthday", accountInfo.birthday)
                    .build();
            request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(body).build();
        }


        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is logged and the user is shown the save-failed message.
                e.printStackTrace();
                // The toast is posted with runOnUiThread so it is shown on the main thread,
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AccountInfoSubNameActivity.this, getString(R.string.global_1_description_23), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only a resultMessage exactly equal to "Success" counts. A missing key or a
                    // non-JSON body goes to the JSONException branch.
                    String result = new JSONObject(response.body().string()).getString("resultMessage");
                    if (result.equals("Success")) {
                        // Unlike the gender screen, success only closes this screen, with no
                        // relaunch of SplashActivity.
                        finish();
                    } else {
                        // Any other message, for example an error text from the server, shows the
                        // same save-failed toast as a network failure.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AccountInfoSubNameActivity.this, getString(R.string.global_1_description_23), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged. The screen stays open and shows the save-failed message.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AccountInfoSubNameActivity.this, getString(R.string.global_1_description_23), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
