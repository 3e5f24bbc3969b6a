/*
 * Signs a user in with an id and password. login() validates the fields and the network, then
 * LoginTask runs apiLogin off the UI thread, which posts the credentials and, on "Success", stores
 * the returned account fields through App and the "pref" preferences. onPostExecute branches on
 * the server's resultMessage to open ProfileActivity or HomeActivity, show an error toast, or open
 * SleepAccountActivity. Alongside this, loginThread sends the password length to mHandler every
 * 500 ms, and mHandler colours the login button. threadKill stops that loop on back, on destroy,
 * on leaving for sign-up, after a successful login and on the sleeping-account branch.
 */
package com.evronor.tupVisionCh;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {

    // Context 변수
    private Context LoginContext;

    private ApplicationActivity App;

    // EditText 선언
    private EditText loginId, loginPw;

    // Button 선언
    private Button loginBtn, sighBtn;

    // TextView 선언
    private TextView auth_password_text;

    // RelativeLayout 선언
    private RelativeLayout login_Rl;

    // SharedPreference
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    // 유저 정보
    private String getId, getPw, accountId = null, token = null, gender = null;

    /**
     * These account fields are filled only when apiLogin gets a "Success" reply.
     */
    private String nicknm = null,nicknmAutoFlag = null;

    private String teeDist = null,teeHeight = null,handType = null,difficulty = null;

    /**
     * Reset to "" at the start of each apiLogin, so a failed request leaves "" and onPostExecute
     * matches none of its branches.
     */
    private String msg = "" ;

    private String activeFlag = null;

    private String profile = null;
    // 스레드
    private loginThread thread = null;

    private String ballcolor;
    // 스레드용 메시지
    private boolean isRunningflag = true;

    /**
     * Stays "" unless a successful login returns it; the value "1" sends the user to
     * ProfileActivity instead of HomeActivity.
     */
    private String completeroundflag = "";

    private long loginKakaoId;
    /**
     * Event : 로그인 화면 초기화 작업
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentResID(R.layout.activity_login);
        setVisibleDockBar(false);
        setVisibleTimeBtn(false);
        super.onCreate(savedInstanceState);
        setActionBarTitle(getApplication().getString(R.string.main_login));
        // ADJUST_PAN moves the window rather than resizing it, so the focused field stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LoginContext = this;
        App = (ApplicationActivity) getApplicationContext();
        pref = this.getSharedPreferences("pref", MODE_PRIVATE);
        editor = pref.edit();
        App.addActivity(this);

        // EditText 변수에 연결
        loginId = (EditText) findViewById(R.id.loginId);
        loginPw = (EditText) findViewById(R.id.loginPw);

        // Button 변수에 연결
        loginBtn = (Button) findViewById(R.id.loginBtn);
        sighBtn = (Button) findViewById(R.id.sighBtn);

        // TextView 변수에 연결
        auth_password_text = (TextView) findViewById(R.id.auth_password_text);

        // RelativeLayout 변수에 연결
        login_Rl = (RelativeLayout) findViewById(R.id.login_Rl);

        // 화면배경 버튼 리스너 등록
        login_Rl.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        sighBtn.setOnClickListener(this);
        auth_password_text.setOnClickListener(this);

        //키보드 엔터 설정
        loginPw.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key on the password field runs the same login() as the button.
                // Returning false leaves the event unconsumed, so the default Done handling still
                // runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login(v);
                }
                return false;
            }
        });

        // A new Thread is never alive, so this check always passes here and the poller starts once
        // per onCreate.
        thread = new loginThread();

        if (thread.isAlive() == false) {
            thread.start();
        }
    }

    /**
     * Event : 스레드킬
     */
    private void threadKill(){
        // Acts only while the poller is alive. interrupt() wakes it from its 500 ms sleep, and
        // clearing the flag ends the while loop.
        if(thread.isAlive()){
            thread.interrupt();
            isRunningflag = false;
            mHandler.removeMessages(0);
        }
    }

    /**
     * Event : 뒤로가기 버튼 눌렀을때 핸들러 종료 작업
     */
    @Override
    public boolean _onBackPressed() {
        threadKill();
        return false;
    }

    /**
     * Event : 종료시 액티비티 목록에서 제거
     */
    @Override
    public void _onDestroy() {
        threadKill();
        App.removeActivity(this);
    }

    // 버튼들의 리스너
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.login_Rl:
                App.closeKeyboard(v, LoginContext);

                break;

            case R.id.loginBtn:
                login(v);

                break;

            case R.id.sighBtn:
                FlurryAgent.logEvent(("T-upVisionCh - sign"));
                Intent intent = new Intent(LoginContext, SignActivity.class);
                startActivity(intent);
                // The poller is stopped when leaving for sign-up but not when leaving for password
                // recovery.
                threadKill();
                break;
            case R.id.auth_password_text:
                FlurryAgent.logEvent(("T-upVisionCh - sign-loss-password"));
                Intent intent2 = new Intent(LoginContext, AuthPassWordActivity.class);
                startActivity(intent2);
                break;

            default:
                break;
        }
    }

    /**
     * Event : 로그인 받은 아이디 패스워드 체크 작업
     */
    private void login(View v) {
        FlurryAgent.logEvent(("T-upVision - Login"));

        getId = loginId.getText().toString();
        getPw = loginPw.getText().toString();

        // The id is checked before the password, so at most one toast is shown and nothing is sent
        // while either field is empty.
        if (getId.length() == 0) {
            Toast.makeText(LoginContext, R.string.email_login_not_input,
                    Toast.LENGTH_SHORT).show();
        } else if (getPw.length() == 0) {
            Toast.makeText(LoginContext, R.string.password_login_not_input,
                    Toast.LENGTH_SHORT).show();
        } else {
            // getNetworkInfo returns null for a network type the device does not support. The
            // resulting NullPointerException lands in the catch below, which still starts the
            // login.
            ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            try {
                if (mobile.isConnected() || wifi.isConnected()) {
                    new LoginTask()
                            .execute();
                } else {
                    Toast.makeText(LoginContext, R.string.unconn_internet, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e){
                Toast.makeText(LoginContext, "wifi Model", Toast.LENGTH_SHORT).show();
                new LoginTask()
                        .execute();
            }


        }

        // Runs on every path, including after a validation toast.
        App.closeKeyboard(v, LoginContext);
    }

    /**
     * Event : api 로그인 서버에서 받은 세션id유지와 계정 설정 가져오기
     */
    private void apiLogin() {
        // Posted as mode=tp_applogin with the id and password as a UTF-8 form to
        // App.apiVersion1Url.
        msg = "";
        ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
        apilist.add(new BasicNameValuePair("mode", "tp_applogin"));
        apilist.add(new BasicNameValuePair("id", getId));
        apilist.add(new BasicNameValuePair("password", getPw));

        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost httpPost = new HttpPost(App.apiVersion1Url);

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));

            HttpResponse response = client.execute(httpPost);
            Log.i("log","log response"+response);
            HttpEntity resEntity = response.getEntity();

            if (resEntity != null) {
                String resStr = EntityUtils.toString(resEntity);
                JSONObject jsonResultObj = new JSONObject(resStr);
                msg = jsonResultObj.getString("resultMessage");

                // Only the exact string "Success" reads resultData. Other messages such as "Wrong
                // Password" are left in msg for onPostExecute to map to a toast or a screen.
                if(msg.equals("Success")) {
                    JSONObject resultdata = jsonResultObj.getJSONObject("resultData");
                    accountId = resultdata.getString("accountId");
                    token = resultdata.getString("token");
                    nicknm = resultdata.getString("nickNm");
                    gender = resultdata.getString("gender");
                    nicknmAutoFlag = resultdata.getString("nicknameAutoFlag");
                    activeFlag = resultdata.getString("activeFlag");
                    teeDist = resultdata.getString("teebox");
                    teeHeight = resultdata.getString("teeheight");
                    handType = resultdata.getString("islefthandedness");
                    difficulty = resultdata.getString("difficulty");
                    profile = resultdata.getString("profile");
                    ballcolor = resultdata.getString("ballcolor");
                    Log.i("log", "login profile :" + profile);
                    completeroundflag = resultdata.getString("completeroundflag");

                    App.getProfileSave(profile);

                    // completeroundflag is committed on its own before saveUser writes the rest of
                    // the account settings.
                    editor.putString("completeroundflag", completeroundflag);
                    editor.commit();

                    // SharedPreference 에 설정 저장
                    App.saveUser(getId, activeFlag, accountId, token, nicknm, gender, profile,
                            nicknmAutoFlag, teeDist, teeHeight, handType, difficulty, ballcolor, resultdata.getString("handicap"),
                            resultdata.getString("openProfileFlag"), resultdata.getString("openRoundFlag"));

                    App.BaiduSend(accountId, token);
                    App.sendDate("0", accountId, token, LoginContext);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Shows the loading dialog, logs in on a worker thread, then navigates or reports on the UI
     * thread.
     */
    class LoginTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            LoadingDialog.showLoading(LoginActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                apiLogin();
            }catch (Exception e){
                Toast.makeText(LoginContext, R.string.unconn_internet, Toast.LENGTH_SHORT).show();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

                    // Branches on the message apiLogin left in msg; "" or any unlisted message
                    // only hides the loading dialog below.
                    if(msg.equals("Success")){
                        // Marks the session as a tupVision login. KakaoUnlinkActivity later reads
                        // loginState; roundcount is stored as the string "5".
                        editor.putInt("clauseFlag", 1);
                        editor.putInt("widget", 1);
                        editor.putString("loginState", "tupVision");
                        editor.putString("roundcount", "5");
                        editor.commit();
                        AppWidgetManager widgetMgr = AppWidgetManager.getInstance(LoginContext);
                        // The widget refresh here is always given INVALID_APPWIDGET_ID.
                        int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
                        WidgetActivity.updateWidget(LoginContext, widgetMgr, mAppWidgetId);
                        // The other tracked activities are finished and the poller is stopped
                        // before this screen starts the next one and finishes itself.
                        App.allFinishActivity(LoginActivity.this);
                        threadKill();
                        App.BaiduSend(accountId, token);

                        if(completeroundflag.equals("1")){

                            FlurryAgent.logEvent(("appStart - login State"));
                            Intent intent = new Intent(LoginContext, ProfileActivity.class);
                            intent.putExtra("profileFlag", "my");
                            startActivity(intent);
                            finish();
                        }else {

                            Intent intent = new Intent(LoginContext, HomeActivity.class);
                            intent.setAction("com.evronor.tupVision.widget");
                            startActivity(intent);
                            finish();
                        }
                    } else if (msg.equals("Wrong Password")) {
                        Toast.makeText(LoginContext,R.string.wrong_pw, Toast.LENGTH_SHORT).show();
                    } else if(msg.equals("Non-existent ID")){
                        Toast.makeText(LoginContext,R.string.sign_id, Toast.LENGTH_SHORT).show();
                    }else if(msg.equals("Asleep Account")){
                        // CLEAR_TOP plus the "Tup" flag and the typed id open the sleeping-account
                        // screen; this activity is not finished, so Back returns to it.
                        Intent intent = new Intent(LoginActivity.this, SleepAccountActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("sleepFlag", "Tup");
                        intent.putExtra("sleepId", getId);
                        startActivity(intent);
                        threadKill();
                    }


            // Reached on every branch, so the dialog from onPreExecute is always hidden.
            LoadingDialog.hideLoading();
        }
    }

    /**
     * Until isRunningflag turns false, sends the current password length as the message's what
     * value every 500 ms. An interrupt during the sleep is printed, and the loop then re-checks
     * the flag.
     */
    class loginThread extends Thread{

        @Override
        public void run() {

            while (isRunningflag){

                // Example: with "ab12" typed, what is 4 and the handler turns the button red.
                mHandler.sendEmptyMessage(loginPw.length());

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    // 비밀번호 길이에 따라 로그인 버튼 배경 변경
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            // Four or more characters give btn_red_press; 0 to 3 give btn_gray_press, so three
            // characters stay gray.
            if (msg.what >= 4){
                loginBtn.setBackgroundResource(R.drawable.btn_red_press);
            } else {
                loginBtn.setBackgroundResource(R.drawable.btn_gray_press);
            }
        }
    };
}
