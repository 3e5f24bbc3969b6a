/*
 * Links the signed-in account to a Kakao identity through two chained form POSTs to the service
 * URL, started from the confirm button of a dialog-style screen. The first request sends the
 * stored Kakao id with mode tv2_checkkakaoid. Its response supplies an existence flag, a
 * consolidation code that can stop the flow, and notice/event/competition versions that set static
 * badge flags on ApplicationActivity. Only when that code is not "1005" does the nested callback
 * send tv2_connectkakao_v2 with the account id, user id, Kakao profile and existence flag. The
 * second response's consolidation and cash codes then choose between the splash screen, a cash
 * info web view, an inactive-account screen, or only a toast.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.kakao.usermgmt.LoginButton;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.KakaoInfoHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen stays open while both requests run. It closes itself only on the branches that call
 * finish(), or when a new activity is started with the clear flag.
 */
public class SettingKakaoConnetActivity extends AppCompatActivity {

    /**
     * Application object cast to ApplicationActivity. Its DataNullCheck decides which server
     * strings are treated as empty and which are parsed as nested JSON.
     */
    private ApplicationActivity App;
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    /**
     * Shared helper obtained through getInstance. Both requests go through its requestHttp, and
     * each passes an OkHttp Callback that receives the result.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();

    private boolean kakaoLoginFlag = false;
    /**
     * accountId, qrLoginId and kakaokeyid are read from stored account info on each press. If
     * reading throws before a key is reached, that field keeps its earlier value, which is "" on
     * the first press. accountId goes into the second request. The other two are used only as
     * extras for the inactive-account screens.
     */
    private String accountId = "";
    private String qrLoginId = "";
    private String kakaokeyid = "";

    /**
     * Raw consolidation JSON string from the second response. The code and msg parsed from it
     * choose the final branch. An empty value, null, or the literal "null" sends the user to the
     * splash screen.
     */
    private String resutlConsolidation = "";
    private String resutlConsolidation_code = "";
    private String resutlConsolidation_codeMsg = "";

    /**
     * Cash result from the second response. Only a code of exactly "1" sets resultCashFlag. When
     * the consolidation code is "1", that flag picks CashInfoWebView over the splash screen.
     */
    private String resultCash = "";
    private String resultCash_code = "";
    private String resultCash_codeMsg = "";

    private boolean resultCashFlag = false;

    /**
     * Consolidation result from the first response. A checkCode of "1005" is the only value that
     * stops the flow before the second request. These fields are not reset when connnetKakao
     * starts. A code left over from an earlier press therefore still applies if a later response
     * lacks the consolidation key.
     */
    private String consolidation = "";
    private String checkCode = "";
    private String checkCodeMsg = "";

