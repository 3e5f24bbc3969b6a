/*
 * Displays the cash-payment guide page from a string resource in a JavaScript-enabled WebView,
 * keeping all link navigation inside it. The page can call app.webviewCall to jump to
 * ReNewMainActivity. The toolbar back button, the system back handler and that bridge all leave
 * this screen by opening ReNewMainActivity and finishing.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;

public class CashInfoWebView extends BaseAppCompatActivity {

    private ApplicationActivity App;
    private WebView webview;
    private String web_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /* [ Toolbar 세팅 ] =============================== */
        this.setTitle("캐시지급");

        /* [ Content 세팅 ] =============================== */
        this.setContentResID(R.layout.layout_notice_web);
        super.onCreate(savedInstanceState);
        App = (ApplicationActivity)getApplicationContext();


        Toolbar toolbar = (Toolbar)findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = (RelativeLayout)toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatImageView toolbar_close = (AppCompatImageView) toolbar.findViewById(R.id.toolbar_close);
        // Only the back button stays visible; the close listener set below has no visible button
        // to receive taps.
        toolbar_close.setVisibility(View.GONE);

        App.login();

        setSupportActionBar(toolbar);

        web_url = getString(R.string.cashEventGuideUrl);

        /* 여기부터 웹뷰 */
        webview = findViewById(R.id.app_webview);
        WebSettings webSettings = webview.getSettings();



        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Disabling the cache makes each visit fetch the page fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 캐시 사용 안 함
        webSettings.setDomStorageEnabled(true);


        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, an HTTPS page may load HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webview.setWebViewClient(new WebViewClientClass());
        // Exposed to page scripts as "app"; the string argument is ignored.
        webview.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public void webviewCall(String str1) {
                Intent intent = new Intent(CashInfoWebView.this, ReNewMainActivity.class);
                startActivity(intent);
                finish();
            }
        }, "app");
        // Hardware layers on KitKat and later, software layers on older versions.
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
                // Both branches do the same thing, so back never walks the WebView history; it
                // always returns to ReNewMainActivity.
                if(webview.canGoBack()){
                    Intent intent = new Intent(CashInfoWebView.this, ReNewMainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent(CashInfoWebView.this, ReNewMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        webview.loadUrl(web_url);

    }

    @Override
    public boolean _onBackPressed() {

        Intent intent = new Intent(this, ReNewMainActivity.class);
        startActivity(intent);
        finish();
        return true;
    }

    /**
     * Every link loads in this same WebView, and form resubmissions are resent without prompting
     * the user.
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            resend.sendToTarget();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }
}
