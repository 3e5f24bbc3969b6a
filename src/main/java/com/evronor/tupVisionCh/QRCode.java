/*
 * Handles a QR login. It opens an external barcode scanner, starts a countdown thread, and turns
 * the scanned URL into a simulator id and a random key. A plain tupQR link runs QRLogin, which
 * posts the user id with those values and, on any result other than E000, uploads an error log
 * through DeviceInfo. An /app link whose simulator value is web runs a chain of tasks: QRwebLogin
 * fetches an RSA public key and encrypts the stored id and token, then QRwebPostLogin sends them
 * and, on failure, reports through QRwebErrorPostLogin. The steps share state through instance
 * fields and the static PublicKey, so each step must run after the one that fills the fields it
 * reads.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.Cipher;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class QRCode extends Activity {
    private String contents;
    private String format;
    private String simulatorid = null;
    private String randomkey = null;
    private String type = null;
    private String tuptype = null;
    /**
     * Human-readable cause sent as errormsg by GetDeviceInfo; it is set before each DeviceInfo
     * run, so the background task reads the latest value.
     */
    private String errorCode ="Success";
    /**
     * Result code of the latest web QR step. It starts as Success, which never equals E000, so a
     * first web request that fails before any code is read is treated as failed.
     */
    private String errorWebCode ="Success";
    /**
     * resultCode from the last parsed server reply, written by sendQRResult and the web senders
     * and checked by QRLogin; it stays null until a reply is parsed.
     */
    private String msg;
    private String json;
    /**
     * Payload for sendWebPostQRResult: Base64 of the encrypted id, a newline, then Base64 of the
     * encrypted token.
     */
    private String qrresult;
    /**
     * Base64 X.509 RSA public key from the web QR reply. It is static because the static encode
     * reads it, so it is shared by every instance and holds the last key received.
     */
    private static String PublicKey;

    private ApplicationActivity App;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;


    private TimeThread thread = null;			// 타이머 쓰레드
    private boolean isRunningflag = true;	// 타이머 플레그
    private boolean isPauseflag = true;		// 타이머 종류 플레그
    /**
     * Countdown in seconds. Each tick sends it as the message what and then lowers it by one, so
     * starting from 12 the handler sees 0 on the thirteenth tick, about 12 seconds after the
     * thread starts.
     */
    private int refresh_time = 12;

    /**
     * Built on the UI thread with the activity, so ticks are handled on the main looper. Only the
     * tick carrying 0 acts: threadKill stops the thread before the timeout is logged.
     */
    Handler TimeCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what ==0) {
                threadKill();
                errorCode ="QR屏幕10秒钟以后";
                new DeviceInfo().execute();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        App = (ApplicationActivity) getApplication();

        // Private preferences holding the login state, ids and token that the senders below read.
        pref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = pref.edit();

        App.addActivity(this);
        // A value of 0 makes the user choose between linking a sub account and scanning. Any other
        // value, including a missing key read as an empty string, goes straight to the scanner.
        String kakaoSF =pref.getString("kakaoSubinfoFlag", "");

        if(kakaoSF.equals("0")){
            final AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
                    gsDialog.setMessage(getApplication().getString(R.string.qr_connect_text));
                    gsDialog.setPositiveButton(R.string.dialog_btn_confirm,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which) {
                                    // The scanner is never opened on this path, so no timer starts
                                    // and the activity ends once the next screen is launched.
                                    Intent intent = new Intent(QRCode.this,SubAccountInfoActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }).setNegativeButton(R.string.dialog_btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    try
                                    {
                                        // Request code 0 is the one onActivityResult checks. The
                                        // timer is created after the launch call, so a launch that
                                        // throws never leaves it running.
                                        Intent intent = new Intent("com.evronor.zxing.client.android.SCAN");
                                        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                                        startActivityForResult(intent, 0);
                                        thread = new TimeThread();

                                        if(!thread.isAlive()) {
                                            thread.start();
                                        }
                                    }
                                    catch (Exception e) {

                                        e.printStackTrace();
                                        // Logged as the failure when no activity answers the scan
                                        // intent, or when launching throws for another reason.
                                        errorCode ="QR输入屏幕失败";
                                        threadKill();
                                        new DeviceInfo().execute();
                                    }
                                }
                            });
            AlertDialog alert = gsDialog.create();
            alert.show();
            // Not cancelable, so the dialog closes only through one of its two buttons.
            alert.setCancelable(false);
        }else{
            try
            {
                // Same launch and timer start as the cancel button above, run directly.
                Intent intent = new Intent("com.evronor.zxing.client.android.SCAN");
                intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                startActivityForResult(intent, 0);
                thread = new TimeThread();

                if(!thread.isAlive()) {
                    thread.start();
                }
            }
            catch (Exception e) {

                e.printStackTrace();
                errorCode ="QR输入屏幕失败";
                threadKill();
                new DeviceInfo().execute();
            }
        }
    }

    /**
     * Stops the countdown only while the thread is alive. interrupt wakes it from sleep, clearing
     * both flags ends its inner and outer loops, and removing what 0 messages keeps a queued tick
     * from logging a timeout after a scan is handled. With no thread, or one that has finished, it
     * does nothing.
     */
    public void threadKill(){
        if(thread != null) {
            if(thread.isAlive()==true) {
                thread.interrupt();
                isPauseflag = false;
                isRunningflag = false;
                TimeCheckHandler.removeMessages(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session each time the screen comes to the front; endFlurry runs in
        // onDestroy.
        App.startFlurry(this);
        FlurryAgent.logEvent("qrCodeActivity");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.endFlurry(this);
        App.removeActivity(this);
        // Stops the timer so it does not keep sending ticks after the activity is destroyed.
        threadKill();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Only the scanner launched with request code 0 is handled. Other request codes, non-QR
        // formats, and result codes other than OK and CANCELED are ignored.
        if (requestCode == 0)
        {
            if (resultCode == RESULT_OK)
            {
                // SCAN_RESULT is the decoded text and SCAN_RESULT_FORMAT the barcode type, both as
                // set by the scanner.
                contents = intent.getStringExtra("SCAN_RESULT");
                format = intent.getStringExtra("SCAN_RESULT_FORMAT");
                Log.i("log", "contents : "+ contents);
                Log.i("log", "format : "+ format);


                if (format.equals("QR_CODE")) {

                    // Links without /app? go to the game login here; links with it go to the web
                    // login below.
                    if(!contents.contains("/app?")) {
                        String[] separatedString = contents.split("\\?");
                        // simulator id and random key are the first two query parameters
                        if( 2 == separatedString.length ){
                            String firstString = separatedString[0].replace("http://", "");

                            if(firstString.contains(App.tupQR)){
                                try {
                                    String[] dataString = separatedString[1].split("&");

                                    // Continuing the example, dataString holds s=7 and r=9, so
                                    // simulatorid becomes 7 and randomkey 9. Fewer than two
                                    // parameters, or a parameter without =, throws and is handled
                                    // below.
                                    String[] simulatorValue = dataString[0].split("=");
                                    String[] randomkeyValue = dataString[1].split("=");

                                    simulatorid = simulatorValue[1];
                                    randomkey = randomkeyValue[1];
                                }catch (Exception e){
                                    Toast.makeText(this, "QR Code URL Error", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    threadKill();
                                    finish();
                                    return;
                                }

                                // The scan has arrived, so the timer is stopped before the login
                                // request runs in the background.
                                threadKill();
                                new QRLogin().execute();
                            }else{
                                threadKill();
                                Toast.makeText(this, "中国不是一个客户端。", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        } else {
                            // Only a toast here: the timer keeps running and the activity stays
                            // open, so the timeout path can still fire.
                            Toast.makeText(this, R.string.qr_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String[] separatedString = contents.split("/app?");
                        if(2 == separatedString.length){
                            try {
                                String[] dataString = separatedString[1].split("&");
                                String[] simulatorValue = dataString[1].split("=");
                                String[] randomkeyValue = dataString[2].split("=");
                                simulatorid = simulatorValue[1];
                                randomkey = randomkeyValue[1];
                            }catch (Exception e){
                                Toast.makeText(this, "QR Code URL Error", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(this, R.string.qr_error, Toast.LENGTH_SHORT).show();
                        }

                        // The timer is stopped on every path through this branch, whether or not
                        // parsing succeeded.
                        threadKill();
                        // The constant comes first, so a null simulatorid just fails the test; any
                        // value other than web ends the activity.
                        if("web".equals(simulatorid)) {
                            new QRwebLogin().execute();
                        } else {
                            Toast.makeText(this, R.string.qr_error, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }
            }else if (resultCode == RESULT_CANCELED) {
                finish();

            }
        }
    }

    /**
     * Game login task. The request runs off the UI thread, then its result decides whether an
     * error log is sent; the activity finishes either way.
     */
    class QRLogin extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            LoadingDialog.showLoading(QRCode.this);
        }

        @Override
        protected Void doInBackground(Void... unused) {
            sendQRResult();

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            // msg is still null if the request failed before a resultCode was read. That case also
            // counts as a failure and logs whatever errorCode currently holds.
            if (!"E000".equals(msg)) {
                Toast.makeText(QRCode.this, "QR码拍摄失败", Toast.LENGTH_SHORT).show();
                DeviceHttp();
            }
            LoadingDialog.hideLoading();
            finish();
        }

    }

    /**
     * First step of the web login: fetches the public key for randomkey, then encrypts the stored
     * credentials and starts QRwebPostLogin.
     */
    class QRwebLogin extends AsyncTask<Void, String, Void>
    {

        @Override
        protected void onPreExecute() {
            LoadingDialog.showLoading(QRCode.this);
        }

        @Override
        protected Void doInBackground(Void... unused) {
            sendWebQRResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // E000 here means sendWebQRResult also stored PublicKey, which encode needs.
            if (errorWebCode.equals("E000")) {
                try {

                    String login_Id;
                    String login_token;

                    byte [] encrypted_Id ;
                    byte [] encrypted_token ;


                    // Kakao logins use the Kakao account id. Any other state, including the
                    // default tupVision, uses user_id; both use the same token.
                    if(pref.getString("loginState", "tupVision").equals("Kakao"))
                    {
                        encrypted_Id = encode(pref.getString("kakaoAccountId", ""));
                        encrypted_token = encode(pref.getString("token", ""));
                    }
                    else
                    {
                        encrypted_Id = encode(pref.getString("user_id", ""));
                        encrypted_token = encode(pref.getString("token", ""));

                    }
                    // NO_WRAP keeps each Base64 string on one line, so the newline added below is
                    // the only one in qrresult and separates the id from the token.
                    login_Id = Base64.encodeToString(encrypted_Id, Base64.NO_WRAP);
                    login_token = Base64.encodeToString(encrypted_token, Base64.NO_WRAP);


                    if(!login_Id.equals("") && !login_token.equals(""))
                    {
                        qrresult = login_Id+"\n"+ login_token;
                        // The post task runs on its own; finish below is called right after it
                        // starts, not after it completes.
                        new QRwebPostLogin().execute();
                    }
                    else
                    {
                        Toast.makeText(QRCode.this, "QR码拍摄失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(QRCode.this, "QR码拍摄失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(QRCode.this, "QR码拍摄失败", Toast.LENGTH_SHORT).show();

            }
            LoadingDialog.hideLoading();
            finish();
        }
    }

    /**
     * Reports a failed web login to the API with mode tp_qrweberrorlog. Its reply is only logged,
     * and nothing runs on completion.
     */
    class QRwebErrorPostLogin extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            LoadingDialog.showLoading(QRCode.this);
        }

        @Override
        protected Void doInBackground(Void... unused) {
            sendWebErrorPostQRResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

        }

    }

    /**
     * Final web login step: sends the encrypted credentials and reports the result code to the
     * user.
     */
    class QRwebPostLogin extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            LoadingDialog.showLoading(QRCode.this);
        }

        @Override
        protected Void doInBackground(Void... unused) {
            sendWebPostQRResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (errorWebCode.equals("E000")) {
                Toast.makeText(QRCode.this, "홈페이지 로그인 성공 ", Toast.LENGTH_SHORT).show();
            } else {

                // On failure, the code or the exception text is shown, and a separate error report
                // is sent for this randomkey.
                Toast.makeText(QRCode.this, "홈페이지 로그인에 실패했습니다. [" + errorWebCode + " ]", Toast.LENGTH_SHORT).show();
                new QRwebErrorPostLogin().execute();

            }
            LoadingDialog.hideLoading();
            finish();
        }
    }

    /**
     * Builds the game login form, posts it to App.apiVersion1Url, and stores the outcome in msg
     * and errorCode. Every exception is caught and only printed, leaving those fields as they
     * were.
     */
    public void sendQRResult()
    {
        ArrayList<BasicNameValuePair> QRlist = new ArrayList<BasicNameValuePair>();
        QRlist.add(new BasicNameValuePair("mode", "tp_gamelogin"));


        // The id comes from the account that matches the login state: kakaoAccountId for Kakao,
        // otherwise user_id, with an empty string when missing.
        if(pref.getString("loginState", "tupVision").equals("Kakao"))
        {
            String getId =pref.getString("kakaoAccountId", "");
            QRlist.add(new BasicNameValuePair("id",getId));
        }
        else
        {
            String getId =pref.getString("user_id", "");
            QRlist.add(new BasicNameValuePair("id", getId));

        }


        QRlist.add(new BasicNameValuePair("simulator", simulatorid));
        QRlist.add(new BasicNameValuePair("randkey", randomkey));
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion1Url);
        try {
            post.setEntity(new UrlEncodedFormEntity(QRlist, HTTP.UTF_8));
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                json = EntityUtils.toString(entity);
                JSONObject jsonResultObj = new JSONObject(json);
                // getString throws if the key is absent; that lands in the catch below without
                // changing msg.
                msg = jsonResultObj.getString("resultCode");
                if(msg.equals("E000")) {
                    errorCode="Success";
                    FlurryAgent.logEvent("qrCodeSuccess");
                }else {
                    // resultData carries the numeric reason. Known codes are replaced by Korean
                    // descriptions for the error log, and any other value, such as -9, is logged
                    // as received.
                    errorCode = jsonResultObj.getString("resultData");
                    switch (errorCode) {
                        case "-1":
                            errorCode = "ID가 유효하지 않을 경우 -1";
                            break;
                        case "-2":
                            errorCode = "simulcode가 유효하지 않을 경우 -2";
                            break;
                        case "-3":
                            errorCode = "random_key값이 유효하지 않을 경우 -3";
                            break;
                        case "-4":
                            errorCode = "클라이언트가 붙어 있지 않음 -4";
                            break;
                        case "-5":
                            errorCode = "이미 로그인 완료된 유저가 있음 -5";
                            break;
                        case "-6":
                            errorCode = "이미 로그인 처리 중인 유저가 있음 -6";
                            break;
                        case "-7":
                            errorCode = "randomkey가 다름 -7";
                            break;
                        case "-8":
                            errorCode = "유효시간 이후에 요청이 옴 -8";
                            break;
                        case "-10":
                            errorCode = "서버 연결 실패 -10";
                            break;

                    }

                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Sends randomkey as qrdata to App.tupWebQR. On E000 the resultMessage is kept as PublicKey,
     * and for every parsed reply the result code goes to both msg and errorWebCode.
     */
    public void sendWebQRResult() {
        ArrayList<BasicNameValuePair> QRlist = new ArrayList<BasicNameValuePair>();
        QRlist.add(new BasicNameValuePair("qrdata", randomkey));

        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.tupWebQR);
        try {
            post.setEntity(new UrlEncodedFormEntity(QRlist, HTTP.UTF_8));
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                json = EntityUtils.toString(entity);
                JSONObject jsonResultObj = new JSONObject(json);
                msg = jsonResultObj.getString("resultCode");
                if (msg.equals("E000")) {
                    errorWebCode = msg;
                    PublicKey = jsonResultObj.getString("resultMessage");

                } else {
                    errorWebCode = msg;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Error report for the web login, posted to App.apiVersion1Url; the reply code is only written
     * to the log.
     */
    public void sendWebErrorPostQRResult() {
        ArrayList<BasicNameValuePair> QRlist = new ArrayList<BasicNameValuePair>();
        QRlist.add(new BasicNameValuePair("mode", "tp_qrweberrorlog"));
        QRlist.add(new BasicNameValuePair("qrdata", randomkey));

        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion1Url);
        try {
            post.setEntity(new UrlEncodedFormEntity(QRlist, HTTP.UTF_8));
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                json = EntityUtils.toString(entity);
                JSONObject jsonResultObj = new JSONObject(json);
                String qr_webmsg = jsonResultObj.getString("resultCode");
                Log.i("log", "qr_webmsg : " + qr_webmsg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends randomkey and the encrypted qrresult to App.tupWebPostQR and records the reply code in
     * errorWebCode.
     */
    public void sendWebPostQRResult() {
        ArrayList<BasicNameValuePair> QRlist = new ArrayList<BasicNameValuePair>();
        QRlist.add(new BasicNameValuePair("qrdata", randomkey));
        QRlist.add(new BasicNameValuePair("appdata", qrresult));

        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.tupWebPostQR);
        try {
            post.setEntity(new UrlEncodedFormEntity(QRlist, HTTP.UTF_8));
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                json = EntityUtils.toString(entity);
                Log.i("log", "qrWebPost : " + json);
                JSONObject jsonResultObj = new JSONObject(json);
                msg = jsonResultObj.getString("resultCode");
                if (msg.equals("E000")) {
                    jsonResultObj.getString("resultMessage");
                    errorWebCode = msg;
                } else {
                    errorWebCode = msg;
                }
            }
        } catch (Exception e) {
            // Storing the exception text lets QRwebPostLogin show it in its failure toast.
            errorWebCode = e.toString();
            e.printStackTrace();
        }
    }
    /**
     * RSA-encrypts the text with PublicKey, which must already hold a Base64 X.509 key from
     * sendWebQRResult. getBytes uses the platform default charset. With PKCS#1 v1.5 padding, the
     * input can be at most the key size in bytes minus 11, for example 245 bytes with a 2048-bit
     * key, and the output is exactly the key size.
     */
    public static byte[] encode(String PlainText) throws Exception
    {
        byte [] plainBuff = PlainText.getBytes();
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec pubSpec = new X509EncodedKeySpec(Base64.decode(PublicKey, Base64.DEFAULT));
        Key encryptionKey = keyFactory.generatePublic(pubSpec);
        Cipher rsa = Cipher.getInstance("RSA/None/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, encryptionKey);


        return rsa.doFinal(plainBuff);
    }

    /**
     * Runs GetDeviceInfo in the background with no UI work before or after, so it can start from
     * timer, launch and login failures alike.
     */
    class DeviceInfo extends AsyncTask< Void , String , Void > {
        @Override
        protected void onPreExecute () {
        }
        @Override
        protected Void doInBackground ( Void ... unused ) {
            GetDeviceInfo();
            return null ;
        }
        @Override
        protected void onPostExecute(Void result) {
        }
    }

    /**
     * Starts an error log upload that carries the current errorCode.
     */
    public void DeviceHttp() {
        new DeviceInfo().execute();
    }

    /**
     * Uploads the error log as a multipart form to App.apiVersion2Url: account id, device, OS
     * version, errorCode, and the local time as yyyy-MM-dd HH:mm:ss. The reply is only parsed as
     * JSON and then discarded, and every failure is caught and printed.
     */
    @SuppressLint("SimpleDateFormat")
    public void GetDeviceInfo() {

        Date date = new Date();
        SimpleDateFormat CurTimeFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        String NowDate = CurTimeFormat.format(date);

        try {
            MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
            reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            Log.i("log", "errorCode : " + errorCode);
            reqEntity.addTextBody("mode", "tp_qrerrorlog");
            reqEntity.addTextBody("accountid" , pref.getString("accountId",""));
            reqEntity.addTextBody("device" , Build.DEVICE);
            reqEntity.addTextBody("osversion" , Build.VERSION.RELEASE);
            reqEntity.addTextBody("errormsg" , errorCode);
            reqEntity.addTextBody("logtime" , NowDate);
            HttpClient client = HttpHelper.getSSLHttpClient();
            HttpPost post = new HttpPost(App.apiVersion2Url);
            post.setEntity(reqEntity.build());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                String json = EntityUtils.toString(entity);
                // Parsing throws on a reply that is not JSON, which only reaches the catch below.
                new JSONObject(json);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tick source for the timeout: sends one message per second to TimeCheckHandler until
     * threadKill clears the flags.
     */
    class TimeThread extends Thread
    {
        @Override
        public void run()
        {
            while(isRunningflag)
            {
                while(isPauseflag)
                {
                    // The current count travels as the message what; the handler ignores every
                    // value but 0.
                    TimeCheckHandler.sendEmptyMessage(refresh_time);
                    try
                    {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt from threadKill lands here, and the loops then end once the
                        // flags are false.
                        e.printStackTrace();
                    }
                    // Lowered after the sleep, so the ticks carry 12, 11 and so on down to 0.
                    refresh_time = refresh_time - 1;

                }


            }
        }
    }
}
