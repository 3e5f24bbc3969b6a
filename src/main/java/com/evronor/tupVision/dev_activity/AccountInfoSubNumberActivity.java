/*
 * Lets the user change the account phone number and SMS opt-in after verifying the number with an
 * SMS code, then saves the full profile to the server. The auth button posts the number to the SMS
 * endpoint; on success the expected code and the number it was sent to are kept in resultNumber
 * and authNumber, and threadStart runs a countdown. The finish button calls infoHttp only while
 * both stored values match the two input fields. threadStop, called at expiry and in onDestroy,
 * clears those values and resets the timer and button, so a code only works inside its window.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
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

/**
 * Screen state is shared between the UI thread and the HTTP and timer callbacks: checkFlag holds
 * the opt-in choice, resultNumber and authNumber hold the pending verification, and timeCount
 * holds the seconds left.
 */
public class AccountInfoSubNumberActivity extends BaseAppCompatActivity {
    private ConstraintLayout parent_layout;
    private ConstraintLayout check_layout;
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    private AppCompatImageView check_box;
    private AppCompatButton finish_button;
    private AppCompatEditText number_edit;
    private AppCompatEditText sms_edit;
    private AppCompatTextView auth_button;
    private AppCompatTextView time_text;
    /**
     * 1 means SMS opt-in is checked; any other value shows and toggles as unchecked.
     */
    private int checkFlag = 0;
    private String phoneNum;
    /**
     * Code returned by the server for the last successful request; null when no request is
     * pending.
     */
    private String resultNumber;
    /**
     * Phone number the pending code was sent to, so editing the field after the request stops the
     * code from being accepted.
     */
    private String authNumber;
    private Thread checkThread = null;
    /**
     * Countdown in seconds; threadStop sets it back to 180 for the next request.
     */
    private int timeCount = 180;

    private AccountInfo accountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /* [ Toolbar 세팅 ] =============================== */
        this.setTitle(getString(R.string.setting_other_info));

        /* [ Content 세팅 ] =============================== */
        this.setContentResID(R.layout.layout_account_info_number);
        super.onCreate(savedInstanceState);
        // The profile passed in under "info" supplies the initial opt-in state here and every
        // other field that infoHttp resends.
        accountInfo = getIntent().getParcelableExtra("info");

        parent_layout = (ConstraintLayout) findViewById(R.id.content_layout);
        check_layout = (ConstraintLayout) findViewById(R.id.check_layout);
        number_edit = (AppCompatEditText) findViewById(R.id.number_edit);
        auth_button = (AppCompatTextView) findViewById(R.id.auth_button);
        time_text = (AppCompatTextView) findViewById(R.id.time_text);
        sms_edit = (AppCompatEditText) findViewById(R.id.sms_edit);
        check_box = (AppCompatImageView) findViewById(R.id.check_box);

        finish_button = (AppCompatButton) findViewById(R.id.finish_button);

        // Integer.valueOf throws NumberFormatException if smsflag is not a decimal number.
        checkFlag = Integer.valueOf(accountInfo.smsflag);
        if(checkFlag == 1){
            check_box.setImageResource(R.drawable.dev_ic_btn_check_thum);
        }else{
            check_box.setImageResource(R.drawable.dev_ic_icon_no_check);
        }


        // Pre-fills the device's own line number; any exception, such as a missing phone
        // permission, leaves the field empty.
        try {
            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phoneNum = telManager.getLine1Number();
        }catch(Exception e){
            e.printStackTrace();
            phoneNum = "";
        }
        number_edit.setText(phoneNum);

