/*
 * Re-sends the stored account's push-key registration each time the screen resumes and leaves for
 * the splash screen once the service accepts it. onCreate takes the application object, which
 * supplies the push key regId, the app version and the service URL. onResume then calls checkSend,
 * which posts the form through the shared HttpConnectionHelper. The answer is handled in a
 * Callback, and the screen change is posted to the UI thread with runOnUiThread.
 */
package com.evronor.tupVision.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.SplashActivity;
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
 * Shown while the service answers "Could not Connect Database". Each time the screen comes to the
 * front it registers the stored account's push key again (mode tv2_registappkey); only "Success"
 * goes on to the splash screen, any other answer or a failed request keeps this screen open.
 */
public class ServerCheckActivity extends Activity {

    /**
     * Set in onCreate, so checkSend relies on onCreate having run first.
     */
    private ApplicationActivity App;
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_check);
        App = (ApplicationActivity) getApplicationContext();

        // 액티비티 추가.
        App.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No timer retries a failed request; another attempt happens only when the screen resumes
        // again.
        checkSend();
    }

    public void checkSend() {
        String accountId = "";
        try {
            // A null stored account or a missing accountId key is caught here, and the request
            // still goes out with an empty accountid.
            accountId = AccountInfoHelper.GetAccountInfo(this).getString("accountId");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        // A null regId is sent as an empty appkey rather than left out.
        RequestBody formBody = new FormBody.Builder()
                .add("mode", "tv2_registappkey")
                .add("accountid", accountId)
                .add("appversion", ApplicationActivity.getAppVersion(this))
                .add("os", "android")
                .add("appkey", App.regId == null ? "" : App.regId)
                .add("devicekey", AccountInfoHelper.GetAndroidUniqueId(this))
                .build();
        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(formBody).build();
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body without resultMessage, or one that is not JSON, lands in the catch
                    // below, so the screen stays open.
                    String msg = new JSONObject(response.body().string()).getString("resultMessage");
                    if (msg.equals("Success")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(ServerCheckActivity.this, SplashActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                                // Finishing means Back from the splash screen does not return
                                // here.
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
