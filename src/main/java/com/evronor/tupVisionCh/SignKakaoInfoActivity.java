/*
 * Collects the extra details a user must give to finish signing up after a Kakao login: two
 * required agreement checkboxes, optional SMS and info agreements, age and gender choices, a name,
 * and an optional phone number confirmed by an SMS code. The verify button runs authTask, which
 * asks the SMS endpoint to send a code and keeps the returned code in mAuthCode, while a broadcast
 * receiver registered in onCreate copies the first four digits of an incoming SMS into the code
 * field. The next button checks the choices and then runs createKakaoAccountTask, which off the UI
 * thread posts the join request, then the agreement flag, then a login request, and finally
 * downloads and uploads the profile photo. The background work leaves its results in fields
 * (kakaoCreateMsg, kakaoLoginDone, mAuthCode), and onPostExecute reads them to decide between
 * opening HomeActivity and showing an alert.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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

/**
 * Acts as the click listener for every button, checkbox, label and the root layout, so all user
 * input on this screen passes through onClick.
 */
public class SignKakaoInfoActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Application object that handles Flurry sessions, the activity list, bitmap recycling, saving
     * the user, photo upload and the endpoint URLs.
     */
    private ApplicationActivity App;

    /**
     * Read from the "pref" store in onCreate, and empty when no earlier step stored them.
     */
    private String kakaoNick, kakaoProfile;
    /**
     * Defaults to 0 when pref has no value, and is sent as kakaokeyid in both the join and the
     * login request.
     */
    private long kakaoId;
    /**
     * Set only when the join response is "Success"; agreeInfo and the photo upload both depend on
     * it.
     */
    private String accountId;


    private LinearLayout activity_signkakaoinfo_Ll;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Button gender_man, gender_woman;

    private Button age1, age2;

    private Button authCheck1, authCheck2, authCheck3, authCheck5;
    private TextView auth_check1_text, auth_check2_text, auth_check5_text;
    private Button btn_next, btn_auth;
    private EditText auth_kakao_name, auth_kakao_phone, auth_kakao_number;
    /**
     * Set to 1 while the matching checkbox is selected; next proceeds only when both flags are 1.
     */
    private int authCheck1Flag = 0;
    private int authCheck2Flag = 0;
    /**
     * Starts at 1 to match authCheck3 being selected in onCreate, and is sent as smsflag with the
     * join request.
     */
    private int authCheck3Flag = 1;

    /**
     * Empty until authClicked gets a "Success" reply, then holds the code that the typed code must
     * equal.
     */
    private String mAuthCode = "";
    private String mExpiredTime;
    /**
     * Set true only by apiLogin after the user is saved; onPostExecute will not navigate without
     * it.
     */
    private boolean kakaoLoginDone = false;

    /**
     * 1 or 2 depending on the age button; only 1 lets sign-up continue.
     */
    private int kakao_age = 1;
    /**
     * 1 or 2 depending on the gender button, and sent as the gender form value.
     */
    private int kakao_gender = 1;

    /**
     * The join response's resultMessage. If the request throws before the reply is read, it keeps
     * its previous value, which is empty on the first attempt.
     */
    private String kakaoCreateMsg = "";

    private int kakaoUrlAletFlag = 1; // 기본 프로필 사용시 0, 카카오 프로필 사용시 1


    /**
     * Decoded profile photo, handed to App.recycleBitmap in _onDestroy.
     */
    private Bitmap saveBm = null;


    /**
     * Kept as the string "0" or "1" because it is sent directly as a form value; auth_check5 also
     * mirrors it into pref as an int.
     */
    private String agreeInfoFlag = "0";

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentResID(R.layout.activity_signkakaoinfo2);
        setVisibleDockBar(false);// 하단 바 Close
        setVisibleTimeBtn(false);// 시간선택 버튼 Close
        setVisibleCloseBtn(true);

        super.onCreate(savedInstanceState);

        setActionBarTitle(getApplication().getString(R.string.actionbar_signkakao_title));
        App = (ApplicationActivity)getApplicationContext();
        pref = getSharedPreferences("pref", MODE_PRIVATE);
        // One editor is shared by onClick, createKakaoAccount and apiLogin, so commits happen on
        // both the UI thread and background threads.
        editor = pref.edit();

        App.addActivity(this);

        // Values stored by the earlier Kakao login step; createKakaoAccount falls back to the
        // typed name when kakaoNick is empty.
        kakaoNick = pref.getString("kakaoNick", "");
        kakaoProfile = pref.getString("kakaoProfile", "");
        kakaoId = pref.getLong("kakaoId", 0);

        activity_signkakaoinfo_Ll = (LinearLayout) findViewById(R.id.activity_signkakaoinfo_Ll);

        age1 = (Button) findViewById(R.id.age1);
        age2 = (Button) findViewById(R.id.age2);
        gender_man = (Button) findViewById(R.id.gender_man);
        gender_woman = (Button) findViewById(R.id.gender_woman);

        authCheck1 = (Button) findViewById(R.id.auth_check1);
        authCheck2 = (Button) findViewById(R.id.auth_check2);
        authCheck3 = (Button) findViewById(R.id.auth_check3);
        authCheck5 = (Button) findViewById(R.id.auth_check5);

        auth_check1_text = (TextView) findViewById(R.id.auth_check1_text);
        auth_check2_text = (TextView) findViewById(R.id.auth_check2_text);
        auth_check5_text = (TextView) findViewById(R.id.auth_check5_text);

        btn_next = (Button) findViewById(R.id.btn_next);
        btn_auth = (Button) findViewById(R.id.btn_auth);

        auth_kakao_name = (EditText) findViewById(R.id.auth_kakao_name);
        auth_kakao_phone = (EditText) findViewById(R.id.auth_kakao_phone);
        auth_kakao_number = (EditText) findViewById(R.id.auth_kakao_number);

        btn_auth.setText(getApplication().getString(R.string.sms_verify_btn));
        btn_auth.setOnClickListener(this);
        btn_auth.setVisibility(View.VISIBLE);

        activity_signkakaoinfo_Ll.setOnClickListener(this);
        authCheck1.setOnClickListener(this);
        authCheck2.setOnClickListener(this);
        authCheck3.setOnClickListener(this);
        authCheck5.setOnClickListener(this);
        auth_check1_text.setOnClickListener(this);
        auth_check2_text.setOnClickListener(this);
        auth_check5_text.setOnClickListener(this);
        // The selected states set here match the field defaults: authCheck3Flag = 1, kakao_age = 1
        // and kakao_gender = 1.
        authCheck3.setSelected(true);

        btn_next.setOnClickListener(this);

        age1.setOnClickListener(this);
        age2.setOnClickListener(this);
        gender_man.setOnClickListener(this);
        gender_woman.setOnClickListener(this);

        age1.setSelected(true);
        gender_man.setSelected(true);

        // Listens for incoming SMS broadcasts so the verification code can be filled in without
        // typing.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // 전달받은 데이터를 문자열로 변환 하여 추출 한다
                Bundle bundle = intent.getExtras(); // Retrieve the SMS Message
                SmsMessage[] msgs = null;
                String messages = "";

                if (bundle != null) {
                    // The "pdus" extra holds one raw byte array per message part.
                    Object[] pdus = (Object[])bundle.get("pdus"); // 전달받은 데이터를 받아서 object
                    // 타입으로 pdu에 저장
                    // 이때의 pdu는 문자 정보와 발신지의 번호를 포함하고 있다
                    msgs = new SmsMessage[pdus.length]; // 수신된 메시지의 길이를
                    // 구하고 그크기로 배열을 만든다
                    int i = 0;
                    // 첫 번째 메시지에서만 정보를 추출한다
                    if (i < msgs.length) {
                        // Only PDU 0 is converted, so in a multi-part SMS only the first part is
                        // read.
                        msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                        // pdu - > smsmessage 로 변환
                        String msgBody = msgs[i].getMessageBody();
                        // 메시지의 내용을 message 변수에 저장
                        String address = msgs[i].getOriginatingAddress();
                        // 번호를 가져온다
                        messages += "SMS from " + address + " :\n";
                        // 전화번호 표시
                        messages += msgBody + "\n";
                        // 메시지 내용 표시

                        String smsData = msgBody.replace(getResources().getString(R.string.msg_sms_prefix),"");
                        // 인증번호보다 짧은 메시지는 무시한다
                        if (smsData.length() >= 4) {
                            // Example: if the body with the prefix removed is "4821 ...", the
                            // field gets "4821". If it starts with "12ab", parseInt throws and the
                            // field stays unchanged.
                            smsData =  smsData.substring(0, 4);


                            int bindAuthNum = 0;

                            try{
                                bindAuthNum = Integer.parseInt(smsData);
                                // A value of "0000" parses to 0 and is not filled in. A value of
                                // "0123" parses to 123, which is above 0, so the original string
                                // with its leading zero is set.
                                if (bindAuthNum > 0) auth_kakao_number.setText(smsData);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                }

            }

        };
        // Stays registered for the life of the activity and is unregistered in _onDestroy, which
        // pairs with this call.
        registerReceiver(mBroadcastReceiver, intentfilter);

    }

    /**
     * Starts a Flurry session and logs the screen event on each resume.
     */
    @Override
    public void _onResume(){

        App.startFlurry(this);

        FlurryAgent.logEvent("SignKakaoInfoActivity");
    }

    /**
     * Ends the Flurry session, frees the photo bitmap, drops this activity from App's list and
     * unregisters the SMS receiver that onCreate registered.
     */
    @Override
    public void _onDestroy(){

        App.endFlurry(this);

        App.recycleBitmap(saveBm);

        App.removeActivity(this);

        unregisterReceiver(mBroadcastReceiver);

    }

    @Override
    public void onClick(View v) {

        // Dispatches on the view id; each case updates UI state and the fields that later requests
        // read.
        switch (v.getId()) {

            // Checks run in this order: both required clauses, then gender, then age, then the
            // phone. An empty phone field creates the account with no phone; a filled one requires
            // a code received from the server and matched by the typed code.
            case R.id.btn_next:
                if(authCheck1Flag == 1 && authCheck2Flag == 1){
                    if(kakao_gender == -1)checkAlert(getApplication().getString(R.string.sign_kakao_gender));
                    else{
                        // Choosing age2 (kakao_age 2) always stops here with sign_age_dialog.
                        if(kakao_age == 1){
                            if(auth_kakao_phone.getText().toString().equals("")){
                                new createKakaoAccountTask().execute();
                            }else{

                                // mAuthCode stays empty until authTask succeeds, so typing a phone
                                // without tapping verify shows message2.
                                if(!mAuthCode.equals("") && mAuthCode!=null){
                                    // An exact string comparison, so "1234" and " 1234" do not
                                    // match.
                                    if(!auth_kakao_number.getText().toString().equals(mAuthCode) ){
                                        checkAlert(getApplication().getString(R.string.finsh_sms_send_alert_message5));
                                    }
                                    else{
                                        new createKakaoAccountTask().execute();
                                    }
                                }else{
                                    checkAlert(getApplication().getString(R.string.finsh_sms_send_alert_message2));
                                }


                            }

                        }else{
                            checkAlert(getApplication().getString(R.string.sign_age_dialog));
                        }
                    }
                }else{
                    checkAlert(getResources().getString(R.string.clause_not_check));
                }
                break;

            // The toast appears before the request, whatever its result; authTask reports the
            // outcome afterwards.
            case R.id.btn_auth:
                Toast.makeText(this, getApplication().getString(R.string.msg_sms_send_toast_message), Toast.LENGTH_LONG).show();
                new authTask().execute();
                break;

            // The age and gender buttons change only their backgrounds and the int field; their
            // selected state is left as onCreate set it.
            case R.id.age1:
                age1.setBackgroundResource(R.drawable.btn_red_defaulted);
                age2.setBackgroundResource(R.drawable.btn_gray_defaulted);

                kakao_age = 1;
                break;

            case R.id.age2:
                age1.setBackgroundResource(R.drawable.btn_gray_defaulted);
                age2.setBackgroundResource(R.drawable.btn_red_defaulted);

                kakao_age = 2;
                break;

            // Opens the first clause text. The title extra tells ClauseActivity which clause to
            // show.
            case R.id.auth_check1_text:

                Intent intent = new Intent(this, ClauseActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                String clauseTitle = getResources().getString(R.string.clause_title);
                intent.putExtra("clauseTitle", clauseTitle);
                startActivity(intent);

                break;

            // The view's selected state decides the toggle, and authCheck1Flag mirrors it for the
            // next-button check.
            case R.id.auth_check1:

                if (v.isSelected()) {
                    v.setSelected(false);
                    authCheck1Flag = 0;
                    authCheck1.setBackgroundResource(R.drawable.num_off);
                    btn_next.setBackgroundColor(Color.parseColor("#989898"));
                }
                else {
                    v.setSelected(true);
                    authCheck1Flag = 1;
                    authCheck1.setBackgroundResource(R.drawable.num_on);

                    // btn_next gets the first color only when both required boxes are now
                    // selected. The deselect branch always sets the other color, because one box
                    // has just been cleared.
                    if(authCheck1.isSelected() && authCheck2.isSelected()){
                        btn_next.setBackgroundColor(Color.parseColor("#ff5f53"));
                    }else{
                        btn_next.setBackgroundColor(Color.parseColor("#989898"));
                    }
                }

                break;

            case R.id.auth_check2_text:

                Intent intent2 = new Intent(this, ClauseActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                String clauseTitle2 = getResources().getString(R.string.clause_title2);
                intent2.putExtra("clauseTitle", clauseTitle2);
                startActivity(intent2);

                break;

            case R.id.auth_check2:
                if (v.isSelected()) {
                    v.setSelected(false);
                    authCheck2Flag = 0;
                    authCheck2.setBackgroundResource(R.drawable.num_off);
                    btn_next.setBackgroundColor(Color.parseColor("#989898"));
                }
                else {
                    v.setSelected(true);
                    authCheck2Flag = 1;
                    authCheck2.setBackgroundResource(R.drawable.num_on);

                    if(authCheck1.isSelected() && authCheck2.isSelected()){
                        btn_next.setBackgroundColor(Color.parseColor("#ff5f53"));
                    }else{
                        btn_next.setBackgroundColor(Color.parseColor("#989898"));
                    }
                }

                break;

            // Tapping the empty background closes the soft keyboard.
            case R.id.activity_signkakaoinfo_Ll:

                App.closeKeyboard(v, this);

                break;

            case R.id.gender_man:
                gender_man.setBackgroundResource(R.drawable.btn_red_defaulted);
                gender_woman.setBackgroundResource(R.drawable.btn_gray_defaulted);

                kakao_gender = 1;

                break;

            case R.id.gender_woman:
                gender_man.setBackgroundResource(R.drawable.btn_gray_defaulted);
                gender_woman.setBackgroundResource(R.drawable.btn_red_defaulted);

                kakao_gender = 2;

                break;

            // Changes only authCheck3Flag, which is sent as smsflag with the join request.
            case R.id.auth_check3:
                if (v.isSelected()) {
                    v.setSelected(false);
                    authCheck3Flag = 0;
                    authCheck3.setBackgroundResource(R.drawable.num_off);
                }
                else {
                    v.setSelected(true);
                    authCheck3Flag = 1;
                    authCheck3.setBackgroundResource(R.drawable.num_on);

                }

                break;


            // Stores the choice in pref right away, while agreeInfoFlag is sent to the server only
            // after a successful join.
            case R.id.auth_check5:

                if (v.isSelected()) {
                    v.setSelected(false);
                    authCheck5.setBackgroundResource(R.drawable.num_off);
                    agreeInfoFlag = "0";
                    editor.putInt("agreeInfoFlag", 0);
                }
                else {
                    v.setSelected(true);
                    authCheck5.setBackgroundResource(R.drawable.num_on);
                    agreeInfoFlag = "1";
                    editor.putInt("agreeInfoFlag", 1);
                }
                editor.commit();
                break;
            // Opens the info-agreement text, with an extra that names the caller for
            // Clause2Activity.
            case R.id.auth_check5_text:

                Intent intentAgree = new Intent(this, Clause2Activity.class);
                intentAgree.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentAgree.putExtra("agreeInfoIntent", "AuthActivity"); // 특정 intent에서 넘어왔을 경우 + 레퍼런스용
                startActivity(intentAgree);

                break;
        }
    }

    @Override
    public boolean _onBackPressed(){
        return true;
    }

    private void onClickLogout(){

    }

    /**
     * Clears every key in "pref", including the stored Kakao values read in onCreate, then opens
     * MainActivity and closes this screen.
     */
    private void logoutClear(){
        editor.clear(); // 값 지우기
        editor.commit(); // 최종 커밋

        Intent intent = new Intent(this, MainActivity.class);

        startActivity(intent);
        finish();
        FlurryAgent.logEvent("SignKakaoInfoActivity - back");

    }

    /**
     * Created and registered in onCreate and unregistered in _onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = null;

    /**
     * Runs on authTask's background thread. It parses the number for the region of calling code
     * 82, so "01012345678" is sent in E.164 form as "+821012345678". If parsing fails, it returns
     * before any request and mAuthCode is left unchanged.
     */
    private void authClicked(String num){

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String regioncode = phoneUtil.getRegionCodeForCountryCode(82);
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            phoneNumber = phoneUtil.parse(	num , regioncode);
        } catch (NumberParseException e) {
            e.printStackTrace();
            return;
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        HttpClient httpClient = null;
        HttpResponse response = null;
        HttpEntity responseEntity = null;

        params.add( new BasicNameValuePair("mode", "sendsmsauthcode")  );
        params.add( new BasicNameValuePair("phonenumber", phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164))   );
        params.add( new BasicNameValuePair("app", App.ko_AppString)   );

        httpClient = HttpHelper.getSSLHttpClient();
        HttpPost httpPost = new HttpPost(App.tupProSms);

        try{
            httpPost.setEntity( new UrlEncodedFormEntity(params, "UTF-8") );
            response = httpClient.execute(httpPost);
            responseEntity = response.getEntity();

            // resultData is read before the message is checked, so a reply without it throws
            // JSONException into the catch and leaves mAuthCode unchanged.
            if( responseEntity != null ){
                String json = EntityUtils.toString( responseEntity );
                JSONObject Jobj = new JSONObject(json);
                JSONObject data = Jobj.getJSONObject("resultData");

                String resultMSG = Jobj.getString("resultMessage");
                if( resultMSG.equals("Success") ){
                    mAuthCode = data.getString("number");
                    mExpiredTime = data.getString("expiredTime");
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Runs on createKakaoAccountTask's background thread and sends the tp_kakao_join form. On
     * "Success" it chains agreeInfo, apiLogin and the photo download.
     */
    private void createKakaoAccount(String num){

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        HttpClient httpClient = null;
        HttpPost httpPost = null;
        HttpResponse response = null;
        HttpEntity responseEntity = null;

        params.add( new BasicNameValuePair("mode", "tp_kakao_join")  );
        params.add( new BasicNameValuePair("kakaokeyid", String.valueOf(kakaoId))   );

        // The Kakao photo URL is sent only when kakaoUrlAletFlag is 1; otherwise the field is sent
        // empty.
        if(kakaoUrlAletFlag == 1)   params.add( new BasicNameValuePair("kakaophotourl", kakaoProfile)   );
        else params.add( new BasicNameValuePair("kakaophotourl", "")   );

        // Without a Kakao profile name (a Kakao id typed in LoginAdminActivity) the typed name is the nickname.
        params.add( new BasicNameValuePair("kakaoprofilenm", kakaoNick.equals("") ? auth_kakao_name.getText().toString() : kakaoNick)   );
        params.add( new BasicNameValuePair("gender", String.valueOf(kakao_gender))   );
        params.add( new BasicNameValuePair("smsflag", String.valueOf(authCheck3Flag))   );
        params.add( new BasicNameValuePair("name", auth_kakao_name.getText().toString())   );

        // A phone number is sent in E.164 form and kakaoInfoAddFlag is set to "1"; an empty field
        // sends "" and sets "0". A parse failure returns before any request, so kakaoCreateMsg
        // keeps its earlier value.
        if(!num.equals("") && num!=null){

            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            String regioncode = phoneUtil.getRegionCodeForCountryCode(82);
            Phonenumber.PhoneNumber phoneNumber = null;
            try {
                phoneNumber = phoneUtil.parse(	num , regioncode);
            } catch (NumberParseException e) {
                e.printStackTrace();
                return;
            }
            params.add( new BasicNameValuePair("phonenumber", phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164))   );
            editor.putString("kakaoInfoAddFlag", "1");
        }else {
            params.add( new BasicNameValuePair("phonenumber", "")   );
            editor.putString("kakaoInfoAddFlag", "0");
        }

        // Commits the kakaoInfoAddFlag choice before the request runs, so it is stored even if the
        // join fails.
        editor.commit();

        httpClient = HttpHelper.getSSLHttpClient();
        httpPost = new HttpPost( App.apiVersion1Url);

        try{
            httpPost.setEntity( new UrlEncodedFormEntity(params, "UTF-8") );
            response = httpClient.execute(httpPost);
            responseEntity = response.getEntity();

            if( responseEntity != null ){
                String json = EntityUtils.toString( responseEntity );
                JSONObject Jobj = new JSONObject(json);

                // onPostExecute acts on "Success" and "Bad Request"; any other message only hides
                // the loading dialog.
                kakaoCreateMsg = Jobj.getString("resultMessage");
                if( kakaoCreateMsg.equals("Success") ){
                    // resultData.data is a JSON-encoded string, so it is parsed a second time to
                    // reach accountId.
                    String data = Jobj.getJSONObject("resultData").getString("data");

                    JSONObject dataObj = new JSONObject(data);
                    accountId =  dataObj.getString("accountId");

                    // agreeInfo needs accountId, and apiLogin sets kakaoLoginDone. Each catches
                    // its own exceptions, so a failed agreement post does not stop the login.
                    agreeInfo();
                    apiLogin();

                    // Uses the same pref key that filled kakaoProfile in onCreate.
                    if(kakaoUrlAletFlag == 1)getBitmapFromURL(pref.getString("kakaoProfile", ""));
                }

            }

        }catch(Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Posts the info-agreement choice for the new accountId. The reply is only logged, and nothing
     * else depends on it.
     */
    private void agreeInfo(){

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        HttpClient httpClient = null;
        HttpResponse response = null;
        HttpEntity responseEntity = null;

        params.add( new BasicNameValuePair("mode", "tp_updateagreeinfo")  );
        params.add( new BasicNameValuePair("accountid", accountId)   );
        params.add( new BasicNameValuePair("agreeflag", agreeInfoFlag)   );
        params.add( new BasicNameValuePair("path", "App")   );

        httpClient = HttpHelper.getSSLHttpClient();
        HttpPost httpPost = new HttpPost( App.apiVersion1Url);

        try{
            httpPost.setEntity( new UrlEncodedFormEntity(params, "UTF-8") );
            response = httpClient.execute(httpPost);
            responseEntity = response.getEntity();

            if( responseEntity != null ){
                String json = EntityUtils.toString( responseEntity );
                Log.i("log - agree", json);

            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Signs the new account in with its Kakao id and keeps it as LoginAdminActivity does, so that
     * HomeActivity signs in again with the kept token.
     */
    private void apiLogin(){

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add( new BasicNameValuePair("mode", "tp_applogin")  );
        params.add( new BasicNameValuePair("idtype", "Kakao")  );
        params.add( new BasicNameValuePair("kakaokeyid", String.valueOf(kakaoId))   );

        HttpClient httpClient = HttpHelper.getSSLHttpClient();
        HttpPost httpPost = new HttpPost( App.apiVersion1Url);

        try{
            httpPost.setEntity( new UrlEncodedFormEntity(params, "UTF-8") );
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity responseEntity = response.getEntity();

            if( responseEntity != null ){
                JSONObject Jobj = new JSONObject(EntityUtils.toString( responseEntity ));

                // Any key missing from resultData throws JSONException into the catch, so
                // kakaoLoginDone stays false and the screen does not move on.
                if( Jobj.getString("resultMessage").equals("Success") ){
                    JSONObject resultData = Jobj.getJSONObject("resultData");

                    editor.putString("kakaoAccountId", resultData.getString("kakaoLoginId"));
                    editor.putString("completeroundflag", resultData.getString("completeroundflag"));
                    editor.commit();

                    // user_id comes from pref and is "" when absent; the other fifteen values come
                    // straight from resultData.
                    App.saveUser(pref.getString("user_id", ""), resultData.getString("activeFlag"),
                            resultData.getString("accountId"), resultData.getString("token"),
                            resultData.getString("nickNm"), resultData.getString("gender"),
                            resultData.getString("profile"), resultData.getString("nicknameAutoFlag"),
                            resultData.getString("teebox"), resultData.getString("teeheight"),
                            resultData.getString("islefthandedness"), resultData.getString("difficulty"),
                            resultData.getString("ballcolor"), resultData.getString("handicap"),
                            resultData.getString("openProfileFlag"), resultData.getString("openRoundFlag"));
                    kakaoLoginDone = true;
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Runs on the background thread after a successful join. It downloads the image, decodes it
     * into saveBm, writes it to the app's files directory and then asks App to upload it for
     * accountId.
     */
    private void getBitmapFromURL(String src) {

        HttpURLConnection connection=null;
        InputStream input = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(src);
            connection = (HttpURLConnection)url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();

            BitmapFactory.Options option = new BitmapFactory.Options();

            // inPurgeable only has an effect up to KitKat, and later releases ignore it, so it is
            // set only there.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                option.inPurgeable = true;

            option.inDither = true;


            saveBm= BitmapFactory.decodeStream(input, null, option);


            String fileName ="profile.jpg";
            Uri uri = Uri.fromFile(new File(getFilesDir(), fileName));

            File tempFile = new File(uri.getPath());
            // Deletes any earlier file so the new image replaces it.
            if(tempFile.exists() == true){
                tempFile.delete();
            }

            fos = new FileOutputStream(tempFile);
            // PNG 형식으로 저장
            if (saveBm.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                Log.i("photo.compress", "profile.jpg saved");
            } else {
                Log.i("photo.compress FAIL", "profile.jpg save FAIL");
            }
            fos.flush();
            fos.close();


            // Called after the stream is flushed and closed, so the upload reads the complete
            // file.
            App.photoUpload(accountId);

        } catch(IOException e) {
            e.printStackTrace();
        } finally{
            if(fos!=null){
                try { fos.close(); } catch(IOException e) { e.printStackTrace(); }
            }
            if(input!=null){
                try { input.close(); } catch(IOException e) { e.printStackTrace(); }
            }
            if(connection!=null){
                connection.disconnect();
            }
        }

    }


    /**
     * Shows a cancelable one-button dialog. Every caller runs on the UI thread: onClick or
     * onPostExecute.
     */
    private void checkAlert(String alertString){

        AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);

        gsDialog.setMessage(alertString);
        gsDialog.setPositiveButton( getApplication().getString(R.string.dialog_btn_confirm) , new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = gsDialog.create();
        alert.show();
        alert.setCancelable(true);

    }

    /**
     * Shows the loading dialog, runs the join chain in the background and then either finishes
     * sign-up or shows an alert.
     */
    class createKakaoAccountTask extends AsyncTask<Void,String,Void> {

        // Runs on the UI thread before doInBackground(Params...)
        @Override
        protected void onPreExecute() {

            LoadingDialog.showLoading(SignKakaoInfoActivity.this);


        }

        @Override
        protected Void doInBackground(Void... params) {

            // Reads the phone field from the background thread; an empty string means join without
            // a phone.
            createKakaoAccount(auth_kakao_phone.getText().toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Only a successful join followed by a successful login stores the login state and
            // defaults, refreshes the widget and opens HomeActivity.
            if(kakaoCreateMsg.equals("Success") && kakaoLoginDone){
                SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("loginState", "Kakao");
                editor.putInt("clauseFlag", 1);
                editor.putInt("widget", 1);

                editor.putString("roundcount", "5");
                editor.commit();

                AppWidgetManager widgetMgr = AppWidgetManager.getInstance(SignKakaoInfoActivity.this);
                WidgetActivity.updateWidget(SignKakaoInfoActivity.this, widgetMgr, 0);

                Intent intent = new Intent(SignKakaoInfoActivity.this, HomeActivity.class);
                intent.setAction("com.evronor.tupVision.widget");
                startActivity(intent);
                finish();
                FlurryAgent.logEvent("SignKakaoInfoActivity - createKakaoAccount");
            }else if(kakaoCreateMsg.equals("Bad Request")){
                checkAlert(getApplication().getString(R.string.sign_name_dialog));
            }

            // Runs on every path, so the loading dialog is hidden whether or not sign-up
            // succeeded.
            LoadingDialog.hideLoading();//프로그레스 종료
        }

    }

    /**
     * Requests an SMS code without a loading dialog; onPostExecute reports the result based on
     * mAuthCode.
     */
    class authTask extends AsyncTask<Void,String,Void> {

        // Runs on the UI thread before doInBackground(Params...)
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            // With an empty phone no request is made. If an earlier request already filled
            // mAuthCode, onPostExecute still shows the re-verify text.
            if(!auth_kakao_phone.getText().toString().equals("")){
                authClicked(auth_kakao_phone.getText().toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Once a code is held, the button text changes to re-verify. Without one, an alert
            // says the SMS was not sent.
            if(!mAuthCode.equals("") && mAuthCode!=null){
                btn_auth.setText( getApplication().getString(R.string.sms_reverify_text)  );
            }else{
                checkAlert(getApplication().getString(R.string.msg_phone_send_toast_message));
            }

        }

    }




}
