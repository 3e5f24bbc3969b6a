/*
 * Confirms a phone number with a four-digit code sent by SMS. onCreate reads the number and the
 * expected code from the launching intent, enables the confirm button once text is typed, and
 * registers a receiver that pulls the code out of an incoming SMS and submits it by itself. Manual
 * and automatic submission both run checkAuthCodeTask, which compares the code with mAuthCode and,
 * on a match, asks the server through phoneCheck whether the number already has an account.
 * phoneCheck leaves its answer in accountId, which onPostExecute reads to open sign-up or offer
 * login. Resending asks the server for a new code and replaces mAuthCode, so earlier codes stop
 * matching.
 */
package com.evronor.tupVisionCh;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SMSVerifyActivity extends BaseFragmentActivity {

    /**
     * Application object used for the activity list, Flurry sessions, server URLs and for storing
     * the confirmed number in E.164 form.
     */
    private ApplicationActivity App;

    private int mRetryCount;
    private String mPhonenumber = null;
    /**
     * Code the user must enter; it comes from the intent and is replaced after each successful
     * resend.
     */
    private String mAuthCode = null;
    private String mExpiredTime = null;

    /**
     * Registered at the end of onCreate and unregistered in _onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = null;
    private Timer mCountTimer = null;

    /**
     * Written by phoneCheck and read by onPostExecute: "Success" means the number has no account
     * yet, otherwise it holds the existing account name.
     */
    private String accountId = null;
    private String resultId = null;

    private TextView btn_resend_sms = null;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentResID(R.layout.activity_smsverify);
        setVisibleDockBar(false);
        setVisibleTimeBtn(false);
        setVisibleCloseBtn(false);

        super.onCreate(savedInstanceState);

        setActionBarTitle(getApplication().getString(R.string.actionbar_smsverify_title));

        App = (ApplicationActivity) getApplicationContext();
        App.addActivity(this);

        Intent intent = getIntent();
        mPhonenumber = intent.getStringExtra("phonenumber");
        mAuthCode = intent.getStringExtra("authcode");
        mExpiredTime = intent.getStringExtra("expiredtime");

        // Both extras must be present; a missing one throws here, and an empty one makes the
        // screen close.
        if (mPhonenumber.length() < 1 || mAuthCode.length() < 1) {
            finish();
        }

        EditText editcode = (EditText) findViewById(R.id.edit_smsauthcode);
        editcode.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Keeps the confirm button enabled only while the field holds at least one character.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().length() > 0) {
                    Button btn_smsauth =
                            (Button) findViewById(R.id.btn_smsauth);
                    btn_smsauth.setEnabled(true);
                } else {
                    Button btn_smsauth =
                            (Button) findViewById(R.id.btn_smsauth);
                    btn_smsauth.setEnabled(false);
                }

            }
        });

        btn_resend_sms = (TextView) findViewById(R.id.btn_resend_sms);

        btn_resend_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request for a new code is made from the task's doInBackground, not directly
                // in the click handler.
                new onRetryButtonClickTask().execute();
            }
        });

        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        mBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {

                String recvSMS = "";

                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    // Retrieve the SMS messages received
                    Object[] pdus = (Object[]) bundle.get("pdus");

                    // Only the first PDU is examined
                    if (pdus.length > 0) {
                        // A code carried in a later part of a long multipart message is therefore
                        // missed.
                        byte[] aData = (byte[]) pdus[0];
                        SmsMessage smsMessage = SmsMessage.createFromPdu(aData);


                        String Body = smsMessage.getMessageBody();
                        String Address = smsMessage.getOriginatingAddress();
                        recvSMS += "SMS from " + Address + " :\n";
                        recvSMS += Body + "\n";

                        // The app's SMS prefix text is removed and the next four characters are
                        // taken as the code. For example, the prefix followed by "4821 ..." yields
                        // "4821"; a remainder shorter than four characters ends the handler.
                        String stripped = Body.replace(getResources().getString(R.string.msg_sms_prefix), "");
                        if (stripped.length() < 4) {
                            return;
                        }
                        String smsData = stripped.substring(0, 4);

                        try {
                            // Parsing checks that the four characters form a number and rejects
                            // zero or less: "0000" gives 0 and is ignored, "-123" is ignored too,
                            // and "12a4" throws and is only logged.
                            int code = Integer.parseInt(smsData);
                            if (code > 0) {
                                EditText editcode = (EditText) findViewById(R.id.edit_smsauthcode);
                                editcode.setText(smsData);

                                Button btn_smsauth =
                                        (Button) findViewById(R.id.btn_smsauth);
                                btn_smsauth.setBackgroundColor(Color.parseColor("#ff5f53"));
                                btn_smsauth.setEnabled(true);

                                // Submits the code without waiting for the user to press confirm.
                                new checkAuthCodeTask().execute(smsData);

                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        // Stays registered until _onDestroy, so codes are caught for the whole life of the screen,
        // including while it is stopped.
        registerReceiver(mBroadcastReceiver, intentfilter);
    }

    @Override
    public void _onResume() {
        // A Flurry session opens on each resume and is closed in _onStop, and closed again in
        // _onDestroy.
        App.startFlurry(this);
        FlurryAgent.logEvent("smsVerifyActivity");
    }
    @Override
    public void _onStop() {
        App.endFlurry(this);
    }
    @Override
    public void _onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        App.endFlurry(this);
        App.removeActivity(this);
    }

    @Override
    public boolean _onBackPressed() {
        return false;
    }


    private void checkAuthCode(String authcode) {

        // compareTo returning 0 means an exact, case-sensitive match with the expected code; only
        // then is the server asked about the number.
        if (authcode.compareTo(mAuthCode) == 0) {
            phoneCheck(mPhonenumber);
        } else {
            // The mismatch message is posted with runOnUiThread; this method is reached from the
            // task's doInBackground.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SMSVerifyActivity.this, getApplication().getString(R.string.finsh_sms_send_alert_message4), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    class checkAuthCodeTask extends AsyncTask<String, String, Void> {

        @Override
        protected Void doInBackground(String... params) {
            checkAuthCode(params[0]);
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {

            AlertDialog alert;
            try {
                // accountId holds whatever phoneCheck last stored. While it is still null, equals
                // throws and the catch below only logs it, so nothing opens.
                if (accountId.equals("Success")) {

                    Intent sign = new Intent(SMSVerifyActivity.this, SignActivity.class);
                    sign.putExtra("phonenumber", mPhonenumber);
                    // With FLAG_ACTIVITY_CLEAR_TOP, an existing SignActivity in the task is
                    // brought forward and the activities above it are closed, instead of stacking
                    // a new copy.
                    sign.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(sign);
                } else {
                    // The number already has an account: the dialog offers logging in through
                    // MainActivity or a fresh sign-up for the same number.
                    View innerView = getLayoutInflater().inflate(R.layout.dialog_inflate, null);
                    TextView dialog_inflate_text = (TextView) innerView.findViewById(R.id.dialog_inflate);

                    dialog_inflate_text.setText(getResources().getString(R.string.auth_dulication));
                    AlertDialog.Builder gsDialog = new AlertDialog.Builder(SMSVerifyActivity.this);
                    gsDialog.setView(innerView);
                    gsDialog.setPositiveButton(getResources().getString(R.string.loginBtn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(SMSVerifyActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getResources().getString(R.string.new_sign), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            Intent sign = new Intent(SMSVerifyActivity.this, SignActivity.class);
                            sign.putExtra("phonenumber", mPhonenumber);
                            sign.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(sign);
                        }
                    });
                    alert = gsDialog.create();
                    alert.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the typed code and runs the same check as a code read from an SMS.
     */
    public void onAuthButtonClicked(View view) {
        EditText editcode = (EditText) findViewById(R.id.edit_smsauthcode);
        final String authcode = editcode.getText().toString();
        new checkAuthCodeTask().execute(authcode);
    }


    class onRetryButtonClickTask extends AsyncTask<Void, String, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            onRetryButtonClicked(btn_resend_sms);
            return null;
        }
    }

    /**
     * Requests a new validation number.
     */
    public void onRetryButtonClicked(View view) {

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            // "KR" is only the default region: a number written without a leading + is read as a
            // Korean number.
            phoneNumber = phoneUtil.parse(mPhonenumber, "KR");
        } catch (NumberParseException e) {
            e.printStackTrace();
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mode", "sendsmsauthcode"));
        // E.164 drops the national trunk 0 and adds +82, so "010…" is sent as "+8210…".
        params.add(new BasicNameValuePair("phonenumber", phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)));
        params.add(new BasicNameValuePair("app", App.ko_AppString));
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.tupProSms);
        try {
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                String json = EntityUtils.toString(entity);

                JSONObject Jobj = new JSONObject(json);

                // resultData is read before resultMessage is checked; if it is missing, the
                // exception is logged and the current code and expiry stay unchanged.
                JSONObject data = Jobj.getJSONObject("resultData");

                if (Jobj.getString("resultMessage").equals("Success")) {
                    // After this, only the new code passes checkAuthCode.
                    mAuthCode = data.getString("number");
                    mExpiredTime = data.getString("expiredTime");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the screen for changing the phone number.
     */
    public void onChangePhoneNumberButtonClicked(View view) {
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing AuthPhoneActivity in the task, if there
        // is one, and closes the screens above it.
        Intent intent = new Intent(this, AuthPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    private void phoneCheck(String number) {

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            phoneNumber = phoneUtil.parse(number, "KR");
        } catch (NumberParseException e) {
            e.printStackTrace();
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Same request form as the resend call, but with mode tp_checkaccount, sent to the
        // versioned API URL.
        params.add(new BasicNameValuePair("mode", "tp_checkaccount"));
        params.add(new BasicNameValuePair("phonenumber", phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)));
        params.add(new BasicNameValuePair("app", App.ko_AppString));
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion1Url);

        try {
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                String json = EntityUtils.toString(entity);
                JSONObject Jobj = new JSONObject(json);
                String msg = Jobj.getString("resultMessage");
                if (msg.equals("Duplicated")) {
                    // resultData is read as text and parsed again as its own JSON object before
                    // exist_id and accountnm are taken.
                    String resultData = Jobj.getString("resultData");

                    JSONObject JobjData = new JSONObject(resultData);
                    resultId = JobjData.getString("exist_id");
                    accountId = JobjData.getString("accountnm");

                    // The normalised number is stored for the rest of the app both when an account
                    // exists and when it does not.
                    App.phoneNumberE = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                } else if (msg.equals("Success")) {
                    accountId = "Success";
                    App.phoneNumberE = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                } else {
                    // There is an error
                    Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
