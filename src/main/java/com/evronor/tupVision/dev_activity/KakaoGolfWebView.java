/*
 * Opens the store page in a WebView by posting the account id and token as a form body, and keeps
 * back presses inside the page until its history runs out. onCreate reads the extras and the
 * stored account values, sets up the WebView and cookies, adds two JavaScript bridges, builds the
 * URL and posts. The back key and the toolbar button both go through _onBackPressed: page history
 * first, then for a "push" launch ReNewMainActivity before closing, otherwise a plain finish.
 * WebViewClientClass hands telephone, mail and some custom-scheme links to other apps and copies
 * each finished page's title into the toolbar.
 */
package com.evronor.tupVision.dev_activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The online golf store page. kakao_url is the store's address and kakao_Suburl a page inside it
 * (an item or a banner): empty opens the store's front page, a full URL opens that page, and a
 * path is appended to kakao_url. The page is posted with the account id and token, as EventWebView
 * does. notice_intent_flag says who opened it (basemenu, main, kakaoitem, qrlogin, push); only
 * "push" changes the way back, which then leads to the home screen.
 */
public class KakaoGolfWebView extends BaseAppCompatActivity {
    private WebView webview;
    private ApplicationActivity App;

    private String kakao_url = "";
    private String kakao_Suburl = "";
    private String notice_intent_flag = "";

    private String accountId = "";
    private String token = "";

    private String postData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No title is set before super.onCreate, so the toolbar stays empty until onPageFinished
        // puts in the page's title.
        setContentResID(R.layout.layout_notice_web);
        super.onCreate(savedInstanceState);

        App = (ApplicationActivity) getApplicationContext();

        Intent intent = getIntent();
        kakao_url = intent.getStringExtra("kakao_url");
        kakao_Suburl = intent.getStringExtra("kakao_Suburl");
        notice_intent_flag = intent.getStringExtra("notice_intent_flag");

        // An account id handed over by the caller wins over the stored one.
        JSONObject accountInfo = AccountInfoHelper.GetAccountInfo(KakaoGolfWebView.this);
        // If the stored info lacks accountId, the token also stays empty; if only token is
        // missing, the id is kept.
        try {
            accountId = accountInfo.getString("accountId");
            token = accountInfo.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(intent.getStringExtra("accountid") != null) {
            accountId = intent.getStringExtra("accountid");
        }

        webview = (WebView) findViewById(R.id.app_webview);
        WebSettings settings = webview.getSettings();
        // JavaScript must be on for the two bridges below to be callable from the page.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        // LOAD_NO_CACHE fetches every resource from the network on each load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled per WebView; the global accept flag alone does not allow
        // them.
        cookieManager.setAcceptThirdPartyCookies(webview, true);

        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 페이지 닫기
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void webviewCall(String str) {
                // The page closes the screen by calling app.webviewCall with any argument. The
                // string is ignored, and this finish skips the "push" rule of _onBackPressed.
                KakaoGolfWebView.this.finish();
            }
        }, "app");

        // 외부 브라우저
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void webviewCall(String str) {
                try {
                    // Opens the given URL in whatever app handles it; a URL with no handler is
                    // only logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, "newbrowser");

        try {
            // Encoding keeps characters such as & or = in the values from splitting the form, e.g.
            // a token "a&b" is sent as "a%26b". If encoding throws, postData stays empty and an
            // empty body is posted.
            postData = "account_id=" + URLEncoder.encode(accountId, "UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String web_url = kakao_url;
        // A relative sub URL such as "item/7" is appended as is, so the slash between the parts
        // must come from the base or the path. Any sub URL starting with "http", including
        // "https", replaces the base entirely.
        if(kakao_Suburl != null && kakao_Suburl.length() > 0) {
            if(kakao_Suburl.startsWith("http")) {
                web_url = kakao_Suburl;
            } else {
                web_url = kakao_url + kakao_Suburl;
            }
        }

        // The client is set before postUrl so the first page's links and title already go through
        // WebViewClientClass.
        webview.setWebViewClient(new WebViewClientClass());
        webview.postUrl(web_url, postData.getBytes());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported as "onlinestore" whenever the screen returns to the foreground.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(KakaoGolfWebView.this, "onlinestore", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache(true) also deletes the WebView's on-disk cache files.
        webview.clearCache(true);
    }

    @Override
    public void activity_finish() {
        // Routing the toolbar button through _onBackPressed makes it act like the back key: page
        // history first, then the push rule, then finish.
        if(!_onBackPressed()) {
            finish();
        }
    }

    @Override
    public boolean _onBackPressed() {
        // After two pages opened inside the store, two presses return to the first page, and the
        // third reaches the push check.
        if(webview.canGoBack()) {
            webview.goBack();
            return true;
        }

        if("push".equals(notice_intent_flag)) {
            // For a push launch, back opens the home screen instead of returning to whatever was
            // below.
            Intent intent = new Intent(KakaoGolfWebView.this, ReNewMainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }

        // false lets onBackPressed run the default handling and lets activity_finish call finish.
        return false;
    }

    private class WebViewClientClass extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Calls, mails, KakaoTalk links and store links leave the page for their apps.
            if(url.startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                return true;
            }

            if(url.startsWith("mailto:")) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                return true;
            }

            if(url.startsWith("kakaolink:") || url.startsWith("market:")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Other URLs, http and https among them, fall to the default, which lets the WebView
            // load them itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The toolbar shows the page's own title.
            setTitle(view.getTitle());
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // A reload of a posted page resends the form, so the account id and token stay in the
            // request instead of being dropped by the default of not resending.
            resend.sendToTarget();
        }
    }
}
