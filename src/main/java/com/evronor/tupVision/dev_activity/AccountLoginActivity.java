/*
 * Runs the account login screen. An ID and password are posted to a server endpoint chosen by
 * country code; on success the returned token and account data are stored through
 * AccountInfoHelper, and the app moves to the main screen, an inactive-account screen or an error
 * toast. A background thread checks the two fields every second to restyle the login button and is
 * interrupted in onDestroy. The Kakao session callback is attached in onResume and detached in
 * onPause, and the sign-up dialog sets kakaoLoginFlag before clicking the Kakao button, so only
 * that login requests the profile. After a successful login, checkPush fetches push settings and
 * createMenu saves them locally only when none are saved yet.
 */
package com.evronor.tupVision.dev_activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.usermgmt.LoginButton;
import com.kakao.util.exception.KakaoException;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.KakaoInfoHelper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View changes and toasts made inside the HTTP callbacks are posted through runOnUiThread, so they
 * run on the main thread whatever thread the callback arrives on.
 */
public class AccountLoginActivity extends AppCompatActivity {

    /**
     * Shared instance from getInstance, used for both the login request and the push-settings
     * request.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    /**
     * Used for every read and write of the stored user id, token, account JSON, login mode, unit
     * and push map.
     */
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    /**
     * Assigned in onCreate by casting getApplication(); used for FcmTask and DataNullCheck.
     */
    private ApplicationActivity app;

    private AppCompatEditText edit_id;
    private AppCompatEditText edit_pw;
    private AppCompatButton button_login;
    private ConstraintLayout sign_layout;
    private ConstraintLayout password_layout;
    private AppCompatImageView back_button;
    private AppCompatTextView id_pw_check;
    /**
     * Set by threadStart at the end of onCreate and cleared by threadStop in onDestroy; it is null
     * when no polling thread is running.
     */
    private Thread checkThread = null;

    /**
     * Created at the end of onCreate, registered with the Kakao session in onResume and removed in
     * onPause.
     */
    private SessionCallback callback;
    /**
     * Set true only by the sign-up dialog's confirm button. onSessionOpened reads it and resets
     * it, so a session opened implicitly in onResume does not request the profile.
     */
    private boolean kakaoLoginFlag = false;

    /**
     * Clicked from code by SignDialog to start the Kakao login flow.
     */
    private LoginButton kakao_login;

    private String imei = null;		// Device IMEI (International Mobile Equipment Identity) Number
    private String imsi = null;		// Subscriber ID (International Mobile Subscriber Identity) Number
    private String macAddress = null;
    private String android_id = null;
    private String androidUnque = null;

    /**
     * Push setting keys. Their order must match pushValue index by index, because createMenu pairs
     * push[i] with pushValue[i].
     */
    private String[] push = {"notice", "event", "shop", "store","competition","mission"};
    /**
     * Each push string defaults to "1", and checkPush overwrites it with the server's value before
     * pushValue is rebuilt.
     */
    private String push_notice = "1";
    private String push_event = "1";
    private String push_shop = "1";
    private String push_store = "1";
    private String push_competition = "1";
    private String push_mission = "1";
    /**
     * Built once at construction from the default strings, so it starts as six 1s; checkPush later
     * replaces the whole array.
     */
    private int[] pushValue = { Integer.parseInt(push_notice), Integer.parseInt(push_event), Integer.parseInt(push_shop), Integer.parseInt(push_store), Integer.parseInt(push_competition),Integer.parseInt(push_mission)};
    /**
     * A LinkedHashMap keeps insertion order, so the saved map lists keys in the same order as the
     * push array.
     */
    private LinkedHashMap<String,Integer> pushMap = new LinkedHashMap<String,Integer>();

    /**
     * Filled from the consolidation JSON. The delayed runnable reads them 500 ms later, so they
     * are fields rather than locals of the callback.
     */
    private String LoginConsolidation = "";
    private String LoginCode = "";
    private String LoginCodeMsg ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //* CHINA >>> TRANS
        if (getApplicationContext().getPackageName().equals("com.evronor.tupVisionCh")) {
            // The Chinese locale is applied before setContentView, so the layout and its strings
            // inflate from the zh resources.
            Locale locale = new Locale("zh");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            // Both the base and the application context are updated, so getString through either
            // of them returns the localized text.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
        }
        //***************//