    private KakaoInfoHelper kakaoInfoHelper;
    private LoginButton kakao_login_alrt;
    private AppCompatButton kakao_button;
    private AppCompatTextView id, nick;
    private AppCompatImageView close_btn;
    private AppCompatButton confirm, cancel_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kakao_connect_alert);

        App = (ApplicationActivity) getApplicationContext();

        kakaoInfoHelper = new KakaoInfoHelper(this);

        kakao_login_alrt = findViewById(R.id.kakao_login_alrt);
        close_btn = findViewById(R.id.close_btn);
        cancel_btn = findViewById(R.id.cancel_btn);
        confirm = findViewById(R.id.restore_btn);


        // The confirm button (restore_btn) starts the whole request chain. Each tap sends a fresh
        // chain, and nothing here disables the button while a chain is in progress.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connnetKakao();
            }
        });

        // Cancel and close both finish the screen without sending any request.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * Runs the two-step link. The second request is built and sent from inside the first callback,
     * so it only happens after a successful first response.
     */
    private void connnetKakao() {

        JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(this);

        // Any exception while reading the stored keys is printed and swallowed. The requests still
        // go out with whatever the fields hold at that point.
        try {
            accountId = jsonObject.getString("accountId");
            qrLoginId = jsonObject.getString("qrLoginId");
            kakaokeyid = jsonObject.getString("kakaokeyid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // kakaoMap supplies id, nickName and profileImagePath. The same id is sent as kakaokeyid
        // in both requests.
        final HashMap<String, String> kakaoMap = AccountInfoHelper.GetKakaoInfo(this);

        RequestBody body =
                new FormBody.Builder()
                        .add("mode", "tv2_checkkakaoid")
                        .add("kakaokeyid", kakaoMap.get("id"))
                        .build();

        Request request =
                new Request.Builder()
                        .url(ApplicationActivity.getServiceUrl())
                        .post(body)
                        .build();

        // On network failure the stack trace is printed and nothing else happens. The screen stays
        // open with no message to the user.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is parsed as JSON. resultMessage must equal "Success" exactly; any
                    // other value leaves the screen unchanged, with no second request.
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    if (jsonObject.getString("resultMessage").equals("Success")) {
                        // resultData arrives as a string that itself holds JSON, so it is parsed a
                        // second time before existFlag is read.
                        JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));
                        // existFlag is not checked here. It is forwarded unchanged as isexist in
                        // the second request.
                        String existFlag = resultData.getString("existFlag");
                        String profileImagePath = "";

                        // A missing profile image path becomes "", so kakaophotourl always gets a
                        // value in the second form.
                        if (kakaoMap.get("profileImagePath") == null) {
                            profileImagePath = "";
                        } else {
                            profileImagePath = kakaoMap.get("profileImagePath");
                        }

                        if (resultData.has("consolidation")) {
                            consolidation = resultData.getString("consolidation");

                            // The consolidation string is parsed only when DataNullCheck returns
                            // false for it. Only then are checkCode and checkCodeMsg overwritten.
                            if (!App.DataNullCheck(consolidation)) {
                                JSONObject Consolidationata = new JSONObject(consolidation);
                                checkCode = Consolidationata.getString("code");
                                checkCodeMsg = Consolidationata.getString("msg");
                            }
                        }

                        // The noticelist string is parsed only when DataNullCheck returns false.
                        // Notice, event and competition are each compared with the version stored
                        // on the device.
                        if (resultData.has("noticelist")) {
                            if (App.DataNullCheck(resultData.getString("noticelist"))) {

                            } else {
                                String noticeList = resultData.getString("noticelist");
                                JSONObject noticeObject = new JSONObject(noticeList);

                                // notice
                                String noticeVersion = noticeObject.getString("notice");
                                String noticeOldVersion = AccountInfoHelper.GetNoticeVersion(SettingKakaoConnetActivity.this);

                                // Example: stored "3" and server "4" sets isNoticeBadge to true
                                // and noticeVersion to "4". The stored value is not updated here,
                                // so the badge stays on until some other code saves the new
                                // version.
                                if (noticeOldVersion.equals(noticeVersion)) {
                                    ApplicationActivity.isNoticeBadge = false;
                                } else {
                                    ApplicationActivity.isNoticeBadge = true;
                                }

                                ApplicationActivity.noticeVersion = noticeVersion;

                                // event
                                String eventVersion = noticeObject.getString("event");
                                String eventOldVersion = AccountInfoHelper.GetEventVersion(SettingKakaoConnetActivity.this);

                                // Same comparison for events. The result lands in eventViersion,
                                // under that exact field name.
                                if (eventOldVersion.equals(eventVersion)) {
                                    ApplicationActivity.isEventBadge = false;
                                } else {
                                    ApplicationActivity.isEventBadge = true;
                                }

                                ApplicationActivity.eventViersion = eventVersion;

                                // competition
                                String competitionVersion = noticeObject.getString("competition");
                                String competitionOldVersion = AccountInfoHelper.GetCompetitionVersion(SettingKakaoConnetActivity.this);

                                // Same comparison for competitions, writing isCompetitionBadge and
                                // competitionVersion.
                                if (competitionOldVersion.equals(competitionVersion)) {
                                    ApplicationActivity.isCompetitionBadge = false;
                                } else {
                                    ApplicationActivity.isCompetitionBadge = true;
                                }

                                ApplicationActivity.competitionVersion = competitionVersion;
                            }
                        }

                        // A first-step code of "1005" shows a short toast and finishes the screen.
                        // The second request is never sent. runOnUiThread is used so the toast and
                        // finish run on the main thread, whatever thread delivers the response.
                        if (checkCode.equals("1005")) {
                            SettingKakaoConnetActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SettingKakaoConnetActivity.this, "연동하려는 카카오 계정이 휴면 상태입니다. 카카오 계정으로 로그인해주세요.", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                        } else {

                            // The second form starts with the mode and accountid. It is extended
                            // below with the user id and the Kakao profile fields.
                            FormBody.Builder builder =
                                    new FormBody.Builder()
                                            .add("mode", "tv2_connectkakao_v2")
                                            .add("accountid", accountId);

                            // The stored user id is sent as tid alongside the account id.
                            String getUserId = AccountInfoHelper.GetUserId(SettingKakaoConnetActivity.this);

                            RequestBody body =
                                    builder
                                            .add("tid", getUserId)
                                            .add("kakaokeyid", kakaoMap.get("id"))
                                            .add("kakaophotourl", profileImagePath)
                                            .add("kakaoprofilenm", kakaoMap.get("nickName"))
                                            .add("isexist", existFlag)
                                            .build();

                            Request request =
                                    new Request.Builder()
                                            .url(ApplicationActivity.getServiceUrl())
                                            .post(body)
                                            .build();

                                // Second callback. A failure here is also only printed, and the
                                // screen stays open.
                                httpConnectionHelper.requestHttp(request,
                                        new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                e.printStackTrace();
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response.body().string());

                                                    Log.i("debugLog", "jsonObject : " + jsonObject);

                                                    if (jsonObject.getString("resultMessage").equals("Success")) {

                                                        // resultData and its data field are both strings
                                                        // holding JSON, so the body is unwrapped through
                                                        // three parse steps before the codes are read.
                                                        JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));
                                                        String data = resultData.getString("data");

                                                        JSONObject dataData = new JSONObject(data);

                                                        if (dataData.has("resutlConsolidation")) {

                                                            // When DataNullCheck returns true,
                                                            // resutlConsolidation is not assigned and keeps its
                                                            // earlier value. On a first press that value is "",
                                                            // so the flow goes to the splash screen.
                                                            if(App.DataNullCheck(dataData.getString("resutlConsolidation"))) {

                                                            } else {
                                                                resutlConsolidation = dataData.getString("resutlConsolidation");

                                                                JSONObject resutConsolidationata = new JSONObject(resutlConsolidation);
                                                                resutlConsolidation_code = resutConsolidationata.getString("code");

                                                                resutlConsolidation_codeMsg = resutConsolidationata.getString("msg");
                                                            }

                                                            Log.i("debugLog", "resutlConsolidation_code : " + resutlConsolidation_code + " / " + resutlConsolidation_codeMsg);

                                                        } else {
                                                            // A missing consolidation key clears the string,
                                                            // which routes to the splash branch below. The code
                                                            // and msg from an earlier press are left as they
                                                            // were.
                                                            resutlConsolidation = "";
                                                        }

                                                        // An empty cash value clears both the string and the
                                                        // flag. A missing key clears only the string, so
                                                        // resultCashFlag keeps its value from an earlier
                                                        // press.
                                                        if (dataData.has("resultCash")) {
                                                            if(App.DataNullCheck(dataData.getString("resultCash"))) {
                                                                resultCash = "";
                                                                resultCashFlag = false;
                                                            } else {
                                                                resultCash = dataData.getString("resultCash");

                                                                JSONObject resultCashData = new JSONObject(resultCash);
                                                                resultCash_code = resultCashData.getString("code");

                                                                resultCash_codeMsg = resultCashData.getString("msg");

                                                                // Any code other than exactly "1", such as "0" or
                                                                // "01", leaves the flag false.
                                                                if (resultCash_code.equals("1")) {
                                                                    resultCashFlag = true;
                                                                } else {
                                                                    resultCashFlag = false;
                                                                }
                                                            }
                                                        } else {
                                                            resultCash = "";
                                                        }

                                                        Log.i("debugLog", "resultCash_code : " + resultCash_code + " / " + resultCash_codeMsg + " / " + resultCashFlag);

                                                        // Covers a missing key, an empty string and the
                                                        // literal text "null". The splash screen opens with
                                                        // a fade transition and this screen finishes.
                                                        if (resutlConsolidation == null || resutlConsolidation.equals("") || resutlConsolidation.equals("null")) {
                                                            Intent intent = new Intent(SettingKakaoConnetActivity.this, SplashActivity.class);
                                                            startActivity(intent);
                                                            overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                                                            finish();
                                                        } else {
                                                            // Code "1" means the link went through. The cash
                                                            // flag alone then decides the next screen.
                                                            if (resutlConsolidation_code.equals("1")) {
                                                                if (resultCashFlag) {
                                                                    // 보상파일 있음 (팝업)
                                                                    Intent intent = new Intent(SettingKakaoConnetActivity.this, CashInfoWebView.class);
                                                                    // The cash info web view opens with the clear flag.
                                                                    // Unlike the splash branch, there is no transition
                                                                    // override and no explicit finish.
                                                                    ApplicationActivity.setIntentClearFlag(intent);
                                                                    startActivity(intent);
                                                                } else {
                                                                    // 보상파일 없음 (스플래시)
                                                                    Intent intent = new Intent(SettingKakaoConnetActivity.this, SplashActivity.class);
                                                                    startActivity(intent);
                                                                    overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                                                                    finish();
                                                                }
                                                            } else if (resutlConsolidation_code.equals("1000") || resutlConsolidation_code.equals("1003")) {

                                                                SettingKakaoConnetActivity.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(SettingKakaoConnetActivity.this, "삭제된 계정입니다. 신규가입부탁드립니다.  [ " + resutlConsolidation_code + " ]", Toast.LENGTH_SHORT).show();

                                                                        // A new KakaoInfoHelper is created for the logout
                                                                        // instead of using the field set in onCreate.
                                                                        KakaoInfoHelper kakaoInfoHelper = new KakaoInfoHelper(SettingKakaoConnetActivity.this);
                                                                        kakaoInfoHelper.logout();

                                                                        // remove stored account info
                                                                        accountInfoHelper.RemoveAccountInfo(SettingKakaoConnetActivity.this);

                                                                        Intent intent = new Intent(SettingKakaoConnetActivity.this, SplashActivity.class);
                                                                        ApplicationActivity.setIntentClearFlag(intent);
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                            } else if (resutlConsolidation_code.equals("1005")) { // 휴면 계정 로그인 처리
                                                                SettingKakaoConnetActivity.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(SettingKakaoConnetActivity.this, "휴면 계정입니다. [ " + resutlConsolidation_code + " ]", Toast.LENGTH_SHORT).show();

                                                                        Intent intent;

                                                                        String mode = accountInfoHelper.GetLoginMode(SettingKakaoConnetActivity.this);
                                                                        if (mode.equals("kakao")) {
                                                                            intent = new Intent(SettingKakaoConnetActivity.this, InactiveKakaoAccountActivity.class);
                                                                            // Both inactive screens receive the same extras.
                                                                            // These come from the stored account info (qrLoginId
                                                                            // and kakaokeyid), not from kakaoMap.
                                                                            intent.putExtra("id", qrLoginId);
                                                                            intent.putExtra("kakaoid", kakaokeyid);
                                                                            ApplicationActivity.setIntentClearFlag(intent);
                                                                            startActivity(intent);
                                                                        } else {
                                                                            intent = new Intent(SettingKakaoConnetActivity.this, InactiveAccountActivity.class);
                                                                            intent.putExtra("id", qrLoginId);
                                                                            intent.putExtra("kakaoid", kakaokeyid);
                                                                            ApplicationActivity.setIntentClearFlag(intent);
                                                                            startActivity(intent);
                                                                        }
                                                                    }
                                                                });
                                                            } else {
                                                                // Any other code only shows a toast with the
                                                                // server's msg. The screen stays open, so the user
                                                                // can retry or cancel.
                                                                SettingKakaoConnetActivity.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(SettingKakaoConnetActivity.this, "카카오 연동 오류 [ " + resutlConsolidation_codeMsg + " ]", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    // Malformed JSON in the second response is printed
                                                    // and ignored, with no toast and no navigation.
                                                    e.printStackTrace();
                                                }

                                            }
                                        });

                        }


                    }
                } catch (JSONException e) {
                    // Malformed JSON in the first response is printed and ignored. The second
                    // request is not sent.
                    e.printStackTrace();
                }
            }
        });

    }
}
