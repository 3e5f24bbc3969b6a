/*
 * Runs the entry screen, which offers Kakao, WeChat and app-account login, sign-up, password help
 * and a looping background video. WeChat login is a chain of steps. The auth code returned by
 * WeChatLoginSupportActivity goes to requestWechatUserInfo. A result_flag of "0" sends the union
 * id to wechatLogin(String), and its reply is routed by wechatLogin(JSONObject, String) to the
 * main screen, an error toast or an inactive-account screen. Kakao login clicks a hidden SDK
 * LoginButton after setting kakaoLoginFlag, and SessionCallback acts only while that flag is set.
 * isWechat decides how a not-yet-registered user is sent to sign-up.
 */
package com.evronor.tupVision.dev_activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.usermgmt.LoginButton;
import com.kakao.util.exception.KakaoException;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.activity.ResetPasswordActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.KakaoInfoHelper;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Static handle on the live instance so other classes can reach it. onDestroy clears it only
     * while it still points to that instance, so a newer LoginActivity is not wiped out by an
     * older one being destroyed.
     */
    public static LoginActivity loginActivity;

    private ConstraintLayout sign_layout;
    private LoginButton kakao_login;
    private VideoView videoView;
    private ConstraintLayout kakao_login_layout;
    private AppCompatButton tupLogin_button, wechat_login_button;
    private SessionCallback callback;
    private ConstraintLayout password_layout;
    /**
     * Set by wechatAccount or by the sign-up dialog on CN builds. When a WeChat lookup reports
     * "-100", this flag picks SignKakaoActivity over the sign-up dialog.
     */
    private boolean isWechat = false;
    private final int INTENT_WECHAT = 1000;
    private ApplicationActivity app;
    /**
     * Set just before each programmatic click on the Kakao button and cleared on the first session
     * open. Because of this, an implicit session open from onResume does not start the user-info
     * request.
     */
    private boolean kakaoLoginFlag = false;
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginActivity = this;

        // On the Chinese package the locale is forced to "zh" on both the base and the application
        // resources. This happens before setContentView so the layout inflates with Chinese
        // strings.
        if(getApplicationContext().getPackageName().equals("com.evronor.tupVisionCh")) {
            Locale locale = new Locale("zh");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.layout_login);

        if(ApplicationActivity.countryCode.equals("CN")){
            ImageView imageView = findViewById(R.id.logo_imageView);
            imageView.setImageResource(R.drawable.bi_cn);
        }

        // The cast requires the application object to be an ApplicationActivity; any other type
        // throws ClassCastException here.
        app = (ApplicationActivity) getApplicationContext();

        videoView = findViewById(R.id.videoView);
        tupLogin_button = (AppCompatButton)findViewById(R.id.tupLogin_button);
        sign_layout = findViewById(R.id.sign_layout);
        password_layout = findViewById(R.id.password_layout);
        kakao_login_layout = findViewById(R.id.kakao_login_layout);
        kakao_login = (LoginButton) findViewById(R.id.kakao_login);

        wechat_login_button = (AppCompatButton)findViewById(R.id.wechat_Login_button);

        // The Kakao entry is hidden from the start. Kakao login is still reached through the
        // sign-up dialog, which clicks kakao_login directly.
        kakao_login_layout.setVisibility(View.GONE);

        wechat_login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WeChatLoginSupportActivity.class);
                startActivityForResult(intent,INTENT_WECHAT);
            }
        });

        kakao_login_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("login_kakaoB");
                // Any open session is closed first, so the click starts a fresh Kakao login
                // instead of reusing an old session.
                if (Session.getCurrentSession() != null) {
                    Session.getCurrentSession().close();
                }
                Log.i("log", "kakao_login");
                kakaoLoginFlag = true;
                kakao_login.performClick();
            }
        });

        tupLogin_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("login_tidB");
                Intent intentAccount = new Intent(LoginActivity.this, AccountLoginActivity.class);
                ApplicationActivity.setIntentBackFlag(intentAccount);
                startActivity(intentAccount);
            }
        });

        sign_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("login_joinB");
                SignDialog dialog = new SignDialog(LoginActivity.this);
                dialog.show();
            }
        });

        // CN builds open the in-app password reset; all others open the account-finding web view.
        password_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ApplicationActivity.countryCode.equals("CN")){
                    Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                    startActivity(intent);
                }else{
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("login_idfwB");
                    Intent intentAccount = new Intent(LoginActivity.this, FindAccountWebView.class);
                    ApplicationActivity.setIntentBackFlag(intentAccount);
                    startActivity(intentAccount);
                }
            }
        });

        // The callback is only created here. It is added to the Kakao session in onResume and
        // removed in onPause and onDestroy.
        callback = new SessionCallback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful WeChat result with data is taken here. A null or empty key returns at
        // once, and nothing is passed to the Kakao session or to super. Missing extras raise a
        // NullPointerException that is caught, and the result then falls through to the Kakao
        // check below.
        if(requestCode == INTENT_WECHAT && resultCode == RESULT_OK && data!=null) {
            try {
                String wechatKey = data.getExtras().getString("wechatKey");
                if(wechatKey==null || wechatKey.equals("") || wechatKey.equals(null))
                    return;
                requestWechatUserInfo(wechatKey);
            }catch (java.lang.NullPointerException e){

            }
        }

        // Every other result reaches the Kakao session first. When the session consumes it,
        // super.onActivityResult is skipped.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Called with the WeChat union id from requestWechatUserInfo, not with the original auth code.
     * The server reply is handed to the overload below, and a failed request does nothing visible.
     */
    protected void wechatLogin(String wechatKey) {
        RequestBody body = new FormBody.Builder()
                .add("mode", "tp_applogin_wc")
                .add("wechatkey", wechatKey)
                .build();

        String serverUrl = getString(R.string.smsUrl);
        Request request = new Request.Builder().url(serverUrl).post(body).build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject response_json = new JSONObject(response.body().string());
                    // Both fields are read only to make sure they exist. If either is missing, a
                    // JSONException skips the handoff to the overload below.
                    String resultCode = response_json.getString("resultCode");
                    String resultMessage = response_json.getString("resultMessage");

                    wechatLogin(response_json, wechatKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the HTTP callback thread, so the toasts are posted with runOnUiThread. The token and
     * resultData are stored before resultMessage is checked. A reply without resultData or its
     * token therefore shows the generic error toast whatever its message. Messages other than the
     * four handled below store the data and show nothing.
     */
    protected void wechatLogin(JSONObject jsonObject, String weChatKeyId){
        try {
            String resultMessage = jsonObject.getString("resultMessage");

            String token = jsonObject.getJSONObject("resultData").getString("token");
            AccountInfoHelper.PutToken(this, token);
            AccountInfoHelper.PutAccountInfo(this, jsonObject.getJSONObject("resultData"));

            if(resultMessage.equals("Success")){
                Intent intent = new Intent(this, ReNewMainActivity.class);
                ApplicationActivity.setIntentClearFlag(intent);
                startActivity(intent);
            }else if(resultMessage.equals("Wrong Password")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, getString(R.string.login_error_msg3), Toast.LENGTH_SHORT).show();
                    }
                });
            }else if(resultMessage.equals("Non-existent ID")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, getString(R.string.login_error_msg2), Toast.LENGTH_SHORT).show();
                    }
                });
            }else if(resultMessage.equals("Asleep Account")){
                AccountInfoHelper.PutLoginMode(this, "tupvision");
                // The account info read back here is the resultData stored a few lines above, so
                // "qrlogin" comes from this same reply. If it is missing, the Kakao id stays
                // empty.
                final JSONObject accountInfo = AccountInfoHelper.GetAccountInfo(this);
                String kakaokeyid = "";
                try {
                    kakaokeyid = accountInfo.getString("qrlogin");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(AccountInfoHelper.GetLoginMode(this).equals("kakao")){
                    Intent intent = new Intent(this, InactiveKakaoAccountActivity.class);
                    // Both inactive-account screens get the WeChat key as "id" and the stored
                    // "qrlogin" value as "kakaoid".
                    intent.putExtra("id", weChatKeyId);
                    intent.putExtra("kakaoid", kakaokeyid);
                    ApplicationActivity.setIntentBackFlag(intent);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, InactiveAccountActivity.class);
                    intent.putExtra("id", weChatKeyId);
                    intent.putExtra("kakaoid", kakaokeyid);
                    ApplicationActivity.setIntentBackFlag(intent);
                    startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(LoginActivity.this, "에러", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Swaps the WeChat auth code for the server's view of the user. Only resultCode "E000" is
     * acted on; any other code ends silently.
     */
    protected void requestWechatUserInfo(String authCode) {
        try {
            RequestBody body = new FormBody.Builder()
                    .add("mode", "tv_wechat_user_info")
                    .add("code", authCode)
                    .build();

            String serverUrl = getString(R.string.smsUrl);
            Request request = new Request.Builder().url(serverUrl).post(body).build();

            httpConnectionHelper.requestHttp(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginActivity.this, "에러", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        final JSONObject response_json = new JSONObject(response.body().string());
                        String resultCode = response_json.getString("resultCode");
                        String resultMessage = response_json.getString("resultMessage");
                        if(resultCode.equals("E000")){
                            JSONObject data = response_json.getJSONObject("resultData");
                            JSONObject tuser = data.getJSONObject("tuser");
                            JSONObject wechat = data.getJSONObject("wechat");
                            JSONObject result = wechat.getJSONObject("result");
                            String unionId = result.getString("unionid");
                            // The stored user id is the union id with a "WC#" prefix; for example,
                            // unionid "abc" is stored as "WC#abc".
                            String userId = "WC#"+unionId;
                            AccountInfoHelper.PutUserId(LoginActivity.this, userId);
                            AccountInfoHelper.PutUnionId(LoginActivity.this, unionId);

                            // result_flag is read outside the inner try. If it is missing, the
                            // whole branch ends in the outer catch. If tuser has no "data", as for
                            // an unregistered user, only the inner catch runs, and the flag is
                            // still handled.
                            final String RESULT_FLAG = tuser.getString("result_flag");

                            try {
                                JSONObject dataJson = tuser.getJSONObject("data");
                                String token = dataJson.getString("token");
                                AccountInfoHelper.PutToken(LoginActivity.this, token);
                                AccountInfoHelper.PutAccountInfo(LoginActivity.this, dataJson);
                                AccountInfoHelper.PutLoginMode(LoginActivity.this, "tupvision");
                                AccountInfoHelper.PutUnit(LoginActivity.this, "yard");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // "0" means an existing account, so the union id goes through the
                            // login request. "-100" leads to sign-up and "-13" to the
                            // inactive-account screen. Any other flag does nothing.
                            if(RESULT_FLAG.equals("0")){
                                wechatLogin(unionId);
                            } else if("-100".equals(RESULT_FLAG)) {
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("login_joinB");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // isWechat is true when WeChat login began from
                                        // wechatAccount or from the CN sign-up dialog. In that
                                        // case the sign-up screen opens directly; otherwise the
                                        // sign-up dialog is shown.
                                        if (isWechat) {
                                            //회원가입 Activity Intent call
                                            AccountInfoHelper.PutLoginMode(LoginActivity.this, "tupvision");
                                            Intent sign_intent = new Intent(LoginActivity.this, SignKakaoActivity.class);
                                            ApplicationActivity.setIntentBackFlag(sign_intent);
                                            startActivity(sign_intent);

                                        } else {
                                            SignDialog dialog = new SignDialog(LoginActivity.this);
                                            dialog.show();
                                        }
                                    }
                                });
                            }else if("-13".equals(RESULT_FLAG)){
                                //휴면계정의 경우
                                Intent intent = new Intent(LoginActivity.this, InactiveAccountActivity.class);
                                // The union id is passed as both the account id and the "kakaoid"
                                // extra, and the clear flag is used instead of the back flag used
                                // elsewhere.
                                intent.putExtra("id", unionId);
                                intent.putExtra("kakaoid", unionId);
                                ApplicationActivity.setIntentClearFlag(intent);
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background video is loaded from an app resource URI on every resume. The completion
        // listener restarts it, so it loops until onPause pauses it.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/2131820546");
        videoView.setVideoURI(video);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });

        videoView.start();

        // 로그인 세션을 오픈한다. 기존에 오픈되었던 세션은 닫는다.
        if (Session.getCurrentSession() != null) {
            Session.getCurrentSession().close();
        }

        Session.getCurrentSession().addCallback(callback);
        Session.getCurrentSession().checkAndImplicitOpen();

        Log.i("log", "onResume");

        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "login", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is removed here as well as in onPause, so the session is not left holding
        // this activity after it is destroyed.
        Session.getCurrentSession().removeCallback(callback);
        videoView.pause();
        if (loginActivity == this) {
            loginActivity = null;
        }
        Log.i("log", "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        Session.getCurrentSession().removeCallback(callback);
        Log.i("log", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("log", "onStop");
    }

    /**
     * Reacts to Kakao session events while registered between onResume and onPause. Only an open
     * that follows one of this screen's own Kakao clicks starts KakaoInfoHelper.newRequestMe.
     */
    private class SessionCallback implements ISessionCallback {
        @Override
        public void onSessionOpened() {
            if (kakaoLoginFlag) {
                kakaoLoginFlag = false;
                KakaoInfoHelper kakaoHandler = new KakaoInfoHelper(LoginActivity.this);
                kakaoHandler.newRequestMe();
            }
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            // A failed open is only logged; the user sees no message.
            if (exception != null) {
                Log.i("debugLog", "kakao onSessionOpenFailed : " + exception);
            }
        }
    }

    /**
     * Public entry for starting WeChat login from elsewhere. isWechat is set before the click, so
     * a later "-100" result goes straight to the sign-up screen.
     */
    public void wechatAccount(){
        isWechat = true;
        wechat_login_button.performClick();
    }

    /**
     * A sign-up prompt that cannot be cancelled by the back key or an outside tap. Cancel only
     * dismisses it. Confirm starts WeChat login on CN builds and Kakao login elsewhere, then
     * dismisses.
     */
    public class SignDialog extends  Dialog{

        public SignDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            setContentView(R.layout.inflate_kakao_alert);
            setCanceledOnTouchOutside(false);
            setCancelable(false);

            AppCompatTextView text = (AppCompatTextView)findViewById(R.id.text);

            AppCompatButton cancel = (AppCompatButton)findViewById(R.id.cancel);
            AppCompatButton confirm = (AppCompatButton)findViewById(R.id.confirm);

            text.setText(getString(R.string.login_src_dialog_join_title));
            confirm.setText(getString(R.string.login_src_dialog_join_ok));    //회원가입
            cancel.setText(getString(R.string.login_src_dialog_join_cancel)); //취소

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ApplicationActivity.countryCode.equals("CN")){
                        wechat_login_button.performClick();
                        // isWechat is set after the click. startActivityForResult returns at once,
                        // so the flag is already true when the WeChat result comes back through
                        // onActivityResult.
                        isWechat = true;
                    }else {
                        // 카카오회원가입
                        if (Session.getCurrentSession() != null)
                            Session.getCurrentSession().close();
                        // The flag is set before the programmatic click, so SessionCallback will
                        // request the user's Kakao profile once the new session opens.
                        kakaoLoginFlag = true;
                        kakao_login.performClick();
                    }
                    dismiss();
                }
            });
        }
    }
}
