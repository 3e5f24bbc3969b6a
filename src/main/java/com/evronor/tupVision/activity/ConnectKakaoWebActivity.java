/*
 * Links the account stored on the device to a Kakao account, showing an explanatory web page with
 * a connect button and a later button. Pressing connect starts a Kakao login; once the session
 * opens, the flow runs as a chain of asynchronous callbacks: kakaoIdCheck, then kakakRequestMe,
 * then a server check of the Kakao id, then connetKakao. The two server replies are stored in
 * shared fields (exist flag, consolidation codes, cash codes), and later branches read those
 * fields. The codes in each reply choose what happens next: a settings screen, a splash restart, a
 * cash info page, an inactive-account screen, or a toast followed by finish.
 */
package com.evronor.tupVision.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.LoginButton;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.OptionalBoolean;
import com.kakao.util.exception.KakaoException;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_activity.CashInfoWebView;
import com.evronor.tupVision.dev_activity.InactiveAccountActivity;
import com.evronor.tupVision.dev_activity.InactiveKakaoAccountActivity;
import com.evronor.tupVision.dev_activity.SettingKakaoConnetActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;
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

public class ConnectKakaoWebActivity extends BaseAppCompatActivity {

    /**
     * Kept as a field so that onDestroy removes the same instance it registered on the shared
     * Kakao session.
     */
    private SessionCallback callback;
    private LoginButton kakao_login;
    /**
     * Set only by the connect button. It makes onSessionOpened start the linking chain only after
     * that press, not after the implicit open in onCreate. It is cleared before the chain starts,
     * so one press runs the chain once.
     */
    private boolean kakaoLoginFlag = false;
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private ApplicationActivity App;
    /**
     * Filled from the tv2_checkkakaoid reply. "1", "2" and "0" pick the branch taken afterwards,
     * and the same value is sent back as isexist in connetKakao.
     */
    private String kakaoexistFlag = "";

    /**
     * Raw consolidation JSON from the id check. Its code goes into checkCode, and only "1005" is
     * tested. These fields start empty, so a reply with no consolidation block matches nothing.
     */
    private String consolidation = "";

    private String checkCode = "";
    private String checkCodeMsg = "";

    /**
     * Consolidation result from the tv2_connectkakao_v2 reply. An empty value here means no block
     * came back, and that path restarts at SplashActivity.
     */
    private String resutlConsolidation = "";
    private String resutlConsolidation_code = "";
    private String resutlConsolidation_codeMsg = "";

    /**
     * resultCashFlag becomes true only when the cash block's code is "1". After a successful link
     * it chooses CashInfoWebView over SplashActivity.
     */
    private String resultCash = "";
    private String resultCash_code = "";
    private String resultCash_codeMsg = "";
    private boolean resultCashFlag = false;

