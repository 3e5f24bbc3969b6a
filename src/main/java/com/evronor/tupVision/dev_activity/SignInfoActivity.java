/*
 * Collects sign-up details for a new account and registers it through a chain of POST requests to
 * ApplicationActivity.getServiceUrl(). The finish button's checks lead to checkId, whose Success
 * reply triggers checkNickNm, whose Success triggers SignAccount, which then calls Login. On
 * Success, Login calls agree, stores the account data through accountInfoHelper and opens
 * SettingActivity. Each request carries a mode field naming the server action, and each JSON
 * reply's resultMessage decides the next step or which Toast appears. The edit fields, genderFlag,
 * smsFlag and phoneNum are read again at each stage, so every request sends what the fields hold
 * when it is built.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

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

public class SignInfoActivity extends BaseAppCompatActivity {
    /**
     * Filled in onCreate from the launching Intent's "phoneNum" extra and sent only as the
     * phonenumber field of the tv2_addaccount request.
     */
    private String phoneNum = "";

    /**
     * Changed only by the two gender buttons and posted as its string form, e.g. "2" after tapping
     * the female button; it starts at 1, so male is sent when neither button is tapped.
     */
    private int genderFlag = 1;             // 1. 남, 2. 여
    /**
     * Never reassigned in this class, so SignAccount always posts smsflag as "1".
     */
    private int smsFlag = 1;

    /**
     * name_edit has no TextWatcher and no check in the finish handler; its text is posted
     * unchanged as accountnm, an empty string included.
     */
    private AppCompatEditText id_edit, nick_edit, pw_edit, pw_confirm_edit, name_edit;
    private AppCompatButton male_button, female_button;
    private AppCompatButton finish_button;

    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    /**
     * Used only in Login, to save the user id, token, account JSON and login mode after a
     * successful login.
     */
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These setters are called before super.onCreate, so their values are already set when the
        // base class's onCreate runs, and every view lookup below comes after it.
        setTitle(R.string.signin_title_1);
        setMenuVisible(false);
        setDragMode(false);

        setContentResID(R.layout.layout_sign_info);
        super.onCreate(savedInstanceState);

        phoneNum = getIntent().getStringExtra("phoneNum");

        id_edit = findViewById(R.id.id_edit);
        nick_edit = findViewById(R.id.nick_edit);
        pw_edit = findViewById(R.id.pw_edit);
        pw_confirm_edit = findViewById(R.id.pw_confirm_edit);
        name_edit = findViewById(R.id.name_edit);

        // The four required fields share one watcher, so typing in any of them re-evaluates the
        // button style from all four lengths.
        id_edit.addTextChangedListener(watcher);
        nick_edit.addTextChangedListener(watcher);
        pw_edit.addTextChangedListener(watcher);
        pw_confirm_edit.addTextChangedListener(watcher);

        male_button = findViewById(R.id.male_button);
        female_button = findViewById(R.id.female_button);
        finish_button = findViewById(R.id.finish_button);

        male_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two buttons act as a radio pair: the tapped one gets the yellow background,
                // the other the gray stroked one, and genderFlag follows the choice.
                male_button.setBackgroundResource(R.drawable.dev_radius_yellow);
                female_button.setBackgroundResource(R.drawable.dev_storke_radius_gray);

                genderFlag = 1;
            }
        });

        female_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                male_button.setBackgroundResource(R.drawable.dev_storke_radius_gray);
                female_button.setBackgroundResource(R.drawable.dev_radius_yellow);

                genderFlag = 2;
            }
        });

        finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failing one shows a Toast; for example id
                // "ab" with every other field empty reports the id format message, not the empty
                // nickname. Only minimum lengths are tested here, not the maximum lengths or
                // character rules named in the messages.
                if (id_edit.getText().length() == 0) {
                    Toast.makeText(SignInfoActivity.this, "아이디를 입력해주세요", Toast.LENGTH_SHORT).show();
                } else if (id_edit.getText().length() < 4) {
                    Toast.makeText(SignInfoActivity.this, "아이디를 입력양식에 맞춰주세요.\n4~20자 영문 또는 숫자로만 작성이 가능합니다", Toast.LENGTH_SHORT).show();
                } else if (nick_edit.getText().length() == 0) {
                    Toast.makeText(SignInfoActivity.this, getString(R.string.setting_description_47), Toast.LENGTH_SHORT).show();
                } else if (nick_edit.getText().length() < 2) {
                    Toast.makeText(SignInfoActivity.this, "닉네임을 입력양식에 맞춰주세요.\n2~12자 한글, 영문 또는 숫자로만 작성이 가능합니다", Toast.LENGTH_SHORT).show();
                } else if (pw_edit.getText().length() == 0 || pw_confirm_edit.getText().length() == 0) {
                    Toast.makeText(SignInfoActivity.this, "비밀번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                } else if (pw_edit.getText().length() < 4 || pw_confirm_edit.getText().length() < 4) {
                    Toast.makeText(SignInfoActivity.this, "비밀번호를 입력양식에 맞춰주세요.\n4~20자 영문+숫자 조합으로만 작성이 가능합니다", Toast.LENGTH_SHORT).show();
                } else if (!pw_edit.getText().toString().equals(pw_confirm_edit.getText().toString())) {
                    Toast.makeText(SignInfoActivity.this, "비밀번호가 일치하지 않습니다", Toast.LENGTH_SHORT).show();
                } else {
                    // All local checks passed; the server requests start here and continue in
                    // their own callbacks, so onClick returns before any reply arrives.
                    checkId();
                }
            }
        });
    }

    /**
     * Only restyles finish_button; the button stays clickable in both styles, and its click
     * handler repeats the checks with messages.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The thresholds mirror the finish handler's minimums: id at least 4, nickname at
            // least 2, each password at least 4. An id of "abc" keeps the button gray, and a
            // fourth character turns it yellow if the other fields meet their minimums; password
            // equality is not part of this test.
            if (id_edit.getText().length() > 3 && nick_edit.getText().length() > 1 &&
                    pw_edit.getText().length() > 3 && pw_confirm_edit.getText().length() > 3) {
                finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                finish_button.setTextColor(Color.parseColor("#222222"));
            } else {
                finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                finish_button.setTextColor(Color.parseColor("#777777"));
            }
        }
    };

    // 아이디 중복 체크
    private void checkId() {
        // Sends only the id under mode tv2_checkid; the reply's resultMessage decides whether
        // sign-up continues.
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_checkid")
                .add("id", id_edit.getText().toString())
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(requestBody)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts are posted through runOnUiThread so they are shown on the main thread
                // whatever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignInfoActivity.this, "아이디 체크 실패", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The whole body is read as a string and parsed as JSON; a body that is not a
                    // JSON object, or lacks resultMessage, throws JSONException and lands in the
                    // catch below with the generic id error Toast.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");
                    // Success means the id is free; checkNickNm is called straight from this
                    // callback and only builds and sends its own request.
                    if (resultMessage.equals("Success")) {
                        checkNickNm();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Duplicated and Wrong Parameter get specific messages; any other
                                // resultMessage shows the generic id check error.
                                if (resultMessage.equals("Duplicated")) {
                                    Toast.makeText(SignInfoActivity.this, "중복된 아이디입니다", Toast.LENGTH_SHORT).show();
                                }
                                else if (resultMessage.equals("Wrong Parameter")) {
                                    Toast.makeText(SignInfoActivity.this, "아이디를 입력양식에 맞춰주세요.\n4~20자 영문 또는 숫자로만 작성이 가능합니다", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    Toast.makeText(SignInfoActivity.this, "아이디 체크 에러", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SignInfoActivity.this, "아이디 체크 에러", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    // 닉네임 중복 체크
    private void checkNickNm() {
        // Second step of the chain, reached only after checkId's Success; posts the nickname under
        // mode tv2_checknickname.
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_checknickname")
                .add("nickname", nick_edit.getText().toString())
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(requestBody)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignInfoActivity.this, "닉네임 체크 실패", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");
                    // Success moves on to SignAccount; the failure branches below use string
                    // resources for the duplicate and generic errors but a literal for the format
                    // error.
                    if (resultMessage.equals("Success")) {
                        SignAccount();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resultMessage.equals("Duplicated")) {
                                    Toast.makeText(SignInfoActivity.this, getString(R.string.setting_description_49), Toast.LENGTH_SHORT).show();
                                }
                                else if (resultMessage.equals("Wrong Parameter")) {
                                    Toast.makeText(SignInfoActivity.this, "닉네임을 입력양식에 맞춰주세요.\n2~12자 한글, 영문 또는 숫자로만 작성이 가능합니다", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    Toast.makeText(SignInfoActivity.this, getString(R.string.setting_description_52), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SignInfoActivity.this, getString(R.string.setting_description_52), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    // 회원가입
    private void SignAccount() {
        // Builds the account from the current field values: the password comes from pw_edit alone,
        // which the finish handler already matched to pw_confirm_edit, and gender and smsflag are
        // the string forms of genderFlag and smsFlag, "1" and "1" by default.
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_addaccount")
                .add("phonenumber", phoneNum)
                .add("id", id_edit.getText().toString())
                .add("password", pw_edit.getText().toString())
                .add("nicknm", nick_edit.getText().toString())
                .add("accountnm", name_edit.getText().toString())
                .add("gender", String.valueOf(genderFlag))
                .add("smsflag", String.valueOf(smsFlag))
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(requestBody)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignInfoActivity.this, "회원가입 실패", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");
                    // hideKeyboard is posted to the main thread while Login is called right away
                    // on this callback's thread; Login only builds and sends a request, so nothing
                    // waits for the keyboard.
                    if (resultMessage.equals("Success")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ApplicationActivity.hideKeyboard(SignInfoActivity.this);
                            }
                        });
                        Login();

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Here Duplicated is reported as a duplicate id, and Wrong
                                // Parameter as a general input error, since all fields are sent in
                                // one request.
                                if (resultMessage.equals("Duplicated")) {
                                    Toast.makeText(SignInfoActivity.this, "중복된 아이디입니다", Toast.LENGTH_SHORT).show();
                                }
                                else if (resultMessage.equals("Wrong Parameter")) {
                                    Toast.makeText(SignInfoActivity.this, "입력값을 확인해주세요", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    Toast.makeText(SignInfoActivity.this, "회원가입 에러", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SignInfoActivity.this, "회원가입 에러", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    // 서비스 이용 동의
    private void agree() {
        // The account is identified by the id just registered, read from id_edit when this request
        // is built.
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_updateagreeinfo")
                .add("accountid", id_edit.getText().toString())
                // 이 화면에는 동의 항목이 없으므로 개인정보 제3자 제공 동의(type 1)는 미동의(0)로 보냄
                .add("type", "1")
                .add("agreeflag", "0")
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(requestBody)
                .build();

        // Failures only print a stack trace and a Success reply is only logged, so nothing on
        // screen depends on this request.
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
                        // 성공시 메세지 출력
                        Log.i("debugLog", "agree : " + jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 자동 로그인
    private void Login() {
        // Logs in with the id and password that were just registered, so the new user is not asked
        // to sign in again.
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_applogin")
                .add("id", id_edit.getText().toString())
                .add("password", pw_edit.getText().toString())
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(requestBody)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignInfoActivity.this, "로그인 실패", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");
                    // resultData holds a JSON string that is parsed into its own object before
                    // resultMessage is checked, so a reply whose resultData is missing or not JSON
                    // throws JSONException whatever resultMessage says, and the catch shows the
                    // signed-up-but-login-failed message.
                    JSONObject jsonObjectResult = new JSONObject(jsonObject.getString("resultData"));

                    if (resultMessage.equals("Success")) {
                        //서비스이용 동의 약관 저장
                        agree();

                        // The id, the token from resultData, the whole resultData object and the
                        // login mode "tupvision" are all handed to accountInfoHelper before
                        // SettingActivity is started.
                        accountInfoHelper.PutUserId(SignInfoActivity.this, id_edit.getText().toString());
                        accountInfoHelper.PutToken(SignInfoActivity.this, jsonObjectResult.getString("token"));

                        accountInfoHelper.PutAccountInfo(SignInfoActivity.this, jsonObjectResult);
                        accountInfoHelper.PutLoginMode(SignInfoActivity.this, "tupvision");

                        Intent intent = new Intent(SignInfoActivity.this, SettingActivity.class);
                        // The intent passes through ApplicationActivity.setIntentClearFlag before
                        // startActivity is called.
                        ApplicationActivity.setIntentClearFlag(intent);
                        startActivity(intent);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Registration already succeeded by this point, so the message
                                // tells the user that only the automatic login failed.
                                Toast.makeText(SignInfoActivity.this, "회원가입은 하였으나 로그인 실패", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SignInfoActivity.this, "회원가입은 하였으나 로그인 실패", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
