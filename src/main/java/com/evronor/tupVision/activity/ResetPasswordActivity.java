/*
 * Sends a password reset request for the id shown in txtEmail and shows the outcome on the same
 * screen. Tapping btnNext calls requestPasswordReset, which posts a form to the SMS service URL.
 * The network callback turns the reply's resultCode into a Message with what = 1 and sends it to
 * the handler. The handler runs on the main looper, because the activity is constructed there, and
 * maps the code onto the title, the subtitle and the button. After most results, btnNext's
 * listener is replaced so the next tap closes the screen. A network failure only shows a toast and
 * leaves the form as it was.
 */
package com.evronor.tupVision.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ResetPasswordActivity extends Activity implements View.OnClickListener {

    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();

    private FirebaseAnalytics firebaseAnalytics = null;

    private ImageButton btnBack = null;
    private TextView txtEmail = null;
    private EditText edtNickname = null;
    private TextView txtCheckNickname = null;
    private Button btnNext = null;

    private TextView txtResetPasswordTitle;
    private TextView txtResetPasswordSub;

    private boolean isDuplicated = false;
    private boolean isNickNameLength = false;
    private boolean isNicknameUse = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        txtResetPasswordTitle = findViewById(R.id.txtResetPasswordTitle);
        txtResetPasswordSub = findViewById(R.id.txtResetPasswordSub);
        txtEmail = findViewById(R.id.txtEmail);

        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
    }

    protected void requestPasswordReset (){
        try {
            // The id is the current text of txtEmail at the moment of the tap; empty text is sent
            // as it is.
            RequestBody requestBody = new FormBody.Builder()
                    .add("mode", "tp_findaccount")
                    .add("id", txtEmail.getText().toString())
                    .build();

            Request request = new Request.Builder()
                    .url(ApplicationActivity.getSmsUrl())
                    .post(requestBody)
                    .build();

            httpConnectionHelper.requestHttp(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();

                    // The toast goes through runOnUiThread, so it is shown on the main thread
                    // whichever thread delivers the failure.
                    ResetPasswordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ResetPasswordActivity.this, getString(R.string.global_1_network_err), Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The message is obtained from the handler, so it is already targeted at
                        // it, and what = 1 is the only value the handler acts on.
                        Message msg = handler.obtainMessage();
                        msg.what = 1;

                        // Malformed JSON or a missing resultCode sends a message without data,
                        // which the handler shows as a network error.
                        JSONObject resultObj = new JSONObject(response.body().string());
                        String resultCode = resultObj.getString("resultCode");

                        Bundle bundle = new Bundle();
                        bundle.putString("data", resultCode);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Also reached when reading the body throws, since the catch covers every
                        // Exception and not only JSON errors.
                        handler.sendEmptyMessage(1);
                    }

                }
            });

        } catch (Exception e) {
            // Errors while building the request are only printed, and nothing is shown to the
            // user.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Only btnBack and btnNext register this listener, so no other ids reach the switch.
        switch (view.getId()) {

            case R.id.btnBack:
                finish();
                break;

            case R.id.btnNext:
                requestPasswordReset();

                break;
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1) {
                String result = msg.getData().getString("data");

                // The text "null" counts as missing too, because org.json's getString returns
                // "null" for a JSON null value.
                if(result == null || result.equals("") || result.equals("null")){
                    Toast.makeText(ResetPasswordActivity.this, getString(R.string.global_1_network_err), Toast.LENGTH_SHORT).show();
                    return true;
                }

                try {
                    // E000 is success. E003 and E101 both show the non-existent id texts, while
                    // E204 and any other code show the generic error and hide the subtitle.
                    if(result.equals("E000")) {//ok
                        //임시 비밀번호 전송 성공
                        txtResetPasswordTitle.setText(getString(R.string.password_reset_result_ok));
                        txtResetPasswordSub.setVisibility(View.VISIBLE);
                        txtResetPasswordSub.setText(getString(R.string.password_reset_result_ok_description));

                    } else if(result.equals("E003")) {//fail
                        // 비존재
                        txtResetPasswordTitle.setText(getString(R.string.password_reset_result_non_existent_id));
                        txtResetPasswordSub.setVisibility(View.VISIBLE);
                        txtResetPasswordSub.setText(getString(R.string.password_reset_result_non_existent_id_description));
                        // E003 returns early, so txtEmail stays visible and btnNext keeps its
                        // reset listener, letting the user send again. E101 shows the same text
                        // but goes on to the close-button setup below.
                        return true;

                    } else if(result.equals("E101")) {
                        txtResetPasswordTitle.setText(getString(R.string.password_reset_result_non_existent_id));
                        txtResetPasswordSub.setVisibility(View.VISIBLE);
                        txtResetPasswordSub.setText(getString(R.string.password_reset_result_non_existent_id_description));

                    } else if(result.equals("E204")) {
                        txtResetPasswordTitle.setText(getString(R.string.password_reset_result_err));
                        txtResetPasswordSub.setVisibility(View.GONE);

                    } else {// fail
                        txtResetPasswordTitle.setText(getString(R.string.password_reset_result_err));
                        txtResetPasswordSub.setVisibility(View.GONE);
                    }

                    // Every code except E003 hides the id and turns btnNext into a close button.
                    // Replacing the listener set in onCreate means later taps finish the activity
                    // instead of sending another request.
                    txtEmail.setVisibility(View.GONE);

                    btnNext.setText(getString(R.string.password_reset_close));
                    btnNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                }
                catch (Exception ex){
                    ex.printStackTrace();

                    // If updating the views throws, the button still becomes a close action,
                    // though its text may be unchanged.
                    btnNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                }
            }

            // Every message is reported as handled, whatever its what value.
            return true;
        }
    });

}
