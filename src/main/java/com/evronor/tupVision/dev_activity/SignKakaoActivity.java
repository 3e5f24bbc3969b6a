/*
 * Collects sign-up input (nickname, age band, gender, phone number with an SMS code, real name and
 * consent checkboxes), validates it and submits it to the server. After the READ_PHONE_STATE
 * check, init() binds the views and listeners whatever the outcome. The click listeners then
 * update integer flag fields that signKakao() or signWechat() read on submit. Submission goes
 * through checkNickNm(), whose server reply leads either to KakaoInfoHelper.signMe2 or to the
 * chain weChatJoin(), wechatLogin(String), wechatLogin(JSONObject, String), with each step started
 * from an OkHttp callback. When countryCode is "CN" most inputs are hidden and a shorter check
 * with only two required consents is used, and a background thread counts down the SMS code's
 * validity.
 */
package com.evronor.tupVision.dev_activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.AgreeActivity;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.KakaoInfoHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen configuration goes through setters inherited from BaseAppCompatActivity rather than a
 * direct setContentView call; onCreate issues all of them before super.onCreate.
 */
public class SignKakaoActivity extends BaseAppCompatActivity {

    private ConstraintLayout kakao_sign_layout;                                 //카카오 가입 레이아웃
    private AppCompatTextView kakao_text;
    private AppCompatButton age_up_button, age_down_button;                     //14세이상 버튼
    private AppCompatTextView age_text;                                         //14세이상 텍스트
    private ConstraintLayout age_button_layout;                                 //나이 버튼 레이아웃
    private AppCompatButton male_button, female_button;                         //성별 버튼
    private AppCompatEditText nick_edit, name_edit, phone_edit, auth_edit;      //닉네임 전화번호, 인증번호, 실명 입력칸
    private AppCompatButton auth_btn;                                           //인증번호 받기 버튼
    private AppCompatTextView time_text;                                        //인증 타이머
    private AppCompatImageView all_check_image, sns_check_image;                //전체 체크 버튼, sms 수신 체크 버튼
    private AppCompatImageView terms_check_image, kakao_check_image;            //이용약관 체크 버튼, 카카오톡 수신 체크 버튼
    private AppCompatImageView privacy_check_image, third_check_image;            //개인정보 수집 이용 체크 버튼, 개인정보 3자제공 체크 버튼
    private AppCompatImageView location_check_image, marketing_check_image;        //위치정보 수집 이용 체크 버튼, 마케팅/광고 활용 수신 체크 버튼
    private AppCompatTextView terms_text1;                           //이용약관 문구
    private AppCompatTextView privacy_text1;                         //개인정보 수집 이용 문구
    private AppCompatTextView location_text1;                       //위치정보 수집 이용 문구
    private AppCompatTextView third_text1;                      //개인정보 3자제공 문구
    private AppCompatTextView marketing_text1;                         //마케팅/광고 활용 수신 문구
    private AppCompatTextView sns_text1, sns_text2;                             //sms 수신 문구, 카카오톡 수신 문구
    private AppCompatButton finish_button;                                      //가입 완료 버튼
    private AppCompatTextView phone_text, auth_text, name_text;                 //전화번호, 인증번호, 실명
    private ConstraintLayout phone_layout, auth_layout, name_layout;            //전화번호, 인증번호, 실명 레이아웃
    private ConstraintLayout header2_layout;                                    //카카오 체크 레이아웃
    private ConstraintLayout marketing_check_layout, third_check_layout, location_check_layout;
    /**
     * Shared instance from getInstance(). Every request in this class goes through requestHttp,
     * and the callbacks below post all UI work with runOnUiThread.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();

    /**
     * Used only to prefill phone_edit in init(). It falls back to "" when the TelephonyManager
     * lookup throws.
     */
    private String phoneNum = "";            //폰번호
    /**
     * Set from the server reply in SMS() and compared with auth_edit in signKakao(). It starts as
     * "" and the timer resets it to "" at zero, so in those states no non-empty entry can match;
     * an empty entry is rejected earlier by the length check.
     */
    private String resultNumber = "";         //인증번호
    /**
     * Null whenever no countdown is running. threadStart() replaces it and threadStop() interrupts
     * it and sets it back to null.
     */
    private Thread checkThread = null;
    /**
     * Decremented on the timer thread and read inside the Runnable posted to the UI thread. Both
     * threadStart() and threadStop() put it back to 180.
     */
    private int timeCount = 180;            //3분 타이머
    private int age = 1;            //14세 이상여부 (1: 14세 이상, 2: 14세 미만)
    private int gender = 0;         //성별 (0: 선택 안함, 1: 남자, 2: 여자)
    /**
     * Each flag below is 0 or 1 and is flipped only by check_clickListener. termsFlag, privacyFlag
     * and locationFlag gate submission, while kakaoFlag, snsFlag, thirdFlag and marketingFlag are
     * passed on to signMe2.
     */
    private int kakaoFlag = 0;              //카카오톡 수신 체크 버튼 클릭 여부
    private int snsFlag = 0;                //sms 수신 체크 버튼 클릭 여부
    /**
     * Recomputed from the individual flags at the end of every check click. It mirrors them and
     * drives them only when all_check_image itself is tapped.
     */
    private int allFlag = 0;                //전체선택 버튼 클릭 여부
    private int termsFlag = 0;              //이용약관 버튼 클릭 여부
    private int privacyFlag = 0;            //개인정보 수집 이용 버튼 클릭 여부
    private int locationFlag = 0;           //위치정보 수집 이용 버튼 클릭 여부
    private int thirdFlag = 0; //개인정보 3자 제공 동의
    private int marketingFlag = 0; //마케팅 광고 동의

