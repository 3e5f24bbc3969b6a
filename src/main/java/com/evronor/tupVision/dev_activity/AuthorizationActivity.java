/*
 * onCreate wires the buttons and calls infoHttp at once; its SELECT reply fills subInfo and, on
 * the UI thread, the name, birth date and phone fields. The code button calls smsHttp, which keeps
 * the returned code in resultNumber and the number it went to in resultPhone. The finish button
 * checks, in order, the name, an 8-digit birth date, the phone, a non-empty code, and that both
 * the code and the current phone match those saved values. Only then does it call certifyHttp.
 * certifyHttp refuses to run until subInfo has arrived, and the network callbacks report through
 * showToast.
 */
package com.evronor.tupVision.dev_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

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

/**
 * Identity check (본인인증) started from the settings menu. The user confirms name, birth date
 * (yyyymmdd) and phone number and proves the phone with an SMS code (sendsmsauthcode, compared on
 * the device as the other SMS screens do). The checked values are saved with the rest of the
 * sub-info record through tv2_modifysubinfo UPDATE with certified=1; after that the settings menu
 * reads certified "1" and the name, gender and birth date rows of the account info are locked.
 */
public class AuthorizationActivity extends BaseAppCompatActivity {

    private View layout;

    private AppCompatEditText name_edit,
            birth_edit,
            number_edit,
            sms_edit;

    private AppCompatTextView auth_button;

    private AppCompatButton finish_button;

    /**
     * The code from the last successful request. It stays null until then, so equals fails for any
     * typed code and the mismatch toast shows.
     */
    private String resultNumber = null;

    // The phone number the current code was sent to.
    private String resultPhone = null;

    /**
     * Shared helper instance that sends all three requests of this screen.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();

    // The stored sub-info record; the fields this screen does not edit are sent back unchanged.
    private JSONObject subInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and layout go in before super.onCreate, because the base class inflates the layout
        // and fills the toolbar title there.
        setTitle(getString(R.string.setting_identity_verification));
        setContentResID(R.layout.layout_authorization);
        super.onCreate(savedInstanceState);

        layout = findViewById(R.id.content_layout);
        name_edit = findViewById(R.id.name_edit);
        birth_edit = findViewById(R.id.birth_edit);
        number_edit = findViewById(R.id.number_edit);
        auth_button = findViewById(R.id.auth_button);
        sms_edit = findViewById(R.id.sms_edit);
        finish_button = findViewById(R.id.finish_button);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.hideKeyboard(AuthorizationActivity.this);
            }
        });

        auth_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked before sending; the number goes to the code request as
                // typed.
                if(number_edit.getText().toString().length() == 0) {
                    Toast.makeText(AuthorizationActivity.this, "전화번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                } else {
                    smsHttp();
                }
            }
        });

        finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(name_edit.getText().toString().length() == 0) {
                    Toast.makeText(AuthorizationActivity.this, "이름을 입력해주세요", Toast.LENGTH_SHORT).show();
                } else if(!birth_edit.getText().toString().matches("\\d{8}")) {
                    // The pattern needs exactly eight digits: "19900101" passes, while
                    // "1990-01-01" or "900101" brings up this message.
                    Toast.makeText(AuthorizationActivity.this, "생년월일 8자리를 입력해주세요", Toast.LENGTH_SHORT).show();
                } else if(number_edit.getText().toString().length() == 0) {
                    Toast.makeText(AuthorizationActivity.this, "전화번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                } else if(sms_edit.getText().toString().length() == 0) {
                    Toast.makeText(AuthorizationActivity.this, "인증번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                } else if(!sms_edit.getText().toString().equals(resultNumber)
                        || !number_edit.getText().toString().equals(resultPhone)) {
                    // Both must match, so a correct code fails here if the phone field was edited
                    // after the code was requested.
                    Toast.makeText(AuthorizationActivity.this, "인증번호를 다시 확인해주세요", Toast.LENGTH_SHORT).show();
                } else {
                    certifyHttp();
                }
            }
        });

        // Loads the stored record right away; until its reply arrives subInfo stays null and
        // certifyHttp refuses to send.
        infoHttp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "authorization", null);
    }

    /**
     * Returns the stored account id, or an empty string when the stored info has no accountId key;
     * the requests are then built with an empty id.
     */
    private String getAccountId() {
        try {
            return AccountInfoHelper.GetAccountInfo(this).getString("accountId");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    // 저장된 계정 정보를 불러와 입력란을 채운다
    private void infoHttp() {
        // The SELECT request carries only the mode, the account id and execflag.
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_modifysubinfo")
                .add("accountid", getAccountId())
                .add("execflag", "SELECT")
                .build();
        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(requestBody).build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    // A reply other than Success leaves subInfo null and the fields empty, with no
                    // message.
                    if(jsonObject.getString("resultMessage").equals("Success")) {
                        // resultData arrives as a JSON string inside the JSON reply, so it is
                        // parsed a second time. subInfo is set on the callback thread before the
                        // view update is posted.
                        subInfo = new JSONObject(jsonObject.getString("resultData"));

                        // The fields are views, so their update is posted to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    name_edit.setText(subInfo.getString("name"));
                                    // The service shows the date as yyyy-MM-dd; this field takes the 8 digits.
                                    birth_edit.setText(subInfo.getString("birthday").replace("-", ""));
                                    number_edit.setText(subInfo.getString("phonenumber"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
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

    // 인증번호 요청
    private void smsHttp() {
        // The number is captured before sending, so resultPhone records the number the code
        // actually went to even if the field changes while the request runs.
        final String phone = number_edit.getText().toString();
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "sendsmsauthcode")
                .add("phonenumber", phone)
                .add("app", "App_TupVision")
                .build();
        // Code requests go to the separate SMS URL, not the service URL used by the sub-info
        // calls.
        Request request = new Request.Builder().url(ApplicationActivity.getSmsUrl()).post(requestBody).build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                showToast("인증번호 요청에 실패하였습니다");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // resultData is parsed before resultMessage is checked, so a reply without a
                    // resultData string also ends in the catch and shows the same failure toast.
                    JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));

                    if(jsonObject.getString("resultMessage").equals("Success")) {
                        // Each successful request overwrites both values, so only the latest code
                        // is accepted.
                        resultNumber = resultData.getString("number");
                        resultPhone = phone;
                        showToast("인증번호를 요청하였습니다");
                    } else {
                        showToast("인증번호 요청에 실패하였습니다");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("인증번호 요청에 실패하였습니다");
                }
            }
        });
    }

