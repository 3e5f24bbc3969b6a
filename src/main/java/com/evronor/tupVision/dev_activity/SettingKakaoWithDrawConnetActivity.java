/*
 * Runs withdrawal for an account linked to a Kakao login. onResume asks the server, through
 * checkDropId, whether this Kakao id can leave, and keeps any refusal code and message in fields.
 * The restore button acts only after the consent image is ticked. It then either opens
 * KakaoUnSignInfoActivity, or closes the Kakao session and clicks the hidden login button so that
 * a fresh login reaches SessionCallback. That callback checks that the logged-in Kakao user
 * matches the stored kakaokeyid, unlinks the app, and only then calls drop(), whose response sends
 * the user to the login screen or the info screen.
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

import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.LoginButton;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.KakaoUnSignInfoActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.KakaoInfoHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//실제 회원탈퇴
public class SettingKakaoWithDrawConnetActivity extends AppCompatActivity  {

    /**
     * Kept as a field so the same instance added to the global session in onCreate is the one
     * removed in onDestroy.
     */
    private SessionCallback callback;
    private AppCompatImageView close_btn;
    private AccountInfoHelper accountInfoHelper=new AccountInfoHelper();
    private KakaoInfoHelper kakaoInfoHelper;
    /**
     * Read once in onCreate; it supplies kakaokeyid and accountId to every request and check
     * below.
     */
    private JSONObject jsonDataObject;
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private LoginButton kakao_login_alrt;
    /**
     * Set to true only just before the programmatic login click. Session openings from anything
     * else, such as checkAndImplicitOpen in onCreate, then skip the unlink flow, and the first
     * opening after the click clears it again.
     */
    private boolean kakaoLoginFlag = false;
    /**
     * Filled in onSessionOpened and compared there with the id Kakao returns for the logged-in
     * user.
     */
    private String kakaokeyid = "";
    private AppCompatImageView kakao_checkout_image;
    private AppCompatButton restore_btn;
    private AppCompatButton cancel_btn;
    /**
     * 0 means consent unchecked and 1 means checked; only the consent image toggles it, and
     * restore_btn requires 1.
     */
    private int kakaoCheckOutFlag=0;
    /**
     * Written on the HTTP callback thread only when checkDropId gets "Failed to consolidation";
     * otherwise it stays "" and restore_btn takes the login path.
     */
    private String check_kakao_code ="";
    private String check_kakao_codeMsg ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kakao_withdraw_alert);
        kakaoInfoHelper=new KakaoInfoHelper(this);
        // Must run before any request or callback below, since they all read jsonDataObject
        // without a null check.
        jsonDataObject = accountInfoHelper.GetAccountInfo(SettingKakaoWithDrawConnetActivity.this);

        kakao_login_alrt = (LoginButton) findViewById(R.id.kakao_login_alrt);
        kakao_checkout_image = findViewById(R.id.kakao_checkout_image);
        close_btn = findViewById(R.id.close_btn);
        cancel_btn = findViewById(R.id.cancel_btn);
        restore_btn = findViewById(R.id.restore_btn);

        kakao_checkout_image.setOnClickListener(check_clickListener);
        restore_btn.setOnClickListener(check_clickListener);
        cancel_btn.setOnClickListener(check_clickListener);
        close_btn.setOnClickListener(check_clickListener);

        // 세션 콜백 등록
        callback = new SessionCallback();
        // The callback is registered before checkAndImplicitOpen, so an implicit open from a
        // cached token also reaches it, but kakaoLoginFlag is still false then and nothing
        // happens.
        Session.getCurrentSession().addCallback(callback);
        Session.getCurrentSession().checkAndImplicitOpen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on every resume, so the stored refusal code reflects the server state each time
        // the screen comes back.
        checkDropId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Kakao login flow returns through activity results; if the session handles the
        // result, the default handling is skipped.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Posts the stored kakaokeyid with mode tv2_leavecheckkakaoid and records the server's refusal
     * details for restore_btn to use later.
     */
    private void checkDropId(){
        String kakaokeyid = "";
        try {
            // If the key is missing, the exception leaves kakaokeyid as "" and the request is
            // still sent with that empty value.
            kakaokeyid = jsonDataObject.getString("kakaokeyid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_leavecheckkakaoid")
                .add("kakaokeyid",kakaokeyid)
                .build();

        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(body).build();
        Log.i("log","checkDropId : "+kakaokeyid);

        // A network failure is ignored, so check_kakao_code and check_kakao_codeMsg keep whatever
        // they held before.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");


                    Log.i("log","checkDropId jsonObject : "+jsonObject);
                    // On "Success" the fields are not reset, so a code from an earlier response
                    // would still be seen by restore_btn.
                    if(resultMessage.equals("Success")){

                    }else if (resultMessage.equals("Failed to consolidation")){
                        // resultData arrives as a JSON string, so it is parsed a second time to
                        // reach code and msg.
                        JSONObject resultData =new JSONObject(jsonObject.getString("resultData"));
                        check_kakao_code = resultData.getString("code");
                        check_kakao_codeMsg = resultData.getString("msg");

                        Log.i("log","unSignMessage : " +check_kakao_code+" / "+check_kakao_codeMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //계정 아이디와 카카오 아이디로 탈퇴 처리
    private void drop(){

        // Both ids default to "". If reading accountId throws, the kakaokeyid read is skipped too,
        // and both are sent empty.
        String accountid = "";
        String kakaoid ="";

        try {
            accountid = jsonDataObject.getString("accountId");
            kakaoid = jsonDataObject.getString("kakaokeyid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_withdrawkakao")
                .add("accountid",accountid)
                .add("kakaoid",kakaoid)
                .add("comment","tupVision앱탈퇴")
                .build();

        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(body).build();
        Log.i("log","drop jsonObject accountid : "+accountid+ " / "+kakaoid);
        // Every failure path, including network failure, an unknown resultMessage and unparsable
        // JSON, ends in the same failure toast on the UI thread.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(SettingKakaoWithDrawConnetActivity.this, "회원탈퇴 실패", Toast.LENGTH_SHORT).show());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");
                    if(resultMessage.equals("Success")){  //회원탈퇴 성공시
                        // Stored account info is removed before going to LoginActivity, so the
                        // next screen starts without the withdrawn account.
                        accountInfoHelper.RemoveAccountInfo(SettingKakaoWithDrawConnetActivity.this);
                        Intent intent = new Intent(SettingKakaoWithDrawConnetActivity.this, LoginActivity.class);
                        ApplicationActivity.setIntentClearFlag(intent);
                        startActivity(intent);
                        finish();
                    }else if (resultMessage.equals("Failed to consolidation")){
                        JSONObject resultData =new JSONObject(jsonObject.getString("resultData"));
                        String resutlConsolidation_code = resultData.getString("code");
                        String unSignMessage = resultData.getString("msg");
                        Log.i("log","unSignMessage : " +unSignMessage);
                        Intent intent = new Intent(SettingKakaoWithDrawConnetActivity.this, KakaoUnSignInfoActivity.class);
                        intent.putExtra("unSignMessage",unSignMessage);
                        ApplicationActivity.setIntentClearFlag(intent);
                        startActivity(intent);
                        finish();
                    }else {
                        runOnUiThread(() -> Toast.makeText(SettingKakaoWithDrawConnetActivity.this, "회원탈퇴 실패", Toast.LENGTH_SHORT).show());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> Toast.makeText(SettingKakaoWithDrawConnetActivity.this, "회원탈퇴 실패", Toast.LENGTH_SHORT).show());
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the session callback so the global Kakao session does not call back into a
        // destroyed activity.
        Session.getCurrentSession().removeCallback(callback);
    }

    /**
     * One listener serves all four clickable views and dispatches on the view id.
     */
    private View.OnClickListener check_clickListener = (v) -> {

        switch (v.getId()) {


            case R.id.kakao_checkout_image:
                // Toggles between the two states and swaps the icon to match; for example, two
                // taps take the flag 0 → 1 → 0.
                if(kakaoCheckOutFlag == 0){
                    kakaoCheckOutFlag = 1;
                    kakao_checkout_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                }else {
                    kakaoCheckOutFlag = 0;
                    kakao_checkout_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                }

                break;
            case R.id.restore_btn:
                Log.i("log","restore_btn : 버튼클릭   "+ kakaoCheckOutFlag);
                if (kakaoCheckOutFlag == 1){
                    // This branch uses the code saved by checkDropId, so the info screen shows
                    // without a Kakao login when that code was returned.
                    if (check_kakao_code.equals("1007")){
                        Intent intent = new Intent(SettingKakaoWithDrawConnetActivity.this, KakaoUnSignInfoActivity.class);
                        intent.putExtra("unSignMessage",check_kakao_codeMsg);
                        ApplicationActivity.setIntentClearFlag(intent);
                        startActivity(intent);
                        finish();
                    }else {
                        // Closing an open session makes the login button run a fresh login, so
                        // onSessionOpened fires again; the flag is set before the click so that
                        // this opening is acted on.
                        if (Session.getCurrentSession().isOpened()) {
                            Session.getCurrentSession().close();
                        }
                        kakaoLoginFlag = true;
                        kakao_login_alrt.performClick();
                    }
                }else {
                    // Without consent nothing is sent and no login starts.
                    Toast.makeText(SettingKakaoWithDrawConnetActivity.this,"탈퇴 동의 항목에 체크해주세요",Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.close_btn:
                finish();
                break;

        }
    };

    private class SessionCallback implements ISessionCallback {
        @Override
        public void onSessionOpened() {
            // Openings not started from restore_btn end here with no effect.
            if (kakaoLoginFlag) {
                try {
                    // Re-read here so the comparison below uses the id stored for this account.
                    kakaokeyid = jsonDataObject.getString("kakaokeyid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                kakaoLoginFlag = false;
                // Fetches the profile of whoever just logged in with Kakao; failures are only
                // logged, so the user stays on this screen.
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
                        Log.i("debugLog", "response : " + response.getId());
                        // Kakao returns a numeric id, so it is turned into a string to compare
                        // with the stored one; for example, a stored "12345" matches id 12345, but
                        // a different Kakao account gives the mismatch toast.
                        if (kakaokeyid.equals(String.valueOf(response.getId()))) {

                            // The Kakao unlink happens before the server withdrawal, so drop() is
                            // never reached when unlinking fails or the user is not signed up.
                            UserManagement.getInstance().requestUnlink(new UnLinkResponseCallback() {
                                @Override
                                public void onFailure(ErrorResult errorResult) {
                                    Log.d("debugLog", "카카오 연결해제 실패 : " + errorResult);
                                }

                                @Override
                                public void onSessionClosed(ErrorResult errorResult) {
                                    Log.d("debugLog", "카카오 연결해제 세션닫힘 : " + errorResult);
                                }

                                @Override
                                public void onNotSignedUp() {
                                    Log.d("debugLog", "카카오 연결이 안되어있음");
                                }

                                @Override
                                public void onSuccess(Long userId) {
                                    Log.d("debugLog", "카카오 연결해제 성공.");
                                    // This is the only caller of drop(), so the server withdrawal
                                    // always follows a successful unlink of the matching account.
                                    drop();
                                }
                            });
                        } else {
                            Toast.makeText(SettingKakaoWithDrawConnetActivity.this, "로그인된 계정과 다른 계정입니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            // A failed login only writes to the log, so the user stays on this screen and can
            // press restore again.
            if (exception != null) {
                Log.i("debugLog", "kakao onSessionOpenFailed : " + exception);
            }
        }
    }

}