        // Tapping the background dismisses the soft keyboard.
        parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationActivity.hideKeyboard(AccountInfoSubNumberActivity.this);
            }
        });

        // Toggles the opt-in flag and its icon; the value is only sent when infoHttp runs.
        check_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkFlag == 1){
                    checkFlag = 0;
                    check_box.setImageResource(R.drawable.dev_ic_icon_no_check);
                }else{
                    checkFlag = 1;
                    check_box.setImageResource(R.drawable.dev_ic_btn_check_thum);
                }
            }
        });

        auth_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("log", "클릭클릭 : 버튼클릭 "+number_edit.getText().toString());
                if(number_edit.getText().toString().equals("") || number_edit.getText().toString() == null){
                    Toast.makeText(AccountInfoSubNumberActivity.this, "전화번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                }else{
                    // Captured at tap time so authNumber records the number actually sent, even if
                    // the field changes before the response arrives.
                    final String requestedNumber = number_edit.getText().toString();
                    RequestBody requestBody = new FormBody.Builder()
                            .add("mode", "sendsmsauthcode")
                            .add("phonenumber", number_edit.getText().toString())
                            .build();

                    Request request = new Request.Builder()
                            .url(ApplicationActivity.getSmsUrl())
                            .post(requestBody)
                            .build();

                    // UI work in these callbacks is posted through runOnUiThread, since they are
                    // not assumed to run on the main thread.
                    httpConnectionHelper.requestHttp(request, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                            AccountInfoSubNumberActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(AccountInfoSubNumberActivity.this, "인증번호 요청에 실패하였습니다", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String message = jsonObject.getString("resultMessage");

                                // resultData holds a JSON string, so it is parsed a second time;
                                // this happens before the message check, and a JSONException shows
                                // the failure toast.
                                final JSONObject object = new JSONObject(jsonObject.getString("resultData"));
                                Log.i("log", "resultData : "+object);

                                if (message.equals("Success")) {

                                    // For example, if the server returns "123456" for 01012345678,
                                    // finish only succeeds when the code field is "123456" and the
                                    // number field is still 01012345678.
                                    resultNumber = object.getString("number");
                                    authNumber = requestedNumber;

                                    // Blocks repeat requests until threadStop makes the button
                                    // clickable again.
                                    auth_button.setClickable(false);

                                    AccountInfoSubNumberActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(AccountInfoSubNumberActivity.this, "인증번호를 요청하였습니다", Toast.LENGTH_SHORT).show();
                                            auth_button.setBackgroundResource(R.drawable.dev_radius_darkgray);
                                            auth_button.setTextColor(Color.parseColor("#ffffff"));
                                            time_text.setVisibility(View.VISIBLE);
                                        }
                                    });

                                    threadStart();

                                }else{

                                    AccountInfoSubNumberActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(AccountInfoSubNumberActivity.this, "인증번호 요청에 실패하였습니다", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                AccountInfoSubNumberActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(AccountInfoSubNumberActivity.this, "인증번호 요청에 실패하였습니다", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

        // Checks run in order: an empty number, then a matching code and number, then an empty
        // code; anything else means a wrong code, a changed number or an expired request.
        finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(number_edit.getText().toString().equals("")){
                    Toast.makeText(AccountInfoSubNumberActivity.this, "전화번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                }else if(sms_edit.getText().toString().length() != 0 &&sms_edit.getText().toString().equals(resultNumber) && number_edit.getText().toString().equals(authNumber)){
                    infoHttp();
                }else if(sms_edit.getText().toString().length() == 0){
                    Toast.makeText(AccountInfoSubNumberActivity.this, "인증번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(AccountInfoSubNumberActivity.this, "인증번호를 다시 확인해주세요", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot touch this screen's views after it is destroyed.
        threadStop();
    }

    /* [ 페이지 시작 ] =============================== */
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the "addphone" event each time the screen comes to the front.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "addphone", null);
    }

    /**
     * Ticks once per second on a background thread and posts the display update to the UI thread.
     * The label is minutes and seconds, each padded to two digits: the first tick shows 179 as
     * "02:59", and 65 shows "01:05". Each tick also colours the finish button yellow when a code
     * is entered and gray when it is empty. At zero, threadStop interrupts the sleep and the loop
     * ends through the InterruptedException.
     */
    private void threadStart(){
        checkThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        sleep(1000); // 1 sec
                        --timeCount;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (timeCount % 60 < 10) {
                                    time_text.setText("0"+timeCount / 60 + ":" + "0" + timeCount % 60);
                                } else {
                                    time_text.setText("0"+timeCount / 60 + ":" + timeCount % 60);
                                }

                                if(sms_edit.getText().toString().length() != 0){
                                    finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                                }else{
                                    finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                                }
                                if (timeCount == 0) {
                                    threadStop();
                                }
                            }
                        });
                    }
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        };

        checkThread.start();
    }

    /**
     * Does nothing unless a countdown is running. Otherwise it resets the timer and clears the
     * pending code and number, so a late code is refused. It also hides the timer, restores the
     * auth button's style and clickability, and interrupts the thread.
     */
    private void threadStop(){
        if(checkThread != null){
            timeCount = 180;
            resultNumber = null;
            authNumber = null;
            time_text.setVisibility(View.GONE);
            auth_button.setBackgroundResource(R.drawable.dev_radius_blue);
            auth_button.setTextColor(Color.parseColor("#2793ff"));
            auth_button.setClickable(true);
            checkThread.interrupt();
            checkThread = null;
        }
    }

    /**
     * Saves the profile with mode tv2_modifysubinfo and execflag UPDATE. Only phonenumber and
     * smsflag come from this screen; the other fields are resent unchanged from accountInfo.
     */
    private void infoHttp(){

        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(AccountInfoSubNumberActivity.this);

        String accountId = "";
        String kakaokeyid = "";

        // accountId is read first, so if it is missing the JSONException also leaves kakaokeyid as
        // an empty string, and both are sent empty.
        try {
            accountId = jsonObject.getString("accountId");
            kakaokeyid = jsonObject.getString("kakaokeyid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_modifysubinfo")
                .add("accountid",accountId)
                .add("kakaokeyid",kakaokeyid)
                .add("tid", accountInfoHelper.GetUserId(AccountInfoSubNumberActivity.this))
                .add("execflag", "UPDATE")
                .add("name", accountInfo.name)
                .add("gender", accountInfo.gender)
                .add("phonenumber",number_edit.getText().toString())
                .add("smsflag", String.valueOf(checkFlag))
                .add("email", accountInfo.email)
                .add("emailflag", accountInfo.emailflag)
                .add("zipcode", accountInfo.zipcode)
                .add("address1", accountInfo.address1)
                .add("address2", accountInfo.address2)
                .add("birthday", accountInfo.birthday)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(requestBody)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                AccountInfoSubNumberActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(AccountInfoSubNumberActivity.this, "정보 수정에 실패하였습니다", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String message = jsonObject.getString("resultMessage");
                    if(message.equals("Success")){

                        // Closes the screen only after the server reports Success; a JSON error in
                        // the reply is just logged and shows no message.
                        finish();

                    }else{
                        AccountInfoSubNumberActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(AccountInfoSubNumberActivity.this, "정보 수정에 실패하였습니다", Toast.LENGTH_SHORT).show();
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
