/*
 * Lets the user edit their email address and the on/off email flag, then sends them with the rest
 * of their stored account details in one update request. onCreate fills the field and checkbox
 * from the AccountInfo in the intent. A TextWatcher recolours the finish button as the text
 * changes. A tap on the check row toggles checkFlag. Finish validates the address against
 * VALID_EMAIL_ADDRESS_REGEX before infoHttp posts it, and the screen closes only on a "Success"
 * reply.
 */
package com.evronor.tupVision.dev_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_parcelable.AccountInfo;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoSubEmailActivity extends BaseAppCompatActivity {

    private ApplicationActivity App;

    private AccountInfo accountInfo;

    private ConstraintLayout layout,
            check_layout;

    private AppCompatEditText email_edit;

    private AppCompatImageView check_box;

    private AppCompatButton finish_button;

    /**
     * Holds 1 when the email box is checked and 0 otherwise. It is seeded from the stored
     * emailflag, toggled by the check row, and sent as emailflag.
     */
    private int checkFlag = 0;

    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getString(R.string.setting_other_info));
        setContentResID(R.layout.layout_account_info_email);
        super.onCreate(savedInstanceState);

        App = (ApplicationActivity)getApplicationContext();

        accountInfo = getIntent().getParcelableExtra("info");

        layout = findViewById(R.id.content_layout);
        email_edit = findViewById(R.id.email_edit);
        check_layout = findViewById(R.id.check_layout);
        check_box = findViewById(R.id.check_box);
        finish_button = findViewById(R.id.finish_button);

        // The text is set before the watcher is attached, so this initial fill does not fire it.
        // That is why the button style is set explicitly just below.
        email_edit.setText(accountInfo.email);
        email_edit.addTextChangedListener(watcher);
        // Integer.valueOf parses the stored flag. Only the value 1 shows as checked; any other
        // number shows unchecked and becomes 1 on the first tap.
        checkFlag = Integer.valueOf(accountInfo.emailflag);
        if (checkFlag == 1) {
            check_box.setImageResource(R.drawable.dev_ic_btn_check_thum);
        }else{
            check_box.setImageResource(R.drawable.dev_ic_icon_no_check);
        }

        if (email_edit.getText().toString().length() > 0){
            finish_button.setTextColor(Color.parseColor("#222222"));
            finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
        }else{
            finish_button.setTextColor(Color.parseColor("#777777"));
            finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.hideKeyboard(AccountInfoSubEmailActivity.this);
            }
        });

        // Flips between 1 and 0 and swaps the icon to match, so the image always reflects
        // checkFlag.
        check_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkFlag == 1) {
                    checkFlag = 0;
                    check_box.setImageResource(R.drawable.dev_ic_icon_no_check);
                }else{
                    checkFlag = 1;
                    check_box.setImageResource(R.drawable.dev_ic_btn_check_thum);
                }
            }
        });

        finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs two checks in order. An empty field shows "enter your email". A non-empty
                // address that fails the regex shows "not an email format". Only a passing address
                // reaches infoHttp.
                if(email_edit.getText().toString().length() > 0){
                    if (validateEmail(email_edit.getText().toString())){
                        infoHttp();
                    }else{
                        Toast.makeText(AccountInfoSubEmailActivity.this, "이메일 형식이 아닙니다.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(AccountInfoSubEmailActivity.this, "이메일을 입력해주세요", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to the application as the "addmail" event on each resume.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this,"addmail",null);
    }

    /**
     * Only onTextChanged restyles the button: dark on yellow while any text is present, grey on
     * grey when the field is empty.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (email_edit.getText().toString().length() > 0){
                finish_button.setTextColor(Color.parseColor("#222222"));
                finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
            }else{
                finish_button.setTextColor(Color.parseColor("#777777"));
                finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Sends the same "tv2_modifysubinfo" UPDATE form as the birthday screen. Email and emailflag
     * come from this screen; the birthday and other fields are echoed from AccountInfo.
     */
    private void infoHttp(){

        JSONObject accountJson = AccountInfoHelper.GetAccountInfo(this);
        String accountid = "",
                kakaoKeyId ="";
        try {
            accountid = accountJson.getString("accountId");
            kakaoKeyId = accountJson.getString("kakaokeyid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
                .add("email", email_edit.getText().toString())
                .add("emailflag", String.valueOf(checkFlag))
                .add("zipcode", accountInfo.zipcode)
                .add("address1", accountInfo.address1)
                .add("address2", accountInfo.address2)
                .add("birthday", accountInfo.birthday)
                .build();
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(ApplicationActivity.getServiceUrl()).post(requestBody).build();

        // A failure, a non-"Success" message and an unparseable body each print a stack trace at
        // most. The screen stays open without a message; only "Success" finishes it.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    String resultMessage = jsonObject.getString("resultMessage");

                    if (resultMessage.equals("Success")) {
                        AccountInfoSubEmailActivity.this.finish();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // 이메일 확인
    public static final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    public static boolean validateEmail(String emailStr) {
        java.util.regex.Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr);
        return matcher.find();
    }
}
