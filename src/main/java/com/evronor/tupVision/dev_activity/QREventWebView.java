/*
 * Hosts an event page in a WebView, loaded from the eventUrl extra. Four JavaScript bridges, each
 * with a webviewCall(String) method, let the page close this screen or hand off to another
 * activity or an outside app. The account's kakaokeyid, read once in onCreate, decides whether the
 * kakaoConnect bridge opens ConnectKakaoWebActivity or only shows a toast. WebViewClientClass
 * sends tel, mailto, kakaolink, market and intent links to other apps and leaves other links to
 * the WebView. The toolbar back button, the back key and the close icon all finish the activity.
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
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ConnectKakaoWebActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class QREventWebView extends BaseAppCompatActivity {

    private ApplicationActivity App;
    private WebView webview;
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    private String web_url;
    /**
     * Filled from the saved account info in onCreate; it stays empty if that read fails, and the
     * kakaoConnect bridge then opens the link screen.
     */
    private String kakaokeyid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle("QR 로그인");
        setContentResID(R.layout.layout_notice_web);
        super.onCreate(savedInstanceState);

        App = (ApplicationActivity) getApplicationContext();

        Toolbar toolbar = (Toolbar) this.findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        final RelativeLayout toolbar_back_btn = (RelativeLayout) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        final AppCompatImageView toolbar_close = (AppCompatImageView) toolbar.findViewById(R.id.toolbar_close);
        // The close icon is hidden, yet it still gets a click listener that finishes, set below.
        toolbar_close.setVisibility(View.GONE);
        this.setSupportActionBar(toolbar);

        // A missing kakaokeyid throws JSONException, which is only logged, and the empty default
        // stays.
        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(this);
        try{
            kakaokeyid = jsonObject.getString("kakaokeyid");
        }catch (JSONException e){
            e.printStackTrace();
        }

        Intent intent = getIntent();
        web_url = intent.getStringExtra("eventUrl");

        webview = (WebView)findViewById(R.id.app_webview);
        WebSettings webViewSettings = webview.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setSupportZoom(true);
        webViewSettings.setBuiltInZoomControls(false);
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webview.setWebViewClient(new WebViewClientClass());

        // Page scripts call this as kakaoConnect.webviewCall(...). The argument is ignored and
        // kakaokeyid alone decides: any value other than null, empty or the string "null" shows a
        // toast, otherwise ConnectKakaoWebActivity opens and this screen closes.
        webview.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public void webviewCall(String value){
                if(kakaokeyid != null && !kakaokeyid.equals("") && !kakaokeyid.equals("null")){
                    Toast.makeText(getApplication(), "이미 카카오 계정 연동이 되어있습니다.", Toast.LENGTH_SHORT).show();
                } else {
                    Intent kakaoConnectIntent = new Intent(getApplication(), ConnectKakaoWebActivity.class);
                    startActivity(kakaoConnectIntent);
                    finish();
                }
            }
        }, "kakaoConnect");

        // app.webviewCall closes this screen; its value is only logged.
        webview.addJavascriptInterface(new Object(){

            @JavascriptInterface
            public void webviewCall(String value){
                finish();
                Log.i("log", "newbrowser : " + value);
            }

        }, "app");

        // Opens KakaoGolfWebView with the base kakaoGolfUrl and the page's value as the sub URL,
        // marks the launch with notice_intent_flag "qrlogin", then closes this screen.
        webview.addJavascriptInterface(new Object(){

            @JavascriptInterface
            public void webviewCall(String value){
                Intent kakaoGolfIntent = new Intent(getApplication(), KakaoGolfWebView.class);
                kakaoGolfIntent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                kakaoGolfIntent.putExtra("kakao_Suburl", value);
                kakaoGolfIntent.putExtra("notice_intent_flag", "qrlogin");
                startActivity(kakaoGolfIntent);
                finish();
            }
        }, "kakaoGolfShop");

        // Opens the given URL in whichever app handles ACTION_VIEW; if none exists the exception
        // is logged and this screen stays open.
        webview.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public void webviewCall(String value){
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                    startActivity(browserIntent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, "newbrowser");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        toolbar_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webview.canGoBack()) {
                    finish();
                } else {
                    finish();
                }
            }
        });

        // The eventUrl extra is loaded as passed, with no check.
        webview.loadUrl(web_url);
    }

    @Override
    public boolean _onBackPressed() {
        finish();
        return true;
    }

    /**
     * Sends app-specific URL schemes out of the WebView and approves form resubmission.
     */
    private class WebViewClientClass extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel links open the dialer and mailto links a mail composer; neither branch closes
            // this screen.
            if(url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if(url.startsWith("mailto:")){
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(i);
                return true;
            } else if(url.startsWith("kakaolink:") || url.startsWith("market:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else if(url.startsWith("intent:")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    Intent existPackage = getPackageManager().getLaunchIntentForPackage(intent.getPackage());
                    if (existPackage != null) {
                        startActivity(intent);
                        finish();
                    } else {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://details?id="+intent.getPackage()));
                        startActivity(marketIntent);
                        finish();
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reached for plain links and for intent: URLs whose handling threw; the default lets
            // the WebView load them itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Resubmission is always approved, so reloading a page reached by POST sends the form
            // again without asking.
            resend.sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }
}
