/*
 * Restores a dormant account after a phone code check. The account id and linked key arrive as the
 * "id" and "kakaoid" extras. auth_btn posts the phone number to the SMS endpoint and keeps the
 * returned code in resultNumber; restore_btn sends the recovery request only once the typed code
 * equals it. Every UI change made from the HTTP callbacks is posted through runOnUiThread, and
 * restoreFailed removes the loading bar and re-enables the button. A countdown thread writes
 * minutes and seconds into time_text and stops at zero.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dyhdyh.widget.loading.bar.LoadingBar;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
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

public class InactiveAccountActivity extends BaseAppCompatActivity {
    private ConstraintLayout inactive_layout;

    private AppCompatTextView nick_text;

    private AppCompatEditText phone_edit;
    private String phoneNum = "";

    private AppCompatEditText auth_edit;
    private AppCompatTextView time_text;
    /**
     * Empty until an SMS request replies "Success"; it is written from the HTTP callback and read
     * in the restore click handler.
     */
    private String resultNumber = "";
    /**
     * Null whenever no countdown runs; threadStop interrupts it and clears it.
     */
    private Thread checkThread = null;
    /**
     * Seconds left in the countdown; 180 is three minutes, and threadStop puts it back to 180.
     */
    private int timeCount = 180;

    private AppCompatButton auth_btn;

    private AppCompatButton cancel_btn;
    private AppCompatButton restore_btn;

    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    /**
     * Shown in nick_text and sent as the recovery id.
     */
    private String inactiveId = "";
    private String kakaoid = "";
    private String nickNm = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title, menu, drag mode and layout are set before super.onCreate, and every findViewById
        // comes after it.
        setTitle("휴면계정");
        setMenuVisible(false);
        setDragMode(false);
        setContentResID(R.layout.layout_inactive);
        super.onCreate(savedInstanceState);

        inactive_layout = (ConstraintLayout) findViewById(R.id.inactive_layout);
        nick_text = (AppCompatTextView) findViewById(R.id.nick_text);
        phone_edit = (AppCompatEditText) findViewById(R.id.phone_edit);
        auth_edit = (AppCompatEditText) findViewById(R.id.auth_edit);
        time_text = (AppCompatTextView) findViewById(R.id.time_text);
        auth_btn = (AppCompatButton) findViewById(R.id.auth_btn);
        cancel_btn = (AppCompatButton) findViewById(R.id.cancel_btn);
        restore_btn = (AppCompatButton) findViewById(R.id.restore_btn);

        Intent intent = getIntent();
        inactiveId = intent.getStringExtra("id");
        kakaoid = intent.getStringExtra("kakaoid");

        Log.i("log", "inactiveId : " + inactiveId + " / " + kakaoid);

        nick_text.setText(inactiveId);
        // The button starts enabled; the code check happens inside its click handler, not through
        // the enabled state.
        restore_btn.setEnabled(true);


        // Tapping empty space on the layout closes the soft keyboard.
        inactive_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.hideKeyboard(InactiveAccountActivity.this);
            }
        });

        auth_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the number is sent exactly as typed.
                if (phone_edit.getText().toString().length() == 0) {
                    Toast.makeText(InactiveAccountActivity.this, "전화번호를 입력해주세요", Toast.LENGTH_SHORT).show();

                } else {
                    SMS();
                }
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        restore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty code, wrong code, empty phone. Empty input is
                // rejected first and resultNumber is "" until a code arrives, so restore cannot
                // start before a successful SMS reply.
                if (auth_edit.getText().toString().length() == 0) {
                    Toast.makeText(InactiveAccountActivity.this, "인증번호를 입력해주세요", Toast.LENGTH_SHORT).show();

                } else {
                    if (!auth_edit.getText().toString().equals(resultNumber)) {             //  인증번호 틀릴때
                        Toast.makeText(InactiveAccountActivity.this, "인증번호를 다시 확인해주세요", Toast.LENGTH_SHORT).show();

                    } else {
                        if (phone_edit.getText().toString().length() == 0) {
                            Toast.makeText(InactiveAccountActivity.this, "전화번호를 입력해주세요", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(InactiveAccountActivity.this, "계정 복구중 입니다. 잠시만 기다려주세요", Toast.LENGTH_SHORT).show();
                            restore();
                        }
                    }
                }
            }
        });


        /**
         * 자동 전화번호 입력
         * **/
        try {
            // Reading the line number can throw, for example without phone-state permission; any
            // exception leaves the field empty for manual entry.
            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phoneNum = telManager.getLine1Number();

        }catch (Exception e) {
            e.printStackTrace();

            phoneNum = "";
        }

        phone_edit.setText(phoneNum);

    }


    /**
     * SMS 보내기
     * **/
    private void SMS() {
        ApplicationActivity.hideKeyboard(this);

        // Form fields for the SMS endpoint; the phone number is taken from the field at the time
        // of the click.
        RequestBody formbody = new FormBody.Builder()
                .add("mode", "sendsmsauthcode")
                .add("phonenumber", phone_edit.getText().toString())
                .add("app", "App_TupVision")
                .build();

        final Request request = new Request.Builder()
                .url(ApplicationActivity.getSmsUrl())
                .post(formbody)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                /*  fail */
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(InactiveAccountActivity.this, "인증번호 요청에 실패하였습니다", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    // resultData is a JSON string parsed a second time before resultMessage is
                    // compared, so a reply without a parseable resultData ends in the catch with
                    // no toast.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");

                    JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));

                    if (resultMessage.equals("Success")) {          //  Success
                        // The code is kept for the local comparison in the restore click handler.
                        resultNumber = resultData.getString("number");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(InactiveAccountActivity.this, "등록된 휴대전화로 인증번호가 발송되었습니다", Toast.LENGTH_SHORT).show();

                                // After a code is sent, time_text is hidden rather than counting
                                // down.
                                time_text.setVisibility(View.GONE);
                            }
                        });

                    } else {                                                        //  Failed
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(InactiveAccountActivity.this, "인증번호 요청에 실패하였습니다", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /** restore account **/
    private void restore() {
        ApplicationActivity.hideKeyboard(this);

        // The loading bar shows and the button is disabled so a second tap cannot send a parallel
        // request; restoreFailed undoes both.
        LoadingBar.make(inactive_layout).show();
        restore_btn.setEnabled(false);

        RequestBody formbody;

        Log.i("log", "accountInfoHelper.GetLoginMode(this) : " + AccountInfoHelper.GetLoginMode(this));

        // Login mode picks only the idtype field; every other field, kakaoid included, is sent the
        // same way.
        if(AccountInfoHelper.GetLoginMode(this).equals("kakao")) {

            formbody = new FormBody.Builder()
                    .add("mode", "tv2_recoveryasleepaccount")
                    .add("idtype", "kakao")
                    .add("id", inactiveId)
                    .add("kakaoid", kakaoid)
                    .add("client", "app")
                    .build();

        }else {
            formbody = new FormBody.Builder()
                    .add("mode", "tv2_recoveryasleepaccount")
                    .add("idtype", "maum")
                    .add("id", inactiveId)
                    .add("kakaoid", kakaoid)
                    .add("client", "app")
                    .build();
        }

        final Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(formbody)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("log", "onFailure : " + e);

                restoreFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    Log.i("log", "jsonObject : " + jsonObject);

                    String resultMessage = jsonObject.getString("resultMessage");

                    // On success the screen closes and the user is told to log in again; the
                    // loading bar is not removed through restoreFailed here.
                    if(resultMessage.equals("Success")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingBar.cancel(inactive_layout);
                                Toast.makeText(InactiveAccountActivity.this, "휴면계정 복구가 성공하였습니다. 로그인을 진행해주세요", Toast.LENGTH_SHORT).show();
                                finish();

                            }
                        });

                    } else {
                        // Any non-"Success" message, a failed call and unreadable JSON all end in
                        // restoreFailed.
                        restoreFailed();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    restoreFailed();
                }
            }
        });
    }

    /** A failed recovery: the loading bar goes, the failure toast shows and the button works again. */
    private void restoreFailed() {
        // Posts its work to the UI thread, so the HTTP callback threads can call it directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingBar.cancel(inactive_layout);
                Toast.makeText(InactiveAccountActivity.this, "휴면계정 복구가 실패하였습니다. 다시 시도해주세요", Toast.LENGTH_SHORT).show();
                restore_btn.setEnabled(true);
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 3분 체크 thread
     * **/
    private void threadStart() {
        // Each second the thread decrements timeCount and posts the new text. Example: 65 gives 65
        // / 60 = 1 and 65 % 60 = 5, which is under 10, so "01:05"; the first tick from 180 shows
        // "02:59". The fixed leading "0" fits because minutes never go above 3. At zero,
        // threadStop interrupts the sleep, and the InterruptedException ends the loop.
        checkThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Thread.sleep(1000);

                        timeCount = timeCount - 1;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (timeCount % 60 < 10) {
                                    time_text.setText("0" + timeCount / 60 + ":0" + timeCount % 60);

                                } else {
                                    time_text.setText("0" + timeCount / 60 + ":" + timeCount % 60);

                                }

                                if (timeCount == 0) {
                                    threadStop();
                                }

                            }
                        });
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };

        checkThread.start();
    }


    /**
     * Runs on the UI thread because it touches time_text; the null check makes a second call do
     * nothing, and the count is reset so the next countdown starts from 180 again.
     */
    private void threadStop() {
        if (checkThread != null) {
            timeCount = 180;
            time_text.setVisibility(View.GONE);

            checkThread.interrupt();
            checkThread = null;
        }
    }


}
