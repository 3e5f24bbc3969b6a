/*
 * Runs the SMS verification step of sign-in. On creation it posts the phone number from the
 * launching intent to the SMS endpoint and keeps the code from a successful reply in resultNumber.
 * It then starts a one-second countdown thread from 180 seconds. The next button compares the
 * typed text with resultNumber and opens SignInfoActivity with the same phone number on a match.
 * The reply handler, the countdown and the click handler share resultNumber, timeCount and
 * checkThread. threadStop resets the timer state both when the count reaches zero and from onStop.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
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

public class SignSMSNumberActivity extends BaseAppCompatActivity {

    /*
    기능 : 인증번호 입력 페이지
    */

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The title, menu, drag mode and layout resource are set before super.onCreate is called,
        // and the views are looked up only after it.
        setTitle(R.string.signin_title_1);
        setMenuVisible(false);
        setDragMode(false);
        setContentResID(R.layout.layout_sign_number);
        super.onCreate(savedInstanceState);

        /*
        Layout View 정의
        */
        content_layout = (ConstraintLayout) findViewById(R.id.content_layout);
        sms_edit = (AppCompatEditText) findViewById(R.id.sms_edit);
        time_text = (AppCompatTextView) findViewById(R.id.time_text);
        // This id is taken from the com.evronor.tupVisionCh R class, while the other views use
        // this package's R.
        next_button = (AppCompatButton) findViewById(com.evronor.tupVisionCh.R.id.next_button);

        /*
        Intent Data(핸드폰번호) Get
        */
        phoneNum = getIntent().getStringExtra("phoneNum");

        /*
        인증번호 요청
        */
        SMS();

        /*
        Layout Touch Event 정의
        */
        content_layout.setOnClickListener(new View.OnClickListener() {

            /*
            키보드 숨기기
            */
            @Override
            public void onClick(View v) {
                ApplicationActivity.hideKeyboard(SignSMSNumberActivity.this);
            }
        });

        /*
        다음 페이지 이동
        */
        next_button.setOnClickListener(new View.OnClickListener() {
            // There are three cases. An empty field shows the enter-code toast, a non-empty value
            // equal to resultNumber moves on, and anything else shows the re-check toast. The
            // length test matters because resultNumber is empty before the reply arrives and after
            // the timer expires, so an empty field would otherwise match it. In those states any
            // typed code fails.
            @Override
            public void onClick(View v) {

                /*
                입력한 인증번호가 일치할 경우
                */
                if (sms_edit.getText().toString().length() != 0 && sms_edit.getText().toString().equals(resultNumber)) {

                    // The phone number is passed on so the next step gets the same value this
                    // screen was started with, and setIntentBackFlag is applied to the intent
                    // before it is started.
                    Intent intent_phoneNum = new Intent(SignSMSNumberActivity.this, SignInfoActivity.class);
                    intent_phoneNum.putExtra("phoneNum", phoneNum);
                    ApplicationActivity.setIntentBackFlag(intent_phoneNum);
                    startActivity(intent_phoneNum);
                } else if(sms_edit.getText().toString().length() == 0){

                    Toast.makeText(SignSMSNumberActivity.this, "인증번호를 입력해주세요", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(SignSMSNumberActivity.this, "인증번호를 다시 확인해주세요", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*
    Variable 정의
    */
    private ConstraintLayout content_layout;
    private AppCompatButton next_button;
    private AppCompatEditText sms_edit;
    private AppCompatTextView time_text;

    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    /**
     * Holds the verification code from the last successful reply. It stays empty until then and is
     * emptied again when the countdown reaches zero, so an expired code can no longer match.
     */
    private String resultNumber = "";
    private String phoneNum = "";


    /*
    인증번호 타이머 초(s)
    */
    private Thread checkThread = null;

    /**
     * Holds the remaining seconds, counted down on the UI thread and set back to 180 by
     * threadStop. The display shows timeCount / 60 as minutes and timeCount % 60 as seconds.
     */
    private int timeCount = 180;

    /**
     * Stopping the timer here interrupts the thread and resets timeCount. A new countdown only
     * starts after another successful SMS reply, which is requested only from onCreate, so coming
     * back to the screen does not resume the old countdown.
     */
    @Override
    protected void onStop(){
        super.onStop();
        threadStop();
    }

    /*
    함수 명 : SMS
    기능 : 핸드폰 번호 인증 요청
    */
    private void SMS(){

        RequestBody body = new FormBody.Builder()
                .add("mode", "sendsmsauthcode") // 핸드폰번호 인증
                .add("phonenumber", phoneNum) // 핸드폰번호
                .add("app", "App_TupVision") // 어플리케이션 명
                .build();

        Request request = new Request.Builder().url(ApplicationActivity.getSmsUrl()).post(body).build();

        // These callbacks may run off the main thread, so every toast and view change below is
        // posted with runOnUiThread.
        httpConnectionHelper.requestHttp(request, new Callback() {

            /*
            http server connection 으로 에러가 발생 한 경우
            */
            @Override
            public void onFailure(Call call, IOException e) {

                e.printStackTrace();

                SignSMSNumberActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Toast.makeText(SignSMSNumberActivity.this, "인증번호 요청에 실패하였습니다", Toast.LENGTH_SHORT).show();

                    }
                });
            }

            /*
            http server connection 이 모두 성공 경우
            */
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {

                    // The whole body is read as a string and parsed as JSON. A body that is not
                    // valid JSON throws JSONException and ends in the failure toast in the catch
                    // block.
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    String resultMessage = jsonObject.getString("resultMessage"); // 값에 대한 에러 유무 확인
                    // resultData is parsed before resultMessage is checked, so a reply without a
                    // parseable resultData also lands in the catch block and gets the same failure
                    // toast.
                    JSONObject resultData = new JSONObject(jsonObject.getString("resultData")); // 핸드폰번호 인증

                    if(resultMessage.equals("Success")){

                        // The code is stored from the background callback, before the UI runnable
                        // runs; the next button's click handler compares the typed text with it.
                        resultNumber = resultData.getString("number");


                        SignSMSNumberActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                Toast.makeText(SignSMSNumberActivity.this, "인증번호를 요청하였습니다", Toast.LENGTH_SHORT).show();
                                // The timer text is shown and the countdown started only on
                                // success, so a failed request leaves no timer running.
                                time_text.setVisibility(View.VISIBLE);

                                /*
                                시간 타이머 시작
                                */
                                threadStart();
                            }
                        });

                    } else {

                        SignSMSNumberActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                Toast.makeText(SignSMSNumberActivity.this, "인증번호 요청에 실패하였습니다", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    SignSMSNumberActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            Toast.makeText(SignSMSNumberActivity.this, "인증번호 요청에 실패하였습니다", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });
    }

    /*
    함수 명 : threadStart
    기능 : 시간 타이머(1초)
    최대 제한 시간 : 180초
    */
    private void threadStart(){
        // Each loop pass sleeps one second, then posts one tick to the UI thread. The loop ends
        // only when interrupt() makes sleep throw InterruptedException. This also happens if the
        // interrupt arrives between sleeps, because the next sleep then throws at once.
        checkThread = new Thread(){
            public void run(){
                try{
                    while(true){

                        sleep(1000);
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run(){
                                timeCount--;
                                /*
                                Count down 10초 이하 일 경우 앞에 0 을 붙여야되서 분기
                                */
                                if(timeCount % 60 < 10){
                                    // Minutes never exceed 2 once the first tick has run (179 / 60
                                    // = 2), so one leading 0 is enough for them, and seconds under
                                    // 10 get their own 0. For example, 125 gives 125 / 60 = 2 and
                                    // 125 % 60 = 5, shown as 02:05, while 179 shows as 02:59.
                                    time_text.setText("0" + timeCount / 60 + ":0" + timeCount % 60);
                                } else {
                                    time_text.setText("0" + timeCount / 60 + ":" + timeCount % 60);
                                }


                                // The button colors are refreshed on each tick from whether the
                                // field has text. They therefore follow typing with up to one
                                // second of delay, and only while the timer runs.
                                if(sms_edit.getText().toString().length() != 0){
                                    next_button.setBackgroundColor(Color.parseColor("#ffe400"));
                                    next_button.setTextColor(Color.parseColor("#222222"));
                                } else {
                                    next_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                                    next_button.setTextColor(Color.parseColor("#777777"));
                                }

                                // At zero the text reads 00:00. The code is cleared so it no
                                // longer passes the next-button check, and threadStop resets the
                                // timer state.
                                if(timeCount == 0){
                                    resultNumber = "";
                                    threadStop();
                                }

                            }
                        });
                    }
                }catch (InterruptedException e){
                    e.printStackTrace();
                }

            }
        };
        checkThread.start();
    }

    /*
    함수 명 : threadStop
    기능 : 시간 타이머 종료
    결과 : X
    */
    private void threadStop(){
        // The null check makes a second call do nothing, for example onStop after the timer has
        // already expired. Setting checkThread to null afterwards is what marks the timer as
        // stopped.
        if(checkThread != null){
            timeCount = 180;
            time_text.setVisibility(View.GONE);
            next_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
            next_button.setTextColor(Color.parseColor("#777777"));
            checkThread.interrupt();
            checkThread = null;
        }
    }
}
