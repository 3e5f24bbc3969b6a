/*
 * Runs the app's launch sequence. On creation it starts a background lookup of the advertising ID
 * and posts the installed version to the service. The version reply sets lastedVersion and
 * updateFlag, then dialog() runs on the UI thread and either shows an optional or forced update
 * dialog or routes by the stored permission flag and account data to the permission screen, the
 * login screen or Login(). Login() builds a token-login request from the stored account fields,
 * shaped by login mode and package name. Its reply picks the next screen, clears stored account
 * data and restarts this screen, or only shows a toast, and it also sets the notice, event and
 * competition badge fields on ApplicationActivity.
 */
package com.evronor.tupVision.dev_activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.activity.ServerCheckActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.KakaoInfoHelper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Application object cast from the application context; supplies the installed version string
     * and DataNullCheck.
     */
    private ApplicationActivity App;

    /**
     * Shared instance from getInstance(); both the version check and the token login are sent
     * through it.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    /**
     * Reads and writes the stored account JSON, permission flag, login mode, user ID, app version
     * and notice versions.
     */
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    
    /**
     * Empty until a successful version reply; while it is empty, dialog() skips the comparison.
     */
    public String lastedVersion = "";//최신앱 버전
    /**
     * dialog() acts only on "0" (optional dialog) or "1" (forced dialog). Any other value with a
     * newer server version shows no dialog and starts no screen.
     */
    public String updateFlag = "";//최신앱 강제업데이트 여부
    /**
     * Login() fills this and the next three fields from stored account JSON; they are sent in the
     * login request or passed as extras to the inactive-account screens.
     */
    public String qrLoginId = "";        //QR용 계정 아이디
    public String kakaokeyid = "";        //카카오 키값
    public String token = "";
    public String nickNm = "";
    /**
     * The consolidation fields are set on the callback thread and read later inside runOnUiThread
     * runnables for toast text.
     */
    private String LoginConsolidation = ""; //휴면계정 Data
    private String LoginCode = "";          //휴면계정 Code
    private String LoginCodeMsg = "";       //휴면계정 Code Msg
    /**
     * Reused for each navigation in dialog() and Update1Dialog, so it only holds the most recent
     * intent.
     */
    private Intent intent;                  //인텐트객체

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException unless the application class is ApplicationActivity.
        App = ((ApplicationActivity)this.getApplicationContext());
        // Runs before checkVersion() so that App.version is in place when dialog() splits it.
        App.appVersion();

        // The ID lookup and the version check are not ordered against each other; routing in
        // dialog() never waits for the ID task.
        androidUnque();
        checkVersion();
    }

    /**
     * Looks up the advertising ID on an AsyncTask worker thread, because the Play services lookup
     * may not run on the main thread, then stores it through accountInfoHelper.
     */
    public void androidUnque(){
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {

                // Stays null if any of the lookups below throws.
                AdvertisingIdClient.Info idInfo = null;

                // Each failure is only logged, and execution continues with idInfo still null.
                try {
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch ( Exception e) {
                    e.printStackTrace();
                }
                String advertId = null;

                try{
                    // With idInfo null this throws NullPointerException, which the catch logs;
                    // nothing is stored and null is returned.
                    advertId = idInfo.getId();
                    accountInfoHelper.PutAndroidUniqueId(SplashActivity.this, advertId);
                } catch ( Exception e) {
                    e.printStackTrace();
                }
                // Goes to onPostExecute, which ignores it; the stored copy is the only lasting
                // result.
                return advertId;
            }
            @Override
            protected void onPostExecute(String advertId) {
            }
        };
        task.execute();
    }

    /**
     * Runs on the UI thread after the version reply. It compares the server version with
     * App.version part by part, then shows an update dialog, or routes by permission flag and
     * stored account to PermissionActivity, LoginActivity or Login().
     */
    public void dialog(){
        try{
            // Stays false when the server version is empty or not newer, which sends control to
            // the routing branch.
            boolean isUpdate = false;
            // The dot is escaped because split takes a regular expression; an unescaped "." would
            // match every character.
            String[] lasted = lastedVersion.split("\\.");
            String[] version = App.version.split("\\.");

            // The parts are compared one by one from the left, so "2.10.0" is newer than "2.9.15".
            // An empty server version skips the comparison. Otherwise both strings need at least
            // three dot-separated numeric parts, or parsing throws, the outer catch logs it, and
            // no dialog or screen follows.
            if(!lastedVersion.equals("")) {
                int nCompare = 0;
                // The loop stops at the first part that differs. Example: server "3.0.9" against
                // app "3.1.0": part 0 gives 3 vs 3, so 0; part 1 gives 0 vs 1, so -1, and the loop
                // ends with no update.
                for (int i = 0; i < 3 && nCompare == 0; i++) {
                    // parseInt throws NumberFormatException on a non-numeric part such as "2a".
                    // The outer catch at the end of this method handles it.
                    int nServerVersion = Integer.parseInt(lasted[i].toString());
                    int nAppVersion = Integer.parseInt(version[i].toString());
                    // Integer.compare yields a negative value, zero, or a positive value, so only
                    // a server part greater than the app part can set isUpdate.
                    nCompare = Integer.compare(nServerVersion, nAppVersion);
                }
                if(nCompare > 0)
                    isUpdate = true;
            }

            // The update prompt appears only when the server version is strictly newer than the
            // installed one. An equal or older version falls through to normal routing.
            if(isUpdate && !App.version.equals(lastedVersion) && !lastedVersion.equals("")&&lastedVersion != null) {
                if (updateFlag.equals("0")) { // 업데이트 여부 판단 : 0 -> 업데이트 선택, 1 -> 강제 업데이트
                    // The dialog takes the activity as its context because it needs an activity
                    // window to show.
                    Update1Dialog update1Dialog = new Update1Dialog(SplashActivity.this);
                    update1Dialog.show();
                } else if (updateFlag.equals("1")) {
                    // The forced dialog has only an update button and cannot be cancelled, so the
                    // user cannot get past this screen.
                    Update2Dialog update2Dialog = new Update2Dialog(SplashActivity.this);
                    update2Dialog.show();
                }
            }else {
                try{
                    // getString on a missing key throws JSONException, which the catch below turns
                    // into a move to LoginActivity.
                    JSONObject jsonObject = accountInfoHelper.GetAccountInfo(this);
                    // Any stored permission value other than 1 sends the user to
                    // PermissionActivity.
                    if(accountInfoHelper.GetPermission(this) == 1) {
                        if(jsonObject.getString("accountId") != null && jsonObject.getString("token") != null){ //SHARED에 저장된 데이터가 모두 살아있는지 체크
                            // Login() does not finish this activity; the next screen is started
                            // from its network reply.
                            Login();
                        }else{
                            // finish() after startActivity removes the splash from the back stack,
                            // so Back does not return to it.
                            intent = new Intent(this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }else{
                        intent = new Intent(this, PermissionActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }catch ( Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A network failure shows an error toast and closes the splash screen, with no retry.
     */
    public void checkVersion(){

        // 특정 버전 이하는 버전업 하도록 유도
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_checkappversion")
                .add("app", "App_TupVision")
                .add("os", "android")
                .add("version", ApplicationActivity.getAppVersion(this))
                .build();
        // Posted to the service URL. The reply sets the version fields and then triggers dialog().
        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(body).build();
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Toasts and finish() must run on the UI thread, so they are posted there from the
                // network callback.
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SplashActivity.this, getString(R.string.global_1_network_err), Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body and closes it, so the body can be read only
                    // once.
                    String resBody = response.body().string();
                    // A body that is not valid JSON throws here; the catch only logs it, so
                    // dialog() never runs and the splash stays on screen.
                    JSONObject jsonObject = new JSONObject(resBody);
                    // When the result is not "Success", lastedVersion and updateFlag keep their
                    // earlier values. On a first launch they are still empty, so dialog() skips
                    // the version comparison and goes on to the normal routing.
                    if(jsonObject.getString("resultMessage").equals("Success")){
                        JSONObject resultData = jsonObject.getJSONObject("resultData");  //최신앱 버전(lastedVersion), 버전업 플래그(updateFlag)
                        lastedVersion = resultData.getString("lastedVersion");          //최신앱 버전
                        updateFlag = resultData.getString("updateFlag");                //최신앱 버전 업데이트 플래그 (인앱업데이트 or 업데이트 이동)
                        // Stores the latest version string as well as keeping it in the field for
                        // dialog().
                        accountInfoHelper.PutAppVersionFlagData(SplashActivity.this, lastedVersion);
                    }
                    // dialog() shows dialogs and starts activities, so it is posted to the UI
                    // thread rather than run in the callback.
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog();              //버전 업데이트 안내 팝업 호출
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Optional-update dialog. It is an inner class so its buttons can call the activity's
     * startActivity, finish, Login() and fields. Cancel continues into the app after a permission
     * check; confirm opens the store page.
     */
    public class Update1Dialog extends Dialog { //업데이트 선택
        public Update1Dialog(Context context) {
            super(context);
            // requestWindowFeature must come before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Transparent window background, so only the layout's own shape is drawn over the
            // dimmed activity.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // This layout provides views with the ids text, cancel and confirm; their texts are
            // replaced below.
            setContentView(R.layout.inflate_kakao_alert);
            setCanceledOnTouchOutside(false); // Disable ability to cancel the dialog by clicking outside the dialog
            setCancelable(false); // Disable ability to cancel the dialog by back button or any other buttons

            // findViewById works only after setContentView has inflated the layout.
            AppCompatTextView text = (AppCompatTextView)findViewById(R.id.text);
            AppCompatButton cancel = (AppCompatButton)findViewById(R.id.cancel);
            AppCompatButton confirm = (AppCompatButton)findViewById(R.id.confirm);
            text.setText(R.string.dialog_check);
            confirm.setText(R.string.dialog_update);
            cancel.setText(R.string.dialog_cancel);
            // Cancel means continue without updating: routing runs at once if the permissions are
            // granted, and otherwise only after TedPermission grants them.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only READ_PHONE_STATE and ACCESS_FINE_LOCATION are checked here; the request
                    // below also asks for ACCESS_COARSE_LOCATION.
                    if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Same routing as the non-update branch of dialog(): permission flag, then
                        // stored accountId and token, with a JSON failure going to LoginActivity.
                        try{
                            JSONObject jsonObject = accountInfoHelper.GetAccountInfo(SplashActivity.this);
                            if(accountInfoHelper.GetPermission(SplashActivity.this) == 1){
                                if(jsonObject.getString("accountId") != null && jsonObject.getString("token") != null){
                                    Login();
                                }else{
                                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }else{
                                intent = new Intent(SplashActivity.this, PermissionActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else{
                        // Called by TedPermission once the user has answered the system permission
                        // prompt.
                        PermissionListener permissionlistener = new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Grant repeats the same routing, so a user who grants permissions
                                // continues as if they had been granted already.
                                try{
                                    JSONObject jsonObject = accountInfoHelper.GetAccountInfo(SplashActivity.this);
                                    if(accountInfoHelper.GetPermission(SplashActivity.this) == 1){
                                        if(jsonObject.getString("accountId") != null && jsonObject.getString("token") != null){
                                            Login();
                                        }else{
                                            intent = new Intent(SplashActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }else{
                                        intent = new Intent(SplashActivity.this, PermissionActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                // Any denied permission closes the app screen after a toast.
                                Toast.makeText(SplashActivity.this, "권한 설정 허용 불가로 앱을 종료합니다.", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        };

                        // When permissions are denied, TedPermission shows the denied title and
                        // message with a button to the settings page, then reports the result to
                        // the listener.
                        TedPermission.with(SplashActivity.this)
                                .setPermissionListener(permissionlistener)
                                .setDeniedTitle(getString(R.string.permission_setting_title))
                                .setDeniedMessage("전화 및 위치정보 권한을\n동의 하지 않으면 앱이 종료됩니다. \n설정 페이지로 이동하시겠습니까?")
                                .setGotoSettingButtonText(getString(R.string.global_1_confirm))
                                .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                .check();
                    }
                    // Runs in both branches right after the click, without waiting for the
                    // permission result.
                    dismiss();
                }
            });
            // Confirm sends the user to the store page for this app and closes the splash.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The market: scheme is handled by an installed store app through ACTION_VIEW.
                    Uri uri = Uri.parse("market://details?id=com.evronor.tupVision");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    // overridePendingTransition must follow startActivity to apply these
                    // animations to that transition.
                    overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                    finish();
                    // The dialog is dismissed after finish() so its window is not left attached to
                    // a finishing activity.
                    dismiss();
                }
            });
        }
    }

    /**
     * Forced-update dialog with a single button; the only way forward is the store page, and this
     * screen is closed.
     */
    public class Update2Dialog extends Dialog { //업데이트 이동 (강제)
        public Update2Dialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // A different layout from Update1Dialog, providing only the text and confirm views.
            setContentView(R.layout.inflate_update_alert2);
            setCanceledOnTouchOutside(false); // Disable ability to cancel the dialog by clicking outside the dialog
            setCancelable(false); // Disable ability to cancel the dialog by back button or any other buttons

            AppCompatTextView text = (AppCompatTextView)findViewById(R.id.text);
            AppCompatButton confirm = (AppCompatButton)findViewById(R.id.confirm);
            text.setText(R.string.splash_update_alert_message1);
            confirm.setText(R.string.dialog_update);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same store link and transition as the confirm button of Update1Dialog.
                    Uri uri = Uri.parse("market://details?id=com.evronor.tupVision");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                    finish();
                    dismiss();
                }
            });
        }
    }

    /**
     * Reads the stored account JSON into the token, kakaokeyid, qrLoginId and nickNm fields, sends
     * one of three token-login requests, and routes from the reply's resultMessage and
     * consolidation code.
     */
    private void Login(){
        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(this);
        try{
            // A JSONException anywhere in this try skips the remaining reads; those fields keep
            // their earlier values, and the request below is still sent.
            token = jsonObject.getString("token");
            // For country code "CN", both kakaokeyid and qrLoginId are read from the single
            // "qrlogin" key. The inner catch lets nickNm still be read when that key is missing.
            if(ApplicationActivity.countryCode.equals("CN")){
                try {
                    kakaokeyid = jsonObject.getString("qrlogin");
                    qrLoginId = jsonObject.getString("qrlogin");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // Outside "CN" the two IDs come from separate keys; if either is missing, nickNm
                // is not read.
                kakaokeyid = jsonObject.getString("kakaokeyid");
                qrLoginId = jsonObject.getString("qrLoginId");
            }
            nickNm = jsonObject.getString("nickNm");
        }catch(JSONException e){
            e.printStackTrace();
        }

        // Each of the three branches below assigns this before it is sent.
        Request newReq;
        // The login mode is checked before the package name. A kakao login therefore uses the
        // service URL even in the com.evronor.tupVisionCh package.
        if(accountInfoHelper.GetLoginMode(this).equals("kakao")){
            // Kakao mode identifies the user by kakaokeyid instead of a user ID.
            RequestBody body = new FormBody.Builder()
                    .add("mode", "tv2_tokenlogin")
                    .add("kakaokeyid", kakaokeyid)
                    .add("token", token)
                    .build();
            newReq = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(body).build();
        }else if(getPackageName().equals("com.evronor.tupVisionCh")){  // 중국 상용
            // This package uses a different mode and posts to the SMS URL instead of the service
            // URL.
            RequestBody body = new FormBody.Builder()
                .add("mode", "tp_applogin")
                .add("id", accountInfoHelper.GetUserId(SplashActivity.this))
                .add("token",token)
                .build();
            newReq = new Request.Builder().url(ApplicationActivity.getSmsUrl()).post(body).build();

        }else{
            // The user ID comes from GetUserId rather than from the account JSON read above.
            RequestBody body = new FormBody.Builder()
                    .add("mode", "tv2_tokenlogin")
                    .add("id", accountInfoHelper.GetUserId(SplashActivity.this))
                    .add("token",token)
                    .build();
            newReq = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(body).build();
        }


        httpConnectionHelper.requestHttp(newReq, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The toast is shown first and finish() is delayed 2000 ms on the decor view, so
                // the message stays visible before the screen closes.
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SplashActivity.this, getString(R.string.global_1_network_err), Toast.LENGTH_LONG).show();
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }
                });
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-JSON body or a missing resultMessage throws JSONException and takes
                    // the catch at the end, which toasts and closes the screen.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");
                    if(resultMessage.equals("Success")){     //로그인 정상이면...
                        // resultData is read as a string and parsed again. This works whether the
                        // server sends it as a nested object, because getString returns its JSON
                        // text, or as a JSON string.
                        JSONObject resultDataJson = new JSONObject(jsonObject.getString("resultData"));
                        // The account data from the reply is stored before any branch starts the
                        // next screen.
                        accountInfoHelper.PutAccountInfo(SplashActivity.this, resultDataJson); //로그인 성공

                        // Consolidation codes are handled as follows: "1" opens the main screen,
                        // "1000" or "1003" logs out and restarts the splash, "1005" opens the
                        // dormant-account screen, and anything else shows the server message and
                        // stays here.
                        // A consolidation that DataNullCheck reports as empty opens the main
                        // screen as a missing one does.
                        if(resultDataJson.has("consolidation") && !App.DataNullCheck(resultDataJson.getString("consolidation"))) { // 휴면 계정 과 카카오 데이터가 있는경우
                            // Reads the same value the condition above already checked, so the
                            // inner null check always passes at this point.
                            String safeConsolidation = resultDataJson.getString("consolidation");
                            if (!App.DataNullCheck(safeConsolidation)) {
                                LoginConsolidation = resultDataJson.getString("consolidation");
                                // The consolidation value is itself JSON carrying "code" and
                                // "msg"; a missing key throws and goes to the closing catch.
                                JSONObject Consolidationata = new JSONObject(LoginConsolidation);
                                LoginCode = Consolidationata.getString("code");
                                LoginCodeMsg = Consolidationata.getString("msg");
                                if (LoginCode.equals("1")) {      //휴면계정 이외 로그인 정상
                                    // This activity is not finished here; any clearing depends on
                                    // setIntentClearFlag.
                                    Intent tempIntent = new Intent(SplashActivity.this, ReNewMainActivity.class);
                                    ApplicationActivity.setIntentClearFlag(tempIntent);
                                    startActivity(tempIntent);
                                } else if (LoginCode.equals("1000") || LoginCode.equals("1003")) {   //계정삭제 , 토큰 불일치 -> 어플재실행
                                    // Logs out the kakao session, deletes the stored account, then
                                    // starts this screen again so the launch sequence reruns
                                    // without the account.
                                    SplashActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(SplashActivity.this, "삭제된 계정입니다. 신규가입부탁드립니다. [ " + LoginCode + " ]", Toast.LENGTH_SHORT).show();
                                            KakaoInfoHelper kakaoInfoHelper = new KakaoInfoHelper(SplashActivity.this);
                                            kakaoInfoHelper.logout();
                                            accountInfoHelper.RemoveAccountInfo(SplashActivity.this);
                                            Intent intent = new Intent(SplashActivity.this, SplashActivity.class);
                                            ApplicationActivity.setIntentClearFlag(intent);
                                            startActivity(intent);
                                        }
                                    });
                                } else if (LoginCode.equals("1005")) {       //휴면계정
                                    SplashActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(SplashActivity.this, "휴면 계정입니다.  [ " + LoginCode + " ]", Toast.LENGTH_SHORT).show();
                                            // The login mode picks which inactive-account screen
                                            // opens. Both get the id and kakaoid extras that
                                            // Login() read from stored data.
                                            if (accountInfoHelper.GetLoginMode(SplashActivity.this).equals("kakao")) {
                                                Intent intent_in = new Intent(SplashActivity.this, InactiveKakaoAccountActivity.class);
                                                intent_in.putExtra("id", qrLoginId);
                                                intent_in.putExtra("kakaoid", kakaokeyid);
                                                ApplicationActivity.setIntentClearFlag(intent_in);
                                                startActivity(intent_in);
                                            } else {
                                                Intent intent_in = new Intent(SplashActivity.this, InactiveAccountActivity.class);
                                                intent_in.putExtra("id", qrLoginId);
                                                intent_in.putExtra("kakaoid", kakaokeyid);
                                                ApplicationActivity.setIntentClearFlag(intent_in);
                                                startActivity(intent_in);
                                            }
                                        }
                                    });
                                } else {                            //알 수 없는 에러
                                    // An unknown code only shows the server message; no screen is
                                    // started and the splash remains.
                                    SplashActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(SplashActivity.this, "로그인 접속 오류 [ " + LoginCodeMsg + " ]", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }else { // 휴면 계정 과 카카오 데이터가 없는경우
                            // Also reached when the consolidation key is missing or reported
                            // empty.
                            Intent tempIntent = new Intent(SplashActivity.this, ReNewMainActivity.class);
                            ApplicationActivity.setIntentClearFlag(tempIntent);
                            startActivity(tempIntent);
                        }

                        // Badge handling runs after the next screen has been requested and only on
                        // "Success" replies; a missing or empty noticelist leaves the badge fields
                        // unchanged.
                        if(resultDataJson.has("noticelist")){
                            String safeNotivelist = resultDataJson.getString("noticelist");
                            if(!App.DataNullCheck(safeNotivelist)){  // 공지사항 data
                                String Noticelist = resultDataJson.getString("noticelist");
                                JSONObject Noticedata = new JSONObject(Noticelist);
                                String Noticeversion = Noticedata.getString("notice");
                                String noticeOldVersion = accountInfoHelper.GetNoticeVersion(SplashActivity.this);
                                // The badge is set when the server version differs from the stored
                                // one. Example: stored "12", server "13" → isNoticeBadge true;
                                // stored "13", server "13" → false.
                                if(noticeOldVersion.equals(Noticeversion)){
                                    ApplicationActivity.isNoticeBadge = false;
                                }else{
                                    ApplicationActivity.isNoticeBadge = true;
                                }
                                // Only held in a static field here; this method does not write it
                                // to storage.
                                ApplicationActivity.noticeVersion = Noticeversion;

                                // Event and competition use the same compare-and-store pattern as
                                // notice, each against its own stored version.
                                String Eventversion = Noticedata.getString("event");
                                String eventOldVersion = accountInfoHelper.GetEventVersion(SplashActivity.this);
                                if(eventOldVersion.equals(Eventversion)){
                                    ApplicationActivity.isEventBadge = false;
                                }else{
                                    ApplicationActivity.isEventBadge = true;
                                }
                                ApplicationActivity.eventViersion = Eventversion;

                                String Competitionversion = Noticedata.getString("competition");
                                String competitionOldVersion = accountInfoHelper.GetCompetitionVersion(SplashActivity.this);
                                if(competitionOldVersion.equals(Competitionversion)){
                                    ApplicationActivity.isCompetitionBadge = false;
                                }else{
                                    ApplicationActivity.isCompetitionBadge = true;
                                }
                                ApplicationActivity.competitionVersion = Competitionversion;
                            }
                        }
                    }else if(resultMessage.equals("Asleep Account")){        // 비활성 가입자
                        if(accountInfoHelper.GetLoginMode(SplashActivity.this).equals("kakao")){
                            Intent intent_in = new Intent(SplashActivity.this, InactiveKakaoAccountActivity.class);
                            intent_in.putExtra("id", qrLoginId);
                            intent_in.putExtra("kakaoid",kakaokeyid);
                            ApplicationActivity.setIntentClearFlag(intent_in);
                            startActivity(intent_in);
                        }else{
                            Intent intent_in = new Intent(SplashActivity.this, InactiveAccountActivity.class);
                            intent_in.putExtra("id", qrLoginId);
                            intent_in.putExtra("kakaoid",kakaokeyid);
                            ApplicationActivity.setIntentClearFlag(intent_in);
                            startActivity(intent_in);
                        }
                    }else if(resultMessage.equals("Non-existent ID") || resultMessage.equals("Invalid Token")){ //해당 아이디 없음
                        KakaoInfoHelper kakaoInfoHelper = new KakaoInfoHelper(SplashActivity.this);
                        kakaoInfoHelper.logout();
                        accountInfoHelper.RemoveAccountInfo(SplashActivity.this);
                        Intent intent = new Intent(SplashActivity.this, SplashActivity.class);
                        ApplicationActivity.setIntentClearFlag(intent);
                        startActivity(intent);
                    }else if(resultMessage.equals("Could not Connect Database")) { //서버 점검
                        // A database error from the server opens the server-check screen instead
                        // of closing the app.
                        Intent tempIntent = new Intent(SplashActivity.this, ServerCheckActivity.class);
                        ApplicationActivity.setIntentClearFlag(tempIntent);
                        startActivity(tempIntent);
                    }
                    else if(resultMessage.equals("Non-existent Token")){
                        KakaoInfoHelper kakaoInfoHelper = new KakaoInfoHelper(SplashActivity.this);
                        kakaoInfoHelper.logout();
                        accountInfoHelper.RemoveAccountInfo(SplashActivity.this);
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        ApplicationActivity.setIntentClearFlag(intent);
                        startActivity(intent);
                    }else{                                              //ETC ERROR
                        // Unlisted messages only show a toast; the splash stays open with no
                        // further navigation.
                        SplashActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SplashActivity.this, getString(R.string.global_1_network_err), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Same toast-then-close-after-2000-ms path as a network failure.
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SplashActivity.this, getString(R.string.global_1_network_err), Toast.LENGTH_LONG).show();
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                        }
                    });
                }
            }
        });
    }
    /**
     * On a broadcast with a non-null "token" extra it reruns checkVersion(), which repeats the
     * whole version check and routing. The local token shadows the field and is not stored.
     */
    BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String token = intent.getStringExtra("token");
            if (token != null){
                checkVersion();
            }
        }
    };


}