    // 인증된 정보 저장
    private void certifyHttp() {
        // Without subInfo the fields this screen does not edit could not be resent. This runs from
        // the button click on the main thread, so the toast is shown directly.
        if(subInfo == null) {
            Toast.makeText(AuthorizationActivity.this, "계정 정보를 불러오지 못했습니다", Toast.LENGTH_SHORT).show();
            return;
        }

        String kakaoKeyId = "";
        try {
            // A missing key id is sent as an empty string and does not stop the request.
            kakaoKeyId = AccountInfoHelper.GetAccountInfo(this).getString("kakaokeyid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody;
        try {
            // Name, phone and birth date come from the checked fields, with the birth date as 8
            // digits rather than the yyyy-MM-dd text the SELECT returned. Every other field is
            // copied from subInfo, and certified=1 is added.
            requestBody = new FormBody.Builder()
                    .add("mode", "tv2_modifysubinfo")
                    .add("accountid", getAccountId())
                    .add("kakaokeyid", kakaoKeyId)
                    .add("tid", AccountInfoHelper.GetUserId(this))
                    .add("execflag", "UPDATE")
                    .add("name", name_edit.getText().toString())
                    .add("gender", subInfo.getString("gender"))
                    .add("phonenumber", number_edit.getText().toString())
                    .add("smsflag", subInfo.getString("smsflag"))
                    .add("email", subInfo.getString("email"))
                    .add("emailflag", subInfo.getString("emailflag"))
                    .add("zipcode", subInfo.getString("zipcode"))
                    .add("address1", subInfo.getString("address1"))
                    .add("address2", subInfo.getString("address2"))
                    .add("birthday", birth_edit.getText().toString())
                    .add("certified", "1")
                    .build();
        } catch (JSONException e) {
            // A key missing from subInfo stops here with only a log entry; nothing is sent and the
            // user sees no message.
            e.printStackTrace();
            return;
        }
        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(requestBody).build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                showToast("본인인증에 실패하였습니다");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    // Only Success closes the screen; any other reply keeps the entered values so
                    // the user can try again.
                    if(jsonObject.getString("resultMessage").equals("Success")) {
                        showToast("본인인증이 완료되었습니다");
                        AuthorizationActivity.this.finish();
                    } else {
                        showToast("본인인증에 실패하였습니다");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("본인인증에 실패하였습니다");
                }
            }
        });
    }

    /**
     * Posts the toast to the UI thread, so it can be called from the network callbacks as well as
     * the main thread.
     */
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AuthorizationActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
