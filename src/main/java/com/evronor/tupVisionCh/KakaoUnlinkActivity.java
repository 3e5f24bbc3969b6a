/*
 * Shows the signed-in user's nickname and stored account id, and lets the user confirm a
 * disconnect through a custom dialog whose wording depends on the kakaoConnectFlag intent extra.
 * Confirming starts kakaoDisConnectTask. That task shows the shared LoadingDialog, then on a
 * background thread posts two form requests to App.apiVersion1Url in order, a disconnect and then
 * a withdraw, both keyed by the accountId read from the "pref" preferences. When the task finishes
 * it calls unlink() and hides the loading dialog. logoutClear wipes every preference, restarts
 * MainActivity, refreshes the widget for mAppWidgetId and deletes the cached profile image.
 */
package com.evronor.tupVisionCh;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class KakaoUnlinkActivity extends BaseFragmentActivity {
    /**
     * Application object cast to ApplicationActivity; it supplies activity tracking, the analytics
     * session calls and the API URL used by both requests.
     */
    private ApplicationActivity App;

    // SharedPreference
    private SharedPreferences pref;
    /**
     * Editor taken once in onCreate; only logoutClear writes through it, clearing the whole "pref"
     * file.
     */
    private SharedPreferences.Editor editor;

    // Button 선언
    private Button unlink_Btn;

    // TextView 선언
    private TextView nickNm_text;
    private TextView id_text;
    private String nicknm;

    private String accountId;

    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries EXTRA_APPWIDGET_ID;
     * logoutClear passes it to the widget update and returns it in the activity result.
     */
    private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Written on the background thread from the disconnect response's resultMessage; stays null
     * when that request fails or returns no entity.
     */
    private String kakaoDisconnectMsg;
    /**
     * Exactly "1" selects the "off interlocked" texts for both the button and the dialog; any
     * other value selects the secession texts.
     */
    private String kakaoConnectFlag;

    /**
     * Event : 초기화 작업
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and bar-button choices are handed to the base activity before super.onCreate,
        // while the title is set only after it, the same order LoginActivity uses.
        setContentResID(R.layout.activity_kakaounlink);
        setVisibleTimeBtn(false);
        setVisibleCloseBtn(true);

        super.onCreate(savedInstanceState);
        setActionBarTitle(getApplication()
                .getString(R.string.actionbar_kakaounlink_title));

        // Application 변수에 선언
        App = (ApplicationActivity) getApplicationContext();

        // Preference 변수에 선언
        pref = this.getSharedPreferences("pref", MODE_PRIVATE);
        editor = pref.edit();

        // Registers this screen with App; _onDestroy undoes it with removeActivity.
        App.addActivity(this);

        unlink_Btn = (Button) findViewById(R.id.unlink_Btn);
        nickNm_text = (TextView) findViewById(R.id.nickNm_text);
        id_text = (TextView) findViewById(R.id.id_text);
        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        // getExtras() can be null when the intent has no extras, so the widget id is read only
        // behind this check and otherwise keeps its invalid default.
        if (null != extras) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // 로그인 아이디
        accountId = pref.getString("accountId", "");

        // 유저 닉네임
        nicknm = pref.getString("nicknm", "");
        // Read from the launching intent; both the dialog built on click and the button label set
        // at the end of onCreate compare it with "1".
        kakaoConnectFlag = intent.getExtras().getString("kakaoConnectFlag");

        // Missing preferences show as an empty nickname and, on the next line, as id 0, the long
        // being turned into text by concatenating it with "".
        nickNm_text.setText(nicknm);

        // 카카오톡 아이디
        id_text.setText(pref.getLong("kakaoId", 0) + "");

        // Each click inflates and shows a fresh dialog, so no dialog state carries over between
        // clicks.
        unlink_Btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(
                        R.layout.activity_kakao_dialog,
                        null);
                Button dismissBtn = (Button) dialogLayout.findViewById(R.id.dismiss);
                Button disconnectBtn = (Button) dialogLayout.findViewById(R.id.disconnect);
                TextView kakao_text = (TextView) dialogLayout.findViewById(R.id.kakao_text);
                dismissBtn.setText(getApplication().getString(R.string.kakao_link_later));
                // Same test as the one that labels unlink_Btn, so the dialog's confirm button
                // repeats the wording of the button that opened it.
                if (kakaoConnectFlag.equals("1")) {
                    disconnectBtn.setText(getApplication().getString(R.string.kakao_link_off_interlocked));
                    kakao_text.setText(getResources().getString(R.string.kakao_connect_text2));
                } else {
                    disconnectBtn.setText(getApplication().getString(R.string.kakao_link_secession));
                    kakao_text.setText(getResources().getString(R.string.kakao_connect_text1));
                }
                AlertDialog.Builder gsDialog = new AlertDialog.Builder(
                        KakaoUnlinkActivity.this);
                gsDialog.setView(dialogLayout);
                final AlertDialog alert = gsDialog.create();
                alert.show();
                // setCancelable(true) lets the back key close the dialog without starting the
                // task.
                alert.setCancelable(true);
                // "Later" only closes the dialog; nothing is sent.
                dismissBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });

                disconnectBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The choice dialog is closed before the task starts, so only the loading
                        // dialog shown in onPreExecute stays on screen during the requests.
                        alert.dismiss();
                        new kakaoDisConnectTask().execute();
                    }
                });
            }
        });

        // Label chosen once at creation; it does not change after the task runs.
        if (kakaoConnectFlag.equals("1")) {
            unlink_Btn.setText(getApplication().getString(R.string.kakao_link_off_interlocked));
        } else {
            unlink_Btn.setText(getApplication().getString(R.string.kakao_link_secession));
        }
    }

    /**
     * Starts the analytics session and logs a screen event on each resume; _onDestroy ends the
     * session through App.endFlurry.
     */
    @Override
    public void _onResume() {
        App.startFlurry(this);
        FlurryAgent.logEvent(("kakaoUnlinkActivity"));
    }

    @Override
    public void _onDestroy() {
        App.endFlurry(this);
        App.removeActivity(this);
    }

    @Override
    public boolean _onBackPressed() {
        return false;
    }

    /**
     * Runs the two account requests off the UI thread, bracketed by the shared loading dialog.
     */
    class kakaoDisConnectTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            LoadingDialog.showLoading(KakaoUnlinkActivity.this);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // loginState defaults to "tupVision" when unset. Both branches run the disconnect
            // request and then the withdraw request in that order, and differ only in the
            // analytics event name.
            if (pref.getString("loginState", "tupVision").equals("tupVision")) {
                disConnectKakaoAccount();
                withdrawKakaoAccount();
                FlurryAgent.logEvent(("kakaoUnlinkActivity - disConnect"));
            } else {
                disConnectKakaoAccount();
                withdrawKakaoAccount();
                FlurryAgent.logEvent(("kakaoUnlinkActivity - unlink"));
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after both requests return, whether they succeeded or not,
            // since each request swallows its own exceptions.
            unlink();
            LoadingDialog.hideLoading();
        }
    }

    /**
     * Posts mode=tp_kakao_disconnect with accountid as a UTF-8 form and reads resultMessage from
     * the JSON reply into kakaoDisconnectMsg. Network errors, non-JSON bodies or a missing key are
     * printed and swallowed, so the withdraw request still runs afterwards.
     */
    private void disConnectKakaoAccount() {
        List<NameValuePair> disConnectNvp = new ArrayList<NameValuePair>();
        disConnectNvp.add(new BasicNameValuePair("mode", "tp_kakao_disconnect"));
        disConnectNvp.add(new BasicNameValuePair("accountid", accountId));

        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost httpPost = new HttpPost(App.apiVersion1Url);

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(disConnectNvp, "UTF-8"));
            HttpResponse response = client.execute(httpPost);

            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                String resStr = EntityUtils.toString(resEntity);
                JSONObject jsonResultObj = new JSONObject(resStr);
                kakaoDisconnectMsg = jsonResultObj.getString("resultMessage");
                Log.i("log", "연동끊기: " + kakaoDisconnectMsg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts mode=tp_kakao_withdraw with accountid and a fixed comment to the same URL. The
     * resultMessage is only logged, and any exception is printed and swallowed.
     */
    private void withdrawKakaoAccount() {
        List<NameValuePair> withdrawNvp = new ArrayList<NameValuePair>();
        withdrawNvp.add(new BasicNameValuePair("mode", "tp_kakao_withdraw"));
        withdrawNvp.add(new BasicNameValuePair("accountid", accountId));
        withdrawNvp.add(new BasicNameValuePair("comment", "카카오 앱 탈퇴"));

        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost httpPost = new HttpPost(App.apiVersion1Url);

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(withdrawNvp, "UTF-8"));
            HttpResponse response = client.execute(httpPost);

            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                String resStr = EntityUtils.toString(resEntity);
                JSONObject jsonResultObj = new JSONObject(resStr);
                String withdrawMsg = jsonResultObj.getString("resultMessage");
                Log.i("log", "카카오 계정탈퇴: " + withdrawMsg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void unlink() {
    }

    /**
     * Clears and commits all preferences first, so the started MainActivity finds no stored login.
     * It then finishes the tracked activities and this one, refreshes the widget for mAppWidgetId
     * and returns that id with RESULT_OK.
     */
    private void logoutClear() {
        editor.clear();
        editor.commit();

        App.finishActivity(this);

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        finish();

        AppWidgetManager widgetMgr = AppWidgetManager.getInstance(this);

        Widget2Activity.updateWidget(this, widgetMgr, mAppWidgetId);

        Intent resultValue = new Intent();

        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

        setResult(RESULT_OK, resultValue);

        // Deletes profile.jpg from the app's files directory; the boolean from delete() is
        // ignored, so a missing file is not an error.
        String dirPath = getFilesDir().getAbsolutePath();
        File file = new File(dirPath + "/profile.jpg");
        file.delete();
    }
}
