/*
 * Shows an event page in a WebView for the stored account, posting the account id and token as
 * form data unless the screen was opened with the "push" flag. onCreate reads the saved account
 * info and the intent extras, configures the WebView, and registers four JavaScript bridges the
 * page can call to leave the screen. It then either hands a "target=blank" address to an outside
 * app and closes, or loads the page. WebViewClientClass sends video, dial, mail, store and intent
 * links to other apps. notice_intent_flag also decides where the toolbar back button and
 * _onBackPressed send the user: a "push" launch opens an app screen instead of only closing.
 */
package com.evronor.tupVision.dev_activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ConnectKakaoWebActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventWebView extends BaseAppCompatActivity {
    private WebView webview;
    private ApplicationActivity App;


    /**
     * Address from the "web_url" extra; if it contains "target=blank" the page is not shown here
     * but opened by an outside app.
     */
    private String web_url;
    /**
     * From the "notice_intent_flag" extra; equals is called on it directly in three places, so
     * callers are expected to supply it.
     */
    private String notice_intent_flag;

    //account
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private String accountId = "";
    private String token = "";
    private String nickNm = "";
    private String gender = "1";
    private String kakaokeyid = "";

    /**
     * Stays null until onCreate builds it from accountId and token; it is the body sent by
     * postUrl.
     */
    private String postData = null;

    private String qrLoginId = "";
    /**
     * The part of web_url before its first "target", used only for the outside-app launch.
     */
    private String web_urlData = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The title and layout resource are handed over before super.onCreate, and every
        // findViewById below comes after it.
        setTitle(getString(R.string.more_menu_event));
        setContentResID(R.layout.layout_notice_web);

        super.onCreate(savedInstanceState);

        App = (ApplicationActivity)getApplicationContext();

        // The toolbar and its back button are looked up through the com.evronor.tupVisionCh R
        // class, not the R imported at the top.
        Toolbar toolbar = (Toolbar) findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);

        toolbar_back_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A screen opened from a push has no screen of this app under it, so the main
                // screen is started before closing.
                if(notice_intent_flag.equals("push")) {
                    Intent intent = new Intent(EventWebView.this, ReNewMainActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    finish();
                }
            }
        });

        setSupportActionBar(toolbar);

        /** AccountInfo **/
        JSONObject accountInfo = AccountInfoHelper.GetAccountInfo(EventWebView.this);
        // Keys are read in order, so a missing key stops the reads there and the later fields keep
        // their defaults ("" or "1" for gender).
        try {
            accountId = accountInfo.getString("accountId");
            token = accountInfo.getString("token");
            nickNm = accountInfo.getString("nickNm");
            gender = accountInfo.getString("gender");
            kakaokeyid = accountInfo.getString("kakaokeyid");
            qrLoginId = accountInfo.getString("qrLoginId");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        web_url = intent.getStringExtra("web_url");
        notice_intent_flag = intent.getStringExtra("notice_intent_flag");


        webview = (WebView) findViewById(R.id.app_webview);
        WebSettings settings = webview.getSettings();
        // JavaScript must be on for the four addJavascriptInterface bridges below to be reachable
        // from the page.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);

        // Mixed content mode and third-party cookies are API 21 calls, so they are applied only
        // from Lollipop up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webview, true);
        }

        try {
            // URLEncoder turns spaces into "+" and escapes "&" and "=", so accountId "a b" gives
            // "account_id=a+b&token=..." and the fields cannot run together; UTF-8 is a charset
            // every Java platform must support.
            postData = "account_id=" + URLEncoder.encode(accountId, "UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        //카카오 연동 클릭
        webview.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public void webviewCall(String str){

                // The literal text "null" counts as unlinked alongside null and "", so only a real
                // key shows the already-linked toast; the str argument is ignored.
                if(kakaokeyid == null || kakaokeyid.equals("") || kakaokeyid.equals("null")){

                    Intent intent = new Intent(getApplication(), ConnectKakaoWebActivity.class);
                    startActivity(intent);

                    finish();
                }else{
                    Toast.makeText(getApplication(), "이미 카카오 계정 연동이 되어있습니다.", Toast.LENGTH_SHORT).show();
                }

            }
        }, "kakaoConnect");

        // 팝업창 되돌아오기
        webview.addJavascriptInterface(new Object() {
            // Bridge exposed as window.app: the page calls webviewCall to close this screen, and
            // the argument is only logged.
            @JavascriptInterface
            public void webviewCall(String str) {
                EventWebView.this.finish();
                Log.i("log", "newbrowser : " + str);
            }
        }, "app");

        // 카카오골프샵으로 이동
        webview.addJavascriptInterface(new Object() {
            // The base address comes from a string resource and the page's argument travels
            // separately as "kakao_Suburl"; the flag is set to "qrlogin".
            @JavascriptInterface
            public void webviewCall(String str) {
                Intent intent = new Intent(getApplication(), KakaoGolfWebView.class);
                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                intent.putExtra("kakao_Suburl", str);
                intent.putExtra("notice_intent_flag", "qrlogin");
                startActivity(intent);

                EventWebView.this.finish();
            }
        }, "kakaoGolfShop");

        //외부 브라우저
        webview.addJavascriptInterface(new Object() {
            // finish comes after startActivity, so if no app can view the address the exception is
            // caught and this screen stays open.
            @JavascriptInterface
            public void webviewCall(String str) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                    startActivity(intent);

                    EventWebView.this.finish();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, "newbrowser");

            // Hardware layers are used from KitKat up and software layers below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }



            // The client is installed before any load so the first page's links already go through
            // WebViewClientClass.
            webview.setWebViewClient(new WebViewClientClass());
            // Example: "page?id=3&target=blank" splits on "target" into "page?id=3&" and "=blank";
            // only the first piece is opened, then the screen closes.
            if(web_url.contains("target=blank")){
                // "target" 앞부분만 외부 브라우저로 연다
                String[] separated = web_url.split("target");
                web_urlData = separated[0];

                Intent intentWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(web_urlData));
                startActivity(intentWeb);
                finish();

            } else {
                // Push launches load with a plain GET; every other launch POSTs the encoded
                // account_id and token.
                if (notice_intent_flag.equals("push")) {
                    webview.loadUrl(web_url);

                } else {
                    webview.postUrl(web_url, postData.getBytes());

                }
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache(true) removes disk cache files as well as memory, so nothing from the event
        // page outlives the screen.
        webview.clearCache(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean _onBackPressed() {
        if(webview.canGoBack()){
            webview.goBack();

            return true;
        } else {
            if(notice_intent_flag.equals("push")){
                Intent intent = new Intent(EventWebView.this, SplashActivity.class);
                startActivity(intent);
                finish();

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Decides per link whether the WebView loads it itself or another app takes it; returning true
     * stops the WebView from loading the address.
     */
    private class WebViewClientClass extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            /**
             * 동영상 실행
             */
            try {
                // The check is a plain substring test, so "mp4" anywhere in the address, even in a
                // query, sends it to a video player; any exception falls through to the checks
                // below.
                if (url.contains("mp4")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri videoData = Uri.parse(url);
                    intent.setDataAndType(videoData, "video/*");
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            if (url.startsWith("mailto:")) {
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(i);
                return true;
            }

            // 카카오링크 호출
            if(url.startsWith("kakaolink:"))
            {
                // The attempt is made even if no app can take it, and true is still returned so
                // the WebView never tries to render this scheme itself.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return true;
            }

            // Android 마켓 이동
            if(url.startsWith("market:"))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return true;
            }

            // Parses the intent: address, adds BROWSABLE and clears component and selector so only
            // the package and the remaining fields pick the target. If that package has no launch
            // intent, its store details page is opened instead. Any exception falls through to the
            // default handling.
            if (url.startsWith("intent:")) {
                try {
                    Intent urlIntent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                    urlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    urlIntent.setComponent(null);
                    urlIntent.setSelector(null);
                    Intent existPackage = getPackageManager().getLaunchIntentForPackage(urlIntent.getPackage());

                    if (existPackage != null) {
                        startActivity(urlIntent);

                    } else {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://details?id=" + urlIntent.getPackage()));
                        startActivity(marketIntent);

                    }

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Every other address, such as ordinary http pages, goes to the default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        /**
         * Resends the form without asking, so going back to a page reached by the account POST
         * posts it again rather than stopping.
         */
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            resend.sendToTarget();
        }

    }
}