    /**
     * Filled in onCreate from the stored account JSON. qrLoginId and kakaokeyid are later passed
     * as extras to the inactive-account screens.
     */
    private String accountId = "";
    private String token = "";
    private String nickNm = "";
    private String gender = "1";
    private String kakaokeyid = "";
    private String qrLoginId = "";
    private String eventPopList = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getString(R.string.connect_kakao_label_title));
        setContentResID(R.layout.inflate_kakao_connect_alert_main);
        super.onCreate(savedInstanceState);

        // finish() only schedules the close, so for country code CN the setup below still
        // executes.
        if (ApplicationActivity.countryCode.equals("CN")) {
            finish();
        }

        // Registers this activity in the application object's activity list.
        App = (ApplicationActivity) getApplicationContext();
        App.addActivity(this);

        // The toolbar's close icon is hidden, and its back area only finishes this screen.
        Toolbar toolbar = (Toolbar) findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = (RelativeLayout) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatImageView appCompatImageView = (AppCompatImageView) toolbar.findViewById(R.id.toolbar_close);
        appCompatImageView.setVisibility(View.GONE);
        setSupportActionBar(toolbar);

        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getString throws on the first missing key. The catch then logs it, and every later field
        // keeps its default value: "" for most, and "1" for gender.
        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(this);
        try {
            accountId = jsonObject.getString("accountId");
            token = jsonObject.getString("token");
            nickNm = jsonObject.getString("nickNm");
            gender = jsonObject.getString("gender");
            kakaokeyid = jsonObject.getString("kakaokeyid");
            qrLoginId = jsonObject.getString("qrLoginId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback is added before checkAndImplicitOpen so that a session reopened from a
        // cached token also reports to it. Because kakaoLoginFlag is still false, that report
        // starts nothing.
        callback = new SessionCallback();
        Session.getCurrentSession().addCallback(callback);
        Session.getCurrentSession().checkAndImplicitOpen();

        kakao_login = (LoginButton) findViewById(R.id.kakao_login2);
        WebView kakaoconnet_webview = (WebView) findViewById(R.id.kakaoconnet_webview);

        Button cancel = (Button) findViewById(R.id.cancel);
        Button confirm = (Button) findViewById(R.id.confirm);

        // JavaScript and DOM storage are enabled for the page, and caching is off, so the page is
        // fetched fresh each time. Wide viewport with overview mode fits the page to the screen
        // width.
        WebSettings ws = kakaoconnet_webview.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setDomStorageEnabled(true);

        // Uses a hardware layer from KitKat on and a software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            kakaoconnet_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            kakaoconnet_webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        kakaoconnet_webview.loadUrl(getString(R.string.kakaoConnetEUrl));

        confirm.setText(getString(R.string.connect_kakao_label_connect));
        cancel.setText(getString(R.string.connect_kakao_label_lator));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing an open session first makes the hidden LoginButton run a fresh login, so
                // onSessionOpened fires again. The flag is set before performClick so the callback
                // sees it.
                if (Session.getCurrentSession().isOpened()) {
                    Session.getCurrentSession().close();
                }

                kakaoLoginFlag = true;
                kakao_login.performClick();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores "1" through PutKakaoConnetPopUpData before leaving; this is the only
                // thing the later button records.
                accountInfoHelper.PutKakaoConnetPopUpData(ConnectKakaoWebActivity.this, "1");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the callback so the shared session no longer calls into this activity after it
        // is gone.
        Session.getCurrentSession().removeCallback(callback);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Kakao login result is consumed by the session, which then reports through
        // SessionCallback; any other result goes to the superclass.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private class SessionCallback implements ISessionCallback {
        @Override
        public void onSessionOpened() {
            // Only a session opened after the connect button moves on to kakaoIdCheck. The flag is
            // reset first, so a later reopen without a press is ignored.
            if (kakaoLoginFlag) {
                kakaoLoginFlag = false;
                kakaoIdCheck();
            }
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            // The exception may be null. Either way a failed open is only logged, and the flow
            // stops here.
            if (exception != null) {
                Log.i("debugLog", "kakao onSessionOpenFailed : "+ exception);
            }
        }
    }

    private void kakaoIdCheck() {

        // Both a successful signup and a failure whose message is exactly "already registered"
        // continue to kakakRequestMe. Any other failure is only logged, and onNotSignedUp does
        // nothing, so the chain ends there.
        UserManagement.getInstance().requestSignup(new ApiResponseCallback<Long>() {
            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Log.i("debugLog", "onSessionClosed : " + errorResult);
            }

            @Override
            public void onNotSignedUp() {
            }

            @Override
            public void onSuccess(Long result) {
                kakakRequestMe();
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                if (errorResult.getErrorMessage().equals("already registered")) {
                    //이미 가입된 경우
                    kakakRequestMe();
                } else {
                    Log.e("debugLog", "카카오 연동 실패  / " + errorResult);
                }
            }
        }, null);

    }

    private void kakakRequestMe() {

        // Fetches the Kakao profile. A failure or a closed session is only logged, and the chain
        // ends.
        UserManagement.getInstance().me(null, new MeV2ResponseCallback() {

            @Override
            public void onFailure(ErrorResult errorResult) {
                Log.i("debugLog", "onFailure : " + errorResult);
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Log.i("debugLog", "onSessionClosed : " + errorResult);
            }

            @Override
            public void onSuccess(MeV2Response response) {
                // Stores the id, nickname and email in every case, but adds the profile image path
                // only when it is not null. connetKakao later substitutes "" when that key is
                // absent.
                HashMap<String, String> kakaoInfoMap = new HashMap<>();
                kakaoInfoMap.put("id", String.valueOf(response.getId()));
                kakaoInfoMap.put("nickName", response.getNickname());
                kakaoInfoMap.put("email", response.getKakaoAccount().getEmail());
                if (response.getProfileImagePath() != null) {
                    kakaoInfoMap.put("profileImagePath", response.getProfileImagePath());
                }

                accountInfoHelper.PutKakaoInfo(ConnectKakaoWebActivity.this, kakaoInfoMap);

                // Only OptionalBoolean.TRUE continues. FALSE or NONE shows an error toast with
                // that value and closes the screen.
                if ((response.hasSignedUp() == OptionalBoolean.TRUE)) {
                    // The id is read back from storage through GetKakaoInfo, the same source
                    // connetKakao uses, rather than from the local map.
                    HashMap<String, String> kakaoMap = accountInfoHelper.GetKakaoInfo(ConnectKakaoWebActivity.this);


                    // Asks the service whether this Kakao id is already known, posting mode
                    // tv2_checkkakaoid and the Kakao id.
                    RequestBody formBody = new FormBody.Builder()
                            .add("mode", "tv2_checkkakaoid")
                            .add("kakaokeyid", kakaoMap.get("id"))

                            .build();

                    Request request = new Request
                            .Builder()
                            .url(App.getServiceUrl())
                            .post(formBody)
                            .build();

                    // Each toast is wrapped in runOnUiThread so it reaches the main thread,
                    // whichever thread delivers this callback.
                    httpConnectionHelper.requestHttp(request, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ConnectKakaoWebActivity.this, "네트워크 오류입니다. 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // A resultMessage other than "Success" leads to no branch, and the
                                // screen stays open.
                                JSONObject jsonObject = new JSONObject(response.body().string());

                                if (jsonObject.getString("resultMessage").equals("Success")) {
                                    //카카오 기존계정인지 아닌지 데이터 값 체크

                                    JSONObject object = new JSONObject(jsonObject.getString("resultData"));
                                    // resultData is itself a JSON string and is parsed a second
                                    // time. If existFlag is missing, the JSONException is caught
                                    // and logged and the chain stops.
                                    kakaoexistFlag = object.getString("existFlag");

                                    if (object.has("consolidation")) {
                                        consolidation = object.getString("consolidation");

                                        // checkCode is a field, so a value from an earlier attempt
                                        // in this same activity remains if a later reply has no
                                        // usable consolidation block.
                                        if (!App.DataNullCheck(consolidation)) {

                                            JSONObject Consolidationata = new JSONObject(consolidation);
                                            checkCode = Consolidationata.getString("code");
                                            checkCodeMsg = Consolidationata.getString("msg");

                                        }
                                    }

                                    // For each of notice, event and competition, the server
                                    // version is compared with the stored one. The badge is set
                                    // when they differ, and the new version is kept on the
                                    // application object. For example, stored notice "3" and
                                    // server "4" set isNoticeBadge to true and noticeVersion to
                                    // "4".
                                    if (object.has("noticelist")) {
                                        String str = object.getString("noticelist");

                                        if (!App.DataNullCheck(str)) {

                                            String notice_data = object.getString("noticelist");
                                            JSONObject noticeObj = new JSONObject(notice_data);

                                            String noticeVersion = noticeObj.getString("notice");
                                            String oldNoticeVersion = accountInfoHelper.GetNoticeVersion(ConnectKakaoWebActivity.this);

                                            if (oldNoticeVersion.equals(noticeVersion)) {
                                                App.isNoticeBadge = false;
                                            } else {
                                                App.isNoticeBadge = true;
                                            }

                                            App.noticeVersion = noticeVersion;

                                            String eventVersion = noticeObj.getString("event");
                                            String oldEventVersion = accountInfoHelper.GetEventVersion(ConnectKakaoWebActivity.this);

                                            if (oldEventVersion.equals(eventVersion)) {
                                                App.isEventBadge = false;
                                            } else {
                                                App.isEventBadge = true;
                                            }

                                            App.eventViersion = eventVersion;

                                            String competitionVersion = noticeObj.getString("competition");
                                            String oldCompetitionVersion = accountInfoHelper.GetCompetitionVersion(ConnectKakaoWebActivity.this);

                                            if (oldCompetitionVersion.equals(competitionVersion)) {
                                                App.isCompetitionBadge = false;
                                            } else {
                                                App.isCompetitionBadge = true;
                                            }

                                            App.competitionVersion = competitionVersion;
                                        }
                                    }

                                    // Code "1005" is checked before existFlag. It shows a toast
                                    // and finishes without linking, whatever the flag says.
                                    if (checkCode.equals("1005")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                Toast.makeText(ConnectKakaoWebActivity.this, "연동하려는 카카오 계정이 휴면 상태입니다. 카카오 계정으로 로그인해주세요.", Toast.LENGTH_SHORT).show();
                                                finish();
                                            }
                                        });
                                    } else {
                                        // Flag "1" opens SettingKakaoConnetActivity with the back
                                        // flag and leaves this screen open. "2" shows a toast and
                                        // finishes. "0" calls connetKakao from inside this
                                        // callback. Any other value does nothing.
                                        if (kakaoexistFlag.equals("1")) {
                                            //기존 카카오 계정

                                            Intent i = new Intent(ConnectKakaoWebActivity.this, SettingKakaoConnetActivity.class);
                                            App.setIntentBackFlag(i);
                                            startActivity(i);

                                        } else if (kakaoexistFlag.equals("2")) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    Toast.makeText(ConnectKakaoWebActivity.this, "이미 카카오 계정 연동이 되어있습니다.", Toast.LENGTH_SHORT).show();
                                                    finish();
                                                }
                                            });

                                        } else if (kakaoexistFlag.equals("0")) {
                                            //신규 카카오 계정

                                            connetKakao();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    // The toast includes the hasSignedUp value so FALSE and NONE can be told
                    // apart.
                    Toast.makeText(ConnectKakaoWebActivity.this, "카카오 계정 연동 에러 " + response.hasSignedUp(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

        });

    }

    /**
     * Links the Kakao id to the account and routes on the reply. The account id and Kakao data are
     * re-read from storage, and any exception up to sending the request is caught by the outer
     * catch.
     */
    private void connetKakao() {
        JSONObject object = accountInfoHelper.GetAccountInfo(this);
        try {
            String accountId = object.getString("accountId");
            HashMap<String, String> kakaoMap = accountInfoHelper.GetKakaoInfo(this);
            String profileImagePath;

            // A missing image path becomes "" so that the photo form field always gets a string.
            if (kakaoMap.get("profileImagePath") == null) {
                profileImagePath = "";
            } else {
                profileImagePath = kakaoMap.get("profileImagePath");
            }

            // Sends the account id, the user id from GetUserId, the Kakao id, photo URL and
            // nickname, and isexist. On this path isexist is always "0", because connetKakao is
            // called only for that flag.
            RequestBody formBody = new FormBody.Builder()
                    .add("mode", "tv2_connectkakao_v2")
                    .add("accountid", accountId)
                    .add("tid", accountInfoHelper.GetUserId(ConnectKakaoWebActivity.this))
                    .add("kakaokeyid", kakaoMap.get("id"))
                    .add("kakaophotourl", profileImagePath)
                    .add("kakaoprofilenm", kakaoMap.get("nickName"))
                    .add("isexist", kakaoexistFlag)

                    .build();

            Request request = new Request
                    .Builder()
                    .url(App.getServiceUrl())
                    .post(formBody)
                    .build();

            httpConnectionHelper.requestHttp(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ConnectKakaoWebActivity.this, "네트워크 오류입니다. 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The reply nests JSON strings: resultData holds data, and data holds the
                        // consolidation and cash blocks. Each level is parsed on its own.
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        if (jsonObject.getString("resultMessage").equals("Success")) {
                            String resultData = jsonObject.getString("resultData");
                            JSONObject resultDatajson = new JSONObject(resultData);
                            String data = resultDatajson.getString("data");

                            JSONObject dataData = new JSONObject(data);

                            // If the key is present but DataNullCheck rejects its value,
                            // resutlConsolidation keeps its previous value. It is reset to "" only
                            // when the key is absent.
                            if (dataData.has("resutlConsolidation")) {

                                if (!App.DataNullCheck(dataData.getString("resutlConsolidation"))) {

                                    resutlConsolidation = dataData.getString("resutlConsolidation");
                                    JSONObject resutConsolidationata = new JSONObject(resutlConsolidation);
                                    resutlConsolidation_code = resutConsolidationata.getString("code");
                                    resutlConsolidation_codeMsg = resutConsolidationata.getString("msg");
                                }
                            } else {
                                resutlConsolidation = "";
                            }

                            if (dataData.has("resultCash")) {

                                // Example: cash block {"code":"1"} sets resultCashFlag to true.
                                // Code "0" or a rejected value sets it to false. If the key is
                                // absent, the flag keeps its previous value.
                                if (!App.DataNullCheck(dataData.getString("resultCash"))) {

                                    resultCash = dataData.getString("resultCash");
                                    JSONObject resultCashData = new JSONObject(resultCash);
                                    resultCash_code = resultCashData.getString("code");
                                    resultCash_codeMsg = resultCashData.getString("msg");

                                    if (resultCash_code.equals("1")) {
                                        resultCashFlag = true;
                                    } else {
                                        resultCashFlag = false;
                                    }
                                } else {
                                    resultCash = "";
                                    resultCashFlag = false;
                                }
                            } else {
                                resultCash = "";
                            }

                            // A non-empty value other than the text "null" means a consolidation
                            // block came back, and its code picks the next screen. Otherwise the
                            // app restarts at the splash screen.
                            if (resutlConsolidation != null && !resutlConsolidation.equals("") && !resutlConsolidation.equals("null")) {

                                // Code "1" is a successful link. With the cash flag it opens
                                // CashInfoWebView with the clear flag; without it, it restarts at
                                // SplashActivity with a fade and finishes this screen.
                                if (resutlConsolidation_code.equals("1")) {

                                    if (resultCashFlag) {
                                        Intent i = new Intent(ConnectKakaoWebActivity.this, CashInfoWebView.class);
                                        App.setIntentClearFlag(i);
                                        startActivity(i);
                                    } else {
                                        Intent i = new Intent(ConnectKakaoWebActivity.this, SplashActivity.class);
                                        startActivity(i);
                                        overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                                        finish();
                                    }
                                } else if (resutlConsolidation_code.equals("1000") || resutlConsolidation_code.equals("1003")) {
                                    //신규가입 부탁 드립니다.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Codes "1000" and "1003" log out of Kakao, remove the
                                            // stored account info, and restart SplashActivity with
                                            // the clear flag, so the user begins again from no
                                            // account.
                                            Toast.makeText(ConnectKakaoWebActivity.this, "삭제된 계정입니다. 신규가입부탁드립니다.  [ " + resutlConsolidation_code + " ]", Toast.LENGTH_SHORT).show();

                                            KakaoInfoHelper kakaoInfoHelper = new KakaoInfoHelper(ConnectKakaoWebActivity.this);
                                            kakaoInfoHelper.logout();
                                            accountInfoHelper.RemoveAccountInfo(ConnectKakaoWebActivity.this);

                                            Intent i = new Intent(ConnectKakaoWebActivity.this, SplashActivity.class);
                                            App.setIntentClearFlag(i);
                                            startActivity(i);
                                        }
                                    });

                                } else if (resutlConsolidation_code.equals("1005")) {
                                    // Code "1005" picks the screen by stored login mode: "kakao"
                                    // opens InactiveKakaoAccountActivity, and any other mode opens
                                    // InactiveAccountActivity. Both receive qrLoginId and
                                    // kakaokeyid as read in onCreate.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            Toast.makeText(ConnectKakaoWebActivity.this, "휴면 계정입니다. [ " + resutlConsolidation_code + " ]", Toast.LENGTH_SHORT).show();

                                            if (accountInfoHelper.GetLoginMode(ConnectKakaoWebActivity.this).equals("kakao")) {
                                                Intent i = new Intent(ConnectKakaoWebActivity.this, InactiveKakaoAccountActivity.class);
                                                i.putExtra("id", qrLoginId);
                                                i.putExtra("kakaoid", kakaokeyid);
                                                App.setIntentClearFlag(i);
                                                startActivity(i);
                                            } else {
                                                Intent i = new Intent(ConnectKakaoWebActivity.this, InactiveAccountActivity.class);
                                                i.putExtra("id", qrLoginId);
                                                i.putExtra("kakaoid", kakaokeyid);
                                                App.setIntentClearFlag(i);
                                                startActivity(i);
                                            }
                                        }
                                    });
                                } else {
                                    // Any other code shows the server's msg and closes the screen.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ConnectKakaoWebActivity.this, "카카오 연동 오류 [ " + resutlConsolidation_codeMsg + " ]", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    });
                                }

                            } else {
                                // Reached when no consolidation block came back: a fade into
                                // SplashActivity, and this screen finishes.
                                Intent i = new Intent(ConnectKakaoWebActivity.this, SplashActivity.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                                finish();
                            }
                        }

                    } catch (JSONException e) {
                        // JSON errors in the reply are only logged, so the user stays on this
                        // screen with no message.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers only the synchronous part: reading stored data, building the form
            // and handing over the request.
            e.printStackTrace();
        }
    }
}