    /**
     * The layout id is handed to the base class here, and views are looked up only later in
     * init(), once the permission listener fires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTitle(getString(R.string.signin_title_1));
        setMenuVisible(false);
        setDragMode(false);
        setContentResID(R.layout.layout_sign_kakao);

        super.onCreate(savedInstanceState);

        // Both callbacks run init(), so the screen is built whether or not the permission is
        // granted. Only the phone prefill depends on the outcome, because getLine1Number can throw
        // SecurityException without the permission.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                init();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                init();
            }
        };

        // init() runs only from the listener, so every view field stays null until then. Any code
        // added after this call in onCreate must not assume the views are bound.
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setPermissions(Manifest.permission.READ_PHONE_STATE)
                .check();
    }


    /**
     * Binds views, attaches the shared listeners, installs the name filter, prefills the phone
     * number and finally hides views for the "CN" case. The hiding must come after every
     * findViewById it depends on.
     */
    private void init() {
        kakao_sign_layout = (ConstraintLayout) findViewById(R.id.kakao_sign_layout);
        nick_edit = (AppCompatEditText) findViewById(R.id.nick_edit);
        // These focus listeners only report an event name through setButtonEvent when the field
        // gains focus. They do not change any input state.
        nick_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_nicknameB");
                }
            }
        });

        age_up_button = (AppCompatButton) findViewById(R.id.age_up_button);
        age_down_button = (AppCompatButton) findViewById(R.id.age_down_button);
        phone_edit = (AppCompatEditText) findViewById(R.id.phone_edit);
        phone_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_phoneB");
                }
            }
        });
        auth_edit = (AppCompatEditText) findViewById(R.id.auth_edit);
        auth_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_codenumberB");
                }
            }
        });
        auth_btn = (AppCompatButton) findViewById(R.id.auth_btn);
        time_text = (AppCompatTextView) findViewById(R.id.time_text);
        male_button = (AppCompatButton) findViewById(R.id.male_button);
        female_button = (AppCompatButton) findViewById(R.id.female_button);
        name_edit = (AppCompatEditText) findViewById(R.id.name_edit);
        name_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_nameB");
                }
            }
        });
        kakao_check_image = (AppCompatImageView) findViewById(R.id.kakao_check_image);
        sns_check_image = (AppCompatImageView) findViewById(R.id.sns_check_image);
        all_check_image = (AppCompatImageView) findViewById(R.id.all_check_image);

        terms_check_image = (AppCompatImageView) findViewById(R.id.terms_check_image);

        privacy_check_image = (AppCompatImageView) findViewById(R.id.privacy_check_image);

        location_check_image = (AppCompatImageView) findViewById(R.id.location_check_image);

        third_check_image = (AppCompatImageView) findViewById(R.id.third_check_image);

        marketing_check_image = (AppCompatImageView) findViewById(R.id.marketing_check_image);

        terms_text1 = (AppCompatTextView) findViewById(R.id.terms_text1);
        privacy_text1 = (AppCompatTextView) findViewById(R.id.privacy_text1);
        location_text1 = (AppCompatTextView) findViewById(R.id.location_text1);
        third_text1 = (AppCompatTextView) findViewById(R.id.third_text1);
        marketing_text1 = (AppCompatTextView) findViewById(R.id.marketing_text1);

        finish_button = (AppCompatButton) findViewById(R.id.finish_button);

        // The background layout shares button_clickListener, whose matching case only hides the
        // keyboard, so tapping outside the fields dismisses it.
        kakao_sign_layout.setOnClickListener(button_clickListener);
        age_up_button.setOnClickListener(button_clickListener);
        age_down_button.setOnClickListener(button_clickListener);
        auth_btn.setOnClickListener(button_clickListener);
        male_button.setOnClickListener(button_clickListener);
        female_button.setOnClickListener(button_clickListener);
        finish_button.setOnClickListener(button_clickListener);
        // The check images toggle flags through check_clickListener. The text labels wired below
        // open the agreement screens instead.
        kakao_check_image.setOnClickListener(check_clickListener);
        sns_check_image.setOnClickListener(check_clickListener);
        all_check_image.setOnClickListener(check_clickListener);
        terms_check_image.setOnClickListener(check_clickListener);
        privacy_check_image.setOnClickListener(check_clickListener);
        location_check_image.setOnClickListener(check_clickListener);
        third_check_image.setOnClickListener(check_clickListener);
        marketing_check_image.setOnClickListener(check_clickListener);
        terms_text1.setOnClickListener(aggre_clickListener);
        privacy_text1.setOnClickListener(aggre_clickListener);
        location_text1.setOnClickListener(aggre_clickListener);
        third_text1.setOnClickListener(aggre_clickListener);
        marketing_text1.setOnClickListener(aggre_clickListener);
        // The inserted range [start, end) is rejected as a whole if any character in it is not a
        // letter or digit. Returning "" inserts nothing, and returning null keeps the input.
        // Pasting "Ab1" goes through, while "Ab 1" inserts nothing because of the space.
        // setFilters replaces the whole filter array, so any filter set on name_edit earlier, such
        // as a layout maxLength, no longer applies.
        name_edit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int start1, int end2) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(charSequence.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }});
        // The catch covers the SecurityException thrown when READ_PHONE_STATE was denied. A null
        // return from getLine1Number leaves phoneNum null, which setText shows as empty text.
        try {
            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phoneNum = telManager.getLine1Number();
        }catch (Exception e) {
            e.printStackTrace();
            phoneNum = "";
        }
        phone_edit.setText(phoneNum);

        phone_text = (AppCompatTextView) findViewById(R.id.phone_text);
        auth_text = (AppCompatTextView) findViewById(R.id.auth_text);
        name_text = (AppCompatTextView) findViewById(R.id.name_text);
        sns_text1 = (AppCompatTextView) findViewById(R.id.sns_text1);
        sns_text2 = (AppCompatTextView) findViewById(R.id.sns_text2);
        age_text = (AppCompatTextView) findViewById(R.id.age_text);
        age_button_layout = (ConstraintLayout) findViewById(R.id.age_button_layout);
        marketing_check_layout = (ConstraintLayout) findViewById(R.id.marketing_check_layout);
        third_check_layout = (ConstraintLayout) findViewById(R.id.third_check_layout);
        location_check_layout = (ConstraintLayout) findViewById(R.id.location_check_layout);
        auth_layout = (ConstraintLayout) findViewById(R.id.auth_layout);
        phone_layout = (ConstraintLayout) findViewById(R.id.phone_layout);
        name_layout = (ConstraintLayout) findViewById(R.id.name_layout);
        kakao_text = (AppCompatTextView) findViewById(R.id.kakao_text);
        header2_layout = (ConstraintLayout) findViewById(R.id.header2_layout);

        // For "CN" the age, phone, code, name, SMS/kakao opt-in and optional consent views are
        // hidden. Nickname, gender, terms, privacy and the all-check stay usable, which matches
        // what signWechat() validates. countryCode is read again in later branches and is assumed
        // not to change while this screen is open.
        if (ApplicationActivity.countryCode.equals("CN")) {
            age_text.setVisibility(View.GONE);
            age_button_layout.setVisibility(View.GONE);
            kakao_text.setVisibility(View.GONE);
            header2_layout.setVisibility(View.GONE);
            phone_text.setVisibility(View.GONE);
            auth_text.setVisibility(View.GONE);
            name_text.setVisibility(View.GONE);
            phone_edit.setVisibility(View.GONE);
            auth_edit.setVisibility(View.GONE);
            auth_btn.setVisibility(View.GONE);
            name_edit.setVisibility(View.GONE);
            name_edit.setVisibility(View.GONE);
            sns_text1.setVisibility(View.GONE);
            sns_text2.setVisibility(View.GONE);
            kakao_check_image.setVisibility(View.GONE);
            sns_check_image.setVisibility(View.GONE);
            location_check_image.setVisibility(View.GONE);
            third_check_image.setVisibility(View.GONE);
            marketing_check_image.setVisibility(View.GONE);
            marketing_check_layout.setVisibility(View.GONE);
            third_check_layout.setVisibility(View.GONE);
            location_check_layout.setVisibility(View.GONE);
            phone_layout.setVisibility(View.GONE);
            auth_layout.setVisibility(View.GONE);
            name_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Ending the countdown here resets timeCount and hides time_text but leaves resultNumber as it
     * was.
     */
    @Override
    protected void onStop() {
        super.onStop();
        threadStop();
    }

    //인증번호 처리 타이머 스레드
    private void threadStart() {
        // Any running countdown is interrupted first so that only one thread decrements timeCount.
        // The old reference is then overwritten by the new thread.
        if (checkThread != null) {
            checkThread.interrupt();
        }
        timeCount = 180;
        // Each loop sleeps one second, decrements and posts a display update. The loop has no exit
        // condition of its own and ends only when an interrupt makes sleep throw
        // InterruptedException.
        checkThread = new Thread() {
            public void run() {
                try {
                    while (true) {
                        sleep(1000);
                        timeCount--;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Minutes get a leading "0", and seconds get one only when below
                                // 10. For example, 125 gives 125/60 = 2 and 125%60 = 5, so
                                // "02:05", and 130 gives "02:10". Starting from 180, the first
                                // tick shows "02:59", and the minute part never exceeds one digit.
                                if (timeCount % 60 < 10) {
                                    time_text.setText("0" + (timeCount / 60) + ":0" + (timeCount % 60));
                                } else {
                                    time_text.setText("0" + (timeCount / 60) + ":" + (timeCount % 60));
                                }
                                // At zero, threadStop() interrupts the worker, whose next sleep
                                // throws and ends the loop. Clearing resultNumber makes an expired
                                // code fail the comparison in signKakao().
                                if (timeCount == 0) {
                                    threadStop();
                                    resultNumber = "";
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        checkThread.start();
    }

    /**
     * The null check lets this run before init() or twice in a row without effect. Interrupting
     * during sleep throws at once, and an interrupt arriving between sleeps sets the flag, which
     * makes the next sleep throw.
     */
    private void threadStop() {
        if (checkThread != null) {
            timeCount = 180;
            time_text.setVisibility(View.GONE);
            this.checkThread.interrupt();
            this.checkThread = null;
        }
    }

    //뒤로가기 버튼으로 액티비티 종료
    @Override
    public void activity_finish() {
        // Records the back event before closing the screen.
        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_backB");
        finish();
    }

    @Override
    public boolean _onBackPressed() {
        // Only records the event. The false result is returned to whatever invokes this override.
        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_backB");
        return false;
    }

    /**
     * Selected styling. Each age or gender tap applies it to one button and button_off to its
     * partner, so only the tapped one of each pair looks selected afterwards.
     */
    private void button_on(AppCompatButton appCompatButton) {
        appCompatButton.setBackgroundResource(R.drawable.dev_age_up_blue);
        appCompatButton.setTextColor(getResources().getColor(R.color.clear_blue));
    }

    private void button_off(AppCompatButton appCompatButton) {
        appCompatButton.setBackgroundResource(R.drawable.dev_age_down_gray);
        appCompatButton.setTextColor(getResources().getColor(R.color.greyish));
    }

    /**
     * Can be called from OkHttp callback threads, because the Toast is always shown through
     * runOnUiThread.
     */
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SignKakaoActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //SMS 요청 메소드
    private void SMS() {
        // Any previous countdown is stopped and its display hidden before the new request.
        // resultNumber keeps its old value until a successful reply replaces it. The phone number
        // is sent exactly as typed, with no format check.
        threadStop();
        RequestBody body = new FormBody.Builder()
                .add("mode", "sendsmsauthcode")
                .add("phonenumber", phone_edit.getText().toString())
                .add("app", "App_TupVision")
                .build();

        String serverUrl = ApplicationActivity.getSmsUrl();

        Request request = new Request.Builder()
                .url(serverUrl)
                .post(body)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignKakaoActivity.this, "인증번호 요청에 실패하였습니다", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once with string(). resultData is fetched with getString
                    // and parsed again, which works whether the server sends it as an embedded
                    // JSON string or as an object. Because it is parsed before resultMessage is
                    // checked, a reply without resultData throws JSONException and reaches the
                    // failure toast in the catch instead of the else branch.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");
                    JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));
                    if (resultMessage.equals("Success")) {
                        // Written on the callback thread and read later on the UI thread by
                        // signKakao().
                        resultNumber = resultData.getString("number");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SignKakaoActivity.this, "인증번호를 요청하였습니다", Toast.LENGTH_SHORT).show();
                                // time_text is made visible before threadStart() so the first tick
                                // has something to update. Both calls run on the UI thread.
                                time_text.setVisibility(View.VISIBLE);
                                threadStart();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SignKakaoActivity.this, "인증번호 요청에 실패하였습니다", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("인증번호 요청에 실패하였습니다");
                }
            }
        });

    }

    //버튼 클릭 시 실행되는 메소드
    private View.OnClickListener button_clickListener = new View.OnClickListener() {
        // Dispatches on view id. Every case except the background tap first reports an event name
        // through setButtonEvent and then updates state or starts a request.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.age_up_button:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_ageB");
                    // Only age == 1 passes signKakao(), so choosing the other button blocks
                    // submission with a toast.
                    age = 1;
                    button_on(age_up_button);
                    button_off(age_down_button);
                    break;
                case R.id.age_down_button:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_agenotB");
                    age = 2;
                    button_on(age_down_button);
                    button_off(age_up_button);
                    break;
                // The keyboard is hidden before the request so the toasts from SMS() are not
                // covered.
                case R.id.auth_btn:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_authB");
                    ApplicationActivity.hideKeyboard(SignKakaoActivity.this);
                    SMS();
                    break;
                case R.id.male_button:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_manB");
                    gender = 1;
                    button_on(male_button);
                    button_off(female_button);
                    break;
                case R.id.female_button:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_womanB");
                    gender = 2;
                    button_on(female_button);
                    button_off(male_button);
                    break;
                // The submit path is chosen by countryCode, mirroring which views init() left
                // visible.
                case R.id.finish_button:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_joinB");

                    if (ApplicationActivity.countryCode.equals("CN")) {
                        signWechat();
                    }else {
                        signKakao();
                    }

                    break;
                case R.id.kakao_sign_layout:
                    ApplicationActivity.hideKeyboard(SignKakaoActivity.this);
                    break;
            }

        }
    };

    //회원가입에 필요한 체크항목 선택 시 실행되는 메소드
    private View.OnClickListener check_clickListener = new View.OnClickListener() {
        // Each case flips one flag and its icon, and some also recolour finish_button. The block
        // after the switch then always recomputes allFlag and the all-check icon, overriding any
        // allFlag a case set. For example, outside "CN" with terms, privacy and location checked
        // but third unchecked, the location case sets allFlag to 1 and colours finish_button, then
        // the trailing block sets allFlag back to 0 and shows the all-check unchecked.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.kakao_check_image:
                    if (kakaoFlag == 0) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_kakaoonB");
                        kakaoFlag = 1;
                        kakao_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    } else {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_kakaooffB");
                        kakaoFlag = 0;
                        kakao_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }
                    break;
                case R.id.sns_check_image:
                    if (snsFlag == 0) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_smsonB");
                        snsFlag = 1;
                        sns_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    } else {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_smsoffB");
                        snsFlag = 0;
                        sns_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }
                    break;
                // Sets all five consent flags to the same value and colours finish_button to
                // match. kakaoFlag and snsFlag are not touched. When turning on, the trailing
                // block finds every flag at 1 and keeps the all-check checked.
                case R.id.all_check_image:
                    if (allFlag == 0) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_allagreeonB");
                        allFlag = 1;
                        termsFlag = 1;
                        privacyFlag = 1;
                        locationFlag = 1;
                        thirdFlag = 1;
                        marketingFlag = 1;
                        all_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                        terms_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                        privacy_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                        location_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                        third_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                        marketing_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                        finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                        finish_button.setTextColor(Color.parseColor("#222222"));
                    } else {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_allagreeoffB");
                        allFlag = 0;
                        termsFlag = 0;
                        privacyFlag = 0;
                        locationFlag = 0;
                        thirdFlag = 0;
                        marketingFlag = 0;
                        all_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                        terms_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                        privacy_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                        location_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                        third_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                        marketing_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                        finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                        finish_button.setTextColor(Color.parseColor("#777777"));
                    }
                    break;
                case R.id.terms_check_image:
                    if (termsFlag == 0) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_termsonB");
                        termsFlag = 1;
                        terms_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    } else {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_termsoffB");
                        termsFlag = 0;
                        terms_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }
                    // finish_button colouring tracks the required consents: terms and privacy for
                    // "CN", plus location otherwise, the same sets that signWechat() and
                    // signKakao() demand.
                    if (ApplicationActivity.countryCode.equals("CN")) {
                        if (termsFlag == 1 && privacyFlag == 1) {
                            allFlag = 1;
                            finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                            finish_button.setTextColor(Color.parseColor("#222222"));
                        } else {
                            allFlag = 0;
                            finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                            finish_button.setTextColor(Color.parseColor("#777777"));
                        }
                    }else {
                        if (termsFlag == 1 && privacyFlag == 1 && locationFlag == 1) {
                            allFlag = 1;
                            finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                            finish_button.setTextColor(Color.parseColor("#222222"));
                        } else {
                            allFlag = 0;
                            finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                            finish_button.setTextColor(Color.parseColor("#777777"));
                        }
                    }

                    break;
                case R.id.privacy_check_image:
                    if (privacyFlag == 0) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_perinfoonB");
                        privacyFlag = 1;
                        privacy_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    } else {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_perinfooffB");
                        privacyFlag = 0;
                        privacy_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }
                    if (ApplicationActivity.countryCode.equals("CN")) {
                        if (termsFlag == 1 && privacyFlag == 1) {
                            allFlag = 1;
                            finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                            finish_button.setTextColor(Color.parseColor("#222222"));
                        } else {
                            allFlag = 0;
                            finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                            finish_button.setTextColor(Color.parseColor("#777777"));
                        }
                    }else {
                        if (termsFlag == 1 && privacyFlag == 1 && locationFlag == 1) {
                            allFlag = 1;
                            finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                            finish_button.setTextColor(Color.parseColor("#222222"));
                        } else {
                            allFlag = 0;
                            finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                            finish_button.setTextColor(Color.parseColor("#777777"));
                        }
                    }

                    break;
                case R.id.location_check_image:
                    if (locationFlag == 0) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_locationonB");
                        locationFlag = 1;
                        location_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    } else {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_locationoffB");
                        locationFlag = 0;
                        location_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }

                    // No "CN" branch is needed here because the location image is hidden in that
                    // case.
                    if (termsFlag == 1 && privacyFlag == 1 && locationFlag == 1) {

                        allFlag = 1;
                        finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                        finish_button.setTextColor(Color.parseColor("#222222"));
                    } else {

                        allFlag = 0;
                        finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                        finish_button.setTextColor(Color.parseColor("#777777"));
                    }
                    break;
                // Third-party and marketing consents are optional for submission, so they do not
                // recolour finish_button. Outside "CN" they still count toward the all-check in
                // the trailing block.
                case R.id.third_check_image:
                    if (thirdFlag == 0) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_perinfo3onB");
                        thirdFlag = 1;
                        third_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    } else {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_perinfo3offB");
                        thirdFlag = 0;
                        third_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }
                    break;
                case R.id.marketing_check_image:
                    if (marketingFlag == 0) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_marketingonB");
                        marketingFlag = 1;
                        marketing_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    } else {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("join_marketingoffB");
                        marketingFlag = 0;
                        marketing_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }
                    break;
            }
            // For "CN" the all-check needs only terms and privacy, because the other boxes are
            // hidden. Elsewhere it needs all five consent flags, while kakaoFlag and snsFlag never
            // count.
            if (ApplicationActivity.countryCode.equals("CN")) {
                if (termsFlag == 1 && privacyFlag == 1) {
                    allFlag = 1;
                    all_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                } else {
                    allFlag = 0;
                    all_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                }
            }else {
                if (termsFlag == 1 && privacyFlag == 1 && locationFlag == 1 && thirdFlag == 1 && marketingFlag == 1) {
                    allFlag = 1;
                    all_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                } else {
                    allFlag = 0;
                    all_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                }
            }

        }
    };

    private View.OnClickListener aggre_clickListener = new View.OnClickListener() {
        // Each label reports a click event and a current-event screen name, then opens
        // AgreeActivity. The "agreeString" extra selects the text to show: two values come from
        // string resources and three are literal strings. Each Intent has its own variable because
        // every case shares one switch scope in Java, so redeclaring one name would not compile.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.terms_text1:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_join_termsB");
                    ApplicationActivity.getMainApplicationContext().setCurrentEvent(SignKakaoActivity.this, "terms", null);
                    Intent intent = new Intent(SignKakaoActivity.this, AgreeActivity.class);
                    intent.putExtra("agreeString", getString(R.string.setting_sub_title_10));
                    ApplicationActivity.setIntentBackFlag(intent);
                    startActivity(intent);
                    break;

                case R.id.privacy_text1:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_join_perinfoB");
                    ApplicationActivity.getMainApplicationContext().setCurrentEvent(SignKakaoActivity.this, "perinfo", null);
                    Intent intent1 = new Intent(SignKakaoActivity.this, AgreeActivity.class);
                    intent1.putExtra("agreeString", getString(R.string.signin_description_9));
                    ApplicationActivity.setIntentBackFlag(intent1);
                    startActivity(intent1);
                    break;

                case R.id.location_text1:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_join_locationB");
                    ApplicationActivity.getMainApplicationContext().setCurrentEvent(SignKakaoActivity.this, "location", null);
                    Intent intent2 = new Intent(SignKakaoActivity.this, AgreeActivity.class);
                    intent2.putExtra("agreeString", "위치정보 이용약관");
                    ApplicationActivity.setIntentBackFlag(intent2);
                    startActivity(intent2);
                    break;
                case R.id.third_text1:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_join_perinfo3B");
                    ApplicationActivity.getMainApplicationContext().setCurrentEvent(SignKakaoActivity.this, "perinfo3", null);
                    Intent intent3 = new Intent(SignKakaoActivity.this, AgreeActivity.class);
                    intent3.putExtra("agreeString", "개인정보 제3자 제공 동의");
                    ApplicationActivity.setIntentBackFlag(intent3);
                    startActivity(intent3);
                    break;
                case R.id.marketing_text1:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("join_join_marketingB");
                    ApplicationActivity.getMainApplicationContext().setCurrentEvent(SignKakaoActivity.this, "marketing", null);
                    Intent intent4 = new Intent(SignKakaoActivity.this, AgreeActivity.class);
                    intent4.putExtra("agreeString", "마케팅·광고 활용에 동의");
                    ApplicationActivity.setIntentBackFlag(intent4);
                    startActivity(intent4);
                    break;
            }
        }
    };

    //특수문자 제한
    private InputFilter engFilter = new InputFilter() {
        // The inserted chunk must consist entirely of digits, Latin letters, Hangul jamo or Hangul
        // syllables, or the insertion is dropped. A deletion passes an empty source, which fails
        // the "+" and returns "", the same as the deletion inserts anyway. The Pattern is compiled
        // again on every call.
        @Override
        public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {


            Pattern ps = Pattern.compile("[0-9|a-z|A-Z|ㄱ-ㅎ|ㅏ-ㅣ|가-힣]+$");
            if (!ps.matcher(source).matches()) {
                return "";

            }
            return null;
        }

    };

    //회원가입 버튼 실행 메소드
    private void signKakao() {
        // The checks run in a fixed order, and the first failure shows its toast and stops: empty
        // nickname, age band, empty phone, empty code, code mismatch, required consents, gender,
        // nickname length, then characters. Only when all pass does checkNickNm() run. A nickname
        // "a" with everything else valid stops at the length check.
        if (nick_edit.length() == 0) {
            Toast.makeText(SignKakaoActivity.this, getString(R.string.setting_description_47), Toast.LENGTH_SHORT).show();
        } else if (age != 1) {
            Toast.makeText(SignKakaoActivity.this, "14세미만은 가입을 할 수 없습니다", Toast.LENGTH_SHORT).show();
        } else if (phone_edit.length() == 0) {
            Toast.makeText(SignKakaoActivity.this, "전화번호를 입력해주세요", Toast.LENGTH_SHORT).show();
        } else if (auth_edit.length() == 0) {
            Toast.makeText(SignKakaoActivity.this, "인증번호를 입력해주세요", Toast.LENGTH_SHORT).show();
        } else if (!auth_edit.getText().toString().equals(resultNumber)) {
            Toast.makeText(SignKakaoActivity.this, "인증번호를 확인해주세요", Toast.LENGTH_SHORT).show();
        } else if (((termsFlag != 1) || (privacyFlag != 1)) || (locationFlag != 1)) {
            Toast.makeText(SignKakaoActivity.this, "필수약관동의를 선택해주세요", Toast.LENGTH_SHORT).show();
        } else if (gender == 0) {
            Toast.makeText(SignKakaoActivity.this, "성별을 체크해주세요", Toast.LENGTH_SHORT).show();
        } else if (nick_edit.getText().length() < 2 || nick_edit.getText().toString().length() > 12) {
            Toast.makeText(SignKakaoActivity.this, "닉네임을 길이 제한을 지켜주세요", Toast.LENGTH_SHORT).show();


        } else if (!checkString(nick_edit.getText().toString())) {
            Toast.makeText(SignKakaoActivity.this, "이모티콘 및 특수문자는 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
        } else {
            checkNickNm();
        }
    }

    //회원가입 버튼 실행 메소드
    private void signWechat() {
        // An empty nickname ends here without any toast. Otherwise terms and privacy are required
        // first, then gender, then a length of 2 to 13 chars, one more than signKakao() allows,
        // then checkString().
        if (nick_edit.length() != 0) {
            if (termsFlag == 1 && privacyFlag == 1) {
                if (gender == 0) {
                    Toast.makeText(SignKakaoActivity.this, getString(R.string.setting_description_67), Toast.LENGTH_SHORT).show();
                }else if (nick_edit.getText().length() < 2 || nick_edit.getText().toString().length() > 13) {
                    Toast.makeText(SignKakaoActivity.this, getString(R.string.setting_description_48), Toast.LENGTH_SHORT).show();
                }else if (!checkString(nick_edit.getText().toString())) {
                    Toast.makeText(SignKakaoActivity.this, "이모티콘 및 특수문자는 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                }else {
                    checkNickNm();
                }
            }else {
                Toast.makeText(SignKakaoActivity.this, getString(R.string.setting_description_65), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * The screen name is reported on every resume, including when returning from AgreeActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "joinT", null);
    }


    /**
     * Sends the typed nickname for a server check. For "CN" it uses mode tp_checknickname at
     * getSmsUrl(), and otherwise mode tv2_checknickname at getServiceUrl(). The reply decides
     * whether sign-up continues and which path it takes.
     */
    private void checkNickNm() {

        Request request;

        if (ApplicationActivity.countryCode.equals("CN")) {
            RequestBody body = new FormBody.Builder()
                    .add("mode", "tp_checknickname")
                    .add("nickname", nick_edit.getText().toString())
                    .build();

            String serverUrl = ApplicationActivity.getSmsUrl();
            request = new Request.Builder()
                    .url(serverUrl)
                    .post(body)
                    .build();
        }else {
            RequestBody body = new FormBody.Builder()
                    .add("mode", "tv2_checknickname")
                    .add("nickname", nick_edit.getText().toString())
                    .build();

            String serverUrl = ApplicationActivity.getServiceUrl();
            request = new Request.Builder()
                    .url(serverUrl)
                    .post(body)
                    .build();
        }

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignKakaoActivity.this, "닉네임 체크 실패", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    final String resultMessage = jsonObject.getString("resultMessage");


                    // Both "Success" and "Duplicated" let sign-up continue. The next step starts
                    // on the callback thread, not the UI thread. signMe2 takes positional
                    // arguments in the order nickname, gender, snsFlag, name, phone, kakaoFlag,
                    // thirdFlag, marketingFlag, so keep that order if either side changes.
                    if (resultMessage.equals("Success") || resultMessage.equals("Duplicated")) {
                        if (ApplicationActivity.countryCode.equals("CN")) {
                            weChatJoin();
                        }else {
                            KakaoInfoHelper kakaoInfoHelper = new KakaoInfoHelper(SignKakaoActivity.this);
                            kakaoInfoHelper.signMe2(nick_edit.getText().toString(), gender, snsFlag, name_edit.getText().toString(), phone_edit.getText().toString(), kakaoFlag, thirdFlag, marketingFlag);
                        }
                    } else {
                        // Known failure messages map to specific toasts, and any other message
                        // falls back to the setting_description_52 string.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resultMessage.equals("Wrong Parameter")) {
                                    Toast.makeText(SignKakaoActivity.this, "닉네임을 입력양식에 맞춰주세요.\n2~12자 한글, 영문 또는 숫자로만 작성이 가능합니다", Toast.LENGTH_SHORT).show();
                                } else if(resultMessage.equals("Bad Request")) {
                                    Toast.makeText(SignKakaoActivity.this, "이모티콘 및 특수문자는 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                                }else if (resultMessage.equals("Not Exist Required Parameter")) {
                                    Toast.makeText(SignKakaoActivity.this, getString(R.string.setting_description_47), Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(SignKakaoActivity.this, getString(R.string.setting_description_52), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON only logs the error, and no toast is shown.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Creates the account with mode tp_addaccount_sns. It sends the id from
     * AccountInfoHelper.GetUnionId as keyId, along with the nickname and gender as text ("1" or
     * "2"). On "Success" it logs in with that same id.
     */
    protected void weChatJoin() {


        RequestBody body = new FormBody.Builder()
                .add("mode", "tp_addaccount_sns")
                .add("keyId", AccountInfoHelper.GetUnionId(SignKakaoActivity.this))
                .add("nicknm", nick_edit.getText().toString())
                .add("gender", String.valueOf(gender))
                .build();

        String serverUrl = ApplicationActivity.getSmsUrl();

        Request request = new Request.Builder()
                .url(serverUrl)
                .post(body)
                .build();
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                showToast(getString(R.string.setting_description_52));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");
                    // Any other resultMessage shows the generic toast. A body that is not JSON
                    // only logs, as in checkNickNm().
                    if (resultMessage.equals("Success")) {
                        wechatLogin(AccountInfoHelper.GetUnionId(SignKakaoActivity.this));
                    } else {
                        showToast(getString(R.string.setting_description_52));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests login with mode tp_applogin_wc. The URL comes from the smsUrl string resource, not
     * from getSmsUrl(), unlike the other requests here.
     */
    protected void wechatLogin(final String key) {
        RequestBody body = new FormBody.Builder()
                .add("mode", "tp_applogin_wc")
                .add("wechatkey", key)
                .build();

        String serverUrl = getString(R.string.smsUrl);

        Request request = new Request.Builder()
                .url(serverUrl)
                .post(body)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                showToast(getString(R.string.setting_description_52));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    // These values are read and discarded. A reply missing either key throws
                    // JSONException here and never reaches the handler.
                    obj.getString("resultCode");
                    obj.getString("resultMessage");

                    wechatLogin(obj, key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the callback thread, so each toast is posted with runOnUiThread. The token and
     * account info are stored from resultData before resultMessage is checked, so a reply without
     * resultData ends in the catch and its error toast, whatever the message. Messages other than
     * the four handled ones do nothing.
     */
    protected void wechatLogin(final JSONObject response, final String weChatId) {
        try {

            String resultMessage = response.getString("resultMessage");

            AccountInfoHelper.PutToken(this, response.getJSONObject("resultData").getString("token"));
            AccountInfoHelper.PutAccountInfo(this, response.getJSONObject("resultData"));

            if (resultMessage.equals("Success")) {

                // setIntentClearFlag is applied before the main screen starts, so its flags govern
                // how this screen's task is replaced.
                Intent intent = new Intent(this, ReNewMainActivity.class);
                ApplicationActivity.setIntentClearFlag(intent);
                startActivity(intent);
            } else if (resultMessage.equals("Wrong Password")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignKakaoActivity.this, getString(R.string.login_error_msg3), Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (resultMessage.equals("Non-existent ID")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignKakaoActivity.this, getString(R.string.login_error_msg2), Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (resultMessage.equals("Asleep Account")) {
                // The login mode is stored first, then the account info saved above is read back
                // through GetAccountInfo for its qrlogin value. That value stays "" when the key
                // is absent, and both inactive-account screens receive the same id and kakaoid
                // extras.
                AccountInfoHelper.PutLoginMode(this, "tupvision");
                JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(this);
                String kakaokeyid = "";
                try {
                    kakaokeyid = jsonObject.getString("qrlogin");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (AccountInfoHelper.GetLoginMode(this).equals("kakao")) {
                    Intent intent = new Intent(this, InactiveKakaoAccountActivity.class);
                    intent.putExtra("id", weChatId);
                    intent.putExtra("kakaoid", kakaokeyid);
                    ApplicationActivity.setIntentBackFlag(intent);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, InactiveAccountActivity.class);
                    intent.putExtra("id", weChatId);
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
                    Toast.makeText(SignKakaoActivity.this, "에러", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Accepts strings made only of digits, Latin letters and code points from ㄱ (U+3131) to 힣
     * (U+D7A3). That range also spans the CJK ideographs, so Chinese characters pass, while an
     * emoji fails because its surrogate chars lie above U+D7A3. "홍길동12" passes and "hi!" fails on
     * the '!'. The "*" lets an empty string match, so callers check the length first.
     */
    public static boolean checkString(String s) {
        if(!s.matches("^[ㄱ-힣0-9a-zA-Z]*$"))
            return false;
        else
            return true;
    }
}
