/*
 * Lets the user view and edit their profile: nickname, active area and profile picture. onCreate
 * binds the views, builds the profile-picture overlay in profileInit, then fills the screen from
 * stored account info in setProfile. Saving a new nickname is a chain of two server calls:
 * checkNickNm validates it, and only a "Success" reply leads to updateNickName, which closes the
 * screen on success. Returning from the picture screen with RESULT_OK calls login, which
 * re-fetches account data, stores it and reruns setProfile on the UI thread. A country code of
 * "CN" hides the area row and sends nickname requests to the SMS URL with tp_ modes instead of the
 * service URL with tv2_ modes.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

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

public class SettingMyProfileActivity extends BaseAppCompatActivity {
    /**
     * The application context cast to ApplicationActivity; used here for checkString on the
     * nickname.
     */
    private ApplicationActivity App;
    /**
     * Shared helper obtained through getInstance; every request in this screen goes through its
     * requestHttp.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    /**
     * Empty until setProfile reads it from account info, which it does only when the country code
     * is not "CN". Passed to the picture-capture screen as an extra.
     */
    private String kakaoConnectFlag = "";

    private ConstraintLayout content_layout;
    private ConstraintLayout inflate_layout;

    private AppCompatTextView profile_name;
    private AppCompatEditText profile_nick_edit;
    private ConstraintLayout area_layout;
    private AppCompatTextView profile_area_value;
    private AppCompatButton profile_finish_button;

    private AppCompatImageView profile_character_imageView;
    private AppCompatImageView profile_profile_imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and content resource id are set before super.onCreate. The findViewById calls
        // below come only after super.onCreate has run.
        setTitle(getString(R.string.setting_my_profile));
        setContentResID(R.layout.layout_setting_myprofile);
        super.onCreate(savedInstanceState);
        App = (ApplicationActivity) getApplicationContext();

        content_layout = (ConstraintLayout) findViewById(R.id.content_layout);
        inflate_layout = (ConstraintLayout) findViewById(R.id.inflate_layout);

        profile_name = (AppCompatTextView) findViewById(R.id.profile_name);
        profile_nick_edit = (AppCompatEditText) findViewById(R.id.profile_nick_edit);
        // Focusing the nickname field only records a button event; it does not change the field.
        profile_nick_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("myinfo_nicknameB");
                }
            }
        });

        area_layout = (ConstraintLayout) findViewById(R.id.area_layout);
        profile_area_value = (AppCompatTextView) findViewById(R.id.profile_area_value);

        profile_finish_button = (AppCompatButton) findViewById(R.id.profile_finish_button);

        // All three views share one listener, which switches on the view id.
        content_layout.setOnClickListener(onClickListener);
        area_layout.setOnClickListener(onClickListener);
        profile_finish_button.setOnClickListener(onClickListener);

        // In "CN" the area row is hidden. setProfile then also skips filling the area and
        // kakaoConnectFlag.
        if (ApplicationActivity.countryCode.equals("CN")) {
            area_layout.setVisibility(View.GONE);
        }

        // profileInit must run first, because setProfile loads the picture into the image view
        // that profileInit assigns.
        profileInit();
        setProfile();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Opens the area picker with the current area text so it can preselect it. Request
                // code 1 is what onActivityResult uses to tell this result apart from the picture
                // screen's code 2.
                case R.id.area_layout :
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("myinfo_locationB");
                    ApplicationActivity.hideKeyboard(SettingMyProfileActivity.this);
                    Intent intent = new Intent(SettingMyProfileActivity.this, SettingAreaActivity.class);
                    intent.putExtra("select_area", profile_area_value.getText().toString());
                    ApplicationActivity.setIntentBackFlag(intent);
                    startActivityForResult(intent, 1);
                    break;
                // Tapping the background area only dismisses the keyboard.
                case R.id.content_layout :
                    ApplicationActivity.hideKeyboard(SettingMyProfileActivity.this);
                    break;
                case R.id.profile_finish_button :
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("myinfo_setupB");
                    // An empty nickname field means "no change": the screen just closes with no
                    // request. A non-empty one must pass checkString locally, otherwise a toast is
                    // shown and nothing is sent. If it passes, checkNickNm starts the server check
                    // and, on success, the update.
                    if (profile_nick_edit.getText().toString().length() > 0) {
                        if (!App.checkString(profile_nick_edit.getText().toString())) {
                            Toast.makeText(getApplication(), "닉네임에 특수문자가 포함되어 있습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            checkNickNm();
                        }
                    } else {
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public boolean _onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        ApplicationActivity.getMainApplicationContext().setButtonEvent("myinfo_backB");
        finish();
        return true;
    }

    @Override
    public void activity_finish() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("myinfo_backB");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Code 1 carries the chosen area in the
        // "select_area" extra. Any other code, which in this class is 2 from the picture screen,
        // triggers login so the stored account info and the picture are refreshed.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                profile_area_value.setText(data.getStringExtra("select_area"));
            } else {
                login();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records "myinfo" as the current screen each time the activity comes to the foreground.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "myinfo", null);
    }

    private void profileInit() {
        // Clearing first keeps repeated calls from stacking several overlays. The view is inflated
        // with attachToRoot false and added only at the end, after its listeners are set.
        inflate_layout.removeAllViews();
        View profileView = getLayoutInflater().inflate(R.layout.inflate_profile, inflate_layout, false);
        profileView.setVisibility(View.VISIBLE);
        profile_character_imageView = (AppCompatImageView) profileView.findViewById(R.id.character_imageView);
        profile_profile_imageView = (AppCompatImageView) profileView.findViewById(R.id.profile_imageView);

        // The oval background plus setClipToOutline clips the picture to a circle. Clipping needs
        // API 21 (Lollipop), so on older devices only the background is oval.
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        profile_profile_imageView.setBackground(circle);
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            profile_profile_imageView.setClipToOutline(true);
        }

        // The alpha is on a 0–255 scale, so 130 draws the character image at about half opacity.
        profile_character_imageView.setImageAlpha(130);
        profile_character_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the character image hides the whole inflated overlay and stores profile
                // flag 0.
                profileView.setVisibility(View.GONE);

                AccountInfoHelper.PutProfileFlag(SettingMyProfileActivity.this, 0);
            }
        });

        profile_profile_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("myinfo_profileB");
                Intent intent = new Intent(SettingMyProfileActivity.this, SettingMyProfileCaptureActivity.class);
                intent.putExtra("kakaoConnectFlag", kakaoConnectFlag);
                ApplicationActivity.setIntentBackFlag(intent);
                // Request code 2 means a RESULT_OK return goes to the login branch of
                // onActivityResult.
                startActivityForResult(intent, 2);
            }
        });

        inflate_layout.addView(profileView);
    }

    private void setProfile() {
        // Reads the locally stored account info, so it shows whatever login or PutAccountInfo last
        // saved.
        JSONObject accountInfo = AccountInfoHelper.GetAccountInfo(this);
        // The nickname has its own try block, so a missing "nickNm" key does not stop the area and
        // picture from loading.
        try {
            profile_name.setText(accountInfo.getString("nickNm"));
        } catch (Exception e) {}

        try {
            if (!ApplicationActivity.countryCode.equals("CN")) {
                // The server value "-" means no area, and it is shown as a fixed "not selected"
                // label. Whatever text ends up here is later sent as "select_area" when the picker
                // is opened.
                if (accountInfo.getString("activeAreaNm").equals("-")) {
                    profile_area_value.setText("선택안함");
                } else {
                    profile_area_value.setText(accountInfo.getString("activeAreaNm"));
                }
                kakaoConnectFlag = accountInfo.getString("kakaoConnectFlag");
            }

            // Both the disk cache and the memory cache are turned off, so Glide fetches the
            // picture again every time.
            RequestOptions requestOptions = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);;
            // random query parameter so the image is not served from a cache
            double randomKey = Math.random();
            // Math.random() is in [0, 1), so the key is between 1 and 1000. For example 0.4567
            // gives 456.7, which is cast to 456 and becomes 457, so "?v=457" is appended to the
            // URL. A changed query string also keeps the picture from being served from any HTTP
            // cache along the way.
            int randomKeyInteger = (int) (randomKey * 1000) + 1;
            Glide.with(getApplicationContext()).load(accountInfo.getString("profile") + "?v=" + randomKeyInteger).apply(requestOptions).into(profile_profile_imageView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in again to fetch fresh account data. Kakao accounts send the Kakao id. Other accounts
     * send id and token, to the SMS URL with tp_applogin for the com.evronor.tupVisionCh package
     * and otherwise to the service URL with tv2_tokenlogin.
     */
    public void login() {
        Request request = null;
        // The branch depends on the stored login mode. In "kakao" mode only the stored id from
        // GetKakaoInfo is sent. The other modes send the stored user id and token.
        if (AccountInfoHelper.GetLoginMode(this).equals("kakao")) {
            HashMap<String, String> kakao = AccountInfoHelper.GetKakaoInfo(this);

            RequestBody requestBody = new FormBody.Builder()
                    .add("mode", "tv2_kakaologin")
                    .add("kakaokeyid", kakao.get("id"))
                    .build();

            request = new Request.Builder()
                    .url(ApplicationActivity.getServiceUrl())
                    .post(requestBody)
                    .build();
        } else {
            RequestBody requestBody = new FormBody.Builder()
                    .add("mode", "tv2_tokenlogin")
                    .add("id", AccountInfoHelper.GetUserId(this))
                    .add("token", AccountInfoHelper.GetToken(this))
                    .build();
            // The package name picks both the mode and the endpoint. Only the
            // "com.evronor.tupVisionCh" package uses tp_applogin on the SMS URL.
            if (getPackageName().equals("com.evronor.tupVisionCh")) {
                requestBody = new FormBody.Builder()
                        .add("mode", "tp_applogin")
                        .add("id", AccountInfoHelper.GetUserId(this))
                        .add("token", AccountInfoHelper.GetToken(this))
                        .build();

                request = new Request.Builder()
                        .url(ApplicationActivity.getSmsUrl())
                        .post(requestBody)
                        .build();
            } else {
                requestBody = new FormBody.Builder()
                        .add("mode", "tv2_tokenlogin")
                        .add("id", AccountInfoHelper.GetUserId(this))
                        .add("token", AccountInfoHelper.GetToken(this))
                        .build();
                request = new Request.Builder()
                        .url(ApplicationActivity.getServiceUrl())
                        .post(requestBody)
                        .build();
            }

        }


        // A failure is only logged, so the screen keeps showing its previous data.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // onResponse runs on the HTTP callback thread. The body is parsed and the
                    // account info stored here, and only setProfile, which touches views, is moved
                    // onto the UI thread.
                    JSONObject responseObject = new JSONObject(response.body().string());
                    String resultMessage = responseObject.getString("resultMessage");

                    // Any reply other than "Success" leaves the stored account info and the screen
                    // unchanged.
                    if (resultMessage.equals("Success")) {
                        JSONObject resultData = new JSONObject(responseObject.getString("resultData"));
                        AccountInfoHelper.PutAccountInfo(SettingMyProfileActivity.this, resultData);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setProfile();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the nickname update. It is called from checkNickNm's response callback, so it starts
     * on the HTTP callback thread, not the UI thread.
     */
    private void updateNickName() {
        JSONObject accountInfo = AccountInfoHelper.GetAccountInfo(this);
        // The outer try covers reading "accountId". If that key is missing, no request is sent and
        // the error is only logged.
        try {
            Request request = null;
            // Like checkNickNm, the mode prefix and the endpoint follow the country code, so the
            // check and the update always go to the same server.
            if (ApplicationActivity.countryCode.equals("CN")) {
                RequestBody requestBody = new FormBody.Builder()
                        .add("mode", "tp_modifynickname")
                        .add("accountid", accountInfo.getString("accountId"))
                        .add("nickname", profile_nick_edit.getText().toString())
                        .build();

                request = new Request.Builder()
                        .url(ApplicationActivity.getSmsUrl())
                        .post(requestBody)
                        .build();
            } else {
                RequestBody requestBody = new FormBody.Builder()
                        .add("mode", "tv2_modifynickname")
                        .add("accountid", accountInfo.getString("accountId"))
                        .add("nickname", profile_nick_edit.getText().toString())
                        .build();

                request = new Request.Builder()
                        .url(ApplicationActivity.getServiceUrl())
                        .post(requestBody)
                        .build();
            }

            httpConnectionHelper.requestHttp(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure shows a fixed error toast on the UI thread and keeps the
                    // screen open so the user can retry.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SettingMyProfileActivity.this, "통신 에러", Toast.LENGTH_SHORT).show();
                        }
                    });
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String resultMessage = "";
                    try {
                        resultMessage = new JSONObject(response.body().string()).getString("resultMessage");
                        // The Handler on the main looper does the same job as runOnUiThread
                        // elsewhere: the toasts and finish must run on the UI thread.
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        final String finalResultMessage = resultMessage;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only "Success" closes the screen. "Duplicated" shows the same
                                // message as the check step, because the name can be taken between
                                // the check and the update. Any other reply shows the generic
                                // error toast.
                                if (finalResultMessage.equals("Success")) {
                                    Toast.makeText(SettingMyProfileActivity.this, getString(R.string.setting_description_51), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (finalResultMessage.equals("Duplicated")) {
                                    Toast.makeText(SettingMyProfileActivity.this, getString(R.string.setting_description_49), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(SettingMyProfileActivity.this, "통신 에러", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // An unparseable body, or one without "resultMessage", is treated as a
                        // communication error.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SettingMyProfileActivity.this, "통신 에러", Toast.LENGTH_SHORT).show();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of saving. It sends only the nickname to the check mode, and only a "Success"
     * reply goes on to updateNickName.
     */
    private void checkNickNm() {
        Request request = null;
        if (ApplicationActivity.countryCode.equals("CN")) {
            RequestBody requestBody = new FormBody.Builder()
                    .add("mode", "tp_checknickname")
                    .add("nickname", profile_nick_edit.getText().toString()).build();

            request = new Request.Builder()
                    .url(ApplicationActivity.getSmsUrl())
                    .post(requestBody)
                    .build();
        } else {
            RequestBody requestBody = new FormBody.Builder()
                    .add("mode", "tv2_checknickname")
                    .add("nickname", profile_nick_edit.getText().toString()).build();

            request = new Request.Builder()
                    .url(ApplicationActivity.getServiceUrl())
                    .post(requestBody)
                    .build();
        }

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure shows a check-failed toast. The update is never attempted.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SettingMyProfileActivity.this, "닉네임 체크 실패", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String resultMessage = "";
                    resultMessage = new JSONObject(response.body().string()).getString("resultMessage");
                    if (resultMessage.equals("Success")) {
                        // Runs the update directly on this callback thread with no UI-thread hop;
                        // the hop to the UI thread happens inside updateNickName's own callback.
                        updateNickName();
                    } else {
                        String finalResultMessage = resultMessage;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Maps known rejection replies to toasts. "Duplicated" means the
                                // name is taken, "Wrong Parameter" means the format rules (2–12
                                // characters) failed, and "Bad Request" means disallowed symbols.
                                // Any other reply shows the setting_description_52 message.
                                if (finalResultMessage.equals("Duplicated")) {
                                    Toast.makeText(SettingMyProfileActivity.this, getString(R.string.setting_description_49), Toast.LENGTH_SHORT).show();
                                } else if (finalResultMessage.equals("Wrong Parameter")) {
                                    Toast.makeText(SettingMyProfileActivity.this, "닉네임을 입력양식에 맞춰주세요.\n2~12자 한글, 영문 또는 숫자로만 작성이 가능합니다", Toast.LENGTH_SHORT).show();
                                } else if (finalResultMessage.equals("Bad Request")) {
                                    Toast.makeText(SettingMyProfileActivity.this, "이모티콘 및 특수문자는 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(SettingMyProfileActivity.this, getString(R.string.setting_description_52), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Unlike updateNickName, a parse error here is only logged, so the user sees
                    // no toast.
                    e.printStackTrace();
                }
            }
        });
    }
}