        setContentView(R.layout.layout_account_login);

        //<<< WECHAT :: LOGO_IMAGE >>>//
        if (ApplicationActivity.countryCode.equals("CN")) {
            // When the country code is CN, the logo image is swapped for the bi_cn drawable.
            ImageView logo_imageView = findViewById(R.id.logo_imageView);
            logo_imageView.setImageResource(R.drawable.bi_cn);
        }
        //***************//

        app = (ApplicationActivity) getApplication();

        // Every view used by the click handlers and the polling thread is looked up here, before
        // any listener is attached.
        edit_id = findViewById(R.id.edit_id);
        edit_pw = findViewById(R.id.edit_pw);
        button_login = findViewById(R.id.button_login);
        sign_layout = findViewById(R.id.sign_layout);
        password_layout = findViewById(R.id.password_layout);
        back_button = findViewById(R.id.back_button);
        id_pw_check = findViewById(R.id.id_pw_check);
        kakao_login = findViewById(R.id.kakao_login);

        //************************** 로그인 ***********************************//
        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A request is sent only when both fields are non-empty. Otherwise the id_pw_check
                // warning is shown, and the polling thread hides it again once both fields are
                // filled.
                if (edit_id.getText().toString().length() != 0 && edit_pw.getText().toString().length() != 0) {


                    //키보드 숨기기////////
                    ApplicationActivity.hideKeyboard(AccountLoginActivity.this);
                    ///////////////////

                    RequestBody body = null;
                    // Left unassigned here; each branch of the country check below assigns it.
                    Request request;

                    //<<< WECHAT :: SERVER API CHANGE >>>//
                    if (ApplicationActivity.countryCode.equals("CN")) {
                        // For CN the form carries mode tp_applogin and goes to getSmsUrl;
                        // otherwise it carries tv2_applogin and goes to getServiceUrl. Both send
                        // the same id and password fields.
                        body = new FormBody.Builder()
                                .add("mode", "tp_applogin")
                                .add("id", edit_id.getText().toString())
                                .add("password", edit_pw.getText().toString())
                                .build();

                        request = new Request.Builder()
                                .url(ApplicationActivity.getSmsUrl())
                                .post(body)
                                .build();

                    } else {

                        body = new FormBody.Builder()
                                .add("mode", "tv2_applogin")
                                .add("id", edit_id.getText().toString())
                                .add("password", edit_pw.getText().toString())
                                .build();

                        request = new Request.Builder()
                                .url(ApplicationActivity.getServiceUrl())
                                .post(body)
                                .build();
                    }
                    //***************//

                    httpConnectionHelper.requestHttp(request, new Callback() {
                        // On a network failure a generic toast is shown and the stack trace is
                        // printed; nothing is stored.
                        @Override
                        public void onFailure(Call call, IOException e) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(AccountLoginActivity.this, "에러", Toast.LENGTH_SHORT).show();
                                }
                            });

                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            try {
                                // The whole body is read as one JSON object. A body that is not
                                // JSON, or one without resultMessage, throws JSONException and
                                // ends in the error toast of the catch below.
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String resultMessage = jsonObject.getString("resultMessage");


                                // The code branches on the exact resultMessage text; a value other
                                // than the four handled here leaves the screen unchanged.
                                if (resultMessage.equals("Success")) {

                                    // resultData arrives as a JSON string, so it is read with
                                    // getString and then parsed a second time.
                                    JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));
                                    // The user id is saved as typed in the field, not as returned
                                    // by the server.
                                    accountInfoHelper.PutUserId(AccountLoginActivity.this, edit_id.getText().toString());


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // The password field is cleared on the UI thread once
                                            // the login has succeeded.
                                            edit_pw.setText("");
                                        }
                                    });

                                    // The token and then the full resultData are persisted,
                                    // followed by login mode "tupvision" and a distance unit of
                                    // yard for CN or meter otherwise.
                                    accountInfoHelper.PutToken(AccountLoginActivity.this, resultData.getString("token"));
                                    accountInfoHelper.PutAccountInfo(AccountLoginActivity.this, resultData);

                                    accountInfoHelper.PutLoginMode(AccountLoginActivity.this, "tupvision");


                                    //<<<  WECHAT :: YARD NAME CHANGE  >>>//
                                    if (ApplicationActivity.countryCode.equals("CN")) {
                                        accountInfoHelper.PutUnit(AccountLoginActivity.this, "yard");
                                    } else {
                                        accountInfoHelper.PutUnit(AccountLoginActivity.this, "meter");
                                    }
                                    //***************//

                                    try {


                                        // checkPush reads the account info that PutAccountInfo has
                                        // just saved, so it must run after those writes.
                                        app.FcmTask();
                                        checkPush();



                                        // Without a "consolidation" key the main screen opens
                                        // directly. If the key is present but DataNullCheck
                                        // reports it empty, the main screen opens directly too.
                                        if(resultData.has("consolidation") && !app.DataNullCheck(resultData.getString("consolidation"))){
                                            if (!app.DataNullCheck(resultData.getString("consolidation"))){
                                                //인파크 회원 정보가 있을때
                                                LoginConsolidation = resultData.getString("consolidation");

                                                // The consolidation value is a JSON string carrying
                                                // a code and a msg; LoginCode picks the branch taken
                                                // below.
                                                JSONObject Consolidationata = new JSONObject(LoginConsolidation);
                                                LoginCode = Consolidationata.getString("code");
                                                LoginCodeMsg =Consolidationata.getString("msg");

                                                // The handler uses the main looper, so the branch
                                                // runs on the UI thread 500 ms later. For example,
                                                // code "1" opens ReNewMainActivity, "1000" or "1003"
                                                // removes the account and restarts at
                                                // SplashActivity, "1005" opens an inactive-account
                                                // screen, and any other code shows msg in a toast.
                                                Handler mHandler = new Handler(Looper.getMainLooper());
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // For code "1" the main screen opens with the clear
                                                        // flag set through setIntentClearFlag.
                                                        if (LoginCode.equals("1")) {
                                                            //interPark awareness
                                                            Intent intent = new Intent(AccountLoginActivity.this, ReNewMainActivity.class);
                                                            ApplicationActivity.setIntentClearFlag(intent);
                                                            startActivity(intent);
                                                        } else if (LoginCode.equals("1000") || LoginCode.equals("1003")) {
                                                            //인파크 탈퇴 회원일때 : 탈퇴 회원 처리 ??
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // The toast reads the deleted-account text followed
                                                                    // by the code in brackets, for example "[  1003  ]"
                                                                    // with two spaces on each side.
                                                                    String errorMsg = String.format("%s [  %s  ]", getString(R.string.login_error_delete_account), LoginCode);
                                                                    Toast.makeText(AccountLoginActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
                                                                    // Logs out of Kakao and removes the stored account
                                                                    // info, undoing the writes made above, then restarts
                                                                    // at SplashActivity with the clear flag.
                                                                    KakaoInfoHelper kakaoInfoHelper = new KakaoInfoHelper(AccountLoginActivity.this);
                                                                    kakaoInfoHelper.logout();

                                                                    accountInfoHelper.RemoveAccountInfo(AccountLoginActivity.this);
                                                                    Intent intent = new Intent(AccountLoginActivity.this, SplashActivity.class);
                                                                    ApplicationActivity.setIntentClearFlag(intent);
                                                                    startActivity(intent);

                                                                }
                                                            });
                                                        } else if (LoginCode.equals("1005")){
                                                            //인파크 휴면 회원일때 : 휴면 회원 처리 ??
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    String errorMsg = String.format("%s [  %s  ]", getString(R.string.login_error_sleep_account), LoginCode);
                                                                    Toast.makeText(AccountLoginActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
                                                                    // This path mirrors the "Asleep Account" response
                                                                    // handling: it sets login mode "tupvision", reads
                                                                    // the stored account info and opens an
                                                                    // inactive-account screen with the typed id.
                                                                    accountInfoHelper.PutLoginMode(AccountLoginActivity.this, "tupvision");
                                                                    JSONObject jsonObject = accountInfoHelper.GetAccountInfo(AccountLoginActivity.this);

                                                                    String kakaokeyid= "";
                                                                    try {
                                                                        // If kakaokeyid is missing, the exception is logged
                                                                        // and an empty string is passed as the kakaoid
                                                                        // extra.
                                                                        kakaokeyid = jsonObject.getString("kakaokeyid");
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }

                                                                    if (accountInfoHelper.GetLoginMode(AccountLoginActivity.this).equals("kakao")){
                                                                        Intent intent = new Intent(AccountLoginActivity.this, InactiveKakaoAccountActivity.class);
                                                                        intent.putExtra("id",edit_id.getText().toString());
                                                                        intent.putExtra("kakaoid",kakaokeyid);
                                                                        ApplicationActivity.setIntentBackFlag(intent);
                                                                        startActivity(intent);
                                                                    }else{
                                                                        Intent intent = new Intent(AccountLoginActivity.this, InactiveAccountActivity.class);
                                                                        intent.putExtra("id",edit_id.getText().toString());
                                                                        intent.putExtra("kakaoid",kakaokeyid);
                                                                        ApplicationActivity.setIntentBackFlag(intent);
                                                                        startActivity(intent);
                                                                    }



                                                                }
                                                            });

                                                        } else {
                                                            //예외처리
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // For any other code the toast shows the server's
                                                                    // msg instead of the code.
                                                                    String errorMsg = String.format("%s [  %s  ]", getString(R.string.login_error), LoginCodeMsg);
                                                                    Toast.makeText(AccountLoginActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
                                                                }
                                                            });

                                                        }
                                                    }
                                                }, 500);

                                            }

                                        }else {
                                            //compost login
                                            Intent intent = new Intent(AccountLoginActivity.this, ReNewMainActivity.class);
                                            ApplicationActivity.setIntentClearFlag(intent);
                                           startActivity(intent);

                                        }

                                        // Each of the notice, event and competition versions is
                                        // compared with the stored one; a differing version sets
                                        // its badge flag. For example, stored notice "3" and
                                        // server notice "4" set isNoticeBadge to true and
                                        // noticeVersion to "4"; the new versions are kept only in
                                        // static fields here.
                                        if (resultData.has("noticelist") && !app.DataNullCheck(resultData.getString("noticelist"))) {

                                            String NoticeList = resultData.getString("noticelist");
                                            JSONObject jsonData = new JSONObject(NoticeList);
                                            String notice = jsonData.getString("notice");
                                            String old_notice = accountInfoHelper.GetNoticeVersion(AccountLoginActivity.this);
                                            if (old_notice.equals(notice)) {
                                                ApplicationActivity.isNoticeBadge = false;
                                            } else {
                                                ApplicationActivity.isNoticeBadge = true;
                                            }
                                            ApplicationActivity.noticeVersion = notice;

                                            String event = jsonData.getString("event");
                                            String old_event = accountInfoHelper.GetEventVersion(AccountLoginActivity.this);
                                            if (old_event.equals(event)) {
                                                ApplicationActivity.isEventBadge = false;
                                            } else {
                                                ApplicationActivity.isEventBadge = true;
                                            }
                                            ApplicationActivity.eventViersion = event;

                                            String competition = jsonData.getString("competition");
                                            String old_competition = accountInfoHelper.GetCompetitionVersion(AccountLoginActivity.this);
                                            if (old_competition.equals(competition)) {
                                                ApplicationActivity.isCompetitionBadge = false;
                                            } else {
                                                ApplicationActivity.isCompetitionBadge = true;
                                            }
                                            ApplicationActivity.competitionVersion = competition;

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (resultMessage.equals("Wrong Password")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            Toast.makeText(AccountLoginActivity.this, getString(R.string.login_error_msg3), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else if (resultMessage.equals("Non-existent ID")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            Toast.makeText(AccountLoginActivity.this, getString(R.string.login_error_msg2), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else if (resultMessage.equals("Asleep Account")) {

                                    // Nothing from this response is stored, so GetAccountInfo
                                    // returns whatever account info an earlier login saved.
                                    accountInfoHelper.PutLoginMode(AccountLoginActivity.this, "tupvision");
                                    JSONObject jsonObject2 = accountInfoHelper.GetAccountInfo(AccountLoginActivity.this);

                                    String kakaokeyid= "";
                                    try {
                                        kakaokeyid = jsonObject2.getString("kakaokeyid");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Both target screens receive the typed id and kakaoid, and
                                    // setIntentBackFlag is applied to each.
                                    if (accountInfoHelper.GetLoginMode(AccountLoginActivity.this).equals("kakao")){
                                        Intent intent = new Intent(AccountLoginActivity.this, InactiveKakaoAccountActivity.class);
                                        intent.putExtra("id",edit_id.getText().toString());
                                        intent.putExtra("kakaoid",kakaokeyid);
                                        ApplicationActivity.setIntentBackFlag(intent);
                                        startActivity(intent);
                                    }else{
                                        Intent intent = new Intent(AccountLoginActivity.this, InactiveAccountActivity.class);
                                        intent.putExtra("id",edit_id.getText().toString());
                                        intent.putExtra("kakaoid",kakaokeyid);
                                        ApplicationActivity.setIntentBackFlag(intent);
                                        startActivity(intent);
                                    }
                                }



                            } catch (JSONException e) {
                                // Any JSON parsing error in the response shows the generic error
                                // toast.
                                e.printStackTrace();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Toast.makeText(AccountLoginActivity.this, "에러", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });


                } else {
                    id_pw_check.setVisibility(View.VISIBLE);
                }
            }
        });
        //************************************************************//

        //************************** 회원가입 ***********************************//
        sign_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Sign-up first asks for confirmation in SignDialog instead of opening a screen
                // directly.
                AccountLoginActivity.SignDialog signDialog = new AccountLoginActivity.SignDialog(AccountLoginActivity.this);
                signDialog.show();
            }
        });
        //************************************************************//


        //************************** 본인확인 ***********************************//

        password_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //<<< WECHAT :: FIND ACCOUNT >>>//
                Intent intentAccount = new Intent(AccountLoginActivity.this, FindAccountWebView.class);
                // The find-account web view is opened with the back flag through
                // setIntentBackFlag.
                ApplicationActivity.setIntentBackFlag(intentAccount);
                startActivity(intentAccount);
                //***************//
            }
        });
        //************************************************************//

        //<이전 화면으로 돌아간다.>
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back button only finishes this activity.
                finish();
            }
        });
        //*********************************************************//

        threadStart();


        //카카오
        callback = new SessionCallback();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting the polling thread here stops it from posting more updates to this
        // activity's views after it is destroyed.
        threadStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the "loginT" event through the application context each time the screen resumes.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this,"loginT",null);

        // Any current Kakao session is closed on every resume. The callback is then registered and
        // an implicit open is tried; because kakaoLoginFlag is false at this point unless the
        // dialog set it, that open does not request the profile.
        if (Session.getCurrentSession() != null){
            Session.getCurrentSession().close();
        }

        Session.getCurrentSession().addCallback(callback);
        Session.getCurrentSession().checkAndImplicitOpen();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This removal pairs with addCallback in onResume, so the callback is attached only while
        // the screen is in the foreground.
        Session.getCurrentSession().removeCallback(callback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The Kakao session takes the results from its own login flow, and only the results it
        // does not handle reach super.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

    }


    /* 카카오 루틴 */
    private class SessionCallback implements ISessionCallback {
        @Override
        public void onSessionOpened() {

            // The flag is cleared before the profile request, so a later reopen of the session
            // does not request the profile again.
            if (kakaoLoginFlag){
                kakaoLoginFlag = false;
                KakaoInfoHelper k_helper = new KakaoInfoHelper(AccountLoginActivity.this);
                k_helper.newRequestMe();
            }

        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            // A failed session open is only logged under the "debugLog" tag; the screen stays as
            // it is.
            if(exception != null) {
                Log.i("debugLog", "kakao onSessionOpenFailed : " + exception);
            }
        }
    }



    /*********************************** 입력 상태 확인 스레드 ***************************************/
    // 1초마다 아이디/비밀번호 입력 여부를 확인하여 로그인 버튼 모양을 바꾼다. 인터럽트되면 종료한다.
    private void threadStart() {

        checkThread = new Thread() {

            @Override
            public void run() {

                try {

                    // The loop ends only through InterruptedException. An interrupt that arrives
                    // while the thread is posting to the UI is kept as the interrupted status and
                    // ends the loop at the next sleep.
                    while (true) {

                        sleep(1000);

                        AccountLoginActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {


                                // When both fields are filled, the warning is hidden and the
                                // button turns white on blue; otherwise it turns black on yellow.
                                // The warning is never shown again here, only by a login click.
                                if (edit_id.getText().toString().length() != 0 && edit_pw.getText().toString().length() != 0) {
                                    id_pw_check.setVisibility(View.GONE);

                                    button_login.setTextColor(Color.parseColor("#ffffff"));
                                    button_login.setBackgroundResource(R.drawable.dev_radius_bottom_blue);
                                } else {
                                    button_login.setTextColor(Color.parseColor("#000000"));
                                    button_login.setBackgroundResource(R.drawable.dev_radius_bottom_yellow);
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

    private void threadStop() {

        if (checkThread != null) {

            // After the interrupt the field is set to null, so a second call does nothing.
            checkThread.interrupt();
            checkThread = null;
        }
    }

    //****************************** 회원가입 팝업 **************************************//

    public class SignDialog extends Dialog {
        /**
         * Builds a title-less, transparent, dimming dialog that an outside touch or the back key
         * cannot close, so only its two buttons dismiss it.
         */
        public SignDialog(@NonNull Context context) {
            super(context);
            // requestWindowFeature has to come before setContentView, as Android requires.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);   //흐리게 보이게 한다.

            setContentView(R.layout.inflate_kakao_alert);
            setCanceledOnTouchOutside(false);    //Dialog 화면 밖에서 터치를 했을시 Dialog가 사라지는것을 방지
            setCancelable(false);       //디바이스의 Back키로 부터 Dialog가 삭제되는것을 막음


            final AppCompatTextView text;
            final AppCompatButton cancel;
            final AppCompatButton confirm;

            text = findViewById(R.id.text);
            cancel = findViewById(R.id.cancel);
            confirm = findViewById(R.id.confirm);

            // The three labels come from string resources read through the outer activity.
            text.setText(getString(R.string.login_src_dialog_join_title));
            confirm.setText(getString(R.string.login_src_dialog_join_ok));
            cancel.setText(getString(R.string.login_src_dialog_join_cancel));

            //<취소한다.>
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });

            //<확인한다.>
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //<<< WECHAT :: WECHAT ACCOUNT  >>>//
                    if (ApplicationActivity.countryCode.equals("CN")) {

                        // For CN, sign-up is handed to the static LoginActivity.loginActivity
                        // reference, and then both this dialog and this activity close.
                        LoginActivity.loginActivity.wechatAccount();
                        dismiss();
                        finish();
                    } else {
                        // Closing the session first and setting kakaoLoginFlag before performClick
                        // makes onSessionOpened request the profile for this login.
                        if (Session.getCurrentSession() != null){
                            Session.getCurrentSession().close();
                        }
                        kakaoLoginFlag = true;
                        kakao_login.performClick();

                        dismiss();
                    }
                    //***************//
                }
            });

        }
    }
    //**************************************************************************//


    public void checkPush() {

        // checkPush reads accountId from the stored account JSON; if the key is missing, the
        // request is still sent with an empty accountid.
        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(this);

        String accountId = "";

        try {
            accountId = jsonObject.getString("accountId");
            jsonObject.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_pushsetting")
                .add("accountid", accountId)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        // A failed request is only logged, so the push fields keep their previous values and
        // createMenu is not called.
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

                        JSONObject resultData = jsonObject.getJSONObject("resultData");


                        // The six values arrive as strings and are parsed to int only when
                        // pushValue is rebuilt on the UI thread.
                        push_notice = resultData.getString("notice");
                        push_event = resultData.getString("event");
                        push_shop = resultData.getString("shop");
                        push_store = resultData.getString("store");
                        push_competition = resultData.getString("competition");
                        push_mission = resultData.getString("mission");

                        AccountLoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The array is rebuilt in the same order as push, and createMenu
                                // is then called on the UI thread.
                                pushValue = new int[]{
                                        Integer.parseInt(push_notice),
                                        Integer.parseInt(push_event),
                                        Integer.parseInt(push_shop),
                                        Integer.parseInt(push_store),
                                        Integer.parseInt(push_competition),
                                        Integer.parseInt(push_mission)

                                };

                                createMenu();

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void createMenu() {
        // The map is written only when no push info is saved yet; otherwise the saved map replaces
        // pushMap. For example, with notice=0 already saved and the server sending notice 1,
        // pushMap keeps notice=0.
        if (accountInfoHelper.GetPushInfo(this).isEmpty()) {
            //처음 만들 경우에만 저장한다

            for (int i = 0; i < push.length; i++) {
                // Keys are put in push order with the matching index of pushValue, so the saved
                // map keeps that order.
                pushMap.put(push[i], pushValue[i]);
            }

            accountInfoHelper.PutPushInfo(this, pushMap);

        } else {
            pushMap = accountInfoHelper.GetPushInfo(this);
        }
    }
}
