/*
 * Lets the user switch the account's stored gender between two options and, after confirmation,
 * saves it to the server and sends the app back to SplashActivity. onCreate reads the AccountInfo
 * passed in the "info" extra, highlights its current gender and records it in originalGender. The
 * two row listeners only move the highlight and update the gender field. The finish button closes
 * the screen when the choice is unchanged and otherwise opens InfoDialog, whose confirm button
 * calls infoHttp to post the whole account record with only gender replaced.
 */
package com.evronor.tupVision.dev_activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_parcelable.AccountInfo;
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

public class AccountInfoSubGenderActivity extends BaseAppCompatActivity {
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private AccountInfo accountInfo;
    /**
     * Holds the current selection as code 1 or 2. The initial 1 is always overwritten in onCreate,
     * and the value is sent as the gender form field.
     */
    private int gender = 1;// male : 1, female : 2;

    private ConstraintLayout male_layout;
    private ConstraintLayout female_layout;
    private AppCompatTextView male_text;
    private AppCompatTextView female_text;
    private AppCompatImageView mail_checked;
    private AppCompatImageView femail_checked;
    private AppCompatButton finish_button;

    /**
     * Gender code as received, so the finish button can skip the dialog and the request when the
     * user ends on the same choice.
     */
    private int originalGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getString(R.string.setting_other_info));
        setContentResID(R.layout.layout_account_info_gender);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The "info" extra must be present, because the Integer.valueOf call below dereferences
        // accountInfo.gender and infoHttp reads its other fields.
        accountInfo = intent.getParcelableExtra("info");

        male_layout = findViewById(R.id.male_layout);
        female_layout = findViewById(R.id.female_layout);
        male_text = findViewById(R.id.male_text);
        female_text = findViewById(R.id.female_text);
        mail_checked = findViewById(R.id.mail_checked);
        femail_checked = findViewById(R.id.femail_checked);

        finish_button = findViewById(R.id.finish_button);

        // accountInfo.gender is a string, and a non-numeric value throws NumberFormatException
        // here. Only 1 selects the first row; any other number, for example 0, falls to the else
        // branch, which shows the second row and sets gender to 2.
        originalGender = Integer.valueOf(accountInfo.gender);
        // 기본값
        if (Integer.valueOf(accountInfo.gender) == 1) {
            male_text.setTextColor(Color.parseColor("#2793ff"));
            female_text.setTextColor(Color.parseColor("#222222"));
            mail_checked.setVisibility(View.VISIBLE);
            femail_checked.setVisibility(View.GONE);
            gender = 1;
        } else {
            male_text.setTextColor(Color.parseColor("#222222"));
            female_text.setTextColor(Color.parseColor("#2793ff"));
            mail_checked.setVisibility(View.GONE);
            femail_checked.setVisibility(View.VISIBLE);
            gender = 2;
        }

        // Both row listeners repeat the styling of the initial branch above, so the highlight, the
        // check icons and gender always change together.
        male_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                male_text.setTextColor(Color.parseColor("#2793ff"));
                female_text.setTextColor(Color.parseColor("#222222"));
                mail_checked.setVisibility(View.VISIBLE);
                femail_checked.setVisibility(View.GONE);
                gender = 1;
            }
        });
        female_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                male_text.setTextColor(Color.parseColor("#222222"));
                female_text.setTextColor(Color.parseColor("#2793ff"));
                mail_checked.setVisibility(View.GONE);
                femail_checked.setVisibility(View.VISIBLE);
                gender = 2;
            }
        });
        finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the screen opens with gender 2, and the user taps the first row, then
                // the second. gender is 2 again, so the screen just closes without a request.
                if (gender == originalGender) {
                    finish();
                } else {
                    AccountInfoSubGenderActivity.InfoDialog dialog = new AccountInfoSubGenderActivity.InfoDialog(AccountInfoSubGenderActivity.this);
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to the application object under the event name "addgender" each time
        // it comes to the foreground.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "addgender", null);
    }

    private void infoHttp() {
        JSONObject obj = AccountInfoHelper.GetAccountInfo(this);
        // Both ids default to "" so a missing key still yields a request. If accountId is absent,
        // the exception also skips the kakaokeyid read, and both are sent empty.
        String accountId = "";
        String kakaoKeyId = "";
        try {
            accountId = obj.getString("accountId");
            kakaoKeyId = obj.getString("kakaokeyid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String userId = AccountInfoHelper.GetUserId(this);

        // Every field of the received AccountInfo is sent unchanged except gender, which comes
        // from the current selection. FormBody.Builder.add rejects null values, so each of these
        // fields must be non-null.
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_modifysubinfo")
                .add("accountid", accountId)
                .add("kakaokeyid", kakaoKeyId)
                .add("tid", userId)
                .add("execflag", "UPDATE")
                .add("name", accountInfo.name)
                .add("gender", String.valueOf(gender))
                .add("phonenumber", accountInfo.phonenumber)
                .add("smsflag", accountInfo.smsflag)
                .add("email", accountInfo.email)
                .add("emailflag", accountInfo.emailflag)
                .add("zipcode", accountInfo.zipcode)
                .add("address1", accountInfo.address1)
                .add("address2", accountInfo.address2)
                .add("birthday", accountInfo.birthday)
                .build();
        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(body).build();
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors are only logged. The dialog is already dismissed, so the user
                // stays on this screen with no message.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once and parsed as JSON, and only a resultMessage exactly
                    // equal to "Success" counts. Any other message does nothing, and a missing key
                    // or a non-JSON body goes to the catch below.
                    String result = new JSONObject(response.body().string()).getString("resultMessage");
                    if (result.equals("Success")) {
                        // On success the app opens SplashActivity with a fade transition, and this
                        // screen finishes.
                        Intent intent = new Intent(AccountInfoSubGenderActivity.this, SplashActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This is a non-static inner class so its confirm button can call the outer activity's
     * infoHttp. An instance needs an enclosing activity, which the finish listener supplies.
     */
    public class InfoDialog extends Dialog {
        public InfoDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setContentView(R.layout.inflate_kakao_alert);

            // Taps outside the dialog do not close it, but the back key does, which has the same
            // effect as the cancel button.
            setCanceledOnTouchOutside(false);
            setCancelable(true);

            AppCompatTextView text = findViewById(R.id.text);
            AppCompatButton cancel = findViewById(R.id.cancel);
            AppCompatButton confirm = findViewById(R.id.confirm);

            // A hard-coded Korean warning is shown before the change. The cancel button keeps the
            // label its layout defines.
            text.setText("성별은 최초 1회만 변경 가능합니다.\n변경하시겠습니까?\n(변경하시면 앱이 재실행됩니다.)");
            confirm.setText(getString(R.string.global_1_confirm));

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes first. The outcome of the request is then handled only in
                    // infoHttp's callback.
                    dismiss();
                    infoHttp();
                }
            });
        }
    }
}
