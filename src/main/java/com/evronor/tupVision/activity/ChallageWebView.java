/*
 * Hosts a WebView that opens web_url with a form-encoded POST. The body carries the stored account
 * id and token, the location from GPSTracker and the unit setting. It also carries competition
 * fields when the launch flag is "chanllageDetail". onCreate sets the layout id before
 * super.onCreate and reads location and account data before postData is built. The page loads only
 * after the WebView is configured. WebViewClientClass keeps currentUrl up to date. The toolbar
 * back button and _onBackPressed both read it to choose between going back in history and
 * finishing. mGpsHandler refreshes the tracker when it receives RENEW_GPS.
 */
package com.evronor.tupVision.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.utils.GPSTracker;
import com.evronor.tupVision.utils.WebInterface_Common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallageWebView extends BaseAppCompatActivity {
    /**
     * This is replaced by the "notice_intent_flag" extra and compared with equals, so the caller
     * must supply it. It selects the POST payload and what back does once history is empty.
     */
    private String notice_intent_flag = "";
    private String web_url;
    private AppCompatTextView toolbar_title;
    private ApplicationActivity App;
    private WebView webview;
    private String Title;
    private String postData;

    private String competitionid = "";
    private String competitionplanid = "";
    /**
     * This comes from the "status" extra and is posted under the name "Ing".
     */
    private String Ing = "";
    private String type = "";

    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private String accountId = "";
    private String token = "";
    private String nickNm = "";
    /**
     * Defaults stay in place for any value that is not read from the stored account JSON.
     */
    private String gender = "1";

    private GPSTracker gps = null;
    /**
     * When false, the posted longitude and latitude are the literal "-1" instead of coordinates.
     */
    private boolean isGpsflag = true;

    public Handler mGpsHandler;
    /**
     * These are message codes for mGpsHandler. Only RENEW_GPS is acted on.
     */
    public static int RENEW_GPS = 1;
    public static int SEND_PRINT = 2;

    private Double latitude;
    private Double longitude;

    /**
     * This tracks the page URL. Navigation and page-finish callbacks update it, and the back logic
     * reads it.
     */
    private String currentUrl = "";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentResID(R.layout.layout_notice_web);
        super.onCreate(savedInstanceState);
        App = (ApplicationActivity) getApplicationContext();

        ApplicationActivity.isCompetitionBadge = false; // 뱃지 삭제
        // Stores the current competition version for the account, alongside clearing the badge
        // flag above.
        AccountInfoHelper.PutCompetitionVersion(getApplication(), ApplicationActivity.competitionVersion);


        Intent intent = getIntent();

        // 넘어온 정보
        web_url = intent.getStringExtra("web_url");
        notice_intent_flag = intent.getStringExtra("notice_intent_flag");

        competitionid = intent.getStringExtra("competitionId");
        competitionplanid = intent.getStringExtra("competitionPlanId");
        Ing = intent.getStringExtra("status");
        type = intent.getStringExtra("type");

        currentUrl = web_url;


        Toolbar toolbar_back = (Toolbar)findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = toolbar_back.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatImageView toolbar_close = toolbar_back.findViewById(R.id.toolbar_close);
        toolbar_close.setVisibility(View.GONE);
        toolbar_title = (AppCompatTextView)toolbar_back.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);

        toolbar_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar_back_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // If there is history but the current page URL contains "competition_list", the
                // activity closes instead of going back. That page acts as the root of navigation.
                if(webview.canGoBack()){

                    if(currentUrl.contains("competition_list")){
                        finish();
                    } else {
                        webview.goBack();

                    }

                } else {
                    finish();
                }

            }
        });

        setSupportActionBar(toolbar_back);


        // The no-argument Handler binds to the looper of the thread running onCreate. So
        // makeNewGpsService runs on that thread.
        mGpsHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                if(msg.what == RENEW_GPS){
                    makeNewGpsService();
                }
            }
        };

        if(gps == null){
            gps = new GPSTracker(ChallageWebView.this, mGpsHandler);
        } else {
            gps.Update();
        }

        // Without a location, the settings alert opens and fixed fallback coordinates are stored.
        // They are not posted, because the false branches below send "-1".
        if(gps.canGetLocation()) {
            isGpsflag = true;
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            isGpsflag = false;
            gps.showSettingsAlert();
            latitude = 37.498439;
            longitude = 127.038826;
        }

        JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(this);

        // A missing key throws at that read and skips the reads after it. For example, if "nickNm"
        // is absent, gender keeps its initial "1".
        try{
            accountId = jsonObject.getString("accountId");
            token = jsonObject.getString("token");
            nickNm = jsonObject.getString("nickNm");
            gender = jsonObject.getString("gender");

        } catch (JSONException e){
            e.printStackTrace();
        }

        webview = (WebView)findViewById(R.id.app_webview);

        WebSettings webviewset = webview.getSettings();
        webviewset.setJavaScriptEnabled(true);

        webviewset.setLoadWithOverviewMode(true);
        webviewset.setUseWideViewPort(true);
        webviewset.setSupportZoom(true);

        webviewset.setBuiltInZoomControls(false);

        webviewset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Every load bypasses the cache, and onDestroy also clears it.
        webviewset.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviewset.setDomStorageEnabled(true);

        // Mixed content and third-party cookies are set only on API 21 and above, where these
        // calls exist.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webview, true);
        }

        // intent 받아 왔으니 challage 중일 때

        try{
            // Each value is URL-encoded as UTF-8, so a '&' in a token becomes "%26" and cannot
            // split fields. With the "chanllageDetail" flag the body ends with competitionid,
            // competitionplanid, Ing and type. Other flags stop after lengthtype. nickNm and
            // gender are read but never posted.
            if(notice_intent_flag.equals("chanllageDetail")){
                if(isGpsflag){

                    postData = "account_id=" + URLEncoder.encode(accountId, "UTF-8")
                            + "&token=" + URLEncoder.encode(token, "UTF-8")
                            + "&longitude=" + URLEncoder.encode(String.valueOf(longitude), "UTF-8")
                            + "&latitude=" + URLEncoder.encode(String.valueOf(latitude), "UTF-8")
                            + "&lengthtype=" + URLEncoder.encode(AccountInfoHelper.GetUnit(this), "UTF-8")

                            + "&competitionid=" + URLEncoder.encode(competitionid, "UTF-8")
                            + "&competitionplanid=" + URLEncoder.encode(competitionplanid, "UTF-8")
                            + "&Ing=" + URLEncoder.encode(Ing, "UTF-8")
                            + "&type=" + URLEncoder.encode(type, "UTF-8");

                } else {
                    postData = "account_id=" + URLEncoder.encode(accountId, "UTF-8")
                            + "&token=" + URLEncoder.encode(token, "UTF-8")
                            + "&longitude=" + URLEncoder.encode("-1", "UTF-8")
                            + "&latitude=" + URLEncoder.encode("-1", "UTF-8")
                            + "&lengthtype=" + URLEncoder.encode(AccountInfoHelper.GetUnit(this), "UTF-8")
                            + "&competitionid=" + URLEncoder.encode(competitionid, "UTF-8")
                            + "&competitionplanid=" + URLEncoder.encode(competitionplanid, "UTF-8")
                            + "&Ing=" + URLEncoder.encode(Ing, "UTF-8")
                            + "&type=" + URLEncoder.encode(type, "UTF-8");
                }

            } else {
                if(isGpsflag){
                    postData = "account_id=" + URLEncoder.encode(accountId, "UTF-8")
                            + "&token=" + URLEncoder.encode(token, "UTF-8")
                            + "&longitude=" + URLEncoder.encode(String.valueOf(longitude), "UTF-8")
                            + "&latitude=" + URLEncoder.encode(String.valueOf(latitude), "UTF-8")
                            + "&lengthtype=" + URLEncoder.encode(AccountInfoHelper.GetUnit(this), "UTF-8");
                } else {
                    postData = "account_id=" + URLEncoder.encode(accountId, "UTF-8")
                            + "&token=" + URLEncoder.encode(token, "UTF-8")
                            + "&longitude=" + URLEncoder.encode("-1", "UTF-8")
                            + "&latitude=" + URLEncoder.encode("-1", "UTF-8")
                            + "&lengthtype=" + URLEncoder.encode(AccountInfoHelper.GetUnit(this), "UTF-8");
                }

            }

        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }


        // API 19 and above use a hardware layer, and older versions use a software layer.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // After URL encoding the body is plain ASCII, so the platform charset used by getBytes
        // does not change the bytes sent.
        webview.postUrl(web_url, postData.getBytes());
        webview.setWebViewClient(new WebViewClientClass());

        // Page scripts can reach WebInterface_Common under the name "Common". This relies on
        // JavaScript being enabled above.
        webview.addJavascriptInterface(new WebInterface_Common(this), "Common");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.clearCache(true);

        // Dropping pending RENEW_GPS messages stops a tracker refresh from running after the
        // activity is destroyed.
        if(mGpsHandler != null){
            mGpsHandler.removeMessages(RENEW_GPS);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(ChallageWebView.this,"champ",null);
    }



    @Override
    public boolean _onBackPressed(){

        // Returns true when the press was handled here. With history it uses the same
        // "competition_list" rule as the toolbar button. Without history, a "push" launch opens
        // ReNewMainActivity and finishes. Any other flag returns false.
        if(webview.canGoBack()){
            if(currentUrl.contains("competition_list")){
                finish();
            } else {
                webview.goBack();
            }

            return true;
        } else {
            if(notice_intent_flag.equals("push")){
                Intent intent = new Intent(this, ReNewMainActivity.class);
                startActivity(intent);
                finish();

                return true;
            }
        }

        return false;
    }

    /**
     * Keeps every navigation inside this WebView and mirrors the page URL and title into the
     * activity.
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Recording the URL before loading lets back decisions see the target even before the
            // page finishes.
            currentUrl = url;
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Re-sends the POST body without asking the user when a page loaded by POST is
            // reloaded or revisited. The default WebView behaviour does not resend.
            resend.sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The toolbar shows the loaded page's own title rather than a fixed string.
            String webTitle = view.getTitle();

            toolbar_title.setText(webTitle);

            currentUrl = url;
        }
    }


    /**
     * Creates a tracker if none exists; otherwise it asks the existing tracker to update.
     * mGpsHandler calls this on RENEW_GPS.
     */
    public void makeNewGpsService(){
        if(gps == null){
            gps = new GPSTracker(ChallageWebView.this, mGpsHandler);
        } else {
            gps.Update();
        }
    }
}
