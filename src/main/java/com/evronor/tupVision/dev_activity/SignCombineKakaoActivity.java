/*
 * Runs a sign-up form that collects a nickname, age group, gender, name and phone number, with an
 * SMS code check and a set of consent checkboxes. Tapping finish routes by
 * ApplicationActivity.countryCode. "CN" goes to signWechat, which checks only the nickname and two
 * consents. Any other code goes to signKakao, which also needs the adult choice, a phone number
 * and a typed code matching the one the server returned. Both paths end in checkNickNm, which
 * posts the nickname and, on "Success" or "Duplicated", hands the collected fields and flags to
 * KakaoInfoHelper.signMe2. SMS stores the returned code in resultNumber and starts a one-second
 * countdown thread from 180 that clears the code at zero; threadStop cancels it and is also called
 * from onStop and onDestroy.
 */
package com.evronor.tupVision.dev_activity;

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

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.AgreeActivity;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.KakaoInfoHelper;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SignCombineKakaoActivity extends BaseAppCompatActivity {
    private ConstraintLayout kakao_sign_layout;
    private AppCompatEditText nick_edit;
    private AppCompatButton age_up_button;
    private AppCompatButton age_down_button;
    private AppCompatEditText phone_edit;
    private AppCompatEditText auth_edit;
    private AppCompatButton auth_btn;
    private AppCompatButton male_button;
    private AppCompatButton female_button;
    private AppCompatEditText name_edit;

    /**
     * Shared helper obtained from getInstance; every request here goes through its requestHttp
     * with an OkHttp Callback, and the callbacks wrap each toast and view update in runOnUiThread.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    /**
     * Filled in init from the device's line number, or left empty when that lookup throws; it is
     * only used to prefill phone_edit.
     */
    private String phoneNum = "";
    /**
     * The SMS code the server returned on the last successful request, which signKakao compares
     * with the typed code. It starts empty and is cleared when the countdown reaches zero, so
     * while it is empty no typed code can match.
     */
    private String resultNumber = "";
    private AppCompatTextView time_text;
    /**
     * Countdown thread, null whenever no countdown is running; threadStop relies on that null to
     * make repeat calls do nothing.
     */
    private Thread checkThread = null;
    /**
     * Seconds left on the code: decremented once per second by the countdown thread and reset to
     * 180, three minutes, by threadStop.
     */
    private int timeCount = 180;

    private int age = 1; // 1 성인, 2 미성년
    private int gender = 1; // 1 남성, 2 여성

    private AppCompatImageView kakao_check_image;
    private AppCompatImageView sns_check_image;
    private AppCompatImageView all_check_image;
    private AppCompatImageView terms_check_image;
    private AppCompatImageView privacy_check_image;
    private AppCompatImageView location_check_image;
    private AppCompatImageView third_check_image;
    private AppCompatImageView marketing_check_image;

    private AppCompatTextView terms_text1;
    private AppCompatTextView privacy_text1;
    private AppCompatTextView location_text1;
    private AppCompatTextView third_text1;
    private AppCompatTextView marketing_text1;

    private AppCompatButton finish_button;
    /**
     * Checkbox states, 1 for checked and 0 for unchecked. terms, privacy and location start at 1
     * to match the checked images set in init, and the others start at 0. kakao, sns, third and
     * marketing flags are sent with the sign-up; terms, privacy and location only gate it.
     */
    private int kakaoFlag = 0;
    private int snsFlag = 0;
    private int allFlag = 0;
    private int termsFlag = 1;
    private int privacyFlag = 1;
    private int locationFlag = 1;
    private int thirdFlag = 0;
    private int marketingFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title, menu visibility, drag mode and layout are handed to the base class before
        // super.onCreate runs, and init follows it to look up views from that layout.
        setTitle(R.string.signin_title_1);
        setMenuVisible(false);
        setDragMode(false);
        setContentResID(R.layout.layout_sign_kakao);
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Looks up every view, gives the check images and finish button starting states that match the
     * flag fields, attaches the three shared listeners, installs the name filter and prefills the
     * phone number.
     */
    private void init(){
        kakao_sign_layout = (ConstraintLayout)findViewById(R.id.kakao_sign_layout);
        nick_edit = (AppCompatEditText)findViewById(R.id.nick_edit);
        age_up_button = (AppCompatButton)findViewById(R.id.age_up_button);
        age_down_button = (AppCompatButton)findViewById(R.id.age_down_button);
        phone_edit = (AppCompatEditText)findViewById(R.id.phone_edit);
        auth_edit = (AppCompatEditText)findViewById(R.id.auth_edit);
        auth_btn = (AppCompatButton)findViewById(R.id.auth_btn);
        time_text= (AppCompatTextView)findViewById(R.id.time_text);
        male_button = (AppCompatButton)findViewById(R.id.male_button);
        female_button = (AppCompatButton)findViewById(R.id.female_button);
        name_edit = (AppCompatEditText) findViewById(R.id.name_edit);
        kakao_check_image = (AppCompatImageView)findViewById(R.id.kakao_check_image);
        sns_check_image = (AppCompatImageView)findViewById(R.id.sns_check_image);
        all_check_image = (AppCompatImageView)findViewById(R.id.all_check_image);
        terms_check_image = (AppCompatImageView)findViewById(R.id.terms_check_image);
        privacy_check_image = (AppCompatImageView)findViewById(R.id.privacy_check_image);
        location_check_image = (AppCompatImageView)findViewById(R.id.location_check_image);
        third_check_image = (AppCompatImageView)findViewById(R.id.third_check_image);
        marketing_check_image = (AppCompatImageView)findViewById(R.id.marketing_check_image);

        // Shown checked from the start so the screen agrees with termsFlag, privacyFlag and
        // locationFlag, which begin at 1.
        terms_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
        privacy_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
        location_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));

        terms_check_image.setClickable(true);
        privacy_check_image.setClickable(true);
        location_check_image.setClickable(true);

        terms_text1 = (AppCompatTextView)findViewById(R.id.terms_text1);
        privacy_text1 = (AppCompatTextView)findViewById(R.id.privacy_text1);
        location_text1 = (AppCompatTextView)findViewById(R.id.location_text1);
        third_text1 = (AppCompatTextView)findViewById(R.id.third_text1);
        marketing_text1 = (AppCompatTextView)findViewById(R.id.marketing_text1);

        finish_button = (AppCompatButton)findViewById(R.id.finish_button);
        // Finish starts in its yellow colors because the three required consents start checked;
        // check_clickListener turns it gray when one of them is cleared.
        finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
        finish_button.setTextColor(Color.parseColor("#222222"));

        // Each group shares one listener that switches on the view ID: button_clickListener for
        // form buttons and the background, check_clickListener for checkboxes, and
        // aggre_clickListener for consent titles.
        kakao_sign_layout.setOnClickListener(button_clickListener);
        age_up_button.setOnClickListener(button_clickListener);
        age_down_button.setOnClickListener(button_clickListener);
        auth_btn.setOnClickListener(button_clickListener);
        male_button.setOnClickListener(button_clickListener);
        female_button.setOnClickListener(button_clickListener);
        finish_button.setOnClickListener(button_clickListener);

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

        // Rejects a whole inserted chunk if any character in it is not a letter or digit:
        // returning an empty string drops the insertion, and returning null keeps it as typed. For
        // example, pasting "ab c" inserts nothing because of the space, while "김ab1" is kept.
        // Letters from any script pass, so this is looser than checkString, which is not applied
        // to the name.
        name_edit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }});

        // Reading the line number can throw, for example a SecurityException when the phone
        // permission is missing. The catch leaves phoneNum empty, so phone_edit starts blank and
        // the user types the number.
        try {
            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phoneNum = telManager.getLine1Number();
        }catch (Exception e){
            e.printStackTrace();
            phoneNum = "";
        }

        phone_edit.setText(phoneNum);
    }

    @Override
    protected void onStop() {
        // Stopping the countdown here resets timeCount to 180 and hides the timer, but leaves
        // resultNumber as it was. A code already received therefore still matches after the user
        // comes back.
        super.onStop();
        threadStop();
    }

    @Override
    protected void onDestroy() {
        // After onStop has already run, this finds checkThread null and does nothing.
        threadStop();
        super.onDestroy();
    }

    //인증 시간 타이머설정
    private void threadStart() {
        // Any running countdown is stopped first, so only one thread decrements timeCount at a
        // time.
        threadStop();
        checkThread = new Thread(){
            @Override
            public void run() {
                try{
                    // Loops until interrupted: threadStop's interrupt makes sleep throw
                    // InterruptedException, which ends run. If the interrupt lands outside sleep,
                    // the flag stays set and the next sleep throws at once.
                    while(true){
                        this.sleep(1000);
                        // timeCount changes on this thread and is read inside the posted Runnable,
                        // so the text shows whatever value it holds when that Runnable runs.
                        timeCount -=1;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Formats the time as mm:ss with a fixed leading zero on the
                                // minutes, which fits because timeCount never exceeds 180. For
                                // 125, 125/60 = 2 and 125%60 = 5, giving "02:05"; 130 gives
                                // "02:10". The first tick shows "02:59" because nothing is drawn
                                // before the first second passes.
                                if(timeCount%60 < 10){
                                    time_text.setText("0" + timeCount/60 + ":" + "0" + timeCount%60);
                                }else{
                                    time_text.setText("0" + timeCount/60 + ":" + timeCount%60);
                                }

                                // At zero the code expires: clearing resultNumber makes signKakao
                                // reject any typed code, and threadStop resets the counter and
                                // hides the text. This runs on the UI thread, so the interrupt
                                // reaches the worker from outside.
                                if(timeCount == 0){
                                    resultNumber = "";
                                    threadStop();
                                }
                            }
                        });
                    }
                }catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        checkThread.start();
    }
    private void threadStop(){
        // Acts only when a thread exists. It resets timeCount before interrupting so the next
        // threadStart counts from 180 again, and it hides time_text, so whoever starts a new
        // countdown must show the text again afterwards.
        if(checkThread!=null){
            timeCount = 180;
            time_text.setVisibility(View.GONE);
            checkThread.interrupt();
            checkThread = null;
        }
    }
    /**
     * Selected style for the paired age and gender buttons; each listener case calls this on the
     * tapped button and button_off on its partner.
     */
    private void button_on(AppCompatButton btn){
        btn.setBackgroundResource(R.drawable.dev_age_up_blue);
        btn.setTextColor(getResources().getColor(R.color.clear_blue));
    }
    private void button_off(AppCompatButton btn){
        btn.setBackgroundResource(R.drawable.dev_age_down_gray);
        btn.setTextColor(getResources().getColor(R.color.greyish));
    }
    private void SMS(){
        // Cancels any running countdown before asking for a new code, so the counter starts fresh
        // when the reply arrives.
        threadStop();
        RequestBody formBody = new FormBody.Builder()
                .add("mode", "sendsmsauthcode")
                .add("phonenumber", phone_edit.getText().toString())
                .add("app","App_TupVision")
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getSmsUrl())
                .post(formBody)
                .build();
        // A network failure changes neither resultNumber nor the timer; the user can tap auth_btn
        // to try again.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignCombineKakaoActivity.this, "인증번호 요청에 실패하였습니다", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // resultData is read before resultMessage is checked, so a reply without a
                    // usable resultData ends in the catch below and shows the failure toast
                    // whatever resultMessage says.
                    JSONObject object = new JSONObject(response.body().string());
                    final String resultMessage = object.getString("resultMessage");
                    JSONObject resultDatajsonObj = new JSONObject(object.getString("resultData"));
                    if(resultMessage.equals("Success")){
                        // The code is kept only in memory and compared locally in signKakao; it is
                        // never sent back to the server.
                        resultNumber = resultDatajsonObj.getString("number");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SignCombineKakaoActivity.this, "인증번호를 요청하였습니다", Toast.LENGTH_SHORT).show();
                                // threadStop, which threadStart calls, hides time_text when a
                                // thread is running. Showing the text after threadStart keeps it
                                // visible.
                                threadStart();
                                time_text.setVisibility(View.VISIBLE);
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SignCombineKakaoActivity.this, "인증번호 요청에 실패하였습니다", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SignCombineKakaoActivity.this, "인증번호 요청에 실패하였습니다", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Checks, in order, that a nickname exists, that terms and privacy are both checked, that the
     * nickname is 2 to 13 characters long and that checkString accepts it. The first failure shows
     * its toast and stops. Unlike signKakao, it needs no age choice, phone number, SMS code or
     * location consent.
     */
    private void signWechat(){
        if(nick_edit.length() == 0) {
            Toast.makeText(SignCombineKakaoActivity.this, getString(R.string.setting_description_47), Toast.LENGTH_SHORT).show();
        }else{
            if(termsFlag != 1 || privacyFlag != 1){
                Toast.makeText(SignCombineKakaoActivity.this, getString(R.string.setting_description_53), Toast.LENGTH_SHORT).show();
            }else{
                // Length counts UTF-16 chars: "가나" has length 2 and passes, while "가" (1) and a
                // 14-char nickname both fail.
                if(nick_edit.getText().length() < 2 || nick_edit.getText().toString().length() > 13){
                    Toast.makeText(SignCombineKakaoActivity.this, "닉네임을 길이 제한을 지켜주세요", Toast.LENGTH_SHORT).show();
                }else if(!checkString(nick_edit.getText().toString())) {
                    Toast.makeText(SignCombineKakaoActivity.this, "이모티콘 및 특수문자는 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                }else{
                    checkNickNm();
                }
            }
        }
    }

    /**
     * Each branch is tried in order, and only the first failing rule is reported; the nickname
     * reaches the server only when every rule passes. age must be 1, set by age_up_button. The
     * code check is an exact string match with resultNumber, so with no code requested, or after
     * the countdown has cleared it, any typed code fails.
     */
    private void signKakao(){
        if(nick_edit.length() == 0) {
            Toast.makeText(SignCombineKakaoActivity.this, getString(R.string.setting_description_47), Toast.LENGTH_SHORT).show();
        }else if(age != 1){
            Toast.makeText(SignCombineKakaoActivity.this, "14세미만은 가입을 할 수 없습니다", Toast.LENGTH_SHORT).show();
        }else if(phone_edit.length() == 0){
            Toast.makeText(SignCombineKakaoActivity.this, "전화번호를 입력해주세요", Toast.LENGTH_SHORT).show();
        }else if(auth_edit.length() == 0){
            Toast.makeText(SignCombineKakaoActivity.this, "인증번호를 입력해주세요", Toast.LENGTH_SHORT).show();
        }else if(!auth_edit.getText().toString().equals(resultNumber)){
            Toast.makeText(SignCombineKakaoActivity.this, "인증번호를 확인해주세요", Toast.LENGTH_SHORT).show();
        }else if(termsFlag != 1 || privacyFlag != 1 || locationFlag != 1){
            Toast.makeText(SignCombineKakaoActivity.this, "필수약관동의를 선택해주세요", Toast.LENGTH_SHORT).show();
        }else{
            if(nick_edit.getText().length() < 2 || nick_edit.getText().toString().length() > 13){
                Toast.makeText(SignCombineKakaoActivity.this, "닉네임을 길이 제한을 지켜주세요", Toast.LENGTH_SHORT).show();
            }else if(!checkString(nick_edit.getText().toString())) {
                Toast.makeText(SignCombineKakaoActivity.this, "이모티콘 및 특수문자는 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
            }else{
                checkNickNm();
            }
        }
    }

    /**
     * Posts the nickname to the service URL and branches on resultMessage. The field values passed
     * to signMe2 are read when the reply arrives, so edits made while the request is in flight are
     * the ones sent. signMe2 is called directly in the callback, not through runOnUiThread.
     */
    private void checkNickNm(){
        RequestBody formBody = new FormBody.Builder()
                .add("mode", "tv2_checknickname")
                .add("nickname",nick_edit.getText().toString())
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(formBody)
                .build();
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignCombineKakaoActivity.this,"닉네임 체크 실패", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final JSONObject json;
                try{
                    json = new JSONObject(response.body().string());
                    final String resultMessage = json.getString("resultMessage");
                    // "Duplicated" takes the same path as "Success", so a nickname the server
                    // reports as duplicated still goes on to signMe2.
                    if(resultMessage.equals("Success") || resultMessage.equals("Duplicated")){
                        KakaoInfoHelper kakaoInfoHelper = new KakaoInfoHelper(SignCombineKakaoActivity.this);
                        // age is not passed, gender is 1 or 2, and the four flags are 0 or 1.
                        // terms, privacy and location flags are left out because they only gated
                        // this call.
                        kakaoInfoHelper.signMe2(nick_edit.getText().toString(),gender,snsFlag,name_edit.getText().toString(),phone_edit.getText().toString(), kakaoFlag,thirdFlag,marketingFlag);
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each known server message maps to its own toast; any other
                                // message falls through to the generic string resource.
                                if(resultMessage.equals("Wrong Parameter")){
                                    Toast.makeText(SignCombineKakaoActivity.this,"닉네임을 입력양식에 맞춰주세요.\n2~12자 한글, 영문 또는 숫자로만 작성이 가능합니다", Toast.LENGTH_SHORT).show();
                                } else if(resultMessage.equals("Bad Request")){
                                    Toast.makeText(SignCombineKakaoActivity.this, "이모티콘 및 특수문자는 사용할 수 없습니다.",Toast.LENGTH_SHORT).show();
                                }else if(resultMessage.equals("Not Exist Required Parameter")){
                                    Toast.makeText(SignCombineKakaoActivity.this, getString(R.string.setting_description_47),Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(SignCombineKakaoActivity.this, getString(R.string.setting_description_52),Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SignCombineKakaoActivity.this,"닉네임 체크 실패", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
    /**
     * Accepts only strings made entirely of characters from ㄱ to 힣, ASCII digits and ASCII
     * letters. The first range runs by code point from U+3131 to U+D7A3, so it takes every
     * character between them: Hangul jamo and syllables, and also CJK ideographs. Spaces,
     * punctuation and emoji fail. An empty string matches because of *, but both callers reject it
     * by length first.
     */
    public static boolean checkString(String strData) {
        String patton = "^[ㄱ-힣0-9a-zA-Z]*$";	//체크 패턴
        if(!strData.matches(patton)) {
            return false;
        }else{
            return true;
        }
    }

    private View.OnClickListener button_clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()){
                // Tapping the blank layout dismisses the keyboard.
                case R.id.kakao_sign_layout:
                    ApplicationActivity.hideKeyboard(SignCombineKakaoActivity.this);
                    break;
                case R.id.age_up_button:
                    age = 1;
                    button_on(age_up_button);
                    button_off(age_down_button);
                    break;
                case R.id.age_down_button:
                    age = 2;
                    button_on(age_down_button);
                    button_off(age_up_button);
                    break;
                case R.id.auth_btn:
                    ApplicationActivity.hideKeyboard(SignCombineKakaoActivity.this);
                    // The keyboard is hidden before the request so the toast and timer are not
                    // covered.
                    SMS();
                    break;
                case R.id.male_button:
                    gender = 1;
                    button_on(male_button);
                    button_off(female_button);
                    break;
                case R.id.female_button:
                    gender = 2;
                    button_on(female_button);
                    button_off(male_button);
                    break;
                case R.id.finish_button:
                    // equals is called on the static countryCode itself, so it must already be set
                    // when finish is tapped.
                    if(ApplicationActivity.countryCode.equals("CN")){
                        signWechat();
                    }else{
                        signKakao();
                    }
                    break;
            }
        }
    };

    /**
     * Each tap toggles one flag between 0 and 1 and swaps its image. The block after the switch
     * then sets allFlag and the all-check image from the five consent flags, overriding any
     * allFlag set inside a case. The kakao and sns boxes are outside that group.
     */
    private View.OnClickListener check_clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.kakao_check_image:
                    if(kakaoFlag == 0){
                        kakaoFlag = 1;
                        kakao_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    }else{
                        kakaoFlag = 0;
                        kakao_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }
                    break;
                case R.id.sns_check_image:
                    if(snsFlag == 0){
                        snsFlag = 1;
                        sns_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    }else{
                        snsFlag = 0;
                        sns_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }
                    break;
                // Checks or clears all five consents together, keeping every image and the finish
                // colors in step; kakao and sns are left unchanged.
                case R.id.all_check_image:
                    if(allFlag == 0){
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
                    }else{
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
                    if(termsFlag == 0){
                        termsFlag = 1;
                        terms_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    }else{
                        termsFlag = 0;
                        terms_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }
                    // Finish colors follow only the three required consents. For example, with
                    // terms, privacy and location checked but third unchecked, finish turns
                    // yellow, while the block after the switch leaves allFlag at 0 and the
                    // all-check box empty.
                    if(termsFlag == 1 && privacyFlag == 1 && locationFlag == 1){
                        allFlag = 1;
                        finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                        finish_button.setTextColor(Color.parseColor("#222222"));
                    }else{
                        allFlag = 0;
                        finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                        finish_button.setTextColor(Color.parseColor("#777777"));
                    }
                    break;
                case R.id.privacy_check_image:
                    if(privacyFlag == 0){
                        privacyFlag = 1;
                        privacy_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    }else{
                        privacyFlag = 0;
                        privacy_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }
                    if(termsFlag == 1 && privacyFlag == 1 && locationFlag == 1){
                        allFlag = 1;
                        finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                        finish_button.setTextColor(Color.parseColor("#222222"));
                    }else{
                        allFlag = 0;
                        finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                        finish_button.setTextColor(Color.parseColor("#777777"));
                    }
                    break;
                case R.id.location_check_image:
                    if(locationFlag == 0){
                        locationFlag = 1;
                        location_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    }else{
                        locationFlag = 0;
                        location_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }
                    if(termsFlag == 1 && privacyFlag == 1 && locationFlag == 1){
                        allFlag = 1;
                        finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                        finish_button.setTextColor(Color.parseColor("#222222"));
                    }else{
                        allFlag = 0;
                        finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                        finish_button.setTextColor(Color.parseColor("#777777"));
                    }
                    break;
                // third and marketing are optional, so toggling them leaves the finish colors
                // unchanged and only affects the all-check state below.
                case R.id.third_check_image:
                    if(thirdFlag == 0){
                        thirdFlag = 1;
                        third_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    }else{
                        thirdFlag = 0;
                        third_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }
                    break;
                case R.id.marketing_check_image:
                    if(marketingFlag == 0){
                        marketingFlag = 1;
                        marketing_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
                    }else{
                        marketingFlag = 0;
                        marketing_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
                    }
                    break;
            }
            // All five consent flags must be 1 for the all-check box to show checked; a single
            // cleared optional consent unchecks it.
            if(termsFlag == 1 && privacyFlag == 1 && locationFlag == 1 && thirdFlag == 1 && marketingFlag == 1) {
                allFlag = 1;
                all_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_btn_check_thum));
            }else{
                allFlag = 0;
                all_check_image.setImageDrawable(getResources().getDrawable(R.drawable.dev_ic_icon_no_check));
            }
        }
    };
    /**
     * Opens AgreeActivity for the tapped consent title and passes the title to show as the
     * "agreeString" extra. The first two titles come from string resources and the last three are
     * literal strings. Viewing a text changes no flag.
     */
    private View.OnClickListener aggre_clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.terms_text1:
                    Intent intent = new Intent(SignCombineKakaoActivity.this, AgreeActivity.class);
                    intent.putExtra("agreeString",getString(R.string.setting_sub_title_10));
                    ApplicationActivity.setIntentBackFlag(intent);
                    startActivity(intent);
                    break;
                case R.id.privacy_text1:
                    Intent intent2 = new Intent(SignCombineKakaoActivity.this, AgreeActivity.class);
                    intent2.putExtra("agreeString",getString(R.string.signin_description_9));
                    ApplicationActivity.setIntentBackFlag(intent2);
                    startActivity(intent2);
                    break;
                case R.id.location_text1:
                    Intent intent3 = new Intent(SignCombineKakaoActivity.this, AgreeActivity.class);
                    intent3.putExtra("agreeString","위치정보 이용약관");
                    ApplicationActivity.setIntentBackFlag(intent3);
                    startActivity(intent3);
                    break;
                case R.id.third_text1:
                    Intent intent4 = new Intent(SignCombineKakaoActivity.this, AgreeActivity.class);
                    intent4.putExtra("agreeString","개인정보 제3자 제공 동의");
                    ApplicationActivity.setIntentBackFlag(intent4);
                    startActivity(intent4);
                    break;
                case R.id.marketing_text1:
                    Intent intent5 = new Intent(SignCombineKakaoActivity.this, AgreeActivity.class);
                    intent5.putExtra("agreeString","마케팅·광고 활용에 동의");
                    ApplicationActivity.setIntentBackFlag(intent5);
                    startActivity(intent5);
                    break;
            }
        }
    };
    private InputFilter engFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern ps = Pattern.compile("[0-9|a-z|A-Z|ㄱ-ㅎ|ㅏ-ㅣ|가-힣]+$");
            if (!ps.matcher(source).matches()) {
                return "";
            }
            return null;
        }
    };
}
