/*
 * Lets a user whose Kakao-linked account is dormant ask the server to restore it. onCreate reads
 * the account id and Kakao id from the launching intent, shows the id and wires up the buttons.
 * The restore button calls restore, which posts a recovery form and waits for the HTTP callback. A
 * "Success" result sends the user back to SplashActivity to log in again and closes this screen. A
 * network failure or any other result hides the loading bar and turns the button back on, so the
 * user can retry.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dyhdyh.widget.loading.bar.LoadingBar;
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

public class InactiveKakaoAccountActivity extends BaseAppCompatActivity {

    private ConstraintLayout inactive_layout;
    private AppCompatTextView nick_text;
    private AppCompatButton cancel_btn, restore_btn;

    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    /**
     * Filled from the intent extras "id" and "kakaoid" in onCreate; getStringExtra returns null
     * when an extra is absent, and that null replaces these empty defaults.
     */
    private String inactiveId = "";
    private String kakaoid = "";
    private String nickNm = "";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Screen options and the layout id are set before super.onCreate. This class passes its
        // layout by id instead of calling setContentView, and it looks views up only after
        // super.onCreate has run.
        setTitle("휴면계정");
        setMenuVisible(false);

        setDragMode(false);
        setContentResID(R.layout.layout_inactive_kakao);

        super.onCreate(savedInstanceState);

        inactive_layout = findViewById(R.id.inactive_layout);
        nick_text = findViewById(R.id.nick_text);
        cancel_btn = findViewById(R.id.cancel_btn);
        restore_btn = findViewById(R.id.restore_btn);

        Intent intent = getIntent();
        inactiveId = intent.getStringExtra("id");
        kakaoid = intent.getStringExtra("kakaoid");
        // The label shows the dormant account's id taken from the intent, not a nickname.
        nick_text.setText(inactiveId);
        restore_btn.setEnabled(true);

        // A tap on the background only closes the soft keyboard.
        inactive_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationActivity.hideKeyboard(InactiveKakaoAccountActivity.this);
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        restore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(InactiveKakaoAccountActivity.this,"계정 복구중 입니다. 잠시만 기다려주세요",Toast.LENGTH_SHORT).show();
                restore();
            }
        });

    }

    private void restore(){
        ApplicationActivity.hideKeyboard(this);
        LoadingBar.make(inactive_layout).show();
        // Disabled so repeated taps do not send a second recovery request. Any outcome other than
        // "Success" turns it back on.
        restore_btn.setEnabled(false);
        Log.i("log","accountInfoHelper.GetLoginMode(this) : "+AccountInfoHelper.GetLoginMode(this));
        // The form names the account twice, by the id from the intent and by the Kakao id, and
        // "idtype" marks it as a Kakao account.
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_recoveryasleepaccount")
                .add("idtype", "kakao")
                .add("id", inactiveId)
                .add("kakaoid", kakaoid)
                .add("client", "app")
                .build();

        String serverUrl = ApplicationActivity.getServiceUrl();
        Request request = new Request.Builder().url(serverUrl).post(body).build();
        // Every view change in these callbacks is posted with runOnUiThread, so views are touched
        // on the main thread whatever thread the callback runs on.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("log","onFailure : "+ e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingBar.cancel(inactive_layout);
                        restore_btn.setEnabled(true);
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The whole body is parsed as one JSON object. A body that is not JSON, or one
                    // without "resultMessage", throws JSONException and is handled as a failed
                    // recovery.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.i("log","jsonObject : "+ jsonObject);
                    String resultMessage = jsonObject.getString("resultMessage");
                    // Only an exact, case-sensitive "Success" counts as recovered; for example
                    // "success" or "Fail" takes the else branch.
                    if(resultMessage.equals("Success")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingBar.cancel(inactive_layout);
                                Toast.makeText(InactiveKakaoAccountActivity.this,"휴면계정 복구가 성공하였습니다. 로그인을 진행해주세요",Toast.LENGTH_SHORT).show();
                                // The user goes back to SplashActivity so the restored account
                                // starts login from the beginning, and finish removes this screen
                                // from the back stack.
                                Intent intent = new Intent(InactiveKakaoAccountActivity.this, SplashActivity.class);
                                overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }else{
                        restoreFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    restoreFailed();
                }
            }
        });
    }

    /** A failed recovery: the loading bar goes, the failure toast shows and the button works again. */
    private void restoreFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingBar.cancel(inactive_layout);
                Toast.makeText(InactiveKakaoAccountActivity.this,"휴면계정 복구가 실패하였습니다. 다시 시도해주세요",Toast.LENGTH_SHORT).show();
                restore_btn.setEnabled(true);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
